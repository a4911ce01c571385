/*
 * Binds the map activity's views and click handlers with Butterknife. The constructor first lets
 * the base binding bind the base class, then looks up each required view by id into the target's
 * fields. It attaches debouncing listeners that route to `onClick` or `onViewClicked`. `unbind`
 * clears those fields and listeners before delegating to the base class, and it may run only once.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.map.BaseMapActivity_ViewBinding;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;

public class AMixtureMixingMapViewActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Set to null by `unbind`; a null value means the bindings were already cleared.
   */
  private AMixtureMixingMapViewActivity target;

  /**
   * Click-only views are kept here so `unbind` can detach their listeners.
   */
  private View fabRelView;

  private View tvCurrentDayAnalyseView;

  private View tvHistoryAnalyseView;

  private View imgBackIconView;

  private View cardCurPositionView;

  public AMixtureMixingMapViewActivity_ViewBinding(AMixtureMixingMapViewActivity target) {
    // Binds against the decor view, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AMixtureMixingMapViewActivity_ViewBinding(final AMixtureMixingMapViewActivity target,
      View source) {
    // The base binding runs first, so the base class's views exist before this subclass's fields
    // are filled.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change shows up at bind time.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.text_current_status, "field 'tvCurrentStatus'", TextView.class);
    target.verTextScrollTextView = Utils.findRequiredViewAsType(source, R.id.text_show_info, "field 'verTextScrollTextView'", VerTextScrollTextView.class);
    target.relBootsheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'relBootsheet'", RelativeLayout.class);
    target.layoutPreBottom = Utils.findRequiredViewAsType(source, R.id.layout_pre_bottom, "field 'layoutPreBottom'", LinearLayout.class);
    target.layoutAfterBottom = Utils.findRequiredViewAsType(source, R.id.layout_after_bottom, "field 'layoutAfterBottom'", LinearLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'layoutEmpty'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.tvTender = Utils.findRequiredViewAsType(source, R.id.tv_tender, "field 'tvTender'", TextView.class);
    target.tvIsProduce = Utils.findRequiredViewAsType(source, R.id.tv_is_produce, "field 'tvIsProduce'", TextView.class);
    target.recyclerView_boot = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView_boot'", RecyclerView.class);
    // `fab_rel` is both a field and a click target, so it is found untyped once, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.fab_rel, "field 'relFab' and method 'onClick'");
    target.relFab = Utils.castView(view, R.id.fab_rel, "field 'relFab'", RelativeLayout.class);
    fabRelView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so one tap on
    // the fab toggles the sheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutTopTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_title, "field 'layoutTopTitle'", LinearLayout.class);
    target.layoutMixingTopTitle = Utils.findRequiredViewAsType(source, R.id.layout_mixing_top_title, "field 'layoutMixingTopTitle'", LinearLayout.class);
    // The analysis and back buttons only have click methods, so they go to private fields, not
    // into the activity.
    view = Utils.findRequiredView(source, R.id.tv_current_day_analyse, "method 'onClick'");
    tvCurrentDayAnalyseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_analyse, "method 'onClick'");
    tvHistoryAnalyseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_icon, "method 'onClick'");
    imgBackIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The location card routes to `onViewClicked` rather than the shared `onClick`.
    view = Utils.findRequiredView(source, R.id.card_cur_position, "method 'onViewClicked'");
    cardCurPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AMixtureMixingMapViewActivity target = this.target;
    // A second call throws, because `target` was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.cardView = null;
    target.tvCurrentStatus = null;
    target.verTextScrollTextView = null;
    target.relBootsheet = null;
    target.layoutPreBottom = null;
    target.layoutAfterBottom = null;
    target.layoutEmpty = null;
    target.layout = null;
    target.tvTender = null;
    target.tvIsProduce = null;
    target.recyclerView_boot = null;
    target.relFab = null;
    target.layoutFilter = null;
    target.recyclerView = null;
    target.layoutTopTitle = null;
    target.layoutMixingTopTitle = null;

    // Listeners are detached, so the views no longer hold the anonymous listeners that reference
    // the activity.
    fabRelView.setOnClickListener(null);
    fabRelView = null;
    tvCurrentDayAnalyseView.setOnClickListener(null);
    tvCurrentDayAnalyseView = null;
    tvHistoryAnalyseView.setOnClickListener(null);
    tvHistoryAnalyseView = null;
    imgBackIconView.setOnClickListener(null);
    imgBackIconView = null;
    cardCurPositionView.setOnClickListener(null);
    cardCurPositionView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
