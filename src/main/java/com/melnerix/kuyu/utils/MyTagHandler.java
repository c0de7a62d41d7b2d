/*
 * Runs once per `Html.fromHtml` parse, when the closing html tag arrives. It sorts every image
 * span by its position, builds one list of sources, and lays a click span over each image. The
 * click opens a preview of the whole list at that image's index. The same list is then handed to
 * the callback.
 */
package com.melnerix.kuyu.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.netease.imageSelector.ImageSelector;

import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Html.TagHandler：Html 解析到最后(html 标签结束)时，按出现顺序收集文中所有图片地址交给 CallBackImg，
 * 并让每张图片可点击，点击后用 ImageSelector 从这一张开始预览全部图片(TextView 需设置 LinkMovementMethod)。
 */
public class MyTagHandler implements Html.TagHandler {
    private final Activity activity;
    private final ImageSelector imageSelector;
    private final CallBackImg callBackImg;

    public MyTagHandler(Activity activity, ImageSelector imageSelector, CallBackImg callBackImg) {
        this.activity = activity;
        this.imageSelector = imageSelector;
        this.callBackImg = callBackImg;
    }

    @Override
    public void handleTag(boolean opening, String tag, final Editable output, XMLReader xmlReader) {
        // Html 把它不认识的标签交给这里；解析器总会在最外层补上 html 标签，它结束时整段内容已解析完
        if (opening || !"html".equalsIgnoreCase(tag)) {
            return;
        }
        ImageSpan[] spans = output.getSpans(0, output.length(), ImageSpan.class);
        // getSpans 不保证顺序，按在文中的位置排序
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                // Span starts are non-negative offsets, so subtracting them cannot overflow.
                return output.getSpanStart(a) - output.getSpanStart(b);
            }
        });
        // A single list is shared by every click span, and the callback receives it too, so
        // changing it later changes what the previews show.
        final ArrayList<String> list = new ArrayList<>();
        for (ImageSpan span : spans) {
            list.add(span.getSource());
        }
        // Index i lines up with list position i, because both follow the sorted span order.
        for (int i = 0; i < spans.length; i++) {
            final int position = i;
            // The click span covers exactly the image's range, so tapping the image triggers it.
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    imageSelector.launchPreview(activity, list, position);
                }
            }, output.getSpanStart(spans[i]), output.getSpanEnd(spans[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        callBackImg.getListImg(list);
    }
}
