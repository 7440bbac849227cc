/*
 * Edits the header of one stock document (sales or purchase invoice, sales or purchase waybill,
 * customer order, or transfer between depots), chosen by FTIRSIP, while its lines are kept in
 * TBLSTHAR under IDKEY. onCreate copies the extras into static fields and resets the flags. It
 * binds the views, shows only the fields of the type, and then either gives a new document a key
 * and number or loads the saved header from TBLFATIRSIP. KalemleriGetir reloads the lines and
 * starts two background tasks: one counts the lines and sums their quantities, the other
 * recomputes the totals with EvrakToplamHesapla from the stored rows. Kaydet checks the form and,
 * for SF, SI and MS, the customer's risk limit, then runs the save task of the type. The result
 * comes back through that task's static Messajing. Because all state is static, a second
 * instance's onCreate overwrites the first one's fields.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Document form (SF, AF, SI, AI, MS, DAT). Every member is static: the six ClsSetTaskEvrak tasks,
 * DataAdapterEvrakKalem, the pickers' adapters and the line screens read and write them. The lines
 * live in TBLSTHAR from the moment they are added (the line screens write them); the header is
 * written by the save task of the document's FTIRSIP.
 */
public class FrmEvrakKayit extends AppCompatActivity {

    // ---- extras / state
    public static String EKRAN_RENGI = "#2b569a";
    /**
     * KayitSonucu refreshes the FrmEvraklar list of this type only when this is 1.
     */
    public static int STARTMODUL = 0;
    /**
     * Sent to the item list, the risk check, EvrakOnayKaldir and EvrakTemizleOnaysiz; forced to 0
     * whenever the key has no saved header.
     */
    public static int GUNCELLEME_KOD = 0;
    /**
     * Picks the title, the visible fields, the TBLSTHAR filter and the save task; "SF" when the
     * extra is missing.
     */
    public static String FTIRSIP = "";
    /**
     * Shared by the header row and every line row; each background task copies it when it is
     * constructed, so a later change does not affect a running task.
     */
    public static String IDKEY = "";
    /**
     * Used only to prefill a new document's customer and its salesperson.
     */
    public static String CARIKOD = "";
    /** Image file chosen from the gallery; "" = none. */
    public static String selectedImagePath = "";
    public static int YENILE = 0;
    /** 1 while a picker of this form is open (DataAdapterMusteri / DataAdapterStokDepo read it). */
    public static int REHBER = 0;
    /** 1: the depot picker fills btnCDepoDAT (out), 2: btnGDepoDAT (in). */
    public static int DAT_SECILEN_DEPO = 0;
    /** "L" = list rows in FrmStokSatisListe, anything else = gallery rows. */
    public static String LISTE_GALERI = "L";
    /** Set once a save task finished without a message; the form then closes without asking. */
    public static int KAYDEDILDI = 0;

    // ---- views read by the save tasks
    public static EditText txtNumara, txtAciklama, txtReferansNo, txtGI1, txtGI2, txtGI3;
    public static TextView txtTarih, txtFiiliTarih, txtTarihMS, txtTeslimTarihi, txtTeslimTarihiMS, txtVadeTarihAciklama;
    public static Spinner spnTipi;
    public static CheckBox chkKDVDahilmi;
    public static Button btnMusteriKod, btnPlasiyerKod, btnCDepoDAT, btnGDepoDAT, btnKDVToplam, btnKaydet, btnKalemEkle;
    public static TextView txtNetTutar, txtSatirIskToplam, txtIskontolarTop, txtBrutTop, txtAraTop, txtGenelTop, txtKalemBilgi, txtBaslik;
    public static ImageView ImgResim;
    public static RecyclerView RVKalemler;
    /**
     * Kept so the picker adapters can close the dialog they were shown in: dialog for customer and
     * salesperson, dialogDepo for depots.
     */
    public static AlertDialog dialog, dialogDepo;

    /**
     * The adapter holds this exact list, so KalemleriGetir clears and refills it in place instead
     * of assigning a new one.
     */
    public static List<DataListEvrakKalem> mListKalem = new ArrayList<>();
    public static DataAdapterEvrakKalem mAdapterKalem;

    /**
     * Static so the static loaders and the totals task reach the database without an instance;
     * recreated in every onCreate.
     */
    public static ClsVeriTabani VT;
    public static Context context;
    static ClsTemelset ts = new ClsTemelset();

