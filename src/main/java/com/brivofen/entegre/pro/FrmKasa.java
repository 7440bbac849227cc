/*
 * Shows a branch's cash boxes and income/expense vouchers as two lists, switched by two tabs, each
 * read from the local database a page at a time. onCreate reads the screen colour, clears the
 * shared flags, loads the first page of both lists and opens the cash-box page. Scrolling to the
 * end reads the next page until one comes back short. The static readers use context and VT, which
 * onCreate sets, so they need the screen to have been created once.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash screen with two pages: the cash boxes (TBLKASA) and the income/expense vouchers
 * (TBLKASAHAR), each a paged list. The adapters, the bottom sheet, the save tasks and the pickers
 * reach it through the public statics, and they all report back by clicking BottomSheetTr.
 */
public class FrmKasa extends AppCompatActivity {

    /**
     * Colour string from the intent, parsed for the bar, the status bar and the selected tab, and
     * passed on to every form this screen opens.
     */
    public static String EKRAN_RENGI;
    public static View BottomSheetTr;
    public static DataBottomSheetDialogFragmentKasa BTKasa;
    public static RelativeLayout RLKasaListe, RLKasaGGListe;
    public static RecyclerView RVKasa, RVKasaGG;
    public static TextView txtSatirKasa, txtSatirKasaGG;
    /**
     * Filled in place by the page readers and shared with the adapters, so the same list objects
     * stay in use across reloads.
     */
    public static List<DataListKasa> mListKasa = new ArrayList<>();
    public static List<DataListKasaGG> mListKasaGG = new ArrayList<>();
    public static DataAdapterKasa mAdapterKasa;
    public static DataAdapterKasaGG mAdapterKasaGG;
    /**
     * Written by the bottom sheet and the save tasks: SIL 1 after a delete, HATA 1 when a cash box
     * with movements was not deleted. BottomSheetTr's click reads and clears them.
     */
    public static int GUNCELLEME_KASA = 0, GUNCELLEME_KASA_GG = 0, SIL = 0, HATA = 0, REHBER = 0;
    /**
     * "KASA" after a cash-box row tap, "MUSTERI" / "PLASIYER" after a pick for the voucher form.
     */
    public static String REHBER_MODUL = "";

    /**
     * Set in onCreate; the static list methods read through them, so calling those methods before
     * the screen exists throws a NullPointerException.
     */
    static Context context;
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Rows already read from the table, and whether the last page came back short.
     */
    static int KASA_OKUNAN = 0, KASA_GG_OKUNAN = 0;
    static boolean KASA_SON = false, KASA_GG_SON = false;
    /**
     * Main-thread handler handed to SAYFA_YUKLE for both lists.
     */
    static final Handler handlerKasa = new Handler(Looper.getMainLooper());

