/*
 * Shows stock sales report rows in a sortable five-column table (code, name, quantity, price,
 * amount), built on SortableTableView from the tableview library. Every constructor ends in the
 * three-argument one, which sets the headers, alternating row colors, sort arrows, column widths
 * and one comparator per column. Column index ties all of these together, so header order, weight
 * index and comparator index must stay aligned. The static getters return new comparator
 * instances, and the constructor uses them to register sorting.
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

public class RaporSortableStokSatisListesi extends SortableTableView<RaporDataListStokSatisListesi> { 

    /**
     * Passes null attributes so that creating the view in code runs the same setup as inflating it
     * from a layout.
     */
    public RaporSortableStokSatisListesi(Context context) { 
        this(context, null);
    }

    /**
     * Supplies the platform list-view style as the default style attribute before delegating.
     */
    public RaporSortableStokSatisListesi(Context context, AttributeSet attributes) {  
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public RaporSortableStokSatisListesi(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        new ClsTemelset();

        // Labels are given in column order: index 0 is the code and index 4 the amount, matching
        // the weight and comparator indices below.
        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.kod, R.string.stok_adi, R.string.miktar,R.string.fiyat,R.string.tutar);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.white));
        setHeaderAdapter(simpleTableHeaderAdapter);

        int rowColorEven = ContextCompat.getColor(context, R.color.table_data_row_even);
        int rowColorOdd = ContextCompat.getColor(context, R.color.table_data_row_odd);
        // Rows take the even and odd colors in turn by row position.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(rowColorEven, rowColorOdd));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // The weights sum to 10, so the name column gets 3/10 of the width, the code 1/10 and each
        // numeric column 2/10. The count of 5 must equal the number of header labels.
        TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 1);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 2);
        columnModel.setColumnWeight(3, 2);
        columnModel.setColumnWeight(4, 2);
        setColumnModel(columnModel);

        // Each index gets the comparator for the value shown in that column.
        setColumnComparator(0, getStokKodComparator());
        setColumnComparator(1, getStokAdComparator());
        setColumnComparator(2, getMiktarComparator());
        setColumnComparator(3, getFiyatComparator());
        setColumnComparator(4, getTutarComparator());
    }

    public static Comparator<RaporDataListStokSatisListesi> getStokKodComparator() {
        return new StokKodComparator();
    }

    public static Comparator<RaporDataListStokSatisListesi> getStokAdComparator() {
        return new StokAdComparator();
    }

    public static Comparator<RaporDataListStokSatisListesi> getMiktarComparator() {
        return new MiktarComparator();
    }

    public static Comparator<RaporDataListStokSatisListesi> getFiyatComparator() {
        return new FiyatComparator();
    }

    public static Comparator<RaporDataListStokSatisListesi> getTutarComparator() {
        return new TutarComparator();
    }

    private static class StokKodComparator implements Comparator<RaporDataListStokSatisListesi> {
        @Override
        public int compare(RaporDataListStokSatisListesi carA, RaporDataListStokSatisListesi carB) {
            // Delegates to the natural ordering of the code values' own type.
            return carA.getKod().compareTo(carB.getKod());
        }
    }

    private static class StokAdComparator implements Comparator<RaporDataListStokSatisListesi> {
        @Override
        public int compare(RaporDataListStokSatisListesi carA, RaporDataListStokSatisListesi carB) {
            return carA.getAd().compareTo(carB.getAd());
        }
    }

    private static class MiktarComparator implements Comparator<RaporDataListStokSatisListesi> {
        @Override
        public int compare(RaporDataListStokSatisListesi carA, RaporDataListStokSatisListesi carB) {
            // Returns only -1, 0 or 1 without subtracting. For quantities 2 and 5 the first branch
            // gives -1, and equal quantities give 0.
            if (carA.getMiktar() < carB.getMiktar()) {
                return -1;
            } else if (carA.getMiktar() > carB.getMiktar()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private static class FiyatComparator implements Comparator<RaporDataListStokSatisListesi> {
        @Override
        public int compare(RaporDataListStokSatisListesi carA, RaporDataListStokSatisListesi carB) {
            // Same three-way pattern as the quantity comparator, applied to price.
            if (carA.getFiyat() < carB.getFiyat()) {
                return -1;
            } else if (carA.getFiyat() > carB.getFiyat()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private static class TutarComparator implements Comparator<RaporDataListStokSatisListesi> {
        @Override
        public int compare(RaporDataListStokSatisListesi carA, RaporDataListStokSatisListesi carB) {
            // Same three-way pattern, applied to the line amount.
            if (carA.getTutar() < carB.getTutar()) {
                return -1;
            } else if (carA.getTutar() > carB.getTutar()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
