/*
 * Lists bank types in item_select_bank rows, with the bank name as text and the bank picture
 * loaded by Glide into bankImg. Pictures load with the Context passed to the constructor.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.BankTypeEntity;

import java.util.List;

public class SelectBankAdapter extends BaseQuickAdapter<BankTypeEntity.DataEntity> {
    /**
     * This context is the one given to Glide for each row's picture load, in place of the base
     * adapter's own.
     */
    private Context context;

    public SelectBankAdapter(List<BankTypeEntity.DataEntity> data, Context context) {
        super(R.layout.item_select_bank, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankTypeEntity.DataEntity s) {
        baseViewHolder.setText(R.id.tv_bank_name, s.getBank_name());
        ImageView bankImg = baseViewHolder.getView(R.id.bankImg);
        Glide.with(context).load(s.getPic()).into(bankImg);
    }
}
