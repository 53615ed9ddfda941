/*
 * Builds and posts one auto-cancelling notification whose tap sends a broadcast to NoticeReceiver
 * through a PendingIntent. showNotification stores the given message in a shared static field,
 * builds the notification with the app's activity as context, and posts it under a fixed id, so
 * each call replaces the one shown before.
 */
package com.jalnoren.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.receiver.NoticeReceiver;

public class NotificationHelper {

    /**
     * Holds the message from the latest showNotification call; it is not shown in the notification
     * itself.
     */
    public static String message;

    public static void showNotification(String contentTitle, String tickerText, String message) {

        NotificationHelper.message = message;

        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(App.getInstance().activity);
        compatBuilder.setContentTitle(contentTitle)
                .setContentText(tickerText)
                .setContentIntent(createPendingIntent(16))
                .setWhen(System.currentTimeMillis())
                .setPriority(0)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(DeviceUtil.getResourceId("drawable", "icon"));

        notificationManager.notify(1, compatBuilder.build());

    }

    /**
     * Request code 1 never changes, so every call targets the same PendingIntent identity.
     */
    private static PendingIntent createPendingIntent(int flags) {
        Intent intent = new Intent(App.getInstance(), NoticeReceiver.class);
        return PendingIntent.getBroadcast(App.getInstance(), 1, intent, flags);
    }

}
