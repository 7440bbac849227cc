/*
 * Runs the stock screen. It pages a branch's stock cards from TBLSTSABIT and lists the group, code
 * 1-5, depot and unit tables, each in its own RecyclerView behind a tab. A scan narrows the stock
 * query through WHERE_STOK, and units are typed and saved straight into TBLSTBIRIM. The screen
 * shares its state through public statics: lists, adapters, the delete and update flags, and the
 * stock filter. onCreate must run before any static listing method, because it sets VT, context
 * and the views those methods use. One click target, BottomSheetTr, opens a row's sheet or reports
 * that sheet's delete, depending on whether a sheet is attached.
 */
package com.brivofen.entegre.pro;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock screen (FrmMain.EKRAN_AKTIF_NUM 2). One page is visible at a time: stock cards, group
 * codes, codes 1-5, depots or units. The adapters and sheets of the stock part read and write the
 * public statics below, and call BottomSheetTr to open a sheet or to report a delete.
 */
public class FrmStoklar extends AppCompatActivity {

    /**
     * Database helper created in onCreate. Every static listing method and OLCU_KAYDET reads
     * through it.
     */
    @SuppressLint("StaticFieldLeak")
    public static ClsVeriTabani VT;
    /**
     * The activity itself, set in onCreate. satir() uses it for strings and RV_HAZIRLA uses it for
     * layout managers, so it stays null until onCreate has run.
     */
    @SuppressLint("StaticFieldLeak")
    static Context context;
    /**
     * Helper for fonts, SQL timestamps, new IDKEYs and sync records.
     */
    static ClsTemelset ts = new ClsTemelset();

    /**
     * Colour string for Color.parseColor. It comes from the EKRAN_RENGI extra or TBLAYARLAR.RENK2
     * and is passed on to every form started here. Being static, it keeps the last value set in
     * the process when neither source gives one.
     */
    public static String EKRAN_RENGI = "#43A047";
    /**
     * Delete results: HATA 1 = the code is in use, 2 = the central depot; SIL 1 = a row was
     * deleted. The GUNCELLEME_* flags say which list a sheet touched.
     */
    public static int HATA = 0, SIL = 0;
    /**
     * Reset to 0 in SONUC_GOSTER after every delete report. GUNCELLEME_OLCU 1 with a non-empty
     * ESKI_KOD puts OLCU_KAYDET into rename mode.
     */
    public static int GUNCELLEME_STOK = 0, GUNCELLEME_GRUP = 0, GUNCELLEME_DEPO = 0, GUNCELLEME_OLCU = 0;
    public static int GUNCELLEME_KOD1 = 0, GUNCELLEME_KOD2 = 0, GUNCELLEME_KOD3 = 0, GUNCELLEME_KOD4 = 0, GUNCELLEME_KOD5 = 0;
    /**
     * Cleared on every onResume. REHBER_MODUL is also cleared on every BottomSheetTr click.
     */
    public static int REHBER = 0;
    public static String REHBER_MODUL = "";
    /**
     * Unit code being renamed. OLCU_KAYDET uses it as the update key and to let the row pass its
     * own duplicate check. It is emptied after a save or a unit delete.
     */
    public static String ESKI_KOD = "";
    public static String selectedImagePath = "";

    /**
     * SHEET_DAGIT handles its click. One click either opens a sheet or reports a finished delete,
     * and the two are told apart by whether BTStok or BTKodlar is attached.
     */
    @SuppressLint("StaticFieldLeak")
    public static View BottomSheetTr;
    /**
     * Pages, exactly one of them visible after a tab tap. EKLE and SHEET_DAGIT choose their action
     * by which page is visible.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout RLStokListe, RLGrupListe, RLDepoListe, RLOlcuListeKayit,
            RLKod1Liste, RLKod2Liste, RLKod3Liste, RLKod4Liste, RLKod5Liste;
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView RVStok, RVGrupKod, RVDepo, RVOlcu, RVKod1, RVKod2, RVKod3, RVKod4, RVKod5;
    /**
     * Row-count labels in the form "(n) …". SATIRLAR_YAZ rewrites all of them at once.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView txtSatirStok, txtSatirGrupKod, txtSatirDepo, txtSatirOlcu,
            txtSatirKod1, txtSatirKod2, txtSatirKod3, txtSatirKod4, txtSatirKod5;
    /**
     * Unit code input. OLCU_KAYDET reads it, and both a save and a unit delete report clear it.
     */
    @SuppressLint("StaticFieldLeak")
    public static EditText txtOlcu;
    @SuppressLint("StaticFieldLeak")
    public static TextInputLayout textInOlcu;

