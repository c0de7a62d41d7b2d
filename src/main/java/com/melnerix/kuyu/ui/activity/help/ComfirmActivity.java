/*
 * Shows the rescuers passed in by the previous screen, lets the user check some of them, and sends
 * their user IDs as one comma-separated string to close a help request. initData reads the saved
 * credentials, the intent extras "rescuseHelpId" and "listobj", and fills the adapter. The confirm
 * button runs OKcloseMyhelp. Depending on the server's status code, the screen then closes itself
 * and the detail screen and posts the result on EventBus, opens the login screen, or shows the
 * server message. A login result for request code 3 replaces userId and token for the next
 * attempt.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.RescuseViewAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.HelpDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ComfirmActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lv_selectUser)
    ListView lvSelectUser;
    @BindView(R.id.btn_Ok)
    TextView btnOk;
    /**
     * Filled once in initData; the adapter is built on this same list, so positions in the
     * ListView match indexes here.
     */
    private List<HelpDetailEntity.RescuePersonEntity> rescueList = new ArrayList<HelpDetailEntity.RescuePersonEntity>();
    private String rescuseHelpId;
    private KuYuApp instance;
    private RescuseViewAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfirm);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //往activity容器中添加当前activity
        instance = KuYuApp.getInstance();
        instance.addActivity(this);

        // Both default to an empty string when nothing is stored; onActivityResult may overwrite
        // them after a re-login.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        btnOk.setOnClickListener(this);
        rescuseHelpId = getIntent().getStringExtra("rescuseHelpId");
        // The "listobj" extra must hold a serializable List of RescuePersonEntity; its elements
        // are copied into rescueList.
        rescueList.addAll((List<HelpDetailEntity.RescuePersonEntity>) getIntent().getSerializableExtra("listobj"));
        adapter = new RescuseViewAdapter(rescueList);
        lvSelectUser.setAdapter(adapter);

    }

    @Override
    protected void init() {
        setTitleText("确认状态");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Ok:
                OKcloseMyhelp();
                break;
        }

    }

    //关闭需要关闭的页面
    private void finishActivitys() {
        for (int i = 0; i < instance.activitys.size(); i++) {
            Log.e(TAG, instance.activitys.get(i).getLocalClassName());
            // getLocalClassName is relative to the app package, so these strings break if the
            // classes move. The second match is this screen itself, so both the detail screen and
            // this one close.
            if ((instance.activitys.get(i).getLocalClassName()).equals("ui.activity.help.MyHelpDetaiActivity") || (instance.activitys.get(i).getLocalClassName()).equals("ui.activity.help.ComfirmActivity")) {
                instance.activitys.get(i).finish();
            }
        }
    }

    //关闭帮助
    private void OKcloseMyhelp() {
        // The array holds an entry for every position the user toggled, including ones unchecked
        // again, so each value is tested. For example, positions 0 and 2 checked with user IDs 7
        // and 9 give "7,9". No selection sends an empty string.
        SparseBooleanArray array = lvSelectUser.getCheckedItemPositions();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            if (array.get(key)) {
                HelpDetailEntity.RescuePersonEntity personEntity = (HelpDetailEntity.RescuePersonEntity) adapter.getItem(key);
                // Puts a comma only before the second and later IDs.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(personEntity.getUserId());

            }
        }
        Subscription subscribe = kuyuApi.getInstance().myCloseHelp(userId, token, rescuseHelpId, "" + sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(ComfirmActivity.this, "正在获取...", null, false);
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
                        // A network or parsing failure only logs and toasts; the screen stays open
                        // for another try.
                        Log.e(TAG, "myCloseHelp failed", e);
                        toastshort("关闭失败");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Only the "200" code finishes the screens and broadcasts the response
                        // through EventBus.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("关闭成功");
                            finishActivitys();
                            EventBus.getDefault().post(baseEntity);
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(ComfirmActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        // Hands the subscription to the base activity.
        addSubscription(subscribe);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request code 3 updates the credentials; the user must tap
        // confirm again to resend.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
        }
    }
}
