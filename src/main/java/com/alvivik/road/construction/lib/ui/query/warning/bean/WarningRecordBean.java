/*
 * Read-only warning record of name, time and content strings, each null unless filled from outside
 * the class.
 */
package com.alvivik.road.construction.lib.ui.query.warning.bean;

/**
 * 预警记录
 */
public class WarningRecordBean {
    private String warningName;
    private String warningTime;
    private String warningContent;

    public String getWarningName() {
        return warningName;
    }

    public String getWarningTime() {
        return warningTime;
    }

    public String getWarningContent() {
        return warningContent;
    }
}
