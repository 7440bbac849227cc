/*
 * Records a customer group code into TBLCARIKOD4 off the UI thread, editing the row when the code
 * exists and inserting one otherwise. The code and description are taken from FrmTumKodlarKayit's
 * fields at construction. onPreExecute reads the status switch and builds the database helper that
 * doInBackground needs. A sync entry is written through ts after each save, and exceptions only
 * set the static Messajing.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.UUID;

public class ClsSetTaskMusKod4 extends AsyncTask<Void,Void,String> {

    private ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();

    public UUID UniqueKey = UUID.randomUUID();

    private Context context;
    public static String Messajing;
    /**
     * Taken at object creation, so the form must be filled in first.
     */
    String Kod4_GrupKod = FrmTumKodlarKayit.txtKod.getText().toString();
    String Kod4_Aciklama = FrmTumKodlarKayit.txtAciklama.getText().toString();
    int DurumCheck = 1;
    /**
     * The key for a new row; a matching stored row's IDKEY overwrites it.
     */
    String IDKEY = ts.getIdkey();
    public ClsSetTaskMusKod4(Context context) {
        this.context = context;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        VT = new ClsVeriTabani(this.context);
        DurumCheck = 0;
        if(FrmTumKodlarKayit.SwitchKod.isChecked()){
            DurumCheck = 1;
        }
    }
    @Override
    protected String doInBackground(Void... params) {
       try{
           Cursor C;
           SQLiteDatabase DB = VT.getReadableDatabase();
           // The lookup ignores case, so abc finds ABC and leads to an update rather than an
           // insert.
           C = DB.query("TBLCARIKOD4",null,"GRUP_KOD =? COLLATE NOCASE",new String[] {Kod4_GrupKod},null,null,null);
           // When several rows match, the final row's key is the one used for sync.
           while (C.moveToNext()){
               IDKEY = C.getString(C.getColumnIndex("IDKEY"));
           }
           int kayitSayisi = C.getCount();
           C.close();
           // Existing group code is updated, otherwise a new record is inserted
           if(kayitSayisi > 0){
               SQLiteDatabase dbc = VT.getWritableDatabase();
               ContentValues cv = new ContentValues();
               cv.put("GRUP_ISIM",Kod4_Aciklama);
               cv.put("DURUM",DurumCheck);
               cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
               cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
               // Updates all case-insensitive matches; its return value is not checked before the
               // sync call.
               dbc.update("TBLCARIKOD4",cv,"GRUP_KOD =? COLLATE NOCASE",new String[]{Kod4_GrupKod});

               ts.TBLSYNC_SET(IDKEY,Kod4_GrupKod,"MUSTERI_KOD4","D",VT,1);
           }else{
               SQLiteDatabase dbc = VT.getWritableDatabase();
               ContentValues cv = new ContentValues();
               cv.put("IDKEY",IDKEY);
               cv.put("SUBE_KODU", FrmMain.SUBE_KODU);
               cv.put("GRUP_KOD",Kod4_GrupKod);
               cv.put("GRUP_ISIM",Kod4_Aciklama);
               cv.put("DURUM",DurumCheck);
               cv.put("SYNC_KOD",0);
               cv.put("KAYITYAPANKUL",FrmMain.KULLANICI);
               cv.put("KAYITTARIHI",ts.getDateTimeSQL());
               cv.put("DUZELTMEYAPANKUL","");
               cv.put("DUZELTMETARIHI","");
               // A constraint failure throws here, so the list and sync steps below run only after
               // a successful insert.
               dbc.insertOrThrow("TBLCARIKOD4",null,cv);

               // Only when the form was opened with STARTMODUL 1 is the new code added to the
               // customer screen's list, with status as text and a trailing 0.
               if (FrmTumKodlarKayit.STARTMODUL==1){
                   FrmMusteriler.mListKod4.add(new DataListMusKod4(Kod4_GrupKod, Kod4_Aciklama, String.valueOf(DurumCheck), IDKEY,0));
               }

               ts.TBLSYNC_SET(IDKEY,Kod4_GrupKod,"MUSTERI_KOD4","Y",VT,0);
           }
           Thread.sleep(500);

       }catch (Exception e){
           Messajing = context.getString(R.string.hata_aciklamasi)+ " :\n" +e.toString();
       }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }

}
