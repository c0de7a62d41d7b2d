/*
 * Checks three screens that only display loaded text. The tutorial opened from Home receives HTML
 * through loadDataWithBaseURL. The agreement screen loads a URL on the test server, which the test
 * also fetches itself to check its content. The coupon instructions screen is checked once a user
 * exists.
 */
package com.melnerix.kuyu.my;

import android.content.Intent;
import android.webkit.WebView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.UseWayActivity;
import com.melnerix.kuyu.ui.activity.my.InstructionsActivity;
import com.melnerix.kuyu.ui.activity.my.KuYuAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text pages: the tutorial from Home, the agreement page and the coupon instructions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PagesTest extends MyTests {

    @Test
    public void homeTutorialShowsTheCourse() {
        MainActivity main = main(R.id.home_btn);
        click(main, R.id.tv_use_way);
        UseWayActivity way = next(main, UseWayActivity.class);
        WebView web = way.findViewById(R.id.wv_webview);
        // The HTML arrives later, so the test waits until the shadow records a load before reading
        // its data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(html, html.contains("首页点“入库”选择仓库"));
        assertTrue(texts(way).contains("使用教程"));
    }

    @Test
    public void agreementAndInstructionsLoad() throws Exception {
        // the agreement opens as RegisterActivity opens it
        KuYuAgreementActivity agreement = Robolectric.buildActivity(KuYuAgreementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KuYuAgreementActivity.class)).setup().get();
        WebView web = agreement.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must be the server base plus the registerProtocol path; the same URL is then
        // opened to check the page text.
        assertEquals(server.baseUrl() + "web/app.php/registerProtocol", url);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("酷余用户协议"));
        }

        // the coupon instructions, as CashCouponActivity's 使用说明 opens them
        user();
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        // texts(...) is turned into one string so that the check can match part of any single
        // text.
        waitFor(() -> texts(instructions).toString().contains("代金券"));
    }
}
