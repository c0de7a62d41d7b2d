/*
 * Holds one set of account figures: bankCount, memberEndTime, remainder and points as strings, and
 * userCount as an int that reads 0 until set.
 */
package com.melnerix.kuyu.ui.entity;

public class MyData {
    private String bankCount;
    private String memberEndTime;
    private String remainder;
    /**
     * The only numeric field; the other figures stay as text, so any arithmetic on them needs
     * parsing first.
     */
    private int userCount;
    private String points;

    public String getBankCount() {
        return bankCount;
    }

    public void setBankCount(String bankCount) {
        this.bankCount = bankCount;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public String getRemainder() {
        return remainder;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public String toString() {
        // Quotes each string field and leaves userCount unquoted, e.g. bankCount "3" and userCount
        // 5 give MyData{bankCount='3', memberEndTime='null', remainder='null', userCount=5,
        // points='null'}.
        return "MyData{" +
                "bankCount='" + bankCount + '\'' +
                ", memberEndTime='" + memberEndTime + '\'' +
                ", remainder='" + remainder + '\'' +
                ", userCount=" + userCount +
                ", points='" + points + '\'' +
                '}';
    }
}
