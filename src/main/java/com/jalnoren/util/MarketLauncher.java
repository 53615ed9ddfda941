package com.jalnoren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.download.SuperDownloader;

import java.util.ArrayList;
import java.util.List;

public class MarketLauncher {

    // #region 常量
    public static final int GOOGLE_PLAY_CHANNEL = 1;
    public static final int GENERIC_MARKET_CHANNEL = 2;
    public static final int SAMSUNG_CHANNEL = 3;
    public static final int HUAWEI_CHANNEL = 4;
    public static final int QIHOO_CHANNEL = 5;
    public static final int OPPO_CHANNEL = 6;
    public static final int TENCENT_CHANNEL = 7;
    public static final int APP_STORE_CHANNEL = 8;
    // #endregion

    /**
     * 获取所有可用的市场包名列表
     *
     * <p>通过意图查询系统中所有支持应用市场类别的 Activity。
     *
     * @return 应用市场包名列表
     */
    public static ArrayList<String> getMarketPackages() {
        // Each resolved activity adds its package name in query order, so a store exposing several
        // matching activities appears more than once; with no match the list is empty, not null.
        ArrayList<String> packages = new ArrayList<>();
        Intent marketIntent = new Intent();
        marketIntent.setAction(Intent.ACTION_MAIN);
        marketIntent.addCategory(Intent.CATEGORY_APP_MARKET);
        // The query uses the application object from App.get(), so it does not need a current
        // activity.
        PackageManager manager = App.get().getPackageManager();
        List<ResolveInfo> apps = manager.queryIntentActivities(marketIntent, 0);
        for (int i = 0, count = apps.size(); i < count; i++) {
            ResolveInfo info = apps.get(i);
            String packageName = info.activityInfo.packageName;
            packages.add(packageName);
        }
        return packages;
    }

    /**
     * 根据渠道打开应用市场
     *
     * <p>根据当前 APK 渠道选择合适的应用市场打开方式，
     * 未匹配的渠道使用通用市场方式打开。
     *
     * @param packageName 要打开的应用包名
     */
    public static void openMarketByChannel(final String packageName) {
        // The channel must be non-null, because a switch on a null String throws
        // NullPointerException before any case is tried.
        String channel = App.get().channel;
        // A null or empty package name makes the whole method do nothing; otherwise the name is
        // trimmed before it reaches the openers.
        if (!TextUtils.isEmpty(packageName)) {
            final String realPackageName = packageName.trim();
            switch (channel) {
                case "A005":
                case "A030":
                    // Passing an empty referrer makes openMarketWithReferrer tag the link with the
                    // Mainpage source.
                    openMarketWithReferrer(realPackageName, "");
                    break;
                case "A002":
                    openQihooOrFallback(realPackageName);
                    break;
                case "A003":
                    openTencentOrFallback(realPackageName);
                    break;
                case "A004":
                    openXiaomiOrFallback(realPackageName);
                    break;
                case "A016":
                    openOppoOrFallback(realPackageName);
                    break;
                case "A022":
                    openSamsungDirect(realPackageName);
                    break;
                case "A023":
                case "A023_SDK":
                    // Both Huawei channel codes open the Huawei detail page directly, without
                    // first checking that the store is installed.
                    openHuaweiMarket(packageName);
                    break;
                default:
                    // Any channel not listed above uses the generic market link on the UI thread.
                    openMarketOnUiThread(realPackageName);
                    break;
            }
        }
    }

    /**
     * 通过小米市場打开应用
     *
     * @param packageName 要打开的应用包名
     */
    public static void openXiaomiMarket(String packageName) {
        // The intent is pinned to the Xiaomi store package, so it resolves only when that store is
        // installed; openXiaomiOrFallback checks this before calling.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.xiaomi.market");

        App.get().currentActivity.startActivity(intent);
    }

    /**
     * 通过 Google Play 打开应用详情
     *
     * @param packageName 要打开的应用包名
     */
    public static void openGooglePlay(String packageName) {
        // The id is concatenated as given, so openMarketWithReferrer can append "&referrer=..." to
        // it and that text becomes a second query parameter of the market link.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        App.get().currentActivity.startActivity(intent);
    }

