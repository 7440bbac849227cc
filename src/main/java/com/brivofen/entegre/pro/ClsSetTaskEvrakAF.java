/*
 * Saves an AF-type document from the document entry form into the local SQLite database on a
 * background thread. The constructor copies the form's static widgets into fields. onPreExecute
 * opens the database helper and settles blank codes, the due date and the ledger description, and
 * doInBackground does all the writing. doInBackground counts the document's line rows, then looks
 * the header up by the form's IDKEY: if it exists it updates the header, lines, customer ledger
 * rows and due-date row, otherwise it inserts them. Both paths recompute customer balances and
 * call ts.TBLSYNC_SET; any exception stops the remaining writes and leaves a message in the static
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
import java.util.List;
import java.util.UUID;

/**
 * The task takes no parameters and publishes no progress, and its String result is always null, so
 * success or failure has to be read from Messajing rather than from the value passed to
 * onPostExecute.
 */
public class ClsSetTaskEvrakAF  extends AsyncTask<Void,Void,String>{

    /**
     * Each instance gets its own random UUID when it is constructed; nothing in this class reads
     * it.
     */
    public UUID UniqueKey = UUID.randomUUID();

    /**
     * Assigned only in the catch block of doInBackground; nothing in this class clears it, so a
     * message stays until other code resets it.
     */
    public static String Messajing;
    /**
     * Shared helper for date and number formatting, image resizing, net price calculation, sync
     * registration and balance recalculation; being static, every task instance uses the same
     * object.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Static so the background method can read string resources; it holds the application context
     * rather than the caller's context, so the task does not keep an activity reachable.
     */
    public static Context context;
    /**
     * Created in onPreExecute, not in the constructor, so doInBackground relies on onPreExecute
     * having run first, which AsyncTask guarantees when the task is started with execute.
     */
    private ClsVeriTabani VT;
    //Cari Hesap Kayıt
    String Numara,MusteriKodu,Tarih,FiiliTarih,Aciklama,ReferansNo,NetToplam,BrutToplam,SatirIskToplam,GenelIsk1,GenelIsk2,GenelIsk3,GenelIskToplam,AraToplam,KDVToplam,GenelToplam;
    /**
     * Filled in doInBackground from the document's line rows: KalemAdeti is the row count and
     * KalemToplami the sum of STHAR_GCMIK, both stored on the header and shown in the list entry.
     */
    double KalemAdeti,KalemToplami;
    /**
     * The selected item id of the type spinner; 0 and 1 give the invoice description and 2 and 3
     * the return description, and only 1 adds a second AF_KE ledger row.
     */
    long Tipi;
    /**
     * Whether prices include VAT; it goes to the header and into each line's net price
     * calculation.
     */
    boolean KDVDahil;
    /**
     * VadeTarih stays null unless the due-date field has a hint, and a null due date means
     * TBLVADELILER is not touched at all.
     */
    String Plasiyer,VadeTarih;


    //RESİM KEY
    byte[] Resim;

