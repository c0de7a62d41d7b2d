/*
 * Reply wrapper holding status and city rows. Each row points to its province through proviceId,
 * which is a string while cityId is an int, so matching a row against an integer province id needs
 * a conversion.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * Reply of getPositionCityList with status; the rows are cached as JSON per province.
 */
public class CityListEntity {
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
     * One city and the id of its province.
     */
    public static class DataEntity {
        private int cityId;
        private String cityName;
        /**
         * String id of the province this city belongs to. Grouping rows by it yields the
         * per-province sets.
         */
        private String proviceId;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getProviceId() {
            return proviceId;
        }

        public void setProviceId(String proviceId) {
            this.proviceId = proviceId;
        }
    }
}
