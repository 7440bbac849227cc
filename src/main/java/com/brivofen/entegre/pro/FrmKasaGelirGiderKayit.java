/*
 * Creates or edits one income or expense voucher. onCreate reads the start extras, clears the
 * shared statics, fills the cash-box and payment-type spinners, proposes today's date and a
 * generated number, presets the customer if one is passed, and in edit mode loads the stored
 * voucher over those defaults. KAYDET checks the form and runs ClsSetTaskKasaGG; when that returns
 * without a message, the FrmKasa voucher list is updated if the form came from there, and the form
 * closes. While a customer or plasiyer picker is open, FrmMain's shared picker values are switched
 * and put back on close.
 */
package com.brivofen.entegre.pro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Income or expense voucher form. ClsSetTaskKasaGG reads the form through these statics when it
 * is constructed, and the customer and plasiyer pickers write into btnMusteriKasa and
 * btnPlasiyerKodKasa (hint = code, text = "code - name"). Opened from FrmKasa (STARTMODUL 1, new
 * or edit) and from the customer sheet (STARTMODUL 0, CARIKOD set).
 */
public class FrmKasaGelirGiderKayit extends AppCompatActivity {

    public static Spinner spnKasalar, spnKasaTipi;
    public static EditText txtTarihKasa, txtKasaNumara, txtAciklamaKasa, txtTutar;
    public static Button btnMusteriKasa, btnPlasiyerKodKasa;
    public static RadioButton rbGelir, rbGider;
    public static TextView txtBakiye;
    public static ImageView ImgKaydet, ImgResim;
    public static ProgressBar PbKaydet;
    public static Dialog dialog;
    /**
     * "" while no new picture was chosen; the save task stores the picture only otherwise.
     */
    public static String selectedImagePath = "";
    /**
     * GUNCELLEME_KOD 1 means edit mode and STARTMODUL 1 means FrmKasa's list is updated after
     * saving; REHBER is 1 only while a picker dialog is open.
     */
    public static int YENILE = 0, GUNCELLEME_KOD = 0, STARTMODUL = 0, REHBER = 0;
    /**
     * IDKEY stays "" for a new voucher and is set by DOLDUR in edit mode; the row rebuilt after
     * saving uses it.
     */
    public static String EKRAN_RENGI, CARIKOD, IDKEY;

    static Context context;
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    static final int RESIM_SEC = 11;

