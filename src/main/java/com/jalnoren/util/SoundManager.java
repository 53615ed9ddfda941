/*
 * Keeps a registry of SoundPlayer instances keyed by integer ids and drives them either as a group
 * or one at a time. init must run before playSound, because it creates the map and stores the
 * activity whose assets back "assets/" paths. playSound assigns an id, registers the player, sets
 * its data source by the path class from StoragePathHelper, then prepares and starts it; the other
 * calls look players up by that id. A separate shared MediaPlayer, created lazily on first use, is
 * reset and reused only to measure durations. The CompletionListener flags finished one-shot
 * sounds so that group resume and pause skip them.
 */
package com.jalnoren.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SoundManager {

    // #region 元素定义

    private static class SoundManagerHolder {
        /**
         * The holder class is loaded only on first access, so the single instance is created
         * lazily and only once.
         */
        private static final SoundManager instance = new SoundManager();
    }

    private static class MediaPlayerHolder {
        /**
         * Created on the first getMediaPlayer or getAudioDuration call and shared by both, so a
         * caller of getMediaPlayer sees the state left by the last duration probe.
         */
        private static android.media.MediaPlayer player = new android.media.MediaPlayer();
    }

    /**
     * Public and static, so it is shared by every caller; init replaces it with an empty map,
     * dropping references to any players still in it without stopping them.
     */
    public static HashMap<Integer, SoundPlayer> playerMap;
    private static Activity activity;
    // #endregion

    // #region 初始化

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        return SoundManagerHolder.instance;
    }

    public static synchronized MediaPlayer getMediaPlayer() {
        return MediaPlayerHolder.player;
    }

    /**
     * 生命周期初始化
     */
    public void init(Activity ac) {
        playerMap = new HashMap<Integer, SoundPlayer>();
        activity = ac;
    }
    // #endregion

    // #region 界面生命周期
    public void resumeAll() {
        // Only players not flagged stopped restart; one paused on its own with pauseSound is
        // resumed too, because the paused flag is not checked.
        if (playerMap != null && playerMap.size() > 0) {
            SoundPlayer BBPlayer;
            Set<Map.Entry<Integer, SoundPlayer>> set = playerMap.entrySet();
            Iterator<Map.Entry<Integer, SoundPlayer>> it = set.iterator();
            System.out.println("--bb-- onResume playerHashMap.size:" + playerMap.size());
            while (it.hasNext()) {
                BBPlayer = it.next().getValue();
                if (BBPlayer != null && !BBPlayer.isStopped()) {
                    BBPlayer.start();
                }
            }
        }
    }

    /**
     * Unlike pauseAllLoops, this skips stopped players and leaves each player's paused flag
     * unchanged.
     */
    public void pauseAll() {
        if (playerMap != null && playerMap.size() > 0) {
            for (Map.Entry<Integer, SoundPlayer> entry : playerMap.entrySet()) {
                SoundPlayer BBPlayer = entry.getValue();
                if (BBPlayer != null && !BBPlayer.isStopped()) {
                    BBPlayer.pause();
                }
            }
        }
    }

    /**
     * 停止所有音效并释放资源,移除所有
     */
    public void stopAll() {
        // Each player is stopped, released and removed through the iterator, so removal during the
        // loop does not raise ConcurrentModificationException; clear() then drops any entries
        // whose value was null.
        if (playerMap != null && playerMap.size() > 0) {
            Set<Map.Entry<Integer, SoundPlayer>> set = playerMap.entrySet();
            Iterator<Map.Entry<Integer, SoundPlayer>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, SoundPlayer> entry = it.next();
                Integer key = entry.getKey();
                SoundPlayer BBPlayer = entry.getValue();
                if (BBPlayer != null) {
                    BBPlayer.stop();
                    BBPlayer.release();
                    it.remove();
                }
            }
            playerMap.clear();
        }
    }

    /**
     * 固定返回空字符串
     *
     * @param path            路径
     * @param storageLocation 存储位置类型
     */
    public String getDefaultPath(String path, int storageLocation) {
        return "";
    }
    // #endregion

    // #region 音乐生命周期管理
    public int playSound(String strPath, boolean isLooping) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        SoundPlayer curPlayer = null;
        int playerId = 0;
        try {
            if (playerMap != null) {
                // The new id starts at the map size and moves past ids still in use. Example: with ids 0 and
                // 1 present, the next id is 2.
                playerId = playerMap.size();
                while (playerMap.containsKey(playerId)) {
                    playerId++;
                }
            }
            // The player is registered before its source is set, so the catch below can remove it
            // by id if any later step fails.
            curPlayer = new SoundPlayer();
            curPlayer.setPlayerId(playerId);
            curPlayer.setPath(strPath);
            curPlayer.setOnPreparedListener(new PreparedListener());
            curPlayer.setOnCompletionListener(new CompletionListener(playerId));
            playerMap.put(playerId, curPlayer);
            // Classes 17 and 18 pass the path straight to setDataSource; class 19 opens it from
            // the activity's assets, for example "assets/sfx/a.mp3" is opened as "sfx/a.mp3".
            // Other classes set no source.
            switch (StoragePathHelper.classifyPath(strPath)) {
                case 17:
                    curPlayer.setDataSource(strPath);
                    break;
                case 18:
                    curPlayer.setDataSource(strPath);
                    break;
                case 19:
                    // 从 assets 加载
                    AssetFileDescriptor assetFileDescriptor = activity.getAssets().openFd(StringUtils.replace(strPath, "assets/", ""));
                    curPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    break;
                default:
                    break;
            }
            // prepare() blocks until the source is ready, so start runs only on a prepared player;
            // looping is set before playback begins.
            curPlayer.prepare();
            curPlayer.setLooping(isLooping);
            curPlayer.start();
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
            // Any failure returns -1 and removes the id from the map.
            playerMap.remove(playerId);
            return -1;
        }
        return curPlayer.getPlayerId();
    }

    /**
     * 返回音频的时长（毫秒）
     */
    public float getAudioDuration(String strPath) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // Resetting returns the shared player to its idle state so it accepts a new data source on
        // every call.
        MediaPlayerHolder.player.reset();
        switch (StoragePathHelper.classifyPath(strPath)) {
            case 17:
                MediaPlayerHolder.player.setDataSource(strPath);
                break;
            case 18:
                MediaPlayerHolder.player.setDataSource(strPath);
                break;
            case 19:
                // 去掉 "assets/" 前缀后从 assets 加载
                String strPathTemp = StringUtils.replace(strPath, "assets/", "");
                AssetFileDescriptor descriptor = activity.getAssets().openFd(strPathTemp);
                MediaPlayerHolder.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                break;
            default:
                break;
        }
        MediaPlayerHolder.player.prepare();
        float second = 0;
        // getDuration reports milliseconds as an int, widened to float; failures in any step
        // propagate to the caller.
        second = MediaPlayerHolder.player.getDuration();
        return second;
    }

    /**
     * 恢复播放指定音效
     */
    public void resumeSound(int currentId) {
        // Unknown ids and an empty or uninitialised map are ignored; the paused flag is cleared
        // after start.
        if (playerMap != null && playerMap.size() > 0) {
            SoundPlayer BBPlayer = playerMap.get(currentId);
            if (BBPlayer != null) {
                BBPlayer.start();
                BBPlayer.setPaused(false);
            }
        }
    }

    /**
     * 暂停
     */
    public void pauseSound(int currentId) {
        if (playerMap != null && playerMap.size() > 0) {
            SoundPlayer BBPlayer = playerMap.get(currentId);
            if (BBPlayer != null) {
                BBPlayer.pause();
                BBPlayer.setPaused(true);
            }
        }
    }

    /**
     * Example of id reuse: with ids {0, 1, 2}, stopping 1 leaves size 2, so the next playSound
     * tries 2, finds it taken and uses 3.
     */
    public void stopSound(int currentId) {
        if (playerMap != null && playerMap.size() > 0) {
            SoundPlayer BBPlayer = playerMap.get(currentId);
            if (BBPlayer != null) {
                BBPlayer.stop();
                BBPlayer.release();
                // Removing lowers the map size; a later playSound skips ids that are
                // still in use.
                playerMap.remove(currentId);
                System.out.println("--bb-- stopSound key:" + currentId + ", hashmap.size:" + playerMap.size());
            }
        }
    }

    /**
     * 重新开始
     */
    public void startAll() {
        // Starts every registered player, including those flagged stopped, and clears their paused
        // flag; the key serves only to look the player up again.
        if (playerMap != null && playerMap.size() > 0) {
            Set<Map.Entry<Integer, SoundPlayer>> set = playerMap.entrySet();
            Iterator<Map.Entry<Integer, SoundPlayer>> it = set.iterator();
            while (it.hasNext()) {
                int key = it.next().getKey();// key是只循环用的
                SoundPlayer BBPlayer = playerMap.get(key);
                if (BBPlayer != null) {
                    BBPlayer.start();
                    BBPlayer.setPaused(false);
                }
            }
        }
    }

    /**
     * 循环暂停
     */
    public void pauseAllLoops() {
        // Pauses every player and marks it paused, whereas pauseAll skips stopped players and
        // leaves the flag alone.
        if (playerMap != null && playerMap.size() > 0) {
            Set<Map.Entry<Integer, SoundPlayer>> set = playerMap.entrySet();
            Iterator<Map.Entry<Integer, SoundPlayer>> it = set.iterator();
            while (it.hasNext()) {
                int key = it.next().getKey();// key是只循环用的
                SoundPlayer BBPlayer = playerMap.get(key);
                if (BBPlayer != null) {
                    BBPlayer.pause();
                    BBPlayer.setPaused(true);
                }
            }
        }
    }

    /**
     * 循环停止
     */
    public void stopAndClear() {
        // Same teardown as stopAll: stop, release and remove each player, then clear what is left.
        if (playerMap != null && playerMap.size() > 0) {
            Set<Map.Entry<Integer, SoundPlayer>> set = playerMap.entrySet();
            Iterator<Map.Entry<Integer, SoundPlayer>> it = set.iterator();
            while (it.hasNext()) {
                int key = it.next().getKey();// key是只循环用的
                SoundPlayer BBPlayer = playerMap.get(key);
                if (BBPlayer != null) {
                    BBPlayer.stop();
                    BBPlayer.release();
                    it.remove();
                }
            }
            playerMap.clear();
        }
    }

    /**
     * 修改音量（最小：0.0，最大：1.0）
     */
    public void setVolume(int currentId, float volume) {
        if (playerMap != null && playerMap.size() > 0) {
            SoundPlayer BBPlayer = playerMap.get(currentId);
            if (BBPlayer != null) {
                // The same volume goes to the left and right channels.
                BBPlayer.setVolume(volume, volume);
            }
        }
    }

    public boolean isPlaying(Integer key) {
        // Returns false for an unknown id or an empty map, otherwise the player's own playing
        // state.
        if (playerMap != null && playerMap.size() > 0) {
            SoundPlayer BBPlayer = playerMap.get(key);
            if (BBPlayer != null) {
                return BBPlayer.isPlaying();
            }
        }
        return false;
    }
    // #endregion

    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The cast holds because this listener is attached only in playSound, to SoundPlayer
            // instances.
            AppLog.debug("sound prepared " + ((SoundPlayer) mp).getPath());
        }
    }

    /** 播放结束的声音记为已停止，恢复时不再播放 */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * The id captured at creation is used only for the log line.
         */
        private final int id;

        CompletionListener(int id) {
            this.id = id;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Looping players are left unflagged, so group resume and pause still cover them.
            if (!mp.isLooping()) {
                ((SoundPlayer) mp).setStopped(true);
                AppLog.debug("sound completed " + id);
            }
        }
    }
}
