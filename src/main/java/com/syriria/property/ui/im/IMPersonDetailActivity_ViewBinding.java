/*
 * Connects IMPersonDetailActivity's view fields and click handlers to its layout using ButterKnife
 * helpers, and undoes that on unbind. The constructor looks up the four display views by id,
 * failing if any is missing, and wires the mobile and msg views to mobileClicked and msgClicked
 * through debouncing listeners. The two clickable views are kept in fields so unbind can detach
 * their listeners; unbind clears everything, then calls the parent unbind, and throws if it is
 * called a second time.
 */
package com.syriria.property.ui.im;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class IMPersonDetailActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private IMPersonDetailActivity target;

  /**
   * Held only so unbind can remove the mobile view's click listener.
   */
  private View view2131231080;

  private View view2131231088;

  @UiThread
  public IMPersonDetailActivity_ViewBinding(IMPersonDetailActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMPersonDetailActivity_ViewBinding(final IMPersonDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_tv, "method 'mobileClicked'");
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_tv, "method 'msgClicked'");
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IMPersonDetailActivity target = this.target;
    // A cleared target marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.mAvatarIv = null;
    target.mDepartmentTv = null;
    target.mPhoneTv = null;

    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;

    super.unbind();
  }
}
