/*
 * Wraps the shared SoundManager so the engine's long-sound calls reach it, and ties its pause,
 * resume and stop to the host lifecycle.
 */
package com.jalnoren.plugin.sound;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.SoundManager;

/**
 * 引擎的长声音插件：由SoundBridge和SoundBo反射调用，交给SoundManager播放
 */
public class PluginSound extends BasePlugin {
    private final SoundManager manager = SoundManager.getInstance();

    @Override
    public void onCreate() {
        manager.init(activity);
    }

    /**
     * Returns the manager's id for later calls, or -1 when playback throws.
     */
    public Integer playSound(String path, Boolean isLoop) {
        try {
            return manager.playSound(path, isLoop);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return -1;
        }
    }

    /** 时长(毫秒)，读不出为0 */
    public Float getSoundDuration(String path) {
        try {
            return manager.getAudioDuration(path);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return 0f;
        }
    }

    public void pauseSound(Integer id) {
        manager.pauseSound(id);
    }

    public void resumeSound(Integer id) {
        manager.resumeSound(id);
    }

    public void stopSound(Integer id) {
        manager.stopSound(id);
    }

    public void changeAudioVolume(Integer id, Float volume) {
        manager.setVolume(id, volume);
    }

    public void stopAllSound() {
        manager.stopAll();
    }

    /**
     * pauseAllSound maps to pauseAllLoops and resumeAllSound to startAll, not to the pauseAll and
     * resumeAll used by the lifecycle hooks below.
     */
    public void pauseAllSound() {
        manager.pauseAllLoops();
    }

    public void resumeAllSound() {
        manager.startAll();
    }

    public Boolean londSoundIsPlaying(Integer id) {
        return manager.isPlaying(id);
    }

    @Override
    protected void onResume() {
        manager.resumeAll();
    }

    @Override
    protected void onPause() {
        manager.pauseAll();
    }

    @Override
    public void onDestory() {
        manager.stopAll();
    }

}
