/*
 * Checks how report pages open. WebViewActivity adds the stored token as a header and a JavaScript
 * bridge only for the server's own host. ProjectModuleActivity loads a work-history page only for
 * a day with data. Tapped push notifications become report intents, and ReportHelper builds the
 * daily and week report URLs. Each test starts from WeekReportTest.loggedIn or from a stored user,
 * and view and cloudMap build the activities from the extras they read.
 */
package com.alvivik.road.construction.lib.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.road.construction.lib.ui.query.quality.ProjectModuleActivity;
import com.alvivik.road.construction.lib.ui.query.quality.ReportHelper;
import com.alvivik.road.construction.lib.ui.query.quality.WebViewActivity;
import com.alvivik.road.construction.lib.ui.query.quality.bean.ReportBean;
import com.alvivik.roadconstruction.thrid.RoadConstructionApplication;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReportViewerTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds WebViewActivity through its full lifecycle with the three extras it reads; the date
     * extra is the text shown at the right of the title bar.
     */
    private WebViewActivity view(String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(WebViewActivity.REPORT_TITLE, title)
                .putExtra(WebViewActivity.REPORT_URL, url)
                .putExtra(WebViewActivity.REPORT_DATE, "2026-06-03");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void serverReportLoadsWithTokenAndBridge() {
        WeekReportTest.loggedIn(rule, context);
        // The URL comes from ReportHelper, so its host is the rule's server address.
        String url = ReportHelper.generateWeekReportUrl("t1", "2026-06-01", "2026-06-07", "0");
        WebViewActivity activity = view("周报详情", url);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());
        String token = ((TokenBean) BaseInfoSP.getInstance().getValueByKey(context, "token_local")).getToken();
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("token"));
        assertNotNull(web.getJavascriptInterface("android"));
        assertEquals("周报详情", ((TextView) activity.findViewById(com.alvivik.baselib.R.id.base_title_text)).getText().toString());
        assertEquals("2026-06-03", ((TextView) activity.findViewById(com.alvivik.baselib.R.id.base_title_right)).getText().toString());
    }

    @Test
    public void otherHostsNoTokenAndHiddenTitle() {
        WeekReportTest.loggedIn(rule, context);
        WebViewActivity other = view("gone", "http://example.com/report.html");
        ShadowWebView web = shadowOf((WebView) other.findViewById(R.id.webView));
        assertEquals("http://example.com/report.html", web.getLastLoadedUrl());
        // A foreign host gets neither the token header nor the bridge, and its title bar is hidden
        // whatever title was passed.
        assertNull(web.getLastAdditionalHttpHeaders());
        assertNull(web.getJavascriptInterface("android"));
        assertEquals(View.GONE, other.findViewById(com.alvivik.baselib.R.id.base_title_bar).getVisibility());

        // The token is removed only after the first activity, so the checks above ran with a
        // stored token and turned on the host alone.
        BaseInfoSP.getInstance().removeInfo(context, "token_local");
        WebViewActivity noToken = view("周报详情", ReportHelper.generateWeekReportUrl("t1", "2026-06-01", "2026-06-07", "0"));
        // Without a stored token a server URL is not loaded: the activity starts the login screen,
        // shows a toast and finishes itself.
        assertEquals("com.alvivik.roadconstruction.thrid.ui.LoginActivity", shadowOf(noToken).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录信息失效", ShadowToast.getTextOfLatestToast());
        assertTrue(noToken.isFinishing());
    }

    private ProjectModuleActivity cloudMap(String date) {
        // The bean's three constructor values reappear as biaoduanid, date and module in the URL
        // the page loads.
        Intent intent = new Intent(context, ProjectModuleActivity.class).putExtra("report_bean", new ReportBean("t1", date, "0"));
        return Robolectric.buildActivity(ProjectModuleActivity.class, intent).setup().get();
    }

    @Test
    public void cloudMapOfAReport() {
        WeekReportTest.loggedIn(rule, context);
        ShadowWebView web = shadowOf((WebView) cloudMap("2026-06-03").findViewById(R.id.web_view));
        // The page is loaded only after the server answers, so the test polls until some URL has
        // been loaded.
        StubServerRule.waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals(rule.server.address() + "/alvivik-admin/modules/history/historyWork.html?biaoduanid=t1&date=2026-06-03&module=0", web.getLastLoadedUrl());

        ShadowWebView refused = shadowOf((WebView) cloudMap("2026-05-01").findViewById(R.id.web_view));
        // For a day the server has no data for, a toast is shown and no URL is loaded; the toast
        // is awaited first so the null check does not run too early.
        StubServerRule.waitFor(() -> "该日无施工数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(refused.getLastLoadedUrl());
    }

    private Intent push(String extra) {
        ((RoadConstructionApplication) context).init();
        // A click on a notification whose extra map holds the JSON under the app's push key is
        // delivered after init; the resulting intent is read from the application's shadow, as no
        // activity is running.
        PushAgent.getInstance(context).deliverNotificationClick(Collections.singletonMap(RoadConstructionApplication.PUSH_EXTRA_KEY, extra));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tappedReportNotificationOpensDailyOrWeekReport() {
        WeekReportTest.loggedIn(rule, context);
        Intent daily = push("{\"type\":\"report_daily\",\"date\":\"2026-06-03\",\"biaoduanId\":\"t1\",\"tenderName\":\"LM-1标\",\"module\":\"水稳\",\"projectId\":\"p1\",\"projectCode\":\"P001\"}");
        assertEquals("日报详情", daily.getStringExtra(WebViewActivity.REPORT_TITLE));
        // Only the prefix up to the project fields is compared; the rest of the daily URL carries
        // the phone, token and tender values.
        assertTrue(daily.getStringExtra(WebViewActivity.REPORT_URL).startsWith(rule.server.address() + "/alvivik-admin/modules/dayReport/dayReport_H5.html?projectId=p1&projectCode=P001&"));

        Intent week = push("{\"type\":\"report_week\",\"biaoduanId\":\"t1\",\"startDate\":\"2026-06-01\",\"endDate\":\"2026-06-07\",\"module\":\"0\"}");
        assertEquals(WebViewActivity.class.getName(), week.getComponent().getClassName());
        assertEquals("周报详情", week.getStringExtra(WebViewActivity.REPORT_TITLE));
        assertEquals(ReportHelper.generateWeekReportUrl("t1", "2026-06-01", "2026-06-07", "0"), week.getStringExtra(WebViewActivity.REPORT_URL));

        // A notice payload starts no activity, so push returns null.
        assertNull(push("{\"type\":\"notice\"}"));
    }

    @Test
    public void reportUrls() {
        // A user with only a mobile number is saved before login, so the first URL is built with
        // no token and no current project stored.
        UserBean user = new Gson().fromJson("{\"mobile\":\"13800000001\"}", UserBean.class);
        BaseInfoSP.getInstance().saveInfo(context, "user_info", user);
        String page = rule.server.address() + "/alvivik-admin/modules/dayReport/";
        // The empty projectId and projectCode and the absent token parameter follow from that
        // state; the asphalt module picks the liqingribao page, and the space in the tender name
        // is encoded as %20.
        assertEquals(page + "liqingribao_H5.html?projectId=&projectCode=&phone=13800000001&tenderId=t1&tenderName=LM%201%E6%A0%87&date=2026-06-03",
                ReportHelper.generateDailyReportUrl("2026-06-03", "t1", "LM 1标", "沥青"));
        WeekReportTest.loggedIn(rule, context);
        String token = ((TokenBean) BaseInfoSP.getInstance().getValueByKey(context, "token_local")).getToken();
        // After loggedIn the same builder fills the project fields and puts the token between
        // phone and tenderId, and the other module selects dayReport_H5.
        assertEquals(page + "dayReport_H5.html?projectId=p1&projectCode=P001&phone=13800000001&token=" + token + "&tenderId=t1&tenderName=LM-1%E6%A0%87&date=2026-06-03",
                ReportHelper.generateDailyReportUrl("2026-06-03", "t1", "LM-1标", "水稳"));
        assertEquals(rule.server.address() + "/alvivik-api/app/page/toWeekReport?biaoduanid=t%201&startDate=2026-06-01&endDate=2026-06-07&module=1",
                ReportHelper.generateWeekReportUrl("t 1", "2026-06-01", "2026-06-07", "1"));
    }
}
