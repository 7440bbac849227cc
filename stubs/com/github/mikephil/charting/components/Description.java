// Stand-in for the charting library's Description (no registry here serves that library): accepts
// the text a chart is given; it is neither kept nor drawn.
package com.github.mikephil.charting.components;

public class Description {
    public void setText(String text) {
    }
}
