/*
 * Restocks goods already held. Two goods are stocked through the server first. The have-stock list
 * is narrowed by scanning one code and then by a name search. Picking the row opens the same
 * NewRuKuActivity form, filled in and titled for restocking. The test types a count, picks a batch
 * from a dialog and submits, then checks the list, the stored count, the last movement and the
 * goods' batch list.
 */
package com.melnerix.kuyu.stock;

import android.widget.ToggleButton;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.HaveRuKuActivity;
import com.melnerix.kuyu.ui.activity.home.NewRuKuActivity;
import com.melnerix.kuyu.ui.activity.home.RuKuChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Restock goods already held (Home -> 入库 -> 已有入库). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RestockTest extends GoodsTests {

    @Test
    public void pickedGoodsGetMoreInTheChosenBatch() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "补货仓" + me.id, "p");
        String bolts = type(me, "1", "螺母");
        // The later scan must match this code, keeping 六角螺母 and dropping 蝶形螺母.
        GoodsApi.Goods nut = stock(me, w.id, bolts, "六角螺母", 5, "goodsCode", "6900000000011");
        stock(me, w.id, bolts, "蝶形螺母", 2);

        MainActivity main = main(R.id.home_btn);
        click(main, R.id.ll_ruku);
        RuKuChooseActivity choose = next(main, RuKuChooseActivity.class);
        click(choose, R.id.ll_have_ruku);
        HaveRuKuActivity have = next(choose, HaveRuKuActivity.class);
        waitText(have, "六角螺母");
        // This list writes the count with spaces around the number, unlike the warehouse stock
        // list.
        assertTrue(texts(have).containsAll(java.util.Arrays.asList("蝶形螺母", "数量 5 件")));

        click(have, R.id.bt_scan);
        scan(have, "6900000000011");
        waitFor(() -> !texts(have).contains("蝶形螺母"));
        type(have, R.id.et_product, "六角");
        click(have, R.id.tv_search);
        clickRow(list(have, R.id.lv_choose_product), "六角螺母");
        NewRuKuActivity form = next(have, NewRuKuActivity.class);
        // NewRuKuActivity serves both new goods and restocking; its title tells which way it was
        // opened.
        assertEquals("已有入库", text(form, R.id.title_text));
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("五金", "螺母", "六角螺母", "补货仓" + me.id, "6900000000011")));

        type(form, R.id.etNum, "3");
        ((ToggleButton) form.findViewById(R.id.tglSound1)).setChecked(false);
        click(form, R.id.tishi);
        ShadowDialog.getLatestDialog().findViewById(R.id.selector_sure).performClick();
        String batch = text(form, R.id.tishi);
        click(form, R.id.btn_ruku);
        waitFor(form::isFinishing);
        assertEquals("入库成功", toast());
        back(have, form);
        // The list shows 8 only after back() hands the form's result to HaveRuKuActivity.
        waitText(have, "数量 8 件");

        // 5 held plus 3 added gives 8, read from the server's live record.
        assertEquals(8, nut.num);
        List<GoodsApi.Movement> moves = goods().movements(w.id);
        // The set-up put-ins were recorded earlier, so this restock is expected to be the last
        // movement.
        GoodsApi.Movement in = moves.get(moves.size() - 1);
        assertEquals("六角螺母 3 " + batch, in.goods.name + " " + in.num + " " + in.batch);
        assertTrue(nut.batches.contains(batch));
    }
}
