/*
 * Shows a cash summary for the current branch: the summed income and expenses over a chosen
 * period, their difference, and a pie chart of the two. onCreateView binds the views, opens the
 * database helper and starts an ASYNC_RAPOR task. The date badge opens a popup menu whose choice
 * sets SecilenTarih and starts a fresh task. Each task reads SecilenTarih, runs one SUM query on
 * TBLKASAHAR in the background, then fills the balance text and chart on the UI thread. The
 * context, view and VT fields are static, so every instance shares them and the latest
 * onCreateView overwrites them.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TabFragmentMainKasa extends Fragment {
    public static Context context;
    public static View view;
    public static ClsVeriTabani VT;
    public static ClsTemelset ts = new ClsTemelset();

    /**
     * Only mChart receives data from the report task.
     */
    public PieChart mChart;
    public PieChart mChart2;

    public ClsBadgeTextView txtRaporTarih;
    public TextView txtKasa;
    public TextView txtKalan;
    public TextView txtGider;

    int TARIH = 1;
    /**
     * Period code read by ASYNC_RAPOR: 0 is the range built with getDateNegatifDay and 7, 1 is the
     * current month, and 2 is the current year. It starts at 0, so the first report uses the
     * seven-day branch.
     */
    int SecilenTarih=0;
    int Tip=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_fragment_main_kasa, container, false);
        context = view.getContext();

        txtRaporTarih = view.findViewById(R.id.txtBadgeKisit);
        txtKasa = view.findViewById(R.id.txtKasa);

        txtKalan = view.findViewById(R.id.txtGelir);
        txtGider = view.findViewById(R.id.txtGider);
        VT=new ClsVeriTabani(getActivity());

        mChart = view.findViewById(R.id.chart1);
        mChart2 =view.findViewById(R.id.chart2);

        // The first report runs when the view is created, before any menu choice, so it uses
        // SecilenTarih 0.
        new ASYNC_RAPOR().execute();

        txtRaporTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                PopupMenu popup = new PopupMenu(getActivity(), txtRaporTarih);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_main_rapor2, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick (MenuItem item) {
                        // Each choice updates the badge text, stores the period code and starts a
                        // new task. An AsyncTask instance can execute only once, so a fresh one is
                        // created every time.
                        if (item.getItemId() == R.id.r1) {
                            txtRaporTarih.setText(getString(R.string.son_7_gun));
                            SecilenTarih = 0;
                            new ASYNC_RAPOR().execute();
                            return true;
                        } else if (item.getItemId() == R.id.r2) {
                            txtRaporTarih.setText(getString(R.string.buay));
                            SecilenTarih = 1;
                            new ASYNC_RAPOR().execute();
                            return true;
                        } else if (item.getItemId() == R.id.r3) {
                            txtRaporTarih.setText(getString(R.string.buyil));
                            SecilenTarih = 2;
                            new ASYNC_RAPOR().execute();
                            return true;
                        }
                        // Other items are still reported as handled but leave the period and the
                        // report unchanged.
                        return true;
                    }
                });
                popup.show();
            }
        });

        txtRaporTarih.setTypeface(ts.FontFammlySet(6, context));
        txtKasa.setTypeface (ts.FontFammlySet(3, context));
        txtKalan.setTypeface(ts.FontFammlySet(3, context));
        txtGider.setTypeface(ts.FontFammlySet(3, context));

        return view;
    }

    /**
     * This is an inner class, so it reads the fragment's SecilenTarih and views when it runs. Each
     * new task starts with Gelir, Gider and Kalan at zero.
     */
    public class ASYNC_RAPOR extends AsyncTask<Void, Void, Boolean> {
        List<PieEntry> entries = null;
        List<PieEntry> entries2 = null;

        String Aciklama = "";

        String StartGun="";
        String SonucGun="";
        String Tutar    ="";
        float Gelir     =0;
        float Gider     =0;
        double  Kalan     =0;
        Calendar cn ;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. cn captures the current moment, which
            // the month and year branches use to build their bounds.
            entries = new ArrayList<>();
            cn = Calendar.getInstance();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                // A SUM query without GROUP BY yields exactly one row, so each loop below runs
                // once. BETWEEN includes both end dates. The branch code is bound as a parameter,
                // while the date bounds are concatenated into the SQL text.
                if (SecilenTarih==0) {
                    StartGun=ts.getDateNegatifDay(ts.getDate(),7);

                    Cursor c=VT.getReadableDatabase().rawQuery(String.valueOf("SELECT" +
                            " SUM(( CASE WHEN ODEMETURU='GELIR' THEN TUTAR ELSE 0 END)) AS GELIR ," +
                            " SUM(( CASE WHEN ODEMETURU='GIDER' THEN TUTAR ELSE 0 END)) AS GIDER" +
                            " FROM TBLKASAHAR WHERE" +
                            " SUBE_KODU=?" +
                            " AND TARIH BETWEEN '" + ts.setDateSQL(StartGun) + "' AND '" + ts.setDateSQL(ts.getDate()) + "'"),
                            new String[]{String.valueOf(FrmMain.SUBE_KODU)});
                    while (c.moveToNext()) {
                        Gelir = c.getFloat(c.getColumnIndex("GELIR"));
                        Gider = c.getFloat(c.getColumnIndex("GIDER"));
                        // Example: income 1500 and expenses 400 give Kalan 1100.
                        Kalan=Gelir-Gider;
                        // Cancellation stops reading further rows; the cursor is still closed
                        // afterwards.
                        if (isCancelled()) break;
                    }
                    c.close();
                }
                else if (SecilenTarih==1) {
                    Cursor c=VT.getReadableDatabase().rawQuery(String.valueOf("SELECT"
                                    + " SUM(( CASE WHEN ODEMETURU='GELIR' THEN TUTAR ELSE 0 END)) AS GELIR ,"
                                    + " SUM(( CASE WHEN ODEMETURU='GIDER' THEN TUTAR ELSE 0 END)) AS GIDER"
                                    + " FROM TBLKASAHAR"
                                    + " WHERE SUBE_KODU=?"
                                    + " AND TARIH " + ts.getDateYearMonthStartEndDaySql(cn.get(Calendar.MONTH))
                    ), new String[]{String.valueOf(FrmMain.SUBE_KODU)});
                    while (c.moveToNext()) {
                        Gelir=c.getFloat(c.getColumnIndex("GELIR"));
                        Gider=c.getFloat(c.getColumnIndex("GIDER"));
                        Kalan=Gelir-Gider;
                        if (isCancelled()) break;
                    }
                    c.close();
                }
                else if (SecilenTarih==2){
                    Cursor c=VT.getReadableDatabase().rawQuery(String.valueOf("SELECT" +
                            " SUM(( CASE WHEN ODEMETURU=\'GELIR\' THEN TUTAR ELSE 0 END)) AS GELIR ," +
                            " SUM(( CASE WHEN ODEMETURU=\'GIDER\' THEN TUTAR ELSE 0 END)) AS GIDER" +
                            " FROM TBLKASAHAR WHERE" +
                            " SUBE_KODU=?" +
                            " AND TARIH BETWEEN '" + (cn.get(Calendar.YEAR)) + "0101' AND '" + (cn.get(Calendar.YEAR)) + "1231'"),
                            new String[]{String.valueOf(FrmMain.SUBE_KODU)});
                    while (c.moveToNext()) {
                        Gelir=c.getFloat(c.getColumnIndex("GELIR"));
                        Gider=c.getFloat(c.getColumnIndex("GIDER"));
                        Kalan=Gelir-Gider;
                        if (isCancelled()) break;
                    }
                    c.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the query or cursor ends here with false, while success returns
                // null. onPostExecute reads neither value and draws whatever sums were set.
                return false;
            }

            return null;
        }



        @Override
        protected void onPostExecute (Boolean result) {
            super.onPostExecute(result);
            // Entry order decides slice colors: expenses take the first pastel color and income
            // the second.
            entries.add(new PieEntry(Gider, context.getString(R.string.gider)));
            entries.add(new PieEntry(Gelir, context.getString(R.string.gelir)));
            // Formatted with Locale.US grouping and two decimals, so 1100 becomes 1,100.00 before
            // the ts conversion.
            txtKalan.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,.2f", Kalan)));
            // Only a strictly positive balance gets the first color; zero and negative balances
            // share the second.
            if (Kalan>0){txtKalan.setTextColor(Color.parseColor("#95a57c"));}
                else if (Kalan<=0){ txtKalan.setTextColor(Color.parseColor("#405980"));}
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(ColorTemplate.PASTEL_COLORS);
            dataSet.setValueTextColor(Color.rgb(255,255,255));
            dataSet.setValueTextSize(13);
            dataSet.setValueTypeface(ts.FontFammlySet(3,context));
            PieData data = new PieData(dataSet);
            mChart.getDescription().setText("");
            // The animation is set before setData, and invalidate then forces a redraw with the
            // new slices.
            mChart.animateX(2000);

            mChart.setData(data);
            mChart.invalidate();
        }
    }



}
