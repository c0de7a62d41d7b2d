package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: the app's chat database,
 * holding the invitation table. owner is the chat user who received the row.
 */
class DbOpenHelper extends SQLiteOpenHelper {

    static final String TABLE = "invite_message";

    DbOpenHelper(Context context) {
        super(context, "chat_invite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, owner text,"
                + " from_user text, time integer, reason text, status integer, group_id text, group_name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
