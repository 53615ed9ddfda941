/*
 * Static helpers that Unity calls for Android system features: permission checks, dialogs,
 * installing, launching and uninstalling apps, opening app stores, device and network details,
 * copying and unzipping assets, sharing, toasts and a reflective payment call. Most methods reach
 * Android through UnityPlayer.currentActivity, so they need a live Unity activity. State kept
 * between calls is the timestamp that throttles launchMarket and one reused Toast. The dialog
 * helpers post to the UI thread themselves, while the intent helpers call startActivity directly
 * on the caller's thread.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.NetworkUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unuty 系统功能
 */

public class PluginSystem {

    /** 是否有录音权限 */
    public static boolean hasRecordPermissionAuthorization() {
        // Compares the package manager's answer with PERMISSION_GRANTED, so any other result, such
        // as denied, gives false.
        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        int ret = pm.checkPermission("android.permission.RECORD_AUDIO", UnityPlayer.currentActivity.getPackageName());
        return (ret == PackageManager.PERMISSION_GRANTED);
    }

    /** 是否有摄像头权限 */
    public static boolean hasVideoAccessAuthorization() {
        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        int ret = pm.checkPermission("android.permission.CAMERA", UnityPlayer.currentActivity.getPackageName());
        return (ret == PackageManager.PERMISSION_GRANTED);
    }

