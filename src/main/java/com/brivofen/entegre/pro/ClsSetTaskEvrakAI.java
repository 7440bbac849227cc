/*
 * Saves a document of the FTIRSIP kind "AI" from the static fields of the FrmEvrakKayit form into
 * the local SQLite database, as a background task. The constructor copies the form's values on the
 * calling thread. onPreExecute then creates the ClsVeriTabani helper and settles the due date, the
 * blanked codes and the movement text. doInBackground does the database reads and writes. If a
 * TBLFATIRSIP row with the form's IDKEY already exists, it updates the header, lines, customer
 * movements and due-date row; otherwise it inserts them. Results are shared with FrmEvrakKayit,
 * FrmMain and FrmEvraklar through their static fields, and a failure shows only in the static
 * Messajing.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * As an AsyncTask, each instance can be executed once. Construct it where the form's views are
 * available, because the constructor reads them directly.
 */
public class ClsSetTaskEvrakAI extends AsyncTask<Void, Void, String> {

    /**
     * Application context kept static. Each new instance overwrites it, and doInBackground uses it
     * for string resources and for NetFiyatOlustur.
     */
    public static Context context;
    /**
     * Assigned only in the catch of doInBackground, with the localized error text plus the
     * exception. This class never clears it, so it keeps the text of the last failed run.
     */
    public static String Messajing;
    public UUID UniqueKey;
    /**
     * Created in onPreExecute; every query and write in doInBackground goes through this helper.
     */
    private ClsVeriTabani VT;
    /**
     * One static helper shared by every instance; it formats dates and numbers and runs the sync,
     * balance, stock-name and price helpers.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Header values copied from the form at construction. Dates pass through setDateSQL and
     * amounts through SayiFormatSqliteSet, so they are stored in the database format, not as
     * displayed.
     */
    String Numara, MusteriKodu, Tarih, FiiliTarih, TeslimTarih, NetToplam, Aciklama, Plasiyer, ReferansNo;
    String BrutToplam, AraToplam, KDVToplam, GenelToplam, SatirIskToplam, GenelIsk1, GenelIsk2, GenelIsk3, GenelIskToplam, VadeTarih;
    String TipAciklama;
    /**
     * Filled by doInBackground before any header write: the number of AI rows in TBLSTHAR for this
     * document, and the sum of their STHAR_GCMIK.
     */
    double KalemAdeti = 0.00;
    double KalemToplami = 0.00;
    /**
     * Holds the JPEG bytes of the chosen image, or an empty array on insert when no image was
     * chosen. The same bytes are also handed to FrmMain.GENEL_RESIM.
     */
    byte[] Resim;
    /**
     * Selected item id of spnTipi. It decides TipAciklama, the HAREKET_TURU suffix, and whether an
     * AI_KE movement is kept (only for 1).
     */
    long Tipi;
    boolean KDVDahil;

