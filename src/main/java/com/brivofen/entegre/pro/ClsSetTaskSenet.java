/*
 * Saves one record, built from the values on the FrmSenetKayit form, into the local SQLite
 * database as a background task, either creating it or editing the row that already has its IDKEY.
 * The field initializers copy the form values when the task is constructed, onPreExecute opens
 * ClsVeriTabani and picks the type codes and the key, and doInBackground does every write. The row
 * for that key goes into TBLCEKSENET, a matching row into TBLCAHAR and a due-date row into
 * TBLVADELILER, and ClsTemelset helpers handle sync, balance and number-series bookkeeping. The
 * result comes back only through the static Messajing field: it is null on success and holds an
 * error text otherwise, since doInBackground always returns null.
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
 * Each instance runs once, as AsyncTask allows, so a new ClsSetTaskSenet is needed for every save;
 * the form values are read at construction, and later edits to the form do not reach that
 * instance.
 */
public class ClsSetTaskSenet extends AsyncTask<Void, Void, String> {

    private ClsVeriTabani VT;
    public UUID UniqueKey = UUID.randomUUID();
    byte[] Resim;

    private Context context;
    /**
     * Static and shared by all instances; onPreExecute clears it, so after a run it holds only
     * that run's error text, or null.
     */
    public static String Messajing;

    /**
     * One shared ClsTemelset instance, used to format dates and amounts and for the sync, balance,
     * image and list helpers called below.
     */
    public static ClsTemelset ts = new ClsTemelset();

    /**
     * Spinner position chooses the record kind: 0 keeps the BSENET/BSEN codes and puts the amount
     * in BORC, 1 switches to MSENET/MSEN and puts it in ALACAK, and SC_TIP is stored as this
     * position plus 2.
     */
    int Tipi =        FrmSenetKayit.spnSenet.getSelectedItemPosition();
    /**
     * Both date strings go through ts.setDateSQL before any write, and VadeTarih is used as
     * SC_VADE_TARIH and SC_ODEME_TARIH and also in the TBLCAHAR and TBLVADELILER rows.
     */
    String Tarih =  ts.setDateSQL(FrmSenetKayit.txtSenetTarih.getText().toString());
    String VadeTarih =  ts.setDateSQL(FrmSenetKayit.txtSenetFiiliTarih.getText().toString());
    String Numara =   FrmSenetKayit.txtSenetNumara.getText().toString();
    /**
     * Musteri and Plasiyer come from the buttons' hint text rather than their visible label.
     */
    String Musteri =  FrmSenetKayit.btnSenetMusteri.getHint().toString();
    String Aciklama = FrmSenetKayit.txtSenetAciklama.getText().toString();
    /**
     * The amount is passed through ts.SayiFormatSqliteSet once here, and the same string is
     * written to all three tables.
     */
    String Tutar =    ts.SayiFormatSqliteSet(FrmSenetKayit.txtTutarSenet.getText().toString());
    String Plasiyer = FrmSenetKayit.btnPlasiyerKodSenet.getHint().toString();

    String Il =   FrmSenetKayit.txtIlSenet.getText().toString();
    String Ilce = FrmSenetKayit.txtIlceSenet.getText().toString();
    /**
     * A fresh key from ts.getIdkey for a new record; onPreExecute replaces it with the selected
     * row's key when the form is in edit mode.
     */
    String IDKEY= ts.getIdkey();

    /**
     * Defaults for spinner position 0; onPreExecute overwrites them for position 1.
     */
    String SENET_TIPI = "BSENET";
    String SENET_TIPI_ACILAMA = "";
    String SENET_HKA = "BSEN";

