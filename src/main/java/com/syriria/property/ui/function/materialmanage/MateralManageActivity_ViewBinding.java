/*
 * Binds MateralManageActivity's RecyclerView field to the view with id recycler_rc and clears it
 * again on unbind, in addition to the base class's own bindings.
 */
package com.syriria.property.ui.function.materialmanage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class MateralManageActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private MateralManageActivity target;

  @UiThread
  public MateralManageActivity_ViewBinding(MateralManageActivity target) {
    // The one-argument form looks up views starting from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MateralManageActivity_ViewBinding(MateralManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_rc is missing or is not a RecyclerView. The quoted field name appears in
    // that error message.
    target.mRecyclerRc = Utils.findRequiredViewAsType(source, R.id.recycler_rc, "field 'mRecyclerRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MateralManageActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This field is cleared before the base class clears its own bindings.
    target.mRecyclerRc = null;

    super.unbind();
  }
}
