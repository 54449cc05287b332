package com.syriria.property.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Small key/value store over SharedPreferences. initialize must run before any get or set.
 */
public class SharePreHelper {

    private static final String DEFAULT_NAME = "syriria_property";

    private static SharePreHelper instance;
    private SharedPreferences mPreferences;

    private SharePreHelper() {
    }

    public static synchronized SharePreHelper getIns() {
        if (instance == null) {
            instance = new SharePreHelper();
        }
        return instance;
    }

    /**
     * An empty name selects the app's default preferences file.
     */
    public void initialize(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(
                TextUtils.isEmpty(name) ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never written.
     */
    public String getTextData(String key) {
        return mPreferences.getString(key, null);
    }

    public void setTextData(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
