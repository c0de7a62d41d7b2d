/*
 * Tests the app's start: firstStart launches, checks the splash is already finishing, enters
 * through the guide and returns the main screen. One test checks that the main screen shows 入库 and
 * that a later launch leads straight to MainActivity. The other waits for the three banner pages,
 * opens the messages tab, follows the message center to the help tab, and checks that the My tab
 * shows the log-in/register text while no user id is stored.
 */
package com.melnerix.kuyu;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.melnerix.kuyu.ui.GuideActivity;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: splash, the guide on the first start only, then the main screen whose tabs open
 * not logged in (Find and Help lists are tested with their jobs); the messages tab's help ticker
 * leads to the help tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest extends AppTestBase {

    private static MainActivity firstStart() {
        WelcomeActivity welcome = launch();
        // The welcome screen is expected to be finishing as soon as it is launched, having handed
        // over to the guide.
        assertTrue(welcome.isFinishing());
        GuideActivity guide = next(welcome, GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        return next(guide, MainActivity.class);
    }

    @Test
    public void firstStartShowsGuideThenMainAndSecondStartGoesStraightToMain() {
        assertTrue(texts(firstStart()).contains("入库"));
        // On the second launch, next is asked for MainActivity and not GuideActivity, so the guide
        // must not show again.
        next(launch(), MainActivity.class);
    }

    @Test
    public void tabsOpenWithTheirContent() {
        MainActivity main = firstStart();
        // The banner pager is taken as the first child of the ad_view group.
        ViewPager banners = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0);
        // Waits until the pager's adapter is set and holds exactly 3 pages.
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        ((RadioButton) main.findViewById(R.id.message_btn)).performClick();
        settle();
        assertTrue(texts(main).contains("好友"));
        main.findViewById(R.id.message_center).performClick();
        settle();
        // Tapping the message center must switch the checked bottom tab to Help.
        assertTrue(((RadioButton) main.findViewById(R.id.help_btn)).isChecked());
        ((RadioButton) main.findViewById(R.id.my_btn)).performClick();
        settle();
        assertTrue(texts(main).contains(main.getString(R.string.login_register)));
        // An empty userId in "userInfo" means nobody is logged in.
        assertEquals(0, main.getSharedPreferences("userInfo", 0).getString("userId", "").length());
    }
}
