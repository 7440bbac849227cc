/*
 * Shows one document read-only: onCreate saves FrmMain.DETAY_FORM and sets it to 1, resolves IDKEY
 * through IdkeyGet from the adapter holder that the detail type names, and then fills the header
 * (BaslikDoldur) and the line list (KalemleriDoldur), both of which query by that key. finish puts
 * the saved DETAY_FORM back before closing. IDKEY, mListKalem, mAdapterKalem and RVKalemler are
 * static, so they hold one shared value that each onCreate overwrites. SayiGoster formats every
 * amount, and StokResimGet is also called from FrmEvrakDonustur.
 */
package com.brivofen.entegre.pro;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Read-only detail of one document. FrmMain.EVRAK_DETAY_TIPI names where the selection is: "SF",
 * "AF", "SI", "AI", "MS", "DAT" from the documents lists, "<type>H" from a customer's movements,
 * "<type>S" from a stock's movements. Header from TBLFATIRSIP, lines from TBLSTHAR by IDKEY.
 */
public class FrmEvrakDetay extends AppCompatActivity {

    /**
     * IDKEY must be set before either fill method runs, because both read it as their only query
     * argument.
     */
    public static String IDKEY = "";
    public static List<DataListEvrakKalem> mListKalem = new ArrayList<>();
    public static DataAdapterEvrakKalem mAdapterKalem;
    public static RecyclerView RVKalemler;

