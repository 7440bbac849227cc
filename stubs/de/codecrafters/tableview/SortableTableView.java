/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A table whose rows are sorted by a column's comparator when that column's title is tapped:
 * the first tap sorts ascending, the next tap on the same column reverses. A new data adapter
 * starts unsorted.
 */
public class SortableTableView<T> extends TableView<T> {

    private final Map<Integer, Comparator<? super T>> comparators = new HashMap<>();
    private SortStateViewProvider sortStateViewProvider;
    private int sortedColumn = -1;
    private boolean ascending;

    public SortableTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
    }

    public void setColumnComparator(int columnIndex, Comparator<? super T> comparator) {
        comparators.put(columnIndex, comparator);
        renderHeader();
    }

    public void setHeaderSortStateViewProvider(SortStateViewProvider provider) {
        this.sortStateViewProvider = provider;
        renderHeader();
    }

    @Override
    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        sortedColumn = -1;
        super.setDataAdapter(dataAdapter);
        renderHeader();
    }

    /** Sorts the rows by a column as a tap on its title does. */
    public void sort(int columnIndex) {
        final Comparator<? super T> comparator = comparators.get(columnIndex);
        if (comparator == null) {
            return;
        }
        ascending = (sortedColumn != columnIndex) || !ascending;
        sortedColumn = columnIndex;
        if (dataAdapter != null && dataAdapter.getData() != null) {
            Collections.sort(dataAdapter.getData(), ascending ? comparator : Collections.reverseOrder(comparator));
        }
        renderHeader();
        renderRows();
    }

    private SortState sortState(int columnIndex) {
        if (!comparators.containsKey(columnIndex)) {
            return SortState.NOT_SORTABLE;
        } else if (columnIndex != sortedColumn) {
            return SortState.SORTABLE;
        }
        return ascending ? SortState.SORTED_ASC : SortState.SORTED_DESC;
    }

    @Override
    View headerCell(final int columnIndex, View titleView) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(HORIZONTAL);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (sortStateViewProvider != null) {
            TextView mark = new TextView(getContext());
            mark.setText(sortStateViewProvider.getSortStateMark(sortState(columnIndex)));
            if (titleView instanceof TextView) {
                mark.setTextColor(((TextView) titleView).getCurrentTextColor());
            }
            cell.addView(mark, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (comparators.containsKey(columnIndex)) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sort(columnIndex);
                }
            });
        }
        return cell;
    }
}
