/*
 * Wraps the goods list stored under the key entities: one EntitiesEntity per goods, each with its
 * picture urls nested as GoodsPicEntity. Only id is numeric. The quantity is a string, so anything
 * doing arithmetic on it must parse it first. A field absent from the reply stays null, or 0 for
 * id.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * data of getAllGoods: the goods of all the user's warehouses.
 */
public class AllWarehouseEntity {
    /**
     * Null until set. There is no empty-list default, so callers must handle null before
     * iterating.
     */
    private List<EntitiesEntity> entities;

    public List<EntitiesEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesEntity> entities) {
        this.entities = entities;
    }

    /**
     * One goods row; id is the goods id.
     */
    public static class EntitiesEntity {
        private int id;
        private String name;
        private String model;
        /**
         * Quantity as text, shown together with unit. Comparing it numerically needs parsing, and
         * a non-numeric value fails there.
         */
        private String num;
        private String dili;
        private String unit;
        /**
         * Picture urls in the order set. The list may be null or empty, so readers taking the
         * first must check both.
         */
        private List<GoodsPicEntity> goodsPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getDili() {
            return dili;
        }

        public void setDili(String dili) {
            this.dili = dili;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<GoodsPicEntity> getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(List<GoodsPicEntity> goodsPic) {
            this.goodsPic = goodsPic;
        }

        /**
         * One picture url of the goods.
         */
        public static class GoodsPicEntity {
            /**
             * Url string as given. Nothing here checks or rewrites it.
             */
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
