/*
 * Feeds rescue entries to an AdapterView, one row per entity in a linked list held by reference.
 * getView inflates a row only when no recycled view is offered and keeps its ViewHolder in the
 * view's tag. It then fills every widget from the entity at that position: the avatar is loaded
 * through Glide, and the start and end times are rewritten with dots in place of hyphens.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyRescuseEntity;
import com.melnerix.kuyu.view.CircularImage;

import java.util.LinkedList;

public class MyRescuseAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy: getCount and getView read it directly, so changes the
     * caller makes show up on the next refresh.
     */
    private LinkedList<MyRescuseEntity.EntitiesEntity> list;

    public MyRescuseAdapter(LinkedList<MyRescuseEntity.EntitiesEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the inflate and the lookups run
        // only for new rows. Each bind still overwrites every widget, and sets the VIP badge in
        // both branches.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myrescuse_view, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyRescuseEntity.EntitiesEntity entitiesEntity = list.get(i);

        // The failure drawable serves both while loading and when loading fails.
        Glide.with(viewGroup.getContext())
                .load(entitiesEntity.getUserPic())
                .error(R.drawable.loading_bg_failure)
                .placeholder(R.drawable.loading_bg_failure)
                .into(viewHolder.ivHeadpic);
        viewHolder.tvAddress.setText(entitiesEntity.getDili());

        if (entitiesEntity.getMember() == 2) {
            viewHolder.ivIsVip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivIsVip.setVisibility(View.GONE);
        }
        // Hyphens become dots: "x-y-z" splits into three parts and is rebuilt as "x.y.z", and a
        // value without a hyphen is shown unchanged. split drops trailing empty parts, so "x-y-"
        // shows as "x.y". The start time must not be null.
        if (entitiesEntity.getStartTime().contains("-")) {
            String[] split = entitiesEntity.getStartTime().split("-");
            StringBuffer help_create_time = new StringBuffer();
            for (int j = 0; j < split.length; j++) {
                if (j != split.length - 1) {
                    help_create_time.append(split[j] + ".");
                } else {
                    help_create_time.append(split[j]);
                }
            }
            viewHolder.tvHelpCreateTime.setText(help_create_time.toString());
        } else {
            viewHolder.tvHelpCreateTime.setText(entitiesEntity.getStartTime());
        }
        // The same rewrite as for the start time, applied to the end time.
        if (entitiesEntity.getEndTime().contains("-")) {
            String[] split = entitiesEntity.getEndTime().split("-");
            StringBuffer help_create_time = new StringBuffer();
            for (int j = 0; j < split.length; j++) {
                if (j != split.length - 1) {
                    help_create_time.append(split[j] + ".");
                } else {
                    help_create_time.append(split[j]);
                }
            }
            viewHolder.tvHelpEndTime.setText(help_create_time.toString());
        } else {
            viewHolder.tvHelpEndTime.setText(entitiesEntity.getEndTime());
        }
        viewHolder.tvName.setText(entitiesEntity.getNickName());
        viewHolder.tvTime.setText(entitiesEntity.getCreateTime());
        viewHolder.tvNumber.setText(entitiesEntity.getLoocNum());
        viewHolder.tvTitle.setText(entitiesEntity.getTitle());
        viewHolder.tvContent.setText(entitiesEntity.getContent());

        return view;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through
     * MyRescuseAdapter$ViewHolder_ViewBinding, and they stay set for the life of the row.
     */
    static class ViewHolder {
        @BindView(R.id.iv_headpic)
        CircularImage ivHeadpic;
        @BindView(R.id.iv_isVip)
        ImageView ivIsVip;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_uesr_info)
        LinearLayout llUesrInfo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_help_create_time)
        TextView tvHelpCreateTime;
        @BindView(R.id.tv_help_end_time)
        TextView tvHelpEndTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
