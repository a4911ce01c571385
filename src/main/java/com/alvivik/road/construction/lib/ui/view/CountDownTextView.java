/*
 * Counts down on the view's own message queue. start saves the current text and posts the tick
 * runnable. Each tick shows the remaining seconds, lowers the count and posts itself again one
 * second later. When the count reaches zero, the saved text returns and onFinish fires. init must
 * be called before start, or the count is zero and the first tick ends at once.
 */
package com.alvivik.road.construction.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时按钮: 每秒显示剩余秒数, 结束后恢复原文字
 */
public class CountDownTextView extends AppCompatTextView {

    private long totalSeconds;
    private long leftSeconds;
    /**
     * Captured only on the first start, so a restart mid-count keeps the original label rather
     * than a text such as "5s".
     */
    private CharSequence normalText;
    private OnTickListener onTickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (leftSeconds <= 0) {
                setText(normalText);
                if (onTickListener != null) {
                    onTickListener.onFinish();
                }
                return;
            }
            // With init(3), the ticks show 3s, 2s and 1s, and the fourth tick restores the text
            // about three seconds after the first.
            setText(leftSeconds + "s");
            leftSeconds--;
            if (onTickListener != null) {
                onTickListener.onTick();
            }
            postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    /** 倒计时秒数 */
    public void init(long seconds) {
        totalSeconds = seconds;
    }

    /** 延迟 delayMillis 毫秒后开始倒计时 */
    public void start(long delayMillis) {
        // Removing any pending tick first keeps two countdowns from running side by side.
        removeCallbacks(tick);
        if (normalText == null) {
            normalText = getText();
        }
        leftSeconds = totalSeconds;
        postDelayed(tick, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further ticks once the view leaves the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface OnTickListener {
        void onTick();

        void onFinish();
    }
}
