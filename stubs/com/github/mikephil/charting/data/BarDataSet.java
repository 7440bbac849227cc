// Stand-in for the charting library's BarDataSet (no registry here serves that library): keeps the
// entries and the colour it is given (not the label); the text settings are accepted and not used.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> values;
    private int color = 0xFF888888;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTypeface(Typeface typeface) {
    }
}
