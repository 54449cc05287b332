/*
 * Connects an IMGroupDetailActivity to its layout after the parent binds the top bar. Three text
 * views are stored in the activity, and two views, the detail row and the no_message view, forward
 * clicks with the clicked view to onViewClicked. The no_message view is also stored as mNoMessage.
 * unbind nulls the four fields, removes both listeners through the references kept here, and then
 * runs the parent's unbind.
 */
package com.syriria.property.ui.im;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the group detail views; the detail row and the mute toggle call onViewClicked(View).
 * unbind clears the fields and detaches the listeners.
 */
public class IMGroupDetailActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private IMGroupDetailActivity target;

  private View groupDetailLtView;

  /**
   * Held so unbind can detach its listener; the activity keeps its own reference in mNoMessage.
   */
  private View noMessageView;

  @UiThread
  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupDetailActivity_ViewBinding(final IMGroupDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'mGroupNameTv'", TextView.class);
    target.mGroupNoticeTv = Utils.findRequiredViewAsType(source, R.id.group_notice_tv, "field 'mGroupNoticeTv'", TextView.class);
    target.mGroupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'mGroupNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_detail_lt, "method 'onViewClicked'");
    groupDetailLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method; the activity has to tell the detail row from
        // no_message by the view passed in.
        target.onViewClicked(p0);
      }
    });
    // The single lookup is used twice: cast to TextView for mNoMessage, then given the listener,
    // so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.no_message, "field 'mNoMessage' and method 'onViewClicked'");
    target.mNoMessage = Utils.castView(view, R.id.no_message, "field 'mNoMessage'", TextView.class);
    noMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IMGroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupNameTv = null;
    target.mGroupNoticeTv = null;
    target.mGroupNumTv = null;
    target.mNoMessage = null;

    groupDetailLtView.setOnClickListener(null);
    groupDetailLtView = null;
    noMessageView.setOnClickListener(null);
    noMessageView = null;

    super.unbind();
  }
}
