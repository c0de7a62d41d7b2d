/*
 * Groups two money strings, sMoney and nsMoney, with two breakdown lists: one pairs each major
 * with a money string, the other pairs each type with a money string. The nested row classes are
 * static, so each can be created on its own without an outer instance, and every amount is held as
 * text.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

public class StockDataInfoEntity {
    private String sMoney;
    private String nsMoney;
    private List<MajorAllEntity> majorAll;
    private List<TypeAllEntity> typeAll;

    public String getSMoney() {
        return sMoney;
    }

    public void setSMoney(String sMoney) {
        this.sMoney = sMoney;
    }

    public String getNsMoney() {
        return nsMoney;
    }

    public void setNsMoney(String nsMoney) {
        this.nsMoney = nsMoney;
    }

    public List<MajorAllEntity> getMajorAll() {
        return majorAll;
    }

    public void setMajorAll(List<MajorAllEntity> majorAll) {
        this.majorAll = majorAll;
    }

    public List<TypeAllEntity> getTypeAll() {
        return typeAll;
    }

    public void setTypeAll(List<TypeAllEntity> typeAll) {
        this.typeAll = typeAll;
    }

    /**
     * One row of the per-major breakdown; money stays a string.
     */
    public static class MajorAllEntity {
        private String major;
        private String money;

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        @Override
        public String toString() {
            // The outer toString calls this once for each row in majorAll.
            return "MajorAllEntity{" +
                    "major='" + major + '\'' +
                    ", money='" + money + '\'' +
                    '}';
        }
    }

    /**
     * One row of the per-type breakdown, shaped like MajorAllEntity but keyed by type.
     */
    public static class TypeAllEntity {
        private String type;
        private String money;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        @Override
        public String toString() {
            return "TypeAllEntity{" +
                    "type='" + type + '\'' +
                    ", money='" + money + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Lists are printed with List.toString, which calls each row's own toString; with sMoney
        // "10", one major row ("a", "5") and a null typeAll it yields
        // StockDataInfoEntity{sMoney='10', nsMoney='null', majorAll=[MajorAllEntity{major='a',
        // money='5'}], typeAll=null}.
        return "StockDataInfoEntity{" +
                "sMoney='" + sMoney + '\'' +
                ", nsMoney='" + nsMoney + '\'' +
                ", majorAll=" + majorAll +
                ", typeAll=" + typeAll +
                '}';
    }
}
