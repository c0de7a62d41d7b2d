package com.melnerix.kuyu.ui.entity;

/**
 * One city of getPositionCityList (the help list's city filter).
 */
public class CityEntity {
    private int cityId;
    private String cityName;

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
}
