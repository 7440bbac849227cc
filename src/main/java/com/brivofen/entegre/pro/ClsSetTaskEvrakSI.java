/*
 * Saves one "SI" document from the document-entry form into the local SQLite database as a
 * background task, either updating the stored record for the form's IDKEY or creating it. Instance
 * fields snapshot the FrmEvrakKayit widgets when the task is built, onPreExecute reads the
 * remaining widgets and opens the database helper, and doInBackground writes the header in
 * TBLFATIRSIP, refreshes each matching line in TBLSTHAR, writes customer movements in TBLCAHAR and
 * an optional due-date row in TBLVADELILER. Customer balances and the sync log are refreshed
 * through ClsTemelset helpers. Failures are not thrown; they land in the static Messajing text and
 * the task still returns null.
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
 * AsyncTask with no parameters and no progress values; the String result is null on every path, so
 * a caller learns of a failure only by reading Messajing once the task has finished.
 */
public class ClsSetTaskEvrakSI extends AsyncTask<Void, Void, String> {

    /**
     * Receives the localized error heading, the tag " : ClsSetSI", a newline and the exception's
     * text when doInBackground fails; nothing in this class clears it between runs.
     */
    public static  String Messajing;
    /**
     * Static and shared by every instance; each constructor overwrites it with the application
     * context, which onPreExecute hands to ClsVeriTabani and which supplies the string resources
     * for the movement descriptions and the error text.
     */
    public static Context context;
    /**
     * One ClsTemelset instance shared by all tasks, used for the SQL date conversions and the
     * timestamps written in the log columns.
     */
    public static ClsTemelset ts=new ClsTemelset();

    /**
     * Created in onPreExecute, so the task must be started through execute(); calling
     * doInBackground directly would find no database helper.
     */
    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();

