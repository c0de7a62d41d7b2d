/*
 * Shows shared goods in list rows inflated from item_share. getView inflates a row only when no
 * recycled view is given, and caches its five child views in a ShareHolder kept in the row's tag.
 * Each bind fills in the title, share count, price and location, and uses fallback texts when the
 * price or location is empty. The goods picture falls back to the app icon drawable while it loads
 * and when loading fails.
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
import com.melnerix.kuyu.ui.entity.ShareGoodsEntity;
import com.melnerix.kuyu.utils.TextUtil;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Context context; // 上下文

    /**
     * The caller's list, kept by reference. It is read on each getCount and getView call.
     */
    private List<ShareGoodsEntity.DataEntity.EntitiesEntity> data; // 数据

    /**
     * 构造方法
     *
     * @param mContext
     * @param tiList
     */
    public ShareAdapter(Context mContext, List<ShareGoodsEntity.DataEntity.EntitiesEntity> tiList) {
        context = mContext;
        data = tiList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Standard holder pattern: the findViewById calls run once per inflated row, and a
        // recycled row reads the cached views from its tag.
        ShareHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share, null);
            holder = new ShareHolder();

            holder.logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.number = (TextView) view.findViewById(R.id.tv_number);
            holder.size = (TextView) view.findViewById(R.id.tv_size);
            holder.address = (TextView) view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ShareHolder) view.getTag();
        }
        ShareGoodsEntity.DataEntity.EntitiesEntity entity = data.get(i);
        holder.title.setText(entity.getGoodsName());
        // The share count gets a piece suffix, e.g. a shareNum of 4 shows "数量 4件".
        holder.number.setText("数量 " + entity.getShareNum() + "件");
        String price = entity.getPrice();
        // An empty price, as judged by TextUtil.isEmpty, shows "待定". Otherwise the price is shown
        // after a yuan sign, e.g. "12.5" shows "￥12.5".
        if (TextUtil.isEmpty(price)) {
            holder.size.setText("待定");
        } else {
            holder.size.setText("￥" + price);
        }
        String dili = entity.getDili();
        // An empty location shows "地址未知" instead.
        if (TextUtil.isEmpty(dili)) {
            holder.address.setText("地址未知");
        } else {
            holder.address.setText(dili);
        }
        // The same drawable serves as both the placeholder and the error image.
        Glide.with(context).load(entity.getGoodsPic()).placeholder(R.drawable.mine_icon_kuyu).error(R.drawable.mine_icon_kuyu).into(holder.logo);
        return view;
    }

    class ShareHolder {
        ImageView logo;
        TextView title;
        TextView number;
        TextView size;
        TextView address;
    }
}
