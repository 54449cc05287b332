/*
 * Holds one shared path: an apk folder under the external storage root, built once when the class
 * loads.
 */
package com.syriria.property.constants;

import android.os.Environment;

/**
 * 项目常量
 */

public class Constants {
    public static String APK_PATH = Environment.getExternalStorageDirectory().getPath()+"/syriria/apk/";
}
