/*
 * A checkable amount option that shows a money text and an optional discount text, inflated from
 * item_zhifu_view into this RelativeLayout. setChecked keeps the inner CheckBox, the amount
 * background and the selected-mark icon in step, so a host should change the state through it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnerix.kuyu.R;

public class ZhifuItemView extends RelativeLayout implements Checkable {

    private Context context;
    private LinearLayout layoutItemMoney;
    private TextView tvMoney;
    private TextView tvFavourable;
    private ImageView imgIsSelected;
    private CheckBox cbTv;

    public ZhifuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the inflated children become children of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhifu_view,this,true);
        layoutItemMoney=(LinearLayout)view.findViewById(R.id.layout_item_money);
        tvMoney=(TextView)view.findViewById(R.id.tv_money);
        tvFavourable=(TextView)view.findViewById(R.id.tv_favourable);
        imgIsSelected=(ImageView)view.findViewById(R.id.img_is_selected);
        cbTv=(CheckBox)view.findViewById(R.id.cb_tv);

    }

    public void setTvMoney(String msg){
        tvMoney.setText(msg);
    }
    public void setTvFavourable(String msg){
        tvFavourable.setText(msg);
    }

    /**
     * true shows the discount text; false removes it from the layout.
     */
    public void isTvFavourable(boolean isVisibility){
        if(isVisibility){
            tvFavourable.setVisibility(VISIBLE);
        }else{
            tvFavourable.setVisibility(GONE);
        }
    }

    @Override
    public void setChecked(boolean b) {
        cbTv.setChecked(b);
        if(b){
            layoutItemMoney.setBackgroundResource(R.drawable.bg_yanzheng);
            imgIsSelected.setVisibility(VISIBLE);
        }else{
            layoutItemMoney.setBackgroundResource(R.drawable.bg_nuyanzheng);
            imgIsSelected.setVisibility(GONE);
        }
    }

    @Override
    public boolean isChecked() {
        return cbTv.isChecked();
    }

    @Override
    public void toggle() {
        // Flips only the box, so the background and the mark icon keep their previous state.
        cbTv.toggle();
    }
}
