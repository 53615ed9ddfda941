/*
 * Computes the MD5 digest of a string and renders bytes as lowercase hexadecimal, two characters
 * per byte.
 */
package com.jalnoren.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_DIGITS = { 
    	'0', '1', '2', '3', '4', '5', '6', '7', '8',
    	'9', 'a', 'b', 'c', 'd', 'e', 'f' 
    };

    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xf0 before the unsigned shift avoids sign extension; e.g. byte 0xAB
            // (-85) gives index 10 ('a') for the high nibble and 11 ('b') for the low one.
            sb.append(HEX_DIGITS[(buffer[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[buffer[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 获取字符串的MD5
     *
     * @param string
     * @return 字符串的md5校验值
     */
    public static String md5(String string) {
    	String md5="";
        try {
            MessageDigest md5Instance = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on it; a null string throws NullPointerException, which is not caught here.
            md5Instance.update(string.getBytes());
			md5= toHex(md5Instance.digest());
        } catch (NoSuchAlgorithmException e) {
			// An unavailable algorithm gives ""; a real digest is always 32 characters.
			md5="";
            e.printStackTrace();
        }
       return md5;
    }
    
}
