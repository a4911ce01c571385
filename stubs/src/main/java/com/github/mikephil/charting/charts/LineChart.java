/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's callers; not the real library. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each data set as a plain line over its axes. A touch highlights the nearest entry and shows
 * the marker there. The chart does not zoom or pan, so the scale flags are only kept.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private MarkerView marker;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    /**
     * The library's default no-data text is "No chart data available." and its default colour is
     * not gray.
     */
    private String noDataText = "No chart data";
    private int noDataTextColor = Color.GRAY;
    private float extraLeft, extraTop, extraRight, extraBottom;

    private float xMin, xMax = 1, yMin, yMax = 1;
    private float phaseX = 1f;
    private ValueAnimator animator;
    private final Highlight highlight = new Highlight();
    private Entry highlightedEntry;

    /**
     * Value labels always use this default formatter, while the library uses each data set's own
     * formatter.
     */
    private final ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** When enabled, dragging moves the highlight along with the finger. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Extra space in pixels around the chart area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Stored as pixels as they come; the library treats these four values as dp and converts
        // them, so the same call leaves less space here on dense screens.
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data = null;
        highlightedEntry = null;
        invalidate();
    }

    /** Takes the axis ranges from the data again; the left axis minimum, when set, fixes the bottom. */
    public void notifyDataSetChanged() {
        highlightedEntry = null;
        if (data != null) {
            xMin = data.getXMin();
            xMax = data.getXMax();
            // Only the left axis minimum is honoured, and the range gets no extra margin; the
            // library also applies axis maximums, gives the right axis its own range and adds a
            // default top and bottom spacing.
            yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? data.getYMin() : axisLeft.getAxisMinimum();
            yMax = data.getYMax();
            if (xMax <= xMin) xMax = xMin + 1;
            if (yMax <= yMin) yMax = yMin + 1;
        }
        invalidate();
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        phaseX = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Dragging moves the highlight here instead of panning the chart as in the library.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            highlightNearest(event.getX());
        }
        return true;
    }

    private void highlightNearest(float touchX) {
        computeContent();
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                float distance = Math.abs(xPx(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                }
            }
        }
        // A repeated tap on the highlighted entry keeps it highlighted; the library clears the
        // highlight when the same value is tapped again.
        if (best != null) {
            highlightedEntry = best;
            invalidate();
        }
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (!data.getDataSetByIndex(i).getValues().isEmpty()) return true;
        }
        return false;
    }

    private float xPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yPx(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float textHeight(float sizeDp) {
        paint.setTextSize(sizeDp * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private boolean showsLegend() {
        return legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE;
    }

    private float maxLabelWidth(AxisBase axis) {
        paint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (float v : axisValues(axis, yMin, yMax)) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width;
    }

    /** Label values: forced, exactly the label count spread evenly; otherwise multiples of a round step. */
    private float[] axisValues(AxisBase axis, float min, float max) {
        int count = Math.max(2, axis.getLabelCount());
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = min + range * i / (count - 1);
            return values;
        }
        double step = range / (count - 1);
        double power = Math.pow(10, Math.floor(Math.log10(step)));
        double fraction = step / power;
        step = (fraction > 5 ? 10 : fraction > 2 ? 5 : fraction > 1 ? 2 : 1) * power;
        step = Math.max(step, axis.getGranularity());
        List<Float> list = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) list.add((float) v);
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) values[i] = list.get(i);
        return values;
    }

    private void computeContent() {
        float pad = 4 * density;
        float left = extraLeft + pad;
        float top = extraTop + pad;
        float right = getWidth() - extraRight - pad;
        float bottom = getHeight() - extraBottom - pad;
        if (showsLabels(axisLeft)) left += maxLabelWidth(axisLeft) + pad;
        if (showsLabels(axisRight)) right -= maxLabelWidth(axisRight) + pad;
        if (showsLabels(xAxis)) bottom -= textHeight(xAxis.getTextSize()) + pad;
        if (showsLegend()) bottom -= textHeight(legend.getTextSize()) + pad;
        content.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeContent();
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        drawData(canvas);
        drawHighlight(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void text(Canvas canvas, String text, float x, float baseline, int color, float sizeDp, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(sizeDp * density);
        paint.setTextAlign(align);
        canvas.drawText(text, x, baseline, paint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float pad = 4 * density;
        float x = left ? content.left : content.right;
        for (float v : axisValues(axis, yMin, yMax)) {
            float y = yPx(v);
            if (axis.isDrawGridLinesEnabled()) line(canvas, content.left, y, content.right, y, Color.LTGRAY);
            if (axis.isDrawLabelsEnabled()) {
                text(canvas, axis.getValueFormatter().getFormattedValue(v), left ? x - pad : x + pad,
                        y + textHeight(axis.getTextSize()) / 3, axis.getTextColor(), axis.getTextSize(),
                        left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }
        if (axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
            line(canvas, content.left, yPx(0), content.right, yPx(0), Color.DKGRAY);
        }
        if (axis.isDrawAxisLineEnabled()) line(canvas, x, content.top, x, content.bottom, Color.GRAY);
    }

    /**
     * X labels and the axis line are always drawn below the chart area; the library places them by
     * the axis position, which defaults to the top.
     */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        float pad = 4 * density;
        float[] values = axisValues(xAxis, xMin, xMax);
        for (int i = 0; i < values.length; i++) {
            float x = xPx(values[i]);
            if (xAxis.isDrawGridLinesEnabled()) line(canvas, x, content.top, x, content.bottom, Color.LTGRAY);
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter().getFormattedValue(values[i]);
                paint.setTextSize(xAxis.getTextSize() * density);
                float width = paint.measureText(label);
                float left = x - width / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == values.length - 1)) {
                    left = Math.max(content.left, Math.min(left, content.right - width));
                }
                float baseline = content.bottom + pad + textHeight(xAxis.getTextSize()) - paint.getFontMetrics().descent;
                text(canvas, label, left, baseline, xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.LEFT);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) line(canvas, content.left, content.bottom, content.right, content.bottom, Color.GRAY);
    }

    private void drawData(Canvas canvas) {
        float cut = xMin + phaseX * (xMax - xMin);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (e.getX() > cut) continue;
                if (first) path.moveTo(xPx(e.getX()), yPx(e.getY()));
                else path.lineTo(xPx(e.getX()), yPx(e.getY()));
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            for (Entry e : set.getValues()) {
                if (e.getX() > cut) continue;
                float x = xPx(e.getX());
                float y = yPx(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    canvas.drawCircle(x, y, 3 * density, paint);
                }
                if (data.isDrawValuesEnabled()) {
                    text(canvas, valueFormatter.getFormattedValue(e.getY()), x, y - 4 * density,
                            data.getValueTextColor(), data.getValueTextSize(), Paint.Align.CENTER);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlightedEntry == null) return;
        float x = xPx(highlightedEntry.getX());
        float y = yPx(highlightedEntry.getY());
        // Only a gray vertical line marks the highlight; the library also draws a horizontal line
        // by default, in the data set's highlight colour.
        line(canvas, x, content.top, x, content.bottom, Color.GRAY);
        if (marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, x, y);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!showsLegend()) return;
        float size = textHeight(legend.getTextSize());
        float x = content.left;
        float bottom = getHeight() - extraBottom - 4 * density;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, bottom - size * 0.8f, x + size * 0.8f, bottom, paint);
            x += size;
            String label = set.getLabel() == null ? "" : set.getLabel();
            text(canvas, label, x, bottom - paint.getFontMetrics().descent, legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
            x += paint.measureText(label) + size;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) return;
        MPPointF position = description.getPosition();
        if (position != null) {
            text(canvas, description.getText(), position.x, position.y, description.getTextColor(),
                    description.getTextSize(), description.getTextAlign());
        } else {
            text(canvas, description.getText(), getWidth() - extraRight - 4 * density,
                    getHeight() - extraBottom - 4 * density, description.getTextColor(),
                    description.getTextSize(), Paint.Align.RIGHT);
        }
    }
}
