/*
 * Returns an empty placeholder drawable for each `<img>` and records its source in the caller's
 * list in call order. The image is loaded asynchronously with Glide. When the bitmap arrives, it
 * is scaled to fit the TextView's inner width, put inside the placeholder, and the text is set
 * again so layout makes room for it.
 */
package com.melnerix.kuyu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

/**
 * Html.ImageGetter：先给每张图片一个空的占位，再用 Glide 异步加载；加载完后按 TextView 的宽度
 * 等比缩小(不放大)并重新设置文字，让图片显示出来。图片地址按出现顺序记到传入的列表里。
 */
public class URLImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final Context context;
    private final ArrayList<String> imgList;

    public URLImageGetter(TextView textView, Context context, ArrayList<String> imgList) {
        this.textView = textView;
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Html calls this once per image in document order, so the list mirrors that order and
        // keeps duplicates.
        imgList.add(source);
        // The returned placeholder starts with zero bounds, so the image takes no space until it
        // loads.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // This is the width inside the padding. Before layout it can be 0 or less, and
                // then no scaling happens.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // For example, 1600×1200 with maxWidth 800 gives height 1200 × 800 / 1600 =
                    // 600. Multiplying before dividing keeps the integer result exact.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                drawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // The outer bounds are what the image span measures, so both need the final size.
                urlDrawable.setBounds(0, 0, width, height);
                // 重新排版，让图片占位变成图片的大小
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * 占位：图片加载完之前什么也不画，大小为 0
     */
    private static class UrlDrawable extends Drawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the bitmap is ready.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the placeholder may draw nothing at all.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
