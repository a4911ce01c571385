/*
 * Immutable report key: the three values are set once in the constructor and only read afterwards.
 * Being Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.alvivik.road.construction.lib.ui.query.quality.bean;

import java.io.Serializable;

/**
 * 一份施工报告: 标段、日期(yyyy-MM-dd)与模块(0 沥青, 1 水稳)
 */
public class ReportBean implements Serializable {
    private String biaoduanid;
    private String date;
    private String module;

    public ReportBean(String biaoduanid, String date, String module) {
        this.biaoduanid = biaoduanid;
        this.date = date;
        this.module = module;
    }

    public String getBiaoduanid() {
        return biaoduanid;
    }

    public String getDate() {
        return date;
    }

    public String getModule() {
        return module;
    }
}
