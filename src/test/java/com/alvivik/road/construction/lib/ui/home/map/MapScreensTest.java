/*
 * Robolectric tests of the map-based mixing and device screens, plus static helpers that
 * MapRulesTest reuses. loggedIn writes a token, the current project and the chosen bid into local
 * storage before an activity is built, and menu builds the launch intent. waitFor polls until the
 * stub server's answers have filled the views. The shared checks then drive each screen as a user
 * would: click and tapFab drain the main looper after each input, analysis consumes the two
 * activities that the report buttons start, and fabAndCard walks the bottom sheet open and shut
 * before centring the map.
 */
package com.alvivik.road.construction.lib.ui.home.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.MixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.home.asphalt.transport.MixtureTransportActivity;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.shuiwen.mixing.ShuiWenMixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.query.quality.ProjectWeekReportActivity;
import com.alvivik.road.construction.lib.ui.query.quality.WebViewActivity;
import com.alvivik.road.construction.lib.ui.transport.AsphalTransActivity;
import com.alvivik.road.construction.lib.ui.transport.MenuBean;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.baidu.mapapi.map.MapView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * Menu id of the 混合料摊铺 entry, shared with MapRulesTest so that both build the same paving
     * screen.
     */
    static final String PAVING = "d9e5da50234a4c0f88424e2dc936debc";

    @Rule
    public StubServerRule rule = new StubServerRule();

    /** Logged in as u1 with this current project and bid t1 chosen on the home screen. */
    static void loggedIn(StubServerRule rule, String projectId) {
        Context ctx = RuntimeEnvironment.getApplication();
        TokenBean token = new TokenBean();
        // The token is issued by the stub server for user u1, so the activity's requests carry a
        // token that the server itself handed out.
        token.setToken(rule.server.issueToken(rule.server.userById("u1")));
        BaseInfoSP.getInstance().saveInfo(ctx, "token_local", token);
        // The project id is spliced unquoted into the JSON text, so it must be a bare token such
        // as p1 or p2. Calling this again before building another activity switches the project,
        // as the mixing test does with p2.
        BaseInfoSP.getInstance().saveInfo(ctx, "current_project", new Gson().fromJson("{id:" + projectId + "}", ProjectBean.class));
        SharedPrefsUtil.putValue(ctx, "option_bid", "t1");
    }

    /** HomeFragment's intent for a menu of the grids. */
    static Intent menu(String id, String name, String serviceType) {
        MenuBean m = new MenuBean();
        m.setId(id);
        m.setName(name);
        Intent intent = new Intent().putExtra("MENU_BEAN", m);
        // serviceType is left out entirely when null, which is how the transport screen is
        // launched.
        return serviceType == null ? intent : intent.putExtra("serviceType", serviceType);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        // Idling after the click runs anything the listener posted to the main thread, so
        // assertions see its effects.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(Activity a, int id) {
        // Counts adapter items rather than laid-out children, so it reflects the loaded data even
        // for rows not yet bound; it throws if the RecyclerView has no adapter.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The two analysis buttons open today's daily report of the tender and the week-report list. */
    static void analysis(Activity a, String... urlParts) {
        click(a.findViewById(R.id.tv_current_day_analyse));
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // start caused by the second button.
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        String url = report.getStringExtra(WebViewActivity.REPORT_URL);
        // Today's date is formatted here in yyyy-MM-dd with the JVM's default time zone, and the
        // URL must end with it.
        assertTrue(url, url.endsWith("date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        for (String part : urlParts) {
            assertTrue(url, url.contains(part));
        }
        click(a.findViewById(R.id.tv_history_analyse));
        assertEquals(ProjectWeekReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger's tap on the screen at the middle of the FAB, which must sit above the sheet. */
    static void tapFab(Activity a) {
        View fab = a.findViewById(R.id.fab_rel);
        // If the FAB overlapped the sheet, a tap at its centre could be taken by the sheet, so its
        // bottom must not pass the sheet's top.
        assertTrue(fab.getBottom() <= a.findViewById(R.id.bottom_sheet).getTop());
        int[] at = new int[2];
        fab.getLocationInWindow(at);
        // The centre in window coordinates is the left edge plus half the width, e.g. 600 + 112 /
        // 2 = 656.
        float x = at[0] + fab.getWidth() / 2f, y = at[1] + fab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the decor view lets normal hit testing pick the receiver, unlike
        // performClick, so a view covering the FAB would take the tap instead.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP arrives 50 ms after the DOWN at the same point, which reads as a tap rather than
        // a drag or long press.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The FAB opens and closes the sheet; the position card fits the map to all points. */
    static void fabAndCard(Activity a, double centerLat) {
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet));
        tapFab(a);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // Idling for a second lets the sheet's settle animation finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tapFab(a);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(a.findViewById(R.id.card_cur_position));
        // The 1e-6 tolerance absorbs floating-point error in the midpoint, e.g. (31.2304 +
        // 31.2504) / 2 = 31.2404 for the two stations.
        assertEquals(centerLat, ((MapView) a.findViewById(R.id.map_view)).getMap().getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void mixingMapsListStationsAndTheChosenStationsProduce() {
        loggedIn(rule, "p1");
        MixtureMixingMapViewActivity a = Robolectric.buildActivity(MixtureMixingMapViewActivity.class, new Intent()).setup().get();
        // Two produce rows mean that project p1's first station has loaded; the title and the
        // scrolling notice are read only after that.
        StubServerRule.waitFor(() -> rows(a, R.id.recycler) == 2);
        assertEquals("沥青砼拌和", text(a, R.id.text_mixing_title));
        VerTextScrollTextView info = a.findViewById(R.id.text_show_info);
        assertEquals("当前LM-1标 1号沥青拌和楼正在施工", ((TextView) info.getCurrentView()).getText().toString());
        assertEquals("LM-1标", text(a, R.id.tv_tender));
        assertEquals("正在生产", text(a, R.id.tv_is_produce));

        RecyclerView chips = a.findViewById(R.id.recycler_view);
        // Chip 1 is the second station; selecting it reloads produce for LM-2, which has one row
        // and is not producing.
        click(chips.findViewHolderForAdapterPosition(1).itemView);
        StubServerRule.waitFor(() -> rows(a, R.id.recycler) == 1);
        assertEquals("LM-2标", text(a, R.id.tv_tender));
        assertEquals("未生产", text(a, R.id.tv_is_produce));
        assertTrue(chips.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // The report URL must carry the chosen station's tender t2, and the trailing & keeps t2
        // from matching as a prefix of a longer id.
        analysis(a, "liqingribao_H5", "tenderId=t2&");
        fabAndCard(a, (31.2304 + 31.2504) / 2);
        click(a.findViewById(R.id.img_back_icon));
        assertTrue(a.isFinishing());

        // The ShuiWen screen reuses the same logged-in state, with one produce row and two station
        // chips; its first produce row shows the moisture value.
        ShuiWenMixtureMixingMapViewActivity sw = Robolectric.buildActivity(ShuiWenMixtureMixingMapViewActivity.class, new Intent()).setup().get();
        StubServerRule.waitFor(() -> rows(sw, R.id.recycler) == 1);
        assertEquals("水稳拌和", text(sw, R.id.text_mixing_title));
        assertEquals(2, rows(sw, R.id.recycler_view));
        RecyclerView produce = sw.findViewById(R.id.recycler);
        assertEquals("含水率: 5.2%", ((TextView) produce.getChildAt(0).findViewById(R.id.tv_value1)).getText().toString());

        // After switching to project p2, this screen finds no stations, so it must show the empty
        // view, hide the content layout and list no chips.
        loggedIn(rule, "p2");
        ShuiWenMixtureMixingMapViewActivity none = Robolectric.buildActivity(ShuiWenMixtureMixingMapViewActivity.class, new Intent()).setup().get();
        StubServerRule.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.layout).getVisibility());
        assertEquals(0, rows(none, R.id.recycler_view));
    }

    private static void option(Activity a, int i) {
        // The options sit one level down: the first child of map_bname_options holds the option
        // views, and i picks among them.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.map_bname_options)).getChildAt(0)).getChildAt(i));
    }

    @Test
    public void deviceMapsShowTheMenusDevicesOfTheChosenBid() {
        loggedIn(rule, "p1");
        // serviceType "0" gives the asphalt layout, so the asphalt block is visible and the speed
        // row is hidden.
        AsphalTransActivity a = Robolectric.buildActivity(AsphalTransActivity.class, menu(PAVING, "混合料摊铺", "0")).setup().get();
        StubServerRule.waitFor(() -> text(a, R.id.text_sg_cl).length() > 0);
        assertEquals("混合料摊铺", text(a, R.id.text_menu_name));
        // The bottom title carries the device count, two for this menu and bid t1.
        assertEquals("混合料摊铺设备(2)", text(a, R.id.tv_bottom_title));
        assertEquals("施工车辆: 摊铺机01", text(a, R.id.text_sg_cl));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_asplt_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lin_sw_tpspeed).getVisibility());

        option(a, 1);
        assertEquals("当前桩号: K13+020", text(a, R.id.text_tp_zhuang));
        // After option 1 shows its station figure, the current-working button asks for the device
        // now working, which is 摊铺机01.
        click(a.findViewById(R.id.tv_current_current_working));
        assertEquals("施工车辆: 摊铺机01", text(a, R.id.text_sg_cl));
        // The two paving devices sit at 31.2350 and 31.2420, so the card centres the map on
        // 31.2385.
        fabAndCard(a, (31.2350 + 31.2420) / 2);

        AsphalTransActivity sw = Robolectric.buildActivity(AsphalTransActivity.class,
                menu("d3d3cd72975b475ca7524430deeda0f9", "水稳摊铺", "1")).setup().get();
        StubServerRule.waitFor(() -> text(sw, R.id.text_sg_cl).length() > 0);
        assertEquals(View.GONE, sw.findViewById(R.id.lin_asplt_layout).getVisibility());
        assertEquals("摊铺速度: 2.0m/min", text(sw, R.id.text_tp_speed));
        // This report carries the bid t1 saved by loggedIn as its tender.
        analysis(sw, "dayReport_H5", "tenderId=t1&");

        MixtureTransportActivity t = Robolectric.buildActivity(MixtureTransportActivity.class,
                menu("82252319503244e0a796e0e4c3d298a4", "混合料运输", null)).setup().get();
        StubServerRule.waitFor(() -> text(t, R.id.text_sg_cl).length() > 0);
        assertEquals("施工车辆: 沪A12345", text(t, R.id.text_sg_cl));
        assertEquals(View.VISIBLE, t.findViewById(R.id.lin_asplt_layout).getVisibility());
        click(t.findViewById(R.id.img_back_icon));
        assertTrue(t.isFinishing());
    }
}
