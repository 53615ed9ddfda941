/*
 * Answers payment questions and opens payment screens through classes reached by reflection.
 * isPaid asks the pay plugin, the two show methods call static methods on a pay-view class named
 * by string, and shouldSkipPush decides from the push plugin's presence and the app's channel
 * code. Every method catches its exceptions, logging most of them, so callers get false or nothing
 * on failure.
 */
package com.jalnoren.pluginbridge;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * 支付插件桥接类
 * <p>
 * 封装对PluginPay插件的反射调用，提供支付、购买检查及推送跳过判断能力。
 * </p>
 *
 */
public class PayBridge extends PluginBridge {

    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.pay.PluginPay";

    private static LifecycleBase payPlugin() {
        return findPlugin(PLUGIN_CLASS);
    }

    /**
     * 是否跳过 Push 操作
     *
     * @return true 跳过 Push，false 不跳过 Push
     */
    public static boolean shouldSkipPush() {
        try {
            // 推送插件存在时不跳过
            LifecycleBase mJalnoRenPushAPI = findPlugin("com.jalnoren.plugin.babybuspush.PluginJalnorenPush");
            // A registered push plugin always wins: the channel code is checked only when the push
            // plugin is absent.
            if (mJalnoRenPushAPI != null) {
                return false;
            }
            // TextUtils.equals accepts null, so an unset channelCode compares unequal instead of
            // throwing; for example, "A004" returns true and any other code returns false.
            if (TextUtils.equals("A006", App.get().channelCode) || TextUtils.equals("A004", App.get().channelCode)) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        // Reached only after an exception, which is swallowed here without logging.
        return false;
    }

    /**
     * 判断是否已经购买完成
     *
     * @return true，购买完成；false，未购买完成
     */
    public static boolean isPaid() {
        AppLog.logTestError("isPaid");
        try {
            // As in the other boolean queries, a null or non-Boolean reply throws on the cast and
            // the catch turns it into false.
            return (Boolean) callPlugin(payPlugin(), "isPaid");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return false;
        }
    }

    /**
     * 显示应用内下架条
     *
     */
    public static void showRemoveBanner() {
        try {
            ReflectionHelper.invokeStaticNoArgMethod("com.jalnoren.plugin.payview.PluginPayView", "showRemoveBanner");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 显示购买界面
     */
    public static void showPayActivity(String vlink) {
        try {
            ReflectionHelper.invokeStaticMethod("com.jalnoren.plugin.payview.PluginPayView", "showPayActivity", new Object[] { vlink });
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
