/*
 * Edits the company profile held in TBLPROFIL. onCreate binds sixteen text fields and a picture to
 * static fields, fills them from the first row of the table with DOLDUR, and wires the back, save
 * and picture-pick controls. Saving hands over to ClsSetTaskProfil, and its outcome comes back in
 * onPostExecute through the task's Messajing field: null means saved, and any other value is shown
 * as the message. A picture chosen from the gallery stays as a path in selectedImagePath until a
 * save succeeds.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Company profile form over the single TBLPROFIL row. ClsSetTaskProfil reads the fields through
 * these statics when it is constructed and saves them.
 */
public class FrmProfil extends AppCompatActivity {

    /**
     * These fields are static so that the save task can read them. They are null until onCreate
     * binds them.
     */
    public static EditText txtUnvan, txtAdres, txtIl, txtIlce, txtUlke, txtTelefon, txtFax, txtCep, txtEMail,
            txtWeb, txtVergiDaire, txtVergiNo, txtKimlikNo, txtTicaretNo, txtMersisNo, txtSermayesi;
    public static ImageView ImgKaydet, ImgResim;
    public static ProgressBar PbKaydet;
    /**
     * "" while no new picture was chosen; the save task stores the picture only otherwise.
     */
    public static String selectedImagePath = "";
    public static String EKRAN_RENGI;

    static Context context;
    static ClsVeriTabani VT;
    /**
     * Request code for the gallery pick. onActivityResult only accepts results that carry this
     * code.
     */
    static final int RESIM_SEC = 12;

