/*
 * Shows the customers of the current branch (FrmMain.SUBE_KODU) and its seven code lists as eight
 * stacked pages switched by a tab bar, each page a RecyclerView with a row count and an
 * empty-state label. onCreate binds the views into static fields, loads all eight lists and shows
 * the customer page. Each list action arrives as a click on BottomSheetTr, whose handler reads the
 * static flags set by the sheets and the customer form. From those flags it either reports a
 * delete, hands a picked code back to FrmMusteriKayit, or opens a sheet for the tapped row.
 * Customers are read from TBLCASABIT one block at a time, and a barcode scan narrows the list to
 * one customer code through ARAMA until back is pressed. The static helpers depend on views, VT
 * and context that onCreate sets, so they only work once an instance has been created.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer screen (EKRAN_AKTIF_NUM 1). Its pages are the customers and the customer codes
 * (group, codes 1-5, salespeople); only one page is visible at a time, and the adapters, the
 * bottom sheets and FrmTumKodlarKayit read and change the page state through these statics.
 */
public class FrmMusteriler extends AppCompatActivity {

    /**
     * Colour string taken from the starting intent. It is parsed for the bar, the tabs and the
     * status bar, and passed on to every form that ekle opens.
     */
    public static String EKRAN_RENGI;
    /**
     * HATA and SIL are read only while one of the GUNCELLEME flags is 1, and bayraklari_sifirla
     * clears them after each such click. REHBER is only reset here.
     */
    public static int HATA = 0, SIL = 0, REHBER = 0;
    /**
     * When any one of these flags is 1, the next BottomSheetTr click is handled as the result of a
     * delete, not as a row tap.
     */
    public static int GUNCELLEME_MUSTERI = 0, GUNCELLEME_GRUP = 0, GUNCELLEME_PLS = 0;
    public static int GUNCELLEME_KOD1 = 0, GUNCELLEME_KOD2 = 0, GUNCELLEME_KOD3 = 0, GUNCELLEME_KOD4 = 0, GUNCELLEME_KOD5 = 0;
    /**
     * "GRUP" or "PLASIYER" while a code picked in the customer form comes back through
     * BottomSheetTr.
     */
    public static String REHBER_MODUL = "";
    /**
     * Customer code the list is narrowed to after a scan; empty for the whole list.
     */
    public static String ARAMA = "";

    /**
     * Page containers, lists, row-count labels and "no records" labels. Each group is listed in
     * the same page order as the tabs, and all are null until onCreate binds them.
     */
    public static RelativeLayout RLMusteriListe, RLGrupListe, RLKod1Liste, RLKod2Liste, RLKod3Liste, RLKod4Liste, RLKod5Liste, RLPlasiyerListe;
    public static RecyclerView RVMusteri, RVGrupKod, RVKod1, RVKod2, RVKod3, RVKod4, RVKod5, RVPlasiyerKod;
    public static TextView txtSatirMusteri, txtSatirGrupKod, txtSatirKod1, txtSatirKod2, txtSatirKod3, txtSatirKod4, txtSatirKod5, txtSatirPlasiyerKod;
    public static TextView txtKayitYokMusteri, txtKayitYokGrupKod, txtKayitYokKod1, txtKayitYokKod2, txtKayitYokKod3, txtKayitYokKod4, txtKayitYokKod5, txtKayitYokPlasiyerKod;
    public static View BottomSheetTr;
    /**
     * A new sheet instance is created and shown on every row click. These fields keep the latest
     * one.
     */
    public static DataBottomSheetDialogFragmentMusteri BTMusteri;
    public static DataBottomSheetDialogFragmentMusKodlar BTKodlar;

