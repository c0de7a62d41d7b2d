/*
 * Finds people and sends or accepts friend requests in four ways: search by phone number, a
 * request screen built directly, the phone's contacts served by the nested Contacts provider, and
 * nearby people placed by their last log-in position. The paths go through PersonInfoActivity into
 * FriendRequestActivity, where the shared request helper types a greeting, sends it and waits for
 * the toast that answers. The server's message module, reached through msg(), then confirms that
 * the request or the friendship exists. Contacts keeps its rows in a static list, so a test fills
 * that list before registering the provider.
 */
package com.melnerix.kuyu.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MessageApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.message.AddFriendActivity;
import com.melnerix.kuyu.ui.activity.message.FriendListActivity;
import com.melnerix.kuyu.ui.activity.message.FriendRequestActivity;
import com.melnerix.kuyu.ui.activity.message.NearByPeopleActivity;
import com.melnerix.kuyu.ui.activity.message.PersonInfoActivity;
import com.melnerix.kuyu.ui.activity.message.PhoneContactActivity;
import com.melnerix.kuyu.ui.activity.message.SearchUserActivity;
import com.melnerix.kuyu.ui.activity.message.SystemNoticeActivity;
import com.melnerix.kuyu.ui.entity.StrangerInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friend requests: sent from a profile found by search, accepted from the notices. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendJobsTest extends MessageTestBase {

    /**
     * The server's message module, whose requested and friends queries check the outcome of what
     * the screens did.
     */
    MessageApi msg() {
        return server.module(MessageApi.class);
    }

    /** Sends the request from the open request screen and waits for its answer. */
    static void request(FriendRequestActivity req, String greeting, String answer) {
        // The helper waits only for the given toast text, so one helper serves both a sent request
        // and a refusal.
        type(req, R.id.et_reason, greeting);
        req.findViewById(R.id.bt_send).performClick();
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchUserThenSendFriendRequest() {
        Accounts.User a = newUser("secret1");
        Accounts.User b = newUser("secret1");
        MainActivity main = start(a);
        // help_btn switches the main screen to the tab that holds iv_search, and settle lets the
        // switch finish before that button is clicked.
        main.findViewById(R.id.help_btn).performClick();
        settle();
        main.findViewById(R.id.iv_search).performClick();
        SearchUserActivity search = next(main, SearchUserActivity.class);
        type(search, R.id.et_search, b.phone);
        search.findViewById(R.id.bt_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_user);
        // Searching b's phone must give exactly one result, so the first child is b.
        waitFor(() -> found.getChildCount() == 1 && texts(found).contains(b.nickName));
        found.getChildAt(0).performClick();
        PersonInfoActivity person = next(search, PersonInfoActivity.class);
        waitFor(() -> texts(person).contains(b.phone));
        // tv_add is visible on a stranger's profile, and it opens the request screen.
        assertEquals(View.VISIBLE, person.findViewById(R.id.tv_add).getVisibility());

        person.findViewById(R.id.tv_add).performClick();
        FriendRequestActivity req = next(person, FriendRequestActivity.class);
        request(req, "我是" + a.nickName, "好友请求已发送，请等待对方验证");
        // Once sent, the request screen finishes and the server holds a request from a to b.
        assertTrue(req.isFinishing());
        assertTrue(msg().requested(a.id, b.id));

        // oneself can't be asked
        type(search, R.id.et_search, a.phone);
        // The first search screen is still live and is used again. Searching a's own phone and
        // asking, with an empty greeting, gets the refusal toast instead.
        search.findViewById(R.id.bt_search).performClick();
        waitFor(() -> texts(found).contains(a.nickName));
        found.getChildAt(0).performClick();
        PersonInfoActivity me = next(search, PersonInfoActivity.class);
        waitFor(() -> texts(me).contains(a.phone));
        me.findViewById(R.id.tv_add).performClick();
        request(next(me, FriendRequestActivity.class), "", "不能添加自己为好友");
    }

    @Test
    public void acceptFriendRequestThenFriendShows() throws Exception {
        Accounts.User a = newUser("secret1");
        Accounts.User b = newUser("secret1");
        start(a);
        // a's request, as b's profile opens the request screen
        StrangerInfoEntity info = new StrangerInfoEntity();
        // The request screen is built with the extras a profile passes: a stranger entity holding
        // b's id, and b's chat name under "hxName". It sends as a, the user that start last logged
        // in.
        info.setUserId(b.id);
        Bundle extras = new Bundle();
        extras.putSerializable("strangerInfoEntity", info);
        extras.putString("hxName", b.hxName());
        FriendRequestActivity req = Robolectric.buildActivity(FriendRequestActivity.class,
                new Intent(app(), FriendRequestActivity.class).putExtras(extras)).setup().get();
        request(req, "一起用仓库", "好友请求已发送，请等待对方验证");

        MainActivity main = start(b);
        ListView list = messageTab(main);
        // On b's app the request shows as the first conversation row (child 1, after the header),
        // reading a's nickname followed by "请求添加您为好友".
        waitFor(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains(a.nickName + "请求添加您为好友"));
        assertTrue(texts(list.getChildAt(1)).contains("系统通知"));
        list.getChildAt(1).performClick();
        SystemNoticeActivity notices = next(main, SystemNoticeActivity.class);
        ListView rows = notices.findViewById(R.id.lv_notice);
        assertTrue(texts(rows).contains("一起用仓库"));
        // The notice holds the greeting, and the two are not friends until b agrees.
        assertFalse(msg().friends(a.id, b.id));
        // the asker's profile, opened from the notice, asks back under the asker's chat name
        shadowOf(rows).performItemClick(0);
        PersonInfoActivity asker = next(notices, PersonInfoActivity.class);
        waitFor(() -> asker.findViewById(R.id.tv_add).getVisibility() == View.VISIBLE);
        asker.findViewById(R.id.tv_add).performClick();
        assertEquals(a.hxName(), next(asker, FriendRequestActivity.class).getIntent().getStringExtra("hxName"));
        // Agreeing on the first notice row toasts the agreement, relabels the row "已同意" and makes
        // them friends on the server; b's friend list then shows a.
        rows.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        waitFor(() -> "您已经同意了对方的好友请求".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(rows).contains("已同意"));
        assertTrue(msg().friends(a.id, b.id));

        main.findViewById(R.id.tv_friend).performClick();
        FriendListActivity friends = next(main, FriendListActivity.class);
        RecyclerView rv = friends.findViewById(R.id.rv_friend);
        waitFor(() -> texts(rv).contains(a.nickName));
    }

    /** The phone's contacts as the contacts provider gives them: one row per number. */
    public static class Contacts extends ContentProvider {
        /**
         * ROWS is static and is read by whatever instance of the provider gets created, so the
         * test clears it before adding its own rows.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // query ignores the URI, selection and sort order and answers every row under the
            // caller's projection. MatrixCursor maps values to columns by position and refuses a
            // row whose length differs from the column count, so each row must list seven values
            // in the order the set-up comment gives.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // The provider reports itself loaded. The write methods change nothing and report no
            // rows or a null URI.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsShowWhichAreUsers() {
        Accounts.User a = newUser("secret1");
        Accounts.User b = newUser("secret1");
        // _id, name, number, sort key, contact id, photo id, lookup key
        Contacts.ROWS.clear();
        // b's number is stored with a "+86 " prefix and a space after its third digit. The list is
        // still expected to show b.phone as registered, so the match must survive that formatting.
        Contacts.ROWS.add(new Object[]{1, "老王", "+86 " + b.phone.substring(0, 3) + " " + b.phone.substring(3), "LAO 老 WANG 王", 7, 0, "k7"});
        Contacts.ROWS.add(new Object[]{2, "快递", "10086", "KUAI 快 DI 递", 8, 0, "k8"});
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        MainActivity main = start(a);
        messageTab(main);
        main.findViewById(R.id.iv_add_friend).performClick();
        AddFriendActivity add = next(main, AddFriendActivity.class);
        add.findViewById(R.id.ll_contact).performClick();
        PhoneContactActivity contacts = next(add, PhoneContactActivity.class);
        ListView list = contacts.findViewById(R.id.contact_list);
        // Only the contact that matches a registered user is kept, so the count is 1 and "10086"
        // does not show.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // settle lets the row views draw before texts reads them.
        settle();
        assertTrue(texts(list).contains(b.phone));
        assertTrue(texts(list).contains(b.nickName));
        assertFalse(texts(list).contains("10086"));
    }

    @Test
    public void nearbyPeopleThenFriendRequest() {
        Accounts.User a = newUser("secret1");
        Accounts.User near = newUser("secret1");
        Accounts.User nextDoor = newUser("secret1");
        Accounts.User far = newUser("secret1");
        // where their last log-ins put them
        near.nickName = "老李" + near.id;
        near.lat = "30.5130000";
        near.lng = "104.1215000";
        nextDoor.lat = "30.5200000";
        nextDoor.lng = "104.1280000";
        far.lat = "39.9000000";
        far.lng = "116.4000000";

        MainActivity main = start(a);
        messageTab(main);
        main.findViewById(R.id.iv_add_friend).performClick();
        AddFriendActivity add = next(main, AddFriendActivity.class);
        add.findViewById(R.id.ll_nearby).performClick();
        NearByPeopleActivity nearby = next(add, NearByPeopleActivity.class);
        ListView list = nearby.findViewById(R.id.lv_nearby);
        waitFor(() -> texts(list).contains(near.nickName));
        // the server got the position that the location stand-in reported at the start
        assertEquals("30.5123458", a.lat);
        assertEquals("104.1211054", a.lng);
        // far, at 39.9 and 116.4, lies over a thousand kilometres from a and is left out of the
        // list.
        assertFalse(texts(list).contains(far.nickName));
        View row = row(list, near.nickName);
        assertTrue(texts(row).contains("北纬30.51, 东经104.12"));
        // Worked distance: near is 0.0006542° north of a, about 73 m, and 0.0003946° east, about
        // 38 m at this latitude, so about 82 m in all, shown as "0.08km". Coordinates show with
        // two decimals, so 30.5130000 and 104.1215000 read 30.51 and 104.12, and nextDoor's
        // 104.1280000 rounds to 104.13.
        assertTrue(texts(row).contains("0.08km"));
        assertTrue(texts(row(list, nextDoor.nickName)).contains("北纬30.52, 东经104.13"));

        // The nearby row leads to the same profile and request screens, ending with a request from
        // a to near on the server.
        row.performClick();
        PersonInfoActivity person = next(nearby, PersonInfoActivity.class);
        waitFor(() -> texts(person).contains(near.phone));
        person.findViewById(R.id.tv_add).performClick();
        request(next(person, FriendRequestActivity.class), "附近的", "好友请求已发送，请等待对方验证");
        assertTrue(msg().requested(a.id, near.id));
    }
}
