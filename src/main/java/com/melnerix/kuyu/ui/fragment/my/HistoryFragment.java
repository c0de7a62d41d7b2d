/*
 * Loads the user's coupons from kuyuApi.getCouponList, passing the argument "2", and shows them in
 * a RecyclerView. The request runs once, when the fragment's view is first created. Its result
 * either fills the list through a new CashCouponAdapter or reveals the ll_null placeholder.
 */
package com.melnerix.kuyu.ui.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.adapter.CashCouponAdapter;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.CouponEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.iv_null_pic)
    ImageView ivNullPic;
    @BindView(R.id.tv_null_name)
    TextView tvNullName;
    @BindView(R.id.ll_null_data)
    LinearLayout llNullData;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    private List<String> strings = new ArrayList<>();
    CashCouponAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused after being detached from its old parent, so the coupon
        // request is not repeated when the view is created again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_comment_fragment_list, null);
            ButterKnife.bind(this, view);
            initData();
        }
        return view;
    }

    private void initData() {
        getCouponList();
    }

    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    protected void onUserVisible() {

    }

    /**
     * The userId and token come from the inherited sp preferences at call time. The network call
     * runs on an io thread and its result is handled on the main thread.
     */
    public void getCouponList() {
        Subscription s = kuyuApi.getInstance().getCouponList(sp.getString("userId", ""), sp.getString("token", ""), "2")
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
                .subscribe(new Observer<BaseListEntity<CouponEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; nothing retries and the placeholder is not
                        // shown.
                        Toast.makeText(mContext, "获取优惠券失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseListEntity<CouponEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // A non-empty result gets a new adapter and layout manager on every
                            // call, so rcList has no layout manager until the first non-empty
                            // reply.
                            if (entity.getData().size() > 0) {
                                adapter = new CashCouponAdapter(entity.getData());
                                rcList.setLayoutManager(new LinearLayoutManager(mContext));
                                rcList.setAdapter(adapter);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                // An empty list shows the placeholder; any adapter set earlier
                                // stays attached.
                                ll_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any status other than "200" shows the server's message and leaves
                            // the views unchanged.
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        addSubscription(s);
    }
}
