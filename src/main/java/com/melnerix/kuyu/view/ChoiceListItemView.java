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

/**
 * Member row for a single-choice list: optional letter header, avatar, name, VIP badge, role tag,
 * a check mark and a bottom line. Checkable, so the list's choice mode drives the check mark.
 * The header and the VIP badge start hidden; the role tag and the line start shown.
 */
public class ChoiceListItemView extends LinearLayout implements Checkable {
    private Context context;
    private TextView tvSourt;
    private CircularImage imgUser;
    private TextView tvName;
    private ImageView imgIsVip;
    private TextView tvGroups;
    private CheckBox cbTv;
    private View tvLine;

    public ChoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_choice_list_item, this, true);
        tvSourt = (TextView) view.findViewById(R.id.tv_sourt);
        imgUser = (CircularImage) view.findViewById(R.id.img_user);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        imgIsVip = (ImageView) view.findViewById(R.id.img_isvip);
        tvGroups = (TextView) view.findViewById(R.id.tv_groups);
        cbTv = (CheckBox) view.findViewById(R.id.cb_tv);
        tvLine = view.findViewById(R.id.tv_line);
    }

    /**
     * 字母分组标题
     */
    public void setTvSourt(String sourt) {
        tvSourt.setText(sourt);
    }

    public void tvSourtIsVisible(boolean visible) {
        tvSourt.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 角色标签（仓主、管理员）
     */
    public void settvGroups(String groups) {
        tvGroups.setText(groups);
    }

    public void settvGroupsBackgroundColor(int color) {
        tvGroups.setBackgroundColor(color);
    }

    public void tvGroupsIsVisible(boolean visible) {
        tvGroups.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the bottom line.
     */
    public void isTvLinne(boolean visible) {
        tvLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Loads the avatar through Glide; default_avatar replaces it when the load fails.
     */
    public void setImgUser(String imgPath) {
        Glide.with(context)
                .load(imgPath)
                .error(R.drawable.default_avatar)
                .into(imgUser);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void IsVisibleImgIsvip(boolean visible) {
        imgIsVip.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setChecked(boolean checked) {
        cbTv.setChecked(checked);
        if (checked) {
            cbTv.setBackgroundResource(R.drawable.pay_icon_choose1);
        } else {
            cbTv.setBackgroundResource(R.drawable.location_icon_unchoose);
        }
    }

    @Override
    public boolean isChecked() {
        return cbTv.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!cbTv.isChecked());
    }
}
