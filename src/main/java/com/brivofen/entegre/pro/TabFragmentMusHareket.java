/*
 * Shows one customer's approved account movements from table TBLCAHAR, filtered by the branch in
 * FrmMain.SUBE_KODU and the customer code in DataAdapterMusteri.KodlarViewHolder.Kod, with a
 * running balance on each row. onCreateView binds the views, fills the header totals and calls
 * HareketListeLimitli, which runs ASYNC_LISTE_1 to load the first FrmMain.SQL_LIMIT rows. The
 * adapter's load-more callback then runs ASYNC_LISTE_2 for each further page, and the floating
 * button can run ASYNC_HAREKET_LISTE_HEPSI to load every row at once. All tasks share the static
 * list, adapter, views and sort settings, and the two paging tasks also share the running total
 * Toplam, so views must be bound before any task starts.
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
 * Every field is static, so the nested tasks and listeners reach the views, list and database
 * without holding a fragment instance; each call to onCreateView overwrites these references with
 * the newest view.
 */
public class TabFragmentMusHareket extends Fragment {

    //STRİNG
    public static String ORDEYBY_STRING = "CAST(TARIH AS INTEGER)";
    /**
     * Direction word appended after ORDEYBY_STRING in the same clauses; the swipe refresh resets
     * it to ASC.
     */
    public static String SORT = "ASC";
    public static String EKRAN_RENGI ;
    static ClsTemelset ts;
    //INTE
    static int LIST_SIZE;

    //DOUBLE
    public static double Toplam;

    //BOOLEAN
    public static boolean yukleme_yenile_bitti = true, yukleme_bitti;


    ////////ADABTER////////////
    public static List<DataListMusteriHareket> mListMusHar;
    public static LinearLayoutManager mLayoutManager;
    public static DataAdapterMusteriHareket mAdapterMusHar;
    ///////////////////////
    ////////////ANA LİSTE/////////////
    public static RecyclerView RVMH;
    public static SwipeRefreshLayout SwipeMH;
    //////////////////////
    //////////DATABASE /////////////////
    public static ClsVeriTabani VT;
    ////////////////////////
    ///////////GENEL /////////////////

    public static Context context;

    String Messajing="";

    public static View view;
    public static LinearLayout LLBar;
    public static TextView t1, t2, t3, t4, txtBorc, txtAlacak, txtBakiye, txtSatir;

    public static ImageView ImgDisariAktar, ImgEkle, ImgPaylas;
    public static RelativeLayout  RLKayitYok, RLEkle, RLPaylas, RLDisariAktar;
    public static FloatingActionButton fab;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a static field so ASYNC_HAREKET_LISTE_HEPSI can look up RVMH from it again
        // later.
        view = inflater.inflate(R.layout.tab_fragment_mus_hareket, container, false);

        try{

            mListMusHar = new ArrayList<>();
            // Date helper used by every task to convert TARIH and VADE_TARIHI before building
            // rows.
            ts = new ClsTemelset();

            // Taken from the inflated view; the tasks use it for strings, layout managers and
            // animations.
            context = view.getContext();

            VT = new ClsVeriTabani(getActivity());


            RVMH = view.findViewById(R.id.RVMH);

            SwipeMH = view.findViewById(R.id.SwipeMH);


            t1 = view.findViewById(R.id.t1);
            t2 = view.findViewById(R.id.t2);
            t3 = view.findViewById(R.id.t3);
            t4 = view.findViewById(R.id.t4);
            txtBorc = view.findViewById(R.id.txtBorc);
            txtAlacak = view.findViewById(R.id.txtAlacak);
            txtBakiye = view.findViewById(R.id.txtBakiye);
            txtSatir = view.findViewById(R.id.txtSatir);

            RLKayitYok = view.findViewById(R.id.RLKayitYok);
            RLEkle = view.findViewById(R.id.RlEkle);
            RLPaylas = view.findViewById(R.id.RlPaylas);
            RLDisariAktar = view.findViewById(R.id.RLDisariAktar);

            ImgPaylas = view.findViewById(R.id.ImgPaylas);
            ImgDisariAktar = view.findViewById(R.id.ImgDisariAktar);
            ImgEkle = view.findViewById(R.id.ImgEkle);

            LLBar = view.findViewById(R.id.LLSecim);

            fab = view.findViewById(R.id.fab);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Loads everything only when rows are missing and the first page was full.
                        // Example: with SQL_LIMIT 50 and LIST_SIZE 120, a list of 50 triggers the
                        // full load; once 120 rows are shown the sizes match, so the button
                        // instead scrolls to the last row and hides itself.
                        if (mListMusHar.size() != LIST_SIZE && LIST_SIZE >= FrmMain.SQL_LIMIT) {
                            new ASYNC_HAREKET_LISTE_HEPSI().execute();
                        } else if (mListMusHar.size() > 0) {
                            RVMH.smoothScrollToPosition(mListMusHar.size() - 1);
                            fab.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            });


            RLEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context c = view.getContext();
                    Intent intent = new Intent(c, FrmMusteriHareketKaydi.class);
                    view.getContext().startActivity(intent);
                    ((AppCompatActivity) view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                }
            });

            RLDisariAktar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), FrmDisariAktar.class);
                    // Passes the same customer code the queries filter on, with the fixed
                    // STARTMODUL and FTIRSIP values that FrmDisariAktar reads.
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", DataAdapterMusteri.KodlarViewHolder.Kod);
                    intent.putExtra("FTIRSIP", "CAH");
                    v.getContext().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_alpha_show_05, R.anim.anim_alpha_show_05);
                }
            });

            int[] c = {R.color.c1,
                    R.color.c2,
                    R.color.c3};
            SwipeMH.setColorSchemeResources(c[0], c[1], c[2]);
            SwipeMH.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restores the default date-ascending order before reloading,
                    // so a sort set elsewhere is dropped; HareketListeLimitli also zeroes the
                    // running balance.
                    ORDEYBY_STRING = " CAST(TARIH AS INTEGER)";
                    SORT = "ASC";
                    HareketListeLimitli();
                }
            });
            //YUKARI KAYDIRDIKÇA FAB BUTTONU GİZLER->GÖSTERİR////
            RVMH.addOnScrollListener(new ClsHideShowScrollListener() {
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

            // Each header total is a string parsed to double and formatted in US style with
            // grouping and FrmMain.ONDALIK_UZUNLUK decimals, e.g. 2 decimals turn 1234.5 into
            // 1,234.50 before SayiFormatSqliteGetFDonustur converts it. A null or non-numeric
            // value throws into the catch below, skipping the rest of the setup including the
            // first load.
            txtBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(DataAdapterMusteri.KodlarViewHolder.TBorc))));
            txtAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(DataAdapterMusteri.KodlarViewHolder.TAlacak))));
            txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(DataAdapterMusteri.KodlarViewHolder.Bakiye))));
            // Parses the balance back from its displayed text so the sign and zero checks use the
            // same value the user sees.
            double bakiye = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(txtBakiye.getText().toString()));
            // A leading minus picks the first colour and any other first character the second; the
            // zero check after it overrides both, so text like -0.00 that parses as zero still
            // ends dark grey.
            if ("-".equalsIgnoreCase(txtBakiye.getText().toString().substring(0, 1))) {
                txtBakiye.setTextColor(Color.parseColor("#37a037"));
                t3.setTextColor(Color.parseColor("#37a037"));
            } else {
                txtBakiye.setTextColor(Color.parseColor("#cf1103"));
                t3.setTextColor(Color.parseColor("#cf1103"));
            }
            if (bakiye == 0) {
                txtBakiye.setTextColor(Color.parseColor("#202020"));
                t3.setTextColor(Color.parseColor("#202020"));
            }

            t1.setTypeface(ClsTemelset.FontFammlySet(6, context));
            t2.setTypeface(ClsTemelset.FontFammlySet(6, context));
            t3.setTypeface(ClsTemelset.FontFammlySet(6, context));
            t4.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtBorc.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtAlacak.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtSatir.setTypeface(ClsTemelset.FontFammlySet(6, context));

