/*
 * Connects an IMGroupMemberActivity to its layout: after the parent binds the top bar, the member
 * list under the given root is stored in mRecyclerView, and unbind nulls it and then calls the
 * parent's unbind.
 */
package com.syriria.property.ui.im;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the member list after the top bar; unbind clears it.
 */
public class IMGroupMemberActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private IMGroupMemberActivity target;

  @UiThread
  public IMGroupMemberActivity_ViewBinding(IMGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupMemberActivity_ViewBinding(IMGroupMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Looks for the id recycler_view; if it is absent under source or not a RecyclerView, the
    // constructor throws naming mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IMGroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
