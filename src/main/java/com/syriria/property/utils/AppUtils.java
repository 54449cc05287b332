/*
 * Stateless static helpers that read device facts from android.os.Build and from the telephony
 * service.
 */
package com.syriria.property.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class AppUtils {

    /**
     * 判断是否是华为
     */
    public static boolean isHuawei(){
        // TextUtils.equals is null-tolerant and case-sensitive, so only this exact manufacturer
        // spelling matches.
        return TextUtils.equals(Build.MANUFACTURER,"HUAWEI");
    }

    /**
     *判断是否是小米
     */
    public static  boolean isXiaomi(){
        return TextUtils.equals(Build.MANUFACTURER,"Xiaomi");
    }

    /**
     * 获取设备的唯一标识，deviceId
     */
    public static String getDeviceId(Context context){
        // The telephony service is fetched before the permission check but used only once the
        // permission is granted.
        TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = null;
        // If READ_PHONE_STATE is not granted, the call is skipped and null is returned, rather
        // than calling getDeviceId without the permission it requires.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            szImei=TelephonyMgr.getDeviceId();
        }
        return szImei;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel(){
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机品牌信息
     */
    public static String getDeviceBrand(){
        return android.os.Build.BRAND;
    }

}
