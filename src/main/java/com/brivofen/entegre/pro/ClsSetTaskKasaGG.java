/*
 * Saves one cash income or expense entry from the cash entry form into the local SQLite database
 * as an AsyncTask. The constructor copies the form fields. onPreExecute creates the database
 * helper and picks GELIR or GIDER from the radio buttons. doInBackground looks up TBLKASAHAR by
 * receipt number and customer code: a match updates that row and the TBLCAHAR row sharing its
 * IDKEY, while no match inserts new rows into both tables. Either path records a sync entry
 * through ts and then recomputes the customer balance, and any exception is left as text in the
 * static Messajing field instead of being thrown.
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
 * Takes no parameters and reports no progress; doInBackground returns null on every path, so the
 * outcome is known only from Messajing and the database.
 */
public class ClsSetTaskKasaGG extends AsyncTask<Void, Void, String > {
    /**
     * Static error text, shared by every instance: null after a run in which no exception was
     * caught, otherwise the localized error prefix plus the exception text.
     */
    public static String Messajing;
    /**
     * Shared helper used for date and number formatting, key generation, sync records, document
     * numbers, customer lookup and balance updates.
     */
    public static ClsTemelset ts = new ClsTemelset();
    private ClsVeriTabani VT;
    public UUID UniqueKey;
    /**
     * Form values copied at construction. IDKEY starts as a fresh key and is replaced by the
     * existing row's key when the lookup finds a match.
     */
    String IDKEY,KasaKod,Tarih,Numara,Musteri,Aciklama,Tutar,Plasiyer,GelirGider;
    /**
     * Tip is the 1-based position of the cash type spinner. The default description below handles
     * only 1, 2 and 3.
     */
    int Tip,DurumCheck;
    /**
     * JPEG bytes of the chosen image. It is an empty array after an insert without an image, and
     * it is untouched after an update without one.
     */
    byte[] Resim;
    private Context context;


    /**
     * Reads every value except GELIR or GIDER from the form's static views here, so edits made to
     * the form after the task is created do not reach the database.
     */
    public ClsSetTaskKasaGG(Context m_context) {
        this.UniqueKey = UUID.randomUUID(); //eşsiz anahtar oluşturuluyor
        this.KasaKod =ts.KasaKodKes(FrmKasaGelirGiderKayit.spnKasalar.getSelectedItem().toString());
        // The displayed date is converted with ts.setDateSQL for storage. The list entry added on
        // insert converts it back with ts.setDate.
        this.Tarih = ts.setDateSQL(FrmKasaGelirGiderKayit.txtTarihKasa.getText().toString());
        this.Numara = FrmKasaGelirGiderKayit.txtKasaNumara.getText().toString();
        // The customer code comes from the button's hint, not its text. It is the value matched
        // against CARI_KODU.
        this.Musteri =  FrmKasaGelirGiderKayit.btnMusteriKasa.getHint().toString();
        // Adds 1 to the zero-based spinner position, so the first cash type gives Tip 1.
        this.Tip = FrmKasaGelirGiderKayit.spnKasaTipi.getSelectedItemPosition()+1;
        this.Aciklama = FrmKasaGelirGiderKayit.txtAciklamaKasa.getText().toString();
        // The amount is stored as the text produced by ts.SayiFormatSqliteSet, not as a number.
        this.Tutar = ts.SayiFormatSqliteSet(FrmKasaGelirGiderKayit.txtTutar.getText().toString());
        this.Plasiyer =FrmKasaGelirGiderKayit.btnPlasiyerKodKasa.getHint().toString();
        this.DurumCheck = 1;
        // This key is used only if no existing row matches; doInBackground may overwrite it.
        this.IDKEY = ts.getIdkey();
        // Stays empty if neither radio button is checked. In that case BORC and ALACAK both stay
        // "0" and no default description is produced.
        this.GelirGider = "";
        this.context = m_context;

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // yarat yeni sınıf
        VT =  new ClsVeriTabani(this.context);
        // Cleared because the field is static, so text from an earlier failed run would otherwise
        // survive a successful one.
        Messajing = null;

        // GELIR MI GIDER ONAY
        if (FrmKasaGelirGiderKayit.rbGelir.isChecked()){
            GelirGider ="GELIR";

        }else if (FrmKasaGelirGiderKayit.rbGider.isChecked()){
            GelirGider ="GIDER";

        }
    }

