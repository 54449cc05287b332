/*
 * Binds the unit-number TextView of a ChooseHouseNumAdapter.Holder by id and nulls it on unbind.
 */
package com.syriria.property.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

public class ChooseHouseNumAdapter$Holder_ViewBinding implements Unbinder {
  private ChooseHouseNumAdapter.Holder target;

  @UiThread
  public ChooseHouseNumAdapter$Holder_ViewBinding(ChooseHouseNumAdapter.Holder target, View source) {
    this.target = target;

    // Throws if R.id.unit_tv is missing from the item layout or is not a TextView.
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'mUnitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHouseNumAdapter.Holder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnitTv = null;
  }
}
