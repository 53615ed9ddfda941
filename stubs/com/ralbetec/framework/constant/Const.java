/*
 * Stand-in for the game engine framework's constants (the engine is a host we lack). Each field
 * is read from the manifest meta-data of the same name; String[] values are comma-separated and
 * String[][] rows are separated by ';'.
 */
package com.ralbetec.framework.constant;

import android.os.Bundle;

import com.jalnoren.app.App;

public class Const {
    private static final Bundle m = App.get().metaData;

    public static boolean ENABLE_UMENG = m.getBoolean("ENABLE_UMENG");
    public static boolean ENABLE_TALKINGDATA = m.getBoolean("ENABLE_TALKINGDATA");
    public static boolean FULL_SCREEN = m.getBoolean("FULL_SCREEN");
    public static boolean SCREEN_PROTRAIT = m.getBoolean("SCREEN_PROTRAIT");
    public static boolean CLOSE_SCREEN_ROTATE = m.getBoolean("CLOSE_SCREEN_ROTATE");
    public static boolean TV = m.getBoolean("TV");
    public static boolean LUNCHGLAG = m.getBoolean("LUNCHGLAG");
    public static boolean GAME_IS_ON_PAUSE = m.getBoolean("GAME_IS_ON_PAUSE");
    public static int VERSION_CODE = m.getInt("VERSION_CODE");
    public static int BASE_WIDTH = m.getInt("BASE_WIDTH");
    public static int BASE_HEIGHT = m.getInt("BASE_HEIGHT");
    public static int GAMEVIEW_WIDTH = m.getInt("GAMEVIEW_WIDTH");
    public static int GAMEVIEW_HEIGHT = m.getInt("GAMEVIEW_HEIGHT");
    public static long SETTING_TIMEOUT = m.getInt("SETTING_TIMEOUT");
    public static long USER_SETTING_TIMEOUT = m.getInt("USER_SETTING_TIMEOUT");
    public static String VERSION_NAME = s("VERSION_NAME");
    public static String GAMENAME = s("GAMENAME");
    public static String LANGUAGE = s("LANGUAGE");
    public static String COUNTRY = s("COUNTRY");
    public static String FRAME_WORK = s("FRAME_WORK");
    public static String PUB_LANGUAGE_DEFAULT = s("PUB_LANGUAGE_DEFAULT");
    public static String UMENG_CHANNEL = s("UMENG_CHANNEL");
    public static String UMENG_APPKEY = s("UMENG_APPKEY");
    public static String UMENG_MESSAGE_SECRET = s("UMENG_MESSAGE_SECRET");
    public static String KEY_UMENG = s("KEY_UMENG");
    public static String UM_WX_APPID = s("UM_WX_APPID");
    public static String UM_WX_APPSECRTE = s("UM_WX_APPSECRTE");
    public static String UM_QQ_APPID = s("UM_QQ_APPID");
    public static String UM_QQ_APPKEY = s("UM_QQ_APPKEY");
    public static String TD_APP_ID = s("TD_APP_ID");
    public static String TD_CHANNEL_ID = s("TD_CHANNEL_ID");
    public static String KEY_TALKINGDATA = s("KEY_TALKINGDATA");
    public static String TRACKING_ID = s("TRACKING_ID");
    public static String GOOGLE_AD_TYPE = s("GOOGLE_AD_TYPE");
    public static String ADMOB_ADUNITID = s("ADMOB_ADUNITID");
    public static String ADMOB_ADUNITID_VIDEO = s("ADMOB_ADUNITID_VIDEO");
    public static String LOOPME_APPKEY_VIDEO = s("LOOPME_APPKEY_VIDEO");
    public static String GDT_APPID = s("GDT_APPID");
    public static String GDT_BANNERPOSID = s("GDT_BANNERPOSID");
    public static String BAIDUMOBAD_APP_ID = s("BAIDUMOBAD_APP_ID");
    public static String BAIDUMOBAD_APP_SEC = s("BAIDUMOBAD_APP_SEC");
    public static String BAIDUMOBAD_APP_SPACE_ID = s("BAIDUMOBAD_APP_SPACE_ID");
    public static String BAIDUAPPX_APIKEY = s("BAIDUAPPX_APIKEY");
    public static String BAIDUAPPX_ADID = s("BAIDUAPPX_ADID");
    public static String INMOBI_ACCOUNT_ID = s("INMOBI_ACCOUNT_ID");
    public static String INMOBI_PLACEMENT_ID = s("INMOBI_PLACEMENT_ID");
    public static String LENOVOAD_OPEN_ID = s("LENOVOAD_OPEN_ID");
    public static String QH_360_ID = s("QH_360_ID");
    public static String MANGO_ID = s("MANGO_ID");
    public static String ADVIEW_ID = s("ADVIEW_ID");
    public static String TESTIN_ID = s("TESTIN_ID");
    public static String TV_XIAOMI_APPID = s("TV_XIAOMI_APPID");
    public static String TV_XIAOMI_APPKEY = s("TV_XIAOMI_APPKEY");
    public static String W1 = s("W1");
    public static String W2 = s("W2");
    public static String W3 = s("W3");
    public static String[] PUB_LANGUAGES = split(s("PUB_LANGUAGES"), ",");
    public static String[] PLUGIN_NAMES = split(s("PLUGIN_NAMES"), ",");
    public static String[] SHARE_PLATFORMS_SET = split(s("SHARE_PLATFORMS_SET"), ",");
    public static String[][] PUB_LANGUAGE_ASSIGN = matrix(s("PUB_LANGUAGE_ASSIGN"));

    private static String s(String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String[] split(String v, String sep) {
        return v.isEmpty() ? new String[0] : v.split(sep);
    }

    private static String[][] matrix(String v) {
        String[] rows = split(v, ";");
        String[][] out = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            out[i] = split(rows[i], ",");
        }
        return out;
    }
}
