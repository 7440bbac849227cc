/*
 * Renders rows of a customer balance list in a long-press-aware TableView as five TextView cells:
 * code, name, debit, credit and balance. getDefaultCellView maps a column index to a renderer, and
 * getLongPressCellView hands every column back to it, so long-press cells look the same as normal
 * ones. The three amount columns share one number format and right alignment, and only the balance
 * is coloured, by its sign and by zero.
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

public class RaporDataAdapterMusteriBakiyeListesi extends LongPressAwareTableDataAdapter<RaporDataListMusteriBakiyeListesi> {
    /**
     * Passed to TextView.setTextSize, so it is read as scaled pixels, and every cell uses it.
     */
    private static final int TEXT_SIZE = 15;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    public static List<RaporDataListMusteriBakiyeListesi> MusteriBakiyes;
    ClsTemelset ts = new ClsTemelset();

    public RaporDataAdapterMusteriBakiyeListesi(final Context context, final List<RaporDataListMusteriBakiyeListesi> data, TableView<RaporDataListMusteriBakiyeListesi> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final RaporDataListMusteriBakiyeListesi cars = getRowData(rowIndex);
        View renderedView = null;
        // Column indexes beyond 4 match no case and return null.
        switch (columnIndex) {
            case 0:
                renderedView = renderKod(cars);
                break;
            case 1:
                renderedView = renderAd(cars);
                break;
            case 2:
                renderedView = renderBorc(cars);
                break;
            case 3:
                renderedView = renderAlacak(cars);
                break;
            case 4:
                renderedView = renderBakiye(cars);
                break;
        }
        return renderedView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final RaporDataListMusteriBakiyeListesi car = getRowData(rowIndex);
        View renderedView = null;
        // Cases 0 and 1 are empty and fall through to default, so each column reuses the default
        // renderer.
        switch (columnIndex) {
            case 0:
            case 1:

            default:
                renderedView = getDefaultCellView(rowIndex, columnIndex, parentView);
                break;
        }
        return renderedView;
    }

    private View renderKod(final RaporDataListMusteriBakiyeListesi cars) {
        final TextView textView = new TextView(getContext());
        textView.setText(cars.getKod());
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        // setPadding takes pixels: 20 left and right and 10 top and bottom, the same in all five
        // columns.
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        // Code and name stay on one line; the amount cells do not call setSingleLine.
        textView.setSingleLine();
        textView.setTypeface(ts.FontFammlySet(6,getContext()));
        return textView;
    }

    private View renderAd(final RaporDataListMusteriBakiyeListesi cars) {
        final TextView textView = new TextView(getContext());
        textView.setText(cars.getAd());
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setSingleLine();
        textView.setTypeface(ts.FontFammlySet(6,getContext()));
        return textView;
    }


    private View renderBorc(final RaporDataListMusteriBakiyeListesi cars) {
        // Locale.US formatting gives ',' grouping and '.' decimals with FrmMain.ONDALIK_UZUNLUK
        // places, so with 2 places -1500 becomes -1,500.00. ts.SayiFormatSqliteGetFDonustur then
        // converts that string for display.
        String BORC = ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", cars.getBorc()));
        final TextView textView = new TextView(getContext());
        textView.setText(BORC);
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setTypeface(ts.FontFammlySet(6,getContext()));
        // Debit has no colour set here, so it keeps the TextView default colour.
        textView.setGravity(Gravity.RIGHT);
        return textView;
    }

    private View renderAlacak(final RaporDataListMusteriBakiyeListesi cars) {
        // Credit uses the same format, alignment and font as debit and is also left uncoloured.
        String ALACAK = ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", cars.getAlacak()));
        final TextView textView = new TextView(getContext());
        textView.setText(ALACAK);
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setTypeface(ts.FontFammlySet(6,getContext()));
        textView.setGravity(Gravity.RIGHT);
        return textView;
    }

    private View renderBakiye(final RaporDataListMusteriBakiyeListesi cars) {
        // Balance is formatted the same way as debit and credit; only its colour logic differs.
        String BAKIYE = ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", cars.getBakiye()));
        final TextView textView = new TextView(getContext());
        textView.setText(BAKIYE);
        final int paddingTopAndBottom = 10;
        final int paddingLeftAndRight = 20;
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setTextSize(TEXT_SIZE);
        textView.setGravity(Gravity.RIGHT);

        // The sign and zero checks below set the colour again, so they decide the final colour
        // shown.
        if (cars.getBakiye() < 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_low));
        } else if (cars.getBakiye() > 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_high));
        }

        // Amount goes through ts.SayiFormatSqliteSet and is parsed back for the zero test, while
        // TEST keeps the raw string form for the sign test.
        double Amount = Double.parseDouble(ts.SayiFormatSqliteSet(String.valueOf(cars.getBakiye())));
        String TEST = String.valueOf(cars.getBakiye());

        // A leading '-' selects the first colour, since -250.0 prints as "-250.0"; any other
        // value, zero included, gets the second.
        if("-".equalsIgnoreCase(String.valueOf(TEST).substring(0,1)))
        {
            textView.setTextColor(Color.parseColor("#37a037"));

        }
        else
        {
            textView.setTextColor(Color.parseColor("#cf1103"));
        }
        // Zero is checked last and wins: a balance of 0.0 first takes the non-negative colour,
        // then this one.
        if(Amount == 0)
        {
            textView.setTextColor(Color.parseColor("#2b569a"));
        }

        textView.setTypeface(ts.FontFammlySet(6, getContext()));
        return textView;
    }


}