    /**
     * During a load-more the last element is a null placeholder, so code that walks this list must
     * allow for null entries.
     */
    public static List<DataListMusteri> mListMusteri;
    public static DataAdapterMusteri mAdapterMusteri;
    public static List<DataListMusGrupKod> mListGrupKod;
    public static DataAdapterMusGrupKod mAdapterGrupKod;
    public static List<DataListMusKod1> mListKod1;
    public static DataAdapterMusKod1 mAdapterKod1;
    public static List<DataListMusKod2> mListKod2;
    public static DataAdapterMusKod2 mAdapterKod2;
    public static List<DataListMusKod3> mListKod3;
    public static DataAdapterMusKod3 mAdapterKod3;
    public static List<DataListMusKod4> mListKod4;
    public static DataAdapterMusKod4 mAdapterKod4;
    public static List<DataListMusKod5> mListKod5;
    public static DataAdapterMusKod5 mAdapterKod5;
    public static List<DataListMusPlasiyerKod> mListPlasiyerKod;
    public static DataAdapterMusPlasiyerKod mAdapterPlasiyerKod;

    /**
     * Replaced on each onCreate. The static queries below use this database helper and this
     * context.
     */
    public static ClsVeriTabani VT;
    public static Context context;

    RelativeLayout RLBar;
    TabLayout TLSayfalar;
    ImageView ImgGeri, ImgEkle, ImgTara;
    TextView txtBaslik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_musteriler);

        context = this;
        VT = new ClsVeriTabani(this);
        // FrmMain.EKRAN_AKTIF_NUM and TEK_TIKLA are shared with other screens. Setting them here
        // marks screen 1 as active and clears TEK_TIKLA.
        EKRAN_RENGI = getIntent().getStringExtra("EKRAN_RENGI");
        FrmMain.EKRAN_AKTIF_NUM = 1;
        FrmMain.TEK_TIKLA = 0;
        REHBER = 0;
        REHBER_MODUL = "";
        ARAMA = "";
        // The static flags outlive an earlier instance of this screen, so they are cleared before
        // any click can read them.
        bayraklari_sifirla();

        RLBar = findViewById(R.id.RLBar);
        TLSayfalar = findViewById(R.id.TLSayfalar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgEkle = findViewById(R.id.ImgEkle);
        ImgTara = findViewById(R.id.ImgTara);
        txtBaslik = findViewById(R.id.txtBaslik);
        BottomSheetTr = findViewById(R.id.BottomSheetTr);
        RLMusteriListe = findViewById(R.id.RLMusteriListe);
        RLGrupListe = findViewById(R.id.RLGrupListe);
        RLKod1Liste = findViewById(R.id.RLKod1Liste);
        RLKod2Liste = findViewById(R.id.RLKod2Liste);
        RLKod3Liste = findViewById(R.id.RLKod3Liste);
        RLKod4Liste = findViewById(R.id.RLKod4Liste);
        RLKod5Liste = findViewById(R.id.RLKod5Liste);
        RLPlasiyerListe = findViewById(R.id.RLPlasiyerListe);
        RVMusteri = findViewById(R.id.RVMusteri);
        txtSatirMusteri = findViewById(R.id.txtSatirMusteri);
        txtKayitYokMusteri = findViewById(R.id.txtKayitYokMusteri);
        RVGrupKod = findViewById(R.id.RVGrupKod);
        txtSatirGrupKod = findViewById(R.id.txtSatirGrupKod);
        txtKayitYokGrupKod = findViewById(R.id.txtKayitYokGrupKod);
        RVKod1 = findViewById(R.id.RVKod1);
        txtSatirKod1 = findViewById(R.id.txtSatirKod1);
        txtKayitYokKod1 = findViewById(R.id.txtKayitYokKod1);
        RVKod2 = findViewById(R.id.RVKod2);
        txtSatirKod2 = findViewById(R.id.txtSatirKod2);
        txtKayitYokKod2 = findViewById(R.id.txtKayitYokKod2);
        RVKod3 = findViewById(R.id.RVKod3);
        txtSatirKod3 = findViewById(R.id.txtSatirKod3);
        txtKayitYokKod3 = findViewById(R.id.txtKayitYokKod3);
        RVKod4 = findViewById(R.id.RVKod4);
        txtSatirKod4 = findViewById(R.id.txtSatirKod4);
        txtKayitYokKod4 = findViewById(R.id.txtKayitYokKod4);
        RVKod5 = findViewById(R.id.RVKod5);
        txtSatirKod5 = findViewById(R.id.txtSatirKod5);
        txtKayitYokKod5 = findViewById(R.id.txtKayitYokKod5);
        RVPlasiyerKod = findViewById(R.id.RVPlasiyerKod);
        txtSatirPlasiyerKod = findViewById(R.id.txtSatirPlasiyerKod);
        txtKayitYokPlasiyerKod = findViewById(R.id.txtKayitYokPlasiyerKod);

        // The same colour is applied to the bar and the tabs. The status bar below is coloured
        // only on API 21 and later, and keeps its default on older devices.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        TLSayfalar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
        }
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));

        // The order of these titles fixes the tab positions 0 to 7, and it must match the order of
        // the containers in sayfa_goster. For example, tab 2 shows RLKod1Liste.
        int[] sayfalar = {R.string.musteriler, R.string.mus_grup, R.string.mus_kod1, R.string.mus_kod2,
                R.string.mus_kod3, R.string.mus_kod4, R.string.mus_kod5, R.string.mus_plasiyer};
        for (int s : sayfalar) {
            TLSayfalar.addTab(TLSayfalar.newTab().setText(getString(s)));
        }
        // Only a change of selection switches pages. Tapping the tab that is already selected does
        // nothing.
        TLSayfalar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sayfa_goster(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Every row tap, delete result and code pick of the pages comes through this one click.
        BottomSheetTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The checks run in a fixed order: a pending delete result first, then picker
                    // mode from the customer form, then a plain row tap decided by the visible
                    // page.
                    if (GUNCELLEME_MUSTERI == 1 || GUNCELLEME_GRUP == 1 || GUNCELLEME_PLS == 1 || GUNCELLEME_KOD1 == 1
                            || GUNCELLEME_KOD2 == 1 || GUNCELLEME_KOD3 == 1 || GUNCELLEME_KOD4 == 1 || GUNCELLEME_KOD5 == 1) {
                        // A delete attempt in one of the sheets: HATA 1 means the record is in use.
                        if (HATA == 1) {
                            Toast.makeText(context, getString(R.string.mus_silinemez), Toast.LENGTH_LONG).show();
                        } else if (SIL == 1) {
                            Toast.makeText(context, getString(R.string.mus_silindi), Toast.LENGTH_SHORT).show();
                            satir_sayilari_yaz();
                        }
                        bayraklari_sifirla();
                    } else if (REHBER_MODUL.equals("GRUP")) {
                        REHBER_MODUL = "";
                        // The hint holds the bare code and the text shows "code - description".
                        // For example, code 01 with description Retail shows as "01 - Retail".
                        // Both values are the static ones of the row just tapped in the group
                        // adapter.
                        FrmMusteriKayit.SpGrup.setHint(DataAdapterMusGrupKod.KodlarViewHolder.Kod);
                        FrmMusteriKayit.SpGrup.setText(DataAdapterMusGrupKod.KodlarViewHolder.Kod + " - " + DataAdapterMusGrupKod.KodlarViewHolder.Aciklama);
                        FrmMusteriKayit.dialog.cancel();
                    } else if (REHBER_MODUL.equals("PLASIYER")) {
                        REHBER_MODUL = "";
                        FrmMusteriKayit.SpPlasiyer.setHint(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod);
                        FrmMusteriKayit.SpPlasiyer.setText(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod + " - " + DataAdapterMusPlasiyerKod.KodlarViewHolder.Aciklama);
                        FrmMusteriKayit.dialog.cancel();
                    } else if (RLMusteriListe.getVisibility() == View.VISIBLE) {
                        BTMusteri = new DataBottomSheetDialogFragmentMusteri();
                        BTMusteri.show(getSupportFragmentManager(), "BTMusteri");
                    } else {
                        BTKodlar = new DataBottomSheetDialogFragmentMusKodlar();
                        BTKodlar.show(getSupportFragmentManager(), "BTKodlar");
                    }
                } catch (Exception ex) {
                    // On any failure TEK_TIKLA goes back to 0, the value onCreate gives it, before
                    // the error text is shown.
                    FrmMain.TEK_TIKLA = 0;
                    Toast.makeText(context, getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImgEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ekle();
            }
        });

        ImgTara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan runs as a separate activity with FrmToolbarCapture as its screen, and
                // orientation is left free. The code it reads comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(FrmMusteriler.this);
                integrator.setCaptureActivity(FrmToolbarCapture.class);
                integrator.setOrientationLocked(false);
                integrator.initiateScan();
            }
        });

        // All eight lists are filled before sayfa_goster(0) leaves only the customer page visible.
        musteri_listele();
        GrupKod_listele();
        kod1_listele();
        kod2_listele();
        kod3_listele();
        kod4_listele();
        kod5_listele();
        PlasiyerKod_listele();
        sayfa_goster(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens change EKRAN_AKTIF_NUM, so each resume sets it back to 1.
        FrmMain.EKRAN_AKTIF_NUM = 1;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from another activity, only the row of the last chosen customer is
        // re-read, not the whole list.
        musteri_satir_yenile();
    }

    @Override
    public void onBackPressed() {
        // A scan narrows the list to one customer; back first brings the whole list again.
        if (!ARAMA.isEmpty()) {
            ARAMA = "";
            // With ARAMA cleared, the customer list is reloaded from the first block and the
            // screen stays open.
            musteri_listele();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that do not belong to the scanner,
        // and those go to super. A cancelled scan gives null contents and changes nothing.
        IntentResult sonuc = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (sonuc != null) {
            if (sonuc.getContents() != null) {
                musteri_bul(sonuc.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the customer whose code was scanned, or says that there is none.
     */
    public void musteri_bul(String kod) {
        // Selecting tab 0 fires the listener only if another tab was selected. The direct
        // sayfa_goster(0) also covers the case where tab 0 was already selected.
        TLSayfalar.getTabAt(0).select();
        sayfa_goster(0);
        ARAMA = kod;
        musteri_listele();
        // If the scanned code matches no CARI_KOD, the full list is restored before the toast. For
        // example, scanning C999 with no such customer leaves ARAMA as "" and the whole list
        // shown.
        if (mListMusteri.isEmpty()) {
            ARAMA = "";
            musteri_listele();
            Toast.makeText(context, getString(R.string.mus_bulunamadi) + " : " + kod, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the page at index sayfa and hides every other page. An index outside 0 to 7 hides all
     * eight.
     */
    public static void sayfa_goster(int sayfa) {
        RelativeLayout[] sayfalar = {RLMusteriListe, RLGrupListe, RLKod1Liste, RLKod2Liste, RLKod3Liste, RLKod4Liste, RLKod5Liste, RLPlasiyerListe};
        for (int i = 0; i < sayfalar.length; i++) {
            sayfalar[i].setVisibility(i == sayfa ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The add button of the visible page: a new customer card or a new code of that page.
     */
    public void ekle() {
        if (RLMusteriListe.getVisibility() == View.VISIBLE) {
            // The shared picture buffer is emptied so that no earlier picture reaches the new
            // customer form. An empty CARIKOD together with GUNCELLEME_MUSTERI 0 asks for a new
            // record.
            FrmMain.GENEL_RESIM = new byte[0];
            Intent intent = new Intent(this, FrmMusteriKayit.class);
            intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
            intent.putExtra("STARTMODUL", 1);
            intent.putExtra("CARIKOD", "");
            intent.putExtra("GUNCELLEME_MUSTERI", 0);
            startActivity(intent);
            return;
        }
        // The module name is taken from the first visible code page. When none of the other pages
        // is visible, it falls back to MUSPLASIYER.
        String modul;
        if (RLGrupListe.getVisibility() == View.VISIBLE) modul = "MUSGRUP";
        else if (RLKod1Liste.getVisibility() == View.VISIBLE) modul = "MUSKOD1";
        else if (RLKod2Liste.getVisibility() == View.VISIBLE) modul = "MUSKOD2";
        else if (RLKod3Liste.getVisibility() == View.VISIBLE) modul = "MUSKOD3";
        else if (RLKod4Liste.getVisibility() == View.VISIBLE) modul = "MUSKOD4";
        else if (RLKod5Liste.getVisibility() == View.VISIBLE) modul = "MUSKOD5";
        else modul = "MUSPLASIYER";
        Intent intent = new Intent(this, FrmTumKodlarKayit.class);
        intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
        intent.putExtra("STARTMODUL", 1);
        intent.putExtra("KOD", "");
        intent.putExtra("KOD_MODUL", modul);
        intent.putExtra("GUNCELLEME_KOD", 0);
        startActivity(intent);
    }

    /**
     * Clears only the delete result and the GUNCELLEME flags. REHBER and REHBER_MODUL are left as
     * they are.
     */
    static void bayraklari_sifirla() {
        HATA = 0;
        SIL = 0;
        GUNCELLEME_MUSTERI = 0;
        GUNCELLEME_GRUP = 0;
        GUNCELLEME_PLS = 0;
        GUNCELLEME_KOD1 = 0;
        GUNCELLEME_KOD2 = 0;
        GUNCELLEME_KOD3 = 0;
        GUNCELLEME_KOD4 = 0;
        GUNCELLEME_KOD5 = 0;
    }

    /**
     * A NULL column is read as "", so the list classes never receive null text.
     */
    static String deger(Cursor c, String kolon) {
        String s = c.getString(c.getColumnIndex(kolon));
        return s == null ? "" : s;
    }

    /**
     * A NULL or empty column becomes "0", so amounts always carry a number string.
     */
    static String sayi(Cursor c, String kolon) {
        String s = c.getString(c.getColumnIndex(kolon));
        return s == null || s.isEmpty() ? "0" : s;
    }

    /**
     * The table name is concatenated into the SQL, while the branch code is bound as a parameter.
     * Every caller passes one of the fixed table names in this class.
     */
    static Cursor kod_cursor(String tablo) {
        return VT.getReadableDatabase().rawQuery("SELECT * FROM " + tablo + " WHERE SUBE_KODU = ? ORDER BY ID", new String[]{FrmMain.SUBE_KODU});
    }

    /**
     * Writes the count and switches between the list and the empty label. For example, satir 0
     * gives "(0) " plus the text, hides the list and shows the label, while satir 12 gives "(12) "
     * and shows the list.
     */
    static void satir_yaz(TextView txtSatir, TextView txtKayitYok, RecyclerView rv, int satir) {
        txtSatir.setText("(" + satir + ") " + context.getString(R.string.satir));
        rv.setVisibility(satir == 0 ? View.GONE : View.VISIBLE);
        txtKayitYok.setVisibility(satir == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Row counts and empty states of every page, after a delete or an add.
     */
    public static void satir_sayilari_yaz() {
        // The customer count comes from a database COUNT because mListMusteri holds only the
        // blocks loaded so far. The code lists load every row, so their sizes are used directly.
        satir_yaz(txtSatirMusteri, txtKayitYokMusteri, RVMusteri, musteri_sayisi());
        satir_yaz(txtSatirGrupKod, txtKayitYokGrupKod, RVGrupKod, mListGrupKod.size());
        satir_yaz(txtSatirKod1, txtKayitYokKod1, RVKod1, mListKod1.size());
        satir_yaz(txtSatirKod2, txtKayitYokKod2, RVKod2, mListKod2.size());
        satir_yaz(txtSatirKod3, txtKayitYokKod3, RVKod3, mListKod3.size());
        satir_yaz(txtSatirKod4, txtKayitYokKod4, RVKod4, mListKod4.size());
        satir_yaz(txtSatirKod5, txtKayitYokKod5, RVKod5, mListKod5.size());
        satir_yaz(txtSatirPlasiyerKod, txtKayitYokPlasiyerKod, RVPlasiyerKod, mListPlasiyerKod.size());
    }

    /**
     * One list row from a TBLCASABIT cursor; empty columns become "" (amounts "0", picture an
     * empty array), as DataAdapterMusteri expects.
     */
    public static DataListMusteri musteri_oku(Cursor c) {
        int r = c.getColumnIndex("RESIM_KEY");
        // The picture is read only when the column holds a BLOB. NULL or any other type gives an
        // empty array.
        byte[] resim = c.getType(r) == Cursor.FIELD_TYPE_BLOB ? c.getBlob(r) : new byte[0];
        return new DataListMusteri(deger(c, "CARI_KOD"), deger(c, "CARI_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"),
                c.getInt(c.getColumnIndex("ID")), deger(c, "CARI_ADRES"), deger(c, "CARI_TEL1"), deger(c, "EMAIL"),
                sayi(c, "BAKIYE"), resim, deger(c, "GSM1"), deger(c, "WEB"), sayi(c, "TOPLAM_BORC"), sayi(c, "TOPLAM_ALACAK"));
    }

    /**
     * The clause is "LIMIT offset , count". For example, with baslangic 50 and SQL_LIMIT 50 it
     * returns rows 51 to 100 in ID order. With ARAMA set, CARI_KOD is compared with COLLATE
     * NOCASE, so c001 matches C001.
     */
    static Cursor musteri_cursor(int baslangic) {
        if (ARAMA.isEmpty()) {
            return VT.getReadableDatabase().rawQuery("SELECT * FROM TBLCASABIT WHERE SUBE_KODU = ? ORDER BY ID LIMIT "
                    + baslangic + " , " + FrmMain.SQL_LIMIT, new String[]{FrmMain.SUBE_KODU});
        }
        return VT.getReadableDatabase().rawQuery("SELECT * FROM TBLCASABIT WHERE SUBE_KODU = ? AND CARI_KOD = ? COLLATE NOCASE ORDER BY ID LIMIT "
                + baslangic + " , " + FrmMain.SQL_LIMIT, new String[]{FrmMain.SUBE_KODU, ARAMA});
    }

    static int musteri_sayisi() {
        // Uses the same branch and ARAMA filter as musteri_cursor, so the header shows the total
        // number of matching rows rather than the rows loaded.
        Cursor c = ARAMA.isEmpty()
                ? VT.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM TBLCASABIT WHERE SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU})
                : VT.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM TBLCASABIT WHERE SUBE_KODU = ? AND CARI_KOD = ? COLLATE NOCASE", new String[]{FrmMain.SUBE_KODU, ARAMA});
        c.moveToFirst();
        int sayi = c.getInt(0);
        c.close();
        return sayi;
    }

    /**
     * First page of the customers (FrmMain.SQL_LIMIT rows); the next pages come as the list is
     * scrolled to its end.
     */
    public static void musteri_listele() {
        // Each call builds a new list and a new adapter, so any load-more state held by the
        // previous adapter is dropped along with it.
        mListMusteri = new ArrayList<>();
        Cursor c = musteri_cursor(0);
        while (c.moveToNext()) {
            mListMusteri.add(musteri_oku(c));
        }
        c.close();
        RVMusteri.setLayoutManager(new LinearLayoutManager(context));
        mAdapterMusteri = new DataAdapterMusteri(mListMusteri, RVMusteri);
        RVMusteri.setAdapter(mAdapterMusteri);
        // The handler is created on the calling thread, so both runnables below run there, one
        // after the other.
        final Handler handler = new Handler();
        mAdapterMusteri.setOnLoadMoreListener(new OnLoadMoreListenerMusteri() {
            @Override
            public void onLoadMore() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null row is appended at the end while the next block is fetched after
                        // LIST_LODING_SECOND.
                        mListMusteri.add(null);
                        mAdapterMusteri.notifyItemInserted(mListMusteri.size() - 1);
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The placeholder must be removed before reading, because the list size
                        // then equals the number of customers loaded, which is the next offset.
                        // For example, 50 rows plus the null become 50, and the next read is
                        // musteri_cursor(50).
                        mListMusteri.remove(mListMusteri.size() - 1);
                        mAdapterMusteri.notifyItemRemoved(mListMusteri.size());
                        Cursor c = musteri_cursor(mListMusteri.size());
                        int count = c.getCount();
                        while (c.moveToNext()) {
                            mListMusteri.add(musteri_oku(c));
                            mAdapterMusteri.notifyItemInserted(mListMusteri.size() - 1);
                        }
                        c.close();
                        // setLoaded is called only when the block returned rows. An empty block at
                        // the end of the table leaves the adapter as onLoadMore left it.
                        if (count > 0) {
                            mAdapterMusteri.setLoaded();
                        }
                    }
                }, FrmMain.LIST_LODING_SECOND);
            }
        });
        // This count uses the same ARAMA filter as the rows just loaded.
        satir_yaz(txtSatirMusteri, txtKayitYokMusteri, RVMusteri, musteri_sayisi());
    }

    /**
     * Re-reads the row of the last chosen customer (DataAdapterMusteri.KodlarViewHolder.Kod), so
     * an edit or a new balance shows when the list comes back.
     */
    public static void musteri_satir_yenile() {
        // The code of the last row chosen in the adapter is a static value. Without a list or a
        // code there is nothing to refresh.
        String kod = DataAdapterMusteri.KodlarViewHolder.Kod;
        if (mListMusteri == null || kod == null) return;
        for (int i = 0; i < mListMusteri.size(); i++) {
            DataListMusteri m = mListMusteri.get(i);
            // The loop does not stop at the first hit, so every entry whose code matches ignoring
            // case is re-read. An entry whose row no longer exists in the table is left as it was.
            if (m != null && m.getKod().equalsIgnoreCase(kod)) {
                Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "SUBE_KODU = ? AND CARI_KOD = ? COLLATE NOCASE", new String[]{FrmMain.SUBE_KODU, kod}, null, null, null);
                if (c.moveToFirst()) {
                    mListMusteri.set(i, musteri_oku(c));
                    mAdapterMusteri.notifyItemChanged(i);
                }
                c.close();
            }
        }
    }

    /**
     * After the customer form added a row to mListMusteri.
     */
    public static void musteri_eklendi() {
        // Rebinds every row, then re-counts the customers with the current filter.
        mAdapterMusteri.notifyDataSetChanged();
        satir_yaz(txtSatirMusteri, txtKayitYokMusteri, RVMusteri, musteri_sayisi());
    }

    /**
     * (Re)reads TBLCAGRUP into mListGrupKod and puts a new adapter on RVGrupKod.
     */
    public static void GrupKod_listele() {
        mListGrupKod = new ArrayList<>();
        Cursor c = kod_cursor("TBLCAGRUP");
        // Code lists are read whole for the branch in one query, with no paging, so
        // mListGrupKod.size() is the full count.
        while (c.moveToNext()) {
            mListGrupKod.add(new DataListMusGrupKod(deger(c, "GRUP_KOD"), deger(c, "GRUP_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVGrupKod.setLayoutManager(new LinearLayoutManager(context));
        mAdapterGrupKod = new DataAdapterMusGrupKod(mListGrupKod, RVGrupKod);
        RVGrupKod.setAdapter(mAdapterGrupKod);
        satir_yaz(txtSatirGrupKod, txtKayitYokGrupKod, RVGrupKod, mListGrupKod.size());
    }

    /**
     * (Re)reads TBLCARIKOD1 into mListKod1 and puts a new adapter on RVKod1.
     */
    public static void kod1_listele() {
        mListKod1 = new ArrayList<>();
        Cursor c = kod_cursor("TBLCARIKOD1");
        while (c.moveToNext()) {
            // TBLCARIKOD1 uses the same GRUP_KOD and GRUP_ISIM column names as TBLCAGRUP.
            mListKod1.add(new DataListMusKod1(deger(c, "GRUP_KOD"), deger(c, "GRUP_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVKod1.setLayoutManager(new LinearLayoutManager(context));
        mAdapterKod1 = new DataAdapterMusKod1(mListKod1, RVKod1);
        RVKod1.setAdapter(mAdapterKod1);
        satir_yaz(txtSatirKod1, txtKayitYokKod1, RVKod1, mListKod1.size());
    }

    /**
     * (Re)reads TBLCARIKOD2 into mListKod2 and puts a new adapter on RVKod2.
     */
    public static void kod2_listele() {
        mListKod2 = new ArrayList<>();
        Cursor c = kod_cursor("TBLCARIKOD2");
        while (c.moveToNext()) {
            // Same column layout as the other numbered code tables.
            mListKod2.add(new DataListMusKod2(deger(c, "GRUP_KOD"), deger(c, "GRUP_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVKod2.setLayoutManager(new LinearLayoutManager(context));
        mAdapterKod2 = new DataAdapterMusKod2(mListKod2, RVKod2);
        RVKod2.setAdapter(mAdapterKod2);
        satir_yaz(txtSatirKod2, txtKayitYokKod2, RVKod2, mListKod2.size());
    }

    /**
     * (Re)reads TBLCARIKOD3 into mListKod3 and puts a new adapter on RVKod3.
     */
    public static void kod3_listele() {
        mListKod3 = new ArrayList<>();
        Cursor c = kod_cursor("TBLCARIKOD3");
        while (c.moveToNext()) {
            // Same column layout as the other numbered code tables.
            mListKod3.add(new DataListMusKod3(deger(c, "GRUP_KOD"), deger(c, "GRUP_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVKod3.setLayoutManager(new LinearLayoutManager(context));
        mAdapterKod3 = new DataAdapterMusKod3(mListKod3, RVKod3);
        RVKod3.setAdapter(mAdapterKod3);
        satir_yaz(txtSatirKod3, txtKayitYokKod3, RVKod3, mListKod3.size());
    }

    /**
     * (Re)reads TBLCARIKOD4 into mListKod4 and puts a new adapter on RVKod4.
     */
    public static void kod4_listele() {
        mListKod4 = new ArrayList<>();
        Cursor c = kod_cursor("TBLCARIKOD4");
        while (c.moveToNext()) {
            // Same column layout as the other numbered code tables.
            mListKod4.add(new DataListMusKod4(deger(c, "GRUP_KOD"), deger(c, "GRUP_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVKod4.setLayoutManager(new LinearLayoutManager(context));
        mAdapterKod4 = new DataAdapterMusKod4(mListKod4, RVKod4);
        RVKod4.setAdapter(mAdapterKod4);
        satir_yaz(txtSatirKod4, txtKayitYokKod4, RVKod4, mListKod4.size());
    }

    /**
     * (Re)reads TBLCARIKOD5 into mListKod5 and puts a new adapter on RVKod5.
     */
    public static void kod5_listele() {
        mListKod5 = new ArrayList<>();
        Cursor c = kod_cursor("TBLCARIKOD5");
        while (c.moveToNext()) {
            // Same column layout as the other numbered code tables.
            mListKod5.add(new DataListMusKod5(deger(c, "GRUP_KOD"), deger(c, "GRUP_ISIM"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVKod5.setLayoutManager(new LinearLayoutManager(context));
        mAdapterKod5 = new DataAdapterMusKod5(mListKod5, RVKod5);
        RVKod5.setAdapter(mAdapterKod5);
        satir_yaz(txtSatirKod5, txtKayitYokKod5, RVKod5, mListKod5.size());
    }

    /**
     * (Re)reads TBLCARIPLASIYER into mListPlasiyerKod and puts a new adapter on RVPlasiyerKod.
     */
    public static void PlasiyerKod_listele() {
        mListPlasiyerKod = new ArrayList<>();
        Cursor c = kod_cursor("TBLCARIPLASIYER");
        while (c.moveToNext()) {
            // The salesperson table has its own column names, PLASIYER_KODU and PLASIYER_ACIKLAMA,
            // but fills the same five-field list item.
            mListPlasiyerKod.add(new DataListMusPlasiyerKod(deger(c, "PLASIYER_KODU"), deger(c, "PLASIYER_ACIKLAMA"), deger(c, "DURUM"), deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        RVPlasiyerKod.setLayoutManager(new LinearLayoutManager(context));
        mAdapterPlasiyerKod = new DataAdapterMusPlasiyerKod(mListPlasiyerKod, RVPlasiyerKod);
        RVPlasiyerKod.setAdapter(mAdapterPlasiyerKod);
        // Like the other pages, the salesperson page shows its empty label when the branch has no
        // rows.
        satir_yaz(txtSatirPlasiyerKod, txtKayitYokPlasiyerKod, RVPlasiyerKod, mListPlasiyerKod.size());
    }
}