    /**
     * 通过华为应用市场打开应用
     *
     * @param packageName 要打开的应用包名
     */
    public static void openHuaweiMarket(String packageName) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
        intent.setPackage("com.huawei.appmarket");
        Bundle bundle = new Bundle();
        bundle.putString("APP_PACKAGENAME", packageName);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().currentActivity.startActivity(intent);
    }

    /**
     * 检查小米市场是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isXiaomiMarketInstalled() {
        // Each isXxxInstalled helper reduces to isPackageInstalled with that store's package name
        // and the application object as context.
        return isPackageInstalled(App.get(), "com.xiaomi.market");
    }

    /**
     * 检查华为应用市場是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isHuaweiMarketInstalled() {
        return isPackageInstalled(App.get(), "com.huawei.appmarket");
    }

    /**
     * 检查 Google Play 是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isGooglePlayInstalled() {
        return isPackageInstalled(App.get(), "com.android.vending");
    }

    /**
     * 检查 360 应用市場是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isQihooMarketInstalled() {
        return isPackageInstalled(App.get(), "com.qihoo.appstore");
    }

    /**
     * 检查 OPPO 软件商店是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isOppoMarketInstalled() {
        return isPackageInstalled(App.get(), "com.oppo.market");
    }

    /**
     * 检查是否可以下载
     *
     * <p>有下载等待状态时直接返回 true；
     * 否则根据渠道检查对应的市场包是否已安装。
     *
     * @return 是否可以下载
     */
    public static boolean isDownloadAvailable() {
        // Starts as true so that a pending A004 download skips the channel checks and reports
        // available.
        boolean isEnabled = true;
        if (!isDownloadPending()) {
            String channel = App.get().channel;
            // Channels not listed keep -1 and end in the default branch, so they report false.
            // "A023_SDK" shares the Huawei check with "A023".
            int channelType = -1;
            // The string codes are first mapped to local type numbers, which belong to this method
            // only and differ from the numbers used in startDownload.
            switch (channel) {
                case "A004":
                    channelType = 0;
                    break;
                case "A005":
                    channelType = 1;
                    break;
                case "A016":
                    channelType = 5;
                    break;
                case "A022":
                    channelType = 3;
                    break;
                case "A023":
                case "A023_SDK":
                    channelType = 4;
                    break;
                case "A030":
                    channelType = 2;
                    break;
                default:
                    break;
            }

            // Example: channel "A030" maps to 2 and shares the Google Play check with "A005";
            // channel "A002" stays at -1 and yields false.
            switch (channelType) {
                case 0:
                    isEnabled = isXiaomiMarketInstalled();
                    break;
                case 1:
                case 2:
                    isEnabled = isGooglePlayInstalled();
                    break;
                case 3:
                    isEnabled = isSamsungAppsInstalled();
                    break;
                case 4:
                    isEnabled = isHuaweiMarketInstalled();
                    break;
                case 5:
                    isEnabled = isOppoMarketInstalled();
                    break;
                default:
                    isEnabled = false;
                    break;
            }
        }

        return isEnabled;
    }

    /**
     * 根据指定的 ID 跳转到市场应用详情页
     *
     * <p>根据当前 APK 渠道调用相应市场打开应用详情的方法
     *
     * @param packageName 应用包名
     */
    public static void openMarketDetail(String packageName) {
        // Only these six codes open a store; any other channel, including "A023_SDK", leaves this
        // method without doing anything.
        String channel = App.get().channel;
        switch (channel) {
            case "A004":
                openXiaomiMarket(packageName);
                break;
            case "A005":
            case "A030":
                openGooglePlay(packageName);
                break;
            case "A022":
                openSamsungMarket(packageName);
                break;
            case "A023":
                openHuaweiMarket(packageName);
                break;
            case "A016":
                openOppoMarket(packageName);
                break;
            default:
                break;
        }
    }

    /**
     * 检查三星应用商店是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isSamsungAppsInstalled() {
        return isPackageInstalled(App.get(), "com.sec.android.app.samsungapps");
    }

    /**
     * 通过 360 市场打开应用详情
     *
     * @param packageName 要打开的应用包名
     */
    public static void openQihooMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.qihoo.appstore");

        App.get().currentActivity.startActivity(intent);
    }

    /**
     * 检查腾讯应用宝是否已安装
     *
     * @return 是否已安装市场包
     */
    public static boolean isTencentMarketInstalled() {
        return isPackageInstalled(App.get(), "com.tencent.android.qqdownloader");
    }

    /**
     * 通过腾讯应用宝打开应用详情
     *
     * @param packageName 要打开的应用包名
     */
    public static void openTencentMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.tencent.android.qqdownloader");

        App.get().currentActivity.startActivity(intent);
    }

    /**
     * 通过 OPPO 应用商店打开应用
     *
     * @param packageName 要打开的应用包名
     */
    public static void openOppoMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.oppo.market");

        App.get().currentActivity.startActivity(intent);
    }

    /**
     * 通过三星应用商店打开应用
     *
     * @param packageName 要打开的应用包名
     */
    public static void openSamsungMarket(String packageName) {
        // Samsung's store is opened through a web detail URL with no target package set, so the
        // system picks the app that handles the link.
        String uriStr = "http://apps.samsung.com/appquery/appDetail.as?appId="
                + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the application object rather than the current activity;
        // FLAG_ACTIVITY_NEW_TASK is what allows a start from a non-activity context.
        App.get().startActivity(intent);
    }

    /**
     * 检查指定包名是否已安装
     *
     * <p>通过包管理器查询指定包名是否存在于系统中
     *
     * @param context     上下文
     * @param packageName 要检查的包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result;
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic package info; a missing package throws
            // NameNotFoundException, which is logged and leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug(packageName + "is not exist");
        }
        // The result is true exactly when the package manager returned info for the name.
        result = packageInfo != null;
        return result;
    }

    /**
     * 跳转到开发者页面
     *
     * @param developerName     开发者名称
     * @param developerId       开发者网址中的ID
     * @param activityRequestId 请求码
     */
    public static void openDeveloperPage(String developerName, String developerId, int activityRequestId) {
        Activity currentActivity = App.get().currentActivity;
        // By default the link searches the store for the publisher's apps by name.
        Uri uri = Uri.parse("market://search?q=pub:" + developerName);

        // With a null or empty developer name, the link switches to the Google Play web page
        // addressed by developerId, so one of the two arguments must carry a value.
        if (null == developerName || "".equals(developerName)) {
            uri = Uri.parse("https://play.google.com/store/apps/dev?id=" + developerId);
        }

        // hasMarketApp decides between a direct start for a result from the current activity and
        // the guarded branch below.
        boolean isMarket = hasMarketApp();
        if (isMarket) {
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentActivity.startActivityForResult(it, activityRequestId);
        } else {
            // Any exception from starting the intent in this branch is caught and only logged.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                App.get().startActivity(intent);
                currentActivity.startActivityForResult(intent, activityRequestId);
            } catch (Exception e) {
                AppLog.error("network error !");
            }
        }
    }

    /**
     * 检查是否有应用市场
     *
     * @return 是否有市场包
     */
    public static boolean hasMarketApp() {
        boolean result = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> it = App.get().getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        // One or more matching activities means a market handler is present.
        if (it.size() != 0) {
            result = true;
        }
        return result;
    }

    /**
     * 打开指定应用的详情页面
     *
     * <p>如果设备上有应用市场，则使用市场打开；
     * 否则仍尝试发送同一意图，失败时记录错误日志。
     *
     * @param packageName 要打开的应用包名
     */
    public static void openMarketPage(String packageName) {
        // packageName must be non-null because trim() is called on it; surrounding whitespace is
        // removed before it joins the link.
        Uri uri = Uri.parse("market://details?id=" + packageName.trim());
        // market存在
        boolean isMarket = hasMarketApp();
        if (isMarket) {
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a store present the link is started from the application object, which is why
            // NEW_TASK is set.
            App.get().startActivity(it);

        } else {
            // Without a detected store the same intent is still tried, and a failure such as a
            // missing handler is logged instead of thrown.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                App.get().startActivity(intent);

            } catch (Exception e) {
                AppLog.error("network error !");
            }
        }
    }

    // #region 下载
    private static long lastClickTime = -1;

    /**
     * 开始下载应用
     *
     * <p>处理应用下载请求，1 秒内的重复点击被忽略；
     * 有网络时根据当前渠道选择下载或打开市场的方式。
     *
     * @param appName      应用名称
     * @param packageName  应用包名
     * @param url          下载 URL
     * @param referrer     推荐来源
     * @param downloadType 下载类型
     */
    public static void startDownload(String appName, String packageName, String url, String referrer, Integer downloadType) {
        // A suppressed package uses up this call: the flag is cleared and nothing else happens, so
        // the next call proceeds normally.
        if (AppUtil.isSuppressed(packageName)) {
            AppUtil.setSuppressed(packageName, false);
        } else {
            long currentTime = System.currentTimeMillis();
            // Debounce with a 1000 ms window; the starting value -1 lets the first call through.
            // Example: calls at 5000 ms and 5600 ms differ by 600, so the second is ignored
            // without moving lastClickTime, and a call at 6000 ms passes.
            if (currentTime - lastClickTime >= 1000) {
                lastClickTime = currentTime;
                // The timestamp is updated before this check, so a call made without network does
                // nothing yet still blocks further calls for the next second.
                if (NetworkUtil.isNetworkAvailable()) {
                    final String realPackageName = packageName.trim();
                    String channel = App.get().channel;
                    // These local numbers differ from isDownloadAvailable's: here "A023_SDK" maps
                    // to 5 and "A016" to 6, and types 4 and 5 both lead to the Huawei branch.
                    int channelType = -1;
                    switch (channel) {
                        case "A023_SDK":
                            channelType = 5;
                            break;
                        case "A004":
                            channelType = 0;
                            break;
                        case "A005":
                            channelType = 1;
                            break;
                        case "A016":
                            channelType = 6;
                            break;
                        case "A022":
                            channelType = 3;
                            break;
                        case "A023":
                            channelType = 4;
                            break;
                        case "A030":
                            channelType = 2;
                            break;
                        default:
                            break;
                    }

                    switch (channelType) {
                        case 0:
                            // Type 0 comes only from channel "A004", so downloadWithState's own
                            // channel check holds on this path.
                            downloadWithState(appName, realPackageName, url, referrer, downloadType);
                            break;
                        case 1:
                        case 2:
                            // The referrer is passed through, so a value starting with "900_"
                            // becomes the utm_source of the market link.
                            openMarketWithReferrer(realPackageName, referrer);
                            break;
                        case 3:
                            openSamsungDirect(realPackageName);
                            break;
                        case 4:
                        case 5:
                            downloadHuaweiOrFallback(appName, realPackageName, url, referrer);
                            break;
                        case 6:
                            downloadOppoOrFallback(appName, realPackageName, url, referrer);
                            break;
                        default:
                            // Unlisted channels depend on downloadType, which must be non-null
                            // here because it is unboxed into dispatchByType's int parameter.
                            dispatchByType(appName, realPackageName, url, referrer, downloadType);
                            break;
                    }
                }
            }
        }
    }
    // #endregion

    // #region 下载

    /**
     * 检查是否有等待下载的状态
     * <p>
     * 渠道为 A004 且 download_state 为 "2" 时返回 true。
     *
     * @return 是否有下载等待
     */
    private static boolean isDownloadPending() {
        // A missing download_state reads as the default "1", so only an explicit "2" on channel
        // A004 counts as pending.
        return TextUtils.equals("A004", App.get().channel)
                && TextUtils.equals("2", SharedPrefs.getString("download_state", getDefaultStateValue()));
    }

    /**
     * 根据当前状态执行下载操作
     *
     * <p>仅对 A004 渠道生效：download_state 为 "2" 时通过小米市场打开，
     * 否则按下载类型分发。
     *
     * @param appName      应用名称
     * @param packageName  应用包名
     * @param url          下载 URL
     * @param referrer     推荐来源
     * @param downloadType 下载类型
     */
    private static void downloadWithState(String appName, String packageName, String url, String referrer, Integer downloadType) {
        // On any channel other than A004 this method does nothing.
        if (TextUtils.equals("A004", App.get().channel)) {
            if (TextUtils.equals("2", SharedPrefs.getString("download_state", getDefaultStateValue()))) {
                openXiaomiOrFallback(packageName);
            } else {
                dispatchByType(appName, packageName, url, referrer, downloadType);
            }
        }
    }

    /**
     * 获取默认的状态值
     *
     * @return 默认状态值字符串
     */
    private static String getDefaultStateValue() {
        // Serves as the fallback when download_state is absent and differs from the "2" that marks
        // a pending download.
        return "1";
    }

    /**
     * 使用推荐来源信息打开应用市场
     *
     * <p>构建带 referrer 参数的市场 URL，用于统计应用来源：
     * <ul>
     * <li>在 URL 中添加 referrer 参数
     * <li>根据 Google Play 是否安装选择打开方式
     * </ul>
     *
     * @param url          应用包名或市场 URL
     * @param referrerInfo 推荐来源信息
     */
    public static void openMarketWithReferrer(String url, String referrerInfo) {
        // url here is a package name, and the referrer is appended to it as extra query text.
        // Example: "com.x" with referrer "900_ab" becomes "com.x&referrer=utm_source%3Dab"; with
        // an empty or other referrer it becomes "com.x&referrer=utm_source%3DMainpage".
        if (!TextUtils.isEmpty(url)) {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            if (!TextUtils.isEmpty(referrerInfo) && referrerInfo.startsWith("900_")) {
                // Equivalent to substring(4): everything after the "900_" prefix.
                String id = referrerInfo.substring("900_".length(), referrerInfo.length());
                builder.append("&referrer=utm_source%3D").append(id);
            } else {
                builder.append("&referrer=utm_source%3DMainpage");
            }
            url = builder.toString();
            // Google Play
            if (isGooglePlayInstalled()) {
                openGooglePlay(url);
            } else {
                // The fallback receives the same extended string, so the referrer also reaches the
                // generic market link.
                openMarketOnUiThread(url);
            }
        }
    }

    /**
     * 根据 360 市场是否安装打开应用
     *
     * <p>如果已安装 360 市场则使用它打开，否则尝试使用通用方式打开。
     *
     * @param packageName 要打开的应用包名
     */
    private static void openQihooOrFallback(String packageName) {
        // The four open-or-fallback helpers share this shape: empty names are ignored, the named
        // store is used when it is installed, and otherwise the generic link is sent.
        if (!TextUtils.isEmpty(packageName)) {
            if (isQihooMarketInstalled()) {
                openQihooMarket(packageName);
            } else {
                openMarketOnUiThread(packageName);
            }
        }
    }

    /**
     * 根据腾讯应用宝是否安装打开应用
     *
     * <p>如果已安装腾讯应用宝则使用它打开，否则尝试使用通用方式打开。
     *
     * @param packageName 要打开的应用包名
     */
    private static void openTencentOrFallback(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (isTencentMarketInstalled()) {
                openTencentMarket(packageName);
            } else {
                openMarketOnUiThread(packageName);
            }
        }
    }

    /**
     * 根据小米市场是否安装打开应用
     *
     * <p>如果已安装小米市场则使用它打开，否则尝试使用通用方式打开。
     *
     * @param packageName 要打开的应用包名
     */
    private static void openXiaomiOrFallback(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (isXiaomiMarketInstalled()) {
                openXiaomiMarket(packageName);
            } else {
                openMarketOnUiThread(packageName);
            }
        }
    }

    /**
     * 根据 OPPO 软件商店是否安装打开应用
     *
     * <p>如果已安装 OPPO 软件商店则使用它打开，否则尝试使用通用方式打开。
     *
     * @param packageName 要打开的应用包名
     */
    private static void openOppoOrFallback(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (isOppoMarketInstalled()) {
                openOppoMarket(packageName);
            } else {
                openMarketOnUiThread(packageName);
            }
        }
    }

    /**
     * 直接通过三星应用商店打开应用
     *
     * @param packageName 要打开的应用包名
     */
    private static void openSamsungDirect(String packageName) {
        // No installation check is made for the Samsung store; its web URL can be handled by
        // whatever app accepts it.
        if (!TextUtils.isEmpty(packageName)) {
            openSamsungMarket(packageName);
        }
    }

    /**
     * 通过华为应用市场或备用方式下载应用
     *
     * <p>如果华为应用市场已安装则使用它打开，否则使用下载管理器下载。
     *
     * @param appName     应用名称
     * @param packageName 应用包名
     * @param url         下载 URL
     * @param referrer    推荐来源
     */
    private static void downloadHuaweiOrFallback(String appName, String packageName, String url, String referrer) {
        // Unlike the open helpers, a missing Huawei store leads to a direct download, which itself
        // falls back to the generic link when downloading is not possible.
        if (!TextUtils.isEmpty(packageName)) {
            if (isHuaweiMarketInstalled()) {
                openHuaweiMarket(packageName);
            } else {
                downloadViaManager(appName, packageName, url, referrer);
            }
        }
    }

    /**
     * 通过 OPPO 软件商店或备用方式下载应用
     *
     * <p>根据 OPPO 软件商店是否安装选择打开方式，
     * 如果已安装则使用市场打开，否则使用下载管理器下载。
     *
     * @param appName     应用名称
     * @param packageName 应用包名
     * @param url         下载 URL
     * @param referrer    推荐来源
     */
    private static void downloadOppoOrFallback(String appName, String packageName, String url, String referrer) {
        if (!TextUtils.isEmpty(packageName)) {
            if (isOppoMarketInstalled()) {
                openOppoMarket(packageName);
            } else {
                downloadViaManager(appName, packageName, url, referrer);
            }
        }
    }

    /**
     * 根据下载类型分发到不同的处理方式
     *
     * <ul>
     * <li>类型 4：交给 AppUtil 更新状态
     * <li>类型 1：通过下载管理器下载
     * <li>类型 2：在 UI 线程打开市场
     * </ul>
     *
     * @param appName      应用名称
     * @param packageName  应用包名
     * @param url          下载 URL
     * @param referrer     推荐来源
     * @param downloadType 下载类型
     */
    private static void dispatchByType(String appName, String packageName, String url, String referrer, int downloadType) {
        // Type 4 only updates state through AppUtil using the app name; any type other than 1, 2
        // or 4 is ignored.
        switch (downloadType) {
            case 4:
                AppUtil.updateState(appName, 0);
                break;
            case 1:
                // 调用下载功能
                downloadViaManager(appName, packageName, url, referrer);
                break;
            case 2:
                openMarketOnUiThread(packageName);
                break;
            default:
                break;
        }
    }

    /**
     * 通过下载管理器下载应用
     *
     * <p>首先检查下载功能是否启用，
     * 如果下载功能未启用或参数不完整，则在应用市场打开。
     * 否则通过超级下载管理器下载应用。
     *
     * @param appName     应用名称
     * @param packageName 应用包名
     * @param url         下载 URL
     * @param referrer    推荐来源
     */
    public static void downloadViaManager(String appName, String packageName, String url, String referrer) {
        // Downloading needs the feature enabled plus a non-empty app name and URL; failing any of
        // these shows the store page instead, while an empty referrer is accepted.
        if (!AppUtil.isDownloadEnabled() || TextUtils.isEmpty(appName) || TextUtils.isEmpty(url)) {
            // 无法下载
            openMarketOnUiThread(packageName);
        } else {
            // The download itself is delegated to the shared SuperDownloader instance with all
            // four values.
            SuperDownloader.getInstance().startDownload(appName, packageName, url, referrer);
        }
    }
    // #endregion

    /**
     * 在 UI 线程打开应用市场
     *
     * <p>确保应用市场打开操作在 UI 线程执行，
     * 避免非 UI 线程操作 UI 的问题。
     *
     * @param packageName 要打开的应用包名
     */
    public static void openMarketOnUiThread(final String packageName) {
        // Empty names are ignored; the name is trimmed inside the task, so it must not be null.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // The task is posted to the current activity's UI thread; when this is called off
                // that thread, run() executes later, so its exceptions fall outside the outer
                // catch.
                App.get().currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse("market://details?id=" + packageName.trim());
                        // AppUtil.canOpenDirectly() only chooses the branch: the direct branch
                        // starts the link at once, while the other wraps the same start in a catch
                        // that shows a long toast with the bb_network_not_available string.
                        if (AppUtil.canOpenDirectly()) {
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // Request code 0 is used in both branches, so results from this link
                            // cannot be told apart by code.
                            App.get().currentActivity.startActivityForResult(it, 0);
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                App.get().currentActivity.startActivityForResult(intent, 0);
                            } catch (Exception e) {
                                ToastUtil.showLongToastOnUiThread(DeviceUtil.getStringByName("bb_network_not_available"));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while posting the task are printed and swallowed.
                e.printStackTrace();
            }
        }
    }
}
