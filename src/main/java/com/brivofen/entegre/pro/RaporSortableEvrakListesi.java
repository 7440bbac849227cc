/*
 * Builds a five-column sortable table for RaporDataListEvrakListesi rows. The constructor sets
 * white header text, alternating row colours, arrow sort indicators and column widths, then binds
 * one comparator to each column. The index passed to setColumnComparator must match the header's
 * position in the adapter, so reordering headers means reordering weights and comparators the same
 * way. The comparators are stateless nested classes that static getters hand out as fresh
 * instances.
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

public class RaporSortableEvrakListesi extends SortableTableView<RaporDataListEvrakListesi> {

    /**
     * Chains to the two-argument form with null attributes, for building the view in code.
     */
    public RaporSortableEvrakListesi(final Context context) {
        this(context, null);
    }

    /**
     * Serves layout inflation and falls back to the platform list view style attribute.
     */
    public RaporSortableEvrakListesi(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public RaporSortableEvrakListesi(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);

        new ClsTemelset();

        // Header order fixes the column indices used below: 0 numara, 1 tarih, 2 kod, 3
        // musteri_adi, 4 tutar.
        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.numara, R.string.tarih, R.string.kod, R.string.musteri_adi, R.string.tutar);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.white));
        setHeaderAdapter(simpleTableHeaderAdapter);

        // Even and odd rows alternate between the two colour resources, so adjacent rows stay
        // distinct after any re-sort.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // Width is split in proportion to weight: 1+1+1+3+2 = 8 parts, so the name column gets 3/8
        // of the row and the amount column 2/8.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 1);
        columnModel.setColumnWeight(1, 1);
        columnModel.setColumnWeight(2, 1);
        columnModel.setColumnWeight(3, 3);
        columnModel.setColumnWeight(4, 2);
        setColumnModel(columnModel);

        // Clicking a header sorts the rows with the comparator bound to that same index.
        setColumnComparator(0, RaporSortableEvrakListesi.getNumaraComparator());
        setColumnComparator(1, RaporSortableEvrakListesi.getTarihComparator());
        setColumnComparator(2, RaporSortableEvrakListesi.getKodComparator());
        setColumnComparator(3, RaporSortableEvrakListesi.getAdComparator());
        setColumnComparator(4, RaporSortableEvrakListesi.getTutarComparator());
    }

    /**
     * Each call returns a new instance; the comparators hold no fields, so a shared one would
     * behave the same.
     */
    public static Comparator<RaporDataListEvrakListesi> getNumaraComparator() {
        return new NumaraComparator();
    }

    public static Comparator<RaporDataListEvrakListesi> getTarihComparator() {
        return new TarihComparator();
    }

    public static Comparator<RaporDataListEvrakListesi> getKodComparator() {
        return new KodComparator();
    }

    public static Comparator<RaporDataListEvrakListesi> getAdComparator() {
        return new AdComparator();
    }

    public static Comparator<RaporDataListEvrakListesi> getTutarComparator() {
        return new TutarComparator();
    }

    private static class NumaraComparator implements Comparator<RaporDataListEvrakListesi> {

        @Override
        public int compare(RaporDataListEvrakListesi o1, RaporDataListEvrakListesi o2) {
            // Uses the numara values' own compareTo; a null numara on the left side throws
            // NullPointerException.
            return o1.getNumara().compareTo(o2.getNumara());
        }
    }

    private static class TarihComparator implements Comparator<RaporDataListEvrakListesi> {

        @Override
        public int compare(RaporDataListEvrakListesi o1, RaporDataListEvrakListesi o2) {
            // Display dates are compared in their yyyyMMdd form, so the order is by date.
            ClsTemelset ts = new ClsTemelset();
            // A new ClsTemelset is created for every single comparison rather than shared between
            // calls.
            return ts.setDateSQL(o1.getTarih()).compareTo(ts.setDateSQL(o2.getTarih()));
        }
    }

    private static class KodComparator implements Comparator<RaporDataListEvrakListesi> {

        @Override
        public int compare(RaporDataListEvrakListesi o1, RaporDataListEvrakListesi o2) {
            // Uses the kod values' own compareTo; for text this is character order, so "10" sorts
            // before "9".
            return o1.getKod().compareTo(o2.getKod());
        }
    }

    private static class AdComparator implements Comparator<RaporDataListEvrakListesi> {

        @Override
        public int compare(RaporDataListEvrakListesi o1, RaporDataListEvrakListesi o2) {
            // Name order follows compareTo as well; for text, upper case comes before lower case,
            // so "Z" precedes "a".
            return o1.getAd().compareTo(o2.getAd());
        }
    }

    private static class TutarComparator implements Comparator<RaporDataListEvrakListesi> {

        @Override
        public int compare(RaporDataListEvrakListesi o1, RaporDataListEvrakListesi o2) {
            // The explicit tests keep the result at -1, 0 or 1; for example 5.0 against 12.5 gives
            // -1. A NaN is neither less nor greater, so it ties with every value, and 0.0 and -0.0
            // compare equal.
            if (o1.getTutar() < o2.getTutar())
                return -1;
            else if (o1.getTutar() > o2.getTutar())
                return 1;
            return 0;
        }
    }
}
