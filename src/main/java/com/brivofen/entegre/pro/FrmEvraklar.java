/*
 * Lists the approved documents of the current branch from TBLFATIRSIP in six per-type
 * RecyclerViews, with tabs switching which one is visible. ListeGoster sets FTIRSIP and
 * visibility, then ListeOku runs ASYNC_EVRAK_LISTE, which counts the rows and reads the first page
 * in the background; onPostExecute hands them to AdapterKur, and later pages arrive through
 * SayfaEkle as the user scrolls. Other screens share state through the public static lists,
 * adapters and flags, and call back by clicking the BottomSheetTr view. A scan narrows the list to
 * one number, and the new-document button first looks for an unclosed document of the type.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
 * Documents screen. Six lists (SF, AF, SI, AI, MS, DAT), one shown at a time, over the approved
 * (ONAYNUM '1') TBLFATIRSIP rows of the branch. The visible RL*Liste tells the bottom sheet and
 * the list adapters which type is current.
 */
public class FrmEvraklar extends AppCompatActivity {

    /**
     * Parsed by Color.parseColor for the status bar, the bar and the tabs, and passed on to
     * FrmEvrakKayit. Being static, a colour set by one launch stays for later launches whose
     * intent gives no extra.
     */
    public static String EKRAN_RENGI = "#8E24AA";
    public static View BottomSheetTr;
    /**
     * The last sheet shown. A new one is created on each row click, and a delete dismisses it only
     * while it is still added.
     */
    public static DataBottomSheetDialogFragmentEvraklar BTEvraklar;

    /**
     * ListeGoster leaves exactly one of these VISIBLE and the other five GONE.
     */
    public static RelativeLayout RLSFListe, RLSIListe, RLMSListe, RLAFListe, RLAIListe, RLDATListe;
    public static RecyclerView RVSF, RVSI, RVMS, RVAF, RVAI, RVDAT;

    /**
     * A trailing null entry is the loading row added by SayfaEkle. AdapterKur replaces these lists
     * rather than clearing them, so a reference kept to an old list no longer follows the screen.
     */
    public static List<DataListEvrakSF> mListSF = new ArrayList<>();
    public static List<DataListEvrakSI> mListSI = new ArrayList<>();
    public static List<DataListEvrakMS> mListMS = new ArrayList<>();
    public static List<DataListEvrakAF> mListAF = new ArrayList<>();
    public static List<DataListEvrakAI> mListAI = new ArrayList<>();
    public static List<DataListEvrakDAT> mListDAT = new ArrayList<>();

    /**
     * Recreated on every full read. AdapterGet, SetLoaded and SayfaEkle need the adapter of the
     * type to be set, so they only work after AdapterKur has run for that type.
     */
    public static DataAdapterEvrakSF mAdapterSF;
    public static DataAdapterEvrakSI mAdapterSI;
    public static DataAdapterEvrakMS mAdapterMS;
    public static DataAdapterEvrakAF mAdapterAF;
    public static DataAdapterEvrakAI mAdapterAI;
    public static DataAdapterEvrakDAT mAdapterDAT;

    /**
     * GUNCELLEME is set to 1 by the sheet before an edit or a delete, SIL to 1 on a delete. The
     * list shown is read again when either is seen.
     */
    public static int GUNCELLEME = 0;
    public static int SIL = 0;
    public static int HATA = 0;
    public static int REHBER = 0;
    /**
     * A picker sets this to MUSTERI, PLASIYER or DEPO so that its next BottomSheetTr click is
     * consumed without opening a sheet. It is cleared on that click and in onResume.
     */
    public static String REHBER_MODUL = "";

    /**
     * The type of the list shown.
     */
    public static String FTIRSIP = "SF";

    /**
     * Static and reassigned on each onCreate, so it refers to the database helper of the latest
     * instance.
     */
    public static ClsVeriTabani VT;
    public ClsTemelset ts = new ClsTemelset();
    public AppCompatActivity context;

    private RelativeLayout RLBar;
    private ImageView ImgGeri, ImgYeni, ImgTara;
    private TextView txtBaslik, txtSatir, txtKayitYok;
    private TextView txtTabSF, txtTabAF, txtTabSI, txtTabAI, txtTabMS, txtTabDAT;

