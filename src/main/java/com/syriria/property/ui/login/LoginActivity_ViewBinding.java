/*
 * Fills the login activity's input, checkbox and text fields from its layout and wires four
 * clickable views: the forget and register links and the main layout go to onClicked(View), and
 * the login button goes to loginClicked(). The binding keeps its own references to the clickable
 * views, so unbind can detach their listeners after clearing the activity's fields. unbind may run
 * only once.
 */
package com.syriria.property.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;

/**
 * Binds the login form; the forget/register links and the background call onClicked(View), the
 * login button calls loginClicked(). unbind clears the fields and detaches the listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept apart from target.forgetTv because unbind nulls the activity field before it removes the
   * listener.
   */
  private View forgetTvView;

  private View registerTvView;

  private View mainLtView;

  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", EditText.class);
    target.psdEt = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'psdEt'", EditText.class);
    target.loginGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_getVerifyCode, "field 'loginGetVerifyCode'", TextView.class);
    target.loginSwitch = Utils.findRequiredViewAsType(source, R.id.login_switch, "field 'loginSwitch'", CheckBox.class);
    // Fetching the raw view first and casting it second lets one lookup both fill the field and
    // receive the listener. The description string is used in the exception if the id is missing
    // or the type is wrong.
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onClicked'");
    target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    forgetTvView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The main layout has no activity field, so this binding holds the only reference used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.main_lt, "method 'onClicked'");
    mainLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'loginClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // loginClicked takes no argument, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEt = null;
    target.psdEt = null;
    target.forgetTv = null;
    target.registerTv = null;
    target.loginBtn = null;
    target.loginGetVerifyCode = null;
    target.loginSwitch = null;

    // Listeners are detached through the binding's own references, which still work after the
    // activity fields above were nulled.
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    mainLtView.setOnClickListener(null);
    mainLtView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
