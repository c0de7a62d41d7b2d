/*
 * Supplies payment-method rows built in code rather than inflated. A ZhifuMethodsItem is created
 * the first time a row is needed, and a recycled view is cast back to that type. Its picture,
 * method name and hint are then set from the entity at that position. Ids are positions.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnerix.kuyu.ui.entity.ZhifuMethodEntity;
import com.melnerix.kuyu.view.ZhifuMethodsItem;

import java.util.List;

/**
 * Payment methods at the checkout. Each row is a ZhifuMethodsItem, which is Checkable, so the
 * list's single-choice mode marks the chosen method.
 */
public class ZhifuMethodAdapter extends BaseAdapter {

    private List<ZhifuMethodEntity> data;

    public ZhifuMethodAdapter(List<ZhifuMethodEntity> data) {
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
        ZhifuMethodsItem itemView;
        if (convertView == null) {
            // Created with a null attribute set, so the item's look comes from its own
            // constructor. No holder is needed, because the item has setters for its parts.
            itemView = new ZhifuMethodsItem(parent.getContext(), null);
        } else {
            // The cast relies on every view in this list being made by this method, so the item
            // itself plays the holder's part.
            itemView = (ZhifuMethodsItem) convertView;
        }
        ZhifuMethodEntity entity = data.get(position);
        itemView.setImgPath(entity.getImgPath());
        itemView.setTvMethods(entity.getMethods());
        itemView.setTvTishi(entity.getTishi());
        return itemView;
    }
}
