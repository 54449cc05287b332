/*
 * Looks up the activity's recycler view by id in the source view after the base binding runs,
 * stores it in mRecyclerRc, and clears it again in unbind. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.syriria.property.ui.function.customservice;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

@SuppressWarnings("ConstantConditions")
public class CustomServiceActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private CustomServiceActivity target;

  @UiThread
  public CustomServiceActivity_ViewBinding(CustomServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomServiceActivity_ViewBinding(CustomServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerRc = Utils.findRequiredViewAsType(source, R.id.recycler_rc, "field 'mRecyclerRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind single-use: a second call throws IllegalStateException.
    CustomServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerRc = null;

    super.unbind();
  }
}
