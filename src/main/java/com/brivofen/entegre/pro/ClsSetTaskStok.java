/*
 * Saves one stock record from the stock entry form into the local SQLite table TBLSTSABIT as a
 * background task. The instance field initializers copy the form's static widgets when the task is
 * constructed, so the form must be filled in before `new` is called. onPreExecute runs on the UI
 * thread, opens the database helper and turns blank choices and unit ratios into storable values.
 * doInBackground looks up the stock code ignoring case, then either updates the matching row or
 * inserts a full new row, adds the new item to the list of the opening form, and records a sync
 * entry. Failures are caught and reported only through the static Messajing, and the task's result
 * is always null.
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
 * The three type parameters mean no input, no progress values and a String result, though the
 * result is never filled in.
 */
public class ClsSetTaskStok extends AsyncTask<Void, Void, String> {
    /**
     * Static, so every task instance shares this one object; it exists before the instance field
     * initializers below call it.
     */
    public static ClsTemelset ts = new ClsTemelset();
    private Context context;
    public UUID UniqueKey = UUID.randomUUID();
    /**
     * These initializers run inside the constructor on whatever thread creates the task, so they
     * capture the form as it is at that moment; edits made after construction are not saved.
     */
    String Kod = FrmStokKayit.txtStokKod.getText().toString();
    String Ad =FrmStokKayit.txtStokAd.getText().toString();
    String StokAd2 = FrmStokKayit.txtStokAd2.getText().toString();
    /**
     * Only the VAT rates and the eight prices pass through SayiFormatSqliteSet; the dimensions,
     * weights and unit ratios are stored exactly as typed.
     */
    String AlisKdv = ts.SayiFormatSqliteSet(FrmStokKayit.txtAlisKdv.getText().toString());
    String SatisKdv = ts.SayiFormatSqliteSet(FrmStokKayit.txtSatisKdv.getText().toString());
    String Birim2Pay = FrmStokKayit.txtBirim2Pay.getText().toString();
    String Birim2Payda = FrmStokKayit.txtBirim2Payda.getText().toString();
    String Birim3Pay = FrmStokKayit.txtBirim3Pay.getText().toString();
    String Birim3Payda = FrmStokKayit.txtBirim3Payda.getText().toString();
    String En = FrmStokKayit.txtEn.getText().toString();
    String Boy = FrmStokKayit.txtBoy.getText().toString();
    String Yukseklik = FrmStokKayit.txtYukseklik.getText().toString();
    String NetAgirlik = FrmStokKayit.txtNetAgirlik.getText().toString();
    String BrutAgirlik = FrmStokKayit.txtBrutAgirlik.getText().toString();
    String SatisFiyat1 = ts.SayiFormatSqliteSet(FrmStokKayit.txtSatisFiyat1.getText().toString());
    String SatisFiyat2 = ts.SayiFormatSqliteSet(FrmStokKayit.txtSatisFiyat2.getText().toString());
    String SatisFiyat3 = ts.SayiFormatSqliteSet(FrmStokKayit.txtSatisFiyat3.getText().toString());
    String SatisFiyat4 = ts.SayiFormatSqliteSet(FrmStokKayit.txtSatisFiyat4.getText().toString());
    String AlisFiyat1 = ts.SayiFormatSqliteSet(FrmStokKayit.txtAlisFiyat1.getText().toString());
    String AlisFiyat2 = ts.SayiFormatSqliteSet(FrmStokKayit.txtAlisFiyat2.getText().toString());
    String AlisFiyat3 = ts.SayiFormatSqliteSet(FrmStokKayit.txtAlisFiyat3.getText().toString());
    String AlisFiyat4 = ts.SayiFormatSqliteSet(FrmStokKayit.txtAlisFiyat4.getText().toString());
    /**
     * For the drop-down fields the saved value comes from the widget's hint, while onPreExecute
     * judges emptiness by the widget's text.
     */
    String Grup = FrmStokKayit.SpGrup.getHint().toString();
    String Kod1 = FrmStokKayit.SpKod1.getHint().toString();
    String Kod2 = FrmStokKayit.SpKod2.getHint().toString();
    String Kod3 = FrmStokKayit.SpKod3.getHint().toString();
    String Kod4 = FrmStokKayit.SpKod4.getHint().toString();
    String Kod5 = FrmStokKayit.SpKod5.getHint().toString();
    String Depo = FrmStokKayit.SpDepo.getHint().toString();
    String Birim1 = FrmStokKayit.SpBirim1.getHint().toString();
    String Birim2 = FrmStokKayit.SpBirim2.getHint().toString();
    String Birim3 = FrmStokKayit.SpBirim3.getHint().toString();
    String Tedarikci = FrmStokKayit.SpTedarikciKodu.getHint().toString();
    String Barkod1 = FrmStokKayit.txtBarkod1.getText().toString();
    String Barkod2 = FrmStokKayit.txtBarkod2.getText().toString();
    String Barkod3 = FrmStokKayit.txtBarkod3.getText().toString();
    String RiskSuresi = FrmStokKayit.txtRiskSuresi.getText().toString();
    String Beden = FrmStokKayit.txtBeden.getText().toString();
    String Aciklama = FrmStokKayit.txtAciklama.getText().toString();
    /**
     * The spinner's row id is stored as STOK_TIPI; with no selection Android returns
     * AdapterView.INVALID_ROW_ID, which is Long.MIN_VALUE.
     */
    long StokTipi = FrmStokKayit.SpStokTipi.getSelectedItemId();
    /**
     * Stays 1 unless the form's switch is off; it is written to DURUM and passed as text to the
     * list row after an insert.
     */
    int DurumCheck = 1;
    /**
     * Set only inside doInBackground; on the update path it stays null unless a new image was
     * chosen.
     */
    byte[] Resim;
    /**
     * The insert path keeps this value, while the update path overwrites it with the IDKEY already
     * stored for the matching row.
     */
    String IDKEY = ts.getIdkey();
    /**
     * Static and assigned only in the catch block of doInBackground; this class never resets it,
     * so text from an earlier failed task remains until other code clears it.
     */
    public static String Messajing ;

