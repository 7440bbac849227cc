/*
 * Activity for adding or editing one stock card stored in the local database. onCreate binds the
 * form's views to public statics, reads the intent extras that pick add or edit mode, and wires
 * each picker field to load rows from a code table and open REHBER_AC's dialog. KAYDET checks the
 * code, then runs ClsSetTaskStok. Its result decides whether the calling list is refreshed and
 * whether the form closes or is cleared for the next card. Shared static flags on this class,
 * FrmMain and FrmStoklar mark that the form or a picker is open; REHBER_AC sets them, and its
 * dismiss listener and finish clear them.
 */
package com.brivofen.entegre.pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stock card (FrmMain.MODUL_KAYIT_NUMARASI 2 while open). ClsSetTaskStok reads the statics
 * below when it is built; the pickers' adapters write the chosen code into the Sp* hints and
 * "code - name" into their text.
 */
public class FrmStokKayit extends AppCompatActivity {

    /**
     * Reassigned in every onCreate, so these always point at the views of the most recently
     * created form.
     */
    @SuppressLint("StaticFieldLeak")
    public static EditText txtStokKod, txtStokAd, txtStokAd2, txtAlisKdv, txtSatisKdv,
            txtBirim2Pay, txtBirim2Payda, txtBirim3Pay, txtBirim3Payda, txtEn, txtBoy, txtYukseklik,
            txtNetAgirlik, txtBrutAgirlik, txtSatisFiyat1, txtSatisFiyat2, txtSatisFiyat3, txtSatisFiyat4,
            txtAlisFiyat1, txtAlisFiyat2, txtAlisFiyat3, txtAlisFiyat4, txtBarkod1, txtBarkod2, txtBarkod3,
            txtRiskSuresi, txtBeden, txtAciklama;
    /**
     * Cleared in onCreate and TEMIZLE; in edit mode DOLDUR fills them through SECIM_YAZ.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView SpGrup, SpKod1, SpKod2, SpKod3, SpKod4, SpKod5, SpDepo,
            SpBirim1, SpBirim2, SpBirim3, SpTedarikciKodu;
    @SuppressLint("StaticFieldLeak")
    public static Spinner SpStokTipi;
    @SuppressLint("StaticFieldLeak")
    public static Switch SwitchStok;
    /**
     * Holds the picker dialog last built by REHBER_AC; each opening replaces it.
     */
    public static AlertDialog dialog;

    /**
     * Set from the gallery result in onActivityResult; reset to "" in onCreate and TEMIZLE, so a
     * new form starts with no image chosen.
     */
    public static String selectedImagePath = "";
    /**
     * Reset to 0 on every onCreate.
     */
    public static int YENILE = 0;
    /**
     * Chosen by the STARTMODUL extra (default 1). After a save, 1 refreshes FrmStoklar's list and
     * 2 refreshes FrmStokSatisListe's adapter.
     */
    public static int STARTMODUL = 1;
    /**
     * 1 is edit mode: DOLDUR runs, the code is locked and the form closes after saving. 0 is add
     * mode: duplicate codes are refused and the form is cleared after saving.
     */
    public static int GUNCELLEME_STOK = 0;
    /**
     * Which unit field (1-3) the unit picker fills.
     */
    public static int OLCU = 0;
    /**
     * 1 while a picker is open: the code adapters use their picker rows.
     */
    public static int REHBER = 0;
    /**
     * EKRAN_RENGI colours the title bar, the status bar and the picker titles. STOKKOD is the card
     * that DOLDUR loads in edit mode.
     */
    public static String EKRAN_RENGI = "#43A047", STOKKOD = "";