    /** 获取系统SDK版本 */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 简单的弹窗 */
    public static void showAlertDialog(String message) {
        // Labels come from the platform's yes and no strings; confirming finishes the current
        // Unity activity, while the negative button only closes the dialog because the overload
        // gives it no listener.
        showAlertDialog(message, UnityPlayer.currentActivity.getText(android.R.string.yes), UnityPlayer.currentActivity.getText(android.R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnityPlayer.currentActivity.finish();
            }
        });
    }

    /** 弹窗 (参数 可自己定义） */
    public static void showAlertDialog(final String title, final CharSequence positiveMsg, final CharSequence negativeMsg, final View.OnClickListener listener) {
        // Posted to the UI thread because the dialog must be built there; the positive button
        // calls the View.OnClickListener with a null view, so the listener must not use its
        // argument.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(title)
                        .setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != listener) {
                                    listener.onClick(null);
                                }
                            }
                        })
                        .setNegativeButton(negativeMsg, null)
                        .show();
            }
        });
    }

    /** 判断是否安装app**/
    public static boolean isAppInstalled(String uri) {
        // The argument is passed to getPackageInfo as a package name; NameNotFoundException leaves
        // pi null, which is reported as not installed.
        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi != null;
    }

    /** 安装应用 */
    public static void installApp(String filePath) {
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        // The path is expected to be absolute; from Android 7 on it goes out as a FileProvider URI.
        intent.setData(AppUtil.getFileUri(new File(filePath)));
        // Lets the installer read the URI returned by AppUtil.getFileUri; without the grant it
        // could not open the package file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(
                Intent.EXTRA_RETURN_RESULT, false);
        // Marks the request as not coming from an unknown source and names this app as the
        // installer.
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME,
                UnityPlayer.currentActivity.getApplicationInfo().packageName);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /** 卸载应用 */
    public static void uninstallApp(String packageName) {
        Intent localIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        // The "package:" URI tells the uninstaller which package to remove, for example
        // "package:com.example.demo".
        localIntent.setData(Uri.parse("package:" + packageName));
        localIntent.putExtra(Intent.EXTRA_RETURN_RESULT, false);
        UnityPlayer.currentActivity.startActivity(localIntent);
    }


    /**
     * 启动包名
     */
    public static void launchApp(String packageName) {
        Intent intent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and
        // nothing is launched then.
        if (intent == null) {
            return;
        }
        // Starts the target app in its own task rather than in the caller's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /** 启动应用商店，查看指定APP, 带过度时间，时间为1s */
    private static long lastMarketLaunchTime = -1;
    /**
     * Throttled to one launch per 1000 ms using lastMarketLaunchTime: the first call compares
     * against -1 and passes, and a call 400 ms later returns early. The timestamp is set before
     * the network and empty-name checks, so even a call rejected by them starts a new window.
     */
    public static void launchMarket(String packageName) {
        long now = System.currentTimeMillis();
        if (now - lastMarketLaunchTime < 1000) {
            return;
        }
        lastMarketLaunchTime = now;

        // 启动应用商店详情页
        if (!NetworkUtil.isNetworkAvailable()) {
            AppLog.logTestError("openLink no error");
            return;
        }
        // Surrounding spaces are trimmed; a name that is empty afterwards opens nothing.
        String _link = packageName.trim();
        if (TextUtils.isEmpty(_link)) {
            return;
        }
        // The build channel picks the store. For A005, A016, A023 and A023_SDK the matching
        // MarketLauncher store opens when its check reports it installed, otherwise the generic
        // market details page. A022 goes straight to its store without a check, and any other
        // channel uses the generic page.
        String channel = App.get().channel;
        switch (channel) {
            case "A005":
                if (MarketLauncher.isGooglePlayInstalled()) {
                    MarketLauncher.openGooglePlay(_link);
                } else {
                    openMarketDetails(_link);
                }
                break;
            case "A016":
                if (MarketLauncher.isOppoMarketInstalled()) {
                    MarketLauncher.openOppoMarket(_link);
                } else {
                    openMarketDetails(_link);
                }
                break;
            case "A023":
                if (MarketLauncher.isHuaweiMarketInstalled()) {
                    MarketLauncher.openHuaweiMarket(_link);
                } else {
                    openMarketDetails(_link);
                }
                break;
            case "A023_SDK":
                if (MarketLauncher.isHuaweiMarketInstalled()) {
                    MarketLauncher.openHuaweiMarket(_link);
                } else {
                    openMarketDetails(_link);
                }
                break;
            case "A022":
                MarketLauncher.openSamsungMarket(_link);
                break;
            default:
            	openMarketDetails(_link);
                break;
        }
    }

    private static void openMarketDetails(String packageName){
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 启动三星应用商店下载
     */
    public static void launchSamsungMarket(String appid) {
        Uri uri = Uri.parse("market://details?id=" + appid);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isAppInstalled("com.sec.android.app.samsungapps")) {
            intent.setClassName("com.sec.android.app.samsungapps",
                    "com.sec.android.app.samsungapps.Main");
        }
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 启动小米应用商店下载
     */
    public static void launchXiaoMiMarket(String appid) {
        Uri uri = Uri.parse("market://details?id=" + appid);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isAppInstalled("com.xiaomi.market")) {
            intent.setClassName("com.xiaomi.market",
                    "com.xiaomi.market.ui.AppDetailActivity");
        }
        UnityPlayer.currentActivity.startActivity(intent);
    }


    /** 获取IP地址 */
    public static int getIpAddress() {
        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns the raw int from WifiInfo with no conversion to dotted form; formatting is left
        // to the caller.
        return wifiInfo.getIpAddress();
    }

    /** 获取MacAddress地址 */
    public static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // This value is the first field of getDeviceInfo and the "mask" entry of
        // getDeviceInfoJson.
        return wifiInfo.getMacAddress();
    }

    /** 播放媒体资源，如视频文件*/
    public static void playMedia(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:///" + filePath), "video/mp4");
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /** 从Assets当中读取File */
    public static byte[] readFormAssetsFile(String filePath) {
        InputStream is = null;
        byte[] buffer = null;
        try {
            is = UnityPlayer.currentActivity.getAssets().open(filePath);
            // The buffer is sized from available() and filled by one read; any IOException makes
            // the method return null instead of throwing.
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            buffer = null;
        }
        return buffer;
    }

    /**
     * 将项目中指定路径下的文件拷贝到手机sdcard上指定文件夹中
     * @param assetsFileName 需要拷贝的文件名
     * @param newDir 拷贝到sdcard上的位置
     */
    public static void copyAssetsFile(String assetsFileName, String newDir){
        // newDir is the full destination file path and must contain a "/": for "/sdcard/x/a.db"
        // the folder is "/sdcard/x", and with no "/" substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        String dirStr = newDir.substring(0, newDir.lastIndexOf("/"));
        File dir = new File(dirStr);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("--CopyAssets--","cannot create directory.");
            }
        }

        try {
            InputStream is = null;
            OutputStream os = null;
            File file = new File(newDir);
            if (file.exists()) {
                file.delete();
            }
            is = UnityPlayer.currentActivity.getAssets().open(assetsFileName);
            os = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int i = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((i = is.read(bytes)) > 0) {
                os.write(bytes, 0, i);
            }
            System.out.println("write file" + assetsFileName);
            is.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将assets里的文件解压到指定位置
     *
     * @param zipName
     * @param targetFolderPath
     * @throws Exception
     */
    public static void unzipToFolder(String zipName, String targetFolderPath) throws Exception {
        // Walks the zip entries in stream order; errors are not caught here but propagate through
        // the throws clause.
        InputStream is = UnityPlayer.currentActivity.getAssets().open(zipName);
        // 自己处理IO关闭
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                // Directory entries end with "/", which is cut off before mkdirs, for example
                // "maps/" becomes target/maps.
                name = name.substring(0, name.length() - 1);
                File folder = new File(targetFolderPath + File.separator + name);
                folder.mkdirs();
            } else {
                File file = new File(targetFolderPath + File.separator + name);
                // createNewFile does not create parent folders, so a file's folder must come from
                // an earlier directory entry or already exist, otherwise an IOException aborts the
                // unzip.
                file.createNewFile();
                // get the output stream of the file
                FileOutputStream fos = new FileOutputStream(file);

                int len;
                byte[] buffer = new byte[1024];

                // read (len) bytes into buffer
                while ((len = zis.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
            }
        }// end for while
        zis.close();
    }

    /** 用调用起来分享一段文字 */
    public static void shareTo(String content, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null or empty imgPath shares text only.
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            String mime = "image/";
            // The MIME type comes from the text after the last dot: "a.jpg" gives image/jpeg and
            // "b.png" gives image/png.
            String type = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length());
            if ("jpg".equals(type)) {
                mime = mime + "jpeg";
            } else {
                mime = mime + type;
            }
            System.out.println(" imgPath   " + imgPath);
            System.out.println(" exists   " + f.exists());
            System.out.println(" isFile   " + f.isFile());
            // The image is attached only when the path is an existing regular file; otherwise the
            // share falls back to plain text, and the text is added in both cases.
            if (f != null && f.exists() && f.isFile()) {
                intent.setType(mime);
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                intent.setType("text/plain"); // 纯文本
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 获得版本名
     *
     * @return versionName
     */
    public static String getVersionName() {
        try {
            String pkName = UnityPlayer.currentActivity.getPackageName();
            // Reads this package's versionName; an unknown package gives "".
            return UnityPlayer.currentActivity.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取设备信息
    public static String getDeviceInfo() {
        // Builds one "|"-separated string: six unlabeled fields (MAC address, app version name,
        // model, "android", OS release, brand), then labeled "KEY value" pairs. Every field,
        // including the last, ends with "|", and PRODUCT, BRAND and MODEL appear twice.
        StringBuilder buffer = new StringBuilder();
        buffer.append(getMacAddress()).append("|");
        buffer.append(getVersionName()).append("|");
        // 手机型号
        buffer.append(android.os.Build.MODEL).append("|");
        // 系统平台
        buffer.append("android").append("|");
        // 系统版本号
        buffer.append(android.os.Build.VERSION.RELEASE).append("|");
        // 手机品牌
        buffer.append(android.os.Build.BRAND).append("|");
        buffer.append("PRODUCT ").append(Build.PRODUCT).append("|");
        buffer.append("BOARD ").append(Build.BOARD).append("|");
        buffer.append("BOOTLOADER ").append(Build.BOOTLOADER).append("|");
        buffer.append("BRAND ").append(Build.BRAND).append("|");
        buffer.append("CPU_ABI ").append(Build.CPU_ABI).append("|");
        buffer.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("|");
        buffer.append("DEVICE ").append(Build.DEVICE).append("|");
        buffer.append("DISPLAY ").append(Build.DISPLAY).append("|");
        buffer.append("FINGERPRINT ").append(Build.FINGERPRINT).append("|");
        buffer.append("HARDWARE ").append(Build.HARDWARE).append("|");
        buffer.append("HOST ").append(Build.HOST).append("|");
        buffer.append("ID ").append(Build.ID).append("|");
        buffer.append("MANUFACTURER ").append(Build.MANUFACTURER).append("|");
        buffer.append("MODEL ").append(Build.MODEL).append("|");
        buffer.append("PRODUCT ").append(Build.PRODUCT).append("|");
        buffer.append("RADIO ").append(Build.RADIO).append("|");
        buffer.append("SERIAL ").append(Build.SERIAL).append("|");
        buffer.append("TAGS ").append(Build.TAGS).append("|");
        buffer.append("TIME ").append(Build.TIME).append("|");
        buffer.append("TYPE ").append(Build.TYPE).append("|");
        buffer.append("USER ").append(Build.USER).append("|");
        return buffer.toString();
    }

    // 获取设备信息（JSON格式）
    public static String getDeviceInfoJson() {

        String mask = getMacAddress();
        String model = getVersionName();
        String version = Build.DEVICE;
        String system = Build.VERSION.RELEASE;
        String systemVersion = Build.BRAND;
        // Screen size as "width,height", for example "1080,1920".
        String resolution = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getWidth() + "," +
                UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getHeight();

        String all = getDeviceInfo();

        // Keys are filled as follows: "mask" gets the MAC address, "version" the app version name,
        // "system" Build.DEVICE, "systemVersion" the OS release and "resolution" the screen size,
        // while "model" and "all" are empty strings.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mask", mask);
            jsonObj.put("model", "");
            jsonObj.put("version", model);
            jsonObj.put("system", version);
            jsonObj.put("systemVersion", system);
            jsonObj.put("resolution", resolution);
            jsonObj.put("all", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Toast
     */
    private static Toast toast;

    /**
     * One Toast is reused: later calls change its text and duration and show it again, so a new
     * message replaces the visible one instead of queueing. aSec is passed straight through as the
     * Toast duration, so it should be Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void makeText(String text, int aSec) {
        if (toast == null) {
            toast = Toast.makeText(UnityPlayer.currentActivity, text, aSec);
        } else {
            toast.setText(text);
            toast.setDuration(aSec);
        }
        toast.show();
    }

    /** 更新数据库 **/
    public static void insertImageToMedia(final String filePath, final String fileName, final String mimeType) {
        UnityPlayer.currentActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    /** 华为支付 */
    public static void HuaweiPay(String orderId, String appId, String productName, String productDesc,
        String price, int round) {
        try {
            // Looks up the static payment method on com.ralbetec.jalnoren.EngineActivity by
            // reflection, with five String parameters and an int, and invokes it with a null
            // receiver. A missing class or method, or an exception thrown inside it, is logged and
            // swallowed.
            Class.forName("com.ralbetec.jalnoren.EngineActivity").getMethod("payHuawei", String.class, String.class,
                    String.class, String.class, String.class, int.class).invoke(null, orderId, appId, productName, productDesc, price, round);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }

    }

    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout; since the size constants rise from small to xlarge,
        // large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //判断是否有录音权限
    public static boolean HasRecordPermission() {

        // Probes access by opening the microphone at 44100 Hz, stereo, 16-bit PCM with the minimum
        // buffer size.
        int minBufferSize = AudioRecord
                .getMinBufferSize(44100,
                        AudioFormat.CHANNEL_IN_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize);
        try {
            // startRecording throws IllegalStateException when the recorder failed to initialize;
            // the exception is printed and the state check below decides.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Only a recorder that actually entered the recording state counts as permission; that
        // recorder is stopped and released before returning true.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    // 获取硬件型号
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }


}
