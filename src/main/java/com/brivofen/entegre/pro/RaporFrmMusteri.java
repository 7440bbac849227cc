/*
 * Runs the customer report screen, which has two reports chosen by radio buttons: the balance list
 * and the collections list. Filter buttons open RaporFrmMusteriRehber for one filter number, the
 * picker edits static code lists in RaporDataAdapterStringMusteri, and onResume relabels the
 * buttons with their counts. RAPOR_GORUNUMU keeps the visible table, the collection-kind button
 * and the totals in step with the chosen report. The run button calls FILTRE_OLUSTUR for that
 * report and starts the matching task, whose onPostExecute fills the table and the totals. VT and
 * KISIT_NUMARASI are static because the picker reads them.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Customer reports: the customer balance list and the customer collections. The codes chosen in
 * RaporFrmMusteriRehber become WHERE_STRING / WHERE_STRING_ARRAY, which the report tasks read.
 */
public class RaporFrmMusteri extends AppCompatActivity {

    /**
     * Opened in onCreate; the picker builds its code-table rows from this instance.
     */
    public static ClsVeriTabani VT;
    /**
     * When either task ends, its onPostExecute hides ImgProgres and shows this run button again.
     */
    public static ImageView ImgRapor;
    public static ProgressBar ImgProgres;
    /** " AND ..." with '?' placeholders; columns qualified by table (single-table and joined queries). */
    public static String WHERE_STRING = "";
    /**
     * Null rather than a zero-length array when no code is chosen; its values follow the '?' order
     * of WHERE_STRING.
     */
    public static String[] WHERE_STRING_ARRAY = null;
    /**
     * Filter number (1-10, 18 or 21) of the button last pressed, read by RaporFrmMusteriRehber in
     * its onCreate.
     */
    public static int KISIT_NUMARASI = 0;
    /**
     * Because the field is static, a colour from an earlier intent stays when a later intent has
     * no EKRAN_RENGI extra; it is also forwarded to each picker.
     */
    public static String EKRAN_RENGI = "#3949AB";

