package com.melnerix.kuyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.StubServer;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.WelcomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in. The stand-in starts once per JVM on a
 * free loopback port and kuyuApi.BASE_URL, the app's one server setting, points at it before the
 * application is created (test classes use @LazyApplication so that KuYuApp starts on first use).
 */
public abstract class AppTestBase {

    private static StubServer shared;

    public static synchronized StubServer server() {
        if (shared == null) {
            try {
                shared = new StubServer().start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            kuyuApi.BASE_URL = shared.baseUrl();
        }
        return shared;
    }

    protected StubServer server = server();

    private final Set<Thread> threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());

    /**
     * Lets the app's background threads of this test end (up to 10 s), so that none reaches into
     * the app after Robolectric has torn it down.
     */
    @After
    public void endBackgroundWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            while (!threadsBefore.contains(t) && t.getName().startsWith("Thread-") && t.isAlive()
                    && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                t.join(20);
            }
        }
    }

    private static int phones = 0;

    /** A new user of the server stand-in with a phone number no other test uses. */
    public static synchronized Accounts.User newUser(String password) {
        return server().accounts.create(String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000), password);
    }

    /**
     * Puts the user in as logged in, with the keys LoginActivity stores, for tests whose job is
     * not the log-in itself.
     */
    public static void loggedIn(Accounts.User u) {
        String token = server().accounts.logIn(u);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("token", token)
                .putString("userId", u.id + "")
                .putString("phone", u.phone)
                .putString("hxName", u.hxName())
                .putString("nickName", u.nickName)
                .putString("password", u.password)
                .putString("pwd", u.password)
                .putString("member", u.member + "")
                .putString("isvip", u.member + "")
                .commit();
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background replies arrive and the main looper run until the server stand-in is quiet (at most 5 s). */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        int i = 0;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while ((++i < 8 || !server().quiet(80)) && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher activity, as the system does, and lets its 3 s splash run out. */
    public static WelcomeActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        return welcome;
    }

    /** A new logged-in user. */
    public static Accounts.User user() {
        Accounts.User u = newUser("123456");
        loggedIn(u);
        return u;
    }

    /** The app started past its guide, at the main screen on the given tab. */
    public static MainActivity main(int tab) {
        RuntimeEnvironment.getApplication().getSharedPreferences("headlines", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        MainActivity main = next(launch(), MainActivity.class);
        ((RadioButton) main.findViewById(tab)).setChecked(true);
        settle();
        return main;
    }

    /** Starts the activity with the string extras given as name, value pairs, as its caller does. */
    public static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** Starts, as the system would, the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitText(final Activity a, final String text) {
        waitFor(() -> texts(a).contains(text));
    }

    /** A small real picture on the device, as the picker hands back its path. */
    public static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** The stand-in's reply to a post of the user's, as the app sends it (set-up, not the job under test). */
    public static JSONObject reply(Accounts.User u, String endpoint, String... keysAndValues) throws Exception {
        if (u.token == null) {
            server().accounts.logIn(u);
        }
        StringBuilder form = new StringBuilder("userId=" + u.id + "&token=" + u.token);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "web/app.php/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
