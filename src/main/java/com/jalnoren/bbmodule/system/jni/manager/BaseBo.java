/*
 * Holds two static string-to-string maps that every subclass shares as the same instances.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import java.util.HashMap;
import java.util.Map;

public class BaseBo {

    public static Map<String, String> dirMap = new HashMap<String, String>();
    public static Map<String, String> boxPicsMap = new HashMap<String, String>();

}
