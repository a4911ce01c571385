/*
 * Fills each row's tv_item_name with the item name and copies the item's select flag onto the
 * view's selected state, which the row layout can style. The row layout is supplied by the caller.
 */
package com.alvivik.road.construction.lib.ui.view.combine;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.baselib.base.BaseAdapter;
import com.alvivik.road.construction.lib.R;

import java.util.List;

/**
 * 一排可选项, 选中项为蓝底白字
 */
public class SelectItemAdapter extends BaseAdapter<SelectItemBean> {

    public SelectItemAdapter(Context context, List<SelectItemBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, SelectItemBean item, int position) {
        TextView tv = holder.itemView.findViewById(R.id.tv_item_name);
        tv.setText(item.getItemName());
        // Selection is only read here; changing the selected item needs setSelect on the beans and
        // a refresh of the list.
        tv.setSelected(item.isSelect());
    }
}
