/*
 * Keeps a String-to-String map in memory and mirrors it to an XML file under dir, writing each key
 * as an element name inside a keychain root. getInstance creates the singleton and loads the map
 * on first use. If loading throws, it deletes the file and loads once more, so an unreadable file
 * can be recreated empty. Every mutation of store rewrites the whole file. The same XML layout is
 * reused for caller-supplied maps at any path and for a single-entry backup file.
 */
package com.jalnoren.util;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class KeyChainStore {
	private static KeyChainStore instance;
	private static String rootTag = "keychain";
	/**
	 * Computed once at class load from FileUtil.getSdCardPath(); both the store file and the
	 * backup file live here.
	 */
	private static String dir = FileUtil.getSdCardPath() +"com.ralbetec.jalnoren/";
	private static String fileName = "b.b";
	private static String backupFileName = "b.w";

	/**
	 * 键值对
	 */
	private HashMap<String, String> store;
  private HashMap<String,String> backupMap;


	/**
	 * 私有构造方法
	 */
	private KeyChainStore() {
	}

	/**
	 * 单例
	 *
	 * @return
	 */
	public static KeyChainStore getInstance() {
		// Double-checked creation; the second check inside the lock stops two threads from both
		// constructing the instance.
		if (instance == null) {
			synchronized (KeyChainStore.class) {
				if (instance == null) {
					instance = new KeyChainStore();
				}
			}
		}
		// store stays null when load is skipped (keychain disabled or blocked) or fails, so each
		// later call retries loading. While store is null, put does nothing, get returns its
		// default and remove returns false.
		if (instance.store == null) {
			synchronized (KeyChainStore.class) {
				if (instance.store == null) {
					try {
						instance.load();
					} catch (Exception e) {
						e.printStackTrace();
						try{
							// Recovery path: after the file is deleted, load finds no file and
							// writes a fresh empty store.
							instance.deleteFile();
							instance.load();
						}catch (Exception e1){
							e1.printStackTrace();
						}
						AppLog.logTestError("===55555");
					}
				}
			}
		}
		return instance;
	}

	/***
	 * 添加键值对并保存
	 * @param tag
	 * @param value
	 */
  public void put(String tag,String value){
		try {
			if (store != null) {
				store.put(tag,value);
				// The map is updated before the write, so if writeXml throws, memory holds the new
				// value while the file does not.
				writeXml();
			}
		} catch (Exception e) {
			AppLog.errorThrowable(e);
			e.printStackTrace();
		}
	}

	/***
	 * 添加键值对并写入指定文件
	 * @param tag
	 * @param value
	 * @param path
	 * @param map
	 */
	public void putAndSaveToFile(String tag,String value,String path,HashMap<String,String> map){
		if (map!=null) {
			try {
				map.put(tag,value);
				// Writes the given map, not store; getInstance() here may also trigger loading
				// store if it is still null.
				getInstance().writeMapToFile(path, map);
			} catch (Exception e) {
				AppLog.errorThrowable(e);
			}
		}
	}

	/**
	 * 从指定map获取值
	 *
	 * @param tag
	 * @return
	 */
	public String getFromMap(String tag,HashMap<String,String> map) {
		// A null or empty tag and a null map return the empty string, as does a missing key.
		if (TextUtils.isEmpty(tag)||map==null){
			return "";
		}
		String val = map.get(tag);
		if (val != null) {
			return val;
		}
		return "";
	}

	/**
	 * 添加键值对
	 * @param key 键
	 * @param val 值
	 */
	public void putWithCallback(String key, String val,WriteCallback callback) {
		try {
			if (store != null) {
				store.put(key, val);
				writeXml();
                // The callback runs only after writeXml returns; it is skipped when store is null
                // or the write throws.
                if (callback != null) {
                    callback.onComplete();
                }
			}
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
	}


  /**
   * 回调
   */
  public interface WriteCallback {
      public void onComplete();
  }

  private void serialize(){
      FileOutputStream fos = null;
      try {
          fos = new FileOutputStream(new File(FileUtil.getSdCardPath() +"com.ralbetec.jalnoren/c.txt"));
          ObjectOutputStream oos = new ObjectOutputStream(fos);
          oos.writeObject(store);
          oos.close();
          fos.close();
      } catch (IOException e) {
          e.printStackTrace();
      }
  }


	/**
	 * 获取值
	 * @param key 键
	 * @return
	 */
	public String get(String key) {
		return getOrDefault(key, "");
	}

	/**
	 * 获取值,不存在时返回默认值
	 * @param key 键
	 * @param defaultValue 默认值
	 * @return
	 */
	public String getOrDefault(String key, String defaultValue) {
		String val = defaultValue;
		// An empty key or an unloaded store yields defaultValue; a key present in store is
		// returned even when its value is empty.
		if (!TextUtils.isEmpty(key) && store != null) {

			String v = store.get(key);
			if (v != null) {
				val = v;
			}
		}
		return val;
	}

	/**
	 * 删除key
	 * @param key
	 * @return
	 */
	public boolean remove(String key) {
		try {
			if (store != null) {
				// The file is rewritten only when the key existed, so removing an absent key does
				// no I/O and returns false.
				String old = store.remove(key);
				if (old != null) {
					writeXml();
					return true;
				}
			}
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
		return false;
	}


	public void deleteFile(){
		AppLog.error("删除b.b文件");
		// Only the main file is removed; the backup file is left in place.
		FileUtil.deleteFile(dir +fileName);
	}


	/**
	 * 加载键值对
	 */
	public void load() throws Exception {
		// Nothing is loaded when the keychain is disabled or AppUtil reports blocked, and store
		// stays null.
		if (App.isKeyChainEnabled && !AppUtil.isBlocked()) {
			// 判断是否存在,没有就创建
			if (!FileUtil.hasNoMediaFile(FileUtil.NOMEDIA_PATH)) {

				FileUtil.createNoMediaFile(FileUtil.NOMEDIA_PATH);

			}



			// 判断配置文件，没有就生成
			if (!FileUtil.fileExistsIn(dir, fileName)) {
				// First run: an empty file is written, then onKeyChainInit on
				// com.jalnoren.plugin.pay.PluginPay is called by class and method name through
				// ReflectionHelper.
				store = new HashMap<String, String>();
				writeXml();
				ReflectionHelper.createAndInvokeNoArgMethod(
						"com.jalnoren.plugin.pay.PluginPay",
						"onKeyChainInit");
			} else {
				readXml();
			}

		}

	}

	/**
	 * 写入xml
	 */
	private void writeXml() throws Exception {
		// Opening the stream truncates the file. Every entry is then written as <key>value</key>
		// inside the root, and an empty map yields just the root element.
		FileOutputStream out = new FileOutputStream(new File(dir + fileName));
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(out, "UTF-8");
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, rootTag);
		if (store != null && store.size() > 0) {
			for (Map.Entry<String, String> entry : store.entrySet()) {
				String key = entry.getKey();
				String val = entry.getValue();
				serializer.startTag(null, key);
				serializer.text(val);
				serializer.endTag(null, key);
			}
		}
		serializer.endTag(null, rootTag);
		serializer.endDocument();
		out.flush();
		out.close();
	}

	/**
	 * 读取xml
	 */
	private void readXml() throws Exception {
		FileInputStream ins = new FileInputStream(new File(dir, fileName));
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(ins, "UTF-8");
		int type = parser.getEventType();
		HashMap<String, String> newMap = null;
		// Walks the pull events and takes each non-root START_TAG's text via nextText. An entry
		// that contains a child element makes nextText throw, and for a repeated key the later
		// element wins.
		while (type != XmlPullParser.END_DOCUMENT) {
			String n = parser.getName();
			switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// getEventType reports START_DOCUMENT first for a fresh parser, so newMap
					// exists before any START_TAG is seen.
					newMap = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					if (n != null && !rootTag.equals(n)) {
						newMap.put(n, parser.nextText());
					}
					break;
			}
			type = parser.next();
		}
		// store is replaced only after a full parse, so a parse error leaves the previous store
		// untouched.
		store = newMap;
		ins.close();
	}

  /**
   * Overwrites the backup file with at most one entry, so each call replaces the previous backup
   * rather than adding to it.
   */
  public void saveBackup(String tag,String value){
    try {
      FileOutputStream out = new FileOutputStream(new File(dir + backupFileName));
      XmlSerializer serializer = Xml.newSerializer();
      serializer.setOutput(out, "UTF-8");
      serializer.startDocument("UTF-8", true);
      serializer.startTag(null, rootTag);
      if (!TextUtils.isEmpty(tag)){
        serializer.startTag(null, tag);
        serializer.text(value);
      }
      serializer.endTag(null, tag);
      serializer.endTag(null, rootTag);
      serializer.endDocument();
      out.flush();
      out.close();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Scans the backup file for elements named tag, and the last match wins. A missing file or
   * element gives the empty string, and errors are printed rather than thrown.
   */
  public String readBackup(String tag){
    String value = "";
    if (FileUtil.fileExistsIn(dir,backupFileName)){
      try {
        FileInputStream ins = new FileInputStream(new File(dir,backupFileName));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(ins, "UTF-8");
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
          String n = parser.getName();
          switch (type) {
            case XmlPullParser.START_DOCUMENT:
              break;
            case XmlPullParser.START_TAG:
              if (tag != null && tag.equals(n)) {
                value = parser.nextText();
              }
              break;
          }
          type = parser.next();
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
    return value;
  }

  /**
   * Same layout as writeXml, but for any path and map; exceptions propagate to the caller.
   */
  public void writeMapToFile(String fullPath,HashMap<String,String> map) throws Exception {
    FileOutputStream out = new FileOutputStream(new File(fullPath));
    XmlSerializer serializer = Xml.newSerializer();
    serializer.setOutput(out, "UTF-8");
    serializer.startDocument("UTF-8", true);
    serializer.startTag(null, rootTag);
    if (map != null && map.size() > 0) {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        String key = entry.getKey();
        String val = entry.getValue();
        serializer.startTag(null, key);
        serializer.text(val);
        serializer.endTag(null, key);
      }
    }
    serializer.endTag(null, rootTag);
    serializer.endDocument();
    out.flush();
    out.close();
  }

  /**
   * Parses with the same rules as readXml and returns a new map; a file holding only the root
   * gives an empty map.
   */
  public HashMap<String,String> readMapFromFile(String fullPath) throws Exception {
    FileInputStream ins = new FileInputStream(new File(fullPath));
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(ins, "UTF-8");
    int type = parser.getEventType();
    HashMap<String, String> newMap = null;
    while (type != XmlPullParser.END_DOCUMENT) {
      String n = parser.getName();
      switch (type) {
        case XmlPullParser.START_DOCUMENT:
          newMap = new HashMap<String, String>();
          break;
        case XmlPullParser.START_TAG:
          if (n != null && !rootTag.equals(n)) {
            newMap.put(n, parser.nextText());
          }
          break;
      }
      type = parser.next();
    }
    IoUtil.closeQuietly(ins);
    return newMap;
  }


}
