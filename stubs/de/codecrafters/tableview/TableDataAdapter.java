/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Gives the view of each cell of the data rows; the table asks it row by row, column by column. */
public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;
    private TableView<T> tableView;

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    /** Draws the table's rows again from the data list. */
    public void notifyDataSetChanged() {
        if (tableView != null) {
            tableView.renderRows();
        }
    }

    void setTableView(TableView<T> tableView) {
        this.tableView = tableView;
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
