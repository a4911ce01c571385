/*
 * Butter Knife binding for LqtYunShuMapActivity. It looks up the map, the play button, the speed
 * label, the line chart and six more text views. Clicks on the play button and the speed label are
 * routed to target.onClick. unbind nulls every bound field and detaches both click listeners, so
 * the binding holds no views afterwards.
 */
package com.alvivik.road.construction.lib.ui.home.lqtyunshu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.baidu.mapapi.map.MapView;
import com.github.mikephil.charting.charts.LineChart;

public class LqtYunShuMapActivity_ViewBinding implements Unbinder {
  private LqtYunShuMapActivity target;

  /**
   * The two clickable views are kept here, not only in the target, so unbind can still remove
   * their listeners after the target's fields are nulled.
   */
  private View ivStartPlayView;

  private View tvSpeedView;

  public LqtYunShuMapActivity_ViewBinding(LqtYunShuMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LqtYunShuMapActivity_ViewBinding(final LqtYunShuMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    // The view is found once and then cast. It serves both as a click source and as the ivPlay
    // field; a missing id or a non-ImageView throws.
    view = Utils.findRequiredView(source, R.id.iv_start_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_start_play, "field 'ivPlay'", ImageView.class);
    ivStartPlayView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views call the same target.onClick with the clicked view, so that single
        // method must handle the play button and the speed label.
        target.onClick(clicked);
      }
    });
    // Same pattern as the play button: one lookup gives both the tvSpeed field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onClick'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    tvSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are display-only and get no listeners.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
    target.tvSgcw = Utils.findRequiredViewAsType(source, R.id.tv_sgcw, "field 'tvSgcw'", TextView.class);
    target.tvCaiLiao = Utils.findRequiredViewAsType(source, R.id.tv_cailiao, "field 'tvCaiLiao'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LqtYunShuMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before its fields, so a repeat call hits the check above and throws.
    this.target = null;

    target.mMapView = null;
    target.ivPlay = null;
    target.tvSpeed = null;
    target.lineChart = null;
    target.tvDate = null;
    target.tvCarNo = null;
    target.tvSgcw = null;
    target.tvCaiLiao = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Listeners are removed through the locally kept references, because target.ivPlay and
    // target.tvSpeed are already null at this point.
    ivStartPlayView.setOnClickListener(null);
    ivStartPlayView = null;
    tvSpeedView.setOnClickListener(null);
    tvSpeedView = null;
  }
}
