/*
 * Robolectric tests of how the map screens react to marker taps and window focus, run against the
 * stub server rule after logging in to project p1. Each test builds the activity and polls with
 * waitFor until the asynchronous load has filled the lists or labels. Only then does it read
 * marker icons or tap. tap and texts are the local helpers for driving the map probe and reading
 * an info window.
 */
package com.alvivik.road.construction.lib.ui.home.map;

import static com.alvivik.road.construction.lib.ui.home.map.MapScreensTest.loggedIn;
import static com.alvivik.road.construction.lib.ui.home.map.MapScreensTest.rows;
import static com.alvivik.road.construction.lib.ui.home.map.MapScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.util.UIUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.MixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.transport.AsphalTransActivity;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The fixed xhdpi qualifier gives a density of 2, so each dp in the layout is 2 px; the
 * info-window offset asserted below depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapRulesTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    /**
     * Taps the marker at the given latitude through the probe, then drains the main looper so work
     * posted by the click listener, such as reloading lists, has run before the caller asserts.
     */
    private static void tap(MapView map, double lat) {
        MapProbe.tap(map, lat);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of every TextView under v depth-first, each followed by a space, so a window
     * whose labels are split across views can be matched as one sentence; non-text leaf views add
     * nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void stationMarkersShowWorkingStateAndATapSelectsTheStationWithItsWindowAboveIt() {
        loggedIn(rule, "p1");
        MixtureMixingMapViewActivity a = Robolectric.buildActivity(MixtureMixingMapViewActivity.class, new Intent()).setup().get();
        MapView map = a.findViewById(R.id.map_view);
        // Both conditions are needed: two produce rows show that the default station's data has
        // loaded, and a non-null info view shows that its window has been placed.
        StubServerRule.waitFor(() -> rows(a, R.id.recycler) == 2 && MapProbe.infoView(map) != null);
        // Marker icons encode working state: the station at 31.2304 uses the online icon and the
        // one at 31.2504 the offline icon.
        assertEquals(R.mipmap.road_marker_online, MapProbe.iconRes(map, 31.2304));
        assertEquals(R.mipmap.road_marker_offline, MapProbe.iconRes(map, 31.2504));

        tap(map, 31.2504);
        // Selecting the second station swaps the produce list to its single row and opens the
        // window over that station.
        StubServerRule.waitFor(() -> rows(a, R.id.recycler) == 1 && MapProbe.infoView(map) != null);
        RecyclerView chips = a.findViewById(R.id.recycler_view);
        assertTrue(chips.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertEquals("LM-2标", text(a, R.id.tv_tender));
        View window = MapProbe.infoView(map);
        assertTrue(texts(window), texts(window).contains("2号沥青拌和楼 SMA-13 产量: 3.60t 温度: 172℃"));
        // the window's bottom edge sits 25dp above the station's point
        assertEquals(31.2504, MapProbe.infoPosition(map).latitude, 0);
        // The window is anchored at the station itself and shifted by -50 px, which at density 2
        // is 25 dp × 2 upward.
        assertEquals(-50, MapProbe.infoOffset(map));
    }

    @Test
    public void theTitleCardClearsTheStatusBarOnceTheWindowHasFocus() {
        loggedIn(rule, "p1");
        ActivityController<MixtureMixingMapViewActivity> c = Robolectric.buildActivity(MixtureMixingMapViewActivity.class, new Intent()).setup();
        // Window focus triggers the margin change, so it is sent after setup; the expected top
        // margin is the status-bar height plus 20 px.
        c.windowFocusChanged(true);
        Activity a = c.get();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) a.findViewById(R.id.card_view).getLayoutParams();
        assertEquals(UIUtil.getStatusBarHeight(a) + 20, lp.topMargin);
    }

    @Test
    public void tappingADeviceMarkerChoosesThatDevice() {
        loggedIn(rule, "p1");
        AsphalTransActivity a = Robolectric.buildActivity(AsphalTransActivity.class,
                MapScreensTest.menu(MapScreensTest.PAVING, "混合料摊铺", "0")).setup().get();
        MapView map = a.findViewById(R.id.map_view);
        // A non-empty vehicle label means the device list has loaded; before that there are no
        // markers to tap.
        StubServerRule.waitFor(() -> text(a, R.id.text_sg_cl).length() > 0);
        assertEquals(R.mipmap.road_marker_offline, MapProbe.iconRes(map, 31.2420));
        // Tapping the marker at 31.2420 makes its device the chosen one, so the label names 摊铺机02
        // instead of the first device shown by default.
        tap(map, 31.2420);
        assertEquals("施工车辆: 摊铺机02", text(a, R.id.text_sg_cl));
    }
}
