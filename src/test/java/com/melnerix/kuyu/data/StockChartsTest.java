/*
 * Checks the stock charts of the data screen and the member gate in front of them. The chart test
 * stocks two goods under two types, takes some out and shares one. It then moves their put-in
 * times back to yesterday. Picking a past hour must rebuild the pie of shared against unshared
 * value, and the charts by major and by type, from the stock held at that hour. The helpers below
 * set that history, drive the time picker and read back what each chart was given.
 */
package com.melnerix.kuyu.data;

import android.app.Dialog;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 库存信息: the stock's value at the chosen time, shared or not, by major and by type; and the VIP gate. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StockChartsTest extends DataTests {

    @Test
    public void chartsShowTheStockAtTheChosenTime() throws Exception {
        Accounts.User me = member();
        WarehouseApi.Warehouse w = warehouses().create(me.id, "数据仓" + me.id, "p");
        GoodsApi.Goods wrench = stock(me, w.id, type(me, "1", "工具"), "扳手", 10, "price", "1000");
        GoodsApi.Goods wire = stock(me, w.id, type(me, "2", "线材"), "电线", 20, "price", "500");
        // Taking 4 of the 10 wrenches out and sharing them happen now, after the put-in times
        // moved below, so neither counts at a past hour.
        post(me, "outWarehouseGoods", "goodsIdAndNum", wrench.id + ";4", "isReturn", "2");
        post(me, "editWarehouse", "action", "share", "goodsIdList", wrench.id + "");
        // history: the wrenches came in yesterday at 10:30, the wire at 15:30
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        putInAt(w, wrench, yesterday, 10);
        putInAt(w, wire, yesterday, 15);

        DataInformationActivity data = openData("数据仓" + me.id, 0);
        waitFor(() -> chart(data, R.id.PieChart) != null);
        // Now: 6 wrenches at 1000 make 6000, shown as 0.6万 and shared; 20 wires at 500 make 10000,
        // shown as 1.0万 and not shared.
        assertEquals("[已共享材料 0.6万=0.6, 未共享材料 1.0万=1.0]", chart(data, R.id.PieChart));
        assertEquals("[五金=0.6, 电子=1.0]", chart(data, R.id.chart1));
        assertEquals("[工具=0.6, 线材=1.0]", chart(data, R.id.chart2));

        pickTime(data, yesterday, 12);
        // At 12:00 yesterday only the 10 wrenches were in: 10 × 1000 gives 1.0万. The take-out and
        // the share had not happened yet.
        assertEquals("[已共享材料 0.0万=0.0, 未共享材料 1.0万=1.0]", chart(data, R.id.PieChart));
        assertEquals("[五金=1.0]", chart(data, R.id.chart1));
        assertEquals("[工具=1.0]", chart(data, R.id.chart2));

        pickTime(data, yesterday, 16);
        // By 16:00 the wire had come in too, adding its 1.0万 for 2.0万, all unshared.
        assertEquals("[已共享材料 0.0万=0.0, 未共享材料 2.0万=2.0]", chart(data, R.id.PieChart));
        assertEquals("[五金=1.0, 电子=1.0]", chart(data, R.id.chart1));
        assertEquals("[工具=1.0, 线材=1.0]", chart(data, R.id.chart2));
    }

    @Test
    public void theGateRefusesANonMember() {
        user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_data);
        assertEquals("开通会员后才能查看库存数据", toast());
        // The refusal must also keep the app on the same screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Sets the time of the goods' put-in (set-up of the stock's history). */
    private void putInAt(WarehouseApi.Warehouse w, GoodsApi.Goods g, Calendar day, int hour) {
        // Works on a copy so the caller's day can be reused for further picks; seconds and
        // milliseconds keep the current clock's values.
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 30);
        g.created = at.getTimeInMillis();
        for (GoodsApi.Movement m : goods().movements(w.id)) {
            // Only the put-in movements of this very goods object move; its take-out keeps its
            // present time.
            if (m.goods == g && m.in) {
                m.time = g.created;
            }
        }
    }

    /** Taps the time, turns the wheels to the day and hour, confirms and taps 查询. */
    private static void pickTime(DataInformationActivity data, Calendar day, int hour) {
        click(data, R.id.et_timeWord);
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, R.id.selector_year, day.get(Calendar.YEAR));
        // Calendar months count from 0, the wheel from 1.
        turn(picker, R.id.selector_month, day.get(Calendar.MONTH) + 1);
        turn(picker, R.id.selector_day, day.get(Calendar.DAY_OF_MONTH));
        turn(picker, R.id.selector_hour, hour);
        picker.findViewById(R.id.selector_sure).performClick();
        // Clearing earlier toasts lets the wait below see only this query's success message.
        ShadowToast.reset();
        click(data, R.id.tv_search);
        waitFor(() -> "加载成功".equals(toast()));
    }

    /** Turns a wheel as a finger does, so the others follow. */
    private static void turn(Dialog d, int id, int value) {
        // The method is private, hence the reflective call; its true argument asks the wheel to
        // notify its change listener.
        ReflectionHelpers.callInstanceMethod(d.findViewById(id), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** What the chart is given to draw: label=value (in 万) of each entry of its first data set. */
    private static String chart(DataInformationActivity a, int id) {
        ChartData<?> d = ((Chart<?>) a.findViewById(id)).getData();
        if (d == null) {
            // No data yet means the screen has not loaded, which the first wait polls for.
            return null;
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < d.getDataSetByIndex(0).getEntryCount(); i++) {
            Entry e = d.getDataSetByIndex(0).getEntryForIndex(i);
            // Each entry is labelled by the x label at its x index, with its value to one decimal,
            // as in 工具=0.6.
            out.add(d.getXLabel(e.getXIndex()) + "=" + String.format("%.1f", e.getVal()));
        }
        return out.toString();
    }
}
