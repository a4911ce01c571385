/*
 * Decorates a RecyclerView with divider lines, built fluently from a static factory and setters.
 * getItemOffsets reserves mSize pixels above each item, or to its left when horizontal, and
 * onDrawOver paints the drawable into that gap after the children are drawn. Both use isNeedSkip,
 * so gaps and lines match. Margins apply only to vertical lines.
 */
package com.superrecycleview.superlibrary.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.superrecycleview.superlibrary.R;

/**
 * Draws a line mSize px thick above (or, set horizontal, left of) each item that is not skipped.
 * By default the first two items and the last item get none.
 */
public class SuperDivider extends RecyclerView.ItemDecoration {

    /**
     * Read by getItemOffsets and onDrawOver; only setHorizontal changes it.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;
    private Drawable mDividerDrawable;
    /**
     * Items whose adapter position is below this count get no divider; the setter clamps negatives
     * to 0.
     */
    private int mStartSkipCount = 2;
    /**
     * Counted back from the end: with 5 items and a value of 1, only position 4 is skipped.
     */
    private int mEndSkipCount = 1;
    private int mMarginLeft;
    private int mMarginRight;
    /**
     * Line thickness in px, used both as the reserved offset and as the drawn height or width.
     */
    private int mSize = 1;

    private SuperDivider(@DrawableRes int resId) {
        mDividerDrawable = ContextCompat.getDrawable(SuperAdapterUtil.getApp(), resId);
        // The thinner side of the drawable becomes the thickness; for example, a 720×1 bitmap
        // gives 1.
        mSize = Math.min(mDividerDrawable.getIntrinsicHeight(), mDividerDrawable.getIntrinsicWidth());
    }

    public static SuperDivider newDrawableDivider(@DrawableRes int resId) {
        return new SuperDivider(resId);
    }

    public static SuperDivider newShapeDivider() {
        return new SuperDivider(R.drawable.bga_adapter_divider_shape);
    }

    public static SuperDivider newBitmapDivider() {
        return new SuperDivider(R.mipmap.bga_adapter_divider_bitmap);
    }

    public SuperDivider setBothMarginDp(int marginDp) {
        mMarginLeft = SuperAdapterUtil.dp2px(marginDp);
        mMarginRight = mMarginLeft;
        return this;
    }

    public SuperDivider setMarginLeftDp(int marginLeftDp) {
        mMarginLeft = SuperAdapterUtil.dp2px(marginLeftDp);
        return this;
    }

    public SuperDivider setMarginRightDp(int marginRightDp) {
        mMarginRight = SuperAdapterUtil.dp2px(marginRightDp);
        return this;
    }

    public SuperDivider setColor(int colorResId) {
        // Passes the value from SuperAdapterUtil.getColor on as the filter color.
        return setColorResource(SuperAdapterUtil.getColor(colorResId));
    }

    @SuppressLint("ResourceType")
    private SuperDivider setColorResource(@ColorRes int colorResId) {
        // SRC mode paints the filter color in place of the drawable's own pixels.
        mDividerDrawable.setColorFilter(colorResId, PorterDuff.Mode.SRC);
        return this;
    }

    public SuperDivider setHorizontal() {
        mOrientation = LinearLayoutManager.HORIZONTAL;
        return this;
    }

    public SuperDivider rotateDivider() {
        // Only bitmap drawables are rotated; for other drawables this is a no-op, and mSize keeps
        // its value.
        if (mDividerDrawable != null && mDividerDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) mDividerDrawable;
            mDividerDrawable = SuperAdapterUtil.rotateBitmap(bitmapDrawable.getBitmap());
        }
        return this;
    }

    public SuperDivider setStartSkipCount(int startSkipCount) {
        mStartSkipCount = startSkipCount;
        if (mStartSkipCount < 0) {
            mStartSkipCount = 0;
        }
        return this;
    }

    public SuperDivider setEndSkipCount(int endSkipCount) {
        mEndSkipCount = endSkipCount;
        if (mEndSkipCount < 0) {
            mEndSkipCount = 0;
        }
        return this;
    }

    public SuperDivider setSizeDp(int sizeDp) {
        mSize = SuperAdapterUtil.dp2px(sizeDp);
        return this;
    }

    /**
     * Returns true for positions past the end range or before the start range. For example, with 5
     * items, start 2 and end 1, positions 0, 1 and 4 are skipped, leaving 2 and 3.
     */
    private boolean isNeedSkip(int index, int itemCount) {
        boolean isNeed = true;
        if (index > itemCount - 1 - mEndSkipCount) {
            return isNeed;
        }
        if (index < mStartSkipCount) {
            return isNeed;
        }
        return !isNeed;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager or adapter there is nothing to measure against, so outRect is
        // left untouched.
        if (parent.getLayoutManager() == null || parent.getAdapter() == null) {
            return;
        }
        if (isNeedSkip(parent.getChildAdapterPosition(view), parent.getAdapter().getItemCount())) {
            // Zeroes the rect so skipped items reserve no space.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            getVerticalItemOffsets(outRect);
        } else {
            outRect.set(mSize, 0, 0, 0);
        }
    }

    public void getVerticalItemOffsets(Rect outRect) {
        outRect.set(0, mSize, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, itemCount);
        } else {
            drawHorizontal(c, parent, itemCount);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, int itemCount) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        // Fills the gap that getItemOffsets reserves on the left of each item that is not skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isNeedSkip(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            // The line sits just left of the child's margin box, in the gap getItemOffsets
            // reserved.
            int left = child.getLeft() - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
            mDividerDrawable.setBounds(left - mSize, top, left, bottom);
            mDividerDrawable.draw(canvas);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, int itemCount) {
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;

        for (int i = 0; i < itemCount; i++) {
            View child = parent.getChildAt(i);
            // getChildAt returns null for indexes past the attached children, which this check
            // skips.
            if (child == null || child.getLayoutParams() == null) {
                continue;
            }

            if (isNeedSkip(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Measured from the outside of the top margin, so the line fills the reserved gap. For
            // example, top 100 with margin 0 and mSize 2 gives bounds 98 to 100.
            int top = child.getTop() - layoutParams.topMargin;
            drawVertical(canvas, left, right, top);
        }
    }

    /**
     * Spans left to right, already inset by padding and margins, and ends at top.
     */
    public void drawVertical(Canvas canvas, int left, int right, int top) {
        mDividerDrawable.setBounds(left, top - mSize, right, top);
        mDividerDrawable.draw(canvas);
    }
}
