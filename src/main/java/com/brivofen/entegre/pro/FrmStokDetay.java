/*
 * Shows one stock's header and hosts TabFragmentStokHareket, whose filter and sort live in that
 * fragment's statics. onCreate resets those statics and this screen changes them before calling
 * HareketListesiLimitli. The depot filter goes round a loop: DEPO_REHBER_AC raises the global
 * picker flags, the depot adapter clicks BottomSheetTr, and that click calls DEPO_SECILDI.
 * REHBER_HAZIRLA and REHBER_DIALOG are static helpers that FrmStokHareketKaydi also uses. They
 * share REHBER_GORUNUM and REHBER_RV, so each dialog needs a fresh REHBER_HAZIRLA first. finish
 * reloads the stock's row in FrmStoklar's list.
 */
package com.brivofen.entegre.pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock detail, opened from a stock row's detail icon: the stock taken from the
 * DataAdapterStok.KodlarViewHolder statics, and its movements (TabFragmentStokHareket) with a
 * depot filter and a date sort.
 */
public class FrmStokDetay extends AppCompatActivity {

    /**
     * 1 while the depot picker is open; DataAdapterStokDepo then clicks BottomSheetTr.
     */
    public static int REHBER = 0;
    /**
     * Held statically so the depot adapter can click it; the annotation only silences the lint
     * warning about a static view.
     */
    @SuppressLint("StaticFieldLeak")
    public static View BottomSheetTr;
    /**
     * Label of the active filter; TabFragmentStokHareket clears it on refresh.
     */
    public static String SELECTION_HINT = "";
    public static AlertDialog dialog;

