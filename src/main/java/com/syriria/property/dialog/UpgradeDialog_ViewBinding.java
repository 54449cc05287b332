/*
 * Connects an UpgradeDialog to its layout. The constructor looks up six views by id and stores
 * them in the dialog's fields, then routes taps on the cancel and confirm views to the dialog's
 * cancelClicked and confirmClicked. unbind clears those fields and click listeners; it may run
 * only once, and a second call throws.
 */
package com.syriria.property.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  /**
   * Kept so that unbind can detach the cancel view's click listener. The field below does the same
   * for the confirm view.
   */
  private View view2131230809;

  private View view2131230843;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'sizeTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", QMUIProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancelClicked'");
    view2131230809 = view;
    // The debouncing listener filters out rapid repeated taps, so cancelClicked does not run
    // several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirmClicked'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    // A cleared target marks a finished unbind, so a second call throws rather than touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dateTv = null;
    target.sizeTv = null;
    target.versionTv = null;
    target.messageTv = null;
    target.mProgressBar = null;

    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
