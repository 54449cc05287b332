/*
 * Butter Knife binding for ModifyPswActivity: it looks up the three password fields and the commit
 * view from the given root, and routes commit clicks through a debouncing listener to commitData.
 * unbind clears everything it set and may run only once.
 */
package com.syriria.property.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class ModifyPswActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {

  private ModifyPswActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View commitView;

  @UiThread
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted description if the id is absent or the view has the wrong
    // type.
    target.originalPsdEt = Utils.findRequiredViewAsType(source,
        R.id.old_psd_et, "field 'originalPsdEt'", EditText.class);
    target.modifyPsdPsd = Utils.findRequiredViewAsType(source,
        R.id.modifyPsd_psd, "field 'modifyPsdPsd'", EditText.class);
    target.modifyPsdPsdAgain = Utils.findRequiredViewAsType(source,
        R.id.modifyPsd_psdAgain, "field 'modifyPsdPsdAgain'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commitData'");
    commitView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers commitData
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitData();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originalPsdEt = null;
    target.modifyPsdPsd = null;
    target.modifyPsdPsdAgain = null;

    commitView.setOnClickListener(null);
    commitView = null;

    // Parent bindings are released after this class has cleared its own fields and listener.
    super.unbind();
  }
}
