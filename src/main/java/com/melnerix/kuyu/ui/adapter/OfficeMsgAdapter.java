/*
 * Binds each stored message to an item_office_msg row, caching the title, time and content
 * TextViews in a MsgHolder kept as the row's tag. getView reads the message at the position each
 * time and overwrites all three texts, so a recycled row never keeps an old message's text.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MessageInfo;

import java.util.List;

/**
 * Stored system messages: title, time and text of each.
 */
public class OfficeMsgAdapter extends BaseAdapter {

    private Context context;
    private List<MessageInfo> data;

    public OfficeMsgAdapter(Context context, List<MessageInfo> data) {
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
        // Ids are positions, so they shift when messages are added or removed ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgHolder holder;
        if (convertView == null) {
            // attachToRoot false keeps the row's layout params from item_office_msg while the list
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_office_msg, parent, false);
            holder = new MsgHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.msg = (TextView) convertView.findViewById(R.id.tv_msg_content);
            convertView.setTag(holder);
        } else {
            holder = (MsgHolder) convertView.getTag();
        }
        MessageInfo info = data.get(position);
        holder.title.setText(info.getTitle());
        holder.time.setText(info.getTime());
        holder.msg.setText(info.getMsg());
        return convertView;
    }

    public class MsgHolder {
        TextView title;
        TextView time;
        TextView msg;
    }
}