    RelativeLayout RLBar;
    ImageView ImgGeri, ImgEkle;
    TextView txtBaslik, txtSayfaKasa, txtSayfaKasaGG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_kasa);

        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            ImgEkle = (ImageView) findViewById(R.id.ImgEkle);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            txtSayfaKasa = (TextView) findViewById(R.id.txtSayfaKasa);
            txtSayfaKasaGG = (TextView) findViewById(R.id.txtSayfaKasaGG);
            RLKasaListe = (RelativeLayout) findViewById(R.id.RLKasaListe);
            RLKasaGGListe = (RelativeLayout) findViewById(R.id.RLKasaGGListe);
            RVKasa = (RecyclerView) findViewById(R.id.RVKasa);
            RVKasaGG = (RecyclerView) findViewById(R.id.RVKasaGG);
            txtSatirKasa = (TextView) findViewById(R.id.txtSatirKasa);
            txtSatirKasaGG = (TextView) findViewById(R.id.txtSatirKasaGG);
            BottomSheetTr = findViewById(R.id.BottomSheetTr);

            Bundle extras = getIntent().getExtras();
            // Without extras getExtras returns null, the next call throws, and the outer catch
            // shows the error and skips the rest of the setup.
            EKRAN_RENGI = extras.getString("EKRAN_RENGI");

            // These statics outlive the activity, so they are cleared here; otherwise a value left
            // from an earlier visit would steer the first BottomSheetTr click.
            REHBER_MODUL = "";
            SIL = 0;
            HATA = 0;
            REHBER = 0;

            // Color.parseColor throws on a string it cannot read, which ends the setup through the
            // outer catch.
            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            // setStatusBarColor exists from API 21, and the system-bar flag is needed for the
            // colour to be drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            txtSayfaKasa.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSayfaKasaGG.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSatirKasa.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSatirKasaGG.setTypeface(ClsTemelset.FontFammlySet(6, context));

            RVKasa.setLayoutManager(new LinearLayoutManager(this));
            RVKasaGG.setLayoutManager(new LinearLayoutManager(this));

            // Both lists are read up front, so switching tabs needs no query.
            kasa_listele();
            kasa_gg_listele();
            SAYFA_SEC(0);

            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            txtSayfaKasa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAYFA_SEC(0);
                }
            });

            txtSayfaKasaGG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAYFA_SEC(1);
                }
            });

            // A new cash box goes through the shared code form, a new voucher through the voucher
            // form; STARTMODUL 1 makes their save tasks append the row to this screen's lists.
            ImgEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The visible page picks the target: the cash-box page opens the shared code
                    // form with KOD_MODUL KASAKOD and an empty KOD, the voucher page opens the
                    // voucher form.
                    if (RLKasaListe.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(FrmKasa.this, FrmTumKodlarKayit.class);
                        intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                        intent.putExtra("STARTMODUL", 1);
                        intent.putExtra("KOD", "");
                        intent.putExtra("KOD_MODUL", "KASAKOD");
                        intent.putExtra("GUNCELLEME_KOD", 0);
                        startActivity(intent);
                    } else {
                        FrmMain.GENEL_RESIM = new byte[0];
                        Intent intent = new Intent(FrmKasa.this, FrmKasaGelirGiderKayit.class);
                        intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                        intent.putExtra("STARTMODUL", 1);
                        intent.putExtra("CARIKOD", "");
                        intent.putExtra("GUNCELLEME_KOD", 0);
                        startActivity(intent);
                    }
                }
            });

            // Row taps, deletes in the sheet and picks for the voucher form all end in this click.
            BottomSheetTr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A delete result wins over any pending REHBER_MODUL: the sheet closes, a
                        // refused delete is reported, both flags are cleared so the next click
                        // opens the sheet again, and the counts are rewritten because a list
                        // changed.
                        if (SIL == 1 || HATA == 1) {
                            if (BTKasa != null) {
                                BTKasa.dismiss();
                            }
                            if (HATA == 1) {
                                Toast.makeText(context, getString(R.string.kasa_hareketli_silinemez), Toast.LENGTH_LONG).show();
                            }
                            SIL = 0;
                            HATA = 0;
                            SATIR_YAZ();
                        } else if (REHBER_MODUL.equals("MUSTERI") || REHBER_MODUL.equals("PLASIYER")) {
                            // The pick was written into the voucher form, which stays on top.
                            REHBER_MODUL = "";
                        } else {
                            // Any other REHBER_MODUL, such as "KASA" or "", opens a new sheet; the
                            // value is cleared first so it does not carry into the next click.
                            REHBER_MODUL = "";
                            BTKasa = new DataBottomSheetDialogFragmentKasa();
                            BTKasa.show(getSupportFragmentManager(), BTKasa.getTag());
                        }
                    } catch (Exception ex) {
                        Toast.makeText(context, getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception f) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rows added by the save tasks while another screen was on top are drawn on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The adapters are null if kasa_listele never ran, for example when onCreate stopped
            // early; any exception here is dropped so resuming never ends in an error.
            if (mAdapterKasa != null) mAdapterKasa.notifyDataSetChanged();
            if (mAdapterKasaGG != null) mAdapterKasaGG.notifyDataSetChanged();
            SATIR_YAZ();
        } catch (Exception ignored) {
        }
    }

    /**
     * 0 shows the cash boxes, 1 the vouchers. The page shown decides the bottom sheet's layout
     * and the add button's target.
     */
    void SAYFA_SEC(int sayfa) {
        // Any value other than 0 shows the vouchers.
        if (sayfa == 0) {
            RLKasaListe.setVisibility(View.VISIBLE);
            RLKasaGGListe.setVisibility(View.GONE);
            txtSayfaKasa.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            // The tab not shown takes the fixed jumbo colour, the shown one the screen colour.
            txtSayfaKasaGG.setBackgroundColor(getResources().getColor(R.color.jumbo));
        } else {
            RLKasaListe.setVisibility(View.GONE);
            RLKasaGGListe.setVisibility(View.VISIBLE);
            txtSayfaKasa.setBackgroundColor(getResources().getColor(R.color.jumbo));
            txtSayfaKasaGG.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        }
    }

    /**
     * Counts the non-null entries, so a list [a, null, b] gives 2 and an empty list gives 0.
     */
    static int DOLU_SATIR(List<?> liste) {
        int say = 0;
        for (Object o : liste) {
            if (o != null) say++;
        }
        return say;
    }

    /**
     * Static so the adapters and save tasks can call it; the null checks skip a page whose
     * TextView has not been bound yet.
     */
    static void SATIR_YAZ() {
        if (txtSatirKasa != null)
            txtSatirKasa.setText("(" + DOLU_SATIR(mListKasa) + ") " + context.getString(R.string.satir));
        if (txtSatirKasaGG != null)
            txtSatirKasaGG.setText("(" + DOLU_SATIR(mListKasaGG) + ") " + context.getString(R.string.satir));
    }

    /**
     * A null column value becomes "", so callers can use equals and isEmpty without null checks.
     */
    static String DEGER(Cursor c, String kolon) {
        String s = c.getString(c.getColumnIndex(kolon));
        return s == null ? "" : s;
    }

    /**
     * Reads the next page of cash boxes of the branch into mListKasa.
     */
    static void KASA_SAYFA_OKU() {
        // The limit string is "offset,count": with KASA_OKUNAN 40 and SQL_LIMIT 20 it is "40,20"
        // and reads rows 41 to 60. CAST sorts codes as numbers, so "9" comes before "10", and ID
        // keeps rows with equal codes in a fixed order between pages.
        Cursor c = VT.getReadableDatabase().query("TBLKASA", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU},
                null, null, "CAST(KASA_KOD AS INTEGER), ID", KASA_OKUNAN + "," + FrmMain.SQL_LIMIT);
        int okunan = 0;
        while (c.moveToNext()) {
            mListKasa.add(new DataListKasa(DEGER(c, "KASA_KOD"), DEGER(c, "KASA_ACIKLAMA"), DEGER(c, "DURUM"),
                    DEGER(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
            okunan++;
        }
        c.close();
        // The offset grows by the rows actually read, not by the limit.
        KASA_OKUNAN += okunan;
        // A short page marks the end. With 40 rows and a limit of 20 the reads give 20 and 20
        // without the flag, and the third read gives 0 and sets it.
        KASA_SON = okunan < FrmMain.SQL_LIMIT;
    }

    /**
     * Reads the next page of vouchers of the branch into mListKasaGG.
     */
    static void KASA_GG_SAYFA_OKU() {
        // Vouchers come in ascending ID order, with no other sort key.
        Cursor c = VT.getReadableDatabase().query("TBLKASAHAR", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU},
                null, null, "ID", KASA_GG_OKUNAN + "," + FrmMain.SQL_LIMIT);
        int okunan = 0;
        while (c.moveToNext()) {
            String cari = DEGER(c, "CARI_KODU");
            // The customer name is looked up once for each voucher row read.
            mListKasaGG.add(new DataListKasaGG(cari, ClsTemelset.MusteriGetir(cari, VT), DEGER(c, "IDKEY"),
                    c.getInt(c.getColumnIndex("ID")), ts.setDate(DEGER(c, "TARIH")), DEGER(c, "TUTAR"),
                    DEGER(c, "FISNO"), DEGER(c, "TIP"), DEGER(c, "KASA_KOD"), DEGER(c, "ODEMETURU")));
            okunan++;
        }
        c.close();
        KASA_GG_OKUNAN += okunan;
        KASA_GG_SON = okunan < FrmMain.SQL_LIMIT;
    }

    /**
     * Reloads the cash boxes from the first page and builds a new adapter over the same list.
     */
    public static void kasa_listele() {
        // The list is emptied rather than replaced, so code holding mListKasa keeps seeing the
        // current rows.
        mListKasa.clear();
        // Resetting the offset makes the next read start at the first row again.
        KASA_OKUNAN = 0;
        KASA_SAYFA_OKU();
        // Scroll listeners left on RVKasa by an earlier reload are removed before a new adapter is
        // built over the same view.
        RVKasa.clearOnScrollListeners();
        mAdapterKasa = new DataAdapterKasa(mListKasa, RVKasa);
        RVKasa.setAdapter(mAdapterKasa);
        mAdapterKasa.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once a short page was read no further read is started.
                if (KASA_SON) return;
                // The runnable reads the next page, redraws, calls setLoaded so the adapter may
                // ask for the next page again, and updates the row counts.
                ClsFormOrtak.SAYFA_YUKLE(RVKasa, mListKasa, mAdapterKasa, handlerKasa, new Runnable() {
                    @Override
                    public void run() {
                        KASA_SAYFA_OKU();
                        mAdapterKasa.notifyDataSetChanged();
                        mAdapterKasa.setLoaded();
                        SATIR_YAZ();
                    }
                });
            }
        });
        // Writes the count for the first page as well.
        SATIR_YAZ();
    }

    /**
     * Reloads the vouchers from the first page, as kasa_listele does for the cash boxes.
     */
    public static void kasa_gg_listele() {
        mListKasaGG.clear();
        KASA_GG_OKUNAN = 0;
        KASA_GG_SAYFA_OKU();
        RVKasaGG.clearOnScrollListeners();
        mAdapterKasaGG = new DataAdapterKasaGG(mListKasaGG, RVKasaGG);
        RVKasaGG.setAdapter(mAdapterKasaGG);
        mAdapterKasaGG.setOnLoadMoreListener(new OnLoadMoreListenerKasa() {
            @Override
            public void onLoadMore() {
                if (KASA_GG_SON) return;
                ClsFormOrtak.SAYFA_YUKLE(RVKasaGG, mListKasaGG, mAdapterKasaGG, handlerKasa, new Runnable() {
                    @Override
                    public void run() {
                        KASA_GG_SAYFA_OKU();
                        mAdapterKasaGG.notifyDataSetChanged();
                        mAdapterKasaGG.setLoaded();
                        SATIR_YAZ();
                    }
                });
            }
        });
        SATIR_YAZ();
    }
}
