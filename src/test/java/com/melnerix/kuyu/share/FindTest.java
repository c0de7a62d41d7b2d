package com.melnerix.kuyu.share;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stock.GoodsTests;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.ShareGoodsDetailActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab lists shared goods by category, page by page, without logging in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FindTest extends GoodsTests {

    @Test
    public void sharedGoodsShowByPageAndCategoryWithoutLogIn() throws Exception {
        Accounts.User owner = newUser("1");
        server.accounts.logIn(owner);
        WarehouseApi.Warehouse w = warehouses().create(owner.id, "发现仓" + owner.id, "p");
        String hardware = type(owner, "1", "紧固件");
        for (int i = 1; i <= 11; i++) {
            shared(owner, w.id, hardware, "找货A" + i, i, "");
        }
        shared(owner, w.id, type(owner, "2", "芯片"), "找货电子", 7, "12");

        // a category list kept from an earlier start is shown at once, then replaced by the server's
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("majorList", "[{\"id\":-1,\"name\":\"全部\"}]").commit();
        MainActivity main = main(R.id.find_btn);
        waitText(main, "找货电子");
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("数量 7件", "￥12", "找货A3", "待定", "广东省深圳市")));
        assertFalse(texts(main).contains("找货A2"));
        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitText(main, "找货A1");
        assertEquals(1, texts(main).stream().filter("找货A3"::equals).count());

        click(main, R.id.iv_right);
        waitFor(() -> texts(list(main, R.id.rlv_list1)).contains("电子"));
        clickRow(list(main, R.id.rlv_list1), "电子");
        waitFor(() -> !texts(main).contains("找货A1"));
        assertTrue(texts(main).contains("找货电子"));

        // a pull to refresh shows every category again, and so does the page after it
        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        waitText(main, "找货A3");
        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitText(main, "找货A1");

        // an item opens without log-in; writing to its owner asks to log in first
        clickRow(list(main, R.id.rlvListFind), "找货电子");
        ShareGoodsDetailActivity detail = next(main, ShareGoodsDetailActivity.class);
        waitText(detail, "找货电子");
        click(detail, R.id.layout_send);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
