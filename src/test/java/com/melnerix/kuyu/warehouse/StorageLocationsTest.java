/*
 * Checks storage locations in two places. The first test adds three locations from the "my" screen
 * and expects them listed in the order they were added. It then sees a duplicate refused by toast,
 * selects the first two in edit mode and deletes them. The second test adds a location from the
 * stock-in picker and taps it. The picker must finish and post the chosen entity on the default
 * EventBus, which onPicked catches while the test is registered around the tap.
 */
package com.melnerix.kuyu.warehouse;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.SaveAddressActivity;
import com.melnerix.kuyu.ui.activity.my.StorageLocationActivity;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Storage locations, from My -> 存放地址 and from the stock-in picker. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StorageLocationsTest extends WarehouseTests {

    @Test
    public void addListAndDeleteLocations() {
        user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_location);
        StorageLocationActivity locations = next(main, StorageLocationActivity.class);
        RecyclerView list = (RecyclerView) locations.findViewById(R.id.rc_list);
        click(locations, R.id.tv_add_btn);
        confirm("A区1架");
        waitFor(() -> GoodsTypesTest.rows(list).contains("A区1架"));
        click(locations, R.id.tv_add_btn);
        confirm("B区2架");
        // Each wait compares the whole list, so rows must appear in the order the locations were
        // added.
        waitFor(() -> GoodsTypesTest.rows(list).equals(Arrays.asList("A区1架", "B区2架")));
        click(locations, R.id.tv_add_btn);
        confirm("C区3架");
        waitFor(() -> GoodsTypesTest.rows(list).equals(Arrays.asList("A区1架", "B区2架", "C区3架")));
        click(locations, R.id.tv_add_btn);
        confirm("A区1架");
        assertEquals("已存在该存放位置", toast());

        click(locations, R.id.title_right_layout);
        assertTrue(shown(locations.findViewById(R.id.rl_delet_layout)));
        // Given the order checked above, positions 0 and 1 hold A区1架 and B区2架, so deleting them
        // must leave only C区3架.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(locations, R.id.tv_delet_btn);
        waitFor(() -> GoodsTypesTest.rows(list).equals(Collections.singletonList("C区3架")));
        // The list is read once more after settle(), so a later refresh that brought the deleted
        // rows back would still fail the test.
        settle();
        assertEquals(Collections.singletonList("C区3架"), GoodsTypesTest.rows(list));
    }

    /**
     * Set by onPicked when the picker posts its selection, and read right after the tap.
     */
    private MyStorageLocationEntity.DataEntity picked;

    /**
     * EventBus delivers here only between the register and unregister calls in the picker test.
     */
    @Subscribe
    public void onPicked(MyStorageLocationEntity.DataEntity location) {
        picked = location;
    }

    @Test
    public void stockInPickerAddsAndPicksALocation() {
        user();
        SaveAddressActivity save = start(SaveAddressActivity.class);
        click(save, R.id.bt_sure);
        confirm("冷库");
        ListView list = (ListView) save.findViewById(R.id.lv_choose_address);
        waitFor(() -> list.getCount() == 1);
        // Registering only now keeps earlier events out of picked; the finally block unregisters
        // even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            // getView builds a row view for position 0 so performItemClick has a view to pass;
            // picked is read with no wait, so the post must happen within this call.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertTrue(save.isFinishing());
            assertEquals("冷库", picked.getContent());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
