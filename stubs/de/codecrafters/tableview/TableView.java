/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.codecrafters.tableview.model.TableColumnModel;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.toolkit.LongPressAwareTableDataAdapter;

/**
 * A table: child 0 is the header row (one title a column), child 1 a ScrollView holding the data
 * rows (one horizontal LinearLayout a row, one cell view a column). Column widths follow the
 * column model's weights.
 */
public class TableView<T> extends LinearLayout {

    final LinearLayout headerRow;
    final LinearLayout dataRows;
    TableHeaderAdapter headerAdapter;
    TableDataAdapter<T> dataAdapter;
    TableColumnModel columnModel = new TableColumnWeightModel(0);
    TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;

    public TableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerRow.setBackgroundColor(Color.parseColor("#455A64"));
        addView(headerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        dataRows = new LinearLayout(context);
        dataRows.setOrientation(VERTICAL);
        scrollView.addView(dataRows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        if (dataAdapter != null) {
            dataAdapter.setTableView(this);
        }
        renderRows();
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<? super T> provider) {
        this.rowBackgroundProvider = provider;
        renderRows();
    }

    public void setColumnModel(TableColumnModel columnModel) {
        this.columnModel = columnModel;
        renderHeader();
        renderRows();
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    /** Wraps the header adapter's title of a column; sortable tables add the sort mark and click. */
    View headerCell(int columnIndex, View titleView) {
        return titleView;
    }

    void renderHeader() {
        headerRow.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int c = 0; c < getColumnCount(); c++) {
            View title = headerAdapter.getHeaderView(c, headerRow);
            if (title == null) {
                title = new View(getContext());
            }
            headerRow.addView(headerCell(c, title), cellParams(c));
        }
    }

    /**
     * Each call drops every row view and builds a new one for every data row, all held at once in
     * the ScrollView. The library's table instead shows its rows through a recycling ListView, so
     * in this stub a long data list costs one view for every cell.
     */
    void renderRows() {
        dataRows.removeAllViews();
        if (dataAdapter == null) {
            return;
        }
        for (int r = 0; r < dataAdapter.getCount(); r++) {
            final int rowIndex = r;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            if (rowBackgroundProvider != null) {
                row.setBackground(rowBackgroundProvider.getRowBackground(r, dataAdapter.getRowData(r)));
            }
            for (int c = 0; c < getColumnCount(); c++) {
                View cell = dataAdapter.getCellView(r, c, row);
                if (cell == null) {
                    cell = new View(getContext());
                }
                row.addView(cell, cellParams(c));
            }
            if (dataAdapter instanceof LongPressAwareTableDataAdapter) {
                final LongPressAwareTableDataAdapter<T> adapter = (LongPressAwareTableDataAdapter<T>) dataAdapter;
                row.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        adapter.onRowLongPressed(rowIndex);
                        return true;
                    }
                });
            }
            dataRows.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private LayoutParams cellParams(int columnIndex) {
        return new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, columnModel.getColumnWeight(columnIndex));
    }
}
