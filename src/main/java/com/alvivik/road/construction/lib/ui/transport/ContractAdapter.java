/*
 * Shows each MenuBean as one row of icon and name in the road_item_menu layout, using the item the
 * base adapter passes in.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.content.Context;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 功能块: 图标与名称
 */
public class ContractAdapter extends SuperBaseAdapter<MenuBean> {

    public ContractAdapter(Context context, List<MenuBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item, int position) {
        holder.setImageResource(R.id.img_menu, item.getResId());
        holder.setText(R.id.text_menu_name, item.getName());
    }

    @Override
    protected int getItemViewLayoutId(int position, MenuBean item) {
        // Every row uses the same layout, whatever the position or item.
        return R.layout.road_item_menu;
    }
}
