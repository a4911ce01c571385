/*
 * Finds the fragment's SuperRecyclerView in the given view tree and stores it in the recyclerView
 * field. unbind nulls that field and may be called only once.
 */
package com.alvivik.road.construction.lib.ui.query.quality.datacenter;

import android.view.View;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds recyclerView; all are required, so a missing id makes the lookup throw.
 */
public class QualityDataCenterChildFragment_ViewBinding implements Unbinder {
  private QualityDataCenterChildFragment target;

  @UiThread
  public QualityDataCenterChildFragment_ViewBinding(QualityDataCenterChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityDataCenterChildFragment target = this.target;
    // A repeat call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference keeps the fragment from holding the old view after unbind.
    target.recyclerView = null;
  }
}
