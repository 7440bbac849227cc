/*
 * Robolectric tests for the purchase and rewarded-video screens opened from FrmMain's tiles.
 * BillingPaidForTests.set chooses the answer the billing client gives: with nothing set a purchase
 * comes back unpaid, and with a token set it comes back paid. The tests check the effect through
 * TBLKULLANICI, whose MOBIL_NUMARA column holds the paid-until date as yyyyMMdd, and through
 * whether the screen finishes and restarts FrmMain. The @After method resets the billing answer so
 * a paid test does not change the next one.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.widget.Button;

import com.android.billingclient.api.BillingPaidForTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.brivofen.entegre.pro.Ortak.kutucuk;
import static com.brivofen.entegre.pro.Ortak.tek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SatinAlmaVideoTest {

    /**
     * Runs after every test, so a paid answer set by one test never reaches another.
     */
    @After
    public void unpaid() {
        BillingPaidForTests.set(null);
    }

    /**
     * The column name is joined straight into the SQL, so it is given only fixed column names from
     * these tests.
     */
    private static String kullanici(String kolon) {
        return tek("SELECT " + kolon + " FROM TBLKULLANICI");
    }

    private static FrmSatinAlma satinAlma(FrmMain main) {
        FrmSatinAlma s = Robolectric.buildActivity(FrmSatinAlma.class, kutucuk(main, R.string.satin_alma)).setup().get();
        // Idles the main looper so the work the screen posts during setup has run before a test
        // reads its buttons.
        ShadowLooper.idleMainLooper();
        return s;
    }

    @Test
    public void bothPurchasesAnswerUnpaidAndLeaveTheDate() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        String once = kullanici("MOBIL_NUMARA");
        FrmSatinAlma s = satinAlma(main);
        Button b12 = s.findViewById(R.id.btnReklam12Ay);
        Button bSuresiz = s.findViewById(R.id.btnReklamSuresiz);
        assertTrue(b12.isEnabled() && bSuresiz.isEnabled());

        // With no paid answer set, both purchases end unpaid, so the date is unchanged and the
        // screen neither finishes nor starts another activity.
        b12.performClick();
        ShadowLooper.idleMainLooper();
        bSuresiz.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(once, kullanici("MOBIL_NUMARA"));
        assertFalse(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void paidAnswerMovesTheDateAYearAheadAndRestarts() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        // Set before the screen opens, so the paid answer is already in place when the purchase is
        // made.
        BillingPaidForTests.set("token-1");
        FrmSatinAlma s = satinAlma(main);

        s.findViewById(R.id.btnReklam12Ay).performClick();
        ShadowLooper.idleMainLooper();

        // The expected date is today plus 365 days as yyyyMMdd, which the paid purchase writes to
        // MOBIL_NUMARA.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 365);
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()),
                kullanici("MOBIL_NUMARA"));
        // After a paid purchase the screen starts FrmMain again and finishes itself.
        assertEquals(FrmMain.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void videoRequestFindsNoAdAndLeavesTheDate() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        String once = kullanici("IDKEY");
        FrmOdulluVideo v = Robolectric.buildActivity(FrmOdulluVideo.class, kutucuk(main, R.string.odullu_video)).setup().get();
        ShadowLooper.idleMainLooper();

        // Tapping the video button shows an error dialog whose message starts with "Video
        // yüklenemedi".
        v.findViewById(R.id.btnReklam).performClick();
        AlertDialog hata = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(hata);
        assertTrue(shadowOf(hata).getMessage().toString().startsWith("Video yüklenemedi"));
        hata.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Closing the error with its positive button leaves TBLKULLANICI's IDKEY unchanged, and
        // the screen stays open.
        assertEquals(once, kullanici("IDKEY"));
        assertFalse(v.isFinishing());
    }
}
