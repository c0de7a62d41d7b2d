/*
 * Holds one contact's display name, number, sort key, photo id and lookup key in plain fields with
 * no checks.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One phone-book contact, filled from the contacts provider and from 获取好友通讯录.
 */
public class PhoneContactEntity {
    /**
     * Both the field and its accessors keep the spelling desplayName.
     */
    private String desplayName;
    private String phoneNum;
    private String sortKey;
    /**
     * A boxed Long, so it can stay null when no photo id was set; unboxing a null result into a
     * long throws NullPointerException.
     */
    private Long photoId;
    private String lookUpKey;

    public String getDesplayName() {
        return desplayName;
    }

    public void setDesplayName(String desplayName) {
        this.desplayName = desplayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }
}
