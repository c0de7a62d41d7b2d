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
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: holds the data, description, legend and extra offsets (dp). onDraw draws a
 * "no data" text, or the legend and description around what the subclass draws in the rest.
 * There is no touch handling: the touch settings are only kept.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private String description = "";
    private String noDataTextDescription;
    private final float[] extraOffsets = new float[4];
    private boolean touchEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerTapEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the data inside content, which excludes the legend, description and offsets. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Animations are not played: the chart is redrawn at its final state. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Text drawn small at the bottom right; "" draws none. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Second line under the "no data" text. */
    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** y of the baseline that centres the paint's text on centerY. */
    protected float baseline(float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    protected void setTextPaint(float sizeDp, int color, Typeface typeface) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
        paint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            setTextPaint(12, Color.GRAY, null);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = getHeight() / 2f;
            canvas.drawText("暂无图表数据", getWidth() / 2f, y, paint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, y + paint.getFontSpacing(), paint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        drawLegend(canvas, content);
        if (description != null && description.length() > 0) {
            setTextPaint(9, Color.DKGRAY, null);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right, content.bottom - paint.getFontMetrics().descent, paint);
            content.bottom -= paint.getFontSpacing();
        }
        drawChart(canvas, content);
    }

    /**
     * A data set with several colours gets one entry per value (its x label) and then its own
     * label without a colour square; one with a single colour gets just its label. The legend's
     * room is taken off content.
     */
    private void drawLegend(Canvas canvas, RectF content) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getColors().size() > 1) {
                for (int j = 0; j < set.getEntryCount(); j++) {
                    labels.add(mData.getXLabel(set.getEntryForIndex(j).getXIndex()));
                    colors.add(set.getColor(j));
                }
                labels.add(set.getLabel());
                colors.add(null);
            } else {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
        setTextPaint(10, Color.DKGRAY, null);
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float formGap = dp(5);
        float lineHeight = paint.getFontSpacing();
        float[] widths = new float[labels.size()];
        float maxWidth = 0;
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = paint.measureText(labels.get(i)) + (colors.get(i) != null ? form + formGap : 0);
            maxWidth = Math.max(maxWidth, widths[i]);
            rowWidth += widths[i] + (i > 0 ? dp(legend.getXEntrySpace()) : 0);
        }
        float x;
        float y;
        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float height = labels.size() * lineHeight + (labels.size() - 1) * dp(legend.getYEntrySpace());
            x = content.right - maxWidth;
            y = content.centerY() - height / 2 + dp(legend.getYOffset()) + lineHeight / 2;
            content.right = x - dp(5);
        } else {
            x = content.right - rowWidth;
            y = content.bottom - dp(legend.getYOffset()) - lineHeight / 2;
            content.bottom = y - lineHeight / 2 - dp(5);
        }
        for (int i = 0; i < labels.size(); i++) {
            float tx = x;
            if (colors.get(i) != null) {
                paint.setColor(colors.get(i));
                canvas.drawRect(x, y - form / 2, x + form, y + form / 2, paint);
                paint.setColor(Color.DKGRAY);
                tx += form + formGap;
            }
            canvas.drawText(labels.get(i), tx, baseline(y), paint);
            if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
                y += lineHeight + dp(legend.getYEntrySpace());
            } else {
                x += widths[i] + dp(legend.getXEntrySpace());
            }
        }
    }
}
