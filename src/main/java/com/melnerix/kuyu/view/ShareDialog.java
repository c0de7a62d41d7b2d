package com.melnerix.kuyu.view;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melnerix.kuyu.R;

/**
 * Share sheet for one goods item: title, text and link go to the one-key share, which shows the
 * platforms to share to.
 */
public class ShareDialog {
    private Context context;
    private String title;
    private String text;
    private String url;

    public ShareDialog(Context context, String title, String text, String url) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.url = url;
        // 分享SDK须先初始化
        ShareSDK.initSDK(context);
    }

    public void show() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.setComment(text);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.show(context);
    }
}
