/*
 * Holds one page of put-in records as paging data plus a list of rows, each keeping a picture,
 * name, model, quantity and unit as text beside an int id.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * data of getMyInMarehouseInfo: one page of put-in records.
 */
public class InWarehouseEntity {
    private PaginationEntity pagination;
    /**
     * Stored and returned by reference, with no copy.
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
     * One put-in record; id opens its detail.
     */
    public static class EntitiesEntity {
        private int id;
        private String pic;
        private String name;
        private String model;
        /**
         * Only id has a setter; pic, name, model, num and unit are private with getters alone, so
         * outside this class they can be filled only by reflection, and a new row returns null
         * from each of those getters.
         */
        private String num;
        private String unit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }
    }
}
