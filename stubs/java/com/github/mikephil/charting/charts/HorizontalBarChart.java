/*
 * Stand-in for MPAndroidChart, written from the app's calls (StockDetailFragment); own code, not
 * recalled from the library's source.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;

/**
 * Bar chart with horizontal bars: one row per x label (first label on top), one bar per entry,
 * its length in proportion to the value over the value range. The x labels sit beside the rows,
 * the left axis' values above the bars and the right axis' values below them. The chart always
 * shows the whole range: there is no zooming or dragging, those settings are only kept.
 */
public class HorizontalBarChart extends Chart<BarData> {

    private static final int VALUE_STEPS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final DecimalFormat axisFormat = new DecimalFormat("0.##");
    private boolean drawBorders;
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;
    private boolean drawGridBackground = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    /** true: values after the end of the bar; false: inside its end. */
    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    /** A grey bar over the whole row behind each bar. */
    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /** Values are written on the bars only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** The chart is never zoomed in, so this just redraws. */
    public void zoomOut() {
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF r) {
        // Range: from the left axis' minimum (or 0 or below) to the largest value plus 10%
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? Math.min(0, mData.getYMin()) : axisLeft.getAxisMinValue();
        float max = mData.getYMax();
        max += (max - min) * 0.1f;
        if (max <= min) max = min + 1;

        setTextPaint(10, Color.DKGRAY, xAxis.getTypeface());
        float lineHeight = paint.getFontSpacing();
        int rows = Math.max(1, mData.getXValCount());
        float labelWidth = 0;
        for (int i = 0; i < rows; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(mData.getXLabel(i)));
        }
        boolean labelsLeft = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        r.top += lineHeight + dp(4);
        r.bottom -= lineHeight + dp(4);
        if (labelsLeft) r.left += labelWidth + dp(6);
        else r.right -= labelWidth + dp(6);
        if (r.width() <= 0 || r.height() <= 0) return;

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, paint);
        }
        // X labels, row lines and axis line
        float rowHeight = r.height() / rows;
        float axisX = labelsLeft ? r.left : r.right;
        paint.setTextAlign(labelsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < rows; i++) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(mData.getXLabel(i), labelsLeft ? axisX - dp(6) : axisX + dp(6),
                    baseline(r.top + (i + 0.5f) * rowHeight), paint);
            if (xAxis.isDrawGridLinesEnabled() && i > 0) {
                line(canvas, r.left, r.top + i * rowHeight, r.right, r.top + i * rowHeight,
                        Color.LTGRAY, xAxis.getGridLineWidth());
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) line(canvas, axisX, r.top, axisX, r.bottom, Color.GRAY, 1);
        // Value axes: left above, right below
        drawValueAxis(canvas, r, axisLeft, min, max, true);
        drawValueAxis(canvas, r, axisRight, min, max, false);

        // Bars, side by side in a row when there are several data sets
        int sets = mData.getDataSetCount();
        float barHeight = rowHeight * 0.8f / sets;
        boolean drawValues = mData.getEntryCount() < maxVisibleValueCount;
        float zeroX = x(r, Math.max(min, 0), min, max);
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float top = r.top + e.getXIndex() * rowHeight + rowHeight * 0.1f + s * barHeight;
                float end = x(r, e.getVal(), min, max);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(r.left, top, r.right, top + barHeight, paint);
                }
                paint.setColor(set.getColor(j));
                canvas.drawRect(Math.min(zeroX, end), top, Math.max(zeroX, end), top + barHeight, paint);
                if (drawValues) {
                    setTextPaint(mData.getValueTextSize(), mData.getValueTextColor(), mData.getValueTypeface());
                    paint.setTextAlign(drawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(mData.formatValue(e.getVal()), drawValueAboveBar ? end + dp(4) : end - dp(4),
                            baseline(top + barHeight / 2), paint);
                }
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** Value labels with grid lines across the bars, and the axis line along the top or bottom. */
    private void drawValueAxis(Canvas canvas, RectF r, YAxis axis, float min, float max, boolean top) {
        for (int k = 0; k <= VALUE_STEPS; k++) {
            float v = min + (max - min) * k / VALUE_STEPS;
            float x = x(r, v, min, max);
            if (axis.isDrawGridLinesEnabled()) line(canvas, x, r.top, x, r.bottom, Color.LTGRAY, axis.getGridLineWidth());
            setTextPaint(10, Color.DKGRAY, axis.getTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(axisFormat.format(v), x, top ? r.top - dp(4) - fm.descent : r.bottom + dp(4) - fm.ascent, paint);
        }
        float y = top ? r.top : r.bottom;
        if (axis.isDrawAxisLineEnabled()) line(canvas, r.left, y, r.right, y, Color.GRAY, 1);
    }

    private float x(RectF r, float value, float min, float max) {
        return r.left + (value - min) / (max - min) * r.width();
    }

    private void line(Canvas canvas, float x0, float y0, float x1, float y1, int color, float widthDp) {
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        canvas.drawLine(x0, y0, x1, y1, paint);
    }
}
