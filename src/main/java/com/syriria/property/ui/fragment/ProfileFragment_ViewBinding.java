/*
 * Connects a ProfileFragment to its layout: the constructor stores three header views in the
 * fragment and attaches one click listener to each of four rows. All four forward the clicked view
 * to the fragment's onClicked, which must tell them apart by the view it receives. The rows are
 * kept in fields here because unbind has to detach the listeners from those same views before
 * nulling them.
 */
package com.syriria.property.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile header views and routes the four entry rows to onClicked(View).
 * unbind clears the fields and detaches the listeners.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment itself holds no reference to these
   * four rows.
   */
  private View mineFeedbackView;

  private View mineMessageView;

  private View mineSettingView;

  private View profileEditIvView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mine_hint_1, "field 'mobileTv'", TextView.class);
    target.mMineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mMineAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_feedback, "method 'onClicked'");
    mineFeedbackView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after a previous one, so a quick double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClicked'");
    mineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClicked'");
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_iv, "method 'onClicked'");
    profileEditIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.mobileTv = null;
    target.mMineAvatar = null;

    // Detaching matters because each listener holds the fragment; clearing only the fields would
    // leave the views pointing back at it.
    mineFeedbackView.setOnClickListener(null);
    mineFeedbackView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    profileEditIvView.setOnClickListener(null);
    profileEditIvView = null;
  }
}
