/*
 * Requests one device's run-time detail; the reply is parsed into a single BicycleDetailChartBean
 * and delivered under the caller's requestId.
 */
package com.alvivik.road.construction.lib.ui.query.efficiency;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.query.efficiency.bean.BicycleDetailChartBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 机械效率
 */
public class EfficiencyLogic extends BaseLogic {

    public EfficiencyLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    /** 一台设备最近七天的运行时段 */
    public void getMachineEffciencyDetail(String deviceId, int requestId) {
        Map<String, String> params = new HashMap<>();
        // deviceId is the only parameter; no project id is sent.
        params.put("deviceId", deviceId);
        get("/alvivik-api/app/efficiency/detail", params, BicycleDetailChartBean.class, requestId);
    }
}
