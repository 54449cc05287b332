/*
 * Connects ActivityPersonalContactEdit to its views. The constructor finds the two text fields and
 * wires the phone_iv click to phoneClicked, and unbind reverses this before clearing the base
 * binding. It extends the top-bar binding, so the super constructor binds mTopBar first.
 */
package com.syriria.property.ui.contact.contact;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class ActivityPersonalContactEdit_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ActivityPersonalContactEdit target;

  private View phoneIvView;

  @UiThread
  public ActivityPersonalContactEdit_ViewBinding(ActivityPersonalContactEdit target) {
    // Uses the window's decor view as the root of the view search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonalContactEdit_ViewBinding(final ActivityPersonalContactEdit target,
      View source) {
    super(target, source);

    this.target = target;

    // Fails when the id is absent or the view has another type; the string names the field in that
    // error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.contactAdd_name, "field 'nameTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.contactAdd_phone, "field 'phoneTv'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'phoneClicked'");
    phoneIvView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPersonalContactEdit target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.phoneTv = null;

    // Removes the listener so the view no longer calls into the activity.
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;

    super.unbind();
  }
}
