/*
 * Binds the profile screen's text fields and avatar after the base top-bar binding. Taps on eight
 * views go to the activity's onClicked(View): the avatar, the phone text and six row layouts.
 * onClicked receives the tapped view, so one method serves them all. Each clickable view is also
 * kept in this binding, so unbind can remove the listeners after it has nulled the activity's
 * fields. The constructor needs every id in the layout, and unbind may run only once.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile rows; every editable row calls onClicked(View).
 * unbind clears the fields and detaches the listeners.
 */
public class ProfileActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ProfileActivity target;

  /**
   * The eight view references below exist only to detach listeners in unbind; six of them belong
   * to row layouts that have no activity field at all.
   */
  private View userInfoAvatarView;

  private View dutyLtView;

  private View userInfoPhoneTvView;

  private View addressLtView;

  private View sexLtView;

  private View paypswLtView;

  private View empnoLtView;

  private View modifyPswLtView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    // The base binding runs first here and last in unbind, so base and subclass bindings unwind in
    // reverse order.
    super(target, source);

    this.target = target;

    View view;
    // These display-only text views are bound by type in one step and get no listener.
    target.mUserInfoNameTv = Utils.findRequiredViewAsType(source, R.id.userInfo_name_tv, "field 'mUserInfoNameTv'", TextView.class);
    target.mDutyTv = Utils.findRequiredViewAsType(source, R.id.duty_tv, "field 'mDutyTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mEmpnoTv = Utils.findRequiredViewAsType(source, R.id.empno_tv, "field 'mEmpnoTv'", TextView.class);
    // The avatar is both a field and a click target, so the view is fetched once, cast into
    // avatarIv, and then given the listener.
    view = Utils.findRequiredView(source, R.id.userInfo_avatar, "field 'avatarIv' and method 'onClicked'");
    target.avatarIv = Utils.castView(view, R.id.userInfo_avatar, "field 'avatarIv'", CircleImageView.class);
    userInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Row layouts like this one are only click targets; the binding's field is their sole
    // reference.
    view = Utils.findRequiredView(source, R.id.duty_lt, "method 'onClicked'");
    dutyLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The phone text is both shown and clickable, so it is bound like the avatar rather than like
    // the rows.
    view = Utils.findRequiredView(source, R.id.userInfo_phone_tv, "field 'mUserInfoPhoneTv' and method 'onClicked'");
    target.mUserInfoPhoneTv = Utils.castView(view, R.id.userInfo_phone_tv, "field 'mUserInfoPhoneTv'", TextView.class);
    userInfoPhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_lt, "method 'onClicked'");
    addressLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_lt, "method 'onClicked'");
    sexLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paypsw_lt, "method 'onClicked'");
    paypswLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empno_lt, "method 'onClicked'");
    empnoLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_psw_lt, "method 'onClicked'");
    modifyPswLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.mUserInfoNameTv = null;
    target.mDutyTv = null;
    target.mUserInfoPhoneTv = null;
    target.mAddressTv = null;
    target.mSexTv = null;
    target.mEmpnoTv = null;

    // Detaching through the binding's own references works even though the activity fields above
    // are already null, and it also covers the six rows that never had one.
    userInfoAvatarView.setOnClickListener(null);
    userInfoAvatarView = null;
    dutyLtView.setOnClickListener(null);
    dutyLtView = null;
    userInfoPhoneTvView.setOnClickListener(null);
    userInfoPhoneTvView = null;
    addressLtView.setOnClickListener(null);
    addressLtView = null;
    sexLtView.setOnClickListener(null);
    sexLtView = null;
    paypswLtView.setOnClickListener(null);
    paypswLtView = null;
    empnoLtView.setOnClickListener(null);
    empnoLtView = null;
    modifyPswLtView.setOnClickListener(null);
    modifyPswLtView = null;

    // Called last, so the base binding drops the top-bar fields only after this class is cleared.
    super.unbind();
  }
}
