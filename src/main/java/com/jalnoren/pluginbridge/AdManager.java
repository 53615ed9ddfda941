package com.jalnoren.pluginbridge;

import com.jalnoren.ad.AdViewContainer;
import com.jalnoren.app.App;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;

/**
 * Fans out banner add and remove requests to every ad bridge; each bridge does nothing if its
 * plugin is absent.
 */
public class AdManager extends PluginBridge {
    public static void addAd(int gravity) {
        AppLog.logTestError("addAd");
        // No banner while offline, when ads are disabled, or after payment.
        if (!NetworkUtil.isConnected() || App.get().adsDisabled || PayBridge.isPaid()) {
            AppLog.logTestError("addAd return");
        } else if (AppUtil.isGoogleChannel()) {
            // On the Google channel a banner is added only when the metadata ad type is exactly
            // "banner"; other values add nothing.
            if ("banner".equals(App.get().metaData.getString("and_google_ad_type"))) {
                PluginAdmob.addAd(gravity);
                VirgoBridge.addAd(gravity);
            }
        } else {
            boolean noBannerState = App.get().metaData
                    .getBoolean("NO_BANNER_STATE");
            // The stored banner type falls back to the default type; a stored non-numeric string
            // makes parseInt throw NumberFormatException, which is not caught here.
            int adType = Integer.parseInt(SharedPrefs.getString("banner", "" + AdKeyUtil.getDefaultBannerType()));
            // Type 0 means no banner unless NO_BANNER_STATE is set.
            if (noBannerState || adType != 0) {
                // The default gravity replaces the caller's only when fixed gravity is on,
                // shouldSkipPush is true and the screen is not large.
                int realGravity = (!App.get().fixedBannerGravity || !PayBridge.shouldSkipPush() || DeviceUtil.isLargeScreen())
                        ? gravity : AdKeyUtil.defaultGravity;
                // The ad type is set on the container before any bridge adds its view.
                AdViewContainer.getInstance().setAdType(adType);
                PluginADView.addAd(realGravity);
                Qihu360AdBridge.addAd(realGravity);
                PluginBaiduAdBridge.addAd(realGravity);
                PluginBaiduAppxBridge.addAd(realGravity);
                PluginBBAdA000Bridge.addAd(realGravity);
                PluginBBAdA001Bridge.addAd(realGravity);
                PluginBBAdA002Bridge.addAd(realGravity);
                PluginBBAdA003Bridge.addAd(realGravity);
                LenovoAdBridge.addAd(realGravity);
                GdtAdBridge.addAd(realGravity);
                OppoAdBridge.addAd(realGravity);
            }
        }
    }

    /**
     * Removes from every bridge unconditionally, including Mango, which addAd never adds to, so
     * removal is harmless when nothing was shown.
     */
    public static void removeAd() {
        AppLog.logTestError("removeAd");
        PluginADView.removeAd();
        MangoAdBridge.removeAd();
        Qihu360AdBridge.removeAd();
        PluginBaiduAdBridge.removeAd();
        PluginBaiduAppxBridge.removeAd();
        PluginBBAdA000Bridge.removeAd();
        PluginBBAdA001Bridge.removeAd();
        PluginBBAdA002Bridge.removeAd();
        PluginBBAdA003Bridge.removeAd();
        LenovoAdBridge.removeAd();
        PluginAdmob.removeAd();
        VirgoBridge.removeAd();
        GdtAdBridge.removeAd();
        OppoAdBridge.removeAd();
    }
}
