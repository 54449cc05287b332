/*
 * Lists end meters to choose from for one belongings id and project, with pull-to-refresh and
 * load-more. start packs both ids into the intent, and initData reads them back under the same
 * keys and passes them to ChooseEndMeterAdapter. The two listener callbacks then pass the refresh
 * layout to the adapter's loadMore and refresh.
 */
package com.syriria.property.ui.function.electric;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.ChooseEndMeterAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * function: 选择复制表
 */
public class ChooseEndMeterActivity extends BaseTopbarActivity implements OnLoadmoreListener,OnRefreshListener {


  @BindView(R.id.refresh_lt)
  SmartRefreshLayout mRefreshLt;
  @BindView(R.id.recyler_view)
  RecyclerView mRecylerView;
  private ChooseEndMeterAdapter chooseEndMeterAdapter;
  public String belongingsId;
  public String projectId;
  /**
   * Launches the screen. The extra keys must stay identical to those read in initData, or
   * getStringExtra returns null and the adapter gets null ids.
   */
  public static void start(Context context,String belongingsId,String projectId){
    Intent starter = new Intent(context, ChooseEndMeterActivity.class);
    starter.putExtra("belongingsId",belongingsId);
    starter.putExtra("projectId",projectId);
    context.startActivity(starter);
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.title_copy_end_user_table);
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_choose_end_meter;
  }

  @Override
  protected void initData() {

    belongingsId = getIntent().getStringExtra("belongingsId");
    projectId = getIntent().getStringExtra("projectId");
    // Both gestures are enabled and routed to this activity before the adapter is assigned, which
    // is why the callbacks check it for null.
    mRefreshLt.setEnableRefresh(true);
    mRefreshLt.setEnableLoadmore(true);
    mRefreshLt.setOnLoadmoreListener(this);
    mRefreshLt.setOnRefreshListener(this);
    chooseEndMeterAdapter = new ChooseEndMeterAdapter(this,belongingsId,projectId);
    mRecylerView.setLayoutManager(new LinearLayoutManager(this));
    mRecylerView.setAdapter(chooseEndMeterAdapter);

  }



  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    // The activity keeps no paging state of its own; it forwards its bound layout, not the
    // callback argument.
    if (chooseEndMeterAdapter!=null)
    {
      chooseEndMeterAdapter.loadMore(mRefreshLt);
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    if (chooseEndMeterAdapter!=null)
    {
      chooseEndMeterAdapter.refresh(mRefreshLt);
    }
  }
}
