/*
 * Holds the details of one take-out batch: a list of goods rows and a list of photo items, plus a
 * note and a return flag as text. The nested classes are flat holders with matching getters and
 * setters, and nothing here checks or copies a value.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 出库记录详情: the goods taken out in one batch, the note, the return flag and the photos.
 */
public class MyOutMarehouseDetailInfoEntity {
    private List<GoodsEntity> goods;
    /**
     * Both lists are kept by reference, so each list read back is the very object stored, and each
     * stays null until set.
     */
    private List<OutPicEntity> outPic;
    private String content;
    /**
     * isReturn is a String, not a boolean, so testing it means comparing text; a null value, as in
     * a fresh instance, matches no flag value.
     */
    private String isReturn;

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public List<OutPicEntity> getOutPic() {
        return outPic;
    }

    public void setOutPic(List<OutPicEntity> outPic) {
        this.outPic = outPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    /**
     * One goods row of the batch; num and unit are shown side by side.
     */
    public static class GoodsEntity {
        private String pic;
        private String name;
        private String model;
        /**
         * num and unit are separate texts, so showing them side by side means joining them, for
         * example "5" and "box" into "5 box".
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
    }

    /**
     * One photo of the batch, as a picture address.
     */
    public static class OutPicEntity {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
