/*
 * Builds a five-column sortable table for RaporDataListMusteriTahsilatlari rows: code, customer
 * name, date, type and amount. The constructor sets header text colour, striped rows, arrow
 * indicators and weights, then binds a comparator to each index. Dates are ordered after
 * conversion through ClsTemelset, so they do not follow raw display text. The amount column is
 * ordered by numeric comparison, and the other columns by compareTo. Headers, weights and
 * comparators share one index order.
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

public class RaporSortableMusteriTahsilatlari extends SortableTableView<RaporDataListMusteriTahsilatlari> {

    /**
     * Creates the view from code by chaining with null attributes.
     */
    public RaporSortableMusteriTahsilatlari(final Context context) {
        this(context, null);
    }

    /**
     * Used during inflation; the default style attribute is the platform list view style.
     */
    public RaporSortableMusteriTahsilatlari(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public RaporSortableMusteriTahsilatlari(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);

        new ClsTemelset();

        // This order sets the indices: 0 kod, 1 musteri_adi, 2 tarih, 3 tipi, 4 tutar.
        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.kod, R.string.musteri_adi, R.string.tarih, R.string.tipi, R.string.tutar);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.white));
        setHeaderAdapter(simpleTableHeaderAdapter);

        // Stripe colours come from two resources and follow row position, so sorting never leaves
        // two neighbours the same colour.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The bright arrow provider draws the sort-state marker in each header cell.
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // With weights 1+3+2+1+2 = 9, the name takes 3/9 of the width, while code and type take
        // 1/9 each.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 1);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 2);
        columnModel.setColumnWeight(3, 1);
        columnModel.setColumnWeight(4, 2);
        setColumnModel(columnModel);

        // The comparator indices must line up with the header positions set above.
        setColumnComparator(0, RaporSortableMusteriTahsilatlari.getMusKodComparator());
        setColumnComparator(1, RaporSortableMusteriTahsilatlari.getMusAdComparator());
        setColumnComparator(2, RaporSortableMusteriTahsilatlari.getMusTarihComparator());
        setColumnComparator(3, RaporSortableMusteriTahsilatlari.getMusTipComparator());
        setColumnComparator(4, RaporSortableMusteriTahsilatlari.getMusTutarComparator());
    }

    /**
     * Returns a fresh comparator on each call; no comparator keeps state between calls.
     */
    public static Comparator<RaporDataListMusteriTahsilatlari> getMusKodComparator() {
        return new MusKodComparator();
    }

    public static Comparator<RaporDataListMusteriTahsilatlari> getMusAdComparator() {
        return new MusAdComparator();
    }

    public static Comparator<RaporDataListMusteriTahsilatlari> getMusTarihComparator() {
        return new MusTarihComparator();
    }

    public static Comparator<RaporDataListMusteriTahsilatlari> getMusTipComparator() {
        return new MusTipComparator();
    }

    public static Comparator<RaporDataListMusteriTahsilatlari> getMusTutarComparator() {
        return new MusTutarComparator();
    }

    private static class MusKodComparator implements Comparator<RaporDataListMusteriTahsilatlari> {
        @Override
        public int compare(RaporDataListMusteriTahsilatlari a, RaporDataListMusteriTahsilatlari b) {
            // Codes sort by their compareTo; a null code on the left side raises
            // NullPointerException.
            return a.getKod().compareTo(b.getKod());
        }
    }

    private static class MusAdComparator implements Comparator<RaporDataListMusteriTahsilatlari> {

        @Override
        public int compare(RaporDataListMusteriTahsilatlari o1, RaporDataListMusteriTahsilatlari o2) {
            // Names use compareTo, which for text is case-sensitive and ignores the locale's
            // alphabet rules.
            return o1.getAd().compareTo(o2.getAd());
        }
    }

    private static class MusTarihComparator implements Comparator<RaporDataListMusteriTahsilatlari> {

        @Override
        public int compare(RaporDataListMusteriTahsilatlari o1, RaporDataListMusteriTahsilatlari o2) {
            // Display dates are compared in their yyyyMMdd form, so the order is by date.
            ClsTemelset ts = new ClsTemelset();
            // Because both sides go through the same conversion, two rows with the same date
            // compare as 0.
            return ts.setDateSQL(o1.getTarih()).compareTo(ts.setDateSQL(o2.getTarih()));
        }
    }

    private static class MusTipComparator implements Comparator<RaporDataListMusteriTahsilatlari> {

        @Override
        public int compare(RaporDataListMusteriTahsilatlari o1, RaporDataListMusteriTahsilatlari o2) {
            // Types sort by compareTo; for text, "B" comes before "a" because capitals have lower
            // character codes.
            return o1.getTip().compareTo(o2.getTip());
        }
    }

    private static class MusTutarComparator implements Comparator<RaporDataListMusteriTahsilatlari> {

        @Override
        public int compare(RaporDataListMusteriTahsilatlari o1, RaporDataListMusteriTahsilatlari o2) {
            // A three-way numeric test: 300.0 against 300.0 gives 0, 50.0 against 300.0 gives -1,
            // and any NaN ties with everything.
            if (o1.getTutar() < o2.getTutar())
                return -1;
            else if (o1.getTutar() > o2.getTutar())
                return 1;
            return 0;
        }
    }
}
