/*
 * Sends a welcome notification at most once per seven days, and only while the network is up.
 * pushWelcomeIfDue checks the last push time stored in KeyChainStore. requestWelcomePush then sets
 * up the notification manager and channel, queries the push API with channel, language and age
 * level, and on a status "1" reply keeps the first entry whose app is not installed.
 * showNotification builds the notification from that stored entry, attaches a PendingIntent chosen
 * by the entry's type, posts it under a fixed id and records the new push time.
 */
package com.jalnoren.plugin.notification.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.api.NotificationApi;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ChildAgeUtils;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.ResourceUtil;
import com.jalnoren.download.BaseCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 欢迎页面的android原生通知管理者
 */
public class WelcomePushManager {

	/**
	 * A fixed id, so each new welcome notification replaces the previous one instead of stacking.
	 */
	private int notificationId = 100;
	private int requestCode = 1;
	public NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	/**
	 * With the constant request code, FLAG_UPDATE_CURRENT makes each new PendingIntent overwrite
	 * the extras of the previous one; FLAG_IMMUTABLE keeps the receiver from changing the wrapped
	 * intent.
	 */
	private int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
	private NotifyInfo notifyInfo;
	
	/**
	 * The values of NotifyInfo.getType that createPendingIntent maps to an activity, click or
	 * service intent.
	 */
	public static class NotifyType {
		public static String typeActivity = "0";
		public static String typeClick = "1";
		public static String typeService = "2";
	}
	
	/**
	 * 单例实现类
	 */
	private static class InstanceHolder {
		/**
		 * Holder idiom: the JVM's class initialization creates the instance on the first
		 * getInstance call, thread-safely.
		 */
		private final static WelcomePushManager instance = new WelcomePushManager();
	}

	private WelcomePushManager() {
		
	}
	
	public static WelcomePushManager getInstance() {
		return WelcomePushManager.InstanceHolder.instance;
	}
	
	/**
	 * 推送通知
	 */
	public void pushWelcomeIfDue() {
		if (isWelcomeDue() 
				&& NetworkUtil.isNetworkAvailable()) {
			requestWelcomePush();
		}
	}
	
