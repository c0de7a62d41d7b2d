/*
 * Shows a payment-management screen with two rows, each opening SurePeopleActivity with a
 * different "status" extra: "1" for the change-password row and "2" for the find-password row.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;

public class PayManagerActivity extends BaseActivity {

    @BindView(R.id.ll_change_pwd)
    LinearLayout ll_change_pwd;
    @BindView(R.id.ll_find_pwd)
    LinearLayout ll_find_pwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_manager);
        // Binding must follow setContentView, since the ids are looked up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle() {
        setTitleText("支付管理");
    }

    @Override
    protected void init() {

        // These listeners use the fields bound in onCreate, so init must run only after
        // ButterKnife.bind, or these calls hit null fields.
        ll_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayManagerActivity.this,SurePeopleActivity.class);
                intent.putExtra("status","1");
                startActivity(intent);
            }
        });

        ll_find_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayManagerActivity.this,SurePeopleActivity.class);
                intent.putExtra("status","2");
                startActivity(intent);
            }
        });
    }
}
