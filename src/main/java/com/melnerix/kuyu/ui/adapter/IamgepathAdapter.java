/*
 * Shows a list of image paths as item_imgpath cells, one per path, each loaded by Glide with
 * center cropping and with the imgNom overlay hidden; unlike ImagePathAdapter it adds no extra
 * tile.
 */
package com.melnerix.kuyu.ui.adapter;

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

public class IamgepathAdapter extends BaseAdapter {
    private List<String> imgPath;

    public IamgepathAdapter(List<String> imgPath){
        this.imgPath=imgPath;
    }
    @Override
    public int getCount() {
        return imgPath.size();
    }
    @Override
    public Object getItem(int position) {
        return imgPath.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type used here is ImagePathAdapter.ViewHolder, which binds the same two view
        // ids from item_imgpath.
        ImagePathAdapter.ViewHolder vh;
        if(convertView==null){
            // Inflating against the parent with attach set to false keeps the layout's root
            // parameters without adding the row to the parent yet.
            convertView =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgpath,parent,false);
            vh=new ImagePathAdapter.ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh=(ImagePathAdapter.ViewHolder)convertView.getTag();
        }
        Glide.with(parent.getContext())
                .load(imgPath.get(position)).centerCrop()
                .into(vh.imgPath);
        // imgNom is hidden on each bind, so no cell shows it.
        vh.imgNom.setVisibility(View.GONE);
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
