/*
 * Shows the stock movements of one stock code (DataAdapterStok.KodlarViewHolder.Kod) in the
 * current branch, read from the local SQLite tables, with incoming, outgoing and balance totals.
 * onCreateView binds the views into static fields and calls HareketListesiLimitli, which runs
 * ASYNC_LISTE_1 to load the first FrmMain.SQL_LIMIT rows. The adapter's load-more callback then
 * runs ASYNC_LISTE_2 to append the next page, and the floating button runs
 * ASYNC_HAREKET_LISTE_HEPSI to reload every matching row at once. All three tasks share the static
 * list, views, filter and order strings, the totals and the running balance Toplam. The
 * yukleme_bitti flag lets only one page load start at a time.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every view, list and filter reference is static, so the nested static AsyncTask classes read and
 * write them directly; a second instance of this fragment would write to the same fields.
 */
public class TabFragmentStokHareket extends Fragment {


    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public TabFragmentStokHareket() {
    }

    /**
     * Database helper, created in onCreateView from the hosting activity and used by every task's
     * queries.
     */
    public static ClsVeriTabani VT;
    public static Context context;
    public static View view;
    static ClsTemelset ts;



    public static RelativeLayout RLKayitYok;
    public static RecyclerView RVSH;
    public static RelativeLayout RLEkle,RLYazdir,RLPaylas;
    public static ImageView ImgEkle,ImgYazdir,ImgPaylas;
    public static LinearLayoutManager mLayoutManager;
    public static DataAdapterStokHareket mAdapterStHar;
    public static LinearLayout LLBar;
    /**
     * Totals from the SUM query over all matching rows, not just the loaded page; they are set on
     * the worker thread and shown in onPostExecute, with Bakiye2 = Giris - Cikis.
     */
    static double Bakiye2,Cikis,Giris;
    /**
     * Running balance carried from row to row and from page to page; only HareketListesiLimitli
     * resets it. Example: page one holds G 10 and C 3, so Toplam ends at 7, and a G 5 on page two
     * then shows 12.
     */
    public static double Toplam;
    String Messajing = "";
    public static TextView txtBorc,txtAlacak,txtBakiye,txtSatir,t1,t2,t3,t4;
    /**
     * Replaced by a new list on each full load; ASYNC_LISTE_2 compares references with this field
     * to detect that.
     */
    public static List<DataListStokHareket> mListStHar;
    /**
     * Pasted into every ORDER BY together with SORT. It starts as an integer cast of the date, and
     * a swipe refresh replaces it.
     */
    public static String ORDEYBY_STRING = "CAST(TBLSTHAR.STHAR_TARIH AS INTEGER)";
    public static String SORT = "ASC";
    public static String EKRAN_RENGI;
    public static FloatingActionButton fab;
    public static SwipeRefreshLayout SwipeMH;
    /**
     * WHERE_STRING is appended to the row queries, which join TBLCASABIT, and WHERE_STRING_SADE to
     * the count and sum queries, which read TBLSTHAR alone. Both are pasted straight after
     * ONAYNUM='1', so a non-empty value has to begin with a connective such as AND; an empty value
     * adds no filter.
     */
    public static String WHERE_STRING ="";
    public static String WHERE_STRING_SADE ="";
    /**
     * True while no page load runs; onLoadMore starts ASYNC_LISTE_2 only when it is set.
     */
    public static  boolean yukleme_bitti;
    /**
     * Set false while ASYNC_LISTE_2 runs, and true when it or ASYNC_LISTE_1 finishes.
     */
    public static  boolean yukleme_yenile_bitti =true;
    /**
     * Count of all rows matching the current filter. The floating button compares it with the
     * loaded list size to decide between loading everything and scrolling.
     */
    static int LIST_SIZE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.tab_fragment_stok_hareket, container, false);

        // Any exception during setup shows a toast tagged 21, and the inflated view is still
        // returned.
        try {
            mListStHar = new ArrayList<>();
            ts = new ClsTemelset();
            context = view.getContext();
            VT = new ClsVeriTabani(getActivity());
            RVSH = view.findViewById(R.id.RVSH);
            SwipeMH = view.findViewById(R.id.SwipeMH);
            t1 = view.findViewById(R.id.t1);
            t2 = view.findViewById(R.id.t2);
            t3 = view.findViewById(R.id.t3);
            t4 = view.findViewById(R.id.t4);
            txtBorc = view.findViewById(R.id.txtBorc);
            txtAlacak =view.findViewById(R.id.txtAlacak);
            txtBakiye = view.findViewById(R.id.txtBakiye);
            txtSatir = view.findViewById(R.id.txtSatir);
            RLKayitYok = view.findViewById(R.id.RLKayitYok);
            RLEkle = view.findViewById(R.id.RlEkle);
            RLPaylas = view.findViewById(R.id.RlPaylas);
            RLYazdir = view.findViewById(R.id.RlYazdir);
            ImgPaylas = view.findViewById(R.id.ImgPaylas);
            ImgYazdir = view.findViewById(R.id.ImgYazdir);
            ImgEkle = view.findViewById(R.id.ImgEkle);
            LLBar = view.findViewById(R.id.LLSecim);
            fab = (FloatingActionButton)view.findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Loads everything only when rows remain unloaded and the first page could
                    // have been full. With SQL_LIMIT 50, LIST_SIZE 120 and 50 rows loaded, all
                    // rows are fetched. With LIST_SIZE 30 and 30 rows loaded, the button only
                    // scrolls.
                    if(mListStHar.size() !=LIST_SIZE && LIST_SIZE >= FrmMain.SQL_LIMIT){
                        new ASYNC_HAREKET_LISTE_HEPSI().execute();
                    }
                    else {
                        if (mListStHar.size() > 0) {
                            // Jumps to the last loaded row and hides the button, since the list is
                            // already at its end.
                            RVSH.smoothScrollToPosition(mListStHar.size() - 1);
                            fab.setVisibility(View.GONE);
                        }
                    }
                }
            });
            RLEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the movement entry screen with a slide transition; the cast requires
                    // the hosting context to be an AppCompatActivity.
                    view.getContext().startActivity(new Intent(view.getContext(), FrmStokHareketKaydi.class));
                    ((AppCompatActivity)view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                }
            });

            int[] colorSchemeColors = {
                    R.color.c1,
                    R.color.c2,
                    R.color.c3
            };

            // The refresh spinner cycles through the three app colours.
            SwipeMH.setColorSchemeResources(colorSchemeColors[0], colorSchemeColors[1], colorSchemeColors[2]);

            SwipeMH.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh clears the filters and FrmStokDetay.SELECTION_HINT and sorts
                    // ascending by DATETIME with COLLATE LOCALIZED instead of the initial integer
                    // cast. It then reloads from the first page with the balance reset.
                    ORDEYBY_STRING = " DATETIME(TBLSTHAR.STHAR_TARIH) COLLATE LOCALIZED";
                    SORT = "ASC";
                    WHERE_STRING ="";
                    WHERE_STRING_SADE ="";
                    FrmStokDetay.SELECTION_HINT="";
                    HareketListesiLimitli();
                }
            });

            // Hides the floating button while the list scrolls one way and brings it back, with a
            // scale animation, the other way.
            RVSH.addOnScrollListener(new ClsHideShowScrollListener() {
                @Override
                public void onHide() {
                    fab.hide();
                }

                @Override
                public void onShow() {
                    fab.show();
                    fab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_scale_show));
                }

            });

            // Every header and total label gets the same font from ClsTemelset.FontFammlySet.
            t1.setTypeface(ts.FontFammlySet(6,context));
            t2.setTypeface(ts.FontFammlySet(6,context));
            t3.setTypeface(ts.FontFammlySet(6,context));
            t4.setTypeface(ts.FontFammlySet(6,context));
            txtBorc.setTypeface(ts.FontFammlySet(6,context));
            txtAlacak.setTypeface(ts.FontFammlySet(6,context));
            txtBakiye.setTypeface(ts.FontFammlySet(6,context));
            txtSatir.setTypeface(ts.FontFammlySet(6,context));

            // ASYNC_LISTE_1 installs its own LinearLayoutManager in onPostExecute, replacing
            // whatever is set here.
            RVSH.setLayoutManager(mLayoutManager);

            // The first page load starts as soon as the views are bound.
            HareketListesiLimitli();

        }catch (Exception e){
            Toast.makeText(context, context.getString(R.string.hata_aciklamasi)+" 21:\n"+e.toString(), Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Toplam must be zero before the first page so that the first row's balance equals its own
     * quantity; the method is static so it can run without a fragment instance.
     */
    public static void HareketListesiLimitli(){
     Toplam =0.00;
     new ASYNC_LISTE_1().execute();
}

    /**
     * Loads the row count, the totals and the first SQL_LIMIT rows on a worker thread, then builds
     * a fresh adapter on the main thread.
     */
    public static class ASYNC_LISTE_1 extends AsyncTask<Void, Void, Boolean> {
        /**
         * Total matching rows for the line label; it can exceed the number of rows actually
         * loaded.
         */
        int ToplamSatir = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts over: cached row views are dropped, a new list replaces the old one, and
            // load-more is allowed again once the new adapter exists.
            RVSH.getRecycledViewPool().clear();
            mListStHar = new ArrayList<>();
            yukleme_bitti = true;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                try {
                    // Waits half a second on the worker thread before querying; an interrupt is
                    // only logged and loading continues.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The branch code is concatenated into the SQL, while the stock code is bound as a
                // parameter. COLLATE NOCASE makes the stock code match regardless of letter case,
                // and only rows with ONAYNUM '1' count.
                Cursor c = VT.getReadableDatabase().query("TBLSTHAR", null, "SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND STOK_KODU = ?  COLLATE NOCASE  AND ONAYNUM='1'" + WHERE_STRING_SADE, new String[]{DataAdapterStok.KodlarViewHolder.Kod}, null, null, null);
                ToplamSatir = c.getCount();
                LIST_SIZE = c.getCount();
                c.close();

                // Sums G quantities into GIRIS and C quantities into CIKIS over every matching
                // row. Example: G 10, G 5, C 3 gives Giris 15, Cikis 3 and Bakiye2 12.
                Cursor cc = VT.getReadableDatabase().rawQuery("SELECT SUM(( CASE WHEN STHAR_GCKOD='G' THEN STHAR_GCMIK ELSE 0 END)) AS 'GIRIS', " +
                        "SUM(( CASE WHEN STHAR_GCKOD='C' THEN STHAR_GCMIK ELSE 0 END)) AS 'CIKIS' FROM TBLSTHAR " +
                        " WHERE SUBE_KODU = ? AND STOK_KODU = ?  COLLATE NOCASE  AND ONAYNUM='1' " + WHERE_STRING_SADE, new String[]{FrmMain.SUBE_KODU, DataAdapterStok.KodlarViewHolder.Kod});
                while (cc.moveToNext()) {
                    Giris = cc.getDouble(cc.getColumnIndex("GIRIS"));
                    Cikis = cc.getDouble(cc.getColumnIndex("CIKIS"));
                    Bakiye2 = Giris - Cikis;
                }
                cc.close();

                // The LEFT OUTER JOIN keeps movements that have no matching TBLCASABIT row. The
                // LIMIT caps this first page at SQL_LIMIT rows.
                Cursor cs = VT.getReadableDatabase().rawQuery("SELECT TBLSTHAR.ID,TBLSTHAR.IDKEY,TBLSTHAR.FISNO,TBLSTHAR.STHAR_TARIH,TBLSTHAR.STHAR_NF,TBLSTHAR.STHAR_GCKOD," +
                        "TBLSTHAR.STHAR_CARIKOD, TBLSTHAR.PLASIYER_KODU, TBLSTHAR.CEVRIM, TBLSTHAR.STHAR_GCMIK,TBLSTHAR.STHAR_ACIKLAMA,TBLSTHAR.DEPO_KODU,TBLCASABIT.CARI_ISIM " +
                        "  FROM TBLSTHAR LEFT OUTER JOIN TBLCASABIT ON TBLSTHAR.STHAR_CARIKOD = TBLCASABIT.CARI_KOD " +
                        " WHERE  TBLSTHAR.SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND TBLSTHAR.STOK_KODU = ? COLLATE NOCASE AND ONAYNUM='1' " + WHERE_STRING + " " +
                        " ORDER BY " + ORDEYBY_STRING + "  " + SORT + " LIMIT  " + FrmMain.SQL_LIMIT, new String[]{DataAdapterStok.KodlarViewHolder.Kod});
                while (cs.moveToNext()) {
                    String Aciklama;
                    int _id = cs.getInt(cs.getColumnIndex("ID"));
                    String Idkey = cs.getString(cs.getColumnIndex("IDKEY"));
                    String FisNo = cs.getString(cs.getColumnIndex("FISNO"));
                    String Tarih = cs.getString(cs.getColumnIndex("STHAR_TARIH"));
                    String Nf = cs.getString(cs.getColumnIndex("STHAR_NF"));
                    String GcKod = cs.getString(cs.getColumnIndex("STHAR_GCKOD"));
                    String HarCariKod = cs.getString(cs.getColumnIndex("STHAR_CARIKOD"));
                    String Plasiyer = cs.getString(cs.getColumnIndex("PLASIYER_KODU"));
                    String Cevrim = cs.getString(cs.getColumnIndex("CEVRIM"));
                    String DepoKodu = cs.getString(cs.getColumnIndex("DEPO_KODU"));
                    String GCMiktar;
                    Aciklama = cs.getString(cs.getColumnIndex("STHAR_ACIKLAMA"));
                    String GIRIS,CIKIS;
                    // G adds the quantity to Toplam and fills the incoming column, C subtracts it
                    // and fills the outgoing column, and any other code changes nothing and shows
                    // both as "0". Example: from 0, rows G 10, C 3 and X 4 get balances "10.0",
                    // "7.0" and "7.0". A null code or a non-numeric quantity throws, which ends
                    // the loop through the catch.
                    if (GcKod.equals("G")){
                        Toplam =Toplam+Double.parseDouble(cs.getString(cs.getColumnIndex("STHAR_GCMIK")));
                        GIRIS = cs.getString(cs.getColumnIndex("STHAR_GCMIK"));
                        CIKIS ="0";
                    }else if (GcKod.equals("C")){
                        Toplam =Toplam-Double.parseDouble(cs.getString(cs.getColumnIndex("STHAR_GCMIK")));
                        CIKIS = cs.getString(cs.getColumnIndex("STHAR_GCMIK"));
                        GIRIS ="0";
                    }else {
                        CIKIS ="0";
                        GIRIS ="0";
                    }
                    // running balance after this movement
                    GCMiktar = String.valueOf(Toplam);


                    // warehouse transfers show source / target depot as description
                    Cursor cd = VT.getReadableDatabase().rawQuery("SELECT YEDEK FROM TBLFATIRSIP " +
                            "  WHERE SUBE_KODU= ? AND IDKEY= ?  AND FTIRSIP ='DAT'  ", new String[]{String.valueOf(FrmMain.SUBE_KODU), String.valueOf(Idkey)});
                    // When several TBLFATIRSIP rows match, each one overwrites Aciklama, so the
                    // last row read wins. With no match, the movement's own STHAR_ACIKLAMA stays.
                    while (cd.moveToNext()) {
                        Aciklama = ts.DepoGirisCikisKodAdGet("C", cd.getString(cd.getColumnIndex("YEDEK")), VT)+" / "+ts.DepoGirisCikisKodAdGet("G", cd.getString(cd.getColumnIndex("YEDEK")), VT);}
                    cd.close();

                    // The date passes through ts.setDate before it is stored in the row.
                    mListStHar.add(new DataListStokHareket(FisNo,ts.setDate(Tarih),Nf,Idkey, _id,GcKod,GCMiktar,GIRIS,CIKIS,HarCariKod,Plasiyer,Cevrim,DepoKodu,Aciklama));
                        // Cancellation is checked only after the current row has been added.
                        if (isCancelled()) {break;}
                }
                cs.close();
                // Returns null on success and false after an exception; onPostExecute ignores the
                // value and shows whatever rows were gathered.
                return null;
            } catch (Exception e) {e.printStackTrace();return false;}
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            txtSatir.setText("(" + String.valueOf(ToplamSatir) + ") "+context.getString(R.string.satir));
            RVSH.setHasFixedSize(true);
            // Each full load installs a new layout manager and a new adapter over the new list;
            // the adapter also receives RVSH, through which the load-more callback below is wired.
            RVSH.setLayoutManager(new LinearLayoutManager(context));
            mAdapterStHar = new DataAdapterStokHareket(mListStHar, RVSH);
            RVSH.setAdapter(mAdapterStHar);
            // Formats with US grouping and FrmMain.ONDALIK_UZUNLUK decimals, so 1234.5 with 2
            // decimals becomes "1,234.50", then passes the text through
            // SayiFormatSqliteGetFDonustur for display.
            txtBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Giris)));
            txtAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Cikis)));
            txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Bakiye2)));
            // Reads the shown balance back as a number so the zero test below uses the rounded
            // value.
            double txtixd = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(txtBakiye.getText().toString()));

            // The first character decides the colour: a minus sign gives red, anything else green.
            // substring(0, 1) throws on empty text.
            if ("-".equalsIgnoreCase(txtBakiye.getText().toString().substring(0, 1))) {
                txtBakiye.setTextColor(Color.parseColor("#cf1103"));
                t3.setTextColor(Color.parseColor("#cf1103"));
            } else {
                txtBakiye.setTextColor(Color.parseColor("#37a037"));
                t3.setTextColor(Color.parseColor("#37a037"));
            }
            // Zero overrides both colours with dark grey, so a tiny negative balance that rounds
            // to zero shows grey even if its text starts with a minus sign.
            if (txtixd == 0) {
                txtBakiye.setTextColor(Color.parseColor("#202020"));
                t3.setTextColor(Color.parseColor("#202020"));
            }

            // An empty list swaps the recycler for the no-records layout.
            if (mListStHar.isEmpty()) {
                RVSH.setVisibility(View.GONE);
                RLKayitYok.setVisibility(View.VISIBLE);
            } else {
                RVSH.setVisibility(View.VISIBLE);
                RLKayitYok.setVisibility(View.GONE);
            }

            mAdapterStHar.setOnLoadMoreListener(new OnLoadMoreListenerStokHareket() {
                @Override
                public void onLoadMore() {
                    // The flag stops a second page load from starting while one is still running.
                    if (yukleme_bitti) {
                        new ASYNC_LISTE_2().execute();}
                }
            });
            if (SwipeMH.isRefreshing()) {SwipeMH.setRefreshing(false);}

            // The floating button appears only when more than 10 rows are loaded.
            if(mListStHar.size() > 10){fab.setVisibility(View.VISIBLE);}
            RVSH.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_show_05));
            yukleme_yenile_bitti =true;

        }
    }

    /**
     * Appends the next page after the loaded rows, continuing the running balance from the static
     * Toplam.
     */
    public static class ASYNC_LISTE_2 extends AsyncTask<Void, Void, Boolean> {
        int count = 0;
        int _start = 0;
        /**
         * New rows collect in yeniListe; hedefListe remembers which list was current when the load
         * began.
         */
        List<DataListStokHareket> yeniListe = new ArrayList<>();
        List<DataListStokHareket> hedefListe;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // placeholder row for the loading indicator
            mListStHar.add(null);
            // Notifying the insertion lets the adapter draw the loading row at once.
            mAdapterStHar.notifyItemInserted(mListStHar.size() - 1);
            hedefListe = mListStHar;
            _start = mListStHar.size() - 1;
            // Blocks further load-more calls until onPostExecute clears the flag.
            yukleme_bitti = false;
            yukleme_yenile_bitti = false;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The null placeholder from onPreExecute is already in the list, so _start, set
                // there, is both the skip count and the placeholder's index. SQLite reads
                // "LIMIT x , y" as "skip x rows, then return at most y": with SQL_LIMIT 50 and 50
                // rows loaded plus the placeholder, rows 51 to 100 are requested.
                try {
                    // Thread.sleep counts milliseconds, so FrmMain.LIST_LODING_SECOND is a delay
                    // in ms.
                    Thread.sleep(FrmMain.LIST_LODING_SECOND);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The filter and the ORDER BY must match those of the first page; if they changed
                // in between, the offset would skip or repeat rows.
                Cursor c = VT.getReadableDatabase().rawQuery("SELECT TBLSTHAR.ID,TBLSTHAR.IDKEY,TBLSTHAR.FISNO,TBLSTHAR.STHAR_TARIH,TBLSTHAR.STHAR_NF,TBLSTHAR.STHAR_GCKOD,TBLSTHAR.STHAR_CARIKOD" +
                        ", TBLSTHAR.PLASIYER_KODU, TBLSTHAR.CEVRIM, TBLSTHAR.STHAR_GCMIK,TBLSTHAR.STHAR_ACIKLAMA,TBLSTHAR.DEPO_KODU,TBLCASABIT.CARI_ISIM " +
                        "  FROM TBLSTHAR LEFT OUTER JOIN TBLCASABIT ON TBLSTHAR.STHAR_CARIKOD = TBLCASABIT.CARI_KOD " +
                        " WHERE TBLSTHAR.SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND TBLSTHAR.STOK_KODU = ? " +
                        " COLLATE NOCASE  AND ONAYNUM='1'" + WHERE_STRING + " " +
                        " ORDER BY " + ORDEYBY_STRING + "  " + SORT + " LIMIT " + _start + " , " + FrmMain.SQL_LIMIT, new String[]{DataAdapterStok.KodlarViewHolder.Kod});
                // Number of rows in this page; zero means the end of the data has been reached.
                count = c.getCount();
                while (c.moveToNext()) {
                    String Aciklama;
                    int _id = c.getInt(c.getColumnIndex("ID"));
                    String Idkey = c.getString(c.getColumnIndex("IDKEY"));
                    String FisNo = c.getString(c.getColumnIndex("FISNO"));
                    String Tarih = c.getString(c.getColumnIndex("STHAR_TARIH"));
                    String Nf = c.getString(c.getColumnIndex("STHAR_NF"));
                    String GcKod = c.getString(c.getColumnIndex("STHAR_GCKOD"));
                    String HarCariKod = c.getString(c.getColumnIndex("STHAR_CARIKOD"));
                    String Plasiyer = c.getString(c.getColumnIndex("PLASIYER_KODU"));
                    String Cevrim = c.getString(c.getColumnIndex("CEVRIM"));
                    String DepoKodu = c.getString(c.getColumnIndex("DEPO_KODU"));
                    String GCMiktar;
                    Aciklama = c.getString(c.getColumnIndex("STHAR_ACIKLAMA"));
                    String GIRIS,CIKIS;

                    // Toplam is the static balance left by the previous page, so balances continue
                    // across pages.
                    if (GcKod.equals("G")) {
                        Toplam = Toplam + Double.parseDouble(c.getString(c.getColumnIndex("STHAR_GCMIK")));
                        GIRIS = c.getString(c.getColumnIndex("STHAR_GCMIK"));
                        CIKIS ="0";
                    } else if (GcKod.equals("C")) {Toplam = Toplam - Double.parseDouble(c.getString(c.getColumnIndex("STHAR_GCMIK")));
                        CIKIS = c.getString(c.getColumnIndex("STHAR_GCMIK"));
                        GIRIS ="0";
                    }else {
                        CIKIS ="0";
                        GIRIS ="0";
                    }
                    GCMiktar = String.valueOf(Toplam);

                    Cursor cd = VT.getReadableDatabase().rawQuery("SELECT YEDEK FROM TBLFATIRSIP " +
                            "  WHERE SUBE_KODU= ? AND IDKEY= ?  AND FTIRSIP ='DAT'  ", new String[]{String.valueOf(FrmMain.SUBE_KODU), String.valueOf(Idkey)});
                    while (cd.moveToNext()) {
                        Aciklama = ts.DepoGirisCikisKodAdGet("C", cd.getString(cd.getColumnIndex("YEDEK")), VT) + " / " + ts.DepoGirisCikisKodAdGet("G", cd.getString(cd.getColumnIndex("YEDEK")), VT);
                    }
                    cd.close();

                    // Rows go into yeniListe rather than mListStHar, so the list the adapter reads
                    // is changed only in onPostExecute on the main thread.
                    yeniListe.add(new DataListStokHareket(FisNo,ts.setDate(Tarih),Nf,Idkey, _id,GcKod,GCMiktar,GIRIS,CIKIS,HarCariKod,Plasiyer,Cevrim,DepoKodu,Aciklama));
                    if (isCancelled()) {break;}
                }
                c.close();

                return null;
            } catch (Exception e) {e.printStackTrace();return false;}
        }
        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // If a full reload replaced mListStHar while this page loaded, the references differ
            // and the page is dropped, leaving the new list untouched.
            if (mListStHar != null && mListStHar == hedefListe && mListStHar.size() != 0) {
                // Removes the placeholder by its index. Nothing was appended after it, so it is
                // still at _start; the new rows follow.
                mListStHar.remove(_start);
                // After the removal, size() equals _start, the index the placeholder had.
                mAdapterStHar.notifyItemRemoved(mListStHar.size());
                mListStHar.addAll(yeniListe);
            }

            // An empty page skips both the refresh and setLoaded.
            if (count > 0) {
                mAdapterStHar.notifyDataSetChanged();
                mAdapterStHar.setLoaded();
            }
            yukleme_bitti = true;
            yukleme_yenile_bitti = true;
            // The floating button appears only when more than 10 rows are loaded.
            if(mListStHar.size() > 10){fab.setVisibility(View.VISIBLE);}
        }
    }

    /**
     * Reloads every matching row with no LIMIT, together with the totals and the count, then
     * scrolls to the last row.
     */
    public static class ASYNC_HAREKET_LISTE_HEPSI extends AsyncTask<Void, Void, Boolean> {
        /**
         * This field hides the static Toplam, so the balance column restarts from 0 here and the
         * static running balance is left unchanged.
         */
        double Toplam = 0;
        String Messajing = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Drops cached row views, rebinds RVSH from the stored view, starts a new list and
            // shows the refresh spinner while loading.
            RVSH.getRecycledViewPool().clear();
            RVSH = view.findViewById(R.id.RVSH);
            mListStHar = new ArrayList<>();
            SwipeMH.setRefreshing(true);
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                // Same filter and order as the paged queries, but without LIMIT.
                Cursor c = VT.getReadableDatabase().rawQuery("SELECT TBLSTHAR.ID,TBLSTHAR.IDKEY,TBLSTHAR.FISNO,TBLSTHAR.STHAR_TARIH,TBLSTHAR.STHAR_NF," +
                        "TBLSTHAR.STHAR_GCKOD,TBLSTHAR.STHAR_CARIKOD, TBLSTHAR.PLASIYER_KODU, TBLSTHAR.CEVRIM, TBLSTHAR.STHAR_GCMIK,TBLSTHAR.STHAR_ACIKLAMA," +
                        "TBLSTHAR.DEPO_KODU,TBLCASABIT.CARI_ISIM   FROM TBLSTHAR LEFT OUTER JOIN TBLCASABIT ON TBLSTHAR.STHAR_CARIKOD = TBLCASABIT.CARI_KOD " +
                        " WHERE  TBLSTHAR.SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND " +
                        "TBLSTHAR.STOK_KODU = ?  COLLATE NOCASE  AND ONAYNUM='1'" + WHERE_STRING + "  ORDER BY " + ORDEYBY_STRING + "  " + SORT + " ", new String[]{DataAdapterStok.KodlarViewHolder.Kod});
                while (c.moveToNext()) {
                    String GIRIS,CIKIS;
                    String GCMiktar;
                    int _id = c.getInt(c.getColumnIndex("ID"));
                    String Idkey = c.getString(c.getColumnIndex("IDKEY"));
                    String FisNo = c.getString(c.getColumnIndex("FISNO"));
                    String Tarih = c.getString(c.getColumnIndex("STHAR_TARIH"));
                    String Nf = c.getString(c.getColumnIndex("STHAR_NF"));
                    String GcKod = c.getString(c.getColumnIndex("STHAR_GCKOD"));
                    String HarCariKod = c.getString(c.getColumnIndex("STHAR_CARIKOD"));
                    String Plasiyer = c.getString(c.getColumnIndex("PLASIYER_KODU"));
                    String Cevrim = c.getString(c.getColumnIndex("CEVRIM"));
                    String DepoKodu = c.getString(c.getColumnIndex("DEPO_KODU"));
                    String Aciklama = c.getString(c.getColumnIndex("STHAR_ACIKLAMA"));
                    if (GcKod.equals("G")){
                       Toplam =Toplam+Double.parseDouble(c.getString(c.getColumnIndex("STHAR_GCMIK")));
                        GIRIS = c.getString(c.getColumnIndex("STHAR_GCMIK"));
                        CIKIS ="0";
                    }else if (GcKod.equals("C")){
                        Toplam =Toplam-Double.parseDouble(c.getString(c.getColumnIndex("STHAR_GCMIK")));
                        CIKIS = c.getString(c.getColumnIndex("STHAR_GCMIK"));
                        GIRIS ="0";
                    }else {
                        CIKIS ="0";
                        GIRIS ="0";
                    }
                    GCMiktar = String.valueOf(Toplam);

                    Cursor cd = VT.getReadableDatabase().rawQuery("SELECT YEDEK FROM TBLFATIRSIP " +
                            "  WHERE SUBE_KODU= ? AND IDKEY= ?  AND FTIRSIP ='DAT'  ", new String[]{String.valueOf(FrmMain.SUBE_KODU), String.valueOf(Idkey)});
                    while (cd.moveToNext()) {
                        Aciklama = ts.DepoGirisCikisKodAdGet("C", cd.getString(cd.getColumnIndex("YEDEK")), VT)+" / "+ts.DepoGirisCikisKodAdGet("G", cd.getString(cd.getColumnIndex("YEDEK")), VT);
                        // This break leaves only the depot lookup; the check after the add ends
                        // the outer loop.
                        if (isCancelled()) {break;}
                    }
                    cd.close();

                    mListStHar.add(new DataListStokHareket(FisNo,ts.setDate(Tarih),Nf,Idkey, _id,GcKod,GCMiktar,GIRIS,CIKIS,HarCariKod,Plasiyer,Cevrim,DepoKodu,Aciklama));
                    if (isCancelled()) {break;}
                }
                c.close();
                // Totals are read after the rows, with the same SUM as the first page and
                // WHERE_STRING_SADE as its filter.
                Cursor cc = VT.getReadableDatabase().rawQuery("SELECT SUM(( CASE WHEN STHAR_GCKOD='G' THEN STHAR_GCMIK ELSE 0 END)) AS 'GIRIS', " +
                        "SUM(( CASE WHEN STHAR_GCKOD='C' THEN STHAR_GCMIK ELSE 0 END)) AS 'CIKIS' FROM TBLSTHAR " +
                        " WHERE SUBE_KODU = ? AND STOK_KODU = ?  COLLATE NOCASE  AND ONAYNUM='1'" + WHERE_STRING_SADE, new String[]{FrmMain.SUBE_KODU, DataAdapterStok.KodlarViewHolder.Kod});
                while (cc.moveToNext()) {
                    Giris = cc.getDouble(cc.getColumnIndex("GIRIS"));
                    Cikis = cc.getDouble(cc.getColumnIndex("CIKIS"));
                    Bakiye2 = Giris - Cikis;
                    if (isCancelled()) {break;}
                }
                cc.close();
                return null;
            } catch (Exception e) {e.printStackTrace();return false;}
        }
        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            try {


                // Counts again on the main thread and updates LIST_SIZE, so later button presses
                // compare against the fresh count. When all rows loaded, the list size equals
                // LIST_SIZE and a press scrolls instead of reloading.
                Cursor c = VT.getReadableDatabase().query("TBLSTHAR", null, "SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND STOK_KODU = ?  COLLATE NOCASE  AND ONAYNUM='1'" + WHERE_STRING_SADE, new String[]{DataAdapterStok.KodlarViewHolder.Kod}, null, null, null);
                txtSatir.setText("(" + String.valueOf(c.getCount()) + ") "+context.getString(R.string.satir));
                LIST_SIZE =c.getCount();
                c.close();


                RVSH.setHasFixedSize(true);
                // Unlike ASYNC_LISTE_1, this task keeps the new layout manager in the static
                // mLayoutManager.
                mLayoutManager = new LinearLayoutManager(context);
                RVSH.setLayoutManager(mLayoutManager);
                mAdapterStHar = new DataAdapterStokHareket(mListStHar, RVSH);
                RVSH.setAdapter(mAdapterStHar);

                if (mListStHar.isEmpty()) {
                    RVSH.setVisibility(View.GONE);
                    RLKayitYok.setVisibility(View.VISIBLE);
                } else {
                    RVSH.setVisibility(View.VISIBLE);
                    RLKayitYok.setVisibility(View.GONE);
                }

                // Same formatting and colouring rules as in ASYNC_LISTE_1.onPostExecute.
                txtBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Giris)));
                txtAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Cikis)));
                txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Bakiye2)));
                double txtixd = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(txtBakiye.getText().toString()));

                if ("-".equalsIgnoreCase(txtBakiye.getText().toString().substring(0, 1))) {
                    txtBakiye.setTextColor(Color.parseColor("#cf1103"));
                    t3.setTextColor(Color.parseColor("#cf1103"));
                } else {
                    txtBakiye.setTextColor(Color.parseColor("#37a037"));
                    t3.setTextColor(Color.parseColor("#37a037"));
                }
                if (txtixd == 0) {
                    txtBakiye.setTextColor(Color.parseColor("#202020"));
                    t3.setTextColor(Color.parseColor("#202020"));
                }

                if(SwipeMH.isRefreshing()){SwipeMH.setRefreshing(false);}
                // Shows the newest end of the list and hides the button, whose job is then done.
                RVSH.scrollToPosition(mListStHar.size() - 1);
                fab.setVisibility(View.GONE);

            }catch (Exception e){
                Toast.makeText(context, context.getString(R.string.hata_aciklamasi)+" 21:\n"+e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
