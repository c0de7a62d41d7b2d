/*
 * Seeds the test server with a second user's warehouse, shared goods and help request, then drives
 * the app's start under Robolectric and prints each screen it reaches. start runs
 * someoneElsesContent first, so the tabs show lists that already have entries from a user other
 * than the one browsing. It then goes from launch to the guide, enters the main screen, clicks
 * through the five tabs and prints each one. A second launch is expected to lead to MainActivity.
 */
package com.melnerix.kuyu;

import android.app.Activity;
import android.widget.RadioButton;

import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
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

    /**
     * Prints a header with the activity's simple class name, then each string texts returns,
     * indented by three spaces; a null label drops the brackets, so print(guide, null) prints "==
     * showing: GuideActivity".
     */
    private static void print(Activity a, String what) {
        System.out.println("== showing: " + a.getClass().getSimpleName() + (what == null ? "" : " (" + what + ")"));
        for (String t : texts(a)) {
            System.out.println("   " + t);
        }
    }

    /** Another user's goods on the share list and help request, put in through the stand-in. */
    private void someoneElsesContent() throws Exception {
        Accounts.User other = newUser("123456");
        server.module(WarehouseApi.class).create(other.id, "演示仓库", "123456");
        // Takes the count of all warehouses after the create as the new warehouse's id; the goods
        // call passes it as wareId and the share call looks the warehouse up by it.
        int warehouse = server.module(WarehouseApi.class).all().size();
        reply(other, "savaMyGoodsType", "majorId", "1", "name", "螺丝");
        // The goods type id is read from the first entry of the data array that getMyGoodsType
        // returns, then made a String because reply takes string arguments.
        String type = reply(other, "getMyGoodsType", "majorId", "1").getJSONArray("data").getJSONObject(0).getInt("id") + "";
        reply(other, "newGoodsInWarehouse", "typeId", type, "goodsName", "不锈钢螺丝", "model", "M6", "num", "200",
                "unit", "盒", "price", "8", "diliId", "5101", "wareId", warehouse + "", "autoBrachButton", "1");
        // Shares the warehouse's first goods item by its id.
        reply(other, "editWarehouse", "action", "share", "goodsIdList",
                server.module(GoodsApi.class).goods(warehouse).get(0).id + "");
        // Start time is in seconds since the epoch; the end time is 86400 seconds, one day, later.
        long now = System.currentTimeMillis() / 1000;
        reply(other, "help/releaseSeekHelp", "title", "货车抛锚求助", "content", "需要拖车", "helpPic",
                server.baseUrl() + "files/none.jpg", "address", "人民路1号", "phone", other.phone, "cityCode", "5101",
                "startTime", now + "", "endTime", (now + 86400) + "");
    }

    @Test
    public void start() throws Exception {
        System.out.println("== server stand-in at " + server.baseUrl());
        someoneElsesContent();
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
            // Each tab is settled before printing, so the printed texts are those of the tab just
            // clicked.
            settle();
            print(main, "tab " + button.getText());
        }
        // Asking next for MainActivity means the second start is expected to skip the guide.
        WelcomeActivity again = launch();
        print(next(again, MainActivity.class), "second start");
    }
}