//-----------------------------------------------------------//

            HareketListeLimitli();
        }catch (Exception e){
            // Shows the generic error text with a fixed marker and the exception text.
            Toast.makeText(context,context.getString(R.string.hata_aciklamasi)+" 21:\n" + e.toString(),Toast.LENGTH_LONG).show();
        }
        return view;
    }

    //////////////////////////////
    ///////DATABASE TÜM LİSTELEME TAZELEME///////////
    public static void HareketListeLimitli() {
        Toplam = 0;
        new ASYNC_LISTE_1().execute();
    }

    //////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////
    //ASENKRON/////////////////

    ///////////////////////////////////LİSTE//////////////////////////////////////
    public static class ASYNC_HAREKET_LISTE_HEPSI extends AsyncTask<Void, Void, Boolean> {
        String ID = "", IDKEY = "", BELGE_NO = "", TARIH = "", VADE_TARIHI = "", ACIKLAMA = "", BORC = "", ALACAK = "", HKA = "", PLASIYER_KODU = "";
            /**
             * Shadows the static Toplam, so the full load computes its running balance from zero
             * on its own and leaves the paging total untouched.
             */
            double Toplam=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Looks up RVMH again from the current view and clears recycled rows so old item views
            // are not reused for the new list.
            RVMH = view.findViewById(R.id.RVMH);
            RVMH.getRecycledViewPool().clear();
            mListMusHar = new ArrayList<>();

            SwipeMH.setRefreshing(true);


        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            try {
                // The customer code is bound through the ? argument while branch, order expression
                // and direction are concatenated; COLLATE NOCASE makes the customer-code match
                // ignore letter case.
                String SQL = "SELECT * FROM TBLCAHAR   WHERE  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND CARI_KOD = ?  COLLATE NOCASE AND ONAYNUM='1'  ORDER BY " + ORDEYBY_STRING + "  " + SORT + " ";
                Cursor cursor = VT.getReadableDatabase().rawQuery(SQL, new String[]{DataAdapterMusteri.KodlarViewHolder.Kod});
                /////////////////////////////////////////////////
                while (cursor.moveToNext()) {
                    ID = String.valueOf(cursor.getInt(cursor.getColumnIndex("ID")));
                    IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
                    BELGE_NO = cursor.getString(cursor.getColumnIndex("BELGE_NO"));
                    TARIH = cursor.getString(cursor.getColumnIndex("TARIH"));
                    VADE_TARIHI = cursor.getString(cursor.getColumnIndex("VADE_TARIHI"));
                    ACIKLAMA = cursor.getString(cursor.getColumnIndex("ACIKLAMA"));
                    BORC = cursor.getString(cursor.getColumnIndex("BORC"));
                    ALACAK = cursor.getString(cursor.getColumnIndex("ALACAK"));
                    HKA = cursor.getString(cursor.getColumnIndex("HKA"));
                    PLASIYER_KODU = cursor.getString(cursor.getColumnIndex("PLASIYER_KODU"));
                   // Each row adds its debit or, if the debit is not positive, subtracts its
                   // credit, so a row with both positive counts only the debit. Example: debit 100
                   // then credit 30 gives balances 100 and 70. A null or non-numeric amount
                   // throws, ending the task with false.
                   if(Double.parseDouble(BORC)>0) {
                        Toplam = Toplam + Double.parseDouble(BORC);
                    }else if(Double.parseDouble(ALACAK)>0){
                       Toplam = Toplam - Double.parseDouble(ALACAK);
                    }

                    // The balance so far is stored in each row as text, so every row shows a
                    // cumulative figure that depends on the list order set by ORDEYBY_STRING and
                    // SORT.
                    String toplam=String.valueOf(Toplam);
                    mListMusHar.add(new DataListMusteriHareket(BELGE_NO, ts.setDate(TARIH), ts.setDate(VADE_TARIHI), IDKEY, Integer.parseInt(ID), ACIKLAMA, toplam, BORC, ALACAK, HKA, PLASIYER_KODU));
                    // Cancellation is checked after the row is added, so a cancelled task keeps
                    // the rows read so far.
                    if (isCancelled()) break;
                }
                cursor.close();
                //////////////////////////////////////////////////////////
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

                    // Counts matching rows again on the main thread to set the row label and
                    // LIST_SIZE; the result flag is not consulted, so a failed load still rebuilds
                    // the list from whatever rows were added.
                    Cursor cursor = VT.getReadableDatabase().query("TBLCAHAR", null, "SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND CARI_KOD = ?  COLLATE NOCASE AND ONAYNUM='1'", new String[]{DataAdapterMusteri.KodlarViewHolder.Kod}, null, null, null);
                   txtSatir.setText("(" + String.valueOf( cursor.getCount())+") "+context.getString(R.string.satir));

                LIST_SIZE = cursor.getCount();
                cursor.close();
                    RVMH.setHasFixedSize(true);
                    mLayoutManager = new LinearLayoutManager(context);
                    RVMH.setLayoutManager(mLayoutManager);
                    mAdapterMusHar = new DataAdapterMusteriHareket(mListMusHar, RVMH);
                    RVMH.setAdapter(mAdapterMusHar);

                    // An empty result swaps the list for the no-records layout.
                    if (mListMusHar.isEmpty()) {
                        RVMH.setVisibility(View.GONE);
                        RLKayitYok.setVisibility(View.VISIBLE);
                    } else {
                        RVMH.setVisibility(View.VISIBLE);
                        RLKayitYok.setVisibility(View.GONE);
                    }

                    if (SwipeMH.isRefreshing()) {
                        SwipeMH.setRefreshing(false);
                    }
            if (mListMusHar.size() > 10) {
                fab.setVisibility(View.VISIBLE);
            }
            // Jumps to the last row after loading; the button is then hidden whatever the size
            // check above decided.
            RVMH.scrollToPosition(mListMusHar.size() - 1);
            fab.setVisibility(View.GONE);


        }

    }
