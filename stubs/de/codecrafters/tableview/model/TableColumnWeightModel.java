/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview.model;

/** Columns whose widths are proportional to their weights (default weight 1). */
public class TableColumnWeightModel implements TableColumnModel {

    private final int[] weights;

    public TableColumnWeightModel(int columnCount) {
        weights = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            weights[i] = 1;
        }
    }

    public void setColumnWeight(int columnIndex, int weight) {
        weights[columnIndex] = weight;
    }

    @Override
    public int getColumnCount() {
        return weights.length;
    }

    @Override
    public float getColumnWeight(int columnIndex) {
        return weights[columnIndex];
    }
}
