/*
 * Draws GRID + 1 tick labels along the right edge, from minValue at the bottom to maxValue at the
 * top. It uses CurveChartView's TOP, BOTTOM and GRID, so each label lines up with a grid line when
 * both views have the same height.
 */
package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.alvivik.baselib.util.DisplayUtil;

/**
 * 曲线图左侧的 y 轴刻度, 从 minValue 到 maxValue 均分, 与 CurveChartView 的网格线对齐
 */
public class CurveYview extends View {
    private final float maxValue, minValue;
    private final boolean isInteger;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** @param isInteger true 时刻度取整, 否则保留一位小数 */
    public CurveYview(Context context, float maxValue, float minValue, boolean isInteger) {
        super(context);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.isInteger = isInteger;
        paint.setColor(Color.GRAY);
        paint.setTextSize(DisplayUtil.spTopx(10));
        paint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = CurveChartView.TOP, bottom = getHeight() - CurveChartView.BOTTOM;
        for (int i = 0; i <= CurveChartView.GRID; i++) {
            // The ticks step evenly: with min 0 and max 100 they read 0, 25, 50, 75 and 100.
            float value = minValue + (maxValue - minValue) * i / CurveChartView.GRID;
            String text = isInteger ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
            // Right alignment ends each label 4dp from the right edge, and adding a third of the
            // text size centres it on its line.
            canvas.drawText(text, getWidth() - DisplayUtil.dpTopx(4), bottom - (bottom - top) * i / CurveChartView.GRID + paint.getTextSize() / 3, paint);
        }
    }
}
