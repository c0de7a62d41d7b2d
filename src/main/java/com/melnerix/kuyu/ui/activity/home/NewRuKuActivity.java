/*
 * Records stock entering a warehouse, either as a brand-new item or as more of an item already
 * stored, and sends it to the server as OkHttpUtils form posts. An intent that carries a "status"
 * extra switches to re-stock mode: the stored item's fields are shown read-only, and the submit
 * button calls oldGoodsInWarehouse. Without that extra the user fills the form, and the button
 * calls getNewGoodsData. Choices come back from PopupWindowManager callbacks, from EventBus
 * events, from onActivityResult and from the AutoBranch batch dialog, and they are held in fields
 * until submit. A new item with photos first goes through uploadImage, whose comma-joined URLs are
 * then sent by newGoodsInWarehouse. A "302" status code opens LoginActivity, whose result replaces
 * userId and token.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ImagePathAdapter;
import com.melnerix.kuyu.ui.entity.ChooseAddressInfoEntity;
import com.melnerix.kuyu.ui.entity.CityListEntity;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;
import com.melnerix.kuyu.ui.entity.SearchGoodsEntity;
import com.melnerix.kuyu.ui.entity.StatusEntity;
import com.melnerix.kuyu.utils.AutoBranch;
import com.melnerix.kuyu.utils.MyGoodsType;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.PopupWindowManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库Activity
 */
