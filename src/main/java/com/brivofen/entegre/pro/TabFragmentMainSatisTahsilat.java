/*
 * Shows a bar chart of either sales totals or collection totals for one branch, over either seven
 * daily dates or twelve monthly ranges. onCreateView inflates the layout, wires two badge labels
 * that change the report type and the period, and calls RAPOR, which starts a new ASYNC_RAPOR task
 * on every call. That task sums amounts from the local database in doInBackground, then hands the
 * collected bar entries to the chart in onPostExecute on the UI thread. Tip and SecilenTarih are
 * the state shared between the click handlers and the task, and the task reads them when it runs.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentMainSatisTahsilat extends Fragment {
    /**
     * view, VT and context are static, so every instance of this fragment shares them and they
     * hold the values from the most recently created view; ts is created once for the class.
     */
    public static View view;
    public static ClsVeriTabani VT;

    public static Context context;
    public static ClsTemelset ts=new ClsTemelset();


    /**
     * Chart that ASYNC_RAPOR fills; it is bound in onCreateView before the first RAPOR call there.
     */
    private BarChart mChart;
    public ClsBadgeTextView txtRaporTarih;
    public ClsBadgeTextView txtRaporTip;

    int TARIH=1;
    /**
     * SecilenTarih picks the period (0 for seven daily bars, 1 for twelve monthly bars) and Tip
     * picks the source (0 for sales from TBLFATIRSIP, 1 for collections from TBLCAHAR); any other
     * value matches no branch and leaves the entry list empty.
     */
    int SecilenTarih=0;
    int Tip=0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_fragment_main_satis_tahsilat, container, false);
        context = view.getContext();
        txtRaporTarih=(ClsBadgeTextView)view.findViewById(R.id.txtBadgeKisit);
        txtRaporTip=(ClsBadgeTextView)view.findViewById(R.id.txtBadgeKisit2);
        VT=new ClsVeriTabani(getActivity());

        mChart = (BarChart) view.findViewById(R.id.chart1);
        txtRaporTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the date label; choosing r1 or r2 updates the label
                // text, stores the period and reruns the report, while any other item is consumed
                // without change.
                PopupMenu popup = new PopupMenu(getActivity(), txtRaporTarih);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_main_rapor, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.r1) {
                            txtRaporTarih.setText(getString(R.string.son_7_gun));
                            SecilenTarih = 0;
                            RAPOR();
                        } else if (item.getItemId() == R.id.r2) {
                            txtRaporTarih.setText(getString(R.string.buyil));
                            SecilenTarih = 1;
                            RAPOR();
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        txtRaporTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips Tip between 0 and 1 and sets the label to the report now shown,
                // e.g. from sales (0) a click writes the collections name, sets Tip to 1 and
                // reruns.
                if (Tip==0){
                    txtRaporTip.setText(getString(R.string.tahsilatlar));
                    Tip=1;
                    RAPOR();
                }else if (Tip==1){
                    txtRaporTip.setText(getString(R.string.satislar));
                    Tip=0;
                    RAPOR();
                }
            }
        });

        txtRaporTarih.setTypeface(ts.FontFammlySet(6,context));
        txtRaporTip.setTypeface(ts.FontFammlySet(6,context));

        // The first report uses the defaults Tip 0 and SecilenTarih 0, that is, sales by day.
        RAPOR();
        return view;
    }

    /**
     * Tasks are never cancelled, so several can run at once and whichever finishes last decides
     * what the chart shows.
     */
    public void RAPOR(){
        ASYNC_RAPOR asyncrapor=new ASYNC_RAPOR();
        asyncrapor.execute();
    }

    public class ASYNC_RAPOR extends AsyncTask<Void, Void, Boolean> {
        String Aciklama="";
        String StartGun="";
        String SonucGun="";
        String Tutar="";
        // Each task owns its list and counter, so a newer task cannot reset them under a running one.
        List<BarEntry> entries=null;
        int Sayi=0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Aciklama="";
            StartGun="";
            SonucGun="";
            Tutar="";
            Sayi=0;

            entries = new ArrayList<>();

        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                // Tip and SecilenTarih are read here on the background thread, so a click between
                // RAPOR and this point changes which report this task builds.
                if (Tip==0) {//SATISLAR
                    if (SecilenTarih==0){//SON 7 GÜN
                        Aciklama=getString(R.string.satislar)+" "+getString(R.string.son_7_gun);
                        // For x = 1 to 7, getDatePlusDay(StartGun, x) is formatted by setDateSQL
                        // and matched exactly against TARIH, and Sayi, which also runs 1 to 7,
                        // becomes the bar's x position.
                        StartGun=ts.getDateNegatifDay(ts.getDate(),7);
                        for (int x = 1; x < 8; x++) {
                            Sayi++;
                            SonucGun = ts.getDatePlusDay(StartGun,x);
                            SonucGun = ts.setDateSQL(SonucGun);
                            // The branch code and the day are bound as ? parameters; SUM over no
                            // matching rows still returns one row whose TUTAR is NULL, which the
                            // null check turns into a zero bar, so each day gets exactly one
                            // entry.
                            Cursor cursor = VT.getReadableDatabase().rawQuery(" SELECT "+" "
                                    + " SUM(GENELTOPLAM) AS 'TUTAR' "
                                    +" FROM TBLFATIRSIP WHERE FTIRSIP IN ('SF','SI') AND SUBE_KODU=? AND  TARIH =?",
                                    new String[]{String.valueOf(FrmMain.SUBE_KODU), String.valueOf(SonucGun)});
                            if (cursor.getCount() == 0) {
                                entries.add(new BarEntry(Sayi, 0f));//0
                            }else {
                                while (cursor.moveToNext()) {
                                    // The sum is read as text and parsed; text Float cannot parse
                                    // throws, and the outer catch then keeps the bars added so
                                    // far.
                                    Tutar=cursor.getString(cursor.getColumnIndex("TUTAR"));
                                    if (Tutar==null){
                                        entries.add(new BarEntry(Sayi, 0f));//0
                                    }else {
                                        entries.add(new BarEntry(Sayi, Float.parseFloat(Tutar)));
                                    }
                                }
                            }
                            cursor.close();

                        }

                    }else if (SecilenTarih==1){//BU YIL
                        Aciklama=getString(R.string.satislar)+" "+getString(R.string.buyil);
                        // Month x runs 0 to 11 and is drawn at x+1, so bars sit at 1 to 12; the
                        // text from getDateYearMonthStartEndDaySql(x) is appended straight after
                        // TARIH and must complete the condition itself, while only the branch code
                        // is bound.
                        for (int x = 0; x < 12; x++) {
                            Cursor cursor = VT.getReadableDatabase().rawQuery(" SELECT "+" "
                                    + " SUM(GENELTOPLAM) AS 'TUTAR' "
                                    +" FROM TBLFATIRSIP WHERE FTIRSIP IN ('SF','SI') AND SUBE_KODU=? AND  TARIH "+ ts.getDateYearMonthStartEndDaySql(x) ,
                                    new String[]{String.valueOf(FrmMain.SUBE_KODU)});
                            if (cursor.getCount() == 0) {
                                entries.add(new BarEntry(x+1, 0f));//0
                            }else {
                                while (cursor.moveToNext()) {
                                    Tutar=cursor.getString(cursor.getColumnIndex("TUTAR"));
                                    if (Tutar==null){
                                        entries.add(new BarEntry(x+1, 0f));//0
                                    }else {
                                        entries.add(new BarEntry(x+1, Float.parseFloat(Tutar)));
                                    }
                                }
                            }
                            cursor.close();
                        }
                    }


                }else if (Tip==1) {//TAHSILATLAR
                    if (SecilenTarih==0){//SON 7 GÜN
                        Aciklama=getString(R.string.tahsilatlar)+" "+getString(R.string.son_7_gun);
                        StartGun=ts.getDateNegatifDay(ts.getDate(),7);
                        for (int x = 1; x < 8; x++) {
                            Sayi++;
                            SonucGun = ts.getDatePlusDay(StartGun,x);
                            SonucGun = ts.setDateSQL(SonucGun);
                            // Same daily scheme as sales, but it sums ALACAK from TBLCAHAR and
                            // excludes rows whose HKA is AF or AI.
                            Cursor cursor = VT.getReadableDatabase().rawQuery(" SELECT "+" "
                                    + " SUM(ALACAK) AS 'TUTAR' "
                                    +" FROM TBLCAHAR WHERE HKA NOT IN ('AF','AI') AND SUBE_KODU=? AND  TARIH =?",
                                    new String[]{String.valueOf(FrmMain.SUBE_KODU), String.valueOf(SonucGun)});
                            if (cursor.getCount() == 0) {
                                entries.add(new BarEntry(Sayi, 0f));//0
                            }else {
                                while (cursor.moveToNext()) {
                                    Tutar=cursor.getString(cursor.getColumnIndex("TUTAR"));
                                    if (Tutar==null){
                                        entries.add(new BarEntry(Sayi, 0f));//0
                                    }else {
                                        entries.add(new BarEntry(Sayi, Float.parseFloat(Tutar)));
                                    }
                                }
                            }
                            cursor.close();

                        }

                    }else if (SecilenTarih==1){//BU YIL
                        Aciklama=getString(R.string.tahsilatlar)+" "+getString(R.string.buyil);
                        // Monthly collections follow the sales monthly loop, with the same x+1
                        // positions and the same appended date condition.
                        for (int x = 0; x < 12; x++) {
                            Cursor cursor = VT.getReadableDatabase().rawQuery(" SELECT "+" "
                                    + " SUM(ALACAK) AS 'TUTAR' "
                                    +" FROM TBLCAHAR WHERE HKA NOT IN ('AF','AI') AND SUBE_KODU=? AND  TARIH " + ts.getDateYearMonthStartEndDaySql(x) ,
                                    new String[]{String.valueOf(FrmMain.SUBE_KODU)});
                            if (cursor.getCount() == 0) {
                                entries.add(new BarEntry(x+1, 0f));//0
                            }else {
                                while (cursor.moveToNext()) {
                                    Tutar=cursor.getString(cursor.getColumnIndex("TUTAR"));
                                    if (Tutar==null){
                                        entries.add(new BarEntry(x+1, 0f));//0
                                    }else {
                                        entries.add(new BarEntry(x+1, Float.parseFloat(Tutar)));
                                    }
                                }
                            }
                            cursor.close();
                        }
                    }


                }



                // onPostExecute does not read the returned flag; after success or after a caught
                // exception the chart is drawn from whatever entries were collected.
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean islem) {
            super.onPostExecute(islem);


            // Builds the data set on the UI thread from this task's entries, labelled with
            // Aciklama, which is the type name plus the period name, or empty if no branch
            // matched.
            BarDataSet set = new BarDataSet(entries, Aciklama);
            set.setColor(Color.rgb(81, 121, 184));
            set.setValueTextColor(Color.rgb(81, 121, 184));
            set.setValueTextSize(12f);
            set.setValueTypeface(ts.FontFammlySet(3,context));

            BarData data = new BarData(set);
            // Bars are 0.9 x-units wide against positions one unit apart, leaving a small gap
            // between neighbours; setFitBars then widens the axis so the first and last bars show
            // in full.
            data.setBarWidth(0.9f); // set custom bar width
            // An empty description text hides the chart's description label; animateXY plays a
            // 2000 ms animation on both axes each time new data arrives.
            mChart.getDescription().setText("");
            mChart.animateXY(2000, 2000);
            mChart.setFitBars(true);
            mChart.setPinchZoom(true);
            mChart.setData(data);
            // invalidate forces a redraw so the new data set appears at once.
            mChart.invalidate();
        }
    }

}
