/*
 * Adds or edits one customer card in TBLCASABIT (GUNCELLEME_MUSTERI 0 adds, 1 edits). onCreate
 * reads the intent extras and binds every view into static fields. It wires the pickers, spinners,
 * switch, image and buttons, and in edit mode calls doldur to load the stored row. kaydet checks
 * the code, then starts ClsSetTaskMusteri, whose onPostExecute either shows Messajing or closes
 * the form. Static flags shared with other classes (FrmMain.MODUL_KAYIT_NUMARASI,
 * FrmMusteriler.REHBER) are raised while this form or a picker is open and lowered on destroy or
 * dismiss.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The customer card: add (GUNCELLEME_MUSTERI 0) or edit (1, extra CARIKOD). ClsSetTaskMusteri
 * reads the fields below and saves them into TBLCASABIT. The code pickers keep the bare code in
 * the hint and show "code - name" as text.
 */
public class FrmMusteriKayit extends AppCompatActivity {

    /**
     * Static, so other classes can reach them without an instance; each onCreate replaces them
     * with the newest form's views.
     */
    public static EditText txtMusteriKod, txtMusteriAd, txtYetkiliKisi, txtAdres, txtSevkAdres, txtIl, txtIlce, txtUlke, txtPostaKodu, txtTelefon, txtFax, txtCep, txtEMail, txtWeb, txtVergiDaire, txtVergiNo, txtKimlikNo, txtTicaretNo, txtMersisNo, txtTeminat, txtRiskLimit, txtVadeGunu, txtIskonto, txtAciklamaMusteri, txtEnlem, txtBoylam;
    /**
     * Each opens kod_sec with its index in seciciler: SpGrup 0, SpKod1 to SpKod5 1-5, SpPlasiyer
     * 6.
     */
    public static TextView SpGrup, SpKod1, SpKod2, SpKod3, SpKod4, SpKod5, SpPlasiyer;
    /**
     * Positions map to stored integers in secim_yap: CARI_TIP and ODEME_TIPI are stored one higher
     * than the position, the other three equal to it.
     */
    public static Spinner SpMusteriTipi, SpOdemeGunleri, SpOdemeTipi, SpListeFiyati, SpZiyaretGunleri;
    public static RadioButton RBIslemYaptir, RBIslemYaptirma, RBOnayAl;
    public static Switch SwitchMusteri;
    /**
     * Set from ClsFormOrtak.SECILEN_RESIM once a gallery pick comes back in onActivityResult.
     */
    public static String selectedImagePath = "";
    /**
     * EKRAN_RENGI must be a string Color.parseColor accepts, or onCreate throws when it colours
     * the bar.
     */
    public static String EKRAN_RENGI, CARIKOD;
    /**
     * STARTMODUL 1 makes a successful add call FrmMusteriler.musteri_eklendi; a missing extra
     * reads as 0, so add mode is the default.
     */
    public static int STARTMODUL, GUNCELLEME_MUSTERI;
    /**
     * The open code picker; the code adapters cancel it after a pick.
     */
    public static AlertDialog dialog;

