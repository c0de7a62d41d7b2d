/*
 * Lists the type names of one major as CheckedTextView rows inflated from item_choose_address,
 * with no holder because the row root is itself the only view to bind.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.utils.MyGoodsType;

import java.util.List;

/**
 * Type names of one major, one row each like the child rows of LeftTypeAdapter, without a check
 * mark.
 */
public class LeftTypesDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<MyGoodsType.DataEntity> data;

    public LeftTypesDetailsAdapter(Context context, List<MyGoodsType.DataEntity> data) {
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
        // The root of item_choose_address is the CheckedTextView itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_address, parent, false);
        }
        // This cast holds only while item_choose_address's root stays a CheckedTextView.
        CheckedTextView name = (CheckedTextView) convertView;
        name.setText(data.get(position).getName());
        // Cleared on every bind, reused rows included, so no mark is drawn even when the list's
        // choice mode checks the row.
        name.setCheckMarkDrawable(null);
        return convertView;
    }
}
