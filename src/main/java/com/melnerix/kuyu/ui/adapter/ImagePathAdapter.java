/*
 * Feeds a photo grid with one cell per image path plus a trailing cell that shows the photograph
 * icon; a null list gives only that icon cell. getView binds each cell through a ViewHolder tag,
 * loads the path or the icon with Glide, and shows the imgNom marker only on the first real image.
 */
package com.melnerix.kuyu.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;

import java.util.List;

public class ImagePathAdapter extends BaseAdapter {
    private List<String> imgPath;
    private Activity activity;

    public ImagePathAdapter(List<String> imgPath, Activity activity) {
        this.imgPath = imgPath;
        this.activity = activity;
    }

    // One extra cell at the end for the "add photo" tile
    @Override
    public int getCount() {
        return imgPath==null?1:imgPath.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // The icon cell has no path, so it and every cell of a null list report an empty string;
        // with three paths, position 3 is that cell.
        return imgPath == null || position == imgPath.size() ? "" : imgPath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgpath, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (imgPath != null && imgPath.size() == 0) {
        }

        // Positions below the path count show a photo; the one position equal to the count is the
        // icon cell.
        if (imgPath != null && position < imgPath.size()) {
            Glide.with(parent.getContext())
                    .load(imgPath.get(position))
                    .into(vh.imgPath);
            // imgNom is set visible or gone on each bind so a recycled cell never carries it away
            // from position 0.
            if (position == 0) {
                vh.imgNom.setVisibility(View.VISIBLE);
            } else {
                vh.imgNom.setVisibility(View.GONE);
            }
        } else {
            Glide.with(parent.getContext())
                    .load(R.drawable.new_icon_photograph)
                    .into(vh.imgPath);
            // The icon cell never shows the marker.
            vh.imgNom.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.imgPath)
        ImageView imgPath;
        @BindView(R.id.imgNom)
        ImageView imgNom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
