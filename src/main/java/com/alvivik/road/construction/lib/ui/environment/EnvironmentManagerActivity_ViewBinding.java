/*
 * Binds EnvironmentManagerActivity's recycler field and sends clicks on the title back view to its
 * onClick. unbind may run only once; it clears the field and removes that listener.
 */
package com.alvivik.road.construction.lib.ui.environment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class EnvironmentManagerActivity_ViewBinding implements Unbinder {
  private EnvironmentManagerActivity target;

  /**
   * The back view has no field on the activity, so it is kept here only so unbind can detach its
   * listener.
   */
  private View relTitleBackView;

  public EnvironmentManagerActivity_ViewBinding(EnvironmentManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentManagerActivity_ViewBinding(final EnvironmentManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_weather, "field 'superRecyclerView'", SuperRecyclerView.class);
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.rel_title_back, "method 'onClick'");
    relTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EnvironmentManagerActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecyclerView = null;

    relTitleBackView.setOnClickListener(null);
    relTitleBackView = null;
  }
}