    RelativeLayout RLBar;
    TextView txtBaslik, txtToplam1, txtToplam2;
    ImageView ImgGeri, ImgFiltre;
    /**
     * The checked one picks the visible table, whether filter 21 applies, and which task runs.
     */
    RadioButton RBMusteriBakiye, RBMusteriTahsilat;
    ScrollView SVFiltre;
    LinearLayout LLFiltre;
    RaporSortableMusteriBakiyeListesi TVMusteriBakiye;
    RaporSortableMusteriTahsilatlari TVMusteriTahsilat;
    /**
     * Filter buttons in creation order; onResume and RAPOR_GORUNUMU walk them to rewrite the
     * labels and the visibility of the collection-kind button.
     */
    final List<Button> mFiltreButonlari = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_rapor_musteri);
        if (getIntent().getStringExtra("EKRAN_RENGI") != null) {
            EKRAN_RENGI = getIntent().getStringExtra("EKRAN_RENGI");
        }
        VT = new ClsVeriTabani(RaporFrmMusteri.this);

        RLBar = (RelativeLayout) findViewById(R.id.RLBar);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
        ImgFiltre = (ImageView) findViewById(R.id.ImgFiltre);
        ImgRapor = (ImageView) findViewById(R.id.ImgRapor);
        ImgProgres = (ProgressBar) findViewById(R.id.ImgProgres);
        RBMusteriBakiye = (RadioButton) findViewById(R.id.RBMusteriBakiye);
        RBMusteriTahsilat = (RadioButton) findViewById(R.id.RBMusteriTahsilat);
        SVFiltre = (ScrollView) findViewById(R.id.SVFiltre);
        LLFiltre = (LinearLayout) findViewById(R.id.LLFiltre);
        TVMusteriBakiye = (RaporSortableMusteriBakiyeListesi) findViewById(R.id.TVMusteriBakiye);
        TVMusteriTahsilat = (RaporSortableMusteriTahsilatlari) findViewById(R.id.TVMusteriTahsilat);
        txtToplam1 = (TextView) findViewById(R.id.txtToplam1);
        txtToplam2 = (TextView) findViewById(R.id.txtToplam2);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        txtBaslik.setText(R.string.rapor_musteri);
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtToplam1.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtToplam2.setTypeface(ClsTemelset.FontFammlySet(6, this));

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
        // Filter 21 is the collection kind, so FILTRE_BUTONU_YAZ hides its button unless the
        // collections report is checked.
        FILTRE_BUTONU_EKLE(21, R.string.rapor_tahsilat_tipi);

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
        // One listener serves both radio buttons, so any change of report redraws the screen for
        // the new choice.
        View.OnClickListener raporSecimi = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RAPOR_GORUNUMU();
            }
        };
        RBMusteriBakiye.setOnClickListener(raporSecimi);
        RBMusteriTahsilat.setOnClickListener(raporSecimi);
        // Called after every filter button exists, so button 21 starts hidden or shown to match
        // the checked radio button.
        RAPOR_GORUNUMU();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picker edited the static lists while this screen was paused, so the counts are
        // rewritten on return.
        for (Button b : mFiltreButonlari) {
            FILTRE_BUTONU_YAZ(b);
        }
    }

    private void FILTRE_BUTONU_EKLE(int kisit, int baslik) {
        Button b = new Button(this);
        b.setTag(new int[]{kisit, baslik});
        b.setAllCaps(false);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] t = (int[]) view.getTag();
                // Set before startActivity because the picker reads it in its own onCreate.
                KISIT_NUMARASI = t[0];
                Intent intent = new Intent(RaporFrmMusteri.this, RaporFrmMusteriRehber.class);
                intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                intent.putExtra("BASLIK", getString(t[1]));
                startActivity(intent);
            }
        });
        LLFiltre.addView(b);
        mFiltreButonlari.add(b);
        // Labelled at once; RBMusteriTahsilat is found before the buttons are added, so button 21
        // also gets its visibility here.
        FILTRE_BUTONU_YAZ(b);
    }

    /** Shows the filter's name and, when codes are chosen, how many. */
    private void FILTRE_BUTONU_YAZ(Button b) {
        int[] t = (int[]) b.getTag();
        // Null for a number that SECIM_LISTESI does not map; treated as no choice.
        List<String> secim = RaporFrmMusteriRehber.SECIM_LISTESI(t[0]);
        if (secim == null || secim.isEmpty()) {
            b.setText(t[1]);
        } else {
            b.setText(getString(R.string.rapor_secim_sayisi, getString(t[1]), secim.size()));
        }
        // The collection kind exists only in the collections list.
        if (t[0] == 21) {
            // Only the visibility changes: codes chosen for 21 stay in TahsilatTipiList while the
            // button is hidden, and FILTRE_OLUSTUR leaves them out of the balance report.
            b.setVisibility(RBMusteriTahsilat != null && RBMusteriTahsilat.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    private void RAPOR_GORUNUMU() {
        // Which table shows and the button relabelling both follow this one flag.
        boolean tahsilat = RBMusteriTahsilat.isChecked();
        TVMusteriBakiye.setVisibility(tahsilat ? View.GONE : View.VISIBLE);
        TVMusteriTahsilat.setVisibility(tahsilat ? View.VISIBLE : View.GONE);
        for (Button b : mFiltreButonlari) {
            FILTRE_BUTONU_YAZ(b);
        }
        // Totals are cleared so one report's sums are not left under the other report's table.
        txtToplam1.setText("");
        txtToplam2.setText("");
    }

    /** Adds " AND kolon IN (?,?..)" and its values when codes are chosen. */
    private static void KOSUL_EKLE(StringBuilder where, List<String> args, String kolon, List<String> kodlar) {
        // An unchosen filter adds no condition.
        if (kodlar == null || kodlar.isEmpty()) return;
        where.append(" AND ").append(kolon).append(" IN (").append(ClsTemelset.SoruIsaretiSet(kodlar.size())).append(")");
        // Placeholders and values are appended together, so args keeps the '?' order of where. For
        // example, two chosen salespeople add " AND TBLCASABIT.PLASIYER_KODU IN (" with two
        // placeholders, then both codes in list order.
        args.addAll(kodlar);
    }

    /**
     * Builds WHERE_STRING / WHERE_STRING_ARRAY from the chosen codes. The collection kind
     * (TBLCAHAR.HKA) only goes into the collections list, whose query joins TBLCAHAR.
     */
    public static void FILTRE_OLUSTUR(boolean tahsilatlar) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        // The call order fixes both the order of the conditions and the order of the bound values.
        KOSUL_EKLE(where, args, "TBLCASABIT.PLASIYER_KODU", RaporDataAdapterStringMusteri.PlasiyerList);
        KOSUL_EKLE(where, args, "TBLCASABIT.GRUP_KODU", RaporDataAdapterStringMusteri.GrupKodList);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU1", RaporDataAdapterStringMusteri.Kod1List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU2", RaporDataAdapterStringMusteri.Kod2List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU3", RaporDataAdapterStringMusteri.Kod3List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU4", RaporDataAdapterStringMusteri.Kod4List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RAPOR_KODU5", RaporDataAdapterStringMusteri.Kod5List);
        KOSUL_EKLE(where, args, "TBLCASABIT.RUT_GUNU", RaporDataAdapterStringMusteri.ZiyaretGunleriList);
        KOSUL_EKLE(where, args, "TBLCASABIT.CARI_TIP", RaporDataAdapterStringMusteri.MusteriTipiList);
        KOSUL_EKLE(where, args, "TBLCASABIT.ODEME_TIPI", RaporDataAdapterStringMusteri.OdemeTipiList);
        KOSUL_EKLE(where, args, "TBLCASABIT.ONAY_TIPI", RaporDataAdapterStringMusteri.RiskLimitList);
        if (tahsilatlar) {
            // Appended last, so when present its codes are the final entries of
            // WHERE_STRING_ARRAY.
            KOSUL_EKLE(where, args, "TBLCAHAR.HKA", RaporDataAdapterStringMusteri.TahsilatTipiList);
        }
        WHERE_STRING = where.toString();
        // With no filter chosen, WHERE_STRING is empty and the array is null.
        WHERE_STRING_ARRAY = args.isEmpty() ? null : args.toArray(new String[0]);
    }

    String SAYI(double sayi) {
        // Locale.US fixes '.' as the decimal mark and ',' for grouping. With ONDALIK_UZUNLUK 2,
        // -250 becomes "-250.00" before ClsTemelset.SayiFormatSqliteGetFDonustur converts it.
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", sayi));
    }

    void MESAJ(String mesaj) {
        // A null message means the task left nothing to report, and no toast is shown.
        if (mesaj != null) {
            Toast.makeText(RaporFrmMusteri.this, mesaj, Toast.LENGTH_LONG).show();
        }
    }

    void RAPOR_CALISTIR() {
        final Context context = RaporFrmMusteri.this;
        // Built first because both tasks read the static WHERE_STRING and WHERE_STRING_ARRAY; the
        // flag adds the collection-kind condition only for the collections report.
        FILTRE_OLUSTUR(RBMusteriTahsilat.isChecked());
        if (RBMusteriTahsilat.isChecked()) {
            // Messajing is static and only set on failure: clear the previous run's message.
            RaporClsGetTaskMusteriTahsilatlari.Messajing = null;
            // An anonymous subclass, so onPostExecute, which runs on the UI thread, can reach this
            // activity's views and helpers.
            new RaporClsGetTaskMusteriTahsilatlari(context) {
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    ImgProgres.setVisibility(View.INVISIBLE);
                    ImgRapor.setVisibility(View.VISIBLE);
                    // A new adapter over the static MusteriTahsilats list replaces the previous
                    // run's adapter.
                    TVMusteriTahsilat.setDataAdapter(new RaporDataAdapterMusteriTahsilatlari(context, RaporDataAdapterMusteriTahsilatlari.MusteriTahsilats, TVMusteriTahsilat));
                    txtToplam1.setText(getString(R.string.rapor_toplam_tutar, SAYI(ToplamTutar)));
                    // The collections report has a single total, so the second total line is
                    // emptied.
                    txtToplam2.setText("");
                    MESAJ(Messajing);
                }
            }.execute();
        } else {
            // The balance report fills the other table and shows both debit and credit totals.
            new RaporClsGetTaskMusteriBakiyeListesi(context) {
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    ImgProgres.setVisibility(View.INVISIBLE);
                    ImgRapor.setVisibility(View.VISIBLE);
                    // A new adapter over the static MusteriBakiyes list replaces the previous
                    // run's adapter.
                    TVMusteriBakiye.setDataAdapter(new RaporDataAdapterMusteriBakiyeListesi(context, RaporDataAdapterMusteriBakiyeListesi.MusteriBakiyes, TVMusteriBakiye));
                    // ToplamAlacak sums the negative balances; it is shown as an amount.
                    txtToplam1.setText(getString(R.string.rapor_toplam_borc, SAYI(ToplamBorc)));
                    // For example, a ToplamAlacak of -1500 is shown as 1,500 with the configured
                    // decimals.
                    txtToplam2.setText(getString(R.string.rapor_toplam_alacak, SAYI(Math.abs(ToplamAlacak))));
                    // A toast appears only when Messajing holds a message.
                    MESAJ(Messajing);
                }
            }.execute();
        }
    }
}
