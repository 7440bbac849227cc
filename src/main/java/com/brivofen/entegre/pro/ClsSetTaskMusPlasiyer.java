/*
 * Saves one salesperson code and its description from the code entry form into TBLCARIPLASIYER on
 * a background thread. The constructor copies the form's code and description. onPreExecute opens
 * the database helper and reads the active switch. doInBackground then updates the row with that
 * code if one exists, or inserts a new one otherwise. Each write is followed by a ts.TBLSYNC_SET
 * call tagged "D" for an update or "Y" for an insert. The task returns null on every path, so a
 * failure shows only in the static Messajing text.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.UUID;

public class ClsSetTaskMusPlasiyer extends AsyncTask<Void, Void, String> {
    private ClsVeriTabani VT;
    private Context context;
    public UUID UniqueKey = UUID.randomUUID();
    /**
     * Static, so all instances of this task share one ClsTemelset.
     */
    public static ClsTemelset ts = new ClsTemelset();

    String PlasiyerKod, Plasiyer_Aciklama,IDKEY;
    int DurumCheck;
    /**
     * Written only when doInBackground catches an exception and never cleared in this class, so it
     * keeps the most recent failure text across tasks.
     */
    public static String Messajing;


    public ClsSetTaskMusPlasiyer(Context context) {
        this.context = context;
        // Form text is copied when the task is constructed, so build the task after the fields are
        // filled; later edits to the form are not saved.
        PlasiyerKod = FrmTumKodlarKayit.txtKod.getText().toString();
        Plasiyer_Aciklama = FrmTumKodlarKayit.txtAciklama.getText().toString();
        // A fresh key, kept only when no row with this code exists; the lookup below replaces it
        // with the stored key otherwise.
        IDKEY =  ts.getIdkey();
        DurumCheck = 1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        VT = new ClsVeriTabani(context);
        // Switch on saves DURUM as 1, off saves it as 0.
        if (FrmTumKodlarKayit.SwitchKod.isChecked()) {
            DurumCheck = 1;
        }else{
            DurumCheck = 0;
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        Cursor cursor = null;
        try {
            // The code match ignores case, so "ab" and "AB" reach the same row; if several rows
            // match, IDKEY ends as the last row's key.
            cursor = VT.getReadableDatabase().query("TBLCARIPLASIYER", null, "PLASIYER_KODU =? COLLATE NOCASE", new String[]{PlasiyerKod}, null, null, null);
            while (cursor.moveToNext()) {
                IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
            }
            if (cursor.getCount() > 0) {

                SQLiteDatabase db1 = VT.getWritableDatabase();
                ContentValues values1 = new ContentValues();
                values1.put("PLASIYER_ACIKLAMA", Plasiyer_Aciklama);

                values1.put("DURUM", DurumCheck);
                values1.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values1.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // The update leaves IDKEY, SUBE_KODU, SYNC_KOD and the creation user and time
                // unchanged.
                db1.update("TBLCARIPLASIYER", values1, "PLASIYER_KODU =? COLLATE NOCASE", new String[]{PlasiyerKod});


                ts.TBLSYNC_SET(IDKEY,PlasiyerKod,"MUSTERI_PLASIYER", "D" ,VT,1);

            } else {

                SQLiteDatabase db1 = VT.getWritableDatabase();
                ContentValues values1 = new ContentValues();
                values1.put("IDKEY", IDKEY);
                values1.put("SUBE_KODU", FrmMain.SUBE_KODU);
                values1.put("PLASIYER_KODU", PlasiyerKod);
                values1.put("PLASIYER_ACIKLAMA", Plasiyer_Aciklama);
                values1.put("DURUM", DurumCheck);
                values1.put("SYNC_KOD", 0);
                values1.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                values1.put("KAYITTARIHI", ts.getDateTimeSQL());
                values1.put("DUZELTMEYAPANKUL","");
                values1.put("DUZELTMETARIHI","");

                db1.insertOrThrow("TBLCARIPLASIYER", null, values1);


                // The in-memory list grows only after insertOrThrow has succeeded, and only when
                // STARTMODUL is 1.
                if (FrmTumKodlarKayit.STARTMODUL==1){

                    FrmMusteriler.mListPlasiyerKod.add(new DataListMusPlasiyerKod(
                            PlasiyerKod,
                            Plasiyer_Aciklama,
                            String.valueOf(DurumCheck),
                            IDKEY,
                            0
                    ));
                }
                ts.TBLSYNC_SET(IDKEY,PlasiyerKod,"MUSTERI_PLASIYER", "Y" ,VT,0);
            }

            cursor.close();


            // An InterruptedException from this sleep lands in the catch below even though the row
            // is already written.
            Thread.sleep(500);
            return null;
        } catch (Exception e) {
            Messajing = context.getString(R.string.hata_aciklamasi) + " :\n" + e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }




    @Override
    protected void onPostExecute(final String Kmt) {
        super.onPostExecute(Kmt);
    }



    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String Kmt) {
        super.onCancelled(Kmt);

    }
}
