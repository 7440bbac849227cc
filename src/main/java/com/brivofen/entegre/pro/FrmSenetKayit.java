/*
 * Creates or edits a promissory note. onCreate reads the intent extras, resets the shared static
 * state, and fills the form with today's dates and the next number of the selected series; in edit
 * mode it then loads the stored row through DOLDUR. The customer and plasiyer buttons open a
 * picker dialog that raises FrmMain's global picker flags and restores them when the dialog is
 * dismissed. KAYDET checks the number and, for a new note, rejects a duplicate in the same series.
 * It then runs ClsSetTaskSenet, whose onPostExecute refreshes FrmCekSenet's list when the form
 * came from there and closes the form.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Note form. ClsSetTaskSenet reads the form through these statics when it is constructed, and
 * the customer and plasiyer pickers write into btnSenetMusteri and btnPlasiyerKodSenet (hint =
 * code, text = "code - name"). Opened from FrmCekSenet (STARTMODUL 1, new or edit) and from the
 * customer sheet (STARTMODUL 0, CARIKOD set).
 */
public class FrmSenetKayit extends AppCompatActivity {

    /**
     * Position 0 = our note (BSENET, booked as BORC), 1 = customer note (MSENET, ALACAK); stored
     * as SC_TIP 2 / 3.
     */
    public static Spinner spnSenet;
    /**
     * The form's widgets are static so the save task and the picker adapters can reach them; each
     * onCreate points them at the newest instance's views.
     */
    public static EditText txtSenetTarih, txtSenetFiiliTarih, txtSenetNumara, txtSenetAciklama, txtTutarSenet,
            txtIlSenet, txtIlceSenet;
    public static Button btnSenetMusteri, btnPlasiyerKodSenet;
    public static TextView txtBakiye;
    public static ImageView ImgKaydet, ImgResim;
    public static ProgressBar PbKaydet;
    public static Dialog dialog;
    /**
     * "" while no new picture was chosen; the save task stores the picture only otherwise.
     */
    public static String selectedImagePathSenet = "";
    /**
     * GUNCELLEME_KOD 1 means edit mode and STARTMODUL 1 means the form was opened from
     * FrmCekSenet; both come from the extras. REHBER is 1 only while a picker dialog is open.
     */
    public static int YENILE = 0, GUNCELLEME_KOD = 0, STARTMODUL = 0, REHBER = 0;
    /**
     * IDKEY is "" for a new note and holds the stored row's key in edit mode. ODENDI_ONAYI
     * defaults to "0", is overwritten from the row in edit mode, and feeds KALAN_GUN after saving.
     */
    public static String EKRAN_RENGI, CARIKOD, IDKEY, ODENDI_ONAYI;

    /**
     * Static so that the static musteri_bazli_pls_bakiye_getir and the save callback can use them;
     * each new form replaces them.
     */
    static Context context;
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    static final int RESIM_SEC = 13;

