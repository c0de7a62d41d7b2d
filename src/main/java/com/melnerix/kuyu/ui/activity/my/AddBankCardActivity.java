/*
 * Collects a card number, holder name and ID number, plus a bank picked on a separate screen, and
 * submits them as a new bank card. The picker is started for result, and onActivityResult keeps
 * the returned bank id. The confirm button checks the inputs in a fixed order and toasts the first
 * problem. Only when all checks pass does addBank send the request under a progress dialog; a 200
 * reply broadcasts the change and closes the screen.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AddBankCardActivity extends BaseActivity {


    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitleText("添加银行卡");
    }

    /**
     * This holds the bank id returned by the picker and stays empty until a bank is chosen. This
     * value, not the displayed name, is sent as the bankId.
     */
    String id;

    @OnClick({R.id.rl_select_bank_btn, R.id.tv_sur_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_bank_btn:
                startActivityForResult(new Intent(mContext, SelectBankActivity.class), 1);
                break;
            case R.id.tv_sur_btn:
                // The checks run in this order and stop at the first failure: bank chosen, card
                // number present, name present, card number exactly 19 characters, ID number
                // present, then the ID pattern and length below.
                if (TextUtils.isEmpty(id)) {
                    toastshort("请选择银行卡");
                } else if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
                    toastshort("请填写银行卡号");
                } else if (TextUtils.isEmpty(etUserName.getText().toString())) {
                    toastshort("请填写姓名");
                } else if (etCardNumber.getText().toString().length() != 19) {
                    toastshort("请填写正确的银行卡号");
                }else if(TextUtils.isEmpty(etIdNumber.getText().toString())){
                    toastshort("请填写身份证号");
                }else {

                    // Anchored pattern: six digits not starting with 0, a four-digit year not
                    // starting with 0, month, day, three digits, and a final digit or x in either case.
                    String matchString2="^[1-9]\\d{5}[1-9]\\d{3}((0[1-9])||(1[0-2]))" +
                            "((0[1-9])||(1\\d)||(2\\d)||(3[0-1]))\\d{3}([0-9]||x||X)$";
                    Pattern idNumPattern = Pattern.compile(matchString2);
                    Matcher idNumMatcher = idNumPattern.matcher(etIdNumber.getText().toString());
                    // 使用身份证号码匹配的正则表达式

                    if(!idNumMatcher.matches()){
                        toastshort("您输入身份证号不正确");
                    }else if(etIdNumber.getText().toString().length()!=18){
                        toastshort("您输入身份证号不正确");
                    }else {
                        addBank();
                    }
                }
                break;
        }
    }

    /**
     * 添加银行卡
     */

    public void addBank() {
        /**
         * userId 用户ID
         * token
         * accountName 姓名
         * bankId 开户银行id
         * bankAccount 银行卡号
         * identity 身份证号
         */


        Subscription s= kuyuApi.getInstance()
                .addMyBankCard(sp.getString("userId",""),sp.getString("token",""),etUserName.getText().toString(),id,etCardNumber.getText().toString(),etIdNumber.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        //订阅时显示加载进度
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    // This runs after either onCompleted or onError, so the progress dialog closes
                    // whether the request succeeds or fails.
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
                        Toast.makeText(mContext,"添加失败",Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onNext(BaseEntity entity) {
                        if("200".equals(entity.getStatus().getCode())){
                            Toast.makeText(mContext,"添加成功",Toast.LENGTH_LONG).show();
                            Intent intent=new Intent();
                            // The broadcast carries no extras; only its action "bank" tells
                            // receivers that a card was added. finish then returns to the previous
                            // screen.
                            intent.setAction("bank");
                            mContext.sendBroadcast(intent);
                            finish();
                        }else {
                            Toast.makeText(mContext,entity.getStatus().getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }
                });
        addSubscription(s);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker launch in onClick, and a cancelled pick leaves id and
        // the label unchanged. When the result is OK, id is always replaced, while the label
        // changes only for a non-empty bankName.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String bankName = data.getStringExtra("bankName");
            id = data.getStringExtra("id");
            if (!TextUtils.isEmpty(bankName)) {
                tvBankName.setText(bankName);
                tvBankName.setTextColor(getResources().getColor(R.color.black_deep));
            }
        }
    }
    public void checkIdCard(String no){
        // Accepts 15 or 18 characters: all digits except the last, which may be any letter or
        // digit. On a mismatch it only shows a toast and returns nothing.
        Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher idNumMatcher = idNumPattern.matcher(no);
        // 使用身份证号码匹配的正则表达式
        if (!idNumMatcher.matches()) {
            toastshort("您输入身份证号不正确");
        }
    }

    public static boolean checkBankCard(String cardId) {
        // The last character is split off as the expected check digit, so cardId needs at least
        // one character, because substring(0, -1) throws on an empty string. The helper returns
        // 'N' when the rest is not all digits, and that case is reported as invalid.
        char bit=getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        if(bit=='N'){
            return false;
        }
        return cardId.charAt(cardId.length() - 1)==bit;
    }


    /**
     * Computes a Luhn check digit. Walking from the rightmost digit, every second digit starting
     * with the first is doubled and its two decimal digits are summed; the result is the digit
     * that brings the total to a multiple of 10. Example: 7992739871 weighs to
     * 2,7,7,9,6,7,4,9,9,7, which sum to 67, giving 10 - 7 = 3.
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId){
        if(nonCheckCodeCardId==null||nonCheckCodeCardId.trim().length()==0||!nonCheckCodeCardId.matches("\\d+")){
            //如果传的不是数字返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        for(int i=chs.length-1,j=0; i>=0; i--,j++){
            int k = chs[i] - '0';
            if(j%2==0){
                k *= 2;
                k = k/10+k%10;
            }
            luhmSum += k;
        }
        return (luhmSum%10 == 0)?'0':(char)((10-luhmSum%10)+'0');
    }
}
