/*
 * Binds produce records into a list row. The asphalt flag, fixed at construction, picks which two
 * measurements fill tv_value1 and tv_value2.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing.adapter;

import android.content.Context;

import com.alvivik.baselib.base.BaseAdapter;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean.CurrentProduceBean;

import java.util.List;

/**
 * 生产记录列表: 时间、类型、产量, 沥青加油石比与温度, 水稳加水泥剂量与含水率
 */
public class CurrentProduceAdapter extends BaseAdapter<CurrentProduceBean> {

    private final boolean isAsphalt;

    public CurrentProduceAdapter(Context context, List<CurrentProduceBean> data, boolean isAsphalt) {
        // Uses the full record row layout by default.
        this(context, data, isAsphalt, R.layout.road_item_current_produce);
    }

    /** layoutId: 含 tv_time、tv_type、tv_total、tv_value1、tv_value2 中要显示的几项 */
    public CurrentProduceAdapter(Context context, List<CurrentProduceBean> data, boolean isAsphalt, int layoutId) {
        super(context, data, layoutId);
        this.isAsphalt = isAsphalt;
    }

    /**
     * Public entry point to the adapter's change notification.
     */
    public void notifyDataSetChangedRefresh() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, CurrentProduceBean item, int position) {
        holder.setText(R.id.tv_time, item.time)
                .setText(R.id.tv_type, item.produceType)
                .setText(R.id.tv_total, "产量: " + item.total + "t");
        // Asphalt rows show temperature and then youshibi; other rows show hanshui and then
        // shuini.
        if (isAsphalt) {
            holder.setText(R.id.tv_value1, "温度: " + item.temperature + "℃")
                    .setText(R.id.tv_value2, "油石比: " + item.youshibi + "%");
        } else {
            holder.setText(R.id.tv_value1, "含水率: " + item.hanshui + "%")
                    .setText(R.id.tv_value2, "水泥剂量: " + item.shuini + "%");
        }
    }
}
