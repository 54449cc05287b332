/*
 * Connects a SearchHouseActivity to its layout: after the parent binds the top bar, the list found
 * under the given root is stored in the activity, and unbind nulls it and calls the parent's
 * unbind.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the search-result list after the top bar; unbind clears it.
 */
public class SearchHouseActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private SearchHouseActivity target;

  @UiThread
  public SearchHouseActivity_ViewBinding(SearchHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHouseActivity_ViewBinding(SearchHouseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails with an exception at the check above
    // rather than nulling fields twice.
    this.target = null;

    target.mRecylerView = null;

    super.unbind();
  }
}
