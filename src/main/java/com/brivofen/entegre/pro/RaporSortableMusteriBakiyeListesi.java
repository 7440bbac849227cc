/*
 * Builds a five-column sortable table for RaporDataListMusteriBakiyeListesi rows: code, customer
 * name, debit, credit and balance. The constructor styles the header and rows, sets the column
 * weights, then gives each header index its own comparator. Text columns follow the values'
 * compareTo, while the three money columns compare doubles with explicit less-than and
 * greater-than tests. Headers, weights and comparators share one index order and must change
 * together.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

import java.util.Comparator;

public class RaporSortableMusteriBakiyeListesi extends SortableTableView<RaporDataListMusteriBakiyeListesi> {

    /**
     * Chains with null attributes; this is the entry point when the view is created from code.
     */
    public RaporSortableMusteriBakiyeListesi(final Context context) {
        this(context, null);
    }

    /**
     * Layout inflation lands here and falls back to the platform list view style attribute.
     */
    public RaporSortableMusteriBakiyeListesi(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public RaporSortableMusteriBakiyeListesi(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);

        new ClsTemelset();

        // Header positions set the indices: 0 kod, 1 musteri_adi, 2 borc, 3 alacak, 4 bakiye.
        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.kod, R.string.musteri_adi, R.string.borc, R.string.alacak, R.string.bakiye);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.white));
        setHeaderAdapter(simpleTableHeaderAdapter);
        // Row backgrounds alternate by position, not by data, so the colours stay striped after
        // each sort.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());
        // The weights total 1+3+2+2+2 = 10, giving the name 30% of the width and each money column
        // 20%.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 1);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 2);
        columnModel.setColumnWeight(3, 2);
        columnModel.setColumnWeight(4, 2);
        setColumnModel(columnModel);

        // Each comparator sits at the index of the header it sorts; a change in header order needs
        // the same change here.
        setColumnComparator(0, RaporSortableMusteriBakiyeListesi.getMusKodComparator());
        setColumnComparator(1, RaporSortableMusteriBakiyeListesi.getMusAdComparator());
        setColumnComparator(2, RaporSortableMusteriBakiyeListesi.getMusBorcComparator());
        setColumnComparator(3, RaporSortableMusteriBakiyeListesi.getMusAlacakComparator());
        setColumnComparator(4, RaporSortableMusteriBakiyeListesi.getMusBakiyeComparator());
    }

    /**
     * Static factories, each returning a fresh stateless comparator, so callers outside the view
     * can sort lists the same way.
     */
    public static Comparator<RaporDataListMusteriBakiyeListesi> getMusKodComparator() {return new MusKodComparator();}
    public static Comparator<RaporDataListMusteriBakiyeListesi> getMusAdComparator() {return new MusAdComparator();}
    public static Comparator<RaporDataListMusteriBakiyeListesi> getMusBorcComparator() {return new MusBorcComparator();}
    public static Comparator<RaporDataListMusteriBakiyeListesi> getMusAlacakComparator() {return new MusAlacakComparator();}
    public static Comparator<RaporDataListMusteriBakiyeListesi> getMusBakiyeComparator() {return new MusBakiyeComparator();}

    private static class MusKodComparator implements Comparator<RaporDataListMusteriBakiyeListesi> {
        @Override
        public int compare(RaporDataListMusteriBakiyeListesi a, RaporDataListMusteriBakiyeListesi b) {
            // The kod values' compareTo decides the order; a null kod in the first row throws
            // NullPointerException.
            return a.getKod().compareTo(b.getKod());
        }
    }

    private static class MusAdComparator implements Comparator<RaporDataListMusteriBakiyeListesi> {

        @Override
        public int compare(RaporDataListMusteriBakiyeListesi o1, RaporDataListMusteriBakiyeListesi o2) {
            // Names sort by compareTo; for text that is case-sensitive, so "Ali" and "ali" are not
            // equal.
            return o1.getAd().compareTo(o2.getAd());
        }
    }

    private static class MusBorcComparator implements Comparator<RaporDataListMusteriBakiyeListesi> {

        @Override
        public int compare(RaporDataListMusteriBakiyeListesi o1, RaporDataListMusteriBakiyeListesi o2) {
            // Debits are compared directly, so 120.0 against 80.0 returns 1; a NaN debit counts as
            // equal to every value.
            if (o1.getBorc() < o2.getBorc())
                return -1;
            else if (o1.getBorc() > o2.getBorc())
                return 1;
            return 0;
        }
    }

    private static class MusAlacakComparator implements Comparator<RaporDataListMusteriBakiyeListesi> {

        @Override
        public int compare(RaporDataListMusteriBakiyeListesi o1, RaporDataListMusteriBakiyeListesi o2) {
            // Credits use the same three-way test, so ties, NaN included, return 0 and the library
            // keeps their relative order as its sort leaves it.
            if (o1.getAlacak() < o2.getAlacak())
                return -1;
            else if (o1.getAlacak() > o2.getAlacak())
                return 1;
            return 0;
        }
    }

    private static class MusBakiyeComparator implements Comparator<RaporDataListMusteriBakiyeListesi> {

        @Override
        public int compare(RaporDataListMusteriBakiyeListesi o1, RaporDataListMusteriBakiyeListesi o2) {
            // Balances are compared as raw signed values, so -250.0 sorts before 100.0 in
            // ascending order; nothing recomputes the balance from debit and credit here.
            if (o1.getBakiye() < o2.getBakiye())
                return -1;
            else if (o1.getBakiye() > o2.getBakiye())
                return 1;
            return 0;
        }
    }
}
