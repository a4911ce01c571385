/*
 * Looks up the fragment's tab strip and pager in an inflated view tree and stores them in the
 * fragment's fields, then clears them again on unbind. The constructor must run before the
 * fragment touches those fields, and unbind may run only once for each binding.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds tabLayout and viewPager; all are required, so a missing id makes the lookup throw.
 */
public class QualityDataCenterFragment_ViewBinding implements Unbinder {
  private QualityDataCenterFragment target;

  @UiThread
  public QualityDataCenterFragment_ViewBinding(QualityDataCenterFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityDataCenterFragment target = this.target;
    // A null target here means unbind already ran for this binding, so the second call fails
    // loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
