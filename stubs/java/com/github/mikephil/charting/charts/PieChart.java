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
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Pie chart: one slice per entry, its angle in proportion to the value, in the data set's colours,
 * with the value and x label on each slice, an optional hole with a translucent ring, and a
 * centre text. Radii of hole and ring are percentages of the pie's radius; sizes are in dp.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private CharSequence centerText;
    private Typeface centerTextTypeface;
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int[] highlighted;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slices then show their share of the total (0-100) instead of their value. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public void setCenterTextTypeface(Typeface centerTextTypeface) {
        this.centerTextTypeface = centerTextTypeface;
    }

    public void setCenterTextSize(float centerTextSize) {
        this.centerTextSize = centerTextSize;
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleColor(int transparentCircleColor) {
        this.transparentCircleColor = transparentCircleColor;
    }

    /** 0-255. */
    public void setTransparentCircleAlpha(int transparentCircleAlpha) {
        this.transparentCircleAlpha = transparentCircleAlpha;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
    }

    /** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        // This stub only stores the flag and never reads it, so the pie cannot be turned by touch
        // whether it is on or off, unlike MPAndroidChart, where an enabled chart rotates as the
        // user drags around it.
        this.rotationEnabled = rotationEnabled;
    }

    /** Moves the slices at these x-indices out by the selection shift; null undoes all highlights. */
    public void highlightValues(int[] xIndices) {
        highlighted = xIndices;
        invalidate();
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted != null) {
            for (int i : highlighted) {
                if (i == xIndex) return true;
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(content.width(), content.height()) / 2f - shift;
        if (radius <= 0) return;
        float cx = content.centerX();
        float cy = content.centerY();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float[] mids = new float[set.getEntryCount()];
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : 360f * Math.abs(e.getVal()) / total;
            mids[i] = (float) Math.toRadians(angle + sweep / 2);
            float off = isHighlighted(e.getXIndex()) ? shift : 0;
            float ox = cx + off * (float) Math.cos(mids[i]);
            float oy = cy + off * (float) Math.sin(mids[i]);
            paint.setColor(set.getColor(i));
            float g = sweep > gap ? gap : 0;
            canvas.drawArc(new RectF(ox - radius, oy - radius, ox + radius, oy + radius),
                    angle + g / 2, sweep - g, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        // Value and x label in the middle of each slice's ring
        float textRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.6f;
        setTextPaint(mData.getValueTextSize(), mData.getValueTextColor(), mData.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = paint.getFontSpacing();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float value = usePercentValues ? (total == 0 ? 0 : Math.abs(e.getVal()) / total * 100) : e.getVal();
            float x = cx + textRadius * (float) Math.cos(mids[i]);
            float y = cy + textRadius * (float) Math.sin(mids[i]);
            String label = mData.getXLabel(e.getXIndex());
            if (label.length() > 0) {
                canvas.drawText(mData.formatValue(value), x, baseline(y - lineHeight / 2), paint);
                canvas.drawText(label, x, baseline(y + lineHeight / 2), paint);
            } else {
                canvas.drawText(mData.formatValue(value), x, baseline(y), paint);
            }
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            setTextPaint(centerTextSize, centerTextColor, centerTextTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            // The centre text is drawn as a single line, so line breaks in it are not laid out as
            // separate lines here, unlike MPAndroidChart, which lays out multi-line centre text
            // inside the hole.
            canvas.drawText(centerText.toString(), cx, baseline(cy), paint);
        }
    }
}
