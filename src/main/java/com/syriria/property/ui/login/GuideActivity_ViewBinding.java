/*
 * Looks up the guide screen's view pager and circle indicator in a view tree and stores them in
 * the activity's fields, then nulls those fields on unbind. Both lookups are required, so
 * construction must happen after the layout holding both ids is inflated, or it throws.
 */
package com.syriria.property.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds the guide pager and its page indicator; unbind clears them.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searching from the window's decor view puts the whole activity layout in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCircleIndicator = null;
  }
}