	/**
	 * 判断是否到达推送时间
	 */
	private boolean isWelcomeDue() {
		String notifyTimeStr = KeyChainStore.getInstance().get("notify_time");
		// A missing or empty stored time counts as 0, so the first check is always due.
		notifyTimeStr = (null == notifyTimeStr || "".equals(notifyTimeStr)) ? "0" : notifyTimeStr;
		long notifyTime = Long.parseLong(notifyTimeStr);
		long nowTime = System.currentTimeMillis();
		
		// Seven days in milliseconds: 7*24*3600*1000 = 604,800,000, which still fits in an int
		// before it widens to long.
		final long DUE_TIME = 7 * 24 * 3600 * 1000;
		// The comparison is strict, so a push exactly seven days later is not yet due.
		if((nowTime - notifyTime) > DUE_TIME){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 构建接口链接
	 */
	private String getWelcomeUrl() {
		return ApiUrls.getBaseUrl() + "api.php/v2/get_push_welcome";
	}
	
	/**
	 * 获取当天最新的push内容
	 */
	public void requestWelcomePush() {
		// The request is asynchronous, so the manager that showNotification uses is set up first.
		initNotificationManager();
		
		String ageLevel = ChildAgeUtils.getAgeLevelCode();
		String url = getWelcomeUrl();
		String channel = App.getInstance().channel;
		String ios = "2";
		
		String language = "" + DeviceUtil.getLanguageId();
		NotificationApi.getInstance().requestPushInfo(url, ios, channel, language, ageLevel).enqueue(new BaseCallback<NotifyBean>() {

			@Override
			public void onError(String msg) {
			}

			@Override
			public void onSuccess(Call<NotifyBean> call, Response<NotifyBean> response) {
				NotifyBean bean = response.body();
				// Any other status, or an error callback, leaves the previous notifyInfo in place
				// and shows nothing.
				if("1".equals(bean.getStatus())){
					// An all-installed list leaves it null, and showNotification then shows nothing.
					WelcomePushManager.this.notifyInfo = pickNotifyInfo(bean.getData());
					showNotification();
				}
			}

		});
	}
	
	/**
	 * 返回第一个没有安装的游戏；
	 * 都安装过的，不再推荐游戏。
	 */
	private NotifyInfo pickNotifyInfo(List<NotifyInfo> list) {
		// Returns the first entry in list order whose app key is not installed, or null for a null
		// or empty list.
		NotifyInfo info = null;
		if(null != list && list.size() > 0) {
			for (int t = 0;t < list.size(); t++) {
				String appkey = list.get(t).getAppKey();
				//还有宝宝没有安装的时候
				if (!AppUtil.isAppInstalled(appkey)) {
					info = list.get(t);
					break;
				}
			}
		} 
		return info;
	}

	/**
	 * 获取系统的通知管理者
	 */
	public void initNotificationManager() {
		notificationManager =  (NotificationManager) App.getInstance().context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Channel id "push" must match the id given to NotificationCompat.Builder; creating a
			// channel that already exists again does no harm.
			notificationManager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	
	public PendingIntent createPendingIntent() {
		PendingIntent intent = null;
		// An unknown type leaves the intent null, so tapping the notification opens nothing.
		String type = notifyInfo.getType();
		if (NotifyType.typeActivity.equals(type)) {
			intent = createActivityIntent();
		} else if (NotifyType.typeService.equals(type)) {
			intent = createServiceIntent();
		} else if (NotifyType.typeClick.equals(type)) {
			 intent = createClickIntent();
		}
		return intent;
	}
	
	public PendingIntent createActivityIntent(){
		return PendingIntent.getActivity(App.getInstance().context, requestCode, new Intent(), flags);
	}
	
	public PendingIntent createServiceIntent() {
		Intent intent = new Intent(App.getInstance().context, ClickService.class);
		intent.putExtra("type", notifyInfo.getType());
		intent.putExtra("url", notifyInfo.getLink());
		return PendingIntent.getService(App.getInstance().context, requestCode, intent, flags);
	}
	
	/**
	 * Unlike the service variant, this also puts the app key and name into the extras.
	 */
	public PendingIntent createClickIntent() {
		Intent intent = new Intent(App.getInstance().context, ClickService.class);
		intent.putExtra("type", notifyInfo.getType());
		intent.putExtra("url", notifyInfo.getLink());
		intent.putExtra("appKey", notifyInfo.getAppKey());
		intent.putExtra("appName", notifyInfo.getAppName());
		return PendingIntent.getService(App.getInstance().context, requestCode, intent, flags);
	}
	
	/**
	 * 展示通知栏消息
	 */
	public void showNotification() {
		// When no entry was chosen, nothing is posted and the push time is not saved, so the push
		// stays due on the next check.
		if(null != this.notifyInfo){
			//绑定
			builder = new NotificationCompat.Builder(App.getInstance().context, "push");
			builder.setContentTitle(notifyInfo.getTitle())
			//设置第二行标题
			.setContentText(notifyInfo.getIntro())
			//点击后的行为
			.setContentIntent(createPendingIntent())
			//点击通知后自动删除通知栏图标
			.setAutoCancel(true)
			//设置滚动通知的子TITLE.
			.setTicker(notifyInfo.getTitle())
			.setDefaults(android.graphics.Color.WHITE)
			//提示时间
			.setWhen(System.currentTimeMillis());
		    //获取launcher图标
			if (App.getInstance().useAppIcon) {
				// The small icon is looked up by name among the drawables, and useAppIcon chooses
				// between "app_icon" and "icon".
				builder.setSmallIcon(DeviceUtil.getResourceId("drawable", "app_icon"));
			} else {
				builder.setSmallIcon(DeviceUtil.getResourceId("drawable", "icon"));
			}
			
			notificationManager.notify(notificationId,builder.build());
			
			//缓存当前推送的时间点
			KeyChainStore.getInstance().put("notify_time", String.valueOf(System.currentTimeMillis()));
		}
	}
	
	/**
	 * 本地测试用
	 */
	public void showTestNotification() {
		// Builds a fixed-text notification with the same channel and id; it needs
		// requestWelcomePush to have created notificationManager and notifyInfo to be set already
		// for createPendingIntent.
		String str = "测试";
		//绑定
		builder = new NotificationCompat.Builder(App.getInstance().context, "push");
		builder.setContentTitle(str)
		//设置第二行标题
		.setContentText("测试内容")
		//设置滚动通知的子TITLE.
		.setTicker("有测试通知")
		//点击后的行为
		.setContentIntent(createPendingIntent())
		//点击通知后自动删除通知栏图标
		.setAutoCancel(true)
		//获取launcher图标
		.setSmallIcon(ResourceUtil.getResId(App.getInstance().context, "icon",  "drawable"))
		//提示时间
		.setWhen(System.currentTimeMillis());
		
		notificationManager.notify(notificationId,builder.build());
	}
}
