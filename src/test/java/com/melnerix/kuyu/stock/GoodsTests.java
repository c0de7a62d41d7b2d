package com.melnerix.kuyu.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.GoodsApi;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the stock and share tests: users, set-up through the stand-in, clicks in lists and popups. */
public abstract class GoodsTests extends AppTestBase {

    protected GoodsApi goods() {
        return server.module(GoodsApi.class);
    }

    protected WarehouseApi warehouses() {
        return server.module(WarehouseApi.class);
    }

    /** Posts to one of the stand-in's endpoints as the user (set-up, not the job under test). */
    protected JSONObject post(Accounts.User u, String endpoint, String... params) throws Exception {
        JSONObject reply = reply(u, endpoint, params);
        assertEquals(reply.toString(), "200", reply.getJSONObject("status").getString("code"));
        return reply;
    }

    /** A goods type of the user under the major (set-up); answers its id. */
    protected String type(Accounts.User u, String majorId, String name) throws Exception {
        post(u, "savaMyGoodsType", "majorId", majorId, "name", name);
        JSONArray types = post(u, "getMyGoodsType", "majorId", majorId).getJSONArray("data");
        return types.getJSONObject(types.length() - 1).getInt("id") + "";
    }

    /** Goods put in as the user through the stand-in (set-up); answers them. */
    protected GoodsApi.Goods stock(Accounts.User u, int warehouseId, String typeId, String name, int num, String... more)
            throws Exception {
        String[] params = {"typeId", typeId, "goodsName", name, "model", "M1", "num", num + "", "unit", "件",
                "diliId", "4403", "wareId", warehouseId + "", "autoBrachButton", "1"};
        String[] all = new String[params.length + more.length];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(more, 0, all, params.length, more.length);
        post(u, "newGoodsInWarehouse", all);
        return goods().goods(warehouseId).get(goods().goods(warehouseId).size() - 1);
    }

    /** Goods put in and put on the share list as the user through the stand-in (set-up). */
    protected GoodsApi.Goods shared(Accounts.User u, int warehouseId, String typeId, String name, int num, String price)
            throws Exception {
        GoodsApi.Goods g = stock(u, warehouseId, typeId, name, num, "price", price);
        post(u, "editWarehouse", "action", "share", "goodsIdList", g.id + "");
        return g;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the list row whose texts contain the given one. */
    protected static void clickRow(ListView list, String text) {
        waitFor(() -> row(list, text) >= 0);
        int i = row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        settle();
    }

    protected static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v != null && texts(v).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The shown row of the list whose texts contain the given one. */
    protected static View rowView(ListView list, String text) {
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; ; i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
    }

    /** Taps the view with the id in the popup window shown last. */
    protected static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle();
    }

    /** Taps the row of the popup list shown last whose text is the given one. */
    protected static void clickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup.getContentView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    settle();
                    return;
                }
            }
        }
        fail("no row " + text + " in the popup");
    }

    /** The shown list with the id (fragments of other tabs may hold one too). */
    protected static ListView list(Activity a, int id) {
        ListView found = find(a.getWindow().getDecorView(), id);
        if (found == null) {
            fail("no list shown");
        }
        return found;
    }

    private static ListView find(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = find(g.getChildAt(i), id);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Taps the photo grid, grants the storage permission asked for and picks the file in the picker. */
    protected static void pickPhoto(Activity a, int gridId, String path) {
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) a.findViewById(gridId);
        grid.performItemClick(null, 0, 0);
        a.onRequestPermissionsResult(17, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("com.netease.imageSelector.ImageSelectorActivity", picker.getComponent().getClassName());
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(path);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", picked));
        settle();
    }

    /** Hands the code to the activity that opened the scanner (a camera device) for it, as the scanner does. */
    protected static void scan(Activity a, String code) {
        Intent scanner = shadowOf(a).getNextStartedActivity();
        assertEquals(com.melnerix.kuyu.ui.activity.home.ProductCodeActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("goodsCode", code));
        settle();
    }

    /** Home -> 库存 (ll_kucun) or 共享 (ll_share) -> the warehouse under the role tab -> its goods list. */
    protected static com.melnerix.kuyu.ui.activity.home.ShareActivity openWarehouse(int entry, int roleTab, String name) {
        MainActivity main = main(R.id.home_btn);
        click(main, entry);
        com.melnerix.kuyu.ui.activity.home.KuCunActivity kucun = next(main, com.melnerix.kuyu.ui.activity.home.KuCunActivity.class);
        click(kucun, roleTab);
        clickRow(list(kucun, R.id.rlv_list), name);
        return next(kucun, com.melnerix.kuyu.ui.activity.home.ShareActivity.class);
    }

    /** Taps the row of the shown recycler list whose texts contain the given one. */
    protected static void clickRow(RecyclerView list, String text) {
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
        settle();
    }

    /** Hands the result the finished child set to the activity that started it, as the system does. */
    protected static void back(Activity from, Activity child) {
        assertEquals(true, child.isFinishing());
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(from);
        system.callActivityOnStop(from);
        system.callActivityOnRestart(from);
        system.callActivityOnStart(from);
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        system.callActivityOnResume(from);
        settle();
    }

}
