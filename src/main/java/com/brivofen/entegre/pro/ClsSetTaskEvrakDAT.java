/*
 * Saves the DAT document shown in the FrmEvrakKayit form into the local SQLite database on a
 * background thread. Field initializers copy the form's values when the task is built,
 * onPreExecute adds the due date and the VAT override, and doInBackground does all of the database
 * work. It counts the document's lines, then looks for a TBLFATIRSIP header with the form's IDKEY:
 * if one exists it updates that header and its TBLSTHAR lines, otherwise it inserts a new header
 * and stamps the lines. In both cases it then writes the TBLVADELILER due-date row. Any failure is
 * reported only through the static Messajing string.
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
 * Runs the save as an AsyncTask with no parameters or progress; the String result is always null.
 */
public class ClsSetTaskEvrakDAT extends AsyncTask<Void, Void, String> {

    /**
     * Helper instance shared by every task, used for formatting, image resizing, net-price
     * calculation and sync bookkeeping.
     */
    public static ClsTemelset ts = new ClsTemelset();
    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();
    /**
     * Static, so each new instance replaces the context seen by all instances.
     */
    public static Context context;
    /**
     * Assigned only in the catch block of doInBackground; nothing in this class resets it, so an
     * older message stays until something else clears it.
     */
    public static String Messajing;
    /**
     * All of these are read from the static FrmEvrakKayit widgets while the object is being
     * constructed, so they reflect the form at that moment and later edits do not reach this task.
     * MusteriKodu and Plasiyer stay empty and the three general discount rates stay "0", and these
     * values are written to the header, the lines and the due-date row.
     */
    String MusteriKodu="",Numara =FrmEvrakKayit.txtNumara.getText().toString(),Tarih=ts.setDateSQL(FrmEvrakKayit.txtTarih.getText().toString()),  Aciklama = FrmEvrakKayit.txtAciklama.getText().toString(),  Plasiyer = "",
            SatirIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtSatirIskToplam.getText().toString()), GenelIsk1 = "0",GenelIsk2 = "0",GenelIsk3 = "0",
            GenelIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtIskontolarTop.getText().toString()),BrutToplam=ts.SayiFormatSqliteSet(FrmEvrakKayit.txtBrutTop.getText().toString()),
            AraToplam=ts.SayiFormatSqliteSet(FrmEvrakKayit.txtAraTop.getText().toString()),KDVToplam=ts.SayiFormatSqliteSet(FrmEvrakKayit.btnKDVToplam.getText().toString()),
            GenelToplam=ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGenelTop.getText().toString()),ReferansNo=FrmEvrakKayit.txtReferansNo.getText().toString(),VadeTarih=null,FiiliTarih=ts.setDateSQL(FrmEvrakKayit.txtFiiliTarih.getText().toString()),NetToplam="0";
    /**
     * Written only by the insert path; the update path stores an empty TIPI instead.
     */
    long Tipi=0;
    boolean KDVDahil=FrmEvrakKayit.chkKDVDahilmi.isChecked();
    /**
     * Filled in doInBackground by the first query, before either branch writes them to KALEM_ADEDI
     * and TOPLAM_MIKTAR.
     */
    double KalemAdeti=0,KalemToplami=0;
    byte[] Resim;

    /**
     * Keeps the application context rather than the caller's context, so the static field does not
     * hold on to the calling screen.
     */
    public ClsSetTaskEvrakDAT(Context thisContext) {
        context = thisContext.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The database helper is created here, so doInBackground depends on this method having run
        // first; execute() guarantees that order.
        VT= new ClsVeriTabani(context);
        // The due date is carried in the field's hint. When the hint is null, VadeTarih stays
        // null, VADEBAZT is stored as null and every TBLVADELILER write is skipped.
        if(FrmEvrakKayit.txtVadeTarihAciklama.getHint()!=null)
        {
            VadeTarih = ts.setDateSQL(FrmEvrakKayit.txtVadeTarihAciklama.getHint().toString());
        }
        // Empty button text forces KDV_TOPLAM to an empty string, whatever value was formatted at
        // construction.
        if (FrmEvrakKayit.btnKDVToplam.getText().toString().isEmpty()){
            KDVToplam = "";
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            double adet = 0, toplam = 0;
            // Reads the quantities of this branch's DAT lines for the document that have
            // STHAR_GCKOD 'C'. The branch code and IDKEY are concatenated directly into the SQL
            // text.
            Cursor dataCursor = VT.getReadableDatabase().rawQuery("SELECT STHAR_GCMIK FROM TBLSTHAR WHERE SUBE_KODU='" + FrmMain.SUBE_KODU + "' " +
                    " AND STHAR_FTIRSIP='DAT' AND IDKEY='" + FrmEvrakKayit.IDKEY + "' AND STHAR_GCKOD='C' ", null);
            // Counts the rows and sums their quantities. For example, rows holding "2", "1.5" and
            // "4" give adet 3 and toplam 7.5.
            while (dataCursor.moveToNext()) {
                String Miktar = dataCursor.getString(dataCursor.getColumnIndex("STHAR_GCMIK"));
                adet = adet + 1;
                // A null or non-numeric quantity throws here and lands in the catch block before
                // anything has been written.
                toplam += Double.parseDouble(Miktar);
            }
            dataCursor.close();

            KalemAdeti = adet;
            KalemToplami = toplam;

            // Whether a header with this IDKEY already exists decides between the update branch
            // and the insert branch.
            Cursor cursor = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null, null, null, null);
            if (cursor.getCount() > 0) {
                // Update branch: only the listed columns change, so FATIRS_NO, SUBE_KODU and the
                // record-creation columns keep their stored values.
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("FTIRSIP", "DAT");
                values.put("CARI_KODU", "");
                values.put("TARIH", Tarih);
                values.put("FIILI_TARIH", FiiliTarih);
                values.put("TIPI", "");
                values.put("REFERANS_NO", ReferansNo);
                // Set from the checkbox state that was read at construction.
                values.put("KDV_DAHILMI", KDVDahil);
                values.put("NET_TOPLAM", "0");
                values.put("BRUT_TOPLAM", BrutToplam);
                values.put("ARA_TOPLAM", AraToplam);
                values.put("GENEL_ISK_TOPLAM", GenelIskToplam);
                values.put("SATIR_ISK_TOPLAM", SatirIskToplam);
                values.put("MALFAZ_ISK_TOPLAM",0);
                values.put("KDV_TOPLAM", KDVToplam);
                values.put("GENELTOPLAM", GenelToplam);
                values.put("KALEM_ADEDI", KalemAdeti);
                values.put("TOPLAM_MIKTAR", KalemToplami);
                values.put("GEN_ISK1O", GenelIsk1);
                values.put("GEN_ISK2O", GenelIsk2);
                values.put("GEN_ISK3O", GenelIsk3);
                values.put("ACIKLAMA", Aciklama);
                // Stores the two depot codes from the button hints joined by "_", for example "01"
                // and "02" become "01_02". A null hint throws before the update runs.
                values.put("YEDEK", FrmEvrakKayit.btnCDepoDAT.getHint().toString()+"_"+FrmEvrakKayit.btnGDepoDAT.getHint().toString());
                values.put("UPDATE_KODU", "0");
                values.put("PLASIYER_KODU", Plasiyer);
                values.put("VADEBAZT", VadeTarih);
                values.put("ONAYTIPI", 1);
                values.put("ONAYNUM", 1);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                // Stamps the editing user and time; the insert branch fills the KAYIT columns
                // instead.
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                // The image is replaced only when a path was chosen. Otherwise RESIM_KEY is not
                // put, so the stored image is left as it is. The picture is resized to 800 by 600
                // and compressed to JPEG at quality 80, and the bytes are also shared with the
                // form and FrmMain.
                if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
                    String imagePath = FrmEvrakKayit.selectedImagePath;

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    ts.resizeBitmapImage(imagePath, 800, 600).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    Resim = outputStream.toByteArray();
                    values.put("RESIM_KEY", Resim);
                    FrmEvrakKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;
                }
                // The header update is matched by IDKEY alone.
                db.update("TBLFATIRSIP", values, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null);
                // Records the change for sync with "D", where the insert branch passes "Y", after
                // the header write.
                ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_DAT", "D",VT,FrmEvrakKayit.GUNCELLEME_KOD);

                // Re-reads the document's lines with STHAR_HTUR 'N'. Unlike the counting query, it
                // has no STHAR_GCKOD filter, so it can include rows that were not counted.
                Cursor dataCursors = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='"+FrmMain.SUBE_KODU+"' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND STHAR_FTIRSIP ='DAT'", null, null, null, null);
                while (dataCursors.moveToNext()) {
                    String STHAR_BF= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                    String STHAR_SATISK= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                    String STHAR_SATISK2= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String STHAR_SATISK2B= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String STHAR_SATISK4= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String STHAR_SATISK5= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String STHAR_SATISK6= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String STHAR_KDV= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                    String STHAR_CARPANI= dataCursors.getString(dataCursors.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String STOK_KODU= dataCursors.getString(dataCursors.getColumnIndex("STOK_KODU"));
                    // The row ID limits each following update to exactly this line.
                    int IDS= dataCursors.getInt(dataCursors.getColumnIndex("ID"));
                    String ekdegisken= dataCursors.getString(dataCursors.getColumnIndex("STHAR_STOK_ADI_EK"));
                    SQLiteDatabase dbup = VT.getWritableDatabase();
                    ContentValues valuesup = new ContentValues();
                    valuesup.put("IDKEY",FrmEvrakKayit.IDKEY);
                    valuesup.put("FISNO",Numara);
                    valuesup.put("STHAR_TARIH",Tarih);
                    // Recomputes the line's net price from its base price, unit multiplier, VAT
                    // rate, the KDVDahil flag and the six line discounts, with the general
                    // discounts, all "0" here, passed last.
                    valuesup.put("STHAR_NF",ts.NetFiyatOlustur(STHAR_BF, STHAR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SATISK, STHAR_SATISK2, STHAR_SATISK2B, STHAR_SATISK4, STHAR_SATISK5, STHAR_SATISK6, GenelIsk1, GenelIsk2, GenelIsk3, context));
                    valuesup.put("STHAR_CARIKOD",MusteriKodu);
                    valuesup.put("PLASIYER_KODU",Plasiyer);
                    valuesup.put("ONAYNUM",1);
                    valuesup.put("ONAYTIPI",1);
                    valuesup.put("CEVRIM","DAT");
                    // Recomputes the extra stock-name text from the stock code and the current
                    // stored value.
                    valuesup.put("STHAR_STOK_ADI_EK",ts.EvrakStokKalemEkDegiskenGet(STOK_KODU,ekdegisken,VT));
                    valuesup.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                    valuesup.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                    // Each line is updated separately without a transaction, so a failure partway
                    // leaves the header and earlier lines already changed.
                    dbup.update("TBLSTHAR", valuesup, "STHAR_HTUR ='N' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND ID ='"+IDS+"' AND STHAR_FTIRSIP ='DAT'", null);
                }
                dataCursors.close();

                // Without a due date, any existing TBLVADELILER row is left untouched.
                if (VadeTarih!=null)
                {
                    Cursor dataCursorVadeler = VT.getReadableDatabase().query("TBLVADELILER", null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null, null, null, null);
                    // Keeps one due-date row per IDKEY: an existing row is updated, and otherwise
                    // a new one is inserted with number, user and time.
                    if (dataCursorVadeler.getCount()>0) {
                        SQLiteDatabase dbvadeler = VT.getWritableDatabase();
                        ContentValues valuesVadeler = new ContentValues();
                        valuesVadeler.put("VADE_TARIH", VadeTarih);
                        valuesVadeler.put("TIP", "DAT");
                        // The due amount is the document's grand total as formatted at
                        // construction.
                        valuesVadeler.put("TUTAR", GenelToplam);
                        valuesVadeler.put("CARI_KODU", MusteriKodu);
                        dbvadeler.update("TBLVADELILER", valuesVadeler, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null);
                    }
                    else
                    {
                        SQLiteDatabase dbvadeler = VT.getWritableDatabase();
                        ContentValues valuesVadeler = new ContentValues();
                        valuesVadeler.put("IDKEY", FrmEvrakKayit.IDKEY);
                        valuesVadeler.put("NUMARA", Numara);
                        valuesVadeler.put("VADE_TARIH", VadeTarih);
                        valuesVadeler.put("TIP", "DAT");
                        valuesVadeler.put("TUTAR", GenelToplam);
                        valuesVadeler.put("CARI_KODU", MusteriKodu);
                        valuesVadeler.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                        valuesVadeler.put("KAYITTARIHI", ts.getDateTime());
                        // insertOrThrow raises on a constraint failure, which the catch block
                        // turns into Messajing.
                        dbvadeler.insertOrThrow("TBLVADELILER", null, valuesVadeler);
                    }
                    // Closed in both cases, because the branch is chosen from this cursor's count.
                    dataCursorVadeler.close();
                }
            }
            else {

                // Insert branch: builds a full header row, with most of the optional columns set
                // to empty strings or zero.
                SQLiteDatabase dbYenİ = VT.getWritableDatabase();
                ContentValues valuesyenİ = new ContentValues();
                valuesyenİ.put("IDKEY", FrmEvrakKayit.IDKEY);
                valuesyenİ.put("SUBE_KODU", FrmMain.SUBE_KODU);
                valuesyenİ.put("FTIRSIP", "DAT");
                valuesyenİ.put("FATIRS_NO", Numara);
                valuesyenİ.put("CARI_KODU", MusteriKodu);
                valuesyenİ.put("TARIH", Tarih);
                valuesyenİ.put("FIILI_TARIH", FiiliTarih);
                // The order completion date reuses the actual date.
                valuesyenİ.put("SIPARIS_TES_TARIH", FiiliTarih);
                valuesyenİ.put("TIPI", Tipi);
                valuesyenİ.put("REFERANS_NO", ReferansNo);
                valuesyenİ.put("KDV_DAHILMI", KDVDahil);
                valuesyenİ.put("NET_TOPLAM",NetToplam);
                valuesyenİ.put("BRUT_TOPLAM",BrutToplam);
                valuesyenİ.put("ARA_TOPLAM",AraToplam);
                valuesyenİ.put("GENEL_ISK_TOPLAM",GenelIskToplam);
                valuesyenİ.put("SATIR_ISK_TOPLAM",SatirIskToplam);
                valuesyenİ.put("MALFAZ_ISK_TOPLAM",0);
                valuesyenİ.put("KDV_TOPLAM",KDVToplam);
                valuesyenİ.put("GENELTOPLAM",GenelToplam);
                valuesyenİ.put("KALEM_ADEDI",KalemAdeti);
                valuesyenİ.put("TOPLAM_MIKTAR",KalemToplami);
                valuesyenİ.put("GEN_ISK1T",0);
                valuesyenİ.put("GEN_ISK2T",0);
                valuesyenİ.put("GEN_ISK3T",0);
                valuesyenİ.put("GEN_ISK1O",GenelIsk1);
                valuesyenİ.put("GEN_ISK2O",GenelIsk2);
                valuesyenİ.put("GEN_ISK3O",GenelIsk3);
                valuesyenİ.put("FAT_ALT_MASRAF1",0);
                valuesyenİ.put("FAT_ALT_MASRAF2", 0);
                valuesyenİ.put("ACIKLAMA",Aciklama);
                valuesyenİ.put("KOD1","");
                valuesyenİ.put("KOD2", "");
                valuesyenİ.put("ODEMEGUNU", 0);
                valuesyenİ.put("ODEMETARIHI", "");
                valuesyenİ.put("CARI_KOD2", "");
                // Same "source_target" depot code pair as in the update branch.
                valuesyenİ.put("YEDEK", FrmEvrakKayit.btnCDepoDAT.getHint().toString()+"_"+FrmEvrakKayit.btnGDepoDAT.getHint().toString());
                valuesyenİ.put("UPDATE_KODU", "");
                valuesyenİ.put("SIRANO", "");
                valuesyenİ.put("KDV_TENZIL", "");
                valuesyenİ.put("MALFAZLASIKDVSI", "");
                valuesyenİ.put("YUVARLAMA", "");
                valuesyenİ.put("SATIS_KOND", "");
                valuesyenİ.put("PLASIYER_KODU", Plasiyer);
                valuesyenİ.put("DOVIZTIP", "");
                valuesyenİ.put("DOVIZTUT", "");
                valuesyenİ.put("KASA_KODU", "");
                valuesyenİ.put("BAG_TUTAR", "");
                valuesyenİ.put("HIZMET_FATURASI", "");
                valuesyenİ.put("VADEBAZT", VadeTarih);
                valuesyenİ.put("KAPATILMIS", "");
                valuesyenİ.put("YEDEK1", "");
                valuesyenİ.put("YEDEK2", "");
                valuesyenİ.put("YEDEK3", "");
                valuesyenİ.put("YEDEK4", "");
                valuesyenİ.put("YEDEK5", "");
                valuesyenİ.put("YEDEK6", "");
                valuesyenİ.put("YEDEK7", "");
                valuesyenİ.put("YEDEK8", "");
                valuesyenİ.put("YEDEK9", "");
                valuesyenİ.put("PROJE_KODU", "");
                valuesyenİ.put("KOSUL_KODU", "");
                valuesyenİ.put("FIYAT_TARIHI", "");
                valuesyenİ.put("GENISK1TIP", "");
                valuesyenİ.put("GENISK2TIP", "");
                valuesyenİ.put("GENISK3TIP", "");
                valuesyenİ.put("GELSUBE_KODU", "");
                valuesyenİ.put("GITSUBE_KODU", "");
                valuesyenİ.put("ONAYTIPI",1);
                valuesyenİ.put("ISLETME_KODU", "");
                valuesyenİ.put("BRMALIYET", "");
                valuesyenİ.put("KOSVADEGUNU", "");
                valuesyenİ.put("GIB_FATIRS_NO","");
                valuesyenİ.put("ONAYNUM",1);
                valuesyenİ.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                // Creation user and time are set, and the edit columns start empty.
                valuesyenİ.put("KAYITTARIHI",ts.getDateTimeSQL());
                valuesyenİ.put("DUZELTMEYAPANKUL","");
                valuesyenİ.put("DUZELTMETARIHI","");
                // Same resize and compression as the update branch. When no image is chosen,
                // RESIM_KEY is stored as an empty string and Resim becomes an empty array.
                if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
                    String imagePath = FrmEvrakKayit.selectedImagePath;
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    ts.resizeBitmapImage(imagePath, 800, 600).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    Resim = outputStream.toByteArray();
                    valuesyenİ.put("RESIM_KEY", Resim);
                    FrmEvrakKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;
                }
                else
                {
                    valuesyenİ.put("RESIM_KEY","");
                    Resim = new byte[0];
                }
                // A failed insert throws here, so no sync entry, list item or line stamping
                // happens for this document.
                dbYenİ.insertOrThrow("TBLFATIRSIP", null, valuesyenİ);
                // Marks the new document for sync with "Y".
                ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_DAT", "Y",VT,FrmEvrakKayit.GUNCELLEME_KOD);


                // Builds the list label as "<source code> <source name> - <target code> <target
                // name>", with the depot names looked up from the database.
                String Detay1 = FrmEvrakKayit.btnCDepoDAT.getHint().toString() + " " + ts.DepoAdGet(FrmEvrakKayit.btnCDepoDAT.getHint().toString(), VT)+" - "+FrmEvrakKayit.btnGDepoDAT.getHint().toString() + " " + ts.DepoAdGet(FrmEvrakKayit.btnGDepoDAT.getHint().toString(), VT);

                // Publishes the image bytes, or the empty array when there is no image, for other
                // screens to read.
                FrmMain.GENEL_RESIM=Resim;

                // Adds the new document to the DAT list with ID 0 only when the form was opened
                // with STARTMODUL 1. The date is reformatted from its SQL form, and the quantity
                // total and line count are passed as strings.
                if(FrmEvrakKayit.STARTMODUL==1)
                {
                    FrmEvraklar.mListDAT.add(new DataListEvrakDAT(0, FrmEvrakKayit.IDKEY, Numara, Detay1, ts.setDate(Tarih), Aciklama, GenelToplam, String.valueOf(KalemToplami), String.valueOf(KalemAdeti)));

                }
                // Records the used number in the DAT series, only after the header insert has
                // succeeded.
                ts.BelgenoSeriKayıtSet(Numara, "DAT", VT);


                // Same line pass as the update branch, except that lines are stamped with creation
                // user and time and their edit columns are cleared.
                Cursor dSET = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='"+FrmMain.SUBE_KODU+"' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND STHAR_FTIRSIP ='DAT'", null, null, null, null);
                while (dSET.moveToNext()) {
                    String STHAR_BF= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                    String STHAR_SATISK= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                    String STHAR_SATISK2= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                    String STHAR_SATISK2B= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                    String STHAR_SATISK4= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                    String STHAR_SATISK5= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                    String STHAR_SATISK6= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                    String STHAR_KDV= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                    String STHAR_CARPANI= dSET.getString(dSET.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                    String STOK_KODU= dSET.getString(dSET.getColumnIndex("STOK_KODU"));
                    int IDS= dSET.getInt(dSET.getColumnIndex("ID"));
                    String ekdegisken= dSET.getString(dSET.getColumnIndex("STHAR_STOK_ADI_EK"));
                    SQLiteDatabase dbup = VT.getWritableDatabase();
                    ContentValues valuesup = new ContentValues();
                    valuesup.put("IDKEY",FrmEvrakKayit.IDKEY);
                    valuesup.put("FISNO",Numara);
                    valuesup.put("STHAR_TARIH",Tarih);
                    valuesup.put("STHAR_NF",ts.NetFiyatOlustur(STHAR_BF, STHAR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SATISK, STHAR_SATISK2, STHAR_SATISK2B, STHAR_SATISK4, STHAR_SATISK5, STHAR_SATISK6, GenelIsk1, GenelIsk2, GenelIsk3, context));
                    valuesup.put("STHAR_CARIKOD",MusteriKodu);
                    valuesup.put("PLASIYER_KODU",Plasiyer);
                    valuesup.put("ONAYNUM",1);
                    valuesup.put("ONAYTIPI",1);
                    valuesup.put("CEVRIM","DAT");
                    valuesup.put("STHAR_STOK_ADI_EK",ts.EvrakStokKalemEkDegiskenGet(STOK_KODU,ekdegisken,VT));
                    valuesup.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                    valuesup.put("KAYITTARIHI",ts.getDateTimeSQL());
                    valuesup.put("DUZELTMEYAPANKUL","");
                    valuesup.put("DUZELTMETARIHI","");
                    dbup.update("TBLSTHAR", valuesup, "STHAR_HTUR ='N' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND ID ='"+IDS+"' AND STHAR_FTIRSIP ='DAT'", null);
                }
                dSET.close();

                // No lookup is needed here, because a new header can only get its due-date row
                // from this branch.
                if (VadeTarih!=null)
                {
                    SQLiteDatabase dbvadeler = VT.getWritableDatabase();
                    ContentValues valuesVadeler = new ContentValues();
                    valuesVadeler.put("IDKEY", FrmEvrakKayit.IDKEY);
                    valuesVadeler.put("NUMARA", Numara);
                    valuesVadeler.put("VADE_TARIH", VadeTarih);
                    valuesVadeler.put("TIP", "DAT");
                    valuesVadeler.put("TUTAR", GenelToplam);
                    valuesVadeler.put("CARI_KODU", MusteriKodu);
                    valuesVadeler.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    valuesVadeler.put("KAYITTARIHI", ts.getDateTime());
                    dbvadeler.insertOrThrow("TBLVADELILER", null, valuesVadeler);
                }
            }
            // Reached only when nothing has thrown; on an exception the catch block runs instead.
            cursor.close();
            // Waits half a second before the task finishes; an interrupt is handled like any other
            // exception.
            Thread.sleep(500);
        } catch (Exception ex) {
            // Combines the localized error text, the class tag and the exception text; the method
            // still returns null.
            Messajing = context.getString(R.string.hata_aciklamasi) + " : ClsSetDAT \n" + ex.toString();
        }
        // Always null, both on success and on failure.
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        // Does nothing beyond the base class, so the result is not checked and the UI is not
        // updated here.
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled(String result) {
        // Cancellation adds no handling of its own, so any rows already written stay in the
        // database.
        super.onCancelled(result);
    }
}
