package com.melnerix.kuyu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.fragment.Findfragment;
import com.melnerix.kuyu.ui.fragment.HelpFragment;
import com.melnerix.kuyu.ui.fragment.HomeFragment;
import com.melnerix.kuyu.ui.fragment.MessageFragment;
import com.melnerix.kuyu.ui.fragment.MyFragment;
import com.melnerix.kuyu.utils.MessagePoller;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The main screen: five tabs (home, find, help, messages, my) switched by show/hide, and the
 * unread badge on the messages tab.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.home_btn)
    RadioButton homeBtn;
    @BindView(R.id.find_btn)
    RadioButton findBtn;
    @BindView(R.id.help_btn)
    RadioButton helpBtn;
    @BindView(R.id.message_btn)
    RadioButton messageBtn;
    @BindView(R.id.my_btn)
    RadioButton myBtn;
    @BindView(R.id.rg_list)
    RadioGroup rgList;
    @BindView(R.id.iv_reds)
    ImageView iv_red;

    private final Fragment[] fragments = new Fragment[5];
    private Fragment current;
    private MessagePoller poller;

    /** "loginHX": log in to chat; "msg_help": go to the help tab; "refresh": update the badge. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("loginHX".equals(action)) {
                loginHuanXin();
            } else if ("msg_help".equals(action)) {
                helpBtn.setChecked(true);
            } else if ("refresh".equals(action)) {
                showUnread();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getApplications().addActivity(this);
        rgList.setOnCheckedChangeListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("loginHX");
        filter.addAction("msg_help");
        filter.addAction("refresh");
        registerReceiver(receiver, filter);
        homeBtn.setChecked(true);
        poller = new MessagePoller(this);
        poller.start();
    }

    @Override
    protected void init() {
        showUnread();
    }

    public KuYuApp getApplications() {
        return (KuYuApp) getApplication();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = checkedId == R.id.find_btn ? 1 : checkedId == R.id.help_btn ? 2
                : checkedId == R.id.message_btn ? 3 : checkedId == R.id.my_btn ? 4 : 0;
        showTab(index);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // After a restore the fragment manager already holds the tabs: they are taken back by tag
        // and hidden, so none is added twice.
        for (int i = 0; current == null && i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 1 ? new Findfragment() : index == 2 ? new HelpFragment()
                    : index == 3 ? new MessageFragment() : index == 4 ? new MyFragment() : new HomeFragment();
            transaction.add(R.id.fl_layout, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        current = fragments[index];
        transaction.commitAllowingStateLoss();
    }

    /** Shows the badge while chat messages are unread. */
    private void showUnread() {
        int unread = isHxLogin == 1 ? EMChatManager.getInstance().getUnreadMsgsCount() : 0;
        iv_red.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        poller.stop();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
