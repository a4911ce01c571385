package com.alvivik.road.construction.lib.base;

import android.content.Context;
import android.view.View;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 列表适配器: 没有数据时显示一行"暂无数据"
 */
public abstract class BaseWithEmptyAdapter<T> extends SuperBaseAdapter<T> {
    protected List<T> dataList;

    public BaseWithEmptyAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        this.dataList = getData();
    }

    public abstract int getDataItemViewLayoutId(int position, Object object);

    public abstract void convertData(BaseViewHolder baseViewHolder, Object object, int position);

    @Override
    public int getItemCount() {
        return dataList.isEmpty() ? getHeaderViewsCount() + 1 : super.getItemCount();
    }

    @Override
    protected int getItemViewLayoutId(int position, T item) {
        return dataList.isEmpty() ? R.layout.road_item_empty : getDataItemViewLayoutId(position, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item, int position) {
        if (!dataList.isEmpty()) {
            convertData(holder, item, position);
        }
    }

    public void notifyDataSetChangedRefresh() {
        notifyDataSetChanged();
    }

    /** 数据行的点击, position 为行在列表中的位置(空行不报) */
    public void setOnDataItemClickListener(final OnDataItemClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!dataList.isEmpty()) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    public interface OnDataItemClickListener {
        void onItemClick(View v, int position);
    }
}
