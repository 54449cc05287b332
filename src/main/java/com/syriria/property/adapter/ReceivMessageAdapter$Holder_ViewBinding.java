/*
 * Connects a ReceivMessageAdapter.Holder's check icon, title and content fields to the matching
 * views under the item view, and unbind sets all three fields back to null. Each instance may
 * unbind only once; after target is cleared, a second call throws IllegalStateException.
 */
package com.syriria.property.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

public class ReceivMessageAdapter$Holder_ViewBinding implements Unbinder {
  private ReceivMessageAdapter.Holder target;

  @UiThread
  public ReceivMessageAdapter$Holder_ViewBinding(ReceivMessageAdapter.Holder target, View source) {
    this.target = target;

    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivMessageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail instead of touching the same
    // holder again.
    this.target = null;

    target.mCheckIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
  }
}
