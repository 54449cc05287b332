/*
 * The constructor lets the parent bind mTopBar first, then binds the list, the empty-state layout
 * and its text from the same root. unbind clears these three fields and only then calls the
 * parent, which clears mTopBar.
 */
package com.syriria.property.ui.contact.contact;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the contact list and its empty-state views after the top bar; unbind clears them.
 */
public class ActivityPersonalContact_ViewBinding extends BaseTopbarActivity_ViewBinding {
  /**
   * Kept apart from the parent's own target field, so each class can check on its own whether it
   * was already unbound.
   */
  private ActivityPersonalContact target;

  @UiThread
  public ActivityPersonalContact_ViewBinding(ActivityPersonalContact target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonalContact_ViewBinding(ActivityPersonalContact target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyclerView'", RecyclerView.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPersonalContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoDataLt = null;
    target.mNoDataTv = null;

    // Called last, so if the check above throws, the parent's binding stays untouched.
    super.unbind();
  }
}
