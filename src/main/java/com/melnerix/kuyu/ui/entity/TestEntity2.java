/*
 * Wraps a reply's status and one page of points records: the data part holds the paging info and
 * the records list, and each record holds a time, a description and an amount, all as text. All
 * three levels override toString, and the outputs nest, so one call prints the whole page.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 我的积分列表 reply (not wrapped in BaseEntity).
 */
public class TestEntity2 {
    private StatusEntity status;
    private DataBean data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Status prints in Object's default class@hash form, since StatusEntity has no toString,
        // while data expands through DataBean.toString.
        return "TestEntity2{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Paging data plus the records of this page.
     */
    public static class DataBean {
        private PaginationEntity pagination;
        private List<EntitiesBean> entities;

        public PaginationEntity getPagination() {
            return pagination;
        }

        public void setPagination(PaginationEntity pagination) {
            this.pagination = pagination;
        }

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        public void setEntities(List<EntitiesBean> entities) {
            this.entities = entities;
        }

        @Override
        public String toString() {
            // The entities list prints through List's own toString, such as [EntitiesBean{...},
            // EntitiesBean{...}], or as null when unset.
            return "DataBean{" +
                    "pagination=" + pagination +
                    ", entities=" + entities +
                    '}';
        }

        /**
         * One points record; integral is the signed amount as text.
         */
        public static class EntitiesBean {
            private String create_time;
            private String content;
            /**
             * Being text, a sign such as "+10" or "-5" stays as written; Integer.parseInt accepts
             * both forms when a number is needed.
             */
            private String integral;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            @Override
            public String toString() {
                return "EntitiesBean{" +
                        "create_time='" + create_time + '\'' +
                        ", content='" + content + '\'' +
                        ", integral='" + integral + '\'' +
                        '}';
            }
        }
    }
}