public class NewRuKuActivity extends BaseActivity implements View.OnClickListener,
        PopupWindowManager.PopupGetName, CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Works as a dropdown header: it is checked while the major popup is open. Its text is the
     * chosen major, and the placeholder "专业" means none has been chosen yet.
     */
    @BindView(R.id.select_major)
    CheckBox select_major;
    /**
     * Dropdown header for the goods type. getNewGoodsData treats the text "类型" as no type chosen,
     * and picking a new major resets it to that text.
     */
    @BindView(R.id.select_type)
    CheckBox select_type;
    @BindView(R.id.etgoodsName)
    EditText etgoodsName;
    @BindView(R.id.etModel)
    EditText etModel;
    /**
     * Quantity to put into the warehouse; both submit paths require it to be non-empty.
     */
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.et_diliInfo)
    TextView etDiliInfo;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.et_cangku_name)
    TextView etCangkuName;
    @BindView(R.id.ll_choose_cangku)
    LinearLayout ll_choose_cangku;
    @BindView(R.id.et_location)
    TextView etLocation;
    @BindView(R.id.ll_save_address)
    LinearLayout ll_save_address;
    @BindView(R.id.et_goodsCode)
    TextView etGoodsCode;
    @BindView(R.id.ll_yuanshi_code)
    LinearLayout ll_yuanshi_code;
    /**
     * Optional price. It is always sent for a new item, but for a re-stock only when non-empty.
     */
    @BindView(R.id.getPrice)
    EditText getPrice;
    /**
     * Shows the chosen batch as "<part> 第<n>批". It is visible only while the auto-batch toggle
     * tglSound1 is off, and then it must be filled before submit.
     */
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.gv_photoImg)
    GridView gvPhotoImg;
    /**
     * Share switch; checked maps to share "1" and unchecked to "2".
     */
    @BindView(R.id.tglSound)
    ToggleButton tglSound;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_ruku)
    Button btnRuku;
    @BindView(R.id.img_goto1)
    ImageView imgGoto1;
    @BindView(R.id.img_goto2)
    ImageView imgGoto2;
    @BindView(R.id.img_goto3)
    ImageView imgGoto3;
    @BindView(R.id.img_goto4)
    ImageView imgGoto4;
    /**
     * Auto-batch switch. When checked the server is asked to pick the batch (autoBrachButton "1");
     * when unchecked the user picks one in the AutoBranch dialog (autoBrachButton "0").
     */
    @BindView(R.id.tglSound1)
    ToggleButton tglSound1;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Unit field; onTextChanged clears it whenever its whole text is a single digit.
     */
    @BindView(R.id.etNum1)
    EditText etNum1;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_goodsName)
    LinearLayout llGoodsName;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    @BindView(R.id.sv_goods)
    ScrollView svGoods;
    @BindView(R.id.line)
    View line;

    private String proviceId="";
    /**
     * Backs ImagePathAdapter and is handed to the image selector, so replacing its contents and
     * resetting the adapter redraws the grid. In re-stock mode it holds the stored item's picture
     * paths instead.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    private PopupWindowManager windowManager;
    /**
     * Snapshot of the form taken by getNewGoodsData and read by newGoodsInWarehouse. Despite their
     * names, etdiliInfoStr holds the city id and etCangkuNameStr holds the warehouse id.
     */
    private String etdiliInfoStr, etgoodsNameStr, etModelStr, etNumStr, etCangkuNameStr,
            etLocationStr, etGoodsCodeStr, etPriceStr, etContentStr,num2;
    private MajorListEntity.DataEntity majorData;
    /**
     * share is "1" or "2". time is the batch value: the AutoBranch result, "1" on new-item auto
     * batch, or "" on re-stock auto batch. autoBrachButton is "1" for auto and "0" for manual.
     */
    private String share, time, autoBrachButton;
    /**
     * Stays "" when no images are picked, and the goodsPic parameter is then sent empty.
     */
    private String string = "";  //用来存储 图片的URL路径
    private AutoBranch autoBranch;
    /**
     * Choices 1 to 60 that initView fills and hands to AutoBranch.
     */
    private ArrayList<String> list = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * The stored item being re-stocked; its id is the goodsId sent by oldWarehouse.
     */
    private SearchGoodsEntity.DataEntity extra;
    /**
     * Set only by a successful address result (request 1). getNewGoodsData reads its city id once
     * the address text is non-empty.
     */
    private CityListEntity.DataEntity cityData; //选择的地址
    /**
     * Set by the CangkuName event; its id is sent as wareId.
     */
    private ChooseAddressInfoEntity infoEntity;
    /**
     * Stays 0 if no storage location event arrives, and is then sent as locationId "0".
     */
    private int storageLocation;  //仓库位置的id
    /**
     * Popup list index last reported through getSelect; it is passed back into both popup list
     * builders.
     */
    private int cityIndex;
    /**
     * Set by onEventMain. newGoodsInWarehouse reads its id for typeId, so a type must have arrived
     * as an event before a new item is submitted.
     */
    private MyGoodsType.DataEntity dataEntity;  //选择的类型EventBus 接收对象
    /**
     * Non-cancelable "uploading" dialog created in initView. It is shown before each submit so the
     * form cannot be touched until a callback dismisses it.
     */
    private ProgressDialog dialog;
    private String userId, token;
    private String status; //标记再次入库的对象
    /**
     * Also chooses the screen title in setTitle and the submit path in onClick().
     */
    private boolean flags;  //判断是新增还是再次入库的标志
    private int goodsId;
    private ImageSelector instance;
    private ImageSelectorConfiguration configuration;
    //正则表达式
    private Pattern pattern;
    private Matcher matcher;
    private String goodsCode;
    private ImagePathAdapter adapter;




    /**
     * The image selector is configured for up to 5 images in a 4-column grid, and EventBus
     * registration comes before any choice can be posted back. ButterKnife must bind before the
     * mode setup below touches any view, and initView runs last so its listeners see the final
     * mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration=new ImageSelectorConfiguration.Builder(NewRuKuActivity.this)
                .setMaxSelectNum(5).setSpanCount(4).setSelectMode(1).setTitleHeight(48).build();
        instance=ImageSelector.getInstance();
        instance.init(configuration);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_new_ruku);
        ButterKnife.bind(this);
        Intent intent1 = getIntent();
        status = intent1.getStringExtra("status");
        // Any non-null status, whatever its value, selects re-stock mode.
        if (status != null) {
            flags = true;
            extra = (SearchGoodsEntity.DataEntity)
                    intent1.getSerializableExtra("dataEntity");
            // If the intent has a status but no dataEntity, flags stays true and the form stays
            // editable, yet submit still goes to the re-stock path.
            if (extra != null) {
                select_major.setCompoundDrawables(null, null, null, null);
                select_type.setCompoundDrawables(null, null, null, null);
                select_major.setTextColor(getResources().getColor(R.color.smallTextColor));
                select_type.setTextColor(getResources().getColor(R.color.smallTextColor));
                etgoodsName.setTextColor(getResources().getColor(R.color.smallTextColor));
                etModel.setTextColor(getResources().getColor(R.color.smallTextColor));
                etgoodsName.setTextColor(getResources().getColor(R.color.smallTextColor));
                etNum1.setTextColor(getResources().getColor(R.color.smallTextColor));
                etDiliInfo.setTextColor(getResources().getColor(R.color.smallTextColor));
                etCangkuName.setTextColor(getResources().getColor(R.color.smallTextColor));
                etLocation.setTextColor(getResources().getColor(R.color.smallTextColor));
                getPrice.setTextColor(getResources().getColor(R.color.smallTextColor));
                etContent.setTextColor(getResources().getColor(R.color.smallTextColor));
                etLocation.setTextColor(getResources().getColor(R.color.smallTextColor));
                tvUnit.setTextColor(getResources().getColor(R.color.smallTextColor));
                etGoodsCode.setTextColor(getResources().getColor(R.color.smallTextColor));
                // Hides the arrows and disables the pickers, so only quantity, batch and the
                // fields left enabled can change for an existing item.
                imgGoto1.setVisibility(View.GONE);
                imgGoto2.setVisibility(View.GONE);
                imgGoto3.setVisibility(View.GONE);
                imgGoto4.setVisibility(View.GONE);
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
                etContent.setEnabled(false);
                layoutContent.setEnabled(false);
                etNum1.setEnabled(false);
                // The grid's item click listener is never set in this mode, so stored pictures can
                // be viewed but not replaced.
                gvPhotoImg.setSelector(new ColorDrawable(Color.TRANSPARENT));  //使其点击的时候不为黑色
                tglSound.setEnabled(false);
                getPrice.setEnabled(false);
                layoutPrice.setEnabled(false);
                // Note that the quantity field is prefilled with the stored item's num, and the
                // user edits it to the amount being added.
                etNum.setText(extra.getNum());
                select_major.setText(extra.getMajor());
                select_type.setText(extra.getType());
                etgoodsName.setText(extra.getName());
                etModel.setText(extra.getModel());
                etDiliInfo.setText(extra.getDili());
                etCangkuName.setText(extra.getWarehouseName());
                etLocation.setText(extra.getStorageLocation());
                etGoodsCode.setText(extra.getCode());
                for (int i = 0; i < extra.getGoodsPic().size(); i++) {
                    String pic = extra.getGoodsPic().get(i).getPic();
                    imgPath.add(pic);
                }
                // The stored share flag "1" turns the share switch on, and any other value turns
                // it off.
                if (extra.getShare().equals("1")) {
                    tglSound.setChecked(true);
                } else {
                    tglSound.setChecked(false);
                }
                etContent.setText(extra.getContent());
                getPrice.setText(extra.getPrice());
                goodsId = extra.getId();
                etNum1.setText(extra.getUnit());
            }
        } else {
            // Only new items get the grid click that opens the permission request and then the
            // image selector.
            flags = false;
            gvPhotoImg.setOnItemClickListener(this);
            tglSound.setChecked(false);
        }
        initView();
    }
    /**
     * Validates the re-stock form, then sets the batch fields and calls oldWarehouse. An empty
     * quantity stops it first; with auto batch off, an empty batch label stops it next.
     */
    private void oldGoodsInWarehouse() {
        String etNum = this.etNum.getText().toString().trim();
        String getPrice = this.getPrice.getText().toString().trim();
        // The notes text from etContent, passed on as the content parameter.
        String goodsCode = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(etNum)) {
            toastshort("请输入入库数量");
        } else {
            // Auto batch on a re-stock sends autoBrach as an empty string and lets autoBrachButton
            // "1" carry the choice.
            if (tglSound1.isChecked()) {
                time = "";
                autoBrachButton = "1";
                dialog.show();
                oldWarehouse(etNum, getPrice, goodsCode);
            } else {
                // With manual batch, time already holds the raw AutoBranch result stored by its
                // handler, and the label only confirms that one was picked.
                if (TextUtil.isEmpty(tishi.getText().toString().trim())) {
                    toastshort("请选择批次号");
                } else {
                    autoBrachButton = "0";
                    dialog.show();
                    oldWarehouse(etNum, getPrice, goodsCode);
                }
            }
        }
    }



    /**
     * Posts the re-stock form with the current userId and token. The response's "status" object is
     * parsed into StatusEntity; "200" finishes with RESULT_OK, "302" opens login (request 3), and
     * any other code shows the server message.
     */
    private void oldWarehouse(String etNum, String getPrice, String goodsCode) {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post().url(kuyuApi.BASE_URL + "web/app.php/oldGoodsInWarehouse")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("goodsId", extra.getId() + "")
                .addParams("num", etNum)
                .addParams("content", goodsCode)
                .addParams("autoBrachButton", autoBrachButton)
                .addParams("autoBrach", time);
        // Price is added only when entered, so an empty field leaves any stored price untouched on
        // the server side.
        if (!TextUtil.isEmpty(getPrice))
            postFormBuilder.addParams("price", getPrice);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialog.dismiss();
                toastshort("入库失败");
            }
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Log.e("Test", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    StatusEntity statusEntity = gson.fromJson(status, StatusEntity.class);
                    dialog.dismiss();
                    // On success the StatusEntity is also posted on EventBus and RESULT_OK is set,
                    // so both subscribers and the caller can refresh before the screen closes.
                    if (statusEntity.getCode().equals("200")) {
                        toastshort("入库成功");
                        EventBus.getDefault().post(statusEntity);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (statusEntity.getCode().equals("302")) {
                        // The login result comes back under request code 3, where userId, token
                        // and the popup manager are replaced; the user then has to submit again.
                        startActivityForResult(new Intent(NewRuKuActivity.this, LoginActivity.class), 3);
                    } else {
                        toastshort(statusEntity.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    toastshort("入库失败");
                }
            }
        });
    }

    /**
     * Wires listeners, builds the progress dialog, loads credentials from sp and creates the batch
     * picker. It must run after ButterKnife binding and after the mode is chosen.
     */
    private void initView() {
        // With matches(), this pattern accepts only text that is exactly one digit; onTextChanged
        // uses it on the unit field.
        pattern=Pattern.compile("[0-9]");
        for (int i = 1; i <= 60; i++) {
            list.add("" + i);
        }
        // The activity itself is the TextWatcher, so the callbacks at the end of the class apply
        // only to etNum1.
        etNum1.addTextChangedListener(this);
        getPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tishi.setOnClickListener(this);
        select_major.setOnClickListener(this);
        select_type.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_choose_cangku.setOnClickListener(this);
        ll_save_address.setOnClickListener(this);
        ll_yuanshi_code.setOnClickListener(this);
        adapter = new ImagePathAdapter(imgPath, this);
        gvPhotoImg.setAdapter(adapter);
        tglSound.setOnCheckedChangeListener(this);
        tglSound1.setOnCheckedChangeListener(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在上传...");
        dialog.setCancelable(false);
        // Empty strings are used when no login is stored.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        // Rebuilt here, in onResume and after login, so that popups always query with the latest
        // credentials.
        windowManager = new PopupWindowManager(mContext, this, userId, token);
        titleBackIv.setOnClickListener(this);
        // The handler stores the raw picked value in time and shows it split on "-". For example,
        // "A-7" becomes time "A-7" and the label "A 第7批". The value needs at least one dash, or
        // split[1] is out of range.
        autoBranch = new AutoBranch(NewRuKuActivity.this, new AutoBranch.ResultHandler() {
            @Override
            public void handle(String time) {
                // The dialog reports "cancel" when dismissed without a choice, and the earlier
                // batch stays.
                if (!time.equals("cancel")) {
                    String[] split = time.split("-");
                    NewRuKuActivity.this.time = time;
                    tishi.setText(split[0] + " 第" + split[1] + "批");
                }
            }
        }, "20100101", "22001231", list);
        autoBranch.setTitle("请选择批次");
        autoBranch.setIsLoop(true);
        tishi.setHint("请选择批次号(必选)");
        // Hidden at start; onCheckedChanged then shows it only while auto batch is off.
        tishi.setVisibility(View.GONE);
    }

    @Override
    public void setTitle() {
        // Reads flags, so it gives the right title only once onCreate has set the mode.
        if (flags) {
            setTitleText("已有入库");
        } else {
            setTitleText("新品入库");
        }
    }

    @Override
    protected void init() {
    }

    /**
     * Every picker first requires a network connection, since the popups and the chooser screens
     * load from the server. Without one only a toast appears, even for the back arrow.
     */
    @Override
    public void onClick(View v) {
        if (Utils.isNetworkAvailable(this)) {
            // Popups take 40% of the screen height; for example, a 2000 px screen gives int 800.
            int height = (int) (Utils.getScreenHeight(mContext) * 0.4);
            switch (v.getId()) {
                case R.id.select_major:   //选择专业
                    select_major.setChecked(true);
                    // Both popups anchor on the "line" view and get the last cityIndex. The result
                    // arrives through getSelect or an EventBus event.
                    windowManager.initCityList(findViewById(R.id.line), height, cityIndex);
                    break;
                case R.id.select_type:  //选择类型
                    // Type lists are fetched per major, so a major must have come in through
                    // onEventMainThread first.
                    if (majorData != null) {
                        select_type.setChecked(true);
                        windowManager.initTypeList(findViewById(R.id.line), height, cityIndex, majorData.getId());
                    } else {
                        toastshort("请先选择专业");
                    }
                    break;
                case R.id.ll_address:  //进入选择地址界面
                    startActivityForResult(new Intent(this, ChooseAddressInfoActivity.class), 1);
                    break;
                case R.id.ll_choose_cangku:    //进入选择仓库界面
                    // Started without a result; the chosen warehouse comes back as a
                    // ChooseAddressInfoEntity event in CangkuName.
                    startActivity(new Intent(this, ChooseCankuActivity.class));
                    break;
                case R.id.ll_save_address:  //进入选择储藏位置界面
                    // The chosen location comes back through the LocationName event rather than
                    // onActivityResult.
                    startActivity(new Intent(this, SaveAddressActivity.class));
                    break;
                case R.id.ll_yuanshi_code:  //进入选择原始编码界面
                    startActivityForResult(new Intent(this, ProductCodeActivity.class), 5);
                    break;
                case R.id.tishi:   //选择批次编号
                    autoBranch.show();
                    break;
                case R.id.title_back_iv:
                    finish();
                    break;
            }
        } else {
            toastshort("请检查你的手机是否联网");
        }
    }


    @Override
    public void getSelect(String name, int Index, String... Id) {
        switch (name) {
            case "provice":
                proviceId=Id[0];
                select_major.setChecked(false);
                select_major.setText(Id[1]);
                cityIndex = Index;
                mHandler.sendEmptyMessage(1);
                break;
            case "trade":
                proviceId=Id[0];
                select_type.setChecked(false);
                select_type.setText(Id[1]);
                cityIndex = Index;
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void dismissListener() {
        select_major.setChecked(false);
        select_type.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {  //接收从ChooseAddressInfoActivity传送过来的地址对象
            // A missing cityId becomes 0, which is later sent as diliId "0".
            int cityId = data.getIntExtra("cityId", 0);
            String cityName = data.getStringExtra("cityName");
            String proviceName = data.getStringExtra("proviceName");
            String proviceId = data.getStringExtra("proviceId");
            cityData = new CityListEntity.DataEntity();
            cityData.setCityId(cityId);
            cityData.setCityName(cityName);
            cityData.setProviceId(proviceId);
            // The label joins the province and city names with no separator.
            etDiliInfo.setText(proviceName + cityName);

        }
        // No resultCode check here. Only a non-null outputList replaces the current images, so
        // backing out keeps the previous selection.
        if (requestCode == 68 || requestCode == 66){
            if (data != null) {
                ArrayList<String> newFiles = data.getStringArrayListExtra("outputList");
                if (newFiles != null) {
                    imgPath.clear();
                    imgPath.addAll(newFiles);
                }
            }
            // Resetting the same adapter makes the grid redraw from the changed imgPath.
            gvPhotoImg.setAdapter(adapter);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            // Credentials come from the login result and the popup manager is rebuilt; onResume
            // runs afterwards and reads them again from sp.
            windowManager = new PopupWindowManager(mContext, this, userId, token);
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String goodsCode = data.getStringExtra("goodsCode");
            etGoodsCode.setText(goodsCode);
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
    public void onEventMain(MyGoodsType.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
        select_type.setText(dataEntity.getName());
        dismissListener();
    }

    @Subscribe
    public void CangkuName(ChooseAddressInfoEntity CangkuName) {
        infoEntity = CangkuName;
        etCangkuName.setText(CangkuName.getName());
    }

    @Subscribe
    public void LocationName(MyStorageLocationEntity.DataEntity LocationName) {
        storageLocation = LocationName.getId();
        etLocation.setText(LocationName.getContent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance != null) {
            instance.destroy();
        }
    }

    /**
     * 入库
     */
    @OnClick(R.id.btn_ruku)
    public void onClick() {
        if (Utils.isNetworkAvailable(this)) {
            if (flags) {
                oldGoodsInWarehouse();
            } else {
                getNewGoodsData();
            }
        } else {
            toastshort("请检查你的手机是否联网");
        }
    }

    /**
     * 获取API的参数
     */
    private void getNewGoodsData() {
        String trim = select_major.getText().toString().trim();
        String trim1 = select_type.getText().toString().trim();
        etgoodsNameStr = etgoodsName.getText().toString().trim();
        etModelStr = etModel.getText().toString().trim();
        etNumStr = etNum.getText().toString().trim();
        num2 = etNum1.getText().toString().trim();
        // An unchanged placeholder label counts the same as empty.
        if (TextUtils.isEmpty(trim) || trim.equals("专业")) {
            toastshort("请选择专业");
        } else {
            if (TextUtils.isEmpty(trim1) || trim1.equals("类型")) {
                toastshort("请选择类型");
            } else {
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
                    // Relies on cityData and infoEntity having been set by their result and event.
                    // The label checks above only show that some text is present.
                    etdiliInfoStr = cityData.getCityId()+"";//省市id
                    etCangkuNameStr = infoEntity.getId() ;//仓库id
                    etLocationStr = storageLocation+"";
                    etGoodsCodeStr = etGoodsCode.getText().toString().trim();
                    etPriceStr = getPrice.getText().toString().trim();
                    etContentStr = etContent.getText().toString().trim();
                    // Recomputed here, so share is right even if the switch never fired
                    // onCheckedChanged.
                    if (tglSound.isChecked()) {
                        share = "1";
                    } else {
                        share = "2";
                    }
                    // Auto batch sends time "1" together with autoBrachButton "1"; manual batch
                    // keeps the AutoBranch value in time.
                    if (tglSound1.isChecked()) {
                        time = "1";
                        autoBrachButton = "1";
                        dialog.show();
                        // With images the upload runs first, and its success callback calls
                        // newGoodsInWarehouse with the joined URLs in string.
                        if (imgPath.size() != 0) {
                            uploadImage();
                        } else {
                            newGoodsInWarehouse();
                        }
                    } else {
                        if (TextUtil.isEmpty(tishi.getText().toString().trim())) {
                            toastshort("请选择批次号");
                        } else {
                            autoBrachButton = "0";
                            dialog.show();
                            if (imgPath.size() != 0) {
                                uploadImage();
                            } else {
                                newGoodsInWarehouse();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        windowManager = new PopupWindowManager(mContext, this, userId, token);
    }
    /**
     * 新品入库
     */
    private void newGoodsInWarehouse() {
        Log.e(TAG, userId);
        Log.e(TAG, dataEntity.getId()+"");
        Log.e(TAG, etgoodsNameStr);
        Log.e(TAG, etModelStr);
        Log.e(TAG, etNumStr);
        Log.e(TAG, etdiliInfoStr);
        Log.e(TAG, etCangkuNameStr);
        Log.e(TAG, etLocationStr);
        Log.e(TAG, etGoodsCodeStr);
        Log.e(TAG, etPriceStr);
        Log.e(TAG, string);
        Log.e(TAG, etContentStr);
        Log.e(TAG, share);
        Log.e(TAG, time);
        Log.e(TAG, num2);
        Log.e(TAG, autoBrachButton);
        OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/newGoodsInWarehouse")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("typeId", dataEntity.getId()+"")
                .addParams("goodsName", etgoodsNameStr)
                .addParams("model", etModelStr)
                .addParams("num", etNumStr)
                .addParams("diliId", etdiliInfoStr)
                .addParams("wareId", etCangkuNameStr)
                .addParams("locationId", etLocationStr)
                .addParams("goodsCode",etGoodsCodeStr)
                .addParams("price", etPriceStr)
                .addParams("goodsPic", string)
                .addParams("content", etContentStr)
                .addParams("isShare", share)
                .addParams("autoBrach", time)
                .addParams("unit", num2)
                .addParams("autoBrachButton", autoBrachButton)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toastshort("网络错误!");
                if (!btnRuku.isEnabled()) {
                    btnRuku.setEnabled(true);
                }
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    StatusEntity baseEntity = gson.fromJson(status, StatusEntity.class);
                    dialog.dismiss();
                    if (!btnRuku.isEnabled()) {
                        btnRuku.setEnabled(true);
                    }
                    if (baseEntity.getCode().equals("200")) {
                        toastshort("入库成功");
                        // Success closes the screen without setting a result or posting an event,
                        // unlike the re-stock path.
                        finish();
                    } else if (baseEntity.getCode().equals("302")) {
                        toastshort("需要登录");
                        // After login the user must press submit again; images are uploaded again
                        // if any are picked.
                        startActivityForResult(new Intent(NewRuKuActivity.this,
                                LoginActivity.class), 3);
                    } else {
                        toastshort(baseEntity.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    if (!btnRuku.isEnabled()) {
                        btnRuku.setEnabled(true);
                    }
                    toastshort("入库失败");
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The button is disabled only when the dialog is not already showing; both callers show it
        // first.
        if (!dialog.isShowing()) {
            btnRuku.setEnabled(false);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/picture/upload");
        // Uploads the files returned by Utils.CompressorImage rather than the paths in imgPath.
        List<File> files = Utils.CompressorImage(this, imgPath);
        for (int i = 0; i < files.size(); i++) {
            // Parts are named file1, file2 and so on, in list order.
            postFormBuilder.addFile("file" + (i + 1), files.get(i).getName(), files.get(i));
        }
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toastshort("图片上传失败");
                btnRuku.setEnabled(true);
                dialog.dismiss();
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // The "status" member is itself an object holding code and message, so it is
                    // parsed a second time.
                    JSONObject jsonObject1 = new JSONObject(status);
                    String code = jsonObject1.optString("code");
                    String message = jsonObject1.optString("message");
                    if (code.equals("200")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        String data = jsonObject.optString("data");
                        JSONArray array = new JSONArray(data);
                        // URLs are joined with commas and no trailing comma; for example,
                        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", and an empty array gives "".
                        for (int i = 0; i < array.length(); i++) {
                            stringBuilder.append(array.optString(i));
                            if (i != array.length() - 1) {
                                stringBuilder.append(",");
                            }
                        }           //图片路径之间用逗号分隔
                        string = stringBuilder.toString();
                        // The dialog stays up here, because newGoodsInWarehouse's callbacks
                        // dismiss it.
                        newGoodsInWarehouse();
                    } else if (code.equals("302")) {
                        btnRuku.setEnabled(true);
                        dialog.dismiss();
                        startActivityForResult(new Intent(NewRuKuActivity.this, LoginActivity.class), 3);
                    } else {
                        toastshort(message);
                        btnRuku.setEnabled(true);
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastshort("图片上传失败");
                    btnRuku.setEnabled(true);
                    dialog.dismiss();
                }
            }
        });
    }

    //处理分享和批次的Switch 选择
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The share switch only updates share. The auto-batch switch toggles the batch label,
        // which must be filled when auto batch is off.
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
                    // The scroll is posted so it runs after the current event, once the newly
                    // visible batch label can be part of the scroll range, and the label is
                    // brought into view.
                    handler.post(new Runnable() {
                        public void run() {
                            svGoods.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 匹配相应的权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 17 comes from onItemClick. When granted, the selector is set up again and opened
        // with the current imgPath as the starting selection; when denied, only a log line is
        // written.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==17){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("CMCC", "权限被允许");
                instance.init(configuration);
                instance.launchSelector(NewRuKuActivity.this,imgPath);
            } else {
                Log.i("CMCC", "权限被拒绝");
            }
        }
    }

    /**
     * gridView的点击事件,申请权限后进入到图片选择器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any grid cell, whatever its position, asks for storage read access, and the selector
        // opens only from the permission result.
        ActivityCompat.requestPermissions(NewRuKuActivity.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; an open batch dialog is then dismissed too.
        super.onBackPressed();
        if (autoBranch.isShowing()) {
            autoBranch.seletorDialog.dismiss();
        }
    }

    /**
     * 手动的创建Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clears the unit when its whole text is one digit, so "5" is wiped while "个" stays. The
        // clear fires this callback again with "", which does not match, so it does not loop.
        matcher = pattern.matcher(s);
        if (matcher.matches()) {
            etNum1.setText("");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
