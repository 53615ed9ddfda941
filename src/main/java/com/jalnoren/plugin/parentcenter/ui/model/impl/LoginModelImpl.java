/*
 * Drives the login screen with two flows: fetching app info for this package, and a chained
 * third-party login. loginAuth RSA-encrypts the incoming token with appid "2" under the caller's
 * public key and hands the call to tokenLogin. tokenLogin turns the server's pseudo token and
 * public key into a signature and a bare key. getUserInfo requests the profile with them, and
 * userSave stores it before calling loginSuccess. Each step's server rejection or transport error
 * ends the chain in loginFail.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.RestSyncManager;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.ui.model.LoginModel;
import com.jalnoren.util.Md5Utils;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Describe：登录页面的Model业务逻辑处理类
 */

public class LoginModelImpl implements LoginModel {

    private Callback callback;

    public LoginModelImpl(Callback callback) {
        this.callback = callback;
    }

    /**
     * 获取应用信息
     */
    @Override
    public void getAppinfo() {
        callback.showLoading("加载中");
        String pkgName = App.get().getPackageName();
        ApiHolder.getApi().getAppInfo(pkgName).enqueue(new ApiCallback<BaseRespBean<AppInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<AppInfoBean> appinfo) {
                if (appinfo != null && appinfo.isSuccess()) {
                    callback.getAppInfoSuccess(appinfo.getData());
                } else {
                    // App info failures, whether a server rejection or a transport error, reuse
                    // loginFail with the same fixed message rather than the server's info.
                    callback.loginFail("当前网络不可用");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.loginFail("当前网络不可用");
            }
        });
    }

    /**
     * 登录第三方授权
     */
    @Override
    public void loginAuth(String token, String pubKey) {
        callback.showLoading("登录中");
        Map<String, String> mapparam = new HashMap<>();
        mapparam.put("token", token);
        mapparam.put("appid", "2");
        // The token and appid travel only inside this RSA-encrypted blob; App.dsn is sent
        // alongside it as a separate argument to loginAuth.
        String data = ParentCenterUtils.rsaEncryptParams(mapparam, pubKey);
        tokenLogin(ApiHolder.getApi().loginAuth(data, App.dsn));
    }

    /**
     * 账号登录或注册后：用服务器返回的TokenKey获取用户信息
     */
    public void tokenLogin(Call<BaseRespBean<TokenKey>> call) {
        // This method is public and accepts any prepared Call that yields a TokenKey, so loginAuth
        // is one source of such calls. The response's pseudo token and public key seed the
        // user-info request.
        call.enqueue(new ApiCallback<BaseRespBean<TokenKey>>() {
            @Override
            protected void onSuccess(BaseRespBean<TokenKey> baseRespBean) {
                if (baseRespBean != null && baseRespBean.isSuccess()) {
                    String pseudoToken = baseRespBean.getData().getPreudo_token();
                    String pubKey0 = baseRespBean.getData().getPub_key();
                    // The signature covers the key with its PEM header and footer still in place,
                    // so it must be computed before the two replace calls below. Moving those
                    // calls first would change the MD5.
                    String sign = Md5Utils.md5(pubKey0 + App.dsn + pseudoToken + "2");
                    pubKey0 = pubKey0.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                    pubKey0 = pubKey0.replace("-----END PUBLIC KEY-----", "").trim();
                    // The MD5 signature is passed as the token and the stripped key as the RSA
                    // key. Both are later stored on the user record, so the saved token is this
                    // signature, not the pseudo token.
                    getUserInfo(sign, pubKey0, "2");
                } else {
                    if (baseRespBean != null) {
                        callback.loginFail(baseRespBean.getInfo());
                    } else {
                        callback.loginFail("当前网络不可用。");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // Transport errors forward the ApiCallback message unchanged, whereas server
                // rejections report the response's info field.
                callback.loginFail(errorMsg);
            }
        });

    }

    /**
     * 获取用户信息
     *
     * @param token
     * @param key
     * @param appid
     */
    private void getUserInfo(final String token, final String key, final String appid) {
        Map<String, String> mapparam = new HashMap<>();
        mapparam.put("token", token);
        mapparam.put("appid", appid);
        String data = ParentCenterUtils.rsaEncryptParams(mapparam, key);
        ApiHolder.getApi().getUserInfo(data).enqueue(new ApiCallback<BaseRespBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<UserInfoBean> baseRespBean) {
                if (baseRespBean != null && baseRespBean.isSuccess()) {
                    final UserInfoBean userInfoBean = baseRespBean.getData();
                    // The token and key used for this request are copied onto the returned user so
                    // they are saved with it. PostInfoModelImpl later reads them back through
                    // UserManager to encrypt its own requests.
                    userInfoBean.setToken(token);
                    userInfoBean.setKey(key);
                    userSave(userInfoBean);
                } else {
                    if (baseRespBean != null) {
                        callback.loginFail(baseRespBean.getInfo());
                    } else {
                        callback.loginFail("当前网络不可用。");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.loginFail(errorMsg);
            }
        });

    }


    /**
     * 保存用户信息
     */
    private void userSave(UserInfoBean userInfoBean) {
        UserManager.saveUserInfo(userInfoBean);
        // Only the first baby is saved to preferences, and only when the list is non-empty.
        if (userInfoBean.getBabylist().size() > 0) {
            UserManager.saveBabyPrefs(userInfoBean.getBabylist().get(0));
        }
        // Rest info is fetched with the same signature token, stripped key and appid "2", before
        // loginSuccess is signalled.
        RestSyncManager.fetchRestInfo(userInfoBean.getToken(), userInfoBean.getKey(), "2");
        callback.loginSuccess();
    }

    /**
     * loginFail reports app-info failures as well as login failures.
     */
    public interface Callback {
        void showLoading(String loadingText);

        void loginSuccess();

        void loginFail(String msg);

        void getAppInfoSuccess(AppInfoBean appInfoBean);
    }
}
