/*
 * Lists storage locations in item_storage_location rows, each with a CheckBox showing the location
 * text. Two flags, set from outside, drive every row: one shows a delete-style button drawable,
 * and the other checks or unchecks every row. Each call to notifyDataSetChanged rebinds the rows.
 * While binding, the adapter keeps a list of the entries whose box is checked, which callers read
 * through getListData.
 */
package com.melnerix.kuyu.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;

import java.util.ArrayList;
import java.util.List;

public class StorageLocationAdapter extends BaseQuickAdapter<MyStorageLocationEntity.DataEntity> {


    /**
     * When true, each row shows the bg_delet_address button drawable. When false, the button area
     * is transparent.
     */
    private boolean status = false;
    /**
     * Holds the CheckBox of the row bound most recently. It is overwritten on every convert call.
     */
    private CheckBox mRadioButton;
    private boolean selectAll = false;
    /**
     * Checked entries, gathered as rows are bound. An entry is added or removed only when its own
     * row runs through convert.
     */
    private List<MyStorageLocationEntity.DataEntity> list = new ArrayList<>();


    public StorageLocationAdapter(List<MyStorageLocationEntity.DataEntity> data) {
        super(R.layout.item_storage_location, data);
    }

    /**
     * Despite its name, this sets the delete-mode flag, then rebinds all rows so the drawables
     * change.
     */
    public void getStatus(boolean status) {
        this.status = status;
        notifyDataSetChanged();
    }

    /**
     * Sets every row's check state through convert on the next rebind. The selection list follows
     * as each row is bound.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyStorageLocationEntity.DataEntity s) {
        mRadioButton = baseViewHolder.getView(R.id.tv_address);
        mRadioButton.setText(s.getContent());
        if (status) {
            mRadioButton.setButtonDrawable(R.drawable.bg_delet_address);
        } else {
            mRadioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Every row takes its check state from selectAll alone, so a bind resets any state the row
        // had before.
        if (selectAll) {
            mRadioButton.setChecked(true);
        } else {
            mRadioButton.setChecked(false);
        }
        getAllData(mRadioButton, s);
    }

    /**
     * Keeps the selection list free of duplicates: a checked entry is added only if it is absent,
     * and an unchecked entry is removed. contains and remove compare entries with
     * DataEntity.equals.
     */
    private void getAllData(CheckBox mRadioButton, MyStorageLocationEntity.DataEntity s) {
        if (mRadioButton.isChecked()) {
            if (!list.contains(s)) {
                list.add(s);
            }
        } else {
            list.remove(s);
        }
    }

    /**
     * Returns the live list, not a copy, so later binds change what the caller holds.
     */
    public List<MyStorageLocationEntity.DataEntity> getListData() {
        return list;
    }
}
