/* Stand-in for the Xiaomi push SDK's MiPushClient (library not served here): no push service; the reg id is
   a random id made once and kept in SharedPreferences. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appId, String appKey) {
        getRegId(context);
    }

    public static synchronized String getRegId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("reg_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", id).apply();
        }
        return id;
    }
}
