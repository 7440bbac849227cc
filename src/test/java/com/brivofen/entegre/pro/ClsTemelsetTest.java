/*
 * Checks two ClsTemelset helpers against a ClsVeriTabani database opened under Robolectric. One
 * test covers how TBLSYNC_SET merges repeated sync entries for one key; the other covers the
 * BETWEEN clause built for a month of the current year.
 */
package com.brivofen.entegre.pro;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClsTemelsetTest {

    @Test
    public void savingTheSameRecordTwiceLeavesOnePendingSyncRow() {
        ClsVeriTabani vt = new ClsVeriTabani(RuntimeEnvironment.getApplication());
        ClsTemelset.TBLSYNC_SET("K1", "M001", "MUSTERI", "Y", vt, 0);
        // Repeating the "Y" entry with a different last argument must not add a second "Y" row.
        ClsTemelset.TBLSYNC_SET("K1", "M001", "MUSTERI", "Y", vt, 1);
        ClsTemelset.TBLSYNC_SET("K1", "M001", "MUSTERI", "D", vt, 1);
        Cursor c = vt.getReadableDatabase().rawQuery(
                "SELECT ISLEM_KODU, TIP FROM TBLSYNC WHERE IDKEY='K1' ORDER BY ISLEM_KODU", null);
        // One row is left for "Y" and one for "D"; ordered by ISLEM_KODU, "D" sorts first.
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("D", c.getString(0));
        c.moveToNext();
        assertEquals("MUSTERI", c.getString(1));
        c.close();
    }

    @Test
    public void octoberHasItsOwnMonthRange() {
        int yil = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(" BETWEEN '" + yil + "1001' AND '" + yil + "1031'",
                new ClsTemelset().getDateYearMonthStartEndDaySql(9));
        assertEquals(" BETWEEN '" + yil + "0901' AND '" + yil + "0930'",
                new ClsTemelset().getDateYearMonthStartEndDaySql(8));
    }
}
