/*
 * Fetches a push message from a server and posts it as a system notification, at most once every
 * seven days. load checks the last posting time kept in KeyChainUtil and, if a week has passed,
 * startUp gets the notification manager and requests the message; a status of 1 fills mNotifyInfo
 * from the response data. Nothing is posted until createNotify runs, which builds a notification
 * whose tap action depends on the message type and records the posting time. One instance is
 * shared through get().
 */
package com.jalnoren.plugin.notification.handle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.po.NotificationInfo;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ResourcesUtil;
import com.jalnoren.utils.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BBNotificationSystem {

    public NotificationManager mNotificationManager;
    private NotificationInfo mNotifyInfo;
    private NotificationCompat.Builder mBuilder;
    
    /**
     * Fixed id, so each notification posted here replaces the previous one.
     */
    private int notifyId = 100;// 通知id
    /**
     * Every pending intent uses request code 1 with FLAG_UPDATE_CURRENT, so a new one with a
     * matching intent updates the extras of the existing one rather than adding another.
     */
    private int requestCode = 1;// 请求码
    private int NOTIFY_FLG = PendingIntent.FLAG_UPDATE_CURRENT;// 刷新意图
    
    private BBNotificationSystem() {};

    public static BBNotificationSystem get() {
        return BBNotificationSystemHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until the first get() call, and JVM class
     * initialization creates it once.
     */
    private static class BBNotificationSystemHolder {
        private static final BBNotificationSystem INSTANCE = new BBNotificationSystem();
    }
    
    public void load(){
        // 如果能请求则触发请求
        if(canRequest()){
            this.startUp();
        }
    }
    
    /**
     * True when more than a week has passed since the stored notify_time; 1000*60*60*24*7 is
     * 604,800,000 ms, which fits in an int. A missing or empty value counts as 0, so the first
     * check passes; a non-numeric value makes Long.parseLong throw.
     */
    private boolean canRequest(){
        boolean request = false;
        
        String result = KeyChainUtil.get().getKeyChain("notify_time");// 获取时间
        if(result==null || "".equals(result)){
            result = "0";
        }
        long lastime = Long.parseLong(result);
        long currentTime = System.currentTimeMillis();
        if(currentTime-lastime>(1000*60*60*24*7)){
            request = true;
        }
        
        return request;
    }
    
    public void startUp() {

        // 初始化通知
        init();
        
        // The response arrives asynchronously; only status 1 replaces mNotifyInfo, and JSON or
        // network errors leave it unchanged.
        NetUtil.get().volleyGet(App.get().mainActivity, getUrl(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mJSONObject = new JSONObject(response);
                    int state = mJSONObject.getInt("status");
                    if(state==1){
                        JSONObject data = mJSONObject.getJSONObject("data");
                        mNotifyInfo = getInfoFromJson(data);                        
                    }    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
    
    /**
     * 初始化配置
     */
    public void init(){
        // 获取通知管理器
        mNotificationManager = (NotificationManager) App.get().mainActivity.getSystemService(App.get().mainActivity.NOTIFICATION_SERVICE);
    }
    
    /**
     * 获取URL
     * @return
     */
    private String getUrl(){
        return UrlUtil.getURL4JalnorenManager() + "api.php?s=Videomanage/get_push_welcome/lang/zh/platform/2";
    }
    
    /**
     * 将json数据处理
     * @param data
     * @return
     * @throws JSONException
     */
    private NotificationInfo getInfoFromJson(JSONObject data) throws JSONException{
        
        // Missing fields become empty strings, and the app key and name are read only for the
        // download type. An empty download_type skips the number check; any other value has to
        // parse as an integer.
        NotificationInfo info = new NotificationInfo();
        if(data != null){
            String title = "";
            String intro = "";
            String link = "";
            String type = "";
            if (data.has("title")) {
                title = data.getString("title");
            }
            if (data.has("intro")) {
                intro = data.getString("intro");
            }
            if (data.has("link")) {
                link = data.getString("link");
            }
            if (data.has("download_type")) {
                type = data.getString("download_type");
            }
            // 如果是1就需要启动下载
            if(!"".equals(type) && Integer.parseInt(type)==NotificationType.TYPE_DOWNLOAD){
                if (data.has("app_key")) {
                    info.setAppKey(data.getString("app_key"));
                }
                if (data.has("app_name")) {
                    info.setAppName(data.getString("app_name"));
                }
            }
            info.setTitle(title);
            info.setIntro(intro);
            info.setLink(link);
            info.setType(type);
        }
        
        return info;
    }
    
    /**
     * 根据类型获取意图
     * @return
     */
    public PendingIntent getIntent(){
        
        PendingIntent pendingIntent = null;
        
        // The stored type is parsed to pick the tap action: "2", for example, gives the URL
        // intent. An empty type makes Integer.parseInt throw, and a number other than 0, 1 or 2
        // returns null.
        int type = Integer.parseInt(mNotifyInfo.getType());
        if(type==NotificationType.TYPE_DEFAULT){
            pendingIntent = getDefalutIntent();
        }else if(type==NotificationType.TYPE_URL){
            pendingIntent = getUrlIntent();
        }else if(type==NotificationType.TYPE_DOWNLOAD){
            pendingIntent = getDownloadIntent();
        }
        
        return pendingIntent;
    }
    
    /**
     * 获取默认启动的intent
     * @return
     */
    public PendingIntent getDefalutIntent() {
        // 构建具体的跳转Activity
        PendingIntent pendingIntent;
        
        // The wrapped Intent has no action or target set.
        pendingIntent = PendingIntent.getActivity(App.get().mainActivity, requestCode, new Intent(), NOTIFY_FLG);
        
        return pendingIntent;
    }

    /**
     * 获取普通url跳转intent
     * @return
     */
    public PendingIntent getUrlIntent(){
        PendingIntent pendingIntent;
        // 获取跳转链接的意图
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(mNotifyInfo.getLink()));
        // 实例化PendingIntent
        pendingIntent = PendingIntent.getActivity(App.get().mainActivity, requestCode, it, NOTIFY_FLG);
        return pendingIntent;
    }
    
    /**
     * 获取下载intent
     * 
     * @return
     */
    public PendingIntent getDownloadIntent(){
        PendingIntent pendingIntent;
        // Tapping starts ClickService with the link, app key and app name as extras;
        // getInfoFromJson sets the key and name only for the download type.
        Intent clickIntent = new Intent(App.get().mainActivity, ClickService.class);
        clickIntent.putExtra("url", mNotifyInfo.getLink());
        clickIntent.putExtra("appKey", mNotifyInfo.getAppKey());
        clickIntent.putExtra("appName", mNotifyInfo.getAppName());
        pendingIntent = PendingIntent.getService(App.get().mainActivity, requestCode, clickIntent, NOTIFY_FLG);
        
        return pendingIntent;
    }

    /**
     * 创建通知栏
     */
    public void createNotify() {

        // Posts only after a response has filled mNotifyInfo, and needs init to have set
        // mNotificationManager.
        if (mNotifyInfo != null && !"".equals(mNotifyInfo)) {
            // 实例构建通知栏对象,Builder模式构造
            mBuilder = new NotificationCompat.Builder(App.get().mainActivity);
            mBuilder.setContentTitle(mNotifyInfo.getTitle()).setContentText(mNotifyInfo.getIntro())
                    .setContentIntent(getIntent()).setAutoCancel(true).setTicker(mNotifyInfo.getTitle())
                    .setSmallIcon(ResourcesUtil.getIdentifier(App.get().mainActivity, "icon", "mipmap"))
                    .setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis());
            // 将构建好的通知栏对象通过通知管理器发出去
            mNotificationManager.notify(notifyId, mBuilder.build());
            
            // 记录最后一次存储时间为当前时间戳
            KeyChainUtil.get().setKeyChain("notify_time", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Values of download_type from the server, matched in getInfoFromJson and getIntent.
     */
    public static class NotificationType {

        // 显示默认的废话通知
        public static int TYPE_DEFAULT = 0;
        // 下载apk
        public static int TYPE_DOWNLOAD = 1;
        // 浏览器打开链接
        public static int TYPE_URL = 2;
    }
    
    /**
     * 通知内容默认
     */
    public void createDefaultNotify(){
        // Posts fixed test text but still calls getIntent, so mNotifyInfo has to be set; it uses
        // the drawable icon where createNotify uses mipmap, and shares notifyId, so it replaces
        // any notification posted before.
        mBuilder = new NotificationCompat.Builder(App.get().mainActivity);
        mBuilder.setContentTitle("测试")
                .setContentText("测试内容")
                .setTicker("有测试通知")
                .setContentIntent(getIntent())
                .setAutoCancel(true)
                .setSmallIcon(ResourcesUtil.getIdentifier(App.get().mainActivity, "icon", "drawable"))
                .setWhen(System.currentTimeMillis());
        // 将构建好的通知栏对象通过通知管理器发出去
        mNotificationManager.notify(notifyId, mBuilder.build());
    }
}
