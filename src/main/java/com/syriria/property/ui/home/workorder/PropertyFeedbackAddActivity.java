/*
 * Shows a screen titled "添加" with the property feedback layout. initData is empty, so nothing here
 * fills or wires its views.
 */
package com.syriria.property.ui.home.workorder;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;

public class PropertyFeedbackAddActivity extends BaseTopbarActivity {
    @Override
    protected String getToolbarTitle() {
        return "添加";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activitty_property_feedback;
    }

    @Override
    protected void initData() {

    }
}
