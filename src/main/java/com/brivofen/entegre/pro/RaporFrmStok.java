/*
 * Runs one of two stock reports and keeps its filter state in public static fields that the picker
 * screens, the row adapters and the report tasks share. onCreate binds the views, adds one button
 * per code filter, fills the condition spinner and wires the supplier and customer pickers. Each
 * picker learns which filter it edits through KISIT_NUMARASI, which is set just before it opens.
 * Pressing the report icon makes RAPOR_CALISTIR rebuild the filter strings and the balance limit,
 * then start the chosen report's task, whose onPostExecute hands its rows to the visible table and
 * writes the two totals. Returning from a picker runs onResume, which relabels every filter button
 * from the current selection lists.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stock reports: the stock balance list and the stock sales list. The filters chosen in
 * RaporFrmStokRehber (codes, group, stock type, depots), the supplier and customer picked through
 * DataAdapterMusteri and the balance limit become WHERE_STRING / WHERE_STRING_ARRAY, DEPOLAR and
 * OUT_BAKIYE_STOK / OUT_BAKIYE_KOSUL_STOK, which the report tasks read.
 */
public class RaporFrmStok extends AppCompatActivity {

    /**
     * Database helper created anew in each onCreate. RaporFrmStokRehber queries through it, so it
     * is only set once this screen has been created.
     */
    public static ClsVeriTabani VT;
    /**
     * Both report callbacks end by hiding ImgProgres and showing ImgRapor again.
     */
    public static ImageView ImgRapor;
    public static ProgressBar ImgProgres;
    /** " AND ..." with '?' placeholders; columns qualified by table (single-table and joined queries). */
    public static String WHERE_STRING = "";
    /**
     * Values for the '?' marks of WHERE_STRING, in the same order. It is null rather than an empty
     * array when no filter adds a value.
     */
    public static String[] WHERE_STRING_ARRAY = null;
    /** Depot filter of the balance sub-query: "" or " AND DEPO_KODU IN ('A','B')". */
    public static String DEPOLAR = "";
    /** Balance limit in SQLite form ("" = none) and its operator. */
    public static String OUT_BAKIYE_STOK = "";
    /**
     * One of KOSULLAR, taken from the spinner position each time a report runs.
     */
    public static String OUT_BAKIYE_KOSUL_STOK = "=";
    /**
     * Which filter a picker edits: 22-26, 28, 29 and 32 come from the filter buttons, and 27
     * (supplier) and 30 (customer) from the customer picker. It must be set before the picker
     * opens, since RaporFrmStokRehber reads it in onCreate.
     */
    public static int KISIT_NUMARASI = 0;
    /** 1 while the customer picker is open. */
    public static int REHBER = 0;
    /**
     * Static so that the customer picker's row click can write the chosen code into these fields.
     */
    public static TextView ctxtTedarikciKodu;
    public static TextView ctxtMusteriKodAd;
    /**
     * Chosen supplier and customer codes, where "" means no such condition. Both are cleared in
     * onCreate, but the code lists behind the filter buttons are not, so earlier choices still
     * show on the buttons.
     */
    public static String OUT_TEDARIKCI = "";
    public static String OUT_MUSTERI = "";
    /**
     * Customer picker built by MUSTERI_REHBER_AC; any dismissal sets REHBER back to 0.
     */
    public static AlertDialog dialog;
    /**
     * Default bar colour. An EKRAN_RENGI extra replaces it, and because the field is static, the
     * last colour passed stays for later launches that carry none.
     */
    public static String EKRAN_RENGI = "#3949AB";

    /**
     * Order matches the spinner positions, so position 3 selects "<".
     */
    static final String[] KOSULLAR = {"=", ">", ">=", "<", "<=", "<>"};

