/*
 * Coupon row that shows an amount and a description next to a CheckBox. It implements Checkable by
 * passing its state to that box, so a list in choice mode can check and uncheck the row.
 * setChecked also switches the box's background between two drawables.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerix.kuyu.R;

public class ItemCouponView extends LinearLayout implements Checkable {
    private Context context;
    private TextView tvMoney, tvContent;
    private CheckBox cdTv;

    public ItemCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_view, this, true);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        cdTv = (CheckBox) view.findViewById(R.id.cb_tv);
    }

    @Override
    public void setChecked(boolean checked) {
        cdTv.setChecked(checked);
        if (checked) {
           cdTv.setBackgroundResource(R.drawable.pay_icon_choose1);
        } else {
            cdTv.setBackgroundResource(R.drawable.pay_icon_choose2);
        }
    }

    public void setContext(String content) {
        tvContent.setText(content);
    }

    public void setTvMoney(String money) {
        tvMoney.setText(money);
    }

    @Override
    public boolean isChecked() {
        // The checked state lives only in the CheckBox; this view keeps no flag of its own.
        return cdTv.isChecked();
    }

    @Override
    public void toggle() {
        // Flips the box's state without going through setChecked, so the background drawable is
        // not switched here.
        cdTv.toggle();
    }
}
