/*
 * Wires the four payment entry views to the activity's onClicked(View) after the base top-bar
 * binding. No view is stored in the activity; this binding keeps them so the listeners can be
 * removed in unbind. onClicked receives the tapped view, which is how one method serves all four
 * entries.
 */
package com.syriria.property.ui.payment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Routes the four payment entries to onClicked(View); unbind detaches the listeners.
 */
public class PaymentActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private PaymentActivity target;

  /**
   * These four references are unbind's only handle on the click targets.
   */
  private View carPayTvView;

  private View waterPayTvView;

  private View elecPayTvView;

  private View prePayTvView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    // Must come first; the base class binds the top bar before these lookups.
    super(target, source);

    this.target = target;

    View view;
    // Requires the id in the layout; the description names the method in the exception raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.car_pay_tv, "method 'onClicked'");
    carPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_pay_tv, "method 'onClicked'");
    waterPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.elec_pay_tv, "method 'onClicked'");
    elecPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_pay_tv, "method 'onClicked'");
    prePayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each listener lets the view release it and, through it, the activity that the
    // listener captures.
    carPayTvView.setOnClickListener(null);
    carPayTvView = null;
    waterPayTvView.setOnClickListener(null);
    waterPayTvView = null;
    elecPayTvView.setOnClickListener(null);
    elecPayTvView = null;
    prePayTvView.setOnClickListener(null);
    prePayTvView = null;

    // Base unbind runs last, after all four listeners are gone.
    super.unbind();
  }
}
