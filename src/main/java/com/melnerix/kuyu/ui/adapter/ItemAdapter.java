package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MajorListEntity;

import java.util.List;

/**
 * Major names, one CheckedTextView row each (the group rows of LeftTypeAdapter). In a choice-mode
 * list the row's checked state follows the list's selection.
 */
public class ItemAdapter extends BaseAdapter {

    private List<MajorListEntity.DataEntity> data;

    public ItemAdapter(List<MajorListEntity.DataEntity> data) {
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
        // The root of item_choose_address1 is the CheckedTextView itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address1, parent, false);
        }
        ((CheckedTextView) convertView).setText(data.get(position).getName());
        return convertView;
    }
}
