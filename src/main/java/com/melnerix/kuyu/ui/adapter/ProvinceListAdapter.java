/*
 * Shows province names in a list, one row per entity in the list passed in, and reuses recycled
 * rows through the AddressHolder kept in each view's tag.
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
import com.melnerix.kuyu.ui.entity.PositionProviceListEntity;

import java.util.List;

public class ProvinceListAdapter extends BaseAdapter{
    private Context context;
    private List<PositionProviceListEntity.DataEntity> data;
    public ProvinceListAdapter(Context context, List<PositionProviceListEntity.DataEntity> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AddressHolder holder;
        if(view==null){
            // Inflated without a parent, so the layout parameters of the root element in the XML
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_address_info, null);
            holder = new AddressHolder();
            holder.tv_address_name = (TextView) view.findViewById(R.id.tv_address_name);
            holder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);

            view.setTag(holder);
        }
        else {
            holder = (AddressHolder) view.getTag();
        }
        // The choose mark is hidden on every bind, so no province row shows it.
        holder.iv_choose.setVisibility(View.GONE);
        PositionProviceListEntity.DataEntity dataEntity = data.get(i);
        // Only the province name comes from the entity; getItemId returns the position.
        holder.tv_address_name.setText(dataEntity.getProviceName());


        return view;
    }
    public class  AddressHolder{
        TextView tv_address_name;
        ImageView iv_choose;
    }

}
