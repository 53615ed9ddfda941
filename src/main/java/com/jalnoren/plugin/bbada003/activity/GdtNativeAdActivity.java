/*
 * Shows a full-screen native ad overlay and picks one of three sources for it: a preloaded ad item
 * held statically by PluginBBAdA003, an image ad described by the launching intent's extras, or a
 * built-in fallback that promotes another app. initContentView reads the extras first and builds a
 * centered NativeAdView, then showNativeAd chooses the branch, so the extras must be read before
 * the view is built. The image and fallback branches route clicks through openTarget, which finds
 * the webview plugin by class name in PluginRegistry and calls it by reflection. The activity is
 * the ad view's completion listener and closes with a fade when notified.
 */
package com.jalnoren.plugin.bbada003.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.callback.CompleteListener;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.pluginbase.R;
import com.jalnoren.plugin.bbada003.PluginBBAdA003;
import com.jalnoren.plugin.bbada003.ResourceIds;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.widgets.NativeAdView;
import com.jalnoren.widgets.ShadowOverlayActivity;

public class GdtNativeAdActivity extends ShadowOverlayActivity implements CompleteListener {
    private RelativeLayout contentLayout;
    /**
     * Filled from intent extras by initData, and any of them is null when its extra is absent;
     * appKey decides between the image branch and the fallback in showNativeAd.
     */
    private String  appKey,appName,url,imagePath;
    @Override
    protected void initData() {
        appKey = getIntent().getStringExtra("appkey");
        appName = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        imagePath = getIntent().getStringExtra("imgpath");
    }
    
    @Override
    protected View initContentView() {
        // The extras must be loaded before showNativeAd runs, since its branch choice depends on
        // appKey.
        initData();
        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 创建一个广告
        NativeAdView adView = new NativeAdView(this);
        adView.setAdType(NativeAdView.TYPE_VERTICAL);
        // The activity's onComplete finishes it, which lets the ad view close the overlay.
        adView.setOnAdListener(this);
        contentLayout.addView(adView, lp);
        showNativeAd(adView);
        
        // Logs an analytics event tagged with the app's channel each time the content view is
        // built, whichever ad branch was chosen.
        UmengAnalytics.getInstance().sendEvent("3a44e4fa87e9420188a09e739b04c80e", App.getInstance().channel);
        return contentLayout;
    }
    
    private void showNativeAd(final NativeAdView adView) {
        // The preloaded ad item wins whenever its image loaded; otherwise an appKey starting with
        // "com" selects the image ad, e.g. "com.x.y" goes to showImageAd while null or "abc" falls
        // through to showDefaultAd.
        if (PluginBBAdA003.isNativeAdImageLoadSuccess) {
            // Adding the image is posted to the UI thread, while the exposure report and click
            // wiring below run at once on the calling thread, so they can happen before the image
            // is added.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any failure while building the image is printed and swallowed, which leaves
                    // the ad without its picture but still clickable.
                    try {
                        adView.getBottomAd().setBackgroundColor(Color.WHITE);
                        // 把广告图片添加进去
                        ImageView imageView = new ImageView(App.getInstance());
                        // Glide loads the remote image asynchronously into the new view and shows
                        // a transparent placeholder until it arrives.
                        Glide.with(App.getInstance().getApplicationContext()).load(PluginBBAdA003.adItem
                                .getImgUrl()).placeholder(ResourceIds.DrawableIds.trans).into(imageView);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        adView.getContentContainer().addView(imageView, lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            // Reports the impression for this view to the ad item before any click can occur.
            PluginBBAdA003.adItem.onExposured(adView);
            adView.getContentButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.getInstance().sendEvent("5f707ee3151842ce8ee9e88de31d1bff", "gdt");
                    PluginBBAdA003.adItem.onClicked(v);
                }
            });
            UmengAnalytics.getInstance().sendEvent("cde88fa0333d4b769d83c981e7014eab", "gdt");
            // 广点通广告
        } else if (appKey != null && appKey.startsWith("com") ) {
            showImageAd(adView);
        } else {
            showDefaultAd(adView);
        }
    }
    
    private void showImageAd(final NativeAdView adView) {
        if (imagePath != null) {
            // The stored path carries an "assets/" prefix, and removing it gives the path relative
            // to the assets root, e.g. "assets/ad/a.png" becomes "ad/a.png".
            adView.setBottomAd(imagePath.replace("assets/", ""));
        }
        adView.getContentButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTarget(appKey, appName, url);
            }
        });
        UmengAnalytics.getInstance().sendEvent("20ed3574f1e404a3cd8a6b792eebe15f", appKey);
    }
    
    private void showDefaultAd(NativeAdView adView) {
        adView.getContentButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promoted app is chosen by the host's own package name: one fixed host gets
                // one target, and every other host gets the other.
                if ("com.ralbetec.jalnoren.care".equals(App.getInstance().getPackageName())) {
                    openTarget("com.ralbetec.jalnoren.amusement", "宝宝游乐园", "http://openbox.mobilem.360.cn/index/d/sid/3498558");
                } else {
                    openTarget("com.ralbetec.jalnoren.wonderland", "开心游戏屋", "http://openbox.mobilem.360.cn/index/d/sid/3302347");
                }
            }
        });
        // Mirrors the click branch, so the logged tag names the same app that a click would open.
        String tag = "com.ralbetec.jalnoren.care".equals(App.getInstance().getPackageName()) ? "com.ralbetec.jalnoren.amusement" : "com.ralbetec.jalnoren.wonderland";
        UmengAnalytics.getInstance().sendEvent("20ed3574f1e404a3cd8a6b792eebe15f", tag);
    }
    
    /**
     * Logs the attempt, then either clears the target's running flag or opens its link through the
     * webview plugin.
     */
    private void openTarget(String appkey,String name,String url) {
        UmengAnalytics.getInstance().sendEvent("b1e01ab550c4010eee6ee874dabb068c", appkey);
        
    	// If the target app is marked running, only the flag is reset and no link opens on this
    	// call.
    	if (AppUtil.isAppRunning(appkey)) {
    		AppUtil.setAppRunning(appkey, false);
    	} else {
    	    Integer isNeedCpa = 1;
    		// 反射调用webView
            try {
                // The webview plugin is looked up by its fully qualified class name, and nothing
                // happens if it is not registered.
                LifecycleBase webView = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
                if (webView != null) {
                	try {
                		// openLink is called reflectively with url, app key, the name twice and
                		// the flag, and a signature mismatch throws, which is logged and
                		// swallowed.
                		ReflectionHelper.invokeMethod(webView, "openLink", new Object[]{url, appkey, name, name, isNeedCpa});
                	} catch (Exception e) {
                    	e.printStackTrace();
                    	AppLog.error("[PluginWebView]openLink() reflect fail!");
                    }
    			}
            } catch (Exception e) {
            	AppLog.error("[PluginWebView] instance class fail!");
            	e.printStackTrace();
            }
    	}
    }
    
    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the fade right after super.finish() replaces the default exit animation on every
        // close path, including onComplete.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
