/*
 * Holds one page of outbound records as a three-level tree: the page object owns the paging data
 * and a list of batches, each batch owns a list of goods lines, and each line holds only text
 * fields. Every level is a plain field bag reached through getters and setters with no checks, so
 * nothing is filled until a caller sets it.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 出库记录 page: paging data plus one entry per outbound batch.
 */
public class OutWarehouseEntity {
    /**
     * Null until set; the getter hands back this exact reference.
     */
    private PaginationEntity pagination;
    /**
     * Stored and returned as the same list object, so changes made through the getter's result
     * change this page's list.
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
     * One outbound batch: its id, the color of its group and the goods taken out.
     */
    public static class EntitiesEntity {
        /**
         * Primitive, so it reads 0 when never set rather than null.
         */
        private int batchId;
        private String color;
        private List<ContentEntity> content;

        public int getBatchId() {
            return batchId;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        /**
         * One goods line of the batch.
         */
        public static class ContentEntity {
            private String pic;
            private String name;
            private String model;
            /**
             * Kept as text, so any arithmetic on the count needs parsing first.
             */
            private String num;
            private String unit;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            @Override
            public String toString() {
                // Each text field is wrapped in single quotes, and a null field prints as 'null';
                // for example, with only name "bolt" set the result is ContentEntity{pic='null',
                // name='bolt', model='null', num='null', unit='null'}.
                return "ContentEntity{" +
                        "pic='" + pic + '\'' +
                        ", name='" + name + '\'' +
                        ", model='" + model + '\'' +
                        ", num='" + num + '\'' +
                        ", unit='" + unit + '\'' +
                        '}';
            }
        }
    }
}
