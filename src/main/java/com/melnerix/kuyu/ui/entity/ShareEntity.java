/*
 * Wraps a reply's status and one page of warehouse goods: the data part holds the paging info and
 * a list of goods rows. Each row mixes text fields with select, the only boolean, which starts
 * false on every new row and changes only through setSelect.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * Warehouse goods page, parsed with Gson from the raw response.
 */
public class ShareEntity {
    /**
     * Null until set; getStatus().getCode() on an instance without a status throws
     * NullPointerException.
     */
    private StatusEntity status;
    /**
     * Null until set, so getData().getEntities() throws NullPointerException when no data part was
     * set.
     */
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
     * Paging data plus the goods of this page.
     */
    public static class DataEntity {
        private PaginationEntity pagination;
        /**
         * The getter returns this same list, so toggling select on a row fetched from it changes
         * the row held here.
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
         * One goods. A null price means the goods is not shared. select is the row's
         * check state in delete / share mode, kept here so it survives row recycling.
         */
        public static class EntitiesEntity {
            private int id;
            private String name;
            private String model;
            private String num;
            private String unit;
            private String dili;
            /**
             * Because null carries meaning here, keep it null when copying or editing a row rather
             * than turning it into an empty string.
             */
            private String price;
            private String pic;
            /**
             * Primitive, so it is false on every new row; it belongs to the row object, so it
             * moves with the row when the list is reordered.
             */
            private boolean select;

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

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDili() {
                return dili;
            }

            public void setDili(String dili) {
                this.dili = dili;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public String toString() {
                // Prints every field, select included; text fields are quoted and show 'null' when
                // unset, while id and select print bare, for example id=3 and select=false.
                return "EntitiesEntity{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", model='" + model + '\'' +
                        ", num='" + num + '\'' +
                        ", unit='" + unit + '\'' +
                        ", dili='" + dili + '\'' +
                        ", price='" + price + '\'' +
                        ", pic='" + pic + '\'' +
                        ", select=" + select +
                        '}';
            }
        }
    }
}
