/*
 * Binds each warehouse to an item_kucun row that shows only its name, with the name's TextView
 * cached in a KuCunHolder tag on first inflation. Row ids equal positions, and the list is held by
 * reference, so edits to it show once notifyDataSetChanged is called.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;

import java.util.List;

/**
 * Warehouse list: one row per warehouse name. getItem returns the warehouse entity, which the
 * fragments read back in onItemClick.
 */
public class KuCunAdapter extends BaseAdapter {

    private Context context;
    private List<MyWarehouseEntity.DataEntity> data;

    public KuCunAdapter(Context context, List<MyWarehouseEntity.DataEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity held in the list itself, not a copy.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KuCunHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kucun, parent, false);
            holder = new KuCunHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_warehouse_name);
            convertView.setTag(holder);
        } else {
            holder = (KuCunHolder) convertView.getTag();
        }
        // Only the name is rebound, so a recycled row shows the warehouse at its new position.
        holder.name.setText(data.get(position).getName());
        return convertView;
    }

    public class KuCunHolder {
        TextView name;
    }
}
