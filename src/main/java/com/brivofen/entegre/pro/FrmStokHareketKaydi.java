/*
 * Adds or edits one manual "SH" stock movement in TBLSTHAR for the stock shown in FrmStokDetay.
 * onCreate either loads the tapped row from DataAdapterStokHareket's statics or defaults to today
 * and FrmMain's central depot. The depot and plasiyer buttons reuse FrmStokDetay's picker helpers:
 * REHBER_BASLA raises the flags, the adapter sets REHBER_MODUL and clicks BottomSheetTr, and
 * REHBER_BITTI lowers the flags on dismiss. KAYDET validates the quantity and stock balance,
 * writes the row, queues it in TBLSYNC, reloads the movements tab and closes.
 */
package com.brivofen.entegre.pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A manual stock movement ("SH" row of TBLSTHAR) of the stock shown in FrmStokDetay: added from
 * the movements tab, or edited (GUNCELLE_HAREKET 1) from a tapped SH row, whose values are the
 * DataAdapterStokHareket.KodlarViewHolder statics.
 */
public class FrmStokHareketKaydi extends AppCompatActivity {

    /**
     * The caller sets this to 1 before opening for an edit; finish resets it to 0 so the next open
     * adds a new movement.
     */
    public static int GUNCELLE_HAREKET = 0;
    /**
     * 1 while a picker is open; the depot and plasiyer adapters then set REHBER_MODUL ("DEPO",
     * "PLASIYER") and click BottomSheetTr.
     */
    public static int REHBER = 0;
    public static String REHBER_MODUL = "";
    /**
     * Static so the picker adapters can click it; the annotation only silences the lint warning.
     */
    @SuppressLint("StaticFieldLeak")
    public static View BottomSheetTr;
    public static AlertDialog dialog;

