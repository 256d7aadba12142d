// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: status-bar notifications.
package com.xxs.sdk.manage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.xxs.sdk.app.AppContext;

/** Posts and clears the app's notifications through AppContext.mMainContext. */
public class NotifyManager {

    private static final String CHANNEL_ID = "xxs_notify";
    private static final int NOTIFY_ID = 1;

    private static NotifyManager instance;

    public static synchronized NotifyManager getMethod() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    /**
     * Posts a notification whose tap opens {@code target}; a later notification with the same
     * notifyTag replaces it. {@code flag} is accepted but not used: the callers don't show what it means.
     */
    @SuppressWarnings("deprecation")
    public void notifiMethod(int iconRes, String ticker, String title, String content,
            Class<?> target, String notifyTag, boolean flag) {
        Context context = AppContext.mMainContext;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int requestCode = notifyTag == null ? 0 : notifyTag.hashCode();
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent, piFlags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(iconRes)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
        nm.notify(notifyTag, NOTIFY_ID, notification);
    }

    /** Cancels every notification the app posted. */
    public void clearAllNotifiMethod() {
        NotificationManager nm = (NotificationManager) AppContext.mMainContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
