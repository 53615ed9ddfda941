/*
 * Collects fully qualified plugin class names as string constants, grouped under short section
 * comments. The strings serve as keys into BBPluginManager's registry, which GoogleAdManager reads
 * for its ad plugins, and NAME_WEBVIEW is also handed to ReflectionHelper.newInstance as a class
 * name. A key that differs by one character from the one used at registration makes the lookup
 * return null, and GoogleAdManager's show and remove helpers then do nothing, with no error.
 */
package com.jalnoren.constant;

/**
 * Description :插件名集合
 */
public class BBPluginName {

    //平台整合
    public static final String NAME_ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";
    /**
     * These are static final String fields with literal values, so each is a compile-time constant
     * that gets inlined into any class reading it; changing a value means rebuilding those callers
     * too.
     */
    public static final String NAME_360 = "com.jalnoren.plugin.qihu.Plugin360";
    public static final String NAME_XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";


    //业务相关
    public static final String NAME_ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";
    /**
     * Used by AppAdManager as the lookup key for startUp, so the registered key must match
     * this string exactly.
     */
    public static final String NAME_BABYBUSAD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
    public static final String NAME_BAIDUAD = "com.jalnoren.plugin.baiduad.PluginBaiduAd";
    public static final String NAME_INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";
    public static final String NAME_LENOVOAD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";
    /**
     * GoogleAdManager has show and remove helpers keyed on this name, but only the Vungle and
     * Admob keys take part in its choice of which ad to show.
     */
    public static final String NAME_LOOPME = "com.jalnoren.plugin.loopme.PluginLoopme";
    /**
     * GoogleAdManager looks this key up and calls prepareAd, showAdVideo and removeAdVideo on the
     * plugin by reflection, so whatever is registered under it must expose methods with those
     * names.
     */
    public static final String NAME_VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";
    public static final String NAME_ADVIEW = "com.jalnoren.plugin.adview.PluginADView";
    public static final String NAME_ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";
    public static final String NAME_BAIDUAPPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx";
    public static final String NAME_KSVIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";

    public static final String NAME_BBCP = "com.jalnoren.plugin.bbcp.PluginBBCP";

    //数据运营
    public static final String NAME_TALKINGDATA = "com.jalnoren.plugin.talkingdata.PluginTalkingData";
    public static final String NAME_BABYBUSDATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";
    public static final String NAME_GDT = "com.jalnoren.plugin.gdt.PluginGdt";
    public static final String NAME_GOOGLE_ANALYTICS = "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics";


    //分享登录
    public static final String NAME_SHARESDK = "com.jalnoren.plugin.bbshare.PluginBBShare";
    public static final String NAME_WXBUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";

    public static final String NAME_UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";
    public static final String NAME_UMENGPUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";
    public static final String NAME_UMENGSHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";
    public static final String NAME_UMENGUPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";


    //工具
    public static final String NAME_ALBUM = "com.jalnoren.plugin.album.PluginAlbum";
    public static final String NAME_BOX = "com.jalnoren.plugin.box.PluginBox";
    public static final String NAME_CAMERA = "com.jalnoren.plugin.camera.PluginCamera";
    /**
     * Unlike the other names here, GoogleAdManager passes this one to ReflectionHelper.newInstance
     * on each click of the default ad instead of fetching a registered plugin, so it must stay a
     * loadable class name and not just a matching key.
     */
    public static final String NAME_WEBVIEW = "com.jalnoren.plugin.webview.PluginWebView";
    public static final String NAME_MANGO = "com.jalnoren.plugin.mango.PluginMango";
    public static final String NAME_DOWNLOAD = "com.jalnoren.plugin.download.PluginDownload";
    public static final String NAME_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";
    public static final String NAME_RECORDER = "com.jalnoren.plugin.record.PluginRecord";
    public static final String NAME_SOUND = "com.jalnoren.plugin.sound.PluginSound";
    public static final String NAME_SPEN = "com.jalnoren.plugin.spen.PluginSpen";

    //视频
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo";
    public static final String NAME_VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl";
    public static final String NAME_VIDEOVIEW = "com.jalnoren.plugin.videoview.PluginVideoView";


    public static final String NAME_BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";
    public static final String NAME_BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";
    public static final String NAME_BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";
    public static final String NAME_BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";

    public static final String NAME_TEST = "com.jalnoren.plugin.test.PluginTest";
    public static final String NAME_TV = "com.jalnoren.plugin.tv.PluginTV";
    public static final String NAME_TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
    public static final String NAME_TVXIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";
    public static final String NAME_TVALI = "com.jalnoren.plugin.tvali.PluginTVAli";
}
