/*
 * Connects a NoticeActivity to its layout: the parent binds the top bar first, then the list is
 * stored in recyclerView, and unbind nulls it before handing over to the parent.
 */
package com.syriria.property.ui.home.information;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the notice list after the top bar; unbind clears it.
 */
public class NoticeActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws, naming recyclerView, if recyler_view is absent under source or not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
