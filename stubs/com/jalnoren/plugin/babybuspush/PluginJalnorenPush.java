/* Stand-in for the maker's push SDK plugin. */
package com.jalnoren.plugin.babybuspush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;

/**
 * Stand-in for the maker's push SDK: shows the push ad as a plain local notification.
 */
public class PluginJalnorenPush extends BasePlugin {

    public void showJalnorenPushAd(String category, String action, String label, String value) {
        NotificationManager nm = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b = new Notification.Builder(App.get());
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
            b.setChannelId("push");
        }
        b.setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(label).setContentText(value)
                .setSubText(category + " " + action);
        nm.notify(1, b.build());
    }
}
