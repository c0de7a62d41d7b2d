/*
 * Fills a grid with an outbound record's pictures, one item_imgpath cell each, using
 * ImagePathAdapter's ViewHolder kept as the cell's tag. On every bind Glide loads the picture
 * centre-cropped and shows loading_bg_failure if loading fails.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyOutMarehouseDetailInfoEntity;

import java.util.List;

/**
 * Read-only grid of an outbound record's pictures, one cell per picture, in item_imgpath
 * cells like IamgepathAdapter.
 */
public class DynamicGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<MyOutMarehouseDetailInfoEntity.OutPicEntity> data;

    public DynamicGridViewAdapter(Context context, List<MyOutMarehouseDetailInfoEntity.OutPicEntity> data) {
        this.context = context;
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
        ImagePathAdapter.ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imgpath, parent, false);
            // The holder is created only with a new cell; reused cells get it back from the tag.
            vh = new ImagePathAdapter.ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ImagePathAdapter.ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(data.get(position).getPic()).centerCrop()
                .error(R.drawable.loading_bg_failure).into(vh.imgPath);
        // Hidden again on every bind because a recycled cell keeps whatever visibility it had
        // before.
        vh.imgNom.setVisibility(View.GONE);
        return convertView;
    }
}
