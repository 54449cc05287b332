/*
 * Wires a MeterReadingActivity's three entry rows to its onViewClicked after the parent binds the
 * top bar; the activity receives the clicked view and has no fields set here. Each row is
 * remembered in this class so that unbind can remove its listener and drop the reference. Only
 * then does unbind run the parent's unbind.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Routes the three meter-reading entries to onViewClicked(View); unbind detaches the listeners.
 */
public class MeterReadingActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private MeterReadingActivity target;

  /**
   * These three fields exist only for unbind; they point at the same views that carry the
   * listeners.
   */
  private View electricEndLtView;

  private View electricTotalLtView;

  private View electricApportionmentLtView;

  @UiThread
  public MeterReadingActivity_ViewBinding(MeterReadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeterReadingActivity_ViewBinding(final MeterReadingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each row: look up, remember, attach a listener that forwards to the activity.
    View view;
    view = Utils.findRequiredView(source, R.id.electric_end_lt, "method 'onViewClicked'");
    electricEndLtView = view;
    // Debounced, so a second tap that arrives before the main thread re-enables clicks is dropped
    // instead of reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.electric_total_lt, "method 'onViewClicked'");
    electricTotalLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.electric_apportionment_lt, "method 'onViewClicked'");
    electricApportionmentLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeterReadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    electricEndLtView.setOnClickListener(null);
    electricEndLtView = null;
    electricTotalLtView.setOnClickListener(null);
    electricTotalLtView = null;
    electricApportionmentLtView.setOnClickListener(null);
    electricApportionmentLtView = null;

    super.unbind();
  }
}