    /** Number searched by the scan; "" lists every document of the type. */
    private String ARANAN_NUMARA = "";
    /**
     * Set only when FrmEvrakKayit is opened for a new document, so that onResume reads the list
     * again once on return.
     */
    private boolean YENI_EVRAK = false;

    /**
     * Binds the views, paints them with EKRAN_RENGI, wires the tabs and buttons, then shows the
     * type held in FTIRSIP.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_evraklar);
        context = this;
        VT = new ClsVeriTabani(this);

        // The extra is used only when it is non-empty; otherwise the static colour, possibly from
        // an earlier launch, is kept.
        String renk = getIntent().getStringExtra("EKRAN_RENGI");
        if (renk != null && !renk.isEmpty()) {
            EKRAN_RENGI = renk;
        }
        // The static flags are reset because they outlive any earlier instance of this screen.
        // FrmMain.EKRAN_AKTIF_NUM is set to 3 here, again in onResume, and before each scan.
        FrmMain.EKRAN_AKTIF_NUM = 3;
        FrmMain.DETAY_FORM = 0;
        REHBER = 0;
        REHBER_MODUL = "";
        GUNCELLEME = 0;
        SIL = 0;

        RLBar = (RelativeLayout) findViewById(R.id.RLBar);
        ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
        ImgYeni = (ImageView) findViewById(R.id.ImgYeni);
        ImgTara = (ImageView) findViewById(R.id.ImgTara);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        txtSatir = (TextView) findViewById(R.id.txtSatir);
        txtKayitYok = (TextView) findViewById(R.id.txtKayitYok);
        txtTabSF = (TextView) findViewById(R.id.txtTabSF);
        txtTabAF = (TextView) findViewById(R.id.txtTabAF);
        txtTabSI = (TextView) findViewById(R.id.txtTabSI);
        txtTabAI = (TextView) findViewById(R.id.txtTabAI);
        txtTabMS = (TextView) findViewById(R.id.txtTabMS);
        txtTabDAT = (TextView) findViewById(R.id.txtTabDAT);
        BottomSheetTr = findViewById(R.id.BottomSheetTr);

        RLSFListe = (RelativeLayout) findViewById(R.id.RLSFListe);
        RLSIListe = (RelativeLayout) findViewById(R.id.RLSIListe);
        RLMSListe = (RelativeLayout) findViewById(R.id.RLMSListe);
        RLAFListe = (RelativeLayout) findViewById(R.id.RLAFListe);
        RLAIListe = (RelativeLayout) findViewById(R.id.RLAIListe);
        RLDATListe = (RelativeLayout) findViewById(R.id.RLDATListe);
        RVSF = (RecyclerView) findViewById(R.id.RVSF);
        RVSI = (RecyclerView) findViewById(R.id.RVSI);
        RVMS = (RecyclerView) findViewById(R.id.RVMS);
        RVAF = (RecyclerView) findViewById(R.id.RVAF);
        RVAI = (RecyclerView) findViewById(R.id.RVAI);
        RVDAT = (RecyclerView) findViewById(R.id.RVDAT);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar. The bar below is painted on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
        }
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
        txtSatir.setTypeface(ClsTemelset.FontFammlySet(6, context));

        // The order must match tipler index for index. ListeGoster repeats the same pairing to dim
        // the inactive tabs.
        TextView[] tablar = {txtTabSF, txtTabAF, txtTabSI, txtTabAI, txtTabMS, txtTabDAT};
        final String[] tipler = {"SF", "AF", "SI", "AI", "MS", "DAT"};
        for (int i = 0; i < tablar.length; i++) {
            // Each listener captures its own final copy, so a tab always opens its own type.
            final String tip = tipler[i];
            tablar[i].setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            tablar[i].setTypeface(ClsTemelset.FontFammlySet(6, context));
            tablar[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the searched number makes a tab click list every document of the
                    // type, not only the last scanned one.
                    ARANAN_NUMARA = "";
                    ListeGoster(tip);
                }
            });
        }

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // New document of the type shown; the only start of a DAT.
        ImgYeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With Durum 0, an unclosed document of the type makes the helper show its dialog
                // and return true, so no new document is started.
                if (!KapatilmamisEvrakGetir(view, FTIRSIP, 0)) {
                    // FrmMain.GENEL_RESIM is emptied before FrmEvrakKayit opens, as the reopen
                    // path in KapatilmamisEvrakGetir also does.
                    FrmMain.GENEL_RESIM = new byte[0];
                    YENI_EVRAK = true;
                    Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                    intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                    // GUNCELLEME_KOD 0 with an empty IDKEY opens a new document. The reopen path
                    // sends 1 together with the unclosed document's IDKEY.
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("GUNCELLEME_KOD", 0);
                    intent.putExtra("FTIRSIP", FTIRSIP);
                    intent.putExtra("IDKEY", "");
                    intent.putExtra("CARIKOD", "");
                    view.getContext().startActivity(intent);
                }
            }
        });

        ImgTara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrmMain.EKRAN_AKTIF_NUM = 3;
                // The scanner's answer comes back through onActivityResult, which reads it with
                // IntentIntegrator.parseActivityResult.
                new IntentIntegrator(context).setCaptureActivity(FrmToolbarCapture.class)
                        .setOrientationLocked(false).setBeepEnabled(false).initiateScan();
            }
        });

        // Clicked by the list rows (show the sheet for the tapped row), by the sheet after a
        // delete (SIL 1: read the list again) and by the pickers after a pick (REHBER_MODUL).
        BottomSheetTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A picker's click is consumed here and TEK_TIKLA is reset, so choosing a
                // customer, salesperson or depot never opens a document sheet.
                if (REHBER_MODUL.equals("MUSTERI") || REHBER_MODUL.equals("PLASIYER") || REHBER_MODUL.equals("DEPO")) {
                    REHBER_MODUL = "";
                    FrmMain.TEK_TIKLA = 0;
                    return;
                }
                // After a delete the open sheet is dismissed and the shown type is read again,
                // still filtered by any searched number.
                if (SIL == 1) {
                    SIL = 0;
                    GUNCELLEME = 0;
                    if (BTEvraklar != null && BTEvraklar.isAdded()) {
                        BTEvraklar.dismiss();
                    }
                    ListeOku(FTIRSIP);
                    return;
                }
                // Any other click opens a fresh sheet. Which row it acts on is left to the
                // adapters and the sheet.
                BTEvraklar = new DataBottomSheetDialogFragmentEvraklar();
                BTEvraklar.show(getSupportFragmentManager(), BTEvraklar.getTag());
            }
        });

        // FTIRSIP is static, so the screen reopens on the type that was last shown.
        ListeGoster(FTIRSIP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrmMain.EKRAN_AKTIF_NUM = 3;
        FrmMain.DETAY_FORM = 0;
        FrmMain.TEK_TIKLA = 0;
        REHBER_MODUL = "";
        // Reads the list again only after an edit, a delete or a new document. ARANAN_NUMARA is
        // kept, so after a search the reread still shows only that number.
        if (GUNCELLEME == 1 || SIL == 1 || YENI_EVRAK) {
            GUNCELLEME = 0;
            SIL = 0;
            YENI_EVRAK = false;
            ListeOku(FTIRSIP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for requests that did not come from the scanner, and
        // those go to super. A cancelled scan has null contents, so nothing changes.
        IntentResult sonuc = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (sonuc != null) {
            if (sonuc.getContents() != null) {
                EvrakBul(sonuc.getContents().trim());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finds an approved document of the branch by its number and shows it alone in its type's
     * list.
     */
    public void EvrakBul(String Numara) {
        // Holds the type of the first matching row. It stays "" when nothing matches.
        String tip = "";
        Cursor cr = VT.getReadableDatabase().rawQuery("SELECT FTIRSIP FROM TBLFATIRSIP WHERE FATIRS_NO = ? COLLATE NOCASE AND SUBE_KODU = ? AND ONAYNUM = '1'",
                new String[]{Numara, String.valueOf(FrmMain.SUBE_KODU)});
        // Only the first row's type is kept. If the same number exists under several types,
        // whichever row SQLite returns first decides, because the query has no ORDER BY.
        while (cr.moveToNext()) {
            if (tip.isEmpty()) {
                tip = cr.getString(0);
            }
        }
        cr.close();
        // The null test covers a row whose FTIRSIP column is NULL. getString returns null for it,
        // and that is treated as not found.
        if (tip == null || tip.isEmpty()) {
            Toast.makeText(context, getString(R.string.evrak_bulunamadi) + " : " + Numara, Toast.LENGTH_LONG).show();
            return;
        }
        // The filter is set only after a match, so a failed scan leaves the current list and
        // filter untouched.
        ARANAN_NUMARA = Numara;
        ListeGoster(tip);
    }

