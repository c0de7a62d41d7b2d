/*
 * Shows another member's profile within a warehouse and, depending on the viewer's role, offers
 * removal from the warehouse or granting and revoking manager rights. onCreate binds the views,
 * reads ids and roles from the launching Intent, chooses which controls show, then fetches the
 * profile. The reply fills the views and stores the entity that the chat, add-friend and dial
 * actions later read. Each server call shows a progress dialog and treats code 200 as success. On
 * code 302 it opens LoginActivity with request code 3; onActivityResult then stores the new
 * credentials and fetches the profile again.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.message.FriendRequestActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.StrangerEntity;
import com.melnerix.kuyu.ui.entity.StrangerInfoEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.CircularImage;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener, and onClick dispatches on the id of the tapped view.
 */
public class MenberInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_name_big)
    TextView tvNameBig;
    @BindView(R.id.ci_pic)
    CircularImage ciPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_isvip)
    ImageView imgIsvip;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.imgCall)
    ImageView imgCall;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.layout_add_send)
    LinearLayout layoutAddSend;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.et_product)
    TextView etProduct;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    /**
     * Built once in initView; it is also used to re-initialize the selector before a preview if
     * the selector reports it is not initialized.
     */
    private ImageSelectorConfiguration configuration;

    private ImageSelector instance;
    private String userPhone;
    /**
     * Profile from the last 200 reply; addFriend copies its fields and does nothing while it is
     * null.
     */
    private StrangerEntity entity;
    /**
     * Chat account of the shown user, overwritten only when the reply carries a non-empty value;
     * passed to FriendRequestActivity as hxName.
     */
    private String hxAccount;
    /**
     * Group value handed to initPopupWindow and initManager; in the popup, "2" selects the
     * revoke-manager action instead of the grant action.
     */
    private String groups;
    //仓库管理
    private String houseId;
    //用户id
    private String useId;
    //我的身份
    private String myGroups;
    /**
     * Created only by initPopupWindow, that is, only when myGroups is "1"; the share click and the
     * back handling both use it.
     */
    private PopupWindow pop;
    private String isVip;
    private KuYuApp kuYuApp;
    private ChangeNameDialog dialog;
    /**
     * Whole reply from the last 200 response; both chat clicks read the profile from it, so they
     * rely on a completed load.
     */
    private BaseEntity<StrangerEntity> baseEntity;


    /**
     * Avatar URLs for the preview. Each successful load appends one, so after a reload following
     * re-login the list holds the avatar twice, and the preview still opens at index 0.
     */
    private ArrayList<String> imgPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menber_info);
        // Binding must follow setContentView and come before initView, which changes the
        // visibility of bound views.
        ButterKnife.bind(this);
        initView();
        initLinstener();

    }

    private void initView() {
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        /*predefined configuration option configuration*/
        configuration = new ImageSelectorConfiguration.Builder(this).setMaxSelectNum(5).setSpanCount(4).setSelectMode(1).setTitleHeight(48).build();

        instance = ImageSelector.getInstance();
        instance.init(configuration);

        Intent intent = getIntent();
        // The field groups is read from the extra "myGroups" and the field myGroups from the extra
        // "groups"; the branches below test myGroups.
        groups = intent.getStringExtra("myGroups");
        useId = intent.getStringExtra("userId");
        myGroups = intent.getStringExtra("groups");
        intent.getStringExtra("myCardName");
        intent.getStringExtra("houseName");
        isVip = intent.getStringExtra("IsVip");
        houseId = intent.getStringExtra("houseId");
        // The "groups" extra must be present, since equals is called on it. "1" builds the popup
        // of admin actions, "2" shows the inline remove link only for members outside groups 1 and
        // 2, and "3" hides both share and remove; other values keep the layout defaults.
        if (myGroups.equals("1")) {
            initPopupWindow(groups);
        } else if (myGroups.equals("2")) {
            initManager(groups);
        } else if (myGroups.equals("3")) {
            initMenber(myGroups);
        }
        // Session credentials from shared preferences are read before getData, which sends them
        // with the request.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        // useId is the member being shown, distinct from userId, the logged-in user whose session
        // authorizes the call.
        getData(useId, houseId);

    }


    private void getData(String useId, String houseId) {
        // Fetches the profile of member useId in warehouse houseId on the io scheduler and
        // delivers the reply on the main thread, so the views can be updated.
        Subscription subscribe = kuyuApi.getInstance()
                .getStranger(userId, token, useId, houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MenberInfoActivity.this, "正在获取...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Progress is cancelled on every path: here, in onCompleted, in onError
                        // and at the end of onNext.
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<StrangerEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure is logged and shown as a generic toast;
                        // nothing retries the request.
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<StrangerEntity> strangerEntityBaseEntity) {
                        // The status code is a string. "200" stores the reply and fills the views,
                        // "302" asks for a login, and any other code only shows the server
                        // message.
                        if ("200".equals(strangerEntityBaseEntity.getStatus().getCode())) {
                            baseEntity = strangerEntityBaseEntity;
                            initData(strangerEntityBaseEntity.getData());
                            toastshort("加载成功");
                        } else if ("302".equals(strangerEntityBaseEntity.getStatus().getCode())) {
                            toastLong(strangerEntityBaseEntity.getStatus().getMessage());
                            // Request code 3 routes the login result back to onActivityResult,
                            // which reloads this profile.
                            startActivityForResult(new Intent(MenberInfoActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(strangerEntityBaseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();

                    }
                });
        addSubscription(subscribe);
    }

    private void initData(StrangerEntity data) {
        // A 200 reply with no data leaves every view and field untouched.
        if (data != null) {
            entity = data;
            if (!TextUtil.isEmpty(data.getHxAccount())) {
                hxAccount = data.getHxAccount();
            }

            if (!TextUtil.isEmpty(data.getUserPhone())) {
                userPhone = data.getUserPhone();
            }

            // isFriend 1 shows the call icon and message link and hides the add/send row; 2 does
            // the reverse; any other value keeps the layout's defaults.
            if (data.getIsFriend() == 1) {
                imgCall.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
                layoutAddSend.setVisibility(View.GONE);
            }
            if (data.getIsFriend() == 2) {
                imgCall.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                layoutAddSend.setVisibility(View.VISIBLE);
            }
            //头像信息
            if (!TextUtil.isEmpty(isVip)) {
                // The VIP flag comes from the launching Intent, not from the reply. "1" shows the
                // badge, "2" hides it, and anything else leaves it as laid out.
                if (isVip.equals("1")) {
                    imgIsvip.setVisibility(View.VISIBLE);
                }
                if (isVip.equals("2")) {
                    imgIsvip.setVisibility(View.GONE);
                }
            }

            // The URL is appended without a check; error(...) supplies default_avatar when Glide's
            // load fails.
            imgPath.add(data.getUserPic());
            Glide.with(this).load(data.getUserPic()).error(R.drawable.default_avatar).into(ciPic);

            // Only a null nickname falls back to the user name; an empty nickname is shown as it
            // is.
            if (data.getNickName() != null) {
                tvName.setText(data.getNickName());
                tvNameBig.setText(data.getNickName());
            } else {
                tvName.setText(data.getUserName());
                tvNameBig.setText(data.getUserName());
            }
            if (!TextUtil.isEmpty(data.getUserPhone())) {
                tvPhone.setText(data.getUserPhone());
            }
            // An empty remark name hides the remark row.
            if (TextUtil.isEmpty(data.getRemarkName())) {
                tvBeizhu.setVisibility(View.GONE);
            }

        }

    }

    private void initLinstener() {
        // Sets the title text and routes the eight clickable controls to this activity's onClick.
        etProduct.setText("个人资料");
        imgCall.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSendMessage.setOnClickListener(this);
        tvRemove.setOnClickListener(this);
        ciPic.setOnClickListener(this);
    }


    @Override
    protected void init() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login launched with code 3 that finishes with RESULT_OK is handled, and its data
        // Intent must carry userId and token. Only the profile fetch is repeated, not the remove
        // or manager change that led to the login.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            getData(useId, houseId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ci_pic:
                // If the selector reports it is not initialized, it is re-initialized with the
                // same configuration. The preview is skipped until a load has added an avatar URL.
                if (instance != null) {
                    if (!instance.isInited()) {//预览前判断是否初始化
                        instance.init(configuration);
                    }
                    if (imgPath.size() != 0) {
                        instance.launchPreview(MenberInfoActivity.this, imgPath, 0);
                    }
                }
                break;
            case R.id.iv_share:
                // pop exists only when myGroups was "1", the only branch that makes the share icon
                // visible. The window is pinned to the top right of the view with id parent and
                // shifted down by the icon width plus 20 pixels, for example 68 for a 48-pixel
                // icon.
                pop.showAtLocation((View) findViewById(R.id.parent), Gravity.TOP | Gravity.RIGHT, 0, v.getWidth() + 20);
                break;
            case R.id.tv_remove:
                removeWarehouse();
                break;
            case R.id.imgCall:
                CallTo();
                break;
            case R.id.tv_message:
                // baseEntity is set only by a 200 reply, so this branch relies on a finished load;
                // the numeric user id is joined to an empty string so it is passed as text.
                Intent intent = new Intent(MenberInfoActivity.this, ChatActivity.class);
                intent.putExtra("user_id", "" + baseEntity.getData().getUserId());
                intent.putExtra("userId", baseEntity.getData().getHxAccount());
                intent.putExtra("nickname", baseEntity.getData().getNickName());
                intent.putExtra("headPic", baseEntity.getData().getUserPic());
                intent.putExtra("realPhoneNum", baseEntity.getData().getUserPhone());
                startActivity(intent);
                break;
            case R.id.tv_add:
                addFriend();
                break;
            case R.id.tv_send_message:
                // While isHxLogin is 0, this tap calls loginHuanXin instead and opens no chat.
                if (isHxLogin == 0) {
                    loginHuanXin();
                } else {
                    Intent intent1 = new Intent(MenberInfoActivity.this, ChatActivity.class);
                    intent1.putExtra("user_id", "" + baseEntity.getData().getUserId());
                    intent1.putExtra("userId", baseEntity.getData().getHxAccount());
                    intent1.putExtra("nickname", baseEntity.getData().getNickName());
                    intent1.putExtra("headPic", baseEntity.getData().getUserPic());
                    intent1.putExtra("realPhoneNum", baseEntity.getData().getUserPhone());
                    startActivity(intent1);

                }
                break;
            default:
                break;
        }
    }

    private void addFriend() {
        Intent intent = new Intent(this, FriendRequestActivity.class);
        // Only a loaded profile opens the request screen; while entity is null nothing starts.
        if (entity != null) {
            // Copies location, member, id, name, phone and picture into a serializable
            // StrangerInfoEntity, passed under the key strangerInfoEntity.
            StrangerInfoEntity infoEntity = new StrangerInfoEntity();
            infoEntity.setHxAccount(entity.getHxAccount());
            infoEntity.setLatitude(entity.getLatitude());
            infoEntity.setLongitude(entity.getLongitude());
            infoEntity.setMemebr(entity.getMemebr());
            infoEntity.setUserId(entity.getUserId());
            infoEntity.setUserName(entity.getUserName());
            infoEntity.setUserPhone(entity.getUserPhone());
            infoEntity.setUserPic(entity.getUserPic());
            Bundle bundle = new Bundle();
            bundle.putSerializable("strangerInfoEntity", infoEntity);
            intent.putExtras(bundle);
            intent.putExtra("hxName", hxAccount);
            startActivity(intent);
        }

    }

    private void CallTo() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; nothing
        // happens until a reply has supplied a phone.
        if (userPhone != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private PopupWindow initPopupWindow(final String group) {
        // Removal moves into the popup here, so the share icon that opens it is shown and the
        // inline remove link is hidden.
        ivShare.setVisibility(View.VISIBLE);
        tvRemove.setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindow, null);
        // 创建弹出窗口
        pop = new PopupWindow(view, ShareActivity.dipTopx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets taps outside the window close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // ViewHolder binds the two popup buttons inside the inflated layout.
        ViewHolder viewHolder = new ViewHolder(view);
        // Group "2" labels the edit button to revoke manager rights, and any other value labels it
        // to grant them; the top button always removes the member from the warehouse.
        if (group.equals("2")) {
            viewHolder.btnabove.setText("移除仓库");
            viewHolder.btnEdit.setText("取消管理权");
        } else {
            viewHolder.btnabove.setText("移除仓库");
            viewHolder.btnEdit.setText("设为管理员");
        }
        viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh dialog, kept in the dialog field, and hides its text
                // field. Confirming runs the matching request, and both buttons dismiss the popup.
                if (group.equals("2")) {
                    dialog = new ChangeNameDialog(MenberInfoActivity.this) {
                        @Override
                        public void setSureBtn() {
                            CancelManager();
                            pop.dismiss();
                        }

                        @Override
                        public void setCancelBtn() {
                            pop.dismiss();
                        }
                    };
                    dialog.show();
                    dialog.hiddenEditText();
                    dialog.setChangeTitle("确定取消该管理员权限?");
                } else {
                    dialog = new ChangeNameDialog(MenberInfoActivity.this) {
                        @Override
                        public void setSureBtn() {
                            setmanager();
                            pop.dismiss();
                        }

                        @Override
                        public void setCancelBtn() {
                            pop.dismiss();
                        }
                    };
                    dialog.show();
                    dialog.hiddenEditText();
                    dialog.setChangeTitle("确定将该成员设为管理员?");
                }
            }
        });

        viewHolder.btnabove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removal from the popup asks for confirmation first, while the inline remove link
                // calls removeWarehouse directly.
                dialog = new ChangeNameDialog(MenberInfoActivity.this) {
                    @Override
                    public void setSureBtn() {
                        removeWarehouse();
                        pop.dismiss();
                    }

                    @Override
                    public void setCancelBtn() {
                        pop.dismiss();
                    }
                };
                dialog.show();
                dialog.hiddenEditText();
                dialog.setChangeTitle("确定将用户移除该仓库?");

            }
        });


        return pop;
    }

    /**
     * 移除仓库
     */
    private void removeWarehouse() {
        // Asks the server to take member useId out of warehouse houseId using the current session.
        // On 200 it returns RESULT_OK with an empty Intent and finishes, so the caller can react;
        // 302 routes to login.
        Subscription subscribe = kuyuApi.getInstance()
                .outMemberFromWarehouse(userId, token, houseId, useId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MenberInfoActivity.this, "正在移除...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {

                            toastshort("设置成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(MenberInfoActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 设置管理员
     */
    private void setmanager() {
        // Same request pattern as removeWarehouse, but grants manager rights to useId in houseId;
        // success also returns RESULT_OK and closes the screen.
        Subscription subscribe = kuyuApi.getInstance()
                .setManager(userId, token, houseId, useId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MenberInfoActivity.this, "正在设置...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {

                            toastshort("设置成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(MenberInfoActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 取消管理权
     */
    private void CancelManager() {
        // Revokes the manager rights of useId in houseId with the same progress, status and login
        // handling; success returns RESULT_OK and finishes.
        Subscription subscribe = kuyuApi.getInstance()
                .CancelManager(userId, token, houseId, useId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MenberInfoActivity.this, "正在取消...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {

                            toastshort("取消成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(MenberInfoActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Holds the popup's two buttons. ButterKnife.bind fills them through
     * MenberInfoActivity$ViewHolder_ViewBinding, which throws if either id is missing from the
     * view.
     */
    static class ViewHolder {
        @BindView(R.id.btnabove)
        Button btnabove;
        @BindView(R.id.btn_edit)
        Button btnEdit;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initManager(String group) {
        // Manager view: a shown member in group 1 or 2 gets neither share nor remove, and any
        // other group gets the inline remove link, which removes without confirmation.
        if (group.equals("1") || group.equals("2")) {
            ivShare.setVisibility(View.GONE);
            tvRemove.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.GONE);
            tvRemove.setVisibility(View.VISIBLE);
        }
    }

    private void initMenber(String groups) {
        // Called only when myGroups equals "3", so this check always passes and both controls are
        // hidden.
        if (groups.equals("3")) {
            ivShare.setVisibility(View.GONE);
            tvRemove.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open popup; pop is null when it was never built.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image selector obtained and initialized in initView.
        if (instance != null) {
            instance.destroy();
        }

    }
}
