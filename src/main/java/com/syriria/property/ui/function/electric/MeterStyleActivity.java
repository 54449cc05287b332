/*
 * Lists meter styles for one meter type within one project. start packs title, type and projectId
 * into the intent, getToolbarTitle reads all three back, and initData gives type and projectId to
 * a MeterStyleAdapter shown in a vertical list.
 */
package com.syriria.property.ui.function.electric;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.MeterStyleAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;

public class MeterStyleActivity extends BaseTopbarActivity {


    public static void start(Context context, String title, String type,String projectId) {
        Intent starter = new Intent(context, MeterStyleActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("type", type);
        starter.putExtra("projectId", projectId);
        context.startActivity(starter);
    }

    public String title;
    public String type;
    public String projectId;

    @Override
    protected String getToolbarTitle() {
        // Every extra is read here, not just the title. initData uses type and projectId, so this
        // method must run before it.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        projectId = getIntent().getStringExtra("projectId");
        return title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_meter_style;
    }

    @BindView(R.id.recyler_view)
    RecyclerView mRecylerView;
    MeterStyleAdapter meterStyleAdapter;

    @Override
    protected void initData() {
        // Builds the adapter from the type and project stored by getToolbarTitle.
        meterStyleAdapter = new MeterStyleAdapter(this,type,projectId);
        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mRecylerView.setAdapter(meterStyleAdapter);
    }
}
