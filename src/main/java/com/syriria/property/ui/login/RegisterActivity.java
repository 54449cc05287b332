/*
 * Shows the registration layout; its setup hooks are empty, so it only displays what the layout
 * declares.
 */
package com.syriria.property.ui.login;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {


    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
