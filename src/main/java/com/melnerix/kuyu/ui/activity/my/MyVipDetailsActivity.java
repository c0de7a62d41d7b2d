/*
 * Shows the detail of one service identified by the "id" intent extra. onCreate finds the WebView,
 * sets up the title bar and summary views, and then requests the detail on an IO thread. A
 * successful response fills an image, a title and a comment. It also wraps the response's content
 * in a fixed HTML head and body and renders it in the WebView. The back key steps back through the
 * WebView's history before leaving the screen.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.ServiceDetailEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyVipDetailsActivity extends BaseActivity {

	private KuYuApp kuYuApp;
	private RelativeLayout title_left_layout;
	private TextView title_text,title_right_text,tv1,tv11;
	private ImageView iv1;
	private WebView webView;
	/**
	 * Holds the content field of the last successful response; loadWeb treats it as an HTML
	 * fragment, not as an address.
	 */
	private String url;
	/**
	 * Opening half of the page shell: a non-scalable mobile viewport, no-cache meta tags and a
	 * stylesheet that forces images to full width. It ends with an open body, which TITLEEND
	 * closes.
	 */
	public String TITLESTART = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n" +
			"    <title>详情</title>\n" +
			"    <meta content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" name=\"viewport\" />\n" +
			"    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />\n" +
			"    <meta http-equiv=\"Pragma\" content=\"no-cache\" />\n" +
			"    <meta http-equiv=\"Cache-Control\" content=\"no-cache\" />\n" +
			"    <meta http-equiv=\"Expires\" content=\"0\" />\n" +
			"    <meta http-equiv=\"Access-Control-Allow-Origin\" content=\"*\" />\n" +
			"    <meta name=\"format-detection\" content=\"telephone=no\"/>" + "" +
			"<style>body{padding:0 0px;font-size:16px;margin:0;background-color:#fff;color:#333;font-weight:300;word-break:break-all;}p{text-align:left;line-height:30px;}blockquote p{margin-top:16px;}blockquote{padding:16px;background-color:#f6f6f6;font-size:16px;display:block;-webkit-margin-before:1em;-webkit-margin-after:0em;-webkit-margin-start:0px;-webkit-margin-end:0px;}img{max-width:100%;height:auto;}div{text-align:center;}h1{font-size:24px;margin:20px 0 0 0;}h2{margin-top:16px;font-size:21px;font-weight:bold;}h3{font-size:19px;border-left:4px #4d8ae7 solid;padding-left:20px;}iframe,img{max-width:100%;}a{color:#4d8ae7;}img{width:100% !important;text-align:center;}.selectTdClass{background-color:#edf5fa!important}table.noBorderTable td,table.noBorderTable th,table.noBorderTable caption{border:1px dashed #ddd!important}table{margin-bottom:10px;border-collapse:collapse;display:table}td,th{padding:5px 10px;border:1px solid #DDD}caption{border:1px dashed #DDD;border-bottom:0;padding:3px;text-align:center}th{border-top:1px solid #BBB;background-color:#F7F7F7}table tr.firstRow th{border-top-width:2px}td p{margin:0;padding:0}iframe{max-width:100%;height:230px;}</style></head>\n" +
			"    <body>";
	public String TITLEEND = "</body></html>\n";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_details);
		// The WebView is found before init and getData because the response handler calls loadWeb,
		// which dereferences webView.
		webView = (WebView)findViewById(R.id.wv_webview);
		init();
		getData();
	}
	@Override
	protected void init() {
		title_text = (TextView)findViewById(R.id.title_text);
		title_right_text = (TextView)findViewById(R.id.title_right_text);
		title_right_text.setVisibility(title_right_text.GONE);
		title_text.setText("增值服务详情");
		iv1 = (ImageView)findViewById(R.id.iv1);
		tv1 = (TextView)findViewById(R.id.tv1);
		tv11 = (TextView)findViewById(R.id.tv11);
	}
	private void getData() {
		// Credentials come from the inherited preferences with empty-string defaults, so a missing
		// login still sends a request, just with empty values.
		token = sp.getString("token", "");
		userId = sp.getString("userId", "");
		// getStringExtra yields null when the intent has no "id" extra, and that null is passed to
		// the request as is; subscribing happens on IO and the callbacks on the main thread so
		// they can touch views.
		Subscription s = kuyuApi.getInstance().getServiceDetail(userId,token,getIntent().getStringExtra("id"))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseEntity<ServiceDetailEntity>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Failures are only logged; String.valueOf turns a null message into the
						// text "null" instead of throwing.
						Log.e("==",String.valueOf(e.getMessage()));
					}

					@Override
					public void onNext(BaseEntity<ServiceDetailEntity> entity) {
						// Only status code "200" updates the screen; any other code leaves the
						// views as init set them.
						if (entity.getStatus().getCode().equals("200")) {
							// default_image shows while loading and also replaces a failed or
							// missing image.
							Glide.with(MyVipDetailsActivity.this).load(entity.getData().getImg()).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(iv1);
							tv1.setText(entity.getData().getTitle());
							tv11.setText(entity.getData().getComment());
							url = entity.getData().getContent();
							loadWeb(url);
						}
					}
				});
		addSubscription(s);
	}
	public void loadWeb(String content){
		StringBuilder sb = new StringBuilder();
		sb.append(TITLESTART);
		// A null content still produces a full page with an empty body, so the WebView shows a
		// blank white document instead of keeping old content.
		if(content!=null){
			sb.append(content);
		}else{
			sb.append("");
		}
		sb.append(TITLEEND);
		// A plain WebViewClient makes links tapped in the content open inside this WebView, which
		// is what gives onKeyDown a history to go back through.
		webView.setWebViewClient(new WebViewClient());
		// With base URL about:blank, relative links or image paths in the content have no real
		// server to resolve against; the null history URL adds no extra history entry.
		webView.loadDataWithBaseURL("about:blank",sb.toString(), "text/html", "utf-8",null);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After a link has been followed, back first returns to the detail page; only when the
		// WebView has no history does the key reach the default activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
