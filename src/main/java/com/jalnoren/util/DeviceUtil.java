/*
 * Static helpers that reach the running application through App.get() to look up resources,
 * convert between dp, sp and px, run work on the main thread, turn the default Locale into
 * language codes, ids and names, and read device, telephony, storage and screen facts.
 * getNetworkType classifies the active connection by combining ConnectivityManager, the preferred
 * APN row and the radio generation from is3GNetwork. getNetworkTypeCode then reduces that result
 * to a short numeric string. The background helpers decode bitmaps through BitmapUtil, wrap them
 * in BitmapDrawable and apply them with setViewBackground. Any method that calls App.get() needs
 * App to be initialised first.
 */
package com.jalnoren.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备工具类
 *
 */
public class DeviceUtil {
    public static Resources getResources() {
        return App.get().getResources();
    }

    /**
     * Drawable id to drawable transfer
     *
     * @param id
     * @return
     */
    public static Drawable getDrawableById(int id) {
        // The result comes from ContextCompat, which picks the right call for the running API
        // level, and it is resolved against the application context rather than an activity theme.
        Drawable drawable = ContextCompat.getDrawable(App.get(), id);
        return drawable;
    }

    /**
     * String throuth getResources().getString()
     *
     * @param strName
     * @return
     */
    public static String getStringByName(String strName) {
        // The string resource is resolved by name at runtime; when no resource has that name,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        return App.get().getString(getResources().getIdentifier(strName, "string", App.get().getPackageName()));
    }

    /**
     * String throuth getString(id)
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        return App.get().getString(id);
    }

    /**
     * get resource id
     *
     * @param strName
     * @param name
     * @return
     */


    public static int getResourceId(String strName, String name) {
        // getIdentifier takes the arguments in the other order: strName is the resource type (for
        // example "drawable") and name is the entry name; the result is 0 when nothing matches.
        return getResources().getIdentifier(name, strName, App.get().getPackageName());
    }

    /**
     * get color throuth resource id
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        // Resolved against the application context, so colors tied to an activity theme are not
        // used.
        return ContextCompat.getColor(App.get(), id);
    }

    /**
     * dp to px by direct translate
     *
     * @param dpValue
     * @return
     */
    public static int dpToPx(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * To adjust making every devices' width nearly the same by the designed width
     *
     * @param width
     * @return
     */
    public static int scaleByDesignWidth(int width) {
        // The result is truncated, not rounded, and designScale is read from App, so it must be
        // set before this is called.
        return (int) (App.get().designScale * width);
    }

    /**
     * px to dp
     *
     * @param px
     * @return
     */
    public static int pxToDp(int px) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounded the same way as dpToPx; for example 5 px at density 2.0 gives 2.5 + 0.5 = 3.
        return (int) (px / scale + 0.5f);
    }

