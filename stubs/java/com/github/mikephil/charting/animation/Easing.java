/*
 * Stand-in for MPAndroidChart, written from the app's calls (StockDetailFragment); own code, not
 * recalled from the library's source.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations. The stand-in's animations redraw at once, so the option is
 * only accepted.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
