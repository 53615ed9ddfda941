/*
 * Owns the logged-in user for the parent-center plugin: one UserInfoBean held in memory and
 * mirrored as JSON under the PCData_USER key in KeyChainStore. The constructor restores it from
 * that key. Every save rewrites the whole JSON, and logout or a failed login check clears both
 * copies, so a null userInfo means logged out. Baby details are also copied into separate PCData_*
 * keys, and the birthday drives the default rest length. The class also routes an authorised login
 * through another installed app, showing a download or update dialog when that app is missing or
 * too old.
 */
package com.jalnoren.plugin.parentcenter.api;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.callback.RecommendLoginCallback;
import com.jalnoren.plugin.parentcenter.dialog.RecommendDownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.RecommendUpdateDialog;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.util.JsonUtil;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ChildAgeUtils;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 用户管理中心
 */
public class UserManager {

    private static UserManager instance;
    /**
     * The last dialog shown; kept so that a second login attempt while it is still showing does
     * not stack another one.
     */
    private Dialog dialog;
    private UserInfoBean userInfo; // 用户信息

    /**
     * An empty or absent stored string means no user, so a logged-out state survives restarts as
     * an empty PCData_USER.
     */
    private UserManager() {
        String userStr = KeyChainStore.getInstance().getOrDefault("PCData_USER", "");
        if (TextUtils.isEmpty(userStr)) {
            userInfo = null;
        } else {
            userInfo = (UserInfoBean) JsonUtil.fromJson(userStr, new TypeToken<UserInfoBean>() {
            }.getType());
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 返回用户信息
     *
     * @return 用户信息
     */
    public static UserInfoBean getUserInfo() {
        // Returns the held object itself. A caller's change to it is only persisted if a later
        // save rewrites PCData_USER.
        return getInstance().userInfo;
    }

    /**
     * 获取孩子信息，只保存一个孩子信息
     *
     * @return 孩子信息
     */
    public static BabyInfoBean getFirstBabyInfo() {
        // Only the first child is used; an empty list or no user gives null.
        if (getInstance().userInfo != null && getInstance().userInfo.getBabylist().size() > 0) {
            return getInstance().userInfo.getBabylist().get(0);
        }
        return null;
    }

    /**
     * 设置最后更新的时间戳
     */
    public static void saveUpdateTime(long updateTime) {
        getInstance().setUpdateTime(updateTime);
    }

    /**
     * Does nothing when logged out. Otherwise the whole user is re-serialised, not only the time.
     */
    private void setUpdateTime(long updateTime) {
        if (userInfo != null) {
            userInfo.setUpdatetime(updateTime);
            KeyChainStore.getInstance().put("PCData_USER", JsonUtil.toJson(userInfo));
        }
    }

    /**
     * 用户是否已经登录
     *
     * @return true - 已登录 false - 未登录
     */
    public static boolean isLoggedIn() {
        // Checks only that a user is stored locally; whether the token is still valid is decided
        // later by checkLogin.
        return getInstance().userInfo != null;
    }

    /**
     * 验证用户是否有效，当用户token失效时，清除用户信息
     */
    public static void checkLogin() {
        getInstance().verifyLoginRemote();
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserInfoBean user) {
        getInstance().storeUserInfo(user);
    }

    /**
     * A null user is ignored, so this cannot log anyone out; clearUser does that.
     */
    private void storeUserInfo(UserInfoBean user) {
        if (user != null) {
            userInfo = user;
            KeyChainStore.getInstance().put("PCData_USER", JsonUtil.toJson(userInfo));
        }
    }

    /**
     * 保存孩子信息
     */
    public static void saveBabyInfo(BabyInfoBean baby) {
        getInstance().storeBabyInfo(baby);
    }

    /**
     * The list is cleared before the add, so at most one child is kept. The call is ignored when
     * logged out.
     */
    private void storeBabyInfo(BabyInfoBean baby) {
        if (baby != null && userInfo != null) {
            userInfo.getBabylist().clear();
            userInfo.getBabylist().add(baby);
            KeyChainStore.getInstance().put("PCData_USER", JsonUtil.toJson(userInfo));
        }
    }

    /**
     * 退出登录
     */
    public static void logout() {
        getInstance().logoutRemote();
    }

    /**
     * 清除本地用户信息
     */
    public static void clearUser() {
        getInstance().clearLocalUser();
    }

    /**
     * 处理用户信息接口返回的错误信息
     */
    public static void onLoginError(Context context, String errorMsg) {
        getInstance().processLoginError(context, errorMsg);
    }

    /**
     * Writes the child's details to their own keys, not into userInfo. An empty nickname leaves
     * the old stored nickname in place.
     */
    public static void saveBabyPrefs(BabyInfoBean baby) {
        if (baby != null) {
            if (!TextUtils.isEmpty(baby.getNickname())) {
                KeyChainStore.getInstance().put("PCData_Nickname", baby.getNickname());
            }
            // Server code "2" is stored as "1" and "1" as "0"; anything else, including null, is
            // stored as an empty string.
            if ("2".equals(baby.getSex())) {
                KeyChainStore.getInstance().put("PCData_Sex", "1");
            } else if ("1".equals(baby.getSex())) {
                KeyChainStore.getInstance().put("PCData_Sex", "0");
            } else {
                KeyChainStore.getInstance().put("PCData_Sex", "");
            }
            if (!TextUtils.isEmpty(baby.getBirthday())) {
                // Every non-digit is removed, so "2019-03-05" becomes "20190305". A birthday with
                // no digits stores nothing and leaves the rest time unchanged.
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(baby.getBirthday());
                String birthday = m.replaceAll("").trim();
                if (!TextUtils.isEmpty(birthday)) {
                    KeyChainStore.getInstance().put("PCData_Birthday", birthday);
                    getInstance().updateRestTime(birthday);
                }
            }
        }
    }

    /**
     * 根据孩子生日，更新默认休息时间
     */
    public void updateRestTime(String birthday) {
        // The value from calculateAge is parsed as an int and mapped to a rest length: empty gives
        // 15, below 3 gives 15, 3 or 4 gives 30, and 5 or more gives 45. For example, an age of 4
        // stores "30" under restTime_new.
        if (!TextUtils.isEmpty(birthday)) {
            String temp = birthday.replace("-", "");
            String age = ChildAgeUtils.calculateAge(temp);
            if (TextUtils.isEmpty(age)) {
                KeyChainStore.getInstance().put("restTime_new", "15");
            } else {
                int month = Integer.parseInt(age);
                if (month < 3) {
                    KeyChainStore.getInstance().put("restTime_new", "15");
                } else if (month < 5) {
                    KeyChainStore.getInstance().put("restTime_new", "30");
                } else {
                    KeyChainStore.getInstance().put("restTime_new", "45");
                }
            }
        }
    }

    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 调用大全授权登录
     *
     * @param context  上下文
     * @param callback 回调方法
     */
    public static void startRecommendLogin(Context context, RecommendLoginCallback callback) {
        getInstance().handleRecommendLogin(context, callback);
    }

    /**
     * 验证用户是否登录
     */
    private void verifyLoginRemote() {
        // Only an unsuccessful server reply clears the local user. A network failure or null reply
        // keeps it, so being offline does not log the user out.
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", userInfo.getToken());
            map.put("appid", "2");
            String result = ParentCenterUtils.rsaEncryptParams(map, userInfo.getKey());
            Call<BaseRespBean> call = ApiHolder.getApi().isLogin(result);
            call.enqueue(new ApiCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if (response != null) {
                        if (!response.isSuccess()) {
                            UserManager.this.clearLocalUser();
                        }
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                }
            });
        }
    }

