/*
 * Covers the share screen and the invitations list. The share screen must show the user's invite
 * code, a QR image loaded through Glide and the reward text. It must also copy the code to the
 * clipboard and share through a chooser whose text carries the code and the server URL. The
 * invitations list must show only friends who registered with this user's code.
 */
package com.melnerix.kuyu.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.MyInvitationActivity;
import com.melnerix.kuyu.ui.activity.my.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My -> 分享好友 shows the invite QR and code and shares; 我的邀请 lists friends who used the code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest extends MyTests {

    /**
     * Opens the share row from the My tab and returns the ShareActivity it started.
     */
    private ShareActivity share() {
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_share);
        return next(main, ShareActivity.class);
    }

    @Test
    public void sharePageShowsQrAndCodeAndSharesTheInvite() {
        Accounts.User me = user();
        ShareActivity share = share();
        waitText(share, me.inviteCode);
        ImageView qr = share.findViewById(R.id.iv_zxing_pic);
        // The QR image arrives later; a GlideBitmapDrawable on the view shows that Glide's load
        // has finished.
        waitFor(() -> qr.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(texts(share).contains("邀请好友注册酷余，好友注册时填写您的邀请码，您可获得10积分"));

        click(share, R.id.tv_copy_btn);
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the copied clip must be exactly the invite code.
        assertEquals(me.inviteCode, cm.getPrimaryClip().getItemAt(0).getText().toString());

        click(share, R.id.tv_share_btn);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text doubles as the failure message, so a miss shows what was shared.
        assertTrue(text, text.contains(me.inviteCode) && text.contains(server.baseUrl()));
    }

    @Test
    public void myInvitationsListsFriendRegisteredWithMyCode() throws Exception {
        Accounts.User me = user();
        Accounts.User friend = registerWithInvite(me.inviteCode);
        // A second registration uses another user's code, so the list must leave this invitee out.
        registerWithInvite(newUser("1").inviteCode);
        ShareActivity share = share();
        click(share, R.id.title_right_layout);
        MyInvitationActivity invitations = next(share, MyInvitationActivity.class);
        String row = "账号" + friend.phone.substring(0, 3) + "****" + friend.phone.substring(7) + "注册成功";
        waitText(invitations, row);
        // Exactly one row starting with 账号 may show; the other user's invitee would make it two.
        assertEquals(1, texts(invitations).stream().filter(t -> t.startsWith("账号")).count());
    }
}
