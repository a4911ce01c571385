/*
 * Shows the current project's cameras with an online or offline marker. init registers a
 * VideoLogic with this activity as subscriber, binds the adapter to videoBeanList and requests the
 * list. onSuccessResponse replaces the list contents and refreshes the adapter, and any error is
 * shown as a toast. Unlike the transport list, rows have no click handler.
 */
package com.alvivik.road.construction.lib.ui.home.video;

import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频监控: 当前项目的摄像头及其在线状态
 */
public class VideoListActivity extends BaseRoadConstructionActivity {
    @BindView(R2.id.recycle_video)
    RecyclerView recyclerView;

    /**
     * Shared backing list for the adapter, refilled in place so the adapter's reference stays
     * valid.
     */
    private final List<VideoBean> videoBeanList = new ArrayList<>();
    private SuperBaseAdapter<VideoBean> adapter;

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_video_list;
    }

    @Override
    public void init() {
        VideoLogic videoLogic = registLogic(new VideoLogic(this, mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SuperBaseAdapter<VideoBean>(mContext, videoBeanList) {
            @Override
            protected int getItemViewLayoutId(int position, VideoBean item) {
                return R.layout.road_item_video;
            }

            @Override
            protected void convert(BaseViewHolder holder, VideoBean item, int position) {
                // zaixian picks all three cues together. True gives icon_light, 在线 and
                // color_7ED321; false gives icon_dark, 离线 and text_color_9b9b9b. A null name shows
                // as an empty row title.
                holder.setText(R.id.tv_name, item.name)
                        .setImageResource(R.id.img_is_online, item.zaixian ? R.mipmap.icon_light : R.mipmap.icon_dark)
                        .setText(R.id.tv_is_online, item.zaixian ? "在线" : "离线")
                        .setTextColor(R.id.tv_is_online, getResources().getColor(item.zaixian ? R.color.color_7ED321 : R.color.text_color_9b9b9b));
            }
        };
        recyclerView.setAdapter(adapter);
        showProgress();
        // getSProject() must return a project here, or this line throws before the request goes
        // out.
        videoLogic.getVideoList(videoLogic.getSProject().getId(), R.id.get_video_list);
    }

    @Override
    public void onSuccessResponse(Message msg) {
        if (msg.what == R.id.get_video_list) {
            // Unchecked cast, valid because VideoLogic parses the reply as List<VideoBean>.
            List<VideoBean> list = (List<VideoBean>) ((BaseResult) msg.obj).getData();
            // The list is cleared first, so a repeated response replaces the rows rather than
            // duplicating them.
            videoBeanList.clear();
            videoBeanList.addAll(list);
            adapter.notifyDataSetChanged();
            // An empty result still clears the list before the toast.
            if (list.isEmpty()) {
                AppUtil.toast(mContext, "暂无摄像头");
            }
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        // Any failure, including one for an unrelated request id, is reported the same way.
        AppUtil.toast(mContext, ((BaseResult) msg.obj).getError());
    }

    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext).setTitle("视频监控").setShowToolbar(true)
                .setShowBackEnable().build();
    }

    @Override
    protected void afterReloginAction(List<Integer> requestIDs) {
    }
}
