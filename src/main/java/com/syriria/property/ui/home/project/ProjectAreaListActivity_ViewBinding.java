/*
 * Binds the refresh layout and recycler view fields of ProjectAreaListActivity to views found by
 * id, and clears them again on unbind. The one-argument constructor looks the views up under the
 * window's decor view.
 */
package com.syriria.property.ui.home.project;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectAreaListActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ProjectAreaListActivity target;

  @UiThread
  public ProjectAreaListActivity_ViewBinding(ProjectAreaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectAreaListActivity_ViewBinding(ProjectAreaListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type, so the layout must hold both ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProjectAreaListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
