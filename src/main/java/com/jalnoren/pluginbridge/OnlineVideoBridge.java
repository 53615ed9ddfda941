/*
 * Drives an online video plugin, found in PluginRegistry under PLUGIN_CLASS, through reflective
 * calls that cover resource setup and teardown, playback control, seeking, sizing and two boolean
 * queries. Every method follows one pattern: look the plugin up again, skip the call when it is
 * absent, and print and swallow any exception in two nested tries, one for the lookup and one for
 * the call. Void methods therefore fail silently, and both queries fall back to false. This class
 * keeps no state and enforces no call order, so that order is left to the caller and the plugin.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * 在线视频插件桥接类
 * <p>
 * 封装对PluginOnLineVideo插件的反射调用，
 * 提供在线视频播放的完整控制能力。
 * </p>
 *
 */
public class OnlineVideoBridge extends PluginBridge {

    /**
     * Registry key shared by every method; with no matching entry, all calls become no-ops and
     * both queries return false.
     */
    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo";

    /**
     * 准备资源
     */
    public static void prepare() {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // The method is named by the string "pepare" and matched at run time, so the
                // string must stay identical to the plugin's method name; no compile-time check
                // catches a mismatch.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "pepare", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]pepare() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 电影是否存在
     *
     * @param name 资源名
     * @return 是否存在
     */
    public static boolean existsMovie2(String name) {
        // Starts at false, so an absent plugin or a thrown exception answers that the movie is not
        // present.
        Boolean exists = false;
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // name is the single argument; the reply is cast to Boolean before it is assigned,
                // so a non-Boolean reply throws ClassCastException inside the inner try and leaves
                // exists at false.
                try {
                    // 反射调用
                    exists = (Boolean) ReflectionHelper.invokeMethod(venderAPI, "existsMovie", new Object[] { name });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]existsMovie() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * 释放资源
     */
    public static void release2() {
        try {
            // The plugin is looked up again rather than taken from an earlier call, so the method
            // acts on whatever plugin is registered at the moment of the call.
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // Like every void method here, this returns normally even when release fails, so
                // the caller cannot tell whether resources were freed.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "release", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]release() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 播放电影
     *
     * @param name 资源名
     */
    public static void playMovie2(String name) {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // name is sent as the only element of the argument array; nothing here checks it,
                // so a null name is passed on as well.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "playMovie", new Object[] { name });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]playMovie() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 继续电影
     */
    public static void resumeMovie2() {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // An empty argument array is sent, so the call targets a resumeMovie that takes no
                // parameters.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "resumeMovie", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]resumeMovie() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 暂停电影
     */
    public static void pauseMovie2() {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // When the plugin is absent, this pause is ignored, and a later resumeMovie2 is
                // ignored in the same way.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "pauseMovie", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]pauseMovie() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 停止电影
     */
    public static void stopMovie2() {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // A failure is only printed to standard error, so the caller cannot tell whether
                // playback actually stopped.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "stopMovie", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]stopMovie() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 将电影跳转到指定位置播放
     *
     * @param ms 播放位置
     */
    public static void playTo2(int ms) {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // ms is autoboxed to an Integer; for example, playTo2(1500) sends Integer 1500,
                // and nothing here clamps negative or past-end values.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "playTo", new Object[] { ms });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]playTo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 电影是否正在播放中
     *
     * @return 是否正在播放
     */
    public static boolean isPlaying2() {
        // Defaults to false, so a missing plugin or a failed call reads as "not playing" and looks
        // the same as a real false from the plugin.
        Boolean isPlaying = false;
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                try {
                    // 反射调用
                    isPlaying = (Boolean) ReflectionHelper.invokeMethod(venderAPI, "isPlaying", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]isPlaying() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return isPlaying;
    }

    /**
     * 设置电影的显示大小
     *
     * @param x      x坐标
     * @param y      y坐标
     * @param width  宽度
     * @param height 高度
     */
    public static void setSize2(int x, int y, int width, int height) {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // The four ints are boxed in the order x, y, width, height, which is the
                // positional order the plugin receives; no range check is done here, so zero or
                // negative sizes pass straight through.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "setSize", new Object[] { x, y, width, height });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]setSize() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 播放在线视频
     *
     * @param name           视频名
     * @param seconds        播放到某秒的位置
     * @param isHiddenLayers 是否隐藏层
     * @param isMirror       是否镜像
     */
    public static void playOnlineVideo2(String name, int seconds, boolean isHiddenLayers, boolean isMirror) {
        try {
            LifecycleBase venderAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (venderAPI != null) {
                // Arguments are boxed as String, Integer, Boolean, Boolean in that order; for
                // example, ("a", 30, true, false) becomes {"a", 30, TRUE, FALSE}.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(venderAPI, "playOnlineVideo", new Object[] { name, seconds, isHiddenLayers, isMirror });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginOnLineVideo]playOnlineVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
