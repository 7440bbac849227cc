/*
 * Saves one check entered in the check form to the local SQLite database as a background task.
 * Field initializers copy the form's widget values when the task is constructed. onPreExecute
 * opens the database helper, picks the check type and, in edit mode, the selected IDKEY.
 * doInBackground then either updates or inserts three linked rows that share that IDKEY: the check
 * in TBLCEKSENET, its account movement in TBLCAHAR and its due entry in TBLVADELILER. Any
 * exception ends the work early and leaves its text in the static Messajing for the caller to read
 * after the task finishes.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

/**
 * Takes no parameters and its result is always null, so success or failure is seen only through
 * Messajing.
 */
public class ClsSetTaskCek extends AsyncTask<Void, Void, String> {
    private Context context;

    /**
     * Set only when an exception is caught; cleared in onPreExecute, so it holds this run's error.
     */
    public static String Messajing;
    /**
     * Shared helper for dates, numbers, keys, sync and balance work; being static, every instance
     * of this task uses the same object.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Created in onPreExecute, so doInBackground relies on the task being started through execute.
     */
    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();

    /**
     * Spinner position taken when the task is constructed. 0 is handled as a debt check and 1 as a
     * customer check; any other position leaves both debt and credit amounts at "0" below.
     */
    int Tipi = FrmCekKayit.spnCek.getSelectedItemPosition();
    /**
     * Dates and amount are converted by ts into their stored form here, at construction, so edits
     * made to the form afterwards do not reach this run.
     */
    String Tarih= ts.setDateSQL(FrmCekKayit.txtCekTarih.getText().toString());
    String VadeTarih= ts.setDateSQL(FrmCekKayit.txtCekFiiliTarih.getText().toString());
    String Numara= FrmCekKayit.txtCekNumara.getText().toString();
    /**
     * Customer and salesperson codes are read from the buttons' hints, not their visible text.
     */
    String Musteri= FrmCekKayit.btnCekMusteri.getHint().toString();
    String Aciklama= FrmCekKayit.txtCekAciklama.getText().toString();
    String Tutar= ts.SayiFormatSqliteSet(FrmCekKayit.txtTutarCek.getText().toString());
    String Plasiyer= FrmCekKayit.btnPlasiyerKodCek.getHint().toString();

    String AsilBorclu= FrmCekKayit.txtAsilBorclu.getText().toString();
    String CekinBankasi= FrmCekKayit.txtCekinBankasi.getText().toString();
    String HesapNo= FrmCekKayit.txtHesapNo.getText().toString();
    String IBAN= FrmCekKayit.txtIBAN.getText().toString();
    String Il= FrmCekKayit.txtIlCek.getText().toString();
    String Ilce= FrmCekKayit.txtIlceCek.getText().toString();

    /**
     * A fresh key for a new check; replaced in onPreExecute by the selected row's key when the
     * form is in edit mode.
     */
    String IDKEY= ts.getIdkey();
    /**
     * Defaults for a debt check, switched to the customer-check pair in onPreExecute when Tipi is
     * 1. CEK_TIPI is written as the movement type, due type and sync type; CEK_HKA is written as
     * the movement's HKA.
     */
    String CEK_TIPI = "BCEK";
    String CEK_TIPI_ACILAMA = "";
    String CEK_HKA = "BCE";
    /**
     * Compressed image bytes for this run; set when an image path is chosen, or to an empty array
     * on insert without one.
     */
    byte[] Resim;

