/*
 * Fully qualified plugin class names, used as lookup keys into PluginRegistry, whose map is keyed
 * by the class names read from manifest metadata values. A constant finds a plugin only when the
 * metadata holds exactly the same string and the class is present in the build; otherwise
 * hasPlugin returns false and getPlugin returns null. As static final String literals these are
 * compile-time constants that Java copies into each class that uses them, so changing a value
 * requires recompiling its users.
 */
package com.jalnoren.constants;

/**
 * Plugin className collection.
 */
public class PluginClassNames {
    public static final String NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";
    public static final String ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";
    public static final String UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";
    public static final String XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";
    public static final String INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";
    public static final String ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";
    /**
     * AdStarter starts this plugin when AppUtil.isOverseas returns false. Its package segment
     * differs from the constant's name, so match metadata against the value, not the name.
     */
    public static final String JALNOREN_AD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
    public static final String UMENG_SHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";
    public static final String BAIDU_APPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx";
    /**
     * This package segment and some others below use mixed case; lookups are case-sensitive string
     * matches, so the metadata must use the same case.
     */
    public static final String HUAWEI_DRM = "com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm";
    public static final String ALBUM = "com.jalnoren.plugin.album.PluginAlbum";
    public static final String UMENG_PUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";
    public static final String CAMERA = "com.jalnoren.plugin.camera.PluginCamera";
    public static final String UMENG_UPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";
    public static final String VIDEO_VIEW = "com.jalnoren.plugin.videoview.PluginVideoView";
    public static final String LENOVO_AD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";
    public static final String FIREBASE = "com.jalnoren.plugin.firebase.PluginFireBase";
    /**
     * AdStarter starts this plugin instead when AppUtil.isOverseas returns true; if the selected
     * ad plugin is not registered, no ad plugin starts.
     */
    public static final String GOOGLE_AD = "com.jalnoren.plugin.googlead.PluginGoogleAd";
    /**
     * This entry lies outside the com.jalnoren.plugin packages, and its class name does not begin
     * with Plugin.
     */
    public static final String BB_PLUGIN_MANAGER = "com.jalnoren.managers.BBPluginManager";
    public static final String TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
    public static final String PARENT_CENTER = "com.jalnoren.plugin.parentcenter.PluginParentCenter";
    public static final String RECORD = "com.jalnoren.plugin.record.PluginRecord";
    public static final String TEST = "com.jalnoren.plugin.test.PluginTest";
    public static final String GOOGLE_VENDING = "com.jalnoren.plugin.googleVending.PluginVending";
    public static final String VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl";
    public static final String BBCP = "com.jalnoren.plugin.bbcp.PluginBBCP";
    public static final String WEB_VIEW = "com.jalnoren.plugin.webview.PluginWebView";
    public static final String ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";
    public static final String TEST_VENDING = "com.jalnoren.plugin.testGoogleVending.PluginTestVending";
    /**
     * Shares its package with RECORD, but names a different class, so the two are separate
     * registry keys.
     */
    public static final String RECORD_NEW = "com.jalnoren.plugin.record.PluginRecordNew";
    public static final String SENCE_PAUSE = "com.jalnoren.plugin.sencePause.PluginSencePause";
    public static final String YOUTUBE = "com.jalnoren.plugin.youtube.PluginYouTube";
    public static final String QIHU_360 = "com.jalnoren.plugin.qihu.Plugin360";
    public static final String BB_SHARE = "com.jalnoren.plugin.bbshare.PluginBBShare";
    public static final String SPEN = "com.jalnoren.plugin.spen.PluginSpen";
    public static final String WX_BUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";
    public static final String ADVIEW = "com.jalnoren.plugin.adview.PluginADView";
    public static final String JALNOREN_DATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";
    public static final String JALNOREN_PUSH = "com.jalnoren.plugin.babybuspush.PluginJalnorenPush";
    public static final String VERIFY = "com.jalnoren.plugin.verify.PluginVerify";
    public static final String REST = "com.jalnoren.plugin.rest.PluginRest";
    public static final String SOUND = "com.jalnoren.plugin.sound.PluginSound";
    public static final String MSC = "com.jalnoren.plugin.msc.PluginMsc";
    public static final String PAY = "com.jalnoren.plugin.pay.PluginPay";
    /**
     * BBADA000 through BBADA003 each name their own package and class, so each one is registered
     * and looked up on its own.
     */
    public static final String BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";
    public static final String MANGO = "com.jalnoren.plugin.mango.PluginMango";
    public static final String PAY_VIEW = "com.jalnoren.plugin.payview.PluginPayView";
    public static final String VIRGO = "com.jalnoren.plugin.virgo.PluginVirgo";
    public static final String TV_ALI = "com.jalnoren.plugin.tvali.PluginTVAli";
    public static final String TV_XIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";
    public static final String LOOPME = "com.jalnoren.plugin.loopme.PluginLoopme";
    public static final String BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";
    public static final String OPPO_AD = "com.jalnoren.plugin.oppoad.PluginOppoAd";
    public static final String BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";
    public static final String DOWNLOAD = "com.jalnoren.plugin.download.PluginDownload";
    public static final String BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";
    public static final String GDT = "com.jalnoren.plugin.gdt.PluginGdt";
    public static final String JALNOREN_BOX = "com.jalnoren.plugin.babybusbox.PluginJalnorenBox";
    public static final String KS_VIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";
    public static final String VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";
    public static final String TALKING_DATA = "com.jalnoren.plugin.talkingdata.PluginTalkingData";
    public static final String TV = "com.jalnoren.plugin.tv.PluginTV";
    public static final String GOOGLE_ANALYTICS = "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics";
    public static final String ONLINE_VIDEO = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo";
    public static final String BAIDU_AD = "com.jalnoren.plugin.baiduad.PluginBaiduAd";
}
