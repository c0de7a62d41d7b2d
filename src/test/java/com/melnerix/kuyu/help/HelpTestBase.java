package com.melnerix.kuyu.help;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.HelpApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.fragment.HelpFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the help tests: requests posted through the stand-in's endpoint, a picture file, the Help tab. */
abstract class HelpTestBase extends AppTestBase {

    static final long DAY = 24 * 3600;

    HelpApi help() {
        return server.module(HelpApi.class);
    }

    /** Posts a request of the user through help/releaseSeekHelp (set-up, not the job under test); answers its id. */
    int post(Accounts.User u, String title, String cityCode) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        return call("help/releaseSeekHelp", u, "title", title, "content", title + "说明",
                "helpPic", server.baseUrl() + "files/x.jpg", "address", "人民路1号", "phone", u.phone,
                "cityCode", cityCode, "startTime", now + "", "endTime", (now + 3 * DAY) + "").getJSONObject("data").getInt("id");
    }

    /** Another user's step, sent to the stand-in as the app would (set-up); fails unless it answers "200". */
    JSONObject call(String endpoint, Accounts.User u, String... params) throws Exception {
        JSONObject reply = reply(u, endpoint, params);
        assertEquals(reply.toString(), "200", reply.getJSONObject("status").getString("code"));
        return reply;
    }

    /** The main screen of the logged-in user (null: nobody logged in), on the Help tab, once its first page has loaded. */
    MainActivity helpTab(Accounts.User u) {
        if (u != null) {
            loggedIn(u);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.help_btn).performClick();
        settle();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /** Turns the wheels of the open date picker to the day (firing their change listeners as a scroll does) and confirms. */
    static void pickDay(Calendar day) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.selector_year, R.id.selector_month, R.id.selector_day};
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) d.findViewById(ids[i]);
            int old = p.getValue();
            p.setValue(values[i]);
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, values[i]);
        }
        d.findViewById(R.id.selector_sure).performClick();
        settle();
    }

    /** Today plus some days. */
    static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String dayOf(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static ListView list(MainActivity main) {
        return (ListView) helpFragment(main).getView().findViewById(R.id.rlv_list);
    }

    /** The list of one tab page (a fragment nested anywhere in the activity). */
    static ListView tabList(FragmentActivity a, Class<? extends Fragment> page) {
        return (ListView) find(a.getSupportFragmentManager(), page).getView().findViewById(R.id.rlv_list);
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static HelpFragment helpFragment(MainActivity main) {
        return (HelpFragment) find(main.getSupportFragmentManager(), HelpFragment.class);
    }
}
