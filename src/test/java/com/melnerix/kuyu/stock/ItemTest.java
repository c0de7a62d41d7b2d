/*
 * Covers one stock item from two roles. The owner opens it from the warehouse list, edits its
 * name, count, price, code and photo, and then deletes it. Each change is checked on the server's
 * goods records as well as on screen. A second item is then opened by a plain member: the detail
 * screen hides the edit button, and a direct delete request from the member comes back with a
 * refusal message. The member is added to the warehouse before any screen opens, and logs in only
 * after all of the owner's steps are done.
 */
package com.melnerix.kuyu.stock;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;
import com.melnerix.kuyu.ui.activity.home.ShareDetailsActivity;
import com.melnerix.kuyu.ui.activity.my.EditGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** View a stock item, edit it (scan, photo) and delete it; members may only look. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ItemTest extends GoodsTests {

    @Test
    public void ownerEditsAndDeletesAnItemAMemberOnlyViewsIt() throws Exception {
        Accounts.User member = newUser("1");
        Accounts.User me = user();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "电器仓" + me.id, "p");
        // Putting the member in the warehouse's member map lets the member open this warehouse
        // under the member tab later.
        w.members.put(member.id, WarehouseApi.MEMBER);
        // drill is the record the server keeps and changes in place, so the asserts below see the
        // edits without fetching it again.
        GoodsApi.Goods drill = stock(me, w.id, type(me, "2", "电动工具"), "电钻", 3, "price", "150");

        ShareActivity stock = openWarehouse(R.id.ll_kucun, R.id.cangzhu_btn, "电器仓" + me.id);
        clickRow(list(stock, R.id.rlv_list), "电钻");
        ShareDetailsActivity detail = next(stock, ShareDetailsActivity.class);
        waitText(detail, "3件");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("电钻", "150", "元/件", "电器仓" + me.id, "否")));

        click(detail, R.id.title_right_image);
        EditGoodsActivity edit = next(detail, EditGoodsActivity.class);
        type(edit, R.id.etgoodsName, "冲击电钻");
        type(edit, R.id.etNum, "4");
        type(edit, R.id.getPrice, "199");
        click(edit, R.id.ll_yuanshi_code);
        scan(edit, "6911111111111");
        pickPhoto(edit, R.id.gv_photoImg, picture("drill"));
        click(edit, R.id.title_right_text);
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());
        // All saved fields are joined into one string, so a failure shows every value at once. A
        // photo count of 1 is the single picked photo.
        assertEquals("冲击电钻 4 199 6911111111111 1", drill.name + " " + drill.num + " " + drill.price + " " + drill.code + " " + drill.pics.size());
        back(detail, edit);
        waitText(detail, "冲击电钻");

        click(detail, R.id.title_right_image);
        edit = next(detail, EditGoodsActivity.class);
        // On the edit screen btn_ruku deletes the item after a confirmation dialog, and tv_sure in
        // the latest dialog confirms it.
        click(edit, R.id.btn_ruku);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(edit::isFinishing);
        assertEquals("删除成功", toast());
        // The delete finishes the detail screen as well as the editor.
        assertTrue(detail.isFinishing());
        assertTrue(goods().goods(w.id).isEmpty());
        waitFor(() -> !texts(stock).contains("冲击电钻"));

        // a plain member sees the item without the edit button, and the stand-in refuses his edits
        GoodsApi.Goods saw = stock(me, w.id, drill.typeId, "角磨机", 2);
        loggedIn(member);
        ShareActivity seen = openWarehouse(R.id.ll_kucun, R.id.member_btn, "电器仓" + me.id);
        clickRow(list(seen, R.id.rlv_list), "角磨机");
        ShareDetailsActivity look = next(seen, ShareDetailsActivity.class);
        waitText(look, "2件");
        assertFalse(look.findViewById(R.id.title_right_image).isShown());
        // reply() is used instead of post() because post() asserts code 200, and this request is
        // expected to be refused.
        assertEquals("普通成员不能操作仓库的商品", reply(member, "deleteGoods", "goodsId", saw.id + "")
                .getJSONObject("status").getString("message"));
    }
}
