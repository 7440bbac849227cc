/*
 * Saves one stock code 5 group typed into the shared entry form into TBLSTOKKOD5 off the UI
 * thread. The code and description are captured by field initializers at construction.
 * onPreExecute creates the database helper and reads the status switch. doInBackground then either
 * edits the existing row for that code or inserts a new one with SYNC_KOD 0, and calls
 * ts.TBLSYNC_SET afterwards.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.UUID;

public class ClsSetTaskStokKod5 extends AsyncTask<Void, Void, String> {

    /**
     * Shared by every instance; holds the localized error text plus the exception of the last
     * failure.
     */
    public static String Messajing;
    public static ClsTemelset ts = new ClsTemelset();
    public UUID UniqueKey = UUID.randomUUID();
    private Context context;
    private ClsVeriTabani VT;
    String Kod5_GrupKod = FrmTumKodlarKayit.txtKod.getText().toString();
    String Kod5_Aciklama = FrmTumKodlarKayit.txtAciklama.getText().toString();
    int DurumCheck = 1;
    /**
     * Kept only when no row matches; otherwise it is replaced by the stored key, so the sync
     * record points at the existing row.
     */
    String IDKEY = ts.getIdkey();

    public ClsSetTaskStokKod5(Context c) {
        context = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        VT = new ClsVeriTabani(context);
        // Runs on the UI thread before doInBackground; with the switch off DURUM is stored as 0,
        // with it on it stays 1.
        if (!FrmTumKodlarKayit.SwitchKod.isChecked()) DurumCheck = 0;
    }

    protected String doInBackground(Void... params) {

        try {
            SQLiteDatabase db2 = VT.getReadableDatabase();
            Cursor crs = db2.query("TBLSTOKKOD5", null, "GRUP_KOD  = ?  COLLATE NOCASE", new String[]{Kod5_GrupKod},
                    null, null, null);
            // The NOCASE match means "xy" and "XY" count as one code; if several rows match, the
            // last row's key wins.
            while (crs.moveToNext()) {
                IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
            }
            int kayitSayisi = crs.getCount();
            crs.close();
            // An existing code is edited in place, stamping the editor and the time, and every
            // case-insensitive match is updated.
            if (kayitSayisi > 0) {
                SQLiteDatabase dbx = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_ISIM", Kod5_Aciklama);
                values.put("DURUM", DurumCheck);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                dbx.update("TBLSTOKKOD5", values, "GRUP_KOD  = ?  COLLATE NOCASE", new String[]{Kod5_GrupKod});
                ts.TBLSYNC_SET(IDKEY, Kod5_GrupKod, "STOK_KOD5", "D", VT, 1);
            } else {
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues newValues = new ContentValues();
                newValues.put("IDKEY", IDKEY);
                newValues.put("SUBE_KODU", FrmMain.SUBE_KODU);
                newValues.put("GRUP_KOD", Kod5_GrupKod);
                newValues.put("GRUP_ISIM", Kod5_Aciklama);
                newValues.put("DURUM", DurumCheck);
                newValues.put("SYNC_KOD", 0);
                newValues.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                newValues.put("KAYITTARIHI", ts.getDateTimeSQL());
                newValues.put("DUZELTMEYAPANKUL", "");
                newValues.put("DUZELTMETARIHI", "");
                db.insertOrThrow("TBLSTOKKOD5", null, newValues);
                // Appends to FrmStoklar's list only when STARTMODUL is 1, passing the status as
                // text such as "0".
                if (FrmTumKodlarKayit.STARTMODUL == 1) {
                    FrmStoklar.mListKod5.add(new DataListStokKod5(Kod5_GrupKod, Kod5_Aciklama, String.valueOf(DurumCheck), IDKEY, 0));
                }
                ts.TBLSYNC_SET(IDKEY, Kod5_GrupKod, "STOK_KOD5", "Y", VT, 0);
            }

            Thread.sleep(500);

        } catch (Exception ex) {
            // Also reached when insertOrThrow rejects the row, so neither the list add nor the
            // sync call runs.
            Messajing = context.getString(R.string.hata_aciklamasi) + " :\n" + ex.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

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
