/*
 * Picks a province and then one of its cities, and returns cityId, cityName, proviceId and
 * proviceName to the caller through setResult. With a network connection, both lists come from
 * HaisanService, and each successful fetch stores its JSON in SharedPreferences under
 * "provinceList" or "cityList" plus the province id. Without a connection, those stored lists are
 * read instead. The two ListViews share the screen by visibility: city data arriving hides the
 * province list, and back shows it again before a second back finishes. Each adapter wraps one of
 * the two field lists, which are changed in place and then announced with notifyDataSetChanged.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.CityListAdapter;
import com.melnerix.kuyu.ui.adapter.ProvinceListAdapter;
import com.melnerix.kuyu.ui.entity.CityListEntity;
import com.melnerix.kuyu.ui.entity.PositionProviceListEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.ChangeNameDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  修改商品地址
 */
public class ChooseAddressInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Sent with every request. It is read in both init and onResume, so a value saved after
     * returning from LoginActivity is picked up.
     */
    private String token;
    private String userId;
    private HaisanService service;
    private ChangeNameDialog mChangeNameDialog;
    private ProvinceListAdapter addressInfoAdapter;
    private CityListAdapter cityListAdapter;
    @BindView(R.id.lv_choose_address) ListView lv_choose_address;
    @BindView(R.id.lv_choose_address_city) ListView lvChooseAddressCity;
    /**
     * The province adapter holds this same instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<PositionProviceListEntity.DataEntity> addressInfoList = new ArrayList<>();
    private KuYuApp kuYuApp;
    private List<CityListEntity.DataEntity> cityList = new ArrayList<>();
    /**
     * City entries carry the province id but not its name, so the name of the tapped province is
     * kept here for the result.
     */
    private String proviceName;//省份名称
    /**
     * Kept so that tapping another province cancels a city request still in flight; otherwise a
     * late reply could append the earlier province's cities.
     */
    private Subscription citySubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = sp.getString("token","");
        userId = sp.getString("userId", "");
    }

    @Override
    public void setTitle() {
        setTitleText("选择商品地理信息");
    }


    @Override
    protected void init() {
        kuYuApp = KuYuApp.getInstance();
        service = kuYuApp.service;
        token = sp.getString("token","");
        userId = sp.getString("userId", "");
        addressInfoAdapter = new ProvinceListAdapter(this,addressInfoList);
        lv_choose_address.setAdapter(addressInfoAdapter);
        cityListAdapter = new CityListAdapter(this,cityList);
        lvChooseAddressCity.setAdapter(cityListAdapter);
        lv_choose_address.setOnItemClickListener(this);
        // When offline with nothing stored, the province list simply stays empty and no message is
        // shown.
        if(Utils.isNetworkAvailable(this)){
            getProvinceList();
        }else{
            //sp 取出省份列表
            String provinceList = sp.getString("provinceList","");
            if(!TextUtil.isEmpty(provinceList)){
                Gson gson = new Gson();
                // A TypeToken is needed because the list's element type is erased at runtime; this
                // JSON is the one getProvinceList stores.
                addressInfoList.addAll((Collection<? extends PositionProviceListEntity.DataEntity>) gson.fromJson(provinceList,
                        new TypeToken<List<PositionProviceListEntity.DataEntity>>(){}.getType()));
                addressInfoAdapter.notifyDataSetChanged();
            }
        }
        // Registers the city list's click handler, which ends the screen.
        ItemClick();
    }

    /**
     * 获取到列表 点击
     */
    private void ItemClick(){
        lvChooseAddressCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityListEntity.DataEntity cityData = (CityListEntity.DataEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("cityId", cityData.getCityId());
                intent.putExtra("cityName", cityData.getCityName());
                intent.putExtra("proviceId", cityData.getProviceId());
                intent.putExtra("proviceName", proviceName);
                // RESULT_OK plus the four extras is what the caller receives; finish follows
                // straight after.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取省份列表
     */
    private void getProvinceList() {
        Subscription sb = service.getPositionProviceList(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PositionProviceListEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("获取省份列表失败");
                    }

                    @Override
                    public void onNext(PositionProviceListEntity positionProviceListEntity) {
                        // Status codes are compared as strings: "200" fills and stores the list,
                        // "302" opens LoginActivity, and any other code shows the server's
                        // message.
                        if (positionProviceListEntity.getStatus().getCode().equals("200")){
                            // Clearing first keeps a repeated load from duplicating provinces.
                            addressInfoList.clear();
                            addressInfoList.addAll(positionProviceListEntity.getData());
                            addressInfoAdapter.notifyDataSetChanged();
                            //全局sp
                            SharedPreferences.Editor edit = sp.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(positionProviceListEntity.getData());
                            edit.putString("provinceList",json);
                            // commit writes synchronously, so the stored list is ready for a later
                            // offline init.
                            edit.commit();
                        }else if(positionProviceListEntity.getStatus().getCode().equals("302")){
                            startActivity(new Intent(ChooseAddressInfoActivity.this,LoginActivity.class));
                        }else {
                            toastshort(positionProviceListEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(sb);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The online onNext appends without clearing, so this clear keeps cities from two
        // provinces from mixing.
        cityList.clear();
        if (citySubscription != null) {
            citySubscription.unsubscribe();
        }
        PositionProviceListEntity.DataEntity dataEntityProvince = (PositionProviceListEntity.DataEntity) parent.getItemAtPosition(position);
        String proviceId = dataEntityProvince.getProviceId();
        proviceName = dataEntityProvince.getProviceName();
        if(Utils.isNetworkAvailable(this)){
            getCityList(proviceId);
        }else{
            // Stored per province. For example, province id "11" is read from "cityList11".
            String cityLis = sp.getString("cityList" + proviceId, "");
            if(!TextUtil.isEmpty(cityLis)){
                // The view switches only when stored data exists; otherwise the province list
                // stays visible.
                lv_choose_address.setVisibility(View.GONE);
                lvChooseAddressCity.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                cityList.addAll((Collection<? extends CityListEntity.DataEntity>) gson.fromJson(cityLis,
                        new TypeToken<List<CityListEntity.DataEntity>>(){}.getType()));
                cityListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取城市列表
     */
    private void getCityList(final String proviceId) {
        // proviceId is final so the callback can build the storage key from it.
        citySubscription = service.getPositionCityList(userId,token,proviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityListEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("获取城市列表失败");
                    }

                    @Override
                    public void onNext(CityListEntity cityListEntity) {
                        if (cityListEntity.getStatus().getCode().equals("200")){
                            // The switch to the city list happens only on a "200" reply, so a
                            // failure leaves the provinces shown.
                            lv_choose_address.setVisibility(View.GONE);
                            lvChooseAddressCity.setVisibility(View.VISIBLE);
                            cityList.addAll(cityListEntity.getData());
                            cityListAdapter.notifyDataSetChanged();
                            //全局sp 通过省份ID 存城市
                            SharedPreferences.Editor edit = sp.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(cityListEntity.getData());
                            edit.putString("cityList" + proviceId,json);
                            edit.commit();
                        }else if(cityListEntity.getStatus().getCode().equals("302")){
                            startActivity(new Intent(ChooseAddressInfoActivity.this,LoginActivity.class));
                        }else {
                            toastshort(cityListEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(citySubscription);
    }

    @Override
    public void onBackPressed() {
        // A GONE province list means the city step is showing, so back returns to provinces
        // instead of closing.
        if(lv_choose_address.getVisibility() == View.GONE){
            lv_choose_address.setVisibility(View.VISIBLE);
            lvChooseAddressCity.setVisibility(View.GONE);
        }else {
            finish();
        }
    }
}
