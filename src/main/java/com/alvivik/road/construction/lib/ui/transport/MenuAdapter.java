/*
 * Renders each MenuBean as an icon only, in the road_item_menu_small layout. Unlike
 * ContractAdapter, it never sets a name text.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.content.Context;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 首页顶部的小图标
 */
public class MenuAdapter extends SuperBaseAdapter<MenuBean> {

    public MenuAdapter(Context context, List<MenuBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item, int position) {
        holder.setImageResource(R.id.img_menu, item.getResId());
    }

    @Override
    protected int getItemViewLayoutId(int position, MenuBean item) {
        // Same layout for every position and item.
        return R.layout.road_item_menu_small;
    }
}
