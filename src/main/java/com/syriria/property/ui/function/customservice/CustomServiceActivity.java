/*
 * Shows the customer-service contacts screen: initData fills a fixed list of four icon buttons and
 * shows them in a four-column grid. The two overrides give the base class the toolbar title and
 * layout, and the screen has no network or click handling.
 */
package com.syriria.property.ui.function.customservice;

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
 * function:服务联系人
 */
public class CustomServiceActivity extends BaseTopbarActivity {


  @BindView(R.id.recycler_rc)
  RecyclerView mRecyclerRc;
  @Override
  protected String getToolbarTitle() {
    return getString(R.string.title_customer_service);
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_function_layout;
  }

  @Override
  protected void initData() {
    comfirmData();
  }

  /**
   * Builds the list from setList, then attaches a vertical staggered grid with four spans. The
   * four entries therefore fill exactly one row, and a fifth would wrap to a second row.
   */
  private void comfirmData() {
    List<ButtonBean> buttonBeanList = new ArrayList<>();
    buttonBeanList.addAll(setList());
    mRecyclerRc.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
    mRecyclerRc.setAdapter(new CommonAdapter<ButtonBean>(this,R.layout.section_content_item_layout,buttonBeanList) {
      @Override
      protected void convert(ViewHolder holder, ButtonBean buttonBean, int position) {
        holder.setText(R.id.title_tv,buttonBean.title);
        ImageView imageView = holder.getView(R.id.avatar_iv);
        // Glide ties the load to this activity's lifecycle and puts the bean's drawable resource
        // into the item's avatar view.
        Glide.with(CustomServiceActivity.this).load(buttonBean.drawableRes)
            .into(imageView);
      }
    });
  }

  /**
   * These are fixed entries in display order, each pairing a HomeType value with a mipmap icon.
   */
  private List<ButtonBean> setList(){
    List<ButtonBean> buttonBeans = new ArrayList<>();
    buttonBeans.add(new ButtonBean(HomeType.service1, R.mipmap.ic_home_cooperation1));
    buttonBeans.add(new ButtonBean(HomeType.service2, R.mipmap.ic_home_cooperation2));
    buttonBeans.add(new ButtonBean(HomeType.service3, R.mipmap.ic_home_cooperation3));
    buttonBeans.add(new ButtonBean(HomeType.service4, R.mipmap.ic_home_cooperation3));

    return buttonBeans;
  }
}
