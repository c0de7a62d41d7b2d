/*
 * Shows the user's share page: on creation it reads the stored token and userId, then requests the
 * invite QR image, text and invitation code through the app's HaisanService, and asks kuyuApi for
 * share settings that build an OnekeyShare panel. Both requests run on the io scheduler, deliver
 * on the main thread and are registered through addSubscription. Status "200" fills the views or
 * builds the panel, and "302" from the first request opens LoginActivity. The copy button copies
 * the last received invitation code, and the share button opens the panel only once it has been
 * built.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.KuyuEntity;
import com.melnerix.kuyu.ui.entity.ShareKuYuEntity;
import com.melnerix.kuyu.utils.Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.iv_zxing_pic)
    ImageView ivZxingPic;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    /**
     * oks stays null until initShare's request returns status "200" and showShare builds it;
     * shareData relies on that null to tell whether the panel exists.
     */
    private OnekeyShare oks;
    private KuYuApp kuYuApp;
    private HaisanService service;
    /**
     * Null until the first shareKuyu response with code "200"; the copy button passes whatever it
     * holds at click time.
     */
    private String invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // ShareSDK is initialised here, before showShare can create any OnekeyShare.
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
        // initData must run before initShare, because it loads token and userId from sp and
        // initShare sends those same values in its request.
        initData();
        initShare();

    }

    private void initData() {
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        Subscription sb = service.shareKuyu(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareKuYuEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShareKuYuEntity shareKuYuEntity) {
                        // Only "200" updates the views; "302" sends the user to LoginActivity, and
                        // any other code or a failed request leaves the page as laid out.
                        if ("200".equals(shareKuYuEntity.getStatus().getCode())) {
                            Log.e(TAG, shareKuYuEntity.toString());
                            String code = shareKuYuEntity.getData().getCode();
                            // The data's code field is passed to Glide as the image source for the
                            // QR view.
                            Glide.with(ShareActivity.this)
                                    .load(code)
                                    .into(ivZxingPic);
                            tvContent.setText(shareKuYuEntity.getData().getContent().toString().trim());
                            invitationCode = shareKuYuEntity.getData().getInvitationCode();
                            tvInviteCode.setText(invitationCode);

                        } else if ("302".equals(shareKuYuEntity.getStatus().getCode())) {
                            startActivity(new Intent(ShareActivity.this, LoginActivity.class));
                        }

                    }
                });
        addSubscription(sb);
    }

    @Override
    protected void init() {
        setTitleText("分享酷鱼");
        setRightText("我的邀请");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的邀请
                startActivity(new Intent(mContext, MyInvitationActivity.class));
            }
        });
    }


    @OnClick({R.id.tv_copy_btn, R.id.tv_share_btn})
    public void onClick(View view) {
        // Both buttons reach this method through the click binding on tv_copy_btn and
        // tv_share_btn.
        switch (view.getId()) {
            case R.id.tv_copy_btn:
                //将复制的信息保存到剪贴板
                Utils.copy(invitationCode, kuYuApp);
                break;
            case R.id.tv_share_btn:
                //分享
                shareData();
                break;
        }
    }

    private void shareData() {
        // A null panel means the share-settings request has not succeeded yet, or failed, or
        // returned a non-"200" code, so a server-error toast is shown instead.
        if (oks == null) {
            toastshort("服务器错误");
        } else {
            oks.show(this);
        }
    }


    //立即分享
    private void initShare() {
        final Subscription subscribe = kuyuApi.getInstance().immediateShare(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Observer<BaseEntity<KuyuEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity<KuyuEntity> kuyuEntityBaseEntity) {
                        // A non-"200" status shows the server's message in a long toast and leaves
                        // oks null, so later share clicks only show the error toast.
                        if ("200".equals(kuyuEntityBaseEntity.getStatus().getCode())) {
                            showShare(kuyuEntityBaseEntity.getData());
                        } else {
                            toastLong(kuyuEntityBaseEntity.getStatus().getMessage());//获取错误信息
                        }
                    }
                });
        addSubscription(subscribe);
    }

    private void showShare(KuyuEntity kuyuEntity) {
        String content = kuyuEntity.getShareContent();
        String sharePic = kuyuEntity.getSharePic();
        String shareUrl = kuyuEntity.getShareUrl();
        String title = kuyuEntity.getShareTitle();

        // Each call replaces the panel with one built from the given KuyuEntity; shareUrl serves
        // as the title link, the shared link and the site link, and content serves as both text
        // and comment.
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(content);
        // 分享网络图片
        oks.setImageUrl(sharePic);
        // 分享链接
        oks.setUrl(shareUrl);
        oks.setComment(content);
        // The site name comes from the app_name string resource.
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
    }
}
