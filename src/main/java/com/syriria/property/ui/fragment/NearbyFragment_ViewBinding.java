/*
 * Connects a NearbyFragment to its layout: the constructor writes the pager and the tab strip
 * found under the given root into the fragment, and unbind nulls both.
 */
package com.syriria.property.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

/**
 * Binds NearbyFragment's pager and tab strip inside its root view; unbind clears them.
 */
public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  @UiThread
  public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Nothing here links the tab strip to the pager; both are just stored.
    target.tabLt = Utils.findRequiredViewAsType(source, R.id.tab_lt, "field 'tabLt'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mViewPager = null;
    target.tabLt = null;
  }
}
