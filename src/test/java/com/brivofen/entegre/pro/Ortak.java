package com.brivofen.entegre.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the Robolectric tests share. */
final class Ortak {

    private Ortak() {
    }

    /** Common start of a test: AsyncTasks run at once, no double-tap guard left over. */
    static void hazirla() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FrmMain.TEK_TIKLA = 0;
    }

    /** Lets the main looper run what is posted for the next three seconds. */
    static void bekle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The app's database. */
    static SQLiteDatabase db() {
        return new ClsVeriTabani(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Inserts one row into `tablo` from column/value pairs; values are stored as text. */
    static void ekle(String tablo, Object... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put((String) kv[i], String.valueOf(kv[i + 1]));
        db().insertOrThrow(tablo, null, cv);
    }

    /** First column of the first row of the query, or null when there is no row. */
    static String tek(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /** Balance of customer K1 in kuruş. */
    static int bakiyeKurus() {
        return Math.round(Float.parseFloat(tek("SELECT BAKIYE FROM TBLCASABIT WHERE CARI_KOD='K1'")) * 100);
    }

    /** Taps FrmMain's tile titled `baslik` and returns the Intent it starts; fails when there is no such tile. */
    static Intent kutucuk(FrmMain main, int baslik) {
        GridView grid = main.findViewById(R.id.GVMenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (String.valueOf(grid.getAdapter().getItem(i)).startsWith(main.getString(baslik))) {
                grid.performItemClick(null, i, 0);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        fail("FrmMain has no tile " + main.getString(baslik));
        return null;
    }

    /** Opens, visible, the screen behind FrmMain's tile titled `baslik`, and waits for its lists. */
    static <T extends Activity> T kutucukAc(FrmMain main, int baslik, Class<T> ekran) {
        Intent i = kutucuk(main, baslik);
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        T t = Robolectric.buildActivity(ekran, i).setup().visible().get();
        bekle();
        return t;
    }

    /** Opens, visible, the screen `a` started last, which must be `ekran`, and waits for it. */
    static <T extends Activity> T sonraki(Activity a, Class<T> ekran) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        T t = Robolectric.buildActivity(ekran, i).setup().visible().get();
        bekle();
        return t;
    }

    /** Lays the list out on a 1080x1920 screen and returns the view holder of row i. */
    static RecyclerView.ViewHolder satir(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** Taps row i of the list and waits. */
    static void tikla(RecyclerView rv, int i) {
        satir(rv, i).itemView.performClick();
        bekle();
    }

    /** Sends a touch-down to the view (the sheets act on touch, not on click). */
    static void dokun(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Closes the sheet at once, as a user does while its background task is still running. */
    static void kapat(android.support.v4.app.DialogFragment sheet) {
        android.support.v4.app.FragmentManager fm = sheet.getFragmentManager();
        sheet.dismiss();
        fm.executePendingTransactions();
    }

    /** Answers the latest question dialog with its positive button and waits. */
    static void evet() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bekle();
    }
}
