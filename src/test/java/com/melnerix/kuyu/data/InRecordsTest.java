/*
 * Drives the put-in records tab of the data screen end to end. One wrench with price, code and
 * note, plus ten screws, are stocked in a new warehouse. The list is paged and searched by name,
 * and the wrench's detail screen is checked against what was stocked.
 */
package com.melnerix.kuyu.data;

import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.my.DataInDetailActivity;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 入库数据: the put-in records, a page at a time, searched by name, and one record's detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InRecordsTest extends DataTests {

    @Test
    public void putInRecordsPageSearchAndDetail() throws Exception {
        Accounts.User me = member();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "入库仓" + me.id, "p");
        String tools = type(me, "1", "工具");
        stock(me, w.id, tools, "扳手", 7, "price", "35", "goodsCode", "6901", "content", "新到的扳手");
        for (int i = 1; i <= 10; i++) {
            stock(me, w.id, tools, "螺丝" + i, i);
        }

        // The second argument picks the tab that opens: 1 shows put-ins here, as 2 shows take-outs
        // and 0 the charts in the sibling tests.
        DataInformationActivity data = openData("入库仓" + me.id, 1);
        ListView list = list(data, R.id.lv_ruku);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Eleven goods make a full first page of ten, with one left over. Row 0 holding the last
        // screw stocked shows that the newest come first.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("螺丝10"));
        loadMore(list);
        waitFor(() -> list.getAdapter().getCount() == 11);

        search(list, "扳手");
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickRow(list, "扳手");
        DataInDetailActivity detail = next(data, DataInDetailActivity.class);
        waitText(detail, "新到的扳手");
        assertTrue(texts(detail).containsAll(Arrays.asList("五金", "工具", "扳手", "M1", "7件",
                "广东省深圳市", "入库仓" + me.id, "6901", "35元", "否")));
        // The batch shown must be the one the server gave, so it is read back from the warehouse's
        // first goods and its first batch rather than written here.
        assertEquals(goods().goods(w.id).get(0).batches.get(0), text(detail, R.id.tv_autoBrach));
    }
}