    RelativeLayout RLBar;
    ImageView ImgGeri;
    TextView txtBaslik, txtResimSec;
    /**
     * Holds FrmMain.EKRAN_AKTIF_NUM while a picker is open, so the dismiss listener can restore
     * it.
     */
    int EKRAN_AKTIF_ONCEKI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_kasa_gelir_gider_kayit);

        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            ImgKaydet = (ImageView) findViewById(R.id.ImgKaydet);
            PbKaydet = (ProgressBar) findViewById(R.id.PbKaydet);
            rbGelir = (RadioButton) findViewById(R.id.rbGelir);
            rbGider = (RadioButton) findViewById(R.id.rbGider);
            spnKasalar = (Spinner) findViewById(R.id.spnKasalar);
            spnKasaTipi = (Spinner) findViewById(R.id.spnKasaTipi);
            txtKasaNumara = (EditText) findViewById(R.id.txtKasaNumara);
            txtTarihKasa = (EditText) findViewById(R.id.txtTarihKasa);
            btnMusteriKasa = (Button) findViewById(R.id.btnMusteriKasa);
            txtBakiye = (TextView) findViewById(R.id.txtBakiye);
            btnPlasiyerKodKasa = (Button) findViewById(R.id.btnPlasiyerKodKasa);
            txtTutar = (EditText) findViewById(R.id.txtTutar);
            txtAciklamaKasa = (EditText) findViewById(R.id.txtAciklamaKasa);
            ImgResim = (ImageView) findViewById(R.id.ImgResim);
            txtResimSec = (TextView) findViewById(R.id.txtResimSec);

            Bundle extras = getIntent().getExtras();
            EKRAN_RENGI = extras.getString("EKRAN_RENGI");
            STARTMODUL = extras.getInt("STARTMODUL");
            // getString returns null when the key is absent, which the check below treats like an
            // empty code.
            CARIKOD = extras.getString("CARIKOD");
            // A missing key gives 0, which means a new voucher.
            GUNCELLEME_KOD = extras.getInt("GUNCELLEME_KOD");

            // The statics keep values from the previous form, so they are reset here; the hints
            // hold the picked codes, so empty hints mean nothing is chosen yet.
            selectedImagePath = "";
            YENILE = 0;
            REHBER = 0;
            IDKEY = "";
            btnMusteriKasa.setHint("");
            btnPlasiyerKodKasa.setHint("");

            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            rbGelir.setTypeface(ClsTemelset.FontFammlySet(6, context));
            rbGider.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtKasaNumara.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtTarihKasa.setTypeface(ClsTemelset.FontFammlySet(6, context));
            btnMusteriKasa.setTypeface(ClsTemelset.FontFammlySet(6, context));
            btnPlasiyerKodKasa.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtTutar.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtAciklamaKasa.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtResimSec.setTypeface(ClsTemelset.FontFammlySet(6, context));

            // Filled by the same query as ClsTemelset.KasaGetPosition, so its index fits this list,
            // and as "code-description", so ClsTemelset.KasaKodKes gives the code back.
            List<String> kasalar = new ArrayList<>();
            // Only active boxes (DURUM '1') of the branch are listed, grouped by KASA_KOD so a
            // code stored twice appears once.
            Cursor ck = VT.getReadableDatabase().query("TBLKASA", null, "DURUM ='1' AND SUBE_KODU = ?",
                    new String[]{FrmMain.SUBE_KODU}, "KASA_KOD", null, null);
            while (ck.moveToNext()) {
                // A box with code 3 and description Main is shown as "3-Main".
                kasalar.add(ck.getString(ck.getColumnIndex("KASA_KOD")) + "-" + ck.getString(ck.getColumnIndex("KASA_ACIKLAMA")));
            }
            ck.close();
            ArrayAdapter<String> kasaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, kasalar);
            kasaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnKasalar.setAdapter(kasaAdapter);

            // Position 0/1/2 is stored as TIP 1/2/3.
            List<String> tipler = new ArrayList<>();
            tipler.add(getString(R.string.nakit));
            tipler.add(getString(R.string.kredikarti));
            tipler.add(getString(R.string.havale));
            ArrayAdapter<String> tipAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, tipler);
            tipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnKasaTipi.setAdapter(tipAdapter);

            // Today's date and a number generated for the TAH series are the defaults; DOLDUR
            // overwrites both in edit mode.
            txtTarihKasa.setText(ts.getDate());
            txtKasaNumara.setText(ClsTemelset.BelgenoUretSqliteGet("TAH", VT));

            // Set when the form comes from the customer sheet: the customer is preset and its
            // plasiyer and balance are shown at once.
            if (CARIKOD != null && !CARIKOD.isEmpty()) {
                btnMusteriKasa.setHint(CARIKOD);
                btnMusteriKasa.setText(CARIKOD + " - " + ClsTemelset.MusteriGetir(CARIKOD, VT));
                musteri_bazli_pls_bakiye_getir();
            }

            // Runs after the CARIKOD step, so in edit mode the stored customer replaces any passed
            // one.
            if (GUNCELLEME_KOD == 1) {
                DOLDUR();
            }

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

            txtTarihKasa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.TARIH_SEC(FrmKasaGelirGiderKayit.this, txtTarihKasa);
                }
            });

            btnMusteriKasa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MUSTERI_REHBER();
                }
            });

            btnPlasiyerKodKasa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PLASIYER_REHBER();
                }
            });

            txtResimSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.GALERI_AC(FrmKasaGelirGiderKayit.this, RESIM_SEC);
                }
            });

        } catch (Exception f) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Edit mode: the voucher tapped in FrmKasa, read from TBLKASAHAR by its IDKEY. The number and
     * the customer stay fixed, because the save task finds the row to update by them; the number
     * is changed in the bottom sheet.
     */
    void DOLDUR() {
        // The key comes from the static of the last tapped voucher row, so edit mode needs a row
        // tapped in FrmKasa before this form opens.
        IDKEY = DataAdapterKasaGG.KodlarViewHolder.Idkey;
        Cursor c = VT.getReadableDatabase().query("TBLKASAHAR", null, "IDKEY = ?", new String[]{IDKEY}, null, null, null);
        if (c.moveToFirst()) {
            String kasa = FrmKasa.DEGER(c, "KASA_KOD");
            // A position past the spinner's end is ignored, leaving the spinner on its default
            // selection.
            int pos = ClsTemelset.KasaGetPosition(kasa, VT);
            if (pos < spnKasalar.getCount()) spnKasalar.setSelection(pos);
            String tip = FrmKasa.DEGER(c, "TIP");
            // TIP "2" maps to position 1 and "3" to 2; "1", "" and any other value fall back to 0.
            if (tip.equals("2")) spnKasaTipi.setSelection(1);
            else if (tip.equals("3")) spnKasaTipi.setSelection(2);
            else spnKasaTipi.setSelection(0);
            // Any ODEMETURU other than "GIDER" is shown as income.
            if (FrmKasa.DEGER(c, "ODEMETURU").equals("GIDER")) rbGider.setChecked(true);
            else rbGelir.setChecked(true);
            txtKasaNumara.setText(FrmKasa.DEGER(c, "FISNO"));
            txtTarihKasa.setText(ts.setDate(FrmKasa.DEGER(c, "TARIH")));
            String cari = FrmKasa.DEGER(c, "CARI_KODU");
            btnMusteriKasa.setHint(cari);
            btnMusteriKasa.setText(cari + " - " + ClsTemelset.MusteriGetir(cari, VT));
            musteri_bazli_pls_bakiye_getir();
            ClsFormOrtak.PLASIYER_YAZ(this, btnPlasiyerKodKasa, FrmKasa.DEGER(c, "PLASIYER_KODU"), R.string.kasa_plasiyer_sec, VT);
            String tutar = FrmKasa.DEGER(c, "TUTAR");
            // An empty amount shows as 0; text that is not a number makes parseDouble throw, and
            // onCreate's catch then skips the rest of the setup.
            txtTutar.setText(ClsFormOrtak.TUTAR_GOSTER(tutar.isEmpty() ? 0.0 : Double.parseDouble(tutar)));
            txtAciklamaKasa.setText(FrmKasa.DEGER(c, "ACIKLAMA"));
            ClsFormOrtak.RESIM_GOSTER(c.getBlob(c.getColumnIndex("RESIM_KEY")), ImgResim);
        }
        c.close();
        // Both stay disabled even when no row matched the key.
        txtKasaNumara.setEnabled(false);
        btnMusteriKasa.setEnabled(false);
    }

    /**
     * Shows the picked customer's plasiyer (from the customer card) and current balance.
     */
    public static void musteri_bazli_pls_bakiye_getir() {
        // The customer code is read from the button's hint, where the picker, CARIKOD or DOLDUR
        // put it.
        ClsFormOrtak.PLASIYER_BAKIYE_YAZ(context, btnMusteriKasa.getHint().toString(), btnPlasiyerKodKasa, R.string.kasa_plasiyer_sec,
                txtBakiye, VT);
    }

    /**
     * The pickers run in picker mode of the customer / plasiyer adapters: REHBER 1, FrmMain's
     * REHBER_MODUL 3 and MODUL_KAYIT_NUMARASI 4, and not the customer screen's own mode
     * (EKRAN_AKTIF_NUM 1). Closing the dialog restores those values.
     */
    Dialog REHBER_DIALOG(String baslik) {
        // The previous value is saved before being zeroed, so closing the dialog can put it back.
        EKRAN_AKTIF_ONCEKI = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        FrmMain.REHBER_MODUL = 3;
        FrmMain.MODUL_KAYIT_NUMARASI = 4;
        REHBER = 1;
        // The dismiss listener runs on every close, whether after a pick or by going back, so the
        // shared values are always restored.
        return ClsFormOrtak.REHBER_DIALOG(this, R.layout.dialog_kasa_rehber, baslik, EKRAN_RENGI, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                REHBER = 0;
                FrmMain.REHBER_MODUL = 0;
                FrmMain.MODUL_KAYIT_NUMARASI = 0;
                FrmMain.EKRAN_AKTIF_NUM = EKRAN_AKTIF_ONCEKI;
            }
        });
    }

    void MUSTERI_REHBER() {
        dialog = REHBER_DIALOG(getString(R.string.kasa_musteri_sec));
        RecyclerView RVRehber = ClsFormOrtak.REHBER_LISTESI(dialog, this);
        // The customer list is read from the database again each time the picker opens.
        RVRehber.setAdapter(new DataAdapterMusteri(ClsFormOrtak.MUSTERI_LISTESI(VT), RVRehber));
        dialog.show();
    }

    void PLASIYER_REHBER() {
        dialog = REHBER_DIALOG(getString(R.string.kasa_plasiyer_sec));
        RecyclerView RVRehber = ClsFormOrtak.REHBER_LISTESI(dialog, this);
        RVRehber.setAdapter(new DataAdapterMusPlasiyerKod(ClsFormOrtak.PLASIYER_LISTESI(VT), RVRehber));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted pick with a content URI counts; a cancelled pick keeps the earlier
        // picture and path.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A non-empty path returned here is what makes the save task store the picture.
            selectedImagePath = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }

    void KAYDET() {
        // Clears an error left from the previous attempt.
        txtKasaNumara.setError(null);
        // No selection exists when the branch has no active cash box and the spinner is empty.
        if (spnKasalar.getSelectedItem() == null) {
            Toast.makeText(this, getString(R.string.kasa_secilmedi), Toast.LENGTH_LONG).show();
            return;
        }
        // Spaces are removed before the check, so "   " is rejected while " 12 " passes.
        if (txtKasaNumara.getText().toString().replace(" ", "").isEmpty()) {
            txtKasaNumara.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtKasaNumara.requestFocus();
            return;
        }
        if (GUNCELLEME_KOD != 1) {
            // A new voucher gets its number in the stored form, as a number change in the sheet
            // does, and may not reuse one: the save task would update that voucher instead.
            txtKasaNumara.setText(ClsTemelset.BelgenoUretEditTextGet(txtKasaNumara.getText().toString(), "TAH", VT));
            // The duplicate check ignores case and branch: any voucher already numbered like the
            // converted text blocks the save.
            Cursor cr = VT.getReadableDatabase().query("TBLKASAHAR", null, "FISNO = ? COLLATE NOCASE",
                    new String[]{txtKasaNumara.getText().toString()}, null, null, null);
            int say = cr.getCount();
            cr.close();
            if (say > 0) {
                txtKasaNumara.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                txtKasaNumara.requestFocus();
                return;
            }
        }

        // The button is hidden and touches are blocked while the task runs, so a second tap cannot
        // start another save; onPostExecute undoes all three.
        ImgKaydet.setVisibility(View.GONE);
        PbKaydet.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The task reads the form's statics when constructed, so every check and the number
        // conversion must be done before this line.
        new ClsSetTaskKasaGG(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                ImgKaydet.setVisibility(View.VISIBLE);
                PbKaydet.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A non-null message means the save failed; the form stays open with its controls
                // usable again.
                if (Messajing != null) {
                    Toast.makeText(FrmKasaGelirGiderKayit.context, Messajing, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Only a form opened from FrmKasa with a live voucher adapter touches that
                    // list; the customer sheet (STARTMODUL 0) skips it.
                    if (STARTMODUL == 1 && FrmKasa.mAdapterKasaGG != null) {
                        // A new voucher was appended by the task; an edited one is replaced here.
                        if (GUNCELLEME_KOD == 1) {
                            // Replaces the tapped row at its stored position with the values the
                            // task saved, keeping the row's ID and this form's IDKEY.
                            FrmKasa.mListKasaGG.set(DataAdapterKasaGG.KodlarViewHolder.Position, new DataListKasaGG(Musteri,
                                    ClsTemelset.MusteriGetir(Musteri, FrmKasaGelirGiderKayit.VT), IDKEY, DataAdapterKasaGG.KodlarViewHolder.Id,
                                    ts.setDate(Tarih), Tutar, Numara, String.valueOf(Tip), KasaKod, GelirGider));
                        }
                        FrmKasa.mAdapterKasaGG.notifyDataSetChanged();
                        FrmKasa.SATIR_YAZ();
                    }
                } catch (Exception f) {
                    Toast.makeText(FrmKasaGelirGiderKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                }
                // Runs even when the list update threw, after its error toast, so a saved voucher
                // always closes the form.
                Toast.makeText(FrmKasaGelirGiderKayit.context, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                finish();
            }
        }.execute();
    }
}
