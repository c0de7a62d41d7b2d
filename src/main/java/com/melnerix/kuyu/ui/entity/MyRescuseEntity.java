/*
 * Holds one page of rescue entries as paging data and a list of rows, each with an id, a user
 * picture, nickname and member level, and the entry's text, view count and times. The accessors
 * store and return values unchanged, and no field is parsed or checked here.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 我接收的求助 page: paging data plus the rescue entries of this page.
 */
public class MyRescuseEntity {
    private PaginationEntity pagination;
    /**
     * The list is held by reference, so rows added through the getter belong to this page.
     */
    private List<EntitiesEntity> entities;

    public PaginationEntity getPagination() {
        return pagination;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }

    public List<EntitiesEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesEntity> entities) {
        this.entities = entities;
    }

    /**
     * One rescue entry. member 2 marks a VIP; the times are date texts such as "2017-05-01".
     */
    public static class EntitiesEntity {
        /**
         * id is an int and reads 0 when unset, so a 0 cannot be told apart from a real id of 0.
         */
        private int id;
        private String userPic;
        private String nickName;
        /**
         * member is an int here, so the VIP test is a number comparison such as member == 2,
         * whereas HelpEntity keeps member as text and tests "1"; the two types differ in both the
         * kind of value and the badge value.
         */
        private int member;
        private String dili;
        private String createTime;
        /**
         * loocNum is text, so when rows are ordered by it as a string, "12" sorts before "9".
         */
        private String loocNum;
        private String title;
        private String content;
        /**
         * The dates are kept as text; zero-padded year-month-day strings compare in date order
         * with compareTo only while every value keeps that same fixed width.
         */
        private String startTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getMember() {
            return member;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public String getDili() {
            return dili;
        }

        public void setDili(String dili) {
            this.dili = dili;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLoocNum() {
            return loocNum;
        }

        public void setLoocNum(String loocNum) {
            this.loocNum = loocNum;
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
}
