/*
 * Saves the document open in the FrmEvrakKayit form into the local SQLite database as a background
 * AsyncTask. The field initializers read every form widget when the task object is built, and
 * onPreExecute opens the database helper and blanks some codes. doInBackground then totals the
 * document's line quantities, and either updates or inserts the TBLFATIRSIP header row for
 * FrmEvrakKayit.IDKEY. It also rewrites each of that key's TBLSTHAR lines with a recomputed net
 * price and the header data, then records a sync entry. Failures are caught into the static
 * Messajing field, and no result is returned.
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
 * Header data comes from static form fields in FrmEvrakKayit and FrmMain rather than from task
 * parameters, so both forms must be set up before the task is constructed.
 */
public class ClsSetTaskEvrakMS extends AsyncTask<Void, Void, String> {

    /**
     * Static, so every instance shares it. The constructor replaces it with the application
     * context, which doInBackground uses for string resources and net price calculation.
     */
    public static Context context;
    /**
     * Written only by the catch block in doInBackground and never cleared in this class, so an
     * earlier error message stays until other code resets it.
     */
    public static String Messajing;
    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();
	/**
	 * Instance initializers like this run when the task is constructed, so the saved values are a
	 * snapshot of the form at that moment; later edits in the form are not seen.
	 */
	String Numara = (FrmEvrakKayit.txtNumara.getText()).toString();
    /**
     * Taken from the button's hint, not its text. onPreExecute blanks it when the button text is
     * empty, so a hint left over from an earlier selection is not saved.
     */
    String MusteriKodu = (FrmEvrakKayit.btnMusteriKod.getHint()).toString();
    /**
     * Static and initialized when the class loads, which is before any instance initializer runs,
     * so the fields below can already call its date and number helpers.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Both dates are converted with setDateSQL before storage. The same Tarih value is also
     * written to every line as STHAR_TARIH.
     */
    String Tarih = ts.setDateSQL((FrmEvrakKayit.txtTarihMS.getText()).toString());
    String TeslimTarih = ts.setDateSQL((FrmEvrakKayit.txtTeslimTarihiMS.getText()).toString());
    String Aciklama = (FrmEvrakKayit.txtAciklama.getText()).toString();
    /**
     * The spinner's selected item id, a long, is stored as TIPI without any mapping.
     */
    long Tipi = FrmEvrakKayit.spnTipi.getSelectedItemId();
    String Plasiyer = (FrmEvrakKayit.btnPlasiyerKod.getHint()).toString();
    String ReferansNo = (FrmEvrakKayit.txtReferansNo.getText()).toString();
    boolean KDVDahil = FrmEvrakKayit.chkKDVDahilmi.isChecked();
    /**
     * Set only inside doInBackground: to the compressed JPEG when an image path is chosen, or, in
     * the insert branch only, to an empty array.
     */
    byte[] Resim;

