/*
 * Butter Knife binding that sets BaseMapActivity.mapView from the layout and clears it on unbind.
 */
package com.alvivik.road.construction.lib.ui.home.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.baidu.mapapi.map.MapView;

public class BaseMapActivity_ViewBinding implements Unbinder {
  private BaseMapActivity target;

  public BaseMapActivity_ViewBinding(BaseMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
    this.target = target;

    // Every layout used with this binding must contain a MapView with id map_view, or binding
    // throws.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    BaseMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind fails fast.
    this.target = null;

    target.mapView = null;
  }
}
