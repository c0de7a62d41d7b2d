/*
 * Shows account records as rows of the item_myaccount layout, one row per entity in the supplied
 * list. BaseQuickAdapter inflates that layout and calls convert for each row it binds, passing the
 * row's entity.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyAccountInfoEntity;

import java.util.List;

public class MyAccountAdapter extends BaseQuickAdapter<MyAccountInfoEntity.DataEntity.EntitiesEntity> {

    private Context context;

    public MyAccountAdapter(List<MyAccountInfoEntity.DataEntity.EntitiesEntity> data, Context context) {
        super(R.layout.item_myaccount, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyAccountInfoEntity.DataEntity.EntitiesEntity entitiesEntity) {
        // Each setText returns the same holder, so the three bindings chain: title, creation time
        // and money go to their own text views on every bind.
        baseViewHolder.setText(R.id.tv_title, entitiesEntity.getTitle())
                .setText(R.id.tv_time, entitiesEntity.getCreate_time())
                .setText(R.id.tv_money, entitiesEntity.getMoney());
    }
}
