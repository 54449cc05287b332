/*
 * Inflates fragment_rim and binds its ViewPager and TabLayout through ButterKnife. initView and
 * initData leave both views without an adapter or tabs.
 */
package com.syriria.property.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseFragment;

public class NearbyFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_lt)
    TabLayout tabLt;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_rim;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }


}
