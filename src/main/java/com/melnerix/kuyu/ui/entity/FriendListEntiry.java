/*
 * Holds one friend record: nickName, hxAccount, pic and friendPho strings plus friendId and member
 * ints, each behind a plain getter and setter with no validation or conversion.
 */
package com.melnerix.kuyu.ui.entity;

public class FriendListEntiry {
    private String nickName;
    private String hxAccount;
    private int friendId;
    private String pic;
    private String friendPho;
    /**
     * member is an int like friendId, so an unset value reads 0 rather than null, unlike the
     * string fields.
     */
    private int member;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFriendPho() {
        return friendPho;
    }

    public void setFriendPho(String friendPho) {
        this.friendPho = friendPho;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }
}
