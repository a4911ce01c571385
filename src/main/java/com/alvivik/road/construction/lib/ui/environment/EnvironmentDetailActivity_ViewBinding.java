/*
 * Connects EnvironmentDetailActivity's annotated fields to views in its layout and routes clicks
 * on the four tab containers to its onClick. The constructor looks up every required view, casts
 * each one to its field's type, and attaches a debouncing click listener to each tab. unbind nulls
 * the fields and detaches those listeners, and it may run only once.
 */
package com.alvivik.road.construction.lib.ui.environment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

public class EnvironmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private EnvironmentDetailActivity target;

  /**
   * Tab views are kept here only so unbind can remove their click listeners.
   */
  private View linTabRealView;

  private View linTabMinuteView;

  private View linTabHoursView;

  private View linTabDayilyView;

  public EnvironmentDetailActivity_ViewBinding(EnvironmentDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentDetailActivity_ViewBinding(final EnvironmentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the description string names the field in that
    // error.
    target.cursorIv = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'cursorIv'", ImageView.class);
    // Each tab view is found once and used for both the field and the click handler, so a missing
    // tab fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.lin_tab_real, "field 'layoutReal' and method 'onClick'");
    target.layoutReal = Utils.castView(view, R.id.lin_tab_real, "field 'layoutReal'", LinearLayout.class);
    linTabRealView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. It forwards the clicked view so onClick can tell the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tab_minute, "field 'layoutMinute' and method 'onClick'");
    target.layoutMinute = Utils.castView(view, R.id.lin_tab_minute, "field 'layoutMinute'", LinearLayout.class);
    linTabMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tab_hours, "field 'layoutHours' and method 'onClick'");
    target.layoutHours = Utils.castView(view, R.id.lin_tab_hours, "field 'layoutHours'", LinearLayout.class);
    linTabHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tab_dayily, "field 'layoutDayily' and method 'onClick'");
    target.layoutDayily = Utils.castView(view, R.id.lin_tab_dayily, "field 'layoutDayily'", LinearLayout.class);
    linTabDayilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layouty = Utils.findRequiredViewAsType(source, R.id.charty_control, "field 'layouty'", RelativeLayout.class);
    target.layoutChart = Utils.findRequiredViewAsType(source, R.id.chartview_control, "field 'layoutChart'", RelativeLayout.class);
    target.textControl = Utils.findRequiredViewAsType(source, R.id.text_control_detail, "field 'textControl'", TextView.class);
  }

  @Override
  public void unbind() {
    EnvironmentDetailActivity target = this.target;
    // A second unbind fails at once instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cursorIv = null;
    target.layoutReal = null;
    target.layoutMinute = null;
    target.layoutHours = null;
    target.layoutDayily = null;
    target.layouty = null;
    target.layoutChart = null;
    target.textControl = null;

    // Listeners are detached so the views stop calling into an activity whose bindings are gone.
    linTabRealView.setOnClickListener(null);
    linTabRealView = null;
    linTabMinuteView.setOnClickListener(null);
    linTabMinuteView = null;
    linTabHoursView.setOnClickListener(null);
    linTabHoursView = null;
    linTabDayilyView.setOnClickListener(null);
    linTabDayilyView = null;
  }
}
