/*
 * Shows friend requests and group applications from a list of InviteMessage. getView fills in the
 * sender, text and avatar, either from a JSON reason or from plain text. It then picks which
 * buttons to show from the message status. Accepting, by tap or by the "apply_way" auto-accept,
 * goes through acceptInvitation, which shows a progress dialog. For a message without a group id,
 * that call asks the server through agrAddFriend. The status becomes AGREED and is saved with
 * InviteMessgeDao only after a 200 reply, or at once for a group application.
 */
package com.melnerix.kuyu.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.view.ProgressManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Application and notice adapter
 */
public class SystemNoticeAdapter extends ArrayAdapter<InviteMessage> {

	/**
	 * An Activity rather than a plain Context, because acceptInvitation posts to runOnUiThread and
	 * agrAddFriend starts the login screen.
	 */
	private Activity context;
	/**
	 * Shared ProgressManager. Its progress is cancelled when the friend-agree request completes or
	 * fails.
	 */
	protected ProgressManager progressManager;
	private InviteMessgeDao messgeDao;
	/**
	 * Messages already auto-accepted. HashSet.add returns false for one already present, so each
	 * message auto-accepts only once per adapter, even though getView runs many times.
	 */
	private final Set<InviteMessage> autoAccepted = new HashSet<InviteMessage>();
	public static String userId;
	public static String groupId;

	public SystemNoticeAdapter(Activity context, int textViewResourceId,
			List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messgeDao = new InviteMessgeDao(context);
		progressManager = ProgressManager.getInstance();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Final so that the click listener created below can use the holder.
		final SystemNoticeHolder holder;

		if (convertView == null) {
			holder = new SystemNoticeHolder(context);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_system_notice, null);
			holder.initView(convertView, R.id.iv_img, R.id.tv_name, R.id.tv_content, R.id.tv_for_what,
					R.id.tv_agree, R.id.tv_have_agree, R.id.tv_have_disagree);
			convertView.setTag(holder);
		} else {
			holder = (SystemNoticeHolder) convertView.getTag();
		}

		// str1 replaces the content for a BEAGREED message. str3 is added after the sender id when
		// an invitation has no reason.
		final String str1 = context
				.getResources()
				.getString(R.string.Has_agreed_to_your_friend_request);
		context.getResources().getString(R.string.agree);
		final String str3 = context.getResources().getString(
				R.string.Request_to_add_you_as_a_friend);
		context.getResources().getString(
				R.string.Apply_to_the_group_of);
		context.getResources().getString(
				R.string.Has_agreed_to);
		context.getResources().getString(
				R.string.Has_refused_to);

