/*
 * Loads the welfare screen data in two chained requests: first the activity list, then the ad
 * list. Each list is filtered to the items whose begin/end window strictly contains the current
 * time that the server supplies. getActivityBoon passes its filtered list to getAd, and only getAd
 * reports success, handing both lists to the Callback together. A failed activity request ends the
 * chain with showResultFail, while a failed ad request still reports success with a null ad list.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.model.BoonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：福利Model
 */
public class BoonModelImpl implements BoonModel {

    /**
     * Every result path calls this without a null check, so the constructor must receive a
     * non-null callback.
     */
    private Callback callback;

    public BoonModelImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getActivityBoon() {

        ApiHolder.getApi().getActivityBoon("1").enqueue(new ApiCallback<BaseRespBean<List<ActivityBoonBean>>>() {
            @Override
            protected void onSuccess(BaseRespBean<List<ActivityBoonBean>> baseRespBean) {
                if (baseRespBean != null && baseRespBean.isSuccess()) {
                    long alwaysTime = baseRespBean.getAlways_time();//当前时间
                    List<ActivityBoonBean> list = new ArrayList<>();
                    for (ActivityBoonBean activityBoonBean : baseRespBean.getData()) {
                        long beginTime = activityBoonBean.getBegin_date();
                        long endTime = activityBoonBean.getEnd_date();
                        // The window test uses the server's always_time, not the device clock, and
                        // both bounds are exclusive. With always_time 100, an item with begin 100
                        // and end 200 is dropped, while one with begin 99 is kept.
                        if (alwaysTime > beginTime && alwaysTime < endTime) {
                            list.add(activityBoonBean);
                        }
                    }
                    // No success is reported here: the kept activities are carried into the ad
                    // request and reach the callback from there.
                    getAd(list);
                } else {
                    if (baseRespBean != null) {
                        callback.showResultFail(baseRespBean.getInfo());
                    } else {
                        callback.showResultFail("");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.showResultFail("");
            }
        });
    }

    /**
     * 获取广告
     */
    public void getAd(final List<ActivityBoonBean> activityBoonList) {
        // The analytics event is sent before the ad request, so it fires even when getAd is called
        // directly or the request later fails.
        UmengAnalytics.getInstance().sendEvent("1F15DC2348B271319858E1ECA74B1D8A");
        String pkgName = App.get().getPackageName();
        ApiHolder.getApi().getAd("1", pkgName).enqueue(new ApiCallback<BaseRespBean<List<AdBean>>>() {
            @Override
            protected void onSuccess(BaseRespBean<List<AdBean>> baseRespBean) {
                if (baseRespBean != null && baseRespBean.isSuccess()) {
                    long alwaysTime = baseRespBean.getAlways_time();//当前时间
                    List<AdBean> list = new ArrayList<>();
                    for (AdBean ad : baseRespBean.getData()) {
                        long beginTime = ad.getBegin_date();
                        long endTime = ad.getEnd_date();
                        // This applies the same exclusive window rule as the activity filter,
                        // against this response's own always_time.
                        if (alwaysTime > beginTime && alwaysTime < endTime) {
                            list.add(ad);
                        }
                    }
                    callback.showResultSuccess(activityBoonList, list);
                } else {
                    // Ad failures never surface as errors: the activities are still delivered,
                    // with null in place of the ad list.
                    callback.showResultSuccess(activityBoonList, null);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.showResultSuccess(activityBoonList, null);
            }
        });
    }

    public interface Callback {
        void showLoading();

        /**
         * AdList is null when the ad request fails or the server rejects it; an empty list instead
         * means no ad is currently inside its window.
         */
        void showResultSuccess(List<ActivityBoonBean> activityBoonList, List<AdBean> AdList);

        void showResultFail(String msg);
    }


}