    /** Makes the list of the type the only visible one and reads it. */
    public void ListeGoster(String tip) {
        // FTIRSIP is updated first because ListeOku, the sheet callbacks and onResume all read it.
        FTIRSIP = tip;
        RLSFListe.setVisibility(tip.equals("SF") ? View.VISIBLE : View.GONE);
        RLSIListe.setVisibility(tip.equals("SI") ? View.VISIBLE : View.GONE);
        RLMSListe.setVisibility(tip.equals("MS") ? View.VISIBLE : View.GONE);
        RLAFListe.setVisibility(tip.equals("AF") ? View.VISIBLE : View.GONE);
        RLAIListe.setVisibility(tip.equals("AI") ? View.VISIBLE : View.GONE);
        RLDATListe.setVisibility(tip.equals("DAT") ? View.VISIBLE : View.GONE);
        TextView[] tablar = {txtTabSF, txtTabAF, txtTabSI, txtTabAI, txtTabMS, txtTabDAT};
        String[] tipler = {"SF", "AF", "SI", "AI", "MS", "DAT"};
        for (int i = 0; i < tablar.length; i++) {
            // The active tab gets full opacity and the others 0.6.
            tablar[i].setAlpha(tipler[i].equals(tip) ? 1f : 0.6f);
        }
        ListeOku(tip);
    }

