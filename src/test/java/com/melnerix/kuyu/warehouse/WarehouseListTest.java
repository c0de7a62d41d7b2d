/*
 * Checks that the stock list splits the user's warehouses into owner, manager and member tabs.
 * Four warehouses are seeded: one for each role, plus one the user is not in. Each tab is opened
 * by its button and must show its own warehouse and not the others checked. The second test moves
 * the choose-warehouse pager away from its first page and back, and expects the single warehouse
 * in one row.
 */
package com.melnerix.kuyu.warehouse;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseCankuActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My warehouses by role, in the owner / manager / member tabs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WarehouseListTest extends WarehouseTests {

    @Test
    public void homeKucunListsMyWarehousesUnderEachRoleTab() {
        Accounts.User other = newUser("1");
        Accounts.User me = user();
        warehouses().create(me.id, "自有仓" + me.id, "p");
        // Roles are put straight into each seeded warehouse's members map, so no join step is
        // needed.
        warehouses().create(other.id, "管理仓" + me.id, "p").members.put(me.id, WarehouseApi.MANAGER);
        warehouses().create(other.id, "成员仓" + me.id, "p").members.put(me.id, WarehouseApi.MEMBER);
        warehouses().create(other.id, "别人仓" + me.id, "p");

        MainActivity main = main(R.id.home_btn);
        click(main, R.id.ll_kucun);
        KuCunActivity kucun = next(main, KuCunActivity.class);
        waitText(kucun, "自有仓" + me.id);
        List<String> shown = texts(kucun);
        assertFalse(shown.contains("管理仓" + me.id));
        // The warehouse the user has no role in must not show; this is checked on the owner tab.
        assertFalse(shown.contains("别人仓" + me.id));

        click(kucun, R.id.manager_btn);
        waitText(kucun, "管理仓" + me.id);
        assertFalse(texts(kucun).contains("自有仓" + me.id));

        click(kucun, R.id.member_btn);
        waitText(kucun, "成员仓" + me.id);
        assertFalse(texts(kucun).contains("管理仓" + me.id));

        // back to the owner tab: its rows are shown once
        click(kucun, R.id.cangzhu_btn);
        shown = texts(kucun);
        assertEquals(1, shown.stream().filter(t -> t.equals("自有仓" + me.id)).count());
        assertTrue(shown.contains("自有仓" + me.id));
    }

    @Test
    public void chooseCankuKeepsOneRowPerWarehouseWhenItsTabIsShownAgain() {
        Accounts.User me = user();
        warehouses().create(me.id, "入库仓" + me.id, "p");
        ChooseCankuActivity choose = start(ChooseCankuActivity.class);
        waitText(choose, "入库仓" + me.id);
        ViewPager pager = (ViewPager) choose.findViewById(R.id.viewPager);
        // Page 0 is left and shown again with settle() after each move; its adapter must still
        // hold one row for the one warehouse.
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        settle();
        ListView rows = (ListView) choose.findViewById(R.id.lv_choose_manager);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
