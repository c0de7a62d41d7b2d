/*
 * Stand-in for MPAndroidChart, written from the app's calls (StockDetailFragment); own code, not
 * recalled from the library's source.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis. Without a set minimum the range starts at 0 or below.
 */
public class YAxis extends AxisBase {

    private float axisMinValue = Float.NaN;

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    /** The set minimum, or NaN when none was set. */
    public float getAxisMinValue() {
        return axisMinValue;
    }
}