    /**
     * Holds only the stock pages loaded so far, plus a null placeholder while the next page loads.
     * Each first-page listing replaces the object, so a reference held elsewhere goes stale.
     */
    public static List<DataListStok> mListStok = new ArrayList<>();
    /**
     * Code, depot and unit lists. Each *_listele call replaces them with a new list holding the
     * whole table.
     */
    public static List<DataListStokGrupKod> mListGrupKod = new ArrayList<>();
    public static List<DataListStokKod1> mListKod1 = new ArrayList<>();
    public static List<DataListStokKod2> mListKod2 = new ArrayList<>();
    public static List<DataListStokKod3> mListKod3 = new ArrayList<>();
    public static List<DataListStokKod4> mListKod4 = new ArrayList<>();
    public static List<DataListStokKod5> mListKod5 = new ArrayList<>();
    public static List<DataListStokDepo> mListDepo = new ArrayList<>();
    public static List<DataListOlcu> mListOlcu = new ArrayList<>();

    /**
     * Rebuilt each time its list is read again; the stock adapter is rebuilt only by
     * ASYNC_STOK_LISTE_1.
     */
    public static DataAdapterStok mAdapterStok;
    public static DataAdapterStokGrupKod mAdapterGrupKod;
    public static DataAdapterStokKod1 mAdapterKod1;
    public static DataAdapterStokKod2 mAdapterKod2;
    public static DataAdapterStokKod3 mAdapterKod3;
    public static DataAdapterStokKod4 mAdapterKod4;
    public static DataAdapterStokKod5 mAdapterKod5;
    public static DataAdapterStokDepo mAdapterDepo;
    public static DataAdapterOlcu mAdapterOlcu;

    /**
     * Set to null in onCreate. isAdded() on these tells SHEET_DAGIT whether a click is a delete
     * report.
     */
    public static DataBottomSheetDialogFragmentStok BTStok;
    public static DataBottomSheetDialogFragmentStokKodlar BTKodlar;

    /**
     * Extra condition of the stock list (" AND ..." with ? placeholders) and its values; set by a
     * scan, cleared by the stock page's tab.
     */
    public static String WHERE_STOK = "";
    /**
     * Must hold one value per ? in WHERE_STOK; STOK_ARGS puts the branch code in front of them. A
     * scan sets four placeholders and four values.
     */
    public static String[] WHERE_STOK_ARGS = new String[0];
    /**
     * Total of matching stock rows from the count query, not the loaded list size. Paging stops
     * once mListStok reaches it.
     */
    static int LIST_SIZE_STOK;
    /**
     * false while a next-page task runs, so scrolling cannot start a second one.
     */
    static boolean yukleme_bitti = true;

