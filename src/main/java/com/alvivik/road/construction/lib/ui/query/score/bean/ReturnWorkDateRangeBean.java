/*
 * Read-only pair of start and end dates for a tender's construction data; both stay null unless
 * filled from outside the class.
 */
package com.alvivik.road.construction.lib.ui.query.score.bean;

/**
 * 标段有施工数据的日期范围(yyyy-MM-dd)
 */
public class ReturnWorkDateRangeBean {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