    static ClsTemelset ts = new ClsTemelset();
    ClsVeriTabani VT;
    Context context;
    RelativeLayout RLBar;
    ImageView ImgGeri, ImgFiltre, ImgSirala, ImgProduct;
    TextView txtKod, txtAd, txtSecim, txtBaslik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_stok_detay);
        context = FrmStokDetay.this;
        VT = new ClsVeriTabani(context);

        // Clears the detail and movement flags that FrmMain keeps globally, so the movements tab
        // opens in plain stock mode.
        FrmMain.DETAY_FORM = 0;
        FrmMain.STOK_HAREKET_MUS_DETAYMI = 0;
        REHBER = 0;
        SELECTION_HINT = "";
        TabFragmentStokHareket.WHERE_STRING = "";
        TabFragmentStokHareket.WHERE_STRING_SADE = "";
        // Default order is by movement date, ascending, with the stored date compared as an
        // integer rather than as text.
        TabFragmentStokHareket.ORDEYBY_STRING = "CAST(TBLSTHAR.STHAR_TARIH AS INTEGER)";
        TabFragmentStokHareket.SORT = "ASC";

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgFiltre = findViewById(R.id.ImgFiltre);
        ImgSirala = findViewById(R.id.ImgSirala);
        ImgProduct = findViewById(R.id.ImgProduct);
        txtKod = findViewById(R.id.txtKod);
        txtAd = findViewById(R.id.txtAd);
        txtSecim = findViewById(R.id.txtSecim);
        txtBaslik = findViewById(R.id.txtBaslik);
        BottomSheetTr = findViewById(R.id.BottomSheetTr);

        // The colour comes from FrmStoklar's static, so the stock list screen must have set it
        // before this screen opens.
        RLBar.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        }
        txtBaslik.setTypeface(ts.FontFammlySet(3, context));
        txtKod.setTypeface(ts.FontFammlySet(6, context));
        txtAd.setTypeface(ts.FontFammlySet(3, context));
        txtSecim.setTypeface(ts.FontFammlySet(6, context));

        txtKod.setText(DataAdapterStok.KodlarViewHolder.Kod);
        txtAd.setText(DataAdapterStok.KodlarViewHolder.Ad);
        byte[] resim = DataAdapterStok.KodlarViewHolder.Resimler;
        // Blobs of 10 bytes or fewer are treated as no picture, so a short placeholder blob leaves
        // the default image.
        if (resim != null && resim.length > 10) {
            ImgProduct.setImageBitmap(BitmapFactory.decodeByteArray(resim, 0, resim.length));
        }

        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Depot filter: the picker's click comes back through BottomSheetTr.
        ImgFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DEPO_REHBER_AC();
            }
        });

        ImgSirala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap goes back to the date column and flips the direction, ASC to DESC and
                // back.
                TabFragmentStokHareket.ORDEYBY_STRING = "CAST(TBLSTHAR.STHAR_TARIH AS INTEGER)";
                TabFragmentStokHareket.SORT = TabFragmentStokHareket.SORT.equals("ASC") ? "DESC" : "ASC";
                TabFragmentStokHareket.HareketListesiLimitli();
            }
        });

        // Tapping the filter label drops the filter.
        txtSecim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WHERE variants are cleared together so the rows and the totals stay in
                // step.
                SELECTION_HINT = "";
                txtSecim.setText("");
                TabFragmentStokHareket.WHERE_STRING = "";
                TabFragmentStokHareket.WHERE_STRING_SADE = "";
                TabFragmentStokHareket.HareketListesiLimitli();
            }
        });

        BottomSheetTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives while no depot picker is open is ignored.
                if (REHBER == 1) {
                    DEPO_SECILDI(DataAdapterStokDepo.KodlarViewHolder.Kod, DataAdapterStokDepo.KodlarViewHolder.Aciklama);
                }
            }
        });

        // The fragment is added only on the first creation; after a recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.FLHareket, new TabFragmentStokHareket(), "STOK_HAREKET").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        txtSecim.setText(SELECTION_HINT);
    }

    void DEPO_REHBER_AC() {
        List<DataListStokDepo> liste = new ArrayList<>();
        Cursor c = VT.getReadableDatabase().query("TBLSTOKDEPO", null, null, null, null, null, "DEPO_KODU ASC");
        while (c.moveToNext()) {
            // A null DURUM reads as "1"; a null MERKEZ_DEPOMU or EKSI_BAKIYE_KONTROL reads as "0".
            liste.add(new DataListStokDepo(FrmStokKayit.s(c, "DEPO_KODU"), FrmStokKayit.s(c, "DEPO_ISMI"),
                    c.isNull(c.getColumnIndex("DURUM")) ? "1" : FrmStokKayit.s(c, "DURUM"), FrmStokKayit.s(c, "IDKEY"),
                    c.getInt(c.getColumnIndex("ID")),
                    c.isNull(c.getColumnIndex("MERKEZ_DEPOMU")) ? "0" : FrmStokKayit.s(c, "MERKEZ_DEPOMU"),
                    c.isNull(c.getColumnIndex("EKSI_BAKIYE_KONTROL")) ? "0" : FrmStokKayit.s(c, "EKSI_BAKIYE_KONTROL")));
        }
        c.close();

        // Not 0 (the list screen's sheet), not 2 (the stock card): the depot click reaches this
        // screen through REHBER.
        FrmMain.MODUL_KAYIT_NUMARASI = 6;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
        REHBER = 1;
        // FrmStoklar's flag is raised as well; the dismiss callback below lowers both flags and
        // MODUL_KAYIT_NUMARASI.
        FrmStoklar.REHBER = 1;
        RecyclerView rv = REHBER_HAZIRLA(context);
        dialog = REHBER_DIALOG(context, getString(R.string.stok_filtre_depo), new DataAdapterStokDepo(liste, rv), new Runnable() {
            @Override
            public void run() {
                REHBER = 0;
                FrmStoklar.REHBER = 0;
                FrmMain.MODUL_KAYIT_NUMARASI = 0;
            }
        });
    }

    /**
     * The single list shared by every picker dialog built through these helpers.
     */
    static RecyclerView REHBER_RV;

    /**
     * A dialog holding one picker list, on the view REHBER_HAZIRLA inflated.
     */
    static AlertDialog REHBER_DIALOG(Context ctx, String baslik, RecyclerView.Adapter adapter, final Runnable kapaninca) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // Uses the view from the latest REHBER_HAZIRLA call; the adapter goes onto that call's
        // REHBER_RV.
        builder.setView(REHBER_GORUNUM);
        builder.setCancelable(true);
        TextView txtRehberBaslik = REHBER_GORUNUM.findViewById(R.id.txtRehberBaslik);
        txtRehberBaslik.setText(baslik);
        txtRehberBaslik.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        REHBER_RV.setAdapter(adapter);
        AlertDialog d = builder.create();
        // The callback runs on every dismissal, whether after a pick or on cancel, so the flags
        // always come back down.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                kapaninca.run();
            }
        });
        // The dialog is already shown when it is returned, so callers only keep the reference.
        d.show();
        return d;
    }

    static View REHBER_GORUNUM;

    /**
     * Inflates the picker view and its list; call before building the picker's adapter.
     */
    static RecyclerView REHBER_HAZIRLA(Context ctx) {
        REHBER_GORUNUM = LayoutInflater.from(ctx).inflate(R.layout.dialog_stok_rehber, null);
        REHBER_RV = REHBER_GORUNUM.findViewById(R.id.RVRehber);
        REHBER_RV.setLayoutManager(new LinearLayoutManager(ctx));
        return REHBER_RV;
    }

    /**
     * The picked depot filters the movements (rows, count and totals).
     */
    void DEPO_SECILDI(String kod, String ad) {
        // Doubling single quotes keeps the code inside the SQL literal; for example O'K becomes
        // 'O''K'.
        String k = kod.replace("'", "''");
        // The qualified form serves queries that join TBLSTHAR; the plain form serves single-table
        // queries such as the totals.
        TabFragmentStokHareket.WHERE_STRING = " AND TBLSTHAR.DEPO_KODU = '" + k + "'";
        TabFragmentStokHareket.WHERE_STRING_SADE = " AND DEPO_KODU = '" + k + "'";
        SELECTION_HINT = getString(R.string.depo) + ": " + kod + " - " + ad;
        txtSecim.setText(SELECTION_HINT);
        if (dialog != null) dialog.dismiss();
        TabFragmentStokHareket.HareketListesiLimitli();
    }

    @Override
    public void finish() {
        super.finish();
        REHBER = 0;
        // The list row shows the balance as it is now.
        try {
            // Position and code are the statics of the row that opened this screen.
            int p = DataAdapterStok.KodlarViewHolder.Position;
            // The row is replaced only if the position is still in range and still holds the same
            // stock code, since the list may have changed meanwhile.
            if (FrmStoklar.mAdapterStok != null && p >= 0 && p < FrmStoklar.mListStok.size() && FrmStoklar.mListStok.get(p) != null
                    && FrmStoklar.mListStok.get(p).getKod().equals(DataAdapterStok.KodlarViewHolder.Kod)) {
                Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", null, "STOK_KODU = ?", new String[]{DataAdapterStok.KodlarViewHolder.Kod}, null, null, null);
                // The row is rebuilt with FrmStoklar.STOK_SATIR from the current TBLSTSABIT
                // record. Any failure is ignored, so closing the screen never fails.
                if (c.moveToFirst()) FrmStoklar.mListStok.set(p, FrmStoklar.STOK_SATIR(c));
                c.close();
                FrmStoklar.mAdapterStok.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }
}
