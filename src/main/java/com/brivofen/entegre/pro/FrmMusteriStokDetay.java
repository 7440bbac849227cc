/*
 * Lists the stock movements booked to one customer, with a running quantity balance, optionally
 * narrowed to one depot. onCreate takes the customer code from the static
 * DataAdapterMusteri.KodlarViewHolder.Kod, wires the buttons and calls listele. depo_sec loads the
 * branch's depots into a dialog; a pick returns through a click on BottomSheetTr, which stores
 * DEPO and calls listele again. FrmMain.STOK_HAREKET_MUS_DETAYMI is 1 only between onCreate and
 * onDestroy, and REHBER only while the depot dialog is open.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/**
 * The customer's side of the stock movements (TBLSTHAR rows with STHAR_CARIKOD = the chosen
 * customer), optionally for one depot picked through DataAdapterStokDepo.
 */
public class FrmMusteriStokDetay extends AppCompatActivity {

    /**
     * 1 while the depot picker is open; DataAdapterStokDepo then clicks BottomSheetTr.
     */
    public static int REHBER = 0;
    /**
     * Static reference to this instance's view; each onCreate replaces it.
     */
    public static View BottomSheetTr;
    /**
     * Rebuilt from scratch on every listele call.
     */
    public static List<DataListStokHareket> mListStHar;
    public static DataAdapterStokHareket mAdapterStHar;

    static ClsTemelset ts = new ClsTemelset();
    ClsVeriTabani VT;
    /**
     * An empty DEPO means all depots; listele adds the depot filter only when it is set.
     */
    String CARIKOD, DEPO = "";
    AlertDialog dialog;