    /**
     * Created in onPreExecute rather than the constructor; doInBackground depends on it, and
     * AsyncTask.execute always runs onPreExecute first.
     */
    private ClsVeriTabani VT;

    /**
     * The context is kept for opening the database and for reading the error text resource.
     */
    public ClsSetTaskStok(Context context) {

        this.context = context;

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        VT = new ClsVeriTabani(context);
        // The switch is read here on the UI thread, not at construction, so its state at execute
        // time decides DURUM.
        if (!FrmStokKayit.SwitchStok.isChecked())
        {
            DurumCheck=0;
        }
        //Seçim boşsa boş string olarak kaydet
        if (FrmStokKayit.SpGrup.getText().toString().isEmpty())
        {
            // The text is checked rather than the hint captured at construction, so a hint left
            // behind after the text was cleared is not saved.
            Grup = "";
        }

        if (FrmStokKayit.SpKod1.getText().toString().isEmpty())
        {
            Kod1 = "";
        }

        if (FrmStokKayit.SpKod2.getText().toString().isEmpty())
        {
            Kod2 = "";
        }

        if (FrmStokKayit.SpKod3.getText().toString().isEmpty())
        {
            Kod3 = "";
        }
        if (FrmStokKayit.SpKod4.getText().toString().isEmpty())
        {
            Kod4 = "";
        }
        if (FrmStokKayit.SpKod5.getText().toString().isEmpty())
        {
            Kod5 = "";
        }
        if (FrmStokKayit.SpDepo.getText().toString().isEmpty())
        {
            Depo = "";
        }

        if (FrmStokKayit.SpTedarikciKodu.getText().toString().isEmpty())
        {
            Tedarikci = "";
        }

        if (FrmStokKayit.SpBirim1.getText().toString().isEmpty())
        {
            Birim1 = "";
        }

        if (FrmStokKayit.SpBirim2.getText().toString().isEmpty())
        {
            Birim2 = "";
        }

        if (FrmStokKayit.SpBirim3.getText().toString().isEmpty())
        {
            Birim3 = "";
        }

        // An empty numerator becomes "1", but unlike the denominator a typed "0" is kept as
        // entered.
        if (Birim2Pay ==null || Birim2Pay.isEmpty())
        {
            Birim2Pay = "1";
        }

        // The denominator can never be saved as zero: "0", "0,0", empty or a lone separator all
        // become "1". Only text with no digit from 1 to 9 counts as zero, so "2,5" is kept.
        if (Birim2Payda ==null || !Birim2Payda.matches(".*[1-9].*"))
        {
            Birim2Payda = "1";
        }

        if (Birim3Pay ==null || Birim3Pay.isEmpty())
        {
            Birim3Pay = "1";
        }

        // Same rule as the unit 2 denominator: "0,00" becomes "1", while "10" and "0,5" are kept
        // because they contain a nonzero digit.
        if (Birim3Payda ==null || !Birim3Payda.matches(".*[1-9].*"))
        {
            Birim3Payda = "1";
        }
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {


            // COLLATE NOCASE makes "abc" match a stored "ABC", so codes that differ only in letter
            // case count as the same stock.
            SQLiteDatabase db = VT.getReadableDatabase();
            Cursor query = db.query("TBLSTSABIT", null, "STOK_KODU = ?  COLLATE NOCASE", new String[] {  Kod }, null, null, null);

            // If several rows match, the IDKEY of the last row the cursor returns is the one kept.
            while (query.moveToNext()) {
                IDKEY = query.getString(query.getColumnIndex("IDKEY"));

            }
            // The row count alone chooses the branch: at least one match means update, none means
            // insert.
            int kayitSayisi = query.getCount();
            query.close();

            //Update
            if (kayitSayisi > 0) {
                // Only the columns the form edits are changed, plus the editing user and time;
                // STOK_KODU, SUBE_KODU, IDKEY and the creation user and date keep their stored
                // values.
                SQLiteDatabase UpdateSTOKDB = this.VT.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("STOK_ADI", Ad);
                cv.put("STOK_ADI2", StokAd2);
                cv.put("GRUP_KOD", Grup);
                cv.put("KOD_1", Kod1);
                cv.put("KOD_2", Kod2);
                cv.put("KOD_3", Kod3);
                cv.put("KOD_4", Kod4);
                cv.put("KOD_5", Kod5);
                cv.put("URETICI_KODU", Tedarikci);
                cv.put("OLCU_BR1", Birim1);
                cv.put("OLCU_BR2", Birim2);
                cv.put("OLCU_BR3", Birim3);
                cv.put("PAY_2", Birim2Pay);
                cv.put("PAYDA_2", Birim2Payda);
                cv.put("PAY_3", Birim3Pay);
                cv.put("PAYDA_3", Birim3Payda);
                cv.put("RISK_SURESI", RiskSuresi);
                cv.put("SATIS_FIAT1", SatisFiyat1);
                cv.put("SATIS_FIAT2", SatisFiyat2);
                cv.put("SATIS_FIAT3", SatisFiyat3);
                cv.put("SATIS_FIAT4", SatisFiyat4);
                cv.put("ALIS_FIAT1", AlisFiyat1);
                cv.put("ALIS_FIAT2", AlisFiyat2);
                cv.put("ALIS_FIAT3", AlisFiyat3);
                cv.put("ALIS_FIAT4", AlisFiyat4);
                cv.put("SATIS_KDV_ORANI", SatisKdv);
                cv.put("ALIS_KDV_ORANI", AlisKdv);
                cv.put("DEPO_KODU", Depo);
                cv.put("BARKOD1", Barkod1);
                cv.put("BARKOD2", Barkod2);
                cv.put("BARKOD3", Barkod3);
                cv.put("YEDEK1", Aciklama);
                cv.put("STOK_TIPI", StokTipi);
                cv.put("EN", En);
                cv.put("BOY", Boy);
                cv.put("YUKSEKLIK", Yukseklik);
                cv.put("BEDEN", Beden);
                cv.put("NET_AGIRLIK", NetAgirlik);
                cv.put("BRUT_AGIRLIK", BrutAgirlik);
                cv.put("DURUM", DurumCheck);
                cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());


                // With no new image path, RESIM_KEY is left out of the update, so the stored
                // picture stays as it is.
                if (!FrmStokKayit.selectedImagePath.isEmpty()) {
                    String SelectedPathLast = FrmStokKayit.selectedImagePath;

                    ByteArrayOutputStream byteArrayOutputStreamobj = new ByteArrayOutputStream();
                   //Resmin boyutunu yeniden boyulandırıyoruz
                    Bitmap resizebitmap = ts.resizeBitmapImage(SelectedPathLast, 800, 600);
                    resizebitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStreamobj);
                    Resim = byteArrayOutputStreamobj.toByteArray();
                    cv.put("RESIM_KEY", Resim);
                    // The form's YENILE flag and FrmMain.GENEL_RESIM change on the update path
                    // only when a new image was actually saved.
                    FrmStokKayit.YENILE = 1;
                    FrmMain.GENEL_RESIM = Resim;

                }
                // The same case-insensitive condition is used, so every row whose code differs
                // only in case is updated.
                UpdateSTOKDB.update("TBLSTSABIT", cv, "STOK_KODU = ?  COLLATE NOCASE", new String[]{Kod});
                // The sync entry reuses the IDKEY read from the table and passes "D" and 1, where
                // the insert path passes "Y" and 0.
                ts.TBLSYNC_SET(IDKEY, Kod, "STOK", "D", VT,1);

            }
            //Insert
            else {
                // Every column is written: values the form does not edit get empty strings or
                // zero, and the edit user and date start empty.
                SQLiteDatabase InsertSTOKDB = this.VT.getWritableDatabase();
                ContentValues initialValues = new ContentValues();
                initialValues.put("IDKEY",IDKEY );
                // The branch code is written only on insert and comes from FrmMain's static value
                // at the time the task runs.
                initialValues.put("SUBE_KODU", FrmMain.SUBE_KODU);
                initialValues.put("STOK_KODU", Kod);
                initialValues.put("STOK_ADI", Ad);
                initialValues.put("STOK_ADI2", StokAd2);
                initialValues.put("GRUP_KOD", Grup );
                initialValues.put("KOD_1", Kod1 );
                initialValues.put("KOD_2", Kod2 );
                initialValues.put("KOD_3", Kod3 );
                initialValues.put("KOD_4", Kod4 );
                initialValues.put("KOD_5", Kod5 );
                initialValues.put("URETICI_KODU", Tedarikci );
                initialValues.put("OLCU_BR1", Birim1 );
                initialValues.put("OLCU_BR2", Birim2 );
                initialValues.put("OLCU_BR3", Birim3 );
                initialValues.put("PAY_2", Birim2Pay );
                initialValues.put("PAYDA_2", Birim2Payda );
                initialValues.put("PAY_3", Birim3Pay );
                initialValues.put("PAYDA_3", Birim3Payda );
                initialValues.put("VARSAYILAN_OLCU_BR", "" );
                initialValues.put("FIAT_BIRIMI", "" );
                initialValues.put("AZAMI_STOK", "" );
                initialValues.put("ASGARI_STOK", "" );
                initialValues.put("TEMIN_SURESI","" );
                initialValues.put("RISK_SURESI", RiskSuresi );
                initialValues.put("SATIS_FIAT1", SatisFiyat1 );
                initialValues.put("SATIS_FIAT2", SatisFiyat2);
                initialValues.put("SATIS_FIAT3", SatisFiyat3);
                initialValues.put("SATIS_FIAT4", SatisFiyat4);
                initialValues.put("ALIS_FIAT1", AlisFiyat1);
                initialValues.put("ALIS_FIAT2", AlisFiyat2);
                initialValues.put("ALIS_FIAT3", AlisFiyat3);
                initialValues.put("ALIS_FIAT4", AlisFiyat4);
                initialValues.put("MALIYET_FIATI", 0);
                initialValues.put("SAT_DOV_TIP", "");
                initialValues.put("ALIS_DOV_TIP", "");
                initialValues.put("DOV_TURU", "");
                initialValues.put("DOV_ALIS_FIAT", 0);
                initialValues.put("DOV_MAL_FIAT", 0);
                initialValues.put("DOV_SATIS_FIAT", 0);
                initialValues.put("MUHASEBE_KODU", "");
                initialValues.put("BIRIM_AGIRLIK", "");
                initialValues.put("SATIS_KDV_ORANI", SatisKdv);
                initialValues.put("ALIS_KDV_ORANI", AlisKdv);
                initialValues.put("DEPO_KODU", Depo);
                initialValues.put("URETIM_OLCU_BR", "");
                initialValues.put("UPDATE_KODU", "");
                initialValues.put("MAX_ISKONTO", 0);
                initialValues.put("MIKTAR", 0);
                initialValues.put("MAL_FAZLASI", 0);
                initialValues.put("KILIT", "");
                initialValues.put("ONCEKI_KOD", "");
                initialValues.put("SONRAKI_KOD", "");
                initialValues.put("BARKOD1", Barkod1);
                initialValues.put("BARKOD2", Barkod2);
                initialValues.put("BARKOD3", Barkod3);
                initialValues.put("MIN_SIP_MIKTAR", 0);
                initialValues.put("OZELLIK_KODU1", "");
                initialValues.put("OZELLIK_KODU2", "");
                initialValues.put("OZELLIK_KODU3", "");
                initialValues.put("OZELLIK_KODU4", "");
                initialValues.put("OZELLIK_KODU5", "");
                initialValues.put("OPSIYON_KODU1", "");
                initialValues.put("OPSIYON_KODU2", "");
                initialValues.put("OPSIYON_KODU3", "");
                initialValues.put("OPSIYON_KODU4", "");
                initialValues.put("OPSIYON_KODU5", "");
                initialValues.put("YEDEK1", Aciklama);
                initialValues.put("YEDEK2", "");
                initialValues.put("YEDEK3", "");
                initialValues.put("YEDEK4", "");
                initialValues.put("YEDEK5", "");
                initialValues.put("YEDEK6", "");
                initialValues.put("YEDEK7", "");
                initialValues.put("YEDEK8", "");
                initialValues.put("YEDEK9", "");
                initialValues.put("FIYATKODU", "");
                initialValues.put("FIYATSIRASI", "");
                initialValues.put("PLANLANACAK", "");
                initialValues.put("MIN_SIP_MIKTAR_MUSTERI", "");
                initialValues.put("GUMRUKTARIFEKODU", "");
                initialValues.put("STOK_TIPI", StokTipi);
                initialValues.put("PERFORMANSKODU", "");
                initialValues.put("SATICISIPKILIT", "");
                initialValues.put("MUSTERISIPKILIT", "");
                initialValues.put("SATINALMAKILIT", "");
                initialValues.put("SATISKILIT", "");
                initialValues.put("EN", En);
                initialValues.put("BOY", Boy);
                initialValues.put("YUKSEKLIK", Yukseklik);
                initialValues.put("BEDEN", Beden);
                initialValues.put("NET_AGIRLIK", NetAgirlik);
                initialValues.put("BRUT_AGIRLIK", BrutAgirlik);
                initialValues.put("ONAYTIPI","");
                initialValues.put("ONAYNUM","");
                initialValues.put("YAPILANDIR","");
                initialValues.put("DURUM", DurumCheck);
                initialValues.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                initialValues.put("KAYITTARIHI", ts.getDateTimeSQL());
                initialValues.put("DUZELTMEYAPANKUL","");
                initialValues.put("DUZELTMETARIHI","");


                if (!FrmStokKayit.selectedImagePath.isEmpty()) {


                    String SelectedPathLast = FrmStokKayit.selectedImagePath;
                    ByteArrayOutputStream byteArrayOutputStreamobj = new ByteArrayOutputStream();
                    //Resmin boyutunu yeniden boyulandırıyoruz
                    Bitmap resizebitmap = ts.resizeBitmapImage(SelectedPathLast, 800, 600);

                    resizebitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStreamobj);

                    Resim = byteArrayOutputStreamobj.toByteArray();
                    initialValues.put("RESIM_KEY", Resim);

                } else
                {
                    // Without an image the column gets an empty string, and Resim becomes an empty
                    // array so the list row below never receives null.
                    initialValues.put("RESIM_KEY", "");
                    Resim = new byte[0];
                }
                // insertOrThrow throws on a constraint failure. The catch then skips the list
                // addition and the sync entry.
                InsertSTOKDB.insertOrThrow("TBLSTSABIT", null, initialValues);

