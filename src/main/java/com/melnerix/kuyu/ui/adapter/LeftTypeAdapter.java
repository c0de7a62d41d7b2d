/*
 * Drives a two-level expandable list in which each group is a major and its children are the goods
 * types the map holds under that major's id. Group and child views are CheckedTextView roots,
 * inflated from item_choose_address1 and item_choose_address and reused through an AddressHolder
 * tag. Each child lookup goes from group position to major id to that id's list in the map.
 */
package com.melnerix.kuyu.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.utils.MyGoodsType;

import java.util.List;
import java.util.Map;

public class LeftTypeAdapter extends BaseExpandableListAdapter {

    private List<MajorListEntity.DataEntity> data;
    /**
     * The types of each major, keyed by the major's id.
     */
    private Map<Integer,List<MyGoodsType.DataEntity>> typeList;

    public LeftTypeAdapter(List<MajorListEntity.DataEntity> data, Map<Integer,List<MyGoodsType.DataEntity>> typeList) {
        this.data = data;
        this.typeList = typeList;
        inits();
    }

    /**
     * Only writes the majors and the type map to the error log, once, when the adapter is built.
     */
    private void inits() {
        Log.e("--------",data.toString());
        Log.e("--------1",typeList.toString());
    }


    @Override
    public int getGroupCount() {
        int count = data.size();
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A major with no entry under its id counts as having no children.
        int id = data.get(groupPosition).getId();
        return typeList.get(id) == null?0:typeList.get(id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects the major to have a list under its id; the list widget asks only for child
        // positions below getChildrenCount, which is zero for a major with no entry.
        return typeList.get(data.get(groupPosition).getId()).get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable, and the widget is told so.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AddressHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address1, null);
            holder = new AddressHolder();
            // The inflated root is the CheckedTextView itself, so the holder points at the row
            // view directly.
            holder.iv_choose = (CheckedTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        MajorListEntity.DataEntity dataEntity = data.get(groupPosition);
        holder.iv_choose.setText(dataEntity.getName());
        // The check mark is cleared only when the map has no entries at all; otherwise the group
        // keeps whatever check mark its layout or recycled view carries.
        if (typeList.size()==0) {
            holder.iv_choose.setCheckMarkDrawable(null);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        data.get(groupPosition).getId();
        AddressHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address, null);
            holder = new AddressHolder();
            holder.iv_choose = (CheckedTextView)convertView;
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        // Logging only; it reads the same child entry that is bound below.
        Log.e("ADAPTER==","fid=="+data.get(groupPosition).getId()+"xx=="+String.valueOf(typeList.get(data.get(groupPosition).getId()))+"yy=="+typeList.get(data.get(groupPosition).getId()).get(childPosition).toString());
        Log.e("--------2",data.toString());
        Log.e("--------4",groupPosition+"<-->"+childPosition);
        MyGoodsType.DataEntity dataEntity = typeList.get(data.get(groupPosition).getId()).get(childPosition);
        if (dataEntity != null){
            holder.iv_choose.setText(dataEntity.getName());
        }
        // Child rows never show a check mark; it is cleared on each bind.
        holder.iv_choose.setCheckMarkDrawable(null);
        return convertView;
    }

       @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child clicks reach the list's child-click listener.
        return true;
    }

    public class AddressHolder {
        CheckedTextView iv_choose;
    }
}