//////////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////LİSTE//////////////////////////////////////
    public static class ASYNC_LISTE_1 extends AsyncTask<Void, Void, Boolean> {
        String ID = "", IDKEY = "", BELGE_NO = "", TARIH = "", VADE_TARIHI = "", ACIKLAMA = "", BORC = "", ALACAK = "", HKA = "", PLASIYER_KODU = "";

        int ToplamSatir = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing the recycled pool and replacing the list makes the reload start empty;
            // yukleme_bitti is set so the new adapter's load-more callback may start the next
            // page.
            RVMH.getRecycledViewPool().clear();
            mListMusHar = new ArrayList<>();
            yukleme_bitti=true;


        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                // Waits half a second before querying; an interrupt only prints the trace and the
                // load goes on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // The unlimited count query gives the row label and LIST_SIZE the total, not the
                // page size.
                Cursor cursorSatirSayisi = VT.getReadableDatabase().query("TBLCAHAR", null, "SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND CARI_KOD = ?  COLLATE NOCASE AND ONAYNUM='1'", new String[]{DataAdapterMusteri.KodlarViewHolder.Kod}, null, null, null);
                ToplamSatir = cursorSatirSayisi.getCount();

                LIST_SIZE = cursorSatirSayisi.getCount();
                cursorSatirSayisi.close();
                // Same filter as the count, limited to the first SQL_LIMIT rows in the current
                // order, so the offsets used by ASYNC_LISTE_2 line up with it.
                String SQL = "SELECT * FROM TBLCAHAR   WHERE  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND CARI_KOD = ?  COLLATE NOCASE AND ONAYNUM='1'  ORDER BY " + ORDEYBY_STRING + "  " + SORT + " LIMIT  " + FrmMain.SQL_LIMIT;
                Cursor cursor = VT.getReadableDatabase().rawQuery(SQL, new String[]{DataAdapterMusteri.KodlarViewHolder.Kod});
                /////////////////////////////////////////////////
                while (cursor.moveToNext()) {
                    ID = String.valueOf(cursor.getInt(cursor.getColumnIndex("ID")));
                    IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
                    BELGE_NO = cursor.getString(cursor.getColumnIndex("BELGE_NO"));
                    TARIH = cursor.getString(cursor.getColumnIndex("TARIH"));
                    VADE_TARIHI = cursor.getString(cursor.getColumnIndex("VADE_TARIHI"));
                    ACIKLAMA = cursor.getString(cursor.getColumnIndex("ACIKLAMA"));
                    BORC = cursor.getString(cursor.getColumnIndex("BORC"));
                    ALACAK = cursor.getString(cursor.getColumnIndex("ALACAK"));
                    HKA = cursor.getString(cursor.getColumnIndex("HKA"));
                    PLASIYER_KODU = cursor.getString(cursor.getColumnIndex("PLASIYER_KODU"));
                    // Adds to the static Toplam zeroed in HareketListeLimitli, so the last row's
                    // balance becomes the starting point for the next page.
                    if(Double.parseDouble(BORC)>0) {
                        Toplam = Toplam + Double.parseDouble(BORC);
                    }else if(Double.parseDouble(ALACAK)>0){
                        Toplam = Toplam - Double.parseDouble(ALACAK);
                    }
                    String toplam=String.valueOf(Toplam);
                    mListMusHar.add(new DataListMusteriHareket(BELGE_NO, ts.setDate(TARIH), ts.setDate(VADE_TARIHI), IDKEY, Integer.parseInt(ID), ACIKLAMA, toplam, BORC, ALACAK, HKA, PLASIYER_KODU));
                    if (isCancelled()) break;

                }
                cursor.close();
                //////////////////////////////////////////////////////////
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Success returns null; onPostExecute treats only an explicit false as failure and
            // shows a toast.
            return null;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // ToplamSatir stays 0 if the count query threw before it was set.
            txtSatir.setText("(" + String.valueOf(ToplamSatir) + ") " + context.getString(R.string.satir));
            if (Boolean.FALSE.equals(result)) {
                Toast.makeText(context, context.getString(R.string.hata_aciklamasi), Toast.LENGTH_LONG).show();
            }

            RVMH.setHasFixedSize(true);
            RVMH.setLayoutManager(new LinearLayoutManager(context));
            mAdapterMusHar = new DataAdapterMusteriHareket(mListMusHar, RVMH);
            RVMH.setAdapter(mAdapterMusHar);

            if (mListMusHar.isEmpty()) {
                RVMH.setVisibility(View.GONE);
                RLKayitYok.setVisibility(View.VISIBLE);
            } else {
                RVMH.setVisibility(View.VISIBLE);
                RLKayitYok.setVisibility(View.GONE);
            }
                   /* ANA LİSTENİN SONUNA AÖT DEĞERTTEN SONRA SCROLL GELİNCE BUNU ÇALIŞTIRIYORUZ*/
            mAdapterMusHar.setOnLoadMoreListener(new OnLoadMoreListenerMusteriHareket() {
                @Override
                public void onLoadMore() {
                    if (yukleme_bitti) {
                        new ASYNC_LISTE_2().execute();
                    }
                }
            });

            if (SwipeMH.isRefreshing()) {
                SwipeMH.setRefreshing(false);
            }
            // The floating button appears only once more than 10 rows are loaded.
            if (mListMusHar.size() > 10) {
                fab.setVisibility(View.VISIBLE);
            }
            RVMH.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_show_05));
            yukleme_yenile_bitti = true;

        }

    }
    //////////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////LİSTE//////////////////////////////////////
    public static class ASYNC_LISTE_2 extends AsyncTask<Void, Void, Boolean> {
        String ID = "", IDKEY = "", BELGE_NO = "", TARIH = "", VADE_TARIHI = "", ACIKLAMA = "", BORC = "", ALACAK = "", HKA = "", PLASIYER_KODU = "";
        int _start = 0;
        int count = 0;
        /**
         * Collects this page's rows off the main thread; mListMusHar itself is only changed in
         * onPreExecute and onPostExecute.
         */
        List<DataListMusteriHareket> yeniSatirlar = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Yüklemiyor olarak ayarlıyoruz
            mListMusHar.add(null);
            mAdapterMusHar.notifyItemInserted(mListMusHar.size() - 1);
            // Clearing yukleme_bitti blocks the load-more callback until onPostExecute sets it
            // back.
            yukleme_bitti = false;
            yukleme_yenile_bitti = false;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                // Subtracting one skips the placeholder, so _start equals the number of real rows
                // already loaded and serves as the OFFSET. Example: 50 rows plus the placeholder
                // give size 51, _start 50, and LIMIT 50 , 50 fetches rows 51 to 100.
                _start = mListMusHar.size() - 1;

                try {
                    // Pauses for FrmMain.LIST_LODING_SECOND milliseconds before the query, while
                    // the loading row is on screen.
                    Thread.sleep(FrmMain.LIST_LODING_SECOND);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String SQL = "SELECT * FROM TBLCAHAR   WHERE  SUBE_KODU='" + FrmMain.SUBE_KODU + "' AND CARI_KOD = ?  COLLATE NOCASE AND ONAYNUM='1' ORDER BY " + ORDEYBY_STRING + "  " + SORT + " LIMIT " + _start + " , " + FrmMain.SQL_LIMIT;
                Cursor cursor = VT.getReadableDatabase().rawQuery(SQL, new String[]{DataAdapterMusteri.KodlarViewHolder.Kod});
                // Number of rows this page returned; zero means no rows remain after _start.
                count = cursor.getCount();
                while (cursor.moveToNext()) {
                    ID = String.valueOf(cursor.getInt(cursor.getColumnIndex("ID")));
                    IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
                    BELGE_NO = cursor.getString(cursor.getColumnIndex("BELGE_NO"));
                    TARIH = cursor.getString(cursor.getColumnIndex("TARIH"));
                    VADE_TARIHI = cursor.getString(cursor.getColumnIndex("VADE_TARIHI"));
                    ACIKLAMA = cursor.getString(cursor.getColumnIndex("ACIKLAMA"));
                    BORC = cursor.getString(cursor.getColumnIndex("BORC"));
                    ALACAK = cursor.getString(cursor.getColumnIndex("ALACAK"));
                    HKA = cursor.getString(cursor.getColumnIndex("HKA"));
                    PLASIYER_KODU = cursor.getString(cursor.getColumnIndex("PLASIYER_KODU"));
                    // Continues the static running balance from the previous page's last row.
                    if(Double.parseDouble(BORC)>0) {
                        Toplam = Toplam + Double.parseDouble(BORC);
                    }else if(Double.parseDouble(ALACAK)>0){
                        Toplam = Toplam - Double.parseDouble(ALACAK);
                    }
                    String toplam=String.valueOf(Toplam);
                    yeniSatirlar.add(new DataListMusteriHareket(BELGE_NO, ts.setDate(TARIH), ts.setDate(VADE_TARIHI), IDKEY, Integer.parseInt(ID), ACIKLAMA, toplam, BORC, ALACAK, HKA, PLASIYER_KODU));
                    if (isCancelled()) break;
                }
                cursor.close();
                //////////////////////////////////////////////////////////
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Yüklemenin bittiğini üyarıyoruz
            if (mListMusHar != null && mListMusHar.size() != 0) {
                // The placeholder sits at index _start, the last position, because this page's
                // rows are held apart until now. Removing that index drops only the loading row,
                // and the new rows are appended after it.
                mListMusHar.remove(_start);
                // After the removal the list size equals _start, so this notifies the
                // placeholder's former position.
                mAdapterMusHar.notifyItemRemoved(mListMusHar.size());
                // New rows go in only after the placeholder is removed, so positions stay
                // contiguous.
                mListMusHar.addAll(yeniSatirlar);
            }
            // The adapter is refreshed and told loading finished only when the page returned rows;
            // an empty page just leaves the list without the placeholder.
            if (count > 0) {
                mAdapterMusHar.notifyDataSetChanged();
                mAdapterMusHar.setLoaded();
            }
            // Both flags are reset even after a failed or empty page, so a later scroll can
            // request another page.
            yukleme_bitti = true;
            yukleme_yenile_bitti = true;
            if (mListMusHar.size() > 10) {
                fab.setVisibility(View.VISIBLE);
            }

        }

    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////

}
