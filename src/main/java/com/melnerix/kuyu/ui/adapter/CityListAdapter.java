/*
 * Supplies city rows to an AdapterView, one per DataEntity in the list handed to the constructor,
 * showing only the city name. getView inflates item_choose_address_info when no recycled view
 * arrives, caches its text and image views in an AddressHolder tag, and on every call rebinds the
 * name from the current list entry.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.CityListEntity;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

    private Context context;
    private List<CityListEntity.DataEntity> data;

    public CityListAdapter(Context context, List<CityListEntity.DataEntity> data) {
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
        // The row position doubles as the id, so ids shift whenever the list changes order or
        // size.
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
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        // The choose icon is hidden on each bind, for new and recycled rows alike, so no city row
        // ever shows it.
        holder.iv_choose.setVisibility(View.GONE);
        CityListEntity.DataEntity dataEntity = data.get(position);
        holder.tv_address_name.setText(dataEntity.getCityName());
        return convertView;
    }

    public class AddressHolder {
        TextView tv_address_name;
        ImageView iv_choose;
    }
}
