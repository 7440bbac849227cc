/*
 * Lists the approved "MS" documents from the local SQLite database for one customer and branch,
 * with paging and pull-to-refresh. The customer code comes from
 * DataAdapterMusteri.KodlarViewHolder.Kod and the branch from FrmMain.SUBE_KODU. onCreateView
 * binds the views into static fields and then starts ASYNC_MS_LISTE. The same task runs again on
 * each swipe refresh. The task reads the first page in the background, then on the UI thread
 * counts every matching row, attaches a new adapter, toggles the empty view and installs a
 * load-more listener that pages on from the current list size.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentMusSparis extends Fragment {
    public static DataAdapterEvrakMS mAdapterMS;
    public static List<DataListEvrakMS> mListMS;
    public static RecyclerView RVMS;
    public static SwipeRefreshLayout SwipeMS;
    public static RelativeLayout RLKayitYokMS;
    /**
     * Taken from the root view in onCreateView. The task uses it for the layout manager, the
     * row-count string and the fonts.
     */
    public static Context context;
    public static TextView t1, txtSatirMS;
    public static ClsVeriTabani VT = null;
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Casting TARIH to INTEGER makes the dates sort as numbers, not as text. This value and SORT
     * are joined unescaped into the ORDER BY of both paged queries, so each must stay a valid SQL
     * fragment.
     */
    public static String ORDEYBY_STRING = "CAST(TBLFATIRSIP.TARIH AS INTEGER)";
    public static String SORT = "ASC";
    public static String EKRAN_RENGI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.tab_fragment_mus_sparis, container, false);

        context = rootView.getContext();

        RVMS = (RecyclerView) rootView.findViewById(R.id.RVMS);
        txtSatirMS = (TextView) rootView.findViewById(R.id.txtSatirMS);
        RLKayitYokMS = (RelativeLayout) rootView.findViewById(R.id.RLKayitYokMS);
        SwipeMS = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeMS);
        t1 = (TextView) rootView.findViewById(R.id.t1);

        // Must be set before the task starts, because doInBackground reads VT on its worker
        // thread.
        VT = new ClsVeriTabani(getActivity());
        new ASYNC_MS_LISTE().execute();

        SwipeMS = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeMS);
        SwipeMS.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3);
        SwipeMS.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the spinner here as well as in onPreExecute, and onPostExecute clears it
                // when the load finishes.
                SwipeMS.setRefreshing(true);
                new ASYNC_MS_LISTE().execute();
            }
        });
        txtSatirMS.setTypeface(ClsTemelset.FontFammlySet(6, context));
        t1.setTypeface(ClsTemelset.FontFammlySet(6, context));

        return rootView;
    }

    /**
     * Static nested task that reads and writes the outer class's static fields. It therefore works
     * on whichever views the most recent onCreateView bound.
     */
    public static class ASYNC_MS_LISTE extends AsyncTask<Void, Void, Boolean> {
        LinearLayoutManager mLayoutManager;
        private List<DataListEvrakMS> mList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SwipeMS.setRefreshing(true);
            RVMS.getRecycledViewPool().clear();
            // Each run starts a new list, so a refresh replaces the rows instead of appending to
            // the old ones.
            mList = new ArrayList<>();
            mListMS = mList;

            // Publishes this tab's values into FrmMain's static fields so that code reading them
            // sees them.
            FrmMain.DETAY_FORM = 1;
            FrmMain.EVRAK_DETAY_TIPI = "MS";
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                SQLiteDatabase db = VT.getReadableDatabase();
                // First page only: the query has LIMIT FrmMain.SQL_LIMIT and no offset. The branch
                // and customer codes are bound as parameters. The INNER JOIN drops any document
                // whose CARI_KODU has no TBLCASABIT row.
                Cursor cursor = db.rawQuery("SELECT TBLFATIRSIP.ID,TBLFATIRSIP.IDKEY, TBLFATIRSIP.FATIRS_NO, TBLFATIRSIP.TARIH, TBLFATIRSIP.CARI_KODU, TBLCASABIT.CARI_ISIM, TBLFATIRSIP.ACIKLAMA ,TBLFATIRSIP.GENELTOPLAM, TBLFATIRSIP.TOPLAM_MIKTAR, TBLFATIRSIP.KALEM_ADEDI  FROM TBLCASABIT INNER JOIN TBLFATIRSIP " +
                        " ON TBLCASABIT.CARI_KOD = TBLFATIRSIP.CARI_KODU   WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1'  AND TBLFATIRSIP.FTIRSIP='MS' AND TBLFATIRSIP.CARI_KODU= ? " +
                        " ORDER BY  " + ORDEYBY_STRING + "  " + SORT + " LIMIT " + FrmMain.SQL_LIMIT, new String[]{String.valueOf(FrmMain.SUBE_KODU), DataAdapterMusteri.KodlarViewHolder.Kod});

                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("ID"));
                    String IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
                    String FATIRS_NO = cursor.getString(cursor.getColumnIndex("FATIRS_NO"));
                    String CARI_KODU = cursor.getString(cursor.getColumnIndex("CARI_KODU"));
                    String CARI_ISIM = cursor.getString(cursor.getColumnIndex("CARI_ISIM"));
                    String TARIH = cursor.getString(cursor.getColumnIndex("TARIH"));
                    String ACIKLAMA = cursor.getString(cursor.getColumnIndex("ACIKLAMA"));
                    String GENELTOPLAM = cursor.getString(cursor.getColumnIndex("GENELTOPLAM"));
                    String TOPLAM_MIKTAR = cursor.getString(cursor.getColumnIndex("TOPLAM_MIKTAR"));
                    String KALEM_ADEDI = cursor.getString(cursor.getColumnIndex("KALEM_ADEDI"));

                    // TARIH goes through ts.setDate before it is stored in the list item.
                    mList.add(new DataListEvrakMS(id, IDKEY, FATIRS_NO, CARI_ISIM, ts.setDate(TARIH), ACIKLAMA, GENELTOPLAM, TOPLAM_MIKTAR, KALEM_ADEDI));


                    // Checked after the add, so a cancelled run keeps the row it had just read.
                    if (isCancelled()) break;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                // Adds a fixed 300 ms pause before the results are handed to the UI thread.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The success path returns null, not true. Only false marks a failure.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            mListMS = mList;

            final Handler handler = new Handler();
            SQLiteDatabase db = VT.getReadableDatabase();
            // Uses the same filters as the paged query but has no ORDER BY or LIMIT, so the label
            // shows the total. For example, 57 matches with SQL_LIMIT 20 shows "(57)" while 20
            // rows are listed. This query runs on the UI thread.
            Cursor cursor = db.rawQuery("SELECT TBLFATIRSIP.ID,TBLFATIRSIP.IDKEY, TBLFATIRSIP.FATIRS_NO, TBLFATIRSIP.TARIH, TBLFATIRSIP.CARI_KODU, TBLCASABIT.CARI_ISIM, TBLFATIRSIP.ACIKLAMA ,TBLFATIRSIP.GENELTOPLAM, TBLFATIRSIP.TOPLAM_MIKTAR, TBLFATIRSIP.KALEM_ADEDI  FROM TBLCASABIT INNER JOIN  TBLFATIRSIP" +
                    " ON TBLCASABIT.CARI_KOD = TBLFATIRSIP.CARI_KODU   WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1'  AND TBLFATIRSIP.FTIRSIP='MS' AND TBLFATIRSIP.CARI_KODU= ? "
                , new String[]{String.valueOf(FrmMain.SUBE_KODU), DataAdapterMusteri.KodlarViewHolder.Kod});
            int listItems = cursor.getCount();
            cursor.close();
            txtSatirMS.setText("(" + String.valueOf(listItems) + ") " + context.getString(R.string.satir));

            // Each run builds a new layout manager and adapter, so the load-more listener below is
            // tied only to this run's adapter.
            RVMS.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(context);
            RVMS.setLayoutManager(mLayoutManager);

            mAdapterMS = new DataAdapterEvrakMS(mListMS, RVMS);
            RVMS.setAdapter(mAdapterMS);

            // An empty first page hides the list and shows the no-records layout instead.
            if (mListMS.isEmpty()) {
                RVMS.setVisibility(View.GONE);
                RLKayitYokMS.setVisibility(View.VISIBLE);
            } else {
                RVMS.setVisibility(View.VISIBLE);
                RLKayitYokMS.setVisibility(View.GONE);
            }

            mAdapterMS.setOnLoadMoreListener(new OnLoadMoreListenerEvrakMS() {
                @Override
                public void onLoadMore() {
                    //add loading progress view
                    mListMS.add(null);
                    // Appends a null item as the loading placeholder at the end of the list.
                    mAdapterMS.notifyItemInserted(mListMS.size() - 1);

                    // The page is fetched after FrmMain.LIST_LODING_SECOND milliseconds, on the UI
                    // thread through the handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Takes out the null placeholder before the offset is computed.
                            // Otherwise the offset would be one too high and a row would be
                            // skipped.
                            if (mListMS != null && mListMS.size() != 0) {
                                //remove loading view
                                mListMS.remove(mListMS.size() - 1);
                                mAdapterMS.notifyItemRemoved(mListMS.size());
                            }

                            // The offset is the number of real rows already shown. With 20 loaded
                            // and SQL_LIMIT 20, the query gets "LIMIT 20 , 20" and returns rows 21
                            // to 40 in the same order.
                            int start = mListMS.size();
                            SQLiteDatabase db = VT.getReadableDatabase();
                            Cursor cursor = db.rawQuery("SELECT TBLFATIRSIP.ID,TBLFATIRSIP.IDKEY, TBLFATIRSIP.FATIRS_NO, TBLFATIRSIP.TARIH, TBLFATIRSIP.CARI_KODU, TBLCASABIT.CARI_ISIM, TBLFATIRSIP.ACIKLAMA ,TBLFATIRSIP.GENELTOPLAM, TBLFATIRSIP.TOPLAM_MIKTAR, TBLFATIRSIP.KALEM_ADEDI  FROM TBLCASABIT INNER JOIN  TBLFATIRSIP" +
                                    " ON TBLCASABIT.CARI_KOD = TBLFATIRSIP.CARI_KODU   WHERE TBLFATIRSIP.SUBE_KODU=? AND ONAYNUM='1'  AND TBLFATIRSIP.FTIRSIP='MS' AND TBLFATIRSIP.CARI_KODU= ?" +
                                    " ORDER BY " + ORDEYBY_STRING + "  " + SORT + "  LIMIT  " + start + " , " + FrmMain.SQL_LIMIT, new String[]{String.valueOf(FrmMain.SUBE_KODU), DataAdapterMusteri.KodlarViewHolder.Kod});

                            int count = cursor.getCount();
                            while (cursor.moveToNext()) {
                                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                                String IDKEY = cursor.getString(cursor.getColumnIndex("IDKEY"));
                                String FATIRS_NO = cursor.getString(cursor.getColumnIndex("FATIRS_NO"));
                                String CARI_KODU = cursor.getString(cursor.getColumnIndex("CARI_KODU"));
                                String CARI_ISIM = cursor.getString(cursor.getColumnIndex("CARI_ISIM"));
                                String TARIH = cursor.getString(cursor.getColumnIndex("TARIH"));
                                String ACIKLAMA = cursor.getString(cursor.getColumnIndex("ACIKLAMA"));
                                String GENELTOPLAM = cursor.getString(cursor.getColumnIndex("GENELTOPLAM"));
                                String TOPLAM_MIKTAR = cursor.getString(cursor.getColumnIndex("TOPLAM_MIKTAR"));
                                String KALEM_ADEDI = cursor.getString(cursor.getColumnIndex("KALEM_ADEDI"));

                                mListMS.add(new DataListEvrakMS(id, IDKEY, FATIRS_NO, CARI_ISIM, ts.setDate(TARIH), ACIKLAMA, GENELTOPLAM, TOPLAM_MIKTAR, KALEM_ADEDI));

                                // Each row is added to the adapter as it is read, so the list
                                // grows while the cursor is walked.
                                mAdapterMS.notifyItemInserted(mListMS.size() - 1);
                            }
                            cursor.close();
                            // setLoaded is called only when the page returned rows. When a page
                            // comes back empty, the adapter is left in whatever state the
                            // load-more trigger put it.
                            if (count > 0) {
                                mAdapterMS.setLoaded();
                            }
                        }
                    }, FrmMain.LIST_LODING_SECOND);
                }
            });

            // Stops the spinner that onPreExecute or the swipe listener started.
            if (SwipeMS.isRefreshing()) {
                SwipeMS.setRefreshing(false);
            }
        }
    }
}
