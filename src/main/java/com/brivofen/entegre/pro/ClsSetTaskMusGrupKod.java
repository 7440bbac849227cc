/*
 * Saves a customer group code and its description into TBLCAGRUP on a background thread. The
 * constructor copies the code and description from FrmTumKodlarKayit's static views. onPreExecute
 * creates the database helper and turns the active switch into DurumCheck. doInBackground updates
 * the row whose GRUP_KOD matches case-insensitively or inserts a new one, records a sync entry
 * through ts either way, and stores any exception as text in the static Messajing field.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.UUID;

public class ClsSetTaskMusGrupKod extends AsyncTask<Void, Void, String > {
    public static String Messajing;
    public static ClsTemelset ts = new ClsTemelset();
    private ClsVeriTabani VT;
    public UUID UniqueKey;
    /**
     * IDKEY starts as a fresh key and is replaced by a matched row's key.
     */
    String GrupKod,GrupKod_Aciklama,IDKEY;
    /**
     * DurumCheck is 1 unless the switch is found off in onPreExecute, which sets it to 0.
     */
    int DurumCheck;
    private Context context;

    public ClsSetTaskMusGrupKod(Context m_context) {
        this.UniqueKey = UUID.randomUUID(); //eşsiz anahtar oluşturuluyor
        this.GrupKod = FrmTumKodlarKayit.txtKod.getText().toString();
        this.GrupKod_Aciklama = FrmTumKodlarKayit.txtAciklama.getText().toString();
        this.DurumCheck = 1;
        this.IDKEY = ClsTemelset.getIdkey();
        this.context = m_context;

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // yarat yeni sınıf
        VT =  new ClsVeriTabani(this.context);

        // Switch PASIFSE DURUM 0
        if (!FrmTumKodlarKayit.SwitchKod.isChecked()){
            DurumCheck =0;
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        try {

            // GELEN DEGER SORGULA( GRUP KODU VAR MI YOK MU )
            Cursor c = VT.getReadableDatabase().query("TBLCAGRUP", null, "GRUP_KOD =? COLLATE NOCASE", new String[]{GrupKod}, null, null, null);
            // With several matches the last key wins, but the update below filters on GRUP_KOD, so
            // every case-insensitive match is changed.
            while (c.moveToNext()) {IDKEY = c.getString(c.getColumnIndex("IDKEY"));}
            c.close();

            if(c.getCount()>0){

                //### DEGER VAR GUNCELLEME YAPILACAK ###   **********************************************************************************************************************************************************
                SQLiteDatabase db = this.VT.getWritableDatabase();
                ContentValues ContentValues = new ContentValues();
                ContentValues.put("GRUP_ISIM", GrupKod_Aciklama);
                ContentValues.put("DURUM", DurumCheck );
                ContentValues.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                ContentValues.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                // Only the name, status and editing fields change; GRUP_KOD, IDKEY and the
                // creation fields keep their stored values.
                db.update("TBLCAGRUP", ContentValues, "GRUP_KOD =? COLLATE NOCASE", new String[]{GrupKod});
                // Update passes flag "D" and 1 as the last argument, while the insert below passes
                // "Y" and 0.
                ts.TBLSYNC_SET(IDKEY,GrupKod,"MUSTERI_GRUP","D",VT,1);

            }else{

                SQLiteDatabase db = this.VT.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("IDKEY", IDKEY);
                cv.put("SUBE_KODU", FrmMain.SUBE_KODU);
                cv.put("GRUP_KOD", GrupKod);
                cv.put("GRUP_ISIM", GrupKod_Aciklama);
                cv.put("DURUM", DurumCheck);
                cv.put("SYNC_KOD", 0);
                cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                cv.put("KAYITTARIHI", ts.getDateTimeSQL());
                cv.put("DUZELTMEYAPANKUL", "");
                cv.put("DUZELTMETARIHI", "");

                db.insertOrThrow("TBLCAGRUP", null, cv);

                //##ROOTAN CAGRILDIYSA LISTE EKLE ###
                if (FrmTumKodlarKayit.STARTMODUL==1){

                    // Only inserts started with STARTMODUL 1 add to FrmMusteriler.mListGrupKod,
                    // with the status given as "1" or "0".
                    FrmMusteriler.mListGrupKod.add(new DataListMusGrupKod(GrupKod, GrupKod_Aciklama, String.valueOf(DurumCheck),IDKEY,0) );
                }

                ts.TBLSYNC_SET(IDKEY,GrupKod,"MUSTERI_GRUP","Y",VT,0);

            }
                Thread.sleep(500);

        } catch (Exception e) {
            // Any failure, including insertOrThrow, is turned into Messajing text, and the task
            // still returns null.
            Messajing =  context.getString(R.string.hata_aciklamasi)+ " :\n" + e.toString();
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
    protected void onCancelled(String message) {
        super.onCancelled(message);
    }


}
