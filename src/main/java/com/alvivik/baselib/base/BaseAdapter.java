/*
 * Base RecyclerView adapter that inflates one row layout for every position and binds each row by
 * passing the matching element of mData to the subclass's convert. Row clicks are wired once per
 * holder in onCreateViewHolder and reported with the holder's current adapter position.
 */
package com.alvivik.baselib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 一种行布局, mData 为数据(调用方的列表, 改后 notify), 行点击回调适配器位置
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    protected Context mContext;
    public List<T> mData;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount can call size() without a null check.
        mData = data != null ? data : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        // The listener field is read at click time, so a listener set after rows exist still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // NO_POSITION is returned while the row is being removed or the data awaits a
                // layout pass; such clicks are dropped.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** 行中无此 id 时不设 */
        public ViewHolder setText(int viewId, CharSequence text) {
            // Looks the view up on every call instead of caching it, and returns the holder for
            // chaining.
            TextView view = itemView.findViewById(viewId);
            if (view != null) {
                view.setText(text);
            }
            return this;
        }
    }
}
