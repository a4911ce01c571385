/*
 * Tests the project week report list: its tender, date and type filters, paging, the start and end
 * date pickers, and the type choices that follow the stored module flags. open logs in, stores the
 * flags and the bid, builds the activity and waits for the first ten rows. choose and pickDate
 * drive the filter dialogs and then let the list settle. loggedIn and rows are package-visible and
 * are used by the other query tests for login state and row counts.
 */
package com.alvivik.road.construction.lib.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.query.quality.ProjectWeekReportActivity;
import com.alvivik.road.construction.lib.ui.query.quality.WebViewActivity;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.google.gson.Gson;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeekReportTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** u1 logged in with current project p1 */
    static void loggedIn(StubServerRule rule, Context context) {
        // The token is issued by the rule's server for its user u1, and that server is new in each
        // test, so this has to run inside each test after the rule has started.
        TokenBean token = new TokenBean();
        token.setToken(rule.server.issueToken(rule.server.userById("u1")));
        BaseInfoSP.getInstance().saveInfo(context, "token_local", token);
        BaseInfoSP.getInstance().saveInfo(context, "current_project", new Gson().fromJson("{\"id\":\"p1\",\"projectCode\":\"P001\"}", ProjectBean.class));
    }

    /** data rows of a list (a list without data shows one empty row) */
    static int rows(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((SuperRecyclerView) activity.findViewById(id)).getAdapter();
        int n = adapter.getItemCount() - 2;
        // Two adapter items sit outside the data. An empty list still has one row, the empty view:
        // with a count of 3, n is 1 and the type at position 1 is road_item_empty, which gives 0.
        // A single real row has another type and gives 1.
        return n == 1 && adapter.getItemViewType(1) == R.layout.road_item_empty ? 0 : n;
    }

    private ProjectWeekReportActivity open(boolean asphalt, boolean shuiwen) {
        loggedIn(rule, context);
        BaseInfoSP.getInstance().saveInfo(context, "is_asphalt", asphalt);
        BaseInfoSP.getInstance().saveInfo(context, "is_shuiwen", shuiwen);
        SharedPrefsUtil.putValue(context, "option_bid", "t1");
        ProjectWeekReportActivity activity = Robolectric.buildActivity(ProjectWeekReportActivity.class).setup().get();
        // Ten rows is the first page the server returns for t1 with the default filters.
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == 10);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a filter's list and picks an item, then waits for the list to show {@code expectedRows}. */
    private static void choose(Activity activity, int filter, int item, int expectedRows) {
        activity.findViewById(filter).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the dialog row by position, with no view and the same index as the id.
        list.performItemClick(null, item, item);
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == expectedRows);
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so callers pass calendar months and one is subtracted:
        // month 7 becomes 6.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled after the positive button so the date listener and any request it
        // starts run before the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filtersListAndOpenTheWeekReport() {
        ProjectWeekReportActivity activity = open(true, true);
        assertEquals("LM-1标", text(activity, R.id.filterLayout_tender));
        assertEquals("2026-06-01", text(activity, R.id.filterLayout_startDate));
        assertEquals("2026-08-23", text(activity, R.id.filterLayout_endDate));
        assertEquals("全部", text(activity, R.id.filterLayout_type));

        SuperRecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("周报详情", report.getStringExtra(WebViewActivity.REPORT_TITLE));
        assertEquals(rule.server.address() + "/alvivik-api/app/page/toWeekReport?biaoduanid=t1&startDate=2026-08-17&endDate=2026-08-23&module=0",
                report.getStringExtra(WebViewActivity.REPORT_URL));

        // Type item 2 narrows the list to 3 rows; the later start and end dates narrow it to 2 and
        // then 1, and each change reloads the list.
        choose(activity, R.id.filterLayout_type, 2, 3);
        activity.findViewById(R.id.filterLayout_startDate).performClick();
        pickDate(2026, 7, 13);
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == 2);
        activity.findViewById(R.id.filterLayout_endDate).performClick();
        pickDate(2026, 7, 19);
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == 1);

        // LM-2标 has no reports and no date range: the dates stay, the list shows its empty row
        choose(activity, R.id.filterLayout_tender, 1, 0);
        assertEquals("2026-07-13", text(activity, R.id.filterLayout_startDate));
        // The empty row sits at adapter position 1, where a data row would be.
        assertEquals("暂无数据", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }

    @Test
    public void pageOneReplacesLaterPagesAppend() {
        ProjectWeekReportActivity activity = open(true, true);
        SuperRecyclerView list = activity.findViewById(R.id.recycler_view);
        // loadMore appends the second page, 5 rows, to the first 10; refresh asks for page one
        // again and replaces the list instead of adding to it.
        list.loadMore();
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == 15);
        list.refresh();
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == 10);
    }

    @Test
    public void startAfterEndOpensTheEndPickerFromTheNewStart() {
        ProjectWeekReportActivity activity = open(true, true);
        activity.findViewById(R.id.filterLayout_startDate).performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        pickDate(2026, 9, 1);
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start after the current end makes the activity open a fresh end picker, which is a
        // different dialog from the start picker.
        assertTrue(end != start && end.isShowing());
        // GregorianCalendar months are also zero-based, so index 8 is the month 9 passed to
        // pickDate: the new picker's minimum is the chosen start day.
        assertEquals(new java.util.GregorianCalendar(2026, 8, 1).getTimeInMillis(), end.getDatePicker().getMinDate());
        pickDate(2026, 9, 6);
        // The chosen week has no reports, so the list ends with no data rows.
        StubServerRule.waitFor(() -> rows(activity, R.id.recycler_view) == 0);
    }

    @Test
    public void typeListFollowsTheModuleFlags() {
        ProjectWeekReportActivity both = open(true, true);
        both.findViewById(R.id.filterLayout_type).performClick();
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

        // Only is_asphalt changes; the token, bid and is_shuiwen stored by open stay in place for
        // the second activity.
        BaseInfoSP.getInstance().saveInfo(context, "is_asphalt", false);
        ProjectWeekReportActivity shuiwenOnly = Robolectric.buildActivity(ProjectWeekReportActivity.class).setup().get();
        // With only the second module enabled, the list itself holds 3 rows before the type dialog
        // is opened.
        StubServerRule.waitFor(() -> rows(shuiwenOnly, R.id.recycler_view) == 3);
        shuiwenOnly.findViewById(R.id.filterLayout_type).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, types.getCount());
        assertEquals("水稳", types.getItemAtPosition(0));
    }
}
