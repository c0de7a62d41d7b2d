/*
 * Shows integral records as rows of item_integral. For each bound entity, convert puts the
 * content, creation time and integral amount into three text views.
 */
package com.melnerix.kuyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.IntegralEntity;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<IntegralEntity> {

    public MyIntegralAdapter(List<IntegralEntity> data) {
        super(R.layout.item_integral,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IntegralEntity integralEntity) {
        baseViewHolder.setText(R.id.tv_name,integralEntity.getContent())
                .setText(R.id.tv_time,integralEntity.getCreate_time())
                .setText(R.id.tv_integral_number,integralEntity.getIntegral());
    }
}
