/*
 * Connects StructureActivity's two @BindView fields to the refresh layout and RecyclerView in a
 * given view tree, and clears them again in unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.syriria.property.ui.contact.structure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StructureActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private StructureActivity target;

  @UiThread
  public StructureActivity_ViewBinding(StructureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StructureActivity_ViewBinding(StructureActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain both views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StructureActivity target = this.target;
    // unbind may run only once, and a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
