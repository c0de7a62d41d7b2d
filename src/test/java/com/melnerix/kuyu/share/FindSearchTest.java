/*
 * Tests search on the Find tab. The owner has two shared goods and one only in stock, and each
 * name ends with the owner's id so earlier data cannot match. An empty search is refused with a
 * toast; a keyword of "饮料" plus the id finds only the shared juice, not the water or the unshared
 * stock item; a keyword that matches nothing shows "暂无数据" and clears the old results.
 */
package com.melnerix.kuyu.share;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stock.GoodsTests;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.FindSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search shared goods by key words from the Find tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FindSearchTest extends GoodsTests {

    @Test
    public void keyWordsFindSharedGoodsAndNoMatchShowsTheEmptyState() throws Exception {
        Accounts.User owner = newUser("1");
        server.accounts.logIn(owner);
        WarehouseApi.Warehouse w = warehouses().create(owner.id, "搜索仓" + owner.id, "p");
        String typeId = type(owner, "4", "饮料");
        // Shared with 30 pieces at price 3; these are the values shown as "数量 30件" in the results.
        shared(owner, w.id, typeId, "橙汁饮料" + owner.id, 30, "3");
        shared(owner, w.id, typeId, "矿泉水" + owner.id, 50, "1");
        // This name also contains "饮料" plus the id but is only in stock, not shared, so its
        // absence proves that search covers shared goods only.
        stock(owner, w.id, typeId, "苹果汁饮料" + owner.id, 9);

        MainActivity main = main(R.id.find_btn);
        click(main, R.id.iv_search);
        FindSearchActivity search = next(main, FindSearchActivity.class);
        // Searching with an empty field shows a toast and sends nothing.
        click(search, R.id.tv_search);
        assertEquals("搜索内容不能为空", toast());

        type(search, R.id.et_product, "饮料" + owner.id);
        click(search, R.id.tv_search);
        waitText(search, "橙汁饮料" + owner.id);
        assertTrue(texts(search).contains("数量 30件"));
        assertFalse(texts(search).contains("矿泉水" + owner.id));
        assertFalse(texts(search).contains("苹果汁饮料" + owner.id));
        assertFalse(texts(search).contains("暂无数据"));

        // A second search on the same screen must replace the earlier list, not add to it.
        type(search, R.id.et_product, "没有这种货" + owner.id);
        click(search, R.id.tv_search);
        waitText(search, "暂无数据");
        assertFalse(texts(search).contains("橙汁饮料" + owner.id));
    }
}
