/*
 * Binds each bicycle record in the list to a row showing its name, today's online time in hours
 * and an online or offline indicator. The base adapter asks for the row layout, then calls
 * convertData for each data position.
 */
package com.alvivik.road.construction.lib.ui.query.efficiency.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseWithEmptyAdapter;
import com.alvivik.road.construction.lib.ui.query.efficiency.bean.BicycleInfoBean;
import com.alvivik.road.construction.lib.ui.util.StringUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class BicycleInfoAdapter extends BaseWithEmptyAdapter<BicycleInfoBean> {

    public BicycleInfoAdapter(Context context, List<BicycleInfoBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getDataItemViewLayoutId(int position, Object object) {
        return R.layout.road_item_bicycle_info;
    }

    @Override
    public void convertData(BaseViewHolder baseViewHolder, Object object, int position) {
        // Reads the bean from dataList by position rather than from the passed object; a null
        // entry leaves the recycled row's previous content unchanged.
        BicycleInfoBean bicycleInfoBean = dataList.get(position);
        if (bicycleInfoBean != null) {
            TextView tv_machine_name = baseViewHolder.getView(R.id.tv_name);
            TextView tv_run_time = baseViewHolder.getView(R.id.tv_run_time);
            ImageView img_online = baseViewHolder.getView(R.id.img_is_online);
            TextView tv_is_online = baseViewHolder.getView(R.id.tv_is_online);
            tv_machine_name.setText(bicycleInfoBean.getShebeiname());
            // The cast to double happens before dividing by 60, so a value of 90 gives 1.5 rather
            // than the integer 1; that figure then goes through StringUtil.convertToDouble and is
            // shown between 今日 and the h suffix.
            tv_run_time.setText("今日" + StringUtil.convertToDouble(String.valueOf((double) bicycleInfoBean.getZaixiantime() / 60)) + "h");
            // One flag drives the icon, the label text and the label colour together, which keeps
            // the three consistent.
            final boolean zaixian = bicycleInfoBean.isZaixian();
            int imgSrc = zaixian ? R.mipmap.icon_light : R.mipmap.icon_dark;
            img_online.setImageResource(imgSrc);
            tv_is_online.setText(zaixian ? "在线" : "离线");
            int btnColor = zaixian ? R.color.color_7ED321 : R.color.text_color_9b9b9b;
            tv_is_online.setTextColor(mContext.getResources().getColor(btnColor));
        }
    }
}
