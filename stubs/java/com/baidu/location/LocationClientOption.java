package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, written from the app's calls: the options of a
 * LocationClient. The stand-in's position comes from a setting, so these are only kept.
 */
public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
