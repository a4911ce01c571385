/*
 * Mutable public-field holder for the tender, date range and module type of a weekly report query.
 */
package com.alvivik.road.construction.lib.ui.query.quality.bean;

/**
 * 周报查询条件
 */
public class QueryReportParamBean {
    public String tenderId;
    public String startDate;
    public String endDate;
    /** 0 沥青, 1 水稳, 2 全部 */
    public String moduleType;
}
