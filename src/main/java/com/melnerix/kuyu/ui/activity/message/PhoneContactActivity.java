package com.melnerix.kuyu.ui.activity.message;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ContactListAdapter;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.PhoneContactEntity;
import com.melnerix.kuyu.utils.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Reads the device's phone contacts in the background, sends their numbers to the server, and
 * lists the contacts the server returns.
 */
public class PhoneContactActivity extends BaseActivity {


    private ListView contactList;
    private List<PhoneContactEntity> list;
    private QuickAlphabeticBar alphabeticBar;
    private AsyncQueryHandler asyncQueryHandler; // 异步查询类
    private PhoneContactEntity phoneContactEntity;
    private ContactListAdapter adapter;

    private List<String> strings = new ArrayList<>();

    private Map<Integer, PhoneContactEntity> contactIdMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contact);
        contactList = (ListView) findViewById(R.id.contact_list);
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        // The handler must exist before inits, because inits starts the query on it.
        asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        inits();
    }

    private void inits() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // onQueryComplete reads columns by position 1 to 6, so this order must not change. Column
        // 0 is never read.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,//0
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, //1
                ContactsContract.CommonDataKinds.Phone.NUMBER,//2
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,//3
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //4
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,//5
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};//6

        // Token 0 and a null cookie, with no selection, so all phone rows are returned, sorted by
        // sort key with localized collation.
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
                "sort_key COLLATE LOCALIZED asc");
    }

    public void getNumber() {

        // Worked example: strings ["+86 138 0000 0000", "10086"] becomes "13800000000,10086".
        // "+86" is removed anywhere in the text, not only at the start.
        JSONArray objs = new JSONArray(strings);
        String str = objs.toString().replace("[","").replace("\"","").replace(" ","").replace("]","").replace("+86","").replace("+","");
        Log.e("list1==", str);
        getAddressBook(str);
    }

    private void setAdapter(List<PhoneContactEntity> list) {

        // A new adapter is built on every call, replacing the one shown before.
        adapter = new ContactListAdapter(this, list, alphabeticBar);
        contactList.setAdapter(adapter);
        alphabeticBar.init(PhoneContactActivity.this);
        alphabeticBar.setListView(contactList);
        alphabeticBar.setHight(alphabeticBar.getHeight());
        alphabeticBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void setTitle() {
        super.setTitle();
        setTitleText("手机联系人");
    }

    @Override
    protected void init() {


    }
/*
获取通讯录列表
* */

    public void getAddressBook(String phones) {
        // The subscription is handed to addSubscription. Only a "200" reply fills the list.
        Subscription mSubscription = kuyuApi.getInstance().getAddressBook(sp.getString("userId", ""), sp.getString("token", ""),phones).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseListEntity<PhoneContactEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseListEntity<PhoneContactEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {


                            setAdapter(entity.getData());
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }

                    }
                });

        addSubscription(mSubscription);
    }

    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

            // With a null or empty cursor nothing is sent and no adapter is set.
            if (cursor != null && cursor.getCount() > 0) {

                // The map and list are rebuilt on each query, but strings keeps accumulating.
                contactIdMap = new HashMap<Integer, PhoneContactEntity>();
                list = new ArrayList<PhoneContactEntity>();

                cursor.moveToFirst(); // 游标移动到第一项
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    // Rows are keyed by CONTACT_ID, so a contact with several numbers keeps only
                    // its first row in sort order. Its other numbers are not sent.
                    if (contactIdMap.containsKey(contactId)) {
                        // 无操作
                    } else {
                        // 创建联系人对象
                        PhoneContactEntity contact = new PhoneContactEntity();
                        contact.setDesplayName(name);
                        contact.setPhoneNum(number);
                        contact.setSortKey(sortKey);
                        contact.setPhotoId(photoId);
                        contact.setLookUpKey(lookUpKey);
                        list.add(contact);
                        strings.add(number);
                        contactIdMap.put(contactId, contact);
                    }

                }
                // The request is made only when at least one contact was collected.
                if (list.size() > 0) {
                    getNumber();

                }

            }
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
