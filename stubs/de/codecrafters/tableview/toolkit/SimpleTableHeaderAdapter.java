/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

/** Header of plain text titles, one string resource a column. */
public class SimpleTableHeaderAdapter extends TableHeaderAdapter {

    private final int[] headerResIds;
    private int textColor = Color.BLACK;

    public SimpleTableHeaderAdapter(Context context, int... headerResIds) {
        super(context);
        this.headerResIds = headerResIds;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        if (columnIndex < headerResIds.length) {
            textView.setText(headerResIds[columnIndex]);
        }
        textView.setTextColor(textColor);
        textView.setPadding(20, 30, 20, 30);
        textView.setSingleLine();
        return textView;
    }
}
