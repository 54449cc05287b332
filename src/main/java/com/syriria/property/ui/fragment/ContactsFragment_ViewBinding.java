/*
 * Connects a ContactsFragment to its layout: the constructor finds two lists and an edit box under
 * the given root and writes them into the fragment, and unbind nulls all three.
 */
package com.syriria.property.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;

/**
 * Binds the two lists and the search box of ContactsFragment inside its root view; unbind clears
 * them.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent under source or the view has
    // another class; the two lists use the distinct ids recycler_view and recycler.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRv'", RecyclerView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRecycler = null;
    target.mSearchEt = null;
  }
}
