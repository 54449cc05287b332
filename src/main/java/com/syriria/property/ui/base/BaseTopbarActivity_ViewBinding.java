package com.syriria.property.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Binds the top bar shared by every BaseTopbarActivity. Subclass bindings call the two-argument
 * constructor first and unbind() last.
 */
public class BaseTopbarActivity_ViewBinding implements Unbinder {
  private BaseTopbarActivity target;

  @UiThread
  public BaseTopbarActivity_ViewBinding(BaseTopbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTopbarActivity_ViewBinding(BaseTopbarActivity target, View source) {
    this.target = target;

    // Throws if the layout has no topbar of this type; the message names the field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTopbarActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
