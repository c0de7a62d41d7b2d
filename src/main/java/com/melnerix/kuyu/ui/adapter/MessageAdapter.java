package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.chatuidemo.utils.MessageSmileUtils;
import com.easemob.util.DateUtils;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.message.SystemNoticeActivity;
import com.melnerix.kuyu.utils.ACache;
import com.melnerix.kuyu.utils.ContactUtils;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.view.CustomSwipeListView;
import com.melnerix.kuyu.view.SwipeItemView;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for conversation rows. Each row is wrapped in a SwipeItemView so that swiping it
 * reveals a delete area. The row for username "10000" is treated as the system notice entry.
 */
public class MessageAdapter extends ArrayAdapter<EMContact> {

    private LayoutInflater inflater;


    private List<InviteMessage> msgs;
    private InviteMessgeDao dao;
    private boolean isNotice = false;

    private JSONArray allUserJsonArray;
    private ACache aCache;
    private Context mContext;
    private SwipeItemView mLastSlideViewWithStatusOn;

    public MessageAdapter(Context context, int textViewResourceId, List<EMContact> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        mContext = context;
        dao = new InviteMessgeDao(context);
        // The invite messages are read once, here. Later rows use this snapshot until a new
        // adapter is built.
        msgs = dao.getMessagesList();
        aCache = ACache.get(context);
        // The "all_user" cache entry may be absent. In that case this stays null and the nickname
        // lookup in getView is skipped.
        allUserJsonArray = aCache.getAsJSONArray("all_user");

    }

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    private onRightItemClickListener mListener = null;

    public interface onRightItemClickListener {

        void onRightItemClick(View v, int position);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeItemView slideView = null;
        final ViewHolder holder;

        // a new item view is always built; convertView is not recycled
        if (slideView == null) {
            View view = inflater.inflate(R.layout.item_message, parent, false);
            slideView = new SwipeItemView(mContext);
            slideView.setContentView(view);
            holder = new ViewHolder();
            holder.name = (TextView) slideView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) slideView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) slideView.findViewById(R.id.message);
            holder.time = (TextView) slideView.findViewById(R.id.time);
            holder.avatar = (CircularImage) slideView.findViewById(R.id.avatar);
            holder.ivOne = (CircularImage) slideView.findViewById(R.id.iv_one);
            holder.ivTwo = (CircularImage) slideView.findViewById(R.id.iv_two);
            holder.ivThree = (CircularImage) slideView.findViewById(R.id.iv_three);
            holder.ivFour = (CircularImage) slideView.findViewById(R.id.iv_four);
            holder.rlIvImgNumber = (RelativeLayout) slideView.findViewById(R.id.rl_iv_img_number);

            holder.userid = (TextView) slideView.findViewById(R.id.userid);
            holder.huxin = (TextView) slideView.findViewById(R.id.huxin);
            holder.pic = (TextView) slideView.findViewById(R.id.pic);

