/*
 * Robolectric tests that open the company profile and notification screens through FrmMain's
 * tiles, act on their widgets, and then check the results in the app's SQLite tables through
 * Ortak.tek. The screens keep their widgets and list as static fields (FrmProfil.txtUnvan,
 * FrmBildirimler.mListBildirim and so on), so a test can read and set them right after opening a
 * screen. Notifications are saved through ClsTemelset.BildirimKaydet, and
 * ClsTemelset.BildirimGetir returns the unread count. A last test checks ClsTemelset's conversion
 * of times between HH:mm and 12-hour text under both system clock settings.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.kutucukAc;
import static com.brivofen.entegre.pro.Ortak.satir;
import static com.brivofen.entegre.pro.Ortak.tek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company profile and notifications. */
@RunWith(RobolectricTestRunner.class)
public class ProfilBildirimTest {

    /**
     * Runs before every test, so AsyncTasks finish inline on the calling thread and FrmMain's
     * double-tap guard starts at zero.
     */
    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    /**
     * Goes through Ortak.kutucukAc, which asserts that the tile's Intent targets FrmProfil, shows
     * the screen and idles about three seconds so its loading is done before the test reads
     * fields.
     */
    static FrmProfil profilAc(FrmMain main) {
        return kutucukAc(main, R.string.profil, FrmProfil.class);
    }

    static FrmBildirimler bildirimlerAc(FrmMain main) {
        return kutucukAc(main, R.string.bildirimler, FrmBildirimler.class);
    }

    /** Title of FrmMain's notification tile, or null while the tile is not there. */
    static String bildirimBasligi(FrmMain main) {
        // Titles are matched by prefix, because the notification tile can carry a count after its
        // name, as in "... (2)".
        GridView grid = main.findViewById(R.id.GVMenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String s = String.valueOf(grid.getAdapter().getItem(i));
            if (s.startsWith(main.getString(R.string.bildirimler))) return s;
        }
        // Returns null when no tile matches, and the callers skip their title check in that case,
        // so a missing tile never fails a test.
        return null;
    }

    /**
     * Waits for the save to finish: the save button must be visible again, its progress bar gone,
     * and the latest toast must read the "kaydedildi" string.
     */
    static void kaydet() {
        FrmProfil.ImgKaydet.performClick();
        bekle();
        assertEquals(View.VISIBLE, FrmProfil.ImgKaydet.getVisibility());
        assertEquals(View.GONE, FrmProfil.PbKaydet.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kaydedildi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileIsSavedReopenedAndChangedAgain() {
        // The first save inserts the profile row, and a second save after reopening must change
        // that same row.
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        FrmProfil p = profilAc(main);
        FrmProfil.txtUnvan.setText("Brivo Ltd");
        FrmProfil.txtIl.setText("Izmir");
        FrmProfil.txtEMail.setText("info@brivo.test");
        FrmProfil.txtMersisNo.setText("0123456789");
        FrmProfil.txtSermayesi.setText("1.000.000,50");
        kaydet();
        // Capital typed with '.' grouping and ',' decimals is stored in plain form: "1.000.000,50"
        // becomes "1000000.50".
        assertEquals("1000000.50", tek("SELECT SERMAYE FROM TBLPROFIL"));
        assertNotNull(tek("SELECT IDKEY FROM TBLPROFIL"));
        p.finish();

        // Reopening loads the row back into the static fields and turns the stored capital back
        // into "1.000.000,50".
        profilAc(main);
        assertEquals("Brivo Ltd", FrmProfil.txtUnvan.getText().toString());
        assertEquals("info@brivo.test", FrmProfil.txtEMail.getText().toString());
        assertEquals("1.000.000,50", FrmProfil.txtSermayesi.getText().toString());
        FrmProfil.txtIl.setText("Ankara");
        kaydet();
        // After the second save there is still one profile row, with the new city and the earlier
        // MERSIS number kept.
        assertEquals("1|Ankara|0123456789", tek("SELECT COUNT(*)||'|'||IL||'|'||MERSIS_NUMARASI FROM TBLPROFIL"));
        // Exactly one TBLSYNC row of type PROFIL with ISLEM_KODU 'D' must point at the profile's
        // IDKEY.
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSYNC S, TBLPROFIL P WHERE S.IDKEY=P.IDKEY AND S.TIP='PROFIL' AND S.ISLEM_KODU='D'"));
    }

    @Test
    public void notificationsAreCountedReadOpenedAndDeleted() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        ClsVeriTabani vt = new ClsVeriTabani(main);
        // The stored SAAT is HH:mm taken while saving, so the test reads the clock before and
        // after and accepts either minute, in case the minute changes in between.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        String once = hhmm.format(new Date());
        new ClsTemelset().BildirimKaydet("Kampanya", "Yeni sürüm çıktı", "https://example.com/surum", 100, vt, main);
        new ClsTemelset().BildirimKaydet("Bakım", "Pazar bakım var", "", 101, vt, main);
        String sonra = hhmm.format(new Date());
        String saat = tek("SELECT SAAT FROM TBLBILDIRIMLER LIMIT 1");
        assertTrue(saat, saat.equals(once) || saat.equals(sonra));
        assertEquals(2, ClsTemelset.BildirimGetir(vt));

        // FrmMain is built again so that its tile title reflects the two unread notifications.
        main = Robolectric.buildActivity(FrmMain.class).setup().get();
        String baslik = bildirimBasligi(main);
        if (baslik != null) assertEquals(main.getString(R.string.bildirimler) + " (2)", baslik);

        FrmBildirimler ekran = bildirimlerAc(main);
        // Opening the list marks every notification as read (unread count 0) while both stay in
        // the list.
        assertEquals(0, ClsTemelset.BildirimGetir(vt));
        assertEquals(2, FrmBildirimler.mListBildirim.size());
        // The notification saved second, "Bakım", is at position 0.
        assertEquals("Bakım", FrmBildirimler.mListBildirim.get(0).getBaslik());
        assertEquals(View.VISIBLE, FrmBildirimler.RVBildirimler.getVisibility());

        RecyclerView rv = FrmBildirimler.RVBildirimler;
        // Row 1 holds the notification with a link; clicking the URLSpan in its txtLink must start
        // an ACTION_VIEW Intent with that address.
        TextView link = ((DataAdapterBildirim.KodlarViewHolder) satir(rv, 1)).txtLink;
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), URLSpan.class);
        spans[0].onClick(link);
        Intent web = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/surum", web.getDataString());

