/*
 * Edits or removes one stored goods record. onCreate reads a "status" extra and a serialized
 * DataDetailEntity from the launching Intent. In "share" mode most fields are greyed out and
 * locked, and the bottom button closes sharing; in any other non-empty mode the pickers are wired
 * up and the button deletes the record. Picker screens report back through onActivityResult and
 * EventBus subscribers, which fill the fields cityData, infoEntity, storageLocation and
 * dataEntity. Saving runs getNewGoodsData to validate, then uploadImage when pictures exist, then
 * newGoodsInWarehouse to post the form; server codes "200" and "302" lead to finishing or to the
 * login screen.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseAddressInfoActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseCankuActivity;
import com.melnerix.kuyu.ui.activity.home.ProductCodeActivity;
import com.melnerix.kuyu.ui.activity.home.SaveAddressActivity;
import com.melnerix.kuyu.ui.adapter.ImagePathAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.ChooseAddressInfoEntity;
import com.melnerix.kuyu.ui.entity.CityListEntity;
import com.melnerix.kuyu.ui.entity.DataDetailEntity;
import com.melnerix.kuyu.ui.entity.DataEntity;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;
import com.melnerix.kuyu.ui.entity.SearchGoodsEntity;
import com.melnerix.kuyu.utils.AutoBranch;
import com.melnerix.kuyu.utils.MyGoodsType;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.PopupWindowManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 仓库商品详情编辑界面
 */
