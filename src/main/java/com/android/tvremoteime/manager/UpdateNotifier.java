/*
 * Shows the app-update download as one silent, low-priority notification with id 600, either as a
 * progress bar or as a finished or failed message, and can cancel it. Each public method ignores a
 * null context and otherwise lazily creates the NotificationManagerCompat and, from Android O on,
 * the channel, so callers only need to pass a Context.
 */
package com.android.tvremoteime.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.yiqikan.tv.mobile.R;

import java.util.HashMap;

import app.util.StringUtils;

public class UpdateNotifier {
    private static UpdateNotifier instance = null;
    /**
     * Null until the first call with a context; once it is set, the channel has also been created.
     */
    private NotificationManagerCompat notificationManager = null;
    private HashMap<String, Integer> notificationIds = new HashMap<>();
    private int nextNotificationId = 700;

    private final int downloadNotificationId = 699;

    private UpdateNotifier() {
    }

    public synchronized static UpdateNotifier getInstance() {
        if (instance == null) {
            instance = new UpdateNotifier();
        }
        return instance;
    }

    /**
     * Channels exist only from API 26, so earlier versions rely on the builder's own sound,
     * vibration and priority settings. Sound, lights and vibration are switched off on the channel
     * itself because, from that version on, the channel settings govern how notifications alert.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.channel_name_for_update);
            String desc = context.getString(R.string.channel_name_for_update_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel("com.example.appCHANNEL_ID_FOR_OTHER", channelName, importance);
            channel.setDescription(desc);
            // 关闭channel上的声音
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Only the first call creates the manager and the channel; later calls, even with a different
     * context, reuse them.
     */
    public void initNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(context);
            createNotificationChannel(context);
        }
    }

    public void cancelDownloadNotification(Context context) {
        if (context == null) {
            return;
        }
        initNotificationManager(context);
        // Uses the same id 600 as the progress and result notifications, so it removes whichever
        // of them is showing.
        notificationManager.cancel(600);
    }

    public void showDownloadResult(Context context, boolean isSuccess) {
        if (context == null) {
            return;
        }
        initNotificationManager(context);
        // setOngoing keeps even the finished or failed message from being swiped away until
        // cancelDownloadNotification runs, and setProgress(0, 0, false) removes the bar left by
        // showDownloadProgress.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "com.example.appCHANNEL_ID_FOR_OTHER")
                .setContentTitle(context.getResources().getString(R.string.downloading_new_version))
                .setSmallIcon(R.drawable.icon_app_log)
                .setSound(null)
                .setVibrate(null)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(-1);
        if (isSuccess) {
            mBuilder.setContentText(context.getResources().getString(R.string.download_new_version_complete)).setProgress(0, 0, false);
        } else {
            mBuilder.setContentText(context.getResources().getString(R.string.download_new_version_failed)).setProgress(0, 0, false);
        }
        // Posting with id 600 replaces the progress notification in place rather than adding a
        // second one.
        notificationManager.notify(600, mBuilder.build());
    }

    public void showDownloadProgress(Context context, int progress, String description) {
        if (context == null) {
            return;
        }
        initNotificationManager(context);
        NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(context, "com.example.appCHANNEL_ID_FOR_OTHER")
                .setContentTitle(context.getResources().getString(R.string.downloading_new_version))
                .setContentText(StringUtils.emptyIfNull(description))
                .setSmallIcon(R.drawable.icon_app_log)
                .setSound(null)
                .setVibrate(null)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(-1)
                ;
        // progress is read on a 0 to 100 scale; setOnlyAlertOnce keeps repeated updates to the
        // same id from alerting again.
        mBuilder.setProgress(100, progress, false);
        notificationManager.notify(600, mBuilder.build());
    }
}
