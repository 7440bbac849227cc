/*
 * Runs the document report screen: each filter button opens RaporFrmEvrakRehber for one filter
 * number, the picker edits static code lists in RaporDataAdapterStringEvrak, and onResume relabels
 * the buttons with their counts. The run button calls FILTRE_OLUSTUR to turn those lists into the
 * static WHERE_STRING and WHERE_STRING_ARRAY. It then starts RaporClsGetTaskEvrakListesi, whose
 * onPostExecute fills the sortable table and the total. State is shared through static fields: the
 * picker reads KISIT_NUMARASI and VT, and the chosen codes live in static lists rather than in
 * this activity.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Document report: the list of documents with their customers and grand totals. The codes chosen
 * in RaporFrmEvrakRehber (document type and kind, the document's salesperson, the customer's
 * codes) become WHERE_STRING / WHERE_STRING_ARRAY, which RaporClsGetTaskEvrakListesi reads.
 */
public class RaporFrmEvrak extends AppCompatActivity {

    /**
     * Opened in onCreate; RaporFrmEvrakRehber uses this instance when it builds its code-table
     * rows.
     */
    public static ClsVeriTabani VT;
    /**
     * When a run ends, onPostExecute hides ImgProgres and shows this run button again.
     */
    public static ImageView ImgRapor;
    public static ProgressBar ImgProgres;
    /** " AND ..." with '?' placeholders; columns qualified by table (TBLFATIRSIP joins TBLCASABIT). */
    public static String WHERE_STRING = "";
    /**
     * Null rather than a zero-length array when no code is chosen; its values follow the '?' order
     * of WHERE_STRING.
     */
    public static String[] WHERE_STRING_ARRAY = null;
    /**
     * Filter number (1-10, 18, 33 or 34) of the button last pressed; RaporFrmEvrakRehber reads it
     * in its own onCreate.
     */
    public static int KISIT_NUMARASI = 0;
    /**
     * An EKRAN_RENGI extra replaces this value. Because the field is static, the last colour stays
     * for later opens that carry no extra, and it is forwarded to each picker.
     */
    public static String EKRAN_RENGI = "#3949AB";

