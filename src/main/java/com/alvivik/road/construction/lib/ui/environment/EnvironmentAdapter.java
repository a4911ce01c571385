/*
 * Fills a SuperRecyclerView list of monitoring points, using one row layout for every item and
 * building labels from the row position rather than from bean data.
 */
package com.alvivik.road.construction.lib.ui.environment;

import android.content.Context;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 环境监测点列表, 每行的确定按钮交给 OnItemChildClickListener
 */
public class EnvironmentAdapter extends SuperBaseAdapter<EnvironmentBean> {

    public EnvironmentAdapter(Context context, List<EnvironmentBean> data) {
        super(context, data);
    }

    @Override
    protected int getItemViewLayoutId(int position, EnvironmentBean item) {
        return R.layout.road_item_environment;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnvironmentBean item, int position) {
        // Labels are one-based: position 0 shows "环境监测点1" and position 4 shows "环境监测点5".
        holder.setText(R.id.text_environ_name, "环境监测点" + (position + 1))
                .addOnClickListener(R.id.text_sure_environ);
    }
}
