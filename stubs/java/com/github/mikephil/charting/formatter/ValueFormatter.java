/*
 * Stand-in for MPAndroidChart, written from the app's calls (StockDetailFragment); own code, not
 * recalled from the library's source.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns a value drawn on a chart into its text.
 */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
