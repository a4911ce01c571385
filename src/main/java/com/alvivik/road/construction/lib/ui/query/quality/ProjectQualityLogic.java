/*
 * Sends the quality-screen requests: the current project's tenders, one tender's date range, and a
 * paged week-report list. projectId() reads getSProject() on every call, so each request uses
 * whatever project is current when it is sent. An unset project yields an empty id rather than a
 * crash. Each reply is parsed into its bean or list and routed by the caller's requestId.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.home.bean.BidsBean;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.query.quality.bean.WeekReportReturnBean;
import com.alvivik.road.construction.lib.ui.query.score.bean.ReturnWorkDateRangeBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 质量管理的请求: 当前项目的标段、标段的日期范围、周报列表
 */
public class ProjectQualityLogic extends BaseLogic {
    /**
     * Fixed page size sent as size with every week-list request; a caller can treat a page with
     * fewer than 10 reports as the last.
     */
    public static final int PAGE_SIZE = 10;

    public ProjectQualityLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    private String projectId() {
        ProjectBean project = getSProject();
        // An empty string rather than null is sent when no project is selected, so the requests
        // still go out.
        return project == null ? "" : project.getId();
    }

    public void getTenderListByProjectId(int requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId());
        get("/alvivik-api/app/biaoduan/listByProject", params, new TypeToken<List<BidsBean>>() {
        }.getType(), requestId);
    }

    public void getDateRange(String tenderId, int requestId) {
        Map<String, String> params = new HashMap<>();
        // Unlike the other two requests, this one is keyed by tender only, with no project id.
        params.put("tenderId", tenderId);
        get("/alvivik-api/app/report/dateRange", params, ReturnWorkDateRangeBean.class, requestId);
    }

    /** tenderId 为空时查当前项目全部标段; moduleType 0 沥青, 1 水稳, 2 全部 */
    public void getWeekReportList(String tenderId, String startDate, String endDate, int page, String moduleType, int requestId) {
        // The values are Objects because current and size are Integers while the rest are strings.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId());
        params.put("tenderId", tenderId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // page goes to the server unchanged as current, with no offset applied here.
        params.put("current", page);
        params.put("size", PAGE_SIZE);
        params.put("moduleType", moduleType);
        get("/alvivik-api/app/report/weekList", params, WeekReportReturnBean.class, requestId);
    }
}
