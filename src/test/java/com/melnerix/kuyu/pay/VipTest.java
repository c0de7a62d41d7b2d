/*
 * Tests the VIP centre: it opens from the My tab, lists the services the server returns, and the
 * Excel export button opens a details screen with that service's description.
 */
package com.melnerix.kuyu.pay;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.MyVipActivity;
import com.melnerix.kuyu.ui.activity.my.MyVipDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertTrue;

/** The VIP centre shows the services from the server and their details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipTest extends PayTests {

    @Test
    public void vipCentreShowsServicesAndTheirDetails() {
        user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_vip);
        MyVipActivity vip = next(main, MyVipActivity.class);
        // The service list arrives from the server later, so the test waits for one name before
        // checking the rest.
        waitText(vip, "Excel导出");
        assertTrue(texts(vip).containsAll(java.util.Arrays.asList("仓库管理", "库存数据", "购买增值服务")));

        click(vip, R.id.mf_excel_btn);
        MyVipDetailsActivity details = next(vip, MyVipDetailsActivity.class);
        waitText(details, "库存数据导出为表格");
    }
}
