/*
 * Holds another user's profile, contact and location data plus two integer flags, all as plain
 * fields. It implements Serializable, so a subclass in this package inherits that and is
 * serialized with all these fields.
 */
package com.melnerix.kuyu.ui.entity;

import java.io.Serializable;

/**
 * Another user as seen from a warehouse or a post. isFriend is 1 for a friend and 2 for a
 * stranger; memebr keeps the server's spelling.
 */
public class StrangerEntity implements Serializable {
    /**
     * Primitive int, so it is 0 when never set; comparing it with a text id needs String.valueOf
     * or parsing.
     */
    private int userId;
    private String userName;
    private String nickName;
    private String remarkName;
    private String userPic;
    private String userPhone;
    private String hxAccount;
    /**
     * Coordinates are text, so a distance calculation must parse them first, for example
     * Double.parseDouble("31.2"); a null value throws NullPointerException there, and an empty one
     * throws NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private int memebr;
    /**
     * Primitive, so an unset value reads 0, which is neither 1 nor 2; test for 1 and 2 explicitly
     * rather than treating every other value as one of them.
     */
    private int isFriend;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMemebr() {
        return memebr;
    }

    public void setMemebr(int memebr) {
        this.memebr = memebr;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
