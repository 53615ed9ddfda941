/*
 * Reads the local recommendation JSON from assets unless the app is ad-free, and turns it into
 * welcome and shut-down ad lists on request. Both queries parse the stored text afresh with Gson,
 * keep entries whose image exists under the recommend asset folder, and rewrite each kept entry's
 * image to that full path; since the beans are new on every parse, the prefix is never applied
 * twice. load() has to run first, otherwise both queries find no text.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.AssetUtil;
import com.jalnoren.util.IoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地推荐广告配置管理。
 */
public class RecommendAdManager {

    public List<DefaultDataBean> welcomeAds;
    private List<DefaultDataBean> shutDownAds;
    /**
     * 本地配置数据
     */
    private String jsonData;

    public static synchronized RecommendAdManager getInstance() {
        return InstanceHolder.instance;
    }

    public void load() {
        if (!AppUtil.isAdFree()) {
            readJson();
        }
    }

    /**
     * 读取本地配置文件
     */
    private void readJson() {
        jsonData = IoUtil.readAssetText("res/android_zh.json");
    }

    /**
     * 判断是否配置为欢迎页一键下载
     *
     * @return boolean
     */
    public boolean hasWelcomeAds() {
        boolean result = false;
        if (!TextUtils.isEmpty(jsonData)) {
            DefaultSelfAdBean configs = new Gson().fromJson(jsonData, DefaultSelfAdBean.class);
            if (configs != null && configs.getWelcomeRe() != null) {
                List<DefaultDataBean> welcomeList = configs.getWelcomeRe();
                if (welcomeList != null && welcomeList.size() > 0) {
                    // Replaced only when the config has entries; otherwise the previous list
                    // stays.
                    welcomeAds = new ArrayList<>();
                    for (int i = 0; i < welcomeList.size(); i++) {
                        DefaultDataBean bean = welcomeList.get(i);
                        String imagePath = "res/img/xx/g/recommend/" + bean.getImage();
                        // Entries promoting this app itself are dropped.
                        if (AssetUtil.exists(App.get(), imagePath) && !App.get().packageName.equals(bean.getAppKey())) {
                            bean.setImage(imagePath);
                            welcomeAds.add(bean);
                        }
                    }
                    // True only if at least one entry survived, e.g. three entries with one
                    // missing image give two ads and true.
                    if (welcomeAds.size() > 0) result = true;
                }
            }
        }
        return result;
    }


    /**
     * 获取配置为退出页一键下载的configs
     *
     * @return 图片存在且应用未安装的配置，没有配置时为 null
     */
    public List<DefaultDataBean> getShutDownAds() {
        if (!TextUtils.isEmpty(jsonData)) {
            DefaultSelfAdBean configs = new Gson().fromJson(jsonData, DefaultSelfAdBean.class);
            if (configs != null && configs.getShutDown() != null) {
                List<DefaultDataBean> shutDownList = configs.getShutDown();
                if (shutDownList != null && shutDownList.size() > 0) {
                    shutDownAds = new ArrayList<>();
                    for (int i = 0; i < shutDownList.size(); i++) {
                        DefaultDataBean bean = shutDownList.get(i);
                        String imagePath = "res/img/xx/g/recommend/" + bean.getImage();
                        // Entries for apps already installed are dropped.
                        if (AssetUtil.exists(App.get(), imagePath) && !AppUtil.isAppInstalled(bean.getAppKey())) {
                            bean.setImage(imagePath);
                            shutDownAds.add(bean);
                        }
                    }
                    // Returned even when every entry was filtered out; null only when there is no
                    // text or no shut-down entries.
                    return shutDownAds;
                }
            }
        }
        return null;
    }

    private static class InstanceHolder {
        private static final RecommendAdManager instance = new RecommendAdManager();
    }

}
