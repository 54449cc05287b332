/*
 * Binds OtherActivity's RecyclerView field to the view with id recycler_rc and clears it on
 * unbind, after the base class's bindings are set up.
 */
package com.syriria.property.ui.function.other;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class OtherActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private OtherActivity target;

  @UiThread
  public OtherActivity_ViewBinding(OtherActivity target) {
    // The one-argument form looks up views starting from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherActivity_ViewBinding(OtherActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_rc is missing or is not a RecyclerView, and names the field in the error.
    target.mRecyclerRc = Utils.findRequiredViewAsType(source, R.id.recycler_rc, "field 'mRecyclerRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This field is cleared before the base class clears its own bindings.
    target.mRecyclerRc = null;

    super.unbind();
  }
}
