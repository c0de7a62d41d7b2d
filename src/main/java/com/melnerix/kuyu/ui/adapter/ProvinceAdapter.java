/*
 * Backs a list of province names. getCount and getItem read straight from the given list, and each
 * row's id is its position. getView inflates item_choose_address_info only when no recycled view
 * is offered, and caches the row's two views in an AddressHolder kept as the view's tag. The list
 * is stored by reference, so later changes to it reach the screen only when the list next redraws.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.ProvinceEntity;

import java.util.List;

/**
 * Province column of the help screen's city filter: one province name per row, in the same rows
 * as ProvinceListAdapter.
 */
public class ProvinceAdapter extends BaseAdapter {

    /**
     * Held as passed, not copied. A null list makes getCount throw at size().
     */
    private List<ProvinceEntity> data;

    public ProvinceAdapter(List<ProvinceEntity> data) {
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
        // Recycled rows skip inflation and reuse the holder stored in their tag, so findViewById
        // runs once per row view and not once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address_info, null);
            holder = new AddressHolder();
            holder.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            // This list never shows the choice mark.
            holder.iv_choose.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        // Only the text is set on rebind, because the mark is hidden once when the row is created
        // and nothing shows it again.
        holder.tv_address_name.setText(data.get(position).getProviceName());
        return convertView;
    }

    /**
     * Per-row cache of the name text and the choice mark image, stored with setTag and read back
     * with getTag.
     */
    public class AddressHolder {
        TextView tv_address_name;
        ImageView iv_choose;
    }
}
