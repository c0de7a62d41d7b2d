/*
 * Tests publishing goods to the share list from a warehouse's stock list and taking them off
 * again. Edit mode on the stock list deletes an item; in a second round it shows a share button
 * that shares the selected goods. The share list then shows them, has no share button of its own,
 * and its delete only closes the share of the chosen item, leaving the other shared.
 */
package com.melnerix.kuyu.share;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stock.GoodsTests;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publish goods of my warehouse to the share list (库存 list: edit, select, share) and remove them again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PublishShareTest extends GoodsTests {

    @Test
    public void selectedGoodsGoOnTheShareListAndComeOffIt() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "余料仓" + me.id, "p");
        String typeId = type(me, "3", "板材");
        // The extra "price" pair gives this item a price of 35, which the share list shows as "￥
        // 35".
        GoodsApi.Goods oak = stock(me, w.id, typeId, "橡木板", 20, "price", "35");
        GoodsApi.Goods pine = stock(me, w.id, typeId, "松木板", 8);
        GoodsApi.Goods old = stock(me, w.id, typeId, "旧木板", 5);

        ShareActivity stock = openWarehouse(R.id.ll_kucun, R.id.cangzhu_btn, "余料仓" + me.id);
        waitText(stock, "橡木板");
        // the stock list's edit mode deletes too
        click(stock, R.id.iv_share);
        // Edit mode is reached through the popup opened by iv_share, and it is entered again for
        // each round.
        clickInPopup(R.id.btn_edit);
        clickRow(list(stock, R.id.rlv_list), "旧木板");
        click(stock, R.id.tv_delet_btn);
        waitFor(() -> !texts(stock).contains("旧木板"));
        // Deleting from the stock list removes the goods from the warehouse: 3 items become 2.
        assertEquals(2, goods().goods(w.id).size());

        click(stock, R.id.iv_share);
        clickInPopup(R.id.btn_edit);
        // The share button shows only in the stock list's edit mode, not in the share list.
        assertTrue(stock.findViewById(R.id.tv_share_btn).isShown());
        clickRow(list(stock, R.id.rlv_list), "橡木板");
        clickRow(list(stock, R.id.rlv_list), "松木板");
        click(stock, R.id.tv_share_btn);
        waitFor(() -> "分享成功".equals(toast()));
        assertTrue(oak.shared && pine.shared);
        assertFalse(old.shared);
        // Sharing from the stock list shares the whole stock, so the shared quantity equals the 20
        // in stock.
        assertEquals(20, oak.shownShareNum());

        ShareActivity shares = openWarehouse(R.id.ll_share, R.id.cangzhu_btn, "余料仓" + me.id);
        waitText(shares, "松木板");
        assertTrue(texts(shares).containsAll(java.util.Arrays.asList("共享", "橡木板", "￥ 35")));
        assertFalse(shares.findViewById(R.id.tv_share_btn).isShown());
        click(shares, R.id.iv_share);
        clickInPopup(R.id.btn_edit);
        clickRow(list(shares, R.id.rlv_list), "松木板");
        // In the share list the delete button closes the share of the chosen item instead of
        // deleting it.
        click(shares, R.id.tv_delet_btn);
        waitFor(() -> !texts(shares).contains("松木板"));
        assertEquals("已关闭共享", toast());
        assertFalse(pine.shared);
        assertTrue(oak.shared);
    }
}
