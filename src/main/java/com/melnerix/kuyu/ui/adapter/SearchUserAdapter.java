/*
 * Shows found users in item_search_user rows, with the user name in tv_name and the user picture
 * loaded by Glide into ci_pic. The list given to the constructor becomes the adapter's data.
 */
package com.melnerix.kuyu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.searchUserEntity;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<searchUserEntity> {

    public SearchUserAdapter(List<searchUserEntity> data) {
        super(R.layout.item_search_user, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, searchUserEntity entity) {
        baseViewHolder.setText(R.id.tv_name, entity.getUserName());
        // mContext is supplied by BaseQuickAdapter. The cast gives Glide an ImageView target.
        Glide.with(mContext).load(entity.getUserPic()).into((ImageView) baseViewHolder.getView(R.id.ci_pic));
    }
}
