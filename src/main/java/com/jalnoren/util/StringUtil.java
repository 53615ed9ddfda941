/*
 * String helpers that rearrange characters, take file names from paths and round decimal text.
 */
package com.jalnoren.util;

import java.math.BigDecimal;

public class StringUtil {

    /** 交换最后两个字符 */
    public static String swapLastTwoChars(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }
        int n = s.length();
        // E.g. "abcd" becomes "abdc"; null, or a string shorter than two characters, comes back
        // unchanged.
        return s.substring(0, n - 2) + s.charAt(n - 1) + s.charAt(n - 2);
    }

    /** 路径或URL的最后一段 */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1, so the whole string comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameWithoutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole, so ".nomedia" stays ".nomedia", while
        // "a.b.apk" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** 保留scale位小数 */
    public static String formatDecimal(String value, int scale) {
        // Rounds half up, so "2.345" with scale 2 gives "2.35"; non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
