/*
 * Parses a date string by a given pattern.
 */
package com.melnerix.kuyu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 按格式把字符串转为日期，如 ("2017-05-03", "yyyy-MM-dd")
     */
    public static Date stringToDate(String time, String format) {
        try {
            return new SimpleDateFormat(format).parse(time);
        } catch (ParseException e) {
            // Turns the checked ParseException into an unchecked one, so callers need no try
            // block, yet a bad string still throws.
            throw new IllegalArgumentException("日期格式不正确: " + time, e);
        }
    }
}
