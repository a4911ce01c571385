/* Stand-in for the SuperRecyclerView library (com.superrecycleview.superlibrary), written from the app's callers. */
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with optional header views.
 *
 * <p>Positions: header views come first (in the order of their index), then one row per data
 * item. A subclass supplies the row layout ({@link #getItemViewLayoutId}; the layout id is also
 * the row's view type) and binds it ({@link #convert}); both get the data index, i.e. the index in
 * {@link #getData()}. A subclass may return a larger {@link #getItemCount()} than headers + data
 * (extra rows, e.g. an empty-state row): rows past the data get a null item.
 *
 * <p>Clicks report the holder's adapter position in the RecyclerView. In a plain RecyclerView that
 * is headers + data index; inside a SuperRecyclerView, whose refresh header takes position 0, it
 * is one more (data item 0 without headers is reported as 1).
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View types of header views: each header keeps its own type for as long as it is added. */
    private static final int HEADER_TYPE_BASE = -100000;

    protected Context mContext;
    /** The caller's own list; changes to it show after a notify call. */
    protected List<T> mData;
    protected LayoutInflater mLayoutInflater;

    private final List<View> headerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = HEADER_TYPE_BASE;

    private OnItemClickListener onItemClickListener;
    private OnRecyclerViewItemChildClickListener onItemChildClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<T>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /** Layout of the row for data index {@code position}; item is null for rows past the data. */
    protected abstract int getItemViewLayoutId(int position, T item);

    /** Binds the row for data index {@code position}; item is null for rows past the data. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public List<T> getData() {
        return mData;
    }

    /** Appends a header view after the existing ones. */
    public void addHeaderView(View header) {
        addHeaderView(header, headerViews.size());
    }

    /** Inserts a header view at {@code index} among the headers (clamped to 0..count). */
    public void addHeaderView(View header, int index) {
        if (header == null || headerViews.contains(header)) {
            return;
        }
        index = Math.max(0, Math.min(index, headerViews.size()));
        headerViews.add(index, header);
        headerTypes.add(index, nextHeaderType--);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return headerTypes.get(position);
        }
        int index = position - headerViews.size();
        return getItemViewLayoutId(index, itemAt(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            View header = headerViews.get(headerIndex);
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            BaseViewHolder holder = new BaseViewHolder(header);
            holder.adapter = this;
            return holder;
        }
        View itemView = mLayoutInflater.inflate(viewType, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        holder.adapter = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAbsoluteAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerViews.size()) {
            return;
        }
        int index = position - headerViews.size();
        convert(holder, itemAt(index), index);
    }

    /** In a GridLayoutManager, header views take a whole row; other rows keep their span size. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup base = grid.getSpanSizeLookup();
            if (base instanceof HeaderSpanSizeLookup) {
                // attached again: wrap what was there before the first attach, not our own lookup
                base = ((HeaderSpanSizeLookup) base).base;
            }
            grid.setSpanSizeLookup(new HeaderSpanSizeLookup(this, grid, base));
        }
    }

    private static final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        final SuperBaseAdapter<?> adapter;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup base;

        HeaderSpanSizeLookup(SuperBaseAdapter<?> adapter, GridLayoutManager grid, GridLayoutManager.SpanSizeLookup base) {
            this.adapter = adapter;
            this.grid = grid;
            this.base = base;
        }

        @Override
        public int getSpanSize(int position) {
            if (position >= 0 && position < adapter.headerViews.size()) {
                return grid.getSpanCount();
            }
            return base.getSpanSize(position);
        }
    }

    void dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private T itemAt(int index) {
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    public interface OnItemClickListener {
        /** {@code position} is the row's adapter position (see the class comment). */
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        /** {@code position} is the row's adapter position (see the class comment). */
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }
}
