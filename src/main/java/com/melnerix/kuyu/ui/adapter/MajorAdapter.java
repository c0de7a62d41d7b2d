/*
 * Lists major names as plain strings: BaseQuickAdapter inflates item_major rows and convert puts
 * each string into tv_name, with no other state.
 */
package com.melnerix.kuyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;

import java.util.List;

public class MajorAdapter extends BaseQuickAdapter<String> {

    public MajorAdapter(List<String> data) {
        super(R.layout.item_major, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String name) {
        baseViewHolder.setText(R.id.tv_name, name);
    }
}
