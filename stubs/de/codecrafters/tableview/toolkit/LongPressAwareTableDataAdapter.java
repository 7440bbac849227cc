/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import de.codecrafters.tableview.TableDataAdapter;
import de.codecrafters.tableview.TableView;

/**
 * Data adapter whose long-pressed row is drawn with getLongPressCellView; every other row with
 * getDefaultCellView. A long press on another row moves the mark there; on the same row it clears.
 */
public abstract class LongPressAwareTableDataAdapter<T> extends TableDataAdapter<T> {

    private int longPressedRow = -1;

    public LongPressAwareTableDataAdapter(Context context, List<T> data, TableView<T> tableView) {
        super(context, data);
    }

    public void onRowLongPressed(int rowIndex) {
        longPressedRow = (longPressedRow == rowIndex) ? -1 : rowIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        if (rowIndex == longPressedRow) {
            return getLongPressCellView(rowIndex, columnIndex, parentView);
        }
        return getDefaultCellView(rowIndex, columnIndex, parentView);
    }

    public abstract View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public abstract View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
