/*
 * Holds app-wide constants: request codes, server status codes, shared-preference keys, server and
 * asset addresses, and chat message keys.
 */
package com.melnerix.kuyu.utils;

public class Constant {
    public static final int REQUESTCODE = 1;
    public static final int touDan_car = 57;
    public static final int select_firm = 9797;
    public static final int release_dynamic = 9999;
    public static final int voice = 9528;
    public static final int record = 9527;


    /**
     * Status codes are strings, so callers compare them with equals, as in
     * Constant.SUCCESS.equals(code).
     */
    public static final String NEED_LOGIN = "302";//需要重新登录
    public static final String SUCCESS = "200";//成功标识
    public static final String FAIL = "300";//失败标识
    /**
     * This is not final, so it is one mutable value shared across the whole process.
     */
    public static String cookie = "";
    /**
     * These are key names, not values. For example, sp.getString(Constant.userId, "") reads the
     * value stored under "userId".
     */
    public static final String userId="userId";
    public static final String token="token";
    public static final String userNmae="userNmae";
    public static final String password="password";
    /**
     * This is a preferences file name; HXLoginUtils opens this file to read "hxName".
     */
    public static final String spNmae="userInfo";
    public static final String cacheName="cache";
    public static final String latitude ="latitude";
    public static final String longitude ="longitude";


    public static final String BANNERURL = "http://api.service.example/KuYu/web/app.php/sharingApp";//分享页面
    public static final String REGISTERPROTOCOL = "http://api.service.example/KuYu/web/app.php/registerProtocol";//注册协议
    public static final String BANNERPATH = "http://cdn.service.example/lunbo.png";
    public static final String PATH = "http://api.service.example/KuYu/";//网络请求地址主目录
    /**
     * This is a relative path with no scheme, unlike the absolute addresses above.
     */
    public static final String PATH2 = "web/app.php/picture/upload";

    public static final String APP_ID = "";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String NEW_FRIENDS_USERNAME = "10000";
    public static final String GROUP_USERNAME = "item_groups";//群聊
    public static final String CHAT_ROOM = "item_chatroom";//聊天室
    public static final String CHAT_ROBOT = "item_robots";//机器人
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String ILLEGALSTATEEXCEPTION = "java.lang.IllegalStateException";
    public static final String VIDEO_EXTENSION = ".mp4";
    public static final String FILE_START_NAME = "VID_";
    public static final String SELECT_PICTURE_OR_VIDEO = "file:///android_asset/picture_or_video.png";
    public static final String SELECT_IMAGE_PATH =  "file:///android_asset/add_image.png";

}
