/*
 * Read-only payload of a report push. It exposes the report's type, its single date or its start
 * and end dates, and the tender, module and project identifiers. Only getters exist, so values
 * come from outside the class, and any field that is never filled stays null.
 */
package com.alvivik.road.construction.lib.ui.query.quality.event;

/**
 * 报告推送携带的内容: type 为 report_daily 或 report_week
 */
public class ExtraBean {
    private String type;
    private String date;
    private String startDate;
    private String endDate;
    private String biaoduanId;
    private String tenderName;
    private String module;
    private String projectId;
    private String projectCode;

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBiaoduanId() {
        return biaoduanId;
    }

    public String getTenderName() {
        return tenderName;
    }

    public String getModule() {
        return module;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
