/*
 * BaseQuickAdapter inflates item_friend_list for each row and calls convert with the row's holder
 * and friend, so convert only binds data.
 */
package com.melnerix.kuyu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.FriendListEntiry;

import java.util.List;

/**
 * Friends, each shown with nickname and avatar in item_friend_list rows.
 */
public class FriendListAdapter extends BaseQuickAdapter<FriendListEntiry> {

    public FriendListAdapter(List<FriendListEntiry> data) {
        super(R.layout.item_friend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FriendListEntiry entity) {
        baseViewHolder.setText(R.id.tv_name, entity.getNickName());
        // The default avatar shows while the picture loads and stays when loading fails.
        Glide.with(mContext).load(entity.getPic()).placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar).into((ImageView) baseViewHolder.getView(R.id.iv_pic));
    }
}
