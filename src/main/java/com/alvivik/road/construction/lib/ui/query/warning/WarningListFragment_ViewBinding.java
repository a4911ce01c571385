/*
 * Looks up the warning list's SuperRecyclerView under the fragment's root view and stores it in
 * warningListRecyclerView. unbind nulls it and may run only once.
 */
package com.alvivik.road.construction.lib.ui.query.warning;

import android.view.View;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds warningListRecyclerView; all are required, so a missing id makes the lookup throw.
 */
public class WarningListFragment_ViewBinding implements Unbinder {
  private WarningListFragment target;

  @UiThread
  public WarningListFragment_ViewBinding(WarningListFragment target, View source) {
    this.target = target;

    target.warningListRecyclerView = Utils.findRequiredViewAsType(source, R.id.warning_list_recyclerview, "field 'warningListRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningListFragment target = this.target;
    // Throws when this binding was already unbound, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningListRecyclerView = null;
  }
}
