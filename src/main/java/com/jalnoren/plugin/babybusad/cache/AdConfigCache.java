/*
 * Keeps four string-to-string tables of ad settings in memory, each mirrored to its own file under
 * AppPaths.DATA_PATH and read and written through KeyChainStore. The maps are static, so every
 * caller shares them, and they stay null until the matching load method runs; put, get and remove
 * on zmt, gg and blist only take effect after that. The slist table is instead reloaded from its
 * file on every get and put. Each put and each successful remove writes the full map back to its
 * file.
 */
package com.jalnoren.plugin.babybusad.cache;

import android.text.TextUtils;

import com.jalnoren.app.AppPaths;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.KeyChainStore;

import java.util.HashMap;

/**
 * 广告配置缓存
 *
 */

public class AdConfigCache {

    /**
     * Created lazily by getInstance, with double-checked locking on the class.
     */
    private static AdConfigCache instance;
    /**
     * Null until loaded. If a first load fails they stay null, and then puts are skipped, gets
     * return an empty string and removes return false.
     */
    private static HashMap<String, String> zmtMap, ggMap, blistMap, slistMap;

    /**
     * readMap tests for the file as DATA_PATH plus the bare name, so the name passed to readMap
     * must match the suffix used in each path here.
     */
    private String zmtFileName = AppPaths.DATA_PATH + "zmt";
    private String ggFileName = AppPaths.DATA_PATH + "gg";
    private String blistFileName = AppPaths.DATA_PATH + "blist";

    private String slistFileName = AppPaths.DATA_PATH + "slist";

    private AdConfigCache() {
    }

    public static AdConfigCache getInstance() {
        if (instance == null) {
            synchronized (AdConfigCache.class) {
                if (instance == null) {
                    instance = new AdConfigCache();
                }
            }
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用于加载本地保存的 key 值到内存
    ///////////////////////////////////////////////////////////////////////////
    public void loadGg() {
        // If the file can't be read, it is deleted and loading is retried. On the retry readMap
        // finds no file and writes an empty map, so ggMap ends up empty rather than null. If the
        // retry fails too, ggMap is left as it was.
        try {
            ggMap = readMap("gg", ggFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("gg 文件异常");
            deleteGgFile();
            try {
                ggMap = readMap("gg", ggFileName);
            } catch (Exception e2) {
                AppLog.errorThrowable(e2);
            }
        }
    }

    /**
     * Same delete-and-retry recovery as loadGg.
     */
    public void loadZmt() {
        try {
            zmtMap = readMap("zmt", zmtFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("zmt 文件异常");
            deleteZmtFile();
            try {
                zmtMap = readMap("zmt", zmtFileName);
            } catch (Exception e2) {
                AppLog.errorThrowable(e2);
            }
        }
    }

    /**
     * Unlike gg and zmt there is no retry. After a read failure the file is deleted and blistMap
     * keeps its previous value, which is null if nothing was loaded before. The next call then
     * recreates an empty file.
     */
    public void loadBlist() {
        try {
            blistMap = readMap("blist", blistFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("blist 文件异常");
            deleteBlistFile();
        }
    }

    public void loadSlist() {
        try {
            slistMap = readMap("slist", slistFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("gg 文件异常");
            deleteSlistFile();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用于更新本地的 key 值
    ///////////////////////////////////////////////////////////////////////////
    public void putZmt(String key, String value) {
        putAndSave(key, value, zmtFileName, zmtMap);
    }

    public void putGg(String key, String value) {
        putAndSave(key, value, ggFileName, ggMap);
    }

    public void putBlist(String key, String value) {
        putAndSave(key, value, blistFileName, blistMap);
    }

    public void putSlist(String key, String value) {
        // Reloading first makes the put apply to the current file contents. If that load fails,
        // the write goes into whatever slistMap already held.
        loadSlist();
        putAndSave(key, value, slistFileName, slistMap);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取本地 key 值
    ///////////////////////////////////////////////////////////////////////////
    public String getZmt(String id) {
        return getValue(id, zmtMap);
    }

    public String getGg(String id) {
        return getValue(id, ggMap);
    }

    public String getBlist(String id) {
        return getValue(id, blistMap);
    }

    public String getSlist(String id) {
        // Each lookup reads the file again, so the result reflects the file as it is now, at the
        // cost of a file read per call.
        loadSlist();
        return getValue(id, slistMap);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 删除本地 key 值
    ///////////////////////////////////////////////////////////////////////////
    public boolean removeZmt(String id) {
        return removeAndSave(id, zmtFileName, zmtMap);
    }

    public boolean removeGg(String id) {
        return removeAndSave(id, ggFileName, ggMap);
    }

    public boolean removeBlist(String id) {
        return removeAndSave(id, blistFileName, blistMap);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 文件删除与读写方法
    ///////////////////////////////////////////////////////////////////////////
    private void deleteZmtFile() {
        AppLog.error("删除zmt文件");
        FileUtil.deleteFile(zmtFileName);
    }

    private void deleteGgFile() {
        AppLog.error("删除gg文件");
        FileUtil.deleteFile(ggFileName);
    }

    private void deleteSlistFile() {
        AppLog.error("删除slist文件");
        FileUtil.deleteFile(slistFileName);
    }

    private void deleteBlistFile() {
        AppLog.error("删除blist文件");
        FileUtil.deleteFile(blistFileName);
    }

    /**
     * A missing file is created, along with its directory, holding an empty map, so the next read
     * finds it. Read or write failures from KeyChainStore are passed on to the caller.
     */
    private HashMap<String, String> readMap(String name, String fileName) throws Exception {
        HashMap<String, String> map;
        if (!FileUtil.fileExistsIn(AppPaths.DATA_PATH, name)) {
            map = new HashMap<>();
            new java.io.File(AppPaths.DATA_PATH).mkdirs();
            KeyChainStore.getInstance().writeMapToFile(fileName, map);
        } else {
            map = KeyChainStore.getInstance().readMapFromFile(fileName);
        }
        return map;
    }

    /**
     * The second parameter is the stored value despite its name. The map is changed before the
     * write, so if writing fails the entry stays in memory but not on disk. A null map means the
     * table was never loaded, and the call does nothing.
     */
    private void putAndSave(String id, String key, String fileName, HashMap<String, String> map) {
        if (map != null) {
            try {
                map.put(id, key);
                KeyChainStore.getInstance().writeMapToFile(fileName, map);
            } catch (Exception e) {
                AppLog.errorThrowable(e);
            }
        }
    }

    /**
     * Returns an empty string for a null or empty id, an unloaded map or a missing key, so a
     * caller cannot tell a missing entry from one stored as an empty string. For example,
     * getGg("x") with ggMap {} gives "".
     */
    private String getValue(String id, HashMap<String, String> map) {
        if (!TextUtils.isEmpty(id)) {
            if (map != null) {
                String key = map.get(id);
                if (key != null) {
                    return key;
                }
            }
        }
        return "";
    }

    /**
     * Returns true only when the id was present and the file write succeeded; if the write throws,
     * the entry is already gone from memory. With a null map the NullPointerException is caught
     * here and false is returned.
     */
    private boolean removeAndSave(String id, String fileName, HashMap<String, String> map) {
        try {
            if (map.remove(id) != null) {
                KeyChainStore.getInstance().writeMapToFile(fileName, map);
                return true;
            }
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return false;
        }
        return false;
    }

}
