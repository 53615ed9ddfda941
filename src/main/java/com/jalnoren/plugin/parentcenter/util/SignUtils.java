/*
 * Builds the string to be signed: copying into a TreeMap sorts the keys, so the same parameters
 * always give the same string, e.g. {token=x, appid=2} gives "appid=2&token=x". Values are
 * appended as they are, without encoding.
 */
package com.jalnoren.plugin.parentcenter.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /** Joins the parameters sorted by name as "a=1&b=2". */
    public static String buildSignString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
