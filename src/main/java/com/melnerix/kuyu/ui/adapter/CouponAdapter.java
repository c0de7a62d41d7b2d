/*
 * Wraps each coupon in an ItemCouponView: getView builds a new view only when the list offers none
 * to recycle, otherwise it reuses the offered one and overwrites its amount and validity text, so
 * each row is fully refilled from the coupon at its position.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnerix.kuyu.ui.entity.CouponEntity;
import com.melnerix.kuyu.view.ItemCouponView;

import java.util.List;

/**
 * Coupons in the checkout popup. Each row is an ItemCouponView, which is Checkable, so the list's
 * multiple-choice mode ticks it.
 */
public class CouponAdapter extends BaseAdapter {

    private List<CouponEntity> data;

    public CouponAdapter(List<CouponEntity> data) {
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
        ItemCouponView itemView;
        if (convertView == null) {
            itemView = new ItemCouponView(parent.getContext(), null);
        } else {
            // This adapter has a single view type, so a recycled view is always an ItemCouponView
            // it built and the cast holds.
            itemView = (ItemCouponView) convertView;
        }
        CouponEntity entity = data.get(position);
        // e.g. money "20" reads "￥20".
        itemView.setTvMoney("￥" + entity.getMoney());
        // The validity line joins the start and end times, e.g. start A and end B read "有效期 A 至
        // B".
        itemView.setContext("有效期 " + entity.getStartTime() + " 至 " + entity.getEndTime());
        return itemView;
    }
}
