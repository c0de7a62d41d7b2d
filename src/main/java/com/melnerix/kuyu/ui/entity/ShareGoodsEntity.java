/*
 * Wraps a reply's status and one page of shared goods, where the data part holds the paging info
 * and the goods rows. Unlike the goods rows in the other list classes here, each row keeps a
 * single picture address as a plain string instead of a list.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 分享商品列表 reply: status, paging data and the shared goods.
 */
public class ShareGoodsEntity {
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
     * Paging data plus the shared goods of this page.
     */
    public static class DataEntity {
        private PaginationEntity pagination;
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
         * One shared goods; goodsPic is a single picture address. An empty price shows
         * as 待定.
         */
        public static class EntitiesEntity {
            /**
             * Primitive int, so it reads 0 when never set.
             */
            private int shareGoodsId;
            private String goodsName;
            private String shareNum;
            /**
             * Text that may be null or empty; calling isEmpty() on it without a null check throws
             * when it is null.
             */
            private String price;
            private String dili;
            /**
             * A single string rather than a list, so reading the picture needs no index or size
             * check, only a null check.
             */
            private String goodsPic;

            public int getShareGoodsId() {
                return shareGoodsId;
            }

            public void setShareGoodsId(int shareGoodsId) {
                this.shareGoodsId = shareGoodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getShareNum() {
                return shareNum;
            }

            public void setShareNum(String shareNum) {
                this.shareNum = shareNum;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDili() {
                return dili;
            }

            public void setDili(String dili) {
                this.dili = dili;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }
        }
    }
}
