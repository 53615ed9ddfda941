/*
 * A MediaPlayer that carries an id, a path and stopped/paused flags as plain fields; apart from
 * stop, it sets none of them itself.
 */
package com.jalnoren.util;

import android.media.MediaPlayer;

/**
 * SoundManager管理的一个声音：带编号、路径和停止/暂停状态
 */
public class SoundPlayer extends MediaPlayer {
    private int playerId;
    private String path;
    /**
     * Set by stop; nothing in this class clears it again.
     */
    private boolean stopped;
    private boolean paused;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void stop() throws IllegalStateException {
        // The flag is set before super.stop, so it stays true even when stop throws
        // IllegalStateException.
        stopped = true;
        super.stop();
    }
}
