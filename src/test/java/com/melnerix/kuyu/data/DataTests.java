package com.melnerix.kuyu.data;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stock.GoodsTests;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.PayApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;

/** Shared steps of the stock-data tests: a member by a paid VIP order, My -> 库存数据 -> a warehouse -> a tab. */
abstract class DataTests extends GoodsTests {

    /** A logged-in user who bought a VIP plan: the order made through the stand-in, then paid (billing can't be had). */
    Accounts.User member() throws Exception {
        Accounts.User u = user();
        String orderSn = post(u, "order/create/vipOrder", "mebPlanId", "1", "topUpMoney", "30")
                .getJSONObject("data").getString("orderSn");
        server.module(PayApi.class).markPaid(orderSn);
        return u;
    }

    /** My -> 库存数据 (behind the VIP gate) -> the warehouse on the owner tab -> the data screen on the tab. */
    static DataInformationActivity openData(String warehouse, int tab) {
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_data);
        KuCunActivity kucun = next(main, KuCunActivity.class);
        click(kucun, R.id.cangzhu_btn);
        clickRow(list(kucun, R.id.rlv_list), warehouse);
        DataInformationActivity data = next(kucun, DataInformationActivity.class);
        ((TabLayout) data.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
        return data;
    }

    /** Pulls up the swipe layout of the list's tab: load more. */
    static void loadMore(View list) {
        ((SwipeToLoadLayout) tab(list).findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
    }

    /** Types the words into the search box of the list's tab and taps 搜索. */
    static void search(View list, String words) {
        ((EditText) tab(list).findViewById(R.id.et_search)).setText(words);
        tab(list).findViewById(R.id.tv_search_btn).performClick();
        settle();
    }

    /** The page of the tab the view is on (the tabs' views use the same ids). */
    private static View tab(View v) {
        while (!(v.getParent() instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
