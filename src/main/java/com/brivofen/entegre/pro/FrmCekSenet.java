/*
 * Three static lists, one per page, are built over the same table, each with its own row offset
 * and end flag. The listing methods clear a list, read its first page through SAYFA_OKU and attach
 * a new adapter. That adapter's load-more callback reads the next page through
 * ClsFormOrtak.SAYFA_YUKLE until a short page sets the end flag. onCreate resets the shared flags,
 * builds all three lists and shows the cheque page. The BottomSheetTr click then acts on whatever
 * SIL, HATA or REHBER_MODUL other classes left set. onResume and SATIR_YAZ redraw the lists and
 * row counts after the forms change them while on top.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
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
 * Cheque and note screen with three pages: the cheques (TBLCEKSENET, YERI 'CEK'), the notes
 * (YERI 'SENET') and the due-date analysis of both, each a paged list. The adapters, the bottom
 * sheet, the save tasks and the pickers reach it through the public statics, and they report
 * back by clicking BottomSheetTr.
 */
public class FrmCekSenet extends AppCompatActivity {

    public static String EKRAN_RENGI;
    public static View BottomSheetTr;
    public static DataBottomSheetDialogFragmentCekSenet BTCekSenet;
    public static RelativeLayout RLCeklerListe, RLSenetlerListe, RLAnalizListe;
    public static RecyclerView RVCek, RVSenet, RVAnaliz;
    public static TextView txtSatirCek, txtSatirSenet, txtSatirAnaliz;
    public static List<DataListCek> mListCek = new ArrayList<>();
    public static List<DataListSenet> mListSenet = new ArrayList<>();
    /**
     * The same list object is given to DataAdapterCekSenetAnaliz, which replaces its entries when
     * a row is marked paid or unpaid.
     */
    public static List<DataListCekSenetAnaliz> mListAnaliz = new ArrayList<>();
    public static DataAdapterCek mAdapterCek;
    public static DataAdapterSenet mAdapterSenet;
    public static DataAdapterCekSenetAnaliz mAdapterAnaliz;
    /**
     * Written by the bottom sheet: SIL 1 (with GUNCELLEME_CEK / GUNCELLEME_SENET 1) after a
     * delete. BottomSheetTr's click reads and clears them.
     */
    public static int GUNCELLEME_CEK = 0, GUNCELLEME_SENET = 0, SIL = 0, HATA = 0, REHBER = 0;
    /**
     * "MUSTERI" / "PLASIYER" after a pick for the cheque or note form.
     */
    public static String REHBER_MODUL = "";

    /**
     * Marks a paid cheque or note in place of its days left.
     */
    public static final long ODENDI = 1111111111;

    static Context context;
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Rows already read from the table, and whether the last page came back short.
     */
    static int CEK_OKUNAN = 0, SENET_OKUNAN = 0, ANALIZ_OKUNAN = 0;
    static boolean CEK_SON = false, SENET_SON = false, ANALIZ_SON = false;
    /**
     * Handler given to SAYFA_YUKLE for every page read on the three lists.
     */
    static final Handler handlerListe = new Handler();

