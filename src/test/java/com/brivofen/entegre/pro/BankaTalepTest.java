/*
 * Opens the banks and requests screens from FrmMain's tiles and runs the same checks on each
 * through ekranKontrol. The checks cover the bar colour from the screen's TBLAYARLAR column,
 * opening and closing the drawer, the search bar and the two-step back. Both screens are expected
 * to keep the typed search text, lower-cased, in their static GelenHarf.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.kutucukAc;
import static com.brivofen.entegre.pro.Ortak.tek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Banks and requests: colour, drawer and search of both screens, from FrmMain's tiles. */
@RunWith(RobolectricTestRunner.class)
public class BankaTalepTest {

    /** Lets the drawer's slide run: nothing draws here, so its scroll is stepped by hand. */
    private static void kaydir(DrawerLayout drawer) {
        // Ten steps, each calling bekle and then advancing the drawer's scroller once. The open
        // and closed checks come after these steps.
        for (int i = 0; i < 10; i++) {
            bekle();
            drawer.computeScroll();
        }
    }

    private static void ekranKontrol(Activity a, String renkKolonu) {
        // RENK6 for banks or RENK8 for requests, read with tek, must equal the bar's background
        // colour.
        assertEquals(Color.parseColor(tek("SELECT " + renkKolonu + " FROM TBLAYARLAR")),
                ((ColorDrawable) a.findViewById(R.id.RLBar).getBackground()).getColor());

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        a.findViewById(R.id.ImgMenu).performClick();
        kaydir(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = a.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) a).onNavigationItemSelected(nav.getMenu().getItem(0));
        kaydir(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        a.findViewById(R.id.ImgAra).performClick();
        // Opening search hides RLIslemler, and typed text shows the clear icon.
        assertEquals(View.VISIBLE, a.findViewById(R.id.RLAra).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.RLIslemler).getVisibility());
        ((EditText) a.findViewById(R.id.txtAra)).setText("Ziraat");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ImgClear).getVisibility());
        // The first back only closes search and empties the field; the second one finishes the
        // screen.
        a.findViewById(R.id.ImgGeri).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.RLAra).getVisibility());
        assertEquals("", ((EditText) a.findViewById(R.id.txtAra)).getText().toString());
        a.findViewById(R.id.ImgGeri).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void banksAndRequestsOpenWithTheirColourDrawerAndSearch() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        ekranKontrol(kutucukAc(main, R.string.bankalar, FrmBankalar.class), "RENK6");
        // The text typed above, lower-cased.
        assertEquals("ziraat", FrmBankalar.GelenHarf);
        ekranKontrol(kutucukAc(main, R.string.talep_teklif, FrmTalepTeklif.class), "RENK8");
        assertEquals("ziraat", FrmTalepTeklif.GelenHarf);
    }
}
