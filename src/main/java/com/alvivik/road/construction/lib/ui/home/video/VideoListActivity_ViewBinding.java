/*
 * Butter Knife binding that fills VideoListActivity.recyclerView from the layout and nulls it on
 * unbind.
 */
package com.alvivik.road.construction.lib.ui.home.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    // A missing or non-RecyclerView recycle_video view throws here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_video, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws IllegalStateException.
    this.target = null;

    target.recyclerView = null;
  }
}
