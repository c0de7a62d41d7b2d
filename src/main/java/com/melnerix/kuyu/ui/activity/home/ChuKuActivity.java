/*
 * Builds and submits a warehouse outbound request. Goods posted on the EventBus are added to a
 * list shown by ChukuAdapter, the user may pick up to five photos and type a note, and the
 * outbound button sends it all to the server. OutWareHouse checks the input, then either uploads
 * the photos and passes the returned server paths to goodsOut, or calls goodsOut with an empty
 * path string. Photo picking waits on the storage permission: a grid tap asks for it, a grant
 * opens the selector, and onActivityResult copies the chosen paths into imgPath. A 302 status from
 * either request opens LoginActivity under request code 3, and a successful return reloads userId
 * and token.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ChukuAdapter;
import com.melnerix.kuyu.ui.adapter.ImageAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.GoodsDetailEntity;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.MyGridView;
import com.melnerix.kuyu.widgets.ScrollListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class ChuKuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Goods chosen for outbound, in arrival order; it is passed to ChukuAdapter in init() and
     * onEventMainThread appends to it, then calls notifyDataSetChanged to redraw.
     */
    private List<GoodsDetailEntity> list = new ArrayList<>();
    private ChukuAdapter adapter;
    @BindView(R.id.lv_choose_product)
    ScrollListView lv_choose_product;
    @BindView(R.id.layout_addGoods)
    LinearLayout layoutAddGoods;
    /**
     * Quantity per list position, keyed by the index the item got when it was appended; also
     * passed to the adapter.
     */
    private Map<Integer, String> mapNum = new HashMap<>();
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_photoImg)
    MyGridView gvPhotoImg;
    //原图
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Displays imgPath; onActivityResult attaches it to the grid again after refilling that list.
     */
    private ImageAdapter imgPathAdapter;
    private ImageSelectorConfiguration configuration;
    /**
     * Shared selector instance, set up from configuration here and again before each launch, and
     * released in onDestroy.
     */
    private ImageSelector instance;
    @BindView(R.id.tglSound)
    ToggleButton tglSound;
    @BindView(R.id.btn_outWarehouse)
    Button btnOutWarehouse;
    /**
     * Sent to the server as isReturn: "1" while the toggle is checked and "2" when it is not, and
     * "1" until the toggle first changes.
     */
    private String isShare = "1";
    /**
     * Shown before the photo upload; closed by the upload error handlers and by both outcomes of
     * the outbound request.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_chuku);
        // Needed before any goods can arrive in onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before initView, which uses the bound views and would hit null fields
        // otherwise.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The cap of five matches the size check in OutWareHouse.
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)//设置最多选中图片的数量
                .setSpanCount(4)//设置每一行显示的个数
                .setSelectMode(1)//设置选择模式
                .setTitleHeight(48)//设置标题栏的高度
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        layoutAddGoods.setOnClickListener(this);
        gvPhotoImg.setOnItemClickListener(this);
        btnOutWarehouse.setOnClickListener(this);
        tglSound.setOnCheckedChangeListener(this);
        imgPathAdapter = new ImageAdapter(imgPath, this);
        gvPhotoImg.setAdapter(imgPathAdapter);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在出库");
    }

    @Override
    public void setTitle() {
        setTitleText("出库");
    }


    @Override
    protected void init() {
        // The adapter receives the same list and mapNum objects that onEventMainThread changes.
        adapter = new ChukuAdapter(ChuKuActivity.this, list, mapNum);
        lv_choose_product.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_addGoods:
                // Goods picked from this search are not returned as an activity result;
                // ChuKuDetailActivity posts them on the EventBus.
                startActivity(new Intent(ChuKuActivity.this, ChuKuSearchActivity.class));
                break;
            case R.id.btn_outWarehouse:
                OutWareHouse();
                break;
        }
    }

    /**
     * Checks run in this order: an empty goods list stops first, then more than five photos. With
     * photos, the upload runs and goodsOut follows from its callback. Example: two goods and no
     * photos give goodsOut(""), while three photos upload first.
     */
    private void OutWareHouse() {
        if (list.size() == 0) {
            toastshort("出库商品不能为空");
        } else if (imgPath.size() > 5) {
            toastshort("图片上传数量不能为超过5张");
        } else if (imgPath.size() > 0) {
            dialog.show();
            uploadImage();
        } else {
            goodsOut("");
        }
    }

    private void uploadImage() {
        PostFormBuilder url = OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/picture/upload");
        // This local list holds the compressed image files and hides the goods list field inside
        // this method.
        List<File> list = Utils.CompressorImage(this, imgPath);
        for (int i = 0; i < list.size(); i++) {
            // Fields are numbered from 1, so three images go up as file1, file2 and file3.
            url.addFile("file" + (i + 1), list.get(i).getName(), list.get(i));
        }
        url.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                toastLong("服务器或网络错误");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // The status member is read as a string and parsed again as its own JSON
                    // object holding code and message.
                    JSONObject object = new JSONObject(status);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("200")) {
                        StringBuilder sb = new StringBuilder();
                        String data = jsonObject.optString("data");
                        // The returned paths are joined with commas and no trailing comma, for
                        // example ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            sb.append(array.optString(i));
                            if (i != array.length() - 1) {
                                sb.append(",");
                            }
                        }
                        String imgPaths = sb.toString();//图片路径
                        goodsOut(imgPaths);
                    } else if (code.equals("302")) {
                        // Request code 3 lets onActivityResult reload the credentials after login.
                        // The outbound request is not sent again; the user must tap the button
                        // once more.
                        startActivityForResult(new Intent(ChuKuActivity.this, LoginActivity.class), 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is reported with the same message as a network
                    // failure.
                    toastLong("服务器或网络错误");
                    dialog.dismiss();
                }

            }
        });
    }

    private void goodsOut(String imgPic) {
        // The goods string comes from the adapter; imgPaths is empty when no photos were chosen.
        String goodsIdAndNum = adapter.getAll();
        String isReturn = isShare;
        String imgPaths = imgPic;
        String content = etContent.getText().toString();
        // The call runs on the io scheduler and its results are handled on the main thread, so the
        // toasts and finish() below run on the UI thread.
        Subscription subscription = kuyuApi.getInstance().outWarehouseGoods(userId, token, goodsIdAndNum, isReturn, imgPaths, content)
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
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // 200 closes the screen after a toast, 302 shows the server message and
                        // opens login, and any other code only shows the message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("出库成功");
                            finish();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(ChuKuActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        // Runs for every code. On the no-photo path the dialog was never shown.
                        dialog.dismiss();
                    }
                });
        addSubscription(subscription);
    }

    @Subscribe
    public void onEventMainThread(GoodsDetailEntity event) {
        boolean isBool = false;
        if (list.size() == 0) {
            isBool = false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == event.getId()) {
                isBool = true;
            }
        }
        if (!isBool) {
            list.add(event);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == event.getId()) {
                    mapNum.put(i, event.getNum());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            toastshort("该商品已经加入出库列表中");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The selector is only created in initView, so it can still be null here.
        if (instance != null) {
            instance.destroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any tap in the grid, whatever its position, only asks for read storage access under code
        // 17. The selector opens from onRequestPermissionsResult.
        ActivityCompat.requestPermissions(ChuKuActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                17
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 68 and 66 bring a path list under "outputList". It replaces imgPath as a whole,
        // and a missing extra keeps the old list.
        if (requestCode == 68 || requestCode == 66) {
            if (data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("outputList");
                if (pathList != null) {
                    imgPath.clear();
                    imgPath.addAll(pathList);
                }

            }
            // The adapter is attached again so the grid redraws with the new paths.
            gvPhotoImg.setAdapter(imgPathAdapter);
        }
        // Code 3 is the login request started by either network callback; only a RESULT_OK return
        // reloads the stored credentials.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tglSound:
                if (tglSound.isChecked()) {
                    isShare = "1";
                } else {
                    isShare = "2";
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * requestCode 即第二个参数,识别码
         *  grantResults 是授权状态,-1 未授权  0已授权
         */
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("CMCC", "权限被允许");
                instance.init(configuration);
                instance.launchSelector(this,imgPath);
            } else {
                Log.i("CMCC", "权限被拒绝");
            }
        }
    }
}
