/*
 * A checkable list row that shows a user's avatar, a VIP badge and a name next to a check box,
 * inflated from item_rescuse_select into this LinearLayout. The check state lives in the inner
 * CheckBox. List views that drive Checkable rows read and set it through isChecked, setChecked and
 * toggle, while the setters fill in the row's content.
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

public class RecuseView extends LinearLayout implements Checkable {

    private CircularImage userPic;
    private ImageView imgIsVip;
    private TextView tvuserName;
    private CheckBox cbTv;
    private Context context;

    public RecuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rescuse_select,this,true);
        userPic = (CircularImage) view.findViewById(R.id.img_user_pic);
        imgIsVip = (ImageView) view.findViewById(R.id.img_isvip);
        tvuserName = (TextView) view.findViewById(R.id.tv_username);
        cbTv = (CheckBox) view.findViewById(R.id.cb_tv);

    }

    public void setImgPath(String imgPath){
        // Glide loads the image from imgPath and shows default_avatar if loading fails.
        Glide.with(context)
                .load(imgPath)
                .error(R.drawable.default_avatar)
                .into(userPic);
    }

    /**
     * true shows the VIP badge; false removes it from the layout.
     */
    public void setImgIsVip(boolean imgStatus){
        if(imgStatus){
            imgIsVip.setVisibility(VISIBLE);
        }else{
            imgIsVip.setVisibility(GONE);
        }
    }
    public void setUserName(String userName){
        tvuserName.setText(userName);
    }


    @Override
    public void setChecked(boolean b) {
        cbTv.setChecked(b);
        if(b){
            cbTv.setBackgroundResource(R.drawable.pay_icon_choose1);
        }else{
            cbTv.setBackgroundResource(R.drawable.location_icon_unchoose);
        }
    }

    @Override
    public boolean isChecked() {
        return cbTv.isChecked();
    }

    @Override
    public void toggle() {
        // Flips the box directly without calling setChecked, so the background icon stays as it
        // was.
        cbTv.toggle();
    }
}
