/*
 * Mirrors a reply in two levels: a StatusEntity beside a DataEntity, which in turn holds the
 * paging data and the list of money rows. A caller reaches a row through getData().getEntities(),
 * so a reply whose data was never set yields null at the first step.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * Reply of getMyAccountInfo: one page of the user's money records.
 */
public class MyAccountInfoEntity {
    private StatusEntity status;
    private DataEntity data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Paging data and the records.
     */
    public static class DataEntity {
        private PaginationEntity pagination;
        /**
         * The list is kept by reference, so the rows read back are the same objects that were
         * stored.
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
         * One money record; money as text.
         */
        public static class EntitiesEntity {
            private String title;
            private String create_time;
            /**
             * money is text, so totals need parsing first; joining "12.50" and "3" with + gives
             * "12.503" rather than a sum.
             */
            private String money;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