    /**
     * sp to px
     *
     * @param spValue
     * @return
     */
    public static int spToPx(float spValue) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so the result differs from dpToPx
        // when the system font scale is not 1.
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 该方法为了在TextView上方增加一个图片
     *
     * @param
     * @param resId 图片，
     * @param tv    控件
     */
    public static void setDrawableTop(Context context, int resId, TextView tv) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes only in the top slot, and the left, right and bottom slots are
        // cleared.
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * UI主线程里执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // Goes through App.get().currentActivity, which must be non-null when this is called.
        App.get().currentActivity.runOnUiThread(runnable);
    }

    /**
     * 在主线程执行，当前不在主线程时post到主线程队列
     */
    public static void runOnMainThread(Runnable runnable) {
        // Compares the calling thread's id with App.mainThreadId; on the main thread the runnable
        // runs right away, before this method returns, and on any other thread it is queued and
        // runs later.
        if (android.os.Process.myTid() == App.mainThreadId) {
            runnable.run();
        } else {
            App.mainHandler.post(runnable);
        }
    }

    public static void postDelayedOnMain(Runnable runnable, int delayMillis) {
        // Always queued, even when called on the main thread; the delay counts from the moment of
        // the call.
        App.mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 获取当前语言，返回值包括：中文zh，繁体zht，英语en，德语de，日语ja
     * 法语fr，俄语ru，韩语ko，阿拉伯语ar，葡萄牙语pt，西班牙语es，越南语vi，
     * 印地语hi, 印尼语id，泰语th
     **/
    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String result = "zh";
        // Only the language part decides the result, except for Chinese, where country CN gives
        // "zh" and any other country gives "zht"; Java reports Indonesian as the older code "in",
        // which is mapped to "id", and any language not listed returns "en".
        switch (language) {
            case "zh":
                // 中国大陆以外地区的中文按繁体处理
                if ("CN".equalsIgnoreCase(country)) {
                    result = "zh";
                } else {
                    result = "zht";
                }
                break;
            case "ja":// 返回日语
                result = "ja";
                break;
            case "de":// 返回德语
                result = "de";
                break;
            case "fr":// 返回法语
                result = "fr";
                break;
            case "ru":// 返回俄语
                result = "ru";
                break;
            case "ko":// 返回韩语
                result = "ko";
                break;
            case "ar":// 返回阿拉伯语
                result = "ar";
                break;
            case "pt":// 返回葡萄牙语
                result = "pt";
                break;
            case "es":// 返回西班牙语
                result = "es";
                break;
            case "vi":// 返回越南语
                result = "vi";
                break;
            case "hi":// 返回印地语
                result = "hi";
                break;
            case "in":// 返回印尼语
                result = "id";
                break;
            case "th":// 返回泰语
                result = "th";
                break;
            default:
                result = "en";
                break;
        }
        return result;
    }

    /**
     * 获取当前语言，返回值包括：中文zht，英语en，德语de，日语ja
     * 法语fr，俄语ru，韩语ko，阿拉伯语ar，葡萄牙语pt，西班牙语es，越南语vi，
     * 印地语hi, 印尼语id，泰语th
     **/
    public static String getLanguageFolder() {
        String language = Locale.getDefault().getLanguage();
        String result = "en";
        // Unlike getLanguageCode, every Chinese locale gives "zht" whatever the country, and
        // languages not listed keep the starting value "en".
        switch (language) {
            case "zh":
                result = "zht";
                break;
            case "ja":// 返回日语
                result = "ja";
                break;
            case "de":// 返回德语
                result = "de";
                break;
            case "fr":// 返回法语
                result = "fr";
                break;
            case "ru":// 返回俄语
                result = "ru";
                break;
            case "ko":// 返回韩语
                result = "ko";
                break;
            case "ar":// 返回阿拉伯语
                result = "ar";
                break;
            case "pt":// 返回葡萄牙语
                result = "pt";
                break;
            case "es":// 返回西班牙语
                result = "es";
                break;
            case "vi":// 返回越南语
                result = "vi";
                break;
            case "hi":// 返回印地语
                result = "hi";
                break;
            case "in":// 返回印尼语
                result = "id";
                break;
            case "th":// 返回泰语
                result = "th";
                break;
        }
        return result;
    }

    /**
     * 获取当前语言大写编码
     **/
    public static String getLanguageCodeUpper() {
        // Built on getLanguageFolder, so any Chinese locale gives "ZHT" and an unlisted language
        // gives "EN".
        return getLanguageFolder().toUpperCase();
    }

    /**
     * 获取当前默认语言
     **/
    public static int getLanguageId() {
        // 3 is the fallback, and it is also what "en" maps to, because getLanguageCode returns
        // "en" for every unlisted language; the other ids follow the branches below, from 1 for
        // "zh" to 15 for "th".
        int languageId = 3;
        String languageCode = getLanguageCode();
        if ("zh".equals(languageCode)) {
            languageId = 1;
        } else if ("zht".equals(languageCode)) {
            languageId = 2;
        } else if ("de".equals(languageCode)) {
            languageId = 4;
        } else if ("ja".equals(languageCode)) {
            languageId = 5;
        } else if ("fr".equals(languageCode)) {
            languageId = 6;
        } else if ("ru".equals(languageCode)) {
            languageId = 7;
        } else if ("ko".equals(languageCode)) {
            languageId = 8;
        } else if ("ar".equals(languageCode)) {
            languageId = 9;
        } else if ("pt".equals(languageCode)) {
            languageId = 10;
        } else if ("es".equals(languageCode)) {
            languageId = 11;
        } else if ("vi".equals(languageCode)) {
            languageId = 12;
        } else if ("hi".equals(languageCode)) {
            languageId = 13;
        } else if ("id".equals(languageCode)) {
            languageId = 14;
        } else if ("th".equals(languageCode)) {
            languageId = 15;
        }
        return languageId;
    }

    /**
     * 获取当前语言名称
     **/
    public static String getLanguageName() {
        // Starts with the value used for "en" and for every code not matched below; each branch
        // replaces it with its own escaped string, which is returned as it stands.
        String languageName = "\u82f1\u8bed";
        String languageCode = getLanguageCode();
        if ("zh".equals(languageCode)) {
            languageName = "\u7b80\u4f53";
        } else if ("zht".equals(languageCode)) {
            languageName = "\u7e41\u4f53";
        } else if ("de".equals(languageCode)) {
            languageName = "\u5fb7\u8bed";
        } else if ("ja".equals(languageCode)) {
            languageName = "\u65e5\u8bed";
        } else if ("fr".equals(languageCode)) {
            languageName = "\u6cd5\u8bed";
        } else if ("ru".equals(languageCode)) {
            languageName = "\u4fc4\u8bed";
        } else if ("ko".equals(languageCode)) {
            languageName = "\u97e9\u8bed";
        } else if ("ar".equals(languageCode)) {
            languageName = "\u963f\u62c9\u4f2f\u8bed";
        } else if ("pt".equals(languageCode)) {
            languageName = "\u8461\u8404\u7259\u8bed";
        } else if ("es".equals(languageCode)) {
            languageName = "\u897f\u73ed\u7259\u8bed";
        } else if ("vi".equals(languageCode)) {
            languageName = "\u8d8a\u5357\u8bed";
        } else if ("hi".equals(languageCode)) {
            languageName = "\u5370\u5ea6\u8bed";
        } else if ("id".equals(languageCode)) {
            languageName = "\u5370\u5c3c\u8bed";
        } else if ("th".equals(languageCode)) {
            languageName = "\u6cf0\u8bed";
        }
        return languageName;
    }

    /**
     * 判断当前是不是大屏 true是大屏
     */
    public static boolean isLargeScreen() {
        int screenLayout = App.get().getResources().getConfiguration()
                .screenLayout;
        // The mask keeps only the size bits of screenLayout, so the switch compares the size
        // alone.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return false;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return true;
            // Any size above LARGE, such as XLARGE, also counts as large.
            default:
                return true;
        }
    }

    /**
     * 获取外部可用内存
     */
    public static int getAvailableStorageMb() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Multiplication happens in long before the value is divided into MiB; for example 262,144
        // free blocks of 4,096 bytes give 1,024.
        return (int) (availCount * blockSize / 1024 / 1024);
    }


    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备唯一标识
     * <p/>
     * 获取IMEI -> android id
     *
     * @return 设备的唯一标识
     */
    public static String getDeviceId() {
        String deviceId;
        try {
            // Checks READ_PHONE_STATE for the app's own package; without that permission the
            // result is an empty string, with no fallback to the Android id.
            boolean isPhone = (App.get().getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", App.get().getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (isPhone) {
                deviceId = getImei();

                // 设备id
                String androidId = DeviceUtil.getAndroidId();

                // 如果IMEI为空或"",则获取android id
                if (deviceId == null || "".equals(deviceId)) {
                    deviceId = androidId;
                }
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            Log.e("UIUtil", e.toString());
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取IMEI
     * <p/>
     * 对于非大屏设备一般为IMEI，而一般大屏设备，没有IMEI
     *
     * @return
     */
    public static String getImei() {
        String deviceId = "";
        // The telephony service is asked only when isLargeScreen is false; on a large screen the
        // result stays an empty string.
        boolean isPhone = isLargeScreen();
        if (!isPhone) {
            deviceId = ((TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return deviceId;
    }

    public static String getAndroidId() {
        // Read from the secure settings table through the application's ContentResolver, with no
        // permission check.
        String androidId = Settings.Secure.getString(App.get().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * 获取设备mac地址
     *
     * @param activity
     * @return
     */
    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    public static String getMacAddress(Activity activity) {
        // Taken from the WifiManager of the application context and returned just as WifiInfo
        // reports it.
        WifiManager wifi = (WifiManager) App.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info.getMacAddress();
        return macAddress;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备制造商
     */
    public static String getDeviceMaker() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取运营商代码：IMSI(国际移动用户识别码)前3位加上MNC,两位或三位
     */
    public static String getOperatorCode(Context mContext) {
        TelephonyManager telManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        String operator = "";

        // getSubscriberId may return null, which leaves the empty string; the prefixes 46000 and
        // 46002 give the same code, and any prefix not listed also gives an empty string.
        String imsi = telManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                operator = "46000";
            } else if (imsi.startsWith("46001")) {
                operator = "46001";
            } else if (imsi.startsWith("46003")) {
                operator = "46003";
            } else if (imsi.startsWith("46020")) {
                operator = "46020";
            }
        }
        return operator;
    }

    /**
     * 获取设备唯一标识 优先获取本地缓存
     */
    public static String getUuid() {
        String DEVICE_ID = "";
        // A stored value is read first, so the id stays the same across calls and launches; a new
        // random UUID is made and saved only when nothing is stored under "uuid".
        DEVICE_ID = SharedPrefs.getString("uuid", "");
        if (TextUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = UUID.randomUUID().toString();
            SharedPrefs.putString("uuid", DEVICE_ID);
        }
        return DEVICE_ID;

    }

    /**
     * 获取网络类型代号
     *
     * @param context
     * @return 2 wifi，4 2G，5 3G，6 其他，0 无网络
     */
    public static String getNetworkTypeCode(Context context) {
        String networkType = "6";
        // The detailed code from getNetworkType is reduced to the javadoc's string codes;
        // NET_TYPE_OTHER matches no branch and stays "6". For example, a cmnet connection on a 3G
        // radio gives NET_TYPE_CMNET_3G (0xa), which becomes "5".
        int networkTypeInt = getNetworkType(context);
        // wifi
        if (networkTypeInt == NET_TYPE_WIFI) {
            networkType = "2";
        }
        // 2G
        else if (networkTypeInt == NET_TYPE_CTWAP_2G
                || networkTypeInt == NET_TYPE_CTNET_2G
                || networkTypeInt == NET_TYPE_CMWAP_2G
                || networkTypeInt == NET_TYPE_CMNET_2G
                || networkTypeInt == NET_TYPE_3GWAP_2G
                || networkTypeInt == NET_TYPE_3GNET_2G) {
            networkType = "4";
        }
        // 3G
        else if (networkTypeInt == NET_TYPE_CTWAP_3G
                || networkTypeInt == NET_TYPE_CTNET_3G
                || networkTypeInt == NET_TYPE_CMWAP_3G
                || networkTypeInt == NET_TYPE_CMNET_3G
                || networkTypeInt == NET_TYPE_3GWAP_3G
                || networkTypeInt == NET_TYPE_3GNET_3G) {
            networkType = "5";
        }
        // none
        else if (networkTypeInt == NET_TYPE_NONE) {
            networkType = "0";
        }
        return networkType;
    }

    /**
     * 网络类型常量
     */
    public static final int NET_TYPE_NONE = 0x0;
    /**
     * The 2G and 3G variants of each APN group are separate codes, and is3GNetwork decides which
     * one is returned; getNetworkTypeCode compares against these values, so they must stay
     * distinct.
     */
    public static final int NET_TYPE_CTWAP_2G = 0x7;
    public static final int NET_TYPE_CTNET_2G = 0x8;
    public static final int NET_TYPE_CTWAP_3G = 0x5;
    public static final int NET_TYPE_CTNET_3G = 0x6;
    public static final int NET_TYPE_CMWAP_2G = 0xb;
    public static final int NET_TYPE_CMNET_2G = 0xc;
    public static final int NET_TYPE_3GWAP_3G = 0xd;
    public static final int NET_TYPE_3GNET_3G = 0xe;
    public static final int NET_TYPE_3GWAP_2G = 0xf;
    public static final int NET_TYPE_3GNET_2G = 0x10;
    public static final int NET_TYPE_WIFI = 0x4;
    public static final int NET_TYPE_OTHER = 0x11;
    public static final int NET_TYPE_CMWAP_3G = 0x9;
    public static final int NET_TYPE_CMNET_3G = 0xa;

    /**
     * Lower-case APN names; they are compared with the lower-cased NetworkInfo extra info, and the
     * two ct* names are also matched as prefixes of the APN "user" column.
     */
    public static final String APN_CTWAP = "ctwap";
    public static final String APN_CTNET = "ctnet";
    public static final String APN_UNIWAP = "uniwap";
    public static final String APN_UNINET = "uninet";
    public static final String APN_CMWAP = "cmwap";
    public static final String APN_CMNET = "cmnet";
    public static final String APN_3GWAP = "3gwap";
    public static final String APN_3GNET = "3gnet";

    /**
     * The preferred-APN row in the telephony provider; a null cursor moves on to the extra-info
     * check, and an exception makes getNetworkType return NET_TYPE_OTHER.
     */
    public static Uri apnPreferredUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 获取当前网络类型
     *
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // When there is no active network, or it is not available, control goes to the final
            // return of NET_TYPE_NONE.
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Wifi
                    return NET_TYPE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The radio generation is read once and used by every APN branch below.
                    boolean _3G = is3GNetwork(context);
                    ContentResolver resolver = context.getContentResolver();
                    // 查询首选APN
                    Cursor c = resolver.query(apnPreferredUri, null, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        String user = c.getString(c
                                .getColumnIndex("user"));
                        // The ctwap and ctnet prefixes return at once; any other or empty user
                        // name moves on to the extra-info check.
                        if (!TextUtils.isEmpty(user)) {
                            // ctwap：3G返回5，否则返回7
                            if (user.startsWith(APN_CTWAP)) {
                                return _3G ? NET_TYPE_CTWAP_3G : NET_TYPE_CTWAP_2G;
                            }
                            // ctnet：3G返回6，否则返回8
                            else if (user.startsWith(APN_CTNET)) {
                                return _3G ? NET_TYPE_CTNET_3G : NET_TYPE_CTNET_2G;
                            }
                        }
                        c.close();
                    }
                    // For a mobile connection the extra info holds the APN name; it is lower-cased
                    // so the switch matches whatever the case.
                    String netMode = info.getExtraInfo();

                    if (netMode != null) {
                        // 通过apn名称判断网络类型
                        netMode = netMode.toLowerCase();
                        // -1 means the APN name is not one of the six known ones, and it ends at
                        // NET_TYPE_OTHER.
                        int mode = -1;
                        switch (netMode) {
                            case APN_CMWAP:
                                mode = 0;
                                break;
                            case APN_CMNET:
                                mode = 1;
                                break;
                            case APN_3GNET:
                                mode = 2;
                                break;
                            case APN_UNINET:
                                mode = 3;
                                break;
                            case APN_3GWAP:
                                mode = 4;
                                break;
                            case APN_UNIWAP:
                                mode = 5;
                                break;
                            default:
                                break;
                        }
                        // 3gnet and uninet share one pair of codes, and 3gwap and uniwap share
                        // another; for example "UNINET" on a 3G radio gives mode 3 and then
                        // NET_TYPE_3GNET_3G (0xe).
                        switch (mode) {
                            case 0:
                                return _3G ? NET_TYPE_CMWAP_3G : NET_TYPE_CMWAP_2G;
                            case 1:
                                return _3G ? NET_TYPE_CMNET_3G : NET_TYPE_CMNET_2G;
                            case 2:
                            case 3:
                                return _3G ? NET_TYPE_3GNET_3G : NET_TYPE_3GNET_2G;
                            case 4:
                            case 5:
                                return _3G ? NET_TYPE_3GWAP_3G : NET_TYPE_3GWAP_2G;
                            default:
                                break;
                        }
                    }
                }
                // Reached for connection types other than wifi and mobile, and for mobile
                // connections whose APN matched no group.
                return NET_TYPE_OTHER;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is reported as NET_TYPE_OTHER, not NET_TYPE_NONE, so it still counts as
            // having a network.
            return NET_TYPE_OTHER;
        }
        return NET_TYPE_NONE;
    }


    /**
     * 是不是3G网络
     *
     * @param context
     * @return
     */
    private static boolean is3GNetwork(Context context) {
        boolean is3G = false;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // UNKNOWN counts as not 3G, LTE is grouped with 3G so a 4G connection gets the *_3G codes,
        // and any type not listed here also counts as not 3G.
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:// 2G
            case TelephonyManager.NETWORK_TYPE_GPRS:// 2G
            case TelephonyManager.NETWORK_TYPE_EDGE:// 2G
            case TelephonyManager.NETWORK_TYPE_CDMA:// 2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:// 2G
            case TelephonyManager.NETWORK_TYPE_IDEN:// 2G
                is3G = false;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:// 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0:// 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_A:// 3G
            case TelephonyManager.NETWORK_TYPE_HSDPA:// 3G
            case TelephonyManager.NETWORK_TYPE_HSUPA:// 3G
            case TelephonyManager.NETWORK_TYPE_HSPA:// 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_B:// 3G
            case TelephonyManager.NETWORK_TYPE_EHRPD:// 3G
            case TelephonyManager.NETWORK_TYPE_HSPAP:// 3G
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:// 4G
                is3G = true;
                break;
            default:
                is3G = false;
        }
        return is3G;
    }

    /**
     * 获得经度
     *
     * @param context
     * @return
     */
    public static String getLongitudeString(Context context) {
        String longitude = "";
        Location location = getLocation(context);
        if (location != null) {
            // Keeps 5 decimal places through StringUtil.formatDecimal; because getLocation returns
            // null, the result is the empty string.
            longitude = StringUtil.formatDecimal(String.valueOf(location.getLongitude()), 5);
        }
        return longitude;
    }

    /**
     * 取得纬度
     *
     * @param context
     * @return
     */
    public static String getLatitudeString(Context context) {
        String latitude = "";
        Location location = getLocation(context);
        if (location != null) {
            // Same steps as getLongitudeString, so it also returns the empty string while
            // getLocation returns null.
            latitude = StringUtil.formatDecimal(String.valueOf(location.getLatitude()), 5);
        }
        return latitude;
    }

    /**
     * 获得位置信息，当前始终返回null
     *
     * @param context
     * @return
     */
    public static Location getLocation(Context context) {
        return null;
    }

    /**
     * 取得设备key
     *
     * @param context
     * @return
     */
    public static String getDeviceKey(Context context) {
        // Joins App's stored screenWidth and screenHeight with "X"; for example 1080 and 1920 give
        // "1080X1920".
        return App.get().screenWidth + "X" + App.get().screenHeight;
    }

    /**
     * 屏幕宽度（单位：dp）
     *
     * @return
     */
    public static float getScreenWidthDp(Context context) {
        // The context is cast to Activity, so any other Context type throws ClassCastException;
        // the result is width in pixels divided by density, so 1080 px at density 3.0 gives 360
        // dp.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 返回dp
        return (dm.widthPixels / dm.density);
    }

    /**
     * 设计尺寸与实际尺寸的缩放因子
     *
     * @param designWidth    设计的宽度
     * @param designHeight   设计的高度
     * @param realWidth      实际的宽度
     * @param realHeight     实际的高度
     * @return
     */
    public static float calcScaleFactor(int designWidth, int designHeight, int realWidth, int realHeight) {
        // 缩放的倍数
        float widthDiff = (float) realWidth / designWidth;
        // The smaller ratio is chosen so content scaled by it fits both dimensions; for example a
        // 720x1280 design on a 1080x1800 screen gives 1.5 and 1.40625, and 1.40625 is returned.
        float heightDiff = (float) realHeight / designHeight;
        return widthDiff < heightDiff ? widthDiff : heightDiff;
    }

    /**
     * 获取配置的第三方广告
     * @return
     */
    public static String fetchThirdAdControl() {
        String result;
        try {
            // The class and static method are found by name at runtime, so a missing class or
            // method, or a result that is not a String, is caught and becomes an empty string.
            Object obj = ReflectionHelper.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.PlatformSystem", "getThirdAdControl", new Object[0]);
            result = (String) obj;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 获取自有广告的配置
     * @return
     */
    public static String fetchOwnAdControl(){
        String result;
        try {
            // Same reflective path as fetchThirdAdControl, with a different method name and the
            // same empty-string result on any failure.
            Object obj = ReflectionHelper.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.PlatformSystem", "getJalnorenAdControl", new Object[0]);
            result = (String) obj;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static double getScreenInches(Activity context){
        double inch = 0;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The physical size on each axis is pixels divided by that axis's dots per inch, and the
        // diagonal combines them by Pythagoras; for example 1080x1920 at 480 dpi on both axes
        // gives sqrt(2.25² + 4²) ≈ 4.59.
        double x = Math.pow(width / dm.xdpi, 2);
        double y = Math.pow(height / dm.ydpi, 2);

        inch = Math.sqrt(x + y);
        AppLog.logTestError("inch:"+inch);

        // 0.2 is added to the measured diagonal before it is returned, while the logged value is
        // the one before that addition.
        return inch + 0.2;
    }


    /**************************************图片加载********************************************/


    /**
     * 设置View的背景
     *
     * @param view  View
     * @param resId 资源ID
     */
    public static void setBackgroundResource(View view, int resId) {
        // A bitmap is decoded through BitmapUtil on each call and wrapped in a BitmapDrawable
        // before it is applied.
        Drawable drawable = loadBackgroundDrawable(resId);
        setViewBackground(view, drawable);
    }

    /**
     * 设置view背景
     *
     * @param view
     * @param resId
     * @param width
     * @param height
     */
    public static void setBackgroundWithSize(View view, int resId,  int width, int height) {
        // The decoded bitmap is scaled to width by height through BitmapUtil before it is wrapped
        // and applied.
        Drawable drawable = loadScaledDrawable(resId, width, height);
        setViewBackground(view, drawable);
    }

    /**
     * 设置view背景
     *
     * @param view      View
     * @param assetName asset图片的名称
     */
    public static void setBackgroundFromAsset(View view, String assetName) {
        // The bitmap is read by asset name through BitmapUtil, wrapped, and applied with
        // setViewBackground.
        Drawable drawable = loadAssetDrawable(assetName);
        setViewBackground(view, drawable);
    }

    private static Drawable loadBackgroundDrawable(int resId) {
        Bitmap bitmap = BitmapUtil.decodeResource(App.get(), resId);
        // Passing the app Resources to BitmapDrawable makes it use the display density from those
        // resources.
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }

    private static Drawable loadScaledDrawable( int resId,int width, int height) {
        Bitmap bitmap = BitmapUtil.decodeResource(App.get(), resId);
        // The bitmap returned by scaleBitmap replaces the decoded one, and only the scaled result
        // is wrapped.
        bitmap = BitmapUtil.scaleBitmap(bitmap, width, height);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }

    private static Drawable loadAssetDrawable( String assetName) {
        Bitmap bitmap = BitmapUtil.loadFromAsset(assetName);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }

    public static Drawable loadDrawableFromPath(String imgpath) {
        // Loads from a file path through BitmapUtil; unlike the private loaders above, it is
        // public and returns the drawable without applying it.
        Bitmap bitmap = BitmapUtil.loadFromPath(imgpath);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN); older versions fall back to
        // setBackgroundDrawable, which takes the same drawable.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

}
