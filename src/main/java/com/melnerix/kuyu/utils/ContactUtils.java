/*
 * Keeps two process-wide, unsynchronized maps from a string key to a chat User.
 */
package com.melnerix.kuyu.utils;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

public class ContactUtils {
    //好友
    public static Map<String, User>  messagerList = new HashMap<>();
    //群聊
    public static Map<String, User>  grouplist = new HashMap<>();
}