    /**
     * Request code for the gallery; onActivityResult ignores results with any other code.
     */
    static final int RESIM_SEC = 11;
    ClsVeriTabani VT;
    RelativeLayout RLBar;
    ImageView ImgGeri, ImgKaydet, ImgResim;
    ProgressBar ImgProgress;
    TextInputLayout InMusteriKod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_musteri_kayit);
        VT = new ClsVeriTabani(this);

        // getExtras returns null for an intent without extras, and the reads below would then
        // throw.
        Bundle extras = getIntent().getExtras();
        EKRAN_RENGI = extras.getString("EKRAN_RENGI");
        STARTMODUL = extras.getInt("STARTMODUL");
        CARIKOD = extras.getString("CARIKOD");
        GUNCELLEME_MUSTERI = extras.getInt("GUNCELLEME_MUSTERI");
        // The field is static and outlives earlier instances, so without this a picture picked on
        // a previous card would still be set here.
        selectedImagePath = "";
        // Tells DataAdapterMusPlasiyerKod that a pick fills SpPlasiyer.
        FrmMain.MODUL_KAYIT_NUMARASI = 1;

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgKaydet = findViewById(R.id.ImgKaydet);
        ImgProgress = findViewById(R.id.ImgProgress);
        ImgResim = findViewById(R.id.ImgResim);
        InMusteriKod = findViewById(R.id.InMusteriKod);
        txtMusteriKod = findViewById(R.id.txtMusteriKod);
        txtMusteriAd = findViewById(R.id.txtMusteriAd);
        txtYetkiliKisi = findViewById(R.id.txtYetkiliKisi);
        txtAdres = findViewById(R.id.txtAdres);
        txtSevkAdres = findViewById(R.id.txtSevkAdres);
        txtIl = findViewById(R.id.txtIl);
        txtIlce = findViewById(R.id.txtIlce);
        txtUlke = findViewById(R.id.txtUlke);
        txtPostaKodu = findViewById(R.id.txtPostaKodu);
        txtTelefon = findViewById(R.id.txtTelefon);
        txtFax = findViewById(R.id.txtFax);
        txtCep = findViewById(R.id.txtCep);
        txtEMail = findViewById(R.id.txtEMail);
        txtWeb = findViewById(R.id.txtWeb);
        txtVergiDaire = findViewById(R.id.txtVergiDaire);
        txtVergiNo = findViewById(R.id.txtVergiNo);
        txtKimlikNo = findViewById(R.id.txtKimlikNo);
        txtTicaretNo = findViewById(R.id.txtTicaretNo);
        txtMersisNo = findViewById(R.id.txtMersisNo);
        txtTeminat = findViewById(R.id.txtTeminat);
        txtRiskLimit = findViewById(R.id.txtRiskLimit);
        txtVadeGunu = findViewById(R.id.txtVadeGunu);
        txtIskonto = findViewById(R.id.txtIskonto);
        txtAciklamaMusteri = findViewById(R.id.txtAciklamaMusteri);
        txtEnlem = findViewById(R.id.txtEnlem);
        txtBoylam = findViewById(R.id.txtBoylam);
        SpGrup = findViewById(R.id.SpGrup);
        SpKod1 = findViewById(R.id.SpKod1);
        SpKod2 = findViewById(R.id.SpKod2);
        SpKod3 = findViewById(R.id.SpKod3);
        SpKod4 = findViewById(R.id.SpKod4);
        SpKod5 = findViewById(R.id.SpKod5);
        SpPlasiyer = findViewById(R.id.SpPlasiyer);
        SpMusteriTipi = findViewById(R.id.SpMusteriTipi);
        SpOdemeGunleri = findViewById(R.id.SpOdemeGunleri);
        SpOdemeTipi = findViewById(R.id.SpOdemeTipi);
        SpListeFiyati = findViewById(R.id.SpListeFiyati);
        SpZiyaretGunleri = findViewById(R.id.SpZiyaretGunleri);
        RBIslemYaptir = findViewById(R.id.RBIslemYaptir);
        RBIslemYaptirma = findViewById(R.id.RBIslemYaptirma);
        RBOnayAl = findViewById(R.id.RBOnayAl);
        SwitchMusteri = findViewById(R.id.SwitchMusteri);

        // Bar and status bar take the caller's colour; setStatusBarColor exists only from API 21,
        // hence the version check.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
        }
        txtMusteriKod.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtMusteriAd.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtYetkiliKisi.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtAdres.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtSevkAdres.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtIl.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtIlce.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtUlke.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtPostaKodu.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtTelefon.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtFax.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtCep.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtEMail.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtWeb.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtVergiDaire.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtVergiNo.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtKimlikNo.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtTicaretNo.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtMersisNo.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtTeminat.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtRiskLimit.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtVadeGunu.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtIskonto.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtAciklamaMusteri.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtEnlem.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtBoylam.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpGrup.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpKod1.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpKod2.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpKod3.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpKod4.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpKod5.setTypeface(ClsTemelset.FontFammlySet(6, this));
        SpPlasiyer.setTypeface(ClsTemelset.FontFammlySet(6, this));

        // Both day spinners share the mus_gunler array; the array order fixes which stored number
        // each position stands for.
        SpMusteriTipi.setAdapter(new ClsSpinnerStyleChange<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.mus_musteri_tipleri)));
        SpOdemeGunleri.setAdapter(new ClsSpinnerStyleChange<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.mus_gunler)));
        SpOdemeTipi.setAdapter(new ClsSpinnerStyleChange<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.mus_odeme_tipleri)));
        SpListeFiyati.setAdapter(new ClsSpinnerStyleChange<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.mus_liste_fiyatlari)));
        SpZiyaretGunleri.setAdapter(new ClsSpinnerStyleChange<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.mus_gunler)));

        // The array index becomes the picker type, so this order must match the switch in kod_sec
        // or a field opens the wrong table.
        TextView[] seciciler = {SpGrup, SpKod1, SpKod2, SpKod3, SpKod4, SpKod5, SpPlasiyer};
        for (int i = 0; i < seciciler.length; i++) {
            // ClsSetTaskMusteri reads every picker's hint, so none may stay null.
            seciciler[i].setHint("");
            // The anonymous listener needs a final copy, as the loop variable keeps changing.
            final int tip = i;
            seciciler[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kod_sec(tip);
                }
            });
        }

        SwitchMusteri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Also runs when doldur calls setChecked with a state that differs from the
                // current one, so the label follows the loaded status.
                SwitchMusteri.setText(getString(b ? R.string.aktif : R.string.pasif));
            }
        });

        ImgResim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back through onActivityResult with RESIM_SEC.
                ClsFormOrtak.GALERI_AC(FrmMusteriKayit.this, RESIM_SEC);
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

        // The code is the row key in edit mode, so it is locked. doldur runs after the adapters
        // are set, because secim_yap checks positions against getCount, which is 0 without an
        // adapter.
        if (GUNCELLEME_MUSTERI == 1) {
            txtMusteriKod.setEnabled(false);
            doldur();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag raised in onCreate once this form is gone.
        FrmMain.MODUL_KAYIT_NUMARASI = 0;
    }

    /**
     * Fills the card from TBLCASABIT in edit mode, the reverse of ClsSetTaskMusteri's writes.
     */
    void doldur() {
        // Case-insensitive match on the code; only the first matching row is read, and with no row
        // every field keeps its empty state.
        Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "CARI_KOD = ? COLLATE NOCASE", new String[]{CARIKOD}, null, null, null);
        if (c.moveToFirst()) {
            txtMusteriKod.setText(FrmMusteriler.deger(c, "CARI_KOD"));
            txtMusteriAd.setText(FrmMusteriler.deger(c, "CARI_ISIM"));
            txtYetkiliKisi.setText(FrmMusteriler.deger(c, "YETKILI_KISI"));
            txtAdres.setText(FrmMusteriler.deger(c, "CARI_ADRES"));
            txtSevkAdres.setText(FrmMusteriler.deger(c, "SEVKIYAT_ADRES"));
            txtIl.setText(FrmMusteriler.deger(c, "CARI_IL"));
            txtIlce.setText(FrmMusteriler.deger(c, "CARI_ILCE"));
            txtUlke.setText(FrmMusteriler.deger(c, "ULKE_KODU"));
            txtPostaKodu.setText(FrmMusteriler.deger(c, "POSTAKODU"));
            txtTelefon.setText(FrmMusteriler.deger(c, "CARI_TEL1"));
            txtFax.setText(FrmMusteriler.deger(c, "FAX1"));
            txtCep.setText(FrmMusteriler.deger(c, "GSM1"));
            txtEMail.setText(FrmMusteriler.deger(c, "EMAIL"));
            txtWeb.setText(FrmMusteriler.deger(c, "WEB"));
            txtVergiDaire.setText(FrmMusteriler.deger(c, "VERGI_DAIRESI"));
            txtVergiNo.setText(FrmMusteriler.deger(c, "VERGI_NUMARASI"));
            txtKimlikNo.setText(FrmMusteriler.deger(c, "KIMLIK_NUMARASI"));
            txtTicaretNo.setText(FrmMusteriler.deger(c, "SICIL_NUMARASI"));
            txtMersisNo.setText(FrmMusteriler.deger(c, "MERSIS_NUMARASI"));
            txtVadeGunu.setText(FrmMusteriler.deger(c, "VADE_GUNU"));
            txtIskonto.setText(FrmMusteriler.deger(c, "ISKONTO_ORANI"));
            txtAciklamaMusteri.setText(FrmMusteriler.deger(c, "ACIKLAMA1"));
            txtEnlem.setText(FrmMusteriler.deger(c, "LOCATION_X"));
            txtBoylam.setText(FrmMusteriler.deger(c, "LOCATION_Y"));
            // Amounts go through ekran_sayi so they show the display separator.
            txtTeminat.setText(ekran_sayi(FrmMusteriler.deger(c, "TEMINATI")));
            txtRiskLimit.setText(ekran_sayi(FrmMusteriler.deger(c, "RISK_SINIRI")));

            // An empty code returns early from secici_doldur, so the picker keeps the empty hint
            // from onCreate.
            secici_doldur(SpGrup, FrmMusteriler.deger(c, "GRUP_KODU"), "TBLCAGRUP");
            secici_doldur(SpKod1, FrmMusteriler.deger(c, "RAPOR_KODU1"), "TBLCARIKOD1");
            secici_doldur(SpKod2, FrmMusteriler.deger(c, "RAPOR_KODU2"), "TBLCARIKOD2");
            secici_doldur(SpKod3, FrmMusteriler.deger(c, "RAPOR_KODU3"), "TBLCARIKOD3");
            secici_doldur(SpKod4, FrmMusteriler.deger(c, "RAPOR_KODU4"), "TBLCARIKOD4");
            secici_doldur(SpKod5, FrmMusteriler.deger(c, "RAPOR_KODU5"), "TBLCARIKOD5");
            // Salesperson names come from ClsTemelset.PlasiyerAdGet rather than a code table, so
            // this picker is filled here and not by secici_doldur.
            String plasiyer = FrmMusteriler.deger(c, "PLASIYER_KODU");
            if (!plasiyer.isEmpty()) {
                SpPlasiyer.setHint(plasiyer);
                SpPlasiyer.setText(plasiyer + " - " + ClsTemelset.PlasiyerAdGet(plasiyer, VT));
            }

            // CARI_TIP 1 selects position 0; a stored 0 gives -1 and is skipped, leaving the
            // spinner on its default item.
            secim_yap(SpMusteriTipi, c, "CARI_TIP", 1);
            secim_yap(SpOdemeGunleri, c, "ODEME_GUN", 0);
            secim_yap(SpOdemeTipi, c, "ODEME_TIPI", 1);
            secim_yap(SpListeFiyati, c, "LISTE_FIATI", 0);
            secim_yap(SpZiyaretGunleri, c, "RUT_GUNU", 0);

            // Values 1, 2 and 3 check one of the three radio buttons; any other value leaves all
            // three unchecked.
            int onay = c.getInt(c.getColumnIndex("ONAY_TIPI"));
            RBIslemYaptir.setChecked(onay == 1);
            RBIslemYaptirma.setChecked(onay == 2);
            RBOnayAl.setChecked(onay == 3);
            // Only the text "0" means passive; empty or any other value shows the card as active.
            SwitchMusteri.setChecked(!FrmMusteriler.deger(c, "DURUM").equals("0"));

            int r = c.getColumnIndex("RESIM_KEY");
            // Only a BLOB longer than 10 bytes is decoded; a NULL, non-BLOB or shorter value
            // leaves the layout's image in place.
            if (c.getType(r) == Cursor.FIELD_TYPE_BLOB && c.getBlob(r).length > 10) {
                ImgResim.setImageBitmap(BitmapFactory.decodeByteArray(c.getBlob(r), 0, c.getBlob(r).length));
            }
        }
        // Closed whether or not a row matched.
        c.close();
    }

    /**
     * Stored amounts use '.'; the field shows the display decimal separator.
     */
    static String ekran_sayi(String deger) {
        // Every '.' is replaced, e.g. "12.50" with ONDALIK_AYRAC "," becomes "12,50".
        return deger.replace(".", FrmMain.ONDALIK_AYRAC);
    }

    /**
     * Subtracts fark from the stored integer to get a position; e.g. ODEME_TIPI 3 with fark 1
     * selects position 2 if the spinner has at least 3 items, otherwise the selection is left as
     * it was.
     */
    void secim_yap(Spinner sp, Cursor c, String kolon, int fark) {
        int secim = c.getInt(c.getColumnIndex(kolon)) - fark;
        if (secim >= 0 && secim < sp.getCount()) {
            sp.setSelection(secim);
        }
    }

    /**
     * Looks up the code by GRUP_KOD and takes GRUP_ISIM from the given table, so every table
     * passed in must have those columns. An unknown code still sets the hint and shows "code - "
     * with an empty name.
     */
    void secici_doldur(TextView secici, String kod, String tablo) {
        if (kod.isEmpty()) return;
        String ad = "";
        Cursor c = VT.getReadableDatabase().query(tablo, null, "GRUP_KOD = ?", new String[]{kod}, null, null, null);
        if (c.moveToFirst()) ad = FrmMusteriler.deger(c, "GRUP_ISIM");
        c.close();
        secici.setHint(kod);
        secici.setText(kod + " - " + ad);
    }

    /**
     * Opens the picker of one code table (0 group, 1-5 codes, 6 salesperson) over the customer
     * screen's lists; the adapter's row click fills the field and cancels the dialog.
     */
    void kod_sec(int tip) {
        // A new list and dialog are built on every click.
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Raised while the dialog is open and lowered again in its dismiss listener.
        FrmMusteriler.REHBER = 1;
        switch (tip) {
            case 0:
                // A null list falls back to an empty one, so the picker opens empty instead of
                // failing.
                rv.setAdapter(new DataAdapterMusGrupKod(FrmMusteriler.mListGrupKod != null ? FrmMusteriler.mListGrupKod : new ArrayList<DataListMusGrupKod>(), rv));
                break;
            case 1:
                rv.setAdapter(new DataAdapterMusKod1(FrmMusteriler.mListKod1 != null ? FrmMusteriler.mListKod1 : new ArrayList<DataListMusKod1>(), rv));
                break;
            case 2:
                rv.setAdapter(new DataAdapterMusKod2(FrmMusteriler.mListKod2 != null ? FrmMusteriler.mListKod2 : new ArrayList<DataListMusKod2>(), rv));
                break;
            case 3:
                rv.setAdapter(new DataAdapterMusKod3(FrmMusteriler.mListKod3 != null ? FrmMusteriler.mListKod3 : new ArrayList<DataListMusKod3>(), rv));
                break;
            case 4:
                rv.setAdapter(new DataAdapterMusKod4(FrmMusteriler.mListKod4 != null ? FrmMusteriler.mListKod4 : new ArrayList<DataListMusKod4>(), rv));
                break;
            case 5:
                rv.setAdapter(new DataAdapterMusKod5(FrmMusteriler.mListKod5 != null ? FrmMusteriler.mListKod5 : new ArrayList<DataListMusKod5>(), rv));
                break;
            // Covers 6 and any other value.
            default:
                rv.setAdapter(new DataAdapterMusPlasiyerKod(FrmMusteriler.mListPlasiyerKod != null ? FrmMusteriler.mListPlasiyerKod : new ArrayList<DataListMusPlasiyerKod>(), rv));
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(rv);
        builder.setCancelable(true);
        dialog = builder.create();
        // cancel also dismisses, so this runs whether the adapter closes the dialog after a pick
        // or the user backs out; setCancelable(true) allows back and outside taps.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FrmMusteriler.REHBER = 0;
            }
        });
        dialog.show();
    }

    /**
     * Checks the code, then saves in the background; the form closes only when the task reports no
     * message.
     */
    void kaydet() {
        InMusteriKod.setErrorEnabled(false);
        String kod = txtMusteriKod.getText().toString();
        // A code made only of spaces counts as empty, e.g. "   " becomes "" and is rejected; only
        // spaces are stripped.
        if (kod.replace(" ", "").isEmpty()) {
            InMusteriKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtMusteriKod.requestFocus();
            return;
        }
        // Only add mode checks for a clash; NOCASE makes "abc" clash with an existing "ABC".
        if (GUNCELLEME_MUSTERI == 0) {
            // ClsSetTaskMusteri updates a card whose code already exists, so a new card may not
            // take a used code.
            Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "CARI_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
            int adet = c.getCount();
            c.close();
            if (adet > 0) {
                InMusteriKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                txtMusteriKod.requestFocus();
                return;
            }
        }
        try {
            // The save icon is hidden until onPostExecute, so it cannot be tapped again while the
            // task runs.
            ImgKaydet.setVisibility(View.GONE);
            ImgProgress.setVisibility(View.VISIBLE);
            // Messajing is static, so a message left by an earlier save must be cleared or it
            // would be read as this save's error.
            ClsSetTaskMusteri.Messajing = null;
            new ClsSetTaskMusteri(this) {
                @Override
                protected void onPostExecute(String sonuc) {
                    super.onPostExecute(sonuc);
                    ImgKaydet.setVisibility(View.VISIBLE);
                    ImgProgress.setVisibility(View.GONE);
                    // A non-null Messajing is treated as a failure: the message is shown and the
                    // form stays open with its input.
                    if (Messajing != null) {
                        Toast.makeText(FrmMusteriKayit.this, Messajing, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only new cards opened with STARTMODUL 1 notify the customer list.
                    if (GUNCELLEME_MUSTERI == 0 && STARTMODUL == 1) {
                        FrmMusteriler.musteri_eklendi();
                    }
                    Toast.makeText(FrmMusteriKayit.this, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }.execute();
        } catch (Exception ex) {
            ImgKaydet.setVisibility(View.VISIBLE);
            ImgProgress.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the matching request code, an OK result and a non-null URI; a cancelled pick
        // leaves the previous path.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImagePath = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }
}
