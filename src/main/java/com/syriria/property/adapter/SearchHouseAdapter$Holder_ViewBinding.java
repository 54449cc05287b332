/*
 * Connects a SearchHouseAdapter.Holder's building name view and nested RecyclerView to the
 * matching views under the item view, and unbind sets both fields back to null. Each instance can
 * unbind only once; a second call throws because target is already cleared.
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

public class SearchHouseAdapter$Holder_ViewBinding implements Unbinder {
  private SearchHouseAdapter.Holder target;

  @UiThread
  public SearchHouseAdapter$Holder_ViewBinding(SearchHouseAdapter.Holder target, View source) {
    this.target = target;

    target.mBuildTv = Utils.findRequiredViewAsType(source, R.id.build_tv, "field 'mBuildTv'", TextView.class);
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHouseAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the same holder cannot be unbound twice.
    this.target = null;

    target.mBuildTv = null;
    target.mRecylerView = null;
  }
}
