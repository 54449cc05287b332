/*
 * Shows a fixed grid of seven safety function buttons, each with a title and an icon. initData
 * calls comfirmData, which copies the entries from setList into a new list and binds them to the
 * RecyclerView. The grid is a vertical staggered grid with four columns, and Glide loads each icon
 * resource into its row's image view.
 */
package com.syriria.property.ui.function.safe;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.ui.home.ButtonBean;
import com.syriria.property.ui.home.HomeType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SafeActivity extends BaseTopbarActivity {

    @BindView(R.id.recycler_rc)
    RecyclerView mRecyclerRc;
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_safe);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_function_layout;
    }

    @Override
    protected void initData() {
        comfirmData();
    }

    private void comfirmData(){
        // mRecyclerRc must already be bound when initData runs, because comfirmData uses it
        // directly.
        List<ButtonBean> buttonBeanList = new ArrayList<>();
        buttonBeanList.addAll(setList());

        // With four spans and seven items, positions 0 to 3 fill the first row and positions 4 to
        // 6 fill three of the four columns in the second row.
        mRecyclerRc.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerRc.setAdapter(new CommonAdapter<ButtonBean>(this
                ,R.layout.section_content_item_layout,buttonBeanList) {
            @Override
            protected void convert(ViewHolder holder, ButtonBean buttonBean, int position) {
                holder.setText(R.id.title_tv,buttonBean.title);
                ImageView  imageView = holder.getView(R.id.avatar_iv);
                // Glide is tied to this activity, so image loads follow its lifecycle.
                Glide.with(SafeActivity.this).load(buttonBean.drawableRes).into(imageView);
            }
        });
    }

    private List<ButtonBean> setList(){
        List<ButtonBean> buttonBeans = new ArrayList<>();
        // The list order is the display order, safe1 through safe7. Each entry is paired with the
        // review icon of the same index.
        buttonBeans.add(new ButtonBean(HomeType.safe1, R.mipmap.ic_home_review1));
        buttonBeans.add(new ButtonBean(HomeType.safe2, R.mipmap.ic_home_review2));
        buttonBeans.add(new ButtonBean(HomeType.safe3, R.mipmap.ic_home_review3));
        buttonBeans.add(new ButtonBean(HomeType.safe4, R.mipmap.ic_home_review4));
        buttonBeans.add(new ButtonBean(HomeType.safe5,R.mipmap.ic_home_review5));
        buttonBeans.add(new ButtonBean(HomeType.safe6, R.mipmap.ic_home_review6));
        buttonBeans.add(new ButtonBean(HomeType.safe7, R.mipmap.ic_home_review7));
        return buttonBeans;
    }
}
