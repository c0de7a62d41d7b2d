/*
 * One help request with its poster, texts, times, place, picture urls and rescuers. The request
 * itself is not Serializable. Serializable is imported only for the nested RescuePersonEntity,
 * whose list goes between screens. That list can go into an Intent only when its concrete list
 * type is Serializable too. userId is a String here but an int in RescuePersonEntity, so matching
 * the poster against a rescuer needs a conversion.
 */
package com.melnerix.kuyu.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One help request in detail, with the people who offered to rescue.
 * status and result are the request's own state texts.
 */
public class HelpDetailEntity {
    private int id;
    /**
     * String, unlike the int userId of RescuePersonEntity and FindUserEntity. Convert one side
     * before comparing.
     */
    private String userId;
    private String nickName;
    private String userPic;
    private String userPhone;
    private String hxAccount;
    /**
     * Member is an int, 0 when the key is absent.
     */
    private int member;
    private String title;
    private String content;
    /**
     * All three times are strings in whatever format the reply carries, so sorting or comparing
     * them needs parsing.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    private String loocNum;
    private String location;
    private String city;
    /**
     * Plain url strings, not wrapped objects as in the goods records, so each entry is used
     * directly with no getPic() step.
     */
    private List<String> pic;
    /**
     * These apply to the whole request, and each rescuer carries a status and result of its own as
     * well.
     */
    private String status;
    private String result;
    /**
     * Null when the key is absent, so check it before iterating or passing it to another screen.
     */
    private List<RescuePersonEntity> rescuePerson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getLoocNum() {
        return loocNum;
    }

    public void setLoocNum(String loocNum) {
        this.loocNum = loocNum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<RescuePersonEntity> getRescuePerson() {
        return rescuePerson;
    }

    public void setRescuePerson(List<RescuePersonEntity> rescuePerson) {
        this.rescuePerson = rescuePerson;
    }

    /**
     * One rescuer; the list is passed to ComfirmActivity as Serializable.
     */
    public static class RescuePersonEntity implements Serializable {
        /**
         * An int, 0 when missing, and not directly comparable with the request's String userId.
         */
        private int userId;
        private String nickName;
        private String userPic;
        private int member;
        private String status;
        private String result;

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

        public int getMember() {
            return member;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
