/*
 * Connects ElectricApportionmentActivity to its layout. The constructor looks up each bound view
 * in the source view, stores it in the activity's field, and gives the image and save views a
 * debounced click listener that forwards to onViewClicked. The one-argument constructor uses the
 * window's decor view as the source. unbind reverses all of this and may run only once.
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

public class ElectricApportionmentActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private ElectricApportionmentActivity target;

  /**
   * Kept so unbind can remove the image view's click listener.
   */
  private View view2131230984;

  /**
   * Kept so unbind can remove the save view's click listener.
   */
  private View view2131230894;

  @UiThread
  public ElectricApportionmentActivity_ViewBinding(ElectricApportionmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricApportionmentActivity_ViewBinding(final ElectricApportionmentActivity target,
      View source) {
    // The base class binds its own views first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has the wrong type; the string
    // names the field in that error.
    target.mElectricTitleTv = Utils.findRequiredViewAsType(source, R.id.electric_title_tv, "field 'mElectricTitleTv'", TextView.class);
    target.mElectricNumTv = Utils.findRequiredViewAsType(source, R.id.electric_num_tv, "field 'mElectricNumTv'", TextView.class);
    target.mElectricTableTv = Utils.findRequiredViewAsType(source, R.id.electric_table_tv, "field 'mElectricTableTv'", TextView.class);
    target.mElectricLastNumTv = Utils.findRequiredViewAsType(source, R.id.electric_lastNum_tv, "field 'mElectricLastNumTv'", TextView.class);
    target.mElectricFinalNumTv = Utils.findRequiredViewAsType(source, R.id.electric_finalNum_tv, "field 'mElectricFinalNumTv'", TextView.class);
    target.mElectricProduceNumTv = Utils.findRequiredViewAsType(source, R.id.electric_produceNum_tv, "field 'mElectricProduceNumTv'", TextView.class);
    target.mElectricReadTimeTv = Utils.findRequiredViewAsType(source, R.id.electric_readTime_tv, "field 'mElectricReadTimeTv'", TextView.class);
    // The image view is both a field and a click target, so it is found once, cast for the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mElectricNowNumTv = Utils.findRequiredViewAsType(source, R.id.electric_nowNum_tv, "field 'mElectricNowNumTv'", EditText.class);
    target.mElectricRemarkTv = Utils.findRequiredViewAsType(source, R.id.electric_remark_tv, "field 'mElectricRemarkTv'", EditText.class);
    // The save view is only a click target, so it is not stored on the activity.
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
    ElectricApportionmentActivity target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElectricTitleTv = null;
    target.mElectricNumTv = null;
    target.mElectricTableTv = null;
    target.mElectricLastNumTv = null;
    target.mElectricFinalNumTv = null;
    target.mElectricProduceNumTv = null;
    target.mElectricReadTimeTv = null;
    target.mImg = null;
    target.mElectricNowNumTv = null;
    target.mElectricRemarkTv = null;

    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;

    // Base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
