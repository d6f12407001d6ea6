package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's bar chart (the library is not served): draws each data set's bars
 * in its colour from a zero baseline, scaled to the tallest bar, with the x axis labels from the
 * axis formatter at each granularity step, grid lines when asked, and "No chart data available."
 * until data is set.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    /** Pads the x range by half a bar width on each side so the outer bars are drawn whole. */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, this draws no y axis, legend or description.
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Without fitBars, MPAndroidChart adds no padding, so the outer bars are cut in half. Here
        // a half-unit pad is added on each side.
        float pad = fitBars ? data.getBarWidth() / 2f : 0.5f;
        float xMin = data.getXMin() - pad;
        float xMax = data.getXMax() + pad;
        float yMax = data.getYMax() <= 0f ? 1f : data.getYMax();
        float labelHeight = paint.getTextSize() * 1.5f;
        float chartHeight = height - labelHeight;
        float unit = width / Math.max(xMax - xMin, 1e-3f);
        float left = getPaddingLeft();
        float baseline = getPaddingTop() + chartHeight;
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += xAxis.getGranularity()) {
                float px = left + (x - xMin) * unit;
                canvas.drawLine(px, getPaddingTop(), px, baseline, paint);
            }
        }
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getEntries()) {
                float cx = left + (entry.getX() - xMin) * unit;
                float half = data.getBarWidth() * unit / 2f;
                // Negative values lie flat on the baseline here, while MPAndroidChart draws them
                // below zero.
                float top = baseline - Math.max(entry.getY(), 0f) / yMax * chartHeight;
                canvas.drawRect(cx - half, top, cx + half, baseline, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, baseline, left + width, baseline, paint);
        for (float x = (float) Math.ceil(xMin); x <= xMax; x += xAxis.getGranularity()) {
            canvas.drawText(xAxis.getFormattedLabel(x), left + (x - xMin) * unit, baseline + paint.getTextSize() * 1.2f, paint);
        }
    }
}
