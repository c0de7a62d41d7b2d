/*
 * Covers a warehouse's member list and one member's page, with roles set directly on the server's
 * record. open() starts the member list for a warehouse id, waits until each member has a row,
 * taps the given user's row and returns that member's page. menu() opens the owner's popup menu
 * there, taps a labelled button and confirms the dialog. The tests check that the owner can
 * promote, demote and remove a member, and that a manager may remove a plain member but sees no
 * remove control for another manager.
 */
package com.melnerix.kuyu.warehouse;

import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.home.ManagerWarehouseActivity;
import com.melnerix.kuyu.ui.activity.home.MenberInfoActivity;
import com.melnerix.kuyu.ui.entity.WarehouseMemberEntty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A warehouse's members (ManagerWarehouseActivity) and one member's page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WarehouseMembersTest extends WarehouseTests {

    /** The member list, started as the stock screen starts it; then the page of the given user. */
    private MenberInfoActivity open(WarehouseApi.Warehouse w, Accounts.User member) {
        // The warehouse id is passed as a string extra under "warehouseId".
        ManagerWarehouseActivity manager = start(ManagerWarehouseActivity.class, "warehouseId", w.id + "");
        ListView users = (ListView) manager.findViewById(R.id.lv_user);
        // The wait ends only once the adapter's count equals the size of the members map.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == w.members.size());
        // Each row is checked, comparing user ids as strings; the matching row is clicked with its
        // index as both position and id.
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            if (((WarehouseMemberEntty.ManagerEntity) users.getItemAtPosition(i)).getUserId().equals(member.id + "")) {
                users.performItemClick(null, i, i);
            }
        }
        MenberInfoActivity info = next(manager, MenberInfoActivity.class);
        waitText(info, member.nickName);
        return info;
    }

    /** The owner's menu on a member page: taps one of its buttons, then 确定 in the dialog. */
    private void menu(MenberInfoActivity info, int button, String label) {
        click(info, R.id.iv_share);
        // The popup is taken as the latest one shown by the application, so the click on iv_share
        // must open it first.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Button b = (Button) pop.getContentView().findViewById(button);
        // The label is checked before the tap: btn_edit must read 设为管理员 for a member and 取消管理权 for
        // a manager.
        assertEquals(label, b.getText().toString());
        b.performClick();
        // confirm(null) presses the dialog's sure button without typing, and the page must then
        // finish.
        confirm(null);
        waitFor(info::isFinishing);
    }

    @Test
    public void ownerSeesAMemberAndGivesThenTakesTheManagerRole() {
        Accounts.User me = user();
        Accounts.User m = newUser("1");
        WarehouseApi.Warehouse w = warehouses().create(me.id, "成员仓" + me.id, "1");
        w.members.put(m.id, WarehouseApi.MEMBER);

        MenberInfoActivity info = open(w, m);
        List<String> shown = texts(info);
        assertTrue(shown.contains(m.phone));
        // On the owner's view of a member the text 移出仓库 must not appear.
        assertFalse(shown.contains("移出仓库"));
        menu(info, R.id.btn_edit, "设为管理员");
        assertEquals(WarehouseApi.MANAGER, w.role(m.id));

        // A fresh open() is needed because the previous page finished after the promotion.
        menu(open(w, m), R.id.btn_edit, "取消管理权");
        assertEquals(WarehouseApi.MEMBER, w.role(m.id));
    }

    @Test
    public void ownerRemovesAMemberAndStays() {
        Accounts.User me = user();
        Accounts.User m = newUser("1");
        WarehouseApi.Warehouse w = warehouses().create(me.id, "移除仓" + me.id, "1");
        w.members.put(m.id, WarehouseApi.MEMBER);
        menu(open(w, m), R.id.btnabove, "移除仓库");
        // The member's role drops to 0, while the owner keeps the owner role.
        assertEquals(0, w.role(m.id));
        assertEquals(WarehouseApi.OWNER, w.role(me.id));
    }

    @Test
    public void managerRemovesAPlainMemberButNotAnotherManager() {
        Accounts.User owner = newUser("1");
        Accounts.User me = user();
        Accounts.User other = newUser("1");
        Accounts.User m = newUser("1");
        WarehouseApi.Warehouse w = warehouses().create(owner.id, "管理仓" + me.id, "1");
        w.members.put(me.id, WarehouseApi.MANAGER);
        w.members.put(other.id, WarehouseApi.MANAGER);
        w.members.put(m.id, WarehouseApi.MEMBER);

        // On another manager's page the remove control must not be visible.
        assertFalse(shown(open(w, other).findViewById(R.id.tv_remove)));
        MenberInfoActivity info = open(w, m);
        // On a plain member's page the manager taps tv_remove with no dialog step, and the page
        // must finish.
        click(info, R.id.tv_remove);
        waitFor(info::isFinishing);
        assertEquals(0, w.role(m.id));
        assertEquals(WarehouseApi.MANAGER, w.role(me.id));
    }
}
