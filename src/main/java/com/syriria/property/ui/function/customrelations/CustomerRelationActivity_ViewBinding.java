/*
 * ButterKnife binding for CustomerRelationActivity. It finds the recycler view by id and stores it
 * in mRecyclerRc after the parent binding has run, and clears that field again on unbind.
 */
package com.syriria.property.ui.function.customrelations;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class CustomerRelationActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private CustomerRelationActivity target;

  @UiThread
  public CustomerRelationActivity_ViewBinding(CustomerRelationActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRelationActivity_ViewBinding(CustomerRelationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_rc is absent from the layout or is not a RecyclerView.
    target.mRecyclerRc = Utils.findRequiredViewAsType(source, R.id.recycler_rc, "field 'mRecyclerRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomerRelationActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the view before the parent clears its own bindings.
    target.mRecyclerRc = null;

    super.unbind();
  }
}