    /**
     * Snapshots the form at construction time, so the task must be built while FrmEvrakKayit still
     * shows the document; later edits to the form are not seen, except for the fields onPreExecute
     * reads again.
     */
    public ClsSetTaskEvrakAF(Context thisContext){


        //TAMAMEN STANDART DATALAR
        Numara = FrmEvrakKayit.txtNumara.getText().toString();
        // The customer and salesperson codes come from the buttons' hints, not their visible text;
        // onPreExecute blanks them when the button text is empty.
        MusteriKodu = FrmEvrakKayit.btnMusteriKod.getHint().toString();
        // Both dates pass through ts.setDateSQL so they are stored in the database date form
        // rather than as typed on screen.
        Tarih = ts.setDateSQL(FrmEvrakKayit.txtTarih.getText().toString());
        FiiliTarih = ts.setDateSQL(FrmEvrakKayit.txtFiiliTarih.getText().toString());
        Aciklama = FrmEvrakKayit.txtAciklama.getText().toString();
        Tipi = FrmEvrakKayit.spnTipi.getSelectedItemId();
        Plasiyer = FrmEvrakKayit.btnPlasiyerKod.getHint().toString();
        ReferansNo = FrmEvrakKayit.txtReferansNo.getText().toString();
        KDVDahil = FrmEvrakKayit.chkKDVDahilmi.isChecked();
        KalemAdeti = 0.0;
        KalemToplami = 0.0;
        // Every total and discount is turned into the SQLite number form by ts.SayiFormatSqliteSet
        // and kept as a String, so the rows receive text values, not doubles.
        NetToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtNetTutar.getText().toString());
        SatirIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtSatirIskToplam.getText().toString());
        GenelIsk1 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI1.getText().toString());
        GenelIsk2 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI2.getText().toString());
        GenelIsk3 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI3.getText().toString());
        GenelIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtIskontolarTop.getText().toString());
        BrutToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtBrutTop.getText().toString());
        AraToplam= ts.SayiFormatSqliteSet(FrmEvrakKayit.txtAraTop.getText().toString());
        KDVToplam= ts.SayiFormatSqliteSet(FrmEvrakKayit.btnKDVToplam.getText().toString());
        GenelToplam= ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGenelTop.getText().toString());
        // Left null here; onPreExecute replaces it only when the due-date field carries a hint.
        VadeTarih = null;


        // Taken from the application context so the stored static reference outlives no particular
        // screen.
        context = thisContext.getApplicationContext();
    }

    /**
     * Description written to the customer ledger rows; it stays empty when Tipi is not 0 to 3.
     */
    String TipAciklama = "";
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the UI thread before doInBackground, which uses VT for every read and write.
        VT = new ClsVeriTabani(context);

        //HEPSİ İÇİN GEÇERLİ

        if(FrmEvrakKayit.txtVadeTarihAciklama.getHint()!=null){
            // The due date is held in the hint of the description field, so a missing hint keeps
            // VadeTarih null and skips every TBLVADELILER write later.
            VadeTarih = ts.setDateSQL(FrmEvrakKayit.txtVadeTarihAciklama.getHint().toString());
        }
        // An empty button text means no customer is chosen even if an old hint remains, so the
        // code is forced to empty instead of saving a stale one.
        if(FrmEvrakKayit.btnMusteriKod.getText().toString().isEmpty()){
            MusteriKodu= "";
        }
        if(FrmEvrakKayit.btnPlasiyerKod.getText().toString().isEmpty()){
            Plasiyer= "";
        }
        // With no VAT total shown, KDV_TOPLAM is written as an empty string instead of the
        // formatted number taken in the constructor.
        if(FrmEvrakKayit.btnKDVToplam.getText().toString().isEmpty()){
            KDVToplam= "";
        }


        // Maps the type to the ledger text: 0 and 1 use the invoice string, 2 and 3 the return
        // string; for example Tipi 2 gives the return text and any other value leaves it empty.
        if(Tipi == 0){
            TipAciklama = context.getString(R.string.faturanız);
        } else if(Tipi == 1){
            TipAciklama = context.getString(R.string.faturanız);
        }else if(Tipi == 2){
            TipAciklama = context.getString(R.string.iade_faturanız);
        }else if(Tipi == 3){
            TipAciklama = context.getString(R.string.iade_faturanız);
        }

    }

    /**
     * Runs on the worker thread and performs every database change; the branch is chosen by
     * whether a TBLFATIRSIP row with the form's IDKEY already exists.
     */
    @Override
    protected String doInBackground(Void... voids) {

        // A single try covers all steps, so the first exception skips every later write and
        // earlier writes stay in place, since no transaction wraps them.
        try{

            //KALEM TOPLAMINI GETİR

            Cursor cALMinGelen = VT.getReadableDatabase().rawQuery("SELECT STHAR_GCMIK FROM TBLSTHAR WHERE SUBE_KODU='"+FrmMain.SUBE_KODU+"'  AND STHAR_FTIRSIP='AF' AND IDKEY='"+FrmEvrakKayit.IDKEY+"'",null);
            double rowCtMin =0.0;
            double Miktarımz;
            double ToplamMiktar=0.0;

            while (cALMinGelen.moveToNext()){
                // Quantities are stored as text and parsed here; a value that is not a number
                // throws, which ends the task before any write.
                Miktarımz = Double.parseDouble(cALMinGelen.getString(cALMinGelen.getColumnIndex("STHAR_GCMIK")));
                // Example: two rows with quantities 2 and 3.5 give KalemAdeti 2.0 and KalemToplami
                // 5.5; with no rows both stay 0.0.
                rowCtMin = rowCtMin+1;
                ToplamMiktar = ToplamMiktar + Miktarımz;
            }

            cALMinGelen.close();

            KalemAdeti = rowCtMin;
            KalemToplami = ToplamMiktar;

            //FATURA KAYIT & DÜZENLEME

            //DÜZENLEME İŞLEMİ İÇİN ADET KONTROLÜ
            Cursor mcur = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='"+FrmEvrakKayit.IDKEY+"'", null, null, null, null);
            // A count above zero means the document was saved before, so the edit branch runs;
            // zero means a first save and the insert branch runs.
            int mcurSayisi = mcur.getCount();
            // The customer on the stored header, before an edit moves the document to another one.
            String EskiMusteriKodu = mcur.moveToFirst() ? FrmKasa.DEGER(mcur, "CARI_KODU") : MusteriKodu;
            mcur.close();

            //DÜZENLEME
            if(mcurSayisi>0){


                // Edit branch: overwrites the header fields that the form controls and leaves the
                // key, number and creator columns as stored.
                SQLiteDatabase db2 = VT.getWritableDatabase();

                ContentValues contentValues = new ContentValues();
                //Genel Bilgiler
                contentValues.put("FTIRSIP","AF");
                contentValues.put("CARI_KODU",MusteriKodu);
                contentValues.put("TARIH",Tarih);
                contentValues.put("FIILI_TARIH",FiiliTarih);
                contentValues.put("TIPI",Tipi);
                contentValues.put("REFERANS_NO",ReferansNo);
                contentValues.put("KDV_DAHILMI",KDVDahil);
                //TOPLAMLAR
                contentValues.put("NET_TOPLAM",NetToplam);
                contentValues.put("BRUT_TOPLAM",BrutToplam);
                contentValues.put("ARA_TOPLAM",AraToplam);
                contentValues.put("GENEL_ISK_TOPLAM",GenelIskToplam);
                contentValues.put("SATIR_ISK_TOPLAM",SatirIskToplam);
                contentValues.put("MALFAZ_ISK_TOPLAM",0);
                contentValues.put("KDV_TOPLAM",KDVToplam);
                contentValues.put("GENELTOPLAM",GenelToplam);
                contentValues.put("KALEM_ADEDI",KalemAdeti);
                contentValues.put("TOPLAM_MIKTAR",KalemToplami);
                contentValues.put("GEN_ISK1O",GenelIsk1);
                contentValues.put("GEN_ISK2O",GenelIsk2);
                contentValues.put("GEN_ISK3O",GenelIsk3);
                //Diğer Bilgiler
                contentValues.put("ACIKLAMA",Aciklama);
                // An edit sets UPDATE_KODU to "0", while a first save writes an empty string.
                contentValues.put("UPDATE_KODU","0");
                contentValues.put("PLASIYER_KODU",Plasiyer);
                contentValues.put("VADEBAZT",VadeTarih);
                contentValues.put("ONAYTIPI",1);
                contentValues.put("ONAYNUM",1);
                //Kaydeden Bilgileri
                contentValues.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                contentValues.put("DUZELTMETARIHI",ts.getDateTimeSQL());

                //RESİM EKLEME
                if(!FrmEvrakKayit.selectedImagePath.isEmpty()){

                    // Only a newly chosen image is stored; when no path is selected RESIM_KEY is
                    // not put, so the update leaves the saved image unchanged.
                    String GelenYol= FrmEvrakKayit.selectedImagePath;

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    // The picture is resized to 800 by 600 by ts.resizeBitmapImage and packed as
                    // JPEG at quality 80 before it is stored as a blob.
                    Bitmap bitmap = ts.resizeBitmapImage(GelenYol, 800, 600);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                    Resim = byteArrayOutputStream.toByteArray();
                    contentValues.put("RESIM_KEY",Resim);
                    // YENILE and GENEL_RESIM are shared static fields that pass the new image back
                    // to the forms.
                    FrmEvrakKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;

                }


                // The header update comes before the TBLSYNC entry, which is registered with "D"
                // here and with "Y" on a first save.
                db2.update("TBLFATIRSIP", contentValues, "IDKEY ='"+FrmEvrakKayit.IDKEY+"'", null);

                //TBLSYNC Güncelleme
                ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY,Numara,"EVRAK_AF","D",VT,FrmEvrakKayit.GUNCELLEME_KOD);

                //SATIRLARI GÜNCELLEME EKLEME
                Cursor StrCur = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='"+FrmMain.SUBE_KODU+"' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND STHAR_FTIRSIP ='AF'", null, null, null, null);

                // Rewrites every normal (STHAR_HTUR 'N') line of the document because header
                // values such as date, customer, VAT mode and the three general discounts feed
                // into each line.
                while(StrCur.moveToNext()){

                    String brutFiyat = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                    String ISK1 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                    String ISK2 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String ISK22 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String ISK3 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String ISK4 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String ISK5 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String Kdv = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                    String Carpan = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String StokCodu = StrCur.getString(StrCur.getColumnIndex("STOK_KODU"));
                    // The row ID is used in the update below so each write touches only the row
                    // read in this iteration.
                    int id = StrCur.getInt(StrCur.getColumnIndex("ID"));
                    String EKVarMiIcin = StrCur.getString(StrCur.getColumnIndex("STHAR_STOK_ADI_EK"));

                    // A writable handle is fetched for each row while the read cursor is still
                    // open.
                    SQLiteDatabase db5 = VT.getWritableDatabase();


                    ContentValues contentValues7 = new ContentValues();

                    contentValues7.put("IDKEY", FrmEvrakKayit.IDKEY);
                    contentValues7.put("FISNO", Numara);
                    contentValues7.put("STHAR_GCKOD", "G");
                    contentValues7.put("STHAR_TARIH", Tarih);

                    // The net price is recomputed from the line's gross price, unit multiplier,
                    // VAT rate, six line discounts and the document's three general discounts, so
                    // a change to a general discount reaches every line.
                    String olusturulanNetFiyat = ts.NetFiyatOlustur(brutFiyat, Carpan, Kdv, KDVDahil, ISK1, ISK2, ISK22, ISK3, ISK4, ISK5, GenelIsk1, GenelIsk2, GenelIsk3,context);
                    contentValues7.put("STHAR_NF", olusturulanNetFiyat);


                    contentValues7.put("STHAR_CARIKOD", MusteriKodu);
                    contentValues7.put("PLASIYER_KODU", Plasiyer);
                    contentValues7.put("ONAYNUM", 1);
                    contentValues7.put("ONAYTIPI", 1);
                    contentValues7.put("CEVRIM", "AF");
                    // The stock name extra is taken again through ts.EvrakStokKalemEkDegiskenGet
                    // from the stock code and the value already on the row.
                    contentValues7.put("STHAR_STOK_ADI_EK",ts.EvrakStokKalemEkDegiskenGet(StokCodu,EKVarMiIcin,VT));
                    contentValues7.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                    contentValues7.put("DUZELTMETARIHI",ts.getDateTimeSQL());

                    // Matched by IDKEY, row ID, 'N' type and AF, so lines of other documents and
                    // other line types are not changed.
                    db5.update("TBLSTHAR", contentValues7, "STHAR_HTUR ='N' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND ID ='"+id+"' AND STHAR_FTIRSIP ='AF'", null);


                }
                StrCur.close();

                //CARI KAYIT GÜNCELLEME

                SQLiteDatabase db22 = VT.getWritableDatabase();

                // The main customer ledger row for the document: BORC is 0 and ALACAK carries the
                // grand total.
                ContentValues cv = new ContentValues();
                cv.put("IDKEY", FrmEvrakKayit.IDKEY);
                cv.put("SUBE_KODU", FrmMain.SUBE_KODU );
                cv.put("CARI_KOD", MusteriKodu);
                cv.put("TARIH", Tarih);
                cv.put("VADE_TARIHI",VadeTarih);
                cv.put("BELGE_NO",Numara);
                cv.put("ACIKLAMA",TipAciklama);

                cv.put("HKA", "AF");
                cv.put("BORC", "0");
                cv.put("ALACAK", GenelToplam);

                cv.put("BAKIYE", "0");
                cv.put("DOVIZ_TURU", "");
                cv.put("DOVIZ_TUTAR", "");
                cv.put("RAPOR_KODU", "");
                // The movement type carries the document type, for example "AF2" when Tipi is 2.
                cv.put("HAREKET_TURU", "AF"+Tipi);
                cv.put("MIKTAR", "");
                cv.put("ILAVE_RAPOR_KODU", "");
                cv.put("UPDATE_KODU", "");
                cv.put("KAPATILMIS_TUTAR", "");
                cv.put("ODEME_GUNU", "");
                cv.put("FIRMA_DOVIZ_TIPI", "");
                cv.put("FIRMA_DOVIZ_TUTARI", "");
                cv.put("PLASIYER_KODU", Plasiyer);
                cv.put("RAPOR_KODU2", "");
                cv.put("YEDEK1", "");
                cv.put("YEDEK2", "");
                cv.put("YEDEK3", "");
                cv.put("YEDEK4", "");
                cv.put("YEDEK5", "");
                cv.put("YEDEK6", "");
                cv.put("YEDEK7", "");
                cv.put("YEDEK8", "");
                cv.put("YEDEK9", "");
                cv.put("ONAYTIPI", "1");
                cv.put("ONAYNUM", "1");
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL() );
                // Updated in place by IDKEY and HKA 'AF'; the creator columns are not in cv, so
                // they keep their stored values.
                db22.update("TBLCAHAR",cv,"IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND HKA='AF' ",null);

                // When the type is no longer 1, any AF_KE row left from an earlier save with type
                // 1 is deleted so it does not stay in the balance.
                if(Tipi != 1){
                    SQLiteDatabase tempCariKontrolDb = VT.getWritableDatabase();
                    tempCariKontrolDb.delete("TBLCAHAR", "IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HAREKET_TURU='AF_KE'", null);
                    tempCariKontrolDb.close();
                }

                // Type 1 adds a second ledger row, AF_KE, with the grand total on the debit side;
                // for a total of 150 the AF row has ALACAK 150 and AF_KE has BORC 150.
                if(Tipi==1){

                    // Sets the same text onPreExecute already chose for type 1.
                    TipAciklama = context.getString(R.string.faturanız);

                    SQLiteDatabase db23 = VT.getWritableDatabase();

                    ContentValues cv2 = new ContentValues();
                    cv2.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cv2.put("SUBE_KODU", FrmMain.SUBE_KODU );
                    cv2.put("CARI_KOD", MusteriKodu);
                    cv2.put("TARIH", Tarih);
                    cv2.put("VADE_TARIHI",VadeTarih);
                    cv2.put("BELGE_NO",Numara);
                    cv2.put("ACIKLAMA",TipAciklama);

                    cv2.put("HKA", "AF_KE");
                    cv2.put("BORC", GenelToplam);
                    cv2.put("ALACAK", "0");

                    cv2.put("BAKIYE", "0");
                    cv2.put("DOVIZ_TURU", "");
                    cv2.put("DOVIZ_TUTAR", "");
                    cv2.put("RAPOR_KODU", "");
                    cv2.put("HAREKET_TURU", "AF_KE");
                    cv2.put("MIKTAR", "");
                    cv2.put("ILAVE_RAPOR_KODU", "");
                    cv2.put("UPDATE_KODU", "");
                    cv2.put("KAPATILMIS_TUTAR", "");
                    cv2.put("ODEME_GUNU", "");
                    cv2.put("FIRMA_DOVIZ_TIPI", "");
                    cv2.put("FIRMA_DOVIZ_TUTARI", "");
                    cv2.put("PLASIYER_KODU", Plasiyer);
                    cv2.put("RAPOR_KODU2", "");
                    cv2.put("YEDEK1", "");
                    cv2.put("YEDEK2", "");
                    cv2.put("YEDEK3", "");
                    cv2.put("YEDEK4", "");
                    cv2.put("YEDEK5", "");
                    cv2.put("YEDEK6", "");
                    cv2.put("YEDEK7", "");
                    cv2.put("YEDEK8", "");
                    cv2.put("YEDEK9", "");
                    cv2.put("ONAYTIPI", "1");
                    cv2.put("ONAYNUM", "1");

                    // Looks for an existing AF_KE row of this document to choose between update
                    // and insert, so saving again does not duplicate it.
                    Cursor mcur2 = VT.getReadableDatabase().query("TBLCAHAR", null, "IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND HAREKET_TURU='AF_KE'", null, null, null, null);
                    int mcur2Sayisi = mcur2.getCount();
                    mcur2.close();

                    // An existing row gets the editor columns; a new one gets the creator columns
                    // instead.
                    if(mcur2Sayisi>0){
                        cv2.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                        cv2.put("DUZELTMETARIHI",ts.getDateTimeSQL() );
                        db23.update("TBLCAHAR",cv2,"IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND HAREKET_TURU='AF_KE'",null);
                    }else{
                        cv2.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                        cv2.put("KAYITTARIHI",ts.getDateTimeSQL() );
                        db23.insertOrThrow("TBLCAHAR", null, cv2);
                    }

                }

                // Balances are recomputed only after all ledger rows are written, so the new AF
                // and AF_KE amounts are included.
                ts.MusteriBakiyeDegistir(MusteriKodu,VT);
                // A customer taken off the document by this edit gets its balance recomputed too.
                ts.MusteriBakiyeDegistir(EskiMusteriKodu,VT);

                //KAPANMAMIŞLAR VE KAPANMIŞLAR

                if(VadeTarih!=null){

                    // Upserts the due-date row keyed by IDKEY; when VadeTarih is null this block
                    // is skipped and any existing row keeps its old values.
                    Cursor mc = VT.getReadableDatabase().query("TBLVADELILER", null, "IDKEY ='"+FrmEvrakKayit.IDKEY+"'", null, null, null, null);
                    int mcSayisi = mc.getCount();
                    mc.close();

                    //mevcut kayit güncelleme
                    if(mcSayisi>0){
                        SQLiteDatabase db8 = VT.getWritableDatabase();
                        ContentValues contentValues8 = new ContentValues();
                        contentValues8.put("VADE_TARIH",VadeTarih);
                        contentValues8.put("TIP","AF");
                        contentValues8.put("TUTAR",GenelToplam);
                        contentValues8.put("CARI_KODU",MusteriKodu);

                        // An update changes only the date, type, amount and customer, leaving
                        // NUMARA, SYNC_KOD and the creator columns as they were.
                        db8.update("TBLVADELILER",contentValues8,"IDKEY ='"+FrmEvrakKayit.IDKEY+"'",null);
                    }else{
                        SQLiteDatabase db6 = VT.getWritableDatabase();

                        ContentValues contentValues6 = new ContentValues();
                        contentValues6.put("IDKEY",FrmEvrakKayit.IDKEY);
                        contentValues6.put("NUMARA",Numara);
                        contentValues6.put("VADE_TARIH",VadeTarih);
                        contentValues6.put("TIP","AF");
                        contentValues6.put("TUTAR",GenelToplam);
                        contentValues6.put("CARI_KODU",MusteriKodu);
                        contentValues6.put("SYNC_KOD",0);
                        contentValues6.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                        // This column uses ts.getDateTime, while the other tables here use
                        // ts.getDateTimeSQL.
                        contentValues6.put("KAYITTARIHI",ts.getDateTime());

                        db6.insertOrThrow("TBLVADELILER", null, contentValues6);
                    }

                }


                //FATURA KAYIT & DÜZENLEME SONU



            }else{ //KAYIT DURUMU

                // Insert branch: a first save writes a full header with every column, using empty
                // strings or 0 where the form gives no value.
                SQLiteDatabase db = VT.getWritableDatabase();

                ContentValues contentValues = new ContentValues();
                //Key
                contentValues.put("IDKEY",FrmEvrakKayit.IDKEY);
                contentValues.put("SUBE_KODU",FrmMain.SUBE_KODU);
                contentValues.put("FTIRSIP","AF");
                contentValues.put("FATIRS_NO",Numara);
                //Genel Bilgiler
                contentValues.put("CARI_KODU",MusteriKodu);
                contentValues.put("TARIH",Tarih);
                contentValues.put("FIILI_TARIH",FiiliTarih);
                // The delivery date column takes the same value as the actual date.
                contentValues.put("SIPARIS_TES_TARIH",FiiliTarih);
                contentValues.put("TIPI",Tipi);
                contentValues.put("REFERANS_NO",ReferansNo);
                contentValues.put("KDV_DAHILMI",KDVDahil);
                //TOPLAMLAR
                contentValues.put("NET_TOPLAM",NetToplam);
                contentValues.put("BRUT_TOPLAM",BrutToplam);
                contentValues.put("ARA_TOPLAM",AraToplam);
                contentValues.put("GENEL_ISK_TOPLAM",GenelIskToplam);
                contentValues.put("SATIR_ISK_TOPLAM",SatirIskToplam);
                contentValues.put("MALFAZ_ISK_TOPLAM",0);
                contentValues.put("KDV_TOPLAM",KDVToplam);
                contentValues.put("GENELTOPLAM",GenelToplam);
                contentValues.put("KALEM_ADEDI",KalemAdeti);
                contentValues.put("TOPLAM_MIKTAR",KalemToplami);
                // The GEN_ISK1T to GEN_ISK3T columns are fixed at 0; only the O columns carry the
                // form's general discounts.
                contentValues.put("GEN_ISK1T",0);
                contentValues.put("GEN_ISK2T",0);
                contentValues.put("GEN_ISK3T",0);
                contentValues.put("GEN_ISK1O",GenelIsk1);
                contentValues.put("GEN_ISK2O",GenelIsk2);
                contentValues.put("GEN_ISK3O",GenelIsk3);
                contentValues.put("FAT_ALT_MASRAF1",0);
                contentValues.put("FAT_ALT_MASRAF2",0);
                //Diğer Bilgiler
                contentValues.put("ACIKLAMA",Aciklama);
                contentValues.put("KOD1","");
                contentValues.put("KOD2","");
                contentValues.put("ODEMEGUNU",0);
                contentValues.put("ODEMETARIHI","");
                contentValues.put("CARI_KOD2","");
                contentValues.put("YEDEK","");
                contentValues.put("UPDATE_KODU","");
                contentValues.put("SIRANO","");
                contentValues.put("KDV_TENZIL","");
                contentValues.put("MALFAZLASIKDVSI","");
                contentValues.put("YUVARLAMA","");
                contentValues.put("SATIS_KOND","");
                contentValues.put("PLASIYER_KODU",Plasiyer);
                contentValues.put("DOVIZTIP","");
                contentValues.put("DOVIZTUT","");
                contentValues.put("KASA_KODU","");
                contentValues.put("BAG_TUTAR","");
                contentValues.put("HIZMET_FATURASI","");
                contentValues.put("VADEBAZT",VadeTarih);
                contentValues.put("KAPATILMIS","");
                contentValues.put("YEDEK1","");
                contentValues.put("YEDEK2","");
                contentValues.put("YEDEK3","");
                contentValues.put("YEDEK4","");
                contentValues.put("YEDEK5","");
                contentValues.put("YEDEK6","");
                contentValues.put("YEDEK7","");
                contentValues.put("YEDEK8","");
                contentValues.put("YEDEK9","");
                contentValues.put("PROJE_KODU","");
                contentValues.put("KOSUL_KODU","");
                contentValues.put("FIYAT_TARIHI","");
                contentValues.put("GENISK1TIP","");
                contentValues.put("GENISK2TIP","");
                contentValues.put("GENISK3TIP","");
                contentValues.put("GELSUBE_KODU","");
                contentValues.put("GITSUBE_KODU","");
                contentValues.put("ONAYTIPI",1);
                contentValues.put("ISLETME_KODU","");
                contentValues.put("BRMALIYET","");
                contentValues.put("KOSVADEGUNU","");
                contentValues.put("GIB_FATIRS_NO","");
                contentValues.put("ONAYNUM",1);
                // SYNC_KOD starts at 0 for a new header.
                contentValues.put("SYNC_KOD",0);
                //Kaydeden ve düzelten Bilgileri
                contentValues.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                contentValues.put("KAYITTARIHI",ts.getDateTimeSQL());
                contentValues.put("DUZELTMEYAPANKUL","");
                contentValues.put("DUZELTMETARIHI","");

                //RESİM EKLEME
                if(FrmEvrakKayit.selectedImagePath.isEmpty()){
                    // Without an image, RESIM_KEY is an empty string and Resim an empty array, so
                    // GENEL_RESIM set below is never null on this path.
                    contentValues.put("RESIM_KEY","");
                    Resim = new byte[0];
                }else{

                    String GelenYol= FrmEvrakKayit.selectedImagePath;

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    Bitmap bitmap = ts.resizeBitmapImage(GelenYol, 800, 600);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                    Resim = byteArrayOutputStream.toByteArray();
                    contentValues.put("RESIM_KEY",Resim);
                    FrmEvrakKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;

                }


                // insertOrThrow throws if the row is rejected, which ends the task here without
                // the sync, line, ledger or due-date writes.
                db.insertOrThrow("TBLFATIRSIP", null, contentValues);

                //TBLSYNC Ekleme
                ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY,Numara,"EVRAK_AF","Y",VT,FrmEvrakKayit.GUNCELLEME_KOD);

                // Publishes the image bytes after the insert, or the empty array when no image was
                // chosen.
                FrmMain.GENEL_RESIM = Resim;

                //EVRAK LİSTESİNE EKLEME
                if(FrmEvrakKayit.STARTMODUL == 1){ //EVRAK LİSTESİN EKLEME İŞLEMİ
                    // When the form was opened from the document list (STARTMODUL 1), the new
                    // document is appended to FrmEvraklar.mListAF; the customer is shown as "code
                    // - name" and the item count and quantity as double strings, for example
                    // "2.0".
                    List<DataListEvrakAF> mList = FrmEvraklar.mListAF;
                    mList.add(new DataListEvrakAF(0,FrmEvrakKayit.IDKEY,Numara,MusteriKodu+" - "+ts.MusteriGetir(MusteriKodu,VT),ts.setDate(Tarih),Aciklama,GenelToplam,String.valueOf(KalemToplami),String.valueOf(KalemAdeti)));
                }

                //BELGE NO KAYIT
                ts.BelgenoSeriKayıtSet(Numara,"AF",VT);


                //STOK HAREKETLERİ

                //Tüm evrak satırlarını getir

                Cursor StrCur = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='"+FrmMain.SUBE_KODU+"' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND STHAR_FTIRSIP ='AF'", null, null, null, null);

                // Same per-line rewrite as the edit branch, except each line gets creator columns
                // and empty editor columns.
                while(StrCur.moveToNext()){

                    String brutFiyat = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                    String ISK1 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                    String ISK2 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String ISK22 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String ISK3 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String ISK4 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String ISK5 = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String Kdv = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                    String Carpan = StrCur.getString(StrCur.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String StokCodu = StrCur.getString(StrCur.getColumnIndex("STOK_KODU"));
                    int id = StrCur.getInt(StrCur.getColumnIndex("ID"));
                    String EKVarMiIcin = StrCur.getString(StrCur.getColumnIndex("STHAR_STOK_ADI_EK"));


                    SQLiteDatabase db5 = VT.getWritableDatabase();

                    ContentValues contentValues7 = new ContentValues();

                    contentValues7.put("IDKEY", FrmEvrakKayit.IDKEY);
                    contentValues7.put("FISNO", Numara);
                    contentValues7.put("STHAR_GCKOD", "G");
                    contentValues7.put("STHAR_TARIH", Tarih);


                    // Uses the same inputs as in the edit branch, so a line saved first and edited
                    // later is priced the same way.
                    String olusturulanNetFiyat = ts.NetFiyatOlustur(brutFiyat, Carpan, Kdv, KDVDahil, ISK1, ISK2, ISK22, ISK3, ISK4, ISK5, GenelIsk1, GenelIsk2, GenelIsk3,context);
                    contentValues7.put("STHAR_NF", olusturulanNetFiyat);

                    contentValues7.put("STHAR_CARIKOD", MusteriKodu);
                    contentValues7.put("PLASIYER_KODU", Plasiyer);
                    contentValues7.put("ONAYNUM", 1);
                    contentValues7.put("ONAYTIPI", 1);
                    contentValues7.put("CEVRIM", "AF");
                    contentValues7.put("STHAR_STOK_ADI_EK",ts.EvrakStokKalemEkDegiskenGet(StokCodu,EKVarMiIcin,VT));
                    contentValues7.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                    contentValues7.put("KAYITTARIHI",ts.getDateTimeSQL());
                    contentValues7.put("DUZELTMEYAPANKUL","");
                    contentValues7.put("DUZELTMETARIHI","");

                    // Updates rows already stored by the line entry screen; this branch inserts no
                    // line rows.
                    db5.update("TBLSTHAR", contentValues7, "STHAR_HTUR ='N' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND ID ='"+id+"' AND STHAR_FTIRSIP ='AF'", null);

                }
                StrCur.close();




                // First save of the main AF ledger row, with ALACAK set to the grand total and
                // BORC to 0.
                SQLiteDatabase db2 = VT.getWritableDatabase();

                ContentValues cv = new ContentValues();
                cv.put("IDKEY", FrmEvrakKayit.IDKEY);
                cv.put("SUBE_KODU", FrmMain.SUBE_KODU );
                cv.put("CARI_KOD", MusteriKodu);
                cv.put("TARIH", Tarih);
                cv.put("VADE_TARIHI",VadeTarih);
                cv.put("BELGE_NO",Numara);
                cv.put("ACIKLAMA",TipAciklama);

                cv.put("HKA", "AF");
                cv.put("BORC", "0");
                cv.put("ALACAK", GenelToplam);

                cv.put("BAKIYE", "0");
                cv.put("DOVIZ_TURU", "");
                cv.put("DOVIZ_TUTAR", "");
                cv.put("RAPOR_KODU", "");
                cv.put("HAREKET_TURU", "AF"+Tipi);
                cv.put("MIKTAR", "");
                cv.put("ILAVE_RAPOR_KODU", "");
                cv.put("UPDATE_KODU", "");
                cv.put("KAPATILMIS_TUTAR", "");
                cv.put("ODEME_GUNU", "");
                cv.put("FIRMA_DOVIZ_TIPI", "");
                cv.put("FIRMA_DOVIZ_TUTARI", "");
                cv.put("PLASIYER_KODU", Plasiyer);
                cv.put("RAPOR_KODU2", "");
                cv.put("YEDEK1", "");
                cv.put("YEDEK2", "");
                cv.put("YEDEK3", "");
                cv.put("YEDEK4", "");
                cv.put("YEDEK5", "");
                cv.put("YEDEK6", "");
                cv.put("YEDEK7", "");
                cv.put("YEDEK8", "");
                cv.put("YEDEK9", "");
                cv.put("ONAYTIPI", "1");
                cv.put("ONAYNUM", "1");
                cv.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                cv.put("KAYITTARIHI",ts.getDateTimeSQL() );
                cv.put("DUZELTMEYAPANKUL","");
                cv.put("DUZELTMETARIHI","");
                // A rejected insert throws and skips the AF_KE row, the balance update and the
                // due-date row.
                db2.insertOrThrow("TBLCAHAR", null, cv);

                // Only type 1 gets the matching AF_KE debit row; the other types leave just the AF
                // row.
                if(Tipi==1){
                    SQLiteDatabase db3 = VT.getWritableDatabase();

                    ContentValues cv2 = new ContentValues();
                    cv2.put("IDKEY", FrmEvrakKayit.IDKEY);
                    cv2.put("SUBE_KODU", FrmMain.SUBE_KODU );
                    cv2.put("CARI_KOD", MusteriKodu);
                    cv2.put("TARIH", Tarih);
                    cv2.put("VADE_TARIHI",VadeTarih);
                    cv2.put("BELGE_NO",Numara);
                    cv2.put("ACIKLAMA",TipAciklama);

                    cv2.put("HKA", "AF_KE");
                    cv2.put("BORC", GenelToplam);
                    cv2.put("ALACAK", "0");

                    cv2.put("BAKIYE", "0");
                    cv2.put("DOVIZ_TURU", "");
                    cv2.put("DOVIZ_TUTAR", "");
                    cv2.put("RAPOR_KODU", "");
                    cv2.put("HAREKET_TURU", "AF_KE");
                    cv2.put("MIKTAR", "");
                    cv2.put("ILAVE_RAPOR_KODU", "");
                    cv2.put("UPDATE_KODU", "");
                    cv2.put("KAPATILMIS_TUTAR", "");
                    cv2.put("ODEME_GUNU", "");
                    cv2.put("FIRMA_DOVIZ_TIPI", "");
                    cv2.put("FIRMA_DOVIZ_TUTARI", "");
                    cv2.put("PLASIYER_KODU", Plasiyer);
                    cv2.put("RAPOR_KODU2", "");
                    cv2.put("YEDEK1", "");
                    cv2.put("YEDEK2", "");
                    cv2.put("YEDEK3", "");
                    cv2.put("YEDEK4", "");
                    cv2.put("YEDEK5", "");
                    cv2.put("YEDEK6", "");
                    cv2.put("YEDEK7", "");
                    cv2.put("YEDEK8", "");
                    cv2.put("YEDEK9", "");
                    cv2.put("ONAYTIPI", "1");
                    cv2.put("ONAYNUM", "1");
                    cv2.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                    cv2.put("KAYITTARIHI",ts.getDateTimeSQL() );
                    cv2.put("DUZELTMEYAPANKUL","");
                    cv2.put("DUZELTMETARIHI","");
                    db3.insertOrThrow("TBLCAHAR", null, cv2);
                }
                // Only the current customer is recomputed here, as a first save has no earlier
                // customer.
                ts.MusteriBakiyeDegistir(MusteriKodu,VT);
                //KAPANMIŞLAR - // KAPANMAMIŞLAR

                if(VadeTarih!=null){


                    // A first save with a due date inserts the row directly, without the existence
                    // check used when editing.
                    SQLiteDatabase db6 = VT.getWritableDatabase();

                    ContentValues contentValues6 = new ContentValues();
                    contentValues6.put("IDKEY",FrmEvrakKayit.IDKEY);
                    contentValues6.put("NUMARA",Numara);
                    contentValues6.put("VADE_TARIH",VadeTarih);
                    contentValues6.put("TIP","AF");
                    contentValues6.put("TUTAR",GenelToplam);
                    contentValues6.put("CARI_KODU",MusteriKodu);
                    contentValues6.put("SYNC_KOD",0);
                    contentValues6.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                    contentValues6.put("KAYITTARIHI",ts.getDateTime());
                    db6.insertOrThrow("TBLVADELILER", null, contentValues6);

                }

            }



            // Holds the worker thread for half a second after all writes on the success path
            // before onPostExecute runs.
            Thread.sleep(500);
        } catch (Exception ex) {
            // The message joins the localized error text, the tag ClsSetAF and the exception's
            // toString, so the exception class and its message reach the user.
            Messajing = context.getString(R.string.hata_aciklamasi)+" : ClsSetAF \n" + ex.toString();
        }

        // Returns null on both success and failure; the outcome is only visible through Messajing.
        return null;
    }

    /**
     * No progress is published, so this only passes the call to AsyncTask.
     */
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Adds nothing on the UI thread after the save; the caller must learn of completion and read
     * Messajing by other means.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Cancelling adds no cleanup; writes already done by doInBackground remain.
     */
    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }
}
