/*
 * Host-side (not part of the app): ARouter finds its generated route classes by listing the APK's dex files, which the
 * Robolectric host has none of. This shadow lists them from the class path instead.
 */
package com.syriria.stub.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File[] files = new File(entry, dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                String n = files[i].getName();
                if (n.endsWith(".class")) {
                    names.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            }
        }
        return names;
    }
}