		// ArrayAdapter.getItem reads the list given to the constructor. A null entry leaves the
		// row as it was last bound.
		final InviteMessage msg = getItem(position);
		if (msg != null) {
			// A reason that is null or exactly one space is used as plain text. The sender id
			// fills the name and is also handed to Glide as the image source.
			if (msg.getReason() == null || msg.getReason().equals(" ")){
				holder.content.setText(msg.getReason());
				holder.name.setText(msg.getFrom());
				Glide.with(context).load(msg.getFrom()).into(holder.img);
			} else {
				// 如果对方申请加好友
				String reason = msg.getReason();
				// Otherwise the reason is read as JSON with message, name and pic keys. optString
				// gives "" for a missing key. A reason that is not JSON is logged and shown as plain
				// text with the sender id.
				try {
					JSONObject jo = new JSONObject(reason);
					if (jo.toString() != null) {
						holder.commit.setVisibility(View.GONE);
						holder.content.setText(jo.optString("message"));
						holder.name.setText(jo.optString("name"));
						holder.reason.setVisibility(View.VISIBLE);
						if (jo.optString("pic") != null && !"".equals(jo.optString("pic"))){
							Glide.with(context).load(jo.optString("pic")).placeholder(R.drawable.mine_icon_default_avatar).into(holder.img);
						} else {
							Glide.with(context).load(jo.optString("pic")).placeholder(R.drawable.mine_icon_default_avatar).into(holder.img);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					holder.content.setText(reason);
					holder.name.setText(msg.getFrom());
					Glide.with(context).load(msg.getFrom()).into(holder.img);
				}
			}
			// The status is checked after the content is set, so BEAGREED replaces that text with
			// str1 and hides every button and the reason line.
			if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				holder.commit.setVisibility(View.GONE);
				holder.content.setText(str1);
				holder.haveAgree.setVisibility(View.GONE);
				holder.haveDisagree.setVisibility(View.GONE);
				holder.reason.setVisibility(View.GONE);
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
					|| msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {
				// 未处理的请求，显示同意按钮
				holder.haveAgree.setVisibility(View.GONE);
				holder.haveDisagree.setVisibility(View.GONE);
				holder.commit.setVisibility(View.VISIBLE);
				// An invitation with an empty reason reads as sender id plus str3, e.g. a sender
				// "u1" gives "u1" followed by the request text.
				if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
					if (msg.getReason() == null || msg.getReason().equals("")) {
						// 如果没写理由，显示“XXX请求加为好友”
						holder.content.setText(msg.getFrom()
								+ str3);
						holder.reason.setVisibility(View.GONE);
					}
				} else {
					// Group applications read apply + “group name” + group. That text goes into
					// the content when the reason is empty, and into the reason line otherwise.
					String apply = context.getString(R.string.apply_group);
					String group = context.getString(R.string.group);
					if (TextUtils.isEmpty(msg.getReason())) {
						holder.content.setText(apply + "\u201C" + msg.getGroupName() + "\u201D" + group);
						holder.reason.setVisibility(View.GONE);
					} else {
						holder.reason.setText(apply + "\u201C" + msg.getGroupName() + "\u201D" + group);
					}
					// A reason of exactly "apply_way" accepts once, during binding, without a tap.
					if ("apply_way".equals(msg.getReason()) && autoAccepted.add(msg)) {
						acceptInvitation(holder.commit, holder.haveAgree, msg);
					}
				}
				// The listener is replaced on every bind, so a tap always acts on the message now
				// shown in the row, not the one bound earlier.
				holder.commit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						acceptInvitation(holder.commit, holder.haveAgree, msg);

					}
				});
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
				// 本人同意了对方的加好友请求后看到的
				holder.commit.setVisibility(View.GONE);
				// The user has accepted: only the agreed label is shown.
				holder.haveAgree.setVisibility(View.VISIBLE);
				holder.haveDisagree.setVisibility(View.GONE);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
				// 本人拒绝了对方的加好友请求后看到的
				holder.commit.setVisibility(View.GONE);
				// The user has refused: only the refused label is shown.
				holder.haveAgree.setVisibility(View.GONE);
				holder.haveDisagree.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * 接受邀请
	 * 
	 * @param button
	 * @param hasAgree
	 * @param msg
	 */
	private void acceptInvitation(final TextView button,
			final TextView hasAgree, final InviteMessage msg) {
		// The dialog can't be closed by an outside touch. Work runs on a new thread, and all view
		// and database updates go back to the main thread.
		final ProgressDialog pd = new ProgressDialog(context);
		// str1 is the dialog message. str3 starts the failure toast, followed by the exception
		// message.
		final String str1 = context.getResources().getString(
				R.string.Are_agree_with);
		context.getResources().getString(
				R.string.Has_agreed_to);
		final String str3 = context.getResources().getString(
				R.string.Agree_with_failure);

		pd.setMessage(str1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// The dialog is shown before this thread starts, and every path after it closes the
		// dialog: the success runnable, the server callbacks, or the catch block.
		new Thread(new Runnable() {
			public void run() {
				try {
					// Only friend requests, with no group id, reach the server, using "id" from
					// the JSON reason. A reason that is not JSON throws and ends in the failure
					// toast.
					// The runnable below runs once the server has accepted a friend request, or at
					// once for a group application.
					final Runnable agreed = new Runnable() {
						// Runs on the main thread. It swaps the accept button for the agreed
						// label, marks the message AGREED and saves that status to the database by
						// message id.
						public void run() {
							pd.dismiss();
							button.setVisibility(View.GONE);
							hasAgree.setVisibility(View.VISIBLE);
							msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
							// 更新db
							ContentValues values = new ContentValues();
							// The status is stored as its enum ordinal, so reordering
							// InviteMesageStatus would change how saved rows read back.
							values.put("status",
									msg.getStatus().ordinal());
							messgeDao.updateMessage(msg.getId(), values);

						}
					};
					if (msg.getGroupId() == null) // 同意好友请求
					{
						JSONObject jsonObject = new JSONObject(msg.getReason());
						jsonObject.optString("id");
						jsonObject.optBoolean("isDoctor");
						// Called from the worker thread. The request itself subscribes on the io
						// scheduler and delivers results on the main thread.
						agrAddFriend(jsonObject.optString("id"), pd, agreed);
					} else {
						// Group applications are not sent to the server here. They are marked
						// agreed at once.
						context.runOnUiThread(agreed);
					}
				} catch (final Exception e) {
					// Any exception in the steps above, including a JSON parse failure, closes the
					// dialog and shows str3 plus the exception message.
					context.runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(context, str3 + e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Public entry with no dialog and no success runnable, so a 200 reply only shows the toast and
	 * changes no row or database state.
	 */
	public void agrAddFriend(String strangerId){
		agrAddFriend(strangerId, null, null);
	}

	private void agrAddFriend(String strangerId, final ProgressDialog pd, final Runnable onAgreed){
		// The caller's id and token come from the "userInfo" preferences. Each defaults to "" when
		// missing. This local userId hides the static field of the same name.
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String userId = sp.getString("userId", "");
		String accessToken = sp.getString("token", "");
		// String concatenation turns a null id into the text "null", so the request is still sent.
		kuyuApi.getInstance().agrAddFriend(userId, accessToken, ""+strangerId)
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
				.subscribe(new Observer<BaseEntity>() {
					@Override
					public void onCompleted() {
						progressManager.cancelProgress();
						if (pd != null) pd.dismiss();
					}

					@Override
					public void onError(Throwable e) {
						Log.e("同意好友请求错误信息==", e.toString());
						progressManager.cancelProgress();
						if (pd != null) pd.dismiss();
					}

					@Override
					public void onNext(BaseEntity data) {
						if("200".equals(data.getStatus().getCode())) {
							if (onAgreed != null) onAgreed.run();
							Toast.makeText(context, "您已经同意了对方的好友请求", Toast.LENGTH_SHORT).show();
						} else if("302".equals(data.getStatus().getCode())){
							context.startActivity(new Intent(context, LoginActivity.class));
						}
					}
				});
	}
}
