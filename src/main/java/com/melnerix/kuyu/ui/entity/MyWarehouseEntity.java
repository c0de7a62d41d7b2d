/*
 * Holds a status object and a list of warehouses, each a Serializable pair of an int id and a name
 * with a readable toString.
 */
package com.melnerix.kuyu.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的仓库 / 模糊查询 reply: status and the warehouses found.
 */
public class MyWarehouseEntity {
    private StatusEntity status;
    private List<DataEntity> data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One warehouse. Serializable because screens hand it on under the "wareHouse" extra.
     */
    public static class DataEntity implements Serializable {
        /**
         * No serialVersionUID is declared, so Java derives one from the class's shape; adding or
         * changing a field changes that value, and older serialized forms then fail to
         * deserialize.
         */
        private int id;
        private String name;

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

        @Override
        public String toString() {
            // For id 3 and name "Main" this yields DataEntity{id=3, name='Main'}, and a null name
            // prints as name='null'.
            return "DataEntity{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