    RelativeLayout RLBar;
    TextView txtBaslik, txtToplam1, txtToplam2;
    ImageView ImgGeri, ImgFiltre, ImgTedarikciTemizle, ImgMusteriTemizle;
    RadioButton RBStokBakiye, RBStokSatis;
    ScrollView SVFiltre;
    LinearLayout LLFiltre, LLMusteri;
    Spinner SpBakiyeKosul;
    EditText txtBakiyeLimit;
    RaporSortableStokBakiyeListesi TVStokBakiye;
    RaporSortableStokSatisListesi TVStokSatis;
    /**
     * Filter buttons in the order they were added; onResume relabels each one.
     */
    final List<Button> mFiltreButonlari = new ArrayList<>();
    ClsTemelset ts = new ClsTemelset();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_rapor_stok);
        // The extra is optional; without it the current EKRAN_RENGI is kept.
        if (getIntent().getStringExtra("EKRAN_RENGI") != null) {
            EKRAN_RENGI = getIntent().getStringExtra("EKRAN_RENGI");
        }
        VT = new ClsVeriTabani(RaporFrmStok.this);
        // Clears the supplier and customer left from a previous visit.
        OUT_TEDARIKCI = "";
        OUT_MUSTERI = "";

        RLBar = (RelativeLayout) findViewById(R.id.RLBar);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
        ImgFiltre = (ImageView) findViewById(R.id.ImgFiltre);
        ImgRapor = (ImageView) findViewById(R.id.ImgRapor);
        ImgProgres = (ProgressBar) findViewById(R.id.ImgProgres);
        RBStokBakiye = (RadioButton) findViewById(R.id.RBStokBakiye);
        RBStokSatis = (RadioButton) findViewById(R.id.RBStokSatis);
        SVFiltre = (ScrollView) findViewById(R.id.SVFiltre);
        LLFiltre = (LinearLayout) findViewById(R.id.LLFiltre);
        LLMusteri = (LinearLayout) findViewById(R.id.LLMusteri);
        ctxtTedarikciKodu = (TextView) findViewById(R.id.ctxtTedarikciKodu);
        ctxtMusteriKodAd = (TextView) findViewById(R.id.ctxtMusteriKodAd);
        ImgTedarikciTemizle = (ImageView) findViewById(R.id.ImgTedarikciTemizle);
        ImgMusteriTemizle = (ImageView) findViewById(R.id.ImgMusteriTemizle);
        SpBakiyeKosul = (Spinner) findViewById(R.id.SpBakiyeKosul);
        txtBakiyeLimit = (EditText) findViewById(R.id.txtBakiyeLimit);
        TVStokBakiye = (RaporSortableStokBakiyeListesi) findViewById(R.id.TVStokBakiye);
        TVStokSatis = (RaporSortableStokSatisListesi) findViewById(R.id.TVStokSatis);
        txtToplam1 = (TextView) findViewById(R.id.txtToplam1);
        txtToplam2 = (TextView) findViewById(R.id.txtToplam2);

        // Color.parseColor throws IllegalArgumentException when EKRAN_RENGI is not a colour string
        // it can read.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        txtBaslik.setText(R.string.rapor_stok);
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtToplam1.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtToplam2.setTypeface(ClsTemelset.FontFammlySet(6, this));

        // The first argument is the KISIT_NUMARASI the button sets (32 group, 22-26 codes 1-5, 28
        // stock type, 29 depot). Buttons appear in LLFiltre in this order.
        FILTRE_BUTONU_EKLE(32, R.string.rapor_grup_kodu);
        FILTRE_BUTONU_EKLE(22, R.string.rapor_kod_1);
        FILTRE_BUTONU_EKLE(23, R.string.rapor_kod_2);
        FILTRE_BUTONU_EKLE(24, R.string.rapor_kod_3);
        FILTRE_BUTONU_EKLE(25, R.string.rapor_kod_4);
        FILTRE_BUTONU_EKLE(26, R.string.rapor_kod_5);
        FILTRE_BUTONU_EKLE(28, R.string.rapor_stok_tipi);
        FILTRE_BUTONU_EKLE(29, R.string.rapor_depo);

        // Positions of this adapter line up with KOSULLAR indexes, which RAPOR_CALISTIR relies on
        // when it reads the selected position.
        ArrayAdapter<String> kosulAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, KOSULLAR);
        kosulAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpBakiyeKosul.setAdapter(kosulAdapter);

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImgFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the filter panel between shown and gone.
                SVFiltre.setVisibility(SVFiltre.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        ImgRapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RAPOR_CALISTIR();
            }
        });
        // One listener serves both radio buttons. Switching report swaps the visible table and
        // blanks the totals left by the other report.
        View.OnClickListener raporSecimi = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RAPOR_GORUNUMU();
            }
        };
        RBStokBakiye.setOnClickListener(raporSecimi);
        RBStokSatis.setOnClickListener(raporSecimi);
        ctxtTedarikciKodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 27 sends the pick to the supplier field; the 30 below sends it to the customer
                // field.
                MUSTERI_REHBER_AC(27);
            }
        });
        ctxtMusteriKodAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MUSTERI_REHBER_AC(30);
            }
        });
        ImgTedarikciTemizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "" FILTRE_OLUSTUR adds no URETICI_KODU condition, and the hint takes the
                // place of the cleared code.
                OUT_TEDARIKCI = "";
                ctxtTedarikciKodu.setText("");
                ctxtTedarikciKodu.setHint(R.string.rapor_tedarikci);
            }
        });
        ImgMusteriTemizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty OUT_MUSTERI drops the STHAR_CARIKOD condition from the sales list.
                OUT_MUSTERI = "";
                ctxtMusteriKodAd.setText("");
                ctxtMusteriKodAd.setHint(R.string.rapor_musteri_sec);
            }
        });
        // Sets the initial table and customer row from whichever radio button the layout has
        // checked.
        RAPOR_GORUNUMU();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrmMain.EKRAN_AKTIF_NUM = 10;
        // Row clicks in RaporFrmStokRehber change the selection lists while this screen is paused,
        // so the counts are refreshed here.
        for (Button b : mFiltreButonlari) {
            FILTRE_BUTONU_YAZ(b);
        }
    }

    /**
     * Stores {KISIT_NUMARASI, title resource} in the tag so that one click body serves every
     * button.
     */
    private void FILTRE_BUTONU_EKLE(int kisit, int baslik) {
        Button b = new Button(this);
        b.setTag(new int[]{kisit, baslik});
        b.setAllCaps(false);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] t = (int[]) view.getTag();
                // Set before startActivity, because the picker reads it in its onCreate.
                KISIT_NUMARASI = t[0];
                Intent intent = new Intent(RaporFrmStok.this, RaporFrmStokRehber.class);
                intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                intent.putExtra("BASLIK", getString(t[1]));
                startActivity(intent);
            }
        });
        LLFiltre.addView(b);
        mFiltreButonlari.add(b);
        // Labels the button at once, including any count kept from an earlier visit.
        FILTRE_BUTONU_YAZ(b);
    }

    /** Shows the filter's name and, when codes are chosen, how many. */
    private void FILTRE_BUTONU_YAZ(Button b) {
        int[] t = (int[]) b.getTag();
        List<String> secim = RaporFrmStokRehber.SECIM_LISTESI(t[0]);
        // null comes only from a number SECIM_LISTESI does not map, and each number passed to
        // FILTRE_BUTONU_EKLE maps to a list.
        if (secim == null || secim.isEmpty()) {
            // int overload: the resource id is resolved to its text.
            b.setText(t[1]);
        } else {
            // With three codes chosen, rapor_secim_sayisi is filled with the filter name and 3.
            b.setText(getString(R.string.rapor_secim_sayisi, getString(t[1]), secim.size()));
        }
    }

    /** The sales list has a customer filter; the balance list does not. */
    private void RAPOR_GORUNUMU() {
        boolean satis = RBStokSatis.isChecked();
        TVStokBakiye.setVisibility(satis ? View.GONE : View.VISIBLE);
        TVStokSatis.setVisibility(satis ? View.VISIBLE : View.GONE);
        // The customer filter row is visible only for the sales list.
        LLMusteri.setVisibility(satis ? View.VISIBLE : View.GONE);
        txtToplam1.setText("");
        txtToplam2.setText("");
    }

    /**
     * Opens the customer list (DataAdapterMusteri, REHBER_MODUL 5). A row click writes the chosen
     * code into ctxtTedarikciKodu / OUT_TEDARIKCI (27) or ctxtMusteriKodAd / OUT_MUSTERI (30).
     */
    private void MUSTERI_REHBER_AC(int kisit) {
        // Set to 27 or 30, telling the picker's row click which field to fill.
        KISIT_NUMARASI = kisit;
        FrmMain.REHBER_MODUL = 5;
        REHBER = 1;
        List<DataListMusteri> liste = new ArrayList<>();
        // Lists only accounts of the current branch FrmMain.SUBE_KODU, sorted by name.
        Cursor c = VT.getReadableDatabase().rawQuery("SELECT ID, IDKEY, CARI_KOD, CARI_ISIM, CARI_ADRES, CARI_TEL1, EMAIL, "
                + "TOPLAM_BORC, TOPLAM_ALACAK, GSM1, WEB, DURUM FROM TBLCASABIT WHERE SUBE_KODU = ? ORDER BY CARI_ISIM ASC",
                new String[]{FrmMain.SUBE_KODU});
        while (c.moveToNext()) {
            // The balance is passed as String.valueOf(borc - alacak); for example, borc 150 and
            // alacak 40 give "110.0".
            double borc = c.getDouble(c.getColumnIndex("TOPLAM_BORC"));
            double alacak = c.getDouble(c.getColumnIndex("TOPLAM_ALACAK"));
            // BOS_DEGIL turns NULL text columns into "" and a NULL DURUM into "1". Code, name,
            // IDKEY and ID are read as they are, and the image argument is an empty byte array.
            liste.add(new DataListMusteri(c.getString(c.getColumnIndex("CARI_KOD")), c.getString(c.getColumnIndex("CARI_ISIM")),
                    BOS_DEGIL(c.getString(c.getColumnIndex("DURUM")), "1"), c.getString(c.getColumnIndex("IDKEY")),
                    c.getInt(c.getColumnIndex("ID")), BOS_DEGIL(c.getString(c.getColumnIndex("CARI_ADRES")), ""),
                    BOS_DEGIL(c.getString(c.getColumnIndex("CARI_TEL1")), ""), BOS_DEGIL(c.getString(c.getColumnIndex("EMAIL")), ""),
                    String.valueOf(borc - alacak), new byte[0], BOS_DEGIL(c.getString(c.getColumnIndex("GSM1")), ""),
                    BOS_DEGIL(c.getString(c.getColumnIndex("WEB")), ""), String.valueOf(borc), String.valueOf(alacak)));
        }
        c.close();

        RecyclerView RVMusteri = new RecyclerView(this);
        RVMusteri.setLayoutManager(new LinearLayoutManager(this));
        RVMusteri.setAdapter(new DataAdapterMusteri(liste, RVMusteri));
        // The title is the supplier string only for 27, and the customer string otherwise.
        dialog = new AlertDialog.Builder(this)
                .setTitle(kisit == 27 ? R.string.rapor_tedarikci : R.string.rapor_musteri_sec)
                .setView(RVMusteri)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, whether after a pick or after back, so REHBER is 1 only
                // while the dialog shows.
                REHBER = 0;
            }
        });
        dialog.show();
    }

    private static String BOS_DEGIL(String deger, String yerine) {
        // Only null is replaced; an empty string is kept as it is.
        return deger == null ? yerine : deger;
    }

    /** Adds " AND kolon IN (?,?..)" and its values when codes are chosen. */
    private static void KOSUL_EKLE(StringBuilder where, List<String> args, String kolon, List<String> kodlar) {
        // A null or empty list adds neither text nor values, so the '?' count stays equal to the
        // number of args.
        if (kodlar == null || kodlar.isEmpty()) return;
        where.append(" AND ").append(kolon).append(" IN (").append(ClsTemelset.SoruIsaretiSet(kodlar.size())).append(")");
        args.addAll(kodlar);
    }

    /**
     * Builds WHERE_STRING / WHERE_STRING_ARRAY and DEPOLAR from the chosen filters. The customer
     * filter (TBLSTHAR) only goes into the sales list, whose query joins TBLSTHAR.
     */
    public static void FILTRE_OLUSTUR(boolean satisListesi) {
        // Conditions and their values are appended in the same order, keeping each '?' paired with
        // its value. For example, group [G1], code 1 [A, B] and supplier T give " AND
        // TBLSTSABIT.GRUP_KOD IN (?) AND TBLSTSABIT.KOD_1 IN (?,?) AND TBLSTSABIT.URETICI_KODU =
        // ?" with values [G1, A, B, T].
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        KOSUL_EKLE(where, args, "TBLSTSABIT.GRUP_KOD", RaporDataAdapterStringStok.GrupKodStokList);
        KOSUL_EKLE(where, args, "TBLSTSABIT.KOD_1", RaporDataAdapterStringStok.Kod1StokList);
        KOSUL_EKLE(where, args, "TBLSTSABIT.KOD_2", RaporDataAdapterStringStok.Kod2StokList);
        KOSUL_EKLE(where, args, "TBLSTSABIT.KOD_3", RaporDataAdapterStringStok.Kod3StokList);
        KOSUL_EKLE(where, args, "TBLSTSABIT.KOD_4", RaporDataAdapterStringStok.Kod4StokList);
        KOSUL_EKLE(where, args, "TBLSTSABIT.KOD_5", RaporDataAdapterStringStok.Kod5StokList);
        KOSUL_EKLE(where, args, "TBLSTSABIT.STOK_TIPI", RaporDataAdapterStringStok.StokTipiList);
        if (!OUT_TEDARIKCI.isEmpty()) {
            where.append(" AND TBLSTSABIT.URETICI_KODU = ?");
            args.add(OUT_TEDARIKCI);
        }
        // The customer condition names TBLSTHAR, so it is left out of the balance list even when a
        // customer is chosen.
        if (satisListesi && !OUT_MUSTERI.isEmpty()) {
            where.append(" AND TBLSTHAR.STHAR_CARIKOD = ?");
            args.add(OUT_MUSTERI);
        }
        WHERE_STRING = where.toString();
        WHERE_STRING_ARRAY = args.isEmpty() ? null : args.toArray(new String[0]);

        // DepoRaporMiktarSqliteGet binds only the stock code, so the depot codes are written into
        // the text, each quoted with its quotes doubled.
        DEPOLAR = "";
        List<String> depolar = RaporDataAdapterStringStok.DepoKodList;
        // DepoKodList must not be null here; an empty list leaves DEPOLAR as "".
        if (!depolar.isEmpty()) {
            StringBuilder d = new StringBuilder(" AND DEPO_KODU IN (");
            for (int i = 0; i < depolar.size(); i++) {
                if (i > 0) d.append(",");
                // For example, depots D1 and O'K give " AND DEPO_KODU IN ('D1','O''K')".
                d.append("'").append(depolar.get(i).replace("'", "''")).append("'");
            }
            DEPOLAR = d.append(")").toString();
        }
    }

    String SAYI(double sayi) {
        // Formats with US grouping and FrmMain.ONDALIK_UZUNLUK decimals before the display
        // conversion, so 1234.5 with 2 decimals first becomes "1,234.50".
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", sayi));
    }

    void MESAJ(String mesaj) {
        // A null message from the task shows nothing.
        if (mesaj != null) {
            Toast.makeText(RaporFrmStok.this, mesaj, Toast.LENGTH_LONG).show();
        }
    }

    void RAPOR_CALISTIR() {
        final Context context = RaporFrmStok.this;
        // Runs before the task starts, since the task reads the static filter fields.
        FILTRE_OLUSTUR(RBStokSatis.isChecked());
        String limit = txtBakiyeLimit.getText().toString().trim();
        // A blank limit means no balance limit; otherwise the typed number goes through
        // SayiFormatSqliteSet.
        OUT_BAKIYE_STOK = limit.isEmpty() ? "" : ClsTemelset.SayiFormatSqliteSet(limit);
        // getSelectedItemPosition gives -1 when nothing is selected, and that falls back to
        // KOSULLAR[0], "=".
        OUT_BAKIYE_KOSUL_STOK = KOSULLAR[SpBakiyeKosul.getSelectedItemPosition() < 0 ? 0 : SpBakiyeKosul.getSelectedItemPosition()];

        // The checked radio button decides which task runs and which table receives the rows.
        if (RBStokSatis.isChecked()) {
            new RaporClsGetTaskStokSatisListesi(context) {
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    ImgProgres.setVisibility(View.INVISIBLE);
                    ImgRapor.setVisibility(View.VISIBLE);
                    // Each run builds a new adapter over the task's static result list, replacing
                    // the previous rows.
                    TVStokSatis.setDataAdapter(new RaporDataAdapterStokSatisListesi(context, RaporDataAdapterStokSatisListesi.StokSatiss, TVStokSatis));
                    // ToplamMiktar and ToplamTutar are fields of the task, read here after it has
                    // finished.
                    txtToplam1.setText(getString(R.string.rapor_toplam_miktar, SAYI(ToplamMiktar)));
                    txtToplam2.setText(getString(R.string.rapor_toplam_tutar, SAYI(ToplamTutar)));
                    MESAJ(Messajing);
                }
            }.execute();
        } else {
            new RaporClsGetTaskStokBakiyeListesi(context) {
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    ImgProgres.setVisibility(View.INVISIBLE);
                    ImgRapor.setVisibility(View.VISIBLE);
                    TVStokBakiye.setDataAdapter(new RaporDataAdapterStokBakiyeListesi(context, RaporDataAdapterStokBakiyeListesi.StokBakiyes, TVStokBakiye));
                    // The balance report's totals are purchase and sale amounts rather than
                    // quantities.
                    txtToplam1.setText(getString(R.string.rapor_toplam_alis, SAYI(ToplamAlisTutar)));
                    txtToplam2.setText(getString(R.string.rapor_toplam_satis, SAYI(ToplamSatisTutar)));
                    MESAJ(Messajing);
                }
            }.execute();
        }
    }
}
