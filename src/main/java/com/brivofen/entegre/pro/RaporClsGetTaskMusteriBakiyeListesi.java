/*
 * Builds a customer balance report on a background thread into the static list
 * RaporDataAdapterMusteriBakiyeListesi.MusteriBakiyes. onPreExecute runs first on the UI thread:
 * it zeroes both totals, shows RaporFrmMusteri's progress image in place of its report image and
 * starts a new empty list. doInBackground then reads code, name, debit and credit totals from
 * TBLCASABIT for the current branch. These rows are filtered by RaporFrmMusteri.WHERE_STRING with
 * its bound arguments, and one row per customer is added, ordered by name.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public class RaporClsGetTaskMusteriBakiyeListesi extends AsyncTask<Void, Void, String> {
    private Context context;
    String Messajing;
    private ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * ToplamBorc sums positive balances and ToplamAlacak sums negative ones, so ToplamAlacak is
     * zero or below.
     */
    public static double ToplamBorc,ToplamAlacak;

    public RaporClsGetTaskMusteriBakiyeListesi(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToplamAlacak=0;ToplamBorc=0;
        VT = new ClsVeriTabani(context);
        RaporFrmMusteri.ImgRapor.setVisibility(View.INVISIBLE);
        RaporFrmMusteri.ImgProgres.setVisibility(View.VISIBLE);
        RaporDataAdapterMusteriBakiyeListesi.MusteriBakiyes = new ArrayList<RaporDataListMusteriBakiyeListesi>();
    }

    @Override
    protected String doInBackground(Void... params) {
        double bakiye;
        String cari_kod,cari_isim,cari_borc,cari_alacak;
        // Starts as null so the finally block closes the cursor only when rawQuery returned one.
        Cursor listeCursor = null;
        try {
            String evrakListeSorgula = "SELECT CARI_KOD, CARI_ISIM, TOPLAM_BORC AS BORC, TOPLAM_ALACAK AS ALACAK " +
                    "  FROM TBLCASABIT  " +
                    " WHERE SUBE_KODU='" + FrmMain.SUBE_KODU + "' " + RaporFrmMusteri.WHERE_STRING + "   " +
                    "ORDER BY CARI_ISIM ASC";
            listeCursor = RaporFrmMusteri.VT.getReadableDatabase().rawQuery(evrakListeSorgula, RaporFrmMusteri.WHERE_STRING_ARRAY);
            while (listeCursor.moveToNext()) {
                cari_kod = listeCursor.getString(listeCursor.getColumnIndex("CARI_KOD"));
                cari_isim = listeCursor.getString(listeCursor.getColumnIndex("CARI_ISIM"));
                cari_borc = listeCursor.getString(listeCursor.getColumnIndex("BORC"));
                cari_alacak = listeCursor.getString(listeCursor.getColumnIndex("ALACAK"));
                // The balance is debit minus credit. For example, BORC 300 and ALACAK 450 give
                // -150, which is added to ToplamAlacak. A balance of exactly 0 changes neither
                // total, but its row is still added.
                bakiye = Double.parseDouble(cari_borc) - Double.parseDouble(cari_alacak);
                if (bakiye>0)
                ToplamBorc=ToplamBorc+bakiye;
                else
                if (bakiye<0)
                ToplamAlacak=ToplamAlacak+bakiye;
                RaporDataAdapterMusteriBakiyeListesi.MusteriBakiyes.add(
                        new RaporDataListMusteriBakiyeListesi(cari_kod,cari_isim,Double.parseDouble(cari_borc),Double.parseDouble(cari_alacak),bakiye)
                );
            }
        } catch (Exception e) {
            Messajing=context.getString(R.string.hata_aciklamasi)+" :" + "\n" +e.toString();
        } finally {
            if (listeCursor != null) listeCursor.close();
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
