package com.melnerix.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;

/**
 * 支付宝收银台: shows the order from the extras orderNo, name, des and price, and pays it with
 * Alipay's PayTask on a background thread. It finishes with RESULT_OK and the extra "status":
 * "success" when Alipay answers resultStatus 9000, otherwise "fail" after a toast.
 */
public class PayDemoActivity extends BaseActivity {

    private static final String PAY_SUCCESS = "9000";

    private TextView tvPayName;
    private TextView tvPayDes;
    private TextView tvPayPrice;
    private Button btnPay;
    private String orderNo;
    private String name;
    private String des;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        tvPayName = (TextView) findViewById(R.id.tv_pay_name);
        tvPayDes = (TextView) findViewById(R.id.tv_pay_des);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        btnPay = (Button) findViewById(R.id.btn_pay);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        name = intent.getStringExtra("name");
        des = intent.getStringExtra("des");
        price = intent.getStringExtra("price");
        tvPayName.setText(name);
        tvPayDes.setText(des);
        tvPayPrice.setText("¥" + price);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    public void setTitle() {
        setTitleText("支付宝支付");
    }

    @Override
    protected void init() {

    }

    /**
     * PayTask.pay blocks until Alipay answers, so it runs on its own thread and the result is
     * handled on the UI thread. The button stays disabled meanwhile.
     */
    private void pay() {
        btnPay.setEnabled(false);
        final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + name + "\"&body=\""
                + des + "\"&total_fee=\"" + price + "\"";
        new Thread() {
            @Override
            public void run() {
                final String result = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }.start();
    }

    private void onPayResult(String result) {
        Intent data = new Intent();
        if (PAY_SUCCESS.equals(resultStatus(result))) {
            toastshort("支付成功");
            data.putExtra("status", "success");
        } else {
            toastshort("支付未完成");
            data.putExtra("status", "fail");
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reads the value of resultStatus={...} from Alipay's answer.
     */
    private static String resultStatus(String result) {
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={")) {
                return part.substring("resultStatus={".length(), part.lastIndexOf("}"));
            }
        }
        return "";
    }
}
