/*
 * Checks finding another user by phone number from the Help tab's search. The result list must
 * hold just that user and show the nickname. Tapping the row must open the profile screen for that
 * user's id.
 */
package com.melnerix.kuyu.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.message.PersonInfoActivity;
import com.melnerix.kuyu.ui.activity.message.SearchUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search users from the Help tab and open one's profile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpSearchUserTest extends HelpTestBase {

    @Test
    public void searchAUserByPhoneFromTheHelpTab() {
        Accounts.User other = newUser("123456");
        MainActivity main = helpTab(newUser("123456"));
        main.findViewById(R.id.iv_search).performClick();
        SearchUserActivity search = next(main, SearchUserActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(other.phone);
        search.findViewById(R.id.bt_search).performClick();
        RecyclerView users = (RecyclerView) search.findViewById(R.id.rv_user);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        // Settling after the count lets the row views be laid out, so their text can be read and
        // the first child clicked.
        settle();
        assertTrue(texts(search).contains(other.nickName));
        users.getChildAt(0).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The id is passed as a string extra, hence the concatenation with an empty string.
        assertEquals(other.id + "", profile.getStringExtra("userId"));
    }
}
