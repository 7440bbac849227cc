/*
 * A single cheque is created or edited in this form. onCreate reads the start extras and resets
 * the statics, which keep their values between openings. It then fills the defaults: today's dates
 * and the next number of the selected series. In edit mode it overwrites them from the stored row.
 * The customer and plasiyer buttons open picker dialogs that switch FrmMain's and FrmCekSenet's
 * shared picker state on while open and back off on dismiss. The picture button goes through the
 * gallery and onActivityResult. KAYDET checks the number, rejects a used number for a new cheque,
 * locks the window and runs ClsSetTaskCek. The task's onPostExecute unlocks the window, reports
 * the result, updates FrmCekSenet's list when the form was opened from there, and closes the form.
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
 * Cheque form. ClsSetTaskCek reads the form through these statics when it is constructed, and
 * the customer and plasiyer pickers write into btnCekMusteri and btnPlasiyerKodCek (hint = code,
 * text = "code - name"). Opened from FrmCekSenet (STARTMODUL 1, new or edit) and from the
 * customer sheet (STARTMODUL 0, CARIKOD set).
 */
public class FrmCekKayit extends AppCompatActivity {

    /**
     * Position 0 = our cheque (BCEK, booked as BORC), 1 = customer cheque (MCEK, ALACAK).
     */
    public static Spinner spnCek;
    public static EditText txtCekTarih, txtCekFiiliTarih, txtCekNumara, txtCekAciklama, txtTutarCek,
            txtAsilBorclu, txtCekinBankasi, txtHesapNo, txtIBAN, txtIlCek, txtIlceCek;
    public static Button btnCekMusteri, btnPlasiyerKodCek;
    public static TextView txtBakiye;
    public static ImageView ImgKaydet, ImgResim;
    public static ProgressBar PbKaydet;
    public static Dialog dialog;
    /**
     * "" while no new picture was chosen; the save task stores the picture only otherwise.
     */
    public static String selectedImagePathCek = "";
    /**
     * GUNCELLEME_KOD 1 means edit mode. STARTMODUL 1 means the form was opened from FrmCekSenet.
     * REHBER is 1 only while a picker dialog is open.
     */
    public static int YENILE = 0, GUNCELLEME_KOD = 0, STARTMODUL = 0, REHBER = 0;
    /**
     * IDKEY stays "" for a new cheque and is set by DOLDUR in edit mode. ODENDI_ONAYI starts at
     * "0" and takes the edited row's value, which later decides the days-left value of the
     * refreshed list row.
     */
    public static String EKRAN_RENGI, CARIKOD, IDKEY, ODENDI_ONAYI;

    static Context context;
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();
    /**
     * Request code for the gallery pick. onActivityResult matches it.
     */
    static final int RESIM_SEC = 12;

