/*
 * Gives the app recording, playback and mute-listening features from whichever of two record
 * plugins is registered, calling them by reflection through the PluginBridge helpers. recordPlugin
 * picks the plugin again on every call, so all methods talk to the same plugin only while the
 * registry is unchanged. On failure, queries fall back to false, -1 or 0, and void methods log and
 * swallow the exception.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * 录音回放插件桥接类
 * <p>
 * 封装对PluginRecord/PluginRecordNew插件的反射调用，
 * 提供录音开始停止、播放、静音监听等完整录音能力。
 * 优先查找PluginRecord，不存在时使用PluginRecordNew。
 * </p>
 *
 */
public class RecordBridge extends PluginBridge {

    /**
     * 获取录音回放插件实例，优先使用PluginRecord
     *
     * @return PluginRecord或PluginRecordNew插件实例
     */
    private static LifecycleBase recordPlugin() {
        LifecycleBase plugin = findPlugin("com.jalnoren.plugin.record.PluginRecord");
        // The fallback is used only when the first plugin is missing; if both are registered,
        // PluginRecord is chosen.
        if (plugin == null) {
            plugin = findPlugin("com.jalnoren.plugin.record.PluginRecordNew");
        }
        return plugin;
    }

    /**
     * 判断是否可以录音
     *
     * @return 可以录音true，否则false
     */
    public static boolean canRecord() {
        try {
            // A null or non-Boolean reply throws on the cast or unboxing, and the catch turns it
            // into false.
            return (Boolean) callPlugin(recordPlugin(), "canRecord");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return false;
        }
    }

    /**
     * 开始录音
     *
     * @param fileName 录音文件名称
     * @param radius   半径
     * @param cx       圆心坐标x
     * @param cy       圆心坐标y
     */
    public static void startRecord(String fileName, float radius, float cx, float cy) {
        try {
            // The floats are boxed to Float, and the array order fileName, radius, cx, cy is the
            // order in which the plugin receives them.
            callPluginWithArgs(recordPlugin(), "startRecord", new Object[] { fileName, radius, cx, cy });
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 停止录音 */
    public static void stopRecord() {
        try {
            callPluginWithArgs(recordPlugin(), "stopRecord", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 播放录音
     *
     * @param fileName 录音文件名称
     */
    public static void playRecord(String fileName) {
        try {
            callPluginWithArgs(recordPlugin(), "playRecord", new Object[] { fileName });
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 停止播放录音 */
    public static void stopPlayRecord() {
        try {
            callPluginWithArgs(recordPlugin(), "stopPlayRecord", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 获取录音时长
     *
     * @param fileName 录音文件名称
     * @return 录音时长，失败时为-1
     */
    public static float getEasyRecordSoundDuration(String fileName) {
        try {
            // The plugin must reply with a Long, which is widened to float; for example, 2500L
            // yields 2500.0f, while a null or non-Long reply throws and yields -1.
            return (Long) callPluginWithArgs(recordPlugin(), "getEasyRecordSoundDuration", new Object[] { fileName });
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return -1;
        }
    }

    /**
     * 录音音量的分贝
     *
     * @return 录音音量的分贝
     */
    public static float recordAveragePower() {
        try {
            // A Float reply is unboxed as is; on failure 0 is returned, which a caller cannot tell
            // apart from a real zero reading.
            return (Float) callPluginWithArgs(recordPlugin(), "recordAveragePower", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return 0;
        }
    }

    /** 开始静音监听 */
    public static void startMuteListen() {
        try {
            // Mute listening is started here and ended by stopMuteListen; nothing in this class
            // tracks whether it is running.
            callPluginWithArgs(recordPlugin(), "startMuteListen", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 是否静音 */
    public static boolean isMuteListen() {
        try {
            // Uses the same cast rule as canRecord: anything but a non-null Boolean becomes false.
            return (Boolean) callPluginWithArgs(recordPlugin(), "isMuteListen", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return false;
        }
    }

    /** 仅麦克风音量监听 */
    public static void onlyMicVolumeListen() {
        try {
            callPluginWithArgs(recordPlugin(), "onlyMicVolumeListen", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 停止静音监听 */
    public static void stopMuteListen() {
        try {
            callPluginWithArgs(recordPlugin(), "stopMuteListen", new Object[] {});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
