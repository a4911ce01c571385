/*
 * Draws a multi-line chart from a CurchartBuilder. Five horizontal grid lines split the height
 * between TOP and the bottom margin, matching CurveYview's ticks. Each series is spread evenly
 * across the width and drawn as straight or smoothed segments. It can be filled with a gradient
 * below and marked at its highest point, and only the first drawn series writes x labels. Colors
 * cycle by series index.
 */
package com.alvivik.road.construction.lib.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import com.alvivik.baselib.util.DisplayUtil;
import com.alvivik.road.construction.lib.view.bean.PointValue;

import java.util.List;
import java.util.Map;

/**
 * 曲线图: mapList 的每个系列画成一条线(y 从 0 到 maxValue, 与 CurveYview 的刻度对齐),
 * 可在线下填充渐变并标出峰值, 底部每隔几个点写一个 x 标签
 */
public class CurveChartView extends View {
    /** 与 CurveYview 共用的上下留白 */
    static final int TOP = DisplayUtil.dpTopx(16), BOTTOM = DisplayUtil.dpTopx(24);
    /**
     * Number of grid bands; GRID + 1 lines are drawn.
     */
    static final int GRID = 4;

    private final CurchartBuilder b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CurveChartView(CurchartBuilder builder) {
        super(builder.context);
        b = builder;
        paint.setTextSize(DisplayUtil.spTopx(10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = DisplayUtil.dpTopx(4), right = getWidth() - DisplayUtil.dpTopx(12);
        float top = TOP, bottom = getHeight() - BOTTOM;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i <= GRID; i++) {
            float y = bottom - (bottom - top) * i / GRID;
            canvas.drawLine(left, y, right, y, paint);
        }
        int s = 0;
        for (Map.Entry<String, List<PointValue>> series : b.mapList.entrySet()) {
            List<PointValue> points = series.getValue();
            // Spreads points evenly: 5 points over 400px give a 100px step, and a single point
            // uses a divisor of 1 so it sits at left.
            float step = (right - left) / Math.max(1, points.size() - 1);
            Path path = new Path();
            float px = 0, py = 0, peakX = 0, peakY = bottom;
            PointValue peak = null;
            for (int i = 0; i < points.size(); i++) {
                float x = left + step * i;
                // A value of maxValue reaches top and 0 reaches bottom; with maxValue 100, a value
                // of 25 lands a quarter of the way up.
                float y = bottom - points.get(i).getyValue() / b.maxValue * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (b.ligature) {
                    path.lineTo(x, y);
                } else {
                    // Both control points sit at the horizontal midpoint, one at each end's
                    // height, so the curve is flat as it passes each point.
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                }
                // Strict greater-than keeps the first point when several share the top value.
                if (peak == null || points.get(i).getyValue() > peak.getyValue()) {
                    peak = points.get(i);
                    peakX = x;
                    peakY = y;
                }
                px = x;
                py = y;
            }
            // An empty series draws nothing and does not advance s, so it takes no color.
            if (points.isEmpty()) {
                continue;
            }
            if (b.shader && b.shaderColors != null) {
                Path fill = new Path(path);
                // Drops the path to the baseline at both ends so the gradient fills the area under
                // the line.
                fill.lineTo(px, bottom);
                fill.lineTo(left, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(new LinearGradient(0, top, 0, bottom, b.shaderColors[s % b.shaderColors.length], null, Shader.TileMode.CLAMP));
                canvas.drawPath(fill, paint);
                paint.setShader(null);
            }
            int color = b.colors[s % b.colors.length];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DisplayUtil.dpTopx(2));
            paint.setColor(color);
            // Any lineType other than 0 draws 12px dashes with 8px gaps.
            paint.setPathEffect(b.lineType == 0 ? null : new DashPathEffect(new float[]{12, 8}, 0));
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            if (b.showFz) {
                canvas.drawCircle(peakX, peakY, DisplayUtil.dpTopx(4), paint);
                String text = String.format("%.1f", peak.getyValue());
                canvas.drawText(text, Math.min(peakX, right - paint.measureText(text)), peakY - DisplayUtil.dpTopx(6), paint);
            }
            // Post-increment: only the first drawn series writes labels, then s moves on for the
            // next color.
            if (s++ == 0) {
                paint.setColor(Color.GRAY);
                // With 9 points every is 2, labelling points 0, 2, 4, 6 and 8; with fewer than 9
                // points, every point is labelled.
                int every = Math.max(1, (points.size() - 1) / GRID);
                for (int i = 0; i < points.size(); i += every) {
                    String label = points.get(i).getxValue();
                    // Keeps each label centred under its point but within 0 and the view width.
                    float x = Math.max(0, Math.min(left + step * i - paint.measureText(label) / 2, getWidth() - paint.measureText(label)));
                    canvas.drawText(label, x, getHeight() - DisplayUtil.dpTopx(8), paint);
                }
            }
        }
    }
}
