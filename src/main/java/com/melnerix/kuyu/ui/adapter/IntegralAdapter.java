/*
 * Renders points records in item_integral rows, keeping each row's three TextViews in an
 * IntegralHolder set as the row's tag so recycled rows skip findViewById. getView reads the record
 * at the position and overwrites all three texts on every call. The data is a LinkedList held by
 * reference; the adapter never changes it.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.TestEntity2;

import java.util.LinkedList;

/**
 * Points records in item_integral rows (as MyIntegralAdapter): content, creation time and amount.
 */
public class IntegralAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<TestEntity2.DataBean.EntitiesBean> data;

    public IntegralAdapter(Context context, LinkedList<TestEntity2.DataBean.EntitiesBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // get on a LinkedList walks from the nearer end, so each lookup takes time linear in the
        // distance to that end; getView pays the same cost.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralHolder holder;
        if (convertView == null) {
            // attachToRoot false keeps item_integral's layout params while leaving it to the list
            // to add the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false);
            holder = new IntegralHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.integral = (TextView) convertView.findViewById(R.id.tv_integral_number);
            convertView.setTag(holder);
        } else {
            holder = (IntegralHolder) convertView.getTag();
        }
        TestEntity2.DataBean.EntitiesBean entity = data.get(position);
        holder.name.setText(entity.getContent());
        // Creation time is shown as the text the record holds, with no formatting here.
        holder.time.setText(entity.getCreate_time());
        holder.integral.setText(entity.getIntegral());
        return convertView;
    }

    public class IntegralHolder {
        TextView name;
        TextView time;
        TextView integral;
    }
}
