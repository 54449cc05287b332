/*
 * Lists cities through ProjectAreaListAdapter and hands the tapped city's name back to the screen
 * that started it. The activity only wires the view, turns off the pull gestures and sets a click
 * listener, which reads the city from the adapter's mDatas by position, sets RESULT_OK with the
 * name under the "data" extra and closes the screen.
 */
package com.syriria.property.ui.home.project;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.entity.CityBean;
import com.syriria.property.ui.base.BaseMultListAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectAreaListActivity extends BaseTopbarActivity {

    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;

    ProjectAreaListAdapter mAdapter;

    @Override
    protected String getToolbarTitle() {
        return "城市列表";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData() {
        // Both pull-to-load-more and pull-to-refresh are turned off, so the user cannot page or
        // reload the city list by gesture.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProjectAreaListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(new BaseMultListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClickListener(int position) {
                CityBean bean =  mAdapter.mDatas.get(position);
                Intent intent = new Intent();
                // ProjectListActivity reads this "data" extra in onActivityResult as the new city
                // name.
                intent.putExtra("data",bean.name);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
