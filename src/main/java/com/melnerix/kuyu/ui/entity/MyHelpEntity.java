/*
 * Holds one page of the user's own help requests: the paging data and a list of rows, each with an
 * id, title, content, start and end times, a view count as text and a rescuer count as an int.
 * Accessors store and return values without checks or copies.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * data of myStayHelp: one page of the user's own help requests.
 */
public class MyHelpEntity {
    private PaginationEntity pagination;
    /**
     * Stored and returned by reference, so the caller and this object share one list.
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
     * One own help request with its view and rescuer counts.
     */
    public static class EntitiesEntity {
        private int id;
        private String title;
        private String content;
        private String startTime;
        private String endTime;
        /**
         * This view count is spelled loocNum, while HelpEntity names its count lookNum; the
         * accessors follow each spelling, so code reading this type must call getLoocNum.
         */
        private String loocNum;
        /**
         * rescuePerCount is an int, so an unset count reads 0, while loocNum beside it is text and
         * reads null when unset.
         */
        private int rescuePerCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getLoocNum() {
            return loocNum;
        }

        public void setLoocNum(String loocNum) {
            this.loocNum = loocNum;
        }

        public int getRescuePerCount() {
            return rescuePerCount;
        }

        public void setRescuePerCount(int rescuePerCount) {
            this.rescuePerCount = rescuePerCount;
        }
    }
}
