/*
 * Holds one nearby user as plain fields: the user id and member level as ints, and the name,
 * picture, sex, distance, login time and coordinates as text. Each accessor stores or returns its
 * value unchanged.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One nearby user. loginTime holds epoch milliseconds as text; latitude and longitude are
 * decimal texts; sex is "1" woman, "2" man, "3" unknown; member 2 marks a VIP.
 */
public class NearbuPeopleEntity {
    private int userId;
    private String nickName;
    private String userPic;
    private String sex;
    private int member;
    /**
     * km is text, so ordering users by distance needs parsing first; compared as strings, "10"
     * sorts before "9".
     */
    private String km;
    /**
     * Long.parseLong on this value throws NumberFormatException when it is null or not numeric.
     */
    private String loginTime;
    /**
     * Double.parseDouble on latitude or longitude throws NullPointerException when the value is
     * null and NumberFormatException when it is not a decimal.
     */
    private String latitude;
    private String longitude;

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

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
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
}