    RelativeLayout RLBar;
    ImageView ImgGeri, ImgDepoTemizle;
    TextView txtBaslik, btnDepo, txtSatir, txtKayitYok;
    RecyclerView RVMSH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_musteri_stok_detay);
        VT = new ClsVeriTabani(this);
        // Read once, so the customer row must have been clicked before this screen opens.
        CARIKOD = DataAdapterMusteri.KodlarViewHolder.Kod;
        // Static and possibly left at 1 by an earlier instance, so it is reset.
        REHBER = 0;
        // DataAdapterStokHareket hides the stock balance column for a customer's movements.
        FrmMain.STOK_HAREKET_MUS_DETAYMI = 1;

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgDepoTemizle = findViewById(R.id.ImgDepoTemizle);
        txtBaslik = findViewById(R.id.txtBaslik);
        btnDepo = findViewById(R.id.btnDepo);
        txtSatir = findViewById(R.id.txtSatir);
        txtKayitYok = findViewById(R.id.txtKayitYok);
        RVMSH = findViewById(R.id.RVMSH);
        BottomSheetTr = findViewById(R.id.BottomSheetTr);

        RLBar.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        }
        txtBaslik.setText(getString(R.string.mus_stok_hareketleri));
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        btnDepo.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtSatir.setTypeface(ClsTemelset.FontFammlySet(6, this));

        btnDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                depo_sec();
            }
        });
        ImgDepoTemizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DEPO = "";
                btnDepo.setText(getString(R.string.mus_tum_depolar));
                listele();
            }
        });
        // The depot picked in the picker comes back here.
        BottomSheetTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the depot the adapter stored statically; cancel triggers the dismiss
                // listener, which lowers REHBER.
                DEPO = DataAdapterStokDepo.KodlarViewHolder.Kod;
                btnDepo.setText(DEPO + " - " + DataAdapterStokDepo.KodlarViewHolder.Aciklama);
                if (dialog != null) dialog.cancel();
                listele();
            }
        });
        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listele();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrmMain.STOK_HAREKET_MUS_DETAYMI = 0;
    }

    void listele() {
        mListStHar = new ArrayList<>();
        // The subquery adds each row's stock name as STOK_ISMI. Only rows of the current branch
        // with ONAYNUM '1' are listed, and NOCASE applies to the customer code.
        String sql = "SELECT *, (SELECT STOK_ADI FROM TBLSTSABIT S WHERE S.STOK_KODU = TBLSTHAR.STOK_KODU) AS STOK_ISMI FROM TBLSTHAR WHERE SUBE_KODU = ? AND STHAR_CARIKOD = ? COLLATE NOCASE AND ONAYNUM='1'";
        String[] args = new String[]{FrmMain.SUBE_KODU, CARIKOD};
        if (!DEPO.isEmpty()) {
            sql += " AND DEPO_KODU = ?";
            args = new String[]{FrmMain.SUBE_KODU, CARIKOD, DEPO};
        }
        // ORDER BY is added after the optional depot filter so it stays last; CAST makes dates
        // sort numerically rather than as text.
        Cursor c = VT.getReadableDatabase().rawQuery(sql + " ORDER BY CAST(STHAR_TARIH AS INTEGER)", args);
        final List<String> stoklar = new ArrayList<>();
        double toplam = 0;
        // Running balance: G adds, C subtracts, any other code leaves it. E.g. G 10, C 4, G 2 give
        // 10, 6 and 8, each row carrying the balance after it.
        while (c.moveToNext()) {
            String gcKod = FrmMusteriler.deger(c, "STHAR_GCKOD");
            String miktar = FrmMusteriler.sayi(c, "STHAR_GCMIK");
            String giris = "0", cikis = "0";
            if (gcKod.equals("G")) {
                giris = miktar;
                // parseDouble throws NumberFormatException if the amount text is not a plain
                // number.
                toplam += Double.parseDouble(miktar);
            } else if (gcKod.equals("C")) {
                cikis = miktar;
                toplam -= Double.parseDouble(miktar);
            }
            mListStHar.add(new DataListStokHareket(FrmMusteriler.deger(c, "FISNO"), ts.setDate(FrmMusteriler.deger(c, "STHAR_TARIH")),
                    FrmMusteriler.deger(c, "STHAR_NF"), FrmMusteriler.deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID")), gcKod,
                    String.valueOf(toplam), giris, cikis, FrmMusteriler.deger(c, "STHAR_CARIKOD"), FrmMusteriler.deger(c, "PLASIYER_KODU"),
                    FrmMusteriler.deger(c, "CEVRIM"), FrmMusteriler.deger(c, "DEPO_KODU"), FrmMusteriler.deger(c, "STHAR_ACIKLAMA")));
            // Parallel to mListStHar by index; the bind override below reads it by position, so
            // both lists must be filled in the same order.
            stoklar.add(FrmMusteriler.deger(c, "STOK_KODU") + " - " + FrmMusteriler.deger(c, "STOK_ISMI"));
        }
        c.close();
        // A new layout manager and adapter are set on each call, which replaces the previous
        // listing.
        RVMSH.setLayoutManager(new LinearLayoutManager(this));
        mAdapterStHar = new DataAdapterStokHareket(mListStHar, RVMSH) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ((KodlarViewHolder) holder).txtCariKodAd.setText(stoklar.get(position));
            }
        };
        RVMSH.setAdapter(mAdapterStHar);
        // Shows the row count, e.g. "(3) " followed by the row label.
        txtSatir.setText("(" + mListStHar.size() + ") " + getString(R.string.satir));
        // An empty result hides the list and shows the no-records text instead.
        RVMSH.setVisibility(mListStHar.isEmpty() ? View.GONE : View.VISIBLE);
        txtKayitYok.setVisibility(mListStHar.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void depo_sec() {
        List<DataListStokDepo> depolar = new ArrayList<>();
        // All depots of the current branch in ID order, whatever their DURUM.
        Cursor c = VT.getReadableDatabase().rawQuery("SELECT * FROM TBLSTOKDEPO WHERE SUBE_KODU = ? ORDER BY ID", new String[]{FrmMain.SUBE_KODU});
        while (c.moveToNext()) {
            depolar.add(new DataListStokDepo(FrmMusteriler.deger(c, "DEPO_KODU"), FrmMusteriler.deger(c, "DEPO_ISMI"), FrmMusteriler.deger(c, "DURUM"),
                    FrmMusteriler.deger(c, "IDKEY"), c.getInt(c.getColumnIndex("ID")), FrmMusteriler.deger(c, "MERKEZ_DEPOMU"), FrmMusteriler.deger(c, "EKSI_BAKIYE_KONTROL")));
        }
        c.close();
        // Raised before the dialog opens and lowered by its dismiss listener.
        REHBER = 1;
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new DataAdapterStokDepo(depolar, rv));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(rv);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                REHBER = 0;
            }
        });
        dialog.show();
    }
}
