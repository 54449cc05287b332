/*
 * Connects a ContactsAdapter.Holder's icon and tv fields to the avatar and name views found under
 * the item view passed in, and unbind sets both fields back to null. Each instance can unbind only
 * once, because the first call clears target.
 */
package com.syriria.property.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsAdapter$Holder_ViewBinding implements Unbinder {
  private ContactsAdapter.Holder target;

  @UiThread
  public ContactsAdapter$Holder_ViewBinding(ContactsAdapter.Holder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'icon'", CircleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.Holder target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of touching a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tv = null;
  }
}
