/*
 * A horizontally scrolling row of text options built from a list of strings. setOptions replaces
 * all option views. A tap marks that view selected, clears the others and then tells the listener
 * its position. setSelectedPosition changes the highlight from code without calling the listener;
 * a position outside the range leaves nothing selected.
 */
package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivik.road.construction.lib.R;

import java.util.List;

/**
 * 横向一排可选项(如设备名), 一次选中一个; 点选回调其位置
 */
public class RoadOptionLayout extends HorizontalScrollView {

    public interface OnOptionSelectListener {
        void onOptionSelect(int position);
    }

    private final LinearLayout row;
    private OnOptionSelectListener listener;

    public RoadOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A scroll view holds only one child, so the options go into this inner row.
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<String> options) {
        row.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            // Captured per option so each click reports its own index.
            final int position = i;
            // Inflating with the row as parent but not attached gives the view layout params for a
            // LinearLayout child; it is added a few lines below.
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.road_item_tender_select_layout, row, false);
            tv.setText(options.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    if (listener != null) {
                        listener.onOptionSelect(position);
                    }
                }
            });
            row.addView(tv);
        }
    }

    /** 只改选中项, 不回调 */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == position);
        }
    }
}
