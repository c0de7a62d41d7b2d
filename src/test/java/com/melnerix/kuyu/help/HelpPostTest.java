/*
 * Checks posting a help request from the Help tab. The first test fills the form, picks a region,
 * two photos and start and end days, and submits. It then checks what the server stored, that each
 * photo was uploaded, and that the list shows the new request once the form's result reaches the
 * main screen. The second test shows the form refusing a post with no photos and an end day too
 * far off. It keeps the earlier end day and then sends that one.
 */
package com.melnerix.kuyu.help;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.HelpApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.help.SendHelpActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseAddressInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Post a help request with photos, region and dates; the photo and date refusals. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpPostTest extends HelpTestBase {

    @Test
    public void postWithPhotosRegionAndDatesThenItShowsInTheList() throws Exception {
        Accounts.User me = newUser("123456");
        MainActivity main = helpTab(me);
        SendHelpActivity send = openForm(main, "车陷泥坑");
        photos(send, picture("a"), picture("b"));
        send.findViewById(R.id.layout_begin_time).performClick();
        pickDay(inDays(1));
        send.findViewById(R.id.layout_end_time).performClick();
        pickDay(inDays(4));
        send.findViewById(R.id.btn_commit).performClick();
        waitFor(send::isFinishing);

        HelpApi.Help h = help().of(me.id).get(0);
        assertEquals("车陷泥坑", h.title);
        assertEquals("广东省深圳市", h.dili);
        // Start and end come back as seconds, which dayOf turns into dates to compare with the
        // days picked.
        assertEquals(day(inDays(1)) + " " + day(inDays(4)), dayOf(h.start) + " " + dayOf(h.end));
        assertEquals(2, h.pics.size());
        for (String url : h.pics) {
            // Each stored photo address must name a file the server holds, so the pictures were
            // uploaded.
            assertNotNull(server.files.get(url));
        }
        // The list is checked after the form's result is handed back to the main screen.
        returnResult(send, main);
        waitFor(() -> texts(main).contains("车陷泥坑"));
    }

    @Test
    public void noPhotoAndTooLongSpanAreRefusedAndARejectedEndIsNotSent() throws Exception {
        Accounts.User me = newUser("123456");
        MainActivity main = helpTab(me);
        SendHelpActivity send = openForm(main, "屋顶漏水");
        send.findViewById(R.id.layout_begin_time).performClick();
        pickDay(inDays(1));
        send.findViewById(R.id.layout_end_time).performClick();
        pickDay(inDays(3));

        send.findViewById(R.id.btn_commit).performClick();
        settle();
        // The refusal text gives the allowed range as one to five photos.
        assertEquals("求助照片数量不能为0张或大于5张", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        photos(send, picture("c"));
        send.findViewById(R.id.layout_end_time).performClick();
        // With the start tomorrow, an end 12 days from today is an 11-day span, over the 10
        // allowed, so the pick is refused at once.
        pickDay(inDays(12));
        assertEquals("终止时间不可超过10天", ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the earlier end day in place, and that day is what gets sent.
        assertEquals(day(inDays(3)), ((TextView) send.findViewById(R.id.tv_end_time)).getText().toString());

        send.findViewById(R.id.btn_commit).performClick();
        waitFor(send::isFinishing);
        List<HelpApi.Help> mine = help().of(me.id);
        assertEquals(1, mine.size());
        // Only one request exists, so the refused attempt sent nothing, and its end is the day
        // that was kept.
        assertEquals(day(inDays(3)), dayOf(mine.get(0).end));
    }

    /** From the Help tab's send icon: the form with its texts and region filled in. */
    private SendHelpActivity openForm(MainActivity main, String title) {
        main.findViewById(R.id.iv_send_help).performClick();
        SendHelpActivity send = next(main, SendHelpActivity.class);
        ((EditText) send.findViewById(R.id.et_help_theme)).setText(title);
        ((EditText) send.findViewById(R.id.tv_help_content)).setText("需要两个人帮忙");
        ((EditText) send.findViewById(R.id.help_address)).setText("深南大道100号");
        ((EditText) send.findViewById(R.id.help_phone)).setText("13900001111");
        // The region comes from a separate chooser whose result is handed back to the form.
        send.findViewById(R.id.layout_dili).performClick();
        ChooseAddressInfoActivity choose = next(send, ChooseAddressInfoActivity.class);
        ListView provinces = (ListView) choose.findViewById(R.id.lv_choose_address);
        ListView cities = (ListView) choose.findViewById(R.id.lv_choose_address_city);
        waitFor(() -> provinces.getAdapter().getCount() == 3);
        // Province index 1 and city index 1 give 广东省深圳市, which the first test then expects stored.
        shadowOf(provinces).performItemClick(1);
        waitFor(() -> cities.getAdapter().getCount() == 2);
        shadowOf(cities).performItemClick(1);
        returnResult(choose, send);
        assertEquals("广东省深圳市", ((TextView) send.findViewById(R.id.et_dili)).getText().toString());
        return send;
    }

    /** Taps the photo grid, grants the storage permission and hands back the picked files as the picker does. */
    private static void photos(SendHelpActivity send, String... paths) {
        // Item 0 of the grid is tapped to start adding photos.
        shadowOf((GridView) send.findViewById(R.id.gv_photoImg)).performItemClick(0);
        // The grant is delivered straight to the activity's permission callback, as the system
        // would after the user allowed it.
        send.onRequestPermissionsResult(0x11, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(send).getNextStartedActivity();
        // The picked paths go back under outputList, with RESULT_OK, on the intent the form
        // started.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("outputList", new ArrayList<>(Arrays.asList(paths))));
        settle();
    }
}
