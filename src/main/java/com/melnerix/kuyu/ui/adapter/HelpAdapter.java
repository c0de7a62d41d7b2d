/*
 * Renders help posts as item_help rows in a list: author avatar, VIP badge, name, post time, view
 * count, place, title, body, and the help period's start and end. getView reuses a recycled row
 * through its HelpHolder tag or inflates a fresh one. It then rewrites every field from the entity
 * at that position, with fallbacks for an empty nickname or view count, and turns dash-separated
 * start and end strings into dot-separated ones.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.HelpEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.CircularImage;

import java.util.LinkedList;

public class HelpAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<HelpEntity.EntitiesEntity> data;

    public HelpAdapter(Context context, LinkedList<HelpEntity.EntitiesEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of item_help's root are not
            // applied here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help, null);
            holder = new HelpHolder();
            holder.headPic = (CircularImage) convertView.findViewById(R.id.iv_headpic);
            holder.isVip = (ImageView) convertView.findViewById(R.id.iv_isVip);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.helpCreateTime = (TextView) convertView.findViewById(R.id.tv_help_create_time);
            holder.helpEndTime = (TextView) convertView.findViewById(R.id.tv_help_end_time);
            // The holder is kept as the tag so a recycled row skips all ten findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HelpHolder) convertView.getTag();
        }
        HelpEntity.EntitiesEntity entity = data.get(position);
        // Every text is set on every bind, fallbacks included, so a recycled row never keeps
        // another post's values; an empty nickname shows 匿名 (anonymous).
        if (TextUtil.isEmpty(entity.getNickName())) {
            holder.name.setText("匿名");
        } else {
            holder.name.setText(entity.getNickName());
        }
        holder.time.setText(entity.getCreateTime());
        // An empty view count is shown as 0 rather than left blank.
        if (TextUtil.isEmpty(entity.getLookNum())) {
            holder.number.setText("0");
        } else {
            holder.number.setText(entity.getLookNum());
        }
        holder.address.setText(entity.getDili());
        holder.title.setText(entity.getTitle());
        holder.content.setText(entity.getContent());
        // Each dash becomes a dot: the string is split on dashes and the pieces are rejoined with
        // a dot after all but the last, so a-b-c becomes a.b.c. String.split drops trailing empty
        // pieces, so a-b- becomes a.b, while a leading dash keeps an empty first piece, so -a
        // becomes .a. Strings without a dash are shown unchanged.
        if (entity.getStartTime().contains("-")) {
            String[] split = entity.getStartTime().split("-");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < split.length; i++) {
                if (i != split.length - 1) {
                    buffer.append(split[i] + ".");
                } else {
                    buffer.append(split[i]);
                }
            }
            holder.helpCreateTime.setText(buffer.toString());
        } else {
            holder.helpCreateTime.setText(entity.getStartTime());
        }
        // The end time goes through the same dash-to-dot rewrite as the start time.
        if (entity.getEndTime().contains("-")) {
            String[] split = entity.getEndTime().split("-");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < split.length; i++) {
                if (i != split.length - 1) {
                    buffer.append(split[i] + ".");
                } else {
                    buffer.append(split[i]);
                }
            }
            holder.helpEndTime.setText(buffer.toString());
        } else {
            holder.helpEndTime.setText(entity.getEndTime());
        }
        // The same drawable serves as placeholder while the avatar loads and as the image when
        // loading fails.
        Glide.with(context).load(entity.getUserPic()).error(R.drawable.loading_bg_failure).placeholder(R.drawable.loading_bg_failure).into(holder.headPic);
        // The VIP badge shows only when member is "2" (a VIP, as the other screens read it). It is
        // set both ways so a recycled row never keeps a stale badge.
        if (entity.getMember().equals("2")) {
            holder.isVip.setVisibility(View.VISIBLE);
        } else {
            holder.isVip.setVisibility(View.GONE);
        }
        return convertView;
    }


    public class HelpHolder {
        CircularImage headPic;
        ImageView isVip;
        TextView name;
        TextView time;
        TextView number;
        TextView address;
        TextView title;
        TextView content;
        TextView helpCreateTime;
        TextView helpEndTime;
    }
}
