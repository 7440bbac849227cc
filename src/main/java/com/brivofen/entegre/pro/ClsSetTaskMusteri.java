/*
 * Saves a customer record from the customer entry form into TBLCASABIT on a background thread. The
 * constructor copies every form field. onPreExecute turns the active switch into DURUM and blanks
 * empty code fields and zero amounts. doInBackground looks up the customer code, then updates that
 * row or inserts a full new one. A picked image is resized, JPEG-encoded and stored both in
 * RESIM_KEY and in FrmMain.GENEL_RESIM. A successful write is followed by a ts.TBLSYNC_SET call,
 * "D" for an update and "Y" for an insert. The task returns null on every path, so errors surface
 * only through the static Messajing text.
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

public class ClsSetTaskMusteri extends AsyncTask<Void, Void, String> {
    private ClsVeriTabani VT;
    private Context context;
    public UUID UniqueKey = UUID.randomUUID();
    /**
     * Static, so all instances of this task share one ClsTemelset.
     */
    public static ClsTemelset ts = new ClsTemelset();


    String Kod,Ad,Yetkili,Adres,Sevk_Adres,Il,Ilce,Ulke,Posta,Telefon,Fax,Cep,Eposta,Web,
            VergiD,VergiN,Kimlik,TSN,Mersis,Teminat,RiskLim,VadeGun,IskOran,Aciklama,
            Enlem,Boylam,Grup,Kod1,Kod2,Kod3,Kod4,Kod5,Plasiyer,IDKEY;
    long   MusteriTipi,OdemeGun,OdemeTipi,ListeFiyat,ZiyaretGun;
    boolean IslemYap,IslemYaptirma,IslemOnayi;
    int DurumCheck;
    /**
     * Set only when doInBackground catches an exception and never cleared in this class, so it
     * keeps the latest failure text.
     */
    public static String Messajing;
    /**
     * JPEG bytes of the picked image. On insert without an image it becomes a zero-length array.
     * On update without an image it stays null.
     */
    byte[] Resim;

    /**
     * Maps the three approval radio buttons to ONAY_TIPI by first match: IslemYap gives 1, else
     * IslemYaptirma gives 2, else IslemOnayi gives 3, and none checked gives 0. If IslemYap and
     * IslemOnayi were both true, the result would be 1, because the checks stop at the first hit.
     */
    public int IslemTipi(){
        int SonucD=0;
        if (IslemYap)SonucD=1; else
            if (IslemYaptirma) SonucD=2; else
                if (IslemOnayi) SonucD=3;

        return SonucD;
    }




    public ClsSetTaskMusteri(Context context) {
        this.context = context;

        // Every value is copied when the task is constructed, so build it after the form is
        // filled; edits made afterwards are not saved.
        Kod = FrmMusteriKayit.txtMusteriKod.getText().toString();
        Ad = FrmMusteriKayit.txtMusteriAd.getText().toString();

        Yetkili = FrmMusteriKayit.txtYetkiliKisi.getText().toString();
        Adres = FrmMusteriKayit.txtAdres.getText().toString();
        Sevk_Adres = FrmMusteriKayit.txtSevkAdres.getText().toString();
        Il = FrmMusteriKayit.txtIl.getText().toString();
        Ilce = FrmMusteriKayit.txtIlce.getText().toString();
        Ulke = FrmMusteriKayit.txtUlke.getText().toString();
        Posta = FrmMusteriKayit.txtPostaKodu.getText().toString();
        Telefon = FrmMusteriKayit.txtTelefon.getText().toString();
        Fax = FrmMusteriKayit.txtFax.getText().toString();
        Cep = FrmMusteriKayit.txtCep.getText().toString();
        Eposta = FrmMusteriKayit.txtEMail.getText().toString();
        Web =FrmMusteriKayit.txtWeb.getText().toString();

        VergiD =FrmMusteriKayit.txtVergiDaire.getText().toString();
        VergiN =FrmMusteriKayit.txtVergiNo.getText().toString();
        Kimlik =FrmMusteriKayit.txtKimlikNo.getText().toString();
        TSN =FrmMusteriKayit.txtTicaretNo.getText().toString();
        Mersis =FrmMusteriKayit.txtMersisNo.getText().toString();

        // Amounts pass through ts.SayiFormatSqliteSet here, and again in onPreExecute before they
        // are parsed as numbers.
        Teminat =ts.SayiFormatSqliteSet(FrmMusteriKayit.txtTeminat.getText().toString());
        RiskLim =ts.SayiFormatSqliteSet(FrmMusteriKayit.txtRiskLimit.getText().toString());
        VadeGun =FrmMusteriKayit.txtVadeGunu.getText().toString();
        IskOran =FrmMusteriKayit.txtIskonto.getText().toString();
        Aciklama =FrmMusteriKayit.txtAciklamaMusteri.getText().toString();
        Enlem = FrmMusteriKayit.txtEnlem.getText().toString();
        Boylam =FrmMusteriKayit.txtBoylam.getText().toString();

        // The selection-list codes are taken from each field's hint, not its text; onPreExecute
        // discards them when the visible text is empty.
        Grup =FrmMusteriKayit.SpGrup.getHint().toString();
        Kod1 =FrmMusteriKayit.SpKod1.getHint().toString();
        Kod2 =FrmMusteriKayit.SpKod2.getHint().toString();
        Kod3 =FrmMusteriKayit.SpKod3.getHint().toString();
        Kod4 =FrmMusteriKayit.SpKod4.getHint().toString();
        Kod5 =FrmMusteriKayit.SpKod5.getHint().toString();
        Plasiyer =FrmMusteriKayit.SpPlasiyer.getHint().toString();

        // Customer type and payment type store the selected item id plus one, so an id of 0 is
        // saved as 1. Payment day, price list and visit day store the id unchanged.
        MusteriTipi =FrmMusteriKayit.SpMusteriTipi.getSelectedItemId() + 1;
        OdemeGun =FrmMusteriKayit.SpOdemeGunleri.getSelectedItemId();
        OdemeTipi =FrmMusteriKayit.SpOdemeTipi.getSelectedItemId()+1;
        ListeFiyat =FrmMusteriKayit.SpListeFiyati.getSelectedItemId();
        ZiyaretGun =FrmMusteriKayit.SpZiyaretGunleri.getSelectedItemId();

        IslemYap =FrmMusteriKayit.RBIslemYaptir.isChecked();
        IslemYaptirma =FrmMusteriKayit.RBIslemYaptirma.isChecked();
        IslemOnayi =FrmMusteriKayit.RBOnayAl.isChecked();



        // A fresh key, kept only when no customer with this code exists; the lookup replaces it
        // with the stored key otherwise.
        IDKEY =  ts.getIdkey();
        DurumCheck = 1;



    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        VT = new ClsVeriTabani(context);

        // Switch on saves DURUM as 1, off saves it as 0.
        if (FrmMusteriKayit.SwitchMusteri.isChecked()) {
            DurumCheck = 1;
        }else{
            DurumCheck = 0;
        }

        // Only the visible text decides whether a code was chosen. When it is empty, the value
        // read from the hint is dropped and an empty code is saved; the same holds for the fields
        // below.
        if (FrmMusteriKayit.SpGrup.getText().toString().isEmpty()) {
            Grup="";
        }
        if (FrmMusteriKayit.SpKod1.getText().toString().isEmpty()) {
            Kod1="";
        }
        if (FrmMusteriKayit.SpKod2.getText().toString().isEmpty()) {
            Kod2="";
        }
        if (FrmMusteriKayit.SpKod3.getText().toString().isEmpty()) {
            Kod3="";
        }
        if (FrmMusteriKayit.SpKod4.getText().toString().isEmpty()) {
            Kod4="";
        }
        if (FrmMusteriKayit.SpKod5.getText().toString().isEmpty()) {
            Kod5="";
        }
        if (FrmMusteriKayit.SpPlasiyer.getText().toString().isEmpty()) {
            Plasiyer="";
        }


        // A guarantee amount that parses to zero, for example "0", is saved as an empty string
        // instead of 0; the risk limit and discount rate below follow the same rule.
        // Double.parseDouble throws NumberFormatException on text it cannot read, and this code
        // runs outside doInBackground's try block.
        if (Double.parseDouble( ts.SayiFormatSqliteSet(Teminat)) == 0) {
            Teminat="";
        }

        if (Double.parseDouble( ts.SayiFormatSqliteSet(RiskLim)) == 0) {
            RiskLim="";
        }

        // An empty due-day field is saved as "0", not as an empty string, unlike the amounts
        // above.
        if (VadeGun.isEmpty()){
            VadeGun="0";
        }

        if (Double.parseDouble(ts.SayiFormatSqliteSet(IskOran)) == 0) {
            IskOran="";
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        Cursor cursor = null;
        try {


            // The customer code match ignores case. The row count decides between update and
            // insert.
            cursor = VT.getReadableDatabase().query("TBLCASABIT", null, "CARI_KOD = ?  COLLATE NOCASE", new String[]{Kod}, null, null, null);
            while (cursor.moveToNext()) {
                // With several matching rows, IDKEY ends as the last row's key, and that key goes
                // to the sync call.
                IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
            }
            if (cursor.getCount() > 0) {

                // Update path: writes the form fields plus the editor and edit time. CARI_KOD,
                // IDKEY, SUBE_KODU, the balance columns, CARI_TEL2/3, GSM2/3 and the creation
                // fields are not in the values, so they keep their stored contents.
                SQLiteDatabase db1 = VT.getWritableDatabase();
                ContentValues values1 = new ContentValues();
                values1.put("CARI_ISIM", Ad);
                values1.put("YETKILI_KISI", Yetkili);
                values1.put("CARI_TEL1", Telefon);
                values1.put("GSM1", Cep);
                values1.put("CARI_IL", Il);
                values1.put("ULKE_KODU", Ulke);
                values1.put("CARI_TIP", MusteriTipi);
                values1.put("GRUP_KODU", Grup);
                values1.put("RAPOR_KODU1", Kod1);
                values1.put("RAPOR_KODU2", Kod2);
                values1.put("RAPOR_KODU3", Kod3);
                values1.put("RAPOR_KODU4", Kod4);
                values1.put("RAPOR_KODU5", Kod5);
                values1.put("CARI_ADRES", Adres);
                values1.put("SEVKIYAT_ADRES", Sevk_Adres);
                values1.put("CARI_ILCE", Ilce);
                values1.put("VERGI_DAIRESI", VergiD);
                values1.put("VERGI_NUMARASI", VergiN);
                values1.put("KIMLIK_NUMARASI", Kimlik);
                values1.put("SICIL_NUMARASI", TSN);
                values1.put("MERSIS_NUMARASI", Mersis);
                values1.put("FAX1", Fax);
                values1.put("POSTAKODU", Posta);
                values1.put("RISK_SINIRI", RiskLim);
                values1.put("TEMINATI", Teminat);
                values1.put("ISKONTO_ORANI", IskOran);
                values1.put("VADE_GUNU", VadeGun);
                values1.put("LISTE_FIATI", ListeFiyat);
                values1.put("ACIKLAMA1", Aciklama);
                values1.put("LOCATION_X", Enlem);
                values1.put("LOCATION_Y", Boylam);
                values1.put("PLASIYER_KODU", Plasiyer);
                values1.put("EMAIL", Eposta);
                values1.put("WEB", Web);
                values1.put("ODEME_TIPI", OdemeTipi);
                values1.put("ODEME_GUN", OdemeGun);
                values1.put("ONAY_TIPI", IslemTipi());
                values1.put("RUT_GUNU", ZiyaretGun);
                values1.put("DURUM", DurumCheck);
                values1.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values1.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                // Without a newly picked image, RESIM_KEY is left out of the update, so the stored
                // picture stays and GENEL_RESIM is not changed.
                if (!FrmMusteriKayit.selectedImagePath.isEmpty()){
                    // Resized with bounds 800 and 600, then compressed as JPEG at quality 80
                    // before it is stored.
                    Bitmap mBitmap2 = ts.resizeBitmapImage(FrmMusteriKayit.selectedImagePath, 800, 600);

                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                    mBitmap2.compress(Bitmap.CompressFormat.JPEG,80 , stream2);
                    Resim = stream2.toByteArray();

                        values1.put("RESIM_KEY", Resim);

                    // GENEL_RESIM is set before the update runs, so it already holds the new image
                    // even if db1.update then throws.
                    FrmMain.GENEL_RESIM=Resim;
                }


                db1.update("TBLCASABIT", values1, "CARI_KOD = ?  COLLATE NOCASE", new String[]{Kod});


                // The edit sync entry uses "D" and flag 1, and is written only if the update
                // returned without throwing.
                ts.TBLSYNC_SET(IDKEY,Kod,"MUSTERI", "D" ,VT,1);

            } else {

                // Insert path fills every column. Form values go where the form has them, empty
                // strings or 0 go everywhere else, SYNC_KOD is 0, and the creation user and time
                // are set while the edit fields stay empty.
                SQLiteDatabase db1 = VT.getWritableDatabase();
                ContentValues values1 = new ContentValues();
                values1.put("IDKEY", IDKEY);
                values1.put("SUBE_KODU", FrmMain.SUBE_KODU);
                values1.put("CARI_KOD", Kod);
                values1.put("CARI_ISIM", Ad);
                values1.put("YETKILI_KISI", Yetkili);
                values1.put("CARI_TEL1", Telefon);
                values1.put("CARI_TEL2", "");
                values1.put("CARI_TEL3", "");
                values1.put("GSM1", Cep);
                values1.put("GSM2", "");
                values1.put("GSM3", "");
                values1.put("CARI_IL", Il);
                values1.put("ULKE_KODU", Ulke);
                values1.put("CARI_TIP", MusteriTipi);
                values1.put("GRUP_KODU", Grup);
                values1.put("RAPOR_KODU1", Kod1);
                values1.put("RAPOR_KODU2", Kod2);
                values1.put("RAPOR_KODU3", Kod3);
                values1.put("RAPOR_KODU4", Kod4);
                values1.put("RAPOR_KODU5", Kod5);
                values1.put("CARI_ADRES", Adres);
                values1.put("SEVKIYAT_ADRES", Sevk_Adres);
                values1.put("CARI_ILCE", Ilce);
                values1.put("VERGI_DAIRESI", VergiD);
                values1.put("VERGI_NUMARASI", VergiN);
                values1.put("KIMLIK_NUMARASI", Kimlik);
                values1.put("SICIL_NUMARASI", TSN);
                values1.put("MERSIS_NUMARASI", Mersis);
                values1.put("FAX1", Fax);
                values1.put("FAX2", "");
                values1.put("POSTAKODU", Posta);
                values1.put("DETAY_KODU", "");
                values1.put("RISK_SINIRI", RiskLim);
                values1.put("TEMINATI", Teminat);
                values1.put("TOPLAM_BORC", 0);
                values1.put("TOPLAM_ALACAK", 0);
                values1.put("BAKIYE", 0);
                values1.put("KOSULKODU", "");
                values1.put("ISKONTO_ORANI", IskOran);
                values1.put("VADE_GUNU", VadeGun);
                values1.put("LISTE_FIATI", ListeFiyat);
                values1.put("ACIKLAMA1", Aciklama);
                values1.put("LOCATION_X", Enlem);
                values1.put("LOCATION_Y", Boylam);
                values1.put("MUHASEBE_KODU", "");
                values1.put("DOVIZ_TIPI", "");
                values1.put("DOVIZ_TURU", "");
                values1.put("HESAPTUTMASEKLI", "");
                values1.put("DOVIZLIMI", "");
                values1.put("UPDATE_KODU", "");
                values1.put("PLASIYER_KODU", Plasiyer);
                values1.put("LOKALDEPO", "");
                values1.put("EMAIL", Eposta);
                values1.put("WEB", Web);
                values1.put("KURFARKI_BORC", 0);
                values1.put("KURFARKI_ALACAK", 0);
                values1.put("NOTLAR", "");
                values1.put("YEDEK1","");
                values1.put("YEDEK2","");
                values1.put("YEDEK3","");
                values1.put("YEDEK4","");
                values1.put("YEDEK5","");
                values1.put("YEDEK6","");
                values1.put("YEDEK7","");
                values1.put("YEDEK8","");
                values1.put("YEDEK9","");
                values1.put("FIYAT_GRUBU","");
                values1.put("ODEME_TIPI", OdemeTipi);
                values1.put("ODEME_GUN", OdemeGun);
                values1.put("ONAY_TIPI", IslemTipi());
                values1.put("ONAY_NUM", "");
                values1.put("RUT_GUNU", ZiyaretGun);
                values1.put("EKRANA_GELME_SIRASI", 0);
                values1.put("AYDA_BIRGUN", "");
                values1.put("HANGI_HAFTA", "");
                values1.put("DURUM", DurumCheck);
                values1.put("SYNC_KOD", 0);
                values1.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                values1.put("KAYITTARIHI", ts.getDateTimeSQL());
                values1.put("DUZELTMEYAPANKUL","");
                values1.put("DUZELTMETARIHI","");



                if (!FrmMusteriKayit.selectedImagePath.isEmpty()){

                    Bitmap mBitmap2 = ts.resizeBitmapImage(FrmMusteriKayit.selectedImagePath, 800, 600);

                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                    mBitmap2.compress(Bitmap.CompressFormat.JPEG,80 , stream2);
                    Resim = stream2.toByteArray();

                    values1.put("RESIM_KEY", Resim);
                } else {//yoksa bos verelim
                    // The list entry and GENEL_RESIM then receive the zero-length Resim rather
                    // than null.
                    values1.put("RESIM_KEY","");
                    Resim= new byte[0];
                }
                // insertOrThrow raises an SQLException on a constraint failure. The catch turns it
                // into Messajing, and nothing after this line runs, so GENEL_RESIM, the list and
                // the sync table stay unchanged.
                db1.insertOrThrow("TBLCASABIT", null, values1);
                FrmMain.GENEL_RESIM=Resim;

                // The in-memory customer list grows only when STARTMODUL is 1, and only after the
                // insert has succeeded.
                if (FrmMusteriKayit.STARTMODUL==1){
                    // The constant "0" and 0 arguments fill the entry slots that this form does
                    // not collect.
                    FrmMusteriler.mListMusteri.add(new DataListMusteri(
                            Kod,
                            Ad,
                            String.valueOf(DurumCheck),
                            IDKEY,
                            0,
                            Adres,
                            Telefon,
                            Eposta,
                            "0",
                            Resim,
                            Cep,
                            Web,
                            "0",
                            "0"
                    ));
                }
                // The new-record sync entry uses "Y" and flag 0.
                ts.TBLSYNC_SET(IDKEY,Kod,"MUSTERI", "Y" ,VT,0);

            }

            cursor.close();



            // An InterruptedException from this sleep lands in the catch and sets Messajing even
            // though the row is already written.
            Thread.sleep(500);
            return null;
        } catch (Exception e) {
            Messajing = context.getString(R.string.hata_aciklamasi) + " :\n" + e.toString();
        } finally {
            // The cursor is normally closed already. The isClosed check avoids a second close, and
            // the null check covers a failure before query returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }






    /**
     * Receives null on both success and failure. Nothing is done here beyond the base call, so the
     * outcome is visible only through Messajing.
     */
    @Override
    protected void onPostExecute(final String Kmt) {
        super.onPostExecute(Kmt);
    }



    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String Kmt) {
        super.onCancelled(Kmt);

    }



}