    /**
     * 用户退出登录
     */
    private void logoutRemote() {
        // The request is built first because it needs the token and key. The local user is then
        // cleared at once without waiting for the server, and the reply is ignored.
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", userInfo.getToken());
            map.put("appid", "2");
            String result = ParentCenterUtils.rsaEncryptParams(map, userInfo.getKey());
            Call<BaseRespBean> call = ApiHolder.getApi().logout(result);
            call.enqueue(new ApiCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                }

                @Override
                protected void onFail(String errorMsg) {
                }
            });
        }
        userInfo = null;
        KeyChainStore.getInstance().put("PCData_USER", "");
    }

    /**
     * Writes an empty string rather than removing the key; the constructor reads that as logged
     * out.
     */
    private void clearLocalUser() {
        userInfo = null;
        KeyChainStore.getInstance().put("PCData_USER", "");
    }

    /**
     * 检测大全版本，是否安装
     *
     * @param context  上下文
     * @param callback 回调接口
     */
    private void handleRecommendLogin(Context context, final RecommendLoginCallback callback) {
        // Three outcomes, each logged as an analytics event. If the app is not installed, a
        // download dialog opens. If it is installed at version 348 or above,
        // callback.toRecommendLogin runs. Any older version opens an update dialog. For example,
        // an installed version of 347 gets the update dialog.
        boolean isApp = AppUtil.isAppInstalled("com.ralbetec.jalnoren.recommendapp");
        if (!isApp) {
            UmengAnalytics.getInstance().sendLeveledEvent("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "没有安装大全");
            // A new dialog is created only when none exists or the previous one has been
            // dismissed.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new RecommendDownloadDialog(context, new RecommendDownloadDialog.RecommendDownloadListener() {
                    @Override
                    public void confirm() {
                        openRecommendWebPage();
                    }
                });
                dialog.show();
            }
        } else {
            int versionCode = AppUtil.getVersionCode("com.ralbetec.jalnoren.recommendapp");
            if (versionCode >= 348) {
                UmengAnalytics.getInstance().sendLeveledEvent("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "有安装大全");
                callback.toRecommendLogin();
            } else {
                UmengAnalytics.getInstance().sendLeveledEvent("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "下载最新大全");
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RecommendUpdateDialog(context, new RecommendUpdateDialog.RecommendUpdateListener() {
                        @Override
                        public void onConfirm() {
                            openRecommendWebPage();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Looks up the web-view plugin in the registry by class name and calls its openLink method by
     * reflection with five arguments. If the plugin is not registered, nothing happens; reflection
     * failures are only logged.
     */
    private void openRecommendWebPage() {
        try {
            String className = "com.jalnoren.plugin.webview.PluginWebView";
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get(className);
            if (plugin != null) {
                try {
                    Object[] params = new Object[]{"http://openbox.mobilem.360.cn/index/d/sid/3028526", "com.ralbetec.jalnoren.recommendapp", "儿童应用大全", "", 1};
                    ReflectionHelper.invokeMethod(plugin, "openLink", params);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]openLink() reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 处理用户信息接口返回异常时的操作
     */
    public void processLoginError(Context context, String errorMsg) {
        // Only messages containing one of these two phrases show a toast and clear the local user;
        // other errors are ignored here.
        if (errorMsg.contains("登录过期") || errorMsg.contains("解密失败")) {
            ToastUtil.showToastOnUiThread(errorMsg);
            clearLocalUser();
        }
    }
}
