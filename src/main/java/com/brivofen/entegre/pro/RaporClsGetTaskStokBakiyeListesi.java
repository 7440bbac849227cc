/*
 * Builds a stock balance report on a background thread from the TBLSTSABIT items of the current
 * branch, filtered by RaporFrmStok.WHERE_STRING with its bound arguments and ordered by STOK_ADI.
 * Each item's quantity comes from ts.DepoRaporMiktarSqliteGet for the warehouses in
 * RaporFrmStok.DEPOLAR. An optional condition, made of the operator OUT_BAKIYE_KOSUL_STOK and the
 * value OUT_BAKIYE_STOK, decides whether the item is kept. Each kept item is added to the static
 * list RaporDataAdapterStokBakiyeListesi.StokBakiyes, and its price times quantity is added to the
 * sale and purchase totals. onPreExecute resets the list and totals and shows the progress image
 * before this runs.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public class RaporClsGetTaskStokBakiyeListesi extends AsyncTask<Void, Void, String> {
    private Context context;
    String Messajing;
    private ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Sums of SATIS_FIAT1 times quantity and ALIS_FIAT1 times quantity over the kept items only;
     * onPreExecute zeroes both.
     */
    public static double ToplamAlisTutar,ToplamSatisTutar;


    public RaporClsGetTaskStokBakiyeListesi(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToplamSatisTutar=0;ToplamAlisTutar=0;
        // This helper, unlike RaporFrmStok.VT used for the item query, is passed to
        // DepoRaporMiktarSqliteGet for each quantity lookup.
        VT = new ClsVeriTabani(context);
        RaporFrmStok.ImgRapor.setVisibility(View.INVISIBLE);
        RaporFrmStok.ImgProgres.setVisibility(View.VISIBLE);
        RaporDataAdapterStokBakiyeListesi.StokBakiyes = new ArrayList<RaporDataListStokBakiyeListesi>();
    }

    @Override
    protected String doInBackground(Void... params) {
        double miktar;
        String stok_kodu,stok_adi,stok_satisfiyati,stok_alisfiyati;
        // Starts as null so the finally block closes the cursor only when rawQuery returned one.
        Cursor listeCursor = null;
        try {
            // SELECT * is read by column name below, so TBLSTSABIT must have STOK_KODU, STOK_ADI,
            // SATIS_FIAT1 and ALIS_FIAT1. WHERE_STRING must be empty or start with a connective
            // such as AND.
            String sorgula = "SELECT * FROM TBLSTSABIT " +
                    "  WHERE SUBE_KODU='" + FrmMain.SUBE_KODU + "' " + RaporFrmStok.WHERE_STRING + "   " +
                    "ORDER BY STOK_ADI ASC";
            listeCursor = RaporFrmStok.VT.getReadableDatabase().rawQuery(sorgula, RaporFrmStok.WHERE_STRING_ARRAY);
            while (listeCursor.moveToNext()) {
                stok_kodu = listeCursor.getString(listeCursor.getColumnIndex("STOK_KODU"));
                stok_adi = listeCursor.getString(listeCursor.getColumnIndex("STOK_ADI"));
                stok_satisfiyati = listeCursor.getString(listeCursor.getColumnIndex("SATIS_FIAT1"));
                stok_alisfiyati = listeCursor.getString(listeCursor.getColumnIndex("ALIS_FIAT1"));
                // The quantity arrives as text and is parsed. A non-numeric result throws, which
                // ends the loop and keeps the items read so far.
                miktar = Double.parseDouble(ts.DepoRaporMiktarSqliteGet(stok_kodu, RaporFrmStok.DEPOLAR,VT));

                // An empty OUT_BAKIYE_STOK means there is no quantity condition, and every item is
                // kept in the else branch. Otherwise the threshold is parsed again for each item.
                // An operator other than =, >, >=, <, <= or <> keeps no item at all.
                if(!RaporFrmStok.OUT_BAKIYE_STOK.isEmpty()){
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("="))
                    {
                        // Exact double comparison: with threshold 5, quantity 5.0 is kept but
                        // 4.9999 is not.
                        if(miktar == Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK)){
                            // Totals use the stored price ('.' decimals) multiplied by miktar.
                            // For example, a price of 12.5 with miktar 4 adds 50. A negative
                            // miktar lowers the totals.
                            ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                            ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                            // The row stores the same parsed prices.
                            RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                                    new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                            );
                        }
                    }
                    else
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals(">"))
                    {
                        // Strictly greater: with threshold 10, quantity 10 is dropped and 10.5 is
                        // kept.
                        if(miktar > Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK)){
                            ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                            ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                            RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                                    new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                            );
                        }
                    }
                    else
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals(">="))
                    {
                        // With threshold 10, quantity 10 is kept and 9.5 is dropped.
                        if(miktar >= Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK)){
                            ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                            ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                            RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                                    new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                            );
                        }
                    }
                    else
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("<"))
                    {
                        // Strictly less: with threshold 0, only negative quantities are kept.
                        if(miktar < Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK)){
                            ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                            ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                            RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                                    new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                            );
                        }
                    }
                    else
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("<="))
                    {
                        // With threshold 0, zero and negative quantities are kept.
                        if(miktar <= Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK)){
                            ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                            ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                            RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                                    new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                            );
                        }
                    }
                    else
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("<>"))
                    {
                        // Keeps every item whose quantity differs from the threshold; with
                        // threshold 0, only nonzero quantities are kept.
                        if(miktar != Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK)){
                            ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                            ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                            RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                                    new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                            );
                        }
                    }

                }
                else{
                    // No condition is set, so the item is always kept and counted, whatever its
                    // quantity.
                    ToplamSatisTutar=ToplamSatisTutar + (Double.parseDouble(stok_satisfiyati) * miktar);
                    ToplamAlisTutar=ToplamAlisTutar + (Double.parseDouble(stok_alisfiyati) * miktar);
                    RaporDataAdapterStokBakiyeListesi.StokBakiyes.add(
                            new RaporDataListStokBakiyeListesi(stok_kodu, stok_adi, Double.parseDouble(stok_alisfiyati), Double.parseDouble(stok_satisfiyati), miktar)
                    );
                }
            }
        } catch (Exception e) {
            // A parse failure on a price, quantity or threshold ends up here. Rows and totals
            // already built are kept, and the message goes to the instance field Messajing.
            Messajing=context.getString(R.string.hata_aciklamasi)+" :" + "\n" +e.toString();
        } finally {
            if (listeCursor != null) listeCursor.close();
        }
        try {
            // Returns null on every path, so results reach callers only through the static list,
            // the two totals and Messajing.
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
