/*
 * Connects ElectricTotalActivity to its layout. The constructor finds each required view by id and
 * casts it into the matching activity field. For the four clickable views (the two type buttons,
 * the image and the save button) it also keeps the view in a field and attaches a debouncing
 * listener that forwards to onViewClicked. unbind reverses this: it nulls the activity's fields,
 * detaches and drops the listeners, and then calls the parent's unbind. Calling unbind a second
 * time throws.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class ElectricTotalActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  /**
   * Cleared by unbind, which also uses null here as the marker that unbinding has already
   * happened.
   */
  private ElectricTotalActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131230881;

  private View view2131230893;

  private View view2131230984;

  private View view2131230894;

  @UiThread
  public ElectricTotalActivity_ViewBinding(ElectricTotalActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricTotalActivity_ViewBinding(final ElectricTotalActivity target, View source) {
    // The parent's bindings run before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.electric_charging_tv, "field 'mElectricChargingTv' and method 'onViewClicked'");
    target.mElectricChargingTv = Utils.castView(view, R.id.electric_charging_tv, "field 'mElectricChargingTv'", TextView.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.electric_routing_tv, "field 'mElectricRoutingTv' and method 'onViewClicked'");
    target.mElectricRoutingTv = Utils.castView(view, R.id.electric_routing_tv, "field 'mElectricRoutingTv'", TextView.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need field assignment, since no click handling is attached to them.
    target.mElectricNowNumTv = Utils.findRequiredViewAsType(source, R.id.electric_nowNum_tv, "field 'mElectricNowNumTv'", EditText.class);
    target.mElectricTitleTv = Utils.findRequiredViewAsType(source, R.id.electric_title_tv, "field 'mElectricTitleTv'", TextView.class);
    target.mElectricNumTv = Utils.findRequiredViewAsType(source, R.id.electric_num_tv, "field 'mElectricNumTv'", TextView.class);
    target.mElectricTableTv = Utils.findRequiredViewAsType(source, R.id.electric_table_tv, "field 'mElectricTableTv'", TextView.class);
    target.mElectricLastNumTv = Utils.findRequiredViewAsType(source, R.id.electric_lastNum_tv, "field 'mElectricLastNumTv'", TextView.class);
    target.mElectricFinalNumTv = Utils.findRequiredViewAsType(source, R.id.electric_finalNum_tv, "field 'mElectricFinalNumTv'", TextView.class);
    target.mElectricProduceNumTv = Utils.findRequiredViewAsType(source, R.id.electric_produceNum_tv, "field 'mElectricProduceNumTv'", TextView.class);
    target.mElectricReadTimeTv = Utils.findRequiredViewAsType(source, R.id.electric_readTime_tv, "field 'mElectricReadTimeTv'", TextView.class);
    target.mElectricRemarkTv = Utils.findRequiredViewAsType(source, R.id.electric_remark_tv, "field 'mElectricRemarkTv'", EditText.class);
    // The save button has no field and is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.electric_save_tv, "method 'onViewClicked'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricTotalActivity target = this.target;
    // target was nulled by the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElectricChargingTv = null;
    target.mElectricRoutingTv = null;
    target.mImg = null;
    target.mElectricNowNumTv = null;
    target.mElectricTitleTv = null;
    target.mElectricNumTv = null;
    target.mElectricTableTv = null;
    target.mElectricLastNumTv = null;
    target.mElectricFinalNumTv = null;
    target.mElectricProduceNumTv = null;
    target.mElectricReadTimeTv = null;
    target.mElectricRemarkTv = null;

    // Each listener is detached before its view reference is dropped.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;

    // The parent unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
