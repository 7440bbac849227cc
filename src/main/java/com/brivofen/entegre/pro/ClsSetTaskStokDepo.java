package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.UUID;

/**
 * Saves the warehouse code typed on FrmTumKodlarKayit: updates the TBLSTOKDEPO row with the same
 * code or inserts a new one, then records the change through TBLSYNC_SET.
 */
public class ClsSetTaskStokDepo extends AsyncTask<Void, Void , String> {

    /**
     * Shared by all instances and written only on failure, so an earlier error text stays until
     * another failure replaces it.
     */
    public static String Messajing;

    //Tabloya Kayıt İşlemleri Sınıf ve Metotları
    public static ClsTemelset ts = new ClsTemelset();

    public UUID UniqueKey = UUID.randomUUID();

    /**
     * Field initializers read the form when the task is constructed, not when it runs, so build it
     * on the UI thread after the fields are filled.
     */
    String Depo = FrmTumKodlarKayit.txtKod.getText().toString();
    String Depo_Aciklama = FrmTumKodlarKayit.txtAciklama.getText().toString();
    int DurumCheck = 1;
    int MerkezDepo = 0;
    int EksiBakiye = 0;
    /**
     * Key for a new row; replaced by the stored key when the code already exists.
     */
    String IDKEY = ClsTemelset.getIdkey();

    private ClsVeriTabani VT;
    private Context context;


    public ClsSetTaskStokDepo(Context contxt) {
        context = contxt;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        VT = new ClsVeriTabani(context);

        if (!FrmTumKodlarKayit.SwitchKod.isChecked()) {
            DurumCheck = 0;
        }

        if (FrmTumKodlarKayit.chkMerkezDepo.isChecked()) {
            MerkezDepo = 1;
        }

        if (FrmTumKodlarKayit.chkEksiBakiye.isChecked()) {
            EksiBakiye = 1;
        }
    }

    @Override
    protected String doInBackground(Void... arg0) {
        try {
            //TABLODA KAYIT VARMI KONTROL ET
            Cursor mCursor;
            SQLiteDatabase sqlDB = VT.getReadableDatabase();
            // Case is ignored, so "a1" finds a row saved as "A1"; the update below uses the same
            // condition.
            mCursor = sqlDB.query("TBLSTOKDEPO",
                    null,
                    "DEPO_KODU" + "  = ?  COLLATE NOCASE",
                    new String[] {Depo},
                    null, null, null);

            // If several rows match, the IDKEY of the last one is kept.
            while (mCursor.moveToNext()) {
                IDKEY = mCursor.getString(mCursor.getColumnIndex("IDKEY"));   //Cihazdaki Id Key değişkene atandı.
            }

            int kayitSayisi = mCursor.getCount();
            mCursor.close();

            if (kayitSayisi > 0) {

                //TABLODA KAYIT VAR DEMEKTİR KAYIT GÜNCELLENİYOR
                SQLiteDatabase sqlDB2 = VT.getWritableDatabase();
                ContentValues vals2 = new ContentValues();
                vals2.put("DEPO_ISMI",Depo_Aciklama);
                vals2.put("DURUM", DurumCheck);
                vals2.put("MERKEZ_DEPOMU", MerkezDepo);
                vals2.put("EKSI_BAKIYE_KONTROL", EksiBakiye);
                vals2.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                vals2.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                sqlDB2.update("TBLSTOKDEPO", vals2, "DEPO_KODU" + "  = ?  COLLATE NOCASE", new String[]{Depo});

                //MERKEZ DEPO AYARA İŞLENİYOR
                // Only when the central warehouse box is ticked.
                if (MerkezDepo == 1) {
                SQLiteDatabase sqlDB4 = VT.getWritableDatabase();
                ContentValues vals4 = new ContentValues();
                vals4.put("MERKEZ_DEPO", Depo);
                sqlDB4.update("TBLAYARLAR", vals4, null, null);
                }

                //TBLSYNC EKLENİYOR
                ts.TBLSYNC_SET(IDKEY, Depo, "STOK_DEPO", "D", VT, 1);

            } else {

                //TABLODA KAYIT YOK DEMEKTİR KAYIT EKLENİYOR

                // The code is stored as an integer; an empty or non-numeric code throws here and
                // lands in the catch before anything is written.
                int depoKodu = Integer.parseInt(Depo);

                if (MerkezDepo==1){
                    // Clears the central flag on every existing warehouse so only the new row
                    // carries it. This runs after the parse above, but stays applied if the
                    // insert then fails.
                    SQLiteDatabase sqlDB3 = VT.getWritableDatabase();
                    ContentValues vals3 = new ContentValues();
                    vals3.put("MERKEZ_DEPOMU","0");
                    sqlDB3.update("TBLSTOKDEPO", vals3, null, null);
                }

                //TABLODA KAYIT YOK DEMEKTİR KAYIT EKLENİYOR
                SQLiteDatabase sqlDB2 = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("IDKEY", IDKEY);
                values.put("SUBE_KODU", FrmMain.SUBE_KODU);
                // The code is stored as an integer, parsed above.
                values.put("DEPO_KODU",depoKodu);
                values.put("DEPO_ISMI",Depo_Aciklama);
                values.put("DURUM", DurumCheck);
                values.put("MERKEZ_DEPOMU", MerkezDepo);
                values.put("EKSI_BAKIYE_KONTROL", EksiBakiye);
                values.put("KAYITYAPANKUL",FrmMain.KULLANICI);
                values.put("KAYITTARIHI", ts.getDateTimeSQL());
                values.put("DUZELTMEYAPANKUL","");
                values.put("DUZELTMETARIHI","");
                sqlDB2.insertOrThrow("TBLSTOKDEPO", null, values);

                //LİSTEVİEWE KAYIT EKLENECEK
                if (FrmTumKodlarKayit.STARTMODUL == 1) {
                    // Parsing again gives the list the stored form, e.g. "007" shows as "7".
                    // Updated rows are not changed in the list.
                    FrmStoklar.mListDepo.add(new DataListStokDepo(String.valueOf(Integer.parseInt(Depo)), Depo_Aciklama, String.valueOf(DurumCheck), IDKEY,0,String.valueOf(MerkezDepo),String.valueOf(EksiBakiye)));
                }

                //MERKEZ DEPO AYARA İŞLENİYOR
                // Only when the box is ticked, and in the stored form ("007" is stored as "7").
                if (MerkezDepo == 1) {
                SQLiteDatabase sqlDB4 = VT.getWritableDatabase();
                ContentValues vals4 = new ContentValues();
                vals4.put("MERKEZ_DEPO", String.valueOf(Integer.parseInt(Depo)));
                sqlDB4.update("TBLAYARLAR", vals4, null, null);
                }

                //TBLSYNC EKLENİYOR
                ts.TBLSYNC_SET(IDKEY, Depo, "STOK_DEPO", "Y", VT, 0);
            }
            // Reached only when no exception was thrown.
            Thread.sleep(500);
        } catch (Exception e) {
            // Catches everything, including constraint errors from insertOrThrow; the result is
            // null either way, so failure shows only through Messajing.
            Messajing = context.getString(R.string.hata_aciklamasi) + " :\n" + e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String Result) {
        super.onPostExecute(Result);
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
