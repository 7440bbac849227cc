package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the customer report's filter codes for RaporFrmMusteri.KISIT_NUMARASI. A row click
 * (RaporDataAdapterStringMusteri) adds or removes its code in the matching static list; "select
 * all" (HEPSI_CLIK) chooses every code, and a second press clears them.
 */
public class RaporFrmMusteriRehber extends AppCompatActivity {

    public static List<RaporDataListString> mListString = new ArrayList<>();
    public static RaporDataAdapterStringMusteri mAdapterString;
    /** 1 after "select all"; a single row click sets it back to 0. */
    public static int HEPSI_CLIK = 0;

    RecyclerView RVRehber;
    Button btnHepsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_rapor_rehber);
        REHBER_EKRANI(this, getIntent().getStringExtra("EKRAN_RENGI"), getIntent().getStringExtra("BASLIK"));
        HEPSI_CLIK = 0;
        mListString = new ArrayList<>();
        KOD_LISTESI(this, RaporFrmMusteri.VT, RaporFrmMusteri.KISIT_NUMARASI, SECIM_LISTESI(RaporFrmMusteri.KISIT_NUMARASI), mListString);

        RVRehber = (RecyclerView) findViewById(R.id.RVRehber);
        RVRehber.setLayoutManager(new LinearLayoutManager(this));
        mAdapterString = new RaporDataAdapterStringMusteri(mListString, RVRehber);
        RVRehber.setAdapter(mAdapterString);

        btnHepsi = (Button) findViewById(R.id.btnHepsi);
        btnHepsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HEPSI_CLIK = HEPSI_SEC(mListString, SECIM_LISTESI(RaporFrmMusteri.KISIT_NUMARASI), HEPSI_CLIK);
                mAdapterString.notifyDataSetChanged();
            }
        });
    }

    /** The static list of RaporDataAdapterStringMusteri that a KISIT_NUMARASI edits. */
    public static List<String> SECIM_LISTESI(int kisit) {
        switch (kisit) {
            case 1: return RaporDataAdapterStringMusteri.PlasiyerList;
            case 2: return RaporDataAdapterStringMusteri.GrupKodList;
            case 3: return RaporDataAdapterStringMusteri.Kod1List;
            case 4: return RaporDataAdapterStringMusteri.Kod2List;
            case 5: return RaporDataAdapterStringMusteri.Kod3List;
            case 6: return RaporDataAdapterStringMusteri.Kod4List;
            case 7: return RaporDataAdapterStringMusteri.Kod5List;
            case 8: return RaporDataAdapterStringMusteri.ZiyaretGunleriList;
            case 9: return RaporDataAdapterStringMusteri.MusteriTipiList;
            case 10: return RaporDataAdapterStringMusteri.OdemeTipiList;
            case 18: return RaporDataAdapterStringMusteri.RiskLimitList;
            case 21: return RaporDataAdapterStringMusteri.TahsilatTipiList;
        }
        return null;
    }

    /** Bar colour, title and back button of the three report pickers (layout frm_rapor_rehber). */
    static void REHBER_EKRANI(final AppCompatActivity ekran, String renk, String baslik) {
        if (renk != null) {
            ((RelativeLayout) ekran.findViewById(R.id.RLBar)).setBackgroundColor(Color.parseColor(renk));
        }
        TextView txtBaslik = (TextView) ekran.findViewById(R.id.txtBaslik);
        txtBaslik.setText(baslik);
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, ekran));
        View.OnClickListener kapat = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ekran.finish();
            }
        };
        ((ImageView) ekran.findViewById(R.id.ImgGeri)).setOnClickListener(kapat);
        ekran.findViewById(R.id.btnTamam).setOnClickListener(kapat);
    }

    /**
     * Select all: every code of the list goes into secim and every row is ticked (returns 1);
     * pressed again (hepsi 1), the choice is cleared (returns 0).
     */
    static int HEPSI_SEC(List<RaporDataListString> liste, List<String> secim, int hepsi) {
        if (secim == null) return hepsi;
        secim.clear();
        for (int i = 0; i < liste.size(); i++) {
            RaporDataListString satir = liste.get(i);
            if (hepsi == 0) secim.add(satir.getKod());
            liste.set(i, new RaporDataListString(satir.getKod(), satir.getAd(), hepsi == 0));
        }
        return hepsi == 0 ? 1 : 0;
    }

    /** Rows "code - name" of a code table, ticked when already chosen. */
    static void TABLO_EKLE(ClsVeriTabani vt, String tablo, String kodKolonu, String adKolonu, List<String> secim, List<RaporDataListString> liste) {
        Cursor c = vt.getReadableDatabase().rawQuery("SELECT " + kodKolonu + ", " + adKolonu + " FROM " + tablo
                + " WHERE SUBE_KODU = ? ORDER BY " + kodKolonu + " ASC", new String[]{FrmMain.SUBE_KODU});
        while (c.moveToNext()) {
            String kod = c.getString(0);
            String ad = c.getString(1);
            liste.add(new RaporDataListString(kod, ad == null || ad.isEmpty() ? kod : kod + " - " + ad, SECILI(secim, kod)));
        }
        c.close();
    }

    /** Rows of a fixed list: code = position + ilkKod, name from the string array. */
    static void DIZI_EKLE(Context context, int dizi, int ilkKod, List<String> secim, List<RaporDataListString> liste) {
        String[] adlar = context.getResources().getStringArray(dizi);
        for (int i = 0; i < adlar.length; i++) {
            String kod = String.valueOf(i + ilkKod);
            liste.add(new RaporDataListString(kod, adlar[i], SECILI(secim, kod)));
        }
    }

    static void SABIT_EKLE(String[] kodlar, String[] adlar, List<String> secim, List<RaporDataListString> liste) {
        for (int i = 0; i < kodlar.length; i++) {
            liste.add(new RaporDataListString(kodlar[i], adlar[i], SECILI(secim, kodlar[i])));
        }
    }

    static boolean SECILI(List<String> secim, String kod) {
        if (secim == null) return false;
        for (String s : secim) {
            if (s.equalsIgnoreCase(kod)) return true;
        }
        return false;
    }

    /**
     * The customer codes of KISIT_NUMARASI 1-10, 18 and 21 (also used by the document report's
     * picker): code tables of the branch, or the fixed values that the customer form
     * (FrmMusteriKayit) stores, named by its own lists (CARI_TIP and ODEME_TIPI = position + 1,
     * RUT_GUNU = position, ONAY_TIPI 1-3), and the collection kinds of TBLCAHAR.HKA.
     */
    static void KOD_LISTESI(Context context, ClsVeriTabani vt, int kisit, List<String> secim, List<RaporDataListString> liste) {
        switch (kisit) {
            case 1:
                TABLO_EKLE(vt, "TBLCARIPLASIYER", "PLASIYER_KODU", "PLASIYER_ACIKLAMA", secim, liste);
                break;
            case 2:
                TABLO_EKLE(vt, "TBLCAGRUP", "GRUP_KOD", "GRUP_ISIM", secim, liste);
                break;
            case 3: case 4: case 5: case 6: case 7:
                TABLO_EKLE(vt, "TBLCARIKOD" + (kisit - 2), "GRUP_KOD", "GRUP_ISIM", secim, liste);
                break;
            case 8:
                DIZI_EKLE(context, R.array.mus_gunler, 0, secim, liste);
                break;
            case 9:
                DIZI_EKLE(context, R.array.mus_musteri_tipleri, 1, secim, liste);
                break;
            case 10:
                DIZI_EKLE(context, R.array.mus_odeme_tipleri, 1, secim, liste);
                break;
            case 18:
                SABIT_EKLE(new String[]{"1", "2", "3"},
                        new String[]{context.getString(R.string.mus_islem_yaptir), context.getString(R.string.mus_islem_yaptirma),
                                context.getString(R.string.mus_onay_al)}, secim, liste);
                break;
            case 21:
                SABIT_EKLE(new String[]{"KS1", "KS2", "KS3", "MCE", "MSEN", "CH"},
                        new String[]{context.getString(R.string.nakit), context.getString(R.string.kredikarti),
                                context.getString(R.string.havale), context.getString(R.string.cekler),
                                context.getString(R.string.senetler), context.getString(R.string.diger)}, secim, liste);
                break;
        }
    }
}
