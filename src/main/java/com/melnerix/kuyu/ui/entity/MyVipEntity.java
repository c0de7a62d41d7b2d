/*
 * Holds one VIP record as an int id, plus a nickname, a cover picture address and start and end
 * times as text, each with a plain getter and setter.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * 个人会员详情. An empty nickName means the user has no VIP record.
 */
public class MyVipEntity {
    private int id;
    /**
     * A fresh instance holds null here, not an empty string, so a check for an empty nickName must
     * also test for null to catch an unset record.
     */
    private String nickName;
    private String coverPic;
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
