/*
 * Shows the goods of one outbound warehouse record as item_data_out_detail rows; BaseQuickAdapter
 * inflates and recycles the rows and calls convert for each item to fill the picture, name, model
 * and quantity.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyOutMarehouseDetailInfoEntity;

import java.util.List;

public class DataOutDetailAdapter extends BaseQuickAdapter<MyOutMarehouseDetailInfoEntity.GoodsEntity> {

    private Context context;

    public DataOutDetailAdapter(List<MyOutMarehouseDetailInfoEntity.GoodsEntity> data, Context context) {
        super(R.layout.item_data_out_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyOutMarehouseDetailInfoEntity.GoodsEntity goods) {
        // When the picture fails to load, bg1 is shown in its place.
        Glide.with(context).load(goods.getPic()).error(R.drawable.bg1).into((ImageView) baseViewHolder.getView(R.id.tv_goods_pic));
        baseViewHolder.setText(R.id.tv_goods_name, goods.getName());
        baseViewHolder.setText(R.id.tv_goods_type, "型号 " + goods.getModel());
        // Quantity and unit are joined with no space, so a num of 5 and unit kg read as the label
        // followed by 5kg.
        baseViewHolder.setText(R.id.tv_goods_number, "出库数量 " + goods.getNum() + goods.getUnit());
    }
}
