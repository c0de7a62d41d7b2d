/*
 * Fills goods search results into list rows built from item_share. getView inflates a row only
 * when no recycled view is given, and keeps a ButterKnife-bound ViewHolder in the row's tag so
 * later rebinds skip the lookups. Each bind sets the name, quantity with unit, model, location
 * text and the first goods picture from the entry at that position.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.SearchEntity;

import java.util.List;

public class SearchChuKuAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference. getCount and getView read it directly, so the caller
     * must not shrink it without refreshing the view.
     */
    private List<SearchEntity> list;

    public SearchChuKuAdapter(List<SearchEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On a fresh row the holder is bound once and stored as the tag; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchEntity dataEntity = list.get(position);
        viewHolder.tvTitle.setText(dataEntity.getName());
        // Quantity and unit are joined with spaces, e.g. num 3 with unit "kg" gives "数量 3 kg".
        viewHolder.tvNumber.setText("数量 " + dataEntity.getNum() + " " + dataEntity.getUnit());
        // The model text colour is set on every bind, so a recycled row always ends up with
        // smallTextColor.
        viewHolder.tvSize.setTextColor(parent.getResources().getColor(R.color.smallTextColor));
        viewHolder.tvSize.setText("型号 " + dataEntity.getModel());
        viewHolder.tvAddress.setText(dataEntity.getDili());
        // Only the first goods picture is shown; none for goods without pictures.
        Glide.with(parent.getContext()).load(dataEntity.getGoodsPic().isEmpty() ? null : dataEntity.getGoodsPic().get(0).getPic()).into(viewHolder.ivLogo);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
