/*
 * Renders each RaporDataListMusteriTahsilatlari row as a five-column table: Kod, Ad, Tarih, Tip
 * and Tutar. The table view calls getDefaultCellView for every cell. That method reads the row
 * object with getRowData and passes it to the render method for the column, and each render method
 * builds a new TextView. The four text columns stay on one line and keep the default alignment.
 * Tutar is formatted with grouping and a fixed number of decimals, then right-aligned and drawn in
 * blue. Every cell takes its typeface from the shared ClsTemelset helper.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.toolkit.LongPressAwareTableDataAdapter;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RaporDataAdapterMusteriTahsilatlari extends LongPressAwareTableDataAdapter<RaporDataListMusteriTahsilatlari> {

	public static List<RaporDataListMusteriTahsilatlari> MusteriTahsilats;
	private static final int TEXT_SIZE = 15;
	private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
	/**
	 * One helper per adapter, used by every render call for the cell typeface and for converting
	 * formatted numbers.
	 */
	ClsTemelset ts=new ClsTemelset();
	public RaporDataAdapterMusteriTahsilatlari(final Context context, final List<RaporDataListMusteriTahsilatlari> data, final TableView<RaporDataListMusteriTahsilatlari> tableView) {
		super(context, data, tableView);
	}
	
	@Override
	public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
		final RaporDataListMusteriTahsilatlari MusteriTahsilat = (RaporDataListMusteriTahsilatlari) getRowData(rowIndex);
		View renderedView = null;
		
		switch (columnIndex) {
		case 0:
			renderedView = renderKod(MusteriTahsilat);
			break;
		case 1:
			renderedView = renderAd(MusteriTahsilat);
			break;
		case 2:
			renderedView = renderTarih(MusteriTahsilat);
			break;
		case 3:
			renderedView = renderTip(MusteriTahsilat);
			break;
		case 4:
			renderedView = renderTutar(MusteriTahsilat);
			break;

		}
		
		return renderedView;
	}
	
	@Override
	public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
		final RaporDataListMusteriTahsilatlari MusteriTahsilat = (RaporDataListMusteriTahsilatlari) getRowData(rowIndex);
		
		// Long press shows the normal cell view
		return getDefaultCellView(rowIndex, columnIndex, parentView);
	}
		
	/**
	 * Padding is in pixels: 20 left and right, 10 top and bottom. setTextSize reads TEXT_SIZE as
	 * sp, so the text follows the user's font scale.
	 */
	private View renderKod(final RaporDataListMusteriTahsilatlari MusteriTahsilat) {
		
		final TextView textView = new TextView(getContext());
			textView.setText(MusteriTahsilat.getKod());
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
			// Keeps a long code on one line instead of wrapping it onto extra lines.
			textView.setSingleLine();
			textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	private View renderAd(final RaporDataListMusteriTahsilatlari MusteriTahsilat) {
		final TextView textView = new TextView(getContext());
		textView.setText(MusteriTahsilat.getAd());
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setSingleLine();
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	private View renderTarih(final RaporDataListMusteriTahsilatlari MusteriTahsilat) {
		
		final TextView textView = new TextView(getContext());
			textView.setText(MusteriTahsilat.getTarih());
			textView.setPadding(20, 10, 20, 10);
			textView.setTextSize(TEXT_SIZE);
			textView.setSingleLine();
			textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	private View renderTip(final RaporDataListMusteriTahsilatlari MusteriTahsilat) {
		final TextView textView = new TextView(getContext());
		textView.setText(MusteriTahsilat.getTip());
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		textView.setSingleLine();
		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}

	private View renderTutar(final RaporDataListMusteriTahsilatlari MusteriTahsilat) {
		// Locale.US fixes the grouping separator as a comma and the decimal point as a dot,
		// whatever the device locale. With ONDALIK_UZUNLUK at 2, 1234.5 becomes "1,234.50".
		// getTutar must yield a value that %f accepts, such as a double or BigDecimal; an integer
		// type throws here.
		String sayi=String.format(Locale.US,"%,."+ FrmMain.ONDALIK_UZUNLUK+"f",MusteriTahsilat.getTutar());
		// The cell shows the helper's result, not the raw US-formatted string.
		String sayiformat=ts.SayiFormatSqliteGetFDonustur(sayi);
		final TextView textView = new TextView(getContext());

		textView.setText(sayiformat);
		textView.setPadding(20, 10, 20, 10);
		textView.setTextSize(TEXT_SIZE);
		// Right alignment lines the digits up down the column.
		textView.setGravity(Gravity.RIGHT);
		// Tutar uses this one blue whatever its sign, unlike the colored totals in the other
		// report tables.
		textView.setTextColor(Color.parseColor("#2b569a"));

		textView.setTypeface(ts.FontFammlySet(6,getContext()));
		return textView;
	}
	
}
