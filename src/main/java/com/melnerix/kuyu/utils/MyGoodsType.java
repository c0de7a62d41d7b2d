/*
 * Reply holder for a goods-type request: a status plus a list of id and name entries. There are
 * only getters, so nothing here fills the fields; until something sets them they stay null, or 0
 * for ids.
 */
package com.melnerix.kuyu.utils;

import com.melnerix.kuyu.ui.entity.StatusEntity;

import java.util.List;

/**
 * getMyGoodsType 的返回 {status:{code,message},data:[{id,name}]}：某一大类下的商品类型
 */
public class MyGoodsType {
    private StatusEntity status;
    private List<DataEntity> data;

    public StatusEntity getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一个商品类型
     */
    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