    RelativeLayout RLBar;
    ImageView ImgGeri;
    TextView txtBaslik, txtResimSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_profil);

        // Any exception during setup is caught and shown as a toast, and the screen stays open
        // with whatever had been bound up to that point.
        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            ImgKaydet = (ImageView) findViewById(R.id.ImgKaydet);
            PbKaydet = (ProgressBar) findViewById(R.id.PbKaydet);
            ImgResim = (ImageView) findViewById(R.id.ImgResim);
            txtResimSec = (TextView) findViewById(R.id.txtResimSec);
            txtUnvan = (EditText) findViewById(R.id.txtUnvan);
            txtAdres = (EditText) findViewById(R.id.txtAdres);
            txtIl = (EditText) findViewById(R.id.txtIl);
            txtIlce = (EditText) findViewById(R.id.txtIlce);
            txtUlke = (EditText) findViewById(R.id.txtUlke);
            txtTelefon = (EditText) findViewById(R.id.txtTelefon);
            txtFax = (EditText) findViewById(R.id.txtFax);
            txtCep = (EditText) findViewById(R.id.txtCep);
            txtEMail = (EditText) findViewById(R.id.txtEMail);
            txtWeb = (EditText) findViewById(R.id.txtWeb);
            txtVergiDaire = (EditText) findViewById(R.id.txtVergiDaire);
            txtVergiNo = (EditText) findViewById(R.id.txtVergiNo);
            txtKimlikNo = (EditText) findViewById(R.id.txtKimlikNo);
            txtTicaretNo = (EditText) findViewById(R.id.txtTicaretNo);
            txtMersisNo = (EditText) findViewById(R.id.txtMersisNo);
            txtSermayesi = (EditText) findViewById(R.id.txtSermayesi);

            // The static path outlives an earlier instance, so a picture chosen there is cleared
            // here.
            selectedImagePath = "";
            // Without extras, getExtras() returns null, and the resulting exception ends up in the
            // catch below.
            EKRAN_RENGI = getIntent().getExtras().getString("EKRAN_RENGI");
            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            txtResimSec.setTypeface(ClsTemelset.FontFammlySet(6, context));
            // All sixteen fields get font 6, the same font as the picture link.
            for (EditText e : new EditText[]{txtUnvan, txtAdres, txtIl, txtIlce, txtUlke, txtTelefon, txtFax, txtCep, txtEMail,
                    txtWeb, txtVergiDaire, txtVergiNo, txtKimlikNo, txtTicaretNo, txtMersisNo, txtSermayesi}) {
                e.setTypeface(ClsTemelset.FontFammlySet(6, context));
            }

            DOLDUR();

            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            ImgKaydet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KAYDET();
                }
            });

            txtResimSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.GALERI_AC(FrmProfil.this, RESIM_SEC);
                }
            });

        } catch (Exception f) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the profile row, the columns ClsSetTaskProfil writes.
     */
    void DOLDUR() {
        // No selection is used, so the first row of the table is read. An empty table leaves every
        // field blank and keeps the layout's picture.
        Cursor c = VT.getReadableDatabase().query("TBLPROFIL", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            txtUnvan.setText(FrmKasa.DEGER(c, "UNVAN"));
            txtAdres.setText(FrmKasa.DEGER(c, "ADRES"));
            txtIl.setText(FrmKasa.DEGER(c, "IL"));
            txtIlce.setText(FrmKasa.DEGER(c, "ILCE"));
            txtUlke.setText(FrmKasa.DEGER(c, "ULKE"));
            txtTelefon.setText(FrmKasa.DEGER(c, "TELEFON"));
            txtFax.setText(FrmKasa.DEGER(c, "FAX"));
            txtCep.setText(FrmKasa.DEGER(c, "GSM"));
            txtEMail.setText(FrmKasa.DEGER(c, "EMAIL"));
            txtWeb.setText(FrmKasa.DEGER(c, "WEB"));
            txtVergiDaire.setText(FrmKasa.DEGER(c, "VERGI_DAIRESI"));
            txtVergiNo.setText(FrmKasa.DEGER(c, "VERGI_NUMARASI"));
            txtKimlikNo.setText(FrmKasa.DEGER(c, "KIMLIK_NUMARASI"));
            txtTicaretNo.setText(FrmKasa.DEGER(c, "SICIL_NUMARASI"));
            txtMersisNo.setText(FrmKasa.DEGER(c, "MERSIS_NUMARASI"));
            // The capital is grouped in the US locale with FrmMain.ONDALIK_UZUNLUK decimals before
            // being converted. For example, 12500.5 with 2 decimals becomes "12,500.50". Text that
            // is not a number, including "", raises NumberFormatException and is shown as stored.
            String sermaye = FrmKasa.DEGER(c, "SERMAYE");
            try {
                txtSermayesi.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f",
                        Double.parseDouble(sermaye))));
            } catch (NumberFormatException e) {
                txtSermayesi.setText(sermaye);
            }
            // A null or empty blob leaves the default picture. Otherwise the bytes also go into
            // FrmMain.GENEL_RESIM, which other forms share, and bytes that cannot be decoded leave
            // the image view unchanged.
            byte[] resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
            if (resim != null && resim.length > 0) {
                FrmMain.GENEL_RESIM = resim;
                Bitmap bmp = BitmapFactory.decodeByteArray(resim, 0, resim.length);
                if (bmp != null) ImgResim.setImageBitmap(bmp);
            }
        }
        c.close();
    }

    void KAYDET() {
        // The message field is static, so it is cleared before each run so that an earlier failure
        // is not reported again.
        ClsSetTaskProfil.Messajing = null;
        // onPostExecute of this subclass runs on the main thread after the task's background work,
        // which is why it can touch the views.
        new ClsSetTaskProfil(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The task hides the save button and shows the progress bar, and leaves them so.
                ImgKaydet.setVisibility(View.VISIBLE);
                PbKaydet.setVisibility(View.GONE);
                if (Messajing != null) {
                    Toast.makeText(FrmProfil.context, Messajing, Toast.LENGTH_LONG).show();
                } else {
                    // The path is cleared only after a successful save, so a later save without a
                    // new pick does not send the same picture again.
                    selectedImagePath = "";
                    Toast.makeText(FrmProfil.context, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, leaves the previous choice and the shown
        // picture in place.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The value returned by the shared picker helper becomes the pending path that the
            // next save uses.
            selectedImagePath = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }


}
