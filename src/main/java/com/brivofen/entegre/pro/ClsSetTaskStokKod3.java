/*
 * Stores a stock code-3 entry from the code-entry form into TBLSTOKKOD3 on a background thread.
 * The task object reads the form's code and description when built, onPreExecute sets up the
 * database helper and the status flag, and doInBackground chooses between updating a
 * case-insensitive match and inserting a new row with SYNC_KOD 0. After the write a sync entry is
 * recorded through the shared ClsTemelset, and an insert may also extend the stock screen's code-3
 * list. Exceptions are not passed to the caller; their text goes into the static Messajing.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.UUID;

public class ClsSetTaskStokKod3 extends AsyncTask<Void, Void , String> {

    /**
     * Static and shared, set only by the catch and not reset on success, so it can hold an older
     * run's error.
     */
    public static String Messajing;

    //Tabloya Kayıt İşlemleri Sınıf ve Metotları
    public static ClsTemelset ts = new ClsTemelset();

    public UUID UniqueKey = UUID.randomUUID();

    /**
     * Taken from the form at construction, so later typing does not change what this task saves.
     */
    String Kod3_GrupKod = FrmTumKodlarKayit.txtKod.getText().toString();
    String Kod3_Aciklama = FrmTumKodlarKayit.txtAciklama.getText().toString();
    int DurumCheck = 1;
    /**
     * Key for a new row; replaced when the lookup finds the code already stored.
     */
    String IDKEY = ClsTemelset.getIdkey();

    private Context context;

    private ClsVeriTabani VT;


    public ClsSetTaskStokKod3(Context contxt) {
        context = contxt;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Set here so doInBackground has a helper; starting the task any way other than execute()
        // leaves VT null.
        VT = new ClsVeriTabani(context);

        if (!FrmTumKodlarKayit.SwitchKod.isChecked()) {
            DurumCheck = 0;
        }
    }

    @Override
    protected String doInBackground(Void... arg0) {
        try {

            //TABLODA KAYIT VARMI KONTROL ET
            Cursor mCursor;
            SQLiteDatabase sqlDB = VT.getReadableDatabase();
            mCursor = sqlDB.query("TBLSTOKKOD3",
                    null,
                    "GRUP_KOD" + "  = ?  COLLATE NOCASE",
                    new String[] {Kod3_GrupKod},
                    null, null, null);

            // With several matches differing only in case, the loop leaves the last row's IDKEY.
            while (mCursor.moveToNext()) {
                IDKEY = mCursor.getString(mCursor.getColumnIndex("IDKEY"));   //Cihazdaki Id Key değişkene atandı.
            }
            int kayitSayisi = mCursor.getCount();
            mCursor.close();

            if (kayitSayisi > 0) {

                //TABLODA KAYIT VAR DEMEKTİR KAYIT GÜNCELLENİYOR
                SQLiteDatabase sqlDB2 = VT.getWritableDatabase();
                ContentValues vals2 = new ContentValues();
                vals2.put("GRUP_ISIM",Kod3_Aciklama);
                vals2.put("DURUM", DurumCheck);
                vals2.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                vals2.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Every row matching ignoring case is updated, then a sync entry with "D" and 1 is
                // written for that key.
                sqlDB2.update("TBLSTOKKOD3", vals2, "GRUP_KOD" + "  = ?  COLLATE NOCASE", new String[]{Kod3_GrupKod});

                //TBLSYNC EKLENİYOR
                ts.TBLSYNC_SET(IDKEY, Kod3_GrupKod, "STOK_KOD3", "D", VT, 1);

            } else {

                //TABLODA KAYIT YOK DEMEKTİR KAYIT EKLENİYOR
                SQLiteDatabase sqlDB2 = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("IDKEY", IDKEY);
                values.put("SUBE_KODU", FrmMain.SUBE_KODU);
                values.put("GRUP_KOD", Kod3_GrupKod);
                values.put("GRUP_ISIM",Kod3_Aciklama);
                values.put("DURUM", DurumCheck);
                values.put("SYNC_KOD", 0);
                values.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                values.put("KAYITTARIHI", ts.getDateTimeSQL());
                values.put("DUZELTMEYAPANKUL","");
                values.put("DUZELTMETARIHI","");
                // On a constraint failure this throws, so the list add and the "Y"/0 sync entry
                // below are skipped.
                sqlDB2.insertOrThrow("TBLSTOKKOD3", null, values);

                //LİSTEVİEWE KAYIT EKLENECEK
                if (FrmTumKodlarKayit.STARTMODUL == 1) {
                    FrmStoklar.mListKod3.add(new DataListStokKod3(Kod3_GrupKod, Kod3_Aciklama, String.valueOf(DurumCheck), IDKEY,0));
                }

                //TBLSYNC EKLENİYOR
                ts.TBLSYNC_SET(IDKEY, Kod3_GrupKod, "STOK_KOD3", "Y", VT, 0);

            }

            // A 500 ms pause after the write; being interrupted here sends control to the catch.
            Thread.sleep(500);
        } catch (Exception e) {
            // The error text is the string resource, a colon and line break, then the exception's
            // toString.
            Messajing = context.getString(R.string.hata_aciklamasi) + " :\n" + e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String Result) {
        super.onPostExecute(Result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
    }
}
