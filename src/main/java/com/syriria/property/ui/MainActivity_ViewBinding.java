/*
 * Fills MainActivity's tabGroup from the layout's tab_rg view and throws if that view is absent or
 * is not a RadioGroup. unbind sets the field back to null.
 */
package com.syriria.property.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

/**
 * Binds the bottom tab group of MainActivity; unbind clears it.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'tabGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A cleared binding has no target, so a second unbind fails here without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabGroup = null;
  }
}
