/*
 * Shows the details of one system message. onCreate finds the views in initview first, then
 * getData requests the message by the numeric id from the launching intent. The call runs on an IO
 * thread while a progress dialog is shown, and the result comes back on the main thread. On a 200
 * status the image is loaded with Glide, the title and time are filled in, and the HTML body is
 * rendered in the WebView; other statuses show a toast. The class also holds an Html.ImageGetter
 * that fetches images by URL.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.SysEntity;
import com.melnerix.kuyu.utils.CallBackImg;
import com.melnerix.kuyu.utils.DownloadUtils;
import com.melnerix.kuyu.utils.MyTagHandler;
import com.melnerix.kuyu.utils.URLImageGetter;

import java.net.URL;
import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OfficeMsgDtailsActivity extends BaseActivity implements CallBackImg {
    private ImageView image;
    private TextView title;
    private TextView time;
    private URLImageGetter urlImageGetter;
    private MyTagHandler tagHandler;
    private TextView content;
    private DownloadUtils downLoadUtils;
    private final String path = "/mnt/sdcard/downimg";
    private ArrayList<String> arrayList = new ArrayList<>();
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_details);

        downLoadUtils = new DownloadUtils();
        initview();
        getData();

    }

    private void getData() {
        // The id extra arrives as a String and is parsed here; a missing or non-numeric extra
        // makes parseInt throw NumberFormatException before any request is made.
        Subscription subscription = kuyuApi.getInstance().getSysInfo(Integer.parseInt(getIntent().getStringExtra("id")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe sits after subscribeOn, so this runs on the subscribing
                    // thread, which is the main thread when called from onCreate, as the progress
                    // dialog requires.
                    @Override
                    public void call() {
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    // Runs after onCompleted or onError, so the dialog is dismissed on both
                    // outcomes even though each callback also dismisses it.
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<SysEntity>>() {

                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog, leaving the views empty with no message
                        // to the user.
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<SysEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            Glide.with(OfficeMsgDtailsActivity.this).load(entity.getData().getImg_url()).into(image);
                            title.setText(entity.getData().getTitle());
                            time.setText(entity.getData().getCreate_time());
                            String content = entity.getData().getContent();
                            // The message body is placed inside a fixed HTML page whose viewport
                            // meta fits the screen width and whose CSS caps images at full width.
                            // The API base URL as base lets relative image and link paths in the
                            // content resolve against the server.
                            webview.loadDataWithBaseURL(kuyuApi.BASE_URL,
                                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>详情</title><meta content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" name=\"viewport\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta http-equiv=\"Pragma\" content=\"no-cache\" /><meta http-equiv=\"Cache-Control\" content=\"no-cache\" /><meta http-equiv=\"Expires\" content=\"0\" /><meta http-equiv=\"Access-Control-Allow-Origin\" content=\"*\" /><meta name=\"format-detection\" content=\"telephone=no\" /><style> body{ padding:0 0px; font-size:16px; margin:0; background-color:#fff;color:#333; font-family: \"Microsoft YaHei\",\"Open Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif; font-weight:300; word-break: break-all;}  p{text-align:left;line-height:30px; }   blockquote p{margin-top:16px;}   blockquote{padding:16px;  background-color:#f6f6f6; font-size:16px; display: block; -webkit-margin-before: 1em; -webkit-margin-after: 0em;-webkit-margin-start: 0px;-webkit-margin-end: 0px;}  img{max-width:100%; height:auto;} div{ text-align:center;}  h1{font-size:24px; margin:20px 0 0 0;}  h2{margin-top:16px; font-size:21px; font-weight:bold;}   h3{font-size:19px; border-left:4px #4d8ae7 solid; padding-left:20px;} iframe,img {max-width: 100%; } a{color:#4d8ae7;} img{width:100% !important;text-align: center;}.selectTdClass{background-color:#edf5fa!important}table.noBorderTable td,table.noBorderTable th,table.noBorderTable caption{border:1px dashed #ddd!important}table{margin-bottom:10px;border-collapse:collapse;display:table}td,th{padding:5px 10px;border:1px solid #DDD}caption{border:1px dashed #DDD;border-bottom:0;padding:3px;text-align:center}th{border-top:1px solid #BBB;background-color:#F7F7F7}table tr.firstRow th{border-top-width:2px}td p{margin:0;padding:0}</style></head>\n" +
                                            "    <body>" + content + "</body></html>\n",
                                    "text/html", "utf-8", null);

                        } else {
                            // Any status other than 200 leaves the views empty and shows the
                            // server's message.
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void initview() {
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        webview = (WebView) findViewById(R.id.webview);

        // Makes links in the content TextView clickable. URLImageGetter is given this TextView and
        // arrayList, while the message body itself is rendered in the WebView.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        urlImageGetter = new URLImageGetter(content, this, arrayList);
        tagHandler = new MyTagHandler(OfficeMsgDtailsActivity.this, instance, this);
    }


    @Override
    protected void init() {

    }

    @Override
    public void getListImg(ArrayList<String> arrayList) {

    }

    /**
     * Html.ImageGetter that downloads each image source synchronously on the calling thread and
     * sizes it to its intrinsic width and height. Any exception, including a malformed URL, makes
     * it return null.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            try {
                URL url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };
}
