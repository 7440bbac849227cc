// Stand-in for the charting library's PieEntry (no registry here serves that library): one slice,
// its value (the label is accepted and not kept).
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
