/*
 * Tests a warehouse's settings screen, reached through more(). more() starts the member list for a
 * warehouse id, waits until all members are bound, taps the title image and returns the settings
 * screen. The owner renames the warehouse and sets a card name in one dialog, then changes the
 * password on a separate screen whose result is passed back by hand. Other tests have the owner
 * delete the warehouse or transfer it to a chosen member, and have a plain member leave through
 * the same delete control. Each outcome is checked on the server's warehouse record.
 */
package com.melnerix.kuyu.warehouse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.home.ManagerWarehouseActivity;
import com.melnerix.kuyu.ui.activity.home.TransferAuthActivity;
import com.melnerix.kuyu.ui.activity.home.WarehouseMoreActivity;
import com.melnerix.kuyu.ui.activity.my.AddWarehouseMemberActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A warehouse's settings screen (更多), reached from its member list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WarehouseSettingsTest extends WarehouseTests {

    /** The member list started as the stock screen starts it, then its 更多 button. */
    private WarehouseMoreActivity more(WarehouseApi.Warehouse w) {
        ManagerWarehouseActivity manager = start(ManagerWarehouseActivity.class, "warehouseId", w.id + "");
        ListView users = (ListView) manager.findViewById(R.id.lv_user);
        // The title tap is made only after every member row is bound, as in
        // WarehouseMembersTest.open.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == w.members.size());
        click(manager, R.id.title_right_image);
        return next(manager, WarehouseMoreActivity.class);
    }

    @Test
    public void ownerRenamesAndChangesPassword() {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "改名仓" + me.id, "1111");
        WarehouseMoreActivity more = more(w);
        // The owner's settings screen must show the current password, 1111, as text.
        assertTrue(texts(more).contains("1111"));

        click(more, R.id.layout_edit_warehousename);
        // The rename dialog is the latest dialog; both its name and card-name fields are filled
        // before tv_sure, so one confirmation must save both.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_warehouse_name)).setText("新名" + me.id);
        ((EditText) d.findViewById(R.id.et_cardname)).setText("老王");
        d.findViewById(R.id.tv_sure).performClick();
        // The screen finishes after the rename, so the card name is checked on a new settings
        // screen opened below.
        waitFor(more::isFinishing);
        assertEquals("新名" + me.id, w.name);
        assertEquals("老王", w.cards.get(me.id));

        more = more(w);
        assertTrue(texts(more).contains("老王"));
        click(more, R.id.layout_update_pwd);
        AddWarehouseMemberActvity pwd = next(more, AddWarehouseMemberActvity.class);
        assertTrue(texts(pwd).contains("修改仓库密码"));
        type(pwd, R.id.et_password, "2222");
        click(pwd, R.id.tv_login_btn);
        waitFor(pwd::isFinishing);
        assertEquals("2222", w.password);
        // The password screen's result is passed back by hand: the request started from the
        // settings screen is answered with the code and intent the password screen set, after
        // which tv_now_housepwd must read 2222.
        shadowOf(more).receiveResult(shadowOf(more).peekNextStartedActivityForResult().intent,
                shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        assertEquals("2222", ((TextView) more.findViewById(R.id.tv_now_housepwd)).getText().toString());
    }

    @Test
    public void ownerDeletesTheWarehouse() {
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "删除仓" + me.id, "1");
        WarehouseMoreActivity more = more(w);
        assertTrue(texts(more).contains("删除该仓库"));
        // For the owner, tv_delete reads 删除该仓库; after the confirmation, find must return null for
        // the warehouse id.
        click(more, R.id.tv_delete);
        confirm(null);
        waitFor(more::isFinishing);
        assertNull(warehouses().find(w.id));
    }

    @Test
    public void memberLeavesAndTheWarehouseStays() {
        Accounts.User owner = newUser("1");
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(owner.id, "退出仓" + me.id, "1");
        w.members.put(me.id, WarehouseApi.MEMBER);
        WarehouseMoreActivity more = more(w);
        assertTrue(texts(more).contains("退出该仓库"));
        // For a member, the same tv_delete reads 退出该仓库 and only takes the member out: the
        // warehouse is still found and its owner is unchanged.
        click(more, R.id.tv_delete);
        confirm(null);
        waitFor(more::isFinishing);
        assertEquals("退出成功", toast());
        assertEquals(0, w.role(me.id));
        assertEquals(w, warehouses().find(w.id));
        assertEquals(WarehouseApi.OWNER, w.role(owner.id));
    }

    @Test
    public void ownerTransfersToTheChosenMember() {
        Accounts.User me = user();
        Accounts.User a = newUser("1");
        Accounts.User b = newUser("1");
        WarehouseApi.Warehouse w = warehouses().create(me.id, "移交仓" + me.id, "1");
        w.members.put(a.id, WarehouseApi.MANAGER);
        w.members.put(b.id, WarehouseApi.MEMBER);
        WarehouseMoreActivity more = more(w);
        click(more, R.id.layout_remove);
        TransferAuthActivity transfer = next(more, TransferAuthActivity.class);
        ListView users = (ListView) transfer.findViewById(R.id.lv_user);
        // Two rows are expected for a warehouse with three members, so the owner is not among the
        // rows offered.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        assertTrue(texts(transfer).contains(b.nickName));
        // The test requires b at position 1; getView supplies a row view for the click.
        users.performItemClick(users.getAdapter().getView(1, null, users), 1, 1);
        click(transfer, R.id.btn_Ok);
        // The confirmation text is read from the dialog's decor view and must name b, which proves
        // the tapped row was b before the transfer is confirmed.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                "确定把仓库管理权移交给" + b.nickName + "吗?\n移交后将不能收回。"));
        confirm(null);
        waitFor(transfer::isFinishing);
        // After the transfer b owns the warehouse, the old owner becomes a member and a keeps the
        // manager role.
        assertEquals(WarehouseApi.OWNER, w.role(b.id));
        assertEquals(WarehouseApi.MEMBER, w.role(me.id));
        assertEquals(WarehouseApi.MANAGER, w.role(a.id));
    }
}
