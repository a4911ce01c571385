/*
 * Gson fills sevenList from the reply. With no setter, the getter is the only access, and it
 * returns null when the reply lacks the field.
 */
package com.alvivik.road.construction.lib.ui.query.efficiency.bean;

import com.alvivik.road.construction.lib.ui.view.chart.MachineRunTimeChartView;

import java.util.List;

/**
 * 设备七天的运行时段, 每天一组
 */
public class BicycleDetailChartBean {
    private List<List<MachineRunTimeChartView.DetailBean>> sevenList;

    public List<List<MachineRunTimeChartView.DetailBean>> getSevenList() {
        return sevenList;
    }
}
