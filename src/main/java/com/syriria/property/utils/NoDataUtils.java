/*
 * Turns a TextView into an empty-list placeholder by drawing the image from a resource id above
 * the given text.
 */
package com.syriria.property.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class NoDataUtils {
    private static Drawable mImg;

    public static void setTextView(Activity activity,int img,TextView item,String des) {
        // The drawable is kept in a static field, and each call overwrites it.
        mImg =  activity.getResources().getDrawable(img);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's minimum size first.
        mImg.setBounds(0,0,mImg.getMinimumWidth(),mImg.getMinimumHeight());
        item.setCompoundDrawables(null,mImg,null,null);
        item.setText(des);
    }
}
