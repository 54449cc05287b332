/*
 * Shows a fixed grid of four customer-relation buttons, each with a title and an icon. initData
 * builds the list from setList and attaches a RecyclerView adapter that draws each entry's text
 * and image.
 */
package com.syriria.property.ui.function.customrelations;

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

/**
 * 客户关系
 */
public class CustomerRelationActivity extends BaseTopbarActivity {

    @BindView(R.id.recycler_rc)
    RecyclerView mRecyclerRc;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_customer_relation);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_function_layout;
    }

    @Override
    protected void initData() {
        // Runs once the layout is bound, since it uses mRecyclerRc.
        comfirmData();
    }

    private void comfirmData() {

        List<ButtonBean> buttonBeanList = new ArrayList<>();
        // Copies setList's result into a fresh list, which the adapter keeps as its data.
        buttonBeanList.addAll(setList());

        // Four columns, so the four buttons fill exactly one row.
        mRecyclerRc.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerRc.setAdapter(new CommonAdapter<ButtonBean>(this, R.layout.section_content_item_layout, buttonBeanList) {
            @Override
            protected void convert(ViewHolder holder, ButtonBean buttonBean, int position) {

                holder.setText(R.id.title_tv, buttonBean.title);
                ImageView imageView = holder.getView(R.id.avatar_iv);
                // Glide loads the local drawable resource id directly.
                Glide.with(CustomerRelationActivity.this).load(buttonBean.drawableRes).into(imageView);
            }
        });
    }

    /**
     * 构建数据
     */
    private List<ButtonBean> setList() {
        // Insertion order is the order of the grid, left to right.
        List<ButtonBean> buttonBeans = new ArrayList<>();

        buttonBeans.add(new ButtonBean(HomeType.relations1, R.mipmap.ic_home_cooperation1));
        buttonBeans.add(new ButtonBean(HomeType.relations2, R.mipmap.ic_home_cooperation2));
        buttonBeans.add(new ButtonBean(HomeType.relations3, R.mipmap.ic_home_cooperation3));
        buttonBeans.add(new ButtonBean(HomeType.relations4, R.mipmap.ic_home_review4));

        return buttonBeans;
    }
}
