/*
 * Binds the home-menu edit grid. Each MenuBean is either an icon entry, with image, name and
 * delete button, or the add entry, with only the add button and a blank name. Taps on either
 * button are forwarded with the row position to one OnChidItemClickListener; whole-row clicks are
 * not handled here.
 */
package com.alvivik.road.construction.lib.ui.home.menu;

import android.content.Context;
import android.view.View;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.transport.MenuBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 编辑首页图标: 每个图标带删除按钮, 末尾 flag 为 1 的一项是添加按钮(最多 maxCount 个图标)
 */
public class MenuEditAdapter extends SuperBaseAdapter<MenuBean> {

    /**
     * Zero until setMaxCount is called. With zero the add button never shows, because position <=
     * -1 is never true.
     */
    private int maxCount;
    private OnChidItemClickListener onChidItemClickListener;

    public MenuEditAdapter(Context context, List<MenuBean> data) {
        super(context, data);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * This overload takes the adapter's own child-click interface, not the base adapter's item
     * listener.
     */
    public void setOnItemClickListener(OnChidItemClickListener listener) {
        this.onChidItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item, int position) {
        // Any flag other than 1 counts as a normal icon.
        boolean isAdd = item.getFlag() == 1;
        holder.setVisible(R.id.menu_iv_delete, !isAdd);
        // 已满 maxCount 个图标时不再显示添加按钮
        holder.setVisible(R.id.menu_iv_add, isAdd && position <= maxCount - 1);
        holder.setVisible(R.id.img_menu, !isAdd);
        if (!isAdd) {
            holder.setImageResource(R.id.img_menu, item.getResId());
            holder.setText(R.id.text_menu_name, item.getName());
        } else {
            // The name is cleared explicitly because holders are reused; otherwise a recycled row
            // would keep a former icon's name.
            holder.setText(R.id.text_menu_name, "");
        }
        // A new listener is made on each bind and captures the position given to convert. Both
        // buttons share it, so the receiver tells delete from add by the clicked view.
        View.OnClickListener childClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClick(v, position);
            }
        };
        holder.setOnClickListener(R.id.menu_iv_delete, childClick);
        holder.setOnClickListener(R.id.menu_iv_add, childClick);
    }

    private void onChildClick(View view, int position) {
        // With no listener set, button taps do nothing.
        if (onChidItemClickListener != null) {
            onChidItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, MenuBean item) {
        return R.layout.road_item_menu_edit;
    }

    public interface OnChidItemClickListener {
        void onItemClick(View view, int position);
    }
}
