/*
 * Drives the welcome screen under Robolectric in three ways: accepting the terms on a first run,
 * rejecting them, and a later run where the terms flag is already set. Each test builds
 * WelcomeActivity with setup(), then checks the outcome through shared preferences and the
 * shadow's next started intent. All tests read preferences through the same application Context
 * the activity writes to.
 */
package com.alvivik.roadconstruction.thrid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.base.Constants;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.R;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;

import com.umeng.message.PushAgent;

import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    /**
     * The application Context, so preference reads here see the values the activity stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsTermsAndAgreeOpensLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("隐私条款", tabs.getTabAt(0).getText());
        assertEquals("用户协议", tabs.getTabAt(1).getText());
        // The check reads the last URL the shadow WebView was asked to load after the second tab
        // is selected.
        tabs.getTabAt(1).select();
        assertEquals("file:///android_asset/用户协议.html", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        // deliverNotificationClick answers false before the agree click and true after it, which
        // is how this test sees that agreeing changes the push agent's state.
        assertFalse(PushAgent.getInstance(context).deliverNotificationClick(new HashMap<>()));
        activity.findViewById(R.id.text_agreement_policy).performClick();
        assertTrue(PushAgent.getInstance(context).deliverNotificationClick(new HashMap<>()));

        assertTrue(SharedPrefsUtil.getValue(context, Constants.IS_READ_USRE_PRIVATE, false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectEndsTheApp() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // Exit becomes a SecurityException carrying the status, so the app's exit call lands in
        // the catch below instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission check passes, so the activity keeps running and the finally
            // block is allowed to restore the old manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        String exit = null;
        try {
            activity.findViewById(R.id.text_reject_policy).performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
        assertFalse(SharedPrefsUtil.getValue(context, Constants.IS_READ_USRE_PRIVATE, false));
    }

    @Test
    public void laterRunOpensLoginAfterTwoSecondsAndFetchesTheRole() throws Exception {
        // The terms flag, a current project and a token for user u1 make setup take the later-run
        // path that fetches the role.
        SharedPrefsUtil.putValue(context, Constants.IS_READ_USRE_PRIVATE, true);
        BaseInfoSP.getInstance().saveInfo(context, "current_project", new Gson().fromJson("{\"id\":\"p1\",\"projectCode\":\"P001\"}", ProjectBean.class));
        LoginFlowTest.storeToken(context, rule.server.issueToken(rule.server.userById("u1")));

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits until the activity's background work writes ap_key_auto_jump, so the role request
        // has finished before the clock is moved.
        StubServerRule.waitFor(() -> SharedPrefsUtil.getValue(context, "ap_key_auto_jump", false));

        // The paused main looper's clock moves only here. After 1900 ms the two-second delay has
        // not yet fired. The next 200 ms, 2100 ms in all, passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
