/*
 * Logs into the chat service. The user name is the "hxName" value stored in the userInfo
 * preferences, and the password is that name's MD5 from ParseMD5.parseStrToMd5U32. On success it
 * saves both on the app object, loads groups and conversations, and writes "0" to "isHxLogin". On
 * failure it writes "1" and posts a toast to the main thread. login returns at once; the outcome
 * arrives later through the callback.
 */
package com.melnerix.kuyu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melnerix.kuyu.KuYuApp;

public class HXLoginUtils {

      public void login(final Context context) {
            SharedPreferences sp = context.getSharedPreferences(Constant.spNmae, Context.MODE_PRIVATE);
            final String phone = sp.getString("hxName", "");
            // An empty or missing name skips the login entirely, with no callback, no flag write
            // and no toast.
            if (!"".equals(phone) && phone != null) {
                  // The editor is created before the asynchronous call and is final so both
                  // callbacks can write the flag.
                  final SharedPreferences.Editor editor = context.getSharedPreferences("hxlogin", Context.MODE_PRIVATE).edit();
                  // 登陆环信
                  EMChatManager.getInstance().login(phone, ParseMD5.parseStrToMd5U32(phone), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                              KuYuApp.getInstance().setUserName(phone);
                              KuYuApp.getInstance().setPassword(ParseMD5.parseStrToMd5U32(phone));
                              // Loading failures are caught so the success flag below is still
                              // written even if groups or conversations fail to load.
                              try {
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                              } catch (Exception e) {
                                    e.printStackTrace();
                              }
                              Log.e("hxlogin==", "环信登录成功");
                              // Here "0" means logged in and "1" means failed. Readers of
                              // "hxlogin"/"isHxLogin" must use this mapping.
                              editor.putString("isHxLogin", "0");
                              editor.commit();
                        }

                        @Override
                        public void onError(int code, String message) {
                              Log.e("hxlogin==", "环信登录失败");
                              editor.putString("isHxLogin", "1");
                              editor.commit();
                              // The chat SDK calls back off the main thread: the toast goes to it.
                              new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                          Toast.makeText(context, "环信登录失败,请稍后重试", Toast.LENGTH_LONG).show();
                                    }
                              });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                  });
            }
      }


}
