/*
 * Drives one edit screen for every short-code module (MUSKOD1–5, MUSGRUP, MUSPLASIYER, STOKKOD1–5,
 * STOKGRUP, STOKDEPO, KASAKOD), choosing the table, heading, prefill source, list and save task
 * from the KOD_MODUL extra. onCreate binds the views into static fields, reads the launch extras
 * and then calls Acilis, which in edit mode prefills the form through DOLDUR from static fields of
 * the module's list adapter holder. The save icon runs KAYDET, which checks the code with that
 * module's validator, blocks touches and starts a module-specific save task. The task's inline
 * onPostExecute then either patches the row in the calling list screen and closes, or refreshes
 * that list and clears the form for another entry. The validators, DOLDUR and the callbacks all
 * read the mode fields, so onCreate must set them before anything else runs.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every view reference and mode value is a static field. The validators, DOLDUR and the anonymous
 * task callbacks therefore reach them without an instance reference, and the list screens' static
 * lists are patched from here in the same way. Each onCreate overwrites all of these fields with
 * the newest instance's views and extras.
 */
public class FrmTumKodlarKayit extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. It is passed to each save task and used for toasts,
     * typefaces and strings inside the callbacks.
     */
    public static Context context;
    /**
     * Input wrappers for the code and the description. InKod is where every validator shows its
     * error message.
     */
    public static TextInputLayout InKod,InAciklama;
    public static EditText txtKod, txtAciklama;
    public static Switch SwitchKod;

    /**
     * Depot-only flags. They are visible only through LLDepoSecenek when KOD_MODUL is STOKDEPO,
     * and DOLDUR restores them only from the depot holder; Temizle resets them in every module.
     */
    public static AppCompatCheckBox chkEksiBakiye, chkMerkezDepo;
    /**
     * Database helper created in onCreate. The validators' duplicate lookups and the depot
     * callback's reads and writes go through it.
     */
    public static ClsVeriTabani VT;
    /**
     * Helper shared by every instance. It supplies typefaces by index and the SQL timestamp that
     * the depot callback writes into DUZELTMETARIHI.
     */
    public static ClsTemelset ts = new ClsTemelset();

    /**
     * RLBar and txtCB1 are tinted with EKRAN_RENGI in onCreate.
     */
    public static RelativeLayout RLBar,RLKodKayit;
    public static TextView txtBaslik;
    public static TextView txtCB1;
    /**
     * ImgGeri is also the exit used by the back key and by the edit-mode callbacks. ImgKaydet and
     * ImgProgress trade visibility while a save runs.
     */
    public static ImageView ImgGeri, ImgKaydet,ImgTemizle;
    public static ProgressBar ImgProgress;
    public static LinearLayout LLDepoSecenek;
    /**
     * Starts at 1 but onCreate overwrites it from the extras, and getInt gives 0 when the key is
     * missing. Only the value 1 lets the new-entry callbacks touch the calling list screen's
     * counter, list and adapter.
     */
    public static int STARTMODUL=1;
    /**
     * KOD_MODUL picks the validator, heading, prefill source and task through exact,
     * case-sensitive equals checks, so "muskod1" matches no branch and KAYDET then does nothing.
     * KOD is the code shown in edit mode. EKRAN_RENGI is a colour string for Color.parseColor.
     */
    public static String KOD_MODUL, KOD, EKRAN_RENGI;
    /**
     * 1 selects the edit path (prefill, row replacement, close) and 0 the new-entry path. Any
     * other value prefills nothing, skips the duplicate check (the validators test for 0) and
     * takes the new-entry path in the callbacks (they test for 1).
     */
    public static int GUNCELLEME_KOD;
    static CharSequence cs;

    /**
     * Binds views, reads the extras, colours the bars, wires buttons and fonts, then calls Acilis.
     * The whole body sits in one try. A missing extras bundle, a null or badly formatted
     * EKRAN_RENGI, or a null KOD_MODUL therefore ends setup at that step with an error toast
     * instead of a crash, and the later steps stay undone.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_tum_kodlar_kayit);

        try {
            // Created before any view work, because the validators and the depot callback query
            // through it as soon as the user saves.
            VT = new ClsVeriTabani(this);
            context = this;

            InKod = (TextInputLayout) findViewById(R.id.InKod);
            InAciklama = (TextInputLayout) findViewById(R.id.InAciklama);
            txtKod = (EditText) findViewById(R.id.txtKod);
            txtAciklama = (EditText) findViewById(R.id.txtAciklama);
            SwitchKod = (Switch) findViewById(R.id.SwitchKod);
            chkEksiBakiye = (AppCompatCheckBox) findViewById(R.id.chk_eksi_bakiye);
            chkMerkezDepo = (AppCompatCheckBox) findViewById(R.id.chk_merkez_depo);
            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            txtCB1 = (TextView) findViewById(R.id.txtCB1);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            ImgKaydet = (ImageView) findViewById(R.id.ImgKaydet);
            ImgProgress = (ProgressBar) findViewById(R.id.ImgProgress);
            ImgTemizle = (ImageView) findViewById(R.id.ImgTemizle);
            RLKodKayit = (RelativeLayout) findViewById(R.id.RLKodKayit);
            LLDepoSecenek = (LinearLayout) findViewById(R.id.LLDepoSecenek);

            // Reads EKRAN_RENGI, STARTMODUL, KOD, KOD_MODUL and GUNCELLEME_KOD. The ints default
            // to 0 when absent, so a launch without GUNCELLEME_KOD opens in new-entry mode and one
            // without STARTMODUL skips list refreshes.
            Bundle extras = getIntent().getExtras();
            EKRAN_RENGI = extras.getString("EKRAN_RENGI");
            STARTMODUL = extras.getInt("STARTMODUL");
            KOD = extras.getString("KOD");
            KOD_MODUL = extras.getString("KOD_MODUL");
            GUNCELLEME_KOD = extras.getInt("GUNCELLEME_KOD");

            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few colour names, and throws
            // for anything else. That exception ends onCreate through the catch before the
            // listeners below are attached.
            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            txtCB1.setBackgroundColor(Color.parseColor(EKRAN_RENGI));

            //Status rengini belirle
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so the flag is added first. The SDK check exists because both calls
                // are only available from Lollipop on.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            // One exit path for the screen. The back key and each save callback's edit branch
            // reach finish() by clicking this view.
            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Acilis hides this icon in edit mode, so clearing is only offered while entering new
            // codes.
            ImgTemizle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Temizle();
                }
            });

            // All saving goes through KAYDET. While a task runs, the icon is hidden and the window
            // ignores touches, so a second tap cannot start another task.
            ImgKaydet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KAYDET();
                }
            });

            // Keeps the switch text and colour in line with its state. The listener fires only on
            // a real change, so until the first change the label is whatever the layout supplies.
            SwitchKod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b == true) {
                        SwitchKod.setText(getString(R.string.aktif));
                        SwitchKod.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    } else {
                        SwitchKod.setTextColor(getResources().getColor(R.color.jumbo));
                        SwitchKod.setText(getString(R.string.pasif));
                    }
                }
            });
            // Typeface index 6 from the shared ts helper goes on the inputs, wrappers, switch,
            // checkboxes and txtCB1; the heading alone uses index 3.
            txtKod.setTypeface(ts.FontFammlySet(6, context));
            txtAciklama.setTypeface(ts.FontFammlySet(6, context));
            InKod.setTypeface(ts.FontFammlySet(6, context));
            InAciklama.setTypeface(ts.FontFammlySet(6, context));
            SwitchKod.setTypeface(ts.FontFammlySet(6, context));
            chkEksiBakiye.setTypeface(ts.FontFammlySet(6, context));
            chkMerkezDepo.setTypeface(ts.FontFammlySet(6, context));
            txtBaslik.setTypeface(ts.FontFammlySet(3, context));
            txtCB1.setTypeface(ts.FontFammlySet(6, context));

            // Called last so that every view, listener and extra is already in place. DOLDUR's
            // setChecked depends on the switch listener being attached to update the label.
            Acilis();
        } catch (Exception f) {
            Toast.makeText(context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes the back key through ImgGeri, so any change to that icon's listener changes back
     * behaviour as well.
     */
    @Override
    public void onBackPressed() {
        ImgGeri.performClick();
    }

    /**
     * Sets the screen up for the mode. In edit mode it hides the clear icon and prefills through
     * DOLDUR, then picks the heading from KOD_MODUL. Modules share headings: MUSKOD1 and STOKKOD1
     * both show the code-1 heading, and MUSGRUP and STOKGRUP the group heading. An unknown module
     * keeps the layout's heading.
     */
    public void Acilis() {
        // DOLDUR runs before the heading chain and sets the same heading itself, so the order of
        // the two does not change the result.
        if (GUNCELLEME_KOD == 1) {
            ImgTemizle.setVisibility(View.GONE);
            DOLDUR();
        }
        if (KOD_MODUL.equals("MUSKOD1")) {
            txtBaslik.setText(getString(R.string.kod_1_tanimlama));
        } else if (KOD_MODUL.equals("MUSKOD2")) {
            txtBaslik.setText(getString(R.string.kod_2_tanimlama));
        } else if (KOD_MODUL.equals("MUSKOD3")) {
            txtBaslik.setText(getString(R.string.kod_3_tanimlama));
        } else if (KOD_MODUL.equals("MUSKOD4")) {
            txtBaslik.setText(getString(R.string.kod_4_tanimlama));
        } else if (KOD_MODUL.equals("MUSKOD5")) {
            txtBaslik.setText(getString(R.string.kod_5_tanimlama));
        } else if (KOD_MODUL.equals("MUSGRUP")) {
            txtBaslik.setText(getString(R.string.grup_kodu_tanimlama));
        } else if (KOD_MODUL.equals("MUSPLASIYER")) {
            txtBaslik.setText(getString(R.string.plasiyer_tanimlama));
        } else if (KOD_MODUL.equals("STOKKOD1")) {
            txtBaslik.setText(getString(R.string.kod_1_tanimlama));
        } else if (KOD_MODUL.equals("STOKKOD2")) {
            txtBaslik.setText(getString(R.string.kod_2_tanimlama));
        } else if (KOD_MODUL.equals("STOKKOD3")) {
            txtBaslik.setText(getString(R.string.kod_3_tanimlama));
        } else if (KOD_MODUL.equals("STOKKOD4")) {
            txtBaslik.setText(getString(R.string.kod_4_tanimlama));
        } else if (KOD_MODUL.equals("STOKKOD5")) {
            txtBaslik.setText(getString(R.string.kod_5_tanimlama));
        } else if (KOD_MODUL.equals("STOKGRUP")) {
            txtBaslik.setText(getString(R.string.grup_kodu_tanimlama));
        } else if (KOD_MODUL.equals("STOKDEPO")) {
            txtBaslik.setText(getString(R.string.depo_tanimlama));
            // Only STOKDEPO reveals the block holding the two depot checkboxes. Other modules
            // never show them, and only the depot callback reads chkMerkezDepo.
            LLDepoSecenek.setVisibility(View.VISIBLE);
        } else if (KOD_MODUL.equals("KASAKOD")) {
            txtBaslik.setText(getString(R.string.kasa_tanimlama));
        }
        // Keeps the keyboard closed when the screen opens, even though DOLDUR has just focused the
        // description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Resets the form for a new entry: empty code and description, both depot flags cleared and
     * the switch on. It leaves txtKod's enabled state alone, which is enough because the insert
     * callbacks are the only callers besides the clear icon, and DOLDUR, which disables the field,
     * runs only in edit mode.
     */
    public void Temizle() {
        txtKod.setText("");
        txtAciklama.setText("");
        chkMerkezDepo.setChecked(false);
        chkEksiBakiye.setChecked(false);
        // setChecked(true) fires the switch listener only when the switch was off, and that
        // listener resets the label to the active text.
        SwitchKod.setChecked(true);
    }

    /**
     * Validator for MUSKOD1. It returns true only when the code holds at least one non-space
     * character and, in new-entry mode, no TBLCARIKOD1 row has the same GRUP_KOD. On failure it
     * sets the message on InKod, focuses the code field and returns false, which stops KAYDET
     * before any touch blocking or task start. The validators below repeat these steps with other
     * tables or columns.
     */
    public boolean kod1_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        // Rebinds the static InKod to this activity's layout before use. The sibling validators
        // use the binding made in onCreate.
        InKod = (TextInputLayout) findViewById(R.id.InKod);
        // Clears the message from an earlier failed attempt. A later setError turns error display
        // back on, so a passing check leaves the field clean.
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        // Only the plain space character is removed before the emptiness test. "   " fails with
        // the one-character message, while "A B" passes with its inner space intact.
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD1", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * Same steps as the MUSKOD1 validator, checked against TBLCARIKOD2.GRUP_KOD. It relies on the
     * InKod bound in onCreate.
     */
    public boolean kod2_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD2", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * Same steps, checked against TBLCARIKOD3.GRUP_KOD. Empty input fails before any query is
     * made.
     */
    public boolean kod3_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD3", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * Same steps, checked against TBLCARIKOD4.GRUP_KOD, case-insensitively and only in new-entry
     * mode.
     */
    public boolean kod4_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD4", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * Same steps, checked against TBLCARIKOD5.GRUP_KOD. On rejection the focus returns to the code
     * field, so the user can correct it and tap save again.
     */
    public boolean kod5_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD5", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;

    }

    /**
     * MUSGRUP variant, checking TBLCAGRUP.GRUP_KOD.
     */
    public boolean grup_kod_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCAGRUP", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * MUSPLASIYER variant. The lookup uses TBLCARIPLASIYER and its PLASIYER_KODU column instead of
     * GRUP_KOD, and it is still case-insensitive and still limited to new-entry mode.
     */
    public boolean plasiyer_uygunmu_musteri() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIPLASIYER", null, "PLASIYER_KODU = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKKOD1 variant, checking TBLSTOKKOD1.GRUP_KOD. A code may exist both here and in
     * TBLCARIKOD1, because each validator looks only at its own table.
     */
    public boolean kod1_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTOKKOD1", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKKOD2 variant, checking TBLSTOKKOD2.GRUP_KOD.
     */
    public boolean kod2_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTOKKOD2", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKKOD3 variant, checking TBLSTOKKOD3.GRUP_KOD.
     */
    public boolean kod3_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTOKKOD3", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKKOD4 variant, checking TBLSTOKKOD4.GRUP_KOD.
     */
    public boolean kod4_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTOKKOD4", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKKOD5 variant, checking TBLSTOKKOD5.GRUP_KOD.
     */
    public boolean kod5_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTOKKOD5", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKGRUP variant, checking TBLSTGRUP.GRUP_KOD.
     */
    public boolean grup_kod_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTGRUP", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * STOKDEPO variant, checking TBLSTOKDEPO.DEPO_KODU. The two checkboxes play no part in
     * validation, and "merkez" is rejected when "MERKEZ" exists.
     */
    public boolean depo_uygunmu_stok() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLSTOKDEPO", null, "DEPO_KODU = ? COLLATE NOCASE", new String[]{Kod + ""}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * Same rules, checked against KASA_KOD in TBLKASA, where the code is stored without leading
     * zeros.
     */
    public boolean kasa_uygunmu() {
        String Kod = txtKod.getText().toString();
        InKod.setErrorEnabled(false);
        boolean kontrol = false;
        if (Kod.replace(" ", "").isEmpty()) {
            InKod.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKod.requestFocus();
        } else if (GUNCELLEME_KOD == 0 && ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLKASA", null, "KASA_KOD = ? COLLATE NOCASE", new String[]{Kod.replaceFirst("^0+(?=.)", "")}, null, null, null)) > 0) {
            InKod.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
            txtKod.requestFocus();
        } else {
            kontrol = true;
        }
        return kontrol;
    }

    /**
     * Prefills the form in edit mode. The code comes from the KOD extra, while description and
     * Durum (and for STOKDEPO the two flags) come from static fields of the module's
     * KodlarViewHolder class. Those fields must already hold the tapped row when this activity
     * starts. An unknown KOD_MODUL leaves the form empty.
     */
    public void DOLDUR() {
        if (KOD_MODUL.equals("MUSKOD1")) {
            txtBaslik.setText(getString(R.string.kod_1_tanimlama));
            txtKod.setText(KOD);
            // Locked because the validators skip the duplicate lookup in edit mode, so a changed
            // code would never be checked against other rows.
            txtKod.setEnabled(false);
            // Reads the description and Durum that the MUSKOD1 list adapter left in its holder's
            // static fields.
            txtAciklama.setText(DataAdapterMusKod1.KodlarViewHolder.Aciklama);
            // setChecked fires the switch listener whenever the loaded Durum differs from the
            // current state, so the label follows the stored value.
            SwitchKod.setChecked(DataAdapterMusKod1.KodlarViewHolder.Durum);
            // Focus goes to the description because it is the first field that can still be
            // edited.
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("MUSKOD2")) {
            txtBaslik.setText(getString(R.string.kod_2_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            // MUSKOD2 reads from DataAdapterMusKod2's holder; every other step matches MUSKOD1.
            txtAciklama.setText(DataAdapterMusKod2.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterMusKod2.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("MUSKOD3")) {
            txtBaslik.setText(getString(R.string.kod_3_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterMusKod3.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterMusKod3.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("MUSKOD4")) {
            txtBaslik.setText(getString(R.string.kod_4_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterMusKod4.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterMusKod4.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("MUSKOD5")) {
            txtBaslik.setText(getString(R.string.kod_5_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterMusKod5.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterMusKod5.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("MUSGRUP")) {
            txtBaslik.setText(getString(R.string.grup_kodu_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            // MUSGRUP's values come from DataAdapterMusGrupKod's holder.
            txtAciklama.setText(DataAdapterMusGrupKod.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterMusGrupKod.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("MUSPLASIYER")) {
            txtBaslik.setText(getString(R.string.plasiyer_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            // MUSPLASIYER's values come from DataAdapterMusPlasiyerKod's holder.
            txtAciklama.setText(DataAdapterMusPlasiyerKod.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterMusPlasiyerKod.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKKOD1")) {
            txtBaslik.setText(getString(R.string.kod_1_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            // The stock modules read from their own DataAdapterStok holders. The MUS and STOK
            // holders are separate classes, so their static values do not overwrite each other.
            txtAciklama.setText(DataAdapterStokKod1.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokKod1.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKKOD2")) {
            txtBaslik.setText(getString(R.string.kod_2_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterStokKod2.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokKod2.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKKOD3")) {
            txtBaslik.setText(getString(R.string.kod_3_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterStokKod3.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokKod3.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKKOD4")) {
            txtBaslik.setText(getString(R.string.kod_4_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterStokKod4.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokKod4.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKKOD5")) {
            txtBaslik.setText(getString(R.string.kod_5_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterStokKod5.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokKod5.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKGRUP")) {
            txtBaslik.setText(getString(R.string.grup_kodu_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterStokGrupKod.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokGrupKod.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("STOKDEPO")) {
            txtBaslik.setText(getString(R.string.depo_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            txtAciklama.setText(DataAdapterStokDepo.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterStokDepo.KodlarViewHolder.Durum);
            // STOKDEPO alone also restores the two depot flags into the checkboxes that Acilis has
            // already made visible.
            chkEksiBakiye.setChecked(DataAdapterStokDepo.KodlarViewHolder.EksiBakiye);
            chkMerkezDepo.setChecked(DataAdapterStokDepo.KodlarViewHolder.MerkezDepo);
            txtAciklama.requestFocus();
        } else if (KOD_MODUL.equals("KASAKOD")) {
            txtBaslik.setText(getString(R.string.kasa_tanimlama));
            txtKod.setText(KOD);
            txtKod.setEnabled(false);
            // KASAKOD reads from DataAdapterKasa's holder. The code shown is the KOD extra as
            // passed, including any leading zeros.
            txtAciklama.setText(DataAdapterKasa.KodlarViewHolder.Aciklama);
            SwitchKod.setChecked(DataAdapterKasa.KodlarViewHolder.Durum);
            txtAciklama.requestFocus();
        }
    }

    /**
     * Saves the form for the current KOD_MODUL. Each branch runs its validator; on success it
     * swaps the save icon for the progress bar, blocks touches and starts the module's save task.
     * The task's inline onPostExecute finishes the UI work. An unknown module or a failed check
     * leaves the screen unchanged, with touches still enabled.
     */
    public void KAYDET() {
        if (KOD_MODUL.equals("MUSKOD1")) {
            if (kod1_uygunmu_musteri()) {
                // The visibility guard makes the swap happen only once. The callback restores the
                // icons with the mirror check on GONE.
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Anonymous subclass of the MUSKOD1 save task. Messajing and DurumCheck are not
                // fields of this activity, so they resolve to members inherited from the task
                // class. A null Messajing is treated as success here.
                new ClsSetTaskMusKod1(context) {
                    @Override
                    public void onPostExecute(String result) {
                        // The task's own post-processing runs before Messajing is read.
                        super.onPostExecute(result);
                        // Any exception in this callback ends in the outer handler below, which
                        // re-enables touches and shows the error. Every other later step is skipped.
                        try {
                            // A non-null message is shown as a long toast. In new-entry mode it
                            // also suppresses the success snackbar, though the form is still
                            // cleared: a returned message gives a toast, empty fields and no
                            // snackbar.
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            // Restores the save icon before the mode split, so both the edit and
                            // new-entry paths end with it visible.
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            // Edit mode patches one row in FrmMusteriler and closes. Any value
                            // other than 1 takes the new-entry path, which refreshes that list and
                            // keeps the screen open.
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    // The switch becomes the row's Durum text: checked gives
                                    // DurumCheck 1, which String.valueOf turns into "1", and
                                    // unchecked gives "0".
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Replaces, rather than appends, the item at the Position
                                    // saved on the holder. The holder's Idkey and Id are reused,
                                    // so the row keeps its identity, while the code comes from the
                                    // locked field and the description from the edit. An
                                    // out-of-range Position makes set throw, which the inner catch
                                    // reports.
                                    FrmMusteriler.mListKod1.set(DataAdapterMusKod1.KodlarViewHolder.Position, new DataListMusKod1(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusKod1.KodlarViewHolder.Idkey, DataAdapterMusKod1.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterKod1.notifyDataSetChanged();
                                    // notifyDataSetChanged rebinds every row from the patched
                                    // list, and invalidate also asks the list view to redraw.
                                    FrmMusteriler.RVKod1.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                // Closes through the back icon's listener. This path leaves the
                                // touch block in place because the activity is finishing.
                                ImgGeri.performClick();

                            } else {
                                // Only when opened with STARTMODUL 1 does the callback touch
                                // FrmMusteriler's static counter, list and view. A launch without
                                // that extra reads 0 and skips the refresh.
                                if (STARTMODUL == 1) {
                                    // The counter shows the list size at callback time: a list of
                                    // 4 items shows "(4) " followed by the row-count string.
                                    FrmMusteriler.txtSatirKod1.setText("(" + String.valueOf(FrmMusteriler.mListKod1.size()) + ") " + getString(R.string.satir));
                                    // When the list holds exactly one item, the list screen's full
                                    // load routine is also called; the adapter is notified in
                                    // every case.
                                    if (FrmMusteriler.mListKod1.size() == 1) {
                                        FrmMusteriler.kod1_listele();
                                    }
                                    FrmMusteriler.mAdapterKod1.notifyDataSetChanged();
                                    FrmMusteriler.RVKod1.invalidate();
                                }
                                // Clears the fields and turns the switch back on, so the next code
                                // can be typed without leaving the screen.
                                Temizle();
                                // Lifts the touch block set before the task started. The screen
                                // stays open on this path, so without this call it would stay
                                // frozen.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // The green snackbar confirms a save only when the task returned
                                // no message.
                                if (Messajing == null) {
                                    // The font tag makes Html.fromHtml render the text white. With
                                    // a null listener, Snackbar hides the action button, so only
                                    // the message appears.
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    // The message view is found through the design library's
                                    // snackbar_text id so that its size, line limit, typeface and
                                    // background can be set; the container gets the same green.
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            // The toast appends the exception's toString after the generic error
                            // string, so both the type and the message reach the user.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("MUSKOD2")) {
            // MUSKOD2 follows the MUSKOD1 path step for step, using its own validator, task and
            // FrmMusteriler's Kod2 list, adapter, view and counter.
            if (kod2_uygunmu_musteri()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskMusKod2(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmMusteriler.mListKod2 at the Position held by
                                    // DataAdapterMusKod2's holder.
                                    FrmMusteriler.mListKod2.set(DataAdapterMusKod2.KodlarViewHolder.Position, new DataListMusKod2(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusKod2.KodlarViewHolder.Idkey, DataAdapterMusKod2.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterKod2.notifyDataSetChanged();
                                    FrmMusteriler.RVKod2.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // Updates FrmMusteriler's Kod2 counter from that list's size;
                                    // kod2_listele is called when the size is 1.
                                    FrmMusteriler.txtSatirKod2.setText("(" + String.valueOf(FrmMusteriler.mListKod2.size()) + ") " + getString(R.string.satir));
                                    if (FrmMusteriler.mListKod2.size() == 1) {
                                        FrmMusteriler.kod2_listele();
                                    }
                                    FrmMusteriler.mAdapterKod2.notifyDataSetChanged();
                                    FrmMusteriler.RVKod2.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("MUSKOD3")) {
            // MUSKOD3 branch: same flow, with the TBLCARIKOD3 validator and FrmMusteriler's Kod3
            // members.
            if (kod3_uygunmu_musteri()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskMusKod3(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmMusteriler.mListKod3 at DataAdapterMusKod3's
                                    // saved Position.
                                    FrmMusteriler.mListKod3.set(DataAdapterMusKod3.KodlarViewHolder.Position, new DataListMusKod3(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusKod3.KodlarViewHolder.Idkey, DataAdapterMusKod3.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterKod3.notifyDataSetChanged();
                                    FrmMusteriler.RVKod3.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmMusteriler.txtSatirKod3.setText("(" + String.valueOf(FrmMusteriler.mListKod3.size()) + ") " + getString(R.string.satir));
                                    if (FrmMusteriler.mListKod3.size() == 1) {
                                        FrmMusteriler.kod3_listele();
                                    }
                                    FrmMusteriler.mAdapterKod3.notifyDataSetChanged();
                                    FrmMusteriler.RVKod3.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("MUSKOD4")) {
            // MUSKOD4 branch: same flow, with the TBLCARIKOD4 validator and FrmMusteriler's Kod4
            // members.
            if (kod4_uygunmu_musteri()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskMusKod4(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmMusteriler.mListKod4 at DataAdapterMusKod4's
                                    // saved Position, keeping that holder's Idkey and Id.
                                    FrmMusteriler.mListKod4.set(DataAdapterMusKod4.KodlarViewHolder.Position, new DataListMusKod4(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusKod4.KodlarViewHolder.Idkey, DataAdapterMusKod4.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterKod4.notifyDataSetChanged();
                                    FrmMusteriler.RVKod4.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmMusteriler.txtSatirKod4.setText("(" + String.valueOf(FrmMusteriler.mListKod4.size()) + ") " + getString(R.string.satir));
                                    if (FrmMusteriler.mListKod4.size() == 1) {
                                        FrmMusteriler.kod4_listele();
                                    }
                                    FrmMusteriler.mAdapterKod4.notifyDataSetChanged();
                                    FrmMusteriler.RVKod4.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("MUSKOD5")) {
            // MUSKOD5 branch: same flow, with the TBLCARIKOD5 validator and FrmMusteriler's Kod5
            // members.
            if (kod5_uygunmu_musteri()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskMusKod5(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    FrmMusteriler.mListKod5.set(DataAdapterMusKod5.KodlarViewHolder.Position, new DataListMusKod5(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusKod5.KodlarViewHolder.Idkey, DataAdapterMusKod5.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterKod5.notifyDataSetChanged();
                                    FrmMusteriler.RVKod5.invalidate();
                                } catch (Exception f) {
                                    // From this branch on, many strings are read through the
                                    // static context instead of the activity's own getString. Both
                                    // give the same text while context points at this instance.
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // Counter for FrmMusteriler's Kod5 list; kod5_listele is
                                    // called when the list holds one item.
                                    FrmMusteriler.txtSatirKod5.setText("(" + String.valueOf(FrmMusteriler.mListKod5.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmMusteriler.mListKod5.size() == 1) {
                                        FrmMusteriler.kod5_listele();
                                    }
                                    FrmMusteriler.mAdapterKod5.notifyDataSetChanged();
                                    FrmMusteriler.RVKod5.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("MUSGRUP")) {
            // MUSGRUP branch: the TBLCAGRUP validator and FrmMusteriler's GrupKod list, adapter,
            // view and counter.
            if (grup_kod_uygunmu_musteri()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskMusGrupKod(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmMusteriler.mListGrupKod at
                                    // DataAdapterMusGrupKod's saved Position.
                                    FrmMusteriler.mListGrupKod.set(DataAdapterMusGrupKod.KodlarViewHolder.Position, new DataListMusGrupKod(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusGrupKod.KodlarViewHolder.Idkey, DataAdapterMusGrupKod.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterGrupKod.notifyDataSetChanged();
                                    FrmMusteriler.RVGrupKod.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // GrupKod_listele is called when FrmMusteriler.mListGrupKod
                                    // holds exactly one item.
                                    FrmMusteriler.txtSatirGrupKod.setText("(" + String.valueOf(FrmMusteriler.mListGrupKod.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmMusteriler.mListGrupKod.size() == 1) {
                                        FrmMusteriler.GrupKod_listele();
                                    }
                                    FrmMusteriler.mAdapterGrupKod.notifyDataSetChanged();
                                    FrmMusteriler.RVGrupKod.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("MUSPLASIYER")) {
            // MUSPLASIYER branch: the PLASIYER_KODU validator and FrmMusteriler's PlasiyerKod
            // members.
            if (plasiyer_uygunmu_musteri()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskMusPlasiyer(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmMusteriler.mListPlasiyerKod at
                                    // DataAdapterMusPlasiyerKod's saved Position.
                                    FrmMusteriler.mListPlasiyerKod.set(DataAdapterMusPlasiyerKod.KodlarViewHolder.Position, new DataListMusPlasiyerKod(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterMusPlasiyerKod.KodlarViewHolder.Idkey, DataAdapterMusPlasiyerKod.KodlarViewHolder.Id));
                                    FrmMusteriler.mAdapterPlasiyerKod.notifyDataSetChanged();
                                    FrmMusteriler.RVPlasiyerKod.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // PlasiyerKod_listele is called when that list holds exactly
                                    // one item.
                                    FrmMusteriler.txtSatirPlasiyerKod.setText("(" + String.valueOf(FrmMusteriler.mListPlasiyerKod.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmMusteriler.mListPlasiyerKod.size() == 1) {
                                        FrmMusteriler.PlasiyerKod_listele();
                                    }
                                    FrmMusteriler.mAdapterPlasiyerKod.notifyDataSetChanged();
                                    FrmMusteriler.RVPlasiyerKod.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKKOD1")) {
            // STOKKOD1 branch: same flow, but every list, adapter, view and counter it touches
            // belongs to FrmStoklar instead of FrmMusteriler.
            if (kod1_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskStokKod1(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmStoklar.mListKod1 at DataAdapterStokKod1's saved
                                    // Position.
                                    FrmStoklar.mListKod1.set(DataAdapterStokKod1.KodlarViewHolder.Position, new DataListStokKod1(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterStokKod1.KodlarViewHolder.Idkey, DataAdapterStokKod1.KodlarViewHolder.Id));
                                    FrmStoklar.mAdapterKod1.notifyDataSetChanged();
                                    FrmStoklar.RVKod1.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // FrmStoklar's Kod1 counter is updated only when STARTMODUL is
                                    // 1.
                                    FrmStoklar.txtSatirKod1.setText("(" + String.valueOf(FrmStoklar.mListKod1.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListKod1.size() == 1) {
                                        FrmStoklar.kod1_listele();
                                    }
                                    FrmStoklar.mAdapterKod1.notifyDataSetChanged();
                                    FrmStoklar.RVKod1.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKKOD2")) {
            // STOKKOD2 branch: the TBLSTOKKOD2 validator and FrmStoklar's Kod2 members.
            if (kod2_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskStokKod2(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmStoklar.mListKod2 at DataAdapterStokKod2's saved
                                    // Position.
                                    FrmStoklar.mListKod2.set(DataAdapterStokKod2.KodlarViewHolder.Position, new DataListStokKod2(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterStokKod2.KodlarViewHolder.Idkey, DataAdapterStokKod2.KodlarViewHolder.Id));
                                    FrmStoklar.mAdapterKod2.notifyDataSetChanged();
                                    FrmStoklar.RVKod2.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmStoklar.txtSatirKod2.setText("(" + String.valueOf(FrmStoklar.mListKod2.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListKod2.size() == 1) {
                                        FrmStoklar.kod2_listele();
                                    }
                                    FrmStoklar.mAdapterKod2.notifyDataSetChanged();
                                    FrmStoklar.RVKod2.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKKOD3")) {
            // STOKKOD3 branch: the TBLSTOKKOD3 validator and FrmStoklar's Kod3 members.
            if (kod3_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskStokKod3(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmStoklar.mListKod3 at DataAdapterStokKod3's saved
                                    // Position.
                                    FrmStoklar.mListKod3.set(DataAdapterStokKod3.KodlarViewHolder.Position, new DataListStokKod3(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterStokKod3.KodlarViewHolder.Idkey, DataAdapterStokKod3.KodlarViewHolder.Id));
                                    FrmStoklar.mAdapterKod3.notifyDataSetChanged();
                                    FrmStoklar.RVKod3.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmStoklar.txtSatirKod3.setText("(" + String.valueOf(FrmStoklar.mListKod3.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListKod3.size() == 1) {
                                        FrmStoklar.kod3_listele();
                                    }
                                    FrmStoklar.mAdapterKod3.notifyDataSetChanged();
                                    FrmStoklar.RVKod3.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKKOD4")) {
            // STOKKOD4 branch: the TBLSTOKKOD4 validator and FrmStoklar's Kod4 members.
            if (kod4_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskStokKod4(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmStoklar.mListKod4 at DataAdapterStokKod4's saved
                                    // Position.
                                    FrmStoklar.mListKod4.set(DataAdapterStokKod4.KodlarViewHolder.Position, new DataListStokKod4(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterStokKod4.KodlarViewHolder.Idkey, DataAdapterStokKod4.KodlarViewHolder.Id));
                                    FrmStoklar.mAdapterKod4.notifyDataSetChanged();
                                    FrmStoklar.RVKod4.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmStoklar.txtSatirKod4.setText("(" + String.valueOf(FrmStoklar.mListKod4.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListKod4.size() == 1) {
                                        FrmStoklar.kod4_listele();
                                    }
                                    FrmStoklar.mAdapterKod4.notifyDataSetChanged();
                                    FrmStoklar.RVKod4.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKKOD5")) {
            // STOKKOD5 branch: the TBLSTOKKOD5 validator and FrmStoklar's Kod5 members.
            if (kod5_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskStokKod5(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmStoklar.mListKod5 at DataAdapterStokKod5's saved
                                    // Position.
                                    FrmStoklar.mListKod5.set(DataAdapterStokKod5.KodlarViewHolder.Position, new DataListStokKod5(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterStokKod5.KodlarViewHolder.Idkey, DataAdapterStokKod5.KodlarViewHolder.Id));
                                    FrmStoklar.mAdapterKod5.notifyDataSetChanged();
                                    FrmStoklar.RVKod5.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmStoklar.txtSatirKod5.setText("(" + String.valueOf(FrmStoklar.mListKod5.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListKod5.size() == 1) {
                                        FrmStoklar.kod5_listele();
                                    }
                                    FrmStoklar.mAdapterKod5.notifyDataSetChanged();
                                    FrmStoklar.RVKod5.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKGRUP")) {
            // STOKGRUP branch: the TBLSTGRUP validator and FrmStoklar's GrupKod members.
            if (grup_kod_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskStokGrupKod(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmStoklar.mListGrupKod at DataAdapterStokGrupKod's
                                    // saved Position.
                                    FrmStoklar.mListGrupKod.set(DataAdapterStokGrupKod.KodlarViewHolder.Position, new DataListStokGrupKod(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterStokGrupKod.KodlarViewHolder.Idkey, DataAdapterStokGrupKod.KodlarViewHolder.Id));
                                    FrmStoklar.mAdapterGrupKod.notifyDataSetChanged();
                                    FrmStoklar.RVGrupKod.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, FrmTumKodlarKayit.context.getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    FrmStoklar.txtSatirGrupKod.setText("(" + String.valueOf(FrmStoklar.mListGrupKod.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListGrupKod.size() == 1) {
                                        FrmStoklar.GrupKod_listele();
                                    }
                                    FrmStoklar.mAdapterGrupKod.notifyDataSetChanged();
                                    FrmStoklar.RVGrupKod.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("STOKDEPO")) {
            // STOKDEPO branch. Its callback differs from the others: it patches no list row in
            // edit mode, and after the save it keeps the MERKEZ_DEPOMU flags in TBLSTOKDEPO in
            // step with MERKEZ_DEPO in TBLAYARLAR.
            if (depo_uygunmu_stok()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // IDKEY and Depo, like Messajing, are not declared in this activity, so they
                // resolve to members inherited from the depot task class.
                new ClsSetTaskStokDepo(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            // Counts depots whose MERKEZ_DEPOMU is '1'. The count is taken only
                            // after the save task has finished.
                            Cursor cursor = FrmTumKodlarKayit.VT.getReadableDatabase().query("TBLSTOKDEPO", null,
                                    "MERKEZ_DEPOMU='1'", null, null, null, null);
                            int merkezSayisi = ClsTemelset.KayitSayisi(cursor);

                            // With no flagged depot, the lowest-ID depot is promoted. This happens
                            // even when the new depot's box is ticked, because the else-if is
                            // tried only when the count is above zero. Example: depots ID 3 "A"
                            // and ID 5 "B", neither flagged: ID 3 gets the flag and MERKEZ_DEPO
                            // becomes "A", whatever was ticked.
                            if(merkezSayisi == 0 ) {
                                // MIN over the whole table with no GROUP BY yields exactly one
                                // row, so the loop body runs once.
                                Cursor cursor_1 = FrmTumKodlarKayit.VT.getReadableDatabase().rawQuery("SELECT MIN(ID) AS ID FROM TBLSTOKDEPO", null);
                                while (cursor_1.moveToNext()) {
                                    String id = cursor_1.getString(cursor_1.getColumnIndex("ID"));

                                    // Reads that row's IDKEY and DEPO_KODU. The promotion, the
                                    // sync entry and the settings row below all use these two
                                    // values.
                                    Cursor cursor2 = FrmTumKodlarKayit.VT.getReadableDatabase().rawQuery("SELECT IDKEY,DEPO_KODU FROM TBLSTOKDEPO WHERE ID=" + id + " ", null);
                                    String merkezKod = "";
                                    while (cursor2.moveToNext()) {
                                        IDKEY = cursor2.getString(cursor2.getColumnIndex("IDKEY"));
                                        merkezKod = cursor2.getString(cursor2.getColumnIndex("DEPO_KODU"));
                                    }cursor2.close();

                                    //Merkez depo yapıyoruz idkey için sync tablosuna kayıt ediyoruz
                                    SQLiteDatabase db = FrmTumKodlarKayit.VT.getWritableDatabase();
                                    // Flags the row and stamps it with FrmMain.KULLANICI and
                                    // ts.getDateTimeSQL().
                                    ContentValues values = new ContentValues();
                                    values.put("MERKEZ_DEPOMU", "1");
                                    values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                                    values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                                    db.update("TBLSTOKDEPO", values, "ID =" + id, null);

                                    // The delete before the insert leaves a single 'D' entry per
                                    // IDKEY and code from this path instead of adding another each
                                    // time promotion repeats.
                                    db = FrmTumKodlarKayit.VT.getWritableDatabase();
                                    db.delete("TBLSYNC", "IDKEY ='" + IDKEY + "' AND OZEL_KOD= ? AND ISLEM_KODU='D'", new String[]{merkezKod});
                                    // The handle is closed here, so the insert below first asks
                                    // the helper for a new writable handle.
                                    db.close();

                                    db = FrmTumKodlarKayit.VT.getWritableDatabase();
                                    values = new ContentValues();
                                    values.put("IDKEY", IDKEY);
                                    values.put("OZEL_KOD", merkezKod);
                                    values.put("TIP", "STOK_DEPO");
                                    values.put("ISLEM_KODU", "D");
                                    // insertOrThrow raises on a constraint failure. Control then
                                    // goes to the outer catch after the flag update and the sync
                                    // delete are already written, and nothing here reverts them.
                                    db.insertOrThrow("TBLSYNC", null, values);
                                    //Merkez depo yapıldı işte burada ayarlssr tablosuna kayıt ediyoruz uygulama içind
                                    SQLiteDatabase db_s = FrmTumKodlarKayit.VT.getWritableDatabase();
                                    // MERKEZ_DEPO in the settings table is set to the promoted
                                    // depot's code.
                                    ContentValues values_d = new ContentValues();
                                    values_d.put("MERKEZ_DEPO", merkezKod);
                                    // An update with no WHERE clause writes every TBLAYARLAR row.
                                    // The value is the promoted row's code.
                                    db_s.update("TBLAYARLAR", values_d, null, null);

                                    // Reloads FrmStoklar's depot list so the new flag shows there.
                                    FrmStoklar.Depo_listele();
                                }cursor_1.close();
                                // Both cursors are closed only in this branch.
                                cursor.close();
                            }else if(merkezSayisi > 0  & chkMerkezDepo.isChecked() ) {
                                //Merkez depo var yeni bir tanesini tanımlıyoruz
                                SQLiteDatabase db = FrmTumKodlarKayit.VT.getWritableDatabase();
                                // A ticked box with a depot already flagged moves the flag. The
                                // branch needs a count above zero and a ticked chkMerkezDepo. The
                                // & operator evaluates both sides, which gives the same result as
                                // && here because isChecked only reads state.
                                ContentValues values = new ContentValues();
                                values.put("MERKEZ_DEPOMU", "0");
                                // The blanket reset runs before the targeted update, so only rows
                                // whose DEPO_KODU equals Depo end up flagged. If none match, no
                                // depot keeps the flag.
                                db.update("TBLSTOKDEPO", values, null, null);

                                SQLiteDatabase db_d = FrmTumKodlarKayit.VT.getWritableDatabase();
                                ContentValues values_d = new ContentValues();
                                values_d.put("MERKEZ_DEPOMU", "1");
                                values_d.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                                values_d.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                                // Flags the depot matching the inherited Depo value and stamps it
                                // with the current user and time.
                                db_d.update("TBLSTOKDEPO", values_d, "DEPO_KODU = ?", new String[]{Depo});

                                //Merkez depo yapıldı işte burada ayarlssr tablosuna kayıt ediyoruz uygulama içind
                                SQLiteDatabase db_s = FrmTumKodlarKayit.VT.getWritableDatabase();
                                ContentValues values_s = new ContentValues();
                                // The settings row takes the code typed in txtKod.
                                values_s.put("MERKEZ_DEPO", txtKod.getText().toString());
                                db_s.update("TBLAYARLAR", values_s, null, null);

                                // Reloads the depot list after the flag move.
                                FrmStoklar.Depo_listele();
                            }

                            // Depot edit mode closes without patching a list row; only the
                            // promotion branches above reload the depot list.
                            if (GUNCELLEME_KOD == 1) {
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // New-entry mode updates FrmStoklar's depot counter only when
                                    // STARTMODUL is 1. Unlike the other modules, no adapter notify
                                    // follows.
                                    FrmStoklar.txtSatirDepo.setText("(" + String.valueOf(FrmStoklar.mListDepo.size()) + ") " + FrmTumKodlarKayit.context.getString(R.string.satir));
                                    if (FrmStoklar.mListDepo.size() == 1) {
                                        // With exactly one depot in the list, the full depot
                                        // reload runs.
                                        FrmStoklar.Depo_listele();
                                    }
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + FrmTumKodlarKayit.context.getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        } else if (KOD_MODUL.equals("KASAKOD")) {
            // KASAKOD branch: its validator looks the code up without leading zeros, and the
            // callback targets FrmKasa's list, adapter, view and counter.
            if (kasa_uygunmu()) {
                if (ImgKaydet.getVisibility() == View.VISIBLE) {
                    ImgKaydet.setVisibility(View.GONE);
                    ImgProgress.setVisibility(View.VISIBLE);
                }
                //Kaydediyorum ama ekranda bir hareket olmasın ekran donmuş gibi olsun
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ClsSetTaskKasa(context) {
                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            if (Messajing != null) {
                                Toast.makeText(FrmTumKodlarKayit.context, Messajing, Toast.LENGTH_LONG).show();
                            }
                            if (ImgKaydet.getVisibility() == View.GONE) {
                                ImgKaydet.setVisibility(View.VISIBLE);
                                ImgProgress.setVisibility(View.GONE);
                            }
                            if (GUNCELLEME_KOD == 1) {
                                try {
                                    if (SwitchKod.isChecked() == false) {
                                        DurumCheck = 0;
                                    } else {
                                        DurumCheck = 1;
                                    }
                                    // Patches FrmKasa.mListKasa at DataAdapterKasa's saved
                                    // Position, keeping its Idkey and Id.
                                    FrmKasa.mListKasa.set(DataAdapterKasa.KodlarViewHolder.Position, new DataListKasa(txtKod.getText().toString(), txtAciklama.getText().toString(), String.valueOf(DurumCheck), DataAdapterKasa.KodlarViewHolder.Idkey, DataAdapterKasa.KodlarViewHolder.Id));
                                    FrmKasa.mAdapterKasa.notifyDataSetChanged();
                                    FrmKasa.RVKasa.invalidate();
                                } catch (Exception f) {
                                    Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                                }
                                ImgGeri.performClick();

                            } else {
                                if (STARTMODUL == 1) {
                                    // The counter reads FrmKasa.mListKasa's size; kasa_listele is
                                    // called when it holds one item.
                                    FrmKasa.txtSatirKasa.setText("(" + String.valueOf(FrmKasa.mListKasa.size()) + ") " + getString(R.string.satir));
                                    if (FrmKasa.mListKasa.size() == 1) {
                                        FrmKasa.kasa_listele();
                                    }
                                    FrmKasa.mAdapterKasa.notifyDataSetChanged();
                                    FrmKasa.RVKasa.invalidate();
                                }
                                Temizle();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (Messajing == null) {
                                    Snackbar snackbar = Snackbar.make(ImgGeri, Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.kaydedildi) + "</font>"), Snackbar.LENGTH_SHORT).setAction("Action", null);
                                    View snackbarView = snackbar.getView();
                                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setTextSize(17);
                                    textView.setMaxLines(3);
                                    textView.setTypeface(ts.FontFammlySet(6, FrmTumKodlarKayit.context));
                                    textView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.gren_zemin));
                                    snackbar.show();
                                }
                            }
                        } catch (Exception f) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(FrmTumKodlarKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        }
    }
}
