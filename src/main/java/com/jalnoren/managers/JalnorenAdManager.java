package com.jalnoren.managers;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Description :推广模块管理类
 */
public class JalnorenAdManager {

    private JalnorenAdManager() {
    }

    private static class JalnorenAdManagerHolder {
        private static final JalnorenAdManager INSTANCE = new JalnorenAdManager();
    }

    /**
     * The synchronized keyword adds a lock that the holder idiom already makes unnecessary.
     */
    public static synchronized JalnorenAdManager get() {
        return JalnorenAdManagerHolder.INSTANCE;
    }


    public void startUp() {
        try {
            // When the plugin is not registered, the null target is passed to reflection, and the
            // resulting exception is caught and only logged.
            ReflectUtil.invokeMethod(BBPluginManager.get().getPlugin(BBPluginName.NAME_BABYBUSAD), "startUp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
