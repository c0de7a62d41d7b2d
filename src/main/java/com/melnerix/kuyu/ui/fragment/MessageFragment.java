/*
 * Shows the chat list screen: each refresh merges every chat conversation that has messages with
 * the contacts in the shared ContactUtils.messagerList, adds one extra entry when the
 * invite-message DAO holds messages, sorts the list newest first and hands it to a new
 * MessageAdapter. A refresh runs when the fragment is unhidden, on resume while not hidden, or
 * when a "refresh" broadcast arrives. If MainActivity.isHxLogin is 0, a refresh only broadcasts
 * "loginHX". A "push_sys_info" broadcast shows a red marker in the list header, and a help-request
 * query fills tv_message each time the page becomes visible.
 */
package com.melnerix.kuyu.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.message.AddFriendActivity;
import com.melnerix.kuyu.ui.activity.message.FriendListActivity;
import com.melnerix.kuyu.ui.activity.message.OfficeMsgActivity;
import com.melnerix.kuyu.ui.adapter.MessageAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.HelpEntity;
import com.melnerix.kuyu.utils.ContactUtils;
import com.melnerix.kuyu.view.CustomSwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.iv_add_friend)
    ImageView iv_add_friend;
    @BindView(R.id.tv_friend)
    TextView tv_friend;
    @BindView(R.id.list_message)
    CustomSwipeListView listMessage;
    private MessageAdapter adapter;
    @BindView(R.id.message_center)
    LinearLayout message_center;
    /**
     * Last value passed to onHiddenChanged; onResume refreshes only while this is false.
     */
    private boolean hidden;
    /**
     * Refers to the same map object as ContactUtils.messagerList, so entries put into that map are
     * seen here too.
     */
    private Map<String, User> contactList;
    private InviteMessgeDao dao;
    /**
     * Reloaded from the DAO on every comparison made while sorting.
     */
    private List<InviteMessage> msgs;
    LinearLayout ll_office;
    /**
     * Red marker inside the list header row; it is found by initClickListener, shown by the
     * receiver and hidden when the header is clicked.
     */
    private TextView red;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. Detaching it from its old parent lets
        // it be returned again without the parent-already-set error, and this path skips rebinding
        // and registering the receiver again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.activity_message, null);
        // Binding must come before initData and initClickListener because the listener setup uses
        // the bound views.
        ButterKnife.bind(this, view);
        initData();
        initClickListener();
        return view;
    }

    public void refresh() {

        // Until the chat login flag is set (0 means not logged in), nothing is loaded; the list
        // keeps its old contents and a "loginHX" broadcast is sent instead.
        if (MainActivity.isHxLogin == 0) {
            Intent brodCast = new Intent();
            brodCast.setAction("loginHX");
            getActivity().sendBroadcast(brodCast, null);
        } else {
            dao = new InviteMessgeDao(getActivity());
            contactList = ContactUtils.messagerList;
            // The old adapter is cleared and replaced rather than updated, so every refresh
            // rebuilds the whole list.
            if (adapter != null) {
                adapter.clear();
            }
            adapter = new MessageAdapter(mContext, R.layout.item_message, loadUsersWithRecentChat());
            listMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取环信聊天队列
     */
    private List<EMContact> loadUsersWithRecentChat() {
        // The list is built in three passes: conversations with messages whose user name is not a
        // contactList key get a new User whose nick is the user name; contacts whose conversation
        // has at least one message are added as stored; then one extra entry is added if the DAO
        // holds messages.
        List<EMContact> resultList = new ArrayList<EMContact>();

        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();

        for (EMConversation e : conversations.values()) {
            if (e.getAllMessages().size() != 0 && !contactList.containsKey(e.getUserName())) {
                User user = new User();
                user.setUsername(e.getUserName());
                user.setNick(e.getUserName());
                resultList.add(user);
            }
        }

        for (User e : contactList.values()) {
            EMConversation conversationss = EMChatManager.getInstance().getConversation(e.getUsername());
            if (conversationss.getMsgCount() > 0) {
                resultList.add(e);
            }
        }
        // The extra entry uses "10000" as both username and avatar, with nick "系统通知". It is put
        // into the shared messagerList only when that key is absent, so an existing entry is not
        // replaced.
        if (dao.getMessagesList() != null && dao.getMessagesList().size() > 0) {
            User user = new User();
            user.setUsername("10000");
            user.setAvatar("10000");
            user.setNick("系统通知");
            resultList.add(user);
            if (!ContactUtils.messagerList.containsKey("10000")) {
                ContactUtils.messagerList.put("10000", user);
            }
        }
        sortUserByLastChatTime(resultList);
        return resultList;
    }

    /**
     * Sorts newest first: compare returns 1 when user2's last message is later. For example, user1
     * at 500 and user2 at 900 gives 1, so user2 moves ahead of user1.
     */
    private void sortUserByLastChatTime(List<EMContact> contactList) {
        Collections.sort(contactList, new Comparator<EMContact>() {
            @Override
            public int compare(final EMContact user1, final EMContact user2) {
                EMConversation conversation1 = EMChatManager.getInstance().getConversation(user1.getUsername());
                EMConversation conversation2 = EMChatManager.getInstance().getConversation(user2.getUsername());
                EMMessage user2LastMessage = conversation2.getLastMessage();
                EMMessage user1LastMessage = conversation1.getLastMessage();
                // Any exception while reading the last message time is swallowed and leaves 0,
                // which the step below may replace.
                long user1LastChatTime = 0;
                try {
                    user1LastChatTime = user1LastMessage.getMsgTime();
                } catch (Exception e) {
                }
                long user2LastChatTime = 0;
                try {
                    user2LastChatTime = user2LastMessage.getMsgTime();
                } catch (Exception E) {
                }
                // An entry whose time is still 0, such as the extra DAO entry, takes the time of
                // the DAO's last stored message. If the DAO is empty, these entries keep 0 and
                // sort after every dated entry.
                msgs = dao.getMessagesList();
                if (msgs.size() > 0) {
                    if (user1LastChatTime == 0) {
                        user1LastChatTime = msgs.get(msgs.size() - 1).getTime();
                    }
                    if (user2LastChatTime == 0) {
                        user2LastChatTime = msgs.get(msgs.size() - 1).getTime();
                    }
                }
                if (user2LastChatTime == user1LastChatTime) {
                    return 0;
                } else if (user2LastChatTime > user1LastChatTime) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume knows whether the fragment is showing.
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contactList = ContactUtils.messagerList;
        if (!hidden) {
            refresh();
        }
    }


    /**
     * 刷新消息广播接收者
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is one of the two added to the filter in initData.
            if (action.equals("refresh")) {
                refresh();
            }
            if (action.equals("push_sys_info")) {
                red.setVisibility(View.VISIBLE);
            }

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as one for a receiver that is not registered, is
        // caught and printed so that onDestroy still completes.
        try {
            mContext.unregisterReceiver(mRefreshBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs once per inflated view, because onCreateView returns early for a cached view.
     */
    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        intentFilter.addAction("push_sys_info");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }


    private void initClickListener() {
        // The header row is inflated on its own and added to the list, so it stays above every
        // chat entry.
        View headeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_push,null);
        red = (TextView) headeView.findViewById(R.id.red);
        ll_office = (LinearLayout) headeView.findViewById(R.id.ll_office);
        ll_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OfficeMsgActivity.class);
                startActivity(intent);
                red.setVisibility(View.GONE);
            }
        });
        // The header is added before refresh sets any adapter, which older ListView versions
        // require.
        listMessage.addHeaderView(headeView);

        message_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a "msg_help" broadcast instead of starting an activity directly.
                Intent intent2 = new Intent();
                intent2.setAction("msg_help");
                getActivity().sendBroadcast(intent2);
            }
        });
        //添加好友
        iv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent);
            }
        });
        //好友列表
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FriendListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getHelpData(String cityCode) {
        // The request sends the stored userId and token, with empty strings and 0 as its other
        // arguments. It runs on the io scheduler, its result is delivered on the main thread, and
        // the subscription goes to addSubscription.
        Subscription subscribe = kuyuApi.getInstance().emgSeekHelp(sp.getString("userId", ""), sp.getString("token", ""), "", "", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity<HelpEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors are only logged, and tv_message keeps its previous text.
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(BaseEntity<HelpEntity> helpEntityBaseEntity) {
                        // On code 200, tv_message is made focusable and focused, and it shows the
                        // nickname of the last entity in the returned list. Code 302 and every
                        // other code show the server's status message in a long toast.
                        if ("200".equals(helpEntityBaseEntity.getStatus().getCode())) {
                            tv_message.setFocusable(true);
                            tv_message.requestFocus();
                            tv_message.setText(helpEntityBaseEntity.getData().getEntities().get(helpEntityBaseEntity.getData().getEntities().size() - 1).
                                    getNickName() + "发布了求助信息，赶快去看看吧...");
                        }else if("302".equals(helpEntityBaseEntity.getStatus().getCode())){
                            toastLong(helpEntityBaseEntity.getStatus().getMessage());
                        }else {
                            toastLong(helpEntityBaseEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /*每次启动app都加载*/
    @Override
    protected void onFirstUserVisible() {
        // Together with onUserVisible, this reloads the help text each time the page becomes
        // visible.
        getHelpData("");
    }

    /*每次切到本界面都加载*/
    @Override
    protected void onUserVisible() {
        getHelpData("");
    }
}