    /**
     * All form values are read here, so later changes to the form do not alter what this task
     * saves. MusteriKodu and Plasiyer come from the buttons' hints; onPreExecute checks the
     * buttons' text afterwards. VadeTarih starts null and stays null unless the due-date view has
     * a hint.
     */
    public ClsSetTaskEvrakAI(Context cntx) {
        UniqueKey = UUID.randomUUID();
        Numara = FrmEvrakKayit.txtNumara.getText().toString();
        MusteriKodu = FrmEvrakKayit.btnMusteriKod.getHint().toString();
        Tarih = ts.setDateSQL(FrmEvrakKayit.txtTarih.getText().toString());
        FiiliTarih = ts.setDateSQL(FrmEvrakKayit.txtFiiliTarih.getText().toString());
        TeslimTarih = ts.setDateSQL(FrmEvrakKayit.txtTeslimTarihi.getText().toString());
        Aciklama = FrmEvrakKayit.txtAciklama.getText().toString();
        Tipi = FrmEvrakKayit.spnTipi.getSelectedItemId();
        Plasiyer = FrmEvrakKayit.btnPlasiyerKod.getHint().toString();
        ReferansNo = FrmEvrakKayit.txtReferansNo.getText().toString();
        KDVDahil = FrmEvrakKayit.chkKDVDahilmi.isChecked();
        NetToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtNetTutar.getText().toString());
        SatirIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtSatirIskToplam.getText().toString());
        GenelIsk1 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI1.getText().toString());
        GenelIsk2 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI2.getText().toString());
        GenelIsk3 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI3.getText().toString());
        GenelIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtIskontolarTop.getText().toString());
        BrutToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtBrutTop.getText().toString());
        AraToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtAraTop.getText().toString());
        KDVToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.btnKDVToplam.getText().toString());
        GenelToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGenelTop.getText().toString());
        VadeTarih = null;
        TipAciklama = "";
        // Storing the application context rather than cntx keeps the static field from referring
        // to the calling screen.
        context=cntx.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the helper exists before any query is
        // issued.
        VT = new ClsVeriTabani(context);

        // A null hint leaves VadeTarih null. Then VADEBAZT and VADE_TARIHI get null and both
        // TBLVADELILER blocks are skipped.
        if (FrmEvrakKayit.txtVadeTarihAciklama.getHint() != null) {
            VadeTarih = ts.setDateSQL(FrmEvrakKayit.txtVadeTarihAciklama.getHint().toString());
        }
        // A button with empty text saves an empty code even if its hint still holds an earlier
        // one. The Plasiyer check below works the same way.
        if (FrmEvrakKayit.btnMusteriKod.getText().toString().isEmpty()) {
            MusteriKodu = "";
        }
        if (FrmEvrakKayit.btnPlasiyerKod.getText().toString().isEmpty()) {
            Plasiyer = "";
        }
        // An empty KDV total button stores an empty string rather than whatever
        // SayiFormatSqliteSet returned for it.
        if (FrmEvrakKayit.btnKDVToplam.getText().toString().isEmpty()) {
            KDVToplam = "";
        }
        // Tipi 0 and 1 get irsaliyeniz; 2 and 3 get iade_irsaliyeniz; any other id keeps the
        // constructor's empty string. For Tipi 1, doInBackground later replaces this text with
        // faturamız, but only after the AI movement row has been written.
        if (Tipi == 0) {
            TipAciklama = context.getString(R.string.irsaliyeniz);
        } else if (Tipi == 1) {
            TipAciklama = context.getString(R.string.irsaliyeniz);
        } else if (Tipi == 2) {
            TipAciklama = context.getString(R.string.iade_irsaliyeniz);
        } else if (Tipi == 3) {
            TipAciklama = context.getString(R.string.iade_irsaliyeniz);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Counts every AI row of this document in this branch, whatever its STHAR_HTUR. The
            // line loops further down touch only rows whose STHAR_HTUR is 'N'.
            String GENELQuerySIPARIS = "SELECT STHAR_GCMIK FROM TBLSTHAR WHERE SUBE_KODU='" + FrmMain.SUBE_KODU + "'  AND STHAR_FTIRSIP='AI' AND IDKEY='" + FrmEvrakKayit.IDKEY + "'";
            double counter = 0.00; // toplam Kalem Adeti
            double MIKTAR = 0.00;  // toplam Miktar
            Cursor DB_SIPARIS = VT.getReadableDatabase().rawQuery(GENELQuerySIPARIS, null);
            // Example: two rows with STHAR_GCMIK "2" and "3.5" give KalemAdeti 2 and KalemToplami
            // 5.5. A null or non-numeric value throws here, before anything is written.
            while (DB_SIPARIS.moveToNext()) {
                String STHAR_GCMIK = DB_SIPARIS.getString(DB_SIPARIS.getColumnIndex("STHAR_GCMIK"));
                counter = counter + 1;
                // The leading + is unary and has no effect; this is a plain running sum.
                MIKTAR = +MIKTAR + Double.parseDouble(STHAR_GCMIK);
            }
            DB_SIPARIS.close();
            KalemAdeti = counter;
            KalemToplami = MIKTAR;
            // Whether a header with this IDKEY exists decides between the edit branch and the
            // insert branch.
            Cursor DB_FATIRSIP_VAR = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null, null, null, null);
            boolean FatirsipVar = DB_FATIRSIP_VAR.getCount() > 0;
            // The customer on the stored header, before an edit moves the document to another one.
            String EskiMusteriKodu = DB_FATIRSIP_VAR.moveToFirst() ? FrmKasa.DEGER(DB_FATIRSIP_VAR, "CARI_KODU") : MusteriKodu;
            DB_FATIRSIP_VAR.close();
            // Edit branch. The header is rewritten by IDKEY, but IDKEY, SUBE_KODU, FATIRS_NO, the
            // creator fields and SYNC_KOD are not in the values, so they stay as stored.
            if (FatirsipVar) {
                SQLiteDatabase DB_FATURA = VT.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("FTIRSIP", "AI");
                cv.put("CARI_KODU", MusteriKodu);
                cv.put("TARIH", Tarih);
                cv.put("FIILI_TARIH", FiiliTarih);
                cv.put("SIPARIS_TES_TARIH", TeslimTarih);
                cv.put("TIPI", Tipi);
                cv.put("REFERANS_NO", ReferansNo);
                cv.put("KDV_DAHILMI", KDVDahil);
                cv.put("NET_TOPLAM", NetToplam);
                cv.put("BRUT_TOPLAM", BrutToplam);
                cv.put("ARA_TOPLAM", AraToplam);
                cv.put("GENEL_ISK_TOPLAM", GenelIskToplam);
                cv.put("SATIR_ISK_TOPLAM", SatirIskToplam);
                cv.put("MALFAZ_ISK_TOPLAM", 0);
                cv.put("KDV_TOPLAM", KDVToplam);
                cv.put("GENELTOPLAM", GenelToplam);
                cv.put("KALEM_ADEDI", KalemAdeti);
                cv.put("TOPLAM_MIKTAR", KalemToplami);
                cv.put("GEN_ISK1O", GenelIsk1);
                cv.put("GEN_ISK2O", GenelIsk2);
                cv.put("GEN_ISK3O", GenelIsk3);
                cv.put("ACIKLAMA", Aciklama);
                // Edit writes "0" here, whereas the insert branch writes an empty string.
                cv.put("UPDATE_KODU", "0");
                cv.put("PLASIYER_KODU", Plasiyer);
                cv.put("VADEBAZT", VadeTarih);
                cv.put("ONAYTIPI", 1);
                cv.put("ONAYNUM", 1);
                cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                //IMAGE INSERT
                if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
                    // Only when a new image path is set: the picture is scaled through
                    // resizeBitmapImage with 800 and 600, then recompressed as JPEG at quality 80.
                    // With no path, RESIM_KEY is left out of the update and the stored image
                    // stays.
                    String ImagePath = FrmEvrakKayit.selectedImagePath;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    ts.resizeBitmapImage(ImagePath, 800, 600).compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    Resim = stream.toByteArray();
                    cv.put("RESIM_KEY", Resim);
                    FrmEvrakKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;
                }
                DB_FATURA.update("TBLFATIRSIP", cv, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null);
                // Records the change for sync under EVRAK_AI with the flag "D"; the insert branch
                // passes "Y" instead.
                ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_AI", "D", VT, FrmEvrakKayit.GUNCELLEME_KOD);
                // Only lines with STHAR_HTUR 'N' are revisited. Each one is written back by its
                // own ID in the update at the end of the loop.
                Cursor DB_KALEMLER = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND STHAR_FTIRSIP ='AI'", null, null, null, null);
                while (DB_KALEMLER.moveToNext()) {
                    String STHAR_BF = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                    String STHAR_SATISK = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                    String STHAR_SATISK2 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String STHAR_SATISK3 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String STHAR_SATISK4 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String STHAR_SATISK5 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String STHAR_SATISK6 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String STHAR_KDV = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                    String OLCUBR_CARPANI = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String STOK_KODU = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex("STOK_KODU"));
                    int ID_KALEM = DB_KALEMLER.getInt(DB_KALEMLER.getColumnIndex("ID"));
                    String STHAR_STOK_ADI_EK = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex("STHAR_STOK_ADI_EK"));
                    SQLiteDatabase DB_SIPARIS_KALEM = VT.getWritableDatabase();
                    ContentValues cvK = new ContentValues();
                    cvK.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cvK.put("FISNO", Numara);
                    cvK.put("STHAR_GCKOD", "G");
                    cvK.put("STHAR_TARIH", Tarih);
                    // The net price is recomputed from the line's stored gross price, unit
                    // multiplier, VAT rate and six line discounts, plus the header's KDVDahil flag
                    // and three general discounts. A change to the general discounts on the form
                    // therefore reaches every 'N' line.
                    cvK.put("STHAR_NF", ts.NetFiyatOlustur(STHAR_BF, OLCUBR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SATISK, STHAR_SATISK2, STHAR_SATISK3, STHAR_SATISK4, STHAR_SATISK5, STHAR_SATISK6, GenelIsk1, GenelIsk2, GenelIsk3,context));
                    cvK.put("STHAR_CARIKOD", MusteriKodu);
                    cvK.put("PLASIYER_KODU", Plasiyer);
                    cvK.put("ONAYNUM", 1);
                    cvK.put("ONAYTIPI", 1);
                    cvK.put("CEVRIM", "AI");
                    // The line's extra name text is replaced by whatever
                    // EvrakStokKalemEkDegiskenGet returns for its stock code and stored value.
                    cvK.put("STHAR_STOK_ADI_EK", ts.EvrakStokKalemEkDegiskenGet(STOK_KODU, STHAR_STOK_ADI_EK, VT));
                    // On edit, each line keeps its creator and gets the current user as editor.
                    cvK.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                    cvK.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                    // Matching on ID as well as IDKEY limits each update to the single row just
                    // read from the cursor.
                    DB_SIPARIS_KALEM.update("TBLSTHAR", cvK, "STHAR_HTUR ='N' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND ID ='" + ID_KALEM + "' AND STHAR_FTIRSIP ='AI'", null);
                }
                DB_KALEMLER.close();
                // The AI movement credits the customer with GenelToplam under ALACAK. Its
                // HAREKET_TURU is "AI" followed by Tipi, for example "AI2" for Tipi 2.
                SQLiteDatabase DB_CARI = VT.getWritableDatabase();
                ContentValues cvC = new ContentValues();
                cvC.put("IDKEY", FrmEvrakKayit.IDKEY);
                cvC.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                cvC.put("CARI_KOD", MusteriKodu);
                cvC.put("TARIH", Tarih);
                cvC.put("VADE_TARIHI", VadeTarih);
                cvC.put("BELGE_NO", Numara);
                cvC.put("ACIKLAMA", TipAciklama);
                cvC.put("HKA", "AI");
                cvC.put("BORC", "0");
                cvC.put("ALACAK", GenelToplam);
                cvC.put("BAKIYE", "0");
                cvC.put("DOVIZ_TURU", "");
                cvC.put("DOVIZ_TUTAR", "");
                cvC.put("RAPOR_KODU", "");
                cvC.put("HAREKET_TURU", "AI" + Tipi);
                cvC.put("MIKTAR", "");
                cvC.put("ILAVE_RAPOR_KODU", "");
                cvC.put("UPDATE_KODU", "");
                cvC.put("KAPATILMIS_TUTAR", "");
                cvC.put("ODEME_GUNU", "");
                cvC.put("FIRMA_DOVIZ_TIPI", "");
                cvC.put("FIRMA_DOVIZ_TUTARI", "");
                cvC.put("PLASIYER_KODU", Plasiyer);
                cvC.put("RAPOR_KODU2", "");
                cvC.put("YEDEK1", "");
                cvC.put("YEDEK2", "");
                cvC.put("YEDEK3", "");
                cvC.put("YEDEK4", "");
                cvC.put("YEDEK5", "");
                cvC.put("YEDEK6", "");
                cvC.put("YEDEK7", "");
                cvC.put("YEDEK8", "");
                cvC.put("YEDEK9", "");
                cvC.put("ONAYTIPI", "1");
                cvC.put("ONAYNUM", "1");
                cvC.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                cvC.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Matched by HKA rather than HAREKET_TURU, so the row is still found after Tipi,
                // and with it the suffix, has changed. If no such row exists, nothing is inserted
                // here.
                DB_CARI.update("TBLCAHAR", cvC, "IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HKA='AI' ", null);
                // Any type other than 1 deletes an earlier AI_KE debit row, so moving a document
                // away from type 1 removes that movement.
                if (Tipi != 1) {
                    SQLiteDatabase DB_CARI_KE = VT.getWritableDatabase();
                    DB_CARI_KE.delete("TBLCAHAR", "IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HAREKET_TURU='AI_KE'", null);
                    DB_CARI_KE.close();
                }
                // Type 1 keeps a second movement, AI_KE, that debits GenelToplam. It is updated
                // when present and inserted otherwise, so switching a document to type 1 during an
                // edit creates it.
                if (Tipi == 1) {
                    // The text is overwritten only after the AI row above was updated, so that row
                    // keeps the irsaliyeniz text.
                    TipAciklama = context.getString(R.string.faturamız);
                    SQLiteDatabase DB_CARI_KE = VT.getWritableDatabase();
                    ContentValues cvCE = new ContentValues();
                    cvCE.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cvCE.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                    cvCE.put("CARI_KOD", MusteriKodu);
                    cvCE.put("TARIH", Tarih);
                    cvCE.put("VADE_TARIHI", VadeTarih);
                    cvCE.put("BELGE_NO", Numara);
                    cvCE.put("ACIKLAMA", TipAciklama);
                    cvCE.put("HKA", "AI_KE");
                    cvCE.put("BORC", GenelToplam);
                    cvCE.put("ALACAK", "0");
                    cvCE.put("BAKIYE", "0");
                    cvCE.put("DOVIZ_TURU", "");
                    cvCE.put("DOVIZ_TUTAR", "");
                    cvCE.put("RAPOR_KODU", "");
                    cvCE.put("HAREKET_TURU", "AI_KE");
                    cvCE.put("MIKTAR", "");
                    cvCE.put("ILAVE_RAPOR_KODU", "");
                    cvCE.put("UPDATE_KODU", "");
                    cvCE.put("KAPATILMIS_TUTAR", "");
                    cvCE.put("ODEME_GUNU", "");
                    cvCE.put("FIRMA_DOVIZ_TIPI", "");
                    cvCE.put("FIRMA_DOVIZ_TUTARI", "");
                    cvCE.put("PLASIYER_KODU", Plasiyer);
                    cvCE.put("RAPOR_KODU2", "");
                    cvCE.put("YEDEK1", "");
                    cvCE.put("YEDEK2", "");
                    cvCE.put("YEDEK3", "");
                    cvCE.put("YEDEK4", "");
                    cvCE.put("YEDEK5", "");
                    cvCE.put("YEDEK6", "");
                    cvCE.put("YEDEK7", "");
                    cvCE.put("YEDEK8", "");
                    cvCE.put("YEDEK9", "");
                    cvCE.put("ONAYTIPI", "1");
                    cvCE.put("ONAYNUM", "1");
                    // Only the existence check decides the branch below. The editor fields go on
                    // an update, the creator fields on an insert.
                    Cursor DB_KE_VAR = VT.getReadableDatabase().query("TBLCAHAR", null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HAREKET_TURU='AI_KE'", null, null, null, null);
                    boolean KeVar = DB_KE_VAR.getCount() > 0;
                    DB_KE_VAR.close();
                    if (KeVar) {
                        cvCE.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                        cvCE.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                        DB_CARI_KE.update("TBLCAHAR", cvCE, "IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HAREKET_TURU='AI_KE'", null);
                    } else {
                        cvCE.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                        cvCE.put("KAYITTARIHI", ts.getDateTimeSQL());
                        DB_CARI_KE.insertOrThrow("TBLCAHAR", null, cvCE);
                    }
                }

                // Runs after all movement rows are written, for the customer now on the document.
                ts.MusteriBakiyeDegistir(MusteriKodu, VT);
                // A customer taken off the document by this edit gets its balance recomputed too.
                ts.MusteriBakiyeDegistir(EskiMusteriKodu, VT);
                //VADE TABLOSU GUNCELLEME
                if (VadeTarih != null) {
                    // Reached only with a due date. An existing row for this IDKEY gets its date,
                    // type, amount and customer rewritten; otherwise a new row is inserted with
                    // SYNC_KOD 0. With no due date, an earlier row is left untouched.
                    Cursor DB_VADE_VAR = VT.getReadableDatabase().query("TBLVADELILER", null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null, null, null, null);
                    boolean VadeVar = DB_VADE_VAR.getCount() > 0;
                    DB_VADE_VAR.close();
                    if (VadeVar) {
                        SQLiteDatabase DB_VADE = VT.getWritableDatabase();
                        ContentValues cvV = new ContentValues();
                        cvV.put("VADE_TARIH", VadeTarih);
                        cvV.put("TIP", "AI");
                        cvV.put("TUTAR", GenelToplam);
                        cvV.put("CARI_KODU", MusteriKodu);
                        DB_VADE.update("TBLVADELILER", cvV, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null);
                    } else {
                        SQLiteDatabase DB_VADE = VT.getWritableDatabase();
                        ContentValues cvV = new ContentValues();
                        cvV.put("IDKEY", FrmEvrakKayit.IDKEY);
                        cvV.put("NUMARA", Numara);
                        cvV.put("VADE_TARIH", VadeTarih);
                        cvV.put("TIP", "AI");
                        cvV.put("TUTAR", GenelToplam);
                        cvV.put("CARI_KODU", MusteriKodu);
                        cvV.put("SYNC_KOD", 0);
                        cvV.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                        // KAYITTARIHI here comes from getDateTime, while the other tables use
                        // getDateTimeSQL.
                        cvV.put("KAYITTARIHI", ts.getDateTime());
                        DB_VADE.insertOrThrow("TBLVADELILER", null, cvV);
                    }
                }
            } else {
                //INSERT INTO
                SQLiteDatabase DB_FATURA = VT.getWritableDatabase();
                // Insert branch. It writes a full header with the form's values, zero or empty
                // strings for many columns the form does not supply, SYNC_KOD 0, and the current
                // user as creator with empty editor fields.
                ContentValues cv = new ContentValues();
                cv.put("IDKEY", FrmEvrakKayit.IDKEY);
                cv.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                cv.put("FTIRSIP", "AI");
                cv.put("FATIRS_NO", Numara);
                cv.put("CARI_KODU", MusteriKodu);
                cv.put("TARIH", Tarih);
                cv.put("FIILI_TARIH", FiiliTarih);
                cv.put("SIPARIS_TES_TARIH", TeslimTarih);
                cv.put("TIPI", Tipi);
                cv.put("REFERANS_NO", ReferansNo);
                cv.put("KDV_DAHILMI", KDVDahil);
                cv.put("NET_TOPLAM", NetToplam);
                cv.put("BRUT_TOPLAM", BrutToplam);
                cv.put("ARA_TOPLAM", AraToplam);
                cv.put("GENEL_ISK_TOPLAM", GenelIskToplam);
                cv.put("SATIR_ISK_TOPLAM", SatirIskToplam);
                cv.put("MALFAZ_ISK_TOPLAM", 0);
                cv.put("KDV_TOPLAM", KDVToplam);
                cv.put("GENELTOPLAM", GenelToplam);
                cv.put("KALEM_ADEDI", KalemAdeti);
                cv.put("TOPLAM_MIKTAR", KalemToplami);
                cv.put("GEN_ISK1T", 0);
                cv.put("GEN_ISK2T", 0);
                cv.put("GEN_ISK3T", 0);
                cv.put("GEN_ISK1O", GenelIsk1);
                cv.put("GEN_ISK2O", GenelIsk2);
                cv.put("GEN_ISK3O", GenelIsk3);
                cv.put("FAT_ALT_MASRAF1", 0);
                cv.put("FAT_ALT_MASRAF2", 0);
                cv.put("ACIKLAMA", Aciklama);
                cv.put("KOD1", "");
                cv.put("KOD2", "");
                cv.put("ODEMEGUNU", 0);
                cv.put("ODEMETARIHI", "");
                cv.put("CARI_KOD2", "");
                cv.put("YEDEK", "");
                cv.put("UPDATE_KODU", "");
                cv.put("SIRANO", "");
                cv.put("KDV_TENZIL", "");
                cv.put("MALFAZLASIKDVSI", "");
                cv.put("YUVARLAMA", "");
                cv.put("SATIS_KOND", "");
                cv.put("PLASIYER_KODU", Plasiyer);
                cv.put("DOVIZTIP", "");
                cv.put("DOVIZTUT", "");
                cv.put("KASA_KODU", "");
                cv.put("BAG_TUTAR", "");
                cv.put("HIZMET_FATURASI", "");
                cv.put("VADEBAZT", VadeTarih);
                cv.put("KAPATILMIS", "");
                cv.put("YEDEK1", "");
                cv.put("YEDEK2", "");
                cv.put("YEDEK3", "");
                cv.put("YEDEK4", "");
                cv.put("YEDEK5", "");
                cv.put("YEDEK6", "");
                cv.put("YEDEK7", "");
                cv.put("YEDEK8", "");
                cv.put("YEDEK9", "");
                cv.put("PROJE_KODU", "");
                cv.put("KOSUL_KODU", "");
                cv.put("FIYAT_TARIHI", "");
                cv.put("GENISK1TIP", "");
                cv.put("GENISK2TIP", "");
                cv.put("GENISK3TIP", "");
                cv.put("GELSUBE_KODU", "");
                cv.put("GITSUBE_KODU", "");
                cv.put("ONAYTIPI", 1);
                cv.put("ISLETME_KODU", "");
                cv.put("BRMALIYET", "");
                cv.put("KOSVADEGUNU", "");
                cv.put("GIB_FATIRS_NO", "");
                cv.put("ONAYNUM", 1);
                cv.put("SYNC_KOD", 0);
                cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                cv.put("KAYITTARIHI", ts.getDateTimeSQL());
                cv.put("DUZELTMEYAPANKUL", "");
                cv.put("DUZELTMETARIHI", "");
                //IMAGE INSERT
                if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
                    String ImagePath = FrmEvrakKayit.selectedImagePath;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    ts.resizeBitmapImage(ImagePath, 800, 600).compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    Resim = stream.toByteArray();
                    cv.put("RESIM_KEY", Resim);
                    FrmEvrakKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;
                } else {
                    // Without an image, RESIM_KEY is stored as an empty string and Resim becomes
                    // an empty array.
                    cv.put("RESIM_KEY", "");
                    byte[] Resima = new byte[0];
                    Resim = Resima;
                }
                // insertOrThrow raises an exception on a failed insert. That jumps to the catch
                // before the sync record, lines and movements are written.
                DB_FATURA.insertOrThrow("TBLFATIRSIP", null, cv);
                ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_AI", "Y", VT, FrmEvrakKayit.GUNCELLEME_KOD);
                // Assigned again here so that the no-image case also sets GENEL_RESIM, to the
                // empty array.
                FrmMain.GENEL_RESIM = Resim;
                //EVRAK BILGI
                if (FrmEvrakKayit.STARTMODUL == 1) {
                    // Only when the form was opened with STARTMODUL 1 is the new document appended
                    // to FrmEvraklar.mListAI. The customer is shown as its code, " - " and the
                    // name from MusteriGetir, and the date is converted back with setDate.
                    FrmEvraklar.mListAI.add(new DataListEvrakAI(0, FrmEvrakKayit.IDKEY, Numara, MusteriKodu + " - " + ts.MusteriGetir(MusteriKodu, VT), ts.setDate(Tarih), Aciklama, GenelToplam, String.valueOf(KalemToplami), String.valueOf(KalemAdeti)));
                }
                // Called with the number and "AI" only when a document is created, not on edit.
                ts.BelgenoSeriKayıtSet(Numara, "AI", VT);
                // Same recomputation as in the edit branch, over the 'N' lines matched by branch
                // and IDKEY.
                Cursor DB_KALEMLER = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND STHAR_FTIRSIP ='AI'", null, null, null, null);
                while (DB_KALEMLER.moveToNext()) {
                    String STHAR_BF = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                    String STHAR_SATISK = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                    String STHAR_SATISK2 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String STHAR_SATISK3 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String STHAR_SATISK4 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String STHAR_SATISK5 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String STHAR_SATISK6 = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String STHAR_KDV = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                    String OLCUBR_CARPANI = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String STOK_KODU = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex("STOK_KODU"));
                    int ID_KALEM = DB_KALEMLER.getInt(DB_KALEMLER.getColumnIndex("ID"));
                    String STHAR_STOK_ADI_EK = DB_KALEMLER.getString(DB_KALEMLER.getColumnIndex("STHAR_STOK_ADI_EK"));
                    SQLiteDatabase DB_SIPARIS_KALEM = VT.getWritableDatabase();
                    ContentValues cvK = new ContentValues();
                    cvK.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cvK.put("FISNO", Numara);
                    cvK.put("STHAR_GCKOD", "G");
                    cvK.put("STHAR_TARIH", Tarih);
                    cvK.put("STHAR_NF", ts.NetFiyatOlustur(STHAR_BF, OLCUBR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SATISK, STHAR_SATISK2, STHAR_SATISK3, STHAR_SATISK4, STHAR_SATISK5, STHAR_SATISK6, GenelIsk1, GenelIsk2, GenelIsk3,context));
                    cvK.put("STHAR_CARIKOD", MusteriKodu);
                    cvK.put("PLASIYER_KODU", Plasiyer);
                    cvK.put("ONAYNUM", 1);
                    cvK.put("ONAYTIPI", 1);
                    cvK.put("CEVRIM", "AI");
                    cvK.put("STHAR_STOK_ADI_EK", ts.EvrakStokKalemEkDegiskenGet(STOK_KODU, STHAR_STOK_ADI_EK, VT));
                    // New lines get the current user as creator and empty editor fields, unlike
                    // the edit loop.
                    cvK.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    cvK.put("KAYITTARIHI", ts.getDateTimeSQL());
                    cvK.put("DUZELTMEYAPANKUL", "");
                    cvK.put("DUZELTMETARIHI", "");
                    DB_SIPARIS_KALEM.update("TBLSTHAR", cvK, "STHAR_HTUR ='N' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND ID ='" + ID_KALEM + "' AND STHAR_FTIRSIP ='AI'", null);
                }
                DB_KALEMLER.close();
                // CARI INSERT
                SQLiteDatabase DB_CARI = VT.getWritableDatabase();
                ContentValues cvC = new ContentValues();
                cvC.put("IDKEY", FrmEvrakKayit.IDKEY);
                cvC.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                cvC.put("CARI_KOD", MusteriKodu);
                cvC.put("TARIH", Tarih);
                cvC.put("VADE_TARIHI", VadeTarih);
                cvC.put("BELGE_NO", Numara);
                cvC.put("ACIKLAMA", TipAciklama);
                cvC.put("HKA", "AI");
                cvC.put("BORC", "0");
                cvC.put("ALACAK", GenelToplam);
                cvC.put("BAKIYE", "0");
                cvC.put("DOVIZ_TURU", "");
                cvC.put("DOVIZ_TUTAR", "");
                cvC.put("RAPOR_KODU", "");
                cvC.put("HAREKET_TURU", "AI" + Tipi);
                cvC.put("MIKTAR", "");
                cvC.put("ILAVE_RAPOR_KODU", "");
                cvC.put("UPDATE_KODU", "");
                cvC.put("KAPATILMIS_TUTAR", "");
                cvC.put("ODEME_GUNU", "");
                cvC.put("FIRMA_DOVIZ_TIPI", "");
                cvC.put("FIRMA_DOVIZ_TUTARI", "");
                cvC.put("PLASIYER_KODU", Plasiyer);
                cvC.put("RAPOR_KODU2", "");
                cvC.put("YEDEK1", "");
                cvC.put("YEDEK2", "");
                cvC.put("YEDEK3", "");
                cvC.put("YEDEK4", "");
                cvC.put("YEDEK5", "");
                cvC.put("YEDEK6", "");
                cvC.put("YEDEK7", "");
                cvC.put("YEDEK8", "");
                cvC.put("YEDEK9", "");
                cvC.put("ONAYTIPI", "1");
                cvC.put("ONAYNUM", "1");
                cvC.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                cvC.put("KAYITTARIHI", ts.getDateTimeSQL());
                cvC.put("DUZELTMEYAPANKUL", "");
                cvC.put("DUZELTMETARIHI", "");
                DB_CARI.insertOrThrow("TBLCAHAR", null, cvC);
                // TipAciklama is changed only after the AI row above was written, so the AI_KE
                // row carries the invoice text, as in the edit branch.
                if (Tipi == 1) {
                    TipAciklama = context.getString(R.string.faturamız);
                    SQLiteDatabase DB_CARI_KE = VT.getWritableDatabase();
                    ContentValues cvCE = new ContentValues();
                    cvCE.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cvCE.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                    cvCE.put("CARI_KOD", MusteriKodu);
                    cvCE.put("TARIH", Tarih);
                    cvCE.put("VADE_TARIHI", VadeTarih);
                    cvCE.put("BELGE_NO", Numara);
                    cvCE.put("ACIKLAMA", TipAciklama);
                    cvCE.put("HKA", "AI_KE");
                    cvCE.put("BORC", GenelToplam);
                    cvCE.put("ALACAK", "0");
                    cvCE.put("BAKIYE", "0");
                    cvCE.put("DOVIZ_TURU", "");
                    cvCE.put("DOVIZ_TUTAR", "");
                    cvCE.put("RAPOR_KODU", "");
                    cvCE.put("HAREKET_TURU", "AI_KE");
                    cvCE.put("MIKTAR", "");
                    cvCE.put("ILAVE_RAPOR_KODU", "");
                    cvCE.put("UPDATE_KODU", "");
                    cvCE.put("KAPATILMIS_TUTAR", "");
                    cvCE.put("ODEME_GUNU", "");
                    cvCE.put("FIRMA_DOVIZ_TIPI", "");
                    cvCE.put("FIRMA_DOVIZ_TUTARI", "");
                    cvCE.put("PLASIYER_KODU", Plasiyer);
                    cvCE.put("RAPOR_KODU2", "");
                    cvCE.put("YEDEK1", "");
                    cvCE.put("YEDEK2", "");
                    cvCE.put("YEDEK3", "");
                    cvCE.put("YEDEK4", "");
                    cvCE.put("YEDEK5", "");
                    cvCE.put("YEDEK6", "");
                    cvCE.put("YEDEK7", "");
                    cvCE.put("YEDEK8", "");
                    cvCE.put("YEDEK9", "");
                    cvCE.put("ONAYTIPI", "1");
                    cvCE.put("ONAYNUM", "1");
                    cvCE.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    cvCE.put("KAYITTARIHI", ts.getDateTimeSQL());
                    cvCE.put("DUZELTMEYAPANKUL", "");
                    cvCE.put("DUZELTMETARIHI", "");
                    DB_CARI_KE.insertOrThrow("TBLCAHAR", null, cvCE);
                }

                // Only the current customer is recomputed here; a new document has no earlier
                // customer to update.
                ts.MusteriBakiyeDegistir(MusteriKodu, VT);
                //VADE TABLOSU KAYIT
                if (VadeTarih != null) {
                    // Inserted without an existence check, unlike the edit branch, because this
                    // IDKEY had no header before.
                    SQLiteDatabase DB_VADE = VT.getWritableDatabase();
                    ContentValues cvV = new ContentValues();
                    cvV.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cvV.put("NUMARA", Numara);
                    cvV.put("VADE_TARIH", VadeTarih);
                    cvV.put("TIP", "AI");
                    cvV.put("TUTAR", GenelToplam);
                    cvV.put("CARI_KODU", MusteriKodu);
                    cvV.put("SYNC_KOD", 0);
                    cvV.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    cvV.put("KAYITTARIHI", ts.getDateTime());
                    DB_VADE.insertOrThrow("TBLVADELILER", null, cvV);
                }
            }
            // Half-second pause on the background thread after all writes. An interruption here
            // also ends in the catch.
            Thread.sleep(500);

        } catch (Exception l) {
            // The message joins the localized error text, the tag ClsSetAI and the exception's
            // toString.
            Messajing = context.getString(R.string.hata_aciklamasi) + " : ClsSetAI \n" + l.toString();
        }
        // Always returns null, whether the save succeeded or failed. Callers can tell the two
        // apart only through Messajing.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Nothing is done on the UI thread after the save. The result is null, and any error stays
        // in Messajing.
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String s) {
        // doInBackground never checks isCancelled, so cancelling does not stop the writes already
        // under way.
        super.onCancelled(s);
    }
}
