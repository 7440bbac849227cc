/*
 * Lists the branch's stock cards in pages so items can be added to the document being edited.
 * onCreate copies the document context from the intent into static fields and calls Listele, which
 * rebuilds the list and adapter; SayfaGetir queries one page and attaches to each item the
 * quantity already on the document (EvraktakiMiktar) and the balance of the item's depot. A group
 * change, a search keystroke or a layout toggle each call Listele again, starting from page 0, and
 * scrolling appends later pages after a delay. mListStok, mAdapterStok and VT are static, and
 * FrmStokSatisKalemDetay uses them to replace a row after saving; onResume then redraws the list.
 * The group and depot pickers open dialogs whose adapters write the choice back into this screen's
 * controls.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Item list from which the lines of the document open in FrmEvrakKayit are added: a row tap opens
 * FrmStokSatisKalemDetay (DataAdapterStokSatisListe). Miktar of a row is the quantity this document
 * already holds of the item, DepoMiktar the balance of the row's depot.
 */
public class FrmStokSatisListe extends AppCompatActivity {

    /**
     * Static document context, replaced from the intent on each onCreate.
     */
    public static String EKRAN_RENGI = "#2b569a", IDKEY = "", FTIRSIP = "", CARIKOD = "", NUMARA = "", TARIH = "", PLASIYER = "";
    public static int GUNCELLEME_KOD = 0;
    public static boolean KDV_DAHILMI = false;
    /** 1 while the group picker is open (DataAdapterStokGrupKod fills SpGrupDialog). */
    public static int REHBER = 0;
    public static Button SpGrupDialog, btnDepo, btnYeniStok, btnListeGaleri;
    public static EditText txtAra;
    public static TextView txtBaslik;
    public static AlertDialog dialog;
    public static RecyclerView RVStok;
    /**
     * Listele replaces this list object each time, so an older reference identifies an outdated
     * list; the load-more callback relies on that.
     */
    public static List<DataListStokSatisListe> mListStok = new ArrayList<>();
    public static DataAdapterStokSatisListe mAdapterStok;
    public static ClsVeriTabani VT;
    /** Depot whose balance the rows show (DAT: the out depot). */
    public static String DEPO = "";
    /**
     * Zero-based number of the last page loaded into mListStok.
     */
    static int sayfa = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_stok_satis_liste);
        // Opened here and closed in onDestroy; the detail screen borrows it when it has none.
        VT = new ClsVeriTabani(this);

        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        EKRAN_RENGI = extras.getString("EKRAN_RENGI", "#2b569a");
        GUNCELLEME_KOD = extras.getInt("GUNCELLEME_KOD", 0);
        KDV_DAHILMI = extras.getBoolean("KDV_DAHILMI", false);
        IDKEY = extras.getString("IDKEY", "");
        FTIRSIP = extras.getString("FTIRSIP", "");
        CARIKOD = extras.getString("CARIKOD", "");
        NUMARA = extras.getString("NUMARA", "");
        TARIH = extras.getString("TARIH", "");
        PLASIYER = extras.getString("PLASIYER", "");
        // Clears flags that may have been left set by a previous use of these screens.
        REHBER = 0;
        DataAdapterStokSatisListe.KodlarViewHolder.TEKTIKLA = 0;

        // A null central depot becomes "" so the balance lookups always get a string.
        DEPO = FrmMain.MERKEZ_DEPO_KODU == null ? "" : FrmMain.MERKEZ_DEPO_KODU;
        if (FTIRSIP.equals("DAT") && FrmEvrakKayit.btnCDepoDAT != null) {
            DEPO = FrmEvrakKayit.btnCDepoDAT.getHint().toString();
        }

        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        SpGrupDialog = (Button) findViewById(R.id.SpGrupDialog);
        btnDepo = (Button) findViewById(R.id.btnDepo);
        btnYeniStok = (Button) findViewById(R.id.btnYeniStok);
        btnListeGaleri = (Button) findViewById(R.id.btnListeGaleri);
        txtAra = (EditText) findViewById(R.id.txtAra);
        RVStok = (RecyclerView) findViewById(R.id.RVStok);
        try {
            findViewById(R.id.RLBar).setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        } catch (Exception ignored) {
        }
        txtBaslik.setText(NUMARA);
        // The hint holds the group code used by SayfaGetir; an empty hint means no group filter,
        // while the text is only the caption.
        SpGrupDialog.setHint("");
        SpGrupDialog.setText(getString(R.string.ek_tum_gruplar));
        // A depot change rewrites every line of the item, which for DAT would move both sides.
        btnDepo.setVisibility(FTIRSIP.equals("DAT") ? View.GONE : View.VISIBLE);

        SpGrupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrupRehberAc();
            }
        });
        // A long press clears the group filter; the text change then relists through the watcher
        // below.
        SpGrupDialog.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SpGrupDialog.setHint("");
                SpGrupDialog.setText(getString(R.string.ek_tum_gruplar));
                return true;
            }
        });
        // Any change to the button's text, including a group chosen in the picker, reruns Listele.
        SpGrupDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Listele();
            }
        });
        // Each keystroke reruns the query from page 0.
        txtAra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Listele();
            }
        });
        btnDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepoRehberAc();
            }
        });
        btnYeniStok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FrmStokSatisListe.this, FrmStokKayit.class);
                i.putExtra("EKRAN_RENGI", EKRAN_RENGI);
                // Opens the stock card form with STARTMODUL 2 and an empty code.
                i.putExtra("STARTMODUL", 2);
                i.putExtra("GUNCELLEME_STOK", 0);
                i.putExtra("STOKKOD", "");
                startActivity(i);
            }
        });
        btnListeGaleri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared list/grid setting and rebuilds so the new layout manager takes
                // effect.
                FrmEvrakKayit.LISTE_GALERI = FrmEvrakKayit.LISTE_GALERI.equals("L") ? "G" : "L";
                Listele();
            }
        });

        Listele();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows so a row replaced by the detail screen after saving is shown.
        FrmMain.MODUL_KAYIT_NUMARASI = 3;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
        if (mAdapterStok != null) mAdapterStok.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        REHBER = 0;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
        if (VT != null) VT.close();
    }

    /** Rebuilds the list with the current layout, group and search filter; pages of SQL_LIMIT rows. */
    void Listele() {
        if (FrmEvrakKayit.LISTE_GALERI.equals("L")) {
            RVStok.setLayoutManager(new LinearLayoutManager(this));
        } else {
            RVStok.setLayoutManager(new GridLayoutManager(this, 2));
        }
        mListStok = new ArrayList<>();
        sayfa = 0;
        mListStok.addAll(SayfaGetir(0));
        mAdapterStok = new DataAdapterStokSatisListe(mListStok, RVStok);
        RVStok.setAdapter(mAdapterStok);
        mAdapterStok.setOnLoadMoreListener(new OnLoadMoreListenerStokSatisListe() {
            @Override
            public void onLoadMore() {
                // A short last page means no more rows: with SQL_LIMIT 50 and sayfa 0, 37 rows
                // stop here, while 50 rows go on to load page 1.
                if (mListStok.size() < (sayfa + 1) * FrmMain.SQL_LIMIT) return;
                // A null entry stands for the loading row until the next page arrives.
                mListStok.add(null);
                mAdapterStok.notifyItemInserted(mListStok.size() - 1);
                // If Listele ran during the delay, mListStok is a new object and the delayed task
                // quits instead of appending to the new list.
                final List<DataListStokSatisListe> yuklenenListe = mListStok;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (yuklenenListe != mListStok) return;
                        // The loading placeholder is removed before the new page is appended.
                        mListStok.remove(mListStok.size() - 1);
                        sayfa++;
                        mListStok.addAll(SayfaGetir(sayfa));
                        mAdapterStok.notifyDataSetChanged();
                        mAdapterStok.setLoaded();
                    }
                }, FrmMain.LIST_LODING_SECOND);
            }
        });
    }

    List<DataListStokSatisListe> SayfaGetir(int sayfaNo) {
        List<DataListStokSatisListe> liste = new ArrayList<>();
        boolean alis = FTIRSIP.equals("AF") || FTIRSIP.equals("AI");
        List<String> args = new ArrayList<>();
        // Rows are always limited to the current branch; group and search filters are added only
        // when set.
        String where = "SUBE_KODU = ?";
        args.add(FrmMain.SUBE_KODU);
        String grup = SpGrupDialog.getHint() == null ? "" : SpGrupDialog.getHint().toString();
        if (!grup.isEmpty()) {
            where += " AND GRUP_KOD = ?";
            args.add(grup);
        }
        String ara = txtAra.getText().toString().trim();
        if (!ara.isEmpty()) {
            where += " AND (STOK_KODU LIKE ? OR STOK_ADI LIKE ?)";
            args.add("%" + ara + "%");
            args.add("%" + ara + "%");
        }
        // Sorted by code with SQLite's "offset,count" limit: page 2 with SQL_LIMIT 50 gives
        // "100,50".
        Cursor c = VT.getReadableDatabase().query("TBLSTSABIT", null, where, args.toArray(new String[0]), null, null, "STOK_KODU",
                (sayfaNo * FrmMain.SQL_LIMIT) + "," + FrmMain.SQL_LIMIT);
        while (c.moveToNext()) {
            String kod = FrmEvrakKayit.bos(c.getString(c.getColumnIndex("STOK_KODU")));
            byte[] resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
            String fiyat = FrmEvrakKayit.SqlSayi(FrmEvrakKayit.sayiSql(c.getString(c.getColumnIndex(alis ? "ALIS_FIAT1" : "SATIS_FIAT1"))));
            String[] evrakta = EvraktakiMiktar(kod);
            // A row shows the depot of the item's line on the document when it has one, otherwise
            // DEPO.
            String depo = evrakta[1].isEmpty() ? DEPO : evrakta[1];
            // A missing picture becomes an empty byte array so the row always has one.
            liste.add(new DataListStokSatisListe(kod, FrmEvrakKayit.bos(c.getString(c.getColumnIndex("STOK_ADI"))),
                    FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("DURUM"))), FrmEvrakKayit.bos(c.getString(c.getColumnIndex("IDKEY"))),
                    c.getInt(c.getColumnIndex("ID")), resim == null ? new byte[0] : resim, evrakta[0], fiyat,
                    ClsTemelset.DepoMiktarSqliteGet(kod, depo, VT), FrmEvrakKayit.bos(c.getString(c.getColumnIndex("OLCU_BR1"))), depo,
                    FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("ALIS_KDV_ORANI"))), FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("SATIS_KDV_ORANI"))), "1"));
        }
        c.close();
        return liste;
    }

    /** {quantity of the item on this document (SQLite text), depot of its line or ""}. */
    public static String[] EvraktakiMiktar(String kod) {
        double miktar = 0;
        String depo = "";
        // For DAT only the out ('C') rows count, so each transfer line is counted once rather than
        // twice.
        Cursor c = VT.getReadableDatabase().query("TBLSTHAR", new String[]{"STHAR_GCMIK", "DEPO_KODU"},
                "IDKEY = ? AND STOK_KODU = ? AND STHAR_FTIRSIP = ? AND STHAR_HTUR = 'N'" + (FTIRSIP.equals("DAT") ? " AND STHAR_GCKOD = 'C'" : ""),
                new String[]{IDKEY, kod, FTIRSIP}, null, null, "ID");
        // Quantities of all the item's lines are summed, and the depot of the last line by ID is
        // kept: lines of 2 in A and 3 in B give a total of 5 and depot B.
        while (c.moveToNext()) {
            miktar += FrmEvrakKayit.sayiSql(c.getString(0));
            depo = FrmEvrakKayit.bos(c.getString(1));
        }
        c.close();
        return new String[]{FrmEvrakKayit.SqlSayi(miktar), depo};
    }

    View RehberView() {
        return LayoutInflater.from(this).inflate(R.layout.dialog_evrak_rehber, null);
    }

    /** Group filter: DataAdapterStokGrupKod fills SpGrupDialog and closes `dialog`. */
    void GrupRehberAc() {
        // REHBER stays 1 while the group dialog is open and returns to 0 when it is dismissed.
        REHBER = 1;
        List<DataListStokGrupKod> liste = new ArrayList<>();
        Cursor c = VT.getReadableDatabase().query("TBLSTGRUP", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU}, null, null, "GRUP_KOD");
        while (c.moveToNext()) {
            liste.add(new DataListStokGrupKod(FrmEvrakKayit.bos(c.getString(c.getColumnIndex("GRUP_KOD"))), FrmEvrakKayit.bos(c.getString(c.getColumnIndex("GRUP_ISIM"))),
                    FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("DURUM"))), FrmEvrakKayit.bos(c.getString(c.getColumnIndex("IDKEY"))), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        View v = RehberView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new DataAdapterStokGrupKod(liste, rv));
        dialog = new AlertDialog.Builder(this).setView(v).setCancelable(true).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                REHBER = 0;
            }
        });
        dialog.show();
    }

    /**
     * Depot of the last tapped row (DataAdapterStokSatisListe.KodlarViewHolder): DataAdapterStokDepo
     * moves the item's lines on this document to the chosen depot and refreshes the row.
     */
    void DepoRehberAc() {
        // A row must have been tapped, and its remembered position must still lie inside the
        // current list, which a relist can shorten.
        if (DataAdapterStokSatisListe.KodlarViewHolder.Kod == null || DataAdapterStokSatisListe.KodlarViewHolder.Position >= mListStok.size()) {
            Toast.makeText(this, getString(R.string.ek_depo_satir_secin), Toast.LENGTH_LONG).show();
            return;
        }
        // 1 marks the item list as the picker's caller (the detail screen uses 2).
        FrmMain.DEPO_REHBER_SATIS_LISTE = 1;
        View v = RehberView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new DataAdapterStokDepo(FrmEvrakKayit.DepoListesi(VT), rv));
        // Kept in DataAdapterStokSatisListe.dialogDepo rather than `dialog`, which holds the group
        // picker.
        DataAdapterStokSatisListe.dialogDepo = new AlertDialog.Builder(this).setView(v).setCancelable(true).create();
        DataAdapterStokSatisListe.dialogDepo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
            }
        });
        DataAdapterStokSatisListe.dialogDepo.show();
    }
}
