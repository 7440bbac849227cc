/*
 * Runs the stock sales report off the UI thread. It clears the shared totals and row list, queries
 * the summed sales for each stock and VAT rate, and adds each row that passes the depot balance
 * filter to RaporDataAdapterStokSatisListesi.StokSatiss. The branch code comes from FrmMain, and
 * the extra WHERE text, its arguments, the depot set and the balance filter are read from static
 * fields of RaporFrmStok, so they must be set before execute() is called. ToplamMiktar and
 * ToplamTutar are static, and onPreExecute zeroes them, so starting a new run discards the totals
 * of the previous one.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public class RaporClsGetTaskStokSatisListesi extends AsyncTask<Void,Void,String>
{
    /**
     * Holds an error text built in doInBackground when the query or the row handling throws; it
     * stays null when nothing throws.
     */
    String Messajing;
    private Context context;
    /**
     * Helper database opened in onPreExecute and passed to the depot quantity lookup for each row;
     * the sales query itself goes through RaporFrmStok.VT.
     */
    private ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Running sums over the rows actually added to the list; being static, they are shared by
     * every instance of this task.
     */
    public static double ToplamMiktar = 0;
    public static double ToplamTutar = 0;

    public RaporClsGetTaskStokSatisListesi(Context context)
    {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground, so the reset, the icon swap
        // and the new empty list are all in place before any row is added.
        ToplamMiktar=0;
        ToplamTutar=0;
        VT = new ClsVeriTabani(context);
        RaporFrmStok.ImgRapor.setVisibility(View.INVISIBLE);
        RaporFrmStok.ImgProgres.setVisibility(View.VISIBLE);
        RaporDataAdapterStokSatisListesi.StokSatiss = new ArrayList<>();
    }

    @Override
    protected String doInBackground(Void... voids) {
        Cursor c = null;
        try
        {
            // The query below gives one row per stock code, name and VAT rate, so a stock sold at
            // two rates appears twice with the same code. Only SF and SI lines of the current
            // branch count, WHERE_STRING must be empty or start with a connective such as AND
            // because it follows the branch condition, and its ? placeholders are bound from
            // WHERE_STRING_ARRAY.
            SQLiteDatabase db = RaporFrmStok.VT.getReadableDatabase();
            // FIYAT is the quantity-weighted average of positive net prices over positive-quantity
            // lines, plus VAT on that average, while MIKTAR sums every quantity, negatives
            // included. For example, lines of 2 at 10 and 3 at 20 with VAT 18 give (20+60)/5 = 16,
            // then 16 + 16*18/100 = 18.88.
            c = db.rawQuery("SELECT " +
                    " TBLSTSABIT.STOK_KODU," +
                    "TBLSTSABIT.STOK_ADI," +
                    "SUM(TBLSTHAR.STHAR_GCMIK) AS 'MIKTAR'," +

                    "SUM((CASE WHEN TBLSTHAR.STHAR_NF>0 THEN TBLSTHAR.STHAR_NF ELSE 0 END * CASE WHEN TBLSTHAR.STHAR_GCMIK>0 THEN TBLSTHAR.STHAR_GCMIK ELSE 0 END ))/SUM(CASE WHEN TBLSTHAR.STHAR_GCMIK>0 THEN TBLSTHAR.STHAR_GCMIK ELSE 0 END )+ SUM((CASE WHEN TBLSTHAR.STHAR_NF>0 THEN TBLSTHAR.STHAR_NF ELSE 0 END * CASE WHEN TBLSTHAR.STHAR_GCMIK>0 THEN TBLSTHAR.STHAR_GCMIK ELSE 0 END ))/SUM(CASE WHEN TBLSTHAR.STHAR_GCMIK>0 THEN TBLSTHAR.STHAR_GCMIK ELSE 0 END )*CASE WHEN TBLSTHAR.STHAR_KDV>0 THEN TBLSTHAR.STHAR_KDV ELSE 0 END/100 AS 'FIYAT'" +

                    " FROM TBLSTHAR " +
                    "INNER JOIN TBLSTSABIT ON TBLSTHAR.STOK_KODU = TBLSTSABIT.STOK_KODU " +
                    "WHERE TBLSTHAR.STHAR_FTIRSIP IN ('SF','SI') " +
                    "AND TBLSTHAR.SUBE_KODU='" + FrmMain.SUBE_KODU + "' "+
                    RaporFrmStok.WHERE_STRING + " "+

                    "GROUP BY TBLSTSABIT.STOK_KODU,TBLSTSABIT.STOK_ADI,TBLSTHAR.STHAR_KDV " +
                    " ORDER BY TBLSTSABIT.STOK_ADI ASC",RaporFrmStok.WHERE_STRING_ARRAY);


            // Values are read as strings and parsed with Double.parseDouble; a value that fails to
            // parse throws and ends the loop through the catch below.
            while (c.moveToNext())
            {
                String STOK_KODU = c.getString(c.getColumnIndex("STOK_KODU"));
                String MALZEME_ADI = c.getString(c.getColumnIndex("STOK_ADI"));
                String MIKTAR = c.getString(c.getColumnIndex("MIKTAR"));
                String FIYAT = c.getString(c.getColumnIndex("FIYAT"));
                // FIYAT is NULL when the stock has no positive-quantity line; it counts as 0.
                if (FIYAT == null) FIYAT = "0";
                // TUTAR is MIKTAR times FIYAT, e.g. 5 * 18.88 = 94.4.
                String TUTAR = String.valueOf(Double.parseDouble(MIKTAR) * Double.parseDouble(FIYAT));

                // The balance filter compares the value that ts.DepoRaporMiktarSqliteGet returns
                // for this item and RaporFrmStok.DEPOLAR, not the sold MIKTAR. For example, with
                // ">" and 0, an item that sold 5 but has a depot value of 0 is left out.
                double MIKTAR_DEPO = Double.parseDouble(ts.DepoRaporMiktarSqliteGet(STOK_KODU, RaporFrmStok.DEPOLAR,VT));

                // When OUT_BAKIYE_STOK is empty, every row is added (else branch). Otherwise a row
                // is added only when the comparison named by OUT_BAKIYE_KOSUL_STOK holds, and an
                // operator other than the six below adds nothing.
                if(!RaporFrmStok.OUT_BAKIYE_STOK.isEmpty())
                {
                    if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("="))
                    {
                        // This is exact double equality, so a depot value of 2.0000001 does not
                        // match a filter of 2.
                        if(MIKTAR_DEPO == Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK))
                        {
                            // MIKTAR and TUTAR are in SQLite form ('.' decimals), so the totals
                            // parse them as they are, like the row does.
                            ToplamMiktar += Double.parseDouble(MIKTAR);
                            ToplamTutar += Double.parseDouble(TUTAR);
                            RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));
                        }
                    }
                    else if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals(">"))
                    {
                        if(MIKTAR_DEPO > Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK))
                        {
                            ToplamMiktar += Double.parseDouble(MIKTAR);
                            ToplamTutar += Double.parseDouble(TUTAR);
                            RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));

                        }
                    }
                    else if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals(">="))
                    {

                        if(MIKTAR_DEPO >= Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK))
                        {
                            ToplamMiktar += Double.parseDouble(MIKTAR);
                            ToplamTutar += Double.parseDouble(TUTAR);
                            RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));

                        }
                    }
                    else if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("<"))
                    {

                        if(MIKTAR_DEPO < Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK))
                        {
                            ToplamMiktar += Double.parseDouble(MIKTAR);
                            ToplamTutar += Double.parseDouble(TUTAR);
                            RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));

                        }
                    }
                    else if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("<="))
                    {

                        if(MIKTAR_DEPO <= Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK))
                        {
                            ToplamMiktar += Double.parseDouble(MIKTAR);
                            ToplamTutar += Double.parseDouble(TUTAR);
                            RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));

                        }
                    }
                    else if(RaporFrmStok.OUT_BAKIYE_KOSUL_STOK.equals("<>"))
                    {

                        if(MIKTAR_DEPO != Double.parseDouble(RaporFrmStok.OUT_BAKIYE_STOK))
                        {
                            ToplamMiktar += Double.parseDouble(MIKTAR);
                            ToplamTutar += Double.parseDouble(TUTAR);
                            RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));

                        }
                    }
                }
                else
                {
                    ToplamMiktar += Double.parseDouble(MIKTAR);
                    ToplamTutar += Double.parseDouble(TUTAR);
                    RaporDataAdapterStokSatisListesi.StokSatiss.add(new RaporDataListStokSatisListesi(STOK_KODU,MALZEME_ADI,Double.parseDouble(MIKTAR),Double.parseDouble(FIYAT),Double.parseDouble(TUTAR)));
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, a bad number included, ends up here. The cursor is still closed in
            // finally, and the rows and totals added before the failure remain.
            Messajing=context.getString(R.string.hata_aciklamasi)+" :"+"\n"+e.toString();
        }
        finally
        {
            if (c != null) c.close();
        }
        try {
            // Waits half a second after the query whatever its outcome, then returns null; the
            // result string carries nothing and errors go to Messajing.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }


}
