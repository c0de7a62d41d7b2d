/*
 * Drives each account job end to end under Robolectric against the test server: register, log in,
 * finish the profile on first log-in, recover and change the password, log out and edit the
 * profile. Tests reach their first screen either through main() and loginFromMy or by building it
 * directly, then type and click through real views. Each outcome is checked in the server's
 * Accounts records, in the "userInfo" preferences and in toasts. A finished screen's result is
 * handed back to its caller with receiveResult, because Robolectric does not deliver it on its
 * own. The helpers keep the order of a real session: click idles the main looper after each tap,
 * and submit waits for the expected server message.
 */
package com.melnerix.kuyu.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.GuideActivity;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.WelcomeActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseAddressInfoActivity;
import com.melnerix.kuyu.ui.activity.my.ChangePasswordActivity;
import com.melnerix.kuyu.ui.activity.my.KuYuAgreementActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.activity.my.MySelfInfoAcivity;
import com.melnerix.kuyu.ui.activity.my.RegisterActivity;
import com.melnerix.kuyu.ui.activity.my.SettingActivity;
import com.melnerix.kuyu.ui.entity.PositionProviceListEntity;
import com.melnerix.kuyu.ui.entity.CityListEntity;
import com.melnerix.kuyu.ui.fragment.MyFragment;
import com.melnerix.kuyu.utils.ACache;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.LoginPerfectInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, from the app's start (or the screen they begin on) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest extends AppTestBase {

    @Test
    public void registerWithSmsCodeAndInviteCode() throws Exception {
        Accounts.User inviter = newUser("inviter1");
        // Builds an 11-digit phone that varies between runs: "137" plus the microsecond count mod
        // 10^8, zero-padded to 8 digits, e.g. 1234567890123 µs gives "13767890123".
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000L);
        LoginActivity login = loginFromMy(main());
        RegisterActivity reg = register(login, phone);

        // empty phone: refused before any request
        type(reg, R.id.et_user_phone, "");
        // With an empty phone, asking for a code and submitting must each be refused with their
        // own toast.
        click(reg.findViewById(R.id.tv_yanzheng));
        assertEquals("您输入的手机号码格式不对", ShadowToast.getTextOfLatestToast());
        click(reg.findViewById(R.id.tv_register_btn));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // the agreement page opens in a WebView
        click(reg.findViewById(R.id.tv_kuyu_protocol));
        KuYuAgreementActivity agreement = next(reg, KuYuAgreementActivity.class);
        WebView web = agreement.findViewById(R.id.webView);
        // The agreement screen loads its page asynchronously, so the test waits for a URL before
        // fetching it and checking that it is served as HTML.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertTrue(page.getContentType(), page.getContentType().startsWith("text/html"));

        // a wrong code is refused, the right one registers with the invite code
        type(reg, R.id.et_user_phone, phone);
        String code = getCode(reg, phone);
        // Picks a code that differs from the real one: 111111 when the real code happens to be
        // 000000, else 000000.
        type(reg, R.id.et_yanzheng, code.equals("000000") ? "111111" : "000000");
        submit(reg, "验证码错误");
        // A refused code must leave no account for the phone on the server.
        assertNull(server.accounts.byPhone(phone));
        type(reg, R.id.et_yanzheng, code);
        type(reg, R.id.et_autobrach_number, inviter.inviteCode);
        click(reg.findViewById(R.id.tv_register_btn));
        waitFor(reg::isFinishing);
        Accounts.User u = server.accounts.byPhone(phone);
        // newpass1 is the password the register helper typed, so this confirms the server received
        // the form's password.
        assertEquals("newpass1", u.password);
        assertEquals(inviter.id, (int) u.invitedBy);

        // back on the log-in screen with phone and password filled in
        shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals(phone, text(login, R.id.et_user_phone));
        assertEquals("newpass1", text(login, R.id.et_password));

        // the same phone again is refused
        RegisterActivity again = register(login, phone);
        type(again, R.id.et_yanzheng, getCode(again, phone));
        submit(again, "该手机号已注册");
    }

    @Test
    public void logInFromMyTab() throws Exception {
        Accounts.User u = fullUser("secret1");
        // isHxLogin is static and survives between tests, so it is reset here; the later wait for
        // 1 then reflects this log-in's chat session.
        BaseActivity.isHxLogin = 0;
        MainActivity main = main();
        LoginActivity login = loginFromMy(main);
        type(login, R.id.et_user_phone, u.phone);
        type(login, R.id.et_password, "wrong1");
        click(login.findViewById(R.id.tv_login_btn));
        // A wrong password only brings the server's toast; no user id may be stored.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("userId", ""));

        type(login, R.id.et_password, "secret1");
        click(login.findViewById(R.id.tv_login_btn));
        waitFor(login::isFinishing);
        // A good log-in stores the user id, token, phone and chat name in "userInfo".
        assertEquals(u.id + "", prefs().getString("userId", ""));
        assertEquals(u.token, prefs().getString("token", ""));
        assertEquals(u.phone, prefs().getString("phone", ""));
        assertEquals(u.hxName(), prefs().getString("hxName", ""));
        // the longitude WelcomeActivity found reaches the server
        assertEquals("104.1211054", u.lng);
        // The chat log-in completes after the screen finishes, so the test waits on the flag
        // before reading the chat manager's current user.
        waitFor(() -> BaseActivity.isHxLogin == 1);
        assertEquals(u.hxName(), EMChatManager.getInstance().getCurrentUser());
        waitFor(() -> ACache.get(login).getAsJSONArray("all_user") != null);
        // The name is matched with its quotes, so a name that is only part of a longer cached
        // entry does not count.
        assertTrue(ACache.get(login).getAsJSONArray("all_user").toString().contains("\"" + u.hxName() + "\""));

        // the My tab shows the user
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, shadowOf(login).getResultIntent());
        // Once the result reaches the main screen, the My tab must show the user's nickname and
        // the non-member label.
        waitFor(() -> texts(my(main).getView()).contains("非会员"));
        assertTrue(texts(my(main).getView()).contains(u.nickName));
    }

    @Test
    public void firstLogInCompletesProfileThenShowsGuide() throws Exception {
        // newUser rather than fullUser: the user has no picture, no contact phone and no
        // loggedInBefore flag, and the log-in is expected to open the profile dialog.
        Accounts.User u = newUser("secret1");
        LoginActivity login = loginFromMy(main());
        type(login, R.id.et_user_phone, u.phone);
        type(login, R.id.et_password, "secret1");
        click(login.findViewById(R.id.tv_login_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginPerfectInfoView);
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(dialog.findViewById(R.id.user_pic));
        pickPicture(login);
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("小余");
        ((EditText) dialog.findViewById(R.id.et_user_phone)).setText("13800001111");
        click(dialog.findViewById(R.id.rb_female));
        click(dialog.findViewById(R.id.tv_login_in));
        waitFor(login::isFinishing);
        assertEquals("小余", u.nickName);
        // Choosing rb_female must reach the server as sex 2.
        assertEquals(2, u.sex);
        assertEquals("13800001111", u.contactPhone);
        // The uploaded picture must be stored on the server under the user's new picture key, and
        // the same key kept as headPic.
        assertNotNull(server.files.get(u.userPic));
        assertEquals(u.userPic, prefs().getString("headPic", ""));

        // After the profile is finished, the log-in screen starts the welcome screen with "first"
        // set to 1.
        WelcomeActivity welcome = next(login, WelcomeActivity.class);
        assertEquals(1, welcome.getIntent().getIntExtra("first", 0));
        // Runs four seconds of the main looper so the splash's delayed step can move on to the
        // guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(welcome, GuideActivity.class);
    }

    @Test
    public void recoverPasswordThenLogIn() throws Exception {
        Accounts.User u = fullUser("oldpass1");
        // Built directly, without the start path, since recovery starts on the log-in screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_feedback_password_right));
        RegisterActivity reg = next(login, RegisterActivity.class);
        // In recovery mode the code field is visible but layout_yanzheng is gone.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.et_yanzheng).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.layout_yanzheng).getVisibility());
        type(reg, R.id.et_user_phone, u.phone);
        type(reg, R.id.et_yanzheng, getCode(reg, u.phone));
        type(reg, R.id.et_new_password, "newpass2");
        type(reg, R.id.et_repeat_password, "newpass2");
        click(reg.findViewById(R.id.tv_register_btn));
        waitFor(reg::isFinishing);
        assertEquals("newpass2", u.password);

        // The log-in screen stayed open under the recovery screen, so the new password is typed
        // straight into it.
        type(login, R.id.et_user_phone, u.phone);
        type(login, R.id.et_password, "newpass2");
        click(login.findViewById(R.id.tv_login_btn));
        waitFor(login::isFinishing);
        assertEquals(u.token, prefs().getString("token", ""));
    }

    @Test
    public void changeLoginPassword() {
        Accounts.User u = fullUser("oldpass1");
        loggedIn(u);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_change_password));
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        type(change, R.id.et_original_password, "wrongpw");
        type(change, R.id.et_new_password, "newpass3");
        type(change, R.id.et_repeat_password, "newpass3");
        // A wrong original password is refused by the server, and the screen stays open.
        submit(change, "原密码错误");
        type(change, R.id.et_original_password, "oldpass1");
        type(change, R.id.et_repeat_password, "newpass4");
        // A mismatched repeat is refused too, and the server password must still be the old one.
        submit(change, "两次密码不一致");
        assertEquals("oldpass1", u.password);
        type(change, R.id.et_repeat_password, "newpass3");
        click(change.findViewById(R.id.tv_commit_btn));
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass3", u.password);
    }

    @Test
    public void logOutFromSettings() {
        Accounts.User u = fullUser("secret1");
        loggedIn(u);
        // With FIRST false in "headlines", the launch is expected to go straight to MainActivity
        // without the guide.
        prefs("headlines").edit().putBoolean("FIRST", false).commit();
        BaseActivity.isHxLogin = 0;
        WelcomeActivity welcome = launch();
        MainActivity main = next(welcome, MainActivity.class);
        // Waits for the chat log-in first, so that logging out has a chat session to end.
        waitFor(() -> BaseActivity.isHxLogin == 1);
        click(main.findViewById(R.id.my_btn));
        click(my(main).getView().findViewById(R.id.rl_my_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.layoutexits));
        waitFor(setting::isFinishing);
        // Logging out must clear the chat user, the token and the user id.
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertEquals("", prefs().getString("token", ""));
        assertEquals("", prefs().getString("userId", ""));
        // The old main screen finishes, and the settings screen opens a fresh MainActivity.
        assertTrue(main.isFinishing());
        next(setting, MainActivity.class);
    }

    @Test
    public void editProfileIsKeptAndShownAgain() throws Exception {
        Accounts.User u = fullUser("secret1");
        loggedIn(u);
        MainActivity main = main();
        click(main.findViewById(R.id.my_btn));
        click(my(main).getView().findViewById(R.id.iv_editext_btn));
        MySelfInfoAcivity info = next(main, MySelfInfoAcivity.class);

        click(info.findViewById(R.id.rl_nicke_name));
        ChangeNameDialog name = (ChangeNameDialog) ShadowDialog.getLatestDialog();
        // The dialog's changeName field is set directly before confirming.
        name.changeName.setText("仓管小王");
        click(name.findViewById(R.id.tv_sure));
        click(info.findViewById(R.id.rl_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
        click(info.findViewById(R.id.rl_birth_date));
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datepicker)).updateDate(1990, 4, 20);
        click(date.findViewById(R.id.dialog_btn_positive));

        click(info.findViewById(R.id.rl_address));
        ChooseAddressInfoActivity choose = next(info, ChooseAddressInfoActivity.class);
        ListView provinces = choose.findViewById(R.id.lv_choose_address);
        waitFor(() -> provinces.getAdapter().getCount() > 0);
        // The item is clicked by its position in the adapter; indexOf fails the test if the name
        // is missing.
        provinces.performItemClick(null, indexOf(provinces, "广东省"), 0);
        ListView cities = choose.findViewById(R.id.lv_choose_address_city);
        waitFor(() -> cities.getVisibility() == View.VISIBLE && cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, indexOf(cities, "深圳市"), 0);
        // Picking a city must finish the chooser at once; its result is then passed back to the
        // profile screen by hand.
        assertTrue(choose.isFinishing());
        shadowOf(info).receiveResult(choose.getIntent(), Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        click(info.findViewById(R.id.rl_head_pic));
        pickPicture(info);
        // The title bar's right button saves all the edits in one request, checked field by field
        // on the server below.
        click(info.findViewById(R.id.title_right_layout));
        waitFor(info::isFinishing);
        assertEquals("仓管小王", u.nickName);
        assertEquals(2, u.sex);
        assertEquals("1990-05-20", u.birthTime);
        // The address is stored as the province name followed by the city name.
        assertEquals("广东省深圳市", u.address);
        assertNotNull(server.files.get(u.userPic));

        // My tab and the reopened profile show the kept values
        shadowOf(main).receiveResult(info.getIntent(), Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertTrue(texts(my(main).getView()).contains("仓管小王"));
        click(my(main).getView().findViewById(R.id.iv_editext_btn));
        List<String> shown = texts(next(main, MySelfInfoAcivity.class));
        // On failure the message lists all texts shown, to make a missing value visible.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("仓管小王", "女", "1990-05-20", "广东省深圳市")));
    }

    /** A user whose profile is complete and who has logged in before. */
    private Accounts.User fullUser(String password) {
        Accounts.User u = newUser(password);
        // Saves a one-byte file as the picture, so server.files has an entry under the user's
        // picture key.
        u.userPic = server.files.save(new byte[]{1}, "a.jpg");
        u.contactPhone = u.phone;
        u.loggedInBefore = true;
        return u;
    }

    /**
     * The first-start path: a fresh launch goes to the guide, and entering it gives the main
     * screen.
     */
    private static MainActivity main() {
        GuideActivity guide = next(launch(), GuideActivity.class);
        click(guide.findViewById(R.id.btn_enter));
        return next(guide, MainActivity.class);
    }

    /**
     * Finds the MyFragment among the main screen's fragments and fails with an AssertionError if
     * it has not been created yet.
     */
    private static Fragment my(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f;
            }
        }
        throw new AssertionError("no My tab");
    }

    /** My tab, then the header's avatar (logged out: opens the log-in screen). */
    private static LoginActivity loginFromMy(MainActivity main) {
        click(main.findViewById(R.id.my_btn));
        click(my(main).getView().findViewById(R.id.head_pic));
        return next(main, LoginActivity.class);
    }

    /**
     * Opens registration and fills in the phone and both password fields with newpass1, leaving
     * the code empty for the caller.
     */
    private static RegisterActivity register(LoginActivity login, String phone) {
        click(login.findViewById(R.id.tv_register_left));
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_user_phone, phone);
        type(reg, R.id.et_new_password, "newpass1");
        type(reg, R.id.et_repeat_password, "newpass1");
        return reg;
    }

    /** Asks for the SMS code and reads it where the stand-in keeps it (per phone and session). */
    private String getCode(RegisterActivity reg, String phone) {
        click(reg.findViewById(R.id.tv_yanzheng));
        // The session is needed for the code's key, so the test waits until the screen has
        // received one.
        waitFor(() -> reg.session != null);
        // Recovery screens carry status "getback" and use the "forget:" prefix, all others use
        // "register:"; the key is the prefix plus the session.
        String purpose = "getback".equals(reg.getIntent().getStringExtra("status")) ? "forget:" : "register:";
        return server.accounts.lastCode(phone, purpose + reg.session);
    }

    /** Clicks the screen's submit button and waits for the server's message. */
    private static void submit(Activity a, String message) {
        // Clears earlier toasts so that an old toast with the same text cannot end the wait.
        ShadowToast.reset();
        // The register screen submits with tv_register_btn, and every other screen with
        // tv_commit_btn.
        click(a.findViewById(a instanceof RegisterActivity ? R.id.tv_register_btn : R.id.tv_commit_btn));
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit must leave the screen open.
        assertTrue(!a.isFinishing());
    }

    /** Grants the storage permission asked for and picks a small real picture in the picker. */
    private static void pickPicture(Activity a) throws Exception {
        // Reports the read-storage permission as granted, which is expected to open the picker;
        // the next started intent is taken as the picker's.
        a.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(a).getNextStartedActivity();
        File file = new File(a.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 16×16 bitmap as a JPEG at quality 90 into the cache, so the upload gets a
            // real decodable image.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // The picker's result carries the picked file paths as a string list under "outputList".
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", picked));
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Items that are not province entries are read as city entries, so one helper serves
            // both lists; the first matching name wins.
            String n = o instanceof PositionProviceListEntity.DataEntity ? ((PositionProviceListEntity.DataEntity) o).getProviceName()
                    : ((CityListEntity.DataEntity) o).getCityName();
            if (name.equals(n)) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Clicks and lets the main looper run, as between two taps. */
    private static void click(View v) {
        v.performClick();
        // Running the main looper after the tap lets the click's posted work finish before the
        // next step.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * "userInfo" is where the app keeps the logged-in user's id, token, phone and chat name.
     */
    private static SharedPreferences prefs() {
        return prefs("userInfo");
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
