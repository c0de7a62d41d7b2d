/*
 * Checks browsing help requests with nobody logged in. Twelve requests from one city are posted,
 * and the list pages through them newest first. The province and city filter then reloads its
 * first page. A second page fetched after two newer posts must neither repeat a row nor leave the
 * chosen city.
 */
package com.melnerix.kuyu.help;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.entity.HelpEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the help requests without logging in, filter them by province/city, page through them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpBrowseTest extends HelpTestBase {

    @Test
    public void browseThenFilterByCityAndPageWithoutDuplicates() throws Exception {
        Accounts.User poster = newUser("123456");
        for (int i = 1; i <= 12; i++) {
            post(poster, "绵阳求助" + i, "5107");
        }
        MainActivity main = helpTab(null);
        ListView list = list(main);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout);
        // Pages hold ten, so twelve requests leave two for the next page.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(texts(main).contains("绵阳求助12"));

        // the next page of all requests
        swipe.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getCount() > 10 && !swipe.isLoadingMore());
        assertEquals("绵阳求助12", item(list, 0).getTitle());
        // The first page holds 12 down to 3, so index 10 is 2.
        assertEquals("绵阳求助2", item(list, 10).getTitle());

        // province 四川省, city 绵阳市: the first page of that city alone
        main.findViewById(R.id.iv_expand).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView provinces = (ListView) popup.getContentView().findViewById(R.id.lv_province);
        ListView cities = (ListView) popup.getContentView().findViewById(R.id.lv_city);
        waitFor(() -> provinces.getAdapter().getCount() == 3);
        // Item positions count from 0, so these clicks pick the third province and the second
        // city.
        shadowOf(provinces).performItemClick(2);
        waitFor(() -> cities.getAdapter().getCount() == 2);
        shadowOf(cities).performItemClick(1);
        waitFor(() -> !popup.isShowing() && item(list, 0).getTitle().equals("绵阳求助12"));
        settle();
        // Choosing a city restarts at a single page of ten rows rather than keeping the 12 loaded
        // before.
        assertEquals(10, list.getAdapter().getCount());

        // two newer requests push the page boundary; the next page keeps the city and adds no row twice
        post(poster, "绵阳求助13", "5107");
        post(poster, "绵阳求助14", "5107");
        // With 13 and 14 now on top, a next page counted by offset would bring back 4 and 3. The
        // loop checks that each id is new and that the total is the 12 requests that existed when
        // filtering.
        swipe.setLoadingMore(true);
        waitFor(() -> !swipe.isLoadingMore());
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(ids.add(item(list, i).getId()));
            assertEquals("四川省绵阳市", item(list, i).getDili());
        }
        assertEquals(12, ids.size());
    }

    static HelpEntity.EntitiesEntity item(ListView list, int i) {
        return (HelpEntity.EntitiesEntity) list.getAdapter().getItem(i);
    }
}
