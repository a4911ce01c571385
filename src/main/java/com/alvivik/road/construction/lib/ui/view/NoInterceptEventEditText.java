/*
 * Lets a text field keep a touch gesture to itself inside a scrolling parent. While the flag is
 * on, every touch event asks the parent not to intercept, and the gesture's up or cancel event
 * lifts that request.
 */
package com.alvivik.road.construction.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框: setInterceptEvent(true) 后, 触摸期间不让父布局(如 ScrollView)拦截事件
 */
public class NoInterceptEventEditText extends AppCompatEditText {

    private boolean interceptEvent;

    public NoInterceptEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (interceptEvent && getParent() != null) {
            int action = event.getActionMasked();
            // The request passes up the whole parent chain; false on ACTION_UP or ACTION_CANCEL
            // hands control back before the next gesture.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }
}
