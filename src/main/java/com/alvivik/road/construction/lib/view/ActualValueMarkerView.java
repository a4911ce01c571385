/*
 * Chart marker that shows the highlighted value as text and sits centred above the touched point.
 * Candle entries show their high value, and all other entries show their y value. Both are
 * formatted with at most two decimals.
 */
package com.alvivik.road.construction.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.alvivik.road.construction.lib.R;

import java.text.DecimalFormat;

@SuppressLint("ViewConstructor")
public class ActualValueMarkerView extends MarkerView {
    private final TextView tvContent;
    private final DecimalFormat format;
    private final ValueFormatter xAxisValueFormatter;

    public ActualValueMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.road_custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
        // "0.##" drops trailing zeros: 4.0 shows as "4" and 3.5 as "3.5".
        format = new DecimalFormat("0.##");
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvContent.setText(String.format("%s", format.format(ce.getHigh())));
        } else {
            tvContent.setText(String.format("%s", format.format(e.getY())));
        }
        // Called after the text is set, because the base class then measures and lays out the
        // marker view with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point. An 80×40 view gets an offset of (-40, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
