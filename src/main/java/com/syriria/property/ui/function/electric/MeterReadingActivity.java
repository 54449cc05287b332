/*
 * Entry menu for meter reading within one project. It keeps the projectId extra and passes it to
 * each of three entries. End meters go to house selection, while the total and apportionment
 * entries open MeterStyleActivity with a title and the matching MeterType value.
 */
package com.syriria.property.ui.function.electric;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;

public class MeterReadingActivity extends BaseTopbarActivity {


    private String projectId;

    /**
     * initData reads the value back under the same "projectId" key.
     */
    public static void start(Context context,String projectId) {
        Intent starter = new Intent(context, MeterReadingActivity.class);
        starter.putExtra("projectId",projectId);
        context.startActivity(starter);
    }


    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_electric_activity);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_meter_reading;
    }

    @Override
    protected void initData() {
        projectId = getIntent().getStringExtra("projectId");
    }

    /**
     * projectId is passed on unchanged and is null if the screen was started without the extra.
     * Total and apportionment differ only in title and type.
     */
    @OnClick({R.id.electric_end_lt, R.id.electric_total_lt, R.id.electric_apportionment_lt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.electric_end_lt:
                ChooseHouseActivity.start(this,projectId);
                break;
            case R.id.electric_total_lt:
                MeterStyleActivity.start(MeterReadingActivity.this,getString(R.string.title_total_table),MeterType.TOTAL,projectId);
                break;
            case R.id.electric_apportionment_lt:
                MeterStyleActivity.start(this,getString(R.string.title_apportionment_table),MeterType.COMMUNAL,projectId);
                break;
        }
    }
}
