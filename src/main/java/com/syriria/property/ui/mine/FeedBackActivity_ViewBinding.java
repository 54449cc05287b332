/*
 * ButterKnife view binding for FeedBackActivity. After the base binding handles the inherited
 * views, it assigns the four feedback views by id to the activity's fields, and unbind clears them
 * again. The one-argument constructor binds against the activity's decor view.
 * findRequiredViewAsType throws if a view is missing or has another type, and its message names
 * the field.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    // The base binding runs first, so the inherited top-bar views are set before these.
    super(target, source);

    this.target = target;

    target.mFeedBackRecycler = Utils.findRequiredViewAsType(source, R.id.feedBack_recycler, "field 'mFeedBackRecycler'", RecyclerView.class);
    target.mFeedBackContent = Utils.findRequiredViewAsType(source, R.id.feedBack_content, "field 'mFeedBackContent'", EditText.class);
    target.mFeedBackCount = Utils.findRequiredViewAsType(source, R.id.feedBack_count, "field 'mFeedBackCount'", TextView.class);
    target.mFeedBackRadioGroup = Utils.findRequiredViewAsType(source, R.id.feedBack_radioGroup, "field 'mFeedBackRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedBackRecycler = null;
    target.mFeedBackContent = null;
    target.mFeedBackCount = null;
    target.mFeedBackRadioGroup = null;

    // The base bindings are released only after this class's own fields.
    super.unbind();
  }
}
