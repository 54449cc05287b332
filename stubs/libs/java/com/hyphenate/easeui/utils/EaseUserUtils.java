/* Stand-in for EaseUI's EaseUserUtils (UI kit not served here): names and avatars from the user-profile provider. */
package com.hyphenate.easeui.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null || username == null ? null : provider.getUser(username);
    }

    /** The provider's nickname, else the fallback, else the username. */
    public static String getNick(String username, String fallback) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        return TextUtils.isEmpty(fallback) ? username : fallback;
    }

    /** Shows the provider's avatar (else the fallback URL, else a grey square). */
    public static void setUserAvatar(ImageView view, String username, String fallback) {
        EaseUser user = getUserInfo(username);
        String url = user != null && !TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar() : fallback;
        Drawable none = new ColorDrawable(0xFFCCCCCC);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(none);
        } else {
            Glide.with(view.getContext()).load(url).placeholder(none).error(none).into(view);
        }
    }
}
