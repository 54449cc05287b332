/*
 * Screen opened through the static start helper, which builds an explicit intent to this class and
 * launches it from the caller's context. The overrides hand the base activity its layout resource
 * and toolbar title.
 */
package com.syriria.property.ui.mine;

import android.content.Context;
import android.content.Intent;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;

public class SettingPayPasswordActivity extends BaseTopbarActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingPayPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modifypsd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getToolbarTitle() {
        return "设置支付密码";
    }
}
