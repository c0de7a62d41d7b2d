/*
 * Tests a shared item seen from the Find tab. The owner seeds a warehouse and one shared motor,
 * then user() runs before the app opens. Opening the item shows its price, count and warehouse and
 * counts one look on the stub; the call button starts a dial intent with the owner's phone, the
 * message button a ChatActivity with the owner's ids and nickname, and the share button a chooser
 * whose text ends in a link. That link is fetched and the page must hold the name and "120元".
 */
package com.melnerix.kuyu.share;

import android.content.Intent;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stock.GoodsTests;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.ShareGoodsDetailActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View a shared item from the Find tab and contact its owner: call, chat, share the link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SharedItemTest extends GoodsTests {

    @Test
    public void sharedItemShowsAndLeadsToDialChatAndShareLink() throws Exception {
        Accounts.User owner = newUser("1");
        server.accounts.logIn(owner);
        WarehouseApi.Warehouse w = warehouses().create(owner.id, "电机仓" + owner.id, "p");
        GoodsApi.Goods motor = shared(owner, w.id, type(owner, "2", "电机"), "步进电机" + owner.id, 4, "120");
        // Seeding happens under the owner's log-in; user() follows so the app starts under its
        // usual test account.
        user();

        MainActivity main = main(R.id.find_btn);
        clickRow(list(main, R.id.rlvListFind), "步进电机" + owner.id);
        ShareGoodsDetailActivity detail = next(main, ShareGoodsDetailActivity.class);
        waitText(detail, "步进电机" + owner.id);
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("120", "4件", "电机仓" + owner.id, "1")));
        // Opening the details once counts as one look on the stub item.
        assertEquals(1, motor.looks);

        click(detail, R.id.layout_call);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:" + owner.phone, dial.getAction() + " " + dial.getData());

        click(detail, R.id.layout_send);
        // The chat screen starts only after an asynchronous step, so the test waits for a started
        // activity before reading it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.hxName() + " " + owner.id + " " + owner.nickName,
                chat.getStringExtra("userId") + " " + chat.getStringExtra("user_id") + " " + chat.getStringExtra("nickname"));

        click(detail, R.id.iv_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text holds the link; indexOf finds the
        // first "http", and with none the substring would fail.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("http"));
        try (InputStream in = new URL(link).openStream()) {
            // The "\A" delimiter makes next() read the whole stream as one string, so the check
            // covers the entire page.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("步进电机" + owner.id) && page.contains("120元"));
        }
    }
}
