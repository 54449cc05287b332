/*
 * Stand-in for EaseUI's EaseNotifier (UI kit not served here): vibrates and plays the notification tone
 * for a new message as the settings provider allows (not in silent mode); reset() stops a tone still playing.
 */
package com.hyphenate.easeui.model;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

/**
 * Both synchronized methods share one Ringtone, created on the first call that may sound:
 * vibrateAndPlayTone skips playing while it still plays, and reset() stops it. The context and
 * settings come from the EaseUI singleton on each call.
 */
public class EaseNotifier {
    private EaseNotificationInfoProvider notificationInfoProvider;
    private Ringtone ringtone;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    public synchronized void reset() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        Context context = EaseUI.getInstance().getContext();
        if (context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings.isMsgVibrateAllowed(message)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (settings.isMsgSoundAllowed(message)) {
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
    }
}
