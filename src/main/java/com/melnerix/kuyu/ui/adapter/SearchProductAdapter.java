/*
 * Binds search results to rows. Each getView call reuses or inflates an item_share row, fills its
 * four texts from the DataEntity at that position, and asks Glide to load one goods picture into
 * the logo. The list and the context are kept as passed. The context serves both the inflater and
 * Glide, so it must still be alive while the rows are drawn. Row ids are positions.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.SearchGoodsEntity;

import java.util.List;

/**
 * Stored goods found by a search, in item_share rows: first picture, name, quantity, model and
 * location. getItem returns the goods entity.
 */
public class SearchProductAdapter extends BaseAdapter {

    private Context context;
    private List<SearchGoodsEntity.DataEntity> data;

    public SearchProductAdapter(Context context, List<SearchGoodsEntity.DataEntity> data) {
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
        ProductHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
            holder = new ProductHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        // Every text is set on each bind, so a recycled row never keeps the previous goods'
        // values.
        SearchGoodsEntity.DataEntity entity = data.get(position);
        holder.title.setText(entity.getName());
        // num 3 and unit 件 read "数量 3 件".
        holder.number.setText("数量 " + entity.getNum() + " " + entity.getUnit());
        // String concatenation writes a null model as the word null after the label.
        holder.size.setText("型号 " + entity.getModel());
        holder.address.setText(entity.getDili());
        // Goods stored without pictures show the failure image.
        List<SearchGoodsEntity.DataEntity.GoodsPicEntity> pics = entity.getGoodsPic();
        // getGoodsPic must not be null here, since size() is called on it. When there are several
        // pictures, only the first is used.
        String pic = pics.size() > 0 ? pics.get(0).getPic() : null;
        // Glide binds the request to holder.logo, so when a row is recycled its earlier load is
        // replaced by this one.
        Glide.with(context).load(pic).error(R.drawable.loading_bg_failure).into(holder.logo);
        return convertView;
    }

    /**
     * Holder kept as the row tag, holding the five views found once per inflated row.
     */
    public class ProductHolder {
        ImageView logo;
        TextView title;
        TextView number;
        TextView size;
        TextView address;
    }
}
