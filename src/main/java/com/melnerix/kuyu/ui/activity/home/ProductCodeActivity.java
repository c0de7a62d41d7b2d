/*
 * Shows a ZBar camera scanner and returns the first code it reads to the calling activity. The
 * scanner view is created in onCreate and runs only between onResume and onPause. On a result, the
 * trimmed text goes back under the key goodsCode with RESULT_OK, and the screen closes.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ProductCodeActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_code);
        ButterKnife.bind(this);
        ViewGroup container = (ViewGroup)findViewById(R.id.container_scan);
        //扫描视图框
        scannerView = new ZBarScannerView(this);
        // The scanner is added in code into container_scan instead of being declared in the
        // layout.
        container.addView(scannerView);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts, so results reach this
        // activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void setTitle() {
        setTitleText("商品原始码");
    }

    @Override
    public void handleResult(Result result) {
        Log.e(TAG, result.getContents().toString());
        Intent intent = new Intent();
        intent.putExtra("goodsCode", result.getContents().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
