/*
 * Binds the title TextView and the row LinearLayout of a ContactListAdapter.Holder by id, and
 * nulls both on unbind.
 */
package com.syriria.property.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

public class ContactListAdapter$Holder_ViewBinding implements Unbinder {
  private ContactListAdapter.Holder target;

  @UiThread
  public ContactListAdapter$Holder_ViewBinding(ContactListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the item layout or the found view has a
    // different type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mStructureLt = Utils.findRequiredViewAsType(source, R.id.structure_lt, "field 'mStructureLt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListAdapter.Holder target = this.target;
    // Calling unbind again throws, as target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStructureLt = null;
  }
}