    RelativeLayout RLBar;
    ImageView ImgGeri;
    TextView txtBaslik;
    Button btnResimSec;
    /**
     * Holds FrmMain.EKRAN_AKTIF_NUM while a picker is open, so onDismiss can put it back.
     */
    int EKRAN_AKTIF_ONCEKI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_cek_kayit);

        try {
            context = this;
            VT = new ClsVeriTabani(this);

            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            ImgKaydet = (ImageView) findViewById(R.id.ImgKaydet);
            PbKaydet = (ProgressBar) findViewById(R.id.PbKaydet);
            spnCek = (Spinner) findViewById(R.id.spnCek);
            txtCekNumara = (EditText) findViewById(R.id.txtCekNumara);
            txtCekTarih = (EditText) findViewById(R.id.txtCekTarih);
            txtCekFiiliTarih = (EditText) findViewById(R.id.txtCekFiiliTarih);
            btnCekMusteri = (Button) findViewById(R.id.btnCekMusteri);
            txtBakiye = (TextView) findViewById(R.id.txtBakiye);
            btnPlasiyerKodCek = (Button) findViewById(R.id.btnPlasiyerKodCek);
            txtTutarCek = (EditText) findViewById(R.id.txtTutarCek);
            txtAsilBorclu = (EditText) findViewById(R.id.txtAsilBorclu);
            txtCekinBankasi = (EditText) findViewById(R.id.txtCekinBankasi);
            txtHesapNo = (EditText) findViewById(R.id.txtHesapNo);
            txtIBAN = (EditText) findViewById(R.id.txtIBAN);
            txtIlCek = (EditText) findViewById(R.id.txtIlCek);
            txtIlceCek = (EditText) findViewById(R.id.txtIlceCek);
            txtCekAciklama = (EditText) findViewById(R.id.txtCekAciklama);
            btnResimSec = (Button) findViewById(R.id.btnResimSec);
            ImgResim = (ImageView) findViewById(R.id.ImgResim);

            // A missing bundle throws here and reaches the catch at the end of onCreate.
            Bundle extras = getIntent().getExtras();
            EKRAN_RENGI = extras.getString("EKRAN_RENGI");
            STARTMODUL = extras.getInt("STARTMODUL");
            CARIKOD = extras.getString("CARIKOD");
            GUNCELLEME_KOD = extras.getInt("GUNCELLEME_KOD");

            // These statics outlive the activity, so they are reset before the extras decide the
            // mode. An empty hint means no customer or plasiyer has been picked yet.
            selectedImagePathCek = "";
            YENILE = 0;
            REHBER = 0;
            IDKEY = "";
            ODENDI_ONAYI = "0";
            btnCekMusteri.setHint("");
            btnPlasiyerKodCek.setHint("");

            RLBar.setBackgroundColor(Color.parseColor(EKRAN_RENGI));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(EKRAN_RENGI));
            }

            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, context));
            EditText[] alanlar = {txtCekNumara, txtCekTarih, txtCekFiiliTarih, txtTutarCek, txtAsilBorclu,
                    txtCekinBankasi, txtHesapNo, txtIBAN, txtIlCek, txtIlceCek, txtCekAciklama};
            for (EditText alan : alanlar) {
                alan.setTypeface(ClsTemelset.FontFammlySet(6, context));
            }
            btnCekMusteri.setTypeface(ClsTemelset.FontFammlySet(6, context));
            btnPlasiyerKodCek.setTypeface(ClsTemelset.FontFammlySet(6, context));
            txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6, context));
            btnResimSec.setTypeface(ClsTemelset.FontFammlySet(6, context));

            List<String> tipler = new ArrayList<>();
            tipler.add(getString(R.string.borc_cekleri));
            tipler.add(getString(R.string.musteri_cekleri));
            ArrayAdapter<String> tipAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, tipler);
            tipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnCek.setAdapter(tipAdapter);

            txtCekTarih.setText(ts.getDate());
            txtCekFiiliTarih.setText(ts.getDate());
            // The spinner is still at position 0 here, so the first number comes from the BCEK
            // series.
            txtCekNumara.setText(ClsTemelset.BelgenoUretSqliteGet(BELGE_TIPI(), VT));

            // When started with a customer code (STARTMODUL 0), the button's hint holds the code
            // and its text "code - name". The plasiyer and balance are then read for that
            // customer.
            if (CARIKOD != null && !CARIKOD.isEmpty()) {
                btnCekMusteri.setHint(CARIKOD);
                btnCekMusteri.setText(CARIKOD + " - " + ClsTemelset.MusteriGetir(CARIKOD, VT));
                musteri_bazli_pls_bakiye_getir();
            }

            // DOLDUR runs after the defaults so its stored values replace them.
            if (GUNCELLEME_KOD == 1) {
                DOLDUR();
            }

            // A new cheque takes the next number of its own series (BCEK or MCEK).
            spnCek.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // In edit mode the stored number is kept, so a selection event, including one
                    // for the position DOLDUR sets, leaves it unchanged.
                    if (GUNCELLEME_KOD != 1) {
                        txtCekNumara.setText(ClsTemelset.BelgenoUretSqliteGet(BELGE_TIPI(), VT));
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

            txtCekTarih.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.TARIH_SEC(FrmCekKayit.this, txtCekTarih);
                }
            });

            txtCekFiiliTarih.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.TARIH_SEC(FrmCekKayit.this, txtCekFiiliTarih);
                }
            });

            btnCekMusteri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MUSTERI_REHBER();
                }
            });

            btnPlasiyerKodCek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PLASIYER_REHBER();
                }
            });

            btnResimSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsFormOrtak.GALERI_AC(FrmCekKayit.this, RESIM_SEC);
                }
            });

        } catch (Exception f) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
        }
    }

    static String BELGE_TIPI() {
        // Position 1 gives "MCEK" and any other position gives "BCEK". KAYDET also uses the raw
        // position as the SC_TIP value in its duplicate check.
        return spnCek.getSelectedItemPosition() == 1 ? "MCEK" : "BCEK";
    }

    /**
     * Edit mode: the cheque tapped in FrmCekSenet, read from TBLCEKSENET by its IDKEY. The number
     * is changed in the bottom sheet, and the customer stays fixed because the save task
     * recomputes only the saved customer's balance.
     */
    void DOLDUR() {
        // The key comes from the static the cheque adapter's view holder set on the tap, so edit
        // mode needs that tap to have happened first.
        IDKEY = DataAdapterCek.KodlarViewHolder.Idkey;
        Cursor c = VT.getReadableDatabase().query("TBLCEKSENET", null, "IDKEY = ?", new String[]{IDKEY}, null, null, null);
        if (c.moveToFirst()) {
            // SC_TIP "1" selects the customer-cheque position. Any other value, including "",
            // selects position 0.
            spnCek.setSelection(FrmKasa.DEGER(c, "SC_TIP").equals("1") ? 1 : 0);
            txtCekNumara.setText(FrmKasa.DEGER(c, "SC_NO"));
            txtCekTarih.setText(ts.setDate(FrmKasa.DEGER(c, "SC_TARIH")));
            txtCekFiiliTarih.setText(ts.setDate(FrmKasa.DEGER(c, "SC_VADE_TARIH")));
            String cari = FrmKasa.DEGER(c, "SC_CARI_KOD");
            btnCekMusteri.setHint(cari);
            btnCekMusteri.setText(cari + " - " + ClsTemelset.MusteriGetir(cari, VT));
            musteri_bazli_pls_bakiye_getir();
            ClsFormOrtak.PLASIYER_YAZ(this, btnPlasiyerKodCek, FrmKasa.DEGER(c, "PLASIYER_KODU"), R.string.ceksenet_plasiyer_sec, VT);
            String tutar = FrmKasa.DEGER(c, "TUTAR");
            // An empty TUTAR shows as 0. A non-numeric one throws NumberFormatException, which
            // reaches onCreate's catch.
            txtTutarCek.setText(ClsFormOrtak.TUTAR_GOSTER(tutar.isEmpty() ? 0.0 : Double.parseDouble(tutar)));
            txtAsilBorclu.setText(FrmKasa.DEGER(c, "SC_ASIL_BORCLU"));
            txtCekinBankasi.setText(FrmKasa.DEGER(c, "SC_BANKA"));
            txtHesapNo.setText(FrmKasa.DEGER(c, "SC_HESAPNO"));
            txtIBAN.setText(FrmKasa.DEGER(c, "IBANNO"));
            txtIlCek.setText(FrmKasa.DEGER(c, "SC_IL"));
            txtIlceCek.setText(FrmKasa.DEGER(c, "SC_ILCE"));
            txtCekAciklama.setText(FrmKasa.DEGER(c, "ACIKLAMA1"));
            ODENDI_ONAYI = FrmKasa.DEGER(c, "ODENDI_ONAYI");
            // Only the stored picture is shown. selectedImagePathCek stays "" unless a new picture
            // is picked.
            ClsFormOrtak.RESIM_GOSTER(c.getBlob(c.getColumnIndex("RESIM_KEY")), ImgResim);
        }
        c.close();
        txtCekNumara.setEnabled(false);
        btnCekMusteri.setEnabled(false);
    }

    /**
     * Shows the picked customer's plasiyer (from the customer card) and current balance.
     */
    public static void musteri_bazli_pls_bakiye_getir() {
        // The customer code is read from the button's hint, not its text. The hint must hold only
        // the code, as both fill paths and the picker set it.
        ClsFormOrtak.PLASIYER_BAKIYE_YAZ(context, btnCekMusteri.getHint().toString(), btnPlasiyerKodCek, R.string.ceksenet_plasiyer_sec,
                txtBakiye, VT);
    }

    /**
     * The pickers run in picker mode of the customer / plasiyer adapters: REHBER 1, FrmMain's
     * REHBER_MODUL 4, MODUL_KAYIT_NUMARASI 5 and CEKMI_SENETMI "CEK", and not the customer
     * screen's own mode (EKRAN_AKTIF_NUM 1). When FrmCekSenet is open behind the form, its REHBER
     * 1 lets a plasiyer pick report back there too. Closing the dialog restores those values.
     */
    Dialog REHBER_DIALOG(String baslik) {
        // Saved before being set to 0, so onDismiss can restore whichever screen number was
        // active.
        EKRAN_AKTIF_ONCEKI = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        FrmMain.REHBER_MODUL = 4;
        FrmMain.MODUL_KAYIT_NUMARASI = 5;
        FrmMain.CEKMI_SENETMI = "CEK";
        REHBER = 1;
        // FrmCekSenet's flag is raised only when that screen is behind this form. onDismiss clears
        // it in either case.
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
        // Each open replaces the static dialog reference with the new dialog.
        dialog = REHBER_DIALOG(getString(R.string.ceksenet_musteri_sec));
        RecyclerView RVRehber = ClsFormOrtak.REHBER_LISTESI(dialog, this);
        // The customer list is read again from the database every time the picker opens.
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
        // Only a successful pick that carries a URI changes the path. A cancelled pick keeps the
        // earlier choice or "".
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImagePathCek = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }

    void KAYDET() {
        txtCekNumara.setError(null);
        // Spaces are removed before the empty test, so a number of only spaces counts as empty.
        if (txtCekNumara.getText().toString().replace(" ", "").isEmpty()) {
            txtCekNumara.setError(getString(R.string.en_az_bir_karekter_olmali));
            txtCekNumara.requestFocus();
            return;
        }
        // In edit mode the number is locked, so it is neither rewritten nor checked against other
        // cheques.
        if (GUNCELLEME_KOD != 1) {
            // A new cheque gets its number in the stored form, as a number change in the sheet
            // does, and may not reuse one of its own series (BCEK / MCEK count separately).
            txtCekNumara.setText(ClsTemelset.BelgenoUretEditTextGet(txtCekNumara.getText().toString(), BELGE_TIPI(), VT));
            // The match ignores case and looks only at YERI 'CEK' rows whose SC_TIP equals the
            // spinner position. A number used by a note or by the other cheque type does not block
            // this one.
            Cursor cr = VT.getReadableDatabase().query("TBLCEKSENET", null, "SC_NO = ? COLLATE NOCASE AND YERI = ? AND SC_TIP = ?",
                    new String[]{txtCekNumara.getText().toString(), "CEK", String.valueOf(spnCek.getSelectedItemPosition())}, null, null, null);
            int say = cr.getCount();
            cr.close();
            if (say > 0) {
                txtCekNumara.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                txtCekNumara.requestFocus();
                return;
            }
        }

        // The window stops taking touches until onPostExecute clears the flag, so a second tap
        // cannot start another save while one runs. Every path through onPostExecute clears it.
        ImgKaydet.setVisibility(View.GONE);
        PbKaydet.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new ClsSetTaskCek(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                ImgKaydet.setVisibility(View.VISIBLE);
                PbKaydet.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A non-null Messajing ends here with the form still open and its values kept.
                // Nothing is reported as saved.
                if (Messajing != null) {
                    Toast.makeText(FrmCekKayit.context, Messajing, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // FrmCekSenet's list is touched only when the form was opened from there and
                    // that screen has built its adapter.
                    if (STARTMODUL == 1 && FrmCekSenet.mAdapterCek != null) {
                        // A new cheque was appended by the task; an edited one is replaced here.
                        if (GUNCELLEME_KOD == 1) {
                            // The row at the position saved by the view holder at tap time is
                            // rebuilt from the task's saved fields. Its days left come from
                            // KALAN_GUN with the ODENDI_ONAYI read in DOLDUR, so a paid cheque
                            // keeps the paid marker.
                            FrmCekSenet.mListCek.set(DataAdapterCek.KodlarViewHolder.Position, new DataListCek(Musteri,
                                    ClsTemelset.MusteriGetir(Musteri, FrmCekKayit.VT), IDKEY, DataAdapterCek.KodlarViewHolder.Id,
                                    ts.setDate(VadeTarih), Tutar, Numara, String.valueOf(Tipi),
                                    FrmCekSenet.KALAN_GUN(VadeTarih, ODENDI_ONAYI)));
                        }
                        FrmCekSenet.mAdapterCek.notifyDataSetChanged();
                        FrmCekSenet.SATIR_YAZ();
                    }
                } catch (Exception f) {
                    // A failure while updating the list only adds a toast. The save is still
                    // reported and the form still closes.
                    Toast.makeText(FrmCekKayit.context, getString(R.string.hata_aciklamasi) + " :\n" + f.toString(), Toast.LENGTH_LONG).show();
                }
                Toast.makeText(FrmCekKayit.context, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                // Callers that started the form with startActivityForResult receive RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