                //FrmMain ın static değerine resim gövdesi gönderiliyor
                FrmMain.GENEL_RESIM = Resim;


                //Insert sonrası yeni stok, açan formun listesine ekleniyor
                if (FrmStokKayit.STARTMODUL == 1) {

                    // STARTMODUL picks which form's list receives the new item: 1 adds to the
                    // stock list, 2 to the sales stock list, and any other value adds nothing.
                    FrmStoklar.mListStok.add(new DataListStok(Kod, Ad,String.valueOf(DurumCheck), IDKEY,0,Resim,"0",SatisFiyat1));
                }
                else if (FrmStokKayit.STARTMODUL == 2){
                    //Stok Satış Listede Dataları yükle
                    FrmStokSatisListe.mListStok.add(new DataListStokSatisListe(Kod,Ad,String.valueOf(DurumCheck),IDKEY,0,Resim,"0",SatisFiyat1,"0",Birim1,FrmMain.MERKEZ_DEPO_KODU,AlisKdv,SatisKdv,"1"));
                }

                // Reached only after the insert and the list addition succeed, because any
                // exception before it jumps to the catch block.
                ts.TBLSYNC_SET(IDKEY, Kod, "STOK", "Y", VT,0);
            }

            // Keeps the background thread for half a second before returning; an interrupt during
            // the sleep also ends in the catch block.
            Thread.sleep(500);

        }
        catch (Exception e)
        {

            // The message joins the localized error text, a colon, a newline and the exception's
            // own text, for example its class name followed by its message.
            Messajing = context.getString(R.string.hata_aciklamasi)  +" :" +"\n" +e.toString();

        }

        // Always null, whether the save worked or failed, so callers can detect failure only
        // through Messajing.
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values)
    {

        // No progress is ever published, so this only defers to the base class.
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPostExecute(String JsonDataRow)
    {
        // Receives the null returned by doInBackground and does nothing beyond the base class.
        super.onPostExecute(JsonDataRow);
    }

    @Override
    protected void onCancelled(String JsonDataRow) {
        // After a cancel, AsyncTask calls this instead of onPostExecute; it too only defers to the
        // base class.
        super.onCancelled(JsonDataRow);
    }



}