    /**
     * Filled by the count loop in doInBackground, and written as KALEM_ADEDI and TOPLAM_MIKTAR. If
     * the loop fails, both keep 0.
     */
    double KalemAdeti = 0;
	double KalemToplami = 0;
    /**
     * Each total is read from the form's display text and passed through SayiFormatSqliteSet, then
     * stored as a string, not parsed to a number here.
     */
    String NetToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtNetTutar.getText().toString());
    String SatirIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtSatirIskToplam.getText().toString());
    String GenelIsk1 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI1.getText().toString());
    String GenelIsk2 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI2.getText().toString());
    String GenelIsk3 = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGI3.getText().toString());
    String GenelIskToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtIskontolarTop.getText().toString());
    String BrutToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtBrutTop.getText().toString());
    String AraToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtAraTop.getText().toString());
	String KDVToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.btnKDVToplam.getText().toString());
    String GenelToplam = ts.SayiFormatSqliteSet(FrmEvrakKayit.txtGenelTop.getText().toString());
	/**
	 * Stays null unless the due-date hint is set. Putting null into ContentValues stores SQL NULL
	 * in VADEBAZT.
	 */
	String VadeTarih = null;
	String TipAciklama = "";

    /**
     * The field initializers have already read the form by the time this body runs.
     */
    public ClsSetTaskEvrakMS(Context context) {
		ClsSetTaskEvrakMS.context = context.getApplicationContext();
    }

	@Override protected void onPreExecute() {
		super.onPreExecute();
        // The helper is created here, not in the constructor, so doInBackground depends on
        // onPreExecute having run first, which AsyncTask.execute guarantees.
        VT = new ClsVeriTabani(context);
	    // getHint can return null when no due date was picked, and this guard avoids calling
	    // toString on it.
	    if (FrmEvrakKayit.txtVadeTarihAciklama.getHint() != null) {
	    	VadeTarih = ts.setDateSQL((FrmEvrakKayit.txtVadeTarihAciklama.getHint()).toString());
	    }

        if (FrmEvrakKayit.btnMusteriKod.getText().toString().isEmpty()){
            MusteriKodu ="";
        }
        if (FrmEvrakKayit.btnPlasiyerKod.getText().toString().isEmpty()){
            Plasiyer ="";
        }
        // An empty VAT button text gives an empty string in KDV_TOPLAM rather than the formatted
        // value.
        if (FrmEvrakKayit.btnKDVToplam.getText().toString().isEmpty()) {
            KDVToplam ="";
        }
	}
	
	/**
	 * Any exception from the steps below ends the whole save at that point, so earlier writes stay
	 * and later ones are skipped; there is no transaction around them.
	 */
	@Override protected String doInBackground(Void... unsued) {
		try {
	    	double KalemAdetiSay = 0;
	    	double KalemToplamiSay = 0;
	    	/////////////////////////////////////
	    	/////////KALEM TOPLAM ///////////////
	    	/////////////////////////////////////
            String Kalem_Top = "SELECT STHAR_GCMIK FROM TBLSTHAR  WHERE SUBE_KODU='" + FrmMain.SUBE_KODU + "' "
                                + " AND STHAR_FTIRSIP='MS' "
                                + " AND IDKEY='" + FrmEvrakKayit.IDKEY + "'";        
            // Each row adds 1 to the count and its STHAR_GCMIK to the quantity total. For example,
            // rows with 2 and 3.5 give KalemAdeti 2 and KalemToplami 5.5. This query does not
            // filter on STHAR_HTUR, unlike the line rewrite loops below. A null or non-numeric
            // quantity makes parseDouble throw, and the save stops before the header is written.
            Cursor cuKalemTop = VT.getReadableDatabase().rawQuery(Kalem_Top, null);
            while (cuKalemTop.moveToNext()) {
                String STHAR_GCMIK = cuKalemTop.getString(cuKalemTop.getColumnIndex("STHAR_GCMIK"));
				KalemAdetiSay=KalemAdetiSay+1;
                KalemToplamiSay= KalemToplamiSay + Double.parseDouble(STHAR_GCMIK) ;
            }
            cuKalemTop.close();

		    // The totals are copied to the fields only after the loop finishes, so a failure
		    // part-way through leaves the fields at 0.
		    KalemAdeti = KalemAdetiSay;
		    KalemToplami = KalemToplamiSay;

            // The update-or-insert choice looks at IDKEY alone, without branch or type, so any
            // existing header row with this key sends the save down the update path.
            Cursor c = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'" , null, null, null, null);
            boolean kayitVar = c.getCount() > 0;
            c.close();
            	if (kayitVar) {
            		///////////////////////////
            		///////////GÜNCELLEME /////
            		///////////////////////////
                    SQLiteDatabase db = VT.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // The update leaves out IDKEY, SUBE_KODU, FATIRS_NO and the creation user and
                    // time, so those keep the values stored when the row was inserted.
                    values.put("FTIRSIP", "MS");
                    values.put("CARI_KODU", MusteriKodu);
                    values.put("TARIH", Tarih);
                    values.put("SIPARIS_TES_TARIH", TeslimTarih);
                    values.put("TIPI", Tipi);
                    values.put("REFERANS_NO", ReferansNo);
                    // A Boolean put into ContentValues is stored by SQLite as 1 or 0.
                    values.put("KDV_DAHILMI", KDVDahil);
                    values.put("NET_TOPLAM", NetToplam);
                    values.put("BRUT_TOPLAM", BrutToplam);
                    values.put("ARA_TOPLAM", AraToplam);
                    values.put("GENEL_ISK_TOPLAM", GenelIskToplam);
                    values.put("SATIR_ISK_TOPLAM", SatirIskToplam);
                    values.put("MALFAZ_ISK_TOPLAM", 0);
                    values.put("KDV_TOPLAM", KDVToplam);
                    values.put("GENELTOPLAM", GenelToplam);
                    values.put("KALEM_ADEDI",KalemAdeti);
                    values.put("TOPLAM_MIKTAR", KalemToplami);
                    values.put("GEN_ISK1O",GenelIsk1);
                    values.put("GEN_ISK2O",GenelIsk2);
                    values.put("GEN_ISK3O",GenelIsk3);
                    values.put("ACIKLAMA", Aciklama);
                    // An edit sets UPDATE_KODU to "0", while a new row gets an empty string.
                    values.put("UPDATE_KODU", "0");
                    values.put("PLASIYER_KODU", Plasiyer);
                    values.put("VADEBAZT", VadeTarih);
                    values.put("ONAYTIPI", 1);
                    values.put("ONAYNUM", 1);
                    values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                    values.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                    // On edit, RESIM_KEY is replaced only when an image path is chosen; otherwise
                    // the stored image is left as it was. The image is resized to 800 by 600
                    // bounds and compressed as JPEG at quality 80. YENILE and GENEL_RESIM are
                    // shared with the forms.
                    if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
                        Bitmap bitmap = ClsTemelset.resizeBitmapImage(FrmEvrakKayit.selectedImagePath, 800, 600);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        Resim = stream.toByteArray();
                        values.put("RESIM_KEY", Resim);
                        FrmEvrakKayit.YENILE = 1;
                        FrmMain.GENEL_RESIM = Resim;
                    }
                    db.update("TBLFATIRSIP", values, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null);

                    // The sync entry is flagged "D" for an edit here and "Y" for a new document in
                    // the insert branch.
                    ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_MS", "D", VT, FrmEvrakKayit.GUNCELLEME_KOD);
                    // Only lines with STHAR_HTUR 'N' for this branch, key and type are rewritten,
                    // each one matched again by its own ID in the update below.
                    Cursor c2 = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "'" + " AND STHAR_FTIRSIP ='MS'", null, null, null, null);
                    while (c2.moveToNext()) {
                        String STHAR_BF = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                        String STHAR_SK = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                        String STHAR_SK2 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                        String STHAR_SK3 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                        String STHAR_SK4 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                        String STHAR_SK5 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                        String STHAR_SK6 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                        String STHAR_KDV = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                        String BR_CARPANI = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                        String STOK_KODU = c2.getString(c2.getColumnIndex("STOK_KODU"));
                        int ID = c2.getInt(c2.getColumnIndex("ID"));
                        String STHAR_STOK_ADI_EK = c2.getString(c2.getColumnIndex("STHAR_STOK_ADI_EK"));
                        SQLiteDatabase db2 = VT.getWritableDatabase();
                        ContentValues values2 = new ContentValues();
                        values2.put("IDKEY", FrmEvrakKayit.IDKEY);
                        values2.put("FISNO", Numara);
                        values2.put("STHAR_GCKOD", "C");
                        values2.put("STHAR_TARIH", Tarih);
                        // The net price is recomputed from the line's gross price, unit
                        // multiplier, VAT rate, six line discounts, the VAT-included flag and the
                        // three header discounts. Changing a header discount therefore changes
                        // every line's STHAR_NF on the next save.
                        values2.put("STHAR_NF", ts.NetFiyatOlustur(STHAR_BF, BR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SK, STHAR_SK2, STHAR_SK3, STHAR_SK4, STHAR_SK5, STHAR_SK6, GenelIsk1, GenelIsk2, GenelIsk3, context));
                        values2.put("STHAR_CARIKOD", MusteriKodu);
                        values2.put("PLASIYER_KODU", Plasiyer);
                        values2.put("ONAYNUM", 1);
                        values2.put("ONAYTIPI", 1);
                        values2.put("CEVRIM", "MS");
                        // The stored extra-name value is passed through
                        // EvrakStokKalemEkDegiskenGet, together with the stock code and the
                        // database helper, before it is written back.
                        values2.put("STHAR_STOK_ADI_EK", ts.EvrakStokKalemEkDegiskenGet(STOK_KODU, STHAR_STOK_ADI_EK, VT));
                        // On edit, lines keep their creation stamp and get the edit fields.
                        values2.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                        values2.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                        // The write goes through the same helper while c2 is still open for
                        // reading. Each row is narrowed by ID, so one update touches at most the
                        // row the cursor is on.
                        db2.update("TBLSTHAR", values2, "STHAR_HTUR ='N' AND IDKEY ='"
                                + FrmEvrakKayit.IDKEY + "'" + " AND ID ='" + ID + "'" + " AND STHAR_FTIRSIP ='MS'", null);
                    }
                    c2.close();
                } else {
                ///////////////////////////
                ///////////EKLEME /////////
                ///////////////////////////
                    SQLiteDatabase db = VT.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("IDKEY", FrmEvrakKayit.IDKEY);
                    // Integer.valueOf throws for a non-numeric branch code, which the catch turns
                    // into a message before anything is inserted.
                    values.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
                    values.put("FTIRSIP", "MS");
                    values.put("FATIRS_NO", Numara);
                    values.put("CARI_KODU", MusteriKodu);
                    values.put("TARIH", Tarih);
                    values.put("FIILI_TARIH", "");
                    values.put("SIPARIS_TES_TARIH", TeslimTarih);
                    values.put("TIPI", Tipi);
                    values.put("REFERANS_NO", ReferansNo);
                    values.put("KDV_DAHILMI", KDVDahil);
                    values.put("NET_TOPLAM", NetToplam);
                    values.put("BRUT_TOPLAM", BrutToplam);
                    values.put("ARA_TOPLAM", AraToplam);
                    values.put("GENEL_ISK_TOPLAM", GenelIskToplam);
                    values.put("SATIR_ISK_TOPLAM", SatirIskToplam);
                    values.put("MALFAZ_ISK_TOPLAM", 0);
                    values.put("KDV_TOPLAM", KDVToplam);
                    values.put("GENELTOPLAM", GenelToplam);
                    values.put("KALEM_ADEDI", KalemAdeti);
                    values.put("TOPLAM_MIKTAR", KalemToplami);
                    values.put("GEN_ISK1T", 0);
                    values.put("GEN_ISK2T", 0);
                    values.put("GEN_ISK3T", 0);
                    values.put("GEN_ISK1O", GenelIsk1);
                    values.put("GEN_ISK2O", GenelIsk2);
                    values.put("GEN_ISK3O", GenelIsk3);
                    values.put("FAT_ALT_MASRAF1", 0);
                    values.put("FAT_ALT_MASRAF2", 0);
                    values.put("ACIKLAMA", Aciklama);
                    values.put("KOD1", "");
                    values.put("KOD2", "");
                    values.put("ODEMEGUNU", 0);
                    values.put("ODEMETARIHI", "");
                    values.put("CARI_KOD2", "");
                    values.put("YEDEK", "");
                    values.put("UPDATE_KODU", "");
                    values.put("SIRANO", "");
                    values.put("KDV_TENZIL", "");
                    values.put("MALFAZLASIKDVSI", "");
                    values.put("YUVARLAMA", "");
                    values.put("SATIS_KOND", "");
                    values.put("PLASIYER_KODU", Plasiyer);
                    values.put("DOVIZTIP", "");
                    values.put("DOVIZTUT", "");
                    values.put("KASA_KODU", "");
                    values.put("BAG_TUTAR", "");
                    values.put("HIZMET_FATURASI", "");
                    values.put("VADEBAZT", VadeTarih);
                    values.put("KAPATILMIS", "");
                    values.put("YEDEK1", "");
                    values.put("YEDEK2", "");
                    values.put("YEDEK3", "");
                    values.put("YEDEK4", "");
                    values.put("YEDEK5", "");
                    values.put("YEDEK6", "");
                    values.put("YEDEK7", "");
                    values.put("YEDEK8", "");
                    values.put("YEDEK9", "");
                    values.put("PROJE_KODU", "");
                    values.put("KOSUL_KODU", "");
                    values.put("FIYAT_TARIHI", "");
                    values.put("GENISK1TIP", "");
                    values.put("GENISK2TIP", "");
                    values.put("GENISK3TIP", "");
                    values.put("GELSUBE_KODU", "");
                    values.put("GITSUBE_KODU", "");
                    values.put("ONAYTIPI", 1);
                    values.put("ISLETME_KODU", "");
                    values.put("BRMALIYET", "");
                    values.put("KOSVADEGUNU", "");
                    values.put("GIB_FATIRS_NO", "");
                    values.put("ONAYNUM", 1);
                    // A new header starts with SYNC_KOD 0, and its creation user and time are
                    // filled while the edit fields stay empty.
                    values.put("SYNC_KOD", 0);
                    values.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    values.put("KAYITTARIHI", ts.getDateTimeSQL());
                    values.put("DUZELTMEYAPANKUL", "");
                    values.put("DUZELTMETARIHI", "");

                    if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
                        Bitmap bitmap = ClsTemelset.resizeBitmapImage(FrmEvrakKayit.selectedImagePath, 800, 600);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        Resim = stream.toByteArray();
                        values.put("RESIM_KEY", Resim);
                        FrmEvrakKayit.YENILE = 1;
                        FrmMain.GENEL_RESIM = Resim;
                    } else {
                        values.put("RESIM_KEY", "");
                        Resim = new byte[0];
                    }

                    // insertOrThrow raises SQLException on a constraint failure, which skips the
                    // line updates, the sync entry and the list entry.
                    db.insertOrThrow("TBLFATIRSIP", null, values);
                    ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_MS", "Y", VT, FrmEvrakKayit.GUNCELLEME_KOD);
                    Cursor c2 = VT.getReadableDatabase().query("TBLSTHAR", null, "STHAR_HTUR ='N' AND  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND IDKEY ='" + FrmEvrakKayit.IDKEY + "'" + " AND STHAR_FTIRSIP ='MS'", null, null, null, null);
                    while (c2.moveToNext()) {
                        String STHAR_BF = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
                        String STHAR_SK = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
                        String STHAR_SK2 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
                        String STHAR_SK3 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
                        String STHAR_SK4 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
                        String STHAR_SK5 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
                        String STHAR_SK6 = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
                        String STHAR_KDV = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
                        String BR_CARPANI = c2.getString(c2.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
                        String STOK_KODU = c2.getString(c2.getColumnIndex("STOK_KODU"));
                        int ID = c2.getInt(c2.getColumnIndex("ID"));
                        String STHAR_STOK_ADI_EK = c2.getString(c2.getColumnIndex("STHAR_STOK_ADI_EK"));
                        SQLiteDatabase db2 = VT.getWritableDatabase();
                        ContentValues values2 = new ContentValues();
                        values2.put("IDKEY", FrmEvrakKayit.IDKEY);
                        values2.put("FISNO", Numara);
                        values2.put("STHAR_GCKOD", "C");
                        values2.put("STHAR_TARIH", Tarih);
                        values2.put("STHAR_NF", ts.NetFiyatOlustur(STHAR_BF, BR_CARPANI, STHAR_KDV, KDVDahil, STHAR_SK, STHAR_SK2, STHAR_SK3, STHAR_SK4, STHAR_SK5, STHAR_SK6, GenelIsk1, GenelIsk2, GenelIsk3, context));
                        values2.put("STHAR_CARIKOD", MusteriKodu);
                        values2.put("PLASIYER_KODU", Plasiyer);
                        values2.put("ONAYNUM", 1);
                        values2.put("ONAYTIPI", 1);
                        values2.put("CEVRIM", "MS");
                        values2.put("STHAR_STOK_ADI_EK", ts.EvrakStokKalemEkDegiskenGet(STOK_KODU, STHAR_STOK_ADI_EK, VT));
                        // Unlike the edit branch, new lines get the creation stamp and have their
                        // edit fields blanked.
                        values2.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                        values2.put("KAYITTARIHI", ts.getDateTimeSQL());
                        values2.put("DUZELTMEYAPANKUL", "");
                        values2.put("DUZELTMETARIHI", "");
                        db2.update("TBLSTHAR", values2, "STHAR_HTUR ='N' AND IDKEY ='"
                                + FrmEvrakKayit.IDKEY + "'" + " AND ID ='" + ID + "'" + " AND STHAR_FTIRSIP ='MS'", null);
                    }
                    c2.close();
                    FrmMain.GENEL_RESIM = Resim;
                    // A list row is added only on insert and only when STARTMODUL is 1. Edits
                    // therefore never add a second entry, and the customer is shown as code, a
                    // dash, and the name from MusteriGetir.
                    if (FrmEvrakKayit.STARTMODUL == 1) {
                        FrmEvraklar.mListMS.add(new DataListEvrakMS(0, FrmEvrakKayit.IDKEY, Numara, MusteriKodu + " - " + ts.MusteriGetir(MusteriKodu,VT), ts.setDate(Tarih), Aciklama, GenelToplam, String.valueOf(KalemToplami), String.valueOf(KalemAdeti)));
                    }
                    // Runs last in the insert branch, so the document number is recorded only
                    // after the header and lines have been saved.
                    ts.BelgenoSeriKayıtSet(Numara, "MS", VT);
                }
	    		// The half-second pause is inside the try, so an interruption is reported through
	    		// Messajing like any other failure.
	    		Thread.sleep(500);
	    	}
	    	
	    catch (Exception e) {
	    	// The message joins a localized error label, a fixed class tag and the exception's
	    	// text. It is the only error signal, since doInBackground returns null.
	    	Messajing =  context.getString(R.string.hata_aciklamasi) + " : ClsSetMS \n"+ e.toString();
    	}
    	// Always null, both on success and on failure; callers must check Messajing to tell the
    	// two apart.
    	return null;
    }
		
	 /**
	  * Only calls super, so the task shows no result or error in the UI itself.
	  */
	 @Override	
	 protected void onPostExecute(String result) {
		 super.onPostExecute(result);
	 }
	 
	 /**
	  * doInBackground never calls publishProgress, so this is not reached during a save.
	  */
	 @Override	
	 protected void onProgressUpdate(Void... values) {
		 super.onProgressUpdate(values);
	 }
	 
	 /**
	  * Only calls super. Cancelling does not roll back rows already written before doInBackground
	  * ended.
	  */
	 @Override	
	 protected void onCancelled(String s) {
		 super.onCancelled(s);
	 }
}