    public ClsSetTaskSenet(Context context) {

        this.context = context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //Senet kayıt bilgileri
        VT = new ClsVeriTabani(context);
        Messajing = null;
        // Any position other than 1 keeps the BSENET/BSEN defaults, so position 0 maps to BSENET
        // and position 1 to MSENET.
        if (Tipi==1){
            SENET_TIPI = "MSENET";
            SENET_HKA = "MSEN";
        }
        SENET_TIPI_ACILAMA = context.getString(R.string.musteri_senetleri);
        // Position 0 takes the borc_senetleri text and every other position keeps
        // musteri_senetleri.
        if (FrmSenetKayit.spnSenet.getSelectedItemPosition() == 0) {
            SENET_TIPI_ACILAMA = context.getString(R.string.borc_senetleri);
        }
        // GUNCELLEME_KOD == 1 marks an edit, so the key of the row held by
        // DataAdapterSenet.KodlarViewHolder is used; doInBackground still decides between update
        // and insert by looking that key up.
        if (FrmSenetKayit.GUNCELLEME_KOD==1){
            IDKEY= DataAdapterSenet.KodlarViewHolder.Idkey;
        }


    }

    @Override
    protected String doInBackground(Void... voids) {

        try{
            // Whether a TBLCEKSENET row with this IDKEY exists picks the path: update the existing
            // rows, or insert new ones into all three tables.
            Cursor c = VT.getReadableDatabase().query("TBLCEKSENET", null, "IDKEY=?", new String[]{IDKEY}, null, null, null);
            boolean kayitVar = c.getCount() > 0;
            c.close();

            if (kayitVar) {

                    // Update path: SC_NO, IDKEY, SUBE_KODU and the KAYIT columns are not in this
                    // set, so they keep their stored values while the DUZELTME columns record the
                    // editing user and time.
                    SQLiteDatabase db1 = VT.getWritableDatabase();

                    ContentValues values = new ContentValues();

                    // For example, spinner position 1 stores SC_TIP 3 and position 0 stores 2.
                    values.put("SC_TIP",                Tipi+2);
                    values.put("SC_TARIH",              Tarih);
                    values.put("SC_VADE_TARIH",         VadeTarih);
                    values.put("SC_ODEME_TARIH",        VadeTarih);
                    values.put("SC_CARI_KOD",           Musteri);
                    values.put("SC_ASIL_BORCLU",        "");
                    values.put("SC_BANKA",              "");
                    values.put("SC_HESAPNO",            "");
                    values.put("RAPOR_KODU",            0);
                    values.put("TUTAR",                Tutar);
                    values.put("KURFARKI",              "");
                    values.put("YERI",                  "SENET");
                    values.put("EK_NUMARA",             "");
                    values.put("UPDATE_KODU",           "0");
                    values.put("DOVTIP",                "");
                    values.put("DOVTUT",                "");
                    values.put("GIRILDIGIYER",          "");
                    values.put("FIRMADOVTIP",           "");
                    values.put("FIRMADOVTUT",           "");
                    values.put("SERI",                  "");
                    values.put("PLASIYER_KODU",         Plasiyer);
                    values.put("GIRIS_BORDRO",          "");
                    values.put("CIKIS_BORDRO",          "");
                    values.put("YEDEK1",                "");
                    values.put("YEDEK2",                "");
                    values.put("YEDEK3",                "");
                    values.put("YEDEK4",                "");
                    values.put("YEDEK5",                "");
                    values.put("YEDEK6",                "");
                    values.put("YEDEK7",                "");
                    values.put("YEDEK8",                "");
                    values.put("YEDEK9",                "");
                    values.put("PROJE_KODU",            "");
                    values.put("ONAYTIPI",               1);
                    values.put("ONAYNUM",                1);
                    values.put("SC_SUBE",                "");
                    values.put("SC_IL",                Il);
                    values.put("SC_ILCE",              Ilce);
                    values.put("IBANNO",                "");
                    values.put("ACIKLAMA1",            Aciklama);
                    values.put("ACIKLAMA2",            "");
                    values.put("ACIKLAMA3",            "");
                    values.put("DUZELTMEYAPANKUL",      FrmMain.KULLANICI);
                    values.put("DUZELTMETARIHI",        ts.getDateTimeSQL());

                    // Only a chosen image changes RESIM_KEY on update; with an empty path the
                    // column is left out and the stored picture stays.
                    if (!FrmSenetKayit.selectedImagePathSenet.isEmpty()){
                        String path= FrmSenetKayit.selectedImagePathSenet;

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The picture is shrunk by ts.resizeBitmapImage with 800 and 600 as
                        // bounds, then encoded as JPEG at quality 80; the bytes go to the column
                        // and to FrmMain.GENEL_RESIM, and YENILE is set to 1.
                        Bitmap bitmap = ts.resizeBitmapImage(path,800,600);
                        bitmap.compress(Bitmap.CompressFormat.JPEG,80,stream);
                        Resim = stream.toByteArray();

                        values.put("RESIM_KEY",            Resim);
                        FrmSenetKayit.YENILE =1;
                        FrmMain.GENEL_RESIM = Resim;
                    }


                    db1.update("TBLCEKSENET", values, "IDKEY =?", new String[]{IDKEY});

                    // The sync entry uses "D" here and "Y" on the insert path, and both also pass
                    // the form's GUNCELLEME_KOD.
                    ts.TBLSYNC_SET(IDKEY,Numara,SENET_TIPI,"D",VT,FrmSenetKayit.GUNCELLEME_KOD);

                    // Both sides start at "0", so a spinner position other than 0 or 1 writes a
                    // zero movement on both sides.
                    String Borc="0",Alacak="0";

                    if (Tipi==1){
                        Alacak=Tutar;
                    }
                    else if  (Tipi==0){
                        Borc=Tutar;
                    }
                    // The default text is used only for the TBLCAHAR row; ACIKLAMA1 in TBLCEKSENET
                    // has already been set to the form text as typed, which may be empty.
                    if (Aciklama.isEmpty()){
                        if (Tipi==0){
                            Aciklama=context.getString(R.string.senedimiz);
                        }
                        else if (Tipi==1){
                            Aciklama=context.getString(R.string.senediniz);
                        }
                    }


                    SQLiteDatabase dbc = VT.getWritableDatabase();

                    ContentValues valuesc = new ContentValues();

                    valuesc.put("CARI_KOD",              Musteri);
                    valuesc.put("TARIH",                 Tarih);
                    valuesc.put("VADE_TARIHI",           VadeTarih);
                    valuesc.put("ACIKLAMA",              Aciklama);
                    valuesc.put("HKA",                   SENET_HKA);
                    valuesc.put("BORC",                  Borc);
                    valuesc.put("ALACAK",                Alacak);
                    valuesc.put("BAKIYE",                "0");
                    valuesc.put("DOVIZ_TURU",            "");
                    valuesc.put("DOVIZ_TUTAR",           "");
                    valuesc.put("RAPOR_KODU",            "");
                    valuesc.put("HAREKET_TURU",          SENET_TIPI);
                    valuesc.put("MIKTAR",                "");
                    valuesc.put("ILAVE_RAPOR_KODU",      "");
                    valuesc.put("UPDATE_KODU",           "0");
                    valuesc.put("KAPATILMIS_TUTAR",      "");
                    valuesc.put("ODEME_GUNU",            "");
                    valuesc.put("FIRMA_DOVIZ_TIPI",      "");
                    valuesc.put("FIRMA_DOVIZ_TUTARI",    "");
                    valuesc.put("PLASIYER_KODU",         Plasiyer);
                    valuesc.put("RAPOR_KODU2",           "");
                    valuesc.put("YEDEK1",                "");
                    valuesc.put("YEDEK2",                "");
                    valuesc.put("YEDEK3",                "");
                    valuesc.put("YEDEK4",                "");
                    valuesc.put("YEDEK5",                "");
                    valuesc.put("YEDEK6",                "");
                    valuesc.put("YEDEK7",                "");
                    valuesc.put("YEDEK8",                "");
                    valuesc.put("YEDEK9",                "");
                    valuesc.put("ONAYTIPI",               1);
                    valuesc.put("ONAYNUM",                1);
                    valuesc.put("DUZELTMEYAPANKUL",      FrmMain.KULLANICI);
                    valuesc.put("DUZELTMETARIHI",        ts.getDateTimeSQL());

                    // The TBLCAHAR row shares its IDKEY with the TBLCEKSENET row, which is how the
                    // update finds it; BELGE_NO is not touched here.
                    dbc.update("TBLCAHAR", valuesc, "IDKEY =?", new String[]{IDKEY});

                    // Called after the TBLCAHAR write, so any balance it derives from that table
                    // sees the changed amount.
                    ts.MusteriBakiyeDegistir(Musteri, VT);

                    // The due-date row is updated if it exists and created if not, so an edit also
                    // repairs a record whose TBLVADELILER row is missing.
                    Cursor cv = VT.getReadableDatabase().query("TBLVADELILER", null, "IDKEY =?", new String[]{IDKEY}, null, null, null);
                    boolean vadeVar = cv.getCount() > 0;
                    cv.close();
                    if (vadeVar) {
                        SQLiteDatabase dbv = VT.getWritableDatabase();
                        ContentValues valuesv = new ContentValues();
                        valuesv.put("VADE_TARIH",   VadeTarih);
                        valuesv.put("TIP",          SENET_TIPI);
                        valuesv.put("TUTAR",        Tutar);
                        valuesv.put("CARI_KODU",    Musteri);

                        dbv.update("TBLVADELILER", valuesv, "IDKEY =?", new String[]{IDKEY});
                    }
                    else
                    {
                        SQLiteDatabase dbv = VT.getWritableDatabase();
                        ContentValues valuesv = new ContentValues();
                        valuesv.put("IDKEY",            IDKEY);
                        valuesv.put("NUMARA",           Numara);
                        valuesv.put("VADE_TARIH",       VadeTarih);
                        valuesv.put("TIP",              SENET_TIPI);
                        valuesv.put("TUTAR",            Tutar);
                        valuesv.put("CARI_KODU",        Musteri);
                        valuesv.put("KAYITYAPANKUL",    FrmMain.KULLANICI);
                        valuesv.put("KAYITTARIHI",      ts.getDateTime());
                        // insertOrThrow raises an SQLException on a failed insert, and the catch
                        // below turns that into Messajing.
                        dbv.insertOrThrow("TBLVADELILER", null, valuesv);
                    }

            }
            else
            {
                // Insert path: creation columns are filled and the DUZELTME columns stay empty;
                // the update path fills those later.
                SQLiteDatabase db1 = VT.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("IDKEY",                 IDKEY);
                values.put("SUBE_KODU", FrmMain.SUBE_KODU);
                values.put("SC_TIP",                Tipi+2);
                values.put("SC_NO",                 Numara);
                values.put("SC_TARIH",              Tarih);
                values.put("SC_VADE_TARIH",         VadeTarih);
                values.put("SC_ODEME_TARIH",        VadeTarih);
                values.put("SC_CARI_KOD",           Musteri);
                values.put("SC_ASIL_BORCLU",          "");
                values.put("SC_BANKA",                  "");
                values.put("SC_HESAPNO",                    "");
                values.put("RAPOR_KODU",                    0);
                values.put("TUTAR",                       Tutar);
                values.put("KURFARKI",                    "");
                values.put("YERI",                          "SENET");
                values.put("EK_NUMARA",                "");
                values.put("UPDATE_KODU",                "0");
                values.put("DOVTIP",                "");
                values.put("DOVTUT",                "");
                values.put("GIRILDIGIYER",          "");
                values.put("FIRMADOVTIP",                "");
                values.put("FIRMADOVTUT",                "");
                values.put("SERI",                            "");
                values.put("PLASIYER_KODU",                    Plasiyer);
                values.put("GIRIS_BORDRO",          "");
                values.put("CIKIS_BORDRO",          "");
                values.put("YEDEK1",                "");
                values.put("YEDEK2",                "");
                values.put("YEDEK3",                "");
                values.put("YEDEK4",                "");
                values.put("YEDEK5",                "");
                values.put("YEDEK6",                "");
                values.put("YEDEK7",                "");
                values.put("YEDEK8",                "");
                values.put("YEDEK9",                "");
                values.put("PROJE_KODU",                "");
                values.put("ONAYTIPI",                1);
                values.put("ONAYNUM",                1);
                // ODENDI_ONAYI and SYNC_KOD start at 0 only on insert; the update path leaves them
                // unchanged.
                values.put("ODENDI_ONAYI",                0);
                values.put("SC_SUBE",                "");
                values.put("SC_IL",                    Il);
                values.put("SC_ILCE",                    Ilce);
                values.put("IBANNO",                "");
                values.put("ACIKLAMA1",                    Aciklama);
                values.put("ACIKLAMA2",                  "");
                values.put("ACIKLAMA3",              "");
                values.put("SYNC_KOD",              0);
                values.put("KAYITYAPANKUL",         FrmMain.KULLANICI);
                values.put("KAYITTARIHI",           ts.getDateTimeSQL());
                values.put("DUZELTMEYAPANKUL",      "");
                values.put("DUZELTMETARIHI",        "");

                if (!FrmSenetKayit.selectedImagePathSenet.isEmpty()){
                    String path= FrmSenetKayit.selectedImagePathSenet;

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap bitmap = ts.resizeBitmapImage(path,800,600);
                    bitmap.compress(Bitmap.CompressFormat.JPEG,80,stream);
                    Resim = stream.toByteArray();

                    values.put("RESIM_KEY",            Resim);
                    FrmSenetKayit.YENILE =1;
                    FrmMain.GENEL_RESIM = Resim;
                }
                else
                {
                    // Without an image the column gets an empty string and Resim an empty array,
                    // so Resim is never null after this branch.
                    values.put("RESIM_KEY","");
                    Resim = new byte[0];
                }

                // Each write below commits on its own, so if a later insert throws, the rows
                // already written stay and only Messajing reports the failure.
                db1.insertOrThrow("TBLCEKSENET", null, values);

                // When STARTMODUL is 1 the new record is also added to FrmCekSenet.mListSenet; the
                // type column is the text of Tipi+2, and the last value is the day count that
                // ts.KalanGunHesapla computes between today and the due date.
                if (FrmSenetKayit.STARTMODUL ==1 ) {
                    FrmCekSenet.mListSenet.add(new DataListSenet(Musteri, ts.MusteriGetir(Musteri, VT),
                            IDKEY,                0,
                            ts.setDate(VadeTarih), Tutar, Numara,
                            String.valueOf(Tipi + 2), ts.KalanGunHesapla(ts.getDate(), ts.setDate(VadeTarih))));

                }

                ts.TBLSYNC_SET(IDKEY,Numara,SENET_TIPI,"Y",VT,FrmSenetKayit.GUNCELLEME_KOD);
                // The document number is registered for the SENET_TIPI series only when a record
                // is created, not on edits.
                ts.BelgenoSeriKayıtSet(Numara,SENET_TIPI,VT);


                // Same BORC/ALACAK split and default text as the update path, e.g. position 1 with
                // amount 150 gives BORC "0" and ALACAK "150".
                String Borc="0",Alacak="0";

                if (Tipi==1){
                    Alacak=Tutar;
                }
                else if  (Tipi==0){
                    Borc=Tutar;
                }
                if (Aciklama.isEmpty()){
                    if (Tipi==0){
                        Aciklama=context.getString(R.string.senedimiz);
                    }
                    else if (Tipi==1){
                        Aciklama=context.getString(R.string.senediniz);
                    }
                }


                SQLiteDatabase dbc = VT.getWritableDatabase();

                ContentValues valuesc = new ContentValues();

                // Unlike the update path, the TBLCAHAR insert carries IDKEY, SUBE_KODU and
                // BELGE_NO, which later updates find by IDKEY.
                valuesc.put("IDKEY",                 IDKEY);
                valuesc.put("SUBE_KODU",             FrmMain.SUBE_KODU);
                valuesc.put("CARI_KOD",              Musteri);
                valuesc.put("TARIH",                 Tarih);
                valuesc.put("VADE_TARIHI",           VadeTarih);
                valuesc.put("BELGE_NO",              Numara);
                valuesc.put("ACIKLAMA",              Aciklama);
                valuesc.put("HKA",                   SENET_HKA);
                valuesc.put("BORC",                  Borc);
                valuesc.put("ALACAK",                Alacak);
                valuesc.put("BAKIYE",                "0");
                valuesc.put("DOVIZ_TURU",            "");
                valuesc.put("DOVIZ_TUTAR",           "");
                valuesc.put("RAPOR_KODU",            "");
                valuesc.put("HAREKET_TURU",          SENET_TIPI);
                valuesc.put("MIKTAR",                "");
                valuesc.put("ILAVE_RAPOR_KODU",      "");
                valuesc.put("UPDATE_KODU",           "0");
                valuesc.put("KAPATILMIS_TUTAR",      "");
                valuesc.put("ODEME_GUNU",            "");
                valuesc.put("FIRMA_DOVIZ_TIPI",      "");
                valuesc.put("FIRMA_DOVIZ_TUTARI",    "");
                valuesc.put("PLASIYER_KODU",         Plasiyer);
                valuesc.put("RAPOR_KODU2",           "");
                valuesc.put("YEDEK1",                "");
                valuesc.put("YEDEK2",                "");
                valuesc.put("YEDEK3",                "");
                valuesc.put("YEDEK4",                "");
                valuesc.put("YEDEK5",                "");
                valuesc.put("YEDEK6",                "");
                valuesc.put("YEDEK7",                "");
                valuesc.put("YEDEK8",                "");
                valuesc.put("YEDEK9",                "");
                valuesc.put("ONAYTIPI",               1);
                valuesc.put("ONAYNUM",                1);
                valuesc.put("KAYITYAPANKUL",         FrmMain.KULLANICI);
                valuesc.put("KAYITTARIHI",           ts.getDateTimeSQL());
                valuesc.put("DUZELTMEYAPANKUL",      "");
                valuesc.put("DUZELTMETARIHI",        "");

                dbc.insertOrThrow("TBLCAHAR", null, valuesc);

                ts.MusteriBakiyeDegistir(Musteri, VT);

                // A new record always gets a new TBLVADELILER row with SYNC_KOD 0, with no
                // existence check.
                SQLiteDatabase dbv = VT.getWritableDatabase();
                ContentValues valuesv = new ContentValues();
                valuesv.put("IDKEY",            IDKEY);
                valuesv.put("NUMARA",           Numara);
                valuesv.put("VADE_TARIH",       VadeTarih);
                valuesv.put("TIP",              SENET_TIPI);
                valuesv.put("TUTAR",            Tutar);
                valuesv.put("CARI_KODU",        Musteri);
                valuesv.put("SYNC_KOD",              0);
                valuesv.put("KAYITYAPANKUL",    FrmMain.KULLANICI);
                valuesv.put("KAYITTARIHI",      ts.getDateTime());
                dbv.insertOrThrow("TBLVADELILER", null, valuesv);
            }

            c.close();
            // Holds the worker thread for half a second before the task completes.
            Thread.sleep(500);

        } catch (Exception ex) {
            // The text is the hata_aciklamasi resource, a colon, a line break and the exception's
            // toString; callers have to read Messajing because the return value is always null.
            Messajing=context.getString(R.string.hata_aciklamasi)+" :\n"+ex.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // Adds nothing to AsyncTask's behavior; no result is delivered here.
        super.onPostExecute(s);
    }

    @Override
    protected void onProgressUpdate(Void... params) {
        super.onProgressUpdate(params);

    }

    @Override
    protected void onCancelled(String s) {
        // A cancelled run gets no extra handling; any rows already written stay in place.
        super.onCancelled(s);
    }



}
