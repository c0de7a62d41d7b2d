/*
 * Shows an order's name, description and price from the launching Intent and, when the pay button
 * is tapped, sends a WeChat payment request. onCreate creates and registers the WeChat API object
 * first, because the pay handler and checkPay both use it. Every payment field is copied from
 * Intent extras, so the caller must supply them ready to send; nothing is computed here.
 */
package com.melnerix.kuyu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnerix.kuyu.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付界面
 */

public class PayActivity extends Activity {
	TextView tv_name;
	TextView tv_des;
	TextView tv_price;
	ImageView iv_back;
	TextView tv_title;
	String name, des, price, orderNo;
	
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_main);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		tv_title = (TextView) findViewById(R.id.title_text);
		tv_name = (TextView) findViewById(R.id.name);
		tv_des = (TextView) findViewById(R.id.des);
		tv_price = (TextView) findViewById(R.id.price);
		
		iv_back = (ImageView) findViewById(R.id.title_back_iv);
		tv_title.setText("微信支付");

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		name = getIntent().getStringExtra("name");
		des = getIntent().getStringExtra("des");
		price = getIntent().getStringExtra("price");
		// A missing price extra makes this show the text null followed by the unit.
		tv_price.setText(price + "元");
		tv_name.setText(name);
		tv_des.setText(des);

		Button appayBtn = (Button) findViewById(R.id.pay);
		appayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the WeChat support level is too low, a toast is shown and nothing is sent.
				if (!checkPay()) {
					Toast.makeText(PayActivity.this, "微信版本太低,不支持支付,请升级后重试", Toast.LENGTH_LONG).show();
				} else {
					Log.e("pay==", "11111===");
					final Button payBtn = ((Button) findViewById(R.id.pay));
					payBtn.setEnabled(false);

					PayReq req = new PayReq();
					req.appId = getIntent().getStringExtra("appid");

					req.partnerId = getIntent().getStringExtra("partnerid");
					req.prepayId = getIntent().getStringExtra("prepayid");
					req.nonceStr = getIntent().getStringExtra("noncestr");
					req.timeStamp = getIntent().getStringExtra("timestamp");
					req.packageValue = getIntent().getStringExtra("package");
					req.sign = getIntent().getStringExtra("sign");
					// Unlike the other fields, extData is a fixed string rather than an Intent
					// extra.
					req.extData = "app data";
					api.sendReq(req);
					payBtn.setEnabled(true);
					Log.e("pay==", "222222222===");

				}

			}
		});
		

	}

	/**
	 * True only when the installed WeChat reports a support level at or above the fixed minimum.
	 */
	private boolean checkPay() {
		return api.getWXAppSupportAPI() >= 0x22000001;
	}
}
