/*
 * Collects one manual customer account movement (dates, document number, a debit or credit amount,
 * description and an optional salesperson) and saves it to TBLCAHAR. onCreate picks add or edit
 * from GUNCELLE_HAREKET: edit prefills the fields from DataAdapterMusteriHareket.KodlarViewHolder,
 * while add uses a fresh IDKEY and today's date. kaydet checks the amount, then HAREKET_KAYDET
 * writes the row, recomputes the balance and queues the sync off the UI thread. Its onPostExecute
 * pushes fresh totals into TabFragmentMusHareket's static views before closing. The salesperson
 * picker is a dialog whose choice comes back as a click on the static BottomSheetTr view.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds (the movements tab's add button) or edits (GUNCELLE_HAREKET 1, a row with HKA "CH") a
 * manual account movement of the customer in DataAdapterMusteri.KodlarViewHolder.Kod.
 */
public class FrmMusteriHareketKaydi extends AppCompatActivity {

    /**
     * Set to 1 by the caller just before starting this form to ask for edit mode; onCreate reads
     * it only once.
     */
    public static int GUNCELLE_HAREKET = 0;
    /**
     * 1 while the salesperson picker is open; DataAdapterMusPlasiyerKod then clicks BottomSheetTr.
     */
    public static int REHBER = 0;
    /**
     * Static so that DataAdapterMusPlasiyerKod can reach it; it is reassigned to this form's view
     * on each onCreate, and its click listener takes in the picked salesperson.
     */
    public static View BottomSheetTr;

    static ClsTemelset ts = new ClsTemelset();
    ClsVeriTabani VT;
    /**
     * CARIKOD is copied from the static at creation, so the save targets that customer even if the
     * static changes later. IDKEY is the existing row's key in edit mode and a fresh key when
     * adding; both the TBLCAHAR write and the TBLSYNC entry use it.
     */
    String CARIKOD, IDKEY;
    boolean duzenle;
    /**
     * The open salesperson picker, kept here so the BottomSheetTr listener can close it.
     */
    AlertDialog dialog;

