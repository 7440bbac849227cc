/*
 * Saves the company profile form into the TBLPROFIL table on a background thread. It updates the
 * stored profile if any row exists, otherwise it inserts one. Either way it logs a sync entry and
 * can attach a resized JPEG of the selected image. Form values are copied into fields when the
 * object is built. onPreExecute then swaps the save button for a progress bar, and doInBackground
 * writes the data. Errors are not returned but left in the static Messajing.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class ClsSetTaskProfil extends AsyncTask<Void, Void, String> {

    private Context context;
    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();
    /**
     * Shared helper used here for number formatting, the new key, timestamps and image resizing.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Set only when the background work throws, and not reset on success here, so it holds the
     * last failure text.
     */
    public static String Messajing;


    /**
     * Field initializers run during construction, so these values are read from the form when the
     * task is created; later edits to the form are not saved by this instance.
     */
    String Unvan = FrmProfil.txtUnvan.getText().toString();
    String Adres = FrmProfil.txtAdres.getText().toString();
    String Il = FrmProfil.txtIl.getText().toString();
    String Ilce = FrmProfil.txtIlce.getText().toString();
    String Ulke = FrmProfil.txtUlke.getText().toString();
    String Telefon = FrmProfil.txtTelefon.getText().toString();
    String Fax = FrmProfil.txtFax.getText().toString();
    String Cep = FrmProfil.txtCep.getText().toString();
    String Eposta = FrmProfil.txtEMail.getText().toString();
    String Web = FrmProfil.txtWeb.getText().toString();
    String VergiD = FrmProfil.txtVergiDaire.getText().toString();
    String VergiN = FrmProfil.txtVergiNo.getText().toString();
    String Kimlik = FrmProfil.txtKimlikNo.getText().toString();
    String TSN = FrmProfil.txtTicaretNo.getText().toString();
    String Mersis = FrmProfil.txtMersisNo.getText().toString();

    /**
     * The capital text is run through the helper's SQLite number formatter before storage.
     */
    String Sermayesi =ts.SayiFormatSqliteSet(FrmProfil.txtSermayesi.getText().toString());
    /**
     * Starts as a fresh key from the helper; doInBackground replaces it with the stored row's key
     * when TBLPROFIL already has rows.
     */
    String IDKEY = ts.getIdkey();
    byte[] Resim;

    public ClsSetTaskProfil(Context context) {
        super();


        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The database helper is created on the calling thread before doInBackground uses it.
        VT = new ClsVeriTabani(context);
        FrmProfil.ImgKaydet.setVisibility(View.GONE);
        FrmProfil.PbKaydet.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Void... voids) {

        Cursor cK = null;
        try {
            // All rows are read; the loop leaves IDKEY holding the key of the last row returned.
            cK = VT.getReadableDatabase().query("TBLPROFIL", null, null, null, null, null, null);
            while (cK.moveToNext()) {
                IDKEY = cK.getString(cK.getColumnIndex("IDKEY"));
            }
            // An existing profile row is updated; otherwise a new one is inserted
            if (cK.getCount() > 0) {

                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues icerik = new ContentValues();
                icerik.put("UNVAN",Unvan);
                icerik.put("TELEFON",Telefon);
                // The secondary phone and GSM columns are written as empty strings on every save.
                icerik.put("TELEFON2","");
                icerik.put("TELEFON3","");
                icerik.put("GSM",Cep);
                icerik.put("GSM2","");
                icerik.put("GSM3","");
                icerik.put("IL",Il);
                icerik.put("ULKE",Ulke);
                icerik.put("ADRES",Adres);
                icerik.put("ILCE",Ilce);
                icerik.put("VERGI_DAIRESI",VergiD);
                icerik.put("VERGI_NUMARASI",VergiN);
                icerik.put("KIMLIK_NUMARASI",Kimlik);
                icerik.put("SICIL_NUMARASI",TSN);
                icerik.put("MERSIS_NUMARASI",Mersis);
                icerik.put("FAX",Fax);
                icerik.put("EMAIL",Eposta);
                icerik.put("WEB",Web);
                icerik.put("SERMAYE",Sermayesi);
                // SYNC_KOD is reset to 0 on each save.
                icerik.put("SYNC_KOD",0);
                icerik.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                icerik.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // The image is replaced only when a path was selected; with an empty path
                // RESIM_KEY keeps its stored value.
                if (!FrmProfil.selectedImagePath.isEmpty()) {
                    final String selectedImagePathToResize = FrmProfil.selectedImagePath;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The selected file is resized to 800 by 600 through the helper, then
                    // compressed as JPEG at quality 80.
                    Bitmap imageToStore = ts.resizeBitmapImage(selectedImagePathToResize, 800, 600);
                    imageToStore.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    Resim = stream.toByteArray();
                    icerik.put("RESIM_KEY", Resim);
                    // GENEL_RESIM is kept equal to the bytes just stored.
                    FrmMain.GENEL_RESIM = Resim;
                }
                // A null where clause makes the update apply to every row in TBLPROFIL.
                db.update("TBLPROFIL", icerik,null,null);
                // An update is logged with code "D", while the insert branch logs "Y", both under
                // the stored or new IDKEY.
                ClsTemelset.TBLSYNC_SET(IDKEY,"", "PROFIL", "D", VT, 1);
            } else {

                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues icerik = new ContentValues();
                // On insert, the key generated at construction becomes the row's IDKEY.
                icerik.put("IDKEY",IDKEY);
                icerik.put("UNVAN",Unvan);
                icerik.put("TELEFON",Telefon);
                icerik.put("TELEFON2","");
                icerik.put("TELEFON3","");
                icerik.put("GSM",Cep);
                icerik.put("GSM2","");
                icerik.put("GSM3","");
                icerik.put("IL",Il);
                icerik.put("ULKE",Ulke);
                icerik.put("ADRES",Adres);
                icerik.put("ILCE",Ilce);
                icerik.put("VERGI_DAIRESI",VergiD);
                icerik.put("VERGI_NUMARASI",VergiN);
                icerik.put("KIMLIK_NUMARASI",Kimlik);
                icerik.put("SICIL_NUMARASI",TSN);
                icerik.put("MERSIS_NUMARASI",Mersis);
                icerik.put("FAX",Fax);
                icerik.put("EMAIL",Eposta);
                icerik.put("WEB",Web);
                icerik.put("SERMAYE",Sermayesi);
                icerik.put("SYNC_KOD",0);
                icerik.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                icerik.put("KAYITTARIHI", ts.getDateTimeSQL());
                icerik.put("DUZELTMEYAPANKUL", "");
                icerik.put("DUZELTMETARIHI", "");
                if (!FrmProfil.selectedImagePath.isEmpty()) {
                    final String selectedImagePathToResize = FrmProfil.selectedImagePath;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap imageToStore = ts.resizeBitmapImage(selectedImagePathToResize, 800, 600);
                    imageToStore.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    Resim = stream.toByteArray();
                    icerik.put("RESIM_KEY", Resim);
                } else {icerik.put("RESIM_KEY", "");Resim=new byte[0];}
                // insertOrThrow raises on failure, so a failed insert reaches the catch below and
                // skips the sync entry.
                db.insertOrThrow("TBLPROFIL",null,icerik);
                FrmMain.GENEL_RESIM = Resim;
                ClsTemelset.TBLSYNC_SET(IDKEY,"","PROFIL","Y",VT,1);
            }

            cK.close();
            // The task stays running for another 500 milliseconds after the write.
            Thread.sleep(500);
        } catch (Exception ex) {
            // Any exception from the query, write, image step or sleep ends up here, prefixed with
            // the localized error text.
            Messajing = context.getString(R.string.hata_aciklamasi) + " :\n" + ex.toString();
        } finally {
            if (cK != null) {
                cK.close();
            }
        }
        // The result is null on both success and failure, so callers must read Messajing to learn
        // of an error.
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        // Nothing beyond the base call runs after completion.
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
