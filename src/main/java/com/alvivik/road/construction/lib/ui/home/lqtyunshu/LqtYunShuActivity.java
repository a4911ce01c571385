/*
 * Lists the current project's transport records and opens a route-replay screen for the tapped
 * one. init registers a TemperatureLogic with this activity as subscriber, wires the adapter to
 * the shared signBeanList, shows progress and requests the list. onSuccessResponse refills that
 * same list in place and refreshes the adapter; errors of any request become a toast.
 */
package com.alvivik.road.construction.lib.ui.home.lqtyunshu;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.home.bean.SignBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 沥青砼运输: 当前项目的运输记录, 点击一条打开它的行车路线回放
 */
public class LqtYunShuActivity extends BaseRoadConstructionActivity {
    @BindView(R2.id.recycle_lqtys)
    RecyclerView recyclerView;

    /**
     * Shared backing list for the adapter. It is cleared and refilled, never replaced, so the
     * adapter always sees the same instance.
     */
    private final List<SignBean> signBeanList = new ArrayList<>();
    private SuperBaseAdapter<SignBean> adapter;

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_lqtys_list;
    }

    @Override
    public void init() {
        // The returned logic is what issues the list request at the end of init.
        TemperatureLogic temperatureLogic = registLogic(new TemperatureLogic(this, mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SuperBaseAdapter<SignBean>(mContext, signBeanList) {
            @Override
            protected int getItemViewLayoutId(int position, SignBean item) {
                return R.layout.road_item_lqtys;
            }

            @Override
            protected void convert(BaseViewHolder holder, SignBean item, int position) {
                // Fields joined with + print as "null" when missing. For example, a record without
                // an end time shows "08:00 ~ null"; jiegoucheng, cailiaoleixing and temp are
                // joined with two spaces.
                holder.setText(R.id.tv_carNo, item.getPlate())
                        .setText(R.id.tv_time, item.getStartTime() + " ~ " + item.getEndTime())
                        .setText(R.id.tv_info, item.getJiegoucheng() + "  " + item.getCailiaoleixing() + "  " + item.getTemp() + "℃");
            }
        };
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, LqtYunShuMapActivity.class);
                // The whole SignBean goes under the key "bean". putExtra only accepts it because
                // SignBean is Serializable or Parcelable.
                intent.putExtra("bean", signBeanList.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        showProgress();
        // getSProject() must return a project here; a null current project throws before any
        // request is sent.
        temperatureLogic.getLqtysList(temperatureLogic.getSProject().getId(), R.id.get_lqtys_list);
    }

    @Override
    public void onSuccessResponse(Message msg) {
        if (msg.what == R.id.get_lqtys_list) {
            // Unchecked cast: the data was parsed as List<SignBean> by the TypeToken in
            // TemperatureLogic.getLqtysList.
            List<SignBean> list = (List<SignBean>) ((BaseResult) msg.obj).getData();
            // The list is cleared before adding, so a repeated response replaces the rows instead
            // of appending duplicates.
            signBeanList.clear();
            signBeanList.addAll(list);
            adapter.notifyDataSetChanged();
            // An empty result still clears the list, then tells the user there are no records.
            if (list.isEmpty()) {
                AppUtil.toast(mContext, "暂无运输记录");
            }
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        // Every failure, whatever its request id, is shown as a toast of the server error text.
        AppUtil.toast(mContext, ((BaseResult) msg.obj).getError());
    }

    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext).setTitle("沥青砼运输").setShowToolbar(true)
                .setShowBackEnable().build();
    }

    @Override
    protected void afterReloginAction(List<Integer> requestIDs) {
    }
}
