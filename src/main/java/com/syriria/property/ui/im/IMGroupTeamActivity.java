/*
 * Screen opened from the group list's add button. It sets up a list with both pull gestures off
 * and hands the job of filling it to IMGroupTeamAdapter. The placeholder text is prepared first,
 * and the no-data layout is passed to the adapter along with the context.
 */
package com.syriria.property.ui.im;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.NoDataType;
import com.syriria.property.utils.NoDataUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IMGroupTeamActivity extends BaseTopbarActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, IMGroupTeamActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        // Reuses the second group-type header string as the screen title.
        return getString(R.string.hint_teamJoinHeader_2);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyler_view)
    RecyclerView mRv;
    @BindView(R.id.no_data_tv)
    TextView mNoDataTv;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    IMGroupTeamAdapter mIMOtherGroupAdapter;

    @Override
    protected void initData() {
        // The text is prepared before the adapter exists, so the placeholder is ready whenever the
        // no-data layout becomes visible.
        NoDataUtils.setTextView(this, R.mipmap.ic_no_contact_bg, mNoDataTv, NoDataType.noJoinGroup);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mIMOtherGroupAdapter = new IMGroupTeamAdapter(this, mNoDataLt);
        mRv.setAdapter(mIMOtherGroupAdapter);
    }
}
