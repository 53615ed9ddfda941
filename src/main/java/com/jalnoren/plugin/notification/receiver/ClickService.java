/*
 * Started service that handles one tap on a push notification, using the intent extras url, appKey
 * and appName, and then stops.
 */
package com.jalnoren.plugin.notification.receiver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalnoren.util.AppUtil;
import com.jalnoren.util.MarketLauncher;

/**
 * 点击推送通知：推荐的应用已安装则打开，否则下载；没有应用时打开链接
 */
public class ClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent nothing is opened, but the service still stops.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String appKey = intent.getStringExtra("appKey");
            // appKey takes priority. When the app is missing, the url is passed along with it to
            // the download; the url is opened as a link only when there is no appKey.
            if (!TextUtils.isEmpty(appKey)) {
                if (AppUtil.isAppInstalled(appKey)) {
                    AppUtil.openApp(appKey, false);
                } else {
                    MarketLauncher.startDownload(url, appKey, intent.getStringExtra("appName"), "push", 1);
                }
            } else if (!TextUtils.isEmpty(url)) {
                // NEW_TASK is needed because a Service has no activity task to start into.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // stopSelf(startId) stops only if no newer start has arrived. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
