/*
 * Fills each cash-coupon row with the coupon's amount and status text, plus its start and end
 * times after fixed Chinese labels.
 */
package com.melnerix.kuyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.CouponEntity;

import java.util.List;

public class CashCouponAdapter extends BaseQuickAdapter<CouponEntity> {
    public CashCouponAdapter(List<CouponEntity> data) {
        super(R.layout.item_cash_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponEntity entity) {
        baseViewHolder.setText(R.id.tv_price,entity.getMoney());
        baseViewHolder.setText(R.id.tv_is_use,entity.getStatus());
        // Times are shown as the entity returns them, with no formatting here.
        baseViewHolder.setText(R.id.tv_start_time,"开始时间 "+entity.getStartTime());
        baseViewHolder.setText(R.id.tv_end_time,"结束时间 "+entity.getEndTime());

    }
}