    @Override
    protected String doInBackground(Void... params) {

        // Declared outside the try so the catch block can close the cursor if it was opened.
        Cursor c = null;
        try {

            // GELEN DEGER SORGULA( FIS NUMARASI VE CARI VAR MI YOK MU )
            c = VT.getReadableDatabase().query("TBLKASAHAR", null, "FISNO =? AND CARI_KODU =? COLLATE NOCASE", new String[]{Numara,Musteri}, null, null, null);
            // If several rows match, the loop leaves IDKEY at the last row's key, and only that
            // row is updated below.
            while (c.moveToNext()) {IDKEY = c.getString(c.getColumnIndex("IDKEY"));}

            // getCount is read while the cursor is still open; it is closed after both branches
            // finish.
            if(c.getCount()>0){

                //### DEGER VAR GUNCELLEME YAPILACAK ###   **********************************************************************************************************************************************************
                SQLiteDatabase db = this.VT.getWritableDatabase();
                // FISNO, IDKEY and the creation fields are not included, so those columns of the
                // matched row keep their stored values.
                ContentValues ContentValues = new ContentValues();
                ContentValues.put("KASA_KOD", KasaKod);
                ContentValues.put("TARIH", Tarih);
                ContentValues.put("CARI_KODU", Musteri);
                ContentValues.put("IO", "");
                ContentValues.put("TIP", Tip);
                ContentValues.put("ACIKLAMA", Aciklama);
                ContentValues.put("TUTAR", Tutar);
                ContentValues.put("CARI_MUH", "");
                ContentValues.put("KOD", "");
                ContentValues.put("DOVIZTUT", "");
                ContentValues.put("KUR", "");
                ContentValues.put("PLASIYER_KODU", Plasiyer);
                ContentValues.put("ODEMETURU", GelirGider);
                ContentValues.put("UPDATE_KODU", "0" );
                ContentValues.put("SIRA", "" );
                ContentValues.put("YEDEK1", "" );
                ContentValues.put("YEDEK2", "" );
                ContentValues.put("YEDEK3", "" );
                ContentValues.put("YEDEK4", "" );
                ContentValues.put("YEDEK5", "" );
                ContentValues.put("YEDEK6", "" );
                ContentValues.put("YEDEK7", "" );
                ContentValues.put("YEDEK8", "" );
                ContentValues.put("YEDEK9", "" );
                ContentValues.put("YEDEK10", "" );
                ContentValues.put("PROJE_KODU", "" );
                ContentValues.put("ONAYTIPI", 1 );
                ContentValues.put("ONAYNUM", 1 );
                ContentValues.put("TAKSIT", "" );
                ContentValues.put("GECERLI", "" );
                ContentValues.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                // On update only the editing user and time are stamped; KAYITYAPANKUL and
                // KAYITTARIHI are left as they were.
                ContentValues.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                // Without a selected image, RESIM_KEY is not included in the values, so an
                // existing picture stays on the row.
                if (!FrmKasaGelirGiderKayit.selectedImagePath.isEmpty()){
                    String selectedImagePath = FrmKasaGelirGiderKayit.selectedImagePath;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The image is loaded through ts.resizeBitmapImage with 800 and 600, then
                    // compressed to JPEG at quality 80 into the RESIM_KEY blob.
                    Bitmap bitmap = ts.resizeBitmapImage(selectedImagePath, 800, 600);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    Resim = stream.toByteArray();
                    ContentValues.put("RESIM_KEY", Resim);
                    // The same bytes are also placed in FrmMain.GENEL_RESIM, and YENILE is set to
                    // 1; both are static fields of those classes.
                    FrmKasaGelirGiderKayit.YENILE =1;
                    FrmMain.GENEL_RESIM =Resim;
                }

                // Matches on IDKEY, not on the receipt number and customer code used in the
                // lookup.
                db.update("TBLKASAHAR", ContentValues, "IDKEY =?", new String[]{IDKEY});
                // Records a sync entry with flag "D"; the insert branch passes "Y" instead.
                ts.TBLSYNC_SET(IDKEY,KasaKod,"KASA","D",VT,FrmKasaGelirGiderKayit.GUNCELLEME_KOD);



                //######### TBLCAHAR GUNCELLEME ######## /
                String BORC_TUT = "0";
                // Income goes to ALACAK and expense to BORC. For example, GELIR with amount T
                // writes BORC "0" and ALACAK T.
                String ALACAK_TUT = "0";
                if (GelirGider.equals("GELIR")){
                    ALACAK_TUT =Tutar;

                }else if (GelirGider.equals("GIDER")){
                    BORC_TUT =Tutar;
                }

                // AÇIKLAMA BOŞS BUNU DOLDUR
                if (Aciklama.isEmpty()){
                    if (GelirGider.equals("GELIR")){
                        if (Tip==1){
                            this.Aciklama = context.getString(R.string.nakit_tahsilat)+ "(" + Tip +")";
                        }else if (Tip==2){
                            // For example, GELIR with Tip 2 gives the kkart_tahsilati string
                            // followed by "(2)".
                            this.Aciklama = context.getString(R.string.kkart_tahsilati)+ "(" + Tip +")";
                        }else if (Tip==3){
                            this.Aciklama = context.getString(R.string.havale)+ "(" + Tip +")";
                        }
                        //*** GİDER ***//
                    }else if (GelirGider.equals("GIDER")){
                        if (Tip==1){
                            this.Aciklama = context.getString(R.string.nakit_odenen)+ "(" + Tip +")";
                        }else if (Tip==2){
                            this.Aciklama = context.getString(R.string.kkart_odenen)+ "(" + Tip +")";
                        }else if (Tip==3){
                            // Tip 3 uses the same havale string for income and expense; only the
                            // "(3)" suffix is added.
                            this.Aciklama = context.getString(R.string.havale)+ "(" + Tip +")";
                        }
                    }
                }

                // The account row shares the cash row's IDKEY, which is how this update finds the
                // matching TBLCAHAR entry.
                SQLiteDatabase db2 = this.VT.getWritableDatabase();
                ContentValues ContentValues2 = new ContentValues();
                ContentValues2.put("CARI_KOD", Musteri);
                ContentValues2.put("TARIH", Tarih);
                ContentValues2.put("VADE_TARIHI", "");
                ContentValues2.put("ACIKLAMA", Aciklama);
                // HKA and HAREKET_TURU embed Tip; for example, Tip 1 gives "KS1" and "TAH1".
                ContentValues2.put("HKA", "KS"+Tip);
                ContentValues2.put("BORC", BORC_TUT);
                ContentValues2.put("ALACAK", ALACAK_TUT);
                ContentValues2.put("BAKIYE", "0");
                ContentValues2.put("DOVIZ_TURU", "" );
                ContentValues2.put("DOVIZ_TUTAR", "" );
                ContentValues2.put("RAPOR_KODU", "" );
                ContentValues2.put("HAREKET_TURU", "TAH" + Tip );
                ContentValues2.put("MIKTAR", "" );
                ContentValues2.put("ILAVE_RAPOR_KODU", "" );
                ContentValues2.put("UPDATE_KODU", "0" );
                ContentValues2.put("KAPATILMIS_TUTAR", "" );
                ContentValues2.put("ODEME_GUNU", "" );
                ContentValues2.put("FIRMA_DOVIZ_TIPI", "" );
                ContentValues2.put("FIRMA_DOVIZ_TUTARI", "" );
                ContentValues2.put("PLASIYER_KODU", Plasiyer);
                ContentValues2.put("RAPOR_KODU2", "" );
                ContentValues2.put("YEDEK1", "" );
                ContentValues2.put("YEDEK2", "" );
                ContentValues2.put("YEDEK3", "" );
                ContentValues2.put("YEDEK4", "" );
                ContentValues2.put("YEDEK5", "" );
                ContentValues2.put("YEDEK6", "" );
                ContentValues2.put("YEDEK7", "" );
                ContentValues2.put("YEDEK8", "" );
                ContentValues2.put("YEDEK9", "" );
                ContentValues2.put("ONAYTIPI", 1 );
                ContentValues2.put("ONAYNUM", 1 );
                ContentValues2.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                ContentValues2.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                db2.update("TBLCAHAR", ContentValues2,"IDKEY =?", new String[]{IDKEY});


                // MUSTERI BAKIYE DUZELT
                ts.MusteriBakiyeDegistir(Musteri,VT);


            }else{

                //##############***********TBLKASAHAREKET Tablosuna insert*******########################

                SQLiteDatabase db = this.VT.getWritableDatabase();
                // The new cash row uses the constructor's IDKEY, so the account row inserted below
                // gets the same key and a later update can find it.
                ContentValues cv = new ContentValues();
                cv.put("IDKEY", IDKEY);
                cv.put("SUBE_KODU", FrmMain.SUBE_KODU);
                cv.put("KASA_KOD", KasaKod);
                cv.put("TARIH", Tarih);

                cv.put("FISNO", Numara);
                cv.put("CARI_KODU", Musteri);
                cv.put("IO", "");
                cv.put("TIP", Tip);
                cv.put("ACIKLAMA", Aciklama);
                cv.put("TUTAR", Tutar);
                cv.put("CARI_MUH", "");
                cv.put("KOD", "");
                cv.put("DOVIZTUT", "");
                cv.put("KUR", "");
                cv.put("PLASIYER_KODU", Plasiyer);
                cv.put("ODEMETURU", GelirGider);
                cv.put("UPDATE_KODU", "0" );
                cv.put("SIRA", "" );
                cv.put("YEDEK1", "" );
                cv.put("YEDEK2", "" );
                cv.put("YEDEK3", "" );
                cv.put("YEDEK4", "" );
                cv.put("YEDEK5", "" );
                cv.put("YEDEK6", "" );
                cv.put("YEDEK7", "" );
                cv.put("YEDEK8", "" );
                cv.put("YEDEK9", "" );
                cv.put("YEDEK10", "" );
                cv.put("PROJE_KODU", "" );
                cv.put("ONAYTIPI", 1 );
                cv.put("ONAYNUM", 1 );
                cv.put("TAKSIT", "" );
                cv.put("GECERLI", "" );
                // SYNC_KOD is set only on insert; the update branch leaves it as stored.
                cv.put("SYNC_KOD", 0);
                cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                cv.put("KAYITTARIHI", ts.getDateTimeSQL());
                cv.put("DUZELTMEYAPANKUL", "");
                cv.put("DUZELTMETARIHI", "");


                if (!FrmKasaGelirGiderKayit.selectedImagePath.isEmpty()){
                    String selectedImagePath = FrmKasaGelirGiderKayit.selectedImagePath;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap bitmap = ts.resizeBitmapImage(selectedImagePath, 800, 600);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    Resim = stream.toByteArray();
                    cv.put("RESIM_KEY", Resim);
                    FrmKasaGelirGiderKayit.YENILE =1;
                    FrmMain.GENEL_RESIM =Resim;
                }else{
                    // Stores an empty string, not a blob, when no image was chosen, and resets
                    // Resim to an empty array.
                    cv.put("RESIM_KEY", "");
                    Resim = new byte[0];
                }

                // insertOrThrow throws on failure, which sends control to the catch block before
                // the list, sync, document number or account rows are touched.
                db.insertOrThrow("TBLKASAHAR", null, cv);

                //##ROOTAN CAGRILDIYSA LISTE EKLE ###
                if (FrmKasaGelirGiderKayit.STARTMODUL==1){

                    // The customer name is fetched with ts.MusteriGetir, and the stored date is
                    // converted back for display with ts.setDate.
                    FrmKasa.mListKasaGG.add(new DataListKasaGG(Musteri,ts.MusteriGetir(Musteri,VT),IDKEY,0,ts.setDate(Tarih),Tutar,Numara,String.valueOf(Tip),KasaKod,GelirGider) );

                }


                ts.TBLSYNC_SET(IDKEY,KasaKod,"KASA","Y",VT,FrmKasaGelirGiderKayit.GUNCELLEME_KOD);
                // Records the used receipt number under the "TAH" series through ts; only the
                // insert branch does this.
                ts.BelgenoSeriKayıtSet(Numara,"TAH", VT);


                    //######### TBLCAHAR KAYIT ######## /
                String BORC_TUT = "0";
                String ALACAK_TUT = "0";
                if (GelirGider.equals("GELIR")){
                    ALACAK_TUT =Tutar;

                }else if (GelirGider.equals("GIDER")){
                    BORC_TUT =Tutar;
                }

                // AÇIKLAMA BOŞS BUNU DOLDUR
                if (Aciklama.isEmpty()){
                    if (GelirGider.equals("GELIR")){
                        if (Tip==1){
                            this.Aciklama = context.getString(R.string.nakit_tahsilat)+ "(" + Tip +")";
                        }else if (Tip==2){
                            this.Aciklama = context.getString(R.string.kkart_tahsilati)+ "(" + Tip +")";
                        }else if (Tip==3){
                            this.Aciklama = context.getString(R.string.havale)+ "(" + Tip +")";
                        }
                    //*** GİDER ***//
                    }else if (GelirGider.equals("GIDER")){
                        if (Tip==1){
                            this.Aciklama = context.getString(R.string.nakit_odenen)+ "(" + Tip +")";
                        }else if (Tip==2){
                            this.Aciklama = context.getString(R.string.kkart_odenen)+ "(" + Tip +")";
                        }else if (Tip==3){
                            this.Aciklama = context.getString(R.string.havale)+ "(" + Tip +")";
                        }
                    }
                }

                // Unlike the update branch, this insert writes BELGE_NO along with the creation
                // fields.
                SQLiteDatabase dbCari = VT.getWritableDatabase();
                ContentValues ContentValues = new ContentValues();
                ContentValues.put("IDKEY", IDKEY);
                ContentValues.put("SUBE_KODU", FrmMain.SUBE_KODU);
                ContentValues.put("CARI_KOD", Musteri);
                ContentValues.put("TARIH", Tarih);
                ContentValues.put("VADE_TARIHI", "");
                ContentValues.put("BELGE_NO", Numara);
                ContentValues.put("ACIKLAMA", Aciklama);
                ContentValues.put("HKA", "KS"+Tip);
                ContentValues.put("BORC", BORC_TUT);
                ContentValues.put("ALACAK", ALACAK_TUT);
                ContentValues.put("BAKIYE", "0");
                ContentValues.put("DOVIZ_TURU", "" );
                ContentValues.put("DOVIZ_TUTAR", "" );
                ContentValues.put("RAPOR_KODU", "" );
                ContentValues.put("HAREKET_TURU", "TAH" + Tip );
                ContentValues.put("MIKTAR", "" );
                ContentValues.put("ILAVE_RAPOR_KODU", "" );
                ContentValues.put("UPDATE_KODU", "0" );
                ContentValues.put("KAPATILMIS_TUTAR", "" );
                ContentValues.put("ODEME_GUNU", "" );
                ContentValues.put("FIRMA_DOVIZ_TIPI", "" );
                ContentValues.put("FIRMA_DOVIZ_TUTARI", "" );
                ContentValues.put("PLASIYER_KODU", Plasiyer);
                ContentValues.put("RAPOR_KODU2", "" );
                ContentValues.put("YEDEK1", "" );
                ContentValues.put("YEDEK2", "" );
                ContentValues.put("YEDEK3", "" );
                ContentValues.put("YEDEK4", "" );
                ContentValues.put("YEDEK5", "" );
                ContentValues.put("YEDEK6", "" );
                ContentValues.put("YEDEK7", "" );
                ContentValues.put("YEDEK8", "" );
                ContentValues.put("YEDEK9", "" );
                ContentValues.put("ONAYTIPI", 1 );
                ContentValues.put("ONAYNUM", 1 );
                ContentValues.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                ContentValues.put("KAYITTARIHI", ts.getDateTimeSQL());
                ContentValues.put("DUZELTMEYAPANKUL", "");
                ContentValues.put("DUZELTMETARIHI", "");
                //tabloya yazılus
                dbCari.insertOrThrow("TBLCAHAR", null, ContentValues);
                // MUSTERI BAKIYE DUZELT
                ts.MusteriBakiyeDegistir(Musteri,VT);

            }
            // Reached only when no exception occurred; otherwise the catch block closes the
            // cursor.
            c.close();
            // Holds the background thread for 500 ms before the task completes.
            Thread.sleep(500);

        } catch (Exception e) {
                // Any exception, whether from the queries, insertOrThrow, image loading or the
                // form fields, ends here. Statements completed before it stay applied.
                Messajing =  context.getString(R.string.hata_aciklamasi)+ " :\n" + e.toString();
                if (c != null && !c.isClosed()) c.close();
        }

        // Always null; callers check Messajing instead.
        return null;
    }

    /**
     * Adds nothing beyond the base class; results remain in the database, the static list and
     * Messajing.
     */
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
