/*
 * Builds a document list report on a background thread. Each TBLFATIRSIP record of the current
 * branch is joined to its customer's name in TBLCASABIT, ordered by TARIH, and added as a row to
 * the static list RaporDataAdapterEvrakListesi.EvrakListes, and its GENELTOPLAM is added to the
 * static ToplamTutar. onPreExecute runs first on the UI thread: it zeroes the total, replaces the
 * list with an empty one and shows RaporFrmEvrak's progress image in place of its report image. A
 * failure is stored as text in Messajing instead of being thrown.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public class RaporClsGetTaskEvrakListesi extends AsyncTask<Void, Void, String> {

    private Context context;
    String Messajing;
    private ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();
    public static double ToplamTutar;

    public RaporClsGetTaskEvrakListesi(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToplamTutar=0;
        VT = new ClsVeriTabani(context);
        RaporFrmEvrak.ImgRapor.setVisibility(View.INVISIBLE);
        RaporFrmEvrak.ImgProgres.setVisibility(View.VISIBLE);
        RaporDataAdapterEvrakListesi.EvrakListes = new ArrayList<RaporDataListEvrakListesi>();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // WHERE_STRING is appended after the branch condition, so it must be empty or start
            // with a connective such as AND, and its ? placeholders are bound in order from
            // WHERE_STRING_ARRAY.
            String evrak_no; String tarih; double tutar; String evrakListeSorgula = "SELECT  " +
                    "TBLCASABIT.CARI_ISIM, TBLFATIRSIP.FATIRS_NO, TBLFATIRSIP.TARIH, TBLFATIRSIP.CARI_KODU, TBLFATIRSIP.GENELTOPLAM " +
                    "FROM TBLCASABIT INNER JOIN  TBLFATIRSIP ON TBLCASABIT.CARI_KOD = TBLFATIRSIP.CARI_KODU " +
                    "  WHERE TBLFATIRSIP.SUBE_KODU='" + FrmMain.SUBE_KODU + "' " + RaporFrmEvrak.WHERE_STRING + "   " +
                    "ORDER BY TBLFATIRSIP.TARIH ASC";
            Cursor listeCursor = RaporFrmEvrak.VT.getReadableDatabase().rawQuery(evrakListeSorgula, RaporFrmEvrak.WHERE_STRING_ARRAY);
            try {
            while (listeCursor.moveToNext()) {
                evrak_no = listeCursor.getString(listeCursor.getColumnIndex("FATIRS_NO"));
                tarih = listeCursor.getString(listeCursor.getColumnIndex("TARIH"));
                String cari_kod = listeCursor.getString(listeCursor.getColumnIndex("CARI_KODU"));
                String cari_isim = listeCursor.getString(listeCursor.getColumnIndex("CARI_ISIM"));
                // GENELTOPLAM is read as text and parsed. A null or non-numeric value throws,
                // which ends the loop but keeps the rows and total built so far. For example, rows
                // of 100.5 and 20 leave ToplamTutar at 120.5.
                tutar = Double.parseDouble(listeCursor.getString(listeCursor.getColumnIndex("GENELTOPLAM")));
                ToplamTutar+=tutar;
                RaporDataAdapterEvrakListesi.EvrakListes.add(
                        new RaporDataListEvrakListesi(evrak_no,ts.setDate(tarih),cari_kod,cari_isim,tutar)
                );
            }
            } finally {
                listeCursor.close();
            }
        } catch (Exception e) {
            Messajing=context.getString(R.string.hata_aciklamasi)+" :" + "\n" +e.toString();
        }
        try {
            Thread.sleep(500);
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String msg) {
        super.onCancelled(msg);
    }
}
