/*
 * Builds a sort key by lowercasing ASCII capitals and copying every other character unchanged.
 */
package com.melnerix.kuyu.utils;

/**
 * 排序用的拼写键。工程里没有拼音库，所以这里不转拼音：ASCII 字母转小写，其他字符原样保留，
 * 于是汉字按 Unicode 码位排序(而不是按拼音)，同一个汉字开头的昵称仍排在一起。
 */
public class PinYinUtil {

    /**
     * 昵称的排序键；null 返回 null
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(inputString.length());
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                // Adding 32 maps 'K' to 'k'. Only A to Z are changed; full-width letters and
                // accented letters pass through as they are.
                sb.append((char) (c + ('a' - 'A')));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 每个字符的首字母：ASCII 字母转小写，汉字等没有拼音可取，用字符本身
     */
    public static String converterToFirstSpell(String chines) {
        // The result is the same full-length key as `getPingYin`, not one character per word.
        return getPingYin(chines);
    }
}
