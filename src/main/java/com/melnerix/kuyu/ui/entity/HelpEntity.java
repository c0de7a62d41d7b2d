/*
 * Carries one page of help requests as plain fields: a PaginationEntity for the paging data and a
 * list of EntitiesEntity rows, each a flat set of user, text and time values. Nothing is computed
 * or checked here. Every getter hands back exactly what its setter last stored, and an unfilled
 * instance holds null references and zero ids.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * data of emgSeekHelp: one page of open help requests.
 */
public class HelpEntity {
    private PaginationEntity pagination;
    /**
     * The list reference is stored as given, and the getter returns that same object, so adding or
     * removing rows through either one changes what this page holds.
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
     * One help request row; member "1" shows the VIP badge.
     */
    public static class EntitiesEntity {
        /**
         * id and userId are primitive ints, so a value that was never set reads as 0 rather than
         * null, and a 0 cannot be told apart from a real id of 0.
         */
        private int id;
        private int userId;
        private String nickName;
        private String userPic;
        /**
         * member is text here, so the badge check compares strings with equals; this differs from
         * the int member of MyRescuseEntity and NearbuPeopleEntity, so code shared across them
         * cannot use one comparison.
         */
        private String member;
        private String title;
        private String content;
        private String dili;
        private String createTime;
        private String startTime;
        private String endTime;
        /**
         * lookNum and the three time fields are all held as text, so any sorting or arithmetic on
         * them needs parsing first, and a value that is not a number or a date is kept just as it
         * came.
         */
        private String lookNum;
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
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

        public String getLookNum() {
            return lookNum;
        }

        public void setLookNum(String lookNum) {
            this.lookNum = lookNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
