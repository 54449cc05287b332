/*
 * Builds the ButtonSection lists for a sectioned button grid and turns a tapped ButtonBean into
 * navigation. getHomePage saves its activity and returns two groups of buttons labelled from
 * HomeType. Its category buttons carry "/home/categarypage" plus an "/other/..." tag, and
 * setItemClicked sends that tag's number (8 to 12) as the "type" extra, the same numbers getPage
 * uses to pick a sub-list. Most taps go through ARouter. The meter button instead starts
 * TestHouseActivity with the saved activity, so getHomePage must have run on the same instance
 * before such a tap.
 */
package com.syriria.property.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syriria.property.R;
import com.syriria.property.ui.function.electric.TestHouseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the button lists for the home grid and its category pages, and routes a tapped button to
 * its screen. Each instance holds the activity its getHomePage last received.
 */
public class HomePageUtils {
    /**
     * Set only by getHomePage and read by getPage(1) and the electric meter branch of
     * setItemClicked, so on a fresh instance it is null until getHomePage runs.
     */
    Activity activity;

    /**
     * Picks a list by page number: 1 rebuilds the home grid with the saved activity, and 4 and 11
     * both give the stock and purchasing list. 8, 9, 10 and 12 match the numbers setItemClicked
     * sends for the safe, relationship, service and other categories. For example, a tap on the
     * safety button sends type 8, and getPage(8) returns the seven safe1 to safe7 buttons.
     */
    public List<ButtonSection> getPage(int type) {
        // Stays null for 2, 3 and any number not tested below, so callers get null rather than an
        // empty list.
        List<ButtonSection> mDatas = null;
        if (type == 1) {
            mDatas = getHomePage(activity);
        } else if (type == 2 || type == 3) {

        } else if (type == 4) {
            mDatas = getApplyPage();
        } else if (type == 8) {
            mDatas = getSafePage();
        } else if (type == 9) {
            mDatas = getRelationshipPage();
        } else if (type == 10) {
            mDatas = getServicePage();
        } else if (type == 11) {
            mDatas = getApplyPage();
        } else if (type == 12) {
            mDatas = getOtherPage();
        }
        return mDatas;
    }

