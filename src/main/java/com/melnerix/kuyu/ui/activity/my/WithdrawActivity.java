/*
 * Lets the user withdraw part of the balance passed in the "money" extra to a chosen bank card.
 * Tapping the bank row opens BankCardManagerActivity in selection mode, and the card it returns
 * fills the card number and name fields that onResume then shows. The withdraw button checks the
 * amount and card locally, then opens a password dialog. The password goes to checkPaymentCode,
 * and only a "200" reply from that call goes on to userWithdrawal, which sends the amount and card
 * number and closes the screen on success.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.view.CustomDialog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现
 */

public class WithdrawActivity extends BaseActivity {


    @BindView(R.id.et_monney_number)
    EditText etMonneyNumber;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.ll_bank)
    RelativeLayout ll_bank;
    @BindView(R.id.tv_rcharge_btn)
    TextView tv_rcharge_btn;
    @BindView(R.id.money)
    TextView money;
    /**
     * Bank name and card number of the chosen card, both null until onActivityResult gets a card;
     * the bank label and the withdraw checks treat null and empty the same.
     */
    String name;
    String no;
    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Binding has to follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitleText("提现");
        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawActivity.this, BankCardManagerActivity.class);
                // Type "1" makes the card list return a tapped card with result code 100 instead
                // of only listing cards.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 110);
            }
        });

        tv_rcharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                try {
                // Checks run in order, so only the first failing one is shown. E.g. with a balance
                // of 50.00, entering 60 gives the insufficient-funds message, while entering 0.001
                // passes that check and then fails the 0.01 minimum.
                if ("".equals(etMonneyNumber.getText().toString())) {
                    toastshort("请输入提现金额");
                } else if (Double.parseDouble(etMonneyNumber.getText().toString()) > Double.parseDouble(money.getText().toString())){
                    toastshort("金额不足，请重新输入");
                }else if (Double.parseDouble(etMonneyNumber.getText().toString()) < 0.01) {
                    toastshort("输入金额格式不对，请重新输入");
                } else if ("".equals(no) || no == null) {
                    toastshort("请选择银行卡");
                } else {

                    initDialog();

                }
                } catch (NumberFormatException e) {
                    // Reached when the entered amount, or the balance text, cannot be parsed as a
                    // number.
                    toastshort("输入金额格式不对，请重新输入");
                }
            }
        });
    }

    /**
     * A new input dialog is built on each button press, and the text entered in it is passed on to
     * checkPaymentCode.
     */
    private void initDialog() {
        customDialog = new CustomDialog(WithdrawActivity.this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK( String text) {
                checkPaymentCode(text);
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The balance shown here, which the withdraw check compares against, is the launching
        // intent's "money" extra, read again on every resume.
        money.setText(getIntent().getStringExtra("money"));

        // When returning from the card list, onActivityResult runs before onResume, so a card just
        // picked is shown here.
        if ("".equals(name) || name == null) {
            tv_bank.setText("请选择银行");
        } else {
            tv_bank.setText(name);
        }

    }

    /**
     * 提现
     */
    public void userWithdrawal() {
        // Sends the amount text as typed and the selected card number, with the user id and token
        // from preferences; the progress indicator shows while the request runs and is removed
        // when it ends, whether it succeeds or fails.
        Subscription subscription = kuyuApi.getInstance().userWithdrawal(sp.getString("userId", ""), sp.getString("token", ""),
                etMonneyNumber.getText().toString(), no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    progressManager.showProgress(mContext, "正在加载...", null, false);
                })
                .doAfterTerminate(() -> {
                    progressManager.cancelProgress();
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("yyp",e.toString());
                        Toast.makeText(mContext, "提现失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Only code "200" counts as success and closes the screen; any other code
                        // shows the server's message and leaves the form open.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            Toast.makeText(mContext, "提现成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, baseEntity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not request code 110. 100 is the code the card list
        // sets when a card is tapped, and any other result keeps the previous choice.
        if (resultCode == 100) {
            no = data.getStringExtra("bankNo");
            name = data.getStringExtra("bankName");

        }
    }

    private void checkPaymentCode(String payPwd) {
        Subscription subscription = kuyuApi.getInstance()
                .checkPaymentCode(sp.getString("userId", ""), sp.getString("token", ""), payPwd)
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
                        Log.e("yyp", e.toString());
                        toastshort("提现失败");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // "200" means the password matched and starts the withdrawal request;
                        // "300" is shown as a wrong password, and any other code shows the
                        // server's message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            userWithdrawal();

                        } else if ("300".equals(baseEntity.getStatus().getCode())) {
                            toastshort( "密码输入错误,请重新输入");
                        } else {
                            toastshort(baseEntity.getStatus().getMessage());
                        }
                    }
                });

        addSubscription(subscription);
    }

}
