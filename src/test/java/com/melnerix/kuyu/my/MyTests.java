/*
 * Base for the My-tab tests. It adds to AppTestBase a shortcut to the MiscApi module and a way to
 * register a second user over HTTP with an invite code. Registration takes two form posts: the
 * first returns a session id, then the code issued for that session is read from the server's
 * accounts, and the second post confirms with phone, password, code and invite code.
 */
package com.melnerix.kuyu.my;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;

import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MiscApi;
import com.melnerix.kuyu.ui.MainActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Shared steps of the My-tab tests: a logged-in user, the main screen, clicks, texts, toasts. */
abstract class MyTests extends AppTestBase {

    MiscApi misc() {
        return server.module(MiscApi.class);
    }

    /** Registers a new user through the stand-in's registration endpoints, with the invite code. */
    Accounts.User registerWithInvite(String inviteCode) throws Exception {
        // The phone is 137 plus eight zero-padded digits taken from nanoTime modulo 10^8, so
        // repeated calls in one test get different numbers; a remainder of 123 gives 13700000123.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        String session = new JSONObject(post("user/register/getVerCode", null, "userPhone=" + phone))
                .getJSONObject("data").getString("PHPSESSID");
        // The verification code is looked up under a key built from "register:" and the session
        // id, so it must follow the first post.
        String code = server.accounts.lastCode(phone, "register:" + session);
        post("user/register/regiConfirm", session, "userPhone=" + phone + "&password=123456&identifyCode=" + code
                + "&invitecode=" + inviteCode);
        return server.accounts.byPhone(phone);
    }

    /**
     * Sends form as the request body and returns the whole response; the \A delimiter makes next()
     * read everything at once. A non-null session goes out as the PHPSESSID cookie, and an empty
     * response makes next() throw.
     */
    private String post(String endpoint, String session, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "web/app.php/" + endpoint).openConnection();
        c.setDoOutput(true);
        if (session != null) {
            c.setRequestProperty("Cookie", "PHPSESSID=" + session);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

}
