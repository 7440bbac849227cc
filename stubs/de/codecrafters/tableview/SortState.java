/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview;

/** Sort state of one column. */
public enum SortState {
    SORTABLE, NOT_SORTABLE, SORTED_ASC, SORTED_DESC
}
