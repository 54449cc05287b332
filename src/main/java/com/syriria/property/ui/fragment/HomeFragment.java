package com.syriria.property.ui.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseFragment;
import com.syriria.property.ui.function.customrelations.CustomerRelationActivity;
import com.syriria.property.ui.function.customservice.CustomServiceActivity;
import com.syriria.property.ui.function.electric.TestHouseActivity;
import com.syriria.property.ui.function.materialmanage.MateralManageActivity;
import com.syriria.property.ui.function.other.OtherActivity;
import com.syriria.property.ui.function.safe.SafeActivity;
import com.syriria.property.ui.function.web.WebViewActivity;
import com.syriria.property.ui.home.ButtonBean;
import com.syriria.property.ui.home.HomeType;
import com.syriria.property.ui.home.workorder.HomeButtonBean;
import com.syriria.property.ui.mine.MessageActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    public static int TO_REFRESH = 1002;
    @BindView(R.id.fly_banner)
    Banner flyBanner;
    @BindView(R.id.rv_list)
    RecyclerView itemRv;
    @BindView(R.id.recycler_rc)
    RecyclerView mRecyclerRc;
    @BindView(R.id.message_point)
    ImageView mMessagePoint;
    @BindView(R.id.location_tv)
    TextView mLocationTv;

    private int pointNum;
    List<ReceivMessage> messageList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getTitle();
        setPoint();
        comfirmData();
    }

    private void getTitle() {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getContext());
        netUtils.enqueue(NetworkRequest.getInstance().companyName(), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    mLocationTv.setText(baseObjectModel.body);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void comfirmData() {
        initBannerView();
        List<HomeButtonBean> homeButtonBeanList = new ArrayList<>();
        homeButtonBeanList.addAll(setList());
        mRecyclerRc.setNestedScrollingEnabled(false);
        mRecyclerRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerRc.setAdapter(new CommonAdapter<HomeButtonBean>(getActivity(), R.layout.fragment_home_layout, homeButtonBeanList) {
            @Override
            protected void convert(ViewHolder holder, HomeButtonBean homeButtonBean, int position) {
                holder.setText(R.id.header_tv, homeButtonBean.title);
                RecyclerView recyclerView = holder.getView(R.id.recycler_rc);
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new CommonAdapter<ButtonBean>(getActivity(), R.layout.section_content_item_layout, homeButtonBean.buttonBeans) {
                    @Override
                    protected void convert(ViewHolder holder, ButtonBean buttonBean, int position) {
                        holder.setText(R.id.title_tv, buttonBean.title);
                        ImageView imageView = holder.getView(R.id.avatar_iv);
                        Glide.with(getActivity()).load(buttonBean.drawableRes).into(imageView);
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals(buttonBean.title, HomeType.meter)) {
                                    startActivity(TestHouseActivity.class);
                                } else if (TextUtils.equals(buttonBean.title, HomeType.safe)) {
                                    startActivity(SafeActivity.class);
                                } else if (TextUtils.equals(buttonBean.title, HomeType.relations)) {
                                    startActivity(CustomerRelationActivity.class);
                                } else if (TextUtils.equals(buttonBean.title, HomeType.service)) {
                                    startActivity(CustomServiceActivity.class);
                                } else if (TextUtils.equals(buttonBean.title, HomeType.management)) {
                                    startActivity(MateralManageActivity.class);
                                } else if (TextUtils.equals(buttonBean.title, HomeType.other)) {
                                    startActivity(OtherActivity.class);
                                } else if (TextUtils.equals(buttonBean.title, HomeType.mine)) {
                                    String url = "file:///android_asset/mobile-h5/html/owner_ticket/list.html?flag=1";
                                    WebViewActivity.start(getActivity(), "1", url,TO_REFRESH);

                                } else if (TextUtils.equals(buttonBean.title, HomeType.all)) {
                                    String url = "file:///android_asset/mobile-h5/html/owner_ticket/list.html?flag=0";
                                    WebViewActivity.start(getActivity(), "0", url,TO_REFRESH);
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    private void initBannerView() {
        List<String> testDatas = new ArrayList<>();
        testDatas.add("考勤");
        testDatas.add("待办任务");
        testDatas.add("待我审批");
        testDatas.add("日程管理");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setNestedScrollingEnabled(false);
        itemRv.setLayoutManager(manager);
        itemRv.setAdapter(new CommonAdapter<String>(getContext(),
                R.layout.home_page_item_layout, testDatas) {
            @Override
            protected void convert(ViewHolder holder, String title, int position) {
                holder.setText(R.id.avatar_iv, position + "");
                holder.setText(R.id.title_tv, title);
            }
        });


        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.test_banner1);
        images.add(R.mipmap.test_home_banner);
        //设置Banner样式
        flyBanner.setImages(images);
        //设置自动轮播
        flyBanner.isAutoPlay(true);
        //设置轮播时间
        flyBanner.setDelayTime(6000);
        //设置指示器位置
        flyBanner.setIndicatorGravity(Gravity.CENTER);
        flyBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(imageView.getContext()).load((Integer) path).into(imageView);
            }
        });
        flyBanner.setOffscreenPageLimit(3);
        flyBanner.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float scale = 1 - Math.abs(position * 14 / 100);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        flyBanner.start();
    }


    private List<HomeButtonBean> setList() {
        List<ButtonBean> commonButtons = new ArrayList<>();
        List<ButtonBean> otherButtons = new ArrayList<>();
        commonButtons.add(new ButtonBean(HomeType.sigin, R.mipmap.ic_home_service1));
        commonButtons.add(new ButtonBean(HomeType.notice, R.mipmap.ic_home_service2));
        commonButtons.add(new ButtonBean(HomeType.procedure, R.mipmap.ic_home_service3));
        commonButtons.add(new ButtonBean(HomeType.charge, R.mipmap.ic_home_service4));
        commonButtons.add(new ButtonBean(HomeType.robbing, R.mipmap.ic_home_service5));
        commonButtons.add(new ButtonBean(HomeType.meter, R.mipmap.ic_home_service7));
        commonButtons.add(new ButtonBean(HomeType.handover, R.mipmap.ic_home_service8));
        commonButtons.add(new ButtonBean(HomeType.report, R.mipmap.ic_home_service12));
        otherButtons.add(new ButtonBean(HomeType.safe, R.mipmap.ic_home_pay_service1));
        otherButtons.add(new ButtonBean(HomeType.relations, R.mipmap.ic_home_pay_service2));
        otherButtons.add(new ButtonBean(HomeType.service, R.mipmap.ic_home_pay_service2));
        otherButtons.add(new ButtonBean(HomeType.management, R.mipmap.ic_home_pay_service3));
        otherButtons.add(new ButtonBean(HomeType.other, R.mipmap.ic_home_service23));
        otherButtons.add(new ButtonBean(HomeType.mine, R.mipmap.ic_home_service30));
        otherButtons.add(new ButtonBean(HomeType.all, R.mipmap.ic_home_service31));
        List<HomeButtonBean> homeButtonBeanList = new ArrayList<>();
        homeButtonBeanList.add(new HomeButtonBean("常用功能", commonButtons));
        homeButtonBeanList.add(new HomeButtonBean("其它功能", otherButtons));
        return homeButtonBeanList;
    }


    @OnClick(R.id.message_lt)
    public void onViewClicked() {
        startActivity(MessageActivity.class);
    }

    private void setPoint() {
        pointNum = 0;
        if (MApplication.getInstance().mUserBean != null) {
            messageList = new ReceivMessageDao(getActivity()).queryByParentId(MApplication.getInstance().mUserBean.id);
        }
        if (messageList != null && !messageList.isEmpty()) {
            for (ReceivMessage message : messageList) {
                if (message.weight == 0) {
                    pointNum++;
                }
            }
        }
        if (pointNum > 0) {
            mMessagePoint.setVisibility(View.VISIBLE);
        } else {
            mMessagePoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setPoint();
    }

    public void refreshPoint() {
        setPoint();
    }
}
