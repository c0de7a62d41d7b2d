/*
 * Lists the system messages stored in the local message database and opens the details screen for
 * a tapped row, passing that message's id.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.OfficeMsgAdapter;
import com.melnerix.kuyu.ui.entity.MessageInfo;
import com.melnerix.kuyu.utils.MessageSqlLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class OfficeMsgActivity extends BaseActivity {
    private List<MessageInfo> data=new ArrayList<>();
    private OfficeMsgAdapter adapter;
    private ListView lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_msg);
        lv_list=(ListView)findViewById(R.id.lv_list);
        MessageSqlLiteHelper sqlLiteHelper = new MessageSqlLiteHelper(this);
        // select fills data in place; when no messages are stored, no adapter is set and the list
        // stays empty.
        sqlLiteHelper.select(data);
        if (data.size() > 0){
            adapter=new OfficeMsgAdapter(this,data);
            lv_list.setAdapter(adapter);
        }
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
              Intent intent=new Intent(OfficeMsgActivity.this,OfficeMsgDtailsActivity.class);
              // Position i indexes data directly because the adapter was built on this same list.
              // The details screen reads this extra with getStringExtra and Integer.parseInt, so
              // the id must be stored as a String of digits.
              intent.putExtra("id",data.get(i).getId());
              startActivity(intent);
            }
        });

    }

    @Override
    protected void init() {

    }

    @Override
    public void setTitle() {
        setTitleText("系统消息");
    }
}
