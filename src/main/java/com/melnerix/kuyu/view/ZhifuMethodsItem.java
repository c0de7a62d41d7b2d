/*
 * A checkable payment method row with an icon, a method name, a hint line and a check box,
 * inflated from item_zhifu_methods into this LinearLayout. The check state lives in the inner
 * CheckBox, and setChecked also switches its background icon.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;

public class ZhifuMethodsItem extends LinearLayout implements Checkable {

    private Context context;
    private ImageView imgZhifu;
    private TextView tvMethods;
    private TextView tvTishi;
    private CheckBox cdTv;

    public ZhifuMethodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhifu_methods, this, true);
        imgZhifu = (ImageView) view.findViewById(R.id.img_zhifu);
        tvMethods = (TextView) view.findViewById(R.id.tv_methods);
        tvTishi = (TextView) view.findViewById(R.id.tv_tishi);
        cdTv = (CheckBox) view.findViewById(R.id.cb_tv);
    }

    /**
     * imgPath is a drawable resource id that Glide loads into the icon, with no error image set.
     */
    public void setImgPath(int imgPath) {

        Glide.with(context)
                .load(imgPath)
                .into(imgZhifu);
    }

    public void setTvMethods(String methods) {
        tvMethods.setText(methods);
    }

    public void setTvTishi(String tishi) {
        tvTishi.setText(tishi);
    }

    @Override
    public void setChecked(boolean b) {
        cdTv.setChecked(b);
        if (b) {
            cdTv.setBackgroundResource(R.drawable.pay_icon_choose1);
        } else {
            cdTv.setBackgroundResource(R.drawable.location_icon_unchoose);
        }
    }

    @Override
    public boolean isChecked() {
        return cdTv.isChecked();
    }

    @Override
    public void toggle() {
        // Flips only the box, so its background icon is left unchanged.
        cdTv.toggle();
    }


}
