package com.syriria.property.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View messageLtView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.flyBanner = Utils.findRequiredViewAsType(source, R.id.fly_banner, "field 'flyBanner'", Banner.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'itemRv'", RecyclerView.class);
    target.mRecyclerRc = Utils.findRequiredViewAsType(source, R.id.recycler_rc, "field 'mRecyclerRc'", RecyclerView.class);
    target.mMessagePoint = Utils.findRequiredViewAsType(source, R.id.message_point, "field 'mMessagePoint'", ImageView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_lt, "method 'onViewClicked'");
    messageLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flyBanner = null;
    target.itemRv = null;
    target.mRecyclerRc = null;
    target.mMessagePoint = null;
    target.mLocationTv = null;

    messageLtView.setOnClickListener(null);
    messageLtView = null;
  }
}
