/*
 * Builds a five-column sortable table for RaporDataListStokBakiyeListesi rows: code, stock name,
 * purchase price, sale price and balance. The constructor sets the header adapter, row stripes,
 * sort arrows and column weights, then registers one comparator for each index. The code and name
 * columns sort with String.compareTo on the row getters, and the three number columns compare
 * doubles with explicit tests. Headers, weights and comparators share one index order and must
 * change together.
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

public class RaporSortableStokBakiyeListesi extends SortableTableView<RaporDataListStokBakiyeListesi> {

    /**
     * For creation from code: chains with no attribute set.
     */
    public RaporSortableStokBakiyeListesi(final Context context) {
        this(context, null);
    }

    /**
     * The inflation path; it supplies the platform list view style as the default attribute.
     */
    public RaporSortableStokBakiyeListesi(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public RaporSortableStokBakiyeListesi(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);

        new ClsTemelset();

        // The indices follow this order: 0 kod, 1 stok_adi, 2 alis_fiyati_1, 3 satis_fiyati_1, 4
        // bakiye.
        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.kod, R.string.stok_adi, R.string.alis_fiyati_1, R.string.satis_fiyati_1, R.string.bakiye);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.white));
        setHeaderAdapter(simpleTableHeaderAdapter);
        // Alternating colours are based on row position, so they stay correct however the rows are
        // sorted.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());
        // The weights total 10, so the stock name gets 30% of the width and each price and the
        // balance 20%.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 1);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 2);
        columnModel.setColumnWeight(3, 2);
        columnModel.setColumnWeight(4, 2);
        setColumnModel(columnModel);

        // Each index here must point at the comparator for the header in the same position.
        setColumnComparator(0, RaporSortableStokBakiyeListesi.getStokKodComparator());
        setColumnComparator(1, RaporSortableStokBakiyeListesi.getStokAdComparator());
        setColumnComparator(2, RaporSortableStokBakiyeListesi.getStokAlisFiyatComparator());
        setColumnComparator(3, RaporSortableStokBakiyeListesi.getStokSatisFiyatComparator());
        setColumnComparator(4, RaporSortableStokBakiyeListesi.getStokBakiyeComparator());
    }

    /**
     * Each factory returns a new stateless comparator, also usable to pre-sort a list before it is
     * handed to the table.
     */
    public static Comparator<RaporDataListStokBakiyeListesi> getStokKodComparator() {return new StokKodComparator();}
    public static Comparator<RaporDataListStokBakiyeListesi> getStokAdComparator() {return new StokAdComparator();}
    public static Comparator<RaporDataListStokBakiyeListesi> getStokAlisFiyatComparator() {return new StokAlisFiyatComparator();}
    public static Comparator<RaporDataListStokBakiyeListesi> getStokSatisFiyatComparator() {return new StokSatisFiyatComparator();}
    public static Comparator<RaporDataListStokBakiyeListesi> getStokBakiyeComparator() {return new StokBakiyeComparator();}

    private static class StokKodComparator implements Comparator<RaporDataListStokBakiyeListesi> {
        @Override
        public int compare(RaporDataListStokBakiyeListesi a, RaporDataListStokBakiyeListesi b) {
            // String.compareTo orders codes by UTF-16 code units, so "A10" comes before "A9"; a
            // null Kod in the first row throws NullPointerException.
            return a.getKod().compareTo(b.getKod());
        }
    }

    private static class StokAdComparator implements Comparator<RaporDataListStokBakiyeListesi> {

        @Override
        public int compare(RaporDataListStokBakiyeListesi o1, RaporDataListStokBakiyeListesi o2) {
            // Names are compared case-sensitively with no locale rules, so "Zeytin" sorts before
            // "elma".
            return o1.getAd().compareTo(o2.getAd());
        }
    }

    private static class StokAlisFiyatComparator implements Comparator<RaporDataListStokBakiyeListesi> {

        @Override
        public int compare(RaporDataListStokBakiyeListesi o1, RaporDataListStokBakiyeListesi o2) {
            // Purchase prices are compared directly; 9.5 against 12.0 gives -1, and a NaN price
            // ties with all others.
            if (o1.getAlisFiyat() < o2.getAlisFiyat())
                return -1;
            else if (o1.getAlisFiyat() > o2.getAlisFiyat())
                return 1;
            return 0;
        }
    }

    private static class StokSatisFiyatComparator implements Comparator<RaporDataListStokBakiyeListesi> {

        @Override
        public int compare(RaporDataListStokBakiyeListesi o1, RaporDataListStokBakiyeListesi o2) {
            // Sale prices use the same three-way test, so equal prices return 0 and keep the order
            // the sort leaves them in.
            if (o1.getSatisFiyat() < o2.getSatisFiyat())
                return -1;
            else if (o1.getSatisFiyat() > o2.getSatisFiyat())
                return 1;
            return 0;
        }
    }

    private static class StokBakiyeComparator implements Comparator<RaporDataListStokBakiyeListesi> {

        @Override
        public int compare(RaporDataListStokBakiyeListesi o1, RaporDataListStokBakiyeListesi o2) {
            // Balances are compared as signed values, so negative stock sorts first in ascending
            // order: -4.0 comes before 0.0, which comes before 7.0.
            if (o1.getBakiye() < o2.getBakiye())
                return -1;
            else if (o1.getBakiye() > o2.getBakiye())
                return 1;
            return 0;
        }
    }
}
