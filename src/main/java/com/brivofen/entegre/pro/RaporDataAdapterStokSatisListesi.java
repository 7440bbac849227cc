/*
 * Renders each RaporDataListStokSatisListesi row as a five-column table: Kod, Ad, Miktar, Fiyat
 * and Tutar. getDefaultCellView reads the row with getRowData and, by column index, calls one
 * render method, which returns a new TextView for that cell. Kod and Ad are single-line text.
 * Miktar, Fiyat and Tutar are formatted in the US locale with ONDALIK_UZUNLUK decimals, passed
 * through ClsTemelset and right-aligned. Tutar is also colored by its sign, with zero shown in
 * blue.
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

public class RaporDataAdapterStokSatisListesi extends LongPressAwareTableDataAdapter<RaporDataListStokSatisListesi> {

	public static List<RaporDataListStokSatisListesi> StokSatiss;
	private static final int TEXT_SIZE = 15;
	private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
	/**
	 * Helper instance that every render method uses for the typeface and number conversion.
	 */
	ClsTemelset ts=new ClsTemelset();


	public RaporDataAdapterStokSatisListesi(final Context context, final List<RaporDataListStokSatisListesi> data, final TableView<RaporDataListStokSatisListesi> tableView) {
		super(context, data, tableView);
	}
	
	@Override
	public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
		final RaporDataListStokSatisListesi StokSatis = (RaporDataListStokSatisListesi) getRowData(rowIndex);
		View renderedView = null;
		
		switch (columnIndex) {
		case 0:
			renderedView = renderKod(StokSatis);
			break;
		case 1:
			renderedView = renderAd(StokSatis);
			break;
		case 2:
			renderedView = renderMiktar(StokSatis);
			break;
		case 3:
			renderedView = renderFiyat(StokSatis);
			break;
		case 4:
			renderedView = renderTutar(StokSatis);
			break;

		}
		
		return renderedView;
	}
	
	@Override
	public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
		final RaporDataListStokSatisListesi StokSatis = (RaporDataListStokSatisListesi) getRowData(rowIndex);
		
		// Long press shows the normal cell view
		return getDefaultCellView(rowIndex, columnIndex, parentView);
	}
		
	/**
	 * Padding values are in pixels, and setTextSize interprets TEXT_SIZE as sp.
	 */
	private View renderKod(final RaporDataListStokSatisListesi StokSatis) {

		final TextView textView = new TextView(getContext());
			textView.setText(StokSatis.getKod());
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
			// A long code stays on one line rather than wrapping.
			textView.setSingleLine();
			textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	private View renderAd(final RaporDataListStokSatisListesi StokSatis) {
		final TextView textView = new TextView(getContext());
		textView.setText(StokSatis.getAd());
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setSingleLine();
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	private View renderMiktar(final RaporDataListStokSatisListesi StokSatis) {
		// Miktar goes through the same decimal format as the money columns. With ONDALIK_UZUNLUK
		// at 2, a quantity of 3 shows as "3.00" before the helper converts it.
		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",StokSatis.getMiktar());
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
			textView.setTypeface(ts.FontFammlySet(6,getContext()));
			// Right gravity aligns quantities on their last digit.
			textView.setGravity(Gravity.RIGHT);
		return textView;
	}
	private View renderFiyat(final RaporDataListStokSatisListesi StokSatis) {

		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",StokSatis.getFiyat());
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
		    textView.setTypeface(ts.FontFammlySet(6,getContext()));
			textView.setGravity(Gravity.RIGHT);
		return textView;
	}

	private View renderTutar(final RaporDataListStokSatisListesi StokSatis) {
		// The format string is built each call from ONDALIK_UZUNLUK, so a change to that value
		// shows up on the next render. %, inserts commas every three digits, for example 1500000
		// becomes "1,500,000.00".
		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",StokSatis.getTutar());
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setGravity(Gravity.RIGHT);

		if (StokSatis.getTutar() <0.0) {  textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_low)); }
		else if (StokSatis.getTutar() >0.0) { textView.setTextColor(ContextCompat.getColor(getContext(), R.color.table_price_high));  }
		// The parsed result of SayiFormatSqliteSet is used only for the zero test below.
		double toplamd=Double.parseDouble(ts.SayiFormatSqliteSet(String.valueOf(StokSatis.getTutar())));
		// Negative totals are detected by a leading '-' in String.valueOf: "-40.0" turns green
		// (#37a037), while "40.0" or any other non-negative value turns red (#cf1103).
		if ("-".equalsIgnoreCase(String.valueOf(StokSatis.getTutar()).substring(0,1)))
		{ textView.setTextColor(Color.parseColor("#37a037")); }
		else { textView.setTextColor(Color.parseColor("#cf1103")); }
		// A total that parses to zero ends up blue (#2b569a), overriding the sign-based color
		// chosen just above.
		if (toplamd==0){textView.setTextColor(Color.parseColor("#2b569a"));}
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	
}
