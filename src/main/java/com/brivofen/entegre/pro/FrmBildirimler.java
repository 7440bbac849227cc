/*
 * Notifications are loaded from the local database in pages, starting with one page and adding the
 * next when the user scrolls to the end. onCreate resets the shared paging state, reads the first
 * page through SAYFA_OKU, and then builds the adapter over that list. The adapter's load-more
 * callback hands SAYFA_OKU to ClsFormOrtak.SAYFA_YUKLE until a short page sets SON. The list,
 * offset, end flag, context and database are statics shared by onCreate, the callback and
 * SAYFA_OKU, so SAYFA_OKU needs onCreate to have set context and VT first.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification list over TBLBILDIRIMLER, newest first and paged. Every notification shown is
 * marked read (OKUNDU_BILGISI '1'), which lowers the count that ClsTemelset.BildirimGetir gives.
 */
public class FrmBildirimler extends AppCompatActivity {

    public static RecyclerView RVBildirimler;
    public static RelativeLayout RLKayitYok;
    public static List<DataListBildirim> mListBildirim = new ArrayList<>();
    public static DataAdapterBildirim mAdapterBildirim;
    public static String EKRAN_RENGI;

    static Context context;
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Offset of the next page, counting the rows read so far. It is the first number of the LIMIT
     * clause.
     */
    static int OKUNAN = 0;
    /**
     * Set when a page returns fewer rows than FrmMain.SQL_LIMIT. After that the load-more callback
     * asks for nothing more.
     */
    static boolean SON = false;
    final Handler handlerBildirim = new Handler(Looper.getMainLooper());

    RelativeLayout RLBar;
    ImageView ImgGeri;
    TextView txtBaslik, txtKayitYok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_bildirimler);

        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            txtKayitYok = (TextView) findViewById(R.id.txtKayitYok);
            RVBildirimler = (RecyclerView) findViewById(R.id.RVBildirimler);
            RLKayitYok = (RelativeLayout) findViewById(R.id.RLKayitYok);

            // A missing bundle or an unparseable colour throws here, and the catch at the end of
            // onCreate shows it as a toast.
            EKRAN_RENGI = getIntent().getExtras().getString("EKRAN_RENGI");
            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }
            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            txtKayitYok.setTypeface(ClsTemelset.FontFammlySet(6, context));

            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            RVBildirimler.setLayoutManager(new LinearLayoutManager(this));
            // The list and offset are static and would otherwise keep the previous opening's rows
            // and position.
            mListBildirim = new ArrayList<>();
            OKUNAN = 0;
            // The first page is read before the adapter is built, so the adapter starts with those
            // rows and the empty check below sees them.
            SAYFA_OKU();
            mAdapterBildirim = new DataAdapterBildirim(mListBildirim, RVBildirimler);
            RVBildirimler.setAdapter(mAdapterBildirim);
            mAdapterBildirim.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (SON) return;
                    ClsFormOrtak.SAYFA_YUKLE(RVBildirimler, mListBildirim, mAdapterBildirim, handlerBildirim, new Runnable() {
                        @Override
                        public void run() {
                            SAYFA_OKU();
                            mAdapterBildirim.notifyDataSetChanged();
                            mAdapterBildirim.setLoaded();
                        }
                    });
                }
            });

            // This check runs once, on the first page only. Later pages never switch back to the
            // no-records panel.
            if (mListBildirim.size() == 0) {
                RVBildirimler.setVisibility(View.GONE);
                RLKayitYok.setVisibility(View.VISIBLE);
            } else {
                RVBildirimler.setVisibility(View.VISIBLE);
                RLKayitYok.setVisibility(View.GONE);
            }
        } catch (Exception f) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the next page into mListBildirim and marks those notifications read.
     */
    static void SAYFA_OKU() {
        // LIMIT takes "offset,count". With SQL_LIMIT 20 and OKUNAN 40, this returns the 41st to
        // 60th rows by descending ID.
        Cursor c = VT.getReadableDatabase().query("TBLBILDIRIMLER", null, null, null, null, null, "ID DESC",
                OKUNAN + "," + FrmMain.SQL_LIMIT);
        List<String> okunanlar = new ArrayList<>();
        while (c.moveToNext()) {
            int kategori;
            try {
                // A KATEGORI that does not parse as an integer becomes 0, so one bad row does not
                // stop the page.
                kategori = Integer.parseInt(FrmKasa.DEGER(c, "KATEGORI"));
            } catch (NumberFormatException e) {
                kategori = 0;
            }
            int id = c.getInt(c.getColumnIndex("ID"));
            mListBildirim.add(new DataListBildirim(id, FrmKasa.DEGER(c, "BASLIK"), FrmKasa.DEGER(c, "ACIKLAMA"),
                    FrmKasa.DEGER(c, "LINK"), kategori, ts.setDate(FrmKasa.DEGER(c, "TARIH")),
                    ts.setTime(FrmKasa.DEGER(c, "SAAT"), null, context)));
            // The IDs are kept so the read flag can be written after the cursor is closed.
            okunanlar.add(String.valueOf(id));
        }
        c.close();
        OKUNAN += okunanlar.size();
        // With SQL_LIMIT 20, a page of 7 rows adds 7 to OKUNAN and sets SON. A full last page of
        // 20 leaves SON false, so the next load returns 0 rows and sets it then.
        SON = okunanlar.size() < FrmMain.SQL_LIMIT;

        SQLiteDatabase db = VT.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("OKUNDU_BILGISI", "1");
        // Each shown ID gets its own update. Rows on pages not yet scrolled to keep their old
        // flag.
        for (String id : okunanlar) {
            db.update("TBLBILDIRIMLER", cv, "ID = ?", new String[]{id});
        }
    }
}
