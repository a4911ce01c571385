/*
 * Butter Knife binding that fills BicycleInfoDetailActivity.machineRunTimeChartView from the
 * layout and nulls it on unbind.
 */
package com.alvivik.road.construction.lib.ui.query.efficiency.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.view.chart.MachineRunTimeChartView;

public class BicycleInfoDetailActivity_ViewBinding implements Unbinder {
  private BicycleInfoDetailActivity target;

  public BicycleInfoDetailActivity_ViewBinding(BicycleInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BicycleInfoDetailActivity_ViewBinding(BicycleInfoDetailActivity target, View source) {
    this.target = target;

    // The view with id machine_run_time_chart_view must be a MachineRunTimeChartView; a missing
    // view or another type throws at bind time.
    target.machineRunTimeChartView = Utils.findRequiredViewAsType(source, R.id.machine_run_time_chart_view, "field 'machineRunTimeChartView'", MachineRunTimeChartView.class);
  }

  @Override
  public void unbind() {
    BicycleInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so calling unbind twice throws instead of running again.
    this.target = null;

    target.machineRunTimeChartView = null;
  }
}
