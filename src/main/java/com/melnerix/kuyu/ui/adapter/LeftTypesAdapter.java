package com.melnerix.kuyu.ui.adapter;

import android.content.Context;

import com.melnerix.kuyu.ui.entity.MajorListEntity;

import java.util.List;

/**
 * Major names for the category screen: the same rows as ItemAdapter.
 */
public class LeftTypesAdapter extends ItemAdapter {

    public LeftTypesAdapter(Context context, List<MajorListEntity.DataEntity> data) {
        super(data);
    }
}
