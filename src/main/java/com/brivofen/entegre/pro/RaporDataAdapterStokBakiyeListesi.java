/*
 * Renders each RaporDataListStokBakiyeListesi row as a five-column table: Kod, Ad, AlisFiyat,
 * SatisFiyat and Bakiye. For every cell the table calls getDefaultCellView. It fetches the row
 * with getRowData and sends it to the render method for the column index, which creates a fresh
 * TextView. The two text columns are forced onto one line. The three numeric columns share one
 * path: US-locale formatting with ONDALIK_UZUNLUK decimals, then the ClsTemelset conversion, then
 * right alignment. Only the Bakiye cell is colored, and its color depends on the sign of the value
 * and whether it is zero.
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

public class RaporDataAdapterStokBakiyeListesi extends LongPressAwareTableDataAdapter<RaporDataListStokBakiyeListesi> {

	public static List<RaporDataListStokBakiyeListesi> StokBakiyes;
	private static final int TEXT_SIZE = 15;
	private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
	/**
	 * Shared helper that supplies the cell typeface and turns formatted numbers into the text that
	 * is displayed.
	 */
	ClsTemelset ts=new ClsTemelset();
	public RaporDataAdapterStokBakiyeListesi(final Context context, final List<RaporDataListStokBakiyeListesi> data, final TableView<RaporDataListStokBakiyeListesi> tableView) {
		super(context, data, tableView);
	}
	
	@Override
	public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
		final RaporDataListStokBakiyeListesi StokBakiye = (RaporDataListStokBakiyeListesi) getRowData(rowIndex);
		View renderedView = null;
		
		switch (columnIndex) {
		case 0:
			renderedView = renderKod(StokBakiye);
			break;
		case 1:
			renderedView = renderAd(StokBakiye);
			break;
		case 2:
			renderedView = renderAlisFiyat(StokBakiye);
			break;
		case 3:
			renderedView = renderSatisFiyat(StokBakiye);
			break;
		case 4:
			renderedView = renderBakiye(StokBakiye);
			break;

		}
		
		return renderedView;
	}
	
	@Override
	public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
		final RaporDataListStokBakiyeListesi StokBakiye = (RaporDataListStokBakiyeListesi) getRowData(rowIndex);
		
		// Long press shows the normal cell view
		return getDefaultCellView(rowIndex, columnIndex, parentView);
	}
		
	/**
	 * Uses 20 px horizontal and 10 px vertical padding, and TEXT_SIZE in sp, like every other cell
	 * in this table.
	 */
	private View renderKod(final RaporDataListStokBakiyeListesi StokBakiye) {

		final TextView textView = new TextView(getContext());
			textView.setText(StokBakiye.getKod());
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
			textView.setSingleLine();
		textView.setTypeface(ts.FontFammlySet(6,getContext()));


		return textView;
	}
	private View renderAd(final RaporDataListStokBakiyeListesi StokBakiye) {
		final TextView textView = new TextView(getContext());
		textView.setText(StokBakiye.getAd());
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setSingleLine();
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	private View renderAlisFiyat(final RaporDataListStokBakiyeListesi StokBakiye) {

		// Example with ONDALIK_UZUNLUK at 2: an AlisFiyat of 9876.543 becomes "9,876.54" (comma
		// grouping, dot decimals, rounded) before the helper converts it.
		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",StokBakiye.getAlisFiyat());
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		// Numeric cells do not call setSingleLine; only the two text columns force a single line.
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
			textView.setGravity(Gravity.RIGHT);
		return textView;
	}
	private View renderSatisFiyat(final RaporDataListStokBakiyeListesi StokBakiye) {

		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",StokBakiye.getSatisFiyat());
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		textView.setGravity(Gravity.RIGHT);
		return textView;
	}

	private View renderBakiye(final RaporDataListStokBakiyeListesi StokBakiye) {
		// Same format as the price columns, so Bakiye shows the same number of decimals.
		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",StokBakiye.getBakiye());
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setGravity(Gravity.RIGHT);

		if (StokBakiye.getBakiye() <0.0) {  textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_low)); }
		else if (StokBakiye.getBakiye() >0.0) { textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_high));  }
		// Converts the balance to a string, passes it through SayiFormatSqliteSet and parses it
		// back to a double. Only this parsed value decides the zero case further down.
		double toplamd=Double.parseDouble(ts.SayiFormatSqliteSet(String.valueOf(StokBakiye.getBakiye())));
		// The sign comes from the first character of the Double's string form. A leading '-' gives
		// green (#37a037); anything else gives red (#cf1103). For example, -12.5 prints as "-12.5"
		// and turns green, while 12.5 turns red.
		if ("-".equalsIgnoreCase(String.valueOf(StokBakiye.getBakiye()).substring(0,1)))
		{ textView.setTextColor(Color.parseColor("#37a037")); }
		else { textView.setTextColor(Color.parseColor("#cf1103")); }
		// When the parsed value equals zero, blue (#2b569a) replaces the green or red, so a zero
		// balance never shows as either.
		if (toplamd==0){textView.setTextColor(Color.parseColor("#2b569a"));}
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	
}
