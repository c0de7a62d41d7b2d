/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 uppercase hex characters through a
 * lookup table.
 */
package com.melnerix.kuyu.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ParseMD5 {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串(UTF-8)的 MD5，32 位大写十六进制，如 "" 为 D41D8CD98F00B204E9800998ECF8427E
     */
    public static String parseStrToMd5U32(String str) {
        try {
            // A null argument throws at `getBytes` before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Bytes are signed, so `>> 4` sign-extends and `& 0x0F` trims it. For example,
                // byte 0xD4 gives 0xD here and 0x4 in the next line, which yields "D4".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            //MD5 与 UTF-8 是每个 Java 平台必有的
            throw new IllegalStateException(e);
        }
    }
}
