/*
 * Shows one of the user's own help requests, fetched by the id passed in the "helpDetailId" extra,
 * with its poster, dates, photos and list of rescuers, and lets the user close or delete it.
 * onCreate binds the views and calls initView, which sets up the image selector and adapters and
 * starts getData. A "200" reply goes to initData, which fills the views and adapters and records
 * the request's numeric id. A "302" reply from any of the requests opens LoginActivity with
 * request code 3, and onActivityResult then reloads with the new credentials or finishes. Close
 * and delete each go through a ChangeNameDialog whose confirm button calls closeMyhelp or
 * deleteMyHelp.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.IamgepathAdapter;
import com.melnerix.kuyu.ui.adapter.RescusePersonAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.HelpDetailEntity;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.widgets.ScrollGridView;
import com.melnerix.kuyu.widgets.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 描述：我的求助详情
 */

public class MyHelpDetaiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;

    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_isVip)
    ImageView ivIsVip;
    @BindView(R.id.iv_headpic)
    CircularImage ivHeadpic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_img)
    ScrollGridView gvImg;
    /**
     * Built on imgPath, so grid positions line up with the indices passed to launchPreview.
     */
    private IamgepathAdapter iamgepathAdapter;

    /**
     * Photo URLs of the request, replaced in place by initData so that the adapter holding this
     * same list sees the change after notifyDataSetChanged.
     */
    private ArrayList<String> imgPath = new ArrayList<>();

    private RescusePersonAdapter adapter;
    /**
     * The same list is given to RescusePersonAdapter; closeMyhelp reads its size to decide whether
     * rescuers must be confirmed first.
     */
    private List<HelpDetailEntity.RescuePersonEntity> rescueList = new ArrayList<>();

    /**
     * Read from the intent; used for the first fetch and again after a successful login.
     */
    private String helpDetailId;

    /**
     * The intent extra "status"; only the value "2" changes the screen, in init().
     */
    private String status;
    @BindView(R.id.btn_help)
    TextView btnHelp;
    private ChangeNameDialog dialog;

    /**
     * Numeric id from the fetched detail; it stays zero until initData runs, and deleteMyHelp
     * sends it as a string.
     */
    private int emgyForHelpId;

    @BindView(R.id.help_listview)
    ScrollListView helpListview;

    @BindView(R.id.help_address)
    TextView helpAddress;

    /**
     * String form of emgyForHelpId, so 57 becomes "57"; used by the close request, the rescuer
     * adapter and ComfirmActivity.
     */
    private String rescuseHelpId;
    @BindView(R.id.tv_help_time)
    TextView tvHelpTime;

    private KuYuApp instanfce;

    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_detai);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void init() {
        setTitleText("救助详情");
        // For status "2" the close button is hidden and the title's right image becomes a delete
        // icon routed to onClick; any other value keeps the close button and offers no delete
        // action.
        if (status.equals("2")) {

            btnHelp.setVisibility(View.GONE);
            setRightImage(R.drawable.home_outbound_icon_delete);
            titleRightImage.setOnClickListener(this);
        }
    }


    private void initView() {

        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);

        Intent intent = getIntent();

        instanfce = KuYuApp.getInstance();
        instanfce.addActivity(this);
        helpDetailId = intent.getStringExtra("helpDetailId");
        status = intent.getStringExtra("status");

        Log.e(TAG, helpDetailId);
        // The stored credentials; every request here sends them, and onActivityResult replaces
        // them after a login.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        iamgepathAdapter = new IamgepathAdapter(imgPath);
        gvImg.setAdapter(iamgepathAdapter);

        btnHelp.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);

        adapter = new RescusePersonAdapter(this, rescueList);
        helpListview.setAdapter(adapter);

        // The fetch starts after both adapters exist, because initData updates them.
        getData(helpDetailId);

        gvImg.setOnItemClickListener(this);
    }

    private void getData(String helpDetailId) {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // views may be touched. The progress dialog opens on subscribe, and doAfterTerminate
        // closes it again on success or failure.
        Subscription Subscription = kuyuApi.getInstance().getHelpDetail(userId, token, helpDetailId,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MyHelpDetaiActivity.this, "正在获取...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();

                    }
                })
                .subscribe(new Observer<BaseEntity<HelpDetailEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<HelpDetailEntity> helpDetailEntityBaseEntity) {
                        // The code is compared as a string: "200" fills the screen, "302" shows
                        // the message and opens login with request code 3, and any other code only
                        // shows the server's message.
                        if ("200".equals(helpDetailEntityBaseEntity.getStatus().getCode())) {
                            initData(helpDetailEntityBaseEntity);
                        } else if ("302".equals(helpDetailEntityBaseEntity.getStatus().getCode())) {
                            toastLong(helpDetailEntityBaseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(MyHelpDetaiActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(helpDetailEntityBaseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(Subscription);
    }

    private void initData(BaseEntity<HelpDetailEntity> helpDetailEntityBaseEntity) {

        // Every value below comes from getData() of the same reply.
        emgyForHelpId = helpDetailEntityBaseEntity.getData().getId();
        String title = helpDetailEntityBaseEntity.getData().getTitle();
        String content = helpDetailEntityBaseEntity.getData().getContent();
        String createTime = helpDetailEntityBaseEntity.getData().getCreateTime();
        String endTime = helpDetailEntityBaseEntity.getData().getEndTime();
        String loocNum = helpDetailEntityBaseEntity.getData().getLoocNum();
        String location = helpDetailEntityBaseEntity.getData().getLocation();
        String city = helpDetailEntityBaseEntity.getData().getCity();
        String userPic = helpDetailEntityBaseEntity.getData().getUserPic();
        int member = helpDetailEntityBaseEntity.getData().getMember();
        String startTime = helpDetailEntityBaseEntity.getData().getStartTime();
        List<String> pic = helpDetailEntityBaseEntity.getData().getPic();
        // This local is the server's status for the request and is separate from the status field
        // taken from the intent; only the adapter receives it.
        String status = helpDetailEntityBaseEntity.getData().getStatus();//状态
        adapter.setStatus(status);
        List<HelpDetailEntity.RescuePersonEntity> rescuePerson = helpDetailEntityBaseEntity.getData().getRescuePerson();
        // When the reply has no rescuer list, the old rows stay and only a toast is shown;
        // rescueList is replaced only when a non-null list arrives.
        if (rescuePerson != null) {
            rescueList.clear();
            rescueList.addAll(rescuePerson);
            adapter.notifyDataSetChanged();
        } else {
            toastshort("暂无施救人，请耐心等待");
        }
        rescuseHelpId = emgyForHelpId + "";
        adapter.setSeekHelp(rescuseHelpId);
        adapter.setUserId(userId);
        adapter.setToken(token);


        tvName.setText(helpDetailEntityBaseEntity.getData().getNickName());
        helpAddress.setText(location);
        tvTitle.setText(title);
        tvContent.setText(content);


        // dates like 2017-11-02 are shown as 2017.11.02
        if (startTime.contains("-") || endTime.contains("-")) {
            // As soon as either time contains a dash, both are split on "-" and rejoined with ".".
            // Start "2017-11-02" and end "2017-11-05" give "2017.11.02 - 2017.11.05". An end such
            // as "2017/11/05" has no dash, splits into a single piece and is appended unchanged.
            String[] split = startTime.split("-");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < split.length; i++) {
                if (i != split.length - 1) {
                    sb.append(split[i] + ".");
                } else {
                    sb.append(split[i]);
                }
            }
            sb.append(" - ");
            String[] split1 = endTime.split("-");
            for (int i = 0; i < split1.length; i++) {
                if (i != split1.length - 1) {
                    sb.append(split1[i] + ".");
                } else {
                    sb.append(split1[i]);
                }
            }

            tvHelpTime.setText(sb.toString());

        } else {
            // Neither time has a dash, so both are shown as sent, joined by " - ".
            tvHelpTime.setText(startTime + " - " + endTime);
        }


        tvTime.setText(createTime);
        tvNumber.setText(loocNum);
        tvAddress.setText(city);

        // If the avatar fails to load, first_aid_icon_release is shown in its place.
        Glide.with(this).load(userPic).error(R.drawable.first_aid_icon_release).into(ivHeadpic);
        // The VIP badge is loaded only for member 2 (a VIP). Otherwise ivIsVip keeps whatever the
        // layout gives it.
        if (member == 2) {
            Glide.with(this).load(R.drawable.first_aid_icon_vip).into(ivIsVip);
        }

        // Clearing and refilling the list keeps the adapter's reference valid, so the grid shows
        // the new photos.
        imgPath.clear();
        imgPath.addAll(pic);
        iamgepathAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:

                finish();
                break;
            case R.id.btn_help:

                // An anonymous subclass whose setSureBtn override is the confirm action; the text
                // setters are applied after show().
                dialog = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        closeMyhelp();
                    }
                };
                dialog.show();
                dialog.setEnabledVisible(false);
                dialog.setTextTishi("确定要关闭你的求助吗?");
                dialog.setisShowTishi(true);
                dialog.setChangeTitle("提示");
                break;
            case R.id.title_right_image:

                // Reachable only when init() wired title_right_image, which happens for status
                // "2".
                dialog = new ChangeNameDialog(MyHelpDetaiActivity.this) {
                    @Override
                    public void setSureBtn() {
                        deleteMyHelp();
                    }
                };
                dialog.show();
                dialog.setEnabledVisible(false);
                dialog.setTextTishi("确定要删除你的求助吗?");
                dialog.setisShowTishi(true);
                dialog.setChangeTitle("提示");
                break;

        }
    }

    private void deleteMyHelp() {
        Log.e(TAG, userId);
        Log.e(TAG, emgyForHelpId + "");
        // Deletes by emgyForHelpId, so it depends on initData having run; a "200" reply returns
        // RESULT_OK and finishes.
        Subscription subscription = kuyuApi.getInstance().delForHelp(userId, token, emgyForHelpId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MyHelpDetaiActivity.this, "正在获取...", null, false);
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            Intent intent = new Intent();
                            // setResult comes before finish so the caller receives RESULT_OK.
                            setResult(RESULT_OK, intent);
                            finish();
                            toastshort("关闭成功");


                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            // Here a "302" opens login without first showing the server's message,
                            // unlike the other two requests.
                            startActivityForResult(new Intent(MyHelpDetaiActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }

                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscription);
    }

    private void closeMyhelp() {
        // with rescuers present, the close has to be confirmed on another screen
        if (rescueList.size() == 0) {
            OKcloseMyhelp();
        } else {
            // ComfirmActivity gets the request id and the rescuer list; the cast works because
            // rescueList is an ArrayList, which is Serializable.
            Intent intent = new Intent(MyHelpDetaiActivity.this, ComfirmActivity.class);
            intent.putExtra("rescuseHelpId", rescuseHelpId);
            intent.putExtra("listobj", (Serializable) rescueList);
            // Request code 1; onActivityResult in this class acts only on code 3.
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Closes the request identified by rescuseHelpId, with an empty fourth argument. Failures are
     * logged and shown as a toast; doAfterTerminate still removes the progress dialog.
     */
    private void OKcloseMyhelp() {
        Subscription subscribe = kuyuApi.getInstance().myCloseHelp(userId, token, rescuseHelpId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MyHelpDetaiActivity.this, "正在获取...", null, false);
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {

                            // On success the user sees a toast, RESULT_OK is set for the caller
                            // and the screen finishes.
                            toastshort("关闭成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(MyHelpDetaiActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }

                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started with code 3 returns the new credentials as extras. If either is empty
        // the screen finishes; otherwise the detail is fetched again with them.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");

            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                finish();
            } else {
                getData(helpDetailId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imgPath directly, because the grid's adapter is built on that list.
        instance.launchPreview(MyHelpDetaiActivity.this,imgPath, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ImageSelector initialised in initView.
        if (instance != null) {
            instance.destroy();
        }
    }

}
