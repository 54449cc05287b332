/*
 * Binds the settings screen's version text after the base top-bar binding and sends taps on four
 * views (the clear, version, about and logout entries) to onClicked(View). Only the version text
 * becomes an activity field. This binding alone holds the four click targets, so unbind can detach
 * them.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds the version label; the four setting rows call onClicked(View).
 * unbind clears the field and detaches the listeners.
 */
public class SettingActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Kept only for unbind; the activity has no field for this view.
   */
  private View clearTvView;

  private View versionLvView;

  private View aboutTvView;

  private View logoutTvView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base constructor binds the top-bar views before any lookup below.
    super(target, source);

    this.target = target;

    View view;
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onClicked'");
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The version row and mVersionTv have different ids: one view is bound for its text and the
    // other for taps.
    view = Utils.findRequiredView(source, R.id.version_lv, "method 'onClicked'");
    versionLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv, "method 'onClicked'");
    aboutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onClicked'");
    logoutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;

    clearTvView.setOnClickListener(null);
    clearTvView = null;
    versionLvView.setOnClickListener(null);
    versionLvView = null;
    aboutTvView.setOnClickListener(null);
    aboutTvView = null;
    logoutTvView.setOnClickListener(null);
    logoutTvView = null;

    // Runs after the listeners are removed, so the base class clears its fields last.
    super.unbind();
  }
}
