package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: the invitations the
 * logged-in chat user received, in a SQLite table, oldest first. The chat stand-in saves each new
 * invitation here at log-in and at conversation refresh.
 */
public class InviteMessgeDao {

    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    /** The logged-in user's rows, oldest first. */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(DbOpenHelper.TABLE, null, "owner = ?", new String[]{owner()}, null, null, "id asc");
        while (c.moveToNext()) {
            InviteMessage m = new InviteMessage();
            m.setId(c.getInt(c.getColumnIndex("id")));
            m.setFrom(c.getString(c.getColumnIndex("from_user")));
            m.setTime(c.getLong(c.getColumnIndex("time")));
            m.setReason(c.getString(c.getColumnIndex("reason")));
            m.setStatus(InviteMessage.InviteMesageStatus.values()[c.getInt(c.getColumnIndex("status"))]);
            m.setGroupId(c.getString(c.getColumnIndex("group_id")));
            m.setGroupName(c.getString(c.getColumnIndex("group_name")));
            list.add(m);
        }
        c.close();
        db.close();
        return list;
    }

    /** Adds the row for the logged-in user; returns its id, which is also set on the message. */
    public Integer saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("from_user", message.getFrom());
        values.put("time", message.getTime());
        values.put("reason", message.getReason());
        values.put("status", message.getStatus().ordinal());
        values.put("group_id", message.getGroupId());
        values.put("group_name", message.getGroupName());
        SQLiteDatabase db = helper.getWritableDatabase();
        int id = (int) db.insert(DbOpenHelper.TABLE, null, values);
        db.close();
        message.setId(id);
        return id;
    }

    /** Changes columns of one row, e.g. "status" (the status ordinal). */
    public void updateMessage(int id, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(DbOpenHelper.TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /** Deletes the logged-in user's rows from that sender. */
    public void deleteMessage(String from) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(DbOpenHelper.TABLE, "owner = ? and from_user = ?", new String[]{owner(), from});
        db.close();
    }

    private static String owner() {
        String user = EMChatManager.getInstance().getCurrentUser();
        return user == null ? "" : user;
    }
}
