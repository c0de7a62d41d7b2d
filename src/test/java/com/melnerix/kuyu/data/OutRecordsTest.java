/*
 * Checks the take-out records tab. Eleven take-out requests are made against a new warehouse: one
 * mixes two goods with a note and a return flag, and ten take a single hammer each. The grouped
 * list is paged, then searched by a goods name. The mixed request's detail screen is then checked
 * for each line's count, the note and the return flag.
 */
package com.melnerix.kuyu.data;

import android.widget.ExpandableListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;
import com.melnerix.kuyu.ui.activity.my.DataOutDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 出库数据: the take-out records (one group per request), a page at a time, searched by name, and one's detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OutRecordsTest extends DataTests {

    @Test
    public void takeOutRecordsPageSearchAndDetail() throws Exception {
        Accounts.User me = member();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "出库仓" + me.id, "p");
        String tools = type(me, "1", "工具");
        GoodsApi.Goods wrench = stock(me, w.id, tools, "扳手", 5);
        GoodsApi.Goods pliers = stock(me, w.id, tools, "钳子", 5);
        GoodsApi.Goods hammer = stock(me, w.id, tools, "锤子", 20);
        // goodsIdAndNum lists the ids, then after the semicolon the counts in the same order:
        // wrench 2, pliers 3. isReturn 1 is what the detail later shows as 是.
        post(me, "outWarehouseGoods", "goodsIdAndNum", wrench.id + "," + pliers.id + ";2,3", "isReturn", "1",
                "content", "借给工地");
        for (int i = 0; i < 10; i++) {
            post(me, "outWarehouseGoods", "goodsIdAndNum", hammer.id + ";1", "isReturn", "2");
        }

        DataInformationActivity data = openData("出库仓" + me.id, 2);
        ExpandableListView list = (ExpandableListView) list(data, R.id.expand_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        loadMore(list);
        // Waiting for at least 11 and then settling lets any extra page load finish, so the exact
        // count below would catch a duplicated page.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() >= 11);
        settle();
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        // Group 10, the last row, holds the first request made, so the groups run newest first.
        assertTrue(texts(list.getExpandableListAdapter().getGroupView(10, true, null, list)).contains("扳手"));

        search(list, "钳子");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        clickRow(list, "钳子");
        DataOutDetailActivity detail = next(data, DataOutDetailActivity.class);
        waitText(detail, "借给工地");
        assertTrue(texts(detail).containsAll(Arrays.asList("扳手", "出库数量 2件", "钳子", "出库数量 3件", "是")));
    }
}
