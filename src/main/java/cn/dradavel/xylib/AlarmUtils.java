/*
 * Plays the default ringtone on a loop through a MediaPlayer held in a static field, so every
 * instance from getInstance starts, stops or checks the same player.
 */
package cn.dradavel.xylib;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

import java.io.IOException;

/**
 * Rings the device's ringtone in a loop while a call is being set up. There is one ring for the
 * whole app.
 */
public class AlarmUtils {
    private static final String TAG = "AlarmUtils";
    private static MediaPlayer sPlayer;
    private final Context mContext;

    private AlarmUtils(Context context) {
        // Only the application context is kept, so an activity passed in is not held.
        mContext = context.getApplicationContext();
    }

    public static AlarmUtils getInstance(Context context) {
        return new AlarmUtils(context);
    }

    public synchronized void startAlarm() {
        // Releases any current player first, so a second start replaces the ring instead of adding
        // one.
        stopAlarm();
        sPlayer = new MediaPlayer();
        try {
            sPlayer.setDataSource(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            sPlayer.setLooping(true);
            sPlayer.prepare();
            sPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play the ringtone", e);
        }
    }

    public synchronized void stopAlarm() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }

    public synchronized boolean isRinging() {
        return sPlayer != null && sPlayer.isPlaying();
    }
}