    RelativeLayout RLBar;
    ImageView ImgGeri, ImgKaydet;
    ProgressBar ImgProgress;
    TextView txtBaslik, txtTarih, txtVadeTarih, btnPlasiyer;
    EditText txtBelgeNo, txtTutar, txtAciklama;
    TextInputLayout InTutar;
    RadioButton RBBorc, RBAlacak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_musteri_hareket_kaydi);
        VT = new ClsVeriTabani(this);
        CARIKOD = DataAdapterMusteri.KodlarViewHolder.Kod;
        duzenle = GUNCELLE_HAREKET == 1;
        // The next add must not open in edit mode.
        GUNCELLE_HAREKET = 0;
        REHBER = 0;

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgKaydet = findViewById(R.id.ImgKaydet);
        ImgProgress = findViewById(R.id.ImgProgress);
        txtBaslik = findViewById(R.id.txtBaslik);
        txtTarih = findViewById(R.id.txtTarih);
        txtVadeTarih = findViewById(R.id.txtVadeTarih);
        btnPlasiyer = findViewById(R.id.btnPlasiyer);
        txtBelgeNo = findViewById(R.id.txtBelgeNo);
        txtTutar = findViewById(R.id.txtTutar);
        txtAciklama = findViewById(R.id.txtAciklama);
        InTutar = findViewById(R.id.InTutar);
        RBBorc = findViewById(R.id.RBBorc);
        RBAlacak = findViewById(R.id.RBAlacak);
        BottomSheetTr = findViewById(R.id.BottomSheetTr);

        RLBar.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        }
        txtBaslik.setText(getString(R.string.mus_hareket_kaydi));
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        TextView[] yazilar = {txtTarih, txtVadeTarih, btnPlasiyer, txtBelgeNo, txtTutar, txtAciklama};
        for (TextView t : yazilar) {
            t.setTypeface(ClsTemelset.FontFammlySet(6, this));
        }
        // The hint holds the bare salesperson code, while the text shows the code and name. An
        // empty text means no salesperson was chosen, which HAREKET_KAYDET relies on.
        btnPlasiyer.setHint("");

        if (duzenle) {
            IDKEY = DataAdapterMusteriHareket.KodlarViewHolder.Idkey;
            txtBelgeNo.setText(DataAdapterMusteriHareket.KodlarViewHolder.Numara);
            txtTarih.setText(DataAdapterMusteriHareket.KodlarViewHolder.Tarih);
            String vade = DataAdapterMusteriHareket.KodlarViewHolder.VadeTarih;
            // An empty stored due date falls back to the movement date.
            txtVadeTarih.setText(vade == null || vade.isEmpty() ? DataAdapterMusteriHareket.KodlarViewHolder.Tarih : vade);
            txtAciklama.setText(DataAdapterMusteriHareket.KodlarViewHolder.Aciklama);
            // The row holds the stored amounts ('.' decimals).
            String borc = DataAdapterMusteriHareket.KodlarViewHolder.Borc;
            // A positive debit selects the debit side; anything else, including "0" or an empty
            // debit, shows the credit amount. For example, Borc "150.5" checks RBBorc and fills
            // the amount from that value.
            if (borc != null && !borc.isEmpty() && Double.parseDouble(borc) > 0) {
                RBBorc.setChecked(true);
                txtTutar.setText(FrmMusteriKayit.ekran_sayi(borc));
            } else {
                RBAlacak.setChecked(true);
                txtTutar.setText(FrmMusteriKayit.ekran_sayi(DataAdapterMusteriHareket.KodlarViewHolder.Alacak));
            }
            String plasiyer = DataAdapterMusteriHareket.KodlarViewHolder.PlasiyerKod;
            if (plasiyer != null && !plasiyer.isEmpty()) {
                btnPlasiyer.setHint(plasiyer);
                btnPlasiyer.setText(plasiyer + " - " + ClsTemelset.PlasiyerAdGet(plasiyer, VT));
            }
        } else {
            // A new movement gets a new key and today's date in both date fields.
            IDKEY = ClsTemelset.getIdkey();
            txtTarih.setText(ts.getDate());
            txtVadeTarih.setText(ts.getDate());
        }

        txtTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tarih_sec(txtTarih);
            }
        });
        txtVadeTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tarih_sec(txtVadeTarih);
            }
        });

        btnPlasiyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plasiyer_sec();
            }
        });

        // The salesperson picked in the picker comes back here.
        BottomSheetTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint gets the bare code and the text gets the code and description. cancel()
                // also fires the picker's dismiss listener, which restores REHBER and
                // EKRAN_AKTIF_NUM.
                btnPlasiyer.setHint(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod);
                btnPlasiyer.setText(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod + " - " + DataAdapterMusPlasiyerKod.KodlarViewHolder.Aciklama);
                if (dialog != null) dialog.cancel();
            }
        });

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImgKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kaydet();
            }
        });
    }

    void tarih_sec(final TextView hedef) {
        Calendar takvim = Calendar.getInstance();
        // setDateSQL turns the shown date into its stored form. Only an 8-character result is
        // split, as year (0-4), month (4-6) and day (6-8); otherwise the picker opens on today.
        // The month is lowered by one because Calendar months start at 0.
        String sql = ts.setDateSQL(hedef.getText().toString());
        if (sql.length() == 8) {
            takvim.set(Integer.parseInt(sql.substring(0, 4)), Integer.parseInt(sql.substring(4, 6)) - 1, Integer.parseInt(sql.substring(6, 8)));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yil, int ay, int gun) {
                Calendar secilen = Calendar.getInstance();
                secilen.set(yil, ay, gun);
                // onDateSet's month is already 0-based, so it goes into Calendar unchanged. The
                // result is written in FrmMain.DATE_FORMAT, the same display format that
                // setDateSQL reads back.
                hedef.setText(new SimpleDateFormat(FrmMain.DATE_FORMAT, Locale.US).format(secilen.getTime()));
            }
        }, takvim.get(Calendar.YEAR), takvim.get(Calendar.MONTH), takvim.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * DataAdapterMusPlasiyerKod hands a pick to this form only outside the customer screen
     * (EKRAN_AKTIF_NUM not 1), so the screen number is set aside while the picker is open.
     */
    void plasiyer_sec() {
        // The previous screen number is captured here and restored in onDismiss, which runs
        // however the dialog closes: by the pick's cancel(), by Back, or by a touch outside.
        final int eskiEkran = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        REHBER = 1;
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // When FrmMusteriler.mListPlasiyerKod is null, the picker gets an empty list instead.
        rv.setAdapter(new DataAdapterMusPlasiyerKod(FrmMusteriler.mListPlasiyerKod != null ? FrmMusteriler.mListPlasiyerKod : new ArrayList<DataListMusPlasiyerKod>(), rv));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(rv);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                REHBER = 0;
                FrmMain.EKRAN_AKTIF_NUM = eskiEkran;
            }
        });
        dialog.show();
    }

    void kaydet() {
        InTutar.setErrorEnabled(false);
        // The typed amount is converted with SayiFormatSqliteSet and then parsed; text that does
        // not parse counts as 0, so zero, negative and unreadable amounts all stop at the field
        // error.
        String tutar = ClsTemelset.SayiFormatSqliteSet(txtTutar.getText().toString());
        double deger;
        try {
            deger = Double.parseDouble(tutar);
        } catch (NumberFormatException e) {
            deger = 0;
        }
        if (deger <= 0) {
            InTutar.setError(getString(R.string.mus_tutar_sifir));
            txtTutar.requestFocus();
            return;
        }
        // The save icon stays hidden until onPostExecute shows it again, so a second save cannot
        // start while one is running.
        ImgKaydet.setVisibility(View.GONE);
        ImgProgress.setVisibility(View.VISIBLE);
        new HAREKET_KAYDET(tutar).execute();
    }

    /**
     * Writes the TBLCAHAR row (HKA "CH"), recomputes the customer's balance and queues the change
     * in TBLSYNC.
     */
    class HAREKET_KAYDET extends AsyncTask<Void, Void, String> {
        String Tutar, Tarih, Vade, BelgeNo, Aciklama, Plasiyer;
        boolean Borc;

        /**
         * Every widget value is read here, on the UI thread, before execute(); doInBackground then
         * works only on these copies.
         */
        HAREKET_KAYDET(String tutar) {
            Tutar = tutar;
            Tarih = ts.setDateSQL(txtTarih.getText().toString());
            Vade = ts.setDateSQL(txtVadeTarih.getText().toString());
            BelgeNo = txtBelgeNo.getText().toString();
            Aciklama = txtAciklama.getText().toString();
            // An empty button text means no salesperson; otherwise the code is taken from the
            // hint, not from the displayed code-and-name text.
            Plasiyer = btnPlasiyer.getText().toString().isEmpty() ? "" : btnPlasiyer.getHint().toString();
            Borc = RBBorc.isChecked();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("TARIH", Tarih);
                cv.put("VADE_TARIHI", Vade);
                cv.put("BELGE_NO", BelgeNo);
                cv.put("ACIKLAMA", Aciklama);
                // Only one side carries the amount: a credit of 250 writes BORC "0" and ALACAK
                // "250".
                cv.put("BORC", Borc ? Tutar : "0");
                cv.put("ALACAK", Borc ? "0" : Tutar);
                cv.put("PLASIYER_KODU", Plasiyer);
                // An edit updates only the form's columns, plus the editor and edit time, on the
                // row with this IDKEY. A new row also gets its key, branch, customer, the "CH"
                // type and its starting bookkeeping values.
                if (duzenle) {
                    cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                    cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                    VT.getWritableDatabase().update("TBLCAHAR", cv, "IDKEY = ?", new String[]{IDKEY});
                } else {
                    cv.put("IDKEY", IDKEY);
                    cv.put("SUBE_KODU", FrmMain.SUBE_KODU);
                    cv.put("CARI_KOD", CARIKOD);
                    cv.put("HKA", "CH");
                    cv.put("HAREKET_TURU", "CH");
                    cv.put("BAKIYE", "0");
                    cv.put("UPDATE_KODU", "0");
                    cv.put("ONAYTIPI", "1");
                    cv.put("ONAYNUM", "1");
                    cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
                    cv.put("KAYITTARIHI", ts.getDateTimeSQL());
                    cv.put("DUZELTMEYAPANKUL", "");
                    cv.put("DUZELTMETARIHI", "");
                    // insertOrThrow makes a failed insert raise an exception, so it ends in the
                    // catch below like any other error.
                    VT.getWritableDatabase().insertOrThrow("TBLCAHAR", null, cv);
                }
                // Runs after the write so that the recomputed balance includes this movement. The
                // sync entry is marked "D" for an edit and "Y" for a new row.
                ClsTemelset.MusteriBakiyeDegistir(CARIKOD, VT);
                ClsTemelset.TBLSYNC_SET(IDKEY, "", "CAHAR", duzenle ? "D" : "Y", VT, duzenle ? 1 : 0);
            } catch (Exception e) {
                // A non-null result is the error text for onPostExecute; null means success.
                return getString(R.string.hata_aciklamasi) + " :\n" + e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String hata) {
            super.onPostExecute(hata);
            // The save icon comes back on both paths. On an error, the form stays open with its
            // input so the save can be tried again.
            ImgKaydet.setVisibility(View.VISIBLE);
            ImgProgress.setVisibility(View.GONE);
            if (hata != null) {
                Toast.makeText(FrmMusteriHareketKaydi.this, hata, Toast.LENGTH_LONG).show();
                return;
            }
            // The chosen customer's totals, which the movements tab shows in its header.
            Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "CARI_KOD = ? COLLATE NOCASE", new String[]{CARIKOD}, null, null, null);
            if (c.moveToFirst()) {
                DataAdapterMusteri.KodlarViewHolder.Bakiye = FrmMusteriler.sayi(c, "BAKIYE");
                DataAdapterMusteri.KodlarViewHolder.TBorc = FrmMusteriler.sayi(c, "TOPLAM_BORC");
                DataAdapterMusteri.KodlarViewHolder.TAlacak = FrmMusteriler.sayi(c, "TOPLAM_ALACAK");
            }
            c.close();
            // A non-null txtBakiye is taken to mean the movements tab's views exist; in that case
            // all three totals are rewritten and the list is reloaded through HareketListeLimitli.
            if (TabFragmentMusHareket.txtBakiye != null) {
                TabFragmentMusHareket.txtBorc.setText(tutar_yaz(DataAdapterMusteri.KodlarViewHolder.TBorc));
                TabFragmentMusHareket.txtAlacak.setText(tutar_yaz(DataAdapterMusteri.KodlarViewHolder.TAlacak));
                TabFragmentMusHareket.txtBakiye.setText(tutar_yaz(DataAdapterMusteri.KodlarViewHolder.Bakiye));
                TabFragmentMusHareket.HareketListeLimitli();
            }
            Toast.makeText(FrmMusteriHareketKaydi.this, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
            // The form closes only on success.
            finish();
        }
    }

    /**
     * Formats a stored amount with FrmMain.ONDALIK_UZUNLUK decimals. With 2, the pattern is
     * "%,.2f", so "1234.5" becomes "1,234.50" under Locale.US before it is passed to
     * SayiFormatSqliteGetFDonustur.
     */
    static String tutar_yaz(String deger) {
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(deger)));
    }
}
