/*
 * Loads and saves the rest settings: initState reads the four stored values, filling in defaults,
 * and hands them to the view. updateRestSetting writes them locally first, shows them as saved,
 * then tries to sync. The server request carries the token and appid "2" encrypted with the user's
 * key through ParentCenterUtils.rsaEncryptParams, plus the four values as plain arguments, and its
 * outcome is reported through restSettingEnd.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.util.KeyChainStore;

import java.util.HashMap;
import java.util.Map;

/** The rest settings, kept in the key-chain keys isOpen, wakeTime, sleepTime, restTime_new and synced when logged in. */
public class RestSettingPresenter extends BasePresenter<RestSettingView> {

    public RestSettingPresenter(RestSettingView view) {
        attach(view);
    }

    /**
     * Returns def when the stored value is null or empty, since TextUtils.isEmpty treats both
     * alike; for example, a restTime_new that was never saved reads as "15".
     */
    private static String get(String key, String def) {
        String value = KeyChainStore.getInstance().get(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    public void initState() {
        mView.updateRestSettingInit(get("isOpen", "-1"),
                get("wakeTime", App.get().getString(ResourceIds.StringResources.wake_time_0600)),
                get("sleepTime", App.get().getString(ResourceIds.StringResources.sleep_time_2300)),
                get("restTime_new", "15"));
    }

    public void updateRestSetting(String night_state, String day_time, String night_time, String use) {
        mView.showLoding();
        // The local writes happen before the login check, so the settings persist even when the
        // user is logged out or the sync fails.
        KeyChainStore.getInstance().put("isOpen", night_state);
        KeyChainStore.getInstance().put("wakeTime", day_time);
        KeyChainStore.getInstance().put("sleepTime", night_time);
        KeyChainStore.getInstance().put("restTime_new", use);
        // The view is told of success before the server answers; restSettingEnd later reports
        // whether the sync worked.
        mView.updateRestSettingSuccess(night_state, day_time, night_time, use);
        UserInfoBean user = UserManager.getUserInfo();
        if (user == null) {
            // Ends early with ok false and a local-only notice, and no request is made.
            mView.restSettingEnd("未登录，设置只保存在本机，可能无法同步到云端", false);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", user.getToken());
        param.put("appid", "2");
        ApiHolder.getApi().setRestInfo(ParentCenterUtils.rsaEncryptParams(param, user.getKey()), night_state, day_time, night_time, use)
                .enqueue(new ApiCallback<BaseRespBean<RestBean>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<RestBean> result) {
                        if (mView != null) {
                            // ok is true only when a body arrived and reports success; a null body
                            // gives an empty info.
                            mView.restSettingEnd(result == null ? "" : result.getInfo(), result != null && result.isSuccess());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (mView != null) {
                            mView.restSettingEnd("", false);
                        }
                    }
                });
    }

    public void toChangeWeakTime() {
        mView.toChangeWeakTime();
    }

    public void toChangeSleepTime() {
        mView.toChangeSleepTime();
    }
}
