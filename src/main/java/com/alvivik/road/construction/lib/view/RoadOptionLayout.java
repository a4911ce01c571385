package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    private int selected = -1;

    public RoadOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<String> options) {
        row.removeAllViews();
        selected = -1;
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(options.get(i));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
            tv.setOnClickListener(v -> {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onOptionSelect(position);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (8 * dp);
            row.addView(tv, lp);
        }
        paint();
    }

    /** 只改选中项, 不回调 */
    public void setSelectedPosition(int position) {
        selected = position;
        paint();
    }

    public int getSelectedPosition() {
        return selected;
    }

    private void paint() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tv = (TextView) row.getChildAt(i);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(14 * getResources().getDisplayMetrics().density);
            bg.setColor(i == selected ? Color.parseColor("#2286FF") : Color.parseColor("#EEEEEE"));
            tv.setBackground(bg);
            tv.setTextColor(i == selected ? Color.WHITE : Color.parseColor("#333333"));
        }
    }
}
