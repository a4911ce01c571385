/*
 * Adapter built on SuperBaseAdapter that always shows at least one row. With an empty list, a
 * single placeholder row using road_item_empty fills the data slot, and binding and clicks are
 * suppressed for it. With data, layout choice and binding go to the subclass's
 * getDataItemViewLayoutId and convertData.
 */
package com.alvivik.road.construction.lib.base;

import android.content.Context;
import android.view.View;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 列表适配器: 没有数据时显示一行"暂无数据"; 数据行的点击交给 OnDataItemClickListener,
 * position 为该行在 RecyclerView 中的位置(在 SuperRecyclerView 中比 dataList 下标大 1)
 */
public abstract class BaseWithEmptyAdapter<T> extends SuperBaseAdapter<T> {

    protected List<T> dataList;
    private OnDataItemClickListener onDataItemClickListener;

    public BaseWithEmptyAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        // Takes the list back from the superclass so the empty checks look at the same list it
        // uses.
        this.dataList = getData();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are ignored while the list is empty, so the placeholder row never reaches
                // the listener.
                if (onDataItemClickListener != null && !BaseWithEmptyAdapter.this.dataList.isEmpty()) {
                    onDataItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /** 数据行的布局, position 为 dataList 下标 */
    public abstract int getDataItemViewLayoutId(int position, Object object);

    /** 绑定数据行, position 为 dataList 下标 */
    public abstract void convertData(BaseViewHolder baseViewHolder, Object object, int position);

    @Override
    public int getItemCount() {
        // Header rows plus either the data rows or one placeholder: two headers and an empty list
        // give 3, and two headers with five items give 7.
        return getHeaderViewsCount() + Math.max(1, dataList.size());
    }

    @Override
    protected int getItemViewLayoutId(int position, T item) {
        return dataList.isEmpty() ? R.layout.road_item_empty : getDataItemViewLayoutId(position, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item, int position) {
        // The placeholder row needs no binding.
        if (!dataList.isEmpty()) {
            convertData(holder, item, position);
        }
    }

    public void notifyDataSetChangedRefresh() {
        notifyDataSetChanged();
    }

    public void setOnDataItemClickListener(OnDataItemClickListener listener) {
        onDataItemClickListener = listener;
    }

    public interface OnDataItemClickListener {
        void onItemClick(View v, int position);
    }
}
