/*
 * Lists meters to choose from, either total meters or apportionment meters depending on the
 * infoType passed in, with pull-to-refresh and load-more. start packs the type, project and
 * meter-type ids into the intent. getToolbarTitle reads them into fields and picks the title, and
 * initData passes them to ChooseMeterAdapter. The listener callbacks call that adapter's loadMore
 * and refresh with the refresh layout.
 */
package com.syriria.property.ui.function.electric;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.ChooseMeterAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * function: 选择电表
 */
public class ChooseMeterActivity extends BaseTopbarActivity implements OnLoadmoreListener,OnRefreshListener {

  @BindView(R.id.refresh_lt)
  SmartRefreshLayout mRefreshLt;
  @BindView(R.id.recyler_view)
  RecyclerView mRecylerView;
  private ChooseMeterAdapter chooseMeterAdapter;
  public String infoType;
  public String projectId;
  public String meterTypeId;
  /**
   * The type argument is stored under the key "infoType", which getToolbarTitle reads back.
   */
  public static void start(Context context,String type,String projectId,String meterTypeId){
    Intent starter = new Intent(context, ChooseMeterActivity.class);
    starter.putExtra("infoType",type);
    starter.putExtra("projectId",projectId);
    starter.putExtra("meterTypeId",meterTypeId);
    context.startActivity(starter);
  }

  @Override protected String getToolbarTitle() {
    // The extras are read here, not in initData, so the adapter built in initData gets these
    // values only if getToolbarTitle has already run.
    infoType = getIntent().getStringExtra("infoType");
    projectId = getIntent().getStringExtra("projectId");
    meterTypeId = getIntent().getStringExtra("meterTypeId");
    // Only an infoType equal to MeterType.TOTAL gives the total-meter title; any other value gives
    // the apportionment title.
    return TextUtils.equals(infoType,MeterType.TOTAL)?getString(R.string.title_choose_total_table):getString(R.string.title_choose_apportionment_table);
  }

  @Override protected int getLayoutID() {
    return R.layout.activity_choose_electric_apportion;
  }

  @Override protected void initData() {

    mRefreshLt.setEnableRefresh(true);
    mRefreshLt.setEnableLoadmore(true);
    mRefreshLt.setOnLoadmoreListener(this);
    mRefreshLt.setOnRefreshListener(this);
    chooseMeterAdapter = new ChooseMeterAdapter(this,infoType,projectId,meterTypeId);
    mRecylerView.setLayoutManager(new LinearLayoutManager(this));
    mRecylerView.setAdapter(chooseMeterAdapter);

  }

  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    // The null check covers a callback that arrives before initData has built the adapter.
    if (chooseMeterAdapter!=null){
      chooseMeterAdapter.loadMore(mRefreshLt);
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    if (chooseMeterAdapter!=null) {
      chooseMeterAdapter.refresh(mRefreshLt);
    }
  }
}
