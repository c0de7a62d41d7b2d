/*
 * Exercises the settings screen, reached from the My tab, in two states. Logged in, it pins five
 * row ids to fixed numbers and checks the version and the unset pay-password label. It also checks
 * that each row starts its screen, with the pay-password row doing so only after a load and with a
 * type extra. Logged out, with the userInfo preferences cleared, the type row starts the login
 * screen for a result and the switch flips on each click.
 */
package com.melnerix.kuyu.my;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.AboutKuYuActivity;
import com.melnerix.kuyu.ui.activity.my.ChangePasswordActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.activity.my.MajorActivity;
import com.melnerix.kuyu.ui.activity.my.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: version, the switch, and each row opening its screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest extends MyTests {

    /**
     * Goes through the My tab's settings row and returns the SettingActivity it started.
     */
    private static SettingActivity settings() {
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_setting);
        return next(main, SettingActivity.class);
    }

    /**
     * Clicks a row and returns the intent it started; getNextStartedActivity also removes that
     * intent, so the next call sees the following one.
     */
    private static Intent opened(SettingActivity s, int row) {
        click(s, row);
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void loggedInRowsOpenTheirScreens() {
        user();
        SettingActivity s = settings();
        // the ids SettingActivity's @OnClick names as numbers
        assertEquals(2131559032, R.id.rl_add_type);
        assertEquals(2131559033, R.id.rl_change_password);
        assertEquals(2131559034, R.id.rl_pay_password);
        assertEquals(2131559037, R.id.on_and_off);
        assertEquals(2131559041, R.id.rl_about_us);
        // The version is read at once without waiting, so it must already be set when the screen
        // is created.
        assertEquals("1.0", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
        // Waits for the pay-password label, which reads 未设置 (not set) for this user.
        waitText(s, "未设置");

        assertEquals(MajorActivity.class.getName(), opened(s, R.id.rl_add_type).getComponent().getClassName());
        assertEquals(ChangePasswordActivity.class.getName(), opened(s, R.id.rl_change_password).getComponent().getClassName());
        // This row is not checked through opened(): its intent starts later, so the test polls
        // peekNextStartedActivity, which looks without removing.
        click(s, R.id.rl_pay_password);
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent pay = shadowOf(s).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("payPassword", pay.getStringExtra("type"));
        assertEquals(AboutKuYuActivity.class.getName(), opened(s, R.id.rl_about_us).getComponent().getClassName());
        assertTrue(texts(s).contains("退出登录"));
    }

    @Test
    public void loggedOutTypesAsksToLogInAndSwitchToggles() {
        // Clearing the userInfo preferences leaves no logged-in user; commit() makes it take
        // effect before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
        SettingActivity s = settings();
        assertFalse(texts(s).contains("退出登录"));
        click(s, R.id.rl_add_type);
        ShadowActivity.IntentForResult login = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 3.
        assertEquals(3, login.requestCode);

        RadioButton sw = s.findViewById(R.id.on_and_off);
        // The switch starts unchecked, and each click flips it.
        assertFalse(sw.isChecked());
        click(s, R.id.on_and_off);
        assertTrue(sw.isChecked());
        click(s, R.id.on_and_off);
        assertFalse(sw.isChecked());
    }
}
