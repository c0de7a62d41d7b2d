package com.melnerix.kuyu.ui.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Text chat with one user. Extras: "userId" the other side's chat account (e.g. "hxkuyu125"),
 * "user_id" their server id, "nickname" for the title, "headPic" (the message list passes "pic")
 * and "tp" "1" for the online service, which has no chat settings. The conversation is fetched
 * again from the chat server on every resume and marked read.
 */
public class ChatActivity extends BaseActivity {

    private ListView lv_chat;
    private EditText et_content;
    private Button bt_send;
    private String hxName;// 对方的环信账号
    private List<EMMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_content = (EditText) findViewById(R.id.et_content);
        bt_send = (Button) findViewById(R.id.bt_send);
        hxName = getIntent().getStringExtra("userId");
        adapter = new ChatAdapter();
        lv_chat.setAdapter(adapter);
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText();
            }
        });
    }

    @Override
    protected void init() {
        setTitleText(getIntent().getStringExtra("nickname"));
        if (!"1".equals(getIntent().getStringExtra("tp"))) {
            setRightText("设置");
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The settings screen takes the server id as "userId".
                    Intent intent = new Intent(ChatActivity.this, ChatSettingActivity.class);
                    intent.putExtra("userId", getIntent().getStringExtra("user_id"));
                    intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
                    intent.putExtra("headPic", getIntent().getStringExtra("headPic") != null
                            ? getIntent().getStringExtra("headPic") : getIntent().getStringExtra("pic"));
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    /**
     * Refreshes the conversations from the chat server and marks this one read; both block, so
     * they run on their own thread.
     */
    private void loadMessages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMChatManager.getInstance().loadAllConversations();
                EMChatManager.getInstance().getConversation(hxName).markAllMessagesAsRead();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the conversation into the list and scrolls to the newest message. The copy is taken
     * under the conversation's lock, as the chat manager changes it from other threads.
     */
    private void refresh() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(hxName);
        synchronized (conversation) {
            messages.clear();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            lv_chat.setSelection(messages.size() - 1);
        }
    }

    private void sendText() {
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toastshort("请输入消息内容");
            return;
        }
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody(text));
        msg.setReceipt(hxName);
        // sendMessage adds the message to the conversation at once and reports on another thread.
        EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        toastshort("发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        et_content.setText("");
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 聊天设置 asks for 查找聊天记录 with result code 1110.
        if (requestCode == 1 && resultCode == 1110) {
            findChat();
        }
    }

    /**
     * Asks for a word and scrolls to the newest message that contains it.
     */
    private void findChat() {
        final EditText etKey = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("查找聊天记录")
                .setView(etKey)
                .setPositiveButton("查找", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String key = etKey.getText().toString().trim();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            if (!TextUtils.isEmpty(key) && textOf(messages.get(i)).contains(key)) {
                                lv_chat.setSelection(i);
                                return;
                            }
                        }
                        toastshort("没有找到相关的聊天记录");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String textOf(EMMessage message) {
        return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
    }

    /**
     * One row per message: received ones on the left, sent ones on the right, with a note under
     * a sent message that failed.
     */
    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            LinearLayout llItem = (LinearLayout) convertView.findViewById(R.id.ll_chat_item);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chat_content);
            TextView tvFail = (TextView) convertView.findViewById(R.id.tv_chat_fail);
            EMMessage message = getItem(position);
            boolean isSend = message.direct == EMMessage.Direct.SEND;
            llItem.setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
            tvContent.setText(textOf(message));
            tvFail.setVisibility(isSend && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
