/*
 * Builds a draft of a new document from an order or waybill and then hands it to the document
 * form. onCreate reads the extras, derives HEDEF_TIP, loads the source header, creates YENI_IDKEY,
 * copies the source lines (SatirlariKopyala) and lists them (ListeDoldur). The continue button
 * calls FormAc, which deletes the zero-quantity rows and starts FrmEvrakKayit; FORM_ACILDI then
 * makes onRestart close this screen when the user comes back. finish uses KaydedildiMi to decide
 * between recording the source link (KaynakKaydet) and removing the draft.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts an order (MS) or a waybill (SI, AI) into a new document. The source lines are copied
 * to TBLSTHAR rows under YENI_IDKEY (YEDEK9 = the source line's ID), the user picks the lines and
 * quantities to take through DataAdapterEvrakDonustur, then FrmEvrakKayit is opened for the
 * target type on YENI_IDKEY with the source's customer; its save creates the new document.
 * Extras: FATIRS ("MSFAT", "SIRSFAT", "AIRSFAT", "MSIRS"), FATIRSSIP (source type), IDKEY (source).
 */
public class FrmEvrakDonustur extends AppCompatActivity {

    /**
     * Static key of the draft; each onCreate replaces it, so one conversion screen at a time owns
     * it.
     */
    public static String YENI_IDKEY = "";
    public static List<DataListEvrakDonustur> mListEvrakDonustur = new ArrayList<>();
    public static DataAdapterEvrakDonustur mAdapterEvrakDonustur;
    public static RecyclerView RVListe;

    ClsVeriTabani VT;
    ClsTemelset ts = new ClsTemelset();
    /**
     * HEDEF_TIP is "" when FATIRS is none of the four known conversions, and the copied rows then
     * carry an empty type.
     */
    String FATIRS = "", KAYNAK_TIP = "", KAYNAK_IDKEY = "", HEDEF_TIP = "";
    String KAYNAK_NUMARA = "", KAYNAK_TARIH = "", KAYNAK_CARI = "";
    /**
     * Set only just before the form starts, so a restart for any other reason, such as returning
     * from the home screen, does not close this screen.
     */
    boolean FORM_ACILDI = false;

