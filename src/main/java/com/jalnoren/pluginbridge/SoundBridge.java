/*
 * Plays and controls sound effects and music through a sound plugin looked up in PluginRegistry by
 * a literal class-name key repeated in every method. Each method fetches the plugin again, skips
 * the call when the plugin is absent, and wraps the lookup and the reflective call in separate
 * tries that print and swallow exceptions. playSound2 returns an id that the per-id methods
 * expect, while the all-sounds methods take no id. On failure the result is -1 for ids, 0 for
 * durations and false for the loop check.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * 音频插件桥接类
 * <p>
 * 封装对PluginSound插件的反射调用，提供音效和背景音乐的播放、暂停、
 * 恢复、停止以及音量调节能力。
 * </p>
 *
 */
public class SoundBridge extends PluginBridge {
    /**
     * 播放音效
     *
     * @param fileName   音效名称
     * @param isLoop     是否循环
     * @return 音效id
     */
    public static int playSound2(String fileName, boolean isLoop) {
        // -1 is returned when the plugin is missing, the call throws or the plugin replies null,
        // so -1 means no id was obtained.
        int soundId = -1;
        try {
            // The key string is repeated in each method, so changing it means changing every copy.
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // fileName and isLoop are passed as String and Boolean, in that order.
                try {
                    // 反射调用
                    Object object = ReflectionHelper.invokeMethod(soundAPI, "playSound", new Object[] { fileName, isLoop });
                    // A null reply keeps -1, and a non-Integer reply throws ClassCastException in
                    // the inner try, which also leaves -1.
                    if (object != null) {
                        soundId = (Integer) object;
                    }
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]playSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            // Only failures outside the reflective call, such as in PluginRegistry.getInstance()
            // or the lookup, reach this catch.
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return soundId;
    }

    /**
     * 获取音效时长
     *
     * @param fileName 音效名称
     * @return 音效时长
     */
    public static float getSoundDuration2(String fileName) {
        // 0f is the fallback for a missing plugin, a null reply or a failed call, so a real
        // zero-length sound and a failure look alike.
        float soundDuration = 0f;
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                try {
                    // 反射调用
                    Object object = ReflectionHelper.invokeMethod(soundAPI, "getSoundDuration", new Object[] { fileName });
                    if (object != null) {
                        // The reply is cast to Float and then unboxed; a Double or Integer reply
                        // fails the cast, and 0f stays.
                        soundDuration = (Float) object;
                    }
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]getSoundDuration() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return soundDuration;
    }

    /**
     * 暂停播放音效
     *
     * @param soundId 音效id
     */
    public static void pauseSound2(int soundId) {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // soundId is passed on unchecked, so a -1 from a failed playSound2 still reaches
                // the plugin.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "pauseSound", new Object[] { soundId });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]pauseSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 继续播放音效
     *
     * @param soundId 音效id
     */
    public static void resumeSound2(int soundId) {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // Nothing here records which ids are paused, so resuming an id that was never
                // paused is passed on unchanged.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "resumeSound", new Object[] { soundId });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]resumeSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 停止播放音效
     *
     * @param soundId 音效id
     */
    public static void stopSound2(int soundId) {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // Only the given id is stopped; stopAllSound2 covers every sound.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "stopSound", new Object[] { soundId });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]stopSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 停止播放所有音效
     *
     */
    public static void stopAllSound2() {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // An empty argument array is sent, and the plugin alone decides which sounds are
                // affected.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "stopAllSound", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]stopAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 调整声音音量
     *
     * @param soundId 音效id
     * @param volume  调整音量
     */
    public static void changeAudioVolume2(int soundId, float volume) {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // soundId and volume are boxed as Integer and Float, in that order; volume is not
                // clamped here, so for example 1.5f or -0.2f reaches the plugin unchanged.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "changeAudioVolume", new Object[] { soundId, volume });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]changeAudioVolume() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 继续播放所有音乐
     *
     */
    public static void resumeAllSound2() {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // Pairs with pauseAllSound2, but each call is forwarded on its own, so a resume
                // without a prior pause still reaches the plugin.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "resumeAllSound", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]resumeAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放所有音乐
     *
     */
    public static void pauseAllSound2() {
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(soundAPI, "pauseAllSound", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Sound]pauseAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 循环音乐是否在播放
     *
     * @param soundId 音效id
     * @return 正在播放true, 否则false
     */
    public static boolean isLoopSoundPlaying(int soundId) {

        // The plugin method is named by the string "londSoundIsPlaying", not by this method's
        // name.
        try {
            LifecycleBase soundAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (soundAPI != null) {
                // The Boolean is returned straight from inside the inner try, so a null or
                // non-Boolean reply throws there and falls through to the final false.
                try {
                    // 反射调用
                    return (Boolean) ReflectionHelper.invokeMethod(soundAPI, "londSoundIsPlaying", new Object[] { soundId });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[londSoundIsPlaying]pauseAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        // Reached when the plugin is missing or either try caught an exception.
        return false;
    }
}