    RelativeLayout RLBar;
    ImageView ImgGeri, ImgEkle, ImgTara;
    TextView txtBaslik;
    LinearLayout LLSayfalar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_stoklar);

        try {
            // SHEET_DAGIT ignores BottomSheetTr clicks while MODUL_KAYIT_NUMARASI is nonzero, so
            // it starts at 0 here.
            FrmMain.EKRAN_AKTIF_NUM = 2;
            FrmMain.MODUL_KAYIT_NUMARASI = 0;
            FrmMain.TEK_TIKLA = 0;
            BTStok = null;
            BTKodlar = null;
            // context and VT are set before anything below, since the colour query and every
            // listing method use them.
            context = FrmStoklar.this;
            VT = new ClsVeriTabani(FrmStoklar.this);

            Bundle extras = getIntent().getExtras();
            // The extra is used only when present and non-empty; otherwise the first RENK2 of
            // TBLAYARLAR is used. An empty table or a null value keeps the current static colour.
            if (extras != null && extras.getString("EKRAN_RENGI") != null && !extras.getString("EKRAN_RENGI").isEmpty()) {
                EKRAN_RENGI = extras.getString("EKRAN_RENGI");
            } else {
                Cursor c = VT.getReadableDatabase().query("TBLAYARLAR", new String[]{"RENK2"}, null, null, null, null, null);
                if (c.moveToFirst() && c.getString(0) != null) EKRAN_RENGI = c.getString(0);
                c.close();
            }

            RLBar = findViewById(R.id.RLBar);
            ImgGeri = findViewById(R.id.ImgGeri);
            ImgEkle = findViewById(R.id.ImgEkle);
            ImgTara = findViewById(R.id.ImgTara);
            txtBaslik = findViewById(R.id.txtBaslik);
            LLSayfalar = findViewById(R.id.LLSayfalar);
            BottomSheetTr = findViewById(R.id.BottomSheetTr);

            RLStokListe = findViewById(R.id.RLStokListe);
            RLGrupListe = findViewById(R.id.RLGrupListe);
            RLKod1Liste = findViewById(R.id.RLKod1Liste);
            RLKod2Liste = findViewById(R.id.RLKod2Liste);
            RLKod3Liste = findViewById(R.id.RLKod3Liste);
            RLKod4Liste = findViewById(R.id.RLKod4Liste);
            RLKod5Liste = findViewById(R.id.RLKod5Liste);
            RLDepoListe = findViewById(R.id.RLDepoListe);
            RLOlcuListeKayit = findViewById(R.id.RLOlcuListeKayit);

            RVStok = findViewById(R.id.RVStok);
            RVGrupKod = findViewById(R.id.RVGrupKod);
            RVKod1 = findViewById(R.id.RVKod1);
            RVKod2 = findViewById(R.id.RVKod2);
            RVKod3 = findViewById(R.id.RVKod3);
            RVKod4 = findViewById(R.id.RVKod4);
            RVKod5 = findViewById(R.id.RVKod5);
            RVDepo = findViewById(R.id.RVDepo);
            RVOlcu = findViewById(R.id.RVOlcu);

            txtSatirStok = findViewById(R.id.txtSatirStok);
            txtSatirGrupKod = findViewById(R.id.txtSatirGrupKod);
            txtSatirKod1 = findViewById(R.id.txtSatirKod1);
            txtSatirKod2 = findViewById(R.id.txtSatirKod2);
            txtSatirKod3 = findViewById(R.id.txtSatirKod3);
            txtSatirKod4 = findViewById(R.id.txtSatirKod4);
            txtSatirKod5 = findViewById(R.id.txtSatirKod5);
            txtSatirDepo = findViewById(R.id.txtSatirDepo);
            txtSatirOlcu = findViewById(R.id.txtSatirOlcu);
            txtOlcu = findViewById(R.id.txtOlcu);
            textInOlcu = findViewById(R.id.textInOlcu);

            // Color.parseColor throws IllegalArgumentException on a malformed string. The catch
            // below then shows a toast and skips the remaining setup: the button and tab listeners
            // and the first stock listing.
            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            LLSayfalar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            // setStatusBarColor exists from API 21 on, so older devices keep their default status
            // bar.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }
            txtBaslik.setTypeface(ts.FontFammlySet(3, context));
            txtOlcu.setTypeface(ts.FontFammlySet(6, context));

            // Ties each tab to its page. Showing a page goes through SAYFA_GOSTER.
            SAYFA_BAGLA(R.id.txtSayfaStok, RLStokListe);
            SAYFA_BAGLA(R.id.txtSayfaGrup, RLGrupListe);
            SAYFA_BAGLA(R.id.txtSayfaKod1, RLKod1Liste);
            SAYFA_BAGLA(R.id.txtSayfaKod2, RLKod2Liste);
            SAYFA_BAGLA(R.id.txtSayfaKod3, RLKod3Liste);
            SAYFA_BAGLA(R.id.txtSayfaKod4, RLKod4Liste);
            SAYFA_BAGLA(R.id.txtSayfaKod5, RLKod5Liste);
            SAYFA_BAGLA(R.id.txtSayfaDepo, RLDepoListe);
            SAYFA_BAGLA(R.id.txtSayfaOlcu, RLOlcuListeKayit);

            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ImgEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EKLE();
                }
            });

            // The unit page's save button and the add button on that page both end in OLCU_KAYDET.
            findViewById(R.id.RLOlcuKaydet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OLCU_KAYDET();
                }
            });

            ImgTara.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the ZXing scan in FrmToolbarCapture; the result comes back through
                    // onActivityResult.
                    IntentIntegrator integrator = new IntentIntegrator(FrmStoklar.this);
                    integrator.setCaptureActivity(FrmToolbarCapture.class);
                    integrator.setOrientationLocked(true);
                    integrator.setBeepEnabled(true);
                    integrator.initiateScan();
                }
            });

            BottomSheetTr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SHEET_DAGIT();
                }
            });

            // A filter left in the statics from an earlier visit is dropped before the first page
            // is listed.
            WHERE_STOK = "";
            WHERE_STOK_ARGS = new String[0];
            Stok_listele();

        } catch (Exception e) {
            Toast.makeText(FrmStoklar.this, getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs straight after onCreate, so the code, depot and unit lists are first
        // filled here.
        super.onResume();
        // Back from a form or a picker: this screen is the active one again. The code lists are
        // read again, since a picker replaces the adapters' shared lists and a depot edit does not
        // touch mListDepo.
        FrmMain.EKRAN_AKTIF_NUM = 2;
        FrmMain.MODUL_KAYIT_NUMARASI = 0;
        REHBER = 0;
        REHBER_MODUL = "";
        try {
            GrupKod_listele();
            kod1_listele();
            kod2_listele();
            kod3_listele();
            kod4_listele();
            kod5_listele();
            Depo_listele();
            Olcu_listele();
            // The stock list is not queried again here. notifyDataSetChanged only redraws the rows
            // already in mListStok.
            if (mAdapterStok != null) mAdapterStok.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(FrmStoklar.this, getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gives a tab its font and makes its click show the given page.
     */
    private void SAYFA_BAGLA(int sekmeId, final RelativeLayout sayfa) {
        TextView sekme = findViewById(sekmeId);
        sekme.setTypeface(ts.FontFammlySet(6, context));
        sekme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SAYFA_GOSTER(sayfa);
            }
        });
    }

    /**
     * Shows one page and hides the others. The stock page's tab also drops a scan filter.
     */
    void SAYFA_GOSTER(RelativeLayout sayfa) {
        RelativeLayout[] sayfalar = {RLStokListe, RLGrupListe, RLKod1Liste, RLKod2Liste, RLKod3Liste,
                RLKod4Liste, RLKod5Liste, RLDepoListe, RLOlcuListeKayit};
        // Pages are compared by reference, so only the page passed in stays visible.
        for (RelativeLayout s : sayfalar) s.setVisibility(s == sayfa ? View.VISIBLE : View.GONE);
        // Stock rows are read again only when a scan filter was active, so a normal tap keeps the
        // loaded pages and scroll position.
        if (sayfa == RLStokListe && !WHERE_STOK.isEmpty()) {
            WHERE_STOK = "";
            WHERE_STOK_ARGS = new String[0];
            Stok_listele();
        }
    }

    /**
     * The add button: a stock card on the stock page, a code or depot on its page (FrmTumKodlarKayit
     * with its KOD_MODUL), the typed unit on the unit page.
     */
    void EKLE() {
        // The unit page has no form: the add button saves what is typed in txtOlcu.
        if (RLOlcuListeKayit.getVisibility() == View.VISIBLE) {
            OLCU_KAYDET();
            return;
        }
        if (RLStokListe.getVisibility() == View.VISIBLE) {
            // The shared image buffer is emptied so the new card's form starts without a picture.
            FrmMain.GENEL_RESIM = new byte[]{};
            Intent intent = new Intent(FrmStoklar.this, FrmStokKayit.class);
            intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
            intent.putExtra("STARTMODUL", 1);
            // An empty STOKKOD with GUNCELLEME_STOK 0 asks the form for a new card.
            intent.putExtra("STOKKOD", "");
            intent.putExtra("GUNCELLEME_STOK", 0);
            startActivity(intent);
            return;
        }
        // If no code or depot page is visible, modul stays empty and the form opens with an empty
        // KOD_MODUL.
        String modul = "";
        if (RLGrupListe.getVisibility() == View.VISIBLE) modul = "STOKGRUP";
        else if (RLKod1Liste.getVisibility() == View.VISIBLE) modul = "STOKKOD1";
        else if (RLKod2Liste.getVisibility() == View.VISIBLE) modul = "STOKKOD2";
        else if (RLKod3Liste.getVisibility() == View.VISIBLE) modul = "STOKKOD3";
        else if (RLKod4Liste.getVisibility() == View.VISIBLE) modul = "STOKKOD4";
        else if (RLKod5Liste.getVisibility() == View.VISIBLE) modul = "STOKKOD5";
        else if (RLDepoListe.getVisibility() == View.VISIBLE) modul = "STOKDEPO";
        Intent intent = new Intent(FrmStoklar.this, FrmTumKodlarKayit.class);
        intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
        intent.putExtra("STARTMODUL", 1);
        intent.putExtra("KOD", "");
        intent.putExtra("KOD_MODUL", modul);
        intent.putExtra("GUNCELLEME_KOD", 0);
        startActivity(intent);
    }

    /**
     * BottomSheetTr's click. A picker of the stock card comes back here with MODUL_KAYIT_NUMARASI
     * 2 and opens nothing. While a sheet (or the unit page) is up, the click is the report of a
     * delete: the sheet closes and the result is shown. Otherwise a row was tapped and the sheet of
     * the visible page opens.
     */
    void SHEET_DAGIT() {
        // Any nonzero value means the click came back from a picker, so nothing opens and nothing
        // is reported.
        if (FrmMain.MODUL_KAYIT_NUMARASI != 0) {
            REHBER_MODUL = "";
            return;
        }
        REHBER_MODUL = "";
        boolean acik = (BTStok != null && BTStok.isAdded()) || (BTKodlar != null && BTKodlar.isAdded());
        // The unit page has no sheet, so a click while it is visible is always a delete report.
        if (acik || RLOlcuListeKayit.getVisibility() == View.VISIBLE) {
            SONUC_GOSTER();
            return;
        }
        // With no sheet attached, the visible page decides which sheet opens: stock cards get
        // BTStok, and every other page gets BTKodlar.
        if (RLStokListe.getVisibility() == View.VISIBLE) {
            BTStok = new DataBottomSheetDialogFragmentStok();
            BTStok.show(getSupportFragmentManager(), "BTStok");
        } else {
            BTKodlar = new DataBottomSheetDialogFragmentStokKodlar();
            BTKodlar.show(getSupportFragmentManager(), "BTKodlar");
        }
    }

    /**
     * Shows one message, in priority order: the code-in-use error, then the central-depot error,
     * then the success message. With no flag set and the depot page visible, it shows the
     * last-depot message. After that it resets every flag and rewrites the counts.
     */
    void SONUC_GOSTER() {
        if (HATA == 1) {
            Toast.makeText(context, getString(R.string.stok_kod_kullaniliyor), Toast.LENGTH_LONG).show();
        } else if (HATA == 2) {
            Toast.makeText(context, getString(R.string.stok_merkez_depo_silinemez), Toast.LENGTH_LONG).show();
        } else if (SIL == 1) {
            Toast.makeText(context, getString(R.string.stok_silindi), Toast.LENGTH_SHORT).show();
        } else if (RLDepoListe.getVisibility() == View.VISIBLE) {
            // The depot sheet deletes nothing and sets no flag when only one depot is left.
            Toast.makeText(context, getString(R.string.stok_son_depo_silinemez), Toast.LENGTH_LONG).show();
        }
        if (RLOlcuListeKayit.getVisibility() == View.VISIBLE) {
            // The unit delete sets GUNCELLEME_OLCU too, so an edit started before it is dropped.
            ESKI_KOD = "";
            txtOlcu.setText("");
        }
        // The stock list is not queried again after a delete, so the total is lowered by hand. For
        // example, 120 becomes 119 on the label.
        if (SIL == 1 && GUNCELLEME_STOK == 1) LIST_SIZE_STOK--;
        // Both sheets are dismissed if attached, so the next click opens a fresh sheet.
        if (BTStok != null && BTStok.isAdded()) BTStok.dismiss();
        if (BTKodlar != null && BTKodlar.isAdded()) BTKodlar.dismiss();
        HATA = 0;
        SIL = 0;
        GUNCELLEME_STOK = 0;
        GUNCELLEME_GRUP = 0;
        GUNCELLEME_DEPO = 0;
        GUNCELLEME_OLCU = 0;
        GUNCELLEME_KOD1 = 0;
        GUNCELLEME_KOD2 = 0;
        GUNCELLEME_KOD3 = 0;
        GUNCELLEME_KOD4 = 0;
        GUNCELLEME_KOD5 = 0;
        // Counts are rewritten from the current lists, which a sheet's delete may already have
        // replaced.
        SATIRLAR_YAZ();
    }

    /**
     * For example, n = 5 gives "(5) " followed by the R.string.satir text.
     */
    static String satir(int n) {
        return "(" + n + ") " + context.getString(R.string.satir);
    }

    /**
     * Stock uses LIST_SIZE_STOK because mListStok holds only the loaded pages; the other lists
     * hold their whole table.
     */
    static void SATIRLAR_YAZ() {
        txtSatirStok.setText(satir(LIST_SIZE_STOK));
        txtSatirGrupKod.setText(satir(mListGrupKod.size()));
        txtSatirKod1.setText(satir(mListKod1.size()));
        txtSatirKod2.setText(satir(mListKod2.size()));
        txtSatirKod3.setText(satir(mListKod3.size()));
        txtSatirKod4.setText(satir(mListKod4.size()));
        txtSatirKod5.setText(satir(mListKod5.size()));
        txtSatirDepo.setText(satir(mListDepo.size()));
        txtSatirOlcu.setText(satir(mListOlcu.size()));
    }

    /**
     * Saves the unit typed in txtOlcu into TBLSTBIRIM: the one DataAdapterOlcu's edit loaded
     * (GUNCELLEME_OLCU 1, ESKI_KOD), else a new one. A blank or used code is refused.
     */
    public static void OLCU_KAYDET() {
        // The code is stored exactly as typed. The blank check removes spaces only for testing, so
        // "   " is refused, while " kg" is saved with its leading space.
        String kod = txtOlcu.getText().toString();
        // Clears the previous error before validating again.
        textInOlcu.setErrorEnabled(false);
        if (kod.replace(" ", "").isEmpty()) {
            textInOlcu.setError(context.getString(R.string.en_az_bir_karekter_olmali));
            txtOlcu.requestFocus();
            return;
        }
        // Rename mode needs both the flag and a non-empty ESKI_KOD; otherwise the code is inserted
        // as a new unit.
        boolean duzenle = GUNCELLEME_OLCU == 1 && ESKI_KOD != null && !ESKI_KOD.isEmpty();
        // The duplicate test ignores case. In rename mode KOD <> ? compares exactly and drops the
        // row being edited. So renaming "kg" to "KG" passes: 'kg' matches under NOCASE but is
        // excluded as the old code.
        Cursor c = duzenle
                ? VT.getReadableDatabase().query("TBLSTBIRIM", null, "KOD = ? COLLATE NOCASE AND KOD <> ?", new String[]{kod, ESKI_KOD}, null, null, null)
                : VT.getReadableDatabase().query("TBLSTBIRIM", null, "KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
        int kullanilmis = c.getCount();
        c.close();
        if (kullanilmis > 0) {
            textInOlcu.setError(context.getString(R.string.bu_kod_daha_once_kullanilmis));
            txtOlcu.requestFocus();
            return;
        }
        SQLiteDatabase db = VT.getWritableDatabase();
        if (duzenle) {
            String idkey = "";
            // If several rows carry the old code, the IDKEY of the last one read is the one sent
            // to sync.
            Cursor ck = db.query("TBLSTBIRIM", new String[]{"IDKEY"}, "KOD = ?", new String[]{ESKI_KOD}, null, null, null);
            while (ck.moveToNext()) idkey = ck.getString(0);
            ck.close();
            ContentValues cv = new ContentValues();
            cv.put("KOD", kod);
            // ACIKLAMA always mirrors KOD for units.
            cv.put("ACIKLAMA", kod);
            cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
            cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());
            db.update("TBLSTBIRIM", cv, "KOD = ?", new String[]{ESKI_KOD});
            // Stock cards keep pointing at the renamed unit.
            for (int i = 1; i <= 3; i++) {
                ContentValues cb = new ContentValues();
                cb.put("OLCU_BR" + i, kod);
                db.update("TBLSTSABIT", cb, "OLCU_BR" + i + " = ?", new String[]{ESKI_KOD});
            }
            // The rename is recorded for sync with kind "D" and flag 1; a new unit is recorded
            // with "Y" and 0.
            ts.TBLSYNC_SET(idkey, kod, "STOK_BIRIM", "D", VT, 1);
        } else {
            // A new unit gets a fresh IDKEY and the current branch code; its edit fields start
            // empty.
            String idkey = ClsTemelset.getIdkey();
            ContentValues cv = new ContentValues();
            cv.put("IDKEY", idkey);
            cv.put("SUBE_KODU", FrmMain.SUBE_KODU);
            cv.put("KOD", kod);
            cv.put("ACIKLAMA", kod);
            cv.put("KAYITYAPANKUL", FrmMain.KULLANICI);
            cv.put("KAYITTARIHI", ts.getDateTimeSQL());
            cv.put("DUZELTMEYAPANKUL", "");
            cv.put("DUZELTMETARIHI", "");
            db.insert("TBLSTBIRIM", null, cv);
            ts.TBLSYNC_SET(idkey, kod, "STOK_BIRIM", "Y", VT, 0);
        }
        // The edit state is cleared so the next save inserts unless an edit is loaded again.
        GUNCELLEME_OLCU = 0;
        ESKI_KOD = "";
        txtOlcu.setText("");
        // The list is read again so the new or renamed code appears in KOD order, and its count
        // label is updated.
        Olcu_listele();
        Toast.makeText(context, context.getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not scans; those go to the
        // superclass.
        IntentResult sonuc = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (sonuc != null) {
            // Null contents means the scan was cancelled, and nothing changes.
            if (sonuc.getContents() != null) STOK_BUL(sonuc.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The scanned text finds the stock by its code or one of its barcodes; the stock page then
     * lists just the found cards.
     */
    void STOK_BUL(String okunan) {
        // The stock code is matched without regard to case; the three barcodes must match exactly.
        String kosul = " AND (STOK_KODU = ? COLLATE NOCASE OR BARKOD1 = ? OR BARKOD2 = ? OR BARKOD3 = ?)";
        String[] args = {FrmMain.SUBE_KODU, okunan, okunan, okunan, okunan};
        // The match is counted before the filter is set, so a miss keeps the current list and
        // filter and shows only a toast.
        Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", null, "SUBE_KODU = ?" + kosul, args, null, null, null);
        int bulunan = c.getCount();
        c.close();
        if (bulunan == 0) {
            Toast.makeText(context, getString(R.string.stok_bulunamadi) + ": " + okunan, Toast.LENGTH_LONG).show();
            return;
        }
        // The page is shown first so any older scan filter is dropped before the new one is set.
        SAYFA_GOSTER(RLStokListe);
        WHERE_STOK = kosul;
        // Only the four scanned values are stored; STOK_ARGS adds the branch code at position 0.
        WHERE_STOK_ARGS = new String[]{okunan, okunan, okunan, okunan};
        Stok_listele();
    }

    // ------------------------------------------------------------------ stock cards (paged)

    static String[] STOK_ARGS() {
        // For example, four filter values give a five-element array, branch first, matching
        // "SUBE_KODU = ?" followed by the four ? in the filter.
        String[] a = new String[WHERE_STOK_ARGS.length + 1];
        a[0] = FrmMain.SUBE_KODU;
        System.arraycopy(WHERE_STOK_ARGS, 0, a, 1, WHERE_STOK_ARGS.length);
        return a;
    }

    /**
     * Builds one card from a TBLSTSABIT row. A picture that cannot be read, or is null, becomes an
     * empty array; a null DURUM becomes "1" and a null price becomes "". The quantity comes from
     * DepoRaporMiktarSqliteGet with an empty depot argument, so each row runs one more query on
     * the background thread.
     */
    static DataListStok STOK_SATIR(Cursor c) {
        String kod = c.getString(c.getColumnIndex("STOK_KODU"));
        byte[] resim;
        try {
            resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
        } catch (Exception e) {
            resim = null;
        }
        if (resim == null) resim = new byte[0];
        String durum = c.getString(c.getColumnIndex("DURUM"));
        String fiyat = c.getString(c.getColumnIndex("SATIS_FIAT1"));
        return new DataListStok(kod, c.getString(c.getColumnIndex("STOK_ADI")), durum == null ? "1" : durum,
                c.getString(c.getColumnIndex("IDKEY")), c.getInt(c.getColumnIndex("ID")), resim,
                ClsTemelset.DepoRaporMiktarSqliteGet(kod, "", VT), fiyat == null ? "" : fiyat);
    }

    /**
     * Every call starts a new task. The shared list and adapter are replaced when it finishes.
     */
    public static void Stok_listele() {
        new ASYNC_STOK_LISTE_1().execute();
    }

    /**
     * First page of stock cards (FrmMain.SQL_LIMIT rows) and the row count; rebuilds the adapter.
     */
    public static class ASYNC_STOK_LISTE_1 extends AsyncTask<Void, Void, Boolean> {
        List<DataListStok> liste = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The count query selects only ID; its total decides how far paging can go.
                Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", new String[]{"ID"}, "SUBE_KODU = ?" + WHERE_STOK, STOK_ARGS(), null, null, null);
                LIST_SIZE_STOK = c.getCount();
                c.close();
                // Ordering by STOK_ADI and then ID gives a fixed order, so offset pages neither
                // repeat nor skip cards that share a name.
                Cursor cs = VT.getReadableDatabase().query("TBLSTSABIT", null, "SUBE_KODU = ?" + WHERE_STOK, STOK_ARGS(),
                        null, null, "STOK_ADI ASC, ID ASC", String.valueOf(FrmMain.SQL_LIMIT));
                while (cs.moveToNext()) liste.add(STOK_SATIR(cs));
                cs.close();
                return true;
            } catch (Exception e) {
                // onPostExecute runs whichever way this returns and shows the rows read so far.
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // A new list and adapter replace the old ones, so the list shows from its first row.
            mListStok = liste;
            RVStok.setLayoutManager(new LinearLayoutManager(context));
            mAdapterStok = new DataAdapterStok(mListStok, RVStok);
            RVStok.setAdapter(mAdapterStok);
            txtSatirStok.setText(satir(LIST_SIZE_STOK));
            yukleme_bitti = true;
            mAdapterStok.setOnLoadMoreListener(new OnLoadMoreListenerStok() {
                @Override
                public void onLoadMore() {
                    // For example, with 50 of 120 rows loaded a next page starts; at 120 of 120 it
                    // does not.
                    if (yukleme_bitti && mListStok.size() < LIST_SIZE_STOK) {
                        // Posted: the list must not change inside the scroll callback.
                        RVStok.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the posted runnable, since another load may
                                // have started after the scroll callback.
                                if (yukleme_bitti) new ASYNC_STOK_LISTE_2().execute();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Next page of stock cards, appended after a progress row.
     */
    public static class ASYNC_STOK_LISTE_2 extends AsyncTask<Void, Void, Boolean> {
        List<DataListStok> liste = new ArrayList<>();
        int _start;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before the background work, so a second onLoadMore is refused
            // at once.
            yukleme_bitti = false;
            // _start is the number of real rows, which is both the query offset and the index of
            // the placeholder. With 50 loaded and SQL_LIMIT 50, the placeholder sits at index 50
            // and the query reads "50,50".
            _start = mListStok.size();
            mListStok.add(null);
            mAdapterStok.notifyItemInserted(mListStok.size() - 1);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Thread.sleep takes milliseconds, so the progress row stays up for
                // LIST_LODING_SECOND ms before the rows are read.
                Thread.sleep(FrmMain.LIST_LODING_SECOND);
                Cursor cs = VT.getReadableDatabase().query("TBLSTSABIT", null, "SUBE_KODU = ?" + WHERE_STOK, STOK_ARGS(),
                        null, null, "STOK_ADI ASC, ID ASC", _start + "," + FrmMain.SQL_LIMIT);
                while (cs.moveToNext()) liste.add(STOK_SATIR(cs));
                cs.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // Removed by index, so the null placeholder goes before the new rows are appended
            // after the old ones.
            mListStok.remove(_start);
            mListStok.addAll(liste);
            mAdapterStok.notifyDataSetChanged();
            mAdapterStok.setLoaded();
            yukleme_bitti = true;
        }
    }

    // ------------------------------------------------------------------ code tables

    /**
     * Rows of a code table as {code, name, status, idkey, id}.
     */
    static List<String[]> KOD_GETIR(String tablo, String kodKolon, String adKolon, String... ekKolon) {
        // Reads every row of the table, with no branch filter, sorted by its code column. ekKolon
        // values go to positions 5 and on.
        List<String[]> satirlar = new ArrayList<>();
        Cursor c = VT.getReadableDatabase().query(tablo, null, null, null, null, null, kodKolon + " ASC");
        while (c.moveToNext()) {
            String[] s = new String[5 + ekKolon.length];
            s[0] = c.getString(c.getColumnIndex(kodKolon));
            s[1] = c.getString(c.getColumnIndex(adKolon));
            s[2] = c.getString(c.getColumnIndex("DURUM"));
            s[3] = c.getString(c.getColumnIndex("IDKEY"));
            s[4] = String.valueOf(c.getInt(c.getColumnIndex("ID")));
            for (int i = 0; i < ekKolon.length; i++) s[5 + i] = c.getString(c.getColumnIndex(ekKolon[i]));
            // Null fields are filled: status with "1", extra columns with "0", and the rest with
            // "". For example, a depot with a null MERKEZ_DEPOMU yields "0".
            for (int i = 0; i < s.length; i++) if (s[i] == null) s[i] = i == 2 ? "1" : (i > 4 ? "0" : "");
            satirlar.add(s);
        }
        c.close();
        return satirlar;
    }

    /**
     * Each listing gets a new layout manager along with its new adapter.
     */
    static void RV_HAZIRLA(RecyclerView rv, RecyclerView.Adapter adapter) {
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public static void GrupKod_listele() {
        mListGrupKod = new ArrayList<>();
        // s[4] is the ID turned into text by KOD_GETIR, so parseInt gives it back as a number.
        for (String[] s : KOD_GETIR("TBLSTGRUP", "GRUP_KOD", "GRUP_ISIM"))
            mListGrupKod.add(new DataListStokGrupKod(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
        mAdapterGrupKod = new DataAdapterStokGrupKod(mListGrupKod, RVGrupKod);
        RV_HAZIRLA(RVGrupKod, mAdapterGrupKod);
        txtSatirGrupKod.setText(satir(mListGrupKod.size()));
    }

    public static void kod1_listele() {
        mListKod1 = new ArrayList<>();
        for (String[] s : KOD_GETIR("TBLSTOKKOD1", "GRUP_KOD", "GRUP_ISIM"))
            mListKod1.add(new DataListStokKod1(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
        mAdapterKod1 = new DataAdapterStokKod1(mListKod1, RVKod1);
        RV_HAZIRLA(RVKod1, mAdapterKod1);
        txtSatirKod1.setText(satir(mListKod1.size()));
    }

    public static void kod2_listele() {
        mListKod2 = new ArrayList<>();
        for (String[] s : KOD_GETIR("TBLSTOKKOD2", "GRUP_KOD", "GRUP_ISIM"))
            mListKod2.add(new DataListStokKod2(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
        mAdapterKod2 = new DataAdapterStokKod2(mListKod2, RVKod2);
        RV_HAZIRLA(RVKod2, mAdapterKod2);
        txtSatirKod2.setText(satir(mListKod2.size()));
    }

    public static void kod3_listele() {
        mListKod3 = new ArrayList<>();
        for (String[] s : KOD_GETIR("TBLSTOKKOD3", "GRUP_KOD", "GRUP_ISIM"))
            mListKod3.add(new DataListStokKod3(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
        mAdapterKod3 = new DataAdapterStokKod3(mListKod3, RVKod3);
        RV_HAZIRLA(RVKod3, mAdapterKod3);
        txtSatirKod3.setText(satir(mListKod3.size()));
    }

    public static void kod4_listele() {
        mListKod4 = new ArrayList<>();
        for (String[] s : KOD_GETIR("TBLSTOKKOD4", "GRUP_KOD", "GRUP_ISIM"))
            mListKod4.add(new DataListStokKod4(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
        mAdapterKod4 = new DataAdapterStokKod4(mListKod4, RVKod4);
        RV_HAZIRLA(RVKod4, mAdapterKod4);
        txtSatirKod4.setText(satir(mListKod4.size()));
    }

    public static void kod5_listele() {
        mListKod5 = new ArrayList<>();
        for (String[] s : KOD_GETIR("TBLSTOKKOD5", "GRUP_KOD", "GRUP_ISIM"))
            mListKod5.add(new DataListStokKod5(s[0], s[1], s[2], s[3], Integer.parseInt(s[4])));
        mAdapterKod5 = new DataAdapterStokKod5(mListKod5, RVKod5);
        RV_HAZIRLA(RVKod5, mAdapterKod5);
        txtSatirKod5.setText(satir(mListKod5.size()));
    }

    public static void Depo_listele() {
        mListDepo = new ArrayList<>();
        // Depots carry MERKEZ_DEPOMU and EKSI_BAKIYE_KONTROL as s[5] and s[6], each "0" when null.
        for (String[] s : KOD_GETIR("TBLSTOKDEPO", "DEPO_KODU", "DEPO_ISMI", "MERKEZ_DEPOMU", "EKSI_BAKIYE_KONTROL"))
            mListDepo.add(new DataListStokDepo(s[0], s[1], s[2], s[3], Integer.parseInt(s[4]), s[5], s[6]));
        mAdapterDepo = new DataAdapterStokDepo(mListDepo, RVDepo);
        RV_HAZIRLA(RVDepo, mAdapterDepo);
        txtSatirDepo.setText(satir(mListDepo.size()));
    }

    public static void Olcu_listele() {
        mListOlcu = new ArrayList<>();
        // Only KOD, IDKEY and ID are read from units, so this does not use KOD_GETIR, which also
        // reads DURUM and a name column.
        Cursor c = VT.getReadableDatabase().query("TBLSTBIRIM", null, null, null, null, null, "KOD ASC");
        while (c.moveToNext()) {
            mListOlcu.add(new DataListOlcu(c.getString(c.getColumnIndex("KOD")), c.getString(c.getColumnIndex("IDKEY")), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        mAdapterOlcu = new DataAdapterOlcu(mListOlcu, RVOlcu);
        RV_HAZIRLA(RVOlcu, mAdapterOlcu);
        txtSatirOlcu.setText(satir(mListOlcu.size()));
    }
}
