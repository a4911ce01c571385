/*
 * Wires the home fragment's views into its fields and routes clicks on the bids frame to
 * onViewClick. The constructor looks up each view from the given root. unbind throws if it was
 * already called; otherwise it nulls every field and removes the click listener, so the listener
 * no longer references the fragment.
 */
package com.alvivik.road.construction.lib.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.view.DragImageView;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View framelayoutBidsView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the named type.
    target.textBids = Utils.findRequiredViewAsType(source, R.id.text_bids, "field 'textBids'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", VerTextScrollTextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", VerTextScrollTextView.class);
    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_fully, "field 'superRecyclerView'", SuperRecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.img_jiashicang = Utils.findRequiredViewAsType(source, R.id.img_jiashicang, "field 'img_jiashicang'", DragImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", TextView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'", ImageView.class);
    // The message text names the click method, for the exception raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.framelayout_bids, "method 'onViewClick'");
    framelayoutBidsView = view;
    // Debouncing ignores further clicks until the main thread has handled the current one, so a
    // double tap triggers onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBids = null;
    target.textTime = null;
    target.textType = null;
    target.superRecyclerView = null;
    target.banner = null;
    target.img_jiashicang = null;
    target.rootView = null;
    target.temp = null;
    target.ivWeatherIcon = null;

    // Detaching the listener drops its captured reference to the fragment.
    framelayoutBidsView.setOnClickListener(null);
    framelayoutBidsView = null;
  }
}