    /**
     * Returns a new list on each call: a header entry, eight direct feature buttons, a second
     * header entry, then five category buttons. The grid shows them in the order they are added.
     */
    public List<ButtonSection> getHomePage(Activity activity) {
        this.activity = activity;
        List<ButtonSection> mDatas = new ArrayList<>();

        // The two-argument form with true makes a header entry, which SectionAdapter draws with
        // the header layout and its header text.
        mDatas.add(new ButtonSection(true, "常用功能"));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.sigin, R.mipmap.ic_home_service1)));

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.notice, R.mipmap.ic_home_service2)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.procedure, R.mipmap.ic_home_service3)));

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.charge, R.mipmap.ic_home_service4)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.robbing, R.mipmap.ic_home_service5)));

        // The only home button with a third argument, and that argument is the string
        // setItemClicked tests type against to open TestHouseActivity instead of routing.
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.meter, R.mipmap.ic_home_service7, "electric_meter")));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.handover, R.mipmap.ic_home_service8)));

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.report, R.mipmap.ic_home_service12)));

        mDatas.add(new ButtonSection(true, "其它功能"));
        // All five category buttons share "/home/categarypage" and differ only in the "/other/..."
        // tag, which setItemClicked turns into a type from 8 to 12.
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe, R.mipmap.ic_home_pay_service1, "/home/categarypage", "/other/safe")));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.relations, R.mipmap.ic_home_pay_service2, "/home/categarypage", "/other/relationship")));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.service, R.mipmap.ic_home_pay_service2, "/home/categarypage", "/other/service")));

        // The property tag maps to type 11, and getPage(11) returns the same list as type 4, built
        // by getApplyPage.
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.management, R.mipmap.ic_home_pay_service3, "/home/categarypage", "/other/property")));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.other, R.mipmap.ic_home_service23, "/home/categarypage", "/other/other")));
        return mDatas;
    }

    /**
     * Safe category list for type 8: seven buttons and no header entries.
     */
    public List<ButtonSection> getSafePage() {
        List<ButtonSection> mDatas = new ArrayList<>();

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe1, R.mipmap.ic_home_review1)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe2, R.mipmap.ic_home_review2)));

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe3, R.mipmap.ic_home_review3)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe4, R.mipmap.ic_home_review4)));


        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe5, R.mipmap.ic_home_review5)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe6, R.mipmap.ic_home_review6)));

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.safe7, R.mipmap.ic_home_review7)));
        return mDatas;
    }

    /**
     * Relationship category list for type 9; its fourth button reuses ic_home_review4, the icon
     * also used by safe4.
     */
    public List<ButtonSection> getRelationshipPage() {
        List<ButtonSection> mDatas = new ArrayList<>();

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.relations1, R.mipmap.ic_home_cooperation1)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.relations2, R.mipmap.ic_home_cooperation2)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.relations3, R.mipmap.ic_home_cooperation3)));

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.relations4, R.mipmap.ic_home_review4)));
        return mDatas;
    }

    /**
     * Service category list for type 10; service3 and service4 share the same icon.
     */
    public List<ButtonSection> getServicePage() {
        List<ButtonSection> mDatas = new ArrayList<>();

        mDatas.add(new ButtonSection(new ButtonBean(HomeType.service1, R.mipmap.ic_home_cooperation1)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.service2, R.mipmap.ic_home_cooperation2)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.service3, R.mipmap.ic_home_cooperation3)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.service4, R.mipmap.ic_home_cooperation3)));
        return mDatas;
    }

    /**
     * Returned by getPage for both type 4 and type 11: the stock and purchasing buttons.
     */
    public List<ButtonSection> getApplyPage() {
        List<ButtonSection> mDatas = new ArrayList<>();
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.management1, R.mipmap.ic_home_service6)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.management2, R.mipmap.ic_home_service9)));
        return mDatas;
    }

    /**
     * Other category list for type 12, with five buttons.
     */
    public List<ButtonSection> getOtherPage() {
        List<ButtonSection> mDatas = new ArrayList<>();
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.other1, R.mipmap.ic_home_service6)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.other2, R.mipmap.ic_home_service9)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.other3, R.mipmap.ic_home_service10)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.other4, R.mipmap.ic_home_service11)));
        mDatas.add(new ButtonSection(new ButtonBean(HomeType.other5, R.mipmap.ic_home_service13)));
        return mDatas;
    }

    /**
     * Null beans, and beans whose scheme and type are both empty, do nothing. A bean with a scheme
     * but no tagScheme is routed straight to that scheme with no extras. Otherwise type or
     * tagScheme picks one branch, and a tagScheme that matches no branch also does nothing.
     */
    public void setItemClicked(ButtonBean buttonBean) {
        if (buttonBean == null) {
            return;
        }
        String scheme = buttonBean.scheme;
        String tagScheme = buttonBean.tagScheme;
        String type = buttonBean.type;
        if (!TextUtils.isEmpty(scheme) || !TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            // Entered when a tagScheme is present, or when the scheme is empty so that only type
            // can decide.
            if (!TextUtils.isEmpty(tagScheme) || TextUtils.isEmpty(scheme)) {
                /**抄表*/
                if (TextUtils.equals(type, "electric_meter")){
                    // The activity saved by getHomePage serves both as the intent's context and as
                    // the caller of startActivity.
                    intent.setClass(activity,TestHouseActivity.class);
                    activity.startActivity(intent);
                } else if (TextUtils.equals(tagScheme, "/service/service")) {
                    // The fixed-route branches pass a title, from HomeButton or a literal, and a
                    // numeric type. The numbers are not unique across branches: service and
                    // suggest both send 1, and review and praise both send 2, so type alone does
                    // not identify the branch.
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", HomeButton.Service.getMsg())
                            .withInt("type", 1)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/review")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", HomeButton.Review.getMsg())
                            .withInt("type", 2)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/cooperation")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", HomeButton.Cooperation.getMsg())
                            .withInt("type", 3)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/apply")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", "申请")
                            .withInt("type", 4)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/complaints")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", "投诉")
                            .withInt("type", 0)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/suggest")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", "建议")
                            .withInt("type", 1)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/praise")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", "表扬")
                            .withInt("type", 2)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/home/alert")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", HomeButton.Alert.getMsg())
                            .withInt("type", 5)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/home/search")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", HomeButton.Search.getMsg())
                            .withInt("type", 6)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/service/supervision")) {
                    ARouter.getInstance()
                            .build(scheme)
                            .withString("title", HomeButton.Supervision.getMsg())
                            .withInt("type", 7)
                            .navigation();
                } else if (TextUtils.equals(tagScheme, "/other/safe")) {
                    // Category tags send the tapped button's own title and the number getPage uses
                    // to choose that category's list, 8 here for getSafePage.
                    ARouter.getInstance().build(scheme).withString("title", buttonBean.title).withInt("type", 8).navigation();
                } else if (TextUtils.equals(tagScheme, "/other/relationship")) {
                    ARouter.getInstance().build(scheme).withString("title", buttonBean.title).withInt("type", 9).navigation();
                } else if (TextUtils.equals(tagScheme, "/other/service")) {
                    ARouter.getInstance().build(scheme).withString("title", buttonBean.title).withInt("type", 10).navigation();
                } else if (TextUtils.equals(tagScheme, "/other/property")) {
                    ARouter.getInstance().build(scheme).withString("title", buttonBean.title).withInt("type", 11).navigation();
                } else if (TextUtils.equals(tagScheme, "/other/other")) {
                    ARouter.getInstance().build(scheme).withString("title", buttonBean.title).withInt("type", 12).navigation();
                }
            } else {
                // Scheme present and tagScheme empty: plain navigation with no title or type
                // extras.
                ARouter.getInstance().build(scheme).navigation();
            }
        }
    }
}