    /** Target type of a conversion: SF for MSFAT and SIRSFAT, AF for AIRSFAT, SI for MSIRS. */
    public static String HedefTipGet(String fatirs) {
        // For example "SIRSFAT" and "MSFAT" both give "SF".
        if ("MSFAT".equals(fatirs) || "SIRSFAT".equals(fatirs)) return "SF";
        if ("AIRSFAT".equals(fatirs)) return "AF";
        if ("MSIRS".equals(fatirs)) return "SI";
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_evrak_donustur);
        VT = new ClsVeriTabani(this);

        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            // Missing extras leave the "" defaults, so the queries then look for an empty IDKEY.
            FATIRS = ext.getString("FATIRS", "");
            KAYNAK_TIP = ext.getString("FATIRSSIP", "");
            KAYNAK_IDKEY = ext.getString("IDKEY", "");
        }
        HEDEF_TIP = HedefTipGet(FATIRS);

        RelativeLayout RLBar = (RelativeLayout) findViewById(R.id.RLBar);
        ImageView ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
        TextView txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        TextView txtKaynak = (TextView) findViewById(R.id.txtKaynak);
        Button btnDevam = (Button) findViewById(R.id.btnDevam);
        RVListe = (RecyclerView) findViewById(R.id.RVListe);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        }
        RLBar.setBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtKaynak.setTypeface(ClsTemelset.FontFammlySet(6, this));
        btnDevam.setTypeface(ClsTemelset.FontFammlySet(6, this));

        Cursor cr = VT.getReadableDatabase().rawQuery("SELECT FATIRS_NO, TARIH, CARI_KODU FROM TBLFATIRSIP WHERE IDKEY = ?", new String[]{KAYNAK_IDKEY});
        if (cr.moveToFirst()) {
            // The number goes through BosIseSifir, and a NULL date or customer becomes "", so the
            // labels and KaynakKaydet never receive null.
            KAYNAK_NUMARA = FrmEvraklar.BosIseSifir(cr.getString(0));
            KAYNAK_TARIH = cr.getString(1) == null ? "" : cr.getString(1);
            KAYNAK_CARI = cr.getString(2) == null ? "" : cr.getString(2);
        }
        cr.close();
        txtKaynak.setText(KAYNAK_NUMARA + "\n" + KAYNAK_CARI + " - " + ClsTemelset.MusteriGetir(KAYNAK_CARI, VT));

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnDevam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A quantity field that lost focus at 0 is waiting for the user's answer.
                if (DataAdapterEvrakDonustur.KaydetYapabilsin == 0) {
                    return;
                }
                // Clearing focus runs the focused field's focus-change listener before FormAc
                // reads the table.
                View odak = getCurrentFocus();
                if (odak != null) {
                    odak.clearFocus();
                }
                FormAc();
            }
        });

        // A fresh key keeps the copied rows apart from the source document's own rows.
        YENI_IDKEY = ClsTemelset.getIdkey();
        SatirlariKopyala();
        ListeDoldur();
    }

    /** Copies every line of the source document to a new line of the target type under YENI_IDKEY. */
    void SatirlariKopyala() {
        SQLiteDatabase db = VT.getWritableDatabase();
        Cursor cr = db.rawQuery("SELECT * FROM TBLSTHAR WHERE IDKEY = ? ORDER BY ID", new String[]{KAYNAK_IDKEY});
        while (cr.moveToNext()) {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < cr.getColumnCount(); i++) {
                String kolon = cr.getColumnName(i);
                // ID is left out so the insert gets a new one. BLOB columns are skipped because
                // Cursor.getString throws on a BLOB value.
                if (kolon.equals("ID") || cr.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                    continue;
                }
                cv.put(kolon, cr.getString(i));
            }
            cv.put("IDKEY", YENI_IDKEY);
            // Keeps the source line's ID; ListeDoldur reads it back with Integer.parseInt as the
            // row's identity.
            cv.put("YEDEK9", String.valueOf(cr.getInt(cr.getColumnIndex("ID"))));
            cv.put("STHAR_HTUR", "N");
            cv.put("SUBE_KODU", String.valueOf(FrmMain.SUBE_KODU));
            cv.put("STHAR_FTIRSIP", HEDEF_TIP);
            cv.put("CEVRIM", HEDEF_TIP);
            cv.put("FISNO", "");
            // The copies start unapproved; KaydedildiMi only counts a header with ONAYNUM '1'.
            cv.put("ONAYNUM", "0");
            cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
            cv.put("KAYITTARIHI", ts.getDateTimeSQL());
            cv.put("DUZELTMEYAPANKUL", "");
            cv.put("DUZELTMETARIHI", "");
            // Inserts run without a transaction, so a failing row throws and leaves the rows
            // already copied in place.
            db.insertOrThrow("TBLSTHAR", null, cv);
        }
        cr.close();
    }

    void ListeDoldur() {
        mListEvrakDonustur = new ArrayList<>();
        // Rows are read back in ID order, which is the order they were copied.
        Cursor cr = VT.getReadableDatabase().rawQuery("SELECT TBLSTHAR.YEDEK9, TBLSTHAR.STOK_KODU, TBLSTSABIT.STOK_ADI, TBLSTHAR.STHAR_GCMIK FROM TBLSTHAR " +
                " LEFT JOIN TBLSTSABIT ON TBLSTSABIT.STOK_KODU = TBLSTHAR.STOK_KODU WHERE TBLSTHAR.IDKEY = ? ORDER BY TBLSTHAR.ID", new String[]{YENI_IDKEY});
        while (cr.moveToNext()) {
            String kod = cr.getString(1);
            String ad = cr.getString(2);
            mListEvrakDonustur.add(new DataListEvrakDonustur(kod, ad == null ? "" : ad, FrmEvrakDetay.StokResimGet(kod, VT),
                    FrmEvrakDetay.SayiGoster(cr.getString(3), FrmMain.ONDALIK_UZUNLUK), Integer.parseInt(cr.getString(0)), true));
        }
        cr.close();
        RVListe.setHasFixedSize(true);
        RVListe.setLayoutManager(new LinearLayoutManager(this));
        mAdapterEvrakDonustur = new DataAdapterEvrakDonustur(mListEvrakDonustur, RVListe);
        RVListe.setAdapter(mAdapterEvrakDonustur);
    }

    /**
     * Drops the lines left out (quantity 0) and opens the form of the target type as a new
     * document on YENI_IDKEY for the source's customer.
     */
    void FormAc() {
        SQLiteDatabase db = VT.getWritableDatabase();
        // CAST turns empty or non-numeric text into 0.0, so "", "0" and "-1" are all deleted while
        // "2.5" stays.
        db.delete("TBLSTHAR", "IDKEY = ? AND CAST(STHAR_GCMIK AS REAL) <= 0", new String[]{YENI_IDKEY});
        Cursor cr = db.rawQuery("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY = ?", new String[]{YENI_IDKEY});
        cr.moveToFirst();
        int satir = cr.getInt(0);
        cr.close();
        // When every line was dropped, the rows are copied again from the source with their
        // original quantities and new IDs, and the list is rebuilt so the user can choose again.
        if (satir == 0) {
            Toast.makeText(this, getString(R.string.evrak_secili_satir_yok), Toast.LENGTH_LONG).show();
            SatirlariKopyala();
            ListeDoldur();
            return;
        }
        FrmMain.GENEL_RESIM = new byte[0];
        FORM_ACILDI = true;
        Intent intent = new Intent(this, FrmEvrakKayit.class);
        intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
        intent.putExtra("STARTMODUL", 1);
        intent.putExtra("GUNCELLEME_KOD", 0);
        // The form receives the target type, the draft key and the source's customer, so it edits
        // the copied rows rather than the source document.
        intent.putExtra("FTIRSIP", HEDEF_TIP);
        intent.putExtra("IDKEY", YENI_IDKEY);
        intent.putExtra("CARIKOD", KAYNAK_CARI);
        startActivity(intent);
    }

    /** Back from the form: a saved document gets its source recorded; the screen is done either way. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first keeps a second restart from finishing twice.
        if (FORM_ACILDI) {
            FORM_ACILDI = false;
            finish();
        }
    }

    @Override
    public void finish() {
        // The back image, onRestart and any other caller of finish all pass through this choice.
        if (KaydedildiMi()) {
            KaynakKaydet();
        } else {
            // Nothing was saved: the copied lines (and any unsaved header) are removed.
            ClsTemelset.EvrakTemizleOnaysiz(YENI_IDKEY, 0, VT);
        }
        super.finish();
    }

    boolean KaydedildiMi() {
        // Only an approved header on the draft key counts as saved; an unapproved one leads to
        // cleanup.
        Cursor cr = VT.getReadableDatabase().rawQuery("SELECT ID FROM TBLFATIRSIP WHERE IDKEY = ? AND ONAYNUM = '1'", new String[]{YENI_IDKEY});
        boolean var = cr.getCount() > 0;
        cr.close();
        return var;
    }

    /** TBLIRSSIPCONVERTFAT: which source document the new one came from. */
    void KaynakKaydet() {
        SQLiteDatabase db = VT.getWritableDatabase();
        // A link that already exists is not added again, so repeated finish calls leave one row.
        Cursor cr = db.rawQuery("SELECT ID FROM TBLIRSSIPCONVERTFAT WHERE FATURA_IDKEY = ?", new String[]{YENI_IDKEY});
        boolean var = cr.getCount() > 0;
        cr.close();
        if (var) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("FATURA_IDKEY", YENI_IDKEY);
        // Number, date and type come from the values onCreate read from the source header and the
        // extras.
        cv.put("IRS_SIP_NUMARA", KAYNAK_NUMARA);
        cv.put("IRS_SIP_TARIH", KAYNAK_TARIH);
        cv.put("IRS_SIP_TIP", KAYNAK_TIP);
        cv.put("SYNC_KOD", "");
        cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
        cv.put("KAYITTARIHI", ts.getDateTimeSQL());
        db.insertOrThrow("TBLIRSSIPCONVERTFAT", null, cv);
    }
}
