/*
 * Connects a ForgetPasswordActivity to its form without a top-bar parent. Four edit boxes and the
 * countdown view are stored in the activity. Four views, the back icon, the code button, the
 * commit button and the main layout, forward clicks with the clicked view to onViewClicked. The
 * clickable views are remembered here so unbind can remove their listeners after nulling the
 * activity's fields; unbind may run only once and, being marked CallSuper, must be called by any
 * override.
 */
package com.syriria.property.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.widget.CountdownView;

/**
 * Binds the reset-password form; back, code, commit and the background tap call
 * onViewClicked(View). unbind clears the fields and detaches the listeners.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View backIvView;

  private View codeTvView;

  private View commitTvView;

  private View mainLtView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.modifyPsdPsd = Utils.findRequiredViewAsType(source, R.id.modifyPsd_psd, "field 'modifyPsdPsd'", EditText.class);
    target.modifyPsdPsdAgain = Utils.findRequiredViewAsType(source, R.id.modifyPsd_psdAgain, "field 'modifyPsdPsdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // code_tv is found once and serves as both the countdown field and a click target, so taps on
    // the countdown widget go through onViewClicked.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'mCountdownView' and method 'onViewClicked'");
    target.mCountdownView = Utils.castView(view, R.id.code_tv, "field 'mCountdownView'", CountdownView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The main layout is clickable too; its taps reach onViewClicked like the buttons', and the
    // activity must distinguish them by view.
    view = Utils.findRequiredView(source, R.id.main_lt, "method 'onViewClicked'");
    mainLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEt = null;
    target.codeEt = null;
    target.mCountdownView = null;
    target.modifyPsdPsd = null;
    target.modifyPsdPsdAgain = null;

    // Detaching before dropping the references stops the views from holding listeners that capture
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    mainLtView.setOnClickListener(null);
    mainLtView = null;
  }
}
