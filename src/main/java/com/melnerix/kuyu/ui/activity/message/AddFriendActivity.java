/*
 * Binds the three entry rows through ButterKnife and makes the activity itself their click
 * listener. The single onClick then picks which screen to open from the tapped view's id, and init
 * only sets the title.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;

/**
 * 添加好友: three entries, search users, phone contacts and people nearby.
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_search)
    LinearLayout ll_search;// 搜索用户
    @BindView(R.id.ll_contact)
    LinearLayout ll_contact;// 手机联系人
    @BindView(R.id.ll_nearby)
    LinearLayout ll_nearby;// 附近的人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // ButterKnife.bind has to come after setContentView, because it looks the rows up in the
        // inflated layout. If the order were swapped, the setOnClickListener calls below would run
        // on unset fields.
        ButterKnife.bind(this);
        ll_search.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        ll_nearby.setOnClickListener(this);
    }

    @Override
    protected void init() {
        setTitleText("添加好友");
    }

    @Override
    public void onClick(View view) {
        // Any id other than the three rows reaches default and opens nothing.
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(this, SearchUserActivity.class));
                break;
            case R.id.ll_contact:
                startActivity(new Intent(this, PhoneContactActivity.class));
                break;
            case R.id.ll_nearby:
                startActivity(new Intent(this, NearByPeopleActivity.class));
                break;
            default:
                break;
        }
    }
}
