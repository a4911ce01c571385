package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class DragImageView extends AppCompatImageView implements View.OnTouchListener {

    long start = 0; // 当按下时记录起始时间
    private int lastX;
    private int lastY;
    private OnClickListener onClickListener;
    RelativeLayout parentView;
    int initWidth;

    private int maxRight;
    private int maxBottom;

    public DragImageView(Context context) {
        super(context);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    /**
     * @param parentView RelativeLayout父布局
     * @param initWidth  View的初始宽度(px)
     */
    public void init(RelativeLayout parentView, int initWidth) {
        this.parentView = parentView;
        this.initWidth = initWidth;
    }

    /**
     * This overload takes the nested OnClickListener, not View's. It is called from onTouch on
     * short presses.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void onClick(View view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = System.currentTimeMillis();// 触发按下时间
                // The parent's size is read on the first press only, while maxRight is still 0,
                // and then cached; the view's own coordinates are relative to the parent.
                // parentView must be set through init(RelativeLayout, int) before the first touch.
                if (maxRight == 0) {
                    maxRight = parentView.getWidth();
                    maxBottom = parentView.getHeight();
                }
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                long end = System.currentTimeMillis();// 触发抬起时间
                // Only the press duration is checked, so a quick drag shorter than 300 ms also
                // counts as a click.
                if ((end - start) < 300) {//如果触发时间小于300毫秒，则判定为click事件
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //单次移动的偏移量
                int offsetX = rawX - lastX;
                int offsetY = rawY - lastY;
                //移动后的位置
                int left = getLeft() + offsetX;
                int top = getTop() + offsetY;
                int right = getRight() + offsetX;
                int bottom = getBottom() + offsetY;
                //处理左右边界越界
                if (left < 0) {
                    right += -left;
                    left = 0;
                }
                if (right > maxRight) {
                    left -= right - maxRight;
                    right = maxRight;
                }
                //处理上下边界越界
                if (top < 0) {
                    bottom += -top;
                    top = 0;
                }
                if (bottom > maxBottom) {
                    top -= bottom - maxBottom;
                    bottom = maxBottom;
                }
                //将位置更新到屏幕
                layout(left, top, right, bottom);
                // The last position is updated after each move, so each offset is the change since
                // the previous event and not since the press.
                lastX = rawX;
                lastY = rawY;
        }

        // The event is always consumed, so the later MOVE and UP events keep coming to this
        // listener.
        return true;
    }

    @Override
    public void layout(int l, int t, int r, int b) {

        super.layout(l, t, r, b);
        // The margins are written too, so the dragged position survives the parent's next layout
        // pass. They are only written while l is less than the parent width minus initWidth, and
        // only when they change, since writing them requests another layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (parentView != null && l < parentView.getWidth() - initWidth && (layoutParams.leftMargin != l || layoutParams.topMargin != t)) {
            layoutParams.leftMargin = l;
            layoutParams.topMargin = t;
            setLayoutParams(layoutParams);
        }

    }

}
