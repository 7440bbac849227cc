/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview.toolkit;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import de.codecrafters.tableview.TableDataRowBackgroundProvider;

/** Ready-made row backgrounds. */
public final class TableDataRowBackgroundProviders {

    private TableDataRowBackgroundProviders() {
    }

    /** Even rows (0, 2, ...) get colorEven, odd rows colorOdd. */
    public static <T> TableDataRowBackgroundProvider<T> alternatingRowColors(final int colorEven, final int colorOdd) {
        return new TableDataRowBackgroundProvider<T>() {
            @Override
            public Drawable getRowBackground(int rowIndex, T rowData) {
                return new ColorDrawable(rowIndex % 2 == 0 ? colorEven : colorOdd);
            }
        };
    }
}
