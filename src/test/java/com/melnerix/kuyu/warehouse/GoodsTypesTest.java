/*
 * Drives the goods-type screens as a logged-in user. It goes from the main screen's "my" tab
 * through settings to the list of majors, then into the "电子" major. There it adds two types, sees
 * a duplicate refused and deletes one type in edit mode. Every step reads a RecyclerView through
 * rows(), which forces a measure and layout so that view holders exist for the text read and for
 * findViewHolderForAdapterPosition. The other warehouse tests reuse rows() for their own lists.
 */
package com.melnerix.kuyu.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.MajorActivity;
import com.melnerix.kuyu.ui.activity.my.SettingActivity;
import com.melnerix.kuyu.ui.activity.my.TypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods categories, Settings -> 添加类型 -> majors -> my types of one major. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoodsTypesTest extends WarehouseTests {

    @Test
    public void listMajorsThenAddAndDeleteMyTypes() {
        Accounts.User me = user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_add_type);
        MajorActivity majors = next(setting, MajorActivity.class);
        RecyclerView list = (RecyclerView) majors.findViewById(R.id.rc_list);
        // The majors arrive asynchronously, so the test waits for a known one before counting;
        // exactly 5 majors are expected.
        waitFor(() -> rows(list).contains("电子"));
        assertEquals(5, list.getAdapter().getItemCount());
        // The index of "电子" in the rendered texts is used as its adapter position, so each row
        // must give exactly one text, in adapter order.
        list.findViewHolderForAdapterPosition(rows(list).indexOf("电子")).itemView.performClick();
        TypeActivity types = next(majors, TypeActivity.class);
        RecyclerView typeList = (RecyclerView) types.findViewById(R.id.rc_list);

        click(types, R.id.tv_add_btn);
        confirm("电阻");
        waitFor(() -> rows(typeList).contains("电阻"));
        click(types, R.id.tv_add_btn);
        confirm("电容");
        waitFor(() -> rows(typeList).contains("电容"));
        // the same name again is refused on the device
        click(types, R.id.tv_add_btn);
        confirm("电阻");
        // The repeated name is refused with a toast; after settle() the list must still hold only
        // the two types added above.
        assertEquals("已存在该类型", toast());
        settle();
        assertEquals(2, rows(typeList).size());

        // edit mode: pick 电阻 and delete it
        click(types, R.id.title_right_layout);
        assertTrue(shown(types.findViewById(R.id.rl_delet_layout)));
        // With the delete bar visible, only 电阻 is tapped, so pressing the delete button must leave
        // 电容 alone in the list.
        typeList.findViewHolderForAdapterPosition(rows(typeList).indexOf("电阻")).itemView.performClick();
        click(types, R.id.tv_delet_btn);
        waitFor(() -> rows(typeList).equals(Collections.singletonList("电容")));
    }

    /** The texts of a RecyclerView's rows, after a layout pass. */
    static List<String> rows(RecyclerView list) {
        // The list is measured and laid out at a fixed 480x2000 px so the RecyclerView binds rows
        // although nothing draws it; rows beyond that height would not be bound and so would be
        // missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return texts(list);
    }
}
