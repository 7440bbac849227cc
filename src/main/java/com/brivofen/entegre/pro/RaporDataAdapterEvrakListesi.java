/*
 * Renders each row of a document list in a long-press-aware TableView as five TextView cells
 * (number, date, code, name and amount), each built fresh on every call. getDefaultCellView picks
 * the renderer by column index, and getLongPressCellView returns the same cells, so a long press
 * does not change how a row looks. Only the amount cell is number-formatted and coloured by sign.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.toolkit.LongPressAwareTableDataAdapter;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RaporDataAdapterEvrakListesi extends LongPressAwareTableDataAdapter<RaporDataListEvrakListesi> {
    /**
     * Passed to TextView.setTextSize, so it is read as scaled pixels; every cell uses it.
     */
    private static final int TEXT_SIZE = 15;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    public static List<RaporDataListEvrakListesi> EvrakListes;
    ClsTemelset ts = new ClsTemelset();

    public RaporDataAdapterEvrakListesi(final Context context, final List<RaporDataListEvrakListesi> data, TableView<RaporDataListEvrakListesi> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final RaporDataListEvrakListesi cars = getRowData(rowIndex);
        View renderedView = null;
        // Column indexes past 4 match no case and return null, so the table is expected to define
        // exactly five columns.
        switch (columnIndex) {
            case 0:
                renderedView = renderNumara(cars);
                break;
            case 1:
                renderedView = renderTarih(cars);
                break;
            case 2:
                renderedView = renderKod(cars);
                break;
            case 3:
                renderedView = renderAd(cars);
                break;
            case 4:
                renderedView = renderTutar(cars);
                break;
        }
        return renderedView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final RaporDataListEvrakListesi car = getRowData(rowIndex);
        View renderedView = null;
        // Cases 0 and 1 have no body and fall into default, so every column, long-pressed or not,
        // gets its default cell.
        switch (columnIndex) {
            case 0:
            case 1:

            default:
                renderedView = getDefaultCellView(rowIndex, columnIndex, parentView);
                break;
        }
        return renderedView;
    }

    private View renderNumara(final RaporDataListEvrakListesi cars) {
        final TextView textView = new TextView(getContext());
        textView.setText(cars.getNumara());
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        // setPadding takes pixels, here 20 left and right and 10 top and bottom, the same in every
        // cell so the columns line up.
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        // Text columns are kept on one line so a long value does not make its row taller.
        textView.setSingleLine();
        textView.setTypeface(ts.FontFammlySet(6,getContext()));
        return textView;
    }

    private View renderTarih(final RaporDataListEvrakListesi cars) {
        final TextView textView = new TextView(getContext());
        textView.setText(cars.getTarih());
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setSingleLine();
        textView.setTypeface(ts.FontFammlySet(6,getContext()));
        return textView;
    }

    private View renderKod(final RaporDataListEvrakListesi cars) {
        final TextView textView = new TextView(getContext());
        textView.setText(cars.getKod());
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setSingleLine();
        textView.setTypeface(ts.FontFammlySet(6, getContext()));
        return textView;
    }
    private View renderAd(final RaporDataListEvrakListesi cars) {
        final TextView textView = new TextView(getContext());
        textView.setText(cars.getAd());
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setSingleLine();
        textView.setTypeface(ts.FontFammlySet(6, getContext()));
        return textView;
    }

    private View renderTutar(final RaporDataListEvrakListesi cars) {
        // Locale.US gives ',' grouping and a '.' decimal mark with FrmMain.ONDALIK_UZUNLUK
        // decimals. With 2 decimals, 1234.5 becomes 1,234.50 before
        // ts.SayiFormatSqliteGetFDonustur converts it for display.
        String TUTAR = ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", cars.getTutar()));
        final TextView textView = new TextView(getContext());
        textView.setText(TUTAR);
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        // Amounts are right-aligned and, unlike the text columns, not forced onto one line.
        textView.setGravity(Gravity.RIGHT);

        // The sign and zero checks further down set the colour again, so they decide the final
        // colour.
        if (cars.getTutar() < 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_low));
        } else if (cars.getTutar() > 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_high));
        }

        double Amount = Double.parseDouble(ts.SayiFormatSqliteSet(String.valueOf(cars.getTutar())));
        // The sign is read from the first character of the double's string form: -12.5 gives
        // "-12.5" and takes the first colour, while 12.5 takes the second.
        String TEST = String.valueOf(cars.getTutar());

        if("-".equalsIgnoreCase(String.valueOf(TEST).substring(0,1)))
        {
            textView.setTextColor(Color.parseColor("#37a037"));

        }
        else
        {
            textView.setTextColor(Color.parseColor("#cf1103"));
        }
        // Zero overrides both: 0.0 first gets the non-negative colour above, then this one.
        if(Amount == 0)
        {
            textView.setTextColor(Color.parseColor("#2b569a"));
        }

        // The typeface is set last, with the same FontFammlySet argument as the other cells.
        textView.setTypeface(ts.FontFammlySet(6, getContext()));
        return textView;
    }


}
