/*
 * Assigns the activity's tab view from the layout and clears it on unbind; the one-argument
 * constructor searches the window's decor view.
 */
package com.alvivik.road.construction.lib.ui.home;

import android.view.View;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds homeTab; all are required, so a missing id makes the lookup throw.
 */
public class HomeFragmentActivity_ViewBinding implements Unbinder {
  private HomeFragmentActivity target;

  @UiThread
  public HomeFragmentActivity_ViewBinding(HomeFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeFragmentActivity_ViewBinding(HomeFragmentActivity target, View source) {
    this.target = target;

    // The description string only labels the field in the exception message when the lookup fails.
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the guard above and throws.
    this.target = null;

    target.homeTab = null;
  }
}
