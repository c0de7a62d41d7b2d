/*
 * One search hit. userId and member are ints, and every other field is a string, including the
 * coordinates and the login time, which stay as text until someone parses them. Absent keys leave
 * strings null and ints 0.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One user found by searchUser; LoginActivity caches the list as JSON ("all_user").
 */
public class FindUserEntity {
    private int userId;
    private String nickName;
    private String userPic;
    private String sex;
    private String loginTime;
    /**
     * Latitude and longitude are strings, so placing a user on a map needs both parsed, and a null
     * or empty value must be handled first.
     */
    private String latitude;
    private String longitude;
    private String hxAccount;
    /**
     * Member is an int, 0 when absent, the same type as member in HelpDetailEntity.
     */
    private int member;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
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

    public String getHxAccount() {
        return hxAccount;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }
}
