/*
 * Butter Knife binding for the week-report screen. When constructed, it fills the activity's four
 * filter bars and its SuperRecyclerView from the layout, and unbind nulls them again. The
 * one-argument constructor searches the window's decor view, so it can only run after the content
 * view is set; the two-argument form accepts any root.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.view.View;
import com.alvivik.road.construction.lib.ui.view.popup.PopupViewFilterLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds filterLayoutTender, filterLayoutStartDate, filterLayoutEndDate, filterLayoutType and recyclerView; all are required, so a missing id makes the lookup throw.
 */
public class ProjectWeekReportActivity_ViewBinding implements Unbinder {
  private ProjectWeekReportActivity target;

  @UiThread
  public ProjectWeekReportActivity_ViewBinding(ProjectWeekReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectWeekReportActivity_ViewBinding(ProjectWeekReportActivity target, View source) {
    this.target = target;

    // Each filter bar is looked up by its own id. The quoted description only feeds the exception
    // message when a lookup fails.
    target.filterLayoutTender = Utils.findRequiredViewAsType(source, R.id.filterLayout_tender, "field 'filterLayoutTender'", PopupViewFilterLayout.class);
    target.filterLayoutStartDate = Utils.findRequiredViewAsType(source, R.id.filterLayout_startDate, "field 'filterLayoutStartDate'", PopupViewFilterLayout.class);
    target.filterLayoutEndDate = Utils.findRequiredViewAsType(source, R.id.filterLayout_endDate, "field 'filterLayoutEndDate'", PopupViewFilterLayout.class);
    target.filterLayoutType = Utils.findRequiredViewAsType(source, R.id.filterLayout_type, "field 'filterLayoutType'", PopupViewFilterLayout.class);
    // A view of another class at recycler_view fails the type check and throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectWeekReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read and nulled before the fields, so a repeat call throws IllegalStateException
    // instead of running twice.
    this.target = null;

    // After this, the activity's filter and list fields are null, so code running after unbind
    // must not touch them.
    target.filterLayoutTender = null;
    target.filterLayoutStartDate = null;
    target.filterLayoutEndDate = null;
    target.filterLayoutType = null;
    target.recyclerView = null;
  }
}
