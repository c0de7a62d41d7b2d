/*
 * Checks mobile-number format with one precompiled pattern; null always fails.
 */
package com.melnerix.kuyu.utils;

import java.util.regex.Pattern;

public class MatcherUtils {
    //手机号：1 开头，第二位 3-9，共 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 校验手机号码格式
     */
    public static boolean phoneVerification(String phone) {
        // `matches` needs the whole string to fit, so spaces or a country prefix fail.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
