/*
 * Forwards ad-system commands and queries to the ad plugin registered in PluginRegistry under its
 * full class name. Each method fetches the plugin on every call, invokes the method of the
 * matching name reflectively with its arguments in the same order, and logs failures instead of
 * throwing them. When the plugin is missing or the call fails, the value-returning methods fall
 * back to a default: an empty string, false, or Const.AD_CLOSE_STATUS. Callers therefore see ads
 * as absent and switched off.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.Const;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Description :关于广告的js层与java层互相调用的类
 */
public class BBAdSystemBo extends BaseBo {

    /**
     * 调用广告系统
     */
    public static void playADSystem(int onLineTypeADKind) {
        try {
            // The lookup goes through PluginRegistry, not the BBPluginManager map that AdmobBo
            // reads, so a plugin must be registered in this registry to be reached.
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // The kind is boxed and passed unchanged, with no range check; validating it
                    // is left to the plugin.
                    ReflectionHelper.invokeMethod(plugin, "playADSystem", new Object[]{onLineTypeADKind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]playADSystem() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    public static String getADData(int typeADKind) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // Casting null to String succeeds, so a plugin that returns null makes this
                    // method return null; the empty string comes back only when the plugin is
                    // missing or the call throws.
                    return (String) ReflectionHelper.invokeMethod(plugin, "getADData", new Object[]{typeADKind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]getADData() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();

        }
        return "";
    }

    public static boolean hasAd(int adKind) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // The cast to boolean unboxes the result inside the try, so a null or
                    // non-Boolean result throws here, is caught, and the method falls through to
                    // return false.
                    return (boolean) ReflectionHelper.invokeMethod(plugin, "hasAd", new Object[]{adKind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]hasAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 请求广告系统
     */
    public static void requsetADByType(int adKind) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // The reflected name is requestADByType, spelled differently from this
                    // wrapper's own name; only the spelling in the string has to match the plugin.
                    ReflectionHelper.invokeMethod(plugin, "requestADByType", new Object[]{adKind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]requestADByType() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();

        }
    }

    /**
     * 广告统计
     *
     * @param str    ：adId
     * @param adKind ：广告类型
     */
    public static void adStatic(String str, int adKind) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // The id and the kind keep this order in the array, which has to follow the
                    // order of the plugin method's parameters.
                    ReflectionHelper.invokeMethod(plugin, "adStatic", new Object[]{str, adKind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]adStatic() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 关闭广告统计
     *
     * @param str        ：adId
     * @param adKind     ：广告类型
     */
    public static void adStatic4Shutdown(String str, long clicktime, int adKind) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // clicktime is boxed as a Long and sits between the id and the kind, so the
                    // plugin's second parameter has to take a long value.
                    ReflectionHelper.invokeMethod(plugin, "adStatic4Shutdown", new Object[]{str, clicktime, adKind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]adStatic4Shutdown() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 添加广告
     *
     * @param layoutId ：推广的位置
     */
    public static void addAd(int testAd_UseGroup, int layoutId) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // Two ints are passed, group first and then layout; swapped arguments would
                    // still compile, but each value would reach the other parameter.
                    ReflectionHelper.invokeMethod(plugin, "addAd", new Object[]{testAd_UseGroup, layoutId});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除广告
     */
    public static void removeAd() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // Asks the plugin under the name removeAd, which is separate from
                    // removeBannerAd; this class never calls one from the other.
                    ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 添加banner广告
     */
    public static void addBannerAd(int layoutId) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // Unlike addAd, only the layout id is passed; no group value goes to the
                    // plugin.
                    ReflectionHelper.invokeMethod(plugin, "addBannerAd", new Object[]{layoutId});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]addBannerAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除banner广告
     */
    public static void removeBannerAd() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "removeBannerAd", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]removeBannerAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();

        }
    }

    /**
     * 获取广告开关状态
     */
    public static int getADOpenStatus() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    // The cast to int unboxes an Integer result. A null or another type throws
                    // inside the try and is caught, so the method returns AD_CLOSE_STATUS (0), the
                    // same as when no plugin is registered.
                    return (int) ReflectionHelper.invokeMethod(plugin, "getADOpenStatus", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]getADOpenStatus() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return Const.AD_CLOSE_STATUS;
    }

}
