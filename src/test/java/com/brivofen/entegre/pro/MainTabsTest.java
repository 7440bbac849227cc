/*
 * Robolectric tests that put today's rows into the invoice, customer movement and cash tables,
 * start FrmMain, find its tab fragments and check the numbers their charts show. setUp loads
 * settings and writes every row before it builds the activity, so the first reports the tabs run
 * already see the data. The charts fill asynchronously. bekle turns the main looper until a
 * chart's data object differs from the one it held before, so a test can wait for a new report
 * after a click or after a direct RAPOR call.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import static com.brivofen.entegre.pro.Ortak.db;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private FrmMain main;
    private String bugun;

    /**
     * Takes column names and values in pairs and always adds SUBE_KODU "0" and today's TARIH, so
     * every seeded row falls in the current day's bar. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException when the last name is read.
     */
    private void satir(SQLiteDatabase db, String tablo, String... kolonDeger) {
        ContentValues cv = new ContentValues();
        cv.put("SUBE_KODU", "0");
        cv.put("TARIH", bugun);
        for (int i = 0; i < kolonDeger.length; i += 2) cv.put(kolonDeger[i], kolonDeger[i + 1]);
        db.insert(tablo, null, cv);
    }

    @Before
    public void setUp() {
        SQLiteDatabase db = db();
        FrmMain.AYARLAR_GETIR(db);
        bugun = new ClsTemelset().setDateSQL(new ClsTemelset().getDate());
        // The sales bar checked below is 12.5 + 1000.25 = 1012.75, so the SF and SI rows are
        // summed and the MS row's 99 is not.
        satir(db, "TBLFATIRSIP", "FTIRSIP", "SF", "GENELTOPLAM", "12.5");
        satir(db, "TBLFATIRSIP", "FTIRSIP", "SI", "GENELTOPLAM", "1000.25");
        satir(db, "TBLFATIRSIP", "FTIRSIP", "MS", "GENELTOPLAM", "99");
        // The collections bar checked below is 50.5, so only the KS1 row counts and the AF row's
        // 700 does not.
        satir(db, "TBLCAHAR", "HKA", "KS1", "ALACAK", "50.5");
        satir(db, "TBLCAHAR", "HKA", "AF", "ALACAK", "700");
        // The income is 1500.5 and the expense is 400.25. The balance label is expected to read
        // 1500.5 − 400.25 = 1100.25, written "1.100,25".
        satir(db, "TBLKASAHAR", "ODEMETURU", "GELIR", "TUTAR", "1500.5");
        satir(db, "TBLKASAHAR", "ODEMETURU", "GIDER", "TUTAR", "400.25");
        // The activity is built after the inserts, so the tabs' first reports read these rows.
        main = Robolectric.buildActivity(FrmMain.class).setup().get();
    }

    /**
     * Returns the first fragment of the requested class that is attached to the activity. If none
     * is found, it throws an AssertionError that names the class.
     */
    private <T extends Fragment> T sekme(Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Runs at most 250 rounds of looper idling plus a 20 ms sleep, which is about five seconds. It
     * stops as soon as the supplier returns a non-null object that is not the same reference as
     * eski. On timeout it returns quietly, and the assertions that follow then fail.
     */
    private static void bekle(Object eski, ChartData yeni) throws InterruptedException {
        for (int i = 0; i < 250 && (yeni.get() == null || yeni.get() == eski); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    interface ChartData { Object get(); }

    /**
     * Waits for new chart data, then reads the entries of the chart's data set.
     */
    private List<BarEntry> cubuklar(final BarChart chart, Object eski) throws InterruptedException {
        bekle(eski, new ChartData() { public Object get() { return chart.getData(); } });
        return chart.getData().getDataSet().getValues();
    }

    @Test
    public void salesAndCollectionsBarsShowTheSums() throws Exception {
        TabFragmentMainSatisTahsilat tab = sekme(TabFragmentMainSatisTahsilat.class);
        BarChart chart = tab.view.findViewById(R.id.chart1);

        // Seven daily bars with today's bar last. Index 6 holds the seeded sum, and index 0 is six
        // days back with no rows, so it is 0.
        List<BarEntry> satis = cubuklar(chart, null);
        assertEquals(7, satis.size());
        assertEquals(1012.75f, satis.get(6).getY(), 0.001f);
        assertEquals(0f, satis.get(0).getY(), 0.001f);

        Object eski = chart.getData();
        // The current data is passed as eski so that the wait skips the sales chart and returns
        // only once the collections report has replaced it.
        tab.txtRaporTip.performClick();
        List<BarEntry> tahsilat = cubuklar(chart, eski);
        assertEquals(50.5f, tahsilat.get(6).getY(), 0.001f);

        eski = chart.getData();
        // SecilenTarih 1 makes RAPOR draw twelve monthly bars indexed by Calendar.MONTH (0 is
        // January). This month holds 50.5. The next month, wrapping December to January through %
        // 12, is 0.
        tab.SecilenTarih = 1;
        tab.RAPOR();
        List<BarEntry> aylar = cubuklar(chart, eski);
        assertEquals(12, aylar.size());
        int ay = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(50.5f, aylar.get(ay).getY(), 0.001f);
        assertEquals(0f, aylar.get((ay + 1) % 12).getY(), 0.001f);
    }

    @Test
    public void cashPieShowsIncomeExpenseAndBalance() throws Exception {
        TabFragmentMainKasa tab = sekme(TabFragmentMainKasa.class);
        final PieChart chart = tab.getView().findViewById(R.id.chart1);
        bekle(null, new ChartData() { public Object get() { return chart.getData(); } });
        List<PieEntry> dilimler = chart.getData().getDataSet().getValues();
        assertEquals(400.25f, dilimler.get(0).getValue(), 0.001f);
        assertEquals(1500.5f, dilimler.get(1).getValue(), 0.001f);
        // Amounts are shown with a dot for thousands and a comma for decimals.
        assertEquals("1.100,25", ((TextView) tab.getView().findViewById(R.id.txtGelir)).getText().toString());

        // A report still running when the tab is left fills the chart without failing.
        Object eski = chart.getData();
        // A fresh report is started, and the fragment is removed at once with commitNow. The wait
        // then expects a new data object with the same expense, so the report completes and draws
        // after the fragment is gone.
        tab.new ASYNC_RAPOR().execute();
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        bekle(eski, new ChartData() { public Object get() { return chart.getData(); } });
        assertEquals(400.25f, chart.getData().getDataSet().getValues().get(0).getValue(), 0.001f);
    }
}
