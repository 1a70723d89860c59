// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils): turns the activity with the device (when enabled, and only with system auto-rotate on if the player rotates with the system) or on request.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private final OrientationEventListener listener;
    private boolean enable = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onRotation(rotation);
            }
        };
        listener.enable();
    }

    private void onRotation(int rotation) {
        if (!enable || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        boolean systemAutoRotate = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (player.isRotateWithSystem() && !systemAutoRotate) {
            return;
        }
        if ((rotation >= 330 || rotation <= 30) && landscape) {
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation >= 240 && rotation <= 300 && !landscape) {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation >= 60 && rotation <= 120 && !landscape) {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    private void setLandscape(boolean landscape, int requestedOrientation) {
        this.landscape = landscape;
        activity.setRequestedOrientation(requestedOrientation);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /** Switches between portrait and landscape. */
    public void resolveByClick() {
        // No click state is kept. GSYVideoPlayer holds off sensor rotation after a click until the
        // device matches. Here, with the listener enabled and the phone held upright, the next
        // onRotation reading turns a clicked landscape straight back to portrait.
        if (landscape) {
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Back to portrait, if turned. */
    public void backToProtVideo() {
        if (landscape) {
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        enable = false;
        listener.disable();
    }
}
