/*
 * Butter Knife binding that sets ProjectModuleActivity.web_view from the layout and nulls it on
 * unbind.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds web_view; all are required, so a missing id makes the lookup throw.
 */
public class ProjectModuleActivity_ViewBinding implements Unbinder {
  private ProjectModuleActivity target;

  @UiThread
  public ProjectModuleActivity_ViewBinding(ProjectModuleActivity target) {
    // The decor view is only searchable after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectModuleActivity_ViewBinding(ProjectModuleActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling again.
    this.target = null;

    // After this, the activity's web_view field is null, so code running after unbind must not use
    // it.
    target.web_view = null;
  }
}