    static ClsTemelset ts = new ClsTemelset();
    ClsVeriTabani VT;
    Context context;
    RelativeLayout RLBar;
    ImageView ImgGeri, ImgKaydet;
    TextView txtStok, btnDepo, btnPlasiyer;
    EditText txtFisNo, txtTarih, txtMiktar, txtFiyat, txtAciklama;
    RadioButton rbGiris, rbCikis;
    TextInputLayout InMiktar;
    /**
     * Edit mode: the row's key, its customer code, and its quantity, type and depot before the
     * edit (for the negative balance check).
     */
    String Idkey = "", CariKod = "", EskiGCKod = "", EskiDepo = "";
    int Id;
    double EskiMiktar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_stok_hareket_kaydi);
        context = FrmStokHareketKaydi.this;
        VT = new ClsVeriTabani(context);
        // These statics outlive an earlier instance, so they are cleared on each open.
        REHBER = 0;
        REHBER_MODUL = "";

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgKaydet = findViewById(R.id.ImgKaydet);
        txtStok = findViewById(R.id.txtStok);
        btnDepo = findViewById(R.id.btnDepo);
        btnPlasiyer = findViewById(R.id.btnPlasiyer);
        txtFisNo = findViewById(R.id.txtFisNo);
        txtTarih = findViewById(R.id.txtTarih);
        txtMiktar = findViewById(R.id.txtMiktar);
        txtFiyat = findViewById(R.id.txtFiyat);
        txtAciklama = findViewById(R.id.txtAciklama);
        rbGiris = findViewById(R.id.rbGiris);
        rbCikis = findViewById(R.id.rbCikis);
        InMiktar = findViewById(R.id.InMiktar);
        BottomSheetTr = findViewById(R.id.BottomSheetTr);

        RLBar.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        }
        ((TextView) findViewById(R.id.txtBaslik)).setTypeface(ts.FontFammlySet(3, context));
        txtStok.setTypeface(ts.FontFammlySet(3, context));
        txtStok.setText(DataAdapterStok.KodlarViewHolder.Kod + " - " + DataAdapterStok.KodlarViewHolder.Ad);

        // The hints hold the picked codes and start empty.
        btnDepo.setHint("");
        btnPlasiyer.setHint("");

        if (GUNCELLE_HAREKET == 1) {
            DOLDUR();
        } else {
            txtTarih.setText(ts.getDate());
            // A new movement starts in FrmMain's central depot when one is set; otherwise the
            // depot stays empty.
            if (FrmMain.MERKEZ_DEPO_KODU != null && !FrmMain.MERKEZ_DEPO_KODU.isEmpty()) {
                btnDepo.setHint(FrmMain.MERKEZ_DEPO_KODU);
                btnDepo.setText(FrmMain.MERKEZ_DEPO_KODU + " - " + ClsTemelset.DepoAdGet(FrmMain.MERKEZ_DEPO_KODU, VT));
            }
        }

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImgKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KAYDET();
            }
        });

        btnDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null DURUM reads as "1"; a null MERKEZ_DEPOMU or EKSI_BAKIYE_KONTROL reads as
                // "0", as in FrmStokDetay.
                List<DataListStokDepo> liste = new ArrayList<>();
                Cursor c = VT.getReadableDatabase().query("TBLSTOKDEPO", null, null, null, null, null, "DEPO_KODU ASC");
                while (c.moveToNext()) {
                    liste.add(new DataListStokDepo(FrmStokKayit.s(c, "DEPO_KODU"), FrmStokKayit.s(c, "DEPO_ISMI"),
                            c.isNull(c.getColumnIndex("DURUM")) ? "1" : FrmStokKayit.s(c, "DURUM"), FrmStokKayit.s(c, "IDKEY"),
                            c.getInt(c.getColumnIndex("ID")),
                            c.isNull(c.getColumnIndex("MERKEZ_DEPOMU")) ? "0" : FrmStokKayit.s(c, "MERKEZ_DEPOMU"),
                            c.isNull(c.getColumnIndex("EKSI_BAKIYE_KONTROL")) ? "0" : FrmStokKayit.s(c, "EKSI_BAKIYE_KONTROL")));
                }
                c.close();
                // The flags are raised before the dialog is built, and REHBER_HAZIRLA runs before
                // the adapter so the adapter gets the fresh list.
                REHBER_BASLA();
                RecyclerView rv = FrmStokDetay.REHBER_HAZIRLA(context);
                dialog = FrmStokDetay.REHBER_DIALOG(context, getString(R.string.stok_depo), new DataAdapterStokDepo(liste, rv), REHBER_BITTI);
            }
        });

        btnPlasiyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListMusPlasiyerKod> liste = new ArrayList<>();
                Cursor c = VT.getReadableDatabase().query("TBLCARIPLASIYER", null, null, null, null, null, "PLASIYER_KODU ASC");
                while (c.moveToNext()) {
                    liste.add(new DataListMusPlasiyerKod(FrmStokKayit.s(c, "PLASIYER_KODU"), FrmStokKayit.s(c, "PLASIYER_ACIKLAMA"),
                            c.isNull(c.getColumnIndex("DURUM")) ? "1" : FrmStokKayit.s(c, "DURUM"), FrmStokKayit.s(c, "IDKEY"),
                            c.getInt(c.getColumnIndex("ID"))));
                }
                c.close();
                REHBER_BASLA();
                RecyclerView rv = FrmStokDetay.REHBER_HAZIRLA(context);
                dialog = FrmStokDetay.REHBER_DIALOG(context, getString(R.string.stok_plasiyer), new DataAdapterMusPlasiyerKod(liste, rv), REHBER_BITTI);
            }
        });

        BottomSheetTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while no picker is open are ignored.
                if (REHBER != 1) return;
                if ("DEPO".equals(REHBER_MODUL)) {
                    btnDepo.setHint(DataAdapterStokDepo.KodlarViewHolder.Kod);
                    btnDepo.setText(DataAdapterStokDepo.KodlarViewHolder.Kod + " - " + DataAdapterStokDepo.KodlarViewHolder.Aciklama);
                } else if ("PLASIYER".equals(REHBER_MODUL)) {
                    btnPlasiyer.setHint(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod);
                    btnPlasiyer.setText(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod + " - " + DataAdapterMusPlasiyerKod.KodlarViewHolder.Aciklama);
                }
                // Cleared so a later click cannot reapply this pick.
                REHBER_MODUL = "";
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * While a picker is open the adapters must not take the click as a list-screen tap
     * (MODUL_KAYIT_NUMARASI 0) or as a stock card pick (2).
     */
    void REHBER_BASLA() {
        FrmMain.MODUL_KAYIT_NUMARASI = 6;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
        REHBER = 1;
        FrmStoklar.REHBER = 1;
    }

    /**
     * Passed to REHBER_DIALOG and run on every dismissal of either picker.
     */
    final Runnable REHBER_BITTI = new Runnable() {
        @Override
        public void run() {
            REHBER = 0;
            FrmStoklar.REHBER = 0;
            FrmMain.MODUL_KAYIT_NUMARASI = 0;
        }
    };

    static String SAYI_GOSTER(String deger) {
        return FrmStokKayit.SAYI_GOSTER(deger);
    }

    /**
     * Null, empty or unparsable text gives 0; for example "12,5" gives 0 because
     * Double.parseDouble does not accept a comma.
     */
    static double SAYI(String deger) {
        try {
            return Double.parseDouble(deger == null || deger.isEmpty() ? "0" : deger);
        } catch (Exception e) {
            return 0;
        }
    }

    void DOLDUR() {
        // Id and Idkey together identify the row that KAYDET updates.
        Idkey = DataAdapterStokHareket.KodlarViewHolder.Idkey;
        Id = DataAdapterStokHareket.KodlarViewHolder.Id;
        txtFisNo.setText(DataAdapterStokHareket.KodlarViewHolder.Numara);
        txtTarih.setText(DataAdapterStokHareket.KodlarViewHolder.Tarih);
        txtFiyat.setText(SAYI_GOSTER(DataAdapterStokHareket.KodlarViewHolder.Fiyat));
        // The list row carries the quantity as "in" (Borc) or "out" (Alacak).
        if (SAYI(DataAdapterStokHareket.KodlarViewHolder.Alacak) > 0) {
            rbCikis.setChecked(true);
            EskiGCKod = "C";
            EskiMiktar = SAYI(DataAdapterStokHareket.KodlarViewHolder.Alacak);
        } else {
            rbGiris.setChecked(true);
            EskiGCKod = "G";
            EskiMiktar = SAYI(DataAdapterStokHareket.KodlarViewHolder.Borc);
        }
        txtMiktar.setText(SAYI_GOSTER(String.valueOf(EskiMiktar)));
        // A null depot becomes "", which KAYDET compares with the chosen depot.
        EskiDepo = DataAdapterStokHareket.KodlarViewHolder.Depo == null ? "" : DataAdapterStokHareket.KodlarViewHolder.Depo;
        btnDepo.setHint(EskiDepo);
        btnDepo.setText(EskiDepo.isEmpty() ? "" : EskiDepo + " - " + ClsTemelset.DepoAdGet(EskiDepo, VT));
        String pls = DataAdapterStokHareket.KodlarViewHolder.PlasiyerKod == null ? "" : DataAdapterStokHareket.KodlarViewHolder.PlasiyerKod;
        btnPlasiyer.setHint(pls);
        btnPlasiyer.setText(pls.isEmpty() ? "" : pls + " - " + ClsTemelset.PlasiyerAdGet(pls, VT));
        // The customer code is not editable here; it is kept so the update writes it back
        // unchanged.
        CariKod = DataAdapterStokHareket.KodlarViewHolder.CariKod == null ? "" : DataAdapterStokHareket.KodlarViewHolder.CariKod;
        txtAciklama.setText(DataAdapterStokHareket.KodlarViewHolder.Aciklama);
    }

    /**
     * Writes (or in edit mode updates, by IDKEY and ID) the SH row that the movements tab lists,
     * queues it in TBLSYNC and reloads the tab. A quantity must be above zero; an out movement may
     * not take a depot with the negative balance check below zero.
     */
    void KAYDET() {
        InMiktar.setErrorEnabled(false);
        String miktar = ClsTemelset.SayiFormatSqliteSet(txtMiktar.getText().toString());
        double mik;
        try {
            mik = Double.parseDouble(miktar);
        } catch (Exception e) {
            mik = 0;
        }
        // Zero, negative and unparsable quantities are all rejected here.
        if (mik <= 0) {
            InMiktar.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtMiktar.requestFocus();
            return;
        }
        String gcKod = rbCikis.isChecked() ? "C" : "G";
        // A button with empty text counts as no choice, even if a hint remains; otherwise the hint
        // supplies the code.
        String depo = btnDepo.getText().toString().isEmpty() ? "" : btnDepo.getHint().toString();
        String plasiyer = btnPlasiyer.getText().toString().isEmpty() ? "" : btnPlasiyer.getHint().toString();
        String stokKod = DataAdapterStok.KodlarViewHolder.Kod;

        // Only an out movement needs the depot balance check.
        if (gcKod.equals("C")) {
            double eklenen = mik;
            // In edit mode on the same depot only the change counts. An old out of 5 edited to 8
            // adds 3, while an old in of 5 turned into an out of 8 adds 13, because the 5 that
            // came in is lost as well. On a different depot the full 8 is checked.
            if (GUNCELLE_HAREKET == 1 && EskiGCKod.equals("C") && EskiDepo.equals(depo)) eklenen = mik - EskiMiktar;
            if (GUNCELLE_HAREKET == 1 && EskiGCKod.equals("G") && EskiDepo.equals(depo)) eklenen = mik + EskiMiktar;
            if (!ClsTemelset.DepoMiktarEksiKontrolu(stokKod, depo, eklenen, VT, true)) {
                InMiktar.setError(getString(R.string.stok_yetersiz_bakiye));
                txtMiktar.requestFocus();
                return;
            }
        }

        String fiyat = ClsTemelset.SayiFormatSqliteSet(txtFiyat.getText().toString());
        try {
            // The price is stored as a Double string; unparsable input stores "0".
            fiyat = String.valueOf(Double.parseDouble(fiyat));
        } catch (Exception e) {
            fiyat = "0";
        }
        String tarih = ts.setDateSQL(txtTarih.getText().toString());
        // A date that ts.setDateSQL cannot convert falls back to today.
        if (tarih == null || tarih.isEmpty()) tarih = ts.getDateSQL();

        ContentValues cv = new ContentValues();
        cv.put("FISNO", txtFisNo.getText().toString());
        cv.put("STHAR_GCKOD", gcKod);
        cv.put("STHAR_GCMIK", String.valueOf(mik));
        cv.put("STHAR_TARIH", tarih);
        cv.put("STHAR_NF", fiyat);
        cv.put("DEPO_KODU", depo);
        cv.put("PLASIYER_KODU", plasiyer);
        cv.put("STHAR_CARIKOD", CariKod);
        cv.put("STHAR_ACIKLAMA", txtAciklama.getText().toString());

        SQLiteDatabase db = VT.getWritableDatabase();
        if (GUNCELLE_HAREKET == 1) {
            cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
            cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());
            // The row is matched on both IDKEY and ID, and the sync entry is queued with "D" and
            // flag 1.
            db.update("TBLSTHAR", cv, "IDKEY = ? AND ID = ?", new String[]{Idkey, String.valueOf(Id)});
            ts.TBLSYNC_SET(Idkey, String.valueOf(Id), "STOK_HAREKET", "D", VT, 1);
        } else {
            // A new row gets a fresh IDKEY, the current branch and stock, CEVRIM "SH" and empty
            // edit fields.
            String idkey = ClsTemelset.getIdkey();
            cv.put("IDKEY", idkey);
            cv.put("SUBE_KODU", FrmMain.SUBE_KODU);
            cv.put("STOK_KODU", stokKod);
            cv.put("CEVRIM", "SH");
            cv.put("ONAYNUM", "1");
            cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
            cv.put("KAYITTARIHI", ts.getDateTimeSQL());
            cv.put("DUZELTMEYAPANKUL", "");
            cv.put("DUZELTMETARIHI", "");
            // The row id that insert returns is the ID recorded in the "Y" sync entry.
            long id = db.insert("TBLSTHAR", null, cv);
            ts.TBLSYNC_SET(idkey, String.valueOf(id), "STOK_HAREKET", "Y", VT, 0);
        }

        Toast.makeText(context, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        // The movements tab reloads before the form closes, so the new or changed row shows at
        // once.
        TabFragmentStokHareket.HareketListesiLimitli();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        GUNCELLE_HAREKET = 0;
        REHBER = 0;
    }
}
