/*
 * Keeps two string-to-string lists in files under AppPaths.dataPath, which are read and written
 * through KeyChainStore. loadAll first makes sure the directory exists, then makes sure the elist
 * file exists and reads the ilist file into the static iListMap. The elist is never held in
 * memory; it is read from its file on every get and put. The ilist accessors use iListMap, which
 * stays null until loadIList has assigned it. If a load throws, the file is deleted and that step
 * is tried once more.
 */
package com.jalnoren.plugin.babybusbox.store;

import android.text.TextUtils;

import com.jalnoren.app.AppPaths;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.KeyChainStore;

import java.util.HashMap;

public class ListCache {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only ListCache.
     */
    private static ListCache instance;
    /**
     * In-memory copy of the ilist file, shared statically; it is replaced by a fresh read each
     * time loadIList succeeds.
     */
    private static HashMap<String, String> iListMap;
    private String eListFileName;
    private String iListFileName;

    private ListCache() {
        // Each path is AppPaths.dataPath plus the same bare name that the existence checks look up
        // under dataPath, so the name here and the name passed as filename must stay equal.
        eListFileName = AppPaths.dataPath + "elist";
        iListFileName = AppPaths.dataPath + "ilist";
    }

    /**
     * 获取操作类实例
     */
    public static ListCache getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (instance == null) {
            synchronized (ListCache.class) {
                if (instance == null) {
                    instance = new ListCache();
                }
            }
        }
        return instance;
    }

    public void loadAll() {
        // The directory must exist before either list file is created or read.
        FileUtil.ensureDirectory(AppPaths.dataPath);
        loadEList();
        loadIList();
    }

    /**
     * 确保EList文件存在
     */
    public void loadEList() {
        try {
            // Only makes sure the file exists; elist entries are read from disk on each access
            // rather than kept.
            createListFileIfMissing("elist", eListFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("elist\u6587\u4ef6\u5f02\u5e38");
            // On failure the file is deleted so the retry below writes a new empty map; if the
            // retry also throws, the error is only logged.
            showError(eListFileName);
            try {
                createListFileIfMissing("elist", eListFileName);
            } catch (Exception retryError) {
                AppLog.errorThrowable(retryError);
            }
        }
    }

    /**
     * 读取IlistMap
     */
    public void loadIList() {
        try {
            iListMap = readList("ilist", iListFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("ilist\u6587\u4ef6\u5f02\u5e38");
            // Same delete-and-retry as loadEList; if the retry also throws, iListMap keeps what it
            // held before, which is null on the first load.
            showError(iListFileName);
            try {
                iListMap = readList("ilist", iListFileName);
            } catch (Exception retryError) {
                AppLog.errorThrowable(retryError);
            }
        }
    }

    /**
     * 读取List
     */
    private HashMap<String, String> readList(String filename, String filepath) throws Exception {
        // The existence check uses filename under dataPath while the read and write use filepath,
        // so callers pass a matching pair such as "ilist" with dataPath + "ilist".
        HashMap<String, String> map = null;
        // 判断文件是否存在
        if (!FileUtil.fileExistsIn(AppPaths.dataPath, filename)) {
            map = new HashMap<>();
            // A missing file is created holding an empty map, and that same empty map is returned,
            // so a first load yields an empty list rather than null.
            KeyChainStore.getInstance().writeMapToFile(filepath, map);

        } else {
            map = KeyChainStore.getInstance().readMapFromFile(filepath);
        }
        return map;

    }

    /**
     * 文件不存在，创建文件
     */
    private void createListFileIfMissing(String filename, String filepath) throws Exception {
        if (!FileUtil.fileExistsIn(AppPaths.dataPath, filename)) {
            HashMap<String, String> map = new HashMap<>();
            KeyChainStore.getInstance().writeMapToFile(filepath, map);
        }
    }

    /**
     * 写EList
     */
    public void putEListEntry(String key, String value) {
        try {
            // The pair is added to the entries already stored in the file.
            HashMap<String, String> map = readList("elist", eListFileName);
            // If the reader returns null, the pair is saved into a new map that holds only this
            // entry.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(key, value);
            // The whole map is rewritten on every put; if any step throws, the error is logged and
            // the entry is not stored.
            KeyChainStore.getInstance().writeMapToFile(eListFileName, map);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 读EList
     */
    public String getEListEntry(String key) {
        try {
            HashMap<String, String> map = KeyChainStore.getInstance().readMapFromFile(eListFileName);
            // Returns "" for a null or empty key, a null map, an absent key or a read error, so
            // callers cannot tell a stored empty value from a missing one.
            if (!TextUtils.isEmpty(key) && map != null) {
                String object = map.get(key);
                if (object != null) {
                    return object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 删除出错的文件
     */
    private void showError(String path) {
        // Deletes the file at path so that the retry in the caller recreates it from scratch.
        FileUtil.deleteFile(path);
    }

    /**
     * 读IList
     */
    public String getIListEntry(String key) {
        // Looks the key up in the in-memory iListMap, not in the file, so the result reflects the
        // last loadIList and the puts made since.
        return KeyChainStore.getInstance().getFromMap(key, iListMap);
    }

    /**
     * 写IList
     */
    public void putIListEntry(String key, String value) {
        // Passes both the shared map and the file path, so KeyChainStore is given the entry and
        // the file to save the map to.
        KeyChainStore.getInstance().putAndSaveToFile(key, value, iListFileName, iListMap);
    }
}
