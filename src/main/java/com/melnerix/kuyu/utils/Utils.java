/*
 * Static helpers for network state, screen height, the clipboard, date conversion, format checks
 * and image compression. Compression reads only the image bounds first, picks a power-of-two
 * sample size so the longest side is at most 1280, and writes a JPEG at quality 80 into a
 * "compress" folder in the cache. The list version keeps only files that were actually written.
 */
package com.melnerix.kuyu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {
    //压缩后图片的最长边
    private static final int MAX_SIDE = 1280;
    //压缩质量
    private static final int QUALITY = 80;

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // `getActiveNetworkInfo` may be null when there is no network, which is why it is checked.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 压缩一张图片：按采样缩到最长边不超过 MAX_SIDE，以 JPEG 写到缓存目录。
     * 原图无法解码时返回的文件不存在。
     */
    public static File CompressorImage(Context context, String path) {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // The extension is dropped so the output always ends in ".jpg".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // `dot > 0` keeps names that begin with a dot whole.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The millisecond prefix keeps repeated compressions of the same file from overwriting
        // each other.
        File out = new File(dir, System.currentTimeMillis() + "_" + name + ".jpg");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the width and height, so no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // A failed decode leaves the sizes at 0 or -1; the path is returned without creating the
        // file.
        if (side <= 0) {
            return out;
        }
        int sample = 1;
        // For example, side 4000 gives sample 1 (4000), then 2 (2000), then 4 (1000 ≤ 1280), so
        // the sample is 4.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return out;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed, so callers checking `exists` skip it.
            out.delete();
        } finally {
            // Recycled in `finally`, so the pixels are freed whether or not the write succeeded.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out;
    }

    /**
     * 压缩多张图片，按原顺序返回压缩成功的文件；无法解码的路径(如网络图片)被跳过。
     */
    public static List<File> CompressorImage(Context context, List<String> paths) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = CompressorImage(context, path);
            // Skips paths whose file was never written or was removed.
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * "yyyy-MM-dd" 日期转毫秒字符串，如 "1970-01-02" (UTC) 为 "86400000"
     */
    public static String excute(String date) {
        // A new format per call, because `SimpleDateFormat` is not thread-safe. Parsing uses the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            // The checked `ParseException` is wrapped, so bad input surfaces as an unchecked
            // exception.
            throw new IllegalArgumentException("日期格式不正确: " + date, e);
        }
    }

    /**
     * 毫秒转 "yyyy-MM-dd" 日期
     */
    public static String times(long time) {
        // Formats in the default time zone, so the day can differ from the UTC date.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        return MatcherUtils.phoneVerification(mobile);
    }

    /**
     * 邮箱格式
     */
    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }
}
