/*
 * Reads meta-data bundles declared for the application or one of its activities, services or
 * receivers, through PackageManager with GET_META_DATA. It also reads single string values from
 * App's metaData bundle. Each bundle lookup prints a NameNotFoundException and returns null when
 * the component is not found, and getMetaData picks one lookup by a TYPE_ constant. The two string
 * readers pass non-empty values through StringUtil.swapLastTwoChars.
 */
package com.jalnoren.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;

/***
 * 常用meta-data
 */
public class ManifestMetaData {
    /**
     * app
     */
    public static final int TYPE_APPLICATION = 0;
    /**
     * activity
     */
    public static final int TYPE_ACTIVITY = 1;
    /**
     * service
     */
    public static final int TYPE_SERVICE = 2;
    /**
     * 广播
     */
    public static final int TYPE_RECEIVER = 3;


    /**
     * 获取Application的MetaData
     */
    public static Bundle getApplicationMetaData(){
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = App.getApp().getPackageManager().getApplicationInfo(App.getApp().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null both when the package lookup fails and when the manifest declares no meta-data for
        // the application.
        return applicationInfo != null ? applicationInfo.metaData : null;
    }

    /**
     * 获取Activity的MetaData
     */
    public static Bundle getActivityMetaData(Activity activity){
        ActivityInfo activityInfo = null;
        try {
            // Uses the activity's own ComponentName, so the lookup succeeds only for an activity
            // declared in the manifest.
            activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return activityInfo != null ? activityInfo.metaData : null;
    }

    /**
     * 获取Service的MetaData
     */
    public static Bundle getServiceMetaData(Class<?> classOfService){
        // classOfService must be declared in this app's manifest; otherwise the lookup throws
        // NameNotFoundException and null is returned.
        ComponentName componentName = new ComponentName(App.getApp(), classOfService);
        ServiceInfo serviceInfo = null;
        try {
            serviceInfo = App.getApp().getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return serviceInfo != null ? serviceInfo.metaData : null;
    }

    /**
     * 获取Receiver的MetaData
     */
    public static Bundle getReceiverMetaData(Class<?> classOfReceiver){
        ComponentName componentName = new ComponentName(App.getApp(), classOfReceiver);
        ActivityInfo receiverInfo = null;
        try {
            // PackageManager describes receivers with ActivityInfo, hence the type of
            // receiverInfo.
            receiverInfo = App.getApp().getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return receiverInfo != null ? receiverInfo.metaData : null;
    }

    /***
     * 获取metaData
     * @param activity activity
     * @param componentType 类型
     * @param component 组件类
     * @return
     */
    public static Bundle getMetaData(Activity activity,int componentType,Class<?> component){
        // An unknown componentType matches no case and returns null. activity is read only for
        // TYPE_ACTIVITY, and component only for TYPE_RECEIVER and TYPE_SERVICE.
        Bundle bundle=null;
        switch (componentType){
            case TYPE_ACTIVITY:
                bundle=getActivityMetaData(activity);
                break;
            case TYPE_APPLICATION:
                bundle=getApplicationMetaData();
                break;
            case TYPE_RECEIVER:
                bundle=getReceiverMetaData(component);
                break;
            case TYPE_SERVICE:
                bundle=getServiceMetaData(component);
                break;
        }
        return bundle;
    }

    public static String getDecryptedPref(String key){
        // Reads App's metaData instead of querying PackageManager; a missing or non-string value
        // gives "", which is returned unchanged.
        String value = App.getApp().metaData.getString(key,"");
        if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
            value = com.jalnoren.util.StringUtil.swapLastTwoChars(value);
        }
        return value;
    }

    public static String getDecryptedPrefSkipPrefix(String key){
        String value = App.getApp().metaData.getString(key,"");
        if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
            // Drops the first character before the swap, e.g. "xabcd" becomes "abcd" before
            // swapLastTwoChars runs; a one-character value becomes empty first.
            value = value.substring(1,value.length());
            value = com.jalnoren.util.StringUtil.swapLastTwoChars(value);
        }
        return value;
    }
}
