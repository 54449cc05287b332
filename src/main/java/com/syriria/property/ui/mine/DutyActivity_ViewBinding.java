/*
 * Binds the duty screen's RecyclerView and SmartRefreshLayout after the base top-bar binding and
 * stores both in the activity's fields. unbind clears them and then lets the base class clear its
 * own. Neither view gets a listener here, so unbinding only nulls fields.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the duty list and its refresh layout after the top bar; unbind clears them.
 */
public class DutyActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private DutyActivity target;

  @UiThread
  public DutyActivity_ViewBinding(DutyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyActivity_ViewBinding(DutyActivity target, View source) {
    // Must be the first statement; the base binding finds the top-bar views before these two
    // lookups.
    super(target, source);

    this.target = target;

    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DutyActivity target = this.target;
    // Guards against a double unbind, which would otherwise null the fields again and call
    // super.unbind a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.mRefreshLt = null;

    super.unbind();
  }
}
