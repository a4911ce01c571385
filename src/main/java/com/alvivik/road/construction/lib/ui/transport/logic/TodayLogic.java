/*
 * Requests the address of a report's construction map page. It sends the section id, date and
 * module of the given ReportBean as query values and asks BaseLogic.get to read the response as a
 * plain String.
 */
package com.alvivik.road.construction.lib.ui.transport.logic;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.query.quality.bean.ReportBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 当日施工的请求
 */
public class TodayLogic extends BaseLogic {

    public TodayLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    /** 报告的施工云图页面地址 */
    public void getHistoyWorkURL(ReportBean reportBean, int requestId) {
        Map<String, String> params = new HashMap<>();
        // reportBean must be non-null; each getter's value is sent as is, including null.
        params.put("biaoduanid", reportBean.getBiaoduanid());
        params.put("date", reportBean.getDate());
        params.put("module", reportBean.getModule());
        get("/alvivik-api/app/today/historyWorkUrl", params, String.class, requestId);
    }
}
