/*
 * Collects the settings for a CurveChartView through chained setters and passes itself to the
 * view. The view reads these fields at draw time rather than copying them, so setter calls after
 * build still affect the chart's next redraw.
 */
package com.alvivik.road.construction.lib.view;

import android.content.Context;

import com.alvivik.road.construction.lib.view.bean.PointValue;

import java.util.List;
import java.util.Map;

/**
 * 曲线图的参数, build() 得到 CurveChartView
 */
public class CurchartBuilder {
    final Context context;
    /** 0 实线, 其他为虚线 */
    int lineType;
    /**
     * Top of the y range; a point's height is its value divided by this.
     */
    float maxValue;
    /**
     * Each entry is one line, and entries are drawn in the map's iteration order; the first entry
     * supplies the x labels.
     */
    Map<String, List<PointValue>> mapList;
    boolean shader;
    /** 标出每条线的峰值 */
    boolean showFz;
    /**
     * One gradient color array per line, chosen by line index modulo the row count; used only when
     * shader is true.
     */
    int[][] shaderColors;
    /**
     * Must be set before drawing; line i uses colors[i % colors.length].
     */
    int[] colors;
    /** true 折线直连各点, false 平滑曲线 */
    boolean ligature;

    public CurchartBuilder(Context context) {
        this.context = context;
    }

    public CurchartBuilder setLineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public CurchartBuilder setmaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CurchartBuilder setMapList(Map<String, List<PointValue>> mapList) {
        this.mapList = mapList;
        return this;
    }

    public CurchartBuilder setShader(boolean shader) {
        this.shader = shader;
        return this;
    }

    public CurchartBuilder setShowFz(boolean showFz) {
        this.showFz = showFz;
        return this;
    }

    public CurchartBuilder setShaderColors(int[][] shaderColors) {
        this.shaderColors = shaderColors;
        return this;
    }

    public CurchartBuilder setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public CurchartBuilder setLigature(boolean ligature) {
        this.ligature = ligature;
        return this;
    }

    public CurveChartView build() {
        return new CurveChartView(this);
    }
}
