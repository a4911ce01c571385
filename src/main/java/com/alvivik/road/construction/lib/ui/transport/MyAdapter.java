/*
 * Binds a list of MyData to list rows through the SuperBaseAdapter base. The base asks
 * getItemViewLayoutId for each row's layout and then calls convert to fill that row with the
 * item's name.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.content.Context;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 首页列表: 沥青与水稳功能块作为头部视图
 */
public class MyAdapter extends SuperBaseAdapter<MyData> {

    public MyAdapter(Context context, List<MyData> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyData item, int position) {
        holder.setText(R.id.text_menu_name, item.name);
    }

    @Override
    protected int getItemViewLayoutId(int position, MyData item) {
        // Every position returns the same layout, so the list has a single row type.
        return R.layout.road_item_menu;
    }
}
