/*
 * Shows one warehouse's goods in a pull-to-refresh ListView backed by a shared LinkedList, either
 * as the stock list or as the shared list depending on the status extra, with an expandable
 * category panel beside it. onCreate binds the views, then getData reads the extras, sets flags
 * and builds the matching popup menu, and initView reads the credentials, attaches the adapter and
 * starts the first load and the category requests. Every goods load goes through initShareData,
 * which picks one of three endpoints by flags and category. Each callback either replaces or
 * prepends to list depending on num, then moves num to the next page. An edit mode opened from the
 * popup and closed by popCancel lets the user select rows to share or delete, and a 302 code sends
 * the user to LoginActivity with request code 3.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 仓库详情(库存分类)
 */
public class KuCunDetailsActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener, View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    /**
     * Main goods list. Its adapter reads list directly, so every change to list is followed by
     * notifyDataSetChanged.
     */
    @BindView(R.id.rlv_list)
    ListView rlv_list;
    @BindView(R.id.tv_delet_btn)
    TextView tvDeletBtn;
    @BindView(R.id.rl_delet_layout)
    RelativeLayout rlDeletLayout;
    @BindView(R.id.tv_share_btn)
    TextView tvShareBtn;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Category panel, shown by iv_right and hidden by iv_left, with one group per leftList entry.
     */
    @BindView(R.id.rlv_list1)
    ExpandableListView rlv_list1;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.et_product)
    TextView etProduct;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tetCancel)
    TextView tetCancel;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * 仓库信息
     */
    private MyWarehouseEntity.DataEntity wareHouse;
    private WareShareAdapter adapter;
    /**
     * Rows of the goods list, shared with the adapter. It is a LinkedList because later pages are
     * pushed onto the front with addFirst.
     */
    private LinkedList<ShareEntity.DataEntity.EntitiesEntity> list = new LinkedList<>();
    /**
     * Groups of the category panel: the all entry with id -1 comes first, then the categories from
     * getMajorList in response order.
     */
    private List<MajorListEntity.DataEntity> leftList = new ArrayList<>();
    /**
     * Goods types keyed by category id, filled by getTypeData as each type-list response arrives.
     */
    private Map<Integer, List<MyGoodsType.DataEntity>> typeData = new HashMap<>();
    private HaisanService service;
    private KuYuApp kuYuApp;
    /**
     * Read from SharedPreferences in initView, replaced by the login result in onActivityResult,
     * and sent with every request.
     */
    private String userId, token;
    /**
     * Read from the intent and passed unchanged to ShareDetailsActivity.
     */
    private String wareHouseType;
    /**
     * Menu shown under the share icon. getData builds it from one of two layouts, and initView and
     * the click handlers then use it, so getData must run first.
     */
    private PopupWindow pop;
    /**
     * Rows chosen for sharing or deleting, copied from the adapter when the share or delete button
     * is pressed.
     */
    private List<ShareEntity.DataEntity.EntitiesEntity> selectData = new ArrayList<>();
    /**
     * Category sent on reloads after a delete, after a share removal and on pull-to-refresh. -1
     * selects all categories, and nothing in this class assigns it another value.
     */
    private int typeString = -1;
    /**
     * Next page number. When it is 1, the next response replaces list; otherwise its rows are
     * prepended. Each successful load sets it to the server's current page plus one.
     */
    private int num = 1;
    /**
     * 是否从共享界面跳转进来的标示
     */
    private boolean flags;
    /**
     * Popup buttons for the shared view, bound through the generated ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.btn_edit)
        Button btnEdit;
        @BindView(R.id.btnabove)
        Button btnabove;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Popup buttons for the stock view, which adds btnmanager to the shared view's two buttons.
     */
    static class ViewHolder1 {
        @BindView(R.id.btn_edit)
        Button btnEdit;
        @BindView(R.id.btnabove)
        Button btnabove;
        @BindView(R.id.btnmanager)
        Button btnmanager;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder viewHolder;
    private ViewHolder1 ViewHolder1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shares1);
        ButterKnife.bind(this);
        // getData must come before initView, because initView uses kuYuApp and pop, and both are
        // set up in getData.
        getData();
        initView();
        Log.e("6666","66666");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Registers the activity with the app and with EventBus, reads wareHouse, status and
     * wareHouseType from the intent, and builds the popup menu. Only status share sets flags and
     * hides the share button; null, empty or any other value means the stock view.
     */
    private void getData() {
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        wareHouse = (MyWarehouseEntity.DataEntity) intent.getSerializableExtra("wareHouse");
        String status = intent.getStringExtra("status");
        wareHouseType = intent.getStringExtra("wareHouseType");
        if (wareHouse != null) {
            Log.e("Test", wareHouse.toString());
        }
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("share")) {
                flags = true;
                tvShareBtn.setVisibility(View.GONE);
            } else {
                flags = false;
            }
        } else {
            flags = false;
        }
        LayoutInflater inflater = LayoutInflater.from(this);

        // The shared view gets item_popupwindow with only edit visible; the stock view gets
        // item_popupwindow2, which has edit and manager.
        if (flags) {
            View view = inflater.inflate(R.layout.item_popupwindow, null);
            // The width is 120dp converted to pixels, and iv_share uses this width to centre the
            // popup under the icon.
            pop = new PopupWindow(view, dipTopx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            viewHolder = new ViewHolder(view);
            viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_search.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    tetCancel.setVisibility(View.VISIBLE);
                    rlDeletLayout.setVisibility(View.VISIBLE);
                    pop.dismiss();
                    // Enters edit mode: hides search and share, shows cancel and the bottom share
                    // and delete bar, and switches the adapter into selection mode. popCancel
                    // undoes each of these steps.
                    adapter.getStatus(true);
                    adapter.notifyDataSetChanged();

                }
            });
            // btnabove starts hidden, and its handler only dismisses the popup.
            viewHolder.btnabove.setVisibility(View.GONE);
            viewHolder.btnabove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
        } else {

            View view = inflater.inflate(R.layout.item_popupwindow2, null);
            pop = new PopupWindow(view, dipTopx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            ViewHolder1 = new ViewHolder1(view);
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
            // Opens ManagerWarehouseActivity for this warehouse, passing its id as a string under
            // warehouseId.
            ViewHolder1.btnmanager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id=wareHouse.getId();
                    Intent intent=new Intent(KuCunDetailsActivity.this, ManagerWarehouseActivity.class);
                    intent.putExtra("warehouseId",""+id);
                    startActivity(intent);
                }
            });
        }

        imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
        tvMiaoshu.setText("空荡荡的~");
        tvAdd.setText("快去增加相应类型的商品吧");
        // The ListView shows emptyView whenever the adapter has no rows, including before the
        // first response arrives.
        rlv_list.setEmptyView(emptyView);
    }

    /**
     * Wires the header icons, reads the credentials, sets up pull-to-refresh and the list adapter,
     * then starts the first goods load and the category requests.
     */
    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KuCunDetailsActivity.this, HaveRuKuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wareHouse", wareHouse);
                intent.putExtras(bundle);
                // The share extra tells HaveRuKuActivity which list it came from, share or kucun,
                // following flags.
                if (flags) {
                    intent.putExtra("share", "share");
                } else {
                    intent.putExtra("share", "kucun");
                }

                startActivity(intent);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The x offset centres the popup under the icon: for a 96px icon and a 240px
                // popup, x = 48 - 120 = -72.
                pop.showAsDropDown(view, view.getWidth() / 2 - pop.getWidth() / 2, 0);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlv_list1.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.VISIBLE);
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlv_list1.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
            }
        });
        service = kuYuApp.service;
        // Missing preferences give empty strings, which are still sent as the request credentials.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        refreshLayout.setColorSchemeResources(R.color.app_color, R.color.red, R.color.gray_normal);
        refreshLayout.setOnRefreshListener(this);


        //全部的Id是-1
        MajorListEntity.DataEntity dataEntity = new MajorListEntity.DataEntity();
        dataEntity.setId(-1);
        dataEntity.setName("全部");
        leftList.add(dataEntity);

        // Repeats the popup setup from getData and also makes the popup focusable, so it takes key
        // events and a tap outside it or the back key dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // The adapter holds this same list instance, so the load callbacks only change list and
        // then notify.
        adapter = new WareShareAdapter(list);
        rlv_list.setAdapter(adapter);
        // First load is for all categories. The callbacks choose between replacing and prepending
        // by the field num, which is still 1 here, so the rows replace list.
        initShareData(-1, 0);
        initMajorData();
        // If the layout starts with the cancel label visible, the list opens in selection mode.
        if (tetCancel.getVisibility() == View.VISIBLE) {
            adapter.getStatus(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating: 120dp at
     * density 1.5 gives 180.5, so 180; at density 2.0 it gives 240.5, so 240.
     */
    public static int dipTopx(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    /**
     * Attaches item clicks on the goods list, attaches the category panel's child, group and
     * expand listeners, and removes the default group arrow.
     */
    @Override
    protected void init() {
        rlv_list.setOnItemClickListener(this);
        rlv_list1.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Remembers the last clicked child so getChildView can compare against it.
                // Returning false leaves the default handling to the list.
                child_groupId = groupPosition;
                child_childId = childPosition;
                ((BaseExpandableListAdapter) leftAdapter).notifyDataSetChanged();
                return false;
            }
        });
        rlv_list1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Counts clicks per group position. Returning false keeps the default expand or
                // collapse, and an expand then fires onGroupExpand.
                group_checked[groupPosition] = group_checked[groupPosition] + 1;
                ((BaseExpandableListAdapter) leftAdapter).notifyDataSetChanged();
                return false;

            }

        });

        rlv_list1.setOnGroupExpandListener(this);
        rlv_list1.setGroupIndicator(null);
    }


    /**
     * The header text follows flags: the share title for the shared view, the stock title
     * otherwise.
     */
    @Override
    public void setTitle() {
        if (flags) {
            etProduct.setText("共享");
        } else {
            etProduct.setText("库存");
        }
    }

    private void initMajorData() {
        // Requests the major categories on the io scheduler and handles the result on the main
        // thread; the subscription is handed to addSubscription.
        Subscription sb = service.getMajorList(userId, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MajorListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MajorListEntity majorListEntity) {
                        // Only code 200 is handled: the names go to group_title_arry, the
                        // categories are appended after the all entry, and then one type request
                        // per category is started.
                        if (majorListEntity.getStatus().getCode().equals("200")) {
                            group_title_arry = new String[majorListEntity.getData().size()];
                            for (int i = 0; i < group_title_arry.length; i++) {
                                group_title_arry[i] = majorListEntity.getData().get(i).getName();
                            }
                            leftList.addAll(majorListEntity.getData());
                            getTypeData(majorListEntity);
                            Log.e("=======", leftList.toString());
                        }
                    }
                });
        addSubscription(sb);
    }

    /**
     * Starts one type-list request per category and skips id -1. Responses can arrive in any
     * order, so datas and child1 end up holding whichever response came last, while typeData keeps
     * each response under its own id.
     */
    private void getTypeData(MajorListEntity majorListEntity) {
        for (int i = 0; i < majorListEntity.getData().size(); i++) {
            final int id = majorListEntity.getData().get(i).getId();
            if (id != -1) {
                Subscription sb = service.getTypeList(userId, token, id + "").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyGoodsType>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MyGoodsType myGoodsType) {
                                if (myGoodsType.getStatus().getCode().equals("200")) {
                                    datas = myGoodsType.getData();

                                    // Every row of child_text_array gets the same type names from
                                    // this one response: with 3 groups and 2 types it is 3 by 2,
                                    // and each row repeats the 2 names.
                                    child_text_array
                                            = new String[leftList.size()][myGoodsType.getData().size()];

                                    for (int j = 0; j < leftList.size(); j++) {
                                        for (int k = 0; k < myGoodsType.getData().size(); k++) {
                                            child_text_array[j][k] = myGoodsType.getData().get(k).getName();
                                            Log.e("```````", j + "<>" + k + "," + child_text_array[j][k]);
                                        }
                                    }
                                    child1 = new String[myGoodsType.getData().size()];
                                    for (int j = 0; j < myGoodsType.getData().size(); j++) {
                                        child1[j] = myGoodsType.getData().get(j).getName();
                                        Log.e("list===11", child1[j].toString());
                                    }
                                    Log.e("list===1", child1.toString());


                                    // Setting the adapter again on each response redraws the
                                    // panel. Group rows come from leftList and child rows from the
                                    // adapter's own child_text_array1, not from typeData.
                                    typeData.put(id, myGoodsType.getData());
                                    rlv_list1.setAdapter(leftAdapter);
                                    rlv_list1.setItemChecked(0, true);
                                    Log.e("======1", id + "--" + typeData.toString());
                                }
                            }
                        });
                addSubscription(sb);
            }
        }
    }

    /**
     * 加载数据
     */
    private void initShareData(int page, int num) {
        Log.e("JDOE==", "-----------" + userId);
        // Shows the loading dialog, then chooses the endpoint. The first argument is a category
        // id, with -1 meaning all, and it is sent as the goods type. The shared view always calls
        // shareGoodsInfo with num as pageNum. The stock view calls WarehouseXInfo with num as
        // pageNum for -1, and otherwise SxWarehouseInfo filtered by category, with no page number.
        progressManager.showProgress(KuCunDetailsActivity.this, "正在加载...", true);
        if (flags) {
            if (page == -1) {
                getAllShareData("", "", num);
            } else {
                getAllShareData("", page + "", num);
            }
        } else {
            if (page == -1) {
                getAllKuCunData("", num + "");
            } else {
                getSxKuCunData(page + "");
            }
        }
    }

    /**
     * 获取共享列表数据
     *
     * @param goodsName   商品名
     * @param goods_types 商品分类
     */
    private void getAllShareData(String goodsName, String goods_types, int pageNum) {
        // Posts the list query for the shared view and needs wareHouse from the intent. On code
        // 200 all rows are unselected. With num 1 they replace list; otherwise each row is pushed
        // to the front, so rows [A, B] over [X] give [B, A, X]. Code 302 opens login with request
        // code 3, and any other code shows the server message.
        OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/shareGoodsInfo").addParams("userId", userId).addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "").addParams("goodsName", goodsName).addParams("goodsType", goods_types)
                .addParams("pageNum", pageNum + "").build().execute(new StringCallback() {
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
                    if (KuCunDetailsActivity.this.num == 1) {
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
                    // The next page comes from the server's pagination, not from the request:
                    // currentPage 2 sets num to 3.
                    KuCunDetailsActivity.this.num = shareEntity.getData().getPagination().getCurrentPage() + 1;
                    adapter.notifyDataSetChanged();
                } else if (shareEntity.getStatus().getCode().equals("302")) {
                    startActivityForResult(new Intent(KuCunDetailsActivity.this, LoginActivity.class), 3);
                } else {
                    toastshort(shareEntity.getStatus().getMessage());
                }
                progressManager.cancelProgress();
            }
        });
    }

    /**
     * 获取所有仓库信息
     *
     * @param goodsName 商品名
     */
    private void getAllKuCunData(String goodsName, String pageNum) {
        // Same flow as getAllShareData for the stock view, without a goods type. Parsing is
        // wrapped in a try, so a body that is not valid JSON leaves shareEntity null and none of
        // the handling below runs.
        OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/WarehouseXInfo").addParams("userId", userId).addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "").addParams("goodsName", goodsName).addParams("pageNum", pageNum)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                toastshort("刷新失败");
                progressManager.cancelProgress();
            }

            @Override
            public void onResponse(String response) {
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
                        if (KuCunDetailsActivity.this.num == 1) {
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
                        KuCunDetailsActivity.this.num = shareEntity.getData().getPagination().getCurrentPage() + 1;
                        adapter.notifyDataSetChanged();
                    } else if (shareEntity.getStatus().getCode().equals("302")) {
                        startActivityForResult(new Intent(KuCunDetailsActivity.this, LoginActivity.class), 3);
                    } else {
                        toastshort(shareEntity.getStatus().getMessage());
                    }
                    progressManager.cancelProgress();
                }
            }
        });
    }

    /**
     * 根据分类获取仓库的商品
     *
     * @param goodsType 商品分类
     */
    private void getSxKuCunData(String goodsType) {
        // Loads the stock goods of one category, sent as goodsType with no page number; the
        // response handling matches getAllShareData.
        OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/SxWarehouseInfo").addParams("userId", userId).addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "").addParams("goodsType", goodsType)
                .build().execute(new StringCallback() {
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

                    if (KuCunDetailsActivity.this.num == 1) {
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

                    KuCunDetailsActivity.this.num = shareEntity.getData().getPagination().getCurrentPage() + 1;
                    adapter.notifyDataSetChanged();
                } else if (shareEntity.getStatus().getCode().equals("302")) {
                    startActivityForResult(new Intent(KuCunDetailsActivity.this, LoginActivity.class), 3);
                } else {
                    toastshort(shareEntity.getStatus().getMessage());
                }
                progressManager.cancelProgress();
            }
        });
    }


    /**
     * Keeps only one group open: expanding a group collapses every other one.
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
     * Joins the selected ids with commas, so ids 5, 8 and 13 give 5,8,13, and sends them with the
     * action to editWarehouse. On success, delete resets num and reloads typeString from the first
     * page; both actions then leave edit mode.
     */
    private void deleteGoods(final String actiojn) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectData.size(); i++) {
            // No comma follows the last id, and an empty selection sends an empty id list.
            if (i != selectData.size() - 1) {
                sb.append(selectData.get(i).getId() + ",");
            } else {
                sb.append(selectData.get(i).getId());
            }
        }
        Log.e(TAG, sb.toString());
        OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/editWarehouse").addParams("userId", userId).addParams("token", token)
                .addParams("action", actiojn).addParams("goodsIdList", sb.toString()).build().execute(new StringCallback() {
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
                    startActivityForResult(new Intent(KuCunDetailsActivity.this, LoginActivity.class), 3);
                } else {
                    toastshort(dataEntity.getStatus().getMessage());
                }
            }
        });
    }

    /**
     * 取消全选
     */
    private void CancelAll() {

        // Clears the select flag on every row currently in list, the reverse of SelectAll.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全选
     */
    private void SelectAll() {


        // Marks every row currently in list as selected; the adapter reads these flags when it
        // redraws.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除共享
     */
    private void deleteShareData() {


        // Sends one deleteShareGoods request per selected row, and an empty selection sends
        // nothing. Each successful reply reloads the list and leaves edit mode, so three selected
        // rows give three reloads. num is not reset here, so unless it is 1 the reload prepends
        // rows instead of replacing them.
        for (int i = 0; i < selectData.size(); i++) {
            OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/deleteShareGoods").addParams("userId", userId).addParams("token", token)
                    .addParams("goodsId", selectData.get(i).getId() + "").build().execute(new StringCallback() {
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
                        startActivityForResult(new Intent(KuCunDetailsActivity.this, LoginActivity.class), 3);
                    } else {
                        toastshort(dataEntity.getStatus().getMessage());
                    }
                }
            });
        }

    }

    /**
     * The cancel label in the header leaves edit mode.
     */
    @OnClick(R.id.tetCancel)
    public void onClick() {
        popCancel();
    }

    /**
     * Shows the search and share icons again, hides cancel and the bottom bar, and takes the
     * adapter out of selection mode, undoing the edit buttons' steps.
     */
    private void popCancel() {
        iv_search.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        tetCancel.setVisibility(View.GONE);
        rlDeletLayout.setVisibility(View.GONE);
        adapter.getStatus(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any BaseEntity posted on the default EventBus reloads all categories from the first page.
     * Registration happens in getData and ends in onDestroy.
     */
    @Subscribe
    public void onData(BaseEntity baseEntity) {
        num = 1;
        initShareData(-1, num);
    }

    /**
     * In edit mode a tap flips the row's select flag, reading the current state from the row's
     * check box through its ShareHolder tag. Otherwise the tap opens ShareDetailsActivity for that
     * goods id with request code 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareEntity.DataEntity.EntitiesEntity entity = (ShareEntity.DataEntity.EntitiesEntity) parent.getItemAtPosition(position);
        if (rlDeletLayout.getVisibility() == View.VISIBLE) {
            WareShareAdapter.ShareHolder shareHolder = (WareShareAdapter.ShareHolder) view.getTag();
            if (shareHolder.cb_select.isChecked()) {
                list.get(position).setSelect(false);
            } else {
                list.get(position).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(KuCunDetailsActivity.this, ShareDetailsActivity.class);
            Log.e("Test", entity.getId() + "");
            intent.putExtra("goodsId", entity.getId() + "");
            intent.putExtra("wareHouseType", wareHouseType);
            if (flags) {
                intent.putExtra("share", "share");
            } else {
                intent.putExtra("share", "kucun");
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Share and delete first copy the adapter's selection. In the shared view, delete removes
     * shares one request at a time; in the stock view it sends one delete action carrying all ids.
     */
    @OnClick({R.id.tv_share_btn, R.id.tv_delet_btn, R.id.cb_select_all})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_btn:
                selectData = adapter.getSelectData();
                deleteGoods("share");
                break;
            case R.id.cb_select_all:
                // The check box has already toggled when the click arrives, so its new state
                // decides between selecting all rows and clearing all rows.
                if (cbSelectAll.isChecked())
                    SelectAll();
                else
                    CancelAll();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 3 is the login result: the new credentials are read and the categories reloaded, then
     * the activity closes if either value is empty, and otherwise the list reloads from page 1.
     * Code 1 comes back from ShareDetailsActivity and reloads from page 1 with the current
     * credentials.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            initMajorData();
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
    }

    /**
     * Pull-to-refresh loads page num for typeString. The callbacks prepend those rows and stop the
     * spinner unless num is 1.
     */
    @Override
    public void onRefresh() {
        initShareData(typeString, num);
    }

    /**
     * Types from the last type-list response.
     */
    private List<MyGoodsType.DataEntity> datas = new ArrayList<>();


    /**
     * Names of the major categories from the last getMajorList response, in order.
     */
    public String[] group_title_arry;
    public String[] child1;

    public String[][] child2;
    /**
     * Click count per group position, raised in onGroupClick.
     */
    private int[] group_checked = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0};
    /**
     * Group and position of the last clicked child; both stay -1 until a child is clicked.
     */
    private int child_groupId = -1;
    private int child_childId = -1;
    /**
     * Type names per group, rebuilt by getTypeData on each type response.
     */
    public String[][] child_text_array;

    private void initData() {
        final int len1 = leftList.size();
        final int len2 = datas.size();
        child_text_array = new String[len1][];
        int i = 0;
        int j = 0;
        for (; j < len2; j++) {
            child_text_array[i][j] = datas.get(j).getName();
            if (++i >= len1) break;
        }
    }

    /**
     * Adapter for the category panel. Groups come from leftList, so appending categories and
     * notifying changes the group count, while children come from child_text_array1 by group
     * position.
     */
    final ExpandableListAdapter leftAdapter = new BaseExpandableListAdapter() {

        private String[][] child_text_array1
            = {{"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"},
            {"是否经", "经常熬", "您的踝", "是否"}, {"是否经", "经常熬", "您的踝", "是否"}};

        int group_state_array[] = {R.drawable.group_down, R.drawable.group_up};

        //得到分组的数量
        public int getGroupCount() {
            return leftList.size();
        }

        //获得某个分组对象
        public Object getGroup(int groupPosition) {
            return leftList.get(groupPosition);
        }

        //获得某个分组项的ID
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //获得某个分组中项目数量
        public int getChildrenCount(int groupPosition) {
            // The child count is the length of that group's row in child_text_array1.
            return child_text_array1[groupPosition].length;
        }

        //获得某个分组中的子对象
        public Object getChild(int groupPosition, int childPosition) {
            return child_text_array1[groupPosition].length;
        }

        //获得某个分项的ID
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return true;
        }

        //设置分组的文本
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView, and shows the category name
            // from leftList.
            LinearLayout ll = (LinearLayout) LinearLayout.inflate(getBaseContext(), R.layout.group_layout, null);
            RelativeLayout r1 = (RelativeLayout) ll.findViewById(R.id.group_layout);
            TextView group_title = (TextView) ll.findViewById(R.id.group_title);
            ImageView group_state = (ImageView) ll.findViewById(R.id.group_state);
            group_title.setText(leftList.get(groupPosition).getName());

            return ll;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Also inflates a new row on every call; the text comes from child_text_array1 at the
            // same group and child position.
            RelativeLayout rl = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.child_layout, null);
            TextView child_text = (TextView) rl.findViewById(R.id.child_text);
            child_text.setText(child_text_array1[groupPosition][childPosition]);
            if (child_groupId == groupPosition && child_childId == childPosition) {
            }

            return rl;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };
}
