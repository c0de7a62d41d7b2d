/*
 * Shows the signed-in user's coupon list. When the view is first created it requests coupons with
 * the stored user id and token. The request runs on the IO scheduler and its result arrives on the
 * main thread. A success status with rows fills the RecyclerView and records the row count in
 * shared preferences. A success status with no rows shows the empty layout. Any other status, or
 * an error, shows a toast. The inherited fields view, sp and mContext and the method
 * addSubscription come from BaseFragment.
 */
package com.melnerix.kuyu.ui.fragment.my;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.melnerix.kuyu.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UsAbleFragment extends BaseFragment {
      @BindView(R.id.rc_list)
      RecyclerView rcList;
      @BindView(R.id.iv_null_pic)
      ImageView ivNullPic;
      @BindView(R.id.tv_null_name)
      TextView tvNullName;
      @BindView(R.id.ll_null_data)
      LinearLayout llNullData;
      CashCouponAdapter adapter;
      private List<String> strings = new ArrayList<>();
      @BindView(R.id.ll_null)
      LinearLayout ll_null;

      @Nullable
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The inflated view is cached across calls. It is detached from its old parent because
            // a View can have only one parent, and the container would throw on a second add.
            // Returning early skips binding and the request, so coupons are fetched once per
            // cached view.
            if (view != null) {
                  ViewGroup parent = (ViewGroup) view.getParent();
                  if (parent != null) {
                        parent.removeView(view);
                  }
                  return view;
            }
            view = inflater.inflate(R.layout.activity_comment_fragment_list, null);
            // Binding must happen before initData, because onNext writes to rcList and ll_null.
            ButterKnife.bind(this, view);
            initData();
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
       * A missing user id or token is sent as an empty string. The third argument is passed as the
       * literal "1".
       */
      public void getCouponList() {
            Subscription s = kuyuApi.getInstance().getCouponList(
                    sp.getString(Constant.userId, ""),
                    sp.getString(Constant.token, ""),
                    "1")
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
                                // On failure only the toast appears; the list and the empty layout
                                // keep their current visibility.
                                Toast.makeText(mContext, "获取优惠券失败", Toast.LENGTH_LONG).show();
                          }

                          @Override
                          public void onNext(BaseListEntity<CouponEntity> entity) {
                                // The server code is compared as a string with Constant.SUCCESS.
                                // Any other code, for example Constant.NEED_LOGIN, only shows the
                                // server's message.
                                if (Constant.SUCCESS.equals(entity.getStatus().getCode())) {
                                      if (entity.getData().size() > 0) {
                                            // The count is stored as text under "couponNum"/"num",
                                            // so 3 coupons become "3". An empty list leaves any
                                            // earlier stored count unchanged.
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("couponNum", Context.MODE_PRIVATE).edit();
                                            editor.putString("num", entity.getData().size() + "");
                                            editor.commit();
                                            // A new adapter and layout manager are set on every
                                            // successful response, replacing the previous list.
                                            adapter = new CashCouponAdapter(entity.getData());
                                            rcList.setLayoutManager(new LinearLayoutManager(mContext));
                                            rcList.setAdapter(adapter);
                                            ll_null.setVisibility(View.GONE);
                                      } else {
                                            ll_null.setVisibility(View.VISIBLE);
                                      }
                                } else {
                                      Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                                }
                          }
                    });
            addSubscription(s);
      }
}
