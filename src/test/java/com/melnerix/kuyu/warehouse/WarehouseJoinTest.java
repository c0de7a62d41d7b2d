/*
 * Joins another user's warehouse as a member. The owner and the warehouse are seeded on the
 * server. joinFromSearch opens search from the stock list, finds the warehouse by name and opens
 * its join screen. The test tries a wrong password and then the right one, each time through a
 * fresh search, because the join screen finishes in both cases. Roles are read from the server
 * record, and afterwards the member tab must list the warehouse.
 */
package com.melnerix.kuyu.warehouse;

import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.my.AddWarehouseMemberActvity;
import com.melnerix.kuyu.ui.activity.my.SearchWarehouseActivity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find another user's warehouse and join it with its password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WarehouseJoinTest extends WarehouseTests {

    @Test
    public void searchThenJoinWithPasswordShowsUnderMemberTab() {
        Accounts.User owner = newUser("1");
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(owner.id, "共用仓" + me.id, "6666");
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_warehouse);
        KuCunActivity kucun = next(main, KuCunActivity.class);

        // a wrong password is refused by the server and nothing changes
        AddWarehouseMemberActvity join = joinFromSearch(kucun, "共用仓" + me.id);
        type(join, R.id.et_password, "1234");
        click(join, R.id.tv_login_btn);
        // The join screen finishes even on a wrong password; the refusal shows only in the toast,
        // and the user's role stays 0.
        waitFor(join::isFinishing);
        assertEquals("仓库密码错误", toast());
        assertEquals(0, w.role(me.id));

        join = joinFromSearch(kucun, "共用仓" + me.id);
        type(join, R.id.et_password, "6666");
        click(join, R.id.tv_login_btn);
        waitFor(join::isFinishing);
        assertEquals("加入仓库成功", toast());
        assertEquals(WarehouseApi.MEMBER, w.role(me.id));

        click(kucun, R.id.member_btn);
        waitText(kucun, "共用仓" + me.id);
    }

    /** Search from the warehouse list's title button, then tap the found warehouse. */
    private AddWarehouseMemberActvity joinFromSearch(KuCunActivity kucun, String name) {
        click(kucun, R.id.title_right_layout);
        SearchWarehouseActivity search = next(kucun, SearchWarehouseActivity.class);
        type(search, R.id.et_product, name);
        click(search, R.id.tv_search);
        ListView rows = (ListView) search.findViewById(R.id.rlv_list);
        // getCount includes header and footer views, so only a count above them means a data row
        // has arrived.
        waitFor(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The first data row comes right after the headers; its item is the warehouse entity,
        // whose name is checked before the tap.
        int at = rows.getHeaderViewsCount();
        assertEquals(name, ((MyWarehouseEntity.DataEntity) rows.getItemAtPosition(at)).getName());
        // A null view is passed; the position alone picks the warehouse row.
        rows.performItemClick(null, at, 0);
        AddWarehouseMemberActvity join = next(search, AddWarehouseMemberActvity.class);
        assertTrue(texts(join).contains("加入仓库"));
        return join;
    }
}
