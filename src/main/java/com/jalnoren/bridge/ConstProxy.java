/*
 * Reads configuration values that live as static fields of the class named in constClassName,
 * reaching them by reflection so that this code has no compile-time dependency on that class.
 * Callers pass one of the string keys declared here to the getter that matches the field's type.
 * Each getter hands the key and the class name to the reflection helper, casts the result and
 * returns it. Every failure is printed to standard error with a stack trace and becomes a type
 * default instead of an exception. No state is kept between calls, so each lookup repeats the
 * reflection.
 */
package com.jalnoren.bridge;

public class ConstProxy {

    /**
     * Keys for the getters below; each one is the text the reflection helper receives together
     * with constClassName. A key works only with the getter whose cast matches the field's runtime
     * type: if a field holds an Integer, getString on its key fails the String cast, and the catch
     * returns null.
     */
    public static final String xiaomiTvAppId = "TV_XIAOMI_APPID";
    public static final String umengQqAppKey = "UM_QQ_APPKEY";
    public static final String xiaomiTvAppKey = "TV_XIAOMI_APPKEY";
    public static final String baiduMobadAppSecret = "BAIDUMOBAD_APP_SEC";
    public static final String language = "LANGUAGE";
    public static final String w3Value = "W3";
    public static final String inmobiAccountId = "INMOBI_ACCOUNT_ID";
    public static final String versionCode = "VERSION_CODE";
    public static final String country = "COUNTRY";
    public static final String versionName = "VERSION_NAME";
    public static final String gameName = "GAMENAME";
    public static final String qh360Id = "QH_360_ID";
    public static final String umengWxAppId = "UM_WX_APPID";
    public static final String inmobiPlacementId = "INMOBI_PLACEMENT_ID";
    public static final String baiduMobadAppSpaceId = "BAIDUMOBAD_APP_SPACE_ID";
    public static final String enableUmeng = "ENABLE_UMENG";
    public static final String lunchFlag = "LUNCHGLAG";
    public static final String lenovoAdOpenId = "LENOVOAD_OPEN_ID";
    public static final String pubLanguageAssign = "PUB_LANGUAGE_ASSIGN";
    public static final String baiduAppxApiKey = "BAIDUAPPX_APIKEY";
    public static final String closeScreenRotate = "CLOSE_SCREEN_ROTATE";
    public static final String adviewId = "ADVIEW_ID";
    public static final String baiduAppxAdId = "BAIDUAPPX_ADID";
    public static final String mangoId = "MANGO_ID";
    public static final String enableTalkingData = "ENABLE_TALKINGDATA";
    public static final String userSettingTimeout = "USER_SETTING_TIMEOUT";
    public static final String pubLanguages = "PUB_LANGUAGES";
    public static final String settingTimeout = "SETTING_TIMEOUT";
    public static final String frameWork = "FRAME_WORK";
    public static final String tv = "TV";
    public static final String gdtAppId = "GDT_APPID";
    public static final String fullScreen = "FULL_SCREEN";
    public static final String gdtBannerPosId = "GDT_BANNERPOSID";
    public static final String screenPortrait = "SCREEN_PROTRAIT";
    public static final String baseHeight = "BASE_HEIGHT";
    public static final String admobAdUnitIdVideo = "ADMOB_ADUNITID_VIDEO";
    public static final String loopmeAppKeyVideo = "LOOPME_APPKEY_VIDEO";
    public static final String googleAdType = "GOOGLE_AD_TYPE";
    public static final String pubLanguageDefault = "PUB_LANGUAGE_DEFAULT";
    public static final String umengChannel = "UMENG_CHANNEL";
    public static final String w1Value = "W1";
    public static final String admobAdUnitId = "ADMOB_ADUNITID";
    public static final String umengQqAppId = "UM_QQ_APPID";
    public static final String gameViewWidth = "GAMEVIEW_WIDTH";
    public static final String umengAppKey = "UMENG_APPKEY";
    public static final String umengMessageSecret = "UMENG_MESSAGE_SECRET";
    public static final String testinId = "TESTIN_ID";
    public static final String tdAppId = "TD_APP_ID";
    public static final String umengWxAppSecret = "UM_WX_APPSECRTE";
    public static final String umengKey = "KEY_UMENG";
    public static final String tdChannelId = "TD_CHANNEL_ID";
    public static final String trackingId = "TRACKING_ID";
    public static final String pluginNames = "PLUGIN_NAMES";
    public static final String talkingDataKey = "KEY_TALKINGDATA";
    public static final String baiduMobadAppId = "BAIDUMOBAD_APP_ID";
    public static final String gameViewHeight = "GAMEVIEW_HEIGHT";
    public static final String w2Value = "W2";
    public static final String sharePlatformsSet = "SHARE_PLATFORMS_SET";
    public static final String baseWidth = "BASE_WIDTH";
    public static final String gameIsOnPause = "GAME_IS_ON_PAUSE";

    /**
     * Kept as a string rather than a class reference. A wrong name therefore shows up only as a
     * logged failure and a default result on every call, never as a build error.
     */
    private static final String constClassName = "com.ralbetec.framework.constant.Const";

    /**
     * Returns false both when the field is false and when the lookup fails, so callers cannot tell
     * the two apart. If the helper yields null, unboxing throws NullPointerException, which the
     * catch also turns into false.
     */
    public static boolean getBoolean(String key) {
        boolean result = false;
        try {
            result = (Boolean) com.jalnoren.util.ReflectionHelper.getStaticFieldValue(constClassName, key);
        } catch (Exception e) {
            System.err.println("[Const] " + key + " reflect fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The cast is to Long exactly, so a field stored as an Integer throws ClassCastException and
     * the method returns 0 instead of widening the value.
     */
    public static long getLong(String key) {
        long result = 0l;
        try {
            result = (Long) com.jalnoren.util.ReflectionHelper.getStaticFieldValue(constClassName, key);
        } catch (Exception e) {
            System.err.println("[Const] " + key + " reflect fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern with Integer: a field holding a Long or Short fails the cast and yields 0, and
     * a null value fails on unboxing and also yields 0.
     */
    public static int getInt(String key) {
        int result = 0;
        try {
            result = (Integer) com.jalnoren.util.ReflectionHelper.getStaticFieldValue(constClassName, key);
        } catch (Exception e) {
            System.err.println("[Const] " + key + " reflect fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the primitive getters, a null value passes the cast and is returned as is, so null
     * here means either an unset field or a failed lookup.
     */
    public static String getString(String key) {
        String result = null;
        try {
            result = (String) com.jalnoren.util.ReflectionHelper.getStaticFieldValue(constClassName, key);
        } catch (Exception e) {
            System.err.println("[Const] " + key + " reflect fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null on any failure, so callers must check for null before reading the length or
     * iterating.
     */
    public static String[] getStringArray(String key) {
        String[] result = null;
        try {
            result = (String[]) com.jalnoren.util.ReflectionHelper.getStaticFieldValue(constClassName, key);
        } catch (Exception e) {
            System.err.println("[Const] " + key + " reflect fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as getStringArray but for a two-dimensional array; a field holding a one-dimensional
     * String[] fails the cast and yields null.
     */
    public static String[][] getStringMatrix(String key) {
        String[][] result = null;
        try {
            result = (String[][]) com.jalnoren.util.ReflectionHelper.getStaticFieldValue(constClassName, key);
        } catch (Exception e) {
            System.err.println("[Const] " + key + " reflect fail!");
            e.printStackTrace();
        }
        return result;
    }

}
