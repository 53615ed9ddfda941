/*
 * Forwards download, server-URL lookup, progress, pause/resume, unzip and install requests to the
 * download plugin held in PluginRegistry. Each one calls the plugin method of the same name
 * through ReflectionHelper. Every method looks the plugin up by its class-name string on each
 * call, boxes its arguments into an Object array, and invokes it. Any exception is caught and
 * printed instead of being rethrown. No state is kept here and no call order is enforced, and when
 * the plugin is not registered each call does nothing while the value-returning ones give back
 * their defaults.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Description :下载相关的Plugin
 */
public class DownloadBo extends BaseBo {
	/**
	 * 根据key和下载链接下载应用
	 * 
	 * @param url
	 *            下载地址
	 */
	public static void downloadApp(String key, String url) {
		try {
			// The plugin is fetched anew on every call rather than cached, so whatever the
			// registry holds at that moment is used. A null result means nothing is registered
			// under that name, and the request is dropped without any message.
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					// key and url travel in that order inside the Object array. A failure to find
					// or run the method lands in the inner catch below and is only printed, so the
					// caller gets no signal that nothing happened.
					ReflectionHelper.invokeMethod(downloadBbPlugin, "downloadApp", new Object[] { key, url });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]downloadApp(key, url) reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 直接下载apk
	 * 
	 * @param url
	 *            下载地址
	 * @param outPutPath
	 *            输出路径
	 * @param fileName
	 *            文件名称
	 */
	public static void downloadApk(String url, String outPutPath, String fileName) {
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					// The plugin takes name, url, path: the order DownloadBridge uses.
					ReflectionHelper.invokeMethod(downloadBbPlugin, "downloadApk", new Object[] { fileName, url, outPutPath });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]downloadApk(key, url, name) reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务端请求下载地址
	 * 
	 * @param appKey
	 *            应用key
	 * @param channelType
	 *            渠道type
	 * @return 下载地址
	 */
	public static String getUrlFromServer(String appKey, int channelType) {
		// The empty string is the fallback when the plugin is missing, returns null or fails, so
		// callers should test for an empty result rather than for null.
		String ret = "";
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(downloadBbPlugin, "getUrlFromServer", new Object[] { appKey,
							channelType });
					if (null != obj) {
						// The cast sits inside the inner try, so a non-String result throws
						// ClassCastException there and ret stays "". For example, a returned
						// Integer 5 makes this method return "".
						ret = (String) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]getUrlFromServer( appKey, appType) reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 从服务端下载更新包
	 * 
	 * @param downloadUrl
	 *            下载链接
	 * @param wwwPath
	 *            保存目录
	 * @param fileName
	 *            文件名称
	 */
	public static void downloadFromServer(String downloadUrl, String wwwPath, String fileName) {
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					// Here the arguments keep the parameter order: url, save directory, then file
					// name.
					ReflectionHelper.invokeMethod(downloadBbPlugin, "downloadFromServer", new Object[] { downloadUrl,
							wwwPath, fileName });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]downloadFromServer( url, savePath,suffixName) reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取下载的进度
	 * 
	 * @return ret 进度
	 */
	public static int getDownloadProcess() {
		// The result is boxed so the cast can be assigned directly, and it only ever receives
		// non-null values, so the unboxing on return cannot throw. A plugin answer of Integer 42
		// gives 42, while a missing plugin gives 0, which a caller cannot tell apart from real
		// progress of 0.
		Integer ret = 0;
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(downloadBbPlugin, "getDownloadProcess", new Object[] {});
					if (null != obj) {
						ret = (Integer) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]getDownloadProcess() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 暂停下载
	 */
	public static void pauseDownload() {
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					// An empty argument array targets the plugin's no-argument pauseDownload, and
					// resumeDownload below works the same way.
					ReflectionHelper.invokeMethod(downloadBbPlugin, "pauseDownload", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]pauseDownload() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 恢复下载
	 */
	public static void resumeDownload() {
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					ReflectionHelper.invokeMethod(downloadBbPlugin, "resumeDownload", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]resumeDownload() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 解压zip文件
	 * 
	 * @param zipName
	 */
	public static void unzip(String zipName) {
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					// Only the zip name is passed, so no destination is chosen from here.
					ReflectionHelper.invokeMethod(downloadBbPlugin, "unzip", new Object[] { zipName });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]unzip() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 安装应用
	 * 
	 * @param appPath
	 *            应用路径
	 */
	public static void installApk(String appPath) {
		try {
			LifecycleBase downloadBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.download.PluginDownload");
			if (null != downloadBbPlugin) {
				try {
					// Like the other void methods, this returns normally even when the plugin is
					// missing or the call fails, leaving only a printed trace.
					ReflectionHelper.invokeMethod(downloadBbPlugin, "installApk", new Object[] { appPath });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginDownload]installApk() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginDownload] instance class fail!");
			e.printStackTrace();
		}
	}
}