            holder.avatar = (CircularImage) slideView.findViewById(R.id.avatar);
            holder.msgState = slideView.findViewById(R.id.msg_state);
            holder.list_item_layout = (LinearLayout) slideView.findViewById(R.id.list_item_layout);
            holder.deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);


            // Only one row stays opened at a time. When another row slides, the row remembered
            // last is shrunk first.
            slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {

                @Override
                public void onSlide(View view, int status) {

                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    // A slide status of 2 records this view as the one to shrink on the next slide
                    // of a different row.
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SwipeItemView) view;
                    }
                }
            });
            slideView.setTag(holder);

        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Any item the list view holds as focused is collapsed whenever a row is bound.
        if (CustomSwipeListView.mFocusedItemView != null) {
            CustomSwipeListView.mFocusedItemView.shrink();
        }
        final SwipeItemView slideview = slideView;
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMContact tobeDeleteUser = getItem(position);
                boolean isGroup = false;
                // Groups must be deleted with isGroup true so the conversation is removed as a
                // group chat.
                if (tobeDeleteUser instanceof EMGroup) {
                    isGroup = true;

                }
                EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername(), isGroup);
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(mContext);
                inviteMessgeDao.deleteMessage(tobeDeleteUser.getUsername());

                // 隐藏自己
                remove(tobeDeleteUser);
                // 重新设置未读消息数
                Intent intent = new Intent();
                intent.setAction("refresh");
                mContext.sendBroadcast(intent);
            }
        });

        final EMContact user = getItem(position);

        String imgUrl = "";
        try {
            // The lookup throws when messagerList has no entry for this username. The exception is
            // caught and imgUrl stays "", which selects the default-avatar branch below.
            imgUrl = ContactUtils.messagerList.get(user.getUsername()).getAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String username = user.getUsername();
        // The system row is dropped together with its conversation and stored invites when there
        // are no invite messages to show.
        if (username.equals("10000") && msgs.size() == 0) {
            EMChatManager.getInstance().deleteConversation(username, true);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(mContext);
            inviteMessgeDao.deleteMessage(username);

            // 隐藏自己
            remove(user);
            notifyDataSetChanged();
        }
        // 获取与此用户/群组的会话
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        // The nick falls back to the raw username. It is replaced below when the name matches an
        // hxAccount in the cached user list.
        holder.name.setText(user.getNick() != null ? user.getNick() : username);
        holder.huxin.setText(username);


        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadLabel.setText(String.valueOf(conversation
                    .getUnreadMsgCount()));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }


        if (username != null && username.equals("10000") && msgs.size() > 0) {
            holder.avatar.setBackgroundResource(R.drawable.message_icon_system);
            if (msgs.size() > 0) {
                String reason = msgs.get(msgs.size() - 1).getReason();
                // The reason is JSON with keys name, message, isDoctor and isRecovery. If parsing
                // fails, or name is missing, the name stays null or "" and the text falls back to
                // the sender id.
                if (reason != null && !reason.equals("") && !reason.isEmpty()) {
                    String nickName = null;
                    String message = null;
                    boolean isDoctor = false;
                    boolean isRecovery = false;
                    try {
                        JSONObject jsonObject = new JSONObject(reason);
                        nickName = jsonObject.optString("name");
                        message = jsonObject.optString("message");
                        isDoctor = jsonObject.optBoolean("isDoctor");
                        isRecovery = jsonObject.optBoolean("isRecovery");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (nickName != null && !"".equals(nickName)) {
                        holder.message.setText(nickName + "请求添加您为好友");
                        // For doctor or recovery notices the notice's own message replaces the
                        // friend-request text.
                        if (isDoctor || isRecovery) {
                            holder.message.setText(message);
                        }
                    } else {
                        holder.message.setText(msgs.get(msgs.size() - 1).getFrom() + "请求添加您为好友");
                    }

                } else {
                    holder.message.setText(msgs.get(msgs.size() - 1).getFrom() + "请求添加您为好友");
                }

                holder.time.setText(DateUtils.getTimestampString(new Date(msgs
                        .get(msgs.size() - 1).getTime())));

                // The system row's unread count comes from the messagerList entry "10000". It
                // overrides the conversation count set above.
                int number = ContactUtils.messagerList.get("10000").getUnreadMsgCount();
                if (number > 0) {
                    // 显示与此用户的消息未读数
                    holder.unreadLabel.setText(number + "");
                    holder.unreadLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadLabel.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // 自己或好友头像
            if (imgUrl != null && imgUrl.equals("no")) {
                holder.avatar.setImageResource(R.drawable.mine_icon_default_avatar);
            } else if (!imgUrl.equals("")) {
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.drawable.mine_icon_default_avatar)
                        .into(holder.avatar);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.mine_icon_default_avatar)
                        .into(holder.avatar);
            }
        }

        // Matching compares the displayed name with hxAccount, so a row matches only while its
        // shown name still equals the account. On a match, the userId, account and picture go into
        // the holder's extra text views, where the click handler reads them.
        if (allUserJsonArray != null) {
            for (int i = 0; i < allUserJsonArray.length(); i++) {
                try {
                    Log.e("msg==", holder.name.getText().toString() + "<---->" + allUserJsonArray.getJSONObject(i).getString("hxAccount") + "<---->" + allUserJsonArray.getJSONObject(i).getString("nickName"));
                    if (holder.name.getText().toString().equals(allUserJsonArray.getJSONObject(i).getString("hxAccount"))) {
                        holder.name.setText(allUserJsonArray.getJSONObject(i).getString("nickName"));
                        holder.userid.setText(allUserJsonArray.getJSONObject(i).getString("userId"));
                        holder.huxin.setText(allUserJsonArray.getJSONObject(i).getString("hxAccount"));
                        holder.pic.setText(allUserJsonArray.getJSONObject(i).getString("userPic"));
                        Glide.with(mContext)
                                .load(allUserJsonArray.getJSONObject(i).getString("userPic"))
                                .placeholder(R.drawable.mine_icon_default_avatar)
                                .into(holder.avatar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        slideview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The own chat account comes from SharedPreferences "userInfo", key "hxName".
                // Chatting with oneself is refused.
                if (username.equals(mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("hxName", ""))) {
                    Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT).show();
                } else if (username.equals("10000")) {
                    Intent intent = new Intent(mContext, SystemNoticeActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // The extras are read back from the holder's text views; when no cached user
                    // matched, "userId" is the row's chat name and the others are empty.
                    // "user_id" carries userId, and "userId" carries the hxAccount.
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("user_id", holder.userid.getText().toString());
                    intent.putExtra("nickname", holder.name.getText().toString());
                    intent.putExtra("userId", holder.huxin.getText().toString());
                    intent.putExtra("pic", holder.pic.getText().toString());
                    mContext.startActivity(intent);
                }
            }
        });

        // When the conversation has messages, the last one overrides the message and time set
        // above, the system row included.
        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            // A digest reading 声音 is shown as [语音]. Any other digest keeps its smiley spans.
            if (MessageSmileUtils.getSmiledText(getContext(), CommonUtils.getMessageDigest(lastMessage, (this.getContext()))).toString().equals("声音")) {
                holder.message.setText("[语音]");
            } else {
                holder.message.setText(MessageSmileUtils.getSmiledText(getContext(), CommonUtils.getMessageDigest(lastMessage, (this.getContext()))), TextView.BufferType.SPANNABLE);
            }
            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker is shown only when the last message was outgoing and failed to
            // send.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.msgState.setVisibility(View.VISIBLE);
            } else {
                holder.msgState.setVisibility(View.GONE);
            }
        }
        return slideview;
    }

    private static class ViewHolder {
        TextView name;
        TextView message;
        TextView time;
        CircularImage avatar, ivOne, ivTwo, ivThree, ivFour;
        RelativeLayout rlIvImgNumber;
        TextView unreadLabel;

        /**
         * These hold per-row values that the click handler passes to ChatActivity.
         */
        TextView userid, huxin, pic;
        /**
         * 和你第position条消息的状态图标view
         */
        View msgState;
        /**
         * 整个list中每一行总布局
         */
        LinearLayout list_item_layout;
        /**
         * Area revealed by the swipe; clicking it deletes this row's conversation and its stored
         * invites.
         */
        ViewGroup deleteHolder;
    }


}
