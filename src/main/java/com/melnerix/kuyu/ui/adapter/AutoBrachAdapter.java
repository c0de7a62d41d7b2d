/*
 * Shows each string of a list in the tv_brach TextView of its own cell, reusing recycled cells by
 * keeping that TextView in the cell's tag.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.kuyu.R;

import java.util.List;

/**
 * Grid of a goods item's branch texts, one cell per text.
 */
public class AutoBrachAdapter extends BaseAdapter {

    /**
     * Kept as given, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private List<String> data;

    public AutoBrachAdapter(List<String> data) {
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
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView brach;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_brach, parent, false);
            brach = (TextView) convertView.findViewById(R.id.tv_brach);
            // Storing the TextView as the tag spares a findViewById when a recycled cell comes
            // back through the else branch.
            convertView.setTag(brach);
        } else {
            brach = (TextView) convertView.getTag();
        }
        brach.setText(data.get(position));
        return convertView;
    }
}
