package com.melnerix.kuyu;

import com.melnerix.kuyu.ui.GuideActivity;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, the guide on the first start only, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenMainAndSecondStartGoesStraightToMain() {
        WelcomeActivity welcome = launch();
        assertTrue(welcome.isFinishing());
        GuideActivity guide = next(welcome, GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        MainActivity main = next(guide, MainActivity.class);
        assertTrue(texts(main).contains("入库"));

        WelcomeActivity again = launch();
        next(again, MainActivity.class);
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
    }
}
