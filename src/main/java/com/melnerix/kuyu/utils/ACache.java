/*
 * Stores JSON arrays as UTF-8 text files in one folder under the app's cache directory and reads
 * them back. An ACache keeps only that folder, so instances from separate get calls share the same
 * files.
 */
package com.melnerix.kuyu.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用缓存目录下 ACache/ 中的小文件缓存，一个键一个文件(文件名即键)
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The result is ignored, because mkdirs returns false when the folder already exists,
        // which is the normal case after the first call.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 以文本保存 JSONArray
     */
    public void put(String key, JSONArray value) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a put under an existing key replaces
            // the old array.
            out = new FileOutputStream(new File(cacheDir, key));
            out.write(value.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取 JSONArray；没有缓存或内容无法解析时返回 null
     */
    public JSONArray getAsJSONArray(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until read returns -1, so the whole file is collected before
            // decoding.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new JSONArray(bos.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Accepts null because a stream stays null when opening the file throws, and a failed close is
     * only logged.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
