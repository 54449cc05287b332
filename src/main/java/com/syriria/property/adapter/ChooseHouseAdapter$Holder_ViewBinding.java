/*
 * Binds the two views of a ChooseHouseAdapter.Holder from its item view by id, and clears them
 * again on unbind.
 */
package com.syriria.property.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

public class ChooseHouseAdapter$Holder_ViewBinding implements Unbinder {
  private ChooseHouseAdapter.Holder target;

  @UiThread
  public ChooseHouseAdapter$Holder_ViewBinding(ChooseHouseAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // layout or the view has another type.
    target.mBuildTv = Utils.findRequiredViewAsType(source, R.id.build_tv, "field 'mBuildTv'", TextView.class);
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHouseAdapter.Holder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildTv = null;
    target.mRecylerView = null;
  }
}
