/*
 * Connects a TestHouseActivity to its layout: the parent binds the top bar first, then the list is
 * stored in the activity; unbind reverses this order, clearing the list before the parent's views.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the house list after the top bar; unbind clears it.
 */
public class TestHouseActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private TestHouseActivity target;

  @UiThread
  public TestHouseActivity_ViewBinding(TestHouseActivity target) {
    // Needs the content view already set, since the root is the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestHouseActivity_ViewBinding(TestHouseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming mRecylerView, if recyler_view is missing under source or is not a
    // RecyclerView.
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;

    super.unbind();
  }
}