    /**
     * Request code passed to the gallery and matched in onActivityResult.
     */
    static final int RESIM_SEC = 41;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Each query below opens its own readable database handle from this helper.
     */
    ClsVeriTabani VT;
    Context context;
    RelativeLayout RLBar;
    ImageView ImgGeri, ImgKaydet, ImgResim;
    ProgressBar ImgProgress;
    TextInputLayout InStokKod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_stok_kayit);
        context = FrmStokKayit.this;
        VT = new ClsVeriTabani(context);

        // These are statics shared with other screens, so they are set fresh here rather than
        // trusted from a previous form.
        FrmMain.MODUL_KAYIT_NUMARASI = 2;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
        selectedImagePath = "";
        YENILE = 0;
        REHBER = 0;

        // With no extras bundle at all, the static mode fields keep whatever the last form left in
        // them. EKRAN_RENGI is replaced only when its extra is present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("EKRAN_RENGI") != null) EKRAN_RENGI = extras.getString("EKRAN_RENGI");
            STARTMODUL = extras.getInt("STARTMODUL", 1);
            GUNCELLEME_STOK = extras.getInt("GUNCELLEME_STOK", 0);
            STOKKOD = extras.getString("STOKKOD", "");
        }

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgKaydet = findViewById(R.id.ImgKaydet);
        ImgProgress = findViewById(R.id.ImgProgress);
        ImgResim = findViewById(R.id.ImgResim);
        InStokKod = findViewById(R.id.InStokKod);

        txtStokKod = findViewById(R.id.txtStokKod);
        txtStokAd = findViewById(R.id.txtStokAd);
        txtStokAd2 = findViewById(R.id.txtStokAd2);
        txtAlisKdv = findViewById(R.id.txtAlisKdv);
        txtSatisKdv = findViewById(R.id.txtSatisKdv);
        txtBirim2Pay = findViewById(R.id.txtBirim2Pay);
        txtBirim2Payda = findViewById(R.id.txtBirim2Payda);
        txtBirim3Pay = findViewById(R.id.txtBirim3Pay);
        txtBirim3Payda = findViewById(R.id.txtBirim3Payda);
        txtEn = findViewById(R.id.txtEn);
        txtBoy = findViewById(R.id.txtBoy);
        txtYukseklik = findViewById(R.id.txtYukseklik);
        txtNetAgirlik = findViewById(R.id.txtNetAgirlik);
        txtBrutAgirlik = findViewById(R.id.txtBrutAgirlik);
        txtSatisFiyat1 = findViewById(R.id.txtSatisFiyat1);
        txtSatisFiyat2 = findViewById(R.id.txtSatisFiyat2);
        txtSatisFiyat3 = findViewById(R.id.txtSatisFiyat3);
        txtSatisFiyat4 = findViewById(R.id.txtSatisFiyat4);
        txtAlisFiyat1 = findViewById(R.id.txtAlisFiyat1);
        txtAlisFiyat2 = findViewById(R.id.txtAlisFiyat2);
        txtAlisFiyat3 = findViewById(R.id.txtAlisFiyat3);
        txtAlisFiyat4 = findViewById(R.id.txtAlisFiyat4);
        txtBarkod1 = findViewById(R.id.txtBarkod1);
        txtBarkod2 = findViewById(R.id.txtBarkod2);
        txtBarkod3 = findViewById(R.id.txtBarkod3);
        txtRiskSuresi = findViewById(R.id.txtRiskSuresi);
        txtBeden = findViewById(R.id.txtBeden);
        txtAciklama = findViewById(R.id.txtAciklama);
        SpGrup = findViewById(R.id.SpGrup);
        SpKod1 = findViewById(R.id.SpKod1);
        SpKod2 = findViewById(R.id.SpKod2);
        SpKod3 = findViewById(R.id.SpKod3);
        SpKod4 = findViewById(R.id.SpKod4);
        SpKod5 = findViewById(R.id.SpKod5);
        SpDepo = findViewById(R.id.SpDepo);
        SpBirim1 = findViewById(R.id.SpBirim1);
        SpBirim2 = findViewById(R.id.SpBirim2);
        SpBirim3 = findViewById(R.id.SpBirim3);
        SpTedarikciKodu = findViewById(R.id.SpTedarikciKodu);
        SpStokTipi = findViewById(R.id.SpStokTipi);
        SwitchStok = findViewById(R.id.SwitchStok);

        // Color.parseColor accepts strings such as "#43A047"; a malformed colour extra would throw
        // an IllegalArgumentException here.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        // Status bar colouring needs API 21 or higher; older devices keep only the coloured title
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(EKRAN_RENGI));
        }
        ((TextView) findViewById(R.id.txtBaslik)).setTypeface(ts.FontFammlySet(3, context));

        // The position chosen in this spinner is the STOK_TIPI number; DOLDUR selects it back by
        // index.
        SpStokTipi.setAdapter(new ClsSpinnerStyleChange<>(context, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.stok_tipleri)));

        // The task reads the code from the hint, so each picker starts with an empty one.
        for (TextView sp : new TextView[]{SpGrup, SpKod1, SpKod2, SpKod3, SpKod4, SpKod5, SpDepo,
                SpBirim1, SpBirim2, SpBirim3, SpTedarikciKodu}) {
            sp.setHint("");
            sp.setText("");
            sp.setTypeface(ts.FontFammlySet(6, context));
        }

        // Each code picker follows the same pattern: KODLAR returns rows as string arrays, they
        // are wrapped in the list type the matching adapter expects, and REHBER_AC is called with
        // that adapter's tur.
        SpGrup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokGrupKod> liste = new ArrayList<>();
                // s[4] always parses, since KODLAR builds it with String.valueOf from an int
                // column.
                for (String[] s : KODLAR("TBLSTGRUP", "GRUP_KOD", "GRUP_ISIM"))
                    liste.add(new DataListStokGrupKod(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
                REHBER_AC(getString(R.string.stok_grup), liste, 0);
            }
        });
        // Same pattern as the group picker, over TBLSTOKKOD1 to TBLSTOKKOD5 with tur 1 to 5.
        SpKod1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokKod1> liste = new ArrayList<>();
                for (String[] s : KODLAR("TBLSTOKKOD1", "GRUP_KOD", "GRUP_ISIM"))
                    liste.add(new DataListStokKod1(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
                REHBER_AC(getString(R.string.stok_kod_1), liste, 1);
            }
        });
        SpKod2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokKod2> liste = new ArrayList<>();
                for (String[] s : KODLAR("TBLSTOKKOD2", "GRUP_KOD", "GRUP_ISIM"))
                    liste.add(new DataListStokKod2(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
                REHBER_AC(getString(R.string.stok_kod_2), liste, 2);
            }
        });
        SpKod3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokKod3> liste = new ArrayList<>();
                for (String[] s : KODLAR("TBLSTOKKOD3", "GRUP_KOD", "GRUP_ISIM"))
                    liste.add(new DataListStokKod3(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
                REHBER_AC(getString(R.string.stok_kod_3), liste, 3);
            }
        });
        SpKod4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokKod4> liste = new ArrayList<>();
                for (String[] s : KODLAR("TBLSTOKKOD4", "GRUP_KOD", "GRUP_ISIM"))
                    liste.add(new DataListStokKod4(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
                REHBER_AC(getString(R.string.stok_kod_4), liste, 4);
            }
        });
        SpKod5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokKod5> liste = new ArrayList<>();
                for (String[] s : KODLAR("TBLSTOKKOD5", "GRUP_KOD", "GRUP_ISIM"))
                    liste.add(new DataListStokKod5(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
                REHBER_AC(getString(R.string.stok_kod_5), liste, 5);
            }
        });
        SpDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListStokDepo> liste = new ArrayList<>();
                // Asking for two extra columns makes each row 7 entries long. s[5] is
                // MERKEZ_DEPOMU and s[6] is EKSI_BAKIYE_KONTROL, each "0" when the column is null.
                for (String[] s : KODLAR("TBLSTOKDEPO", "DEPO_KODU", "DEPO_ISMI", "MERKEZ_DEPOMU", "EKSI_BAKIYE_KONTROL"))
                    liste.add(new DataListStokDepo(s[0], s[1], s[2], s[3], Integer.parseInt(s[4]), s[5], s[6]));
                REHBER_AC(getString(R.string.stok_depo), liste, 6);
            }
        });
        // One listener serves all three unit fields and tells them apart by the clicked view.
        View.OnClickListener birim = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which field the unit picker fills. For example, tapping SpBirim2 sets 2;
                // any view other than the first two gives 3.
                OLCU = v == SpBirim1 ? 1 : (v == SpBirim2 ? 2 : 3);
                List<DataListOlcu> liste = new ArrayList<>();
                // Units are built straight from the cursor, because each row needs only KOD, IDKEY
                // and ID rather than the five-field shape KODLAR returns.
                Cursor c = VT.getReadableDatabase().query("TBLSTBIRIM", null, null, null, null, null, "KOD ASC");
                while (c.moveToNext()) {
                    liste.add(new DataListOlcu(c.getString(c.getColumnIndex("KOD")), c.getString(c.getColumnIndex("IDKEY")), c.getInt(c.getColumnIndex("ID"))));
                }
                c.close();
                REHBER_AC(getString(R.string.stok_olcu_birimi), liste, 7);
            }
        };
        SpBirim1.setOnClickListener(birim);
        SpBirim2.setOnClickListener(birim);
        SpBirim3.setOnClickListener(birim);
        SpTedarikciKodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DataListMusteri> liste = new ArrayList<>();
                // Only suppliers of the current branch (FrmMain.SUBE_KODU) are listed, sorted by
                // name.
                Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU}, null, null, "CARI_ISIM ASC");
                while (c.moveToNext()) {
                    byte[] resim = null;
                    // A failing blob read is ignored. The row then gets an empty byte array
                    // instead of null.
                    try {
                        resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
                    } catch (Exception ignored) {
                    }
                    // A null DURUM counts as "1", the same default KODLAR uses.
                    liste.add(new DataListMusteri(s(c, "CARI_KOD"), s(c, "CARI_ISIM"), c.isNull(c.getColumnIndex("DURUM")) ? "1" : s(c, "DURUM"),
                            s(c, "IDKEY"), c.getInt(c.getColumnIndex("ID")), s(c, "CARI_ADRES"), s(c, "CARI_TEL1"), s(c, "EMAIL"),
                            s(c, "BAKIYE"), resim == null ? new byte[0] : resim, s(c, "GSM1"), s(c, "WEB"), s(c, "TOPLAM_BORC"), s(c, "TOPLAM_ALACAK")));
                }
                c.close();
                // Set only for the supplier picker; the dialog's dismiss listener and finish set
                // it back to 0.
                FrmMain.REHBER_MODUL = 1;
                REHBER_AC(getString(R.string.stok_tedarikci), liste, 8);
            }
        });

        ImgResim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through onActivityResult with RESIM_SEC.
                ClsFormOrtak.GALERI_AC(FrmStokKayit.this, RESIM_SEC);
            }
        });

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

        // Runs after every view is bound and set up, since DOLDUR writes into those views and
        // disables the code field.
        if (GUNCELLEME_STOK == 1) {
            DOLDUR(STOKKOD);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrmMain.MODUL_KAYIT_NUMARASI = 2;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
    }

    /**
     * Every exit path, including the back arrow and the close after an edit save, goes through
     * here.
     */
    @Override
    public void finish() {
        super.finish();
        // Leaving the form: the list screens take clicks again and use their own rows.
        FrmMain.MODUL_KAYIT_NUMARASI = 0;
        FrmMain.REHBER_MODUL = 0;
        REHBER = 0;
        FrmStoklar.REHBER = 0;
    }

    /**
     * Turns a null column value into "", so callers can compare and concatenate without null
     * checks.
     */
    static String s(Cursor c, String kolon) {
        String d = c.getString(c.getColumnIndex(kolon));
        return d == null ? "" : d;
    }

    /**
     * Rows of a code table as {code, name, status, idkey, id, extra columns...}.
     */
    List<String[]> KODLAR(String tablo, String kodKolon, String adKolon, String... ekKolon) {
        // Sorted by the code column. Example: a depot call with two extra columns yields rows such
        // as {code, name, "1", idkey, "7", "0", "1"}.
        List<String[]> satirlar = new ArrayList<>();
        Cursor c = VT.getReadableDatabase().query(tablo, null, null, null, null, null, kodKolon + " ASC");
        while (c.moveToNext()) {
            String[] r = new String[5 + ekKolon.length];
            r[0] = s(c, kodKolon);
            r[1] = s(c, adKolon);
            // A null status counts as "1"; the extra columns below default to "0" instead.
            r[2] = c.isNull(c.getColumnIndex("DURUM")) ? "1" : s(c, "DURUM");
            r[3] = s(c, "IDKEY");
            r[4] = String.valueOf(c.getInt(c.getColumnIndex("ID")));
            for (int i = 0; i < ekKolon.length; i++) r[5 + i] = c.isNull(c.getColumnIndex(ekKolon[i])) ? "0" : s(c, ekKolon[i]);
            satirlar.add(r);
        }
        c.close();
        return satirlar;
    }

    /**
     * Opens the picker dialog over the given rows. tur: 0 group, 1-5 codes, 6 depot, 7 unit,
     * 8 supplier.
     */
    @SuppressWarnings("unchecked")
    void REHBER_AC(String baslik, List<?> liste, int tur) {
        // The flags are set before the adapter is created below, so the code adapters see picker
        // mode from the start.
        REHBER = 1;
        FrmStoklar.REHBER = 1;
        FrmMain.MODUL_KAYIT_NUMARASI = 2;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_stok_rehber, null);
        TextView txtRehberBaslik = v.findViewById(R.id.txtRehberBaslik);
        txtRehberBaslik.setText(baslik);
        txtRehberBaslik.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        txtRehberBaslik.setTypeface(ts.FontFammlySet(3, context));
        RecyclerView rv = v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.Adapter adapter;
        // The casts are unchecked, so each caller must pass the list type that matches its tur. A
        // mismatch fails only when the adapter reads an element. Any tur above 7 gets the supplier
        // adapter.
        switch (tur) {
            case 0: adapter = new DataAdapterStokGrupKod((List<DataListStokGrupKod>) liste, rv); break;
            case 1: adapter = new DataAdapterStokKod1((List<DataListStokKod1>) liste, rv); break;
            case 2: adapter = new DataAdapterStokKod2((List<DataListStokKod2>) liste, rv); break;
            case 3: adapter = new DataAdapterStokKod3((List<DataListStokKod3>) liste, rv); break;
            case 4: adapter = new DataAdapterStokKod4((List<DataListStokKod4>) liste, rv); break;
            case 5: adapter = new DataAdapterStokKod5((List<DataListStokKod5>) liste, rv); break;
            case 6: adapter = new DataAdapterStokDepo((List<DataListStokDepo>) liste, rv); break;
            case 7: adapter = new DataAdapterOlcu((List<DataListOlcu>) liste, rv); break;
            default: adapter = new DataAdapterMusteri((List<DataListMusteri>) liste, rv); break;
        }
        rv.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        builder.setCancelable(true);
        dialog = builder.create();
        // Runs however the dialog closes, whether cancelled or dismissed after a pick, so the
        // picker flags never stay at 1.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                REHBER = 0;
                FrmStoklar.REHBER = 0;
                FrmMain.REHBER_MODUL = 0;
            }
        });
        dialog.show();
    }

    /**
     * '.'-decimal text from the table into the display form the save converts back.
     */
    static String SAYI_GOSTER(String deger) {
        // Null or empty gives "". Text that is not a number is returned unchanged by the catch.
        if (deger == null || deger.isEmpty()) return "";
        try {
            // Example: with ONDALIK_UZUNLUK 2, "1234.5" is formatted under Locale.US as
            // "1,234.50". The result is then passed to ClsTemelset.SayiFormatSqliteGetFDonustur
            // for display.
            return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(deger)));
        } catch (Exception e) {
            return deger;
        }
    }

    /**
     * The hint always gets the code. Example: kod "G1" and ad "Food" give the text "G1 - Food"; a
     * null ad, as for units, gives just "G1"; an empty kod gives an empty text.
     */
    static void SECIM_YAZ(TextView sp, String kod, String ad) {
        sp.setHint(kod);
        sp.setText(kod.isEmpty() ? "" : (ad == null ? kod : kod + " - " + ad));
    }

    /**
     * Case-insensitive match on the code; the name comes from the first matching row. Returns ""
     * when no row matches or the name is null.
     */
    String AD_GETIR(String tablo, String kodKolon, String adKolon, String kod) {
        String ad = "";
        Cursor c = VT.getReadableDatabase().query(tablo, new String[]{adKolon}, kodKolon + " = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
        if (c.moveToFirst() && c.getString(0) != null) ad = c.getString(0);
        c.close();
        return ad;
    }

    /**
     * Edit mode: the card's TBLSTSABIT row into the form. The code stays fixed, since the task
     * saves by code (renaming is the sheet's job).
     */
    void DOLDUR(String kod) {
        // If no row matches, the form stays blank and the code field stays enabled.
        Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", null, "STOK_KODU = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
        if (c.moveToFirst()) {
            txtStokKod.setText(s(c, "STOK_KODU"));
            // The code cannot be changed in edit mode.
            txtStokKod.setEnabled(false);
            txtStokAd.setText(s(c, "STOK_ADI"));
            txtStokAd2.setText(s(c, "STOK_ADI2"));
            // Only VAT rates and prices go through SAYI_GOSTER; the other numeric fields are shown
            // as stored.
            txtAlisKdv.setText(SAYI_GOSTER(s(c, "ALIS_KDV_ORANI")));
            txtSatisKdv.setText(SAYI_GOSTER(s(c, "SATIS_KDV_ORANI")));
            txtBirim2Pay.setText(s(c, "PAY_2"));
            txtBirim2Payda.setText(s(c, "PAYDA_2"));
            txtBirim3Pay.setText(s(c, "PAY_3"));
            txtBirim3Payda.setText(s(c, "PAYDA_3"));
            txtEn.setText(s(c, "EN"));
            txtBoy.setText(s(c, "BOY"));
            txtYukseklik.setText(s(c, "YUKSEKLIK"));
            txtNetAgirlik.setText(s(c, "NET_AGIRLIK"));
            txtBrutAgirlik.setText(s(c, "BRUT_AGIRLIK"));
            txtSatisFiyat1.setText(SAYI_GOSTER(s(c, "SATIS_FIAT1")));
            txtSatisFiyat2.setText(SAYI_GOSTER(s(c, "SATIS_FIAT2")));
            txtSatisFiyat3.setText(SAYI_GOSTER(s(c, "SATIS_FIAT3")));
            txtSatisFiyat4.setText(SAYI_GOSTER(s(c, "SATIS_FIAT4")));
            txtAlisFiyat1.setText(SAYI_GOSTER(s(c, "ALIS_FIAT1")));
            txtAlisFiyat2.setText(SAYI_GOSTER(s(c, "ALIS_FIAT2")));
            txtAlisFiyat3.setText(SAYI_GOSTER(s(c, "ALIS_FIAT3")));
            txtAlisFiyat4.setText(SAYI_GOSTER(s(c, "ALIS_FIAT4")));
            txtBarkod1.setText(s(c, "BARKOD1"));
            txtBarkod2.setText(s(c, "BARKOD2"));
            txtBarkod3.setText(s(c, "BARKOD3"));
            txtRiskSuresi.setText(s(c, "RISK_SURESI"));
            txtBeden.setText(s(c, "BEDEN"));
            txtAciklama.setText(s(c, "YEDEK1"));
            // The switch is on unless DURUM is exactly "0"; an empty or null DURUM leaves it on.
            SwitchStok.setChecked(!"0".equals(s(c, "DURUM")));
            try {
                // A STOK_TIPI that is not a number or falls outside the spinner's range leaves the
                // selection unchanged.
                int tip = Integer.parseInt(s(c, "STOK_TIPI"));
                if (tip >= 0 && tip < SpStokTipi.getCount()) SpStokTipi.setSelection(tip);
            } catch (Exception ignored) {
            }
            // Names are looked up per code for display. The unit fields below pass null, so they
            // show the code alone.
            SECIM_YAZ(SpGrup, s(c, "GRUP_KOD"), AD_GETIR("TBLSTGRUP", "GRUP_KOD", "GRUP_ISIM", s(c, "GRUP_KOD")));
            SECIM_YAZ(SpKod1, s(c, "KOD_1"), AD_GETIR("TBLSTOKKOD1", "GRUP_KOD", "GRUP_ISIM", s(c, "KOD_1")));
            SECIM_YAZ(SpKod2, s(c, "KOD_2"), AD_GETIR("TBLSTOKKOD2", "GRUP_KOD", "GRUP_ISIM", s(c, "KOD_2")));
            SECIM_YAZ(SpKod3, s(c, "KOD_3"), AD_GETIR("TBLSTOKKOD3", "GRUP_KOD", "GRUP_ISIM", s(c, "KOD_3")));
            SECIM_YAZ(SpKod4, s(c, "KOD_4"), AD_GETIR("TBLSTOKKOD4", "GRUP_KOD", "GRUP_ISIM", s(c, "KOD_4")));
            SECIM_YAZ(SpKod5, s(c, "KOD_5"), AD_GETIR("TBLSTOKKOD5", "GRUP_KOD", "GRUP_ISIM", s(c, "KOD_5")));
            SECIM_YAZ(SpDepo, s(c, "DEPO_KODU"), AD_GETIR("TBLSTOKDEPO", "DEPO_KODU", "DEPO_ISMI", s(c, "DEPO_KODU")));
            SECIM_YAZ(SpTedarikciKodu, s(c, "URETICI_KODU"), AD_GETIR("TBLCASABIT", "CARI_KOD", "CARI_ISIM", s(c, "URETICI_KODU")));
            SECIM_YAZ(SpBirim1, s(c, "OLCU_BR1"), null);
            SECIM_YAZ(SpBirim2, s(c, "OLCU_BR2"), null);
            SECIM_YAZ(SpBirim3, s(c, "OLCU_BR3"), null);
            byte[] resim = null;
            try {
                resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
            } catch (Exception ignored) {
            }
            // A blob of 10 bytes or fewer counts as no image, and the view keeps its layout image.
            if (resim != null && resim.length > 10) {
                ImgResim.setImageBitmap(BitmapFactory.decodeByteArray(resim, 0, resim.length));
            }
        }
        c.close();
    }

    /**
     * A blank code, or in add mode a code already used, is refused; otherwise ClsSetTaskStok
     * saves the form (built here, on the UI thread, because it reads the views when built).
     */
    void KAYDET() {
        String kod = txtStokKod.getText().toString();
        InStokKod.setErrorEnabled(false);
        // Only spaces are stripped, so a code such as "   " is refused here.
        if (kod.replace(" ", "").isEmpty()) {
            InStokKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtStokKod.requestFocus();
            return;
        }
        // The comparison ignores case, so in add mode "abc" is refused when "ABC" already exists.
        if (GUNCELLEME_STOK == 0) {
            Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", null, "STOK_KODU = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
            int n = c.getCount();
            c.close();
            if (n > 0) {
                InStokKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                txtStokKod.requestFocus();
                return;
            }
        }
        // The save icon stays hidden until onPostExecute, so the user cannot start a second save
        // while one is running.
        ImgKaydet.setVisibility(View.GONE);
        ImgProgress.setVisibility(View.VISIBLE);
        // Cleared first, so a message left from an earlier save is not shown as this save's error.
        ClsSetTaskStok.Messajing = null;
        // Built on the UI thread; onPostExecute also runs there, so it can touch the views
        // directly.
        new ClsSetTaskStok(context) {
            @Override
            protected void onPostExecute(String sonuc) {
                super.onPostExecute(sonuc);
                ImgKaydet.setVisibility(View.VISIBLE);
                ImgProgress.setVisibility(View.GONE);
                // A message means the save failed: it is shown, and the form stays filled so the
                // user can correct and retry.
                if (Messajing != null) {
                    Toast.makeText(context, Messajing, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(context, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                // An edit refreshes only the edited row; an add reloads FrmStoklar's whole list.
                if (STARTMODUL == 1 && FrmStoklar.mAdapterStok != null) {
                    if (GUNCELLEME_STOK == 1) {
                        LISTE_SATIRI_YENILE(kod);
                    } else {
                        FrmStoklar.Stok_listele();
                    }
                } else if (STARTMODUL == 2 && FrmStokSatisListe.mAdapterStok != null) {
                    FrmStokSatisListe.mAdapterStok.notifyDataSetChanged();
                }
                // Edit mode closes the form; add mode clears it for the next card.
                if (GUNCELLEME_STOK == 1) {
                    finish();
                } else {
                    TEMIZLE();
                }
            }
        }.execute();
    }

    /**
     * The edited card's row in FrmStoklar's list is read again from the table.
     */
    void LISTE_SATIRI_YENILE(String kod) {
        // Uses the position last recorded by DataAdapterStok's view holder. The row is reloaded
        // only when that position exists and holds the same code, ignoring case; otherwise the
        // method returns and the list is left as it is.
        int p = DataAdapterStok.KodlarViewHolder.Position;
        if (p < 0 || p >= FrmStoklar.mListStok.size() || FrmStoklar.mListStok.get(p) == null
                || !FrmStoklar.mListStok.get(p).getKod().equalsIgnoreCase(kod)) return;
        Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", null, "STOK_KODU = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
        // FrmStoklar.STOK_SATIR builds the list item from the fresh table row.
        if (c.moveToFirst()) FrmStoklar.mListStok.set(p, FrmStoklar.STOK_SATIR(c));
        c.close();
        FrmStoklar.mAdapterStok.notifyDataSetChanged();
    }

    /**
     * Restores the add-mode defaults: empty fields, empty picker hints, switch on, first stock
     * type and no image. The code field's enabled state is not touched.
     */
    void TEMIZLE() {
        for (EditText e : new EditText[]{txtStokKod, txtStokAd, txtStokAd2, txtAlisKdv, txtSatisKdv,
                txtBirim2Pay, txtBirim2Payda, txtBirim3Pay, txtBirim3Payda, txtEn, txtBoy, txtYukseklik,
                txtNetAgirlik, txtBrutAgirlik, txtSatisFiyat1, txtSatisFiyat2, txtSatisFiyat3, txtSatisFiyat4,
                txtAlisFiyat1, txtAlisFiyat2, txtAlisFiyat3, txtAlisFiyat4, txtBarkod1, txtBarkod2, txtBarkod3,
                txtRiskSuresi, txtBeden, txtAciklama}) {
            e.setText("");
        }
        for (TextView sp : new TextView[]{SpGrup, SpKod1, SpKod2, SpKod3, SpKod4, SpKod5, SpDepo,
                SpBirim1, SpBirim2, SpBirim3, SpTedarikciKodu}) {
            sp.setHint("");
            sp.setText("");
        }
        SwitchStok.setChecked(true);
        SpStokTipi.setSelection(0);
        selectedImagePath = "";
        ImgResim.setImageResource(R.drawable.resim_yok);
        txtStokKod.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result keeps the previous selectedImagePath.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Stores what ClsFormOrtak.SECILEN_RESIM returns for the chosen URI; ImgResim is
            // passed along to it.
            selectedImagePath = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }
}
