/*
 * Shows the user's bank cards and handles two actions per card. Each row's cancel button opens a
 * payment-password dialog and sends the entered password with the card id to the unbind request,
 * which broadcasts action "bank" on success. When built with type "1", tapping a row also returns
 * that card's name and number to the calling activity with result code 100 and closes it.
 * WithdrawActivity uses this mode to pick a card.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.my.BankCardManagerActivity;
import com.melnerix.kuyu.ui.entity.BankCardListEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.view.PayPasswordDialog;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankCardManagerAdapter extends BaseQuickAdapter<BankCardListEntity> {


    /**
     * Mode flag from the constructor; only "1" makes rows clickable to return a card.
     */
    private String type;


    public BankCardManagerAdapter(List<BankCardListEntity> data, String type) {
        super(R.layout.item_bank_card, data);
        this.type = type;
    }

    /**
     * Holds the most recently opened password dialog; each cancel tap replaces it.
     */
    private PayPasswordDialog dialog;

    @Override
    protected void convert(BaseViewHolder holder, BankCardListEntity entity) {

        Glide.with(mContext).load(entity.getBankPic()).into((ImageView) holder.getView(R.id.iv_bank));
        holder.setText(R.id.tv_bank_name, entity.getBankName());
        // Masks the number and shows only its last three characters, e.g. "6222001234" shows as
        // "**** **** **** **** 234".
        holder.setText(R.id.tv_bank_number, "**** **** **** **** " + entity.getCardNumber().substring(entity.getCardNumber().length() - 3, entity.getCardNumber().length()));
        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog gets the card number's last four characters, e.g. "1234" for
                // "6222001234", so card numbers here need at least four characters.
                dialog = new PayPasswordDialog(mContext, entity.getCardNumber().substring(entity.getCardNumber().length() - 4,
                        entity.getCardNumber().length())) {

                    @Override
                    public void finishInput() {
                        getStrPassword();
                        // Removes brackets, commas and spaces from the text form of the entered
                        // password, leaving only the entered characters.
                        String p = getStrPassword().toString().replace("[", "").replace("]", "").replace(",", "").replace(" ", "");
                        // A five-character entry has the value stored under "pwd" in the "pwd"
                        // preferences appended before sending. A six-character entry is sent as it
                        // is. Any other length sends nothing, though the dialog is still dismissed
                        // below.
                        if (p.length() == 5) {
                            String pwd = mContext.getSharedPreferences("pwd", Context.MODE_PRIVATE).getString("pwd", "");

                            p = p + pwd;


                            deletedMyBankCard(p, entity.getId()+"");
                        } else if (p.length() == 6) {

                            deletedMyBankCard(p, entity.getId()+"");
                        }
                        dismiss();
                    }
                };
                dialog.show();
            }
        });


        // Rows are selectable only in type "1". Code 100 and the "bankName" and "bankNo" extras
        // are what WithdrawActivity.onActivityResult reads, and mContext must be a
        // BankCardManagerActivity, or the casts fail.
        if ("1".equals(type)) {
            // 点击事件
            holder.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("bankName", entity.getBankName());
                    intent.putExtra("bankNo", entity.getCardNumber());
                    ((BankCardManagerActivity) mContext).setResult(100, intent);
                    ((BankCardManagerActivity) mContext).finish();
                }
            });
        }


    }

    /**
     * Sends the user id and token from the "userInfo" preferences, then the card id and password.
     * On "200" it shows a toast and broadcasts action "bank"; this adapter's own data is not
     * changed here.
     */
    public void deletedMyBankCard(String payPwd,String id) {

        kuyuApi.getInstance().deletedMyBankCard(mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", ""),
                mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", ""),
                id,payPwd
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                })
                .doAfterTerminate(() -> {
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "解绑银行卡失败", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            Toast.makeText(mContext, "解绑银行卡成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.setAction("bank");
                            mContext.sendBroadcast(intent);
                        } else {
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Checks a payment password with the server. It reacts only to reply code "300", with a short
     * toast; errors and other codes show nothing.
     */
    private void checkPaymentCode(String payPwd) {

        kuyuApi.getInstance()
                .checkPaymentCode(mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", ""),
                        mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", ""), payPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                })
                .doAfterTerminate(() -> {
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (!"200".equals(baseEntity.getStatus().getCode())) {
                            if ("300".equals(baseEntity.getStatus().getCode())) {
                                Toast.makeText(mContext, "密码输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }
}
