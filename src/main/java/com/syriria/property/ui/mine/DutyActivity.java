/*
 * Lets the user pick a position from a list and returns the choice to the calling screen as an
 * activity result. The DutyAdapter does the loading: pull-to-refresh calls its refresh method with
 * the refresh layout, and load-more goes to loadMore. When the adapter reports a choice, its id
 * and name go into a result Intent with RESULT_OK and the screen finishes. Callers must start it
 * for a result and read the "positionId" and "positionName" extras.
 */
package com.syriria.property.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.DutyAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class DutyActivity extends BaseTopbarActivity implements OnLoadmoreListener, OnRefreshListener {


    @BindView(R.id.recyler_view)
    RecyclerView mRecylerView;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;

    DutyAdapter dutyAdapter;


    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_duty);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_duty;
    }

    @Override
    protected void initData() {
        // Refresh starts enabled and load-more starts disabled. The load-more listener below only
        // fires once something calls setEnableLoadmore(true).
        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(false);
        mRefreshLt.setOnLoadmoreListener(this);
        mRefreshLt.setOnRefreshListener(this);
        dutyAdapter = new DutyAdapter(this);
        dutyAdapter.setOnChooseListener(new DutyAdapter.OnChooseListener() {
            @Override
            public void onChoose(String positionId, String positionName) {
                // The extra keys are the contract with the caller's onActivityResult, so renaming
                // them breaks the receiving side.
                Intent intent = new Intent();
                intent.putExtra("positionId", positionId);
                intent.putExtra("positionName", positionName);
                setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult hands the result back immediately after a single
                // tap.
                finish();
            }
        });
        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mRecylerView.setAdapter(dutyAdapter);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The null check covers a callback that arrives before initData has created the adapter.
        if (dutyAdapter != null) {
            dutyAdapter.loadMore(mRefreshLt);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (dutyAdapter != null) {
            dutyAdapter.refresh(mRefreshLt);
        }
    }
}
