/*
 * Tests how an owner manages a shared item from Home's share page for a warehouse: the list shows
 * the item, its details hide the share block, and the edit screen changes the shared quantity and
 * price. A shared quantity above the stock is refused; closing the share through a confirm dialog
 * finishes the edit and details screens, marks the stub item unshared, keeps it in the warehouse
 * and removes it from the list.
 */
package com.melnerix.kuyu.share;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stock.GoodsTests;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;
import com.melnerix.kuyu.ui.activity.home.ShareDetailsActivity;
import com.melnerix.kuyu.ui.activity.my.EditGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manage my shared goods (Home -> 共享 -> a warehouse): list, view, edit, close. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ManageSharesTest extends GoodsTests {

    @Test
    public void sharedGoodsAreViewedEditedAndClosed() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "共享仓" + me.id, "p");
        // The item holds 10 in stock and is shared at price 8; the limit below is checked against
        // the 10.
        GoodsApi.Goods cable = shared(me, w.id, type(me, "2", "线材"), "网线", 10, "8");

        ShareActivity shares = openWarehouse(R.id.ll_share, R.id.cangzhu_btn, "共享仓" + me.id);
        waitText(shares, "网线");
        assertTrue(texts(shares).containsAll(java.util.Arrays.asList("数量 10件", "￥ 8")));
        clickRow(list(shares, R.id.rlv_list), "网线");
        ShareDetailsActivity detail = next(shares, ShareDetailsActivity.class);
        waitText(detail, "10件");
        // The share block is hidden on the owner's own item, since it is already shared.
        assertFalse(detail.findViewById(R.id.layout_share).isShown());

        click(detail, R.id.title_right_image);
        EditGoodsActivity edit = next(detail, EditGoodsActivity.class);
        // On a shared item the main button closes the share, and the category can't be changed.
        assertEquals("关闭共享", text(edit, R.id.btn_ruku));
        assertFalse(edit.findViewById(R.id.select_major).isEnabled());
        // 12 is above the 10 in stock, so saving is refused with a toast starting "共享数量不能超过库存数量".
        type(edit, R.id.etNum, "12");
        click(edit, R.id.title_right_text);
        waitFor(() -> toast().startsWith("共享数量不能超过库存数量"));
        type(edit, R.id.etNum, "6");
        type(edit, R.id.getPrice, "9.5");
        click(edit, R.id.title_right_text);
        waitFor(edit::isFinishing);
        // Only the shared quantity and price change; the stock count stays 10.
        assertEquals("6 9.5 10", cable.shownShareNum() + " " + cable.price + " " + cable.num);
        // Going back from the edit screen makes the details reload and show the new shared
        // quantity.
        back(detail, edit);
        waitText(detail, "6件");

        click(detail, R.id.title_right_image);
        edit = next(detail, EditGoodsActivity.class);
        click(edit, R.id.btn_ruku);
        // Closing asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(edit::isFinishing);
        assertEquals("关闭共享成功", toast());
        assertTrue(detail.isFinishing());
        assertFalse(cable.shared);
        // Closing the share does not delete the goods; the warehouse still holds the one item.
        assertEquals(1, goods().goods(w.id).size());
        waitFor(() -> !texts(shares).contains("网线"));
    }
}