    ClsVeriTabani VT;
    ClsTemelset ts = new ClsTemelset();
    /**
     * DETAY_FORM as it stood before this screen opened; finish writes it back.
     */
    private int ESKI_DETAY_FORM;
    private TextView txtBaslik, txtTipi, txtNumara, txtTarih, txtMusteri, txtAciklama, txtTutar, txtAdet, txtKalem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_evrak_detay);
        VT = new ClsVeriTabani(this);

        // The line adapter hides its edit and delete actions while DETAY_FORM is 1.
        ESKI_DETAY_FORM = FrmMain.DETAY_FORM;
        FrmMain.DETAY_FORM = 1;

        RelativeLayout RLBar = (RelativeLayout) findViewById(R.id.RLBar);
        ImageView ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        txtTipi = (TextView) findViewById(R.id.txtTipi);
        txtNumara = (TextView) findViewById(R.id.txtNumara);
        txtTarih = (TextView) findViewById(R.id.txtTarih);
        txtMusteri = (TextView) findViewById(R.id.txtMusteri);
        txtAciklama = (TextView) findViewById(R.id.txtAciklama);
        txtTutar = (TextView) findViewById(R.id.txtTutar);
        txtAdet = (TextView) findViewById(R.id.txtAdet);
        txtKalem = (TextView) findViewById(R.id.txtKalem);
        RVKalemler = (RecyclerView) findViewById(R.id.RVKalemler);

        // The colour comes from FrmEvraklar's static field rather than from the extras, so it must
        // hold a parseable colour string before this screen starts.
        String renk = FrmEvraklar.EKRAN_RENGI;
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(renk));
        }
        RLBar.setBackgroundColor(Color.parseColor(renk));
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtNumara.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtMusteri.setTypeface(ClsTemelset.FontFammlySet(3, this));

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        IDKEY = IdkeyGet(FrmMain.EVRAK_DETAY_TIPI);
        BaslikDoldur();
        KalemleriDoldur();
    }

    @Override
    public void finish() {
        FrmMain.DETAY_FORM = ESKI_DETAY_FORM;
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.anim_pull_in_left, R.anim.anim_push_out_right);
    }

    /** The IDKEY of the selection that the detail type points to. */
    static String IdkeyGet(String tip) {
        String idkey = "";
        if (tip == null) {
            tip = "";
        }
        // The length check keeps "MS" out of the stock branch: "MS" ends in S but has length 2, so
        // it reaches the equals("MS") test, while "SFS" (length 3) reads the stock movement
        // holder.
        if (tip.endsWith("H") && tip.length() > 2) {
            idkey = DataAdapterMusteriHareket.KodlarViewHolder.Idkey;
        } else if (tip.endsWith("S") && tip.length() > 2) {
            idkey = DataAdapterStokHareket.KodlarViewHolder.Idkey;
        } else if (tip.equals("SF")) {
            idkey = DataAdapterEvrakSF.KodlarViewHolder.IdKey;
        } else if (tip.equals("AF")) {
            idkey = DataAdapterEvrakAF.KodlarViewHolder.IdKey;
        } else if (tip.equals("SI")) {
            idkey = DataAdapterEvrakSI.KodlarViewHolder.IdKey;
        } else if (tip.equals("AI")) {
            idkey = DataAdapterEvrakAI.KodlarViewHolder.IdKey;
        } else if (tip.equals("MS")) {
            idkey = DataAdapterEvrakMS.KodlarViewHolder.IdKey;
        } else if (tip.equals("DAT")) {
            idkey = DataAdapterEvrakDAT.KodlarViewHolder.IdKey;
        }
        // An unknown or null type, or an unset holder key, yields "", and the queries then look
        // for an empty IDKEY.
        return idkey == null ? "" : idkey;
    }

    /**
     * Text that Double.parseDouble rejects shows as zero; otherwise it is formatted with grouping
     * and basamak decimals in the US locale, for example "1234.5" with 2 becoming "1,234.50",
     * before ClsTemelset converts it.
     */
    static String SayiGoster(String deger, int basamak) {
        double d = 0;
        try {
            d = Double.parseDouble(FrmEvraklar.BosIseSifir(deger));
        } catch (NumberFormatException ignored) {
        }
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + basamak + "f", d));
    }

    void BaslikDoldur() {
        Cursor cr = VT.getReadableDatabase().rawQuery("SELECT FTIRSIP, FATIRS_NO, TARIH, CARI_KODU, YEDEK, ACIKLAMA, GENELTOPLAM, TOPLAM_MIKTAR, KALEM_ADEDI FROM TBLFATIRSIP WHERE IDKEY = ?",
                new String[]{IDKEY});
        // When no header row matches, the views keep their layout text.
        if (cr.moveToFirst()) {
            String tip = cr.getString(cr.getColumnIndex("FTIRSIP"));
            txtTipi.setText(TipAdGet(tip));
            txtNumara.setText(cr.getString(cr.getColumnIndex("FATIRS_NO")));
            txtTarih.setText(ts.setDate(cr.getString(cr.getColumnIndex("TARIH"))));
            // A transfer shows the results of DepoGirisCikisKodAdGet for "C" and "G" on the same
            // YEDEK value, separated by " / ", instead of a customer.
            if ("DAT".equals(tip)) {
                String yedek = cr.getString(cr.getColumnIndex("YEDEK"));
                yedek = yedek == null ? "" : yedek;
                txtMusteri.setText(ClsTemelset.DepoGirisCikisKodAdGet("C", yedek, VT) + " / " + ClsTemelset.DepoGirisCikisKodAdGet("G", yedek, VT));
            } else {
                String cari = cr.getString(cr.getColumnIndex("CARI_KODU"));
                txtMusteri.setText(cari + " - " + ClsTemelset.MusteriGetir(cari, VT));
            }
            txtAciklama.setText(cr.getString(cr.getColumnIndex("ACIKLAMA")));
            txtTutar.setText(SayiGoster(cr.getString(cr.getColumnIndex("GENELTOPLAM")), FrmMain.ONDALIK_UZUNLUK));
            txtAdet.setText(SayiGoster(cr.getString(cr.getColumnIndex("TOPLAM_MIKTAR")), FrmMain.ONDALIK_UZUNLUK));
            // The line count is shown as stored, without SayiGoster's number formatting.
            txtKalem.setText(FrmEvraklar.BosIseSifir(cr.getString(cr.getColumnIndex("KALEM_ADEDI"))));
        }
        cr.close();
    }

    String TipAdGet(String tip) {
        if ("SF".equals(tip)) return getString(R.string.evrak_satis_faturalari);
        if ("AF".equals(tip)) return getString(R.string.evrak_alis_faturalari);
        if ("SI".equals(tip)) return getString(R.string.evrak_satis_irsaliyeleri);
        if ("AI".equals(tip)) return getString(R.string.evrak_alis_irsaliyeleri);
        if ("MS".equals(tip)) return getString(R.string.evrak_musteri_siparisleri);
        if ("DAT".equals(tip)) return getString(R.string.evrak_depo_transferleri);
        return "";
    }

    /** Stock image kept for the code in TBLRESIMLER (TIP 'S'), the main one first. */
    static byte[] StokResimGet(String kod, ClsVeriTabani vt) {
        // An empty array, never null, is returned when there is no row or its RESIM_KEY is NULL.
        byte[] resim = new byte[0];
        // ANA_RESIM DESC puts the main image first; ties fall to the lowest ID, and only one row
        // is read.
        Cursor cr = vt.getReadableDatabase().rawQuery("SELECT RESIM_KEY FROM TBLRESIMLER WHERE KOD = ? AND TIP = 'S' ORDER BY ANA_RESIM DESC, ID ASC LIMIT 1",
                new String[]{kod == null ? "" : kod});
        if (cr.moveToFirst() && !cr.isNull(0)) {
            resim = cr.getBlob(0);
        }
        cr.close();
        return resim;
    }

    void KalemleriDoldur() {
        mListKalem = new ArrayList<>();
        // The LEFT JOIN keeps lines whose stock code has no TBLSTSABIT row, and their name becomes
        // "". For DAT documents only rows with STHAR_GCKOD 'C' are listed; other types list every
        // line.
        Cursor cr = VT.getReadableDatabase().rawQuery("SELECT TBLSTHAR.ID, TBLSTHAR.STOK_KODU, TBLSTSABIT.STOK_ADI, TBLSTHAR.STHAR_GCMIK, TBLSTHAR.STHAR_NF FROM TBLSTHAR " +
                        " LEFT JOIN TBLSTSABIT ON TBLSTSABIT.STOK_KODU = TBLSTHAR.STOK_KODU WHERE TBLSTHAR.IDKEY = ?" +
                        " AND (TBLSTHAR.STHAR_FTIRSIP <> 'DAT' OR TBLSTHAR.STHAR_GCKOD = 'C') ORDER BY TBLSTHAR.ID",
                new String[]{IDKEY});
        while (cr.moveToNext()) {
            // Column indexes follow the SELECT: 0 ID, 1 STOK_KODU, 2 STOK_ADI, 3 STHAR_GCMIK, 4
            // STHAR_NF.
            String kod = cr.getString(1);
            String ad = cr.getString(2);
            // StokResimGet runs one extra query per line.
            mListKalem.add(new DataListEvrakKalem(kod, ad == null ? "" : ad, StokResimGet(kod, VT),
                    SayiGoster(cr.getString(3), FrmMain.ONDALIK_UZUNLUK),
                    SayiGoster(cr.getString(4), FrmMain.ONDALIK_UZUNLUK), cr.getInt(0)));
        }
        cr.close();
        RVKalemler.setHasFixedSize(true);
        RVKalemler.setLayoutManager(new LinearLayoutManager(this));
        mAdapterKalem = new DataAdapterEvrakKalem(mListKalem, RVKalemler);
        RVKalemler.setAdapter(mAdapterKalem);
    }
}