public class EditGoodsActivity extends BaseActivity implements View.OnClickListener, PopupWindowManager.PopupGetName, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Its checked state marks the major popup as open, and getNewGoodsData reads its text,
     * treating the placeholder "专业" as nothing selected.
     */
    @BindView(R.id.select_major)
    CheckBox select_major;
    /**
     * Its text is validated like select_major's, with "类型" as the placeholder that counts as no
     * type chosen.
     */
    @BindView(R.id.select_type)
    CheckBox select_type;
    @BindView(R.id.line)
    View line;
    /**
     * Both branches of getSelect write this, so it holds the id from whichever popup reported
     * last.
     */
    private String proviceId = "";
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    /**
     * Stays null until the address picker (request 1) returns; while null, getNewGoodsData sends
     * the record's own diliId.
     */
    private CityListEntity.DataEntity cityData;
    @BindView(R.id.et_diliInfo)
    TextView etDiliInfo;
    @BindView(R.id.ll_choose_cangku)
    LinearLayout ll_choose_cangku;
    @BindView(R.id.ll_save_address)
    LinearLayout ll_save_address;
    @BindView(R.id.ll_yuanshi_code)
    LinearLayout ll_yuanshi_code;
    @BindView(R.id.et_cangku_name)
    TextView etCangkuName;
    @BindView(R.id.et_location)
    TextView etLocation;
    @BindView(R.id.et_goodsCode)
    TextView etGoodsCode;
    @BindView(R.id.getPrice)
    EditText getPrice;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.autoBrach)
    EditText autoBrach;

    /**
     * The grid adapter is built over this same list object, so it is changed in place (clear and
     * addAll) and never reassigned. Otherwise the adapter would keep showing a stale list. It is
     * seeded from the record's pictures and replaced by image selector results.
     */
    private ArrayList<String> imgPath = new ArrayList<String>();
    @BindView(R.id.et_autoBrach)
    EditText etAutoBrach;
    @BindView(R.id.layout_autoBrach)
    LinearLayout layoutAutoBrach;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.tglSound1)
    ToggleButton tglSound1;
    @BindView(R.id.gv_photoImg)
    GridView gvPhotoImg;
    @BindView(R.id.sv_goods)
    ScrollView svGoods;


    private PopupWindowManager windowManager;
    /**
     * Index from the most recent popup selection, passed back whenever either popup opens again.
     */
    private int cityIndex;
    private String userId;
    private String token;
    /**
     * Set only by the EventBus subscriber; the type popup refuses to open while this is null, even
     * when the record already shows a major.
     */
    private MajorListEntity.DataEntity majorData;
    /**
     * Chosen type; when null, the record's own typeId is sent on save.
     */
    private MyGoodsType.DataEntity dataEntity;
    @BindView(R.id.tv_numName)
    TextView tvNumName;
    @BindView(R.id.etNum1)
    EditText etNum1;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.etModel)
    EditText etModel;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_goodsName)
    LinearLayout llGoodsName;
    @BindView(R.id.etgoodsName)
    EditText etgoodsName;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    @BindView(R.id.tglSound)
    ToggleButton tglSound;
    @BindView(R.id.btn_ruku)
    Button btnRuku;
    private SearchGoodsEntity.DataEntity extra;
    private String status;
    private ImageSelector instance;
    /**
     * Batch text sent as "autoBrach": empty when tglSound1 is checked, otherwise the text shown in
     * tishi.
     */
    private String time;
    private String typeId;
    private String etgoodsNameStr;
    private String etModelStr;
    private String etNumStr;
    private ProgressDialog dialog;
    private String etdiliInfoStr;
    private String etCangkuNameStr;
    private String etLocationStr;
    private String etGoodsCodeStr;
    private String etPriceStr;
    private String etContentStr;
    private String share;
    /**
     * Warehouse picked on this screen; null means the record's wareId is kept.
     */
    private ChooseAddressInfoEntity infoEntity;
    /**
     * Zero means no storage location was picked here, so the record's locationId is sent instead.
     */
    private int storageLocation;
    /**
     * Comma-joined picture list sent as "goodsPic". uploadImage builds it either from local file
     * names or from URLs returned by the server.
     */
    private String string = "";
    private Intent intent;
    private int data = 0;
    /**
     * Main-thread handler used to defer scrolling until the newly shown batch row has been laid
     * out.
     */
    private Handler handler = new Handler();
    /**
     * Batch numbers "1" to "60" that initView hands to AutoBranch.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ImagePathAdapter adapter;
    /**
     * The record being edited. Saving and both delete calls dereference it, so the screen depends
     * on the "detailEntity" extra.
     */
    private DataDetailEntity detailEntity;
    private String goodsId1;
    private String num2;
    private ChangeNameDialog mChangeNameDialog;
    private ImageSelectorConfiguration configuration;
    private AutoBranch autoBranch;
    /**
     * Screen mode from the Intent: "share" selects the sharing variant, and saving posts only for
     * "share" or "kucun".
     */
    private String status1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any picker screen can post a result; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_new_ruku);
        ButterKnife.bind(this);

        // Up to five pictures in a four-column grid. The same selector singleton is launched once
        // storage permission is granted.
        configuration = new ImageSelectorConfiguration.Builder(this).setMaxSelectNum(5)
                .setSpanCount(4).setSelectMode(1)
                .setTitleHeight(48.0F).build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        intent = getIntent();
        status1 = intent.getStringExtra("status");
        // With an empty status neither branch runs and the record is never loaded, so the form
        // stays blank and no picker listeners are attached.
        if (!TextUtils.isEmpty(status1)) {
            if (status1.equals("share")) {
                // Share mode hides the batch and share rows and greys out and locks the identity
                // fields. Quantity, price and content stay editable.
                layoutAutoBrach.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
                btnRuku.setText("关闭共享");
                tvNumName.setText("共享数量");
                select_major.setTextColor(getResources().getColor(R.color.smallTextColor));
                select_type.setTextColor(getResources().getColor(R.color.smallTextColor));
                etgoodsName.setTextColor(getResources().getColor(R.color.smallTextColor));
                etModel.setTextColor(getResources().getColor(R.color.smallTextColor));
                etNum1.setTextColor(getResources().getColor(R.color.smallTextColor));
                etDiliInfo.setTextColor(getResources().getColor(R.color.smallTextColor));
                etCangkuName.setTextColor(getResources().getColor(R.color.smallTextColor));
                etLocation.setTextColor(getResources().getColor(R.color.smallTextColor));
                select_major.setEnabled(false);
                select_type.setEnabled(false);
                etgoodsName.setFocusable(false);
                etModel.setFocusable(false);
                llGoodsName.setEnabled(false);
                llModel.setEnabled(false);
                ll_address.setEnabled(false);
                ll_choose_cangku.setEnabled(false);
                ll_save_address.setEnabled(false);
                ll_yuanshi_code.setEnabled(false);
                etNum1.setEnabled(false);
                // A transparent selector drops the press highlight, and no item listener is set
                // here, so pictures can't be changed in this mode.
                gvPhotoImg.setSelector(new ColorDrawable(0));
                tglSound.setEnabled(false);
                tglSound1.setEnabled(false);
            } else {
                // Every other mode makes the button delete, and it attaches the pickers and the
                // picture-tap listener.
                btnRuku.setText("删除");
                gvPhotoImg.setOnItemClickListener(this);
                select_major.setOnClickListener(this);
                select_type.setOnClickListener(this);
                ll_address.setOnClickListener(this);
                ll_choose_cangku.setOnClickListener(this);
                ll_save_address.setOnClickListener(this);
                ll_yuanshi_code.setOnClickListener(this);
                tishi.setOnClickListener(this);
            }


            // Fills each field from the record. The number fields receive the server's strings
            // unchanged.
            detailEntity = (DataDetailEntity) intent.getSerializableExtra("detailEntity");
            if (detailEntity != null) {
                String major = detailEntity.getData().getMajor();
                select_major.setText(major);
                select_type.setText(detailEntity.getData().getType());
                etgoodsName.setText(detailEntity.getData().getName());
                etModel.setText(detailEntity.getData().getModel());
                etNum.setText(detailEntity.getData().getNum());
                etNum1.setText(detailEntity.getData().getUnit());
                etDiliInfo.setText(detailEntity.getData().getDili());
                etCangkuName.setText(detailEntity.getData().getWarehouseName());
                etLocation.setText(detailEntity.getData().getStorageLocation());
                etGoodsCode.setText(detailEntity.getData().getCode());
                etContent.setText(detailEntity.getData().getContent());
                getPrice.setText(detailEntity.getData().getPrice());
                // The free-text batch field is hidden and the batch is shown through tishi. tishi
                // gets the record's first batch entry when one exists.
                autoBrach.setVisibility(View.GONE);
                tishi.setVisibility(View.VISIBLE);
                if (detailEntity.getData().getGoodsBrach() != null && !detailEntity.getData().getGoodsBrach().isEmpty()) {
                    tishi.setText(detailEntity.getData().getGoodsBrach().get(0).getBrach());
                }
                // Pictures are appended before initView builds the adapter over imgPath, so the
                // grid shows them on first layout. getGoodsPic() must return a list here.
                for (int i = 0; i < detailEntity.getData().getGoodsPic().size(); i++) {
                    String pic = detailEntity.getData().getGoodsPic().get(i).getPic();
                    imgPath.add(pic);
                }

                // "1" means shared and "2" not shared. Setting the toggle here runs before
                // initView attaches its listener, so onCheckedChanged does not fire yet.
                if ("1".equals(detailEntity.getData().getShare())) {
                    tglSound.setChecked(true);
                    share = "1";
                } else {
                    tglSound.setChecked(false);
                    share = "2";
                }
            }
        }
        initView();

    }

    private void initView() {
        // Fills the second column of the batch wheel with 1 to 60.
        for (int i = 1; i <= 60; i++) {
            list.add("" + i);
        }
        // Price accepts digits and a decimal point.
        getPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        adapter = new ImagePathAdapter(imgPath, this);
        gvPhotoImg.setAdapter(adapter);

        tglSound.setOnCheckedChangeListener(this);
        tglSound1.setOnCheckedChangeListener(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在保存...");
        btnRuku.setBackgroundColor(getResources().getColor(R.color.pink));


        // Credentials come from the base class preferences and default to empty strings. A login
        // result (request 3) replaces them later.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        windowManager = new PopupWindowManager(mContext, this, userId, token);
        // The handler gets "cancel" or a value split on "-". For example "A-3" gives split[0]="A"
        // and split[1]="3", shown as "A 第3批". The two bound strings are passed through as given.
        autoBranch = new AutoBranch(EditGoodsActivity.this, new AutoBranch.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!time.equals("cancel")) {
                    String[] split = time.split("-");
                    tishi.setText(split[0] + " 第" + split[1] + "批");
                }
            }
        }, "20100130", "22001231", list);
        autoBranch.setTitle("请选择批次");
        autoBranch.setIsLoop(true);
        tishi.setHint("请选择批次号(必选)");
        // This hides tishi even when onCreate made it visible; only unchecking tglSound1 shows it
        // again.
        tishi.setVisibility(View.GONE);
    }

    @Override
    public void setTitle() {
        setTitleText("商品详情");
    }

    @Override
    protected void init() {
        // The save handler routes by mode: "share" posts to editShareGoods and "kucun" to
        // editGoods. Any other status posts nothing.
        setRightText("保存");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status1.equals("share")) {
                    getNewGoodsData("web/app.php/editShareGoods");
                }
                if (status1.equals("kucun")) {
                    getNewGoodsData("web/app.php/editGoods");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Popups take 40% of the screen height; for example, 1920 px gives 768.
        int height = (int) (Utils.getScreenHeight(mContext) * 0.4);
        switch (v.getId()) {
            case R.id.select_major:

                // The checked state marks the popup as open. getSelect or dismissListener clears
                // it.
                select_major.setChecked(true);
                windowManager.initCityList(findViewById(R.id.line), height, cityIndex);
                break;
            case R.id.select_type:

                // The type list is queried by the chosen major's id, so a major must be picked
                // first.
                if (majorData != null) {
                    select_type.setChecked(true);
                    windowManager.initTypeList(findViewById(R.id.line), height, cityIndex, majorData.getId());
                } else {
                    toastshort("请先选择专业");
                }
                break;
            case R.id.ll_address:
                // Request 1 returns the region and request 5 returns a scanned code. The warehouse
                // and storage pickers start without a result and answer through EventBus instead.
                startActivityForResult(new Intent(this, ChooseAddressInfoActivity.class), 1);
                break;
            case R.id.ll_choose_cangku:
                startActivity(new Intent(this, ChooseCankuActivity.class));
                break;
            case R.id.ll_save_address:
                startActivity(new Intent(this, SaveAddressActivity.class));
                break;
            case R.id.ll_yuanshi_code:
                startActivityForResult(new Intent(this, ProductCodeActivity.class), 5);
                break;
            case R.id.tishi:
                autoBranch.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void getSelect(String type, int index, String... returnName) {
        // "provice" comes from the major popup and "trade" from the type popup. Each stores the
        // id, shows the name and unchecks its box; other types are ignored.
        switch (type) {
            case "provice":
                proviceId = returnName[0];
                select_major.setChecked(false);
                select_major.setText(returnName[1]);
                cityIndex = index;
                mHandler.sendEmptyMessage(1);
                break;
            case "trade":
                proviceId = returnName[0];

                select_type.setChecked(false);
                select_type.setText(returnName[1]);
                cityIndex = index;
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void dismissListener() {
        // Unchecks both boxes so neither appears open after a popup closes or an event arrives.
        select_major.setChecked(false);
        select_type.setChecked(false);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The region shows as the province name followed by the city name. The city id saved in
        // cityData is later sent as diliId.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int cityId = data.getIntExtra("cityId", 0);
            String cityName = data.getStringExtra("cityName");
            String proviceName = data.getStringExtra("proviceName");
            String proviceId = data.getStringExtra("proviceId");
            cityData = new CityListEntity.DataEntity();
            cityData.setCityId(cityId);
            cityData.setCityName(cityName);
            cityData.setProviceId(proviceId);
            etDiliInfo.setText(proviceName + cityName);
        }
        // Request codes 66 and 68 carry an "outputList" of paths, whatever the resultCode. A
        // missing list keeps the current pictures, and setting the same adapter again redraws the
        // grid.
        if (requestCode == 68 || requestCode == 66) {
            if (data != null) {
                ArrayList<String> newFiles = data.getStringArrayListExtra("outputList");
                if (newFiles != null) {
                    imgPath.clear();
                    imgPath.addAll(newFiles);
                }

            }
            gvPhotoImg.setAdapter(adapter);
        }
        // After login the popup manager is rebuilt, because it was constructed with the old userId
        // and token.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            windowManager = new PopupWindowManager(mContext, this, userId, token);
        }
        // Request 5 is the scanner; its code replaces the goods code.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            etGoodsCode.setText(data.getStringExtra("goodsCode"));
        }
    }


    @Subscribe
    public void onEventMainThread(MajorListEntity.DataEntity majorData) {
        this.majorData = majorData;
        select_major.setText(majorData.getName());
        select_type.setText("类型");
        dismissListener();
    }

    @Subscribe
    public void onEventMain(MyGoodsType.DataEntity majorData) {
        this.dataEntity = majorData;
        select_type.setText(majorData.getName());
        dismissListener();
    }

    @Subscribe
    public void CangkuName(ChooseAddressInfoEntity ierName) {
        this.infoEntity = ierName;
        etCangkuName.setText(ierName.getName());

    }

    @Subscribe
    public void LocationName(MyStorageLocationEntity.DataEntity locationName) {
        this.storageLocation = locationName.getId();
        etLocation.setText(locationName.getContent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.btn_ruku)
    public void onClick() {
        mChangeNameDialog = new ChangeNameDialog(EditGoodsActivity.this) {
            @Override
            public void setSureBtn() {
                if (status1.equals("share")) {
                    deleteShareGoods();
                } else {
                    deleteKucunGoods();
                }
                mChangeNameDialog.dismiss();
            }

            @Override
            public void setCancelBtn() {
                super.setCancelBtn();
                mChangeNameDialog.dismiss();
            }
        };
        mChangeNameDialog.show();
        if (status1.equals("share")) {
            mChangeNameDialog.changeName.setText("确认要关闭该共享商品吗？");
        } else {
            mChangeNameDialog.changeName.setText("确认要删除该商品吗？");
        }
        mChangeNameDialog.changeName.setClickable(false);
        mChangeNameDialog.changeName.setFocusable(false);
        mChangeNameDialog.setChangeTitle("提示");
        mChangeNameDialog.ivDelete.setVisibility(View.GONE);
        mChangeNameDialog.changeName.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void deleteKucunGoods() {
        // The progress dialog is dismissed on completion, on error and at the end of onNext.
        dialog.show();
        Subscription subscribe = kuyuApi.getInstance()
                .deleteGoods(userId, token, detailEntity.getData().getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // On "200" the entity is posted on EventBus, and every tracked
                        // ShareDetailsActivity is finished along with this screen. This screen
                        // closes only when such an activity is in the list. "302" opens login with
                        // request 3; other codes show the server message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            EventBus.getDefault().post(baseEntity);
                            for (int i = 0; i < KuYuApp.getInstance().activitys.size(); i++) {
                                if (KuYuApp.getInstance().activitys.get(i).getLocalClassName().equals("ui.activity.home.ShareDetailsActivity")) {
                                    KuYuApp.getInstance().activitys.get(i).finish();
                                    finish();
                                }
                            }
                            toastshort("删除成功");
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {

                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(EditGoodsActivity.this, LoginActivity.class), 3);
                        } else {

                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        dialog.dismiss();
                    }
                });
        addSubscription(subscribe);
    }

    private void deleteShareGoods() {
        // Same flow as deleteKucunGoods, but against deleteShareGoods, with the close-sharing
        // success message.
        dialog.show();
        Subscription subscribe = kuyuApi.getInstance()
                .deleteShareGoods(userId, token, detailEntity.getData().getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Success handling matches the stock delete: post the entity, finish any
                        // ShareDetailsActivity together with this screen, then toast.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            EventBus.getDefault().post(baseEntity);
                            for (int i = 0; i < KuYuApp.getInstance().activitys.size(); i++) {
                                if (KuYuApp.getInstance().activitys.get(i).getLocalClassName().equals("ui.activity.home.ShareDetailsActivity")) {
                                    KuYuApp.getInstance().activitys.get(i).finish();
                                    finish();
                                }
                            }
                            toastshort("关闭共享成功");
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {

                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(EditGoodsActivity.this, LoginActivity.class), 3);
                        } else {

                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        dialog.dismiss();
                    }
                });
        addSubscription(subscribe);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void uploadImage(final String path) {
        // When compression yields no files, goodsPic is built from the last path segment of each
        // entry. For example, ["pics/x.jpg", "y.png"] gives "x.jpg,y.png". An empty list gives "".
        List<File> files = Utils.CompressorImage(this, imgPath);
        if (files == null || files.size() == 0) {
            if (imgPath == null || imgPath.size() == 0) {
                string = "";

            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < imgPath.size(); i++) {
                    String[] split1 = imgPath.get(i).split("/");
                    if (i != imgPath.size() - 1) {
                        sb.append(split1[split1.length - 1] + ",");
                    } else {
                        sb.append(split1[split1.length - 1]);
                    }
                }
                string = sb.toString();
            }
            newGoodsInWarehouse(path);
        } else {
            // Multipart upload with the compressed files in fields file1 to fileN, in list order.
            PostFormBuilder builder = OkHttpUtils.post()
                    .url(kuyuApi.BASE_URL + "web/app.php/picture/upload")
                    .addParams("userId", userId)
                    .addParams("token", token);

            for (int i = 0; i < files.size(); i++) {
                builder.addFile("file" + (i + 1), files.get(i).getName(), files.get(i));
            }
            builder.build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dialog.dismiss();
                            toastshort("上传失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // "status" holds a nested JSON object that is parsed again to read
                                // its code. On "200", "data" is a JSON array of URLs joined with
                                // commas; for example, ["u1","u2"] gives "u1,u2".
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                JSONObject jsonObject1 = new JSONObject(status);
                                String code = jsonObject1.optString("code");
                                jsonObject1.optString("message");
                                if (code.equals("200")) {
                                    StringBuilder sb = new StringBuilder();
                                    String data = jsonObject.optString("data");
                                    JSONArray jsonArray = new JSONArray(data);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String farenUrl = jsonArray.optString(i);
                                        sb.append(farenUrl);
                                        if (i != jsonArray.length() - 1) {
                                            sb.append(",");
                                        }
                                    }
                                    string = sb.toString();
                                    newGoodsInWarehouse(path);
                                } else if (code.equals("302")) {
                                    startActivityForResult(new Intent(EditGoodsActivity.this, LoginActivity.class), 3);
                                } else if (code.equals("300")) {
                                    newGoodsInWarehouse(path);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                toastshort("上传失败");
                            }
                        }
                    });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // tglSound maps checked to share "1" and unchecked to "2". A checked tglSound1 turns batch
        // management off and hides the batch row.
        switch (buttonView.getId()) {
            case R.id.tglSound:
                if (tglSound.isChecked()) {
                    share = "1";
                } else {
                    share = "2";
                }
                break;
            case R.id.tglSound1:
                if (tglSound1.isChecked()) {
                    tishi.setVisibility(View.GONE);
                } else {
                    tishi.setVisibility(View.VISIBLE);
                    // The scroll is posted so it runs after the newly visible batch row is
                    // measured, bringing it into view.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            svGoods.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 17 matches the one used in onItemClick. A denial only logs.
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("CMCC", "权限被允许");
                    // After permission is granted, the selector opens with the current selection.
                    instance.launchSelector(this, imgPath);
                } else {
                    Log.i("CMCC", "权限被拒绝");
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                17);
    }

    /**
     * Checks run in order: major, type, name, model, quantity, region text, then warehouse text.
     * The first failure reports and stops.
     */
    private void getNewGoodsData(final String path) {

        String trim = select_major.getText().toString().trim();
        String trim1 = select_type.getText().toString().trim();

        etgoodsNameStr = etgoodsName.getText().toString().trim();
        etModelStr = etModel.getText().toString().trim();
        etNumStr = etNum.getText().toString().trim();

        num2 = etNum1.getText().toString().trim();
        // The record id is sent as goodsId so the server updates this record.
        goodsId1 = detailEntity.getData().getId() + "";
        if (!TextUtils.isEmpty(trim) && !trim.equals("专业")) {
            if (!TextUtils.isEmpty(trim1) && !trim1.equals("类型")) {
                if (TextUtils.isEmpty(etgoodsNameStr)) {
                    etgoodsName.setError("请输入商品名称");
                    etgoodsName.requestFocus();
                } else if (TextUtils.isEmpty(etModelStr)) {
                    etModel.setError("请输入型号/规格");
                    etModel.requestFocus();
                } else if (TextUtils.isEmpty(etNumStr)) {
                    etNum.setError("请输入入库数量");
                    etNum.requestFocus();
                } else if (TextUtils.isEmpty(etDiliInfo.getText().toString().trim())) {
                    toastshort("请选择地理信息");
                } else if (TextUtils.isEmpty(etCangkuName.getText().toString().trim())) {
                    etCangkuName.setError("请选择仓库");
                } else {

                    // Each id prefers a value picked on this screen and falls back to the loaded
                    // record.
                    if (cityData == null) {
                        etdiliInfoStr = detailEntity.getData().getDiliId();
                    } else {
                        etdiliInfoStr = cityData.getCityId() + "";
                    }
                    if (infoEntity == null) {
                        etCangkuNameStr = detailEntity.getData().getWareId();
                    } else {
                        etCangkuNameStr = infoEntity.getId();
                    }
                    if (storageLocation == 0) {
                        etLocationStr = detailEntity.getData().getLocationId();
                    } else {
                        etLocationStr = storageLocation + "";
                    }
                    if (dataEntity == null) {
                        typeId = detailEntity.getData().getTypeId();
                    } else {
                        typeId = dataEntity.getId() + "";
                    }
                    etGoodsCodeStr = etGoodsCode.getText().toString().trim();
                    etPriceStr = getPrice.getText().toString().trim();
                    etContentStr = etContent.getText().toString().trim();
                    if (tglSound.isChecked()) {
                        share = "1";
                    } else {
                        share = "2";
                    }
                    // Checked sends an empty batch. Unchecked requires tishi text, which is sent
                    // as shown, for example "A 第3批".
                    if (tglSound1.isChecked()) {
                        //不启用批次管理
                        time = "";
                        dialog.show();
                        // With pictures, uploadImage runs first and calls newGoodsInWarehouse
                        // itself; otherwise the form posts at once.
                        if (imgPath.size() != 0) {
                            uploadImage(path);
                        } else {
                            newGoodsInWarehouse(path);
                        }
                    } else {
                        if (TextUtil.isEmpty(tishi.getText().toString().trim())) {
                            toastshort("请选择批次号");
                        } else {
                            // 选择批次号
                            time = tishi.getText().toString().trim();
                            dialog.show();
                            if (imgPath.size() != 0) {
                                uploadImage(path);
                            } else {
                                newGoodsInWarehouse(path);
                            }
                        }
                    }
                }
            } else {
                toastshort("请选择类型");
            }
        } else {
            toastshort("请选择专业");
        }
    }

    private void newGoodsInWarehouse(final String path) {
        // When TextUtil.isEmpty reports the location id empty, it is sent as "".
        if (TextUtil.isEmpty(etLocationStr)) {
            etLocationStr = "";
        }
        // Every form value is logged before posting, under tags named after the form fields.
        Log.e("userId", path);
        Log.e("userId", userId);
        Log.e("typeId", typeId);
        Log.e("goodsName", etgoodsNameStr);
        Log.e("model", etModelStr);
        Log.e("num", etNumStr);
        Log.e("diliId", etdiliInfoStr);
        Log.e("wareId", etCangkuNameStr);
        Log.e("locationId", etLocationStr);
        Log.e("goodsCode", etGoodsCodeStr);
        Log.e("price", etPriceStr);
        Log.e("goodsPic", string);
        Log.e("content", etContentStr);
        Log.e("isShare", share);
        Log.e("autoBrach", time);
        Log.e("unit", num2);
        Log.e("goodsId", goodsId1);
        // Form post to the endpoint chosen by mode, with every value as a string.
        OkHttpUtils.post().url(kuyuApi.BASE_URL + path)
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("typeId", typeId)
                .addParams("goodsName", etgoodsNameStr)
                .addParams("model", etModelStr)
                .addParams("num", etNumStr)
                .addParams("diliId", etdiliInfoStr)
                .addParams("wareId", etCangkuNameStr)
                .addParams("locationId", etLocationStr)
                .addParams("goodsCode", etGoodsCodeStr)
                .addParams("price", etPriceStr)
                .addParams("goodsPic", string)
                .addParams("content", etContentStr)
                .addParams("isShare", share)
                .addParams("autoBrach", time)
                .addParams("unit", num2)
                .addParams("goodsId", goodsId1)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dialog.dismiss();
                        toastshort("上传失败");
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {
                        // "200" sets RESULT_OK and finishes so the caller can react. "302" opens
                        // login (request 3); other codes show the server message.
                        Gson gson = new Gson();
                        Type type = new TypeToken<DataEntity>() {
                        }.getType();
                        DataEntity data1 = gson.fromJson(response, type);
                        if (data1.getStatus().getCode().equals("200")) {
                            toastshort("保存成功");
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else if (data1.getStatus().getCode().equals("302")) {
                            startActivityForResult(new Intent(EditGoodsActivity.this, LoginActivity.class), 3);
                            toastshort(data1.getStatus().getMessage());
                        } else {
                            toastshort(data1.getStatus().getMessage());
                        }
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the batch dialog is dismissed if it is still showing.
        super.onBackPressed();
        if (autoBranch.isShowing()) {
            autoBranch.seletorDialog.dismiss();
        }
    }

}
