/*
 * Binds goods-type entities to checkbox rows through BaseQuickAdapter using the item_type layout.
 * getStatus and setSelectAll each set a flag and redraw every row. On each bind, the checked state
 * is taken from selectAll and the entity is then added to or removed from the list that
 * getStatusList returns. That list therefore tracks the rows that have been bound, not taps the
 * user makes.
 */
package com.melnerix.kuyu.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.utils.MyGoodsType;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<MyGoodsType.DataEntity> {

    private boolean selectAll = false;
    private boolean status = false;
    /**
     * Holds only the checkbox of the row bound most recently.
     */
    private CheckBox mRadioButton;
    private List<MyGoodsType.DataEntity> list = new ArrayList<>();

    public TypeAdapter(List<MyGoodsType.DataEntity> data) {
        super(R.layout.item_type, data);
    }


    public void getStatus(boolean status) {
        this.status = status;
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MyGoodsType.DataEntity s) {
        mRadioButton = baseViewHolder.getView(R.id.cb_type);
        mRadioButton.setText(s.getName());
        // When status is false, a transparent ColorDrawable(0) replaces the check graphic, so only
        // the type name shows.
        if (status == true) {
            mRadioButton.setButtonDrawable(R.drawable.bg_delet_address);
        } else {
            mRadioButton.setButtonDrawable(new ColorDrawable(0));
        }
        if (selectAll == true) {
            mRadioButton.setChecked(true);
        }else{
            mRadioButton.setChecked(false);
        }

        setRadioButtonStatus(mRadioButton,s);
    }

    /**
     * 选中时添加到列表，未选中时从列表移除
     */
    private void setRadioButtonStatus(CheckBox radioButton,MyGoodsType.DataEntity  need) {
        if (radioButton.isChecked()) {
            // Binding can run many times for the same entity, and the contains check (which uses
            // the entity's equals) keeps it from being added twice.
            if (!list.contains(need)) {
                list.add(need);
            }
        } else {
            list.remove(need);
        }
    }

    /**
     * Returns the adapter's own list, so later binds change what the caller holds.
     */
    public List<MyGoodsType.DataEntity> getStatusList(){
        return list;
    }
}
