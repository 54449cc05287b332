/*
 * Connects a ChooseMeterActivity to its layout: after the parent binds the top bar, the refresh
 * layout and list are found under the root and stored in the activity; unbind nulls them and then
 * delegates to the parent.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the meter list after the top bar; unbind clears them.
 */
public class ChooseMeterActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ChooseMeterActivity target;

  @UiThread
  public ChooseMeterActivity_ViewBinding(ChooseMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMeterActivity_ViewBinding(ChooseMeterActivity target, View source) {
    // The parent must bind first; this constructor adds only the two views beneath the top bar.
    super(target, source);

    this.target = target;

    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseMeterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call throws at the check above.
    this.target = null;

    target.mRefreshLt = null;
    target.mRecylerView = null;

    super.unbind();
  }
}
