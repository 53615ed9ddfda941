/*
 * Singleton wrapper around the Umeng social share SDK that registers WeChat, Sina Weibo and QQ
 * credentials, shares text, images and links to a chosen platform, and runs authorization and
 * user-info requests. init must run first: it obtains the UMShareAPI, captures the current
 * activity and configures QQ, while configPlatforms separately registers WeChat and Sina. share
 * stores the chosen platform in the shared shareMedia field, and each per-platform helper reads
 * that field when it builds its ShareAction, so the field is set before every helper call. Results
 * from the SDK come back through the listener fields, which mostly ignore them.
 */
package com.jalnoren.plugin.umengshare.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalnoren.ad.ShareKeyManager;
import com.jalnoren.app.App;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.BitmapUtil;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ToastUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareHelper {
	/**
	 * Only SINA, QQ, WEIXIN, WEIXIN_CIRCLE, FACEBOOK and QZONE are handled by share; the other
	 * codes reach the default branch and nothing is shared.
	 */
	public class ShareType {
		public static final int FACEBOOK = 10;
		public static final int WEIXIN = 22;
		public static final int WEIXIN_CIRCLE = 23;
		public static final int QQ = 24;
		public static final int SINA = 1;
		public static final int SMS = 25;

		/**
		 * QQ空间
		 */
		public static final int QZONE = 6;
		public static final int TENCENT_WEIBO = 2;
		/**
		 * 豆瓣
		 */
		public static final int DOUBAN = 11;
		public static final int EMAIL = 18;
	}

	/**
	 * Captured once in init and used by the authorization and user-info calls, unlike share, which
	 * takes its activity as a parameter.
	 */
	private Activity activity;
	private UMShareAPI shareApi;
	/**
	 * Time of the last accepted share in ms; because it starts at 0, the first call always passes
	 * the throttle.
	 */
	private long lastShareTime; // 上次分享时间
	private long currentShareTime; // 此次分享时间
	/**
	 * Platform for the current share or auth request, written just before each helper call and
	 * read inside it.
	 */
	private SHARE_MEDIA shareMedia;

	// 授权监听
	private UMAuthListener emptyAuthListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};
	// 取消授权监听
	private UMAuthListener deleteAuthListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};
	// 用户信息监听
	private UMAuthListener userInfoListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Stores the profile map's string form in userInfoCallback, which init creates; this
			// is how the result of fetchUserInfo is delivered.
			userInfoCallback.setText(data.toString());
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}
	};
	private ShareContent userInfoCallback;


	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onCancel(SHARE_MEDIA arg0) {
			AppLog.errorTagged("umeng share util onCancel", "arg0===" + arg0);
		}

		@Override
		public void onError(SHARE_MEDIA arg0, Throwable arg1) {
			AppLog.errorTagged("umeng share util onError", "arg0===" + arg0);
			AppLog.errorTagged("umeng share util onError", "arg1===" + arg1);
		}

		@Override
		public void onResult(SHARE_MEDIA arg0) {
			AppLog.errorTagged("umeng share util onResult", "arg0===" + arg0);
		}

		@Override
		public void onStart(SHARE_MEDIA arg0) {

		}
	};

	/**
	 * Each flag is set only when its config method found both credentials non-empty;
	 * isPlatformConfigured reads them.
	 */
	private boolean weixinConfigured;
	private boolean qqConfigured;
	private boolean sinaConfigured;

	/**
	 * The holder class is loaded, and the instance built, on the first getInstance call.
	 */
	private static class SingletonHolder {
		private final static ShareHelper instance = new ShareHelper();
	}

	public synchronized static ShareHelper getInstance() {
		return SingletonHolder.instance;
	}

	private ShareHelper() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Forwards activity results to the SDK; shareApi must already have been set by init.
			shareApi.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化组件
	 */
	public void init() {
			shareApi = UMShareAPI.get(App.get());
			activity = App.get().curActivity;
			userInfoCallback = new ShareContent("");
			// SDK debug mode follows the app's debug flag.
			Config.DEBUG = App.get().debug;
			// Only QQ is configured here; WeChat and Sina need a separate configPlatforms call.
			configQQ();
	}

	public void configPlatforms() {
			configWeixin();
			configSina();
	}

	/**
	 * 配置微信
	 */
	private void configWeixin() {
		String appID = ShareKeyManager.getOrFallback(ShareKeyManager.getInstance().wxAppId, "and_um_wxappid");
		String appSecret = ShareKeyManager.getOrFallbackSecret(ShareKeyManager.getInstance().wxAppSecret, "and_um_wxappsecrte");
		// WeChat is registered only when both id and secret are non-empty; otherwise
		// weixinConfigured stays false.
		if (!TextUtils.isEmpty(appID) && !TextUtils.isEmpty(appSecret)) {
			// 微信 appid appsecret
			PlatformConfig.setWeixin(appID, appSecret);
			weixinConfigured = true;
		}
	}

	/**
	 * 配置新浪微博
	 */
	private void configSina() {
		String appID = ShareKeyManager.getOrFallback(ShareKeyManager.getInstance().sinaAppId, "and_um_sinaid");
		String appSecret = ShareKeyManager.getOrFallbackSecret(ShareKeyManager.getInstance().sinaAppSecret, "and_um_sinakey");
		// Same rule as WeChat: both values must be non-empty before Sina is registered and
		// flagged.
		if (!TextUtils.isEmpty(appID) && !TextUtils.isEmpty(appSecret)) {
			// 新浪 appScrect appID 回调url
			PlatformConfig.setSinaWeibo(appSecret, appID,
					"http://sns.whalecloud.com");
			sinaConfigured = true;
		}
	}

	/**
	 * 配置QQ
	 */
	private void configQQ() {
		// QQ credentials come from app preferences with empty defaults, so a missing key skips
		// registration.
		String appId = App.get().preferences.getString("and_um_qqappid", "");
		String appKey = App.get().preferences.getString("and_um_qqappkey", "");

		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
			// The stored id loses its first character, then both id and key pass through
			// StringUtil.swapLastTwoChars before being registered.
			appId = appId.substring(1, appId.length());
			appId = StringUtil.swapLastTwoChars(appId);
			appKey = StringUtil.swapLastTwoChars(appKey);
			PlatformConfig.setQQZone(appId, appKey);
			qqConfigured = true;
		}
	}

	/**
	 * 获取shareApi
	 */
	public UMShareAPI getShareApi() {
			return shareApi;
	}

	/**
	 * 分享
	 */
	public void share(Activity activity, Integer shareType, String desc,
					   String content, String imagePath, String url) {
		// Calls at most 1000ms after the last accepted share are dropped without feedback: with
		// the last share at 10000 and now 10800 the gap is 800, so it returns; at 11001 the gap is
		// 1001, so the share proceeds and 11001 becomes the new last time.
		this.currentShareTime = System.currentTimeMillis();
		// 两次分享间隔小于1s则不执行分享动作
		if (currentShareTime - lastShareTime > 1000) {
			lastShareTime = currentShareTime;
		} else {
			return;
		}

			// Missing or empty desc, content and url fall back to built-in Chinese defaults; a
			// missing imagePath means the helpers attach no image.
			desc = (desc == null || "".equals(desc)) ? "小熊乐园，开启孩子的快乐童年！"
					: desc;
			content = (content == null || "".equals(content)) ? "分享游戏<小熊乐园>！好游戏天天玩！"
					: content;
			imagePath = (imagePath == null || "".equals(imagePath)) ? ""
					: imagePath;
			url = (url == null || "".equals(url)) ? "http://www.kidsgames.example"
					: url;
			// shareType is an Integer, so a null value throws when the switch unboxes it.
			switch (shareType) {
			case ShareType.SINA:
				this.shareMedia = SHARE_MEDIA.SINA;
				// Sina, QQ and QZone check installation through the SDK with the app's current
				// activity; a missing app produces a toast instead of a share.
				if (shareApi.isInstall(App.get().curActivity,
						shareMedia)) {
					shareToSina(activity, desc, content, url, imagePath);
				} else {
					ToastUtil.showToastOnUiThread("您的设备上还没有安装微博哦~");
				}
				break;
			case ShareType.QQ:
				this.shareMedia = SHARE_MEDIA.QQ;
				if (shareApi.isInstall(App.get().curActivity,
						shareMedia)) {
					shareToQQ(activity, desc, content, url, imagePath);
				} else {
					ToastUtil.showToastOnUiThread("您的设备上还没有安装QQ哦~");
				}
				break;
			case ShareType.WEIXIN:
				this.shareMedia = SHARE_MEDIA.WEIXIN;
				// WeChat uses the app's own install check rather than the SDK's.
				if (AppUtil.isWeixinInstalled()) {
					shareWebToWeixin(activity, desc, content, url, imagePath);
				} else {
					ToastUtil.showToastOnUiThread("您的设备上还没有安装微信哦~");
				}
				break;
			case ShareType.WEIXIN_CIRCLE:
				this.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
				if (AppUtil.isWeixinInstalled()) {
					shareWebToWeixinCircle(activity, desc, content, url,
							imagePath);
				} else {
					ToastUtil.showToastOnUiThread("您的设备上还没有安装微信哦~");
				}
				break;
			case ShareType.FACEBOOK:
				this.shareMedia = SHARE_MEDIA.FACEBOOK;
				// Facebook has no install check and goes straight to its helper.
				shareToFacebook(activity, desc, content, url, imagePath);
				break;
			case ShareType.QZONE:
				this.shareMedia = SHARE_MEDIA.QZONE;
				if (shareApi.isInstall(App.get().curActivity,
						shareMedia)) {
					shareToQZone(activity, desc, content, url, imagePath);
				} else {
					ToastUtil.showToastOnUiThread("您的设备上还没有安装QQ哦~");
				}
				break;
			default:
				break;

			}
	}

	/**
	 * 分享到QQ
	 */
	private void shareToQQ(Activity activity, String desc, final String content,
			String url, final String imagePath) {
		final Activity finalActivity = activity;
		// The share is posted to the UI thread and sent only if the activity still has window
		// focus when it runs; otherwise it is dropped.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (finalActivity.hasWindowFocus()) {

					UMImage image = null;
					// The equals check comes before the null check. It is null-safe, and a null
					// path is already mapped to "" by share.
					if ("".equals(imagePath) || imagePath == null
							|| imagePath.length() <= 0) {
						image = null;
					} else {
						// Decodes the file into a bitmap for the SDK image; with no path the share
						// carries text only.
						image = new UMImage(finalActivity,
								BitmapFactory
										.decodeFile(imagePath));
					}
					new ShareAction(finalActivity).setPlatform(shareMedia)
							.withText(content).withMedia(image)
							.share();
				}
			}
		});
	}

	/**
	 * 分享到QZone
	 */
	private void shareToQZone(Activity activity, String desc,
			final String content, String url, final String imagePath) {
		final Activity finalActivity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (finalActivity.hasWindowFocus()) {
					UMImage image = null;
					if ("".equals(imagePath) || imagePath == null
							|| imagePath.length() <= 0) {
						image = null;
					} else {
						// QZone loads the image through BitmapUtil instead of BitmapFactory.
						image = new UMImage(finalActivity,
								BitmapUtil.loadImage(imagePath));
					}

					new ShareAction(finalActivity).setPlatform(shareMedia)
							.withText(content).withMedia(image)
							.share();
				}
			}
		});
	}

	/**
	 * 分享到新浪微博
	 */
	private void shareToSina(Activity activity, String desc, final String content,
			String url, final String imagePath) {
				// Unlike the other helpers this runs on the calling thread rather than through
				// runOnUiThread, with the same window-focus check.
				if (activity.hasWindowFocus()) {
					UMImage image = null;
					if ("".equals(imagePath) || imagePath == null
							|| imagePath.length() <= 0) {
						image = null;
					} else {
						image = new UMImage(activity,
								BitmapFactory
										.decodeFile(imagePath));
					}

					// Sina receives the link appended to the text, with no separator, since no web
					// media is attached.
					new ShareAction(activity).withText(content + url).withMedia(image)
							.setPlatform(shareMedia)
							.share();
				}
	}

	// 分享web中媒体
	private UMWeb buildWebMedia(String url, String desc, UMImage u) {
		// Wraps url in a UMWeb with u as the thumbnail and desc as the title.
		UMWeb weiboMedia = new UMWeb(url);
		weiboMedia.setThumb(u);
		weiboMedia.setTitle(desc);
		return weiboMedia;
	}

	/**
	 * 分享web到微信
	 */
	private void shareWebToWeixin(Activity activity, final String desc, final String content,
			final String url, final String imagePath) {
		final Activity finalActivity = activity;
		finalActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (finalActivity.hasWindowFocus()) {
					UMImage image = null;
					if ("".equals(imagePath) || imagePath == null
							|| imagePath.length() <= 0) {
						image = null;
					} else {
						image = new UMImage(finalActivity,
								BitmapFactory
										.decodeFile(imagePath));
					}
					// WeChat shares a link card built from url, desc and the optional image, with
					// content as the accompanying text.
					UMWeb umWeb = new UMWeb(url, desc, "", image);

					new ShareAction(finalActivity).setPlatform(shareMedia)
							.withText(content).withMedia(umWeb)
							.share();
				}
			}
		});
	}

	/**
	 * 分享web到微信朋友圈
	 */
	private void shareWebToWeixinCircle(Activity activity,
			final String desc, final String content, final String url,
			final String imagePath) {
		final Activity finalActivity = activity;
		finalActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (finalActivity.hasWindowFocus()){
					UMImage image = null;
					if ("".equals(imagePath) || imagePath == null
							|| imagePath.length() <= 0) {
						image = null;
					} else {
						image = new UMImage(finalActivity,
								BitmapFactory
										.decodeFile(imagePath));
					}
					// Same link card as the WeChat friend share; only the platform stored in
					// shareMedia differs.
					UMWeb umWeb = new UMWeb(url, desc, "", image);

					new ShareAction(finalActivity).setPlatform(shareMedia)
							.withText(content).withMedia(umWeb)
							.share();
				}
			}
		});
	}

	/**
	 * 分享到facebook分享
	 */
	private void shareToFacebook(Activity activity,final String desc,final String content,
			final String url,final String imagePath) {
		final Activity finalActivity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (finalActivity.hasWindowFocus()) {
					UMImage image = null;
					if ("".equals(imagePath) || imagePath == null
							|| imagePath.length() <= 0) {
						image = null;
					} else {
						image = new UMImage(finalActivity,
								BitmapFactory
										.decodeFile(imagePath));
					}

					new ShareAction(finalActivity).setPlatform(shareMedia)
							.withText(content).withMedia(image)
							.share();
				}
			}
		});
	}

	/**
	 * 授权
	 */
	public void authorize(Integer shareType) {
			// Only SINA and WEIXIN set the platform; any other code leaves shareMedia as the
			// previous request left it, and doAuthorize runs for that platform.
			switch (shareType) {
			case ShareType.SINA:
				this.shareMedia = SHARE_MEDIA.SINA;
				break;
			case ShareType.WEIXIN:
				this.shareMedia = SHARE_MEDIA.WEIXIN;
				break;
			default:
				break;

			}
			doAuthorize();
	}

	/**
	 * 取消授权
	 */
	public void deleteAuth(Integer shareType) {
			// Same mapping as authorize: other codes keep the previous shareMedia for
			// doDeleteAuth.
			switch (shareType) {
			case ShareType.SINA:
				this.shareMedia = SHARE_MEDIA.SINA;
				break;
			case ShareType.WEIXIN:
				this.shareMedia = SHARE_MEDIA.WEIXIN;
				break;
			default:
				break;

			}
			doDeleteAuth();
	}

	private void doDeleteAuth() {
			// Revokes only when the platform app is installed; the listener ignores every outcome.
			if (shareApi.isInstall(activity, shareMedia)) {
				shareApi.deleteOauth(activity, shareMedia,
						deleteAuthListener);
			}
	}

	/*
	 * 授权
	 */
	private void doAuthorize() {
			// Starts authorization only when the platform app is installed, on the activity
			// captured in init.
			if (shareApi.isInstall(activity, shareMedia)) {
				shareApi.doOauthVerify(activity, shareMedia,
						emptyAuthListener);
			}
	}

	/**
	 * 获取友盟个人信息
	 */
	public String fetchUserInfo() {
		// Always queries WeChat, and only when it is already authorized.
		shareMedia = SHARE_MEDIA.WEIXIN;
		if (shareApi.isAuthorize(activity, shareMedia)) {
			shareApi.getPlatformInfo(activity, shareMedia,
					userInfoListener);
		}
		// Returns before the SDK answers; the profile arrives later in userInfoCallback through
		// userInfoListener.
		return "";
	}

	/**
	 * Uses its own codes: 1 for Sina, 2 for QQ, 3 for WeChat; any other value returns false. The
	 * flags reflect what init and configPlatforms managed to register.
	 */
	public boolean isPlatformConfigured(int platform) {
		switch (platform) {
		case 1:
			return sinaConfigured;
		case 2:
			return qqConfigured;
		case 3:
			return weixinConfigured;
		default:
			return false;
		}
	}
}
