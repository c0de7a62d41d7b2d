/*
 * Holds one shared goods' full detail: the owner's id and phone, descriptive text fields, view and
 * share counts, and a list of picture entries, each nested entry holding one address. Every value,
 * counts and ids included, is a String, so nothing is parsed or checked here.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 休闲分享详情. userId is the owner's id, compared as text with the signed-in user.
 */
public class ShareGoodsDetailEntity {
    /**
     * Because it is text, compare it with equals, not ==; a numeric id of 42 matches only the
     * string "42", not "042".
     */
    private String userId;
    private String userPhone;
    private String name;
    private String price;
    private String lookNum;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String createTime;
    private String dili;
    private String model;
    private String shareNum;
    private String warehouse;
    private String content;
    /**
     * Null until set; get(0) throws NullPointerException on a null list and
     * IndexOutOfBoundsException on an empty one.
     */
    private List<PicEntity> pic;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDili() {
        return dili;
    }

    public void setDili(String dili) {
        this.dili = dili;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PicEntity> getPic() {
        return pic;
    }

    public void setPic(List<PicEntity> pic) {
        this.pic = pic;
    }

    /**
     * One picture address.
     */
    public static class PicEntity {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
