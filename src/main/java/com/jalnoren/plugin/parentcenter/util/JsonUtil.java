/*
 * A shared Gson wrapper; fromJson takes a reflection Type so that generic targets such as lists
 * keep their element type.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
