/*
 * Shows the usage tutorial. getData fetches HTML content from the getWay endpoint, and loadWeb
 * wraps it between a fixed head-and-style prefix (TITLESTART) and a closing suffix (TITLEEND). The
 * page is then loaded into the WebView. While the WebView has history, the back key steps back
 * through its pages before leaving the screen.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.UseWayEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UseWayActivity extends BaseActivity {

    private WebView webView;
    private KuYuApp kuYuApp;
    private TextView title_text;
    private TextView title_right_text;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_way);
        webView = (WebView) findViewById(R.id.wv_webview);
        // init is called here by hand to find the title views, hide the right-hand title text and
        // set the title before data arrives.
        init();
        getData();
    }
    @Override
    protected void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("使用教程");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.GONE);
    }

    private void getData(){
        Subscription s = kuyuApi.getInstance().getWay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<UseWayEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; String.valueOf turns a null message into
                        // "null" rather than passing null to Log.
                        Log.e("==",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseEntity<UseWayEntity>  baseEntity) {
                        // The status code is not checked; whatever content the response carries is
                        // rendered as is.
                        url = baseEntity.getData().getContent();
                        loadWeb(url);
                    }
                });
                addSubscription(s);
    }

    /**
     * Opens a complete page: a mobile viewport with zooming disabled, no-cache headers, and CSS
     * that stretches images to full width and borders tables. It ends inside the body, so the
     * content goes straight in after it.
     */
    public String TITLESTART = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n" +
            "    <title>详情</title>\n" +
            "    <meta content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" name=\"viewport\" />\n" +
            "    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />\n" +
            "    <meta http-equiv=\"Pragma\" content=\"no-cache\" />\n" +
            "    <meta http-equiv=\"Cache-Control\" content=\"no-cache\" />\n" +
            "    <meta http-equiv=\"Expires\" content=\"0\" />\n" +
            "    <meta http-equiv=\"Access-Control-Allow-Origin\" content=\"*\" />\n" +
            "    <meta name=\"format-detection\" content=\"telephone=no\"/><style>body{padding:0 0px;font-size:16px;margin:0;background-color:#fff;color:#333;font-weight:300;word-break:break-all;}p{text-align:left;line-height:30px;}blockquote p{margin-top:16px;}blockquote{padding:16px;background-color:#f6f6f6;font-size:16px;display:block;-webkit-margin-before:1em;-webkit-margin-after:0em;-webkit-margin-start:0px;-webkit-margin-end:0px;}img{max-width:100%;height:auto;}div{text-align:center;}h1{font-size:24px;margin:20px 0 0 0;}h2{margin-top:16px;font-size:21px;font-weight:bold;}h3{font-size:19px;border-left:4px #4d8ae7 solid;padding-left:20px;}iframe,img{max-width:100%;}a{color:#4d8ae7;}img{width:100% !important;text-align:center;}.selectTdClass{background-color:#edf5fa!important}table.noBorderTable td,table.noBorderTable th,table.noBorderTable caption{border:1px dashed #ddd!important}table{margin-bottom:10px;border-collapse:collapse;display:table}td,th{padding:5px 10px;border:1px solid #DDD}caption{border:1px dashed #DDD;border-bottom:0;padding:3px;text-align:center}th{border-top:1px solid #BBB;background-color:#F7F7F7}table tr.firstRow th{border-top-width:2px}td p{margin:0;padding:0}iframe{max-width:100%;height:230px;}</style></head>\n" +
            "    <body>";  //正文开始
    public String TITLEEND = "</body></html>\n";

    public void loadWeb(String content) {
        StringBuilder sb = new StringBuilder();
        sb.append(TITLESTART);
        // A null content still gives a valid page: an empty styled body between the prefix and
        // suffix.
        if (content != null) {

            sb.append(content);
        } else {
            sb.append("");
        }

        sb.append(TITLEEND);
        // A plain WebViewClient keeps links that the page opens loading inside this WebView rather
        // than handing them to another app.
        webView.setWebViewClient(new WebViewClient());

        // The HTML string is loaded directly with "about:blank" as base, so relative links in the
        // content resolve against it, not against a server.
        webView.loadDataWithBaseURL("about:blank", sb.toString(), "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves to the previous page inside the WebView; only when there is none does
        // the default handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
