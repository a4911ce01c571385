/*
 * Draws group headers for a RecyclerView. A group is a run of adjacent items whose callback text
 * is equal. getItemOffsets reserves space above each child, and onDraw paints a header or a thin
 * divider into that space. onDrawOver paints a sticky header for the topmost visible item, which
 * is pushed up when the next group begins. Setters change paints at once, and changed sizes are
 * read on the next offset or draw pass.
 */
package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.util.DisplayUtil;

public class HoverItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * itemPaint fills header backgrounds, and itemHoverPaint draws the dividers between items in
     * the same group.
     */
    private Paint itemPaint, textPaint, smallSquarePaint, itemHoverPaint, bitmapPaint;
    private int itemHeight, itemTextPaddingLeft, itemDivideHeight;
    private Context ctx;
    private BindItemTextCallback bindItemTextCallback;
    private boolean isShowBitmap = false;
    private boolean isShowRightText = false;
    private boolean isShowSmallSquare = false;
    /**
     * The width comes from the display, so headers and right text are laid out against the full
     * screen width, not the list's width.
     */
    private int width;
    private int itemHoverPaintColor = 0xfff4f4f4;
    private int itemLineColor = 0xfff4f4f4;
    private int textPaintColor = 0xff999999;
    private int textSize = 15;
    private int smallSquareColor = 0xff4b8dff;

    /**
     * Reused on every draw so no Rect is allocated per item.
     */
    private Rect textRect = new Rect();


    public HoverItemDecoration(Context ctx, BindItemTextCallback bindItemTextCallback) {

        this.ctx = ctx;
        this.bindItemTextCallback = bindItemTextCallback;
        width = ctx.getResources().getDisplayMetrics().widthPixels;
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setColor(itemHoverPaintColor);
        itemHoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemHoverPaint.setColor(itemLineColor);
        // Default header height, text indent and divider height are computed from
        // DisplayUtil.dpTopx; the setters take raw values.
        itemHeight = DisplayUtil.dpTopx(30);
        itemTextPaddingLeft = DisplayUtil.dpTopx(30);
        itemDivideHeight = DisplayUtil.dpTopx(1);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textPaintColor);
        textPaint.setTextSize(DisplayUtil.spTopx(ctx, textSize));

        smallSquarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallSquarePaint.setColor(smallSquareColor);
        smallSquarePaint.setTextSize(DisplayUtil.spTopx(ctx, textSize));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The header band ends at the child's top and starts itemHeight above it, inside the
            // space reserved by getItemOffsets.
            int bottom = child.getTop();
            int top = bottom - itemHeight;
            int itemIndex = parent.getChildAdapterPosition(child);
            // An item being removed with animation has no adapter position and gets no header.
            if (itemIndex == RecyclerView.NO_POSITION) {
                continue;
            }

            String itemText = bindItemTextCallback.getItemText(itemIndex);
            Bitmap bitmap = null;
            if (isShowBitmap) {
                // The image resource is decoded again for each child on every draw pass.
                bitmap = BitmapFactory.decodeResource(ctx.getResources(), bindItemTextCallback.getImageResId(itemIndex));
            }
            String itemRightText = null;
            if (isShowRightText) {
                itemRightText = bindItemTextCallback.getItemRightText(itemIndex);
            }
            if (isFirstInGroup(itemIndex)) {

                c.drawRect(0, top, width, bottom, itemPaint);
                drawText(c, top, bottom, itemText, bitmap, itemRightText);
            } else {
                // Items inside a group get only a divider itemDivideHeight tall, directly above
                // the child.
                c.drawRect(0, child.getTop() - itemDivideHeight, width, child.getTop(), itemHoverPaint);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getChildCount() > 0) {

            // Child 0 is the topmost visible item, and its group's header is the one kept pinned.
            View child = parent.getChildAt(0);
            int itemIndex = parent.getChildAdapterPosition(child);
            if (itemIndex == RecyclerView.NO_POSITION) {
                return;
            }
            Bitmap headImapBitmap = null;
            String itemText = bindItemTextCallback.getItemText(itemIndex);
            if (isShowBitmap) {
                headImapBitmap = BitmapFactory.decodeResource(ctx.getResources(), bindItemTextCallback.getImageResId(itemIndex));
            }
            String itemRightText = null;

            if (isShowRightText) {
                itemRightText = bindItemTextCallback.getItemRightText(itemIndex);
            }
            // When the next item starts a new group and the top child's bottom is at or above
            // itemHeight, the header is drawn ending at that bottom, so it slides up. With
            // itemHeight 90 and a bottom of 60, it spans -30 to 60. getItemText must accept
            // itemIndex + 1, which can equal the item count when the last item is at the top.
            if (child.getBottom() <= itemHeight && isFirstInGroup(itemIndex + 1)) {

                canvas.drawRect(0, 0, width, child.getBottom(), itemPaint);
                drawText(canvas, child.getBottom() - itemHeight, child.getBottom(), itemText, headImapBitmap, itemRightText);
            } else {
                canvas.drawRect(0, 0, width, itemHeight, itemPaint);
                drawText(canvas, 0, itemHeight, itemText, headImapBitmap, itemRightText);
            }
        }

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This reserves the space above each child that onDraw paints into: itemHeight for a group
        // start, itemDivideHeight for any other item. An item being removed has no position and
        // reserves none.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (isFirstInGroup(position)) {

            outRect.top = itemHeight;
        } else {
            outRect.top = itemDivideHeight;
        }
    }


    private void drawText(Canvas c, int top, int bottom, String text, @Nullable Bitmap bitmap, String rightText) {
        textRect.left = itemTextPaddingLeft;
        textRect.top = top;
        textRect.right = text.length();
        textRect.bottom = bottom;

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically in the band. With top 0, bottom 90, fm.top -40 and fm.bottom
        // 10, the baseline is (90 + 40 - 10) / 2 = 60, which puts the text's middle at 45.
        int baseLine = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        c.drawText(text, textRect.left, baseLine, textPaint);

        // The square spans x from 12dp to 16dp and is inset 7dp from the top and bottom of the
        // band.
        if (isShowSmallSquare) {
            float left = DisplayUtil.dpTopx(12);
            float top1 = textRect.top + DisplayUtil.dpTopx(7);
            float right = DisplayUtil.dpTopx(16);
            float bottom1 = textRect.bottom - DisplayUtil.dpTopx(7);
            c.drawRect(left, top1, right, bottom1, smallSquarePaint);
        }


        if (!TextUtils.isEmpty(rightText)) {

            Rect rightTextBounds = DisplayUtil.getTextBounds(rightText, textPaint);
            int textWidth = rightTextBounds.right - rightTextBounds.left;
            // Right-aligns the right text 15dp from the display's right edge, using its measured
            // bounds.
            float left = width - textWidth - DisplayUtil.dpTopx(15);
            c.drawText(rightText, left, baseLine, textPaint);
        }

        if (bitmap != null) {

            // The bitmap's top sits 10dp above the baseline, and its left edge is at 30 pixels
            // without scaling.
            float top1 = baseLine - DisplayUtil.dpTopx(10);
            float left = 30;
            c.drawBitmap(bitmap, left, top1, bitmapPaint);
        }


    }

    /**
     * Position 0 always starts a group; any later position starts one when its text differs from
     * the previous item's text. For the texts A, A, B, positions 0 and 2 start groups.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevItemText = bindItemTextCallback.getItemText(pos - 1);
            String currItemText = bindItemTextCallback.getItemText(pos);
            return !prevItemText.equals(currItemText);
        }

    }

    /**
     * Takes pixels; it also changes how much space getItemOffsets reserves.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemDivideHeight(int itemDivideHeight) {
        this.itemDivideHeight = itemDivideHeight;
    }

    public void setItemTextPaddingLeft(int itemTextPaddingLeft) {
        this.itemTextPaddingLeft = itemTextPaddingLeft;
    }

    /**
     * Recolours the header background through itemPaint.
     */
    public void setItemHoverPaintColor(int itemHoverPaintColor) {
        this.itemHoverPaintColor = itemHoverPaintColor;
        itemPaint.setColor(itemHoverPaintColor);
    }

    /**
     * Recolours the dividers through itemHoverPaint.
     */
    public void setItemLineColor(int itemLineColor) {
        this.itemLineColor = itemLineColor;
        itemHoverPaint.setColor(itemLineColor);

    }

    public void setTextPaintColor(int textPaintColor) {
        this.textPaintColor = textPaintColor;
        textPaint.setColor(textPaintColor);
    }

    /**
     * The size is given in sp and converted for both the text paint and the square paint.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(DisplayUtil.spTopx(ctx, textSize));
        smallSquarePaint.setTextSize(DisplayUtil.spTopx(ctx, textSize));
    }

    public void setShowBitmap(boolean showBitmap) {
        isShowBitmap = showBitmap;
    }


    public void setShowRightText(boolean showRightText) {
        isShowRightText = showRightText;

    }

    public void setShowSmallSquare(boolean showSmallSquare) {
        isShowSmallSquare = showSmallSquare;
    }

    /**
     * Every index passed to these methods is an adapter position.
     */
    public interface BindItemTextCallback {
        int getImageResId(int index);

        String getItemText(int index);

        String getItemRightText(int index);

    }

}
