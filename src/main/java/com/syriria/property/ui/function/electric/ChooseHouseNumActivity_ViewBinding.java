/*
 * Binds the three views of ChooseHouseNumActivity. After the base binding runs, the constructor
 * looks up the recycler view, the unit label and the search box by id in the source view and
 * stores them in the activity's fields. unbind clears the same three fields. The one-argument form
 * searches the window's decor view, and a required id that cannot be found makes binding fail.
 */
package com.syriria.property.ui.function.electric;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

@SuppressWarnings("ConstantConditions")
public class ChooseHouseNumActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ChooseHouseNumActivity target;

  @UiThread
  public ChooseHouseNumActivity_ViewBinding(ChooseHouseNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHouseNumActivity_ViewBinding(ChooseHouseNumActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecylerView'", RecyclerView.class);
    target.mBuildTv = Utils.findRequiredViewAsType(source, R.id.build_tv, "field 'mBuildTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    // unbind is single-use. The target is cleared first, so a second call throws
    // IllegalStateException before it touches any field.
    ChooseHouseNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.mBuildTv = null;
    target.mSearchEt = null;

    super.unbind();
  }
}
