/*
 * Lists shared warehouse goods and reuses row views through a ShareHolder kept as the view tag.
 * getStatus sets a flag that shows or hides the selection checkbox on every row. Each checkbox's
 * state is read from its entity's isSelect, and getSelectData collects the selected entities by
 * scanning entityList. A row with no price shows model and address in the layout's text style,
 * while a priced row shows the price in red at 16 and hides the address.
 */
package com.melnerix.kuyu.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库分享
 */
public class WareShareAdapter extends BaseAdapter {

    private boolean status = false;
    /**
     * Reused for each getSelectData call, which clears it first, so a list returned earlier
     * changes on the next call.
     */
    private List<ShareEntity.DataEntity.EntitiesEntity> list = new ArrayList<>();
    private List<ShareEntity.DataEntity.EntitiesEntity> entityList;

    public WareShareAdapter(List<ShareEntity.DataEntity.EntitiesEntity> entityList) {
        this.entityList = entityList;

    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int i) {
        return entityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShareHolder holder;
        if (view == null) {
            holder = new ShareHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share, null);
            holder.logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.number = (TextView) view.findViewById(R.id.tv_number);
            holder.size = (TextView) view.findViewById(R.id.tv_size);
            // Records the layout's original text size in pixels when the row is created, so a
            // recycled row that a priced item enlarged can be set back for an unpriced item.
            holder.sizeTextSize = holder.size.getTextSize();
            holder.address = (TextView) view.findViewById(R.id.tv_address);
            holder.cb_select = (CheckBox) view.findViewById(R.id.cb_select);

            view.setTag(holder);
        } else {
            holder = (ShareHolder) view.getTag();
        }
        // Visibility and drawable are set in both branches because recycled rows keep the state of
        // the row they last showed.
        if (status == true) {
            holder.cb_select.setVisibility(View.VISIBLE);
            holder.cb_select.setButtonDrawable(R.drawable.bg_delet_address);
        } else {
            holder.cb_select.setVisibility(View.GONE);
            holder.cb_select.setButtonDrawable(new ColorDrawable(0));
        }
        final ShareEntity.DataEntity.EntitiesEntity warehouse = entityList.get(i);
        holder.title.setText(warehouse.getName());
        holder.number.setText("数量 " + warehouse.getNum() + "件");
        // Checked state is written from the entity on every bind, so a recycled checkbox does not
        // keep the previous row's tick.
        holder.cb_select.setChecked(warehouse.isSelect());
        if (warehouse.getPrice() == null) {
            holder.address.setVisibility(View.VISIBLE);
            holder.size.setText("型号 " + warehouse.getModel());
            // COMPLEX_UNIT_PX is needed because getTextSize returned pixels; the plain
            // setTextSize(16) below is read as scaled pixels.
            holder.size.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.sizeTextSize);
            holder.size.setTextColor(viewGroup.getResources().getColor(R.color.smallTextColor));
            holder.address.setText(warehouse.getDili());
        } else {
            holder.address.setVisibility(View.GONE);
            holder.size.setText("￥ " + warehouse.getPrice());
            holder.size.setTextSize(16);
            holder.size.setTextColor(viewGroup.getResources().getColor(R.color.red));

        }
        // The app icon is shown while loading and also when the load fails.
        Glide.with(viewGroup.getContext())
                .load(warehouse.getPic())
                .placeholder(R.drawable.mine_icon_kuyu)
                .error(R.drawable.mine_icon_kuyu)
                .into(holder.logo);
        return view;
    }

    public class ShareHolder {
        ImageView logo;
        TextView title;
        TextView number;
        TextView size;
        float sizeTextSize;
        TextView address;
        public CheckBox cb_select;
    }

    /**
     * Redraws all rows so the checkbox visibility change applies at once.
     */
    public void getStatus(boolean status) {
        this.status = status;
        notifyDataSetChanged();
    }

    /**
     * Example: with four entities where the second and fourth have isSelect true, the result holds
     * those two in list order.
     */
    public List<ShareEntity.DataEntity.EntitiesEntity> getSelectData() {
        list.clear();
        for (int i = 0; i < entityList.size(); i++) {
            if (entityList.get(i).isSelect() == true) {
                list.add(entityList.get(i));
            }
        }
        return list;
    }
}
