/*
 * Wraps the camera plugin stored in PluginRegistry's plugins map under a fixed class name, turning
 * each static method into a reflective call on that plugin by method name. Queries start from a
 * default (false, or -1 for the position) and overwrite it only with a non-null result cast to the
 * expected type. Every method nests two try blocks: the outer one covers getting the registry and
 * the lookup, the inner one the reflective call and the cast. Nothing is thrown to the caller, and
 * a missing plugin simply yields the default or does nothing.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

public class CameraBridge extends PluginBridge {

    /**
     * 检测是否有摄像头
     *
     * @return 如果有摄像头返回true，否则返回false
     */
    static public boolean hasCamera2() {
        // The boxed Boolean starts at false, and unboxing it at the return cannot fail because
        // only non-null results are ever assigned.
        Boolean returnObject = false;
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            // A null here means the plugin is not registered; the method then returns false
            // without logging anything.
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    Object excuteReuslt = ReflectionHelper.invokeMethod(mPlugin, "hasCamera");
                    if (excuteReuslt != null) {
                        // A non-null result of another type throws ClassCastException here, which
                        // the inner catch logs, leaving false.
                        returnObject = (Boolean) excuteReuslt;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]hasCamera() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
        return returnObject;
    }

    /**
     * 检测是否可以切换摄像头
     *
     * @return 如果可以切换返回true，否则返回false
     */
    static public boolean canSwitchCamera2() {
        // Same pattern as hasCamera2: false unless the plugin answers with a non-null Boolean.
        Boolean returnObject = false;
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    Object excuteReuslt = ReflectionHelper.invokeMethod(mPlugin, "canSwitchCamera");
                    if (excuteReuslt != null) {
                        returnObject = (Boolean) excuteReuslt;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]canSwitchCamera() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
        return returnObject;
    }

    /**
     * 切换摄像头
     *
     * @param cameraPosition 摄像头位置
     */
    static public void switchCamera2(final int cameraPosition) {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    // The position is passed through unchanged; this method neither checks its
                    // range nor reports whether the switch happened.
                    ReflectionHelper.invokeMethod(mPlugin, "switchCamera", cameraPosition);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]switchCamera() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 获取当前使用摄像头的位置
     *
     * @return 摄像头位置，插件不可用时返回-1
     */
    static public int getCameraPosition() {
        // -1 is returned for a missing plugin, a failed call or a null result, so callers must
        // treat it as unknown rather than as a real position.
        int returnObject = -1;
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    // The plugin method is looked up by this exact string, getCamarePosition, so
                    // the spelling must match the plugin's method name.
                    Object excuteReuslt = ReflectionHelper.invokeMethod(mPlugin, "getCamarePosition");
                    if (excuteReuslt != null) {
                        // A result that is not an Integer throws ClassCastException, caught by the
                        // inner catch, so -1 is returned.
                        returnObject = (Integer) excuteReuslt;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]getCamarePosition() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
        return returnObject;
    }

    /**
     * 摄像头是否打开
     *
     * @return 摄像头是否打开
     */
    static public boolean isCameraOpen2() {
        // Same default-false pattern: a missing plugin or a failed call reports the camera as not
        // open.
        Boolean returnObject = false;
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    Object excuteReuslt = ReflectionHelper.invokeMethod(mPlugin, "isCameraOpen");
                    if (excuteReuslt != null) {
                        returnObject = (Boolean) excuteReuslt;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]isCameraOpen() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
        return returnObject;
    }

    /**
     * 打开摄像头
     *
     * @param cameraPosition 摄像头位置
     */
    static public void openCamera2(final int cameraPosition) {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    // Nothing is returned to confirm the camera opened; callers can query
                    // isCameraOpen2 afterwards.
                    ReflectionHelper.invokeMethod(mPlugin, "openCamera", cameraPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]openCamera() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 关闭摄像头
     */
    static public void closeCamera2() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    // Returns without effect when the plugin is absent; a failure inside the
                    // plugin call is only printed to standard error.
                    ReflectionHelper.invokeMethod(mPlugin, "closeCamera");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]closeCamera() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    static public void takePhoto() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (mPlugin != null) {
                try {
                    // The public name takePhoto maps to the plugin method photograph; no result is
                    // passed back to the caller.
                    ReflectionHelper.invokeMethod(mPlugin, "photograph");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginCamera]photograph() reflect fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[PluginCamera] instance class fail!");
            ex.printStackTrace();
        }
    }
}
