/*
 * Base screen with a white QMUI top bar whose left back button closes the activity and whose title
 * comes from the subclass's getToolbarTitle.
 */
package com.syriria.property.ui.base;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.syriria.property.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class BaseTopbarActivity extends BaseActivity {

    @BindView(R.id.topbar)
    protected QMUITopBar mTopBar;

    /**
     * mTopBar must already be bound, so the layout needs a view with the id topbar.
     */
    @Override
    protected void initView() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBar.setTitle(getToolbarTitle());
    }

    /**
     * 页面标题
     *
     * @return
     */
    protected abstract String getToolbarTitle();


}
