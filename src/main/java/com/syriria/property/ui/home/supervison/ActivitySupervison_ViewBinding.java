/*
 * Connects an ActivitySupervison to its layout after the parent binds the top bar: the list and
 * search box are stored in the activity, and the filter label is both stored and made clickable.
 * unbind nulls the three fields and detaches the filter listener through the reference kept here.
 * It then calls the parent's unbind.
 */
package com.syriria.property.ui.home.supervison;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the history list, the filter label and the search box; a tap on the filter label
 * calls onFilterClick(). unbind clears the fields and detaches the listener.
 */
public class ActivitySupervison_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ActivitySupervison target;

  private View filterTvView;

  @UiThread
  public ActivitySupervison_ViewBinding(ActivitySupervison target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySupervison_ViewBinding(final ActivitySupervison target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.historyList_recycler, "field 'mRv'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // One lookup serves both the field and the click: the view is found once, cast to TextView for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.filter_tv, "field 'filterTv' and method 'onFilterClick'");
    target.filterTv = Utils.castView(view, R.id.filter_tv, "field 'filterTv'", TextView.class);
    filterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onFilterClick takes no argument, so the clicked view is dropped here.
        target.onFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySupervison target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.filterTv = null;
    target.searchEt = null;

    filterTvView.setOnClickListener(null);
    filterTvView = null;

    super.unbind();
  }
}
