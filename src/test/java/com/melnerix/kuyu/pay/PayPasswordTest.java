/*
 * Tests the pay password through the Settings screen in three paths: setting it the first time
 * with the login password and a name and ID, changing it with the old one plus an SMS code, and
 * recovering it with name, ID and an SMS code. Each test builds its stub user first, opens
 * Settings through the settings() helper, then walks the screens with next(...) and checks toasts
 * and the stub user's payCode. The "firstSetPayCode" preference is the shared state: the first
 * test expects it to end as "2", and userWithPayCode writes that same value so the other two tests
 * start as if a pay password were already set.
 */
package com.melnerix.kuyu.pay;

import android.content.Context;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.AboutKuYuActivity;
import com.melnerix.kuyu.ui.activity.my.ChangePasswordActivity;
import com.melnerix.kuyu.ui.activity.my.PayManagerActivity;
import com.melnerix.kuyu.ui.activity.my.SetPayPwdActivity;
import com.melnerix.kuyu.ui.activity.my.SettingActivity;
import com.melnerix.kuyu.ui.activity.my.SettingUserInfoActivity;
import com.melnerix.kuyu.ui.activity.my.SurePeopleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pay password, set the first time from Settings, then changed or recovered with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayPasswordTest extends PayTests {

    /**
     * Opens the My tab, taps its settings row and returns the SettingActivity that tap started, so
     * every test begins on the same screen.
     */
    static SettingActivity settings() {
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_setting);
        return next(main, SettingActivity.class);
    }

    @Test
    public void setThePayPasswordTheFirstTime() {
        Accounts.User me = user();
        SettingActivity setting = settings();
        // "未设置" must show on Settings before the row is tapped, which confirms the app sees no pay
        // password yet and sends the user to the first-time screen rather than the pay manager.
        waitText(setting, "未设置");
        click(setting, R.id.rl_pay_password);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        // The first commit uses a wrong original password so the error toast is checked before
        // anything is stored; the new and repeat fields keep their values for the second commit.
        type(change, R.id.et_original_password, "wrong");
        type(change, R.id.et_new_password, "246810");
        type(change, R.id.et_repeat_password, "246810");
        click(change, R.id.tv_commit_btn);
        assertEquals("登录密码不正确", ShadowToast.getTextOfLatestToast());
        // Only the original field is retyped, with 123456 taken here as the account's login
        // password; the other two fields still hold 246810.
        type(change, R.id.et_original_password, "123456");
        click(change, R.id.tv_commit_btn);
        // Passing the password check leads to a second step that asks for a real name and ID
        // number before the password is saved.
        SettingUserInfoActivity info = next(change, SettingUserInfoActivity.class);
        type(info, R.id.et_name, "张三");
        type(info, R.id.et_idcard, "110101199003071234");
        click(info, R.id.tv_next);
        waitToast("密码设置成功");
        // The stub user's payCode is what the server stored, so this proves the value travelled
        // from the form to the server.
        assertEquals("246810", me.payCode);
        // "2" in "firstSetPayCode" is the same value userWithPayCode writes, so after this test
        // the app should treat the pay password as set.
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("firstSetPayCode", ""));
    }

    @Test
    public void changeThePayPasswordWithTheOldOneAndAnSmsCode() {
        // Starts with a known pay code so the wrong-password step and the unchanged-value check
        // further down have something to compare against.
        Accounts.User me = userWithPayCode("135790");
        SettingActivity setting = settings();
        // About shows the company's phone; the code must still go to the user's own
        click(setting, R.id.rl_about_us);
        waitText(next(setting, AboutKuYuActivity.class), "400-800-0000");
        click(setting, R.id.rl_pay_password);
        PayManagerActivity manager = next(setting, PayManagerActivity.class);
        click(manager, R.id.ll_change_pwd);
        SurePeopleActivity sure = next(manager, SurePeopleActivity.class);
        click(sure, R.id.tv_yanzheng);
        waitToast("发送成功");
        // The stub records each code sent by phone number and purpose, so reading it back under
        // the user's own phone with "payUpdate" proves where the code went.
        String code = server.accounts.lastCode(me.phone, "payUpdate");
        // A wrong old pay password together with the correct SMS code must be refused, so the
        // server checks both values and not only the code.
        type(sure, R.id.et_pwd, "000000");
        type(sure, R.id.et_code, code);
        click(sure, R.id.tv_next);
        waitToast("支付密码错误");
        type(sure, R.id.et_pwd, "135790");
        click(sure, R.id.tv_next);
        SetPayPwdActivity set = next(sure, SetPayPwdActivity.class);
        type(set, R.id.et_pwd, "112233");
        type(set, R.id.et_repwd, "112234");
        click(set, R.id.tv_commit_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Mismatched entries are rejected before any request, so the stored pay code must still be
        // the old one.
        assertEquals("135790", me.payCode);
        type(set, R.id.et_repwd, "112233");
        click(set, R.id.tv_commit_btn);
        waitToast("设置成功");
        assertEquals("112233", me.payCode);
        // Besides the set screen, the verification screen that led to it is finished too, so Back
        // does not return to a spent code.
        assertTrue(sure.isFinishing());
    }

    @Test
    public void recoverThePayPasswordWithNameIdAndAnSmsCode() {
        // Recovery compares the name and ID typed in with those on the stub user, so both are set
        // here to the values typed below.
        Accounts.User me = userWithPayCode("135790");
        me.realName = "李四";
        me.idCard = "110101199003071234";
        SettingActivity setting = settings();
        click(setting, R.id.rl_pay_password);
        PayManagerActivity manager = next(setting, PayManagerActivity.class);
        click(manager, R.id.ll_find_pwd);
        SurePeopleActivity sure = next(manager, SurePeopleActivity.class);
        click(sure, R.id.tv_yz);
        waitToast("发送成功");
        type(sure, R.id.et_name, "李四");
        type(sure, R.id.et_idnum, "110101199003071234");
        String code = server.accounts.lastCode(me.phone, "payFind");
        // Makes a wrong code by raising the sixth digit by one modulo 10, e.g. "123456" becomes
        // "123457" and "123459" becomes "123450"; it needs a code of at least six characters whose
        // sixth is a digit.
        type(sure, R.id.et_code1, code.substring(0, 5) + (code.charAt(5) - '0' + 1) % 10);
        click(sure, R.id.tv_next);
        waitToast("验证码错误");
        // Only the code field is retyped; name and ID stay from before, so this isolates the code
        // as the reason for the first refusal.
        type(sure, R.id.et_code1, code);
        click(sure, R.id.tv_next);
        SetPayPwdActivity set = next(sure, SetPayPwdActivity.class);
        type(set, R.id.et_pwd, "445566");
        type(set, R.id.et_repwd, "445566");
        click(set, R.id.tv_commit_btn);
        waitToast("设置成功");
        assertEquals("445566", me.payCode);
    }
}
