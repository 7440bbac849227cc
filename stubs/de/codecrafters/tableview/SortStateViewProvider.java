/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview;

/** Gives the mark shown beside a column title for its sort state ("" for none). */
public interface SortStateViewProvider {
    String getSortStateMark(SortState state);
}
