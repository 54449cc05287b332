/*
 * Binds the city label, refresh layout and recycler view fields of ProjectListActivity by id, and
 * sends clicks on the switch button to switchClicked. unbind sets the fields to null, removes the
 * click listener and then lets the base class release its own bindings; it may run only once for
 * each binding.
 */
package com.syriria.property.ui.home.project;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
  private ProjectListActivity target;

  /**
   * Holds the switch button so unbind can detach its click listener.
   */
  private View view2131231257;

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switch_tv, "method 'switchClicked'");
    view2131231257 = view;
    // A debouncing listener filters rapid repeated clicks before it calls switchClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The anonymous listener captures the activity, so removing it lets the activity be released
    // once bindings are cleared.
    view2131231257.setOnClickListener(null);
    view2131231257 = null;

    super.unbind();
  }
}
