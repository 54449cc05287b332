/*
 * Connects a ChooseHouseActivity to its layout after the base top-bar binding runs: the list and
 * the search field are stored in the activity, and unbind nulls them and then calls the parent's
 * unbind.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the building list and the search box after the top bar; unbind clears them.
 */
public class ChooseHouseActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ChooseHouseActivity target;

  @UiThread
  public ChooseHouseActivity_ViewBinding(ChooseHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHouseActivity_ViewBinding(ChooseHouseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
    // The field mSearchEt is bound to the id search_tv and must be an EditText there, or the
    // lookup throws naming the field.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.mSearchEt = null;

    // Parent cleanup runs last, after this class's fields.
    super.unbind();
  }
}
