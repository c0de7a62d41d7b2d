/*
 * Exercises the new-goods form from end to end. The first test fills every field and submits. The
 * pickers supply major and type from popups, and region, warehouse and storage location from child
 * screens, along with a code scan and a photo; the rest is typed. It then checks the stored goods,
 * the put-in movement and the warehouse list. The second test submits an incomplete form again and
 * again, expecting each required field to be refused in a fixed order, by toast or by field error.
 * It then makes the picture upload fail and checks that the form can be sent again. Types, storage
 * locations and warehouses are posted before the form opens, so its pickers can list them.
 */
package com.melnerix.kuyu.stock;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseAddressInfoActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseCankuActivity;
import com.melnerix.kuyu.ui.activity.home.NewRuKuActivity;
import com.melnerix.kuyu.ui.activity.home.RuKuChooseActivity;
import com.melnerix.kuyu.ui.activity.home.SaveAddressActivity;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;
import com.melnerix.kuyu.http.kuyuApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Put new goods in stock (Home -> 入库 -> 新品入库). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PutInTest extends GoodsTests {

    @Test
    public void newGoodsGoInWithEveryFieldAndShowInTheWarehouse() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "五金仓" + me.id, "p");
        // The type and the storage location are created before the form opens so that its popup
        // and SaveAddressActivity can offer them.
        type(me, "1", "螺丝");
        post(me, "savaMyStorageLocation", "location", "A区3架");

        MainActivity main = main(R.id.home_btn);
        click(main, R.id.ll_ruku);
        RuKuChooseActivity choose = next(main, RuKuChooseActivity.class);
        click(choose, R.id.ll_new_ruku);
        NewRuKuActivity form = next(choose, NewRuKuActivity.class);
        click(form, R.id.select_major);
        // clickInPopup(String) measures and lays out the popup in every round until the row is
        // drawn, because recycler rows exist only after layout.
        clickInPopup("五金");
        click(form, R.id.select_type);
        clickInPopup("螺丝");
        click(form, R.id.ll_address);
        ChooseAddressInfoActivity address = next(form, ChooseAddressInfoActivity.class);
        clickRow(list(address, R.id.lv_choose_address), "广东省");
        clickRow(list(address, R.id.lv_choose_address_city), "深圳市");
        // The address screen takes a province and then a city; back() delivers the choice to the
        // form, which is expected to show it as 广东省深圳市.
        back(form, address);
        click(form, R.id.ll_choose_cangku);
        ChooseCankuActivity canku = next(form, ChooseCankuActivity.class);
        clickRow(list(canku, R.id.lv_choose_manager), "五金仓" + me.id);
        click(form, R.id.ll_save_address);
        SaveAddressActivity location = next(form, SaveAddressActivity.class);
        clickRow(list(location, R.id.lv_choose_address), "A区3架");
        click(form, R.id.ll_yuanshi_code);
        // scan() expects the tap on ll_yuanshi_code to have started ProductCodeActivity, and
        // answers it with the code as its result.
        scan(form, "6901234567890");
        pickPhoto(form, R.id.gv_photoImg, picture("screw"));
        type(form, R.id.etgoodsName, "十字螺丝");
        type(form, R.id.etModel, "M6");
        type(form, R.id.etNum, "5");
        type(form, R.id.etNum1, "盒");
        type(form, R.id.getPrice, "2.5");
        // All picked values are checked on screen before submitting, so a picker that failed shows
        // up here and not only in the stored goods.
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("五金", "螺丝", "广东省深圳市", "五金仓" + me.id,
                "A区3架", "6901234567890")));
        click(form, R.id.btn_ruku);
        waitFor(form::isFinishing);
        assertEquals("入库成功", toast());

        // The warehouse was created empty in this test, so index 0 is the goods just put in.
        GoodsApi.Goods g = goods().goods(w.id).get(0);
        assertEquals("十字螺丝 M6 5 盒 2.5 五金 螺丝 广东省深圳市 A区3架 6901234567890 1",
                String.join(" ", g.name, g.model, g.num + "", g.unit, g.price, g.major, g.type, g.dili, g.location, g.code,
                        g.pics.size() + ""));
        GoodsApi.Movement in = goods().movements(w.id).get(0);
        // The movement must name this user and the count 5, and must carry the first batch
        // recorded on the goods.
        assertEquals(me.id + " 5 " + g.batches.get(0), in.userId + " " + in.num + " " + in.batch);

        ShareActivity stock = openWarehouse(R.id.ll_kucun, R.id.cangzhu_btn, "五金仓" + me.id);
        waitText(stock, "十字螺丝");
        assertTrue(texts(stock).contains("数量 5件"));
    }

    @Test
    public void missingRequiredFieldsAreRefusedInTheirOrder() throws Exception {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "空仓" + me.id, "p");
        type(me, "2", "电阻");
        // start() opens the form directly, because only its checks are under test here.
        NewRuKuActivity form = start(NewRuKuActivity.class);

        click(form, R.id.btn_ruku);
        // The expected refusals come in this order: major, type, name, count, region, warehouse,
        // batch. Each one appears only once every field before it is filled.
        assertEquals("请选择专业", toast());
        click(form, R.id.select_major);
        clickInPopup("电子");
        click(form, R.id.btn_ruku);
        assertEquals("请选择类型", toast());
        click(form, R.id.select_type);
        clickInPopup("电阻");
        click(form, R.id.btn_ruku);
        assertEquals("请输入商品名称", ((EditText) form.findViewById(R.id.etgoodsName)).getError().toString());
        type(form, R.id.etgoodsName, "电阻");
        type(form, R.id.etModel, "1k");
        click(form, R.id.btn_ruku);
        assertEquals("请输入入库数量", ((EditText) form.findViewById(R.id.etNum)).getError().toString());
        type(form, R.id.etNum, "3");
        click(form, R.id.btn_ruku);
        assertEquals("请选择地理信息", toast());
        click(form, R.id.ll_address);
        ChooseAddressInfoActivity address = next(form, ChooseAddressInfoActivity.class);
        clickRow(list(address, R.id.lv_choose_address), "北京市");
        clickRow(list(address, R.id.lv_choose_address_city), "北京市");
        back(form, address);
        click(form, R.id.btn_ruku);
        assertEquals("请选择仓库", ((TextView) form.findViewById(R.id.et_cangku_name)).getError().toString());
        click(form, R.id.ll_choose_cangku);
        ChooseCankuActivity canku = next(form, ChooseCankuActivity.class);
        clickRow(list(canku, R.id.lv_choose_manager), "空仓" + me.id);
        ((ToggleButton) form.findViewById(R.id.tglSound1)).setChecked(false);
        click(form, R.id.btn_ruku);
        assertEquals("请选择批次号", toast());
        ((ToggleButton) form.findViewById(R.id.tglSound1)).setChecked(true);
        // None of the refused sends may reach the server.
        assertTrue(goods().goods(w.id).isEmpty());

        // the picture upload fails: the progress closes and the user can send again
        pickPhoto(form, R.id.gv_photoImg, picture("resistor"));
        // Port 0 makes the socket take a free port; closing the socket leaves nothing listening
        // there, so the upload to that port fails.
        String serverUrl = kuyuApi.BASE_URL;
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        kuyuApi.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/KuYu/";
        closed.close();
        try {
            click(form, R.id.btn_ruku);
            waitFor(() -> "图片上传失败".equals(toast()));
        } finally {
            kuyuApi.BASE_URL = serverUrl;
        }
        // The progress dialog must be closed after the failed upload, so the form can be used for
        // the second send.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(form, R.id.btn_ruku);
        waitFor(form::isFinishing);
        // The count 3 typed earlier is still sent after the failed upload.
        assertEquals(3, goods().goods(w.id).get(0).num);
    }
}
