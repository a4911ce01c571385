/*
 * Shows one line at a time and, when given more than one line, slides up to the next line every
 * INTERVAL ms in an endless loop. setResource replaces the shared lines list and index, shows the
 * first line without animation and calls startRolling. startRolling posts the next runnable on the
 * view's own queue, and that runnable reschedules itself, so the loop runs until stopRolling or
 * destroySwitcher removes it.
 */
package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的文字: setResource 给出各行, 多于一行时每 3 秒向上换到下一行
 */
public class VerTextScrollTextView extends TextSwitcher {

    private static final long INTERVAL = 3000;

    private final List<String> lines = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around, e.g. with three lines the index goes 1, 2, 0; lines is non-empty here
            // because each path that clears it also removes this callback.
            index = (index + 1) % lines.size();
            // setText plays the in and out slides, unlike the setCurrentText used for the first
            // line.
            setText(lines.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public VerTextScrollTextView(Context context) {
        this(context, null);
    }

    public VerTextScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(context);
                tv.setTextSize(13);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        });
        // Incoming text starts one own height below and outgoing text ends one height above, so
        // lines move upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(300);
        return a;
    }

    /** 换成这些行, 从第一行显示并开始滚动 */
    public void setResource(List<String> list) {
        lines.clear();
        if (list != null) {
            lines.addAll(list);
        }
        index = 0;
        setCurrentText(lines.isEmpty() ? "" : lines.get(0));
        startRolling();
    }

    public void startRolling() {
        // Removing first keeps repeated calls from running two loops at once.
        removeCallbacks(next);
        if (lines.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public void stopRolling() {
        removeCallbacks(next);
    }

    public void destroySwitcher() {
        stopRolling();
        lines.clear();
    }
}
