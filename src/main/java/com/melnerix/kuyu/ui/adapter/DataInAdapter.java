/*
 * Binds each inbound entry to an item_data_in row through a DataInHolder kept in the row's tag, so
 * findViewById runs once per inflated row and each getView call only refills the picture and three
 * texts. Glide loads the picture asynchronously and shows loading_bg_failure when the load fails.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.InWarehouseEntity;

import java.util.List;

/**
 * Inbound records: picture, name, model and quantity of each goods entry. getItem returns the
 * record, whose id opens its detail screen.
 */
public class DataInAdapter extends BaseAdapter {

    private List<InWarehouseEntity.EntitiesEntity> data;

    public DataInAdapter(List<InWarehouseEntity.EntitiesEntity> data) {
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
        DataInHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout params of item_data_in's
            // root without adding the row yet; the list adds the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_in, parent, false);
            holder = new DataInHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.model = (TextView) convertView.findViewById(R.id.tv_goods_model);
            holder.number = (TextView) convertView.findViewById(R.id.tv_goods_number);
            convertView.setTag(holder);
        } else {
            holder = (DataInHolder) convertView.getTag();
        }
        InWarehouseEntity.EntitiesEntity entity = data.get(position);
        // Glide is handed the same ImageView on reuse, so a load still running for the row's
        // previous entry is replaced rather than landing on the wrong row.
        Glide.with(parent.getContext()).load(entity.getPic()).error(R.drawable.loading_bg_failure).into(holder.pic);
        holder.name.setText(entity.getName());
        // e.g. model "A1" reads "型号 A1".
        holder.model.setText("型号 " + entity.getModel());
        // e.g. num 5 and unit "箱" read "入库数量 5箱".
        holder.number.setText("入库数量 " + entity.getNum() + entity.getUnit());
        return convertView;
    }

    public class DataInHolder {
        ImageView pic;
        TextView name;
        TextView model;
        TextView number;
    }
}
