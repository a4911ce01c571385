/*
 * Butter Knife binding that fills LqtYunShuActivity.recyclerView from the inflated layout and
 * clears it again on unbind.
 */
package com.alvivik.road.construction.lib.ui.home.lqtyunshu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

public class LqtYunShuActivity_ViewBinding implements Unbinder {
  private LqtYunShuActivity target;

  public LqtYunShuActivity_ViewBinding(LqtYunShuActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LqtYunShuActivity_ViewBinding(LqtYunShuActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed recycle_lqtys view throws at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_lqtys, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LqtYunShuActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
