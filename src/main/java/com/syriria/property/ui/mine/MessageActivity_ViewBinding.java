/*
 * Binds the message list, a no-data layout and a no-data text view after the base top-bar binding
 * and stores all three in the activity's fields. unbind clears them before the base binding clears
 * its own.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the message list and its empty-state views after the top bar; unbind clears them.
 */
public class MessageActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all three ids must
    // exist in the inflated layout.
    target.mRecyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'mRecyler'", RecyclerView.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyler = null;
    target.mNoDataLt = null;
    target.mNoDataTv = null;

    // Runs after this class's fields are nulled and its target is dropped, which reverses the
    // constructor order.
    super.unbind();
  }
}
