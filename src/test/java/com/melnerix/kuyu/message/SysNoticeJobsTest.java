/*
 * Drives a system notice end to end. A user opens the main screen on the message tab, and the test
 * server posts a notice. A poll makes the red badge appear, and opening the office-message list
 * clears it. That list's row shows the notice's text without its markup. Clicking the row opens
 * the details screen, whose WebView receives the original HTML through loadDataWithBaseURL.
 */
package com.melnerix.kuyu.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MessageApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.message.OfficeMsgActivity;
import com.melnerix.kuyu.ui.activity.message.OfficeMsgDtailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages: the server's notice reaches the app, is listed and shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SysNoticeJobsTest extends MessageTestBase {

    @Test
    public void systemNoticeArrivesIsListedAndShown() {
        Accounts.User a = newUser("secret1");
        MainActivity main = start(a);
        ListView messages = messageTab(main);
        View red = messages.findViewById(R.id.red);
        // Before any notice the red dot is hidden, so the later VISIBLE check shows that the
        // posted notice caused it.
        assertEquals(View.GONE, red.getVisibility());

        server.module(MessageApi.class).postNotice("春节放假通知", "<p>2月1日至7日暂停配送。</p>");
        // Posting on the server alone changes nothing on screen; poll() runs before the test waits
        // for the badge.
        poll();
        waitFor(() -> red.getVisibility() == View.VISIBLE);

        messages.findViewById(R.id.ll_office).performClick();
        // The badge is checked right after the click and before the next activity is fetched, so
        // the click itself must clear it.
        assertEquals(View.GONE, red.getVisibility());
        OfficeMsgActivity office = next(main, OfficeMsgActivity.class);
        ListView list = office.findViewById(R.id.lv_list);
        View row = row(list, "春节放假通知");
        assertTrue(texts(row).contains("2月1日至7日暂停配送。"));

        // performItemClick takes an adapter position, so the child index is offset by the first
        // visible position; with first visible 0 and the row as child 2, the position is 2.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        OfficeMsgDtailsActivity details = next(office, OfficeMsgDtailsActivity.class);
        waitFor(() -> texts(details).contains("春节放假通知"));
        WebView web = details.findViewById(R.id.webview);
        // The HTML reaches the WebView unchanged, tags included, while the list row above only
        // showed its text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>2月1日至7日暂停配送。</p>"));
    }
}
