/*
 * Lenient parsing of trimmed decimal text to long; toInt narrows the result.
 */
package com.jalnoren.util;

public class NumberUtil {

    /** 解析失败返回0 */
    public static int toInt(String s) {
        // Values outside the int range wrap; e.g. "4294967297" gives 1.
        return (int) parse(s);
    }

    public static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            // Null, non-numeric or out-of-range input gives 0.
            return 0;
        }
    }
}
