/*
 * Flat goods record with no status wrapper. Pictures and batches come as nested lists. Unlike
 * DataDetailEntity it is not Serializable and has no *Id fields, so it cannot be put into an
 * Intent as a Serializable extra as is. Its nested types also differ from DataDetailEntity's, so
 * moving a record between the two classes means copying it field by field.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * data of getGoodsDetailXInfo as the take-out screens use it; also posted on
 * EventBus as one row of the take-out list.
 */
public class GoodsDetailEntity {
    private int id;
    private String name;
    private String model;
    /**
     * Quantity as text. Comparing it with an entered amount needs parsing first, and a non-numeric
     * value fails there.
     */
    private String num;
    private String unit;
    /**
     * Price is text exactly as received, so formatting or arithmetic needs parsing outside this
     * class.
     */
    private String price;
    private String dili;
    private String warehouseName;
    private String storageLocation;
    private String code;
    private String content;
    private String share;
    /**
     * Getters return the stored lists themselves, so edits through them change this record. When
     * the record is posted on EventBus, every receiver gets this same object and these same lists.
     */
    private List<GoodsPicEntity> goodsPic;
    private List<GoodsBrachEntity> goodsBrach;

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

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
    public static class GoodsPicEntity {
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
    public static class GoodsBrachEntity {
        private String brach;

        public String getBrach() {
            return brach;
        }

        public void setBrach(String brach) {
            this.brach = brach;
        }
    }
}
