/*
 * Creates warehouses through the add screen reached from the stock list. The first test seeds an
 * earlier warehouse, then creates a new one with a name and password, and checks the server record
 * and the owner role. It then passes the add screen's result back to the stock list by hand and
 * expects both names listed exactly once. The second test checks the refusals: an empty name gets
 * a field error, while a taken name shows the hint and leaves the screen open.
 */
package com.melnerix.kuyu.warehouse;

import android.content.Intent;
import android.widget.EditText;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.my.AddWarehouseMemberActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a warehouse from My -> 我的库存, owner tab "添加". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WarehouseCreateTest extends WarehouseTests {

    @Test
    public void createdWarehouseShowsOnceUnderOwnerTab() {
        Accounts.User me = user();
        // Suffixing the user's id makes the name unique, so the findFirst lookup below matches
        // only this warehouse.
        String name = "新仓" + me.id;
        // The seeded warehouse lets the test check below that old rows are not doubled after the
        // refresh.
        warehouses().create(me.id, "早仓" + me.id, "1");
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_warehouse);
        KuCunActivity kucun = next(main, KuCunActivity.class);
        click(kucun, R.id.tv_add_btn);
        AddWarehouseMemberActvity add = next(kucun, AddWarehouseMemberActvity.class);
        assertTrue(texts(add).contains("新建仓库"));
        type(add, R.id.et_warehouse_name, name);
        type(add, R.id.et_password, "8888");
        click(add, R.id.tv_login_btn);
        waitFor(add::isFinishing);

        WarehouseApi.Warehouse w = warehouses().all().stream().filter(x -> x.name.equals(name)).findFirst().get();
        assertEquals("8888", w.password);
        assertEquals(WarehouseApi.OWNER, w.role(me.id));

        // The stock list does not receive the result on its own here, so its started request is
        // looked up and answered with the add screen's result code and intent.
        Intent started = shadowOf(kucun).peekNextStartedActivityForResult().intent;
        shadowOf(kucun).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitText(kucun, name);
        settle();
        // Counting exact matches catches a list that appends the refreshed rows to the ones it
        // already had.
        assertEquals(1, texts(kucun).stream().filter(t -> t.equals(name)).count());
        assertEquals(1, texts(kucun).stream().filter(t -> t.equals("早仓" + me.id)).count());
    }

    @Test
    public void emptyNameOrTakenNameIsRefused() {
        Accounts.User me = user();
        warehouses().create(me.id, "旧仓" + me.id, "1");
        AddWarehouseMemberActvity add = start(AddWarehouseMemberActvity.class);
        type(add, R.id.et_password, "8888");
        click(add, R.id.tv_login_btn);
        assertEquals("仓库名不能为空", ((EditText) add.findViewById(R.id.et_warehouse_name)).getError().toString());

        type(add, R.id.et_warehouse_name, "旧仓" + me.id);
        click(add, R.id.tv_login_btn);
        // A taken name shows the hint view; no second warehouse with that name may exist and the
        // screen must stay open.
        waitFor(() -> shown(add.findViewById(R.id.tv_tishi)));
        assertEquals(1, warehouses().all().stream().filter(x -> x.name.equals("旧仓" + me.id)).count());
        assertTrue(!add.isFinishing());
    }
}
