/*
 * A tap on the search button trims the input and, when something is left, sends one request. Its
 * answer replaces the shared list that the adapter shows and the click handler indexes by
 * position. The progress dialog opens on subscribe and closes in onCompleted or onError; RxJava
 * delivers only one of those two, so it is closed once per search. The answer code selects the
 * outcome: "200" refills the list, "302" opens login, and other codes show the server's message.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.SearchUserMsgAdapter;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.FindUserEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 搜索用户 by phone number or nickname. A tap opens the user's profile in its stranger layout; the
 * server's isFriend flag switches it to the friend layout when they are already friends.
 */
public class SearchUserActivity extends BaseActivity {

    private EditText et_search;
    private Button bt_search;
    private RecyclerView rv_user;
    /**
     * Refilled in place by each successful search; the click handler reads it by position.
     */
    private List<FindUserEntity> list = new ArrayList<>();
    private SearchUserMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        et_search = (EditText) findViewById(R.id.et_search);
        bt_search = (Button) findViewById(R.id.bt_search);
        rv_user = (RecyclerView) findViewById(R.id.rv_user);
        adapter = new SearchUserMsgAdapter(list);
        rv_user.setLayoutManager(new LinearLayoutManager(this));
        rv_user.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                FindUserEntity entity = list.get(i);
                Intent intent = new Intent(SearchUserActivity.this, PersonInfoActivity.class);
                // The id becomes a String through "" + and is sent under both "user_id" and
                // "userId".
                intent.putExtra("user_id", "" + entity.getUserId());
                intent.putExtra("userId", "" + entity.getUserId());
                intent.putExtra("nickname", entity.getNickName());
                intent.putExtra("headPic", entity.getUserPic());
                // The friend list opens the same screen without this "type" extra.
                intent.putExtra("type", "user");
                startActivity(intent);
            }
        });
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyWords = et_search.getText().toString().trim();
                // Trimming first means input of only spaces, such as "   ", counts as empty and
                // sends no request.
                if (TextUtils.isEmpty(keyWords)) {
                    toastshort("请输入手机号或昵称");
                } else {
                    searchUser(keyWords);
                }
            }
        });
    }

    @Override
    protected void init() {
        setTitleText("搜索用户");
    }

    private void searchUser(String keyWords) {
        Subscription mSubscription = kuyuApi.getInstance().searchUser(sp.getString("userId", ""), sp.getString("token", ""), keyWords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(SearchUserActivity.this, "正在搜索...", null, false);
                    }
                })
                .subscribe(new Observer<BaseListEntity<FindUserEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Follows onNext, so the dialog closes after any answer code, including
                        // "302" and the other codes, whose branches don't close it themselves.
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseListEntity<FindUserEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Results of an earlier search stay visible until this point. Clearing
                            // first means a "200" with null or empty data leaves no rows and shows
                            // 没有找到该用户.
                            list.clear();
                            if (entity.getData() != null) {
                                list.addAll(entity.getData());
                            }
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                toastshort("没有找到该用户");
                            }
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            // The login screen opens over this one; the dialog is closed
                            // afterwards by onCompleted.
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            // Other codes leave the previous results in place.
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(mSubscription);
    }
}
