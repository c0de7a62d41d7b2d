/*
 * Feeds a list view with rescue-point people. For each row it builds a new RecuseView and fills in
 * the VIP badge, nickname and picture path from that position's entry.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnerix.kuyu.ui.entity.HelpDetailEntity;
import com.melnerix.kuyu.view.RecuseView;

import java.util.List;

/**
 * 救援点详情人群列表
 */

public class RescuseViewAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, so any change the caller makes to it shows up after the
     * list view refreshes.
     */
    private List<HelpDetailEntity.RescuePersonEntity> rescueList;

    public RescuseViewAdapter(List<HelpDetailEntity.RescuePersonEntity> list) {
        rescueList = list;
    }

    @Override
    public int getCount() {
        return rescueList.size();
    }

    @Override
    public Object getItem(int position) {
        return rescueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is built on every call, and convertView is not used, so no row is ever
        // recycled.
        RecuseView view = new RecuseView(parent.getContext(), null);
        HelpDetailEntity.RescuePersonEntity data = rescueList.get(position);
        // Only member value 2 (a VIP) shows the VIP badge. Any other value clears it.
        if (data.getMember() == 2) {
            view.setImgIsVip(true);
        } else {
            view.setImgIsVip(false);
        }
        view.setUserName(data.getNickName());
        view.setImgPath(data.getUserPic());
        return view;
    }
}
