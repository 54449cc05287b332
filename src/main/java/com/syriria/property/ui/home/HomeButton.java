/*
 * Lists the home-screen buttons, each with a display label and a mipmap icon. createData exposes
 * them in declaration order.
 */
package com.syriria.property.ui.home;

import com.syriria.property.R;

import java.util.Arrays;
import java.util.List;

/**
 * Declaration order sets the button order that createData returns, and so the order in which the
 * buttons are laid out.
 */
public enum HomeButton {
    Alert("求助报警", R.mipmap.ic_home_alert),
    Service("服务", R.mipmap.ic_home_service),
    OpenDoor("一键开门", R.mipmap.ic_home_door),
    Repair("报修", R.mipmap.ic_home_repair),
    Complaints("投诉", R.mipmap.ic_home_complaints),
    Praise("表扬", R.mipmap.ic_home_praise),
    Suggest("建议", R.mipmap.ic_home_suggest),
    Reported("反映情况", R.mipmap.ic_home_report),
    Review("审查", R.mipmap.ic_home_review),
    Supervision("督查", R.mipmap.ic_home_supervision),
    Cooperation("协同", R.mipmap.ic_home_coopeation),
    Search("查询", R.mipmap.ic_home_search),
    Vote("投票", R.mipmap.ic_home_vote),
    Integral("积分", R.mipmap.ic_home_integral),
    Furniture("智能家居", R.mipmap.ic_home_furniture),
    Payment("缴费", R.mipmap.ic_home_payment),
    All("全部", R.mipmap.ic_home_all);

    private String msg;

    private int drawableRes;

    HomeButton(String msg, int drawableRes) {
        this.msg = msg;
        this.drawableRes = drawableRes;
    }


    public static List<HomeButton> createData() {
        // values() returns a new array on each call, and Arrays.asList wraps it as a fixed-size
        // list, so adding or removing elements throws.
        return Arrays.asList(HomeButton.values());
    }

    public String getMsg() {
        return msg;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

}
