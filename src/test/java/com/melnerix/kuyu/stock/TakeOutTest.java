/*
 * Takes goods out through ChuKuActivity. The first test adds three goods one at a time through the
 * search and detail screens, removes one from the list and sets counts through each row's count
 * dialog. It checks the refusals for zero and over-stock counts, and then submits after the
 * server's stock has changed underneath, expecting a refusal and then a retry that succeeds. The
 * second test stocks twelve goods and checks that loading more in the search list reaches goods
 * not shown at first. Counts are read from the server's goods records, which change in place.
 */
package com.melnerix.kuyu.stock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.ChuKuActivity;
import com.melnerix.kuyu.ui.activity.home.ChuKuDetailActivity;
import com.melnerix.kuyu.ui.activity.home.ChuKuSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Take goods out (Home -> 出库). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TakeOutTest extends GoodsTests {

    @Test
    public void chosenGoodsGoOutAndMoreThanHeldIsRefused() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "工具仓" + me.id, "p");
        String tools = type(me, "1", "工具");
        GoodsApi.Goods wrench = stock(me, w.id, tools, "扳手", 6);
        GoodsApi.Goods pliers = stock(me, w.id, tools, "钳子", 4);
        GoodsApi.Goods hammer = stock(me, w.id, tools, "锤子", 3);

        MainActivity main = main(R.id.home_btn);
        click(main, R.id.ll_chuku);
        ChuKuActivity out = next(main, ChuKuActivity.class);
        // btn_addChuku must finish both the search and the detail screens, so that each pass
        // starts again from the take-out list.
        for (String name : new String[]{"扳手", "钳子", "锤子"}) {
            click(out, R.id.layout_addGoods);
            ChuKuSearchActivity search = next(out, ChuKuSearchActivity.class);
            clickRow(list(search, R.id.lv_choose_product), name);
            ChuKuDetailActivity detail = next(search, ChuKuDetailActivity.class);
            waitText(detail, name);
            click(detail, R.id.btn_addChuku);
            assertTrue(search.isFinishing() && detail.isFinishing());
        }
        ListView rows = list(out, R.id.lv_choose_product);
        // The delete asks for confirmation; its positive button removes the wrench from the list
        // only, which is why its stock stays 6 below.
        rowView(rows, "扳手").findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // An empty count is refused like a zero count.
        setCount(rows, "钳子", "");
        assertEquals("出库数量不能小于或等于0", toast());
        setCount(rows, "钳子", "1");
        // 9 exceeds the 3 hammers held, so the refusal comes before anything is sent.
        setCount(rows, "锤子", "9");
        assertEquals("出库数量不能超过库存数量", toast());
        type(out, R.id.et_content, "工地借用");
        ((ToggleButton) out.findViewById(R.id.tglSound)).setChecked(false);
        pickPhoto(out, R.id.gv_photoImg, picture("tools"));

        // meanwhile two hammers go out elsewhere: the stand-in refuses the three asked for
        post(me, "outWarehouseGoods", "goodsIdAndNum", hammer.id + ";2", "isReturn", "1");
        click(out, R.id.btn_outWarehouse);
        waitFor(() -> toast().startsWith("锤子的出库数量不能超过库存数量"));
        // The refused send changed nothing: the pliers keep all 4.
        assertEquals(4, pliers.num);

        setCount(rows, "锤子", "1");
        click(out, R.id.btn_outWarehouse);
        waitFor(out::isFinishing);
        // Wrench 6 is untouched because it was removed from the list, pliers 4−1 gives 3, and
        // hammers 1−1 gives 0.
        assertEquals("6 3 0", wrench.num + " " + pliers.num + " " + hammer.num);
        List<GoodsApi.Movement> moves = goods().movements(w.id);
        GoodsApi.Movement a = moves.get(moves.size() - 2), b = moves.get(moves.size() - 1);
        assertEquals("钳子 1 锤子 1", a.goods.name + " " + a.num + " " + b.goods.name + " " + b.num);
        // Both movements of one send share a single group value.
        assertEquals(a.group, b.group);
        // With tglSound off the movements are expected to carry isReturn 2, along with the typed
        // content and the one photo.
        assertEquals("2 工地借用 1", a.isReturn + " " + a.content + " " + a.pics.size());
    }

    @Test
    public void loadMoreReachesGoodsPastTheFirstPage() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "配件仓" + me.id, "p");
        String parts = type(me, "1", "配件");
        // Twelve goods are stocked so that some of them lie past the first page the search list
        // fetches.
        for (int i = 1; i <= 12; i++) {
            stock(me, w.id, parts, "螺丝" + i, 1);
        }
        MainActivity main = main(R.id.home_btn);
        click(main, R.id.ll_chuku);
        ChuKuActivity out = next(main, ChuKuActivity.class);
        click(out, R.id.layout_addGoods);
        ChuKuSearchActivity search = next(out, ChuKuSearchActivity.class);
        ListView rows = list(search, R.id.lv_choose_product);
        waitFor(() -> row(rows, "螺丝3") >= 0);
        // onLoadMore is called directly instead of scrolling the list.
        search.onLoadMore();
        // The first and the last name must both be listed once more goods have loaded.
        waitFor(() -> row(rows, "螺丝1") >= 0 && row(rows, "螺丝12") >= 0);
    }

    /** Taps the row's quantity and enters the number in the dialog. */
    private static void setCount(ListView rows, String name, String count) {
        // The dialog is taken as the latest one, so this tap must be what opens it; settle() then
        // lets the new count and any toast take effect.
        rowView(rows, name).findViewById(R.id.layout_num).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_num)).setText(count);
        d.findViewById(R.id.tv_sure).performClick();
        settle();
    }
}
