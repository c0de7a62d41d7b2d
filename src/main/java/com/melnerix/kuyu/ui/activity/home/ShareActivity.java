/*
 * Shows the goods of one warehouse in either share mode or stock mode, chosen once in getData from
 * the "status" extra and kept in flags. A left ExpandableListView of majors and their types,
 * filled by RxJava calls, filters the right ListView. Type picks, pull-to-refresh, EventBus events
 * and results from other activities all reload through initShareData, which picks one of three
 * OkHttp POST endpoints; the callbacks rewrite the shared list and the page counter num. A popup
 * menu enters an edit mode in which selected rows are shared or deleted, and popCancel restores
 * the normal toolbar. onCreate must call getData before initView, because initView uses the popup,
 * mode and application object that getData sets up.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.activity.my.MajorActivity;
import com.melnerix.kuyu.ui.adapter.LeftTypeAdapter;
import com.melnerix.kuyu.ui.adapter.WareShareAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.DataEntity;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.entity.ShareEntity;
import com.melnerix.kuyu.utils.MyGoodsType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*共享或库存商品列表activity*/
public class ShareActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * The views below are injected by ButterKnife.bind(this) in onCreate and are null before that
     * call, so nothing may touch them earlier.
     */
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_product)
    TextView etProduct;
    @BindView(R.id.rlv_list)
    ListView rlv_list;
    @BindView(R.id.rlv_list1)
    ExpandableListView rlv_list1;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_share_btn)
    TextView tvShareBtn;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_delet_btn)
    TextView tvDeletBtn;
    @BindView(R.id.rl_delet_layout)
    RelativeLayout rlDeletLayout;
    @BindView(R.id.tetCancel)
    TextView tetCancel;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Adapter of the left filter list, built over leftList and typeData; this activity reads a
     * child as typeData.get(leftList.get(group).getId()).get(child) and changes both collections
     * in place.
     */
    private LeftTypeAdapter leftAdapter;
    private KuYuApp kuYuApp;
    private HaisanService service;
    private String token;
    private WareShareAdapter adapter;
    /**
     * Rows of the right list; this same instance is handed to WareShareAdapter, so callbacks
     * change it in place and then call notifyDataSetChanged instead of replacing it. It is a
     * LinkedList so rows can be pushed to the front with addFirst.
     */
    private LinkedList<ShareEntity.DataEntity.EntitiesEntity> list = new LinkedList<>();
    /**
     * Filter groups; index 0 holds the synthetic id -1 entry added in initView, and server majors
     * are appended after it by initMajorData.
     */
    private List<MajorListEntity.DataEntity> leftList = new ArrayList<>();
    /**
     * Child types keyed by major id, filled asynchronously by one request per major; a major whose
     * request has not yet succeeded has no entry.
     */
    private Map<Integer, List<MyGoodsType.DataEntity>> typeData = new HashMap<>();
    private PopupWindow pop;
    /**
     * Popup holder used in stock mode; getData creates either this or viewHolder, never both,
     * depending on flags.
     */
    private ViewHolder1 ViewHolder1;
    /**
     * Warehouse passed in by the caller; every list request and the manager button read its id, so
     * the activity needs this extra.
     */
    private MyWarehouseEntity.DataEntity wareHouse;
    /**
     * True in share mode, when the "status" extra equals "share"; false for any other value or
     * when the extra is absent.
     */
    private boolean flags;
    /**
     * Snapshot of the rows chosen in edit mode, taken from adapter.getSelectData() just before a
     * share or delete request, because those request methods read this field.
     */
    private List<ShareEntity.DataEntity.EntitiesEntity> selectData = new ArrayList<>();
    private ViewHolder viewHolder;
    private String userId;
    /**
     * Type id last picked in the filter list, -1 until a child is clicked; onRefresh and the
     * delete paths reuse it so the same filter is reloaded.
     */
    private int typeString = -1;
    /**
     * Page counter. It is set to 1 before a fresh load, and a successful response sets it to the
     * server's current page plus one, so a response reporting page 2 leaves it at 3. The response
     * handlers compare this field with 1, not their arguments, to choose between replacing and
     * prepending rows.
     */
    private int num = 1;
    /**
     * Passed through unchanged to ShareDetailsActivity.
     */
    private String wareHouseType;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_shares);
        // Must come before getData, which already uses bound views such as tvShareBtn, imgEmpty
        // and emptyView.
        ButterKnife.bind(this);
        // getData runs first because initView uses kuYuApp, pop and flags, which are set there.
        getData();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {

        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(ShareActivity.this);
        // This registration pairs with the unregister in onDestroy; posted BaseEntity events reach
        // onData.
        EventBus.getDefault().register(this);//只把baseEntity类型的变量注册
        Intent intent = getIntent();
        // Read as a Serializable extra; it may be null if the caller did not supply it, which is
        // why it is only logged after a null check.
        wareHouse = (MyWarehouseEntity.DataEntity) intent.getSerializableExtra("wareHouse");
        String status = intent.getStringExtra("status");//判断是仓库管理模块还是共享
        wareHouseType = intent.getStringExtra("wareHouseType");
        if (wareHouse != null) {
            Log.e("Test", wareHouse.toString());
        }
        // Only an exact "share" selects share mode; an empty or missing status falls through to
        // stock mode.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("share")) {
                flags = true;
                // In share mode the bottom share button is hidden, so the share action in edit
                // mode is reachable only in stock mode.
                tvShareBtn.setVisibility(View.GONE);
            } else {
                flags = false;
            }
        } else {
            flags = false;
        }
        LayoutInflater inflater = LayoutInflater.from(this);//实例化
        //初始化共享整个pop的UI
        View view;
        // Each mode inflates its own popup layout; the share layout has no manager button, while
        // the stock layout adds one that opens ManagerWarehouseActivity.
        if (flags) {
            view = inflater.inflate(R.layout.item_popupwindow, null);
            // The popup is 120 dp wide, converted to pixels by dipTopx, and its height wraps its
            // content.
            pop = new PopupWindow(view, dipTopx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that, together with setOutsideTouchable, a touch
            // outside the popup can dismiss it.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            viewHolder = new ViewHolder(view);
            // Enters edit mode: hides the search and menu icons, shows cancel and the bottom
            // action bar, and switches the adapter into selection mode; popCancel undoes exactly
            // these steps.
            viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_search.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    tetCancel.setVisibility(View.VISIBLE);
                    rlDeletLayout.setVisibility(View.VISIBLE);
                    pop.dismiss();
                    adapter.getStatus(true);
                    adapter.notifyDataSetChanged();
                }
            });
            viewHolder.btnabove.setVisibility(View.GONE);
            viewHolder.btnabove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            viewHolder.types.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MajorActivity for a result with request code 10000; onActivityResult
                    // matches the reply only by resultCode 10003 and reads its "tid" extra, not by
                    // this request code.
                    Intent intent = new Intent(ShareActivity.this, MajorActivity.class);
                    intent.putExtra("statu", "11");
                    startActivityForResult(intent, 10000);
                    pop.dismiss();

                }
            });
        } else {
            view = inflater.inflate(R.layout.item_popupwindow2, null);
            pop = new PopupWindow(view, dipTopx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            ViewHolder1 = new ViewHolder1(view);
            // Same edit-mode switch as the share-mode listener, applied to the stock popup's
            // button.
            ViewHolder1.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_search.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    tetCancel.setVisibility(View.VISIBLE);
                    rlDeletLayout.setVisibility(View.VISIBLE);
                    pop.dismiss();
                    adapter.getStatus(true);
                    adapter.notifyDataSetChanged();
                }
            });
            ViewHolder1.btnabove.setVisibility(View.GONE);
            ViewHolder1.btnabove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            ViewHolder1.btnmanager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = wareHouse.getId();
                    Intent intent = new Intent(ShareActivity.this, ManagerWarehouseActivity.class);
                    intent.putExtra("warehouseId", id + "");//把仓库id传过去
                    startActivity(intent);
                }
            });
            ViewHolder1.types.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShareActivity.this, MajorActivity.class);
                    intent.putExtra("statu", "11");
                    startActivityForResult(intent, 10000);
                    pop.dismiss();
                }
            });
        }

        // The empty view stands in for rlv_list whenever the adapter has no rows, for example
        // before the first response arrives or after a filter that matches no goods.
        imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
        tvMiaoshu.setText("空荡荡的~");
        tvAdd.setText("快去增加相应类型的商品吧");
        rlv_list.setEmptyView(emptyView);
    }

    /**
     * Wires the toolbar, reads the credentials, builds both adapters and starts the first loads;
     * it relies on getData having already created pop and set flags and kuYuApp.
     */
    private void initView() {
        /*返回键*/
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*搜索键*/
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search receives the same warehouse and a mode extra, "share" or "kucun", derived
                // from flags.
                Intent intent = new Intent(ShareActivity.this, HaveRuKuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wareHouse", wareHouse);
                intent.putExtras(bundle);

                if (flags) {
                    intent.putExtra("share", "share");
                } else {
                    intent.putExtra("share", "kucun");
                }
                startActivity(intent);
            }
        });
        //添加三点
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centres the popup under the tapped icon: for a 48 px icon and a 330 px popup,
                // the x offset is 24 - 165 = -141.
                pop.showAsDropDown(view, view.getWidth() / 2 - pop.getWidth() / 2, 0);
            }
        });
        //右边键
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right and left arrows only show and hide the filter panel; neither one
                // reloads data.
                rlv_list1.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.VISIBLE);
            }
        });
        //左边键
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlv_list1.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
            }
        });


        service = kuYuApp.service;
        // The credentials are read once here; onActivityResult replaces them when a login returns.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");

        refreshLayout.setColorSchemeResources(R.color.app_color, R.color.red, R.color.gray_normal);
        refreshLayout.setOnRefreshListener(this);


        // Synthetic first group with id -1. getTypeData skips this id, and onGroupClick treats it
        // as no filter, reloading through initShareData(-1, 1).
        MajorListEntity.DataEntity dataEntity = new MajorListEntity.DataEntity();
        dataEntity.setId(-1);
        dataEntity.setName("全部");

        leftList.add(dataEntity);
        leftAdapter = new LeftTypeAdapter(leftList, typeData);
        rlv_list1.setAdapter(leftAdapter);
        // Starts with the synthetic group checked, so the first tap on it in onGroupClick unchecks
        // and collapses it.
        rlv_list1.setItemChecked(0, true);
        // Repeats the popup setup from getData and also makes the popup focusable, so it takes the
        // back key and outside taps dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        // The adapter wraps the same list the response handlers change.
        adapter = new WareShareAdapter(list);
        rlv_list.setAdapter(adapter);
        // Majors and the first page of goods are requested in parallel; neither request waits for
        // the other.
        initMajorData();
        //进入activity请求全部商品列表
        initShareData(-1, 0);

        // Keeps the adapter's selection mode in step with the cancel view if that view is already
        // visible at this point.
        if (tetCancel.getVisibility() == View.VISIBLE) {
            adapter.getStatus(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts dp to pixels by scaling with the display density and adding 0.5 before the int
     * cast, so positive values round instead of truncating: 120 dp at density 2.75 gives (int)
     * 330.5 = 330.
     */
    public static int dipTopx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Makes this activity the listener for row taps and for filter group and child events; it uses
     * rlv_list and rlv_list1, so the views must already be bound.
     */
    @Override
    protected void init() {
        rlv_list.setOnItemClickListener(this);
        rlv_list1.setOnChildClickListener(this);
        rlv_list1.setOnGroupClickListener(this);
        rlv_list1.setOnGroupExpandListener(this);

        rlv_list1.setGroupIndicator(null);//去除自己的箭头
    }

    /**
     * Reads flags, so the share title appears only if this runs after getData has set the mode.
     */
    @Override
    public void setTitle() {
        if (flags) {
            etProduct.setText("共享");
        } else {
            etProduct.setText("库存");
        }
    }


    /**
     * Fetches majors on the io scheduler and delivers them on the main thread, so leftList is
     * changed only on the UI thread. Errors are ignored, which leaves only the synthetic group; on
     * code "200" the majors are appended and a type request is issued for each of them.
     */
    private void initMajorData() {
        Subscription sb = service.getMajorList(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MajorListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MajorListEntity majorListEntity) {
                        // Any status code other than "200" is dropped silently here; there is no
                        // login redirect in this path.
                        if (majorListEntity.getStatus().getCode().equals("200")) {
                            leftList.addAll(majorListEntity.getData());
                            getTypeData(majorListEntity);

                            Log.e("=======", leftList.toString());
                        }
                    }
                });
        addSubscription(sb);
    }

    /**
     * Issues one getTypeList request per major, skipping id -1. The requests run concurrently, and
     * each success stores its list under its own major id and redraws the left adapter, so the
     * order in which replies arrive does not matter.
     */
    private void getTypeData(MajorListEntity majorListEntity) {

        for (int i = 0; i < majorListEntity.getData().size(); i++) {
            // Captured per loop pass, so each callback stores its reply under its own major's id
            // and not a later one.
            final int id = majorListEntity.getData().get(i).getId();
            if (id != -1) {
                Subscription sb = service.getTypeList(userId, token, "" + id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MyGoodsType>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MyGoodsType myGoodsType) {
                                if (myGoodsType.getStatus().getCode().equals("200")) {

                                    // A repeated reply for the same major replaces its earlier
                                    // list, because put overwrites the key.
                                    typeData.put(id, myGoodsType.getData());
                                    leftAdapter.notifyDataSetChanged();
                                    Log.e("======1", id + "--" + typeData.toString());
                                }
                            }
                        });
                addSubscription(sb);
            }
        }
    }


    //共享列表数据
    private void initShareData(int page, int num) {

        Log.e("ShareData==", "-----------" + userId);

        // The progress dialog opened here is closed by cancelProgress in the request callbacks.
        progressManager.showProgress(ShareActivity.this, "正在加载...", true);

        if (flags) {//共享的
            if (page == -1) {
                getAllShareData("", "", num);
            } else {
                getAllShareData("", page + "", num);
            }
        } else {//库存的
            if (page == -1) {
                getAllKuCunData("", num + "");
            } else {

                getSxKuCunData(page + "");

            }
        }
    }

    /**
     * Posts the share query as form fields and parses the reply into ShareEntity. pageNum is only
     * sent to the server; the branch below tests the activity's num field.
     */
    private void getAllShareData(String goodsName, String goodsType, final int pageNum) {
        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + "web/app.php/shareGoodsInfo")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "")//仓库ID
                .addParams("goodsName", goodsName)//商品名称，模糊查询
                .addParams("goodsType", goodsType)//分类ID)
                .addParams("pageNum", pageNum + "")//当前页
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshLayout.setRefreshing(false);
                        toastshort("刷新失败");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ShareEntity>() {
                        }.getType();

                        ShareEntity shareEntity = gson.fromJson(response, type);
                        if (shareEntity.getStatus().getCode().equals("200")) {


                            // Resets every incoming row's select flag so that new rows arrive
                            // unselected, whatever the server sent.
                            for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                shareEntity.getData().getEntities().get(i).setSelect(false);
                            }
                            // After a fresh load (num is 1), the rows replace the list. Otherwise
                            // the list is cleared and each row is pushed to the front, so server
                            // order A, B, C is shown as C, B, A, and the refresh spinner is
                            // stopped.
                            if (num == 1) {//第一页默认加载
                                list.clear();
                                list.addAll(shareEntity.getData().getEntities());
                            } else {
                                list.clear();
                                for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                    list.addFirst(shareEntity.getData().getEntities().get(i));
                                }
                                refreshLayout.setRefreshing(false);
                                if (shareEntity.getData().getEntities().size() == 0) {
                                    toastshort("已加载完数据");
                                } else {
                                    toastshort("刷新完成");
                                }
                            }

                            // The next page is the server's current page plus one: currentPage 1
                            // gives num 2, so a later pull-to-refresh takes the prepend branch
                            // above.
                            num = shareEntity.getData().getPagination().getCurrentPage() + 1;
                            adapter.notifyDataSetChanged();
                        } else if (shareEntity.getStatus().getCode().equals("302")) {
                            // Code "302" opens LoginActivity with request code 3; onActivityResult
                            // then reloads with the returned credentials or finishes the activity.
                            startActivityForResult(new Intent(ShareActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(shareEntity.getStatus().getMessage());
                        }
                        // Cancelled after every parsed reply, whatever its status code.
                        progressManager.cancelProgress();
                    }
                });

    }

    //库存列表数据（全部）
    private void getAllKuCunData(String goodsName, final String num) {
        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + "web/app.php/WarehouseXInfo")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "")//仓库ID
                .addParams("goodsName", goodsName)//商品名称，模糊查询
                .addParams("pageNum", num)//当前页
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshLayout.setRefreshing(false);
                        toastshort("刷新失败");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parsing is wrapped in try/catch; if it throws, shareEntity stays null
                        // and the whole reply is skipped.
                        ShareEntity shareEntity = null;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ShareEntity>() {
                            }.getType();
                            shareEntity = gson.fromJson(response, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (shareEntity != null) {
                            if (shareEntity.getStatus().getCode().equals("200")) {
                                for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                    shareEntity.getData().getEntities().get(i).setSelect(false);
                                }

                                // Unlike the share handler, the non-first-page branch does not
                                // clear list, so each further page is pushed in front of the rows
                                // already shown.
                                if (ShareActivity.this.num == 1) {//第一页默认加载
                                    list.clear();
                                    list.addAll(shareEntity.getData().getEntities());
                                } else {
                                    for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                        list.addFirst(shareEntity.getData().getEntities().get(i));
                                    }
                                    refreshLayout.setRefreshing(false);
                                    if (shareEntity.getData().getEntities().size() == 0) {
                                        toastshort("已加载完数据");
                                    } else {
                                        toastshort("刷新完成");
                                    }
                                }

                                ShareActivity.this.num = shareEntity.getData().getPagination().getCurrentPage() + 1;
                                adapter.notifyDataSetChanged();
                            } else if (shareEntity.getStatus().getCode().equals("302")) {
                                startActivityForResult(new Intent(ShareActivity.this, LoginActivity.class), 3);
                            } else {
                                toastshort(shareEntity.getStatus().getMessage());
                            }
                            progressManager.cancelProgress();
                        }
                    }

                });
    }

    //库存列表数据（筛选）
    private void getSxKuCunData(String goodsType) {
        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + "web/app.php/SxWarehouseInfo")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "")//仓库ID
                .addParams("goodsType", goodsType)//分类ID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshLayout.setRefreshing(false);
                        toastshort("刷新失败");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onResponse(String response) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<ShareEntity>() {
                        }.getType();
                        ShareEntity shareEntity = gson.fromJson(response, type);
                        if (shareEntity.getStatus().getCode().equals("200")) {


                            for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                shareEntity.getData().getEntities().get(i).setSelect(false);
                            }
                            if (ShareActivity.this.num == 1) {//第一页默认加载
                                list.clear();
                                list.addAll(shareEntity.getData().getEntities());
                            } else {
                                list.clear();
                                for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                    list.addFirst(shareEntity.getData().getEntities().get(i));
                                }
                                refreshLayout.setRefreshing(false);
                                if (shareEntity.getData().getEntities().size() == 0) {
                                    toastshort("已加载完数据");
                                } else {
                                    toastshort("刷新完成");
                                }
                            }

                            ShareActivity.this.num = shareEntity.getData().getPagination().getCurrentPage() + 1;
                            adapter.notifyDataSetChanged();
                        } else if (shareEntity.getStatus().getCode().equals("302")) {
                            startActivityForResult(new Intent(ShareActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(shareEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
    }

    //左边数据返回点击事件
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Finds the clicked type through the group's major id: group 2 holding major id 7 with
        // child 0 reads typeData.get(7).get(0). Its id becomes typeString so that later refreshes
        // keep this filter.
        MyGoodsType.DataEntity dataEntity = typeData.get(leftList.get(groupPosition).getId()).get(childPosition);
        typeString = dataEntity.getId();
        // num goes back to 1 before loading, so the handler replaces the list instead of
        // prepending.
        num = 1;
        initShareData(dataEntity.getId(), num);
        // Picking a type also closes the filter panel, as the left arrow does.
        rlv_list1.setVisibility(View.GONE);
        iv_left.setVisibility(View.GONE);
        // Returning true marks the child click as consumed.
        return true;
    }

    /**
     * Keeps at most one group open by collapsing every other group whenever one expands.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        int count = rlv_list1.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                rlv_list1.collapseGroup(i);
            }
        }
    }

    /**
     * Toggles the group's checked state and its expansion by hand, and returns true so the list's
     * default expand and collapse do not also run.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (rlv_list1.isItemChecked(groupPosition)) {
            rlv_list1.setItemChecked(groupPosition, false);
            rlv_list1.collapseGroup(groupPosition);
        } else {
            rlv_list1.setItemChecked(groupPosition, true);
            rlv_list1.expandGroup(groupPosition);
        }
        // Only the synthetic id -1 group reloads, resetting num and dropping the type filter;
        // tapping a real major just shows or hides its types.
        MajorListEntity.DataEntity dataEntity = (MajorListEntity.DataEntity) parent.getItemAtPosition(groupPosition);
        if (dataEntity.getId() == -1) {
            num = 1;
            initShareData(-1, num);
        }
        return true;
    }


    //删除或者分享商品数据请求
    private void deleteGoods(String actiojn) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectData.size(); i++) {
            // Every id except the last gets a trailing comma, so the joined string has no
            // separator at its end.
            if (i != selectData.size() - 1) {
                sb.append(selectData.get(i).getId() + ",");
            } else {
                sb.append(selectData.get(i).getId());
            }
        }

        Log.e(TAG, sb.toString());

        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + "web/app.php/editWarehouse")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("action", actiojn)
                .addParams("goodsIdList", sb.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toastshort("");
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<DataEntity>() {
                        }.getType();
                        DataEntity dataEntity = gson.fromJson(response, type);
                        if (dataEntity.getStatus().getCode().equals("200")) {

                            if (actiojn.equals("share")) {
                                toastshort("分享成功");
                            }
                            if (actiojn.equals("delete")) {
                                toastshort("删除成功");
                                num = 1;
                                initShareData(typeString, num);
                            }
                            popCancel();
                        } else if (dataEntity.getStatus().getCode().equals("302")) {
                            // Code "302" redirects to login exactly as the list handlers do.
                            startActivityForResult(new Intent(ShareActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(dataEntity.getStatus().getMessage());
                        }
                    }
                });
    }


    /**
     * Clears the select flag on every row currently in list; rows loaded later arrive unselected
     * anyway, because the handlers reset them.
     */
    private void CancelAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the select flag on every row currently loaded and redraws, which is what the select-all
     * checkbox triggers.
     */
    private void SelectAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    //删除共享商品
    private void deleteShareData() {
        for (int i = 0; i < selectData.size(); i++) {
            OkHttpUtils.post()
                    .url(kuyuApi.BASE_URL + "web/app.php/deleteShareGoods")
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("goodsId", selectData.get(i).getId() + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            toastshort("请求失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<DataEntity>() {
                            }.getType();
                            DataEntity dataEntity = gson.fromJson(response, type);
                            if (dataEntity.getStatus().getCode().equals("200")) {
                                initShareData(typeString, num);
                                adapter.notifyDataSetChanged();
                                toastshort(dataEntity.getStatus().getMessage());
                                popCancel();
                            } else if (dataEntity.getStatus().getCode().equals("302")) {
                                startActivityForResult(new Intent(ShareActivity.this, LoginActivity.class), 3);
                            } else {
                                toastshort(dataEntity.getStatus().getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * Tapping cancel leaves edit mode; the rows' select flags are left as they are.
     */
    @OnClick(R.id.tetCancel)
    public void onClick() {
        popCancel();
    }

    /**
     * Reverses the edit-mode switch made by the popup's edit buttons, and returns the adapter to
     * normal mode.
     */
    private void popCancel() {
        iv_search.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        tetCancel.setVisibility(View.GONE);
        rlDeletLayout.setVisibility(View.GONE);
        adapter.getStatus(false);
        adapter.notifyDataSetChanged();
    }

    //eventBus传递添加或者编辑后返回的Bean
    @Subscribe
    public void onData(BaseEntity baseEntity) {
        num = 1;
        initShareData(-1, num);
    }

    //listView的Item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ShareEntity.DataEntity.EntitiesEntity dataEntity = (ShareEntity.DataEntity.EntitiesEntity) parent.getItemAtPosition(position);
        if ((rlDeletLayout.getVisibility() == View.VISIBLE)) {
            WareShareAdapter.ShareHolder shareHolder = (WareShareAdapter.ShareHolder) view.getTag();
            // The checkbox shows the current state, so a checked row becomes unselected and an
            // unchecked one becomes selected.
            if (shareHolder.cb_select.isChecked()) {
                list.get(position).setSelect(false);
            } else {
                list.get(position).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(ShareActivity.this, ShareDetailsActivity.class);
            Log.e("Test", dataEntity.getId() + "");
            intent.putExtra("goodsId", dataEntity.getId() + "");
            intent.putExtra("wareHouseType", wareHouseType);
            if (flags) {
                intent.putExtra("share", "share");
            } else {
                intent.putExtra("share", "kucun");
            }
            ShareActivity.this.startActivityForResult(intent, 1);
        }
    }

    /**
     * Handles the bottom bar. Share and delete first copy the adapter's selection into selectData,
     * because the request methods read that field. Delete goes row by row through deleteShareData
     * in share mode and as one batch through deleteGoods in stock mode.
     */
    @OnClick({R.id.tv_share_btn, R.id.cb_select_all, R.id.tv_delet_btn})

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_btn:
                selectData = adapter.getSelectData();
                deleteGoods("share");
                break;
            case R.id.cb_select_all:
                if (cbSelectAll.isChecked()) {//假设有三个item，那么循环三次，把adapter里面的bean改为true，再刷新adapter
                    SelectAll();
                } else {
                    CancelAll();
                }
                break;
            case R.id.tv_delet_btn:
                selectData = adapter.getSelectData();
                if (flags) {
                    deleteShareData();
                } else {
                    deleteGoods("delete");
                }
                break;
        }
    }

    /**
     * Unregistering pairs with the register in getData; without it, the bus would keep this
     * destroyed activity reachable and keep sending it events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
    }

    /**
     * Handles three kinds of reply. Request 3, the login, takes a fresh userId and token from the
     * result and finishes if either is empty. Request 1, the details screen, finishes if the
     * stored credentials are empty. Otherwise both reload the unfiltered first page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            num = 1;
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                finish();
            } else {
                initShareData(-1, num);
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            num = 1;
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                finish();
            } else {
                initShareData(-1, num);
            }
        }
        //筛选数据里面的返回的,当选择筛选项，跳转到此页，然后选择后返回的tid传过来
        if (10003 == resultCode) {
            String tid = data.getExtras().getString("tid");
            Log.e("tid===", tid + "");
            // Share mode asks for page num - 1, so after a reply that left num at 3 the query asks
            // for page 2; stock mode filters by tid without sending a page.
            if (flags) {//加载的共享的接口
                getAllShareData("", tid + "", num - 1);
            } else {//加载的库存接口
                getSxKuCunData(tid + "");
            }
        }
    }


    /**
     * Re-requests the current filter with the current num; after a load that reported page 1, num
     * is 2, so the handlers take the prepend branch and stop the spinner.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        initShareData(typeString, num);
    }

    /**
     * Buttons of the share-mode popup, filled by ButterKnife.bind through the
     * ShareActivity$ViewHolder_ViewBinding class, which throws if one of them is missing from the
     * inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.btn_edit)
        Button btnEdit;
        @BindView(R.id.btnabove)
        Button btnabove;
        @BindView(R.id.types)
        Button types;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Buttons of the stock-mode popup: the same three as ViewHolder plus btnmanager, which opens
     * warehouse management.
     */
    static class ViewHolder1 {
        @BindView(R.id.btn_edit)
        Button btnEdit;
        @BindView(R.id.btnabove)
        Button btnabove;
        @BindView(R.id.btnmanager)
        Button btnmanager;
        @BindView(R.id.types)
        Button types;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
