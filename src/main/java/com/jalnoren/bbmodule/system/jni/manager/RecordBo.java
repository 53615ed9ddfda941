/*
 * Wraps recording, playback, duration and level queries, and mute-listening controls by calling
 * same-named methods on the recording plugin taken from PluginRegistry. Each method looks the
 * plugin up by class name on every call, boxes its arguments into an Object array, invokes it
 * through ReflectionHelper and prints rather than rethrows any exception. The query methods fall
 * back to fixed defaults (false, -1 or 0) when the plugin is absent, returns null, or returns a
 * value of another type. Nothing is stored here, and this class enforces no order among its start,
 * stop and listen calls.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Description :录音相关的Plugin
 */
public class RecordBo extends BaseBo {
	/**
	 * 是否可以录音
	 * 
	 * @return true 可以录音 false 不能录音
	 */
	public static boolean canRecord() {
		// false is reported both when the plugin answers false and when the plugin is missing or
		// the call fails, so a false result does not tell these cases apart.
		boolean ret = false;
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(recordBbPlugin, "canRecord", new Object[] {});
					if (null != obj) {
						// A non-Boolean result makes this cast throw ClassCastException, which the
						// catch below handles, leaving ret false.
						ret = (Boolean) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]canRecord() reflect fail!");
				}
			}
		} catch (Exception e) {
			// This outer catch only handles failures of getInstance or getPlugin, since invocation
			// errors are caught by the inner block.
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 开始录音
	 */
	public static void startRecord(String savePath, float normalStartSecond, float duration, float minLongSecond) {
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					// savePath comes first, followed by the three floats autoboxed to Float in the
					// order normalStartSecond, duration, minLongSecond. They are passed on
					// unchecked, so a zero or negative duration reaches the plugin as is.
					ReflectionHelper.invokeMethod(recordBbPlugin, "startRecord", new Object[] { savePath, normalStartSecond,
							duration, minLongSecond });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]startRecord() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 结束录音
	 */
	public static void stopRecord() {
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					ReflectionHelper.invokeMethod(recordBbPlugin, "stopRecord", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]stopRecord() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 录音回放
	 * 
	 * @param fileName
	 *            文件名称
	 */
	public static void playRecord(String fileName) {
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					// fileName is not checked here, so even a null goes to the plugin inside the
					// array.
					ReflectionHelper.invokeMethod(recordBbPlugin, "playRecord", new Object[] { fileName });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]playRecord() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止播放
	 */
	public static void stopPlayRecord() {
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					ReflectionHelper.invokeMethod(recordBbPlugin, "stopPlayRecord", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]stopPlayRecord() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取录音文件的时间长度
	 * 
	 * @param fileName
	 *            录音文件名称
	 * @return 时间长度
	 */
	public static float getEasyRecordSoundDuration(String fileName) {
		// ret is kept as a long because the plugin result is cast to Long, and the return
		// statement widens it to float. A plugin answer of Long 3200 gives 3200.0f, while a
		// missing plugin or failed call gives -1.0f, which separates failure from a real length of
		// 0.
		long ret = -1;
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(recordBbPlugin, "getEasyRecordSoundDuration",
							new Object[] { fileName });
					if (null != obj) {
						// A plugin returning an Integer or Float instead of a Long makes this cast
						// throw, and the catch keeps ret at -1.
						ret = (Long) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]getEasyRecordSoundDuration() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获得录音的平均分贝
	 */
	public static float recordAveragePower() {
		// With 0 as the fallback, a plugin answer of 0 and an unavailable plugin both yield 0.0f.
		float ret = 0;
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(recordBbPlugin, "recordAveragePower", new Object[] {});
					if (null != obj) {
						ret = (Float) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]recordAveragePower() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 开始监听麦克风声音 不录音
	 */
	public static void startMuteListen(){
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					// This class keeps no listening flag of its own, so isMuteListen asks the
					// plugin each time.
					ReflectionHelper.invokeMethod(recordBbPlugin, "startMuteListen", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]startMuteListen() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 是否在开启静音录音
	 */
	public static boolean isMuteListen() {
		
		// Follows the same default-false pattern as canRecord, so a missing plugin reads as not
		// listening.
		boolean bRet = false;
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(recordBbPlugin, "isMuteListen", new Object[] {});
					if (null != obj) {
						bRet = (Boolean) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]isMuteListen() reflect fail!");
				}
			}
			
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * 静音下只使用麦克风声音
	 */
	public static void onlyMicVolumeListen(){
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					// Nothing here checks that startMuteListen was called first; the request goes
					// straight to the plugin.
					ReflectionHelper.invokeMethod(recordBbPlugin, "onlyMicVolumeListen", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]onlyMicVolumeListen() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	

	
	/**
	 * 停止监听麦克风声音
	 */
	public static void stopMuteListen(){
		try {
			LifecycleBase recordBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.record.PluginRecord");
			if (null != recordBbPlugin) {
				try {
					// Stopping when no listening was started is not guarded here; the call is
					// forwarded unchanged.
					ReflectionHelper.invokeMethod(recordBbPlugin, "stopMuteListen", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Recorder]stopMuteListen() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

}
