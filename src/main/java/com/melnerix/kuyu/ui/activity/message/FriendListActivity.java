/*
 * Fetches the friend list from the server on each resume and refills the shared list in place; the
 * adapter shows that list and the click handler reads from it. The request carries the "userId"
 * and "token" strings from sp, and the answer's code picks the outcome. "200" refills the list,
 * "302" sends the user to log in, and any other code shows the server's message.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.FriendListAdapter;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.FriendListEntiry;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友列表. The list is fetched again on every resume, so a friend deleted on the profile screen
 * is gone on return. A tap opens the friend's profile.
 */
public class FriendListActivity extends BaseActivity {

    private RecyclerView rv_friend;
    /**
     * The click handler reads this list by position, so it has to match what the adapter was last
     * told about through notifyDataSetChanged.
     */
    private List<FriendListEntiry> list = new ArrayList<>();
    private FriendListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        rv_friend = (RecyclerView) findViewById(R.id.rv_friend);
        adapter = new FriendListAdapter(list);
        rv_friend.setLayoutManager(new LinearLayoutManager(this));
        rv_friend.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The profile screen's friend layout: it shows these extras until the server
                // answers, and deletes by "user_id".
                FriendListEntiry entity = list.get(i);
                Intent intent = new Intent(FriendListActivity.this, PersonInfoActivity.class);
                // Concatenating with "" turns the id into a String, whatever type getFriendId
                // returns. The same string goes out under both keys.
                intent.putExtra("user_id", "" + entity.getFriendId());
                intent.putExtra("userId", "" + entity.getFriendId());
                intent.putExtra("nickname", entity.getNickName());
                intent.putExtra("headPic", entity.getPic());
                intent.putExtra("realPhoneNum", entity.getFriendPho());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        setTitleText("好友列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the first load also happens here; each return to this screen
        // sends a fresh request.
        getFriendList();
    }

    private void getFriendList() {
        // A missing "userId" or "token" falls back to "", and the request is still sent with those
        // empty values.
        Subscription mSubscription = kuyuApi.getInstance().getFriendList(sp.getString("userId", ""), sp.getString("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListEntity<FriendListEntiry>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse failure the list keeps what it had; only a toast
                        // is shown.
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseListEntity<FriendListEntiry> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Clearing first makes the list mirror the latest answer. A null data
                            // field leaves it empty, which then shows 暂无好友.
                            list.clear();
                            if (entity.getData() != null) {
                                list.addAll(entity.getData());
                            }
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                toastshort("暂无好友");
                            }
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            // The login screen opens on top of this one, which stays in the back
                            // stack with its old list.
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(mSubscription);
    }
}