    RelativeLayout RLBar;
    ImageView ImgGeri;
    TextView txtBaslik;
    Button btnResimSec;
    /**
     * Value of FrmMain.EKRAN_AKTIF_NUM before a picker opened, put back when the picker is
     * dismissed.
     */
    int EKRAN_AKTIF_ONCEKI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_senet_kayit);

        // Any exception during setup, including a missing extras bundle or a bad colour string,
        // ends in the toast below and leaves the form only partly wired.
        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            ImgKaydet = (ImageView) findViewById(R.id.ImgKaydet);
            PbKaydet = (ProgressBar) findViewById(R.id.PbKaydet);
            spnSenet = (Spinner) findViewById(R.id.spnSenet);
            txtSenetNumara = (EditText) findViewById(R.id.txtSenetNumara);
            txtSenetTarih = (EditText) findViewById(R.id.txtSenetTarih);
            txtSenetFiiliTarih = (EditText) findViewById(R.id.txtSenetFiiliTarih);
            btnSenetMusteri = (Button) findViewById(R.id.btnSenetMusteri);
            txtBakiye = (TextView) findViewById(R.id.txtBakiye);
            btnPlasiyerKodSenet = (Button) findViewById(R.id.btnPlasiyerKodSenet);
            txtTutarSenet = (EditText) findViewById(R.id.txtTutarSenet);
            txtIlSenet = (EditText) findViewById(R.id.txtIlSenet);
            txtIlceSenet = (EditText) findViewById(R.id.txtIlceSenet);
            txtSenetAciklama = (EditText) findViewById(R.id.txtSenetAciklama);
            btnResimSec = (Button) findViewById(R.id.btnResimSec);
            ImgResim = (ImageView) findViewById(R.id.ImgResim);

            Bundle extras = getIntent().getExtras();
            EKRAN_RENGI = extras.getString("EKRAN_RENGI");
            STARTMODUL = extras.getInt("STARTMODUL");
            CARIKOD = extras.getString("CARIKOD");
            GUNCELLEME_KOD = extras.getInt("GUNCELLEME_KOD");

            // These statics outlive the previous form, so each open resets them. Otherwise an
            // earlier picture path or IDKEY would carry into this save.
            selectedImagePathSenet = "";
            YENILE = 0;
            REHBER = 0;
            IDKEY = "";
            ODENDI_ONAYI = "0";
            // The hint holds the picked code, and an empty hint means nothing has been picked yet.
            btnSenetMusteri.setHint("");
            btnPlasiyerKodSenet.setHint("");

            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            EditText[] alanlar = {txtSenetNumara, txtSenetTarih, txtSenetFiiliTarih, txtTutarSenet, txtIlSenet, txtIlceSenet, txtSenetAciklama};
            for (EditText alan : alanlar) {
                alan.setTypeface(ClsTemelset.FontFammlySet(6, context));
            }
            btnSenetMusteri.setTypeface(ClsTemelset.FontFammlySet(6, context));
            btnPlasiyerKodSenet.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6, context));
            btnResimSec.setTypeface(ClsTemelset.FontFammlySet(6, context));

            List<String> tipler = new ArrayList<>();
            tipler.add(getString(R.string.borc_senetleri));
            tipler.add(getString(R.string.musteri_senetleri));
            ArrayAdapter<String> tipAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, tipler);
            tipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnSenet.setAdapter(tipAdapter);

            txtSenetTarih.setText(ts.getDate());
            txtSenetFiiliTarih.setText(ts.getDate());
            // The adapter starts at position 0, so the first number generated belongs to the
            // BSENET series.
            txtSenetNumara.setText(ClsTemelset.BelgenoUretSqliteGet(BELGE_TIPI(), VT));

            // From the customer sheet the customer is preset: the code goes into the hint and the
            // label reads "code - name", which is the form the picker also writes.
            if (CARIKOD != null && !CARIKOD.isEmpty()) {
                btnSenetMusteri.setHint(CARIKOD);
                btnSenetMusteri.setText(CARIKOD + " - " + ClsTemelset.MusteriGetir(CARIKOD, VT));
                musteri_bazli_pls_bakiye_getir();
            }

            // DOLDUR runs after the default number and dates are set, so the stored values
            // overwrite them.
            if (GUNCELLEME_KOD == 1) {
                DOLDUR();
            }

            // A new note takes the next number of its own series (BSENET or MSENET).
            spnSenet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // In edit mode the number loaded by DOLDUR is kept, both on the spinner's
                    // initial selection callback and when the user changes the type.
                    if (GUNCELLEME_KOD != 1) {
                        txtSenetNumara.setText(ClsTemelset.BelgenoUretSqliteGet(BELGE_TIPI(), VT));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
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
                    KAYDET();
                }
            });

            txtSenetTarih.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.TARIH_SEC(FrmSenetKayit.this, txtSenetTarih);
                }
            });

            txtSenetFiiliTarih.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.TARIH_SEC(FrmSenetKayit.this, txtSenetFiiliTarih);
                }
            });

            btnSenetMusteri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MUSTERI_REHBER();
                }
            });

            btnPlasiyerKodSenet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PLASIYER_REHBER();
                }
            });

            btnResimSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.GALERI_AC(FrmSenetKayit.this, RESIM_SEC);
                }
            });

        } catch (Exception f) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Position 1 gives MSENET; any other position, including -1 when nothing is selected, gives
     * BSENET. KAYDET maps the same position to SC_TIP as position + 2.
     */
    static String BELGE_TIPI() {
        return spnSenet.getSelectedItemPosition() == 1 ? "MSENET" : "BSENET";
    }

    /**
     * Edit mode: the note tapped in FrmCekSenet, read from TBLCEKSENET by its IDKEY. The number
     * is changed in the bottom sheet, and the customer stays fixed because the save task
     * recomputes only the saved customer's balance.
     */
    void DOLDUR() {
        // The key comes from the static that DataAdapterSenet sets for the tapped row, so it must
        // be set before this form opens in edit mode.
        IDKEY = DataAdapterSenet.KodlarViewHolder.Idkey;
        Cursor c = VT.getReadableDatabase().query("TBLCEKSENET", null, "IDKEY = ?", new String[]{IDKEY}, null, null, null);
        // If no row matches, the defaults stay, but the number and customer fields are still
        // disabled below.
        if (c.moveToFirst()) {
            // SC_TIP "3" selects the customer-note position (1); any other stored value selects
            // position 0.
            spnSenet.setSelection(FrmKasa.DEGER(c, "SC_TIP").equals("3") ? 1 : 0);
            txtSenetNumara.setText(FrmKasa.DEGER(c, "SC_NO"));
            txtSenetTarih.setText(ts.setDate(FrmKasa.DEGER(c, "SC_TARIH")));
            txtSenetFiiliTarih.setText(ts.setDate(FrmKasa.DEGER(c, "SC_VADE_TARIH")));
            String cari = FrmKasa.DEGER(c, "SC_CARI_KOD");
            btnSenetMusteri.setHint(cari);
            btnSenetMusteri.setText(cari + " - " + ClsTemelset.MusteriGetir(cari, VT));
            musteri_bazli_pls_bakiye_getir();
            ClsFormOrtak.PLASIYER_YAZ(this, btnPlasiyerKodSenet, FrmKasa.DEGER(c, "PLASIYER_KODU"), R.string.ceksenet_plasiyer_sec, VT);
            String tutar = FrmKasa.DEGER(c, "TUTAR");
            // An empty TUTAR shows as 0; a value Double.parseDouble cannot read throws into
            // onCreate's catch.
            txtTutarSenet.setText(ClsFormOrtak.TUTAR_GOSTER(tutar.isEmpty() ? 0.0 : Double.parseDouble(tutar)));
            txtIlSenet.setText(FrmKasa.DEGER(c, "SC_IL"));
            txtIlceSenet.setText(FrmKasa.DEGER(c, "SC_ILCE"));
            txtSenetAciklama.setText(FrmKasa.DEGER(c, "ACIKLAMA1"));
            // Kept so the refreshed list row can recompute its remaining days through KALAN_GUN.
            ODENDI_ONAYI = FrmKasa.DEGER(c, "ODENDI_ONAYI");
            ClsFormOrtak.RESIM_GOSTER(c.getBlob(c.getColumnIndex("RESIM_KEY")), ImgResim);
        }
        c.close();
        txtSenetNumara.setEnabled(false);
        btnSenetMusteri.setEnabled(false);
    }

    /**
     * Shows the picked customer's plasiyer (from the customer card) and current balance.
     */
    public static void musteri_bazli_pls_bakiye_getir() {
        // Reads the customer code from the button's hint, so the hint must be set before the call;
        // both callers set it first.
        ClsFormOrtak.PLASIYER_BAKIYE_YAZ(context, btnSenetMusteri.getHint().toString(), btnPlasiyerKodSenet, R.string.ceksenet_plasiyer_sec,
                txtBakiye, VT);
    }

    /**
     * The pickers run in picker mode of the customer / plasiyer adapters: REHBER 1, FrmMain's
     * REHBER_MODUL 4, MODUL_KAYIT_NUMARASI 5 and CEKMI_SENETMI "SENET", and not the customer
     * screen's own mode (EKRAN_AKTIF_NUM 1). When FrmCekSenet is open behind the form, its REHBER
     * 1 lets a plasiyer pick report back there too. Closing the dialog restores those values.
     */
    Dialog REHBER_DIALOG(String baslik) {
        // Saved before being cleared, so the dismiss listener can put the customer screen's own
        // mode back.
        EKRAN_AKTIF_ONCEKI = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        FrmMain.REHBER_MODUL = 4;
        FrmMain.MODUL_KAYIT_NUMARASI = 5;
        FrmMain.CEKMI_SENETMI = "SENET";
        REHBER = 1;
        // Only when FrmCekSenet is behind this form; the dismiss listener below clears
        // FrmCekSenet.REHBER in every case.
        if (STARTMODUL == 1) FrmCekSenet.REHBER = 1;
        return ClsFormOrtak.REHBER_DIALOG(this, R.layout.dialog_cek_senet_rehber, baslik, EKRAN_RENGI, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                REHBER = 0;
                FrmCekSenet.REHBER = 0;
                FrmMain.REHBER_MODUL = 0;
                FrmMain.MODUL_KAYIT_NUMARASI = 0;
                FrmMain.CEKMI_SENETMI = "";
                FrmMain.EKRAN_AKTIF_NUM = EKRAN_AKTIF_ONCEKI;
            }
        });
    }

    void MUSTERI_REHBER() {
        // The new dialog replaces any earlier one in the static dialog field.
        dialog = REHBER_DIALOG(getString(R.string.ceksenet_musteri_sec));
        RecyclerView RVRehber = ClsFormOrtak.REHBER_LISTESI(dialog, this);
        RVRehber.setAdapter(new DataAdapterMusteri(ClsFormOrtak.MUSTERI_LISTESI(VT), RVRehber));
        dialog.show();
    }

    void PLASIYER_REHBER() {
        dialog = REHBER_DIALOG(getString(R.string.ceksenet_plasiyer_sec));
        RecyclerView RVRehber = ClsFormOrtak.REHBER_LISTESI(dialog, this);
        RVRehber.setAdapter(new DataAdapterMusPlasiyerKod(ClsFormOrtak.PLASIYER_LISTESI(VT), RVRehber));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the previous path, and the previous picture, in place.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImagePathSenet = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }

    void KAYDET() {
        txtSenetNumara.setError(null);
        // Spaces are removed before the check, so "   " counts as empty while "A 1" passes as
        // "A1".
        if (txtSenetNumara.getText().toString().replace(" ", "").isEmpty()) {
            txtSenetNumara.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtSenetNumara.requestFocus();
            return;
        }
        // Edit mode skips both steps because the number field is disabled and keeps its stored
        // value.
        if (GUNCELLEME_KOD != 1) {
            // A new note gets its number in the stored form, as a number change in the sheet
            // does, and may not reuse one of its own series (BSENET / MSENET count separately).
            txtSenetNumara.setText(ClsTemelset.BelgenoUretEditTextGet(txtSenetNumara.getText().toString(), BELGE_TIPI(), VT));
            // SC_TIP is the spinner position plus 2 (0 gives "2", 1 gives "3"), and COLLATE NOCASE
            // makes "bs001" collide with an existing "BS001" in the same series.
            Cursor cr = VT.getReadableDatabase().query("TBLCEKSENET", null, "SC_NO = ? COLLATE NOCASE AND YERI = ? AND SC_TIP = ?",
                    new String[]{txtSenetNumara.getText().toString(), "SENET", String.valueOf(spnSenet.getSelectedItemPosition() + 2)}, null, null, null);
            int say = cr.getCount();
            cr.close();
            if (say > 0) {
                txtSenetNumara.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                txtSenetNumara.requestFocus();
                return;
            }
        }

        // Touches are blocked and the save icon is swapped for the progress bar until
        // onPostExecute puts both back, on success and on failure alike.
        ImgKaydet.setVisibility(View.GONE);
        PbKaydet.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new ClsSetTaskSenet(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                ImgKaydet.setVisibility(View.VISIBLE);
                PbKaydet.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A non-null Messajing from the task is shown as the error, and the form stays
                // open with the user's values.
                if (Messajing != null) {
                    Toast.makeText(FrmSenetKayit.context, Messajing, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The list is only touched when the form came from FrmCekSenet and that
                    // screen's adapter exists.
                    if (STARTMODUL == 1 && FrmCekSenet.mAdapterSenet != null) {
                        // A new note was appended by the task; an edited one is replaced here.
                        if (GUNCELLEME_KOD == 1) {
                            // The row at the tapped position is rebuilt from the task's saved
                            // fields. Tipi + 2 turns the spinner position back into SC_TIP, as in
                            // the duplicate check.
                            FrmCekSenet.mListSenet.set(DataAdapterSenet.KodlarViewHolder.Position, new DataListSenet(Musteri,
                                    ClsTemelset.MusteriGetir(Musteri, FrmSenetKayit.VT), IDKEY, DataAdapterSenet.KodlarViewHolder.Id,
                                    ts.setDate(VadeTarih), Tutar, Numara, String.valueOf(Tipi + 2),
                                    FrmCekSenet.KALAN_GUN(VadeTarih, ODENDI_ONAYI)));
                        }
                        FrmCekSenet.mAdapterSenet.notifyDataSetChanged();
                        FrmCekSenet.SATIR_YAZ();
                    }
                } catch (Exception f) {
                    // A failure while refreshing the list is only shown; the note is still
                    // reported saved and the form closes.
                    Toast.makeText(FrmSenetKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                }
                Toast.makeText(FrmSenetKayit.context, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
