/*
 * Wires StructureDetailActivity's four @BindView fields and its two @OnClick methods to views in a
 * given tree, and undoes both in unbind. Clicks on mobile_tv call mobileClicked and clicks on
 * msg_tv call msgClicked, both through DebouncingOnClickListener. The two clickable views are kept
 * in fields so that unbind can detach their listeners.
 */
package com.syriria.property.ui.contact.structure;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class StructureDetailActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private StructureDetailActivity target;

  private View view2131231080;

  private View view2131231088;

  @UiThread
  public StructureDetailActivity_ViewBinding(StructureDetailActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StructureDetailActivity_ViewBinding(final StructureDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    // findRequiredView fails when the id is absent, and the description names the method this view
    // is bound to.
    view = Utils.findRequiredView(source, R.id.mobile_tv, "method 'mobileClicked'");
    view2131231080 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_tv, "method 'msgClicked'");
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StructureDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.mAvatarIv = null;
    target.mDepartmentTv = null;
    target.mPhoneTv = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;

    // super.unbind runs last, so the base class clears its own bindings after this class has
    // cleared its own.
    super.unbind();
  }
}