    RelativeLayout RLBar;
    ImageView ImgGeri;
    TextView txtBaslik, txtSekmeCek, txtSekmeSenet, txtSekmeAnaliz;
    FloatingActionButton fabCekEkle, fabSenetEkle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_cek_senet);

        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            txtSekmeCek = (TextView) findViewById(R.id.txtSekmeCek);
            txtSekmeSenet = (TextView) findViewById(R.id.txtSekmeSenet);
            txtSekmeAnaliz = (TextView) findViewById(R.id.txtSekmeAnaliz);
            RLCeklerListe = (RelativeLayout) findViewById(R.id.RLCeklerListe);
            RLSenetlerListe = (RelativeLayout) findViewById(R.id.RLSenetlerListe);
            RLAnalizListe = (RelativeLayout) findViewById(R.id.RLAnalizListe);
            RVCek = (RecyclerView) findViewById(R.id.RVCek);
            RVSenet = (RecyclerView) findViewById(R.id.RVSenet);
            RVAnaliz = (RecyclerView) findViewById(R.id.RVAnaliz);
            txtSatirCek = (TextView) findViewById(R.id.txtSatirCek);
            txtSatirSenet = (TextView) findViewById(R.id.txtSatirSenet);
            txtSatirAnaliz = (TextView) findViewById(R.id.txtSatirAnaliz);
            fabCekEkle = (FloatingActionButton) findViewById(R.id.fabCekEkle);
            fabSenetEkle = (FloatingActionButton) findViewById(R.id.fabSenetEkle);
            BottomSheetTr = findViewById(R.id.BottomSheetTr);

            Bundle extras = getIntent().getExtras();
            EKRAN_RENGI = extras.getString("EKRAN_RENGI");

            // These statics outlive the activity. Clearing them keeps a stale flag from sending
            // the first BottomSheetTr click down the delete or picker branch.
            GUNCELLEME_CEK = 0;
            GUNCELLEME_SENET = 0;
            SIL = 0;
            HATA = 0;
            REHBER = 0;
            REHBER_MODUL = "";

            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            txtSekmeCek.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSekmeSenet.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSekmeAnaliz.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSatirCek.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSatirSenet.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSatirAnaliz.setTypeface(ClsTemelset.FontFammlySet(6, context));

            RVCek.setLayoutManager(new LinearLayoutManager(this));
            RVSenet.setLayoutManager(new LinearLayoutManager(this));
            RVAnaliz.setLayoutManager(new LinearLayoutManager(this));

            // All three lists are filled before the first page is chosen. SAYFA_SEC(2) would read
            // the analysis again anyway.
            cek_listele();
            senet_listele();
            analiz_listele();
            SAYFA_SEC(0);

            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            txtSekmeCek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAYFA_SEC(0);
                }
            });

            txtSekmeSenet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAYFA_SEC(1);
                }
            });

            txtSekmeAnaliz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAYFA_SEC(2);
                }
            });

            // STARTMODUL 1 makes the save tasks append the new row to this screen's lists.
            fabCekEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YENI_KAYIT(FrmCekKayit.class);
                }
            });

            fabSenetEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YENI_KAYIT(FrmSenetKayit.class);
                }
            });

            // Row taps, deletes in the sheet and picks for the forms all end in this click.
            BottomSheetTr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // After a delete or an error the open sheet is closed, the offsets
                        // corrected, all flags cleared and the counts redrawn.
                        if (SIL == 1 || HATA == 1) {
                            if (BTCekSenet != null) {
                                BTCekSenet.dismiss();
                            }
                            // The deleted row was one of those read from the table.
                            if (SIL == 1 && GUNCELLEME_CEK == 1 && CEK_OKUNAN > 0) CEK_OKUNAN--;
                            if (SIL == 1 && GUNCELLEME_SENET == 1 && SENET_OKUNAN > 0) SENET_OKUNAN--;
                            SIL = 0;
                            HATA = 0;
                            GUNCELLEME_CEK = 0;
                            GUNCELLEME_SENET = 0;
                            SATIR_YAZ();
                        } else if (REHBER_MODUL.equals("MUSTERI") || REHBER_MODUL.equals("PLASIYER")) {
                            // The pick was written into the cheque or note form, which stays on
                            // top; only the picker state is cleared here.
                            REHBER_MODUL = "";
                            REHBER = 0;
                        } else {
                            REHBER_MODUL = "";
                            BTCekSenet = new DataBottomSheetDialogFragmentCekSenet();
                            BTCekSenet.show(getSupportFragmentManager(), BTCekSenet.getTag());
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
     * Rows added or changed by the forms while they were on top are drawn on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The adapters are null if onCreate failed before building them. Any failure here is
            // ignored so resuming still completes.
            if (mAdapterCek != null) mAdapterCek.notifyDataSetChanged();
            if (mAdapterSenet != null) mAdapterSenet.notifyDataSetChanged();
            SATIR_YAZ();
        } catch (Exception ignored) {
        }
    }

    void YENI_KAYIT(Class<?> form) {
        // The shared picture buffer is emptied before a new form opens.
        FrmMain.GENEL_RESIM = new byte[0];
        Intent intent = new Intent(FrmCekSenet.this, form);
        intent.putExtra("EKRAN_RENGI", EKRAN_RENGI);
        intent.putExtra("STARTMODUL", 1);
        // An empty customer code and GUNCELLEME_KOD 0 open a blank new-record form.
        intent.putExtra("CARIKOD", "");
        intent.putExtra("GUNCELLEME_KOD", 0);
        startActivity(intent);
    }

    /**
     * 0 shows the cheques, 1 the notes, 2 the due-date analysis, read again from the table so it
     * holds the latest saves, deletes and number changes.
     */
    void SAYFA_SEC(int sayfa) {
        RLCeklerListe.setVisibility(sayfa == 0 ? View.VISIBLE : View.GONE);
        RLSenetlerListe.setVisibility(sayfa == 1 ? View.VISIBLE : View.GONE);
        RLAnalizListe.setVisibility(sayfa == 2 ? View.VISIBLE : View.GONE);
        // Inactive tabs take the app's dark primary colour. The active one takes the screen colour
        // from the extras.
        int pasif = getResources().getColor(R.color.colorPrimaryDark);
        txtSekmeCek.setBackgroundColor(sayfa == 0 ? Color.parseColor(EKRAN_RENGI) : pasif);
        txtSekmeSenet.setBackgroundColor(sayfa == 1 ? Color.parseColor(EKRAN_RENGI) : pasif);
        txtSekmeAnaliz.setBackgroundColor(sayfa == 2 ? Color.parseColor(EKRAN_RENGI) : pasif);
        // Only the analysis is read again on a tab change. The cheque and note lists keep their
        // rows and offsets.
        if (sayfa == 2) {
            analiz_listele();
        }
    }

    static void SATIR_YAZ() {
        // Each label is checked for null so this can run from the forms' save tasks before the
        // screen has bound its views. The text reads like "(12) " followed by the row word.
        if (txtSatirCek != null)
            txtSatirCek.setText("(" + FrmKasa.DOLU_SATIR(mListCek) + ") " + context.getString(R.string.satir));
        if (txtSatirSenet != null)
            txtSatirSenet.setText("(" + FrmKasa.DOLU_SATIR(mListSenet) + ") " + context.getString(R.string.satir));
        if (txtSatirAnaliz != null)
            txtSatirAnaliz.setText("(" + FrmKasa.DOLU_SATIR(mListAnaliz) + ") " + context.getString(R.string.satir));
    }

    /**
     * Days from today to the due date (yyyyMMdd), negative once it has passed; ODENDI for a paid
     * one.
     */
    static long KALAN_GUN(String vadeTarihSql, String odendiOnayi) {
        // "1".equals also handles null, so a null flag falls through to the day count.
        if ("1".equals(odendiOnayi)) return ODENDI;
        // By the rule above, a due date five days after today gives 5 and one two days before
        // today gives -2.
        return ClsTemelset.KalanGunHesapla(ts.getDate(), ts.setDate(vadeTarihSql));
    }

    /**
     * A linear scan over the list. Only DataListCek and DataListSenet entries are compared by
     * IDKEY.
     */
    static boolean LISTEDE(List<?> liste, String idkey) {
        for (Object o : liste) {
            if (o instanceof DataListCek && idkey.equals(((DataListCek) o).getIdkey())) return true;
            if (o instanceof DataListSenet && idkey.equals(((DataListSenet) o).getIdkey())) return true;
        }
        return false;
    }

    /**
     * Reads the next page of rows of the branch with the given YERI ('CEK', 'SENET', or null for
     * both) into liste and returns how many rows the page held. A row the save task already
     * appended is not added twice.
     */
    @SuppressWarnings("unchecked")
    static int SAYFA_OKU(String yeri, List liste, int okunan) {
        Cursor c;
        // The analysis reads both kinds ordered by due date, with ID as the tie-break, so the
        // paging offset stays stable. A single kind is read in ID order.
        if (yeri == null) {
            c = VT.getReadableDatabase().query("TBLCEKSENET", null, "SUBE_KODU = ? AND YERI IN ('CEK','SENET')",
                    new String[]{FrmMain.SUBE_KODU}, null, null, "SC_VADE_TARIH, ID", okunan + "," + FrmMain.SQL_LIMIT);
        } else {
            c = VT.getReadableDatabase().query("TBLCEKSENET", null, "SUBE_KODU = ? AND YERI = ?",
                    new String[]{FrmMain.SUBE_KODU, yeri}, null, null, "ID", okunan + "," + FrmMain.SQL_LIMIT);
        }
        int say = 0;
        while (c.moveToNext()) {
            // Every fetched row is counted, skipped ones included, so the offset moves past rows
            // already in the list. A page of 20 with one already appended adds 19 and returns 20.
            say++;
            String idkey = FrmKasa.DEGER(c, "IDKEY");
            if (LISTEDE(liste, idkey)) continue;
            String cari = FrmKasa.DEGER(c, "SC_CARI_KOD");
            String ad = ClsTemelset.MusteriGetir(cari, VT);
            int id = c.getInt(c.getColumnIndex("ID"));
            String tarih = ts.setDate(FrmKasa.DEGER(c, "SC_VADE_TARIH"));
            String tutar = FrmKasa.DEGER(c, "TUTAR");
            String numara = FrmKasa.DEGER(c, "SC_NO");
            String tipi = FrmKasa.DEGER(c, "SC_TIP");
            long kalan = KALAN_GUN(FrmKasa.DEGER(c, "SC_VADE_TARIH"), FrmKasa.DEGER(c, "ODENDI_ONAYI"));
            // A null YERI builds analysis rows. "CEK" builds cheque rows and any other value
            // builds note rows.
            if (yeri == null) {
                liste.add(new DataListCekSenetAnaliz(cari, ad, idkey, id, tarih, tutar, numara, tipi, kalan));
            } else if (yeri.equals("CEK")) {
                liste.add(new DataListCek(cari, ad, idkey, id, tarih, tutar, numara, tipi, kalan));
            } else {
                liste.add(new DataListSenet(cari, ad, idkey, id, tarih, tutar, numara, tipi, kalan));
            }
        }
        c.close();
        return say;
    }

    static void CEK_SAYFA_OKU() {
        int say = SAYFA_OKU("CEK", mListCek, CEK_OKUNAN);
        CEK_OKUNAN += say;
        // With SQL_LIMIT 20, a page of 20 leaves CEK_SON false and a page of 7 sets it. The note
        // and analysis readers below follow the same rule.
        CEK_SON = say < FrmMain.SQL_LIMIT;
    }

    static void SENET_SAYFA_OKU() {
        int say = SAYFA_OKU("SENET", mListSenet, SENET_OKUNAN);
        SENET_OKUNAN += say;
        SENET_SON = say < FrmMain.SQL_LIMIT;
    }

    static void ANALIZ_SAYFA_OKU() {
        int say = SAYFA_OKU(null, mListAnaliz, ANALIZ_OKUNAN);
        ANALIZ_OKUNAN += say;
        ANALIZ_SON = say < FrmMain.SQL_LIMIT;
    }

    /**
     * Reloads the cheques from the first page and builds a new adapter over the same list.
     */
    public static void cek_listele() {
        // Clearing the list in place keeps the object that the forms and tasks refer to through
        // mListCek.
        mListCek.clear();
        CEK_OKUNAN = 0;
        CEK_SAYFA_OKU();
        // Scroll listeners left on the view by an earlier adapter are removed before the new
        // adapter is attached.
        RVCek.clearOnScrollListeners();
        mAdapterCek = new DataAdapterCek(mListCek, RVCek);
        RVCek.setAdapter(mAdapterCek);
        mAdapterCek.setOnLoadMoreListener(new OnLoadMoreListenerCekSenet() {
            @Override
            public void onLoadMore() {
                // Once the last page has come back short, scrolling to the end requests nothing
                // more.
                if (CEK_SON) return;
                ClsFormOrtak.SAYFA_YUKLE(RVCek, mListCek, mAdapterCek, handlerListe, new Runnable() {
                    @Override
                    public void run() {
                        CEK_SAYFA_OKU();
                        mAdapterCek.notifyDataSetChanged();
                        mAdapterCek.setLoaded();
                        // The row count is redrawn after each added page.
                        SATIR_YAZ();
                    }
                });
            }
        });
        SATIR_YAZ();
    }

    /**
     * Reloads the notes from the first page, as cek_listele does for the cheques.
     */
    public static void senet_listele() {
        mListSenet.clear();
        SENET_OKUNAN = 0;
        SENET_SAYFA_OKU();
        RVSenet.clearOnScrollListeners();
        mAdapterSenet = new DataAdapterSenet(mListSenet, RVSenet);
        RVSenet.setAdapter(mAdapterSenet);
        mAdapterSenet.setOnLoadMoreListener(new OnLoadMoreListenerCekSenet() {
            @Override
            public void onLoadMore() {
                if (SENET_SON) return;
                ClsFormOrtak.SAYFA_YUKLE(RVSenet, mListSenet, mAdapterSenet, handlerListe, new Runnable() {
                    @Override
                    public void run() {
                        SENET_SAYFA_OKU();
                        mAdapterSenet.notifyDataSetChanged();
                        mAdapterSenet.setLoaded();
                        SATIR_YAZ();
                    }
                });
            }
        });
        SATIR_YAZ();
    }

    /**
     * Reloads the due-date analysis (cheques and notes, earliest due date first).
     */
    public static void analiz_listele() {
        mListAnaliz.clear();
        ANALIZ_OKUNAN = 0;
        ANALIZ_SAYFA_OKU();
        RVAnaliz.clearOnScrollListeners();
        // A new adapter is built over the same list object that mListAnaliz still refers to.
        mAdapterAnaliz = new DataAdapterCekSenetAnaliz(mListAnaliz, RVAnaliz);
        RVAnaliz.setAdapter(mAdapterAnaliz);
        mAdapterAnaliz.setOnLoadMoreListener(new OnLoadMoreListenerCekSenetAnaliz() {
            @Override
            public void onLoadMore() {
                if (ANALIZ_SON) return;
                ClsFormOrtak.SAYFA_YUKLE(RVAnaliz, mListAnaliz, mAdapterAnaliz, handlerListe, new Runnable() {
                    @Override
                    public void run() {
                        ANALIZ_SAYFA_OKU();
                        mAdapterAnaliz.notifyDataSetChanged();
                        mAdapterAnaliz.setLoaded();
                        SATIR_YAZ();
                    }
                });
            }
        });
        SATIR_YAZ();
    }
}
