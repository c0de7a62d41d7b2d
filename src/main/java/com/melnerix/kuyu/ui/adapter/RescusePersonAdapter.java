/*
 * Lists the people who answered a help request and lets the asker accept one of them. Before use,
 * the hosting MyHelpDetaiActivity must pass in a status, plus the asking user's id, token and help
 * id, through the setters. getView reads the status, and the accept click sends the other three to
 * kuyuApi.acceptHelp. The request runs on the io scheduler behind the activity's progress dialog,
 * and on success the row and its list entry switch to the accepted state.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.help.MyHelpDetaiActivity;
import com.melnerix.kuyu.ui.activity.message.PersonInfoActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.HelpDetailEntity;
import com.melnerix.kuyu.view.CircularImage;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RescusePersonAdapter extends BaseAdapter {

    private List<HelpDetailEntity.RescuePersonEntity> rescueList;
    /**
     * Status of the help request itself, compared with "1" and "2" in getView; null falls through
     * to the else branch.
     */
    private String status;
    /**
     * Supplies the progress dialog, the toasts, the launch of the login screen and the
     * subscription list.
     */
    private MyHelpDetaiActivity activty;

    public RescusePersonAdapter(MyHelpDetaiActivity activty, List<HelpDetailEntity.RescuePersonEntity> rescueList) {
        this.activty = activty;
        this.rescueList = rescueList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int getCount() {
        return rescueList.size();
    }

    @Override
    public Object getItem(int i) {
        return rescueList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rescuse_view, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // When the response arrives, the callback below updates this holder and the list entry at
        // the captured position, whatever the row shows by then.
        final ViewHolder finalHolder = viewHolder;
        final HelpDetailEntity.RescuePersonEntity rescuePersonEntity = rescueList.get(position);
        viewHolder.tvUsername.setText(rescuePersonEntity.getNickName());
        Log.e("TAG", rescuePersonEntity.getStatus());
        // The accept button is offered only when the adapter status is "1" or "2"
        if ("1".equals(status) || "2".equals(status)) {
            // While the request is open, a person with status "1" gets the accept button, and any
            // other status shows the image instead.
            if (rescuePersonEntity.getStatus().equals("1")) {
                viewHolder.layoutResuce.setVisibility(View.VISIBLE);
                viewHolder.imgRescuseing.setVisibility(View.GONE);
            } else {
                viewHolder.layoutResuce.setVisibility(View.GONE);
                viewHolder.imgRescuseing.setVisibility(View.VISIBLE);
            }
        } else {
            // For any other request status, a person still at "1" shows neither control. Everyone
            // else shows the image: the done drawable only when status is "3" and result is "2",
            // and the failed drawable otherwise.
            if (rescuePersonEntity.getStatus().equals("1")) {
                viewHolder.layoutResuce.setVisibility(View.GONE);
                viewHolder.imgRescuseing.setVisibility(View.GONE);
            } else {
                viewHolder.layoutResuce.setVisibility(View.GONE);
                viewHolder.imgRescuseing.setVisibility(View.VISIBLE);
                if (rescuePersonEntity.getStatus().equals("3") && rescuePersonEntity.getResult().equals("2")) {
                    viewHolder.imgRescuseing.setImageResource(R.drawable.first_aid_icon_jiuzhuwancheng);
                } else {
                    viewHolder.imgRescuseing.setImageResource(R.drawable.first_aid_icon_jiuzhushibai);
                }
            }
        }
        if (rescuePersonEntity.getMember() == 2) {
            viewHolder.imgIsvip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgIsvip.setVisibility(View.GONE);
        }
        // Only an error drawable is given; no placeholder is set for loading.
        Glide.with(parent.getContext())
                .load(rescuePersonEntity.getUserPic())
                .error(R.drawable.default_avatar)
                .into(viewHolder.imgUserPic);
        // Captured by both click listeners, which are replaced on each bind.
        final int userId = rescuePersonEntity.getUserId();
        viewHolder.layoutResuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // useId, token and seekHelp are read at click time, so setters called after
                // binding still take effect.
                Subscription subscribe = kuyuApi.getInstance().acceptHelp(useId, token, seekHelp, userId + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // The dialog is shown when the request is subscribed, and
                                // doAfterTerminate cancels it after either completion or error.
                                activty.progressManager.showProgress(parent.getContext(), "正在获取...", null, false);
                            }
                        }).doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                activty.progressManager.cancelProgress();

                            }
                        }).subscribe(new Observer<BaseEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network or server exception only shows a toast; the row stays
                                // unchanged.
                                activty.toastshort("服务器或网络错误");
                            }

                            @Override
                            public void onNext(BaseEntity baseEntity) {
                                // Code "200" hides the button, shows the image and sets the
                                // entry's status to "2", so later binds keep that state. "302"
                                // shows the message and opens LoginActivity with request code 3.
                                // Any other code only shows the message.
                                if ("200".equals(baseEntity.getStatus().getCode())) {
                                    finalHolder.layoutResuce.setVisibility(View.GONE);
                                    finalHolder.imgRescuseing.setVisibility(View.VISIBLE);
                                    rescueList.get(position).setStatus("2");
                                } else if ("302".equals(baseEntity.getStatus().getCode())) {
                                    activty.toastLong(baseEntity.getStatus().getMessage());
                                    activty.startActivityForResult(new Intent(parent.getContext(), LoginActivity.class), 3);
                                } else {
                                    activty.toastLong(baseEntity.getStatus().getMessage());
                                }
                                activty.progressManager.cancelProgress();
                            }
                        });
                activty.addSubscription(subscribe);
            }
        });
        // Opening the profile passes only the user id, as a string under "userId".
        viewHolder.layoutUserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), PersonInfoActivity.class);
                Log.e("====", useId);
                Log.e("====", seekHelp + "");
                Log.e("====", userId + "");
                intent.putExtra("userId", "" + userId);

                parent.getContext().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * ButterKnife.bind fills these fields through RescusePersonAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.img_user_pic)
        CircularImage imgUserPic;
        @BindView(R.id.img_isvip)
        ImageView imgIsvip;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.layout_userinfo)
        LinearLayout layoutUserinfo;
        @BindView(R.id.layout_resuce)
        LinearLayout layoutResuce;
        @BindView(R.id.imgRescuseing)
        ImageView imgRescuseing;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The asking user's id and token, set from outside and sent with every accept request; both
     * stay null until their setters run.
     */
    private String useId;
    private String token;

    /**
     * Id of the help request to accept against; it must be set before any accept click.
     */
    public void setSeekHelp(String seekHelp) {
        this.seekHelp = seekHelp;
    }

    public void setUserId(String useId) {
        this.useId = useId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String seekHelp;
}
