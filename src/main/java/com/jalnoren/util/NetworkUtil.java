/*
 * Reads connectivity from the active network that ConnectivityManager reports. Every query goes
 * through activeInfo, and a null result or a disconnected network counts as offline. isConnected
 * and isTrafficAllowed just call the availability check and the mobile check.
 */
package com.jalnoren.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;

public class NetworkUtil {

    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no default network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo();
        // True only for a connected network of type WIFI; mobile and other types give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** 移动网络下载计入流量 */
    public static boolean isTrafficAllowed() {
        return isMobileConnected();
    }

    /** "WIFI"、"2G"、"3G"、"4G"，无网络为"" */
    public static String getNetworkTypeName() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // The mobile subtype picks the label: GPRS, EDGE, CDMA and 1xRTT are "2G", and LTE is
        // "4G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Every other subtype lands here, including unknown ones and connected networks that
            // are neither WiFi nor mobile, such as Ethernet.
            default:
                return "3G";
        }
    }
}
