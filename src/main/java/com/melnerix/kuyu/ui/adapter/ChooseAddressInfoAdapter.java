package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.ChooseAddressInfoEntity;

import java.util.List;

/**
 * Choice list of names (storage locations or warehouses). The list's single-choice mode marks the
 * checked row as activated; the mark beside the name follows that state through its drawable.
 */
public class ChooseAddressInfoAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseAddressInfoEntity> data;

    public ChooseAddressInfoAdapter(Context context, List<ChooseAddressInfoEntity> data) {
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
        AddressHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_address_info, null);
            holder = new AddressHolder();
            holder.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            // Shows the choice icon only while the row is activated (checked).
            holder.iv_choose.setImageResource(R.drawable.selector_choose_address_info);
            holder.iv_choose.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        holder.tv_address_name.setText(data.get(position).getName());
        return convertView;
    }

    public class AddressHolder {
        TextView tv_address_name;
        ImageView iv_choose;
    }
}
