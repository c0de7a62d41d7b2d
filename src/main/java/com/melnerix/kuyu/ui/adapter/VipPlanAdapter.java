/*
 * Shows paid plan options as ZhifuItemViews and creates a new one for every row. Each row gets a
 * price-per-months line and a gift-days line, which is hidden when no extra days are given.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.ZhifuEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.ZhifuItemView;

import java.util.List;

public class VipPlanAdapter extends BaseAdapter {
    private List<ZhifuEntity> list;

    public VipPlanAdapter(List<ZhifuEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ZhifuItemView itemView = new ZhifuItemView(viewGroup.getContext(), null);
        ZhifuEntity zhifuEntity = list.get(i);
        // Example: price 30 and month 3 give "30元/3个月".
        itemView.setTvMoney(zhifuEntity.getPrice() + "元/" + zhifuEntity.getMonth() + "个月");
        // An empty giving_day or "0" hides the gift line; "7" shows "赠送7天vip".
        if (!TextUtil.isEmpty(zhifuEntity.getGiving_day()) && !zhifuEntity.getGiving_day().equals("0")) {
            itemView.isTvFavourable(true);
            itemView.setTvFavourable("赠送" + zhifuEntity.getGiving_day() + "天vip");
        } else {
            itemView.setTvFavourable("赠送0天vip");
            itemView.isTvFavourable(false);
        }
        // The white background is set on each newly created row.
        itemView.setBackgroundColor(viewGroup.getResources().getColor( R.color.white));

        return itemView;
    }
}