    /**
     * Request code matched in onActivityResult to recognise the gallery result.
     */
    static final int RESIM_SEC = 41;
    /**
     * FrmMain.EKRAN_AKTIF_NUM as it was before a picker set it to 0; the picker's dismiss listener
     * puts it back.
     */
    private int eskiEkranAktifNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_evrak_kayit);
        // VadeTarihSet and KalemleriGetir are static and need this for strings and for the
        // line-count task.
        context = this;
        VT = new ClsVeriTabani(this);

        Bundle extras = getIntent().getExtras();
        // An empty bundle lets every getString and getInt below fall back to its default when the
        // form is started without extras.
        if (extras == null) extras = new Bundle();
        EKRAN_RENGI = extras.getString("EKRAN_RENGI", "#2b569a");
        // An extra that is present but empty still gets the default bar colour.
        if (EKRAN_RENGI == null || EKRAN_RENGI.isEmpty()) EKRAN_RENGI = "#2b569a";
        STARTMODUL = extras.getInt("STARTMODUL", 0);
        GUNCELLEME_KOD = extras.getInt("GUNCELLEME_KOD", 0);
        FTIRSIP = extras.getString("FTIRSIP", "SF");
        IDKEY = extras.getString("IDKEY", "");
        CARIKOD = extras.getString("CARIKOD", "");
        if (IDKEY == null) IDKEY = "";
        if (CARIKOD == null) CARIKOD = "";
        // Static fields keep the values of an earlier form, so each one is reset here before any
        // view or task reads it.
        selectedImagePath = "";
        YENILE = 0;
        REHBER = 0;
        DAT_SECILEN_DEPO = 0;
        KAYDEDILDI = 0;
        FrmMain.DETAY_FORM = 0;

        txtBaslik = (TextView) findViewById(R.id.txtBaslik);
        txtNumara = (EditText) findViewById(R.id.txtNumara);
        txtTarih = (TextView) findViewById(R.id.txtTarih);
        txtFiiliTarih = (TextView) findViewById(R.id.txtFiiliTarih);
        txtTarihMS = (TextView) findViewById(R.id.txtTarihMS);
        txtTeslimTarihi = (TextView) findViewById(R.id.txtTeslimTarihi);
        txtTeslimTarihiMS = (TextView) findViewById(R.id.txtTeslimTarihiMS);
        txtVadeTarihAciklama = (TextView) findViewById(R.id.txtVadeTarihAciklama);
        txtAciklama = (EditText) findViewById(R.id.txtAciklama);
        txtReferansNo = (EditText) findViewById(R.id.txtReferansNo);
        spnTipi = (Spinner) findViewById(R.id.spnTipi);
        chkKDVDahilmi = (CheckBox) findViewById(R.id.chkKDVDahilmi);
        btnMusteriKod = (Button) findViewById(R.id.btnMusteriKod);
        btnPlasiyerKod = (Button) findViewById(R.id.btnPlasiyerKod);
        btnCDepoDAT = (Button) findViewById(R.id.btnCDepoDAT);
        btnGDepoDAT = (Button) findViewById(R.id.btnGDepoDAT);
        txtNetTutar = (TextView) findViewById(R.id.txtNetTutar);
        txtSatirIskToplam = (TextView) findViewById(R.id.txtSatirIskToplam);
        txtGI1 = (EditText) findViewById(R.id.txtGI1);
        txtGI2 = (EditText) findViewById(R.id.txtGI2);
        txtGI3 = (EditText) findViewById(R.id.txtGI3);
        txtIskontolarTop = (TextView) findViewById(R.id.txtIskontolarTop);
        txtBrutTop = (TextView) findViewById(R.id.txtBrutTop);
        txtAraTop = (TextView) findViewById(R.id.txtAraTop);
        btnKDVToplam = (Button) findViewById(R.id.btnKDVToplam);
        txtGenelTop = (TextView) findViewById(R.id.txtGenelTop);
        txtKalemBilgi = (TextView) findViewById(R.id.txtKalemBilgi);
        RVKalemler = (RecyclerView) findViewById(R.id.RVKalemler);
        btnKaydet = (Button) findViewById(R.id.btnKaydet);
        btnKalemEkle = (Button) findViewById(R.id.btnKalemEkle);
        ImgResim = (ImageView) findViewById(R.id.ImgResim);

        try {
            // Color.parseColor throws on a malformed colour string; the bar then keeps the colour
            // from the layout.
            findViewById(R.id.RLBar).setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        } catch (Exception ignored) {
        }
        txtBaslik.setTypeface(ts.FontFammlySet(6, this));

        // Codes live in the hints; the tasks call getHint().toString(), so none may stay null.
        btnMusteriKod.setHint("");
        btnPlasiyerKod.setHint("");
        btnCDepoDAT.setHint("");
        btnGDepoDAT.setHint("");
        // A null hint here means "no due date"; VadeTarihSet and Dinleyiciler test for null before
        // reading it.
        txtVadeTarihAciklama.setHint(null);

        // The position in this array is the number stored as TIPI, which EvrakGetir turns back
        // into a selection (0 to 3), so the order must not change.
        String[] tipler = new String[]{getString(R.string.ek_tip_acik), getString(R.string.ek_tip_kapali),
                getString(R.string.ek_tip_iade_acik), getString(R.string.ek_tip_iade_kapali)};
        ClsSpinnerStyleChange<String> tipAdapter = new ClsSpinnerStyleChange<>(this, android.R.layout.simple_spinner_item, tipler);
        tipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTipi.setAdapter(tipAdapter);

        // Runs before the header is loaded; visibility depends only on FTIRSIP.
        EkranTipiAyarla();

        RVKalemler.setLayoutManager(new LinearLayoutManager(this));
        mListKalem = new ArrayList<>();
        // The adapter is given the new list, so the static field and the adapter share it until
        // the next onCreate.
        mAdapterKalem = new DataAdapterEvrakKalem(mListKalem, RVKalemler);
        RVKalemler.setAdapter(mAdapterKalem);

        // Every date field starts at today; EvrakGetir overwrites them for a saved document.
        String bugun = ts.getDate();
        txtTarih.setText(bugun);
        txtFiiliTarih.setText(bugun);
        txtTarihMS.setText(bugun);
        txtTeslimTarihi.setText(bugun);
        txtTeslimTarihiMS.setText(bugun);
        // The discounts start at "0", so the totals task reads 0 instead of relying on the
        // fallback for empty text.
        txtGI1.setText("0");
        txtGI2.setText("0");
        txtGI3.setText("0");

        // A key with no header yet (FrmEvrakDonustur's copied lines) also starts a new document.
        Cursor kayitli = VT.getReadableDatabase().query("TBLFATIRSIP", new String[]{"ID"}, "IDKEY = ?", new String[]{IDKEY}, null, null, null);
        // New when no key was given or no header row has it; only the count is needed, so the
        // cursor is closed at once.
        boolean yeni = IDKEY.isEmpty() || kayitli.getCount() == 0;
        kayitli.close();
        if (yeni) {
            // New document: a fresh key (unless given) and the next number of this type's series.
            if (IDKEY.isEmpty()) IDKEY = ClsTemelset.getIdkey();
            GUNCELLEME_KOD = 0;
            // The number comes from the series of this document type.
            txtNumara.setText(ClsTemelset.BelgenoUretSqliteGet(FTIRSIP, VT));
            if (!CARIKOD.isEmpty()) {
                btnMusteriKod.setHint(CARIKOD);
                btnMusteriKod.setText(CARIKOD + " - " + ClsTemelset.MusteriGetir(CARIKOD, VT));
                // The salesperson defaults to the one linked to the customer, when there is one.
                String plasiyer = ClsTemelset.PlasiyerKodCariBazGet(CARIKOD, VT);
                if (plasiyer != null && !plasiyer.isEmpty()) {
                    btnPlasiyerKod.setHint(plasiyer);
                    btnPlasiyerKod.setText(plasiyer + " - " + ClsTemelset.PlasiyerAdGet(plasiyer, VT));
                }
            }
            // A transfer starts with the central depot as the out depot; the in depot is left for
            // the user.
            if (FTIRSIP.equals("DAT") && FrmMain.MERKEZ_DEPO_KODU != null && !FrmMain.MERKEZ_DEPO_KODU.isEmpty()) {
                btnCDepoDAT.setHint(FrmMain.MERKEZ_DEPO_KODU);
                btnCDepoDAT.setText(FrmMain.MERKEZ_DEPO_KODU + " - " + ClsTemelset.DepoAdGet(FrmMain.MERKEZ_DEPO_KODU, VT));
            }
        } else {
            // Fills the fields from the saved header; the defaults set above remain wherever a
            // stored value is empty.
            EvrakGetir();
            // An open edit marks the document (header and lines) as not closed until it is saved.
            ClsTemelset.EvrakOnayKaldir(IDKEY, GUNCELLEME_KOD, VT);
        }

        // Runs after the header is loaded, so the due-date label shows a loaded date rather than
        // "no due date".
        Dinleyiciler();
        KalemleriGetir();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set back to 3 whenever the form returns to the front, because the pickers change it
        // while they are open.
        FrmMain.MODUL_KAYIT_NUMARASI = 3;
        // Picks up lines that the item list screen wrote to TBLSTHAR while this form was in the
        // background.
        KalemleriGetir();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrmMain.MODUL_KAYIT_NUMARASI = 0;
        // Clears the flag so that a picker opened later by another screen is not treated as this
        // form's.
        REHBER = 0;
    }

    /** Shows the fields of the current type only; every view still exists and keeps a value. */
    void EkranTipiAyarla() {
        int baslik;
        // Any code other than the five listed gets the transfer title.
        if (FTIRSIP.equals("SF")) baslik = R.string.ek_satis_faturasi;
        else if (FTIRSIP.equals("AF")) baslik = R.string.ek_alis_faturasi;
        else if (FTIRSIP.equals("SI")) baslik = R.string.ek_satis_irsaliyesi;
        else if (FTIRSIP.equals("AI")) baslik = R.string.ek_alis_irsaliyesi;
        else if (FTIRSIP.equals("MS")) baslik = R.string.ek_musteri_siparisi;
        else baslik = R.string.ek_depolar_arasi_transfer;
        txtBaslik.setText(baslik);

        // Orders use their own date pair (order and delivery date); invoices use date and actual
        // date; waybills also show a delivery date.
        boolean ms = FTIRSIP.equals("MS");
        boolean dat = FTIRSIP.equals("DAT");
        boolean irs = FTIRSIP.equals("SI") || FTIRSIP.equals("AI");
        gorunur(R.id.LLTarih, !ms);
        gorunur(R.id.LLFiiliTarih, !ms);
        gorunur(R.id.LLTarihMS, ms);
        gorunur(R.id.LLTeslimTarihiMS, ms);
        gorunur(R.id.LLTeslimTarihi, irs);
        // A transfer has no customer, salesperson, type or general discounts; it shows the out and
        // in depot rows instead.
        gorunur(R.id.LLMusteri, !dat);
        gorunur(R.id.LLPlasiyer, !dat);
        gorunur(R.id.LLTipi, !dat);
        gorunur(R.id.LLGenelIsk, !dat);
        gorunur(R.id.LLDepoDATC, dat);
        gorunur(R.id.LLDepoDATG, dat);
    }

    void gorunur(int id, boolean goster) {
        // An id missing from the layout is skipped rather than failing.
        View v = findViewById(id);
        if (v != null) v.setVisibility(goster ? View.VISIBLE : View.GONE);
    }

    /** Loads the header of an edited document from TBLFATIRSIP. */
    void EvrakGetir() {
        // All columns of the header whose key is IDKEY; when there is no row, only the due date
        // below is loaded.
        Cursor c = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY = ?", new String[]{IDKEY}, null, null, null);
        if (c.moveToFirst()) {
            txtNumara.setText(bos(c.getString(c.getColumnIndex("FATIRS_NO"))));
            String tarih = ts.setDate(c.getString(c.getColumnIndex("TARIH")));
            txtTarih.setText(tarih);
            txtTarihMS.setText(tarih);
            String fiili = ts.setDate(c.getString(c.getColumnIndex("FIILI_TARIH")));
            // An empty stored date keeps today's date set in onCreate.
            if (!fiili.isEmpty()) txtFiiliTarih.setText(fiili);
            String teslim = ts.setDate(c.getString(c.getColumnIndex("SIPARIS_TES_TARIH")));
            if (!teslim.isEmpty()) {
                txtTeslimTarihi.setText(teslim);
                txtTeslimTarihiMS.setText(teslim);
            }
            txtAciklama.setText(bos(c.getString(c.getColumnIndex("ACIKLAMA"))));
            txtReferansNo.setText(bos(c.getString(c.getColumnIndex("REFERANS_NO"))));
            String kdv = bos(c.getString(c.getColumnIndex("KDV_DAHILMI")));
            // The VAT-included flag is accepted as either "1" or "true", ignoring case for "true".
            chkKDVDahilmi.setChecked(kdv.equals("1") || kdv.equalsIgnoreCase("true"));
            int tip = 0;
            try {
                // Unparsable or null TIPI leaves 0; a value outside 0..3 keeps the current
                // selection.
                tip = Integer.parseInt(bos(c.getString(c.getColumnIndex("TIPI"))));
            } catch (Exception ignored) {
            }
            if (tip >= 0 && tip < 4) spnTipi.setSelection(tip);
            String cari = bos(c.getString(c.getColumnIndex("CARI_KODU")));
            if (!cari.isEmpty()) {
                btnMusteriKod.setHint(cari);
                btnMusteriKod.setText(cari + " - " + ClsTemelset.MusteriGetir(cari, VT));
            }
            String plasiyer = bos(c.getString(c.getColumnIndex("PLASIYER_KODU")));
            if (!plasiyer.isEmpty()) {
                btnPlasiyerKod.setHint(plasiyer);
                btnPlasiyerKod.setText(plasiyer + " - " + ClsTemelset.PlasiyerAdGet(plasiyer, VT));
            }
            // Stored discounts are in SQLite form; for example "2.50" gives 2.5 and is shown as
            // "2,5" when the decimal separator is a comma.
            txtGI1.setText(SayiGoster(sayiSql(c.getString(c.getColumnIndex("GEN_ISK1O")))));
            txtGI2.setText(SayiGoster(sayiSql(c.getString(c.getColumnIndex("GEN_ISK2O")))));
            txtGI3.setText(SayiGoster(sayiSql(c.getString(c.getColumnIndex("GEN_ISK3O")))));
            if (FTIRSIP.equals("DAT")) {
                // For a transfer, the out ("C") and in ("G") depot codes are both looked up from
                // the header's YEDEK value.
                String yedek = bos(c.getString(c.getColumnIndex("YEDEK")));
                String cdepo = ClsTemelset.DepoGirisCikisKodGet("C", yedek, VT);
                String gdepo = ClsTemelset.DepoGirisCikisKodGet("G", yedek, VT);
                btnCDepoDAT.setHint(cdepo);
                btnCDepoDAT.setText(cdepo + " - " + ClsTemelset.DepoAdGet(cdepo, VT));
                btnGDepoDAT.setHint(gdepo);
                btnGDepoDAT.setText(gdepo + " - " + ClsTemelset.DepoAdGet(gdepo, VT));
            }
            byte[] resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
            // Blobs of 10 bytes or fewer are treated as no image; a real one is also put in
            // FrmMain.GENEL_RESIM.
            if (resim != null && resim.length > 10) {
                FrmMain.GENEL_RESIM = resim;
                ImgResim.setImageBitmap(BitmapFactory.decodeByteArray(resim, 0, resim.length));
            }
        }
        c.close();
        // The due date is read separately through the document key, so it is loaded even when the
        // header row is missing.
        String vade = ClsTemelset.EvrakVadeTarihiGetir(IDKEY, VT);
        if (vade != null && !vade.isEmpty()) VadeTarihSet(ts.setDate(vade));
    }

    static String bos(String s) {
        // Turns a null from the cursor into "" so that isEmpty, equals and parsing never see null.
        return s == null ? "" : s;
    }

    /** A number typed or shown in display form ("1.234,5"). */
    static double sayi(String s) {
        try {
            // Any text that fails to convert or parse, such as an empty field while typing, counts
            // as 0, so the totals never stop on bad input.
            return Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(s));
        } catch (Exception e) {
            return 0;
        }
    }

    /** A number stored in SQLite form ("1234.5"); null or empty is 0. */
    static double sayiSql(String s) {
        try {
            // A stored value that is not a number also gives 0.
            return (s == null || s.isEmpty()) ? 0 : Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * SQLite form for storing: a whole number without a decimal part ("2", not "2.0").
     */
    static String SqlSayi(double d) {
        // BigDecimal.valueOf(2.0) is "2.0", and stripping gives "2"; 1000.0 strips to 1E+3, which
        // toPlainString writes back as "1000".
        return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** Display form without grouping and without trailing zeros: 10 gives "10", 2.5 gives "2,5". */
    static String SayiGoster(double d) {
        // Only the decimal point is swapped for FrmMain's separator; no grouping is added.
        return SqlSayi(d).replace(".", FrmMain.ONDALIK_AYRAC);
    }

    /** Display form of an amount with FrmMain's decimals and separators: 1234.5 gives "1.234,50". */
    public static String TutarFormat(double deger) {
        if (FrmMain.ONDALIK_UZUNLUK <= 0) {
            // With no decimals, the amount is rounded half-up by the format: 1234.5 becomes
            // "1,235", and its comma is then replaced with the group separator.
            return String.format(Locale.US, "%,.0f", deger).replace(",", FrmMain.GRUP_AYRAC);
        }
        // With two decimals, 1234.5 is first "1,234.50" in US form before being converted to the
        // display separators.
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", deger));
    }

    static void VadeTarihSet(String tarih) {
        // The hint holds the bare date and the text holds the label; clearing sets the hint back
        // to null, which means "no due date" to the other code.
        if (tarih == null || tarih.isEmpty()) {
            txtVadeTarihAciklama.setHint(null);
            txtVadeTarihAciklama.setText(context.getString(R.string.ek_vade_yok));
        } else {
            txtVadeTarihAciklama.setHint(tarih);
            txtVadeTarihAciklama.setText(context.getString(R.string.ek_vade_tarihi) + " " + tarih);
        }
    }

    void Dinleyiciler() {
        // Shows the label for whatever hint EvrakGetir left, which is "no due date" for a new
        // document.
        VadeTarihSet(txtVadeTarihAciklama.getHint() == null ? "" : txtVadeTarihAciklama.getHint().toString());

        TarihSecici(txtTarih);
        TarihSecici(txtFiiliTarih);
        TarihSecici(txtTarihMS);
        TarihSecici(txtTeslimTarihi);
        TarihSecici(txtTeslimTarihiMS);
        txtVadeTarihAciklama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current due date, or at today when none is set.
                TarihSec(txtVadeTarihAciklama.getHint() == null ? ts.getDate() : txtVadeTarihAciklama.getHint().toString(), new TarihSonuc() {
                    @Override
                    public void sec(String tarih) {
                        VadeTarihSet(tarih);
                    }
                });
            }
        });
        txtVadeTarihAciklama.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press removes the due date; consuming the event stops a click from
                // following.
                VadeTarihSet("");
                return true;
            }
        });

        btnMusteriKod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusteriRehberAc();
            }
        });
        btnPlasiyerKod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlasiyerRehberAc();
            }
        });
        btnCDepoDAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepoRehberAc(1);
            }
        });
        btnGDepoDAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepoRehberAc(2);
            }
        });

        // Every keystroke in a discount field starts a new totals task, and each task reads the
        // fields when it is constructed.
        TextWatcher toplamIzle = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                new ASYNC_EVRAK_TOPLAMLARI().execute();
            }
        };
        txtGI1.addTextChangedListener(toplamIzle);
        txtGI2.addTextChangedListener(toplamIzle);
        txtGI3.addTextChangedListener(toplamIzle);
        // Switching VAT-included changes how each stored price is read, so the totals are
        // recomputed.
        chkKDVDahilmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new ASYNC_EVRAK_TOPLAMLARI().execute();
            }
        });

        btnKalemEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KalemEkle();
            }
        });
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Kaydet();
            }
        });
        ImgResim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The chosen image comes back through onActivityResult with request code
                    // RESIM_SEC.
                    ClsFormOrtak.GALERI_AC(FrmEvrakKayit.this, RESIM_SEC);
                } catch (Exception ex) {
                    Toast.makeText(FrmEvrakKayit.this, getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Receives the chosen date already formatted with FrmMain.DATE_FORMAT.
     */
    interface TarihSonuc {
        void sec(String tarih);
    }

    void TarihSecici(final TextView tv) {
        // Each date field opens the picker at its own current text and writes the chosen date back
        // into itself.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarihSec(tv.getText().toString(), new TarihSonuc() {
                    @Override
                    public void sec(String tarih) {
                        tv.setText(tarih);
                    }
                });
            }
        });
    }

    void TarihSec(String mevcut, final TarihSonuc sonuc) {
        final Calendar cal = Calendar.getInstance();
        try {
            // Text that does not match DATE_FORMAT leaves the calendar at today.
            cal.setTime(new SimpleDateFormat(FrmMain.DATE_FORMAT, Locale.US).parse(mevcut));
        } catch (Exception ignored) {
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar secilen = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it is passed through
                // unchanged.
                secilen.set(year, month, dayOfMonth);
                sonuc.sec(new SimpleDateFormat(FrmMain.DATE_FORMAT, Locale.US).format(secilen.getTime()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or returning no URI keeps the previous path and image.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImagePath = ClsFormOrtak.SECILEN_RESIM(this, data.getData(), ImgResim);
        }
    }

    // ------------------------------------------------------------------ pickers

    AlertDialog RehberDialog(RecyclerView.Adapter adapter, RecyclerView rv, View view) {
        // Shared by every picker: it binds the adapter, shows the dialog and returns it so the
        // caller can store it for the adapter to close.
        rv.setAdapter(adapter);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setCancelable(true);
        AlertDialog d = b.create();
        // Runs on any dismissal, whether the adapter closed the dialog after a choice or the user
        // cancelled, so the flags set when the picker opened are always undone.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                REHBER = 0;
                FrmMain.EKRAN_AKTIF_NUM = eskiEkranAktifNum;
                FrmMain.MODUL_KAYIT_NUMARASI = 3;
                FrmMain.REHBER_MODUL = 0;
            }
        });
        d.show();
        return d;
    }

    View RehberView() {
        // The layout must contain the RecyclerView RVRehber that every picker fills.
        return LayoutInflater.from(this).inflate(R.layout.dialog_evrak_rehber, null);
    }

    /** Customer picker: DataAdapterMusteri fills btnMusteriKod and closes `dialog`. */
    void MusteriRehberAc() {
        // The current screen number is saved first so the dismiss listener can restore it after it
        // is set to 0.
        eskiEkranAktifNum = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        REHBER = 1;
        FrmMain.REHBER_MODUL = 2;
        FrmMain.MODUL_KAYIT_NUMARASI = 3;
        List<DataListMusteri> liste = new ArrayList<>();
        // Only customers of the current branch, ordered by code.
        Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU}, null, null, "CARI_KOD");
        while (c.moveToNext()) {
            // A null image blob becomes an empty array, so the row holder always gets an array.
            byte[] resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
            liste.add(new DataListMusteri(bos(c.getString(c.getColumnIndex("CARI_KOD"))), bos(c.getString(c.getColumnIndex("CARI_ISIM"))),
                    bosSifir(c.getString(c.getColumnIndex("DURUM"))), bos(c.getString(c.getColumnIndex("IDKEY"))), c.getInt(c.getColumnIndex("ID")),
                    bos(c.getString(c.getColumnIndex("CARI_ADRES"))), bos(c.getString(c.getColumnIndex("CARI_TEL1"))), bos(c.getString(c.getColumnIndex("EMAIL"))),
                    bosSifir(c.getString(c.getColumnIndex("BAKIYE"))), resim == null ? new byte[0] : resim, bos(c.getString(c.getColumnIndex("GSM1"))),
                    bos(c.getString(c.getColumnIndex("WEB"))), bosSifir(c.getString(c.getColumnIndex("TOPLAM_BORC"))), bosSifir(c.getString(c.getColumnIndex("TOPLAM_ALACAK")))));
        }
        c.close();
        View v = RehberView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(this));
        dialog = RehberDialog(new DataAdapterMusteri(liste, rv), rv, v);
    }

    static String bosSifir(String s) {
        // Numeric columns that are null or empty become "0" for the row objects.
        return (s == null || s.isEmpty()) ? "0" : s;
    }

    /** Salesperson picker: DataAdapterMusPlasiyerKod fills btnPlasiyerKod and closes `dialog`. */
    void PlasiyerRehberAc() {
        eskiEkranAktifNum = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        FrmMain.MODUL_KAYIT_NUMARASI = 3;
        List<DataListMusPlasiyerKod> liste = new ArrayList<>();
        // Only salespeople of the current branch, ordered by code.
        Cursor c = VT.getReadableDatabase().query("TBLCARIPLASIYER", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU}, null, null, "PLASIYER_KODU");
        while (c.moveToNext()) {
            liste.add(new DataListMusPlasiyerKod(bos(c.getString(c.getColumnIndex("PLASIYER_KODU"))), bos(c.getString(c.getColumnIndex("PLASIYER_ACIKLAMA"))),
                    bosSifir(c.getString(c.getColumnIndex("DURUM"))), bos(c.getString(c.getColumnIndex("IDKEY"))), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        View v = RehberView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(this));
        dialog = RehberDialog(new DataAdapterMusPlasiyerKod(liste, rv), rv, v);
    }

    /** Depot list for the pickers (TBLSTOKDEPO of the branch). */
    public static List<DataListStokDepo> DepoListesi(ClsVeriTabani vt) {
        // Takes its database as a parameter so that other screens can build the same depot list.
        List<DataListStokDepo> liste = new ArrayList<>();
        Cursor c = vt.getReadableDatabase().query("TBLSTOKDEPO", null, "SUBE_KODU = ?", new String[]{FrmMain.SUBE_KODU}, null, null, "DEPO_KODU");
        while (c.moveToNext()) {
            liste.add(new DataListStokDepo(bos(c.getString(c.getColumnIndex("DEPO_KODU"))), bos(c.getString(c.getColumnIndex("DEPO_ISMI"))),
                    bosSifir(c.getString(c.getColumnIndex("DURUM"))), bos(c.getString(c.getColumnIndex("IDKEY"))), c.getInt(c.getColumnIndex("ID")),
                    bosSifir(c.getString(c.getColumnIndex("MERKEZ_DEPOMU"))), bosSifir(c.getString(c.getColumnIndex("EKSI_BAKIYE_KONTROL")))));
        }
        c.close();
        return liste;
    }

    /** DAT depot picker: 1 = out depot, 2 = in depot; DataAdapterStokDepo closes `dialogDepo`. */
    void DepoRehberAc(int secilen) {
        eskiEkranAktifNum = FrmMain.EKRAN_AKTIF_NUM;
        FrmMain.EKRAN_AKTIF_NUM = 0;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
        REHBER = 1;
        // Tells DataAdapterStokDepo which button gets the chosen depot.
        DAT_SECILEN_DEPO = secilen;
        FrmMain.MODUL_KAYIT_NUMARASI = 3;
        View v = RehberView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(this));
        dialogDepo = RehberDialog(new DataAdapterStokDepo(DepoListesi(VT), rv), rv, v);
    }

    // ------------------------------------------------------------------ lines

    /** Opens the item list for this document. */
    void KalemEkle() {
        // Transfer lines need two different depots chosen before any line is added.
        if (FTIRSIP.equals("DAT")) {
            String c = btnCDepoDAT.getHint().toString(), g = btnGDepoDAT.getHint().toString();
            if (c.isEmpty() || g.isEmpty() || c.equals(g)) {
                Toast.makeText(this, getString(R.string.ek_depo_secin), Toast.LENGTH_LONG).show();
                return;
            }
        }
        Intent i = new Intent(this, FrmStokSatisListe.class);
        i.putExtra("EKRAN_RENGI", EKRAN_RENGI);
        i.putExtra("GUNCELLEME_KOD", GUNCELLEME_KOD);
        i.putExtra("KDV_DAHILMI", chkKDVDahilmi.isChecked());
        i.putExtra("IDKEY", IDKEY);
        i.putExtra("FTIRSIP", FTIRSIP);
        // Codes are passed from the hints; the button text holds "code - name".
        i.putExtra("CARIKOD", btnMusteriKod.getHint().toString());
        i.putExtra("NUMARA", txtNumara.getText().toString());
        // Orders pass their order date; every other type passes the document date.
        i.putExtra("TARIH", FTIRSIP.equals("MS") ? txtTarihMS.getText().toString() : txtTarih.getText().toString());
        i.putExtra("PLASIYER", btnPlasiyerKod.getHint().toString());
        startActivity(i);
    }

    /** Fills mListKalem from TBLSTHAR (for DAT the out lines only) and recomputes all totals. */
    public static void KalemleriGetir() {
        // It may be called before onCreate has set the statics, and it then does nothing.
        if (VT == null || mListKalem == null) return;
        mListKalem.clear();
        // LEFT JOIN keeps lines whose stock card is missing, with an empty name and no image;
        // getString and getBlob below use the column positions 0 to 5 of this SELECT.
        String sql = "SELECT TBLSTHAR.ID, TBLSTHAR.STOK_KODU, TBLSTHAR.STHAR_GCMIK, TBLSTHAR.STHAR_BF, TBLSTSABIT.STOK_ADI, TBLSTSABIT.RESIM_KEY "
                + "FROM TBLSTHAR LEFT JOIN TBLSTSABIT ON TBLSTSABIT.STOK_KODU = TBLSTHAR.STOK_KODU "
                + "WHERE TBLSTHAR.IDKEY = ? AND TBLSTHAR.STHAR_FTIRSIP = ? AND TBLSTHAR.STHAR_HTUR = 'N'"
                + (FTIRSIP.equals("DAT") ? " AND TBLSTHAR.STHAR_GCKOD = 'C'" : "") + " ORDER BY TBLSTHAR.ID";
        Cursor c = VT.getReadableDatabase().rawQuery(sql, new String[]{IDKEY, FTIRSIP});
        while (c.moveToNext()) {
            byte[] resim = c.getBlob(5);
            // The stored quantity and unit price are shown in amount format.
            mListKalem.add(new DataListEvrakKalem(bos(c.getString(1)), bos(c.getString(4)), resim == null ? new byte[0] : resim,
                    TutarFormat(sayiSql(c.getString(2))), TutarFormat(sayiSql(c.getString(3))), c.getInt(0)));
        }
        c.close();
        // The count task needs a Context for its own database, so it starts only once the form has
        // set one.
        if (mAdapterKalem != null) mAdapterKalem.notifyDataSetChanged();
        if (context != null) new ASYNC_STOK_KALEM_LISTE_TOPLAM_HESAPLA(context).execute();
        new ASYNC_EVRAK_TOPLAMLARI().execute();
    }

    // ------------------------------------------------------------------ totals

    /**
     * One document line for the totals: quantity, entered unit price (VAT included when the
     * document says so), VAT rate, unit multiplier "a/b" and line discounts in percent.
     */
    public static class KalemTutar {
        /**
         * Rates and discounts are percentages, such as 18 for 18%.
         */
        public double miktar, fiyat, kdvOrani;
        /**
         * Kept as text "a/b" and parsed only in EvrakToplamHesapla.
         */
        public String carpan = "1/1";
        public double[] iskontolar = new double[0];
    }

    /**
     * Totals of a document: {gross, line discounts, net of line discounts, general discounts,
     * subtotal, VAT, grand total}. Prices are taken without VAT first (divided by 1 + rate/100 when
     * VAT is included), divided by the unit multiplier a/b, and each discount is taken from what the
     * previous one left (10% and 10% of 100 leave 81). The general discounts apply, in the same way,
     * to every line after its own discounts; VAT is the rate of each line on what is left.
     */
    public static double[] EvrakToplamHesapla(List<KalemTutar> kalemler, boolean kdvDahil, double gi1, double gi2, double gi3) {
        double brut = 0, satirIsk = 0, net = 0, genelIsk = 0, ara = 0, kdv = 0;
        for (KalemTutar k : kalemler) {
            // When VAT is included, a price of 118 at 18% gives a net unit price of 100.
            double birim = kdvDahil ? k.fiyat / (1 + k.kdvOrani / 100) : k.fiyat;
            double carpan = 1;
            try {
                // A multiplier without "/" makes substring throw, so it stays 1; "12/1" with 24
                // units at 5 gives a gross of 24 × 5 / 12 = 10.
                int i = k.carpan.indexOf("/");
                carpan = Double.parseDouble(k.carpan.substring(0, i)) / Double.parseDouble(k.carpan.substring(i + 1));
            } catch (Exception ignored) {
            }
            // A multiplier of 0, such as "0/1", is replaced with 1 to avoid dividing by zero.
            if (carpan == 0) carpan = 1;
            double satirBrut = k.miktar * birim / carpan;
            double kalan = satirBrut;
            for (double isk : k.iskontolar) kalan = kalan - kalan * isk / 100;
            // The line net is taken after the line's own discounts and before the general ones.
            double satirNet = kalan;
            kalan = kalan - kalan * gi1 / 100;
            kalan = kalan - kalan * gi2 / 100;
            kalan = kalan - kalan * gi3 / 100;
            brut += satirBrut;
            satirIsk += satirBrut - satirNet;
            net += satirNet;
            // Discount totals are the differences before and after each stage, so brut - satirIsk
            // = net and net - genelIsk = ara before rounding.
            genelIsk += satirNet - kalan;
            ara += kalan;
            kdv += kalan * k.kdvOrani / 100;
        }
        // The grand total is summed before rounding and each figure is rounded on its own; for 2
        // units at 50 with a 10% line discount, 10% general discount and 20% VAT, this gives 100,
        // 10, 90, 9, 81, 16.2 and 97.2.
        double[] t = new double[]{brut, satirIsk, net, genelIsk, ara, kdv, ara + kdv};
        for (int i = 0; i < t.length; i++) t[i] = yuvarla(t[i]);
        return t;
    }

    static double yuvarla(double d) {
        // A negative decimal setting is treated as 0; with 2 decimals, 2.345 rounds half-up to
        // 2.35.
        int basamak = Math.max(FrmMain.ONDALIK_UZUNLUK, 0);
        return java.math.BigDecimal.valueOf(d).setScale(basamak, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** The lines of a document as stored in TBLSTHAR (DAT: out lines only). */
    public static List<KalemTutar> KalemTutarlariGetir(String idkey, String ftirsip, ClsVeriTabani vt) {
        List<KalemTutar> liste = new ArrayList<>();
        // Reads the same rows as KalemleriGetir, for every column.
        Cursor c = vt.getReadableDatabase().query("TBLSTHAR", null,
                "IDKEY = ? AND STHAR_FTIRSIP = ? AND STHAR_HTUR = 'N'" + (ftirsip.equals("DAT") ? " AND STHAR_GCKOD = 'C'" : ""),
                new String[]{idkey, ftirsip}, null, null, "ID");
        while (c.moveToNext()) {
            KalemTutar k = new KalemTutar();
            k.miktar = sayiSql(c.getString(c.getColumnIndex("STHAR_GCMIK")));
            k.fiyat = sayiSql(c.getString(c.getColumnIndex("STHAR_BF")));
            k.kdvOrani = sayiSql(c.getString(c.getColumnIndex("STHAR_KDV")));
            String carpan = c.getString(c.getColumnIndex("OLCUBR_CARPANI"));
            // A missing or malformed multiplier keeps "1/1".
            if (carpan != null && carpan.contains("/")) k.carpan = carpan;
            // All six line discounts are applied in order; a null or empty one is 0 and leaves the
            // amount unchanged.
            k.iskontolar = new double[]{sayiSql(c.getString(c.getColumnIndex("STHAR_SATISK"))), sayiSql(c.getString(c.getColumnIndex("STHAR_SATISK2"))),
                    sayiSql(c.getString(c.getColumnIndex("STHAR_SATISK3"))), sayiSql(c.getString(c.getColumnIndex("STHAR_SATISK4"))),
                    sayiSql(c.getString(c.getColumnIndex("STHAR_SATISK5"))), sayiSql(c.getString(c.getColumnIndex("STHAR_SATISK6")))};
            liste.add(k);
        }
        c.close();
        return liste;
    }

    /**
     * Recomputes the line list's own figures (line count and total quantity). For DAT it first
     * drops the in-line ('G') whose out-line ('C', YEDEK1 = its ID) was deleted.
     */
    public static class ASYNC_STOK_KALEM_LISTE_TOPLAM_HESAPLA extends AsyncTask<Void, Void, String> {
        Context ctx;
        String idkey, ftirsip;
        ClsVeriTabani vt;

        /**
         * The key and type are copied on the UI thread so that the background work uses the
         * document the form had at that moment.
         */
        public ASYNC_STOK_KALEM_LISTE_TOPLAM_HESAPLA(Context ctx) {
            this.ctx = ctx;
            idkey = IDKEY;
            ftirsip = FTIRSIP;
            // Opens its own database helper and closes it in the finally block.
            vt = new ClsVeriTabani(ctx);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                if ("DAT".equals(ftirsip)) {
                    // YEDEK1 holds the ID of the paired out line as text, so the IDs are cast to
                    // TEXT before the NOT IN comparison.
                    vt.getWritableDatabase().delete("TBLSTHAR", "IDKEY = ? AND STHAR_FTIRSIP = 'DAT' AND STHAR_GCKOD = 'G' AND YEDEK1 NOT IN "
                            + "(SELECT CAST(ID AS TEXT) FROM TBLSTHAR WHERE IDKEY = ? AND STHAR_FTIRSIP = 'DAT' AND STHAR_GCKOD = 'C')", new String[]{idkey, idkey});
                }
                double adet = 0, miktar = 0;
                for (KalemTutar k : KalemTutarlariGetir(idkey, ftirsip, vt)) {
                    adet++;
                    miktar += k.miktar;
                }
                // The count is held as a double and cast to int; the summed quantity uses the
                // amount format.
                return ctx.getString(R.string.kalem_adeti) + ": " + (int) adet + "   " + ctx.getString(R.string.miktar) + ": " + TutarFormat(miktar);
            } catch (Exception ex) {
                // A failure returns null, and onPostExecute then leaves the line label unchanged.
                return null;
            } finally {
                vt.close();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && txtKalemBilgi != null) txtKalemBilgi.setText(s);
        }
    }

    /** Recomputes the document totals shown on the form (and read by the save tasks). */
    public static class ASYNC_EVRAK_TOPLAMLARI extends AsyncTask<Void, Void, double[]> {
        String idkey, ftirsip;
        boolean kdvDahil;
        double gi1, gi2, gi3;
        ClsVeriTabani vt;

        public ASYNC_EVRAK_TOPLAMLARI() {
            idkey = IDKEY;
            ftirsip = FTIRSIP;
            // Uses the form's shared helper and does not close it.
            vt = VT;
            if (chkKDVDahilmi != null) {
                kdvDahil = chkKDVDahilmi.isChecked();
                // A transfer ignores the general discount fields and keeps them at 0.
                if (!"DAT".equals(ftirsip)) {
                    gi1 = sayi(txtGI1.getText().toString());
                    gi2 = sayi(txtGI2.getText().toString());
                    gi3 = sayi(txtGI3.getText().toString());
                }
            }
        }

        @Override
        protected double[] doInBackground(Void... voids) {
            try {
                // Computed from TBLSTHAR rather than from mListKalem, because the list holds
                // formatted strings only.
                return EvrakToplamHesapla(KalemTutarlariGetir(idkey, ftirsip, vt), kdvDahil, gi1, gi2, gi3);
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(double[] t) {
            super.onPostExecute(t);
            // Results for a key other than the form's current one are dropped; so are results that
            // fail or arrive before the views exist.
            if (t == null || txtBrutTop == null || !idkey.equals(IDKEY)) return;
            txtBrutTop.setText(TutarFormat(t[0]));
            txtSatirIskToplam.setText(TutarFormat(t[1]));
            txtNetTutar.setText(TutarFormat(t[2]));
            txtIskontolarTop.setText(TutarFormat(t[3]));
            txtAraTop.setText(TutarFormat(t[4]));
            btnKDVToplam.setText(TutarFormat(t[5]));
            txtGenelTop.setText(TutarFormat(t[6]));
        }
    }

    // ------------------------------------------------------------------ save

    /** Checks the form, the customer's risk limit, then runs the save task of FTIRSIP. */
    void Kaydet() {
        // mListKalem reflects the last KalemleriGetir, which onResume runs on every return to the
        // form.
        if (mListKalem.isEmpty()) {
            Toast.makeText(this, getString(R.string.kalem_listesi_bos), Toast.LENGTH_LONG).show();
            return;
        }
        if (FTIRSIP.equals("DAT")) {
            // Only presence is checked here; KalemEkle rejects two identical depots.
            if (btnCDepoDAT.getHint().toString().isEmpty() || btnGDepoDAT.getHint().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.ek_depo_secin), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (btnMusteriKod.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.ek_musteri_secin), Toast.LENGTH_LONG).show();
            return;
        }
        // Only the outgoing types are checked against the customer's risk limit, using the grand
        // total parsed from its display text.
        if (FTIRSIP.equals("SF") || FTIRSIP.equals("SI") || FTIRSIP.equals("MS")) {
            double tutar = sayi(txtGenelTop.getText().toString());
            int onay = ClsTemelset.MusteriRiskLimitKontrol(btnMusteriKod.getHint().toString(), tutar, GUNCELLEME_KOD, VT);
            if (onay == 2) {
                // The customer card says: refuse over the limit.
                Toast.makeText(this, getString(R.string.ek_risk_limiti_asildi), Toast.LENGTH_LONG).show();
                return;
            } else if (onay == 3) {
                // The customer card says: ask.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.onay))
                        .setMessage(getString(R.string.ek_risk_limiti_onay))
                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                KaydetCalistir();
                            }
                        })
                        .setNegativeButton(getString(R.string.hayir), null)
                        .show();
                return;
            }
        }
        KaydetCalistir();
    }

    void KaydetCalistir() {
        // Disabled until KayitSonucu, so a second tap cannot start a second save of the same
        // document.
        btnKaydet.setEnabled(false);
        if (FTIRSIP.equals("SF")) {
            // The message is cleared first so that one left by an earlier run is not read as this
            // run's result; it is read after the task's own onPostExecute.
            ClsSetTaskEvrakSF.Messajing = null;
            new ClsSetTaskEvrakSF(this) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    KayitSonucu(ClsSetTaskEvrakSF.Messajing);
                }
            }.execute();
        } else if (FTIRSIP.equals("AF")) {
            ClsSetTaskEvrakAF.Messajing = null;
            new ClsSetTaskEvrakAF(this) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    KayitSonucu(ClsSetTaskEvrakAF.Messajing);
                }
            }.execute();
        } else if (FTIRSIP.equals("SI")) {
            ClsSetTaskEvrakSI.Messajing = null;
            new ClsSetTaskEvrakSI(this) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    KayitSonucu(ClsSetTaskEvrakSI.Messajing);
                }
            }.execute();
        } else if (FTIRSIP.equals("AI")) {
            ClsSetTaskEvrakAI.Messajing = null;
            new ClsSetTaskEvrakAI(this) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    KayitSonucu(ClsSetTaskEvrakAI.Messajing);
                }
            }.execute();
        } else if (FTIRSIP.equals("MS")) {
            ClsSetTaskEvrakMS.Messajing = null;
            new ClsSetTaskEvrakMS(this) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    KayitSonucu(ClsSetTaskEvrakMS.Messajing);
                }
            }.execute();
        } else if (FTIRSIP.equals("DAT")) {
            ClsSetTaskEvrakDAT.Messajing = null;
            new ClsSetTaskEvrakDAT(this) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    KayitSonucu(ClsSetTaskEvrakDAT.Messajing);
                }
            }.execute();
        }
    }

    void KayitSonucu(String mesaj) {
        // A non-null message means the save did not finish: it is shown and the form stays open
        // for another try.
        btnKaydet.setEnabled(true);
        if (mesaj != null) {
            Toast.makeText(this, mesaj, Toast.LENGTH_LONG).show();
            return;
        }
        // Lets onBackPressed close the form without asking.
        KAYDEDILDI = 1;
        try {
            if (STARTMODUL == 1) {
                // Refreshes the document list of the opening screen; any failure there, such as an
                // adapter not yet created, is ignored.
                if (FTIRSIP.equals("SF")) FrmEvraklar.mAdapterSF.notifyDataSetChanged();
                else if (FTIRSIP.equals("AF")) FrmEvraklar.mAdapterAF.notifyDataSetChanged();
                else if (FTIRSIP.equals("SI")) FrmEvraklar.mAdapterSI.notifyDataSetChanged();
                else if (FTIRSIP.equals("AI")) FrmEvraklar.mAdapterAI.notifyDataSetChanged();
                else if (FTIRSIP.equals("MS")) FrmEvraklar.mAdapterMS.notifyDataSetChanged();
                else if (FTIRSIP.equals("DAT")) FrmEvraklar.mAdapterDAT.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
        Toast.makeText(this, getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Leaving without saving: a new document's lines (and header, if any) are removed
     * (EvrakTemizleOnaysiz with 0); an edited one stays marked as not closed (EvrakOnayKaldir at
     * opening) until it is saved.
     */
    @Override
    public void onBackPressed() {
        // After a successful save the form closes without the discard question.
        if (KAYDEDILDI == 1) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.onay))
                .setMessage(getString(R.string.ek_kaydetmeden_cik))
                .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The stored records are removed through EvrakTemizleOnaysiz with the key
                        // and GUNCELLEME_KOD before the form closes.
                        ClsTemelset.EvrakTemizleOnaysiz(IDKEY, GUNCELLEME_KOD, VT);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.hayir), null)
                .show();
    }
}
