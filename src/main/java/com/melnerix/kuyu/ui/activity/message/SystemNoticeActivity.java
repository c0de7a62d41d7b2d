package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.exceptions.EaseMobException;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.SystemNoticeAdapter;
import com.melnerix.kuyu.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists invitation notices from the local invite table. The right-hand "清空" button deletes all of
 * them and closes the screen.
 */
public class SystemNoticeActivity extends BaseActivity {

    @BindView(R.id.lv_notice)
    ListView lvNotice;
    private InviteMessgeDao dao;
    private List<InviteMessage> msgs = new ArrayList<InviteMessage>();
    private SystemNoticeAdapter systemNoticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // Binding must come before initView(), which uses lvNotice.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    @Override
    protected void init() {
        setTitleText("新朋友");
        setRightText("清空");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each notice is deleted by sender. Pending invitations (BEINVITEED) are also
                // refused on the server. A refusal that throws is only logged, and the loop goes
                // on with the next notice.
                dao = new InviteMessgeDao(mContext);
                for (int i = 0; i < msgs.size(); i++) {
                    dao.deleteMessage(msgs.get(i).getFrom());
                    try {
                        if (msgs.get(i).getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
                            EMChatManager.getInstance().refuseInvitation(msgs.get(i).getFrom());
                        }
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is rebuilt over msgs and then emptied before the screen closes.
                systemNoticeAdapter = new SystemNoticeAdapter(SystemNoticeActivity.this, 1, msgs);
                lvNotice.setAdapter(systemNoticeAdapter);
                systemNoticeAdapter.clear();
                finish();

            }
        });
    }

    private void initView() {
        dao = new InviteMessgeDao(SystemNoticeActivity.this);
        msgs.clear();
        // Copies the stored messages in reverse of the order getMessagesList() returns them.
        for (int i = dao.getMessagesList().size(); i > 0; i--) {
            msgs.add(dao.getMessagesList().get(i - 1));
        }
        systemNoticeAdapter = new SystemNoticeAdapter(SystemNoticeActivity.this, 1, msgs);
        lvNotice.setAdapter(systemNoticeAdapter);
        // Marks the "10000" entry as read. The entry must already be in messagerList, or get()
        // returns null here.
        ContactUtils.messagerList.get("10000").setUnreadMsgCount(0);

    }

    private void setListener() {
        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(SystemNoticeActivity.this, PersonInfoActivity.class);
                JSONObject jo = null;
                try {
                    // The notice's reason holds a JSON object whose "id" field is passed on as the
                    // user to show.
                    jo = new JSONObject(msgs.get(position).getReason());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString gives "" when the object has no "id".
                intent.putExtra("userId", jo.optString("id"));
                startActivity(intent);
            }
        });

    }

    /**
     * Reloads from the database every time the screen comes back. dao and the adapter were set in
     * initView() during onCreate, which runs before this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        msgs.clear();
        for (int i = dao.getMessagesList().size(); i > 0; i--) {
            msgs.add(dao.getMessagesList().get(i - 1));
        }
        systemNoticeAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        msgs.clear();
        for (int i = dao.getMessagesList().size(); i > 0; i--) {
            msgs.add(dao.getMessagesList().get(i - 1));
        }
        systemNoticeAdapter.notifyDataSetChanged();
    }
}
