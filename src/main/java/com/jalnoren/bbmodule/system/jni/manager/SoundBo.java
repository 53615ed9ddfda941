/*
 * Plays, times, pauses, resumes, stops and changes the volume of sound effects by looking up the
 * sound plugin in PluginRegistry on each call and invoking its methods by name through
 * ReflectionHelper. The per-sound methods identify a sound by an int audioId, while the methods
 * ending in All take no arguments. Exceptions are printed and swallowed, and calls made while the
 * plugin is missing do nothing, so callers get defaults (-1 or 0.0f) rather than errors. No state
 * is held in this class.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Description :音效相关的Plugin
 */
public class SoundBo extends BaseBo {
	/**
	 * 播放音频
	 * 
	 * @param audioName
	 *            音效文件名称
	 * @param isLoop
	 *            是否循环播放 true or false
	 */
	public static int playSound(String audioName, boolean isLoop) {
		// -1 is returned when the plugin is missing, the call fails, or the plugin returns null or
		// a non-Integer.
		int ret = -1;
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					Object obj = ReflectionHelper.invokeMethod(soundBbPlugin, "playSound", new Object[] { audioName,
							isLoop });
					if (null != obj) {
						ret = (Integer) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]playSound() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取音效的播放时间
	 * 
	 * @param audioName
	 * @return 音效时间长度
	 */
	public static float soundDuration(String audioName) {
		float ret = 0.0f;
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					// The public name soundDuration differs from the plugin method it invokes,
					// getSoundDuration. Renaming either side breaks the lookup, and the failure
					// would only be printed.
					Object obj = ReflectionHelper.invokeMethod(soundBbPlugin, "getSoundDuration", new Object[] { audioName });
					if (null != obj) {
						// The result must be a Float; a Double, for example, makes the cast throw,
						// the catch handles it, and 0.0f is returned.
						ret = (Float) obj;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]getSoundDuration() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 暂停播放音效
	 * 
	 * @param audioId
	 *            音效id
	 */
	public static void pauseSound(int audioId) {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					// audioId is boxed to an Integer and not screened here, so a -1 from a failed
					// playSound is passed on unchanged if a caller supplies it.
					ReflectionHelper.invokeMethod(soundBbPlugin, "pauseSound", new Object[] { audioId });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]pauseSound() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 恢复播放音效
	 * 
	 * @param audioId
	 *            音效id
	 */
	public static void resumeSound(int audioId) {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					ReflectionHelper.invokeMethod(soundBbPlugin, "resumeSound", new Object[] { audioId });
				} catch (Exception e) {
					e.printStackTrace();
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
	 * @param audioId
	 *            音效id
	 */
	public static void stopSound(int audioId) {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					// Stops only the sound with this id; stopAllSound below covers every sound
					// without needing an id.
					ReflectionHelper.invokeMethod(soundBbPlugin, "stopSound", new Object[] { audioId });
				} catch (Exception e) {
					e.printStackTrace();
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
	 */
	public static void stopAllSound() {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					ReflectionHelper.invokeMethod(soundBbPlugin, "stopAllSound", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]stopAllSound() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 动态改变音效的音量
	 * 
	 * @param audioId
	 *            音效的id
	 * @param volume
	 *            音量大小
	 */
	public static void changeAudioVolume(int audioId, float volume) {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					// audioId and volume are boxed to Integer and Float in that order. volume is
					// not clamped here, so 2.5f reaches the plugin as 2.5f.
					ReflectionHelper.invokeMethod(soundBbPlugin, "changeAudioVolume", new Object[] { audioId, volume });
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]changeAudioVolume() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 恢复所有播放音效
	 */
	public static void resumeAllSound() {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					// The empty array targets the plugin's no-argument resumeAllSound, and
					// pauseAllSound below works the same way.
					ReflectionHelper.invokeMethod(soundBbPlugin, "resumeAllSound", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]resumeAllSound() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 暂停所有音效的播放
	 */
	public static void pauseAllSound() {
		try {
			LifecycleBase soundBbPlugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.sound.PluginSound");
			if (null != soundBbPlugin) {
				try {
					ReflectionHelper.invokeMethod(soundBbPlugin, "pauseAllSound", new Object[] {});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Sound]pauseAllSound() reflect fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
}
