/*
 * Plain holder pairing an x-axis label string with a float y value; its accessors only read and
 * write the two fields.
 */
package com.alvivik.road.construction.lib.view.bean;

/**
 * 曲线上的一个点: x 方向的标签与 y 值
 */
public class PointValue {
    private String xValue;
    private float yValue;

    public String getxValue() {
        return xValue;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public float getyValue() {
        return yValue;
    }

    public void setyValue(float yValue) {
        this.yValue = yValue;
    }
}
