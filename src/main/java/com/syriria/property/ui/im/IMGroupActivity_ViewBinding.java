/*
 * Connects the four view fields of IMGroupActivity to the views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. unbind nulls the fields
 * and then lets the base class release its own bindings.
 */
package com.syriria.property.ui.im;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IMGroupActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private IMGroupActivity target;

  @UiThread
  public IMGroupActivity_ViewBinding(IMGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupActivity_ViewBinding(IMGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another class, so a layout change shows up at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRv'", RecyclerView.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoDataTv'", TextView.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IMGroupActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
    target.mNoDataTv = null;
    target.mNoDataLt = null;

    super.unbind();
  }
}
