/*
 * Starts FrmMain on an empty database and checks what the first run leaves: one TBLAYARLAR row,
 * user ADMIN, two-decimal comma formatting and dd.MM.yyyy dates, then that the bankalar tile of
 * GVMenu starts FrmBankalar and that screen sets up.
 */
package com.brivofen.entegre.pro;

import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrmMainTest {

    @Test
    public void firstRunWritesSettingsAndTileOpensBanks() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();

        Cursor c = new ClsVeriTabani(main).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM TBLAYARLAR", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        assertEquals("ADMIN", FrmMain.KULLANICI);
        // Padding 12,5 to 12,50 means ONDALIK_UZUNLUK is 2 after the first run.
        assertEquals("12,50", ClsTemelset.SayiFormat("12,5", FrmMain.ONDALIK_UZUNLUK));
        assertEquals("17.12.2026", new ClsTemelset().setDate("20261217"));

        GridView grid = main.findViewById(R.id.GVMenu);
        int banks = -1;
        // Finds the tile whose item equals the bankalar string; banks stays -1 if none matches.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (grid.getAdapter().getItem(i).equals(main.getString(R.string.bankalar))) banks = i;
        assertTrue(banks >= 0);
        grid.performItemClick(null, banks, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FrmBankalar.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(FrmBankalar.class, next).setup();
    }
}
