// Stand-in for the charting library's BarChart (no registry here serves that library; its renderer
// is not rebuilt): a View, inflatable from XML, that keeps the BarData it is given (getData()) and
// draws its entries plainly as bars from the bottom edge. Animation, zoom and fit calls are
// accepted and do nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private final Description description = new Description();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void setFitBars(boolean fitBars) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) return;
        List<BarEntry> entries = data.getDataSet().getValues();
        if (entries == null || entries.isEmpty()) return;
        float maxX = 0, maxY = 0;
        for (BarEntry e : entries) {
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        if (maxY <= 0) return;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float unit = w / (maxX + 1);
        float bottom = getPaddingTop() + h;
        paint.setColor(data.getDataSet().getColor());
        for (BarEntry e : entries) {
            float centre = getPaddingLeft() + e.getX() * unit;
            float half = data.getBarWidth() * unit / 2;
            canvas.drawRect(centre - half, bottom - h * Math.max(e.getY(), 0) / maxY, centre + half, bottom, paint);
        }
    }
}