    public ClsSetTaskCek(Context current) {
        this.context = current;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built here on the UI thread before doInBackground runs.
        VT= new ClsVeriTabani(context);
        Messajing = null;
        if (Tipi == 1){
            CEK_TIPI = "MCEK";
            CEK_HKA = "MCE";
        }
        CEK_TIPI_ACILAMA=context.getString(R.string.musteri_cekleri);
        // This reads the spinner again at this point, while Tipi was fixed at construction;
        // position 0 gives the debt-check label, any other position the customer-check label.
        if (FrmCekKayit.spnCek.getSelectedItemPosition() == 0){
            CEK_TIPI_ACILAMA=context.getString(R.string.borc_cekleri);
        }
        // When editing, work on the record selected in the list
        if (FrmCekKayit.GUNCELLEME_KOD==1){
            IDKEY=DataAdapterCek.KodlarViewHolder.Idkey;
        }

    }

    protected String doInBackground(Void... params) {
        try {
            // Whether a row with this IDKEY exists decides between the update path and the insert
            // path; only the count is needed, so the cursor is closed right away.
            SQLiteDatabase dbkontrol = VT.getReadableDatabase();
            Cursor csrKontrol = dbkontrol.query("TBLCEKSENET",null,"IDKEY=?",new String[]{IDKEY},null,null,null);
            int kontrolSayisi = csrKontrol.getCount();
            csrKontrol.close();
            // Existing check: update the check, its account movement and its due entry
            if (kontrolSayisi > 0){
                SQLiteDatabase dbcek = VT.getWritableDatabase();
                ContentValues cvwcek = new ContentValues();
                cvwcek.put("SC_TIP",Tipi);
                cvwcek.put("SC_TARIH",Tarih);
                cvwcek.put("SC_VADE_TARIH",VadeTarih);
                // The payment date is set to the due date on both paths.
                cvwcek.put("SC_ODEME_TARIH",VadeTarih);
                cvwcek.put("SC_CARI_KOD",Musteri);
                cvwcek.put("SC_ASIL_BORCLU",AsilBorclu);
                cvwcek.put("SC_BANKA",CekinBankasi);
                cvwcek.put("SC_HESAPNO",HesapNo);
                cvwcek.put("RAPOR_KODU",0);
                cvwcek.put("TUTAR",Tutar);
                cvwcek.put("KURFARKI","");
                cvwcek.put("YERI","CEK");
                cvwcek.put("EK_NUMARA","");
                cvwcek.put("UPDATE_KODU","0");
                cvwcek.put("DOVTIP","");
                cvwcek.put("DOVTUT","");
                cvwcek.put("GIRILDIGIYER","");
                cvwcek.put("FIRMADOVTIP","");
                cvwcek.put("FIRMADOVTUT","");
                cvwcek.put("SERI","");
                cvwcek.put("PLASIYER_KODU",Plasiyer);
                cvwcek.put("GIRIS_BORDRO","");
                cvwcek.put("CIKIS_BORDRO","");
                cvwcek.put("YEDEK1","");
                cvwcek.put("YEDEK2","");
                cvwcek.put("YEDEK3","");
                cvwcek.put("YEDEK4","");
                cvwcek.put("YEDEK5","");
                cvwcek.put("YEDEK6","");
                cvwcek.put("YEDEK7","");
                cvwcek.put("YEDEK8","");
                cvwcek.put("YEDEK9","");
                cvwcek.put("PROJE_KODU","");
                cvwcek.put("ONAYTIPI",1);
                cvwcek.put("ONAYNUM",1);
                cvwcek.put("SC_SUBE","");
                cvwcek.put("SC_IL",Il);
                cvwcek.put("SC_ILCE",Ilce);
                cvwcek.put("IBANNO",IBAN);
                cvwcek.put("ACIKLAMA1",Aciklama);
                cvwcek.put("ACIKLAMA2","");
                cvwcek.put("ACIKLAMA3","");
                // Editing stamps the editing user and time, and leaves the creating user, creation
                // time and SC_NO as stored.
                cvwcek.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cvwcek.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // With no image chosen, RESIM_KEY is left out of the values, so the stored image
                // stays as it was. A chosen image is resized with limits 800 and 600, compressed
                // as JPEG at quality 80, handed to FrmMain.GENEL_RESIM, and YENILE is set to 1.
                if (!FrmCekKayit.selectedImagePathCek.isEmpty()){
                    String UrlResim = FrmCekKayit.selectedImagePathCek;
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    ts.resizeBitmapImage(UrlResim,800,600).compress(Bitmap.CompressFormat.JPEG,80,outputStream);
                    Resim = outputStream.toByteArray();
                    cvwcek.put("RESIM_KEY",Resim);
                    FrmCekKayit.YENILE=1;
                    FrmMain.GENEL_RESIM=Resim;
                }

                // Only the row matching IDKEY is changed; SUBE_KODU, SC_NO and SYNC_KOD are not
                // among these values.
                dbcek.update("TBLCEKSENET",cvwcek,"IDKEY =?",new String[]{IDKEY});

                // Records the change for syncing with flag "D"; the insert path passes "Y".
                ts.TBLSYNC_SET(IDKEY,Numara,CEK_TIPI,"D",VT,FrmCekKayit.GUNCELLEME_KOD);

                // Amounts stay strings. A customer check (Tipi 1) with Tutar "250" gives ALACAK
                // "250" and BORC "0"; a debt check (Tipi 0) gives the reverse.
                String Alacak_Tutar = "0";
                String Borc_Tutar = "0";
                if (Tipi == 1) Alacak_Tutar=Tutar;
                else if (Tipi == 0) Borc_Tutar=Tutar;

                // The default description is chosen only after the check row was written, so it
                // reaches the movement row while the check's ACIKLAMA1 keeps the empty text.
                if (Aciklama.isEmpty()){
                    if (Tipi == 0) Aciklama = context.getString(R.string.cekimiz);
                    else if (Tipi == 1) Aciklama = context.getString(R.string.cekiniz);
                }

                SQLiteDatabase dbhareket = VT.getWritableDatabase();
                ContentValues cvwhareket = new ContentValues();
                cvwhareket.put("CARI_KOD",Musteri);
                cvwhareket.put("TARIH",Tarih);
                cvwhareket.put("VADE_TARIHI",VadeTarih);
                cvwhareket.put("ACIKLAMA",Aciklama);
                cvwhareket.put("HKA",CEK_HKA);
                cvwhareket.put("BORC",Borc_Tutar);
                cvwhareket.put("ALACAK",Alacak_Tutar);
                cvwhareket.put("BAKIYE","0");
                cvwhareket.put("DOVIZ_TURU","");
                cvwhareket.put("DOVIZ_TUTAR","");
                cvwhareket.put("RAPOR_KODU","");
                cvwhareket.put("HAREKET_TURU",CEK_TIPI);
                cvwhareket.put("MIKTAR","");
                cvwhareket.put("ILAVE_RAPOR_KODU","");
                cvwhareket.put("UPDATE_KODU","0");
                cvwhareket.put("KAPATILMIS_TUTAR","");
                cvwhareket.put("ODEME_GUNU","");
                cvwhareket.put("FIRMA_DOVIZ_TIPI","");
                cvwhareket.put("FIRMA_DOVIZ_TUTARI","");
                cvwhareket.put("PLASIYER_KODU",Plasiyer);
                cvwhareket.put("RAPOR_KODU2","");
                cvwhareket.put("YEDEK1","");
                cvwhareket.put("YEDEK2","");
                cvwhareket.put("YEDEK3","");
                cvwhareket.put("YEDEK4","");
                cvwhareket.put("YEDEK5","");
                cvwhareket.put("YEDEK6","");
                cvwhareket.put("YEDEK7","");
                cvwhareket.put("YEDEK8","");
                cvwhareket.put("YEDEK9","");
                cvwhareket.put("ONAYTIPI",1);
                cvwhareket.put("ONAYNUM",1);
                cvwhareket.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cvwhareket.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // The movement shares the check's IDKEY, so this updates the movement created with
                // the check; BELGE_NO is not changed here.
                dbhareket.update("TBLCAHAR",cvwhareket,"IDKEY =?",new String[]{IDKEY});
                // Runs only after the movement row is written, passing the customer code and the
                // database helper.
                ts.MusteriBakiyeDegistir(Musteri,VT);

                // An existing check may have no due entry yet, so the entry is updated when found
                // and otherwise created with the same IDKEY and number.
                SQLiteDatabase dbvade = VT.getReadableDatabase();
                Cursor csrVade = dbvade.query("TBLVADELILER", null, "IDKEY =?", new String[]{IDKEY}, null, null, null);
                int vadeSayisi = csrVade.getCount();
                csrVade.close();

                if (vadeSayisi > 0){
                    SQLiteDatabase dbinsert = VT.getWritableDatabase();
                    ContentValues cvwinsert = new ContentValues();
                    cvwinsert.put("VADE_TARIH", VadeTarih);
                    cvwinsert.put("TIP", CEK_TIPI);
                    cvwinsert.put("TUTAR", Tutar);
                    cvwinsert.put("CARI_KODU", Musteri);
                    dbinsert.update("TBLVADELILER",cvwinsert,"IDKEY =?",new String[]{IDKEY});
                }else {
                    SQLiteDatabase dbinsert = VT.getWritableDatabase();
                    ContentValues cvwinsert = new ContentValues();
                    cvwinsert.put("IDKEY", IDKEY);
                    cvwinsert.put("NUMARA", Numara);
                    cvwinsert.put("VADE_TARIH", VadeTarih);
                    cvwinsert.put("TIP", CEK_TIPI);
                    cvwinsert.put("TUTAR", Tutar);
                    cvwinsert.put("CARI_KODU", Musteri);
                    cvwinsert.put("SYNC_KOD", 0);
                    cvwinsert.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    // The due entry's creation time uses ts.getDateTime, not the getDateTimeSQL
                    // form used for the other tables.
                    cvwinsert.put("KAYITTARIHI", ts.getDateTime());
                    dbinsert.insertOrThrow("TBLVADELILER", null, cvwinsert);
                }

            }else{
                // New check: insert the check, its account movement and its due entry
                SQLiteDatabase dbcek = VT.getWritableDatabase();
                ContentValues cvwcek = new ContentValues();
                cvwcek.put("IDKEY",IDKEY);
                cvwcek.put("SUBE_KODU",FrmMain.SUBE_KODU);
                cvwcek.put("SC_TIP",Tipi);
                cvwcek.put("SC_NO",Numara);
                cvwcek.put("SC_TARIH",Tarih);
                cvwcek.put("SC_VADE_TARIH",VadeTarih);
                cvwcek.put("SC_ODEME_TARIH",VadeTarih);
                cvwcek.put("SC_CARI_KOD",Musteri);
                cvwcek.put("SC_ASIL_BORCLU",AsilBorclu);
                cvwcek.put("SC_BANKA",CekinBankasi);
                cvwcek.put("SC_HESAPNO",HesapNo);
                cvwcek.put("RAPOR_KODU",0);
                cvwcek.put("TUTAR",Tutar);
                cvwcek.put("KURFARKI","");
                cvwcek.put("YERI","CEK");
                cvwcek.put("EK_NUMARA","");
                cvwcek.put("UPDATE_KODU","0");
                cvwcek.put("DOVTIP","");
                cvwcek.put("DOVTUT","");
                cvwcek.put("GIRILDIGIYER","");
                cvwcek.put("FIRMADOVTIP","");
                cvwcek.put("FIRMADOVTUT","");
                cvwcek.put("SERI","");
                cvwcek.put("PLASIYER_KODU",Plasiyer);
                cvwcek.put("GIRIS_BORDRO","");
                cvwcek.put("CIKIS_BORDRO","");
                cvwcek.put("YEDEK1","");
                cvwcek.put("YEDEK2","");
                cvwcek.put("YEDEK3","");
                cvwcek.put("YEDEK4","");
                cvwcek.put("YEDEK5","");
                cvwcek.put("YEDEK6","");
                cvwcek.put("YEDEK7","");
                cvwcek.put("YEDEK8","");
                cvwcek.put("YEDEK9","");
                cvwcek.put("PROJE_KODU","");
                cvwcek.put("ONAYTIPI",1);
                cvwcek.put("ONAYNUM",1);
                // A new check starts with ODENDI_ONAYI "0" and SYNC_KOD 0.
                cvwcek.put("ODENDI_ONAYI","0");
                cvwcek.put("SC_SUBE","");
                cvwcek.put("SC_IL",Il);
                cvwcek.put("SC_ILCE",Ilce);
                cvwcek.put("IBANNO",IBAN);
                cvwcek.put("ACIKLAMA1",Aciklama);
                cvwcek.put("ACIKLAMA2","");
                cvwcek.put("ACIKLAMA3","");
                cvwcek.put("SYNC_KOD",0);
                cvwcek.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                cvwcek.put("KAYITTARIHI",ts.getDateTimeSQL());
                cvwcek.put("DUZELTMEYAPANKUL","");
                cvwcek.put("DUZELTMETARIHI","");


                if (!FrmCekKayit.selectedImagePathCek.isEmpty()){
                    String UrlResim = FrmCekKayit.selectedImagePathCek;
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    ts.resizeBitmapImage(UrlResim,800,600).compress(Bitmap.CompressFormat.JPEG,80,outputStream);
                    Resim = outputStream.toByteArray();
                    cvwcek.put("RESIM_KEY",Resim);
                    FrmCekKayit.YENILE=1;
                    FrmMain.GENEL_RESIM=Resim;
                }else{
                    // Without an image the column gets an empty string and Resim an empty array.
                    cvwcek.put("RESIM_KEY","");
                    Resim = new byte[0];
                }

                // insertOrThrow makes a failed insert throw, so the catch records it and the
                // movement and due rows are not written.
                dbcek.insertOrThrow("TBLCEKSENET",null,cvwcek);
                // Only when started from FrmCekSenet is the new row appended to its in-memory
                // list, from this background thread. The remaining days are counted from today to
                // the due date.
                if (FrmCekKayit.STARTMODUL == 1){
                    // The entry gets the customer code, the customer name looked up by code,
                    // IDKEY, a zero, the due date in display form, the amount, the number and the
                    // type as text.
                    List<DataListCek> mListCek = FrmCekSenet.mListCek;
                    mListCek.add(new DataListCek(
                            Musteri,
                            ts.MusteriGetir(Musteri, VT),
                            IDKEY,
                            0,
                            ts.setDate(VadeTarih),
                            Tutar,
                            Numara,
                            String.valueOf(Tipi),
                            ts.KalanGunHesapla(ts.getDate(),ts.setDate(VadeTarih)))
                    );
                }

                // Flag "Y" marks the new record for sync; BelgenoSeriKayıtSet then receives the
                // check number and type.
                ts.TBLSYNC_SET(IDKEY,Numara,CEK_TIPI,"Y",VT,FrmCekKayit.GUNCELLEME_KOD);
                ts.BelgenoSeriKayıtSet(Numara,CEK_TIPI,VT);

                String Alacak_Tutar = "0";
                String Borc_Tutar = "0";
                if (Tipi == 1) Alacak_Tutar=Tutar;
                else if (Tipi == 0) Borc_Tutar=Tutar;

                if (Aciklama.isEmpty()){
                    if (Tipi == 0) Aciklama = context.getString(R.string.cekimiz);
                    else if (Tipi == 1) Aciklama = context.getString(R.string.cekiniz);
                }

                SQLiteDatabase dbhareket = VT.getWritableDatabase();
                ContentValues cvwhareket = new ContentValues();
                cvwhareket.put("IDKEY",IDKEY);
                cvwhareket.put("SUBE_KODU",FrmMain.SUBE_KODU);
                cvwhareket.put("CARI_KOD",Musteri);
                cvwhareket.put("TARIH",Tarih);
                cvwhareket.put("VADE_TARIHI",VadeTarih);
                cvwhareket.put("BELGE_NO",Numara);
                cvwhareket.put("ACIKLAMA",Aciklama);
                cvwhareket.put("HKA",CEK_HKA);
                cvwhareket.put("BORC",Borc_Tutar);
                cvwhareket.put("ALACAK",Alacak_Tutar);
                cvwhareket.put("BAKIYE","0");
                cvwhareket.put("DOVIZ_TURU","");
                cvwhareket.put("DOVIZ_TUTAR","");
                cvwhareket.put("RAPOR_KODU","");
                cvwhareket.put("HAREKET_TURU",CEK_TIPI);
                cvwhareket.put("MIKTAR","");
                cvwhareket.put("ILAVE_RAPOR_KODU","");
                cvwhareket.put("UPDATE_KODU","0");
                cvwhareket.put("KAPATILMIS_TUTAR","");
                cvwhareket.put("ODEME_GUNU","");
                cvwhareket.put("FIRMA_DOVIZ_TIPI","");
                cvwhareket.put("FIRMA_DOVIZ_TUTARI","");
                cvwhareket.put("PLASIYER_KODU",Plasiyer);
                cvwhareket.put("RAPOR_KODU2","");
                cvwhareket.put("YEDEK1","");
                cvwhareket.put("YEDEK2","");
                cvwhareket.put("YEDEK3","");
                cvwhareket.put("YEDEK4","");
                cvwhareket.put("YEDEK5","");
                cvwhareket.put("YEDEK6","");
                cvwhareket.put("YEDEK7","");
                cvwhareket.put("YEDEK8","");
                cvwhareket.put("YEDEK9","");
                cvwhareket.put("ONAYTIPI",1);
                cvwhareket.put("ONAYNUM",1);
                cvwhareket.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                cvwhareket.put("KAYITTARIHI",ts.getDateTimeSQL());
                cvwhareket.put("DUZELTMEYAPANKUL","");
                cvwhareket.put("DUZELTMETARIHI","");
                // Unlike the update path, the new movement carries IDKEY, SUBE_KODU and BELGE_NO,
                // which tie it to the check.
                dbhareket.insertOrThrow("TBLCAHAR",null,cvwhareket);
                ts.MusteriBakiyeDegistir(Musteri,VT);

                SQLiteDatabase dbinsert = VT.getWritableDatabase();
                ContentValues cvwinsert = new ContentValues();
                cvwinsert.put("IDKEY", IDKEY);
                cvwinsert.put("NUMARA", Numara);
                cvwinsert.put("VADE_TARIH", VadeTarih);
                cvwinsert.put("TIP", CEK_TIPI);
                cvwinsert.put("TUTAR", Tutar);
                cvwinsert.put("CARI_KODU", Musteri);
                cvwinsert.put("SYNC_KOD", 0);
                cvwinsert.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                cvwinsert.put("KAYITTARIHI", ts.getDateTime());
                // On insert the due entry is created without first looking for an existing one.
                dbinsert.insertOrThrow("TBLVADELILER", null, cvwinsert);

            }
            csrKontrol.close();

            // Pauses half a second after all writes before the task ends.
            Thread.sleep(500);

        } catch (Exception ex) {


            // Any failure ends up here, including a rejected insertOrThrow. Rows written before
            // the failure stay written, since the steps run without a transaction.
            Messajing = context.getString(R.string.hata_aciklamasi)+" :\n"+ ex.toString();
        }
        // Always null; the caller checks Messajing instead.
        return null;
    }

    /**
     * Does nothing beyond the base call, so no dialog or list refresh is triggered from here.
     */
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
