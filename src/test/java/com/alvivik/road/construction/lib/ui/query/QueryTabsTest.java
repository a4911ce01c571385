/*
 * Drives two tabbed query screens under Robolectric against the server that the rule starts for
 * each test. The first test logs in and opens the home activity's second tab. It checks that each
 * of the quality fragment's five child pages loads ten rows and that a row opens the week report
 * in WebViewActivity. It also checks that a changed bid reloads a page only when that page is
 * shown. The second test builds the warning query activity and checks its six scrollable tabs of
 * two rows each.
 */
package com.alvivik.road.construction.lib.ui.query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.HomeFragmentActivity;
import com.alvivik.road.construction.lib.ui.query.quality.QualityDataCenterFragment;
import com.alvivik.road.construction.lib.ui.query.quality.WebViewActivity;
import com.alvivik.road.construction.lib.ui.query.warning.QueryWarningActivity;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueryTabsTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts the adapter's items minus the two it holds outside the data, since position 1 is the
     * first data row. Unlike WeekReportTest.rows, an empty list counts as 1, because its empty
     * view is a row.
     */
    private static int itemCount(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount() - 2;
    }

    @Test
    public void qualityTabOfTheMainScreenListsReportsOnFiveTabs() {
        WeekReportTest.loggedIn(rule, context);
        SharedPrefsUtil.putValue(context, "option_bid", "t1");
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        TabLayout homeTab = home.findViewById(R.id.home_tab);
        assertEquals("首页", homeTab.getTabAt(0).getText().toString());
        homeTab.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 relies on the quality fragment being the second fragment in the activity's
        // manager; the cast fails if that order changes.
        QualityDataCenterFragment quality = (QualityDataCenterFragment) home.getSupportFragmentManager().getFragments().get(1);
        TabLayout tabs = quality.getView().findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("混合料摊铺压实", tabs.getTabAt(4).getText().toString());
        List<Fragment> pages = quality.getChildFragmentManager().getFragments();
        assertEquals(5, pages.size());
        for (Fragment page : pages) {
            // Pages fill from server answers that arrive on worker threads, so each one is polled
            // until its first ten rows arrive.
            StubServerRule.waitFor(() -> itemCount(page.getView(), R.id.recycler_view) == 10);
        }
        RecyclerView list = pages.get(4).getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(rule.server.address() + "/alvivik-api/app/page/toWeekReport?biaoduanid=t1&startDate=2026-08-17&endDate=2026-08-23&module=0",
                report.getStringExtra(WebViewActivity.REPORT_URL));

        // another bid chosen on the home tab: the shown list, then the next page shown, follow it (t2 has none: one row, the empty view)
        homeTab.getTabAt(0).select();
        // The new bid must be stored before tab 1 is selected again, because that selection is
        // what makes the shown page reload with it.
        SharedPrefsUtil.putValue(context, "option_bid", "t2");
        homeTab.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        StubServerRule.waitFor(() -> itemCount(pages.get(0).getView(), R.id.recycler_view) == 1);
        // Checked at once, without waiting: a page that is not shown must still hold its ten rows
        // for the old bid.
        assertEquals(10, itemCount(pages.get(4).getView(), R.id.recycler_view));
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        StubServerRule.waitFor(() -> itemCount(pages.get(4).getView(), R.id.recycler_view) == 1);
    }

    @Test
    public void warningQueryShowsSixScrollableTabsOfTwoRecords() {
        QueryWarningActivity activity = Robolectric.buildActivity(QueryWarningActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertEquals("沥青混合料压实", tabs.getTabAt(5).getText().toString());
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(6, pages.size());
        for (Fragment page : pages) {
            // There is no login and no waitFor here, so the rows must already be in place when
            // setup returns.
            assertEquals(2, itemCount(page.getView(), R.id.warning_list_recyclerview));
        }
    }
}