    RelativeLayout RLBar;
    TextView txtBaslik, txtToplam1;
    ImageView ImgGeri, ImgFiltre;
    ScrollView SVFiltre;
    LinearLayout LLFiltre;
    RaporSortableEvrakListesi TVEvrak;
    /**
     * Every filter button in creation order, so onResume can walk them to rewrite their labels.
     */
    final List<Button> mFiltreButonlari = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_rapor_evrak);
        if (getIntent().getStringExtra("EKRAN_RENGI") != null) {
            EKRAN_RENGI = getIntent().getStringExtra("EKRAN_RENGI");
        }
        VT = new ClsVeriTabani(RaporFrmEvrak.this);

        RLBar = (RelativeLayout) findViewById(R.id.RLBar);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
        ImgFiltre = (ImageView) findViewById(R.id.ImgFiltre);
        ImgRapor = (ImageView) findViewById(R.id.ImgRapor);
        ImgProgres = (ProgressBar) findViewById(R.id.ImgProgres);
        SVFiltre = (ScrollView) findViewById(R.id.SVFiltre);
        LLFiltre = (LinearLayout) findViewById(R.id.LLFiltre);
        TVEvrak = (RaporSortableEvrakListesi) findViewById(R.id.TVEvrak);
        txtToplam1 = (TextView) findViewById(R.id.txtToplam1);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // extra must be a colour in the form of the default #3949AB.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        txtBaslik.setText(R.string.rapor_evrak);
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtToplam1.setTypeface(ClsTemelset.FontFammlySet(6, this));

        // These numbers must match RaporFrmEvrakRehber.SECIM_LISTESI and its onCreate branches: 33
        // and 34 are fixed document lists, and the others come from KOD_LISTESI.
        FILTRE_BUTONU_EKLE(33, R.string.rapor_evrak_tipi);
        FILTRE_BUTONU_EKLE(34, R.string.rapor_evrak_turu);
        FILTRE_BUTONU_EKLE(1, R.string.rapor_plasiyer);
        FILTRE_BUTONU_EKLE(2, R.string.rapor_grup_kodu);
        FILTRE_BUTONU_EKLE(3, R.string.rapor_kod_1);
        FILTRE_BUTONU_EKLE(4, R.string.rapor_kod_2);
        FILTRE_BUTONU_EKLE(5, R.string.rapor_kod_3);
        FILTRE_BUTONU_EKLE(6, R.string.rapor_kod_4);
        FILTRE_BUTONU_EKLE(7, R.string.rapor_kod_5);
        FILTRE_BUTONU_EKLE(8, R.string.rapor_ziyaret_gunu);
        FILTRE_BUTONU_EKLE(9, R.string.rapor_musteri_tipi);
        FILTRE_BUTONU_EKLE(10, R.string.rapor_odeme_tipi);
        FILTRE_BUTONU_EKLE(18, R.string.rapor_risk_limiti);

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImgFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE counts as hidden, so a tap on an INVISIBLE panel
                // shows it.
                SVFiltre.setVisibility(SVFiltre.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        ImgRapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RAPOR_CALISTIR();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picker edits the static lists while this screen is paused, so labels are rewritten
        // here to show the new counts on return.
        for (Button b : mFiltreButonlari) {
            FILTRE_BUTONU_YAZ(b);
        }
    }

    private void FILTRE_BUTONU_EKLE(int kisit, int baslik) {
        Button b = new Button(this);
        // The tag carries both the filter number and the title's string id, so the one listener
        // reads everything it needs from the clicked view.
        b.setTag(new int[]{kisit, baslik});
        b.setAllCaps(false);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] t = (int[]) view.getTag();
                // Set before startActivity because the picker reads KISIT_NUMARASI in its onCreate
                // to choose which list to show and edit.
                KISIT_NUMARASI = t[0];
                Intent intent = new Intent(RaporFrmEvrak.this, RaporFrmEvrakRehber.class);
                intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                intent.putExtra("BASLIK", getString(t[1]));
                startActivity(intent);
            }
        });
        LLFiltre.addView(b);
        mFiltreButonlari.add(b);
        // Labelled at once, so codes already in the static lists show their count as soon as the
        // screen opens.
        FILTRE_BUTONU_YAZ(b);
    }

    /** Shows the filter's name and, when codes are chosen, how many. */
    private void FILTRE_BUTONU_YAZ(Button b) {
        int[] t = (int[]) b.getTag();
        // Null for a number that SECIM_LISTESI does not map; treated below like an empty choice.
        List<String> secim = RaporFrmEvrakRehber.SECIM_LISTESI(t[0]);
        if (secim == null || secim.isEmpty()) {
            b.setText(t[1]);
        } else {
            // For example, three chosen salespeople give rapor_secim_sayisi formatted with the
            // salesperson title and 3.
            b.setText(getString(R.string.rapor_secim_sayisi, getString(t[1]), secim.size()));
        }
    }

    /** Adds " AND kolon IN (?,?..)" and its values when codes are chosen. */
    private static void KOSUL_EKLE(StringBuilder where, List<String> args, String kolon, List<String> kodlar) {
        // An unchosen filter adds nothing, so it does not restrict the report.
        if (kodlar == null || kodlar.isEmpty()) return;
        where.append(" AND ").append(kolon).append(" IN (").append(ClsTemelset.SoruIsaretiSet(kodlar.size())).append(")");
        // Values are added in the same step as their placeholders, so args keeps the '?' order of
        // where. For example, EvrakTipiList [SF, AF] appends " AND TBLFATIRSIP.FTIRSIP IN (" with
        // two placeholders, then adds SF and AF.
        args.addAll(kodlar);
    }

    /**
     * Builds WHERE_STRING / WHERE_STRING_ARRAY from the chosen codes: the document's type, kind and
     * salesperson from TBLFATIRSIP, the customer's codes from TBLCASABIT.
     */
    public static void FILTRE_OLUSTUR() {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        // The call order fixes both the order of the conditions and the order of the bound values.
        KOSUL_EKLE(where, args, "TBLFATIRSIP.FTIRSIP", RaporDataAdapterStringEvrak.EvrakTipiList);
        KOSUL_EKLE(where, args, "TBLFATIRSIP.TIPI", RaporDataAdapterStringEvrak.EvrakTuruList);
        KOSUL_EKLE(where, args, "TBLFATIRSIP.PLASIYER_KODU", RaporDataAdapterStringEvrak.PlasiyerList);
        KOSUL_EKLE(where, args, "TBLCASABIT.GRUP_KODU", RaporDataAdapterStringEvrak.GrupKodList);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU1", RaporDataAdapterStringEvrak.Kod1List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU2", RaporDataAdapterStringEvrak.Kod2List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU3", RaporDataAdapterStringEvrak.Kod3List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU4", RaporDataAdapterStringEvrak.Kod4List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU5", RaporDataAdapterStringEvrak.Kod5List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RUT_GUNU", RaporDataAdapterStringEvrak.ZiyaretGunleriList);
        KOSUL_EKLE(where, args, "TBLCASABIT.CARI_TIP", RaporDataAdapterStringEvrak.MusteriTipiList);
        KOSUL_EKLE(where, args, "TBLCASABIT.ODEME_TIPI", RaporDataAdapterStringEvrak.OdemeTipiList);
        KOSUL_EKLE(where, args, "TBLCASABIT.ONAY_TIPI", RaporDataAdapterStringEvrak.RiskLimitList);
        WHERE_STRING = where.toString();
        // With no filter chosen, WHERE_STRING is empty and the array is null.
        WHERE_STRING_ARRAY = args.isEmpty() ? null : args.toArray(new String[0]);
    }

    String SAYI(double sayi) {
        // Locale.US fixes '.' as the decimal mark and ',' for grouping whatever the device locale.
        // With ONDALIK_UZUNLUK 2, 1234.5 becomes "1,234.50" before
        // ClsTemelset.SayiFormatSqliteGetFDonustur converts it.
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", sayi));
    }

    void RAPOR_CALISTIR() {
        final Context context = RaporFrmEvrak.this;
        // Must come before the task starts, because the task reads the static WHERE_STRING and
        // WHERE_STRING_ARRAY; this way the codes chosen since the last run apply.
        FILTRE_OLUSTUR();
        new RaporClsGetTaskEvrakListesi(context) {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // onPostExecute runs on the UI thread, so the views can be updated directly.
                ImgProgres.setVisibility(View.INVISIBLE);
                ImgRapor.setVisibility(View.VISIBLE);
                // Each run replaces the table's adapter with a new one over the static EvrakListes
                // list.
                TVEvrak.setDataAdapter(new RaporDataAdapterEvrakListesi(context, RaporDataAdapterEvrakListesi.EvrakListes, TVEvrak));
                // ToplamTutar belongs to the task and is shown through SAYI's formatting.
                txtToplam1.setText(getString(R.string.rapor_toplam_tutar, SAYI(ToplamTutar)));
                // A toast appears only when the task holds a message.
                if (Messajing != null) {
                    Toast.makeText(context, Messajing, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
