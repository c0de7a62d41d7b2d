/*
 * Whole goods-detail reply: status plus one DataEntity record with nested picture and batch lists.
 * Writing it as Serializable walks the entire object graph, so any field added later must also
 * hold a Serializable type, or writing it throws NotSerializableException. No class here declares
 * serialVersionUID, so Java computes one from the class shape, and adding or removing a member
 * changes it.
 */
package com.melnerix.kuyu.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getGoodsDetailXInfo read whole (status included). It is put in an Intent
 * as Serializable, so every part of it is Serializable, the status too.
 */
public class DataDetailEntity implements Serializable {
    private StatusEntity status;
    /**
     * Inside DataDetailEntity the name DataEntity means this nested class, not the package's
     * top-level DataEntity.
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
     * The goods record. The *Id fields are the ids sent back when it is saved.
     */
    public static class DataEntity implements Serializable {
        /**
         * Goods id, the only int in the record. It is 0 when the key is missing.
         */
        private int id;
        private String major;
        private String type;
        private String typeId;
        private String name;
        private String model;
        /**
         * Quantity as text. Like price and lookNum, it must be parsed before any arithmetic, and a
         * non-numeric value fails there.
         */
        private String num;
        private String unit;
        private String dili;
        /**
         * Each *Id field here is a String, even when it is sent back, so no number conversion
         * happens in this class.
         */
        private String diliId;
        private String warehouseName;
        private String wareId;
        private String storageLocation;
        private String locationId;
        private String code;
        /**
         * Price is kept as text exactly as received. Any numeric format or rounding is decided by
         * whoever parses it.
         */
        private String price;
        private String content;
        /**
         * Share is a string, not a boolean, so any test on it is a text comparison.
         */
        private String share;
        private String lookNum;
        private String createTime;
        /**
         * Both lists are declared as List. Serialization succeeds only if the concrete list set
         * into them is itself Serializable, as ArrayList is.
         */
        private List<GoodsPicEntity> goodsPic;
        private List<GoodsBrachEntity> goodsBrach;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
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

        public String getDiliId() {
            return diliId;
        }

        public void setDiliId(String diliId) {
            this.diliId = diliId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getWareId() {
            return wareId;
        }

        public void setWareId(String wareId) {
            this.wareId = wareId;
        }

        public String getStorageLocation() {
            return storageLocation;
        }

        public void setStorageLocation(String storageLocation) {
            this.storageLocation = storageLocation;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getLookNum() {
            return lookNum;
        }

        public void setLookNum(String lookNum) {
            this.lookNum = lookNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the stored list itself, so changes made through it change this record.
         */
        public List<GoodsPicEntity> getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(List<GoodsPicEntity> goodsPic) {
            this.goodsPic = goodsPic;
        }

        public List<GoodsBrachEntity> getGoodsBrach() {
            return goodsBrach;
        }

        public void setGoodsBrach(List<GoodsBrachEntity> goodsBrach) {
            this.goodsBrach = goodsBrach;
        }

        /**
         * One picture url.
         */
        public static class GoodsPicEntity implements Serializable {
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * One batch label.
         */
        public static class GoodsBrachEntity implements Serializable {
            private String brach;

            public String getBrach() {
                return brach;
            }

            public void setBrach(String brach) {
                this.brach = brach;
            }
        }
    }
}
