/*
 * Fills the activity's progress bar, status view and web view fields from a view tree and nulls
 * them on unbind. The one-argument constructor uses the window's decor view as that tree, so the
 * activity's content must already be set or the required lookups throw.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;

/**
 * Binds progressBar, statusView and webView; all are required, so a missing id makes the lookup throw.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // statusView is typed as a plain View, so any view class under that id is accepted.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", View.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any repeat unbind hit the check above.
    this.target = null;

    target.progressBar = null;
    target.statusView = null;
    target.webView = null;
  }
}