    //EVRAK ALANLARI
    byte[] Resim;
    /**
     * These initializers run when the task is constructed, before the constructor body, so each
     * value is a snapshot of the FrmEvrakKayit widgets at that moment; the views must already be
     * filled and read on the UI thread. The customer and salesperson codes are taken from the
     * buttons' hints, not from their visible text.
     */
    String Numara=FrmEvrakKayit.txtNumara.getText().toString();
    String MusteriKodu =FrmEvrakKayit.btnMusteriKod.getHint().toString();
    /**
     * The three dates are converted with setDateSQL once here, so the same stored form reaches the
     * header, the lines and the customer movements.
     */
    String Tarih =ts.setDateSQL(FrmEvrakKayit.txtTarih.getText().toString());
    String FiiliTarih=ts.setDateSQL(FrmEvrakKayit.txtFiiliTarih.getText().toString());
    String TeslimTarih=ts.setDateSQL(FrmEvrakKayit.txtTeslimTarihi.getText().toString());
    String Aciklama =FrmEvrakKayit.txtAciklama.getText().toString();
    /**
     * The spinner's selected item id drives the branching below: 0 and 1 pick
     * R.string.irsaliyemiz, 2 and 3 pick R.string.iade_irsaliyemiz, and only 1 adds a credit
     * movement in TBLCAHAR.
     */
    long Tipi =FrmEvrakKayit.spnTipi.getSelectedItemId();
    String Plasiyer =FrmEvrakKayit.btnPlasiyerKod.getHint().toString();
    String ReferansNo=FrmEvrakKayit.txtReferansNo.getText().toString();
    boolean  KDVDahil=FrmEvrakKayit.chkKDVDahilmi.isChecked();
    /**
     * Filled by doInBackground from the TBLSTHAR rows of this document; both stay 0 when the
     * document has no lines.
     */
    double KalemAdeti = 0;
    double KalemToplami = 0;
    /**
     * Every amount from the form is passed through ClsTemelset.SayiFormatSqliteSet and kept as
     * that String, so the totals and discounts reach every table in one and the same format.
     */
    String NetToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtNetTutar.getText().toString());
    String SatirIskToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtSatirIskToplam.getText().toString());
    String GenelIsk1 =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGI1.getText().toString());
    String GenelIsk2 =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGI2.getText().toString());
    String GenelIsk3 =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGI3.getText().toString());
    String GenelIskToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtIskontolarTop.getText().toString());
    String BrutToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtBrutTop.getText().toString());
    String AraToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtAraTop.getText().toString());
    String KDVToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.btnKDVToplam.getText().toString());
    String GenelToplam =ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGenelTop.getText().toString());
    /**
     * Stays null unless onPreExecute finds a hint on txtVadeTarihAciklama; null skips all
     * TBLVADELILER work and is written as NULL into VADEBAZT and VADE_TARIHI.
     */
    String VadeTarih=null;
    /**
     * Stays empty when Tipi is outside 0 to 3, so the debit movement's ACIKLAMA is then blank.
     */
    String TipAciklama="";

    /**
     * The field initializers have already read the form by the time this body runs; it only
     * replaces the static context with the application context of the one passed in.
     */
    public ClsSetTaskEvrakSI(Context _context) {
        this.context= _context.getApplicationContext();
    }
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so these widget reads happen where views
        // may be touched.
        super.onPreExecute();
        VT = new ClsVeriTabani(context);
        // A missing hint leaves VadeTarih null, which later suppresses every due-date write for
        // this save.
        if (FrmEvrakKayit.txtVadeTarihAciklama.getHint()!=null)
            VadeTarih=ts.setDateSQL(FrmEvrakKayit.txtVadeTarihAciklama.getHint().toString());

        // An empty button text means no customer is chosen, so the hint read at construction is
        // dropped and an empty code is written everywhere MusteriKodu goes.
        if (FrmEvrakKayit.btnMusteriKod.getText().toString().isEmpty())
            MusteriKodu="";
        // Same rule for the salesperson: empty button text stores an empty PLASIYER_KODU on the
        // header, lines and movements.
        if (FrmEvrakKayit.btnPlasiyerKod.getText().toString().isEmpty())
            Plasiyer="";
        // A blank KDV total button stores "" in KDV_TOTAL instead of the formatted value read
        // earlier.
        if (FrmEvrakKayit.btnKDVToplam.getText().toString().isEmpty())
            KDVToplam="";

        // Types 0 and 1 share one description and 2 and 3 share another; for Tipi 1,
        // doInBackground later switches to R.string.faturamız, which only the credit row receives.
        if (Tipi==0)
            TipAciklama=context.getString(R.string.irsaliyemiz);
        else if (Tipi==1)
            TipAciklama=context.getString(R.string.irsaliyemiz);
        else if (Tipi==2)
            TipAciklama=context.getString(R.string.iade_irsaliyemiz);
        else if (Tipi==3)
            TipAciklama=context.getString(R.string.iade_irsaliyemiz);

    }
    @Override
    protected String doInBackground(Void... params) {
        // Any exception from parsing, SQL or image handling jumps to the catch and skips every
        // later step; writes already done stay in place, as no transaction wraps them.
        try {

            //KALEM ADET VE TOPLAMI BULMAK İCİN
            Cursor getKalemTop = VT.getReadableDatabase()
                            .rawQuery("SELECT STHAR_GCMIK FROM TBLSTHAR WHERE SUBE_KODU='"+FrmMain.SUBE_KODU+"'  AND STHAR_FTIRSIP='SI' AND IDKEY='" + FrmEvrakKayit.IDKEY+"'"
                                    ,null);
            // Counts the document's lines for this branch and sums their quantities; for
            // quantities "2" and "3.5", KalemAdeti becomes 2 and KalemToplami 5.5. A value
            // Double.parseDouble rejects, or a null column, ends the task in the catch before
            // anything is written.
            double _KalemAdet=0,_KalemTop=0;
            while (getKalemTop.moveToNext()){
                String STHAR_GCMIK=getKalemTop.getString(getKalemTop.getColumnIndex("STHAR_GCMIK"));
                _KalemAdet++;
                _KalemTop+=Double.parseDouble(STHAR_GCMIK);
            }
            getKalemTop.close();
            //DEĞİŞKENLERE ATA
            KalemAdeti =_KalemAdet;
            KalemToplami =_KalemTop;

            //EVRAKI KONTROL ET
            Cursor Degiskencursor = VT.getReadableDatabase()
                    .query("TBLFATIRSIP",null," IDKEY ='"+FrmEvrakKayit.IDKEY+"'",
                            null, null, null, null);
            // The row count picks the path: above zero updates the existing document, zero inserts
            // a new one. This query filters on IDKEY alone, not on branch or type.
            int DegiskenSayi=Degiskencursor.getCount();
            // The customer on the stored header, before an edit moves the document to another one.
            String EskiMusteriKodu = Degiskencursor.moveToFirst() ? FrmKasa.DEGER(Degiskencursor, "CARI_KODU") : MusteriKodu;
            Degiskencursor.close();
            // Update path: header, lines, debit and credit movements, both customers' balances and
            // the due-date row are brought in line with the form.
            if(DegiskenSayi>0){

                //EĞER VERİLER VAR İSE BUNLARI GÜNCELLE
                SQLiteDatabase db1 = VT.getWritableDatabase();
                // Only the columns put here change; FATIRS_NO, SUBE_KODU, IDKEY and the creation
                // log columns keep their stored values, and RESIM_KEY changes only when an image
                // path is set.
                ContentValues values = new ContentValues();

                values.put("FTIRSIP" , "SI"); //FATAURA TURU
                values.put("CARI_KODU", MusteriKodu);
                values.put("TARIH", Tarih);
                values.put("FIILI_TARIH", FiiliTarih);
                values.put("SIPARIS_TES_TARIH", TeslimTarih);
                values.put("TIPI", Tipi);
                values.put("REFERANS_NO", ReferansNo);
                values.put("KDV_DAHILMI", KDVDahil);

                values.put("NET_TOPLAM", NetToplam);
                values.put("BRUT_TOPLAM", BrutToplam);
                values.put("ARA_TOPLAM", AraToplam);

                values.put("GENEL_ISK_TOPLAM",GenelIskToplam);
                values.put("SATIR_ISK_TOPLAM", SatirIskToplam);
                values.put("MALFAZ_ISK_TOPLAM", 0);

                values.put("KDV_TOPLAM", KDVToplam);
                values.put("GENELTOPLAM", GenelToplam);

                values.put("KALEM_ADEDI", KalemAdeti);
                values.put("TOPLAM_MIKTAR", KalemToplami);

                values.put("GEN_ISK1O", GenelIsk1);
                values.put("GEN_ISK2O", GenelIsk2);
                values.put("GEN_ISK3O", GenelIsk3);

                values.put("ACIKLAMA", Aciklama);

                // An edit writes "0" into UPDATE_KODU, while the insert path stores "".
                values.put("UPDATE_KODU", "0");
                values.put("PLASIYER_KODU", Plasiyer);

                values.put("VADEBAZT", VadeTarih);

                values.put("ONAYTIPI", 1);
                values.put("ONAYNUM", 1);

                // LOGLAMA BILGILERI
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                //RESİM SEÇİLDİYSE KAYDET
                if (!FrmEvrakKayit.selectedImagePath.isEmpty()){
                     ByteArrayOutputStream las2 = new ByteArrayOutputStream();
                    //RESMİ BOYUTLANDIR
                     ClsTemelset.resizeBitmapImage( FrmEvrakKayit.selectedImagePath, 800, 600).compress(Bitmap.CompressFormat.JPEG, 80, las2);                    Resim = las2.toByteArray();
                    values.put("RESIM_KEY",Resim);
                    FrmEvrakKayit.YENILE =1;
                    FrmMain.GENEL_RESIM=Resim;
                }


                db1.update("TBLFATIRSIP", values, " IDKEY ='"+FrmEvrakKayit.IDKEY+"'", null);//TABLE,UPDATEALANLART,WHERE
                // Logs the document in the sync table with "D" for an edit, passing the form's
                // GUNCELLEME_KOD; the insert path passes "Y" instead.
                ClsTemelset.TBLSYNC_SET( FrmEvrakKayit.IDKEY, Numara, "EVRAK_SI", "D", VT, FrmEvrakKayit.GUNCELLEME_KOD);

                //TBLSTHAR GÜNCELLE
                Cursor GetStharcursor = VT.getReadableDatabase()
                        .query("TBLSTHAR",null,"STHAR_HTUR ='N' " +
                                        " AND  SUBE_KODU='"+FrmMain.SUBE_KODU +"' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND STHAR_FTIRSIP ='SI'",
                                null, null, null, null);

                while (GetStharcursor.moveToNext()){

                    // The column names go through SayiFormatSqliteSet before getColumnIndex; the
                    // values read are kept as Strings and handed unchanged to NetFiyatOlustur.
                    String STHAR_BF=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_BF")));
                    String STHAR_SATISK=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK")));
                    String STHAR_SATISK2=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String STHAR_SATISK3=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String STHAR_SATISK4=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String STHAR_SATISK5=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String STHAR_SATISK6=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String STHAR_KDV=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_KDV")));
                    String OLCUBR_CARPANI=GetStharcursor.getString(GetStharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String STOK_KODU=GetStharcursor.getString(GetStharcursor.getColumnIndex("STOK_KODU"));
                    int StharId=GetStharcursor.getInt(GetStharcursor.getColumnIndex("ID"));
                    String STHAR_STOK_ADI_EK=GetStharcursor.getString(GetStharcursor.getColumnIndex("STHAR_STOK_ADI_EK"));

                    SQLiteDatabase db2 = VT.getWritableDatabase();

                    ContentValues value1 = new ContentValues();
                    value1.put("IDKEY", FrmEvrakKayit.IDKEY);
                    value1.put("FISNO", Numara);
                    value1.put("STHAR_GCKOD", "C");
                    value1.put("STHAR_TARIH", Tarih);
                    // The net price is recomputed from the line's gross price, unit multiplier,
                    // VAT, six line discounts and the three header discounts, so a changed header
                    // discount or KDV-included flag reaches every line on each save.
                    value1.put("STHAR_NF", ClsTemelset.NetFiyatOlustur(STHAR_BF,OLCUBR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SATISK, STHAR_SATISK2,STHAR_SATISK3,STHAR_SATISK4,STHAR_SATISK5,STHAR_SATISK6, GenelIsk1, GenelIsk2, GenelIsk3,context));//Hesaplamaları bir kez daha yaptık
                    value1.put("STHAR_CARIKOD", MusteriKodu);
                    value1.put("PLASIYER_KODU", Plasiyer);
                    value1.put("ONAYNUM", 1);
                    value1.put("ONAYTIPI", 1);
                    value1.put("CEVRIM", "SI");

                    // The line's extra name is passed with its stock code through
                    // EvrakStokKalemEkDegiskenGet before being written back.
                    value1.put("STHAR_STOK_ADI_EK",ClsTemelset.EvrakStokKalemEkDegiskenGet( STOK_KODU, STHAR_STOK_ADI_EK,VT));
                    // LOGLAMA BILGILERI
                    value1.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                    value1.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                    // The ID in the WHERE clause pins the update to the row the cursor is on; the
                    // other filters repeat the query's conditions except the branch code.
                    db2.update("TBLSTHAR", value1, "STHAR_HTUR ='N' " +
                            "AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' " +
                            "AND ID ='"+StharId+"' " +
                            "AND STHAR_FTIRSIP ='SI'", null);//TABLE,UPDATEALANLART,WHERE


                }

                GetStharcursor.close();
                //BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB BORÇ ALANI BORÇ ALANI GENELTOPLAM
                SQLiteDatabase db2 = VT.getWritableDatabase();

                // The debit movement (HKA 'SI') carries GenelToplam as BORC; HAREKET_TURU joins
                // "SI" with the type, so Tipi 2 gives "SI2".
                ContentValues value2 = new ContentValues();
                value2.put("IDKEY", FrmEvrakKayit.IDKEY);
                value2.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                value2.put("CARI_KOD", MusteriKodu);
                value2.put("TARIH", Tarih);
                value2.put("VADE_TARIHI", VadeTarih);
                value2.put("BELGE_NO", Numara);
                value2.put("ACIKLAMA", TipAciklama);
                value2.put("HKA"  , "SI");
                value2.put("BORC", GenelToplam);
                value2.put("ALACAK","0");
                value2.put("BAKIYE","0");
                value2.put("DOVIZ_TURU","");
                value2.put("DOVIZ_TUTAR","");
                value2.put("RAPOR_KODU","");
                value2.put("HAREKET_TURU", "SI"+Tipi);
                value2.put("MIKTAR", "");
                value2.put("ILAVE_RAPOR_KODU","");
                value2.put("UPDATE_KODU","");
                value2.put("KAPATILMIS_TUTAR","");
                value2.put("ODEME_GUNU","");
                value2.put("FIRMA_DOVIZ_TIPI","");
                value2.put("FIRMA_DOVIZ_TUTARI","");
                value2.put("PLASIYER_KODU", Plasiyer);
                value2.put("RAPOR_KODU2","");
                value2.put("YEDEK1","");
                value2.put("YEDEK2","");
                value2.put("YEDEK3","");
                value2.put("YEDEK4","");
                value2.put("YEDEK5","");
                value2.put("YEDEK6","");
                value2.put("YEDEK7","");
                value2.put("YEDEK8","");
                value2.put("YEDEK9","");
                value2.put("ONAYTIPI","1");
                value2.put("ONAYNUM","1");
                // LOGLAMA BILGILERI
                value2.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                value2.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                // This is an update only: if no 'SI' row exists for this IDKEY, none is created on
                // this path.
                db2.update("TBLCAHAR", value2, "IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HKA='SI' ", null);//TABLE,UPDATEALANLART,WHERE

                //AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA ALACAK ALANI TİPİ FATURA OLMADIĞI İÇİN SİL
                if (Tipi!=1){
                    SQLiteDatabase db3 = VT.getWritableDatabase();
                    db3.delete("TBLCAHAR", "IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND HAREKET_TURU='SI_KE'", null);
                    db3.close();
                }

                //AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA ALACAK ALANI
                if (Tipi==1){ //TİPİ FATURA İSE ALACAK KAYDI GÜNCELLENİR YA DA EKLENİR
                    // This text is set only after the debit row has already been written with the
                    // onPreExecute text, so only the credit row gets the invoice wording. The
                    // insert branch does the same.
                    TipAciklama=context.getString(R.string.faturamız);
                    SQLiteDatabase db3 = VT.getWritableDatabase();
                    ContentValues value3 = new ContentValues();
                    value3.put("IDKEY", FrmEvrakKayit.IDKEY);
                    value3.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                    value3.put("CARI_KOD", MusteriKodu);
                    value3.put("TARIH", Tarih);
                    value3.put("VADE_TARIHI", VadeTarih);
                    value3.put("BELGE_NO", Numara);
                    value3.put("ACIKLAMA", TipAciklama);
                    value3.put("HKA", "SI_KE");
                    value3.put("BORC", "0");
                    value3.put("ALACAK",GenelToplam);
                    value3.put("BAKIYE","0");
                    value3.put("DOVIZ_TURU","");
                    value3.put("DOVIZ_TUTAR","");
                    value3.put("RAPOR_KODU","");
                    value3.put("HAREKET_TURU", "SI_KE");
                    value3.put("MIKTAR","");
                    value3.put("ILAVE_RAPOR_KODU","");
                    value3.put("UPDATE_KODU","");
                    value3.put("KAPATILMIS_TUTAR","");
                    value3.put("ODEME_GUNU","");
                    value3.put("FIRMA_DOVIZ_TIPI","");
                    value3.put("FIRMA_DOVIZ_TUTARI","");
                    value3.put("PLASIYER_KODU", Plasiyer);
                    value3.put("RAPOR_KODU2","");
                    value3.put("YEDEK1","");
                    value3.put("YEDEK2","");
                    value3.put("YEDEK3","");
                    value3.put("YEDEK4","");
                    value3.put("YEDEK5","");
                    value3.put("YEDEK6","");
                    value3.put("YEDEK7","");
                    value3.put("YEDEK8","");
                    value3.put("YEDEK9","");
                    value3.put("ONAYTIPI","1");
                    value3.put("ONAYNUM","1");

                    // Counting first chooses between updating the existing credit row and
                    // inserting one, so saving a type 1 document again does not add a second
                    // credit row.
                    Cursor GetAlacakcursor = VT.getReadableDatabase().query("TBLCAHAR",null," IDKEY ='"+FrmEvrakKayit.IDKEY+"'" +
                                    " AND HAREKET_TURU='SI_KE'", null, null, null, null);
                    int AlacakSayi=GetAlacakcursor.getCount();
                    GetAlacakcursor.close();
                    // An existing credit row gets the edit log columns; a new one gets the
                    // creation log columns instead.
                    if(AlacakSayi>0){
                        //EĞER VERİLER VAR İSE BUNLARI GÜNCELLE
                        // LOGLAMA BILGILERI
                        value3.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                        value3.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                        db3.update("TBLCAHAR", value3, "IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND HAREKET_TURU='SI_KE'", null);
                    }else{
                        // LOGLAMA BILGILERI
                        value3.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                        value3.put("KAYITTARIHI", ts.getDateTimeSQL());
                        db3.insertOrThrow("TBLCAHAR", null, value3);
                    }
                }

                //MÜŞTERİ BAKİYE DEĞERİNİ GÜNCELLE
                ClsTemelset.MusteriBakiyeDegistir( MusteriKodu, VT);
                // A customer taken off the document by this edit gets its balance recomputed too.
                ClsTemelset.MusteriBakiyeDegistir( EskiMusteriKodu, VT);

                //DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD  YENİ VADELİLER İŞLEMİ  DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD
                if (VadeTarih!=null){
                    Cursor Vadecursor = VT.getReadableDatabase().query("TBLVADELILER",null,
                            " IDKEY ='" + FrmEvrakKayit.IDKEY + "'",null, null, null, null);
                    int VadeSayi=Vadecursor.getCount();
                    Vadecursor.close();
                    if (VadeSayi>0){
                        SQLiteDatabase db10 = VT.getWritableDatabase();
                        ContentValues value0100 = new ContentValues();
                        value0100.put("VADE_TARIH", VadeTarih);
                        value0100.put("TIP", "SI");
                        value0100.put("TUTAR", GenelToplam);
                        value0100.put("CARI_KODU",  MusteriKodu);
                        value0100.put("SYNC_KOD", 0);
                        db10.update("TBLVADELILER", value0100, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null);//TABLE,UPDATEALANLART,WHERE
                    }else{
                        SQLiteDatabase db11 = VT.getWritableDatabase();
                        ContentValues value0101 = new ContentValues();
                        value0101.put("IDKEY", FrmEvrakKayit.IDKEY);
                        value0101.put("NUMARA", Numara);
                        value0101.put("VADE_TARIH", VadeTarih);
                        value0101.put("TIP", "SI");
                        value0101.put("TUTAR", GenelToplam);
                        value0101.put("CARI_KODU",  MusteriKodu);
                        value0101.put("SYNC_KOD", 0);
                        //LOGLAMA BILGILERI KAYIT YAPAN KULLANICI
                        value0101.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                        // This timestamp comes from ClsTemelset.getDateTime rather than
                        // ts.getDateTimeSQL, which the other tables use.
                        value0101.put("KAYITTARIHI", ClsTemelset.getDateTime());
                        db11.insertOrThrow("TBLVADELILER", null, value0101);
                    }
                }
            }else{
                //BURADA İSE HİÇ KAYIT YOK, RESİM KAYDETME BURADA

                //HEPSİNİ YENİ KAYIDET
                SQLiteDatabase db12 = VT.getWritableDatabase();
                // Columns the form does not supply are given explicit "" or 0 values in the new
                // header row.
                ContentValues value0102 = new ContentValues();
                value0102.put("IDKEY",FrmEvrakKayit.IDKEY );
                value0102.put("SUBE_KODU",Integer.valueOf(FrmMain.SUBE_KODU) );
                value0102.put("FTIRSIP", "SI");	 //FATAURA TURU
                value0102.put("FATIRS_NO",Numara);
                value0102.put("CARI_KODU",MusteriKodu);
                value0102.put("TARIH",Tarih);
                value0102.put("FIILI_TARIH",FiiliTarih);
                value0102.put("SIPARIS_TES_TARIH",TeslimTarih);
                value0102.put("TIPI",Tipi );
                value0102.put("REFERANS_NO",ReferansNo);
                value0102.put("KDV_DAHILMI",KDVDahil );
                value0102.put("NET_TOPLAM",NetToplam);
                value0102.put("BRUT_TOPLAM",BrutToplam);
                value0102.put("ARA_TOPLAM",AraToplam);
                value0102.put("GENEL_ISK_TOPLAM",GenelIskToplam);
                value0102.put("SATIR_ISK_TOPLAM",SatirIskToplam);
                value0102.put("MALFAZ_ISK_TOPLAM",0 );
                value0102.put("KDV_TOPLAM",KDVToplam);
                value0102.put("GENELTOPLAM",GenelToplam);
                value0102.put("KALEM_ADEDI",KalemAdeti);
                value0102.put("TOPLAM_MIKTAR",KalemToplami);
                value0102.put("GEN_ISK1T",0);
                value0102.put("GEN_ISK2T",0 );
                value0102.put("GEN_ISK3T",0 );
                value0102.put("GEN_ISK1O",GenelIsk1);
                value0102.put("GEN_ISK2O",GenelIsk2);
                value0102.put("GEN_ISK3O",GenelIsk3);
                value0102.put("FAT_ALT_MASRAF1",0);
                value0102.put("FAT_ALT_MASRAF2",0 );
                value0102.put("ACIKLAMA",Aciklama);
                value0102.put("KOD1","");
                value0102.put("KOD2","");
                value0102.put("ODEMEGUNU",0);
                value0102.put("ODEMETARIHI","");
                value0102.put("CARI_KOD2","");
                value0102.put("YEDEK","");
                value0102.put("UPDATE_KODU","");
                value0102.put("SIRANO","");
                value0102.put("KDV_TENZIL","");
                value0102.put("MALFAZLASIKDVSI","");
                value0102.put("YUVARLAMA","");
                value0102.put("SATIS_KOND","");
                value0102.put("PLASIYER_KODU",Plasiyer);
                value0102.put("DOVIZTIP","");
                value0102.put("DOVIZTUT","");
                value0102.put("KASA_KODU","");
                value0102.put("BAG_TUTAR","");
                value0102.put("HIZMET_FATURASI","");
                value0102.put("VADEBAZT",VadeTarih);
                value0102.put("KAPATILMIS","");
                value0102.put("YEDEK1","");
                value0102.put("YEDEK2","");
                value0102.put("YEDEK3","");
                value0102.put("YEDEK4","");
                value0102.put("YEDEK5","");
                value0102.put("YEDEK6","");
                value0102.put("YEDEK7","");
                value0102.put("YEDEK8","");
                value0102.put("YEDEK9","");
                value0102.put("PROJE_KODU","");
                value0102.put("KOSUL_KODU","");
                value0102.put("FIYAT_TARIHI","");
                value0102.put("GENISK1TIP","");
                value0102.put("GENISK2TIP","");
                value0102.put("GENISK3TIP","");
                value0102.put("GELSUBE_KODU","");
                value0102.put("GITSUBE_KODU","");
                value0102.put("ONAYTIPI",1);
                value0102.put("ISLETME_KODU","");
                value0102.put("BRMALIYET","");
                value0102.put("KOSVADEGUNU","");
                value0102.put("GIB_FATIRS_NO","");
                value0102.put("ONAYNUM",1);
                value0102.put("SYNC_KOD",0);
                //BUDA RESİM ALANI BOŞ OLMADIĞI İÇİN KAYDETMEK İÇİN
                if (!FrmEvrakKayit.selectedImagePath.isEmpty()){
                    ByteArrayOutputStream las3 = new ByteArrayOutputStream();
                    //RESMİ BOYUTLANDIR
                    ClsTemelset.resizeBitmapImage( FrmEvrakKayit.selectedImagePath, 800, 600).compress(Bitmap.CompressFormat.JPEG, 80, las3);
                    Resim = las3.toByteArray();
                    value0102.put("RESIM_KEY",Resim);
                    FrmEvrakKayit.YENILE =1;
                    FrmMain.GENEL_RESIM=Resim;
                }else{
                    value0102.put("RESIM_KEY","");
                    Resim=new byte[0];
                }

                // LOGLAMA BILGILERI
                value0102.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                value0102.put("KAYITTARIHI", ts.getDateTimeSQL());
                value0102.put("DUZELTMEYAPANKUL", "");
                value0102.put("DUZELTMETARIHI", "");
                // insertOrThrow raises on a constraint failure, which sends control to the catch
                // before the sync log, lines, movements or due date are written.
                db12.insertOrThrow("TBLFATIRSIP", null, value0102);
                ClsTemelset.TBLSYNC_SET( FrmEvrakKayit.IDKEY, Numara, "EVRAK_SI", "Y", VT, FrmEvrakKayit.GUNCELLEME_KOD);

                FrmMain.GENEL_RESIM=Resim;

                // Only when the form was opened with STARTMODUL 1 is the new document appended to
                // FrmEvraklar.mListSI; the counts pass through String.valueOf on doubles, so two
                // lines show as "2.0".
                if (FrmEvrakKayit.STARTMODUL==1)
                    FrmEvraklar.mListSI.add(
                            new DataListEvrakSI(0,FrmEvrakKayit.IDKEY,Numara,MusteriKodu+" - "+ClsTemelset.MusteriGetir(MusteriKodu, VT),ts.setDate(Tarih),
                                    Aciklama,GenelToplam,String.valueOf(KalemToplami), String.valueOf(KalemAdeti)));

                // Records Numara against the "SI" series through ClsTemelset once the header row
                // exists.
                ClsTemelset.BelgenoSeriKayıtSet(Numara, "SI", VT);

                // Same line refresh as the update path, except these rows get the creation log
                // columns and blank edit columns.
                Cursor Stharcursor = VT.getReadableDatabase().query("TBLSTHAR",null,"STHAR_HTUR" +
                        " ='N'  AND  SUBE_KODU='"+FrmMain.SUBE_KODU +"' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' " +
                        "AND STHAR_FTIRSIP ='SI'",
                        null, null, null, null);

                while (Stharcursor.moveToNext()){

                    String STHAR_BF=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_BF")));
                    String STHAR_SATISK=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK")));
                    String STHAR_SATISK2=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String STHAR_SATISK3=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String STHAR_SATISK4=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String STHAR_SATISK5=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String STHAR_SATISK6=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String STHAR_KDV=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("STHAR_KDV")));
                    String OLCUBR_CARPANI=Stharcursor.getString(Stharcursor.getColumnIndex(ClsTemelset.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String STOK_KODU=Stharcursor.getString(Stharcursor.getColumnIndex("STOK_KODU"));
                    int StharId=Stharcursor.getInt(Stharcursor.getColumnIndex("ID"));
                    String STHAR_STOK_ADI_EK=Stharcursor.getString(Stharcursor.getColumnIndex("STHAR_STOK_ADI_EK"));

                    SQLiteDatabase db2 = VT.getWritableDatabase();

                    ContentValues value1 = new ContentValues();
                    value1.put("IDKEY", FrmEvrakKayit.IDKEY);
                    value1.put("FISNO", Numara);
                    value1.put("STHAR_GCKOD", "C");
                    value1.put("STHAR_TARIH", Tarih);
                    value1.put("STHAR_NF", ClsTemelset.NetFiyatOlustur(STHAR_BF,OLCUBR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SATISK, STHAR_SATISK2,STHAR_SATISK3,STHAR_SATISK4,STHAR_SATISK5,STHAR_SATISK6, GenelIsk1, GenelIsk2, GenelIsk3,context));//Hesaplamaları bir kez daha yaptık
                    value1.put("STHAR_CARIKOD", MusteriKodu);
                    value1.put("PLASIYER_KODU", Plasiyer);
                    value1.put("ONAYNUM", 1);
                    value1.put("ONAYTIPI", 1);
                    value1.put("CEVRIM", "SI");

                    value1.put("STHAR_STOK_ADI_EK", ClsTemelset.EvrakStokKalemEkDegiskenGet(STOK_KODU, STHAR_STOK_ADI_EK, VT ));
                    // LOGLAMA BILGILERI
                    value1.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    value1.put("KAYITTARIHI", ts.getDateTimeSQL());
                    value1.put("DUZELTMEYAPANKUL", "");
                    value1.put("DUZELTMETARIHI", "");
                    db2.update("TBLSTHAR", value1, "STHAR_HTUR ='N' AND IDKEY ='"+FrmEvrakKayit.IDKEY+"' AND ID ='"+StharId+"' AND STHAR_FTIRSIP ='SI'", null);//TABLE,UPDATEALANLART,WHERE
                }

                Stharcursor.close();
                //CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC CARI HAREKETLER FATURA İŞLEM AAA BORÇ ALANI OLUŞTURMAK İCİN

                SQLiteDatabase db3 = VT.getWritableDatabase();

                // The debit row is inserted without checking for an existing one; later saves of
                // this IDKEY take the update path, which changes it in place.
                ContentValues value2 = new ContentValues();
                value2.put("IDKEY", FrmEvrakKayit.IDKEY);
                value2.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                value2.put("CARI_KOD", MusteriKodu);
                value2.put("TARIH", Tarih);
                value2.put("VADE_TARIHI", VadeTarih);
                value2.put("BELGE_NO", Numara);
                value2.put("ACIKLAMA", TipAciklama);
                value2.put("HKA"  , "SI");
                value2.put("BORC", GenelToplam);
                value2.put("ALACAK","0");
                value2.put("BAKIYE","0");
                value2.put("DOVIZ_TURU","");
                value2.put("DOVIZ_TUTAR","");
                value2.put("RAPOR_KODU","");
                value2.put("HAREKET_TURU", "SI"+Tipi);
                value2.put("MIKTAR","");
                value2.put("ILAVE_RAPOR_KODU","");
                value2.put("UPDATE_KODU","");
                value2.put("KAPATILMIS_TUTAR","");
                value2.put("ODEME_GUNU","");
                value2.put("FIRMA_DOVIZ_TIPI","");
                value2.put("FIRMA_DOVIZ_TUTARI","");
                value2.put("PLASIYER_KODU", Plasiyer);
                value2.put("RAPOR_KODU2","");
                value2.put("YEDEK1","");
                value2.put("YEDEK2","");
                value2.put("YEDEK3","");
                value2.put("YEDEK4","");
                value2.put("YEDEK5","");
                value2.put("YEDEK6","");
                value2.put("YEDEK7","");
                value2.put("YEDEK8","");
                value2.put("YEDEK9","");
                value2.put("ONAYTIPI","1");
                value2.put("ONAYNUM","1");
                value2.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                value2.put("KAYITTARIHI", ts.getDateTimeSQL());
                value2.put("DUZELTMEYAPANKUL", "");
                value2.put("DUZELTMETARIHI", "");

                db3.insertOrThrow("TBLCAHAR", null, value2);

                //ALACAK ALANINI OLUSTUR
                if (Tipi==1){ //TİPİ FATURA İSE ALACAK KAYDI EKLENİR
                    // Set just before the credit row is built, after the debit row above has
                    // already taken the onPreExecute description.
                    TipAciklama=context.getString(R.string.faturamız);
                    SQLiteDatabase db4 = VT.getWritableDatabase();
                    ContentValues value3 = new ContentValues();
                    value3.put("IDKEY", FrmEvrakKayit.IDKEY);
                    value3.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                    value3.put("CARI_KOD", MusteriKodu);
                    value3.put("TARIH", Tarih);
                    value3.put("VADE_TARIHI", VadeTarih);
                    value3.put("BELGE_NO", Numara);
                    value3.put("ACIKLAMA", TipAciklama);
                    value3.put("HKA", "SI_KE");
                    value3.put("BORC", "0");
                    value3.put("ALACAK", GenelToplam);
                    value3.put("BAKIYE", "0");
                    value3.put("DOVIZ_TURU", "");
                    value3.put("DOVIZ_TUTAR", "");
                    value3.put("RAPOR_KODU", "");
                    value3.put("HAREKET_TURU", "SI_KE");
                    value3.put("MIKTAR", "");
                    value3.put("ILAVE_RAPOR_KODU", "");
                    value3.put("UPDATE_KODU", "");
                    value3.put("KAPATILMIS_TUTAR", "");
                    value3.put("ODEME_GUNU", "");
                    value3.put("FIRMA_DOVIZ_TIPI", "");
                    value3.put("FIRMA_DOVIZ_TUTARI", "");
                    value3.put("PLASIYER_KODU", Plasiyer);
                    value3.put("RAPOR_KODU2", "");
                    value3.put("YEDEK1", "");
                    value3.put("YEDEK2", "");
                    value3.put("YEDEK3", "");
                    value3.put("YEDEK4", "");
                    value3.put("YEDEK5", "");
                    value3.put("YEDEK6", "");
                    value3.put("YEDEK7", "");
                    value3.put("YEDEK8", "");
                    value3.put("YEDEK9", "");
                    value3.put("ONAYTIPI", "1");
                    value3.put("ONAYNUM", "1");
                    value3.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    value3.put("KAYITTARIHI", ts.getDateTimeSQL());
                    value3.put("DUZELTMEYAPANKUL", "");
                    value3.put("DUZELTMETARIHI", "");

                    db4.insertOrThrow("TBLCAHAR", null, value3);
                }

                //MÜŞTERİ BAKİYE DEĞERİNİ GÜNCELLE
                ClsTemelset.MusteriBakiyeDegistir( MusteriKodu, VT);

                //DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD  YENİ VADELİLER İŞLEMİ  DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD

                if (VadeTarih!=null){
                    // A due-date row is inserted only when onPreExecute found a date hint.
                    SQLiteDatabase db10 = VT.getWritableDatabase();
                    ContentValues value0100 = new ContentValues();
                    value0100.put("IDKEY", FrmEvrakKayit.IDKEY);
                    value0100.put("NUMARA", Numara);
                    value0100.put("VADE_TARIH", VadeTarih);
                    value0100.put("TIP", "SI");
                    value0100.put("TUTAR", GenelToplam);
                    value0100.put("CARI_KODU",  MusteriKodu);
                    value0100.put("SYNC_KOD", 0);
                    //LOGLAMA BILGILERI KAYIT YAPAN KULLANICI
                    value0100.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    value0100.put("KAYITTARIHI", ClsTemelset.getDateTime());
                    db10.insertOrThrow("TBLVADELILER", null, value0100);
                }

            }

                // The pause runs only after a successful save; on an exception the catch is
                // reached first and the task returns without it.
                Thread.sleep(500);

            return null;

        } catch (Exception ex) {
            // Built from a string resource, the fixed tag and the exception's toString; nothing is
            // rethrown, so the result stays null.
            Messajing =context.getString(R.string.hata_aciklamasi)+" : ClsSetSI "+"\n"+ ex.toString();
        }
        return null;

    }
    @Override
    protected void onPostExecute(String result) {
        // Does nothing beyond the framework call; reading Messajing or refreshing the form is left
        // to whoever started the task.
        super.onPostExecute(result);

    }
    @Override
    protected void onProgressUpdate(Void... values) {
        // No progress is ever published, so this is never reached by the code shown.
        super.onProgressUpdate(values);
    }
    @Override
    protected void onCancelled(String s) {
        // Cancellation adds no cleanup; writes already made by doInBackground remain.
        super.onCancelled(s);

    }
}
