/*
 * Drives activities against the StubServerRule server, with login storing a token for user u1 and
 * project p1 in BaseInfoSP before each test. Paths follow the app: a list row is clicked, the
 * Intent it started is read back and the next activity is built from that Intent. field reads
 * private fields by reflection. click performs a click and drains the main looper. idleFor drains
 * it repeatedly over real time so that results posted from other threads get handled, and text
 * joins TextView texts with single spaces.
 */
package com.alvivik.road.construction.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.environment.EnvironmentDetailActivity;
import com.alvivik.road.construction.lib.ui.environment.EnvironmentManagerActivity;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.SignBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.lqtyunshu.LqtYunShuActivity;
import com.alvivik.road.construction.lib.ui.home.lqtyunshu.LqtYunShuMapActivity;
import com.alvivik.road.construction.lib.ui.home.video.VideoListActivity;
import com.alvivik.road.construction.lib.ui.query.efficiency.detail.BicycleInfoDetailActivity;
import com.alvivik.road.construction.lib.ui.view.chart.MachineRunTimeChartView;
import com.alvivik.road.construction.lib.view.CurveChartView;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Transport replay, environment, video and machine-efficiency screens as the app starts them,
 * logged in as zhangsan with project p1.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorScreensTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        TokenBean token = new TokenBean();
        token.setToken(rule.server.issueToken(rule.server.userById("u1")));
        BaseInfoSP.getInstance().saveInfo(context, "token_local", token);
        // Only id and projectCode are set; all other ProjectBean fields keep their defaults.
        BaseInfoSP.getInstance().saveInfo(context, "current_project", new Gson().fromJson("{\"id\":\"p1\",\"projectCode\":\"P001\"}", ProjectBean.class));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field declared in a
            // superclass throws NoSuchFieldException, rethrown unchecked; the unchecked cast lets
            // callers unbox directly, e.g. (int) field(meter, "currentShowValue").
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void click(View v) {
        // performClick runs the listener at once; idle then runs whatever it posted to the paused
        // main looper.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) throws InterruptedException {
        // Counts wall-clock time with 20ms sleeps, since work on background threads advances in
        // real time and not in Robolectric's virtual clock.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(((TextView) a.findViewById(id)).getText()).append(' ');
        }
        // trim drops the trailing space, and every id passed must be a TextView.
        return b.toString().trim();
    }

    private ActivityController<LqtYunShuMapActivity> replay(String recordId) {
        // Only id, start and end times are set; the map screen receives the bean under the bean
        // extra, just as the list screen sends it.
        SignBean bean = new Gson().fromJson("{\"id\":\"" + recordId + "\",\"startTime\":\"2026-03-01 14:20:00\",\"endTime\":\"2026-03-01 15:02:00\"}", SignBean.class);
        return Robolectric.buildActivity(LqtYunShuMapActivity.class, new Intent(context, LqtYunShuMapActivity.class).putExtra("bean", bean)).setup();
    }

    @Test
    public void transportRecordOpensRouteReplay() throws InterruptedException {
        LqtYunShuActivity list = Robolectric.buildActivity(LqtYunShuActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycle_lqtys);
        // waitFor polls until both transport records are bound as rows.
        StubServerRule.waitFor(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("r1", ((SignBean) intent.getSerializableExtra("bean")).getId());

        ActivityController<LqtYunShuMapActivity> controller = Robolectric.buildActivity(LqtYunShuMapActivity.class, intent).setup();
        LqtYunShuMapActivity map = controller.get();
        assertEquals("2026-03-02 苏A·3J521 上面层 AC-13C 08:10:00 08:45:00",
                text(map, R.id.tv_date, R.id.tv_carNo, R.id.tv_sgcw, R.id.tv_cailiao, R.id.tv_startTime, R.id.tv_endTime));
        StubServerRule.waitFor(() -> ((LineChart) map.findViewById(R.id.line_chart)).getData() != null);
        // The test expects seven route points kept and eight values in the chart's first data set.
        assertEquals(7, ((List<?>) field(map, "validRoadLineList")).size());
        assertEquals(8, ((LineChart) map.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0).getValues().size());

        Marker marker = field(map, "mMoveMarker");
        LatLng first = marker.getPosition();
        // The marker starts moving without a tap; the first play-button tap pauses it, so its
        // position holds for 600ms and the button shows the play icon, and the second tap resumes
        // movement.
        StubServerRule.waitFor(() -> !marker.getPosition().equals(first));
        click(map.findViewById(R.id.iv_start_play));
        idleFor(300);
        LatLng paused = marker.getPosition();
        idleFor(600);
        assertEquals(paused, marker.getPosition());
        assertEquals(R.mipmap.icon_lqtys_play, shadowOf(((ImageView) map.findViewById(R.id.iv_start_play)).getDrawable()).getCreatedFromResId());
        click(map.findViewById(R.id.iv_start_play));
        StubServerRule.waitFor(() -> !marker.getPosition().equals(paused));

        click(map.findViewById(R.id.tv_speed));
        // The 2x toggle sets DISTANCE to 0.1, and turning it off restores 0.2, each with a toast.
        assertEquals("已开启2倍速度", ShadowToast.getTextOfLatestToast());
        assertEquals(0.1, (double) field(map, "DISTANCE"), 0);
        idleFor(100);
        click(map.findViewById(R.id.tv_speed));
        assertEquals("已关闭2倍速度", ShadowToast.getTextOfLatestToast());
        assertEquals(0.2, (double) field(map, "DISTANCE"), 0);
        controller.destroy();
    }

    @Test
    public void replayRules() throws Exception {
        ActivityController<LqtYunShuMapActivity> empty = replay("r2");
        // Clicks wait until the loading dialog has closed, so the route request for r2 has
        // finished and returned no points.
        StubServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(empty.get().findViewById(R.id.iv_start_play));
        assertEquals("暂无行车路线", ShadowToast.getTextOfLatestToast());
        // Reset so the speed check reads its own toast rather than the play button's identical
        // one.
        ShadowToast.reset();
        idleFor(50);
        click(empty.get().findViewById(R.id.tv_speed));
        assertEquals("暂无行车路线", ShadowToast.getTextOfLatestToast());
        empty.destroy();

        // range filter: latitude 3..53 and longitude 73..135, both open
        rule.server.data.getAsJsonObject("lqtysRoadLines").add("r2", new Gson().fromJson("[{bdlat:'3',bdlon:'100'},{bdlat:'3.01',bdlon:'73.01'},"
                + "{bdlat:'53',bdlon:'100'},{bdlat:'52.99',bdlon:'134.99'},{bdlat:'30',bdlon:'73'},{bdlat:'30',bdlon:'135'}]", JsonArray.class));
        ActivityController<LqtYunShuMapActivity> controller = replay("r2");
        LqtYunShuMapActivity map = controller.get();
        StubServerRule.waitFor(() -> ((LineChart) map.findViewById(R.id.line_chart)).getData() != null);
        // Of the six points only (3.01, 73.01) and (52.99, 134.99) lie strictly inside both
        // ranges; each other one sits on a bound and is dropped.
        assertEquals(2, ((List<?>) field(map, "validRoadLineList")).size());

        // angle of a segment from (30, 120): marker rotation, counter-clockwise from north
        Method angle = LqtYunShuMapActivity.class.getDeclaredMethod("getAngle", LatLng.class, LatLng.class);
        angle.setAccessible(true);
        // Each row is target latitude, target longitude and expected degrees from (30, 120): north
        // 0, south 180, north-east -45, south-west 135, east -90; a 1 degree step on each axis
        // gives 45, so raw degree differences are used.
        double[][] toAngle = {{31, 120, 0}, {29, 120, 180}, {31, 121, -45}, {29, 119, 135}, {30, 121, -90}};
        for (double[] t : toAngle) {
            assertEquals(t[2], (double) angle.invoke(map, new LatLng(30, 120), new LatLng(t[0], t[1])), 1e-9);
        }
        controller.destroy();
    }

    @Test
    public void environmentListToDetailTabs() throws InterruptedException {
        EnvironmentManagerActivity manager = Robolectric.buildActivity(EnvironmentManagerActivity.class).setup().get();
        RecyclerView rv = manager.findViewById(R.id.recycle_weather);
        // Two adapter items are not data rows, so ten data rows are expected.
        assertEquals(10, rv.getAdapter().getItemCount() - 2);
        // The fourth row's text_sure_environ button opens the detail screen.
        click(rv.getChildAt(3).findViewById(R.id.text_sure_environ));
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(EnvironmentDetailActivity.class.getName(), intent.getComponent().getClassName());

        EnvironmentDetailActivity detail = Robolectric.buildActivity(EnvironmentDetailActivity.class, intent).setup().get();
        ViewGroup chart = detail.findViewById(R.id.chartview_control);
        int[] tabs = {R.id.lin_tab_minute, R.id.lin_tab_hours, R.id.lin_tab_dayily, R.id.lin_tab_real};
        String[] names = {"分钟监控", "小时监控", "日均监控", "实时监控"};
        float step = 0;
        // Each tab click must set the title, colour only that tab blue, move the cursor and put a
        // new CurveChartView into the chart container.
        for (int i = 0; i < 4; i++) {
            View before = chart.getChildAt(0);
            click(detail.findViewById(tabs[i]));
            assertEquals(names[i], text(detail, R.id.text_control_detail));
            for (int t : tabs) {
                int color = ((TextView) ((LinearLayout) detail.findViewById(t)).getChildAt(0)).getCurrentTextColor();
                assertEquals(detail.getResources().getColor(t == tabs[i] ? R.color.blue : R.color.text_show_black), color);
            }
            Animation cursor = detail.findViewById(R.id.img_line).getAnimation();
            // Starting at 0 and sampling at 10000ms reads the animation's end state, so MTRANS_X
            // is the cursor's final offset.
            cursor.setStartTime(0);
            Transformation tr = new Transformation();
            cursor.getTransformation(10000, tr);
            float[] m = new float[9];
            tr.getMatrix().getValues(m);
            step = i == 0 ? m[Matrix.MTRANS_X] : step;
            // step is the first tab's offset; tab i ends at step * ((i + 1) % 4), so minute, hour
            // and daily land at 1, 2 and 3 steps and real-time returns to 0.
            assertEquals(step * ((i + 1) % 4), m[Matrix.MTRANS_X], 0.01);
            assertTrue(chart.getChildAt(0) instanceof CurveChartView);
            assertNotSame(before, chart.getChildAt(0));
            idleFor(50);
        }
        // A zero step would let every offset check pass trivially.
        assertTrue(step > 0);
        click(manager.findViewById(R.id.rel_title_back));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void videoListShowsTheProjectsCameras() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycle_video);
        StubServerRule.waitFor(() -> rv.getChildCount() == 2);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View row = rv.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(((TextView) row.findViewById(R.id.tv_is_online)).getText()).append(';');
        }
        // Each row joins name and online status; the first camera is online and the second
        // offline.
        assertEquals("拌合站出料口在线;K12+300 摊铺现场离线;", rows.toString());
    }

    @Test
    public void machineRunTimeOfSevenDaysAndNoDeviceId() {
        // the server sends the last three runs: one on 03-01, two on 03-02
        JsonArray runs = rule.server.byId("machines", "m1").getAsJsonArray("runs");
        // Removing from the front keeps only the final three entries.
        while (runs.size() > 3) {
            runs.remove(0);
        }
        BicycleInfoDetailActivity activity = Robolectric.buildActivity(BicycleInfoDetailActivity.class,
                new Intent(context, BicycleInfoDetailActivity.class).putExtra(BicycleInfoDetailActivity.DEVICE_ID_KEY, "m1")).setup().get();
        MachineRunTimeChartView chart = activity.findViewById(R.id.machine_run_time_chart_view);
        StubServerRule.waitFor(() -> !((List<?>) field(chart, "runTimeBeanList")).isEmpty());
        List<MachineRunTimeChartView.RunTimeBean> days = field(chart, "runTimeBeanList");
        // Runs are grouped by day, oldest first: one day with one run and one with two, the later
        // day's second run starting at 13:35; a non-zero height shows the chart sized itself for
        // the data.
        assertEquals(2, days.size());
        assertEquals("2026-03-01", days.get(0).dateString);
        assertEquals("2026-03-02", days.get(1).dateString);
        assertEquals("13:35", days.get(1).detailBeanList.get(1).startTime);
        assertNotEquals(0, chart.getHeight());

        // Without the DEVICE_ID_KEY extra the screen shows an error toast and finishes during
        // setup.
        BicycleInfoDetailActivity none = Robolectric.buildActivity(BicycleInfoDetailActivity.class).setup().get();
        assertEquals("数据出错，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
