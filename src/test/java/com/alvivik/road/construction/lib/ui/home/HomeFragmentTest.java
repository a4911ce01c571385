/*
 * Runs the home screen against the StubServerRule server, logged in as u1 with project P001 and no
 * leftover sticky EventBus events, and clears the download-address property after each test.
 * Server-driven content is awaited with StubServerRule.waitFor. It is then checked through the
 * shown text, stored preferences, dialogs, toasts and the Intents that the grids start. The
 * helpers read a TextSwitcher's visible child, count banner pages, tap grid cells after a manual
 * measure and layout, and send a touch-level tap for the draggable entry.
 */
package com.alvivik.road.construction.lib.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.download.DownloadHelper;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.ui.environment.EnvironmentManagerActivity;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.MixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.shuiwen.mixing.ShuiWenMixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.home.video.VideoListActivity;
import com.alvivik.road.construction.lib.ui.transport.AsphalTransActivity;
import com.alvivik.road.construction.lib.ui.transport.MenuBean;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.google.gson.Gson;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMPActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeFragmentTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // Sticky events left by earlier tests would otherwise reach the new activity's subscribers
        // when they register.
        EventBus.getDefault().removeAllStickyEvents();
        TokenBean token = new TokenBean();
        token.setToken(rule.server.issueToken(rule.server.userById("u1")));
        BaseInfoSP.getInstance().saveInfo(context, "token_local", token);
        setProject("p1", "P001");
    }

    @After
    public void noDownloadSetting() {
        // Two tests set this property; clearing it keeps the next test on the default address.
        System.clearProperty(DownloadHelper.KEY_DOWNLOAD_ADDR);
    }

    private void setProject(String id, String code) {
        BaseInfoSP.getInstance().saveInfo(context, "current_project",
                new Gson().fromJson("{\"id\":\"" + id + "\",\"projectCode\":\"" + code + "\"}", ProjectBean.class));
    }

    private HomeFragmentActivity startHome() {
        HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // Runs the tasks that setup posted to the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A TextSwitcher holds no text itself, so its current child is read instead.
        return ((TextView) (view instanceof TextSwitcher ? ((TextSwitcher) view).getCurrentView() : view)).getText().toString();
    }

    private static int bannerPages(Activity activity) {
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0)).getAdapter();
        // The banner's first child is its ViewPager; before an adapter is set it counts as zero
        // pages.
        return pages == null ? 0 : pages.getCount();
    }

    /** Taps the item at the adapter position of a grid and returns the activity it started. */
    private static Intent tapGrid(Activity activity, int gridId, int position) {
        RecyclerView grid = activity.findViewById(gridId);
        // Measured and laid out here at 1080px wide and up to 4000px tall so every position has a
        // holder; the returned Intent is null when the tap starts nothing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The draggable entry reacts to touch events, so a DOWN then an UP 50ms later at one point
        // is used instead of performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsBidsWeatherBannerAndMenus() {
        HomeFragmentActivity activity = startHome();
        StubServerRule.waitFor(() -> "LM-1标".equals(text(activity, R.id.text_bids)));
        // Choosing the first bid also stores its id t1 under option_bid.
        assertEquals("t1", SharedPrefsUtil.getValue(context, "option_bid", ""));
        StubServerRule.waitFor(() -> "AC-20C".equals(text(activity, R.id.text_type)));
        // Time and type come from the chosen bid's data and change when the bid changes.
        assertEquals("2026-12-17 08:10", text(activity, R.id.text_time));
        StubServerRule.waitFor(() -> bannerPages(activity) == 2);
        StubServerRule.waitFor(() -> text(activity, R.id.temp).length() > 0);
        assertEquals("5 ~ -3℃\n多云转晴", text(activity, R.id.temp));
        assertEquals(R.mipmap.icon_sun, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_weather_icon)).getDrawable()).getCreatedFromResId());
        StubServerRule.waitFor(() -> activity.findViewById(R.id.lin_layout_lq_moudle).getVisibility() == View.VISIBLE);
        // Loading the menus sets both is_asphalt and is_shuiwen true in BaseInfoSP.
        assertEquals(Boolean.TRUE, BaseInfoSP.getInstance().getValueByKey(context, "is_asphalt"));
        assertEquals(Boolean.TRUE, BaseInfoSP.getInstance().getValueByKey(context, "is_shuiwen"));

        // the picker chooses the second bid
        activity.findViewById(R.id.framelayout_bids).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker);
        NumberPicker wheel = (NumberPicker) ((android.view.ViewGroup) picker).getChildAt(0);
        // The picker's wheel is its first child; value 1 is the second bid, confirmed with the
        // finish button.
        wheel.setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LM-2标", text(activity, R.id.text_bids));
        assertEquals("t2", SharedPrefsUtil.getValue(context, "option_bid", ""));
        // Changing the bid reloads the type, now AC-25C.
        StubServerRule.waitFor(() -> "AC-25C".equals(text(activity, R.id.text_type)));

        // the grids open the module screens; the server's unknown menu id was dropped
        assertEquals(11, new Gson().fromJson(SharedPrefsUtil.getValue(context, "home_menu_data", ""), List.class).size());
        // Work-grid position 2 is asphalt transport, started with its MenuBean and serviceType 0;
        // work-grid position 3 and base-grid position 1 open the two mixing map screens.
        Intent transport = tapGrid(activity, R.id.recycle_work, 2);
        assertEquals(AsphalTransActivity.class.getName(), transport.getComponent().getClassName());
        assertEquals("沥青运输", ((MenuBean) transport.getSerializableExtra("MENU_BEAN")).getName());
        assertEquals("0", transport.getStringExtra("serviceType"));
        assertEquals(MixtureMixingMapViewActivity.class.getName(), tapGrid(activity, R.id.recycle_work, 3).getComponent().getClassName());
        assertEquals(ShuiWenMixtureMixingMapViewActivity.class.getName(), tapGrid(activity, R.id.recycle_base, 1).getComponent().getClassName());

        activity.findViewById(R.id.layout_front_video).performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lin_environment_manager).performClick();
        assertEquals(EnvironmentManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesAnIconAndTheAddIconLeavesIt() {
        HomeFragmentActivity activity = startHome();
        activity.findViewById(R.id.text_edit_menu).performClick();
        // Edit mode shows the edit panel with fifteen items, with the last item's add icon hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_has_edit).getVisibility());
        RecyclerView edit = activity.findViewById(R.id.recycle_edit_menu);
        edit.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        edit.layout(0, 0, 1080, edit.getMeasuredHeight());
        assertEquals(15, edit.getAdapter().getItemCount());
        assertEquals(View.GONE, edit.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.menu_iv_add).getVisibility());

        // Deleting item 0 leaves 14; the grid must be measured again before holders exist for the
        // new positions, and the new last item shows the add icon, which leaves edit mode when
        // tapped.
        edit.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_iv_delete).performClick();
        edit.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        edit.layout(0, 0, 1080, edit.getMeasuredHeight());
        assertEquals(14, edit.getAdapter().getItemCount());
        View add = edit.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.menu_iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_not_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_has_edit).getVisibility());
    }

    @Test
    public void withoutBidsOrProjectTheHomeSaysSo() {
        for (int i = 0; i < 2; i++) {
            // Dropping the first two tenders and pictures leaves P001 without bids; the bid label
            // then shows the unknown text and the banner is expected to have four pages.
            rule.server.data.getAsJsonArray("tenders").remove(0);
            rule.server.data.getAsJsonArray("pics").remove(0);
        }
        HomeFragmentActivity activity = startHome();
        StubServerRule.waitFor(() -> "未知".equals(text(activity, R.id.text_bids)));
        StubServerRule.waitFor(() -> bannerPages(activity) == 4);
        activity.findViewById(R.id.framelayout_bids).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the picker with no bids shows a no-data toast.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        StubServerRule.waitFor(() -> activity.findViewById(R.id.lin_layout_lq_moudle).getVisibility() == View.VISIBLE);
        // Without a current project a grid tap starts nothing and asks the user to choose a
        // project.
        BaseInfoSP.getInstance().removeInfo(context, "current_project");
        assertEquals(null, tapGrid(activity, R.id.recycle_work, 1));
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void externalModeDropsAsphaltTransport() {
        // The external flag is static, so finally restores it for later tests.
        RoadModuleInit.setIsExternal(true);
        try {
            HomeFragmentActivity activity = startHome();
            StubServerRule.waitFor(() -> activity.findViewById(R.id.lin_layout_lq_moudle).getVisibility() == View.VISIBLE);
            // External mode stores ten entries, with asphalt transport gone, so position 2 now
            // opens the mixing map.
            assertEquals(10, new Gson().fromJson(SharedPrefsUtil.getValue(context, "home_menu_data", ""), List.class).size());
            assertEquals(MixtureMixingMapViewActivity.class.getName(), tapGrid(activity, R.id.recycle_work, 2).getComponent().getClassName());
        } finally {
            RoadModuleInit.setIsExternal(false);
        }
    }

    @Test
    public void miniProgramDownloadsOpensAndSwitchesTheProject() {
        // The auto-jump preference shows the draggable entry, and the download address points at
        // the stub server.
        SharedPrefsUtil.putValue(context, "ap_key_auto_jump", true);
        System.setProperty(DownloadHelper.KEY_DOWNLOAD_ADDR, rule.server.address());
        HomeFragmentActivity activity = startHome();
        View drag = activity.findViewById(R.id.img_jiashicang);
        assertEquals(View.VISIBLE, drag.getVisibility());

        tap(drag);
        // The first tap downloads the mini program and then starts UniMPActivity; once that
        // activity is set up the progress dialog must be closed.
        StubServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniMPActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(DCUniMPSDK.getInstance().isExistsApp("YOUR_UNI_APP_ID"));
        Robolectric.buildActivity(UniMPActivity.class, open).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The mini program is now installed, so the second tap only reorders its existing activity
        // to the front.
        tap(drag);
        StubServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue((shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // P002 without bids: its weather, and 未知 in place of P001's bid, time and type
        StubServerRule.waitFor(() -> "AC-20C".equals(text(activity, R.id.text_type)) && text(activity, R.id.temp).contains("多云"));
        rule.server.data.getAsJsonArray("tenders").remove(2);
        // The mini program's changeProject event must switch the stored project to P002 and reload
        // the home for it: bid, time and type fall back to the unknown text, and P002's own
        // weather replaces P001's.
        DCUniMPSDK.getInstance().sendUniMPEvent("YOUR_UNI_APP_ID", "changeProject", "{\"projectCode\":\"P002\"}");
        StubServerRule.waitFor(() -> "未知".equals(text(activity, R.id.text_bids)));
        assertEquals("P002", ((ProjectBean) BaseInfoSP.getInstance().getValueByKey(context, "current_project")).getProjectCode());
        assertEquals("未知", text(activity, R.id.text_time));
        assertEquals("未知", text(activity, R.id.text_type));
        StubServerRule.waitFor(() -> "9 ~ 2℃\n小雨".equals(text(activity, R.id.temp)));
    }

    @Test
    public void failedMiniProgramDownloadToastsAndHidesProgress() {
        SharedPrefsUtil.putValue(context, "ap_key_auto_jump", true);
        // A path the server lacks makes the download fail: the error toast shows and the progress
        // dialog is hidden.
        System.setProperty(DownloadHelper.KEY_DOWNLOAD_ADDR, rule.server.address() + "/missing");
        HomeFragmentActivity activity = startHome();
        tap(activity.findViewById(R.id.img_jiashicang));
        StubServerRule.waitFor(() -> "下载资源失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With auto-jump off, a new home hides the draggable entry.
        SharedPrefsUtil.putValue(context, "ap_key_auto_jump", false);
        assertEquals(View.GONE, startHome().findViewById(R.id.img_jiashicang).getVisibility());
    }
}
