package com.jalnoren.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ax;

import com.jalnoren.app.App;
import com.jalnoren.receiver.NoticeReceiver;

public class NotificationHelper {

    /**
     * Holds the text of the last notification shown; each call to showNotification overwrites it.
     */
    public static String message;

    public static void showNotification(String contentTitle, String tickerText, String message) {

        NotificationHelper.message = message;

        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder's setters carry short odd names, so only what the arguments show is certain:
        // title, ticker text, the pending intent, a timestamp and the icon resource.
        ax.d compatBuilder = new ax.d(App.getInstance().activity);
        compatBuilder.do__6(contentTitle)
                .if__2(tickerText)
                .do__10(createPendingIntent(16))
                .do__2(System.currentTimeMillis())
                .int__3(0)
                .new__2(true)
                .for__2(false)
                .for__3(Notification.DEFAULT_ALL)
                .do__4(DeviceUtil.getResourceId("drawable", "icon"));

        // Fixed id 1 means a new notification replaces the previous one instead of stacking.
        notificationManager.notify(1, compatBuilder.for__6());

    }

    private static PendingIntent createPendingIntent(int flags) {
        Intent intent = new Intent(App.getInstance(), NoticeReceiver.class);
        // Request code 1 and the same intent give one shared PendingIntent; the caller passes 16
        // as flags.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getInstance(), 1, intent, flags);
        return pendingIntent;
    }

}
