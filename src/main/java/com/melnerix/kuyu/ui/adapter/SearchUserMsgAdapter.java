/*
 * Shows found users in item_search_user rows, using the nickname as the name and loading the user
 * picture into ci_pic. Unlike SearchUserAdapter, it also blanks the address line on every row.
 */
package com.melnerix.kuyu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.FindUserEntity;

import java.util.List;

public class SearchUserMsgAdapter extends BaseQuickAdapter<FindUserEntity> {

    public SearchUserMsgAdapter(List<FindUserEntity> data) {
        super(R.layout.item_search_user, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FindUserEntity searchUserEntity) {
        baseViewHolder.setText(R.id.tv_name, searchUserEntity.getNickName());
        // The address is set to empty on every bind, so a row never shows address text even when
        // the view is recycled.
        baseViewHolder.setText(R.id.tv_address, "");
        Glide.with(mContext).load(searchUserEntity.getUserPic()).into((ImageView) baseViewHolder.getView(R.id.ci_pic));
    }
}