    /**
     * Starts a background read. The lists and adapters are replaced only in onPostExecute, on the
     * UI thread.
     */
    public void ListeOku(String tip) {
        new ASYNC_EVRAK_LISTE(tip).execute();
    }

    /**
     * One page of the list of the type, from row Baslangic on. DAT documents have no customer:
     * their row shows the out and in depots kept in YEDEK as "Ccode_Gcode".
     */
    List<Object> SayfaOku(String tip, int Baslangic) {
        List<Object> satirlar = new ArrayList<>();
        Cursor cursor;
        // When a number is searched, this clause is appended and its ? is bound from args. The ?
        // values must be added in the same order as they appear: branch, type (not for DAT),
        // number, limit, offset.
        String aranan = ARANAN_NUMARA.isEmpty() ? "" : " AND TBLFATIRSIP.FATIRS_NO = ? COLLATE NOCASE ";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(FrmMain.SUBE_KODU));
        if (tip.equals("DAT")) {
            if (!aranan.isEmpty()) args.add(ARANAN_NUMARA);
            args.add(String.valueOf(FrmMain.SQL_LIMIT));
            args.add(String.valueOf(Baslangic));
            // DAT documents are read without the customer join, since their rows show depots.
            // Sorting by TARIH cast to an integer and then by ID keeps LIMIT/OFFSET paging stable.
            // For example, with 20 rows shown the next page is read with OFFSET 20.
            cursor = VT.getReadableDatabase().rawQuery("SELECT TBLFATIRSIP.ID, TBLFATIRSIP.IDKEY, TBLFATIRSIP.FATIRS_NO, TBLFATIRSIP.TARIH, TBLFATIRSIP.YEDEK, TBLFATIRSIP.ACIKLAMA, TBLFATIRSIP.GENELTOPLAM, TBLFATIRSIP.TOPLAM_MIKTAR, TBLFATIRSIP.KALEM_ADEDI FROM TBLFATIRSIP " +
                    " WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1' AND TBLFATIRSIP.FTIRSIP='DAT' " + aranan +
                    " ORDER BY CAST(TBLFATIRSIP.TARIH AS INTEGER) ASC, TBLFATIRSIP.ID ASC LIMIT ? OFFSET ?", args.toArray(new String[0]));
        } else {
            args.add(tip);
            if (!aranan.isEmpty()) args.add(ARANAN_NUMARA);
            args.add(String.valueOf(FrmMain.SQL_LIMIT));
            args.add(String.valueOf(Baslangic));
            // The inner join leaves out documents whose CARI_KODU has no TBLCASABIT row.
            // SatirSayisiGet uses the same join, so the count shown matches what can be paged.
            cursor = VT.getReadableDatabase().rawQuery("SELECT TBLFATIRSIP.ID,TBLFATIRSIP.IDKEY, TBLFATIRSIP.FATIRS_NO, TBLFATIRSIP.TARIH, TBLFATIRSIP.CARI_KODU, TBLCASABIT.CARI_ISIM, TBLFATIRSIP.ACIKLAMA ,TBLFATIRSIP.GENELTOPLAM, TBLFATIRSIP.TOPLAM_MIKTAR, TBLFATIRSIP.KALEM_ADEDI  FROM TBLCASABIT INNER JOIN TBLFATIRSIP " +
                    " ON TBLCASABIT.CARI_KOD = TBLFATIRSIP.CARI_KODU   WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1'  AND TBLFATIRSIP.FTIRSIP=? " + aranan +
                    " ORDER BY CAST(TBLFATIRSIP.TARIH AS INTEGER) ASC, TBLFATIRSIP.ID ASC LIMIT ? OFFSET ?", args.toArray(new String[0]));
        }
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("ID"));
            String idkey = cursor.getString(cursor.getColumnIndex("IDKEY"));
            String numara = cursor.getString(cursor.getColumnIndex("FATIRS_NO"));
            // The stored TARIH is converted for display by ts.setDate.
            String tarih = ts.setDate(cursor.getString(cursor.getColumnIndex("TARIH")));
            String aciklama = cursor.getString(cursor.getColumnIndex("ACIKLAMA"));
            // Empty totals are shown as "0" instead of blank or "null".
            String tutar = BosIseSifir(cursor.getString(cursor.getColumnIndex("GENELTOPLAM")));
            String adet = BosIseSifir(cursor.getString(cursor.getColumnIndex("TOPLAM_MIKTAR")));
            String kalem = BosIseSifir(cursor.getString(cursor.getColumnIndex("KALEM_ADEDI")));
            String musteri;
            if (tip.equals("DAT")) {
                String yedek = cursor.getString(cursor.getColumnIndex("YEDEK"));
                // A NULL YEDEK becomes "" before the depot codes are taken from it.
                yedek = yedek == null ? "" : yedek;
                String ckod = ClsTemelset.DepoGirisCikisKodGet("C", yedek, VT);
                String gkod = ClsTemelset.DepoGirisCikisKodGet("G", yedek, VT);
                // The result has the form "outcode outname - incode inname", with names looked up
                // through ClsTemelset.DepoAdGet.
                musteri = ckod + " " + ClsTemelset.DepoAdGet(ckod, VT) + " - " + gkod + " " + ClsTemelset.DepoAdGet(gkod, VT);
            } else {
                // The result has the form "code - name", taken from the joined customer row.
                musteri = cursor.getString(cursor.getColumnIndex("CARI_KODU")) + " - " + cursor.getString(cursor.getColumnIndex("CARI_ISIM"));
            }
            satirlar.add(SatirOlustur(tip, id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem));
        }
        // Reads are synchronous. The first page is read on the AsyncTask thread, and later pages
        // are read on the UI thread from SayfaEkle.
        cursor.close();
        return satirlar;
    }

    /**
     * Total number of rows for txtSatir, using the same filters and join as SayfaOku but without
     * paging.
     */
    int SatirSayisiGet(String tip) {
        int sayi;
        String aranan = ARANAN_NUMARA.isEmpty() ? "" : " AND TBLFATIRSIP.FATIRS_NO = ? COLLATE NOCASE ";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(FrmMain.SUBE_KODU));
        Cursor cursor;
        if (tip.equals("DAT")) {
            if (!aranan.isEmpty()) args.add(ARANAN_NUMARA);
            cursor = VT.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM TBLFATIRSIP WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1' AND TBLFATIRSIP.FTIRSIP='DAT' " + aranan, args.toArray(new String[0]));
        } else {
            args.add(tip);
            if (!aranan.isEmpty()) args.add(ARANAN_NUMARA);
            cursor = VT.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM TBLCASABIT INNER JOIN TBLFATIRSIP ON TBLCASABIT.CARI_KOD = TBLFATIRSIP.CARI_KODU WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1' AND TBLFATIRSIP.FTIRSIP=? " + aranan, args.toArray(new String[0]));
        }
        // COUNT(*) yields exactly one row, so moveToFirst always finds it.
        cursor.moveToFirst();
        sayi = cursor.getInt(0);
        cursor.close();
        return sayi;
    }

    /**
     * Returns "0" for null or "". Any other value is returned unchanged, for example "12.5".
     */
    static String BosIseSifir(String deger) {
        return (deger == null || deger.isEmpty()) ? "0" : deger;
    }

    /**
     * Any type other than SF, SI, MS, AF and AI falls through to DAT. ListeGet, AdapterGet, RVGet
     * and SetLoaded use the same fallback.
     */
    static Object SatirOlustur(String tip, int id, String idkey, String numara, String musteri, String tarih, String aciklama, String tutar, String adet, String kalem) {
        if (tip.equals("SF")) return new DataListEvrakSF(id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem);
        if (tip.equals("SI")) return new DataListEvrakSI(id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem);
        if (tip.equals("MS")) return new DataListEvrakMS(id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem);
        if (tip.equals("AF")) return new DataListEvrakAF(id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem);
        if (tip.equals("AI")) return new DataListEvrakAI(id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem);
        return new DataListEvrakDAT(id, idkey, numara, musteri, tarih, aciklama, tutar, adet, kalem);
    }

    /**
     * The raw casts let the typed lists be handled as List<Object>. Adding a row of another type
     * is not caught here.
     */
    @SuppressWarnings("unchecked")
    static List<Object> ListeGet(String tip) {
        if (tip.equals("SF")) return (List) mListSF;
        if (tip.equals("SI")) return (List) mListSI;
        if (tip.equals("MS")) return (List) mListMS;
        if (tip.equals("AF")) return (List) mListAF;
        if (tip.equals("AI")) return (List) mListAI;
        return (List) mListDAT;
    }

    /**
     * Returns the adapter built by AdapterKur for the type.
     */
    static RecyclerView.Adapter AdapterGet(String tip) {
        if (tip.equals("SF")) return mAdapterSF;
        if (tip.equals("SI")) return mAdapterSI;
        if (tip.equals("MS")) return mAdapterMS;
        if (tip.equals("AF")) return mAdapterAF;
        if (tip.equals("AI")) return mAdapterAI;
        return mAdapterDAT;
    }

    static RecyclerView RVGet(String tip) {
        if (tip.equals("SF")) return RVSF;
        if (tip.equals("SI")) return RVSI;
        if (tip.equals("MS")) return RVMS;
        if (tip.equals("AF")) return RVAF;
        if (tip.equals("AI")) return RVAI;
        return RVDAT;
    }

    /**
     * SayfaEkle calls this only after a page that brought rows. An empty page leaves it uncalled.
     */
    static void SetLoaded(String tip) {
        if (tip.equals("SF")) mAdapterSF.setLoaded();
        else if (tip.equals("SI")) mAdapterSI.setLoaded();
        else if (tip.equals("MS")) mAdapterMS.setLoaded();
        else if (tip.equals("AF")) mAdapterAF.setLoaded();
        else if (tip.equals("AI")) mAdapterAI.setLoaded();
        else mAdapterDAT.setLoaded();
    }

    /** Puts the rows read into a new list and a new adapter of the type, with its paging. */
    @SuppressWarnings("unchecked")
    void AdapterKur(final String tip, List<Object> satirlar) {
        RecyclerView rv = RVGet(tip);
        // The pool is cleared because the old adapter's view holders must not be reused by the new
        // adapter.
        rv.getRecycledViewPool().clear();
        rv.setHasFixedSize(true);
        // A new layout manager is set on every full read, so the list starts again at the top.
        rv.setLayoutManager(new LinearLayoutManager(context));
        if (tip.equals("SF")) {
            // The rows read become the new static list, and the new adapter is built over that
            // same list object.
            mListSF = (List) satirlar;
            mAdapterSF = new DataAdapterEvrakSF(mListSF, RVSF);
            RVSF.setAdapter(mAdapterSF);
            mAdapterSF.setOnLoadMoreListener(new OnLoadMoreListenerEvrakSF() {
                @Override
                public void onLoadMore() {
                    SayfaEkle("SF");
                }
            });
        } else if (tip.equals("SI")) {
            mListSI = (List) satirlar;
            mAdapterSI = new DataAdapterEvrakSI(mListSI, RVSI);
            RVSI.setAdapter(mAdapterSI);
            mAdapterSI.setOnLoadMoreListener(new OnLoadMoreListenerEvrakSI() {
                @Override
                public void onLoadMore() {
                    SayfaEkle("SI");
                }
            });
        } else if (tip.equals("MS")) {
            mListMS = (List) satirlar;
            mAdapterMS = new DataAdapterEvrakMS(mListMS, RVMS);
            RVMS.setAdapter(mAdapterMS);
            mAdapterMS.setOnLoadMoreListener(new OnLoadMoreListenerEvrakMS() {
                @Override
                public void onLoadMore() {
                    SayfaEkle("MS");
                }
            });
        } else if (tip.equals("AF")) {
            mListAF = (List) satirlar;
            mAdapterAF = new DataAdapterEvrakAF(mListAF, RVAF);
            RVAF.setAdapter(mAdapterAF);
            mAdapterAF.setOnLoadMoreListener(new OnLoadMoreListenerEvrakAF() {
                @Override
                public void onLoadMore() {
                    SayfaEkle("AF");
                }
            });
        } else if (tip.equals("AI")) {
            mListAI = (List) satirlar;
            mAdapterAI = new DataAdapterEvrakAI(mListAI, RVAI);
            RVAI.setAdapter(mAdapterAI);
            mAdapterAI.setOnLoadMoreListener(new OnLoadMoreListenerEvrakAI() {
                @Override
                public void onLoadMore() {
                    SayfaEkle("AI");
                }
            });
        } else {
            mListDAT = (List) satirlar;
            mAdapterDAT = new DataAdapterEvrakDAT(mListDAT, RVDAT);
            RVDAT.setAdapter(mAdapterDAT);
            mAdapterDAT.setOnLoadMoreListener(new OnLoadMoreListenerEvrakDAT() {
                @Override
                public void onLoadMore() {
                    SayfaEkle("DAT");
                }
            });
        }
    }

    /** Appends the next page: a loading row first, then the rows after FrmMain.LIST_LODING_SECOND. */
    void SayfaEkle(final String tip) {
        final List<Object> liste = ListeGet(tip);
        final RecyclerView.Adapter adapter = AdapterGet(tip);
        // The null entry is the loading row. It is inserted at once so it is visible during the
        // delay.
        liste.add(null);
        adapter.notifyItemInserted(liste.size() - 1);
        // Handler() is bound to the looper of the calling thread. The read therefore runs there
        // after FrmMain.LIST_LODING_SECOND.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The placeholder is removed only if it is still last. notifyItemRemoved is given
                // the index it had, which is the new size.
                if (liste.size() != 0 && liste.get(liste.size() - 1) == null) {
                    liste.remove(liste.size() - 1);
                    adapter.notifyItemRemoved(liste.size());
                }
                // The list size after removal is the offset. For example, 20 real rows give OFFSET
                // 20, so the page starts at the twenty-first row.
                List<Object> satirlar = SayfaOku(tip, liste.size());
                liste.addAll(satirlar);
                // The whole list is refreshed because several rows may have been appended at once.
                adapter.notifyDataSetChanged();
                if (satirlar.size() > 0) {
                    SetLoaded(tip);
                }
            }
        }, FrmMain.LIST_LODING_SECOND);
    }

    /**
     * A count and a first-page read off the UI thread; the views are rebuilt from the results on
     * the UI thread.
     */
    public class ASYNC_EVRAK_LISTE extends AsyncTask<Void, Void, List<Object>> {
        final String tip;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the value visible
         * across the two threads.
         */
        int satirSayisi = 0;

        ASYNC_EVRAK_LISTE(String tip) {
            this.tip = tip;
        }

        @Override
        protected List<Object> doInBackground(Void... params) {
            try {
                satirSayisi = SatirSayisiGet(tip);
                return SayfaOku(tip, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<Object> satirlar) {
            super.onPostExecute(satirlar);
            // Nothing is touched once the activity is finishing, because its views are being torn
            // down.
            if (isFinishing()) {
                return;
            }
            AdapterKur(tip, satirlar);
            // The number shown is the total count, not the size of the first page.
            txtSatir.setText("(" + satirSayisi + ") " + getString(R.string.satir));
            txtKayitYok.setVisibility(satirlar.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether an unclosed document (ONAYNUM '0') of the type exists in the branch. When Durum is 0
     * the user is shown it (ClsTemelset.EvrakKapatilmamisGet) and may open it to finish it. true
     * blocks starting another edit.
     */
    static boolean KapatilmamisEvrakGetir(final View view, final String Tip, int Durum) {
        // A helper of its own is opened from the view's context, since the method is static. It is
        // closed on both return paths.
        final ClsVeriTabani vt = new ClsVeriTabani(view.getContext());
        String idkey = "";
        // ORDER BY ID makes the oldest unclosed document of the type the one found.
        Cursor cr = vt.getReadableDatabase().rawQuery("SELECT IDKEY FROM TBLFATIRSIP WHERE SUBE_KODU = ? AND FTIRSIP = ? AND ONAYNUM = '0' ORDER BY ID",
                new String[]{String.valueOf(FrmMain.SUBE_KODU), Tip});
        if (cr.moveToFirst()) {
            idkey = cr.getString(0);
        }
        cr.close();
        // A null IDKEY counts as no unclosed document.
        if (idkey == null || idkey.isEmpty()) {
            vt.close();
            return false;
        }
        // Any Durum other than 0 only reports whether one exists and shows no dialog.
        if (Durum == 0) {
            final String kapatilmamisIdkey = idkey;
            // The document description from ClsTemelset.EvrakKapatilmamisGet is followed by the
            // fixed warning text.
            String mesaj = ClsTemelset.EvrakKapatilmamisGet(idkey, view, vt) + "\n" + view.getContext().getString(R.string.evrak_kapatilmamis);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setMessage(mesaj)
                    .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + view.getContext().getString(R.string.onay) + "</font>"))
                    .setCancelable(false)
                    .setPositiveButton(view.getContext().getString(R.string.evet), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            FrmMain.GENEL_RESIM = new byte[0];
                            // GUNCELLEME 1 makes onResume read the list again when the edit screen
                            // returns.
                            GUNCELLEME = 1;
                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            // GUNCELLEME_KOD 1 with the unclosed IDKEY opens the existing document
                            // instead of a new one.
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", Tip);
                            intent.putExtra("IDKEY", kapatilmamisIdkey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    })
                    .setNegativeButton(view.getContext().getString(R.string.hayir), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        vt.close();
        // true is returned whenever an unclosed document exists, whether or not the dialog was
        // shown.
        return true;
    }

    /**
     * Each of these six wrappers passes its own type literal, with Durum unchanged, to
     * KapatilmamisEvrakGetir.
     */
    public static boolean SF_KapatilmamisEvrakGetir(View view, int Durum) {
        return KapatilmamisEvrakGetir(view, "SF", Durum);
    }

    public static boolean SI_KapatilmamisEvrakGetir(View view, int Durum) {
        return KapatilmamisEvrakGetir(view, "SI", Durum);
    }

    public static boolean MS_KapatilmamisEvrakGetir(View view, int Durum) {
        return KapatilmamisEvrakGetir(view, "MS", Durum);
    }

    public static boolean AF_KapatilmamisEvrakGetir(View view, int Durum) {
        return KapatilmamisEvrakGetir(view, "AF", Durum);
    }

    public static boolean AI_KapatilmamisEvrakGetir(View view, int Durum) {
        return KapatilmamisEvrakGetir(view, "AI", Durum);
    }

    public static boolean DAT_KapatilmamisEvrakGetir(View view, int Durum) {
        return KapatilmamisEvrakGetir(view, "DAT", Durum);
    }
}
