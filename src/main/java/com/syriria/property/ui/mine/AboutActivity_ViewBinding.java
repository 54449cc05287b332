/*
 * Binds the about screen's web view after the shared top-bar binding. unbind clears it before the
 * base binding clears its own fields.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the web view after the top bar; unbind clears it.
 */
public class AboutActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    // The base constructor runs first, so the top-bar views are bound before the web view lookup.
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Throws on a second unbind, so super.unbind is never reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
