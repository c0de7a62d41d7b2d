/*
 * Drives one warehouse's stock list through the app's screens. Two goods of different types are
 * put in through the server first. The list is then filtered three ways: by a major and type
 * picked in child activities, from the side category list, and by a name search that ends on the
 * found item's detail. Each step waits for the shown texts to change before asserting. Filters
 * picked in MajorActivity and TypeActivity reach the list only after back() hands each child's
 * result to the activity that started it.
 */
package com.melnerix.kuyu.stock;

import android.support.v7.widget.RecyclerView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.home.HaveRuKuActivity;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;
import com.melnerix.kuyu.ui.activity.home.ShareDetailsActivity;
import com.melnerix.kuyu.ui.activity.my.MajorActivity;
import com.melnerix.kuyu.ui.activity.my.TypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browse a warehouse's stock, filter it by major and type, search in it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseStockTest extends GoodsTests {

    @Test
    public void stockListFiltersByTypeAndSearchesByName() throws Exception {
        Accounts.User me = user();
        // The user id in the warehouse name makes the row looked up later specific to this test's
        // user.
        WarehouseApi.Warehouse w = warehouses().create(me.id, "综合仓" + me.id, "p");
        stock(me, w.id, type(me, "2", "电阻"), "碳膜电阻", 100);
        stock(me, w.id, type(me, "1", "螺丝"), "自攻螺丝", 40);

        ShareActivity stock = openWarehouse(R.id.ll_kucun, R.id.cangzhu_btn, "综合仓" + me.id);
        waitText(stock, "碳膜电阻");
        assertTrue(texts(stock).containsAll(java.util.Arrays.asList("库存", "数量 100件", "自攻螺丝", "数量 40件")));

        // clickInPopup acts on the popup shown last, so it must follow the tap that opens that
        // popup.
        click(stock, R.id.iv_share);
        clickInPopup(R.id.types);
        MajorActivity major = next(stock, MajorActivity.class);
        clickRow((RecyclerView) major.findViewById(R.id.rc_list), "电子");
        TypeActivity type = next(major, TypeActivity.class);
        clickRow((RecyclerView) type.findViewById(R.id.rc_list), "电阻");
        // Results go back innermost first, TypeActivity to MajorActivity and then MajorActivity to
        // the list, because each result is received by the activity that started that child.
        back(major, type);
        back(stock, major);
        // 碳膜电阻 was listed already, so only the disappearance of 自攻螺丝 shows that the filter ran.
        waitFor(() -> !texts(stock).contains("自攻螺丝"));
        assertTrue(texts(stock).contains("碳膜电阻"));

        // the category side list: a major opens its types, a type filters, 全部 shows all again
        click(stock, R.id.iv_right);
        // The side list is looked up again for every tap, because list() returns only a list that
        // is shown at that moment.
        clickRow(list(stock, R.id.rlv_list1), "五金");
        clickRow(list(stock, R.id.rlv_list1), "螺丝");
        waitFor(() -> !texts(stock).contains("碳膜电阻"));
        assertTrue(texts(stock).contains("自攻螺丝"));
        click(stock, R.id.iv_right);
        clickRow(list(stock, R.id.rlv_list1), "全部");
        waitText(stock, "碳膜电阻");

        click(stock, R.id.iv_search);
        HaveRuKuActivity search = next(stock, HaveRuKuActivity.class);
        type(search, R.id.et_product, "螺丝");
        click(search, R.id.tv_search);
        waitText(search, "自攻螺丝");
        // The search goes by name, so 螺丝 must find 自攻螺丝 and must not bring back 碳膜电阻.
        assertFalse(texts(search).contains("碳膜电阻"));
        clickRow(list(search, R.id.lv_choose_product), "自攻螺丝");
        ShareDetailsActivity detail = next(search, ShareDetailsActivity.class);
        waitText(detail, "40件");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("自攻螺丝", "综合仓" + me.id, "广东省深圳市")));
    }
}