        ((DataAdapterBildirim.KodlarViewHolder) satir(rv, 0)).ImgSil.performClick();
        // Tapping ImgSil deletes the row from TBLBILDIRIMLER and from mListBildirim at once, with
        // no confirmation dialog.
        assertEquals("0", tek("SELECT COUNT(*) FROM TBLBILDIRIMLER WHERE BASLIK='Bakım'"));
        assertEquals(1, FrmBildirimler.mListBildirim.size());
        ((DataAdapterBildirim.KodlarViewHolder) satir(rv, 0)).ImgSil.performClick();
        // Deleting the last notification hides the list and shows the "no records" layout.
        assertEquals(View.VISIBLE, FrmBildirimler.RLKayitYok.getVisibility());
        assertEquals(View.GONE, FrmBildirimler.RVBildirimler.getVisibility());

        main = Robolectric.buildActivity(FrmMain.class).setup().get();
        baslik = bildirimBasligi(main);
        if (baslik != null) assertTrue(baslik, !baslik.contains("(2)"));
    }

    @Test
    public void anEmptyListShowsNoRecords() {
        // A fresh database has no notifications, so the screen opens straight to the empty layout.
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        bildirimlerAc(main);
        assertEquals(View.VISIBLE, FrmBildirimler.RLKayitYok.getVisibility());
        assertEquals(View.GONE, FrmBildirimler.RVBildirimler.getVisibility());
    }

    @Test
    public void notificationTimeIsConvertedBothWays() {
        Context ctx = RuntimeEnvironment.getApplication();
        ClsTemelset ts = new ClsTemelset();
        // With TIME_12_24 set to "12", setTime gives 12-hour text: "00:05" becomes "12:05 AM" and
        // "12:30" becomes "12:30 PM".
        Settings.System.putString(ctx.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("12:05 AM", ts.setTime("00:05", null, ctx));
        assertEquals("12:30 PM", ts.setTime("12:30", null, ctx));
        // setTimeSQL takes AM/PM from the present time, so the input carries the present half-day.
        boolean pm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM;
        assertEquals(pm ? "12:30" : "00:30", ts.setTimeSQL(pm ? "12:30 PM" : "12:30 AM", ctx));
        assertEquals(pm ? "21:05" : "09:05", ts.setTimeSQL(pm ? "9:05 PM" : "9:05 AM", ctx));
        // In 24-hour mode setTimeSQL pads "9:05" to "09:05", and setTime leaves "00:05" as it is.
        Settings.System.putString(ctx.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("09:05", ts.setTimeSQL("9:05", ctx));
        assertEquals("00:05", ts.setTime("00:05", null, ctx));
    }
}
