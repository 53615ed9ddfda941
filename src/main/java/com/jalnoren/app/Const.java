/*
 * Collects the app's shared constants: numeric ad-provider codes and on/off flags, string keys for
 * configuration entries, and file paths. Most members are compile-time constants that other
 * classes copy in directly. SD_PATH, MP4_PATH, APK_PATH, WONDERLAND_APK_PATH and SELF_PATH are
 * different: they are computed when the interface is first initialized, by calling FileUtil and
 * App.get(). Reading any of them therefore needs App.get() to return a live instance that has a
 * files directory. Fields declared in an interface are implicitly public, static and final, so
 * none of them can be reassigned.
 */
package com.jalnoren.app;

import com.jalnoren.util.FileUtil;

/**
 * Description :放置常量的类
 */
public interface Const {

    /**
     * AD_CLOSE and AD_CHANNEL have distinct values, so a stored 0 means "ads off" and is not
     * confused with "use the channel's ads".
     */
    interface AdType {
        int AD_CLOSE = 0;//关闭
        /**
         * Value 6 is the channel type; a new ad type should pick a fresh number and must not
         * reuse 0.
         */
        int AD_CHANNEL = 6;//渠道
        /**
         * Provider codes run 1 to 5 and 7 to 10, and AD_CHANNEL above takes 6, so every code here
         * is distinct and a stored number maps back to exactly one provider.
         */
        int AD_BAIDUAPPX = 1;//百度
        int AD_BAIDUAD = 2;//百度
        int AD_QIHU360 = 3;//360
        int AD_GDT = 4;//广点通
        int AD_MANGO = 5;//芒果
        int AD_JALNOREN = 7;//自有广告系统
        int AD_ADMOB = 8;//admob
        int AD_LENOVO = 9;//联想
        int AD_ADROI = 10;//adroi
    }


    public static final String args = "";

    /**
     * The same directory name is written again as a literal in APK_PATH and WONDERLAND_APK_PATH
     * instead of being built from this field, so renaming it here leaves those two paths
     * unchanged.
     */
    public static final String JALNOREN_PATH = "com.ralbetec.jalnoren/";

    public static final String net = "www.kidsapp.example/";

    /* 广告跳转相关参数 */

    public static final int REQUEST_SUCCESS = 1;
    /**
     * Request results use 1 for success and 0 for failure, the same numbers the ad switch states
     * use below.
     */
    public static final int REQUEST_FAIL = 0;

    /**
     * BBAdSystemBo.getADOpenStatus returns AD_CLOSE_STATUS when the ad plugin is missing or its
     * call fails, so ads read as switched off by default.
     */
    public static final int AD_CLOSE_STATUS = 0;
    public static final int AD_OPEN_STATUS = 1;

    public static final String KIND = "KIND";

    public static final String URL = "URL";

    /**
     * IS_REQUEST_AD and AD_REQUEST_STATUS hold the identical string, so both names address the
     * same key.
     */
    public static final String IS_REQUEST_AD = "and_ad_request_status";

    public static final String AD_REQUEST_STATUS = "and_ad_request_status";
    public static final String COPY_SDCARD = "and_copy_sdcard";
    public static final String BAIDUAPPX_APIKEY = "and_baiduappx_apikey";
    public static final String BAIDUAPPX_ADID = "and_baiduappx_adld";
    //广点通广告 广告id appid
    public static final String GDT_BANNERPOSID = "and_gdt_bannerposid";
    public static final String GDT_NATIVEAD = "and_gdt_native_id";
    public static final String GDT_APPID = "and_gdt_appid";

    public static final String PluginPrefix = "plugin_";

    /**
     * Runs once, the first time a non-constant field of this interface is read; the value from
     * FileUtil.getSdCardPath() then stays fixed for the process.
     */
    public static final String SD_PATH = FileUtil.getSdCardPath();

    /**
     * Built from the same internal files directory that SELF_PATH holds, with /MP4 appended.
     */
    public static final String MP4_PATH = App.get()
            .getFilesDir()
            .getAbsolutePath() + "/MP4";

    /**
     * No separator is inserted after SD_PATH, so a base of /sdcard/ gives
     * /sdcard/com.ralbetec.jalnoren/apks, while a base without a trailing slash runs straight into
     * the directory name.
     */
    public static final String APK_PATH = SD_PATH + "com.ralbetec.jalnoren/apks";
    public static final String WONDERLAND_APK_PATH = SD_PATH + "com.ralbetec.jalnoren/wonderland";

    public static final String SELF_PATH = App.get()
            .getFilesDir()
            .getAbsolutePath();

