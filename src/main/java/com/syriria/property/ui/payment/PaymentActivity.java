/*
 * Payment menu screen whose four entries share one ButterKnife click handler that switches on the
 * tapped view's id. Of those ids, only the pre-payment entry opens another screen, PrePayActivity,
 * through the base class's startActivity(Class) overload.
 */
package com.syriria.property.ui.payment;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;

/**
 * ARouter registers this activity under the path, so other code can open it by path string without
 * importing the class.
 */
@Route(path = "/home/payment")
public class PaymentActivity extends BaseTopbarActivity {

    /**
     * All four ids route to this one method, and the View argument says which entry was tapped.
     */
    @OnClick({R.id.car_pay_tv,R.id.water_pay_tv,R.id.elec_pay_tv,R.id.pre_pay_tv})
    protected void onClicked(View view){
        switch (view.getId()){
            //预缴费
            case R.id.pre_pay_tv:
                startActivity(PrePayActivity.class);
                break;
            //车辆缴费
            case R.id.car_pay_tv:
                break;
            //水费缴纳
            case R.id.water_pay_tv:
                break;
            //电费缴纳
            case R.id.elec_pay_tv:
                break;
        }
    }

    @Override
    protected String getToolbarTitle() {
        return "业主缴费";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initData() {

    }
}
