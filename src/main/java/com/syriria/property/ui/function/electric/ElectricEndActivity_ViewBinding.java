/*
 * Butterknife binding for ElectricEndActivity. The constructor looks up each view by id, casts it
 * and stores it in the activity's field. It also gives the four clickable views a debounced
 * listener that forwards to onViewClicked. It keeps its own references to those four views so that
 * unbind can null every bound field and detach their listeners, and then hands over to the parent
 * binding.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class ElectricEndActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ElectricEndActivity target;

  private View mElectricEndStyleView;

  private View mElectricEndHouseView;

  private View mImgView;

  private View mSaveView;

  @UiThread
  public ElectricEndActivity_ViewBinding(ElectricEndActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricEndActivity_ViewBinding(final ElectricEndActivity target, View source) {
    // The parent binding runs first, so the toolbar fields are set before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type, so the layout and the field types must stay in step.
    target.mRealCopyLt = Utils.findRequiredViewAsType(source, R.id.real_copy_lt, "field 'mRealCopyLt'", LinearLayout.class);
    target.mEstimateCopLt = Utils.findRequiredViewAsType(source, R.id.estimate_copy_lt, "field 'mEstimateCopLt'", LinearLayout.class);
    // Each clickable view is found once, cast into its field and kept in a member, so unbind can
    // later detach its listener.
    view = Utils.findRequiredView(source, R.id.electric_end_style_tv, "field 'mElectricEndStyleTv' and method 'onViewClicked'");
    target.mElectricEndStyleTv = Utils.castView(view, R.id.electric_end_style_tv, "field 'mElectricEndStyleTv'", TextView.class);
    mElectricEndStyleView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mElectricAddressTv = Utils.findRequiredViewAsType(source, R.id.electric_address_tv, "field 'mElectricAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.electric_end_house_lt, "field 'mElectricEndHouseLt' and method 'onViewClicked'");
    target.mElectricEndHouseLt = Utils.castView(view, R.id.electric_end_house_lt, "field 'mElectricEndHouseLt'", LinearLayout.class);
    mElectricEndHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mElectricTitleTv = Utils.findRequiredViewAsType(source, R.id.electric_title_tv, "field 'mElectricTitleTv'", TextView.class);
    target.mElectricNumTv = Utils.findRequiredViewAsType(source, R.id.electric_num_tv, "field 'mElectricNumTv'", TextView.class);
    target.mElectricTableTv = Utils.findRequiredViewAsType(source, R.id.electric_table_tv, "field 'mElectricTableTv'", TextView.class);
    target.mElectricLastNumTv = Utils.findRequiredViewAsType(source, R.id.electric_lastNum_tv, "field 'mElectricLastNumTv'", TextView.class);
    target.mElectricFinalNumTv = Utils.findRequiredViewAsType(source, R.id.electric_finalNum_tv, "field 'mElectricFinalNumTv'", TextView.class);
    target.mElectricProduceNumTv = Utils.findRequiredViewAsType(source, R.id.electric_produceNum_tv, "field 'mElectricProduceNumTv'", TextView.class);
    target.mElectricReadTimeTv = Utils.findRequiredViewAsType(source, R.id.electric_readTime_tv, "field 'mElectricReadTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    mImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mElectricNowNumTv = Utils.findRequiredViewAsType(source, R.id.electric_nowNum_tv, "field 'mElectricNowNumTv'", EditText.class);
    target.mElectricRemarkTv = Utils.findRequiredViewAsType(source, R.id.electric_remark_tv, "field 'mElectricRemarkTv'", EditText.class);
    target.mElectricDiscrTv = Utils.findRequiredViewAsType(source, R.id.electric_discr_tv, "field 'mElectricDiscrTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    // The save view has no field in the activity; it is kept here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.electric_save_tv, "method 'onViewClicked'");
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricEndActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRealCopyLt = null;
    target.mEstimateCopLt = null;
    target.mElectricEndStyleTv = null;
    target.mElectricAddressTv = null;
    target.mElectricEndHouseLt = null;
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
    target.mElectricDiscrTv = null;
    target.mDescTv = null;




    // Removing the listeners stops these views from holding the activity through the captured
    // target.
    mElectricEndStyleView.setOnClickListener(null);
    mElectricEndStyleView = null;
    mElectricEndHouseView.setOnClickListener(null);
    mElectricEndHouseView = null;
    mImgView.setOnClickListener(null);
    mImgView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;

    // The parent unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
