/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview.model;

/** Number of columns and the share of the width each one gets. */
public interface TableColumnModel {
    int getColumnCount();

    float getColumnWeight(int columnIndex);
}
