/*
 * Replacement for the outside table-view library (de.codecrafters.tableview), which no package
 * registry reachable here serves. Written from the calls the report classes make; it holds only
 * what they use.
 */
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.SortState;
import de.codecrafters.tableview.SortStateViewProvider;

/** Ready-made sort state marks. */
public final class SortStateViewProviders {

    private SortStateViewProviders() {
    }

    /** An up arrow for ascending, a down arrow for descending, nothing otherwise. */
    public static SortStateViewProvider brightArrows() {
        return new SortStateViewProvider() {
            @Override
            public String getSortStateMark(SortState state) {
                if (state == SortState.SORTED_ASC) {
                    return "\u25B2";
                } else if (state == SortState.SORTED_DESC) {
                    return "\u25BC";
                }
                return "";
            }
        };
    }
}
