/*
 * Shows invitation records as rows of item_my_invitation. Each row builds sentences around the
 * invitee's phone, the time and the reward money.
 */
package com.melnerix.kuyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyInvitationEntity;

import java.util.List;

public class MyInvitationAdapter extends BaseQuickAdapter<MyInvitationEntity> {
    public MyInvitationAdapter(List<MyInvitationEntity> data) {
        super(R.layout.item_my_invitation, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyInvitationEntity s) {
        // The phone and the money are wrapped in fixed Chinese text. The time is shown as it is.
        baseViewHolder.setText(R.id.tv_name, "账号" + s.getPhone() + "注册成功");
        baseViewHolder.setText(R.id.tv_time, s.getTime());
        baseViewHolder.setText(R.id.tv_content, "奖励" + s.getMoney() + "元代金券");
    }
}