    public static final String UMENG_APPKEY = "NEW_UMENG_APPKEY";
    public static final String UMENG_CHANNE = "UMENG_CHANNEL";
    public static final String QH_360_ID = "QH_360_ID";
    public static final String BAIDU_APP_ID = "BaiduMobAd_APP_ID";
    public static final String BAIDU_APP_SEC = "BaiduMobAd_APP_SEC";
    public static final String TD_CHANNEL = "TD_CHANNEL_ID";

    public static final String WIFI = "WIFI";
    public static final String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";

    public static final String UM_WX_APPID = "and_um_wxappid";
    public static final String UM_WX_APPSECRTE = "and_um_wxappsecrte";
    public static final String UM_QQ_APPID = "and_um_qqappid";
    public static final String UM_QQ_APPKEY = "and_um_qqappkey";
    public static final String UM_SINA_KEY = "and_um_sinakey";
    public static final String UM_SINA_ID = "and_um_sinaid";

    public static final String UMENG_MESSAGE_SECRET = "and_um_message_secret";

    public static final String TRACKING_ID = "and_tracking_id";
    public static final String GOOGLE_AD_TYPE = "and_google_ad_type";

    public static final String ADMOB_ADUNITID_BANNER = "and_admob";
    public static final String ADMOB_ADUNITID_VIDEO = "and_admob_adunitid_video";
    public static final String LOOPME_APPKEY_VIDEO = "loopme_appkey_video";
    public static final String UUID = "uuid";//每台设备的唯一ID
    public static final int TIME_TIMEOUT = 300000;

    public static final String KEYCHAIN_FILE_NAME = "b.b";

    public static final String KEYCHAIN_FILE_NAME_REALTIME = "b.w";

    /**
     * 第三方登陆机制，页面返回数据存储
     */
    public static final String SENDRESULT = "sendresult";
    public static final String BAIDU_APP_SPACE_ID = "and_baiduad_app_space_id";

    public static final String FULL_SCREEN = "FULL_SCREEN";
    public static final String U3D = "u3d";
    public static final String hz = "87654321";
    public static final String VUNGLE_ANDROID_KEY = "Vungle_key";

    public static final String TV_XIAOMI_APPID = "and_tv_xiaomi_appid";
    public static final String TV_XIAOMI_APPKEY = "and_tv_xiaomi_appKey";
    /**
     * Banner size given as a width and height pair, 320 by 50, which is an aspect ratio of 6.4 to
     * 1.
     */
    public static final int BANNER_WIDTH = 320;
    public static final int BANNER_HEIGHT = 50;


    public static final String ADROI_SDK_CHANNEL_ID = "ADROI_SDK_CHANNEL_ID";
    public static final String ADROI_SDK_APP_ID = "ADROI_SDK_APP_ID";
    /**
     * Held as the string "2" and not as an int, so it only compares equal to string values.
     */
    public static final String platform = "2";

    /* 联想推广sdK有关 */
    public static final String LENOVOAD_OPEN_ID = "and_lenovo_ad_open_id";

    /**
     * The trailing hyphen is part of the constant, so anything concatenated onto it is separated
     * by that hyphen.
     */
    public static final String OL_VIDEO_LIST_JSON = "OL_VIDEO_LIST_JSON-";

    public static final String PERMISSION_WRITE = "tostpermissionsetting";

    /**
     * Relative paths with no leading slash; they resolve against whatever base the loading code
     * supplies.
     */
    public static final String TOP_PIC_PATH = "frame/frame_top.png";
    public static final String BOTTOM_PIC_PATH = "frame/frame_bottom.png";
    public static final String LEFT_PIC_PATH = "frame/frame_left.png";
    public static final String RIGHT_PIC_PATH = "frame/frame_right.png";

    //芒果
    public static final String MANGO_ID = "MANGO_ID";

    public static final String NEW_TD_APP_ID = "NEW_TD_APP_ID";

    //CloseScreenActivity
    public static final String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";
    /**
     * The constant's name says vertical, but its value is the literal SCREEN_PROTRAIT, and that
     * exact string is the key any reader must match.
     */
    public static final String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";

    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String USER_TIMEOUT = "USER_TIMEOUT";
    //CloseScreenActivity
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String PLAYSOUND = "PLAYSOUND";

    /**
     * Two distinct codes for the video modes, 2 here and 1 for full screen, so a single int tells
     * them apart.
     */
    public static final int EXTRA_SCREEN_VIDEO = 2;
    public static final int FULL_SCRREN_VIDEO = 1;

    /**
     * Interface fields are implicitly final even without the modifier, so eventName stays empty
     * and fnId stays 0 for the whole run.
     */
    public static String eventName = "";
    public static int fnId = 0;


}
