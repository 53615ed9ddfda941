/*
 * Provides static helpers for the parent-center screens, most of which read the App singleton's
 * resources, system services or package manager. They cover dp and screen-size conversions,
 * network and installed-package checks, and launching other apps through intents. They also decode
 * [emoji:...] tags through a pair of escape helpers, sign image URLs with a stored sign, and read
 * or write boolean flags through SpHelper. Two pieces of static state are shared by all callers:
 * the time of the last accepted click used by isFastDoubleClick, and one StringBuilder with its
 * Formatter that formatDuration clears and refills on each call.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.util.ChildAgeUtils;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.RsaHelper;
import com.jalnoren.util.ToastUtil;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.security.PublicKey;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParentCenterUtils {
    /**
     * Time in ms of the last click accepted by isFastDoubleClick; it starts at 0, so the first
     * call is always accepted.
     */
    private static long lastClickTime;
    private static StringBuilder formatBuilder = new StringBuilder();
    /**
     * The Formatter writes into formatBuilder, so formatDuration's result is whatever sits in the
     * builder after it is cleared and refilled.
     */
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    private ParentCenterUtils(){

    }

    public static boolean isFastDoubleClick()
    {
        long currentTime = System.currentTimeMillis();
        // A click counts as a repeat only when 1 to 799 ms have passed since the last accepted
        // one; a zero or negative gap counts as a new click. Only accepted clicks move
        // lastClickTime, so with calls at t, t+500 and t+900 ms the second is rejected and the
        // third is accepted, being 900 ms after the first.
        boolean isFastClick = 0<(currentTime - lastClickTime) && currentTime - lastClickTime < 800;
        if (!isFastClick)
        {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    public static int dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2pxWithAppContext(dp);
    }

    public static int getScreenWidth() {
        // Gives the width in the current orientation, unlike getScreenShortSide, which ignores
        // rotation.
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** A server image path made absolute (relative to the server) and signed. */
    public static String getFullImageUrl(String url) {
        // An empty URL, or one already starting with http, is only signed, and appendSign turns an
        // empty one into "". A relative path such as /a.png gets ServerConfig's base URL in front
        // before ?sign= is added.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return appendSign(url);
        }
        return appendSign(ServerConfig.getBaseUrl() + url);
    }

    /** A post or reply text with its [emoji:...] tags decoded. */
    public static String formatContent(String content) {
        return decodeEmojiTags(content);
    }

    public static int dp2pxWithAppContext( float dp) {
        float scale = App.getInstance().getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    /** 获取手机站立时的屏幕短边 */
    public static int getScreenShortSide() {
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        // Taking the smaller dimension gives the same value whether the device is held upright or
        // sideways.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** 获取手机站立时的屏幕长边 */
    public static int getScreenLongSide() {
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    // 剪切板复制
    public static void copyToClipboard(Context context , String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Any network reporting connected counts, not only the active one; a null context
                // or a null service yields false.
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].isConnected())
                            return true;
                    }
                }
            }
        }
        return false;
    }


    public static  boolean isMobileNetwork() {

        ConnectivityManager connMgr = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            // Only the active network is checked, so a non-mobile active network, or no active
            // network at all, gives false.
            if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断微信客户端是否安装
     */
    public static boolean isWeChatInstalled(Context context) {

        // Scans every installed package for the name com.tencent.mm and stops at the first match.
        List<PackageInfo> info = context.getPackageManager().getInstalledPackages(0);
        boolean isExist = false;
        if(info!=null){
            for (int i = 0;i<info.size();i++){
                if(info.get(i).packageName.equals("com.tencent.mm")) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    public static void launchWeChat(Context context){
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The launcher activity is named explicitly, and NEW_TASK lets a non-activity context
            // start it. If that component is missing, the caught ActivityNotFoundException shows a
            // toast instead.
            ComponentName wechat =new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(wechat);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(context,"检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isNetworkConnected, this uses only the active network and expects both the
        // context and the service to be non-null.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 判断手机号码是否合理
     */
    public static boolean isValidPhoneNumber(String number)
    {
        // Accepts an optional leading 0, then 1, a second digit from 3, 4, 5, 7 or 8, and nine
        // more digits: 13812345678 matches, while 12812345678 does not. number must be non-null
        // for the matcher.
        String strPattern = "^0?1[34578]\\d{9}$";;
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    public static String getDeviceId3(Context context){
        String deviceId = "";
        TelephonyManager tm;
        try
        {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        catch (Exception e)
        {
        }

        // ANDROID_ID is read when the telephony lookup gave null or "" or threw; an exception
        // there is printed and the earlier value is returned.
        if (TextUtils.isEmpty(deviceId))
        {
            try
            {
                deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    public static String rsaEncryptParams(Map<String,String> map,String publicKey){
        String encryptedParams = "";
        try {
            // SignUtils turns the map into one string, which is then encrypted with the parsed
            // public key; an exception at any step makes the method return "".
            String str = SignUtils.buildSignString(map);
            PublicKey pk = RsaHelper.parsePublicKey(publicKey);
            encryptedParams = RsaHelper.encryptWithPublicKey(str, pk);
        }catch (Exception e){

        }
        return encryptedParams;
    }

    /**
     * 解析EMoji  将[emoji:0x1f308]解析成原本的emoji表情
     */
    public static String decodeEmojiTags(String str){
        String result = "";
        if(TextUtils.isEmpty(str)){
            return "";
        }
        // The non-greedy \S+? stops at the first ], so each tag is matched on its own even when
        // several sit side by side.
        Pattern emoji = Pattern.compile("\\[emoji:(\\S+?)\\]");
        Matcher matcher = emoji.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()){
            // substring(7, length-1) drops the seven-character [emoji: prefix and the closing ].
            // The payload is then split into four-character groups, each read as one hex UTF-16
            // unit. For [emoji:d83cdf08], the groups d83c and df08 become two chars that replace
            // the tag.
            matcher.appendReplacement(sb,unicodeEscapesToString(toUnicodeEscapes(matcher.group(0).substring(7,matcher.group(0).length()-1 ))));
        }
        matcher.appendTail(sb);
        result = sb.toString();
        return result;
    }

    public static String toUnicodeEscapes(String unicode){
        StringBuffer sb = new StringBuffer(unicode);
        for(int i=0;i<sb.length(); i+=6){
            sb.insert(i,"\\u");
        }
        return sb.toString();
    }

    public static String unicodeEscapesToString(String unicodeEscapes){
        if (unicodeEscapes == null) unicodeEscapes = "";
        if (unicodeEscapes.indexOf("\\u") != -1) {
            StringBuffer sb = new StringBuffer(1000);
            for (int i = 0; i < unicodeEscapes.length() - 5; i += 6) {
                String str = unicodeEscapes.substring(i, i + 6);
                str = str.substring(2);
                int rs = 0;
                for (int j = 0; j < str.length(); j++) {
                    int c = str.charAt(j);
                    // Only lowercase a to f count as hex letters; every other character, digits
                    // included, is turned into its code minus 48.
                    switch (c) {
                        case 'a': c = 10; break;
                        case 'b': c = 11; break;
                        case 'c': c = 12; break;
                        case 'd': c = 13; break;
                        case 'e': c = 14; break;
                        case 'f': c = 15; break;
                        default: c -= 48; break;
                    }
                    // Each digit is weighted by 16 to the power of its place from the right: 0041
                    // gives 4*16 + 1 = 65, the char A.
                    rs += c * (int) Math.pow(16, str.length() - j - 1);
                }
                sb.append((char) rs);
            }
            unicodeEscapes = sb.toString();
        }
        return unicodeEscapes;
    }

    //set
    public static void setRestNoLoginTip(boolean restNoLogin){
        // Stored under the key rest_nologin_tip; isRestNoLoginTip reads it with default false, as
        // does the babyinfo_nologin_tip pair below.
        SpHelper.getInstance().putBoolean("rest_nologin_tip",restNoLogin);
    }

    //get
    public static boolean isRestNoLoginTip(){
        return SpHelper.getInstance().getBoolean("rest_nologin_tip",false);
    }

    public static void setBabyInfoNoLoginTip(boolean restNoLogin){
        SpHelper.getInstance().putBoolean("babyinfo_nologin_tip",restNoLogin);
    }

    //get
    public static boolean isBabyInfoNoLoginTip(){
        return SpHelper.getInstance().getBoolean("babyinfo_nologin_tip",false);
    }

    //set
    public static void setMineRedDot(boolean mineRedDot){
        SpHelper.getInstance().putBoolean("mine_reddot",mineRedDot);
    }

    //get
    public static boolean isMineRedDot(){
        // Defaults to true, so the red dot counts as shown until setMineRedDot(false) is written;
        // babyinfo_reddot and show_guide likewise default to true.
        return SpHelper.getInstance().getBoolean("mine_reddot",true);
    }

    //set
    public static void setBabyInfoRedDot(boolean babyInfoRedDot){
        SpHelper.getInstance().putBoolean("babyinfo_reddot",babyInfoRedDot);
    }

    //get
    public static boolean isBabyInfoRedDot(){
        return SpHelper.getInstance().getBoolean("babyinfo_reddot",true);
    }

    //set
    public static void setShowGuide(boolean showGuide){
        SpHelper.getInstance().putBoolean("show_guide",showGuide);
    }

    public static boolean isShowGuide(){
        return SpHelper.getInstance().getBoolean("show_guide",true);
    }

    public static void shakeView(View view){
        // Scales the view from 1.0 to 1.3 around its center over 180 ms, then plays once more in
        // reverse, so it grows and shrinks back over 360 ms in all.
        ScaleAnimation anim = new ScaleAnimation(1.0f,1.3f,1.0f,1.3f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        anim.setDuration(180);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
        anim.start();
    }


    public static void setSign(String sign){
        SpHelper.getInstance().putString("sign",sign);
    }

    public static String getSign(){
        return SpHelper.getInstance().getString("sign");
    }

    public static String appendSign(String url){
        if(TextUtils.isEmpty(url)){
            return "";
        };
        // The sign goes after & when the URL already has a query and after ? otherwise. For
        // example, a.png becomes a.png?sign=S and a.png?w=1 becomes a.png?w=1&sign=S, where S is
        // the value saved under the key sign.
        if(url.contains("?")){
            url += ("&sign="+getSign());
        }else {
            url += ("?sign="+getSign());
        }
        return url;
    }

    public static boolean openQq() {
        Intent intent = new Intent();
        String qqCode = "YOUR_QQ_GROUP_KEY";
        // The group key in qqCode is appended to an already URL-encoded address, which is passed
        // as the url parameter of the mqqopensdkapi deep link.
        String qqKey ="mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin"+
                "%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqCode;
        intent.setData(Uri.parse(qqKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting the activity from the application context needs NEW_TASK. Any failure to start,
        // such as no app handling the link, shows a toast and returns false.
        try {
            App.getInstance().context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.showToastOnUiThread("您的设备上还没有安装QQ哦~");
            return false;
        }
    }

    public static String getAppName() {

        PackageManager pm = null;
        ApplicationInfo ai = null;
        try
        {
            pm = App.getInstance().getPackageManager();
            // Looks up this app's own package, and its label is then read from the returned
            // ApplicationInfo.
            ai = pm.getApplicationInfo(App.getInstance().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
        }

        return pm.getApplicationLabel(ai).toString();
    }

    public static Drawable getAppIcon(String packageName) {
        PackageManager pm = null;
        Drawable drawable = null;
        try {
            pm = App.getInstance().getPackageManager();
            // Returns null when no package by that name is installed.
            drawable = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return drawable;
    }

    public static String getAppVersionName(String packageName) {
        String versionName = "";
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    0);
            // Stays "" when the package is not installed.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    public static UMWeb buildWebShare(String webLink,String title,UMImage thumb,String discription){
        // Wraps the link, title, thumbnail and description in one Umeng share object.
        UMWeb web = new UMWeb(webLink);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(discription);//描述
        return web;
    }
    public static String getBabyAgeRange(){
        String ageRange = "";
        String birthday = KeyChainStore.getInstance().get("PCData_Birthday");
        // The age string comes from ChildAgeUtils applied to the birthday stored under
        // PCData_Birthday in KeyChainStore.
        String age = ChildAgeUtils.calculateAge(birthday);
        // An empty age maps to 通龄, and 1 to 4 map to a one-year range starting at that age; for
        // example, 3 gives 3-4岁. Any other value falls through to 5+岁.
        if(TextUtils.isEmpty(age)){
            ageRange = "通龄";
            return ageRange;
        }
        switch (age){
            case "1":
                ageRange = "1-2岁";
                break;
            case "2":
                ageRange = "2-3岁";
                break;
            case "3":
                ageRange = "3-4岁";
                break;
            case "4":
                ageRange = "4-5岁";
                break;
            default:
                ageRange = "5+岁";
        }
        return ageRange;
    }


    /**
     * Formats milliseconds as mm:ss, or h:mm:ss from one hour up. For example, 125000 ms is 125 s, which gives "02:05". The
     * shared builder is reset first so that earlier output is not carried over.
     */
    public static String formatDuration(long duration){
        // The cast applies to duration before the division, so the millisecond count must fit in
        // an int.
        int totalSeconds = (int) duration/1000;
        int secs = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        // One hour or more switches to h:mm:ss with unpadded hours: 3725000 ms is 3725 s, giving 1
        // hour, 2 minutes and 5 seconds, so "1:02:05".
        if(hours>0){
            return formatter.format("%d:%02d:%02d",hours,minutes,secs).toString();
        }else {
            return formatter.format("%02d:%02d",minutes,secs).toString();
        }
    }
}
