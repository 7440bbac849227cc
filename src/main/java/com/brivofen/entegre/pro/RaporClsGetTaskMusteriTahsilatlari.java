/*
 * Builds a customer collections report on a background thread. It takes each TBLCAHAR movement
 * with a positive ALACAK, joined to its customer's name in TBLCASABIT, for the current branch and
 * RaporFrmMusteri's extra filter, ordered by TARIH. Rows go into the static list
 * RaporDataAdapterMusteriTahsilatlari.MusteriTahsilats and their sum into ToplamTutar. Both are
 * reset by onPreExecute on the UI thread, which also shows RaporFrmMusteri's progress image in
 * place of its report image. A failure is stored as text in the static Messajing.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public class RaporClsGetTaskMusteriTahsilatlari extends AsyncTask<Void, Void, String> {

    private Context context;
    /**
     * Static and not cleared by onPreExecute, so a message from an earlier failed run stays until
     * the next failure overwrites it.
     */
    public static String Messajing;
    private ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Tutar holds the amount of the last row read, and ToplamTutar is the running sum over all
     * rows.
     */
    public static double ToplamTutar, Tutar;

    public RaporClsGetTaskMusteriTahsilatlari(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Tutar=0;ToplamTutar=0;
        VT = new ClsVeriTabani(context);
        RaporFrmMusteri.ImgRapor.setVisibility(View.INVISIBLE);
        RaporFrmMusteri.ImgProgres.setVisibility(View.VISIBLE);
        RaporDataAdapterMusteriTahsilatlari.MusteriTahsilats = new ArrayList<RaporDataListMusteriTahsilatlari>();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String hka,tarih;
            // The CAST makes the > 0 test numeric even when ALACAK is stored as text, so zero and
            // negative amounts are left out before any row is read.
            String evrakListeSorgula = "SELECT TBLCAHAR.CARI_KOD, TBLCASABIT.CARI_ISIM," +
                    "TBLCAHAR.TARIH, TBLCAHAR.HKA, TBLCAHAR.ALACAK " +
                    " FROM TBLCAHAR INNER JOIN TBLCASABIT ON TBLCAHAR.CARI_KOD = TBLCASABIT.CARI_KOD " +
                    "  WHERE TBLCAHAR.SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND CAST(TBLCAHAR.ALACAK AS DECIMAL) > 0 " + RaporFrmMusteri.WHERE_STRING + "   " +
                    "ORDER BY TBLCAHAR.TARIH ASC";
            Cursor listeCursor = RaporFrmMusteri.VT.getReadableDatabase().rawQuery(evrakListeSorgula, RaporFrmMusteri.WHERE_STRING_ARRAY);
            try {
            while (listeCursor.moveToNext()) {
                String cari_kod = listeCursor.getString(listeCursor.getColumnIndex("CARI_KOD"));
                String cari_isim = listeCursor.getString(listeCursor.getColumnIndex("CARI_ISIM"));
                tarih = listeCursor.getString(listeCursor.getColumnIndex("TARIH"));
                hka = listeCursor.getString(listeCursor.getColumnIndex("HKA"));
                Tutar = Double.parseDouble(listeCursor.getString(listeCursor.getColumnIndex("ALACAK")));
                // Known HKA codes are replaced by localized payment-type labels, and any other
                // code is kept as it is. A null HKA throws here and ends the loop.
                if(hka.equals("KS1")){hka=context.getString(R.string.nakit);}
                else if(hka.equals("KS2")){hka=context.getString(R.string.kredikarti);}
                else if(hka.equals("KS3")){hka=context.getString(R.string.havale);}
                else if(hka.equals("MCE")){hka=context.getString(R.string.cekler);}
                else if(hka.equals("MSEN")){hka=context.getString(R.string.senetler);}
                else if(hka.equals("CH")){hka=context.getString(R.string.diger);}
                // For example, collections of 250 and 75.5 give ToplamTutar 325.5.
                ToplamTutar=ToplamTutar+Tutar;
                RaporDataAdapterMusteriTahsilatlari.MusteriTahsilats.add(
                        new RaporDataListMusteriTahsilatlari(cari_kod,cari_isim,ts.setDate(tarih),hka,Tutar)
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
