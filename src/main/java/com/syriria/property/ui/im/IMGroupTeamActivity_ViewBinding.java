/*
 * Connects the four view fields of IMGroupTeamActivity to views in its layout and clears them
 * again. It has the same structure as the binding for IMGroupActivity, because both screens use
 * the shared list layout.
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

public class IMGroupTeamActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private IMGroupTeamActivity target;

  @UiThread
  public IMGroupTeamActivity_ViewBinding(IMGroupTeamActivity target) {
    // Without an explicit view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTeamActivity_ViewBinding(IMGroupTeamActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup checks both that the id exists and that the view has the expected class, and
    // names the field in the error if either check fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRv'", RecyclerView.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoDataTv'", TextView.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IMGroupTeamActivity target = this.target;
    // Unbinding twice throws. This class's own fields are cleared before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
    target.mNoDataTv = null;
    target.mNoDataLt = null;

    super.unbind();
  }
}
