/*
 * Lists folders so the user can choose one, then writes the current customer's approved account
 * movements there as a semicolon-separated CSV file with a running balance. onCreate reads the
 * screen colour and customer code from the intent extras, wires the list and the two buttons, and
 * opens the app's external files folder, or the internal files folder when that is null. klasor_ac
 * keeps the shown folder in klasor and rebuilds mListDosya, which the item click reads by
 * position. The save button passes klasor to aktar and then reopens the same folder so the new
 * file appears in the list.
 */
package com.brivofen.entegre.pro;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Exports a customer's account movements (extras KOD and FTIRSIP "CAH") as a CSV file into a
 * folder the user walks to in the list.
 */
public class FrmDisariAktar extends AppCompatActivity {

    ClsVeriTabani VT;
    ClsTemelset ts = new ClsTemelset();
    String EKRAN_RENGI, KOD;
    /**
     * Folder currently listed; only klasor_ac sets it, and the save button writes into it.
     */
    File klasor;
    /**
     * Rows in display order; an adapter position indexes straight into this list because the
     * adapter is built from it.
     */
    List<DataListFileExp> mListDosya;

    RelativeLayout RLBar;
    ImageView ImgGeri, ImgKaydet;
    TextView txtBaslik, txtKlasor;
    ListView LVDosyalar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_disari_aktar);
        VT = new ClsVeriTabani(this);

        Bundle extras = getIntent().getExtras();
        EKRAN_RENGI = extras.getString("EKRAN_RENGI");
        KOD = extras.getString("KOD");

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgKaydet = findViewById(R.id.ImgKaydet);
        txtBaslik = findViewById(R.id.txtBaslik);
        txtKlasor = findViewById(R.id.txtKlasor);
        LVDosyalar = findViewById(R.id.LVDosyalar);

        // EKRAN_RENGI must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else
        // throws IllegalArgumentException here.
        RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
        }
        txtBaslik.setText(getString(R.string.mus_disari_aktar));
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtKlasor.setTypeface(ClsTemelset.FontFammlySet(6, this));

        LVDosyalar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The ".." row carries the parent's path, so tapping it moves up one level;
                // tapping a file does nothing.
                File secilen = new File(mListDosya.get(i).getData());
                if (secilen.isDirectory()) {
                    klasor_ac(secilen);
                }
            }
        });
        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImgKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure to create or fill the file lands in the catch below, which shows
                    // the exception text in a toast.
                    File dosya = aktar(klasor);
                    Toast.makeText(FrmDisariAktar.this, getString(R.string.mus_dosya_kaydedildi) + " :\n" + dosya.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    klasor_ac(klasor);
                } catch (Exception ex) {
                    Toast.makeText(FrmDisariAktar.this, getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to the internal files folder.
        File baslangic = getExternalFilesDir(null);
        klasor_ac(baslangic != null ? baslangic : getFilesDir());
    }

    /**
     * Lists the parent entry, then the folders, then the files of the folder.
     */
    void klasor_ac(File yeni) {
        klasor = yeni;
        txtKlasor.setText(klasor.getAbsolutePath());
        mListDosya = new ArrayList<>();
        SimpleDateFormat tarih = new SimpleDateFormat(FrmMain.DATETIME_FORMAT, Locale.US);
        File ust = klasor.getParentFile();
        // At the root, or under an unreadable parent, no ".." row is added, so the user cannot
        // leave that folder.
        if (ust != null && ust.canRead()) {
            mListDosya.add(new DataListFileExp("dosya_ust", "..", ust.getAbsolutePath(), ""));
        }
        // listFiles returns null on an I/O error or when the path is not a folder; the list then
        // holds at most the parent row.
        File[] icerik = klasor.listFiles();
        if (icerik != null) {
            // File sorts by path name; the two passes keep that order while putting all folders
            // ahead of all files.
            Arrays.sort(icerik);
            for (File f : icerik) {
                if (f.isDirectory()) {
                    mListDosya.add(new DataListFileExp("dosya_klasor", f.getName(), f.getAbsolutePath(), tarih.format(new Date(f.lastModified()))));
                }
            }
            for (File f : icerik) {
                if (!f.isDirectory()) {
                    mListDosya.add(new DataListFileExp("dosya_metin", f.getName(), f.getAbsolutePath(), tarih.format(new Date(f.lastModified()))));
                }
            }
        }
        LVDosyalar.setAdapter(new DataAdapterFileExp(this, R.layout.list_row_dosya, mListDosya));
    }

    /**
     * Wraps the value in double quotes and doubles any quote inside, so semicolons and quotes stay
     * within one field; for example ab"c becomes "ab""c", and null becomes "".
     */
    static String csv(String deger) {
        String s = deger == null ? "" : deger;
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * Writes the rows the movements tab lists (approved, this branch, this customer, by date) to
     * KOD_yyyyMMddHHmmss.csv in the folder, with the running balance.
     */
    File aktar(File hedef) throws Exception {
        // The name has one-second resolution, so two saves within the same second reuse the name
        // and FileOutputStream overwrites the first file.
        File dosya = new File(hedef, KOD + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".csv");
        // TARIH is cast to an integer so rows sort numerically rather than as text, and the
        // running balance depends on this order; CARI_KOD is matched without regard to case.
        Cursor c = VT.getReadableDatabase().rawQuery("SELECT * FROM TBLCAHAR WHERE SUBE_KODU = ? AND CARI_KOD = ? COLLATE NOCASE AND ONAYNUM='1' ORDER BY CAST(TARIH AS INTEGER)",
                new String[]{FrmMain.SUBE_KODU, KOD});
        Writer w;
        try {
            w = new OutputStreamWriter(new FileOutputStream(dosya), "UTF-8");
        } catch (Exception ex) {
            c.close();
            throw ex;
        }
        try {
            w.write(csv(getString(R.string.mus_belge_no)) + ";" + csv(getString(R.string.tarih)) + ";" + csv(getString(R.string.mus_vade_tarihi)) + ";"
                    + csv(getString(R.string.mus_aciklama)) + ";" + csv(getString(R.string.borc)) + ";" + csv(getString(R.string.alacak)) + ";"
                    + csv(getString(R.string.bakiye)) + "\n");
            // Running sum of BORC minus ALACAK in query order; rows (100, 0) then (0, 30) give 100
            // and then 70.
            double bakiye = 0;
            while (c.moveToNext()) {
                String borc = FrmMusteriler.sayi(c, "BORC");
                String alacak = FrmMusteriler.sayi(c, "ALACAK");
                // A value that Double.parseDouble rejects ends the export with
                // NumberFormatException; the rows already written stay in the file after the
                // finally block closes it.
                bakiye += Double.parseDouble(borc) - Double.parseDouble(alacak);
                w.write(csv(FrmMusteriler.deger(c, "BELGE_NO")) + ";" + csv(ts.setDate(FrmMusteriler.deger(c, "TARIH"))) + ";"
                        + csv(ts.setDate(FrmMusteriler.deger(c, "VADE_TARIHI"))) + ";" + csv(FrmMusteriler.deger(c, "ACIKLAMA")) + ";"
                        + csv(borc) + ";" + csv(alacak) + ";" + csv(String.format(Locale.US, "%." + FrmMain.ONDALIK_UZUNLUK + "f", bakiye)) + "\n");
            }
        } finally {
            // Closing the writer flushes the buffered rows to the file.
            w.close();
            c.close();
        }
        return dosya;
    }
}
