/*
 * Stores notices in the table t_sys_notice of the database doctor_message.db, schema version 1.
 * Each method opens the database itself and closes it before returning. The static fields line and
 * size publish the last insert's row id and the row count left after delete(long), so they are
 * shared by every instance.
 */
package com.melnerix.kuyu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melnerix.kuyu.ui.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageSqlLiteHelper extends SQLiteOpenHelper {

      private static String TABLE_NAME = "t_sys_notice";
      /**
       * _id is a local autoincrement key. _idid holds the notice's own id as text, and it is the
       * column that delete(long) matches.
       */
      private static String SQL_CREATE = "create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
              + "_idid text,type text,title text,msg text,time text)";

      private Context context;
      /**
       * This is set only by delete(long), and is left unchanged if that delete throws.
       */
      public static int size;

      public MessageSqlLiteHelper(Context context) {
            super(context, "doctor_message.db", null, 1);
      }

      @Override
      public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE);
      }

      /**
       * Empty, so raising the version number would leave the existing table as it is.
       */
      @Override
      public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

      }

      /**
       * 查询数据
       */
      public List<MessageInfo> select(List<MessageInfo> arrayList) {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                  String id = cursor.getString(cursor.getColumnIndex("_idid"));
                  String title = cursor.getString(cursor.getColumnIndex("title"));
                  String msg = cursor.getString(cursor.getColumnIndex("msg"));
                  String time = cursor.getString(cursor.getColumnIndex("time"));
                  String type = cursor.getString(cursor.getColumnIndex("type"));

                  MessageInfo info = new MessageInfo(id, title, time, msg, type);
                  arrayList.add(info);
                  Log.i("dataList的长度：：", arrayList.size() + "**");

                  Log.i("查询数据库获取的数据：：：", id + "*** " + title + "*** " + msg + "*** " + time + "***  " + type + "***  ");

            }
            cursor.close();
            database.close();
            return arrayList;
      }

      public static int line;

      /**
       * 插入数据
       */
      public long insert(String _idid, String type, String title, String msg, String time) {

            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("_idid", _idid);
            cv.put("type", type);
            cv.put("title", title);
            cv.put("msg", msg);
            cv.put("time", time);

            // SQLiteDatabase.insert returns the new row id, or -1 on error, so line becomes -1
            // when an insert fails.
            long row = database.insert(TABLE_NAME, null, cv);
            Log.i("成功插入数据的条数为：：：", row + "**");
            line = (int) row;
            database.close();
            return row;
      }


      /**
       * 删除所有数据
       */
      public void delete() {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
            db.close();
      }

      /**
       * 根据指定的id删除某条数据
       *
       * @param id 指定删除的条目
       */
      public void delete(long id) {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            List<MessageInfo> dataList = new ArrayList<>();
            while (cursor.moveToNext()) {
                  String _idid = cursor.getString(cursor.getColumnIndex("_idid"));
                  String title = cursor.getString(cursor.getColumnIndex("title"));
                  String msg = cursor.getString(cursor.getColumnIndex("msg"));
                  String time = cursor.getString(cursor.getColumnIndex("time"));
                  String type = cursor.getString(cursor.getColumnIndex("type"));

                  MessageInfo info = new MessageInfo(_idid, title, time, msg, type);
                  dataList.add(info);
                  Log.i("dataList的长度：：", dataList.size() + "**");

                  Log.i("查询数据库获取的数据：：：", _idid + "*** " + title + "*** " + msg + "*** " + time + "***  " + type + "***  ");
            }
            cursor.close();
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE _idid=" + id;
            try {
                  // executeUpdateDelete returns the number of rows removed, which may be more than
                  // one if several rows share the same _idid.
                  int removed = db.compileStatement(sql).executeUpdateDelete();
                  Log.i("删除", "成功删除记录" + id);
                  size = dataList.size() - removed;
            } catch (SQLException e) {
                  Log.i("删除", "删除记录失败");
            }
            db.close();
      }


      /**
       * 未实现更新，只打开并关闭数据库
       */
      public void update(int id, String bookname, String author) {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] whereValue = {Integer.toString(id)};
            ContentValues values = new ContentValues();
            db.close();
      }
}
