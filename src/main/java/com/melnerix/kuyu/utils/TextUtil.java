/*
 * Null-safe emptiness check; whitespace-only strings count as not empty.
 */
package com.melnerix.kuyu.utils;

public class TextUtil {
    /**
     * null 或空字符串为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
