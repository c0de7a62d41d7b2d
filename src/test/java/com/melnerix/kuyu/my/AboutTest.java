/*
 * Walks from the My tab through Settings to the About screen. It checks that the company's contact
 * lines and the version load, and that loading them leaves the user's own phone and email in the
 * userInfo preferences untouched. Tapping the contact layout must then start a dial intent for the
 * company number.
 */
package com.melnerix.kuyu.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.AboutKuYuActivity;
import com.melnerix.kuyu.ui.activity.my.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My -> Settings -> About shows the company's contacts and dials its number. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutTest extends MyTests {

    @Test
    public void aboutShowsCompanyContactsAndKeepsTheUsersOwn() {
        Accounts.User me = user();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A known email is written with commit() so it is stored before any screen reads or writes
        // preferences; the later equality check compares against it.
        sp.edit().putString("email", "me@mail.example").commit();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_about_us);
        AboutKuYuActivity about = next(setting, AboutKuYuActivity.class);
        // waitText blocks until the contact number shows, so the version and email checks after it
        // run against loaded content.
        waitText(about, "400-800-0000");
        assertTrue(texts(about).contains("V1.0"));
        assertTrue(texts(about).contains("service@kuyu.example"));

        // the company's phone and email don't replace the user's
        assertEquals(me.phone, sp.getString("phone", ""));
        assertEquals("me@mail.example", sp.getString("email", ""));

        // The dial intent is only recorded; getNextStartedActivity returns it, and its data must
        // be a tel: URI of the number shown on screen.
        click(about, R.id.aboutLayout);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
    }
}
