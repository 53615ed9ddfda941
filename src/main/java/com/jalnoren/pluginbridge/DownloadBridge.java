/*
 * Forwards download, install and unzip requests to the download plugin stored in PluginRegistry's
 * plugins map under a fixed class name, calling its methods by name through ReflectionHelper. Each
 * method repeats the same steps: get the registry, look up the plugin, and if it is present invoke
 * the matching method with the arguments passed straight through. Failures are printed to standard
 * error instead of thrown, and value-returning methods fall back to a default: "" for the URL, 0
 * for progress, "-1" for install. The class keeps no state of its own, so any ordering between
 * download, progress, pause, resume, unzip and install is left to the plugin.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

public class DownloadBridge extends PluginBridge {

    /**
     * 调用PluginDownload 类的downloadApp方法
     */
    static public void downloadApp2(final String downloadAppName, final String downloadUrl) {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            // A null lookup means the plugin is not registered; the call then returns without
            // doing anything or logging.
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    // Both strings are forwarded as given, including null; this wrapper does no
                    // validation.
                    ReflectionHelper.invokeMethod(mPlugin, "downloadApp", downloadAppName, downloadUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]downloadApp(key, url) reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 调用 PluginDownload 类的 downloadApk 方法
     *
     * @param downloadAppName 应用名称
     * @param downloadUrl 应用下载链接
     * @param apkSavePath 第三个参数，原样传给插件
     */
    static public void downloadApk2(final String downloadAppName, final String downloadUrl, final String apkSavePath) {
        // Unlike downloadApp2 this forwards a third string, so the plugin's downloadApk is called
        // by name with three arguments.
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    ReflectionHelper.invokeMethod(mPlugin, "downloadApk", downloadAppName, downloadUrl, apkSavePath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]downloadApk(key, url, name) reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 调用PluginDownload 类的getUrlFromServer 方法
     *
     * @param appKey 数据的Key
     * @param appType 程序类型
     * @return 应用的下载链接
     */
    static public String getUrlFromServer2(final String appKey, final int appType) {
        // The empty string is returned when the plugin is missing, the call fails, or the plugin
        // returns null.
        String strReturn = "";
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    Object excuteReuslt = ReflectionHelper.invokeMethod(mPlugin, "getUrlFromServer", appKey, appType);
                    if (excuteReuslt != null) {
                        // A non-String result throws ClassCastException here; the inner catch logs
                        // it and "" is kept.
                        strReturn = (String) excuteReuslt;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]getUrlFromServer( appKey, appType) reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
        return strReturn;
    }

    /**
     * 调用PluginDownload 类的downloadFromServer 方法
     *
     * @param urlDownloadAppName 下载链接
     * @param saveDownloadApkPath 保存路径
     * @param fileName 后缀名
     */
    static public void downloadFromServer2(final String urlDownloadAppName, final String saveDownloadApkPath, final String fileName) {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    // Arguments are forwarded by position, so the save path and file name must be
                    // passed in the order the plugin method expects; nothing here checks them.
                    ReflectionHelper.invokeMethod(mPlugin, "downloadFromServer", urlDownloadAppName, saveDownloadApkPath, fileName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]downloadFromServer( url, savePath,suffixName) reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 调用PluginDownload 类的getDownloadProcess 方法
     */
    static public int getDownloadProcess2() {
        // 0 is returned both when the plugin reports 0 and when it is missing or the call fails,
        // so a 0 cannot tell these cases apart.
        int returnObject = 0;
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    Object excuteReuslt = ReflectionHelper.invokeMethod(mPlugin, "getDownloadProcess");
                    if (excuteReuslt != null) {
                        // The plugin must return an Integer; any other type is caught as
                        // ClassCastException by the inner catch and leaves 0.
                        returnObject = (Integer) excuteReuslt;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]getDownloadProcess() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
        return returnObject;
    }

    /**
     * 调用PluginDownload 类的pauseDownload 方法
     */
    static public void pauseDownload2() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    // Pause and resume only forward the request; whether a download is active is
                    // not checked here.
                    ReflectionHelper.invokeMethod(mPlugin, "pauseDownload");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]pauseDownload() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 调用PluginDownload 类的 resumeDownload方法
     */
    static public void resumeDownload2() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    ReflectionHelper.invokeMethod(mPlugin, "resumeDownload");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]resumeDownload() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 调用PluginDownload 类的unzip方法
     *
     * @param desPath 目标路径
     */
    static public void unzip2(final String desPath) {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    // Only the destination path is passed; which archive is unpacked is decided by
                    // the plugin.
                    ReflectionHelper.invokeMethod(mPlugin, "unzip", desPath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]unzip() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 调用PluginDownload 类的installApk方法，失败时返回"-1"
     *
     * @param packageCode 包名
     */
    static public String installApk2(final String packageCode) {
        // "-1" as a string is the failure value, returned when the plugin is missing or the call
        // throws.
        String returnObject = "-1";
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    // The plugin's result is returned directly, so a null result comes back as
                    // null rather than "-1"; a non-String result throws ClassCastException, caught
                    // below, giving "-1".
                    return (String) ReflectionHelper.invokeMethod(mPlugin, "installApk", packageCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]installApk() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
        return returnObject;
    }


    /**
     * 调用PluginDownload 类的installWonderlandApk方法
     *
     * @param packageCode 包名
     */
    static public void installWonderlandApk(final String packageCode) {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (mPlugin != null) {
                try {
                    // Same forwarding as installApk2, but any result from the plugin is discarded.
                    ReflectionHelper.invokeMethod(mPlugin, "installWonderlandApk", packageCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginDownload]installApk() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginDownload] instance class fail!");
            ex.printStackTrace();
        }
    }
}
