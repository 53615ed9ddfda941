/*
 * Decides whether a banner should appear and fans show and hide requests out to the ad-network
 * bridges. addAd first checks connectivity, the ads-disabled flag and the paid state. It then
 * takes either a Google channel path keyed on manifest metadata or a default path keyed on the
 * stored banner type. removeAd has no such check and calls a longer list of bridges, including
 * MangoAdBridge.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.AdViewContainer;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;

public class AdManager extends PluginBridge {
    public static void addAd(int gravity) {
        AppLog.logTestError("addAd");
        // If any one of these three conditions holds, no banner is requested and only a log line
        // is written.
        if (!NetworkUtil.isConnected() || App.get().adsDisabled || PayBridge.isPaid()) {
            AppLog.logTestError("addAd return");
        } else if (AppUtil.isGoogleChannel()) {
            // On the Google channel a banner is added only when the metadata ad type is exactly
            // "banner"; any other value adds nothing.
            if ("banner".equals(App.get().metaData.getString(Const.GOOGLE_AD_TYPE))) {
                PluginAdmob.addAd(gravity);
                VirgoBridge.addAd5(gravity);
            }
        } else {
            boolean noBannerState = App.get().metaData
                    .getBoolean("NO_BANNER_STATE");
            // When nothing is stored, the default banner type is used; a non-numeric stored value
            // makes parseInt throw out of addAd.
            int adType = Integer.parseInt(SharedPrefs.getString("banner", "" + AdKeyUtil.getDefaultBannerType()));
            // A banner is added when the state flag is set or the type is non-zero. For example,
            // type 0 with NO_BANNER_STATE false adds nothing.
            if (noBannerState || adType != 0) {
                // AdKeyUtil.defaultGravity replaces the caller's gravity only when fixed gravity
                // is on, push skipping applies and the screen is not large; in every other case
                // the caller's gravity is kept.
                int realGravity = (!App.get().fixedBannerGravity || !PayBridge.shouldSkipPush() || DeviceUtil.isLargeScreen())
                        ? gravity : AdKeyUtil.defaultGravity;
                AdViewContainer.getInstance().setAdType(adType);
                PluginADView.addAd(realGravity);
                Qihu360AdBridge.addAd3(realGravity);
                PluginBaiduAdBridge.addAd12(realGravity);
                PluginBaiduAppxBridge.addAd13(realGravity);
                PluginBBAdA000Bridge.addAd8(realGravity);
                PluginBBAdA001Bridge.addAd9(realGravity);
                PluginBBAdA002Bridge.addAd10(realGravity);
                PluginBBAdA003Bridge.addAd11(realGravity);
                LenovoAdBridge.addAd15(realGravity);
                GdtAdBridge.addAd4(realGravity);
                OppoAdBridge.addAd(realGravity);
            }
        }
    }

    public static void removeAd() {
        AppLog.logTestError("removeAd");
        PluginADView.removeAd();
        MangoAdBridge.removeAd16();
        Qihu360AdBridge.removeAd3();
        PluginBaiduAdBridge.removeAd12();
        PluginBaiduAppxBridge.removeAd13();
        PluginBBAdA000Bridge.removeAd8();
        PluginBBAdA001Bridge.removeAd9();
        PluginBBAdA002Bridge.removeAd10();
        PluginBBAdA003Bridge.removeAd11();
        LenovoAdBridge.removeAd15();
        PluginAdmob.removeAd();
        VirgoBridge.removeAd5();
        GdtAdBridge.removeAd4();
        OppoAdBridge.removeAd();
    }
}
