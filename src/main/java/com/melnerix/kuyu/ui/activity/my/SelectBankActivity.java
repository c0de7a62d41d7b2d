/*
 * Lets the user pick one bank from a list the server provides and returns the choice to the
 * caller. initData reads the stored userId and token, requests the bank types, and appends them to
 * the list the adapter shows. Tapping a row moves a single checked radio button and records its
 * position. The commit button returns that entry's name and id in a RESULT_OK intent. Because the
 * list is filled asynchronously, it can still be empty when commit is pressed.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.SelectBankAdapter;
import com.melnerix.kuyu.ui.entity.BankTypeEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBankActivity extends BaseActivity {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    private KuYuApp kuYuApp;
    private HaisanService service;
    /**
     * Backing list shared with the adapter; addAll fills it in place, so the adapter shows the new
     * entries once notifyDataSetChanged is called.
     */
    private List<BankTypeEntity.DataEntity> strings = new ArrayList<>();
    private SelectBankAdapter adapter;
    private String userId;
    private String token;
    /**
     * Radio button of the last tapped row, kept so the next tap can uncheck it.
     */
    private RadioButton radioButton;
    /**
     * Starts at 0, so committing without tapping any row returns the first bank.
     */
    private int selectId=0;//被选中的位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        // Results arrive on the main thread after initData has returned, by which time the adapter
        // below exists, so onNext can notify it. Only a status code of "200" adds entries; other
        // codes and errors leave the list as it was.
        service.getBankType(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BankTypeEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BankTypeEntity bankTypeEntity) {
                        if (bankTypeEntity.getStatus().getCode().equals("200")){
                           strings.addAll(bankTypeEntity.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        adapter=new SelectBankAdapter(strings,kuYuApp);
        rcList.setLayoutManager(new LinearLayoutManager(this));
        rcList.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping row 2 after row 0 unchecks row 0's button, checks row 2's, and
                // sets selectId to 2.
                if (radioButton!=null){
                    radioButton.setChecked(false);
                }
                radioButton= (RadioButton) view.findViewById(R.id.rb_select_btn);
                radioButton.setChecked(true);
                selectId=position;
            }
        });
    }

    @Override
    protected void init() {
        setTitleText("选择银行");
    }

    @OnClick(R.id.tv_commit_btn)
    public void onClick() {
        // Nothing has loaded yet, so there is no entry at selectId and the activity stays open.
        if (strings.isEmpty()) return;
        Intent mIntent=new Intent();

        mIntent.putExtra("bankName",strings.get(selectId).getBank_name());
        // The id goes back as a String, built by joining the number to an empty string.
        mIntent.putExtra("id",""+strings.get(selectId).getId());
        setResult(RESULT_OK,mIntent);
        finish();
    }
}
