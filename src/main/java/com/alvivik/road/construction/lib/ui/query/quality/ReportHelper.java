/*
 * Builds the web addresses for the daily and weekly report pages from the server address, the
 * stored login data and the current project. It also turns a push payload into a WebViewActivity
 * launch. getUser and getTokenValue read the stored user and token, which the daily builder adds
 * as query parameters. handlePush chooses the daily or weekly builder from the payload type.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.road.construction.lib.ui.query.quality.event.ExtraBean;

import java.lang.reflect.Type;
import java.net.URLEncoder;

public class ReportHelper {

    /**
     * Never returns null: if the stored value is not a UserBean, a new empty UserBean is returned
     * instead.
     */
    public static UserBean getUser() {
        UserBean user = new UserBean();

        BaseInfoSP baseInfoSP = BaseInfoSP.getInstance();
        Object value = baseInfoSP.getValueByKey(RoadModuleInit.getAppContext(), "user_info");
        if (value instanceof UserBean) {
            user = (UserBean) value;

        }

        return user;
    }


    /**
     * Returns null when no TokenBean is stored under token_local.
     */
    public static TokenBean getTokenValue() {

        BaseInfoSP baseInfoSP = BaseInfoSP.getInstance();
        Object value = baseInfoSP.getValueByKey(RoadModuleInit.getAppContext(), "token_local");
        if (value instanceof TokenBean) {
            return (TokenBean) value;
        }
        return null;
    }

    //获取日报连接 非当前项目
    public static String generateDailyReportUrl(String date, String tenderId, String tenderName, String module) {
        // Reads the current project; a missing or differently typed value yields null, and the
        // call then falls back to an empty project id and code.
        ProjectBean bean = null;
        try {
            bean = (ProjectBean) BaseInfoSP.getInstance().getValueByKey(RoadModuleInit.getAppContext(), "current_project");
        } catch (Exception ex) {
            bean = null;
        }

        if (bean != null) {
            return generateDailyReportUrl(date, tenderId, tenderName, module, bean.getId(), bean.getProjectCode());
        }
        return generateDailyReportUrl(date, tenderId, tenderName, module, "", "");

    }


    //获取日报连接
    public static String generateDailyReportUrl(String date, String tenderId, String tenderName, String module, String projectId, String projectCode) {
        String reportUrl = null;
        try {
            UserBean user = ReportHelper.getUser();
            TokenBean tokenBean = ReportHelper.getTokenValue();
            String serverAddress = RoadModuleInit.getServerAddr();
            // A module name containing 水稳 selects the second page; any other module, or null,
            // keeps the first.
            String reportModule = "liqingribao_H5";
            if (module != null && module.contains("水稳")) {
                reportModule = "dayReport_H5";
            }
            String reportPage = "/alvivik-admin/modules/dayReport/" + reportModule + ".html?";
            reportUrl = serverAddress + reportPage;
            reportUrl += "projectId" + "=" + projectId + "&";
            reportUrl += "projectCode" + "=" + projectCode + "&";
            // The phone and token pairs are added only when available; because getUser never
            // returns null, the phone pair is always added.
            if (user != null) {
                reportUrl += "phone" + "=" + user.getMobile() + "&";
            }
            if (tokenBean != null) {
                reportUrl += "token" + "=" + tokenBean.getToken() + "&";
            }
            reportUrl += "tenderId" + "=" + tenderId + "&";
            // URLEncoder writes spaces as plus signs, which are then turned into %20. A null
            // tenderName makes encode throw, and the catch then makes the method return null.
            reportUrl += "tenderName" + "=" + URLEncoder.encode(tenderName, "utf-8").replaceAll("\\+", "%20") + "&";
            reportUrl += "date" + "=" + date;
        } catch (Exception ex) {
            ex.printStackTrace();
            reportUrl = null;
        }
        return reportUrl;
    }


    //获取周报连接
    public static String generateWeekReportUrl(String biaoduanId, String startDate, String endDate, String module) {
        String reportUrl = null;
        try {
            reportUrl = RoadModuleInit.getServerAddr() + "/alvivik-api/app/page/toWeekReport";
            // Only biaoduanId is encoded; the dates and module are appended as given, so they must
            // already be URL-safe.
            reportUrl += "?biaoduanid=" + URLEncoder.encode(biaoduanId, "utf-8").replaceAll("\\+", "%20") + "&startDate=" + startDate + "&endDate=" + endDate + "&module=" + module;
        } catch (Exception ex) {
            ex.printStackTrace();
            reportUrl = null;
        }
        return reportUrl;
    }

    public static void handlePush(Context context, String extra) {
        Log.e("Hmy", "handlePush：消息处理-------->  ");
        Gson gson = new Gson();
        // Parses the payload JSON into an ExtraBean; a null or empty payload gives null, and then
        // nothing is launched.
        Type type = new TypeToken<ExtraBean>() {
        }.getType();
        ExtraBean extraBean = gson.fromJson(extra, type);
        if (extraBean != null) {
            // report_daily and report_week open the matching page with its own title; any other
            // type is ignored.
            if ("report_daily".equals(extraBean.getType())) {
                String daily_report_url = ReportHelper.generateDailyReportUrl(extraBean.getDate(), extraBean.getBiaoduanId(), extraBean.getTenderName(), extraBean.getModule(), extraBean.getProjectId(), extraBean.getProjectCode());

                Intent notiItent = new Intent(context, WebViewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in need not be an
                // Activity.
                notiItent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notiItent.putExtra(WebViewActivity.REPORT_TITLE, "日报详情");
                notiItent.putExtra(WebViewActivity.REPORT_URL, daily_report_url);
                notiItent.putExtra(WebViewActivity.REPORT_DATE, extraBean.getDate());
                context.startActivity(notiItent);
            } else if ("report_week".equals(extraBean.getType())) {
                String week_report_url = ReportHelper.generateWeekReportUrl(extraBean.getBiaoduanId(), extraBean.getStartDate(), extraBean.getEndDate(), extraBean.getModule());

                Intent notiItent = new Intent(context, WebViewActivity.class);
                notiItent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notiItent.putExtra(WebViewActivity.REPORT_TITLE, "周报详情");
                notiItent.putExtra(WebViewActivity.REPORT_URL, week_report_url);
                notiItent.putExtra(WebViewActivity.REPORT_DATE, extraBean.getDate());
                context.startActivity(notiItent);
            }

        }
    }
}
