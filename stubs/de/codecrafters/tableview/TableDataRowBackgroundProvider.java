/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview;

import android.graphics.drawable.Drawable;

/** Gives the background of a data row. */
public interface TableDataRowBackgroundProvider<T> {
    Drawable getRowBackground(int rowIndex, T rowData);
}
