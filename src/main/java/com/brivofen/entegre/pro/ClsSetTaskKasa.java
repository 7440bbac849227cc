/*
 * Saves a cash box from the code form to TBLKASA in a background task. The code and description
 * are read when the task is built, and the active switch is read in onPreExecute. doInBackground
 * updates the box with the same numeric code or inserts a new one, then records the change for
 * sync. Errors, including a code that is not a number, are left as text in the static Messajing.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.List;
import java.util.UUID;

public class ClsSetTaskKasa extends AsyncTask<Void, Void, String> {
    private Context context;
    public static String Messajing;
    public static ClsTemelset ts = new ClsTemelset();
    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();

    String KasaKod= FrmTumKodlarKayit.txtKod.getText().toString();
    String KasaAciklama= FrmTumKodlarKayit.txtAciklama.getText().toString();
    /**
     * 1 when the form's switch is on, 0 otherwise; stored as DURUM.
     */
    int DurumCheck = 1;
    /**
     * Used for a new box; replaced by the stored key when the code already exists.
     */
    String IDKEY= ts.getIdkey();

    public ClsSetTaskKasa(Context context) {
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created before doInBackground, which needs it.
        VT= new ClsVeriTabani(context);
        Messajing = null;

        if (FrmTumKodlarKayit.SwitchKod.isChecked()){
            DurumCheck = 1;
        }else {
            DurumCheck = 0;
        }

    }

    protected String doInBackground(Void... params) {
        try {
            // The code is looked up in the form it is stored in: "07" finds box 7.
            KasaKod = String.valueOf(Integer.parseInt(KasaKod));
            SQLiteDatabase dbcheck = VT.getReadableDatabase();
            // COLLATE NOCASE compares the code text without regard to case.
            Cursor csrCheck = dbcheck.query("TBLKASA", null, "KASA_KOD =? COLLATE NOCASE", new String[]{KasaKod}, null, null, null);

            // An existing cash box keeps its own IDKEY
            while (csrCheck.moveToNext()) {
                // With several matching rows, the last one's key is kept.
                IDKEY = csrCheck.getString(csrCheck.getColumnIndex("IDKEY"));
            }

            int checkCount = csrCheck.getCount();
            csrCheck.close();
            if (checkCount > 0) {
                //UPDATE
                SQLiteDatabase dbupdate = VT.getWritableDatabase();
                ContentValues cnvupdate = new ContentValues();
                cnvupdate.put("KASA_ACIKLAMA", KasaAciklama);
                cnvupdate.put("DURUM", DurumCheck);
                cnvupdate.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cnvupdate.put("DUZELTMETARIHI",ts.getDateTimeSQL());

                // The update matches by code, not IDKEY, so every row with this code gets the new
                // description and status.
                dbupdate.update("TBLKASA", cnvupdate, "KASA_KOD =? COLLATE NOCASE", new String[]{KasaKod});
                ts.TBLSYNC_SET(IDKEY,KasaKod,"KASA","D",VT,FrmKasa.GUNCELLEME_KASA);

            } else {
                //INSERT
                SQLiteDatabase dbinsert = VT.getWritableDatabase();
                ContentValues cnvinsert = new ContentValues();
                cnvinsert.put("IDKEY", IDKEY);
                cnvinsert.put("SUBE_KODU", FrmMain.SUBE_KODU);
                // Stored as an integer, while the list entry below gets it back as text.
                cnvinsert.put("KASA_KOD", Integer.parseInt(KasaKod));
                cnvinsert.put("KASA_ACIKLAMA", KasaAciklama);
                cnvinsert.put("DURUM", DurumCheck);
                cnvinsert.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                cnvinsert.put("KAYITTARIHI",ts.getDateTimeSQL());
                cnvinsert.put("DUZELTMEYAPANKUL","");
                cnvinsert.put("DUZELTMETARIHI","");
                dbinsert.insertOrThrow("TBLKASA", null, cnvinsert);

                // Only when started from FrmKasa is the new box appended to its static list, with
                // 0 as the last value.
                if (FrmTumKodlarKayit.STARTMODUL==1){
                    List<DataListKasa> mListKasa = FrmKasa.mListKasa;
                    mListKasa.add(new DataListKasa(String.valueOf(Integer.parseInt(KasaKod)),KasaAciklama,String.valueOf(DurumCheck),IDKEY,0));
                }
                // Flag "Y" for a new box, against "D" for the update above.
                ts.TBLSYNC_SET(IDKEY,KasaKod,"KASA","Y",VT,FrmKasa.GUNCELLEME_KASA);
            }

            Thread.sleep(500);

        } catch (Exception ex) {

            // A non-numeric code fails at parseInt and lands here before anything is written.
            Messajing = context.getString(R.string.hata_aciklamasi)+" :\n"+ ex.toString();
        }
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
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
