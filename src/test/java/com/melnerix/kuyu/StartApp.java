package com.melnerix.kuyu;

import android.app.Activity;
import android.widget.RadioButton;

import com.melnerix.kuyu.ui.GuideActivity;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start command (README): starts the server stand-in, launches the app from its launcher
 * activity under Robolectric, follows the app's own start and prints each screen it lands on.
 * Not part of the test run (its name doesn't end in Test); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp extends AppTestBase {

    private static void print(Activity a, String what) {
        System.out.println("== showing: " + a.getClass().getSimpleName() + (what == null ? "" : " (" + what + ")"));
        for (String t : texts(a)) {
            System.out.println("   " + t);
        }
    }

    @Test
    public void start() {
        System.out.println("== server stand-in at " + server.baseUrl());
        WelcomeActivity welcome = launch();
        print(welcome, "splash, first start");
        GuideActivity guide = next(welcome, GuideActivity.class);
        print(guide, null);
        guide.findViewById(R.id.btn_enter).performClick();
        MainActivity main = next(guide, MainActivity.class);
        int[] tabs = {R.id.home_btn, R.id.find_btn, R.id.help_btn, R.id.message_btn, R.id.my_btn};
        for (int tab : tabs) {
            RadioButton button = main.findViewById(tab);
            button.performClick();
            settle();
            print(main, "tab " + button.getText());
        }
        WelcomeActivity again = launch();
        print(next(again, MainActivity.class), "second start");
    }
}
