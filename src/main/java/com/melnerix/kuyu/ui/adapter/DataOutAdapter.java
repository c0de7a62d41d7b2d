/*
 * Feeds an expandable list from three parallel structures indexed by group position: groups holds
 * one entry per batch, children maps that position to the batch's other entries, and colors holds
 * the batch's colour string. getGroupView and getChildView both go through bind, which fills one
 * shared row layout, so group and child rows look alike. A child looks up its colour by its
 * group's position, which keeps all rows of a batch in one colour.
 */
package com.melnerix.kuyu.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.OutWarehouseEntity;

import java.util.List;
import java.util.Map;

/**
 * Outbound records grouped by batch. A group row is the batch's first goods entry (groups), its
 * children are the remaining entries (children, keyed by group position), and every row of a
 * batch carries the batch colour (colors, by group position) in its side strip.
 */
public class DataOutAdapter extends BaseExpandableListAdapter {

    private List<OutWarehouseEntity.EntitiesEntity.ContentEntity> groups;
    /**
     * Keys must match indexes in groups; a position with no key counts as a group without
     * children.
     */
    private Map<Integer, List<OutWarehouseEntity.EntitiesEntity.ContentEntity>> children;
    /**
     * Needs one colour string for every group position, since both row kinds read it by group
     * position.
     */
    private List<String> colors;

    public DataOutAdapter(List<OutWarehouseEntity.EntitiesEntity.ContentEntity> groups,
                          Map<Integer, List<OutWarehouseEntity.EntitiesEntity.ContentEntity>> children,
                          List<String> colors) {
        this.groups = groups;
        this.children = children;
        this.colors = colors;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in the map has no children.
        return children.get(groupPosition) == null ? 0 : children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this does not check for a missing key; the list asks only for
        // children below a group's child count.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in every group, so they are unique only together with the
        // group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // false tells the list these position-based ids do not follow the entries when the data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(groups.get(groupPosition), colors.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A child takes its group's colour, e.g. every child of group 2 gets colors.get(2).
        return bind(children.get(groupPosition).get(childPosition), colors.get(groupPosition), convertView, parent);
    }

    /**
     * Group and child rows share one layout. color is a colour string such as "#FF7043".
     */
    private View bind(OutWarehouseEntity.EntitiesEntity.ContentEntity entity, String color, View convertView, ViewGroup parent) {
        DataOutHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_out, parent, false);
            holder = new DataOutHolder();
            holder.color = convertView.findViewById(R.id.v_batch_color);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.model = (TextView) convertView.findViewById(R.id.tv_goods_model);
            holder.number = (TextView) convertView.findViewById(R.id.tv_goods_number);
            convertView.setTag(holder);
        } else {
            holder = (DataOutHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may come from another batch; Color.parseColor
        // accepts "#RRGGBB" or "#AARRGGBB" forms and throws IllegalArgumentException on anything
        // else.
        holder.color.setBackgroundColor(Color.parseColor(color));
        Glide.with(parent.getContext()).load(entity.getPic()).error(R.drawable.loading_bg_failure).into(holder.pic);
        holder.name.setText(entity.getName());
        holder.model.setText("型号 " + entity.getModel());
        // e.g. num 3 and unit "件" read "出库数量 3件".
        holder.number.setText("出库数量 " + entity.getNum() + entity.getUnit());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows deliver click events as well as group rows.
        return true;
    }

    public class DataOutHolder {
        View color;
        ImageView pic;
        TextView name;
        TextView model;
        TextView number;
    }
}
