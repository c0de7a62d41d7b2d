package com.melnerix.kuyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;

/**
 * The guide shown on the first start (and after a first log-in): one page, then the main screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void init() {
    }
}
