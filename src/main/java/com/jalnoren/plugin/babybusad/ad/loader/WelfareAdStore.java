/*
 * Keeps welfare ads in static state. loadWelfareList resets the list and the expected count, and
 * addWelfareItems appends items tagged as "ad". Once the list reaches the count, its JSON is
 * written to the config cache under "ad_14" if it differs. getFirstWelfareAd reads that cache back
 * and returns the first item as JSON, or "".
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.bean.WelfareBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.cache.AdConfigCache;
import com.jalnoren.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:福利广告仓库
 */
public class WelfareAdStore {
    private static final String TAG = "福利模块:";
    private static int count;
    private static String CACHE_KEY = "ad_14";
    private static List<WelfareBean> welfareList = null;

    public static void loadWelfareList(WelfareAdBean.DataBean content) {
        // An empty list still resets welfareList but writes nothing, so the old cached value
        // remains.
        count = content.getList().size();
        welfareList = new ArrayList<>();
        if (count != 0) {
            addWelfareItems(content);
        }
    }

    public static void addWelfareItems(WelfareAdBean.DataBean content) {
        // Must follow loadWelfareList, which creates welfareList and sets count. A null item stops
        // the loop, so the list never reaches count and nothing is saved.
        for (int i = 0; i < content.getList().size(); i++) {
            WelfareBean kid = content.getList().get(i);
            if (kid != null) {
                kid.setAdType("ad");
                welfareList.add(kid);
                saveWhenComplete();
            } else {
                break;
            }
        }
    }


    private static void saveWhenComplete() {
        // Saves only when the size equals count exactly, which happens after the last item is
        // added.
        if (count == welfareList.size()) {
            //全部加入后，判断是否与缓存中的列表相同
            //保存的广告列表
            String result = new Gson().toJson(welfareList);
            //如果不相同保存到缓存
            if (isDifferent(result)) {
                AppLog.errorTagged(TAG, "result === " + result);
                AdConfigCache.getInstance().putGg(CACHE_KEY, result);
            }
        }
    }

    /**
     * 判断是否与缓存中的不相同
     */
    private static boolean isDifferent(String result) {

        // An empty result also counts as different and is written.
        return TextUtils.isEmpty(result) || !result.equals(AdConfigCache.getInstance().getGg(CACHE_KEY));
    }

    public static String getFirstWelfareAd() {
        Gson gson = new Gson();
        String result = AdConfigCache.getInstance().getGg(CACHE_KEY);
        if (!TextUtils.isEmpty(result)) {
            List<WelfareBean> kid = gson.fromJson(result, new TypeToken<List<WelfareBean>>() {
            }.getType());
            // Only the first cached item is returned; an empty cached array gives "".
            if (kid.size() > 0) {
                return new Gson().toJson(kid.get(0));
            }
        }
        return "";
    }
}
