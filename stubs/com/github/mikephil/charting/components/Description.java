// Stand-in for the charting library's Description (no registry here serves that library): holds
// the text a chart is given; it is not drawn.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
