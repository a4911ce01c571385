/*
 * Binds AsphalTransActivity fields to views in its layout and routes clicks on five views to
 * target.onClick. It extends the map activity binding, so the base class's views are bound first
 * through super. Each lookup fails at bind time if a required view is missing or has the wrong
 * type. Views that get listeners are kept in fields so unbind can detach them. unbind clears every
 * bound field and listener, then delegates to the superclass, and may run only once per binding.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.map.BaseMapActivity_ViewBinding;
import com.alvivik.road.construction.lib.view.RoadOptionLayout;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;

public class AsphalTransActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity's fields; becoming null marks this binding as already
   * cleared.
   */
  private AsphalTransActivity target;

  /**
   * This and the four fields below hold the views that received click listeners; unbind uses them
   * to remove those listeners.
   */
  private View tvCurrentDayAnalyseView;

  private View tvCurrentCurrentWorkingView;

  private View imgBackIconView;

  private View fabRelView;

  private View tvHistoryAnalyseView;

  @UiThread
  public AsphalTransActivity_ViewBinding(AsphalTransActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AsphalTransActivity_ViewBinding(final AsphalTransActivity target, View source) {
    // The superclass binds the base map activity's views before any of this class's fields are
    // assigned.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not the given class; the
    // quoted text names the field in that error.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.cardViewPosition = Utils.findRequiredViewAsType(source, R.id.card_cur_position, "field 'cardViewPosition'", CardView.class);
    target.imageViewMap = Utils.findRequiredViewAsType(source, R.id.iv_base_map, "field 'imageViewMap'", ImageView.class);
    // For a view that is both a field and a click target, it is found once as a plain View and
    // then cast, so the field and the listener use the same instance.
    tvCurrentDayAnalyseView = Utils.findRequiredView(source, R.id.tv_current_day_analyse, "field 'textdayAnalyse' and method 'onClick'");
    target.textdayAnalyse = Utils.castView(tvCurrentDayAnalyseView, R.id.tv_current_day_analyse, "field 'textdayAnalyse'", TextView.class);
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap reaches onClick once.
    tvCurrentDayAnalyseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five click targets share target.onClick, which must tell them apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    tvCurrentCurrentWorkingView = Utils.findRequiredView(source, R.id.tv_current_current_working, "field 'currWorking' and method 'onClick'");
    target.currWorking = Utils.castView(tvCurrentCurrentWorkingView, R.id.tv_current_current_working, "field 'currWorking'", TextView.class);
    tvCurrentCurrentWorkingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    imgBackIconView = Utils.findRequiredView(source, R.id.img_back_icon, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(imgBackIconView, R.id.img_back_icon, "field 'imageView'", ImageView.class);
    imgBackIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here, views that only need a field are found and type-checked in a single call.
    target.status = Utils.findRequiredViewAsType(source, R.id.text_current_status, "field 'status'", TextView.class);
    target.verTextScrollTextView = Utils.findRequiredViewAsType(source, R.id.text_show_info, "field 'verTextScrollTextView'", VerTextScrollTextView.class);
    target.textTiptext = Utils.findRequiredViewAsType(source, R.id.map_tip_text, "field 'textTiptext'", TextView.class);
    target.relBootsheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'relBootsheet'", RelativeLayout.class);
    target.gxLayout = Utils.findRequiredViewAsType(source, R.id.layout_top_title, "field 'gxLayout'", LinearLayout.class);
    target.recyclerView_boot = Utils.findRequiredViewAsType(source, R.id.recyclerview_boot, "field 'recyclerView_boot'", RecyclerView.class);
    // The floating button container is both a field and a click target, bound the same way as the
    // three views above.
    fabRelView = Utils.findRequiredView(source, R.id.fab_rel, "field 'relFab' and method 'onClick'");
    target.relFab = Utils.castView(fabRelView, R.id.fab_rel, "field 'relFab'", RelativeLayout.class);
    fabRelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.lin_vertextscrollview, "field 'layout'", LinearLayout.class);
    target.tpLayout = Utils.findRequiredViewAsType(source, R.id.layout_tp_info, "field 'tpLayout'", LinearLayout.class);
    target.textSgcl = Utils.findRequiredViewAsType(source, R.id.text_sg_cl, "field 'textSgcl'", TextView.class);
    target.textZhuang = Utils.findRequiredViewAsType(source, R.id.text_tp_zhuang, "field 'textZhuang'", TextView.class);
    target.texttpTemp = Utils.findRequiredViewAsType(source, R.id.text_tp_temp, "field 'texttpTemp'", TextView.class);
    target.texttpSpeed = Utils.findRequiredViewAsType(source, R.id.text_tp_speed, "field 'texttpSpeed'", TextView.class);
    target.textYspeed = Utils.findRequiredViewAsType(source, R.id.text_ys_speed, "field 'textYspeed'", TextView.class);
    target.textInittemp = Utils.findRequiredViewAsType(source, R.id.text_init_temp, "field 'textInittemp'", TextView.class);
    target.textMaxSpeed = Utils.findRequiredViewAsType(source, R.id.text_max_speed, "field 'textMaxSpeed'", TextView.class);
    target.textMinSpeed = Utils.findRequiredViewAsType(source, R.id.text_min_speed, "field 'textMinSpeed'", TextView.class);
    target.textMaxTemp = Utils.findRequiredViewAsType(source, R.id.text_max_temp, "field 'textMaxTemp'", TextView.class);
    target.textMinTemp = Utils.findRequiredViewAsType(source, R.id.text_min_temp, "field 'textMinTemp'", TextView.class);
    target.textMapMenuname = Utils.findRequiredViewAsType(source, R.id.text_menu_name, "field 'textMapMenuname'", TextView.class);
    target.aplsInfolayout = Utils.findRequiredViewAsType(source, R.id.lin_asplt_layout, "field 'aplsInfolayout'", LinearLayout.class);
    target.swSpeedlayout = Utils.findRequiredViewAsType(source, R.id.lin_sw_tpspeed, "field 'swSpeedlayout'", LinearLayout.class);
    target.layinitemp = Utils.findRequiredViewAsType(source, R.id.layout_init_temp, "field 'layinitemp'", LinearLayout.class);
    target.mapBnameLayout = Utils.findRequiredViewAsType(source, R.id.map_bname_options, "field 'mapBnameLayout'", RoadOptionLayout.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'bottomText'", TextView.class);
    target.layoutPreBottom = Utils.findRequiredViewAsType(source, R.id.layout_pre_bottom, "field 'layoutPreBottom'", LinearLayout.class);
    target.layoutAfterBottom = Utils.findRequiredViewAsType(source, R.id.layout_after_bottom, "field 'layoutAfterBottom'", LinearLayout.class);
    // This view gets a click listener but no field on the activity, so it is found without a cast.
    tvHistoryAnalyseView = Utils.findRequiredView(source, R.id.tv_history_analyse, "method 'onClick'");
    tvHistoryAnalyseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity can still be reached after the field is nulled below.
    AsphalTransActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity reads null, so activity code must not
    // touch these views once unbound.
    target.layoutContainer = null;
    target.cardView = null;
    target.cardViewPosition = null;
    target.imageViewMap = null;
    target.textdayAnalyse = null;
    target.currWorking = null;
    target.imageView = null;
    target.status = null;
    target.verTextScrollTextView = null;
    target.textTiptext = null;
    target.relBootsheet = null;
    target.gxLayout = null;
    target.recyclerView_boot = null;
    target.relFab = null;
    target.layout = null;
    target.tpLayout = null;
    target.textSgcl = null;
    target.textZhuang = null;
    target.texttpTemp = null;
    target.texttpSpeed = null;
    target.textYspeed = null;
    target.textInittemp = null;
    target.textMaxSpeed = null;
    target.textMinSpeed = null;
    target.textMaxTemp = null;
    target.textMinTemp = null;
    target.textMapMenuname = null;
    target.aplsInfolayout = null;
    target.swSpeedlayout = null;
    target.layinitemp = null;
    target.mapBnameLayout = null;
    target.bottomText = null;
    target.layoutPreBottom = null;
    target.layoutAfterBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back to the activity.
    tvCurrentDayAnalyseView.setOnClickListener(null);
    tvCurrentDayAnalyseView = null;
    tvCurrentCurrentWorkingView.setOnClickListener(null);
    tvCurrentCurrentWorkingView = null;
    imgBackIconView.setOnClickListener(null);
    imgBackIconView = null;
    fabRelView.setOnClickListener(null);
    fabRelView = null;
    tvHistoryAnalyseView.setOnClickListener(null);
    tvHistoryAnalyseView = null;

    // The superclass clears its base map bindings last; @CallSuper requires any override of unbind
    // to make this same call.
    super.unbind();
  }
}
