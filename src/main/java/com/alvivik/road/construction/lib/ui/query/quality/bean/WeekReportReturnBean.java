/*
 * Holds one page of weekly report records. WeekReportAdapter renders each RecordsBean, and
 * QualityDataCenterChildFragment appends getRecords() to its own list. Only getters exist, so the
 * class never fills its own fields.
 */
package com.alvivik.road.construction.lib.ui.query.quality.bean;

import java.util.List;

/**
 * 周报分页结果
 */
public class WeekReportReturnBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String biaoduanid;
        private String biaoduanname;
        private String starttime;
        private String endtime;
        /** 0 沥青, 1 水稳 */
        private String module;

        public String getBiaoduanid() {
            return biaoduanid;
        }

        public String getBiaoduanname() {
            return biaoduanname;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getModule() {
            return module;
        }
    }
}
