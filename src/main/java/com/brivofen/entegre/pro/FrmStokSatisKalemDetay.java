/*
 * Edits one document line for a stock item and writes it to TBLSTHAR. onCreate copies the intent
 * extras into static fields, binds the views and calls Doldur, which takes defaults from the stock
 * card in TBLSTHAR's sister table TBLSTSABIT and then overrides them from the existing line when
 * one is found. Every edit of a number field recomputes the line total through Kalem and
 * SatirToplamGoster. The save button runs Kaydet: it validates the quantity and, for outgoing
 * documents, the depot balance, then calls SatirYaz and, when opened from the item list, rebuilds
 * that list's tapped row. The static fields are shared with FrmStokSatisListe and the depot picker
 * adapter, so ID, the depot hint and eskiMiktar/eskiDepo must be set by Doldur before Kaydet runs.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One document line: quantity, price, discounts, VAT rate and depot, written to TBLSTHAR. Opened
 * from the item list (STARTMODUL 1, "ID" = "#YOK": the item's line on this document is edited, or
 * added when there is none) or from a line of the form (STARTMODUL 0, "ID" = TBLSTHAR.ID). A DAT
 * line is a pair: the out row ('C', out depot) and the in row ('G', in depot, YEDEK1 = out row ID).
 */
public class FrmStokSatisKalemDetay extends AppCompatActivity {

    /**
     * Static so that code outside the activity, such as the depot picker, can reach them;
     * txtDepoKodu's hint holds the bare depot code while its text carries the label prefix.
     */
    public static TextView txtDepoKodu, txtDepoMik, txtStokAd, txtSatirToplam;
    public static EditText txtMiktar, txtFiyat, txtIsk1, txtIsk2, txtIsk3, txtKdv;
    public static Button btnKaydet;
    public static AlertDialog dialogDepo;

    /**
     * Overwritten from the intent on each onCreate, so a second open of this screen replaces the
     * first one's document context.
     */
    public static String EKRAN_RENGI = "#2b569a", STOKKOD = "", IDKEY = "", FTIRSIP = "", CARIKOD = "", NUMARA = "", TARIH = "", PLASIYER = "", GDEPO = "", CDEPO = "";
    /**
     * 1 when opened from the item list, 0 when opened from a line of the form; Doldur and Kaydet
     * branch on it.
     */
    public static int STARTMODUL = 0;
    public static boolean KDV_DAHILMI = false;
    /** TBLSTHAR.ID of the edited line; 0 = a new line. */
    public static int ID = 0;
    /** Quantity and depot of the line before this edit (for the negative-balance check). */
    static double eskiMiktar = 0;
    /**
     * Stays "" for a new line, so Kaydet counts the whole quantity as newly taken from the depot.
     */
    static String eskiDepo = "";
    /**
     * Set by Doldur from the stock card's OLCU_BR1 and written by SatirYaz as OLCUBR.
     */
    static String birim = "";
    static ClsVeriTabani VT;
    static ClsTemelset ts = new ClsTemelset();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_stok_satis_kalem_detay);
        // Opens this screen's database and lends it to FrmStokSatisListe when that has none,
        // because Kaydet calls FrmStokSatisListe.EvraktakiMiktar, which reads
        // FrmStokSatisListe.VT.
        VT = new ClsVeriTabani(this);
        if (FrmStokSatisListe.VT == null) FrmStokSatisListe.VT = VT;

        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        EKRAN_RENGI = extras.getString("EKRAN_RENGI", "#2b569a");
        STARTMODUL = extras.getInt("STARTMODUL", 0);
        STOKKOD = extras.getString("STOKKOD", "");
        KDV_DAHILMI = extras.getBoolean("KDV_DAHILMI", false);
        IDKEY = extras.getString("IDKEY", "");
        FTIRSIP = extras.getString("FTIRSIP", "");
        CARIKOD = extras.getString("CARIKOD", "");
        NUMARA = extras.getString("NUMARA", "");
        TARIH = extras.getString("TARIH", "");
        PLASIYER = extras.getString("PLASIYER", "");
        GDEPO = extras.getString("GDEPO", "");
        CDEPO = extras.getString("CDEPO", "");
        // For a transfer (DAT) the out and in depots fall back to the hints of the form's two
        // depot buttons.
        if (FTIRSIP.equals("DAT") && FrmEvrakKayit.btnCDepoDAT != null) {
            // From a line of the form these two extras are not sent.
            if (CDEPO.isEmpty()) CDEPO = FrmEvrakKayit.btnCDepoDAT.getHint().toString();
            if (GDEPO.isEmpty()) GDEPO = FrmEvrakKayit.btnGDepoDAT.getHint().toString();
        }
        // "ID" is an int from a form line and the String "#YOK" from the item list.
        Object id = extras.get("ID");
        // Anything that is not an Integer, including "#YOK" or a missing extra, yields 0, which
        // makes Doldur search for the item's line itself.
        ID = (id instanceof Integer) ? (Integer) id : 0;

        txtStokAd = (TextView) findViewById(R.id.txtStokAd);
        txtMiktar = (EditText) findViewById(R.id.txtMiktar);
        txtFiyat = (EditText) findViewById(R.id.txtFiyat);
        txtIsk1 = (EditText) findViewById(R.id.txtIsk1);
        txtIsk2 = (EditText) findViewById(R.id.txtIsk2);
        txtIsk3 = (EditText) findViewById(R.id.txtIsk3);
        txtKdv = (EditText) findViewById(R.id.txtKdv);
        txtDepoKodu = (TextView) findViewById(R.id.txtDepoKodu);
        txtDepoMik = (TextView) findViewById(R.id.txtDepoMik);
        txtSatirToplam = (TextView) findViewById(R.id.txtSatirToplam);
        btnKaydet = (Button) findViewById(R.id.btnKaydet);
        // A colour string that Color.parseColor rejects leaves the bar in its layout colour.
        try {
            findViewById(R.id.RLBar).setBackgroundColor(Color.parseColor(EKRAN_RENGI));
        } catch (Exception ignored) {
        }

        // Runs before the text watchers are attached, so filling the six fields does not recompute
        // the total six times; the single call at the end of onCreate shows it.
        Doldur();

        txtDepoKodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepoRehberAc();
            }
        });
        TextWatcher izle = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SatirToplamGoster();
            }
        };
        txtMiktar.addTextChangedListener(izle);
        txtFiyat.addTextChangedListener(izle);
        txtIsk1.addTextChangedListener(izle);
        txtIsk2.addTextChangedListener(izle);
        txtIsk3.addTextChangedListener(izle);
        txtKdv.addTextChangedListener(izle);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Kaydet();
            }
        });
        SatirToplamGoster();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flags this screen and its depot picker used, so the list and picker
        // start from 0 next time.
        DataAdapterStokSatisListe.KodlarViewHolder.TEKTIKLA = 0;
        FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
    }

    /**
     * True only for AF and AI; then the ALIS_ price and VAT columns are read, rows are written
     * with STHAR_GCKOD 'G', and Kaydet skips the depot balance check.
     */
    static boolean alis() {
        return FTIRSIP.equals("AF") || FTIRSIP.equals("AI");
    }

    /** Fills the screen from the line (edit) or from the stock card (new line). */
    void Doldur() {
        String ad = "", fiyat = "0", kdv = "0", depo = "", i1 = "0", i2 = "0", i3 = "0";
        double miktar = 1;
        // Stock card defaults; with no card the name stays blank and price and VAT stay "0".
        Cursor st = VT.getReadableDatabase().query("TBLSTSABIT", null, "STOK_KODU = ?", new String[]{STOKKOD}, null, null, null);
        if (st.moveToFirst()) {
            ad = FrmEvrakKayit.bos(st.getString(st.getColumnIndex("STOK_ADI")));
            fiyat = FrmEvrakKayit.bosSifir(st.getString(st.getColumnIndex(alis() ? "ALIS_FIAT1" : "SATIS_FIAT1")));
            kdv = FrmEvrakKayit.bosSifir(st.getString(st.getColumnIndex(alis() ? "ALIS_KDV_ORANI" : "SATIS_KDV_ORANI")));
            birim = FrmEvrakKayit.bos(st.getString(st.getColumnIndex("OLCU_BR1")));
        }
        st.close();

        // The DAT filter keeps only the out ('C') row, so ID ends up on the row whose ID the in
        // row stores in YEDEK1; ordering by ID picks the earliest line when there are several.
        if (ID == 0) {
            // From the item list: the item's existing line on this document, if any.
            Cursor c = VT.getReadableDatabase().query("TBLSTHAR", new String[]{"ID"},
                    "IDKEY = ? AND STOK_KODU = ? AND STHAR_FTIRSIP = ? AND STHAR_HTUR = 'N'" + (FTIRSIP.equals("DAT") ? " AND STHAR_GCKOD = 'C'" : ""),
                    new String[]{IDKEY, STOKKOD, FTIRSIP}, null, null, "ID");
            if (c.moveToFirst()) ID = c.getInt(0);
            c.close();
            // Default depot for a new line: the out depot for DAT, otherwise the central depot;
            // from the item list the tapped row's depot wins, and a failed lookup keeps the
            // default.
            depo = FTIRSIP.equals("DAT") ? CDEPO : FrmMain.MERKEZ_DEPO_KODU;
            if (STARTMODUL == 1 && !FTIRSIP.equals("DAT")) {
                try {
                    depo = FrmStokSatisListe.mListStok.get(DataAdapterStokSatisListe.KodlarViewHolder.Position).getDepo();
                } catch (Exception ignored) {
                }
            }
        }
        // Reset on every fill because the fields are static and would otherwise carry the previous
        // line's values.
        eskiMiktar = 0;
        eskiDepo = "";
        // An existing line overrides the card values; a new line keeps quantity 1 and the card's
        // price and VAT.
        if (ID != 0) {
            Cursor c = VT.getReadableDatabase().query("TBLSTHAR", null, "ID = ?", new String[]{String.valueOf(ID)}, null, null, null);
            if (c.moveToFirst()) {
                miktar = FrmEvrakKayit.sayiSql(c.getString(c.getColumnIndex("STHAR_GCMIK")));
                eskiMiktar = miktar;
                fiyat = FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("STHAR_BF")));
                kdv = FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("STHAR_KDV")));
                depo = FrmEvrakKayit.bos(c.getString(c.getColumnIndex("DEPO_KODU")));
                eskiDepo = depo;
                i1 = FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("STHAR_SATISK")));
                i2 = FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("STHAR_SATISK2")));
                i3 = FrmEvrakKayit.bosSifir(c.getString(c.getColumnIndex("STHAR_SATISK3")));
            }
            c.close();
        }
        if (depo == null) depo = "";
        txtStokAd.setText(STOKKOD + " - " + ad);
        txtMiktar.setText(FrmEvrakKayit.SayiGoster(miktar));
        txtFiyat.setText(FrmEvrakKayit.SayiGoster(FrmEvrakKayit.sayiSql(fiyat)));
        txtIsk1.setText(FrmEvrakKayit.SayiGoster(FrmEvrakKayit.sayiSql(i1)));
        txtIsk2.setText(FrmEvrakKayit.SayiGoster(FrmEvrakKayit.sayiSql(i2)));
        txtIsk3.setText(FrmEvrakKayit.SayiGoster(FrmEvrakKayit.sayiSql(i3)));
        txtKdv.setText(FrmEvrakKayit.SayiGoster(FrmEvrakKayit.sayiSql(kdv)));
        txtDepoKodu.setText(getString(R.string.depo) + " " + depo);
        // Kaydet and depo_miktar_formatla read the code from the hint, so it must stay the bare
        // code.
        txtDepoKodu.setHint(depo);
        depo_miktar_formatla(txtMiktar.getText().toString());
    }

    /**
     * Shows the balance of the chosen depot for this line's item, display-formatted. Miktar is the
     * quantity on the screen (not used in the figure).
     */
    public static String depo_miktar_formatla(String Miktar) {
        String depo = txtDepoKodu.getHint() == null ? "" : txtDepoKodu.getHint().toString();
        // The figure depends only on the item and the hinted depot, not on the quantity typed.
        String sonuc = FrmEvrakKayit.TutarFormat(FrmEvrakKayit.sayiSql(ClsTemelset.DepoMiktarSqliteGet(STOKKOD, depo, VT)));
        txtDepoMik.setText(sonuc);
        return sonuc;
    }

    void SatirToplamGoster() {
        FrmEvrakKayit.KalemTutar k = Kalem();
        java.util.List<FrmEvrakKayit.KalemTutar> l = new java.util.ArrayList<>();
        l.add(k);
        // Runs the form's document-total routine on a one-line list with the last three arguments
        // 0, so the line total comes from the same calculation as the form's totals; element 6 of
        // the result is the one displayed.
        double[] t = FrmEvrakKayit.EvrakToplamHesapla(l, KDV_DAHILMI, 0, 0, 0);
        txtSatirToplam.setText(FrmEvrakKayit.TutarFormat(t[6]));
    }

    FrmEvrakKayit.KalemTutar Kalem() {
        FrmEvrakKayit.KalemTutar k = new FrmEvrakKayit.KalemTutar();
        // Each field is parsed with FrmEvrakKayit.sayi; discounts go in the order of the three
        // discount fields.
        k.miktar = FrmEvrakKayit.sayi(txtMiktar.getText().toString());
        k.fiyat = FrmEvrakKayit.sayi(txtFiyat.getText().toString());
        k.kdvOrani = FrmEvrakKayit.sayi(txtKdv.getText().toString());
        k.iskontolar = new double[]{FrmEvrakKayit.sayi(txtIsk1.getText().toString()), FrmEvrakKayit.sayi(txtIsk2.getText().toString()),
                FrmEvrakKayit.sayi(txtIsk3.getText().toString())};
        return k;
    }

    /** Depot picker: DataAdapterStokDepo fills txtDepoKodu / txtDepoMik and closes dialogDepo. */
    void DepoRehberAc() {
        // DataAdapterStokDepo reads the item of the sales-list row; from a form line that is this one.
        DataAdapterStokSatisListe.KodlarViewHolder.Kod = STOKKOD;
        // 2 marks this screen as the picker's caller (the item list uses 1); dismissing the dialog
        // and onDestroy put it back to 0.
        FrmMain.DEPO_REHBER_SATIS_LISTE = 2;
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_evrak_rehber, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.RVRehber);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new DataAdapterStokDepo(FrmEvrakKayit.DepoListesi(VT), rv));
        dialogDepo = new AlertDialog.Builder(this).setView(v).setCancelable(true).create();
        dialogDepo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                FrmMain.DEPO_REHBER_SATIS_LISTE = 0;
            }
        });
        dialogDepo.show();
    }

    /** Checks the quantity and the no-negative depot, then writes the line (both rows for DAT). */
    void Kaydet() {
        FrmEvrakKayit.KalemTutar k = Kalem();
        String depo = txtDepoKodu.getHint() == null ? "" : txtDepoKodu.getHint().toString();
        // Zero or negative quantities are refused and nothing is written.
        if (k.miktar <= 0) {
            Toast.makeText(this, getString(R.string.ek_miktar_girin), Toast.LENGTH_LONG).show();
            return;
        }
        boolean cikis = !alis();
        if (cikis) {
            // Only the extra amount leaving the depot is checked: a line of 5 in depot A changed
            // to 8 in A checks 3; moved to depot B it checks all 8 against B.
            double eklenen = depo.equals(eskiDepo) ? k.miktar - eskiMiktar : k.miktar;
            if (!ClsTemelset.DepoMiktarEksiKontrolu(STOKKOD, depo, eklenen, VT, true)) {
                Toast.makeText(this, getString(R.string.ek_depo_eksi_bakiye), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A failed write shows the exception text and keeps the screen open with the entered
        // values.
        try {
            SatirYaz(k, depo);
        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        // From the item list, the tapped row is replaced with one carrying the document's new
        // total quantity and the fresh balance of the row's depot; other fields are copied, and
        // any failure here is ignored so the screen still closes.
        if (STARTMODUL == 1) {
            try {
                int pos = DataAdapterStokSatisListe.KodlarViewHolder.Position;
                DataListStokSatisListe r = FrmStokSatisListe.mListStok.get(pos);
                FrmStokSatisListe.mListStok.set(pos, new DataListStokSatisListe(r.getKod(), r.getAd(), r.getDurum(), r.getIdkey(), r.getId(), r.getStokResim(),
                        FrmStokSatisListe.EvraktakiMiktar(STOKKOD)[0], r.getFiyat(), ClsTemelset.DepoMiktarSqliteGet(STOKKOD, r.getDepo(), VT), r.getBirim(),
                        r.getDepo(), r.getAKdv(), r.getSKdv(), r.getBirimId()));
                FrmStokSatisListe.mAdapterStok.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
        finish();
    }

    void SatirYaz(FrmEvrakKayit.KalemTutar k, String depo) {
        // These converted values are shared by both rows of a DAT line.
        String tarih = ts.setDateSQL(TARIH);
        String bf = FrmEvrakKayit.SqlSayi(k.fiyat);
        String kdv = FrmEvrakKayit.SqlSayi(k.kdvOrani);
        String i1 = FrmEvrakKayit.SqlSayi(k.iskontolar[0]), i2 = FrmEvrakKayit.SqlSayi(k.iskontolar[1]), i3 = FrmEvrakKayit.SqlSayi(k.iskontolar[2]);
        ContentValues v = new ContentValues();
        v.put("IDKEY", IDKEY);
        v.put("SUBE_KODU", FrmMain.SUBE_KODU);
        v.put("STOK_KODU", STOKKOD);
        v.put("FISNO", NUMARA);
        v.put("STHAR_GCMIK", FrmEvrakKayit.SqlSayi(k.miktar));
        v.put("CEVRIM", FTIRSIP);
        // DAT is neither AF nor AI, so a transfer's first row is always the out row 'C'.
        v.put("STHAR_GCKOD", alis() ? "G" : "C");
        v.put("STHAR_TARIH", tarih);
        v.put("STHAR_BF", bf);
        // Net price from gross price, VAT rate and the three discounts, with unit multiplier 1/1
        // and the remaining discount slots zero.
        v.put("STHAR_NF", ClsTemelset.NetFiyatOlustur(bf, "1/1", kdv, KDV_DAHILMI, i1, i2, i3, "0", "0", "0", "0", "0", "0", this));
        v.put("STHAR_KDV", kdv);
        v.put("DEPO_KODU", depo);
        v.put("STHAR_FTIRSIP", FTIRSIP);
        v.put("STHAR_HTUR", "N");
        v.put("STHAR_SATISK", i1);
        v.put("STHAR_SATISK2", i2);
        v.put("STHAR_SATISK3", i3);
        v.put("STHAR_SATISK4", "0");
        v.put("STHAR_SATISK5", "0");
        v.put("STHAR_SATISK6", "0");
        v.put("STHAR_CARIKOD", CARIKOD);
        v.put("PLASIYER_KODU", PLASIYER);
        v.put("OLCUBR_CARPANI", "1/1");
        v.put("OLCUBR", birim);
        v.put("STHAR_STOK_ADI_EK", "");
        v.put("ONAYTIPI", "1");
        v.put("ONAYNUM", "0");
        SQLiteDatabase db = VT.getWritableDatabase();
        // A new line is inserted; for DAT the same values are inserted again as the in row with
        // GDEPO and YEDEK1 set to the ID the first insert returned.
        if (ID == 0) {
            v.put("KAYITYAPANKUL", FrmMain.KULLANICI);
            v.put("KAYITTARIHI", ts.getDateTimeSQL());
            long yeniId = db.insertOrThrow("TBLSTHAR", null, v);
            if (FTIRSIP.equals("DAT")) {
                v.put("STHAR_GCKOD", "G");
                v.put("DEPO_KODU", GDEPO);
                v.put("YEDEK1", String.valueOf(yeniId));
                db.insertOrThrow("TBLSTHAR", null, v);
            }
        } else {
            v.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
            v.put("DUZELTMETARIHI", ts.getDateTimeSQL());
            db.update("TBLSTHAR", v, "ID = ?", new String[]{String.valueOf(ID)});
            if (FTIRSIP.equals("DAT")) {
                v.put("STHAR_GCKOD", "G");
                v.put("DEPO_KODU", GDEPO);
                v.put("YEDEK1", String.valueOf(ID));
                db.update("TBLSTHAR", v, "IDKEY = ? AND STHAR_FTIRSIP = 'DAT' AND STHAR_GCKOD = 'G' AND YEDEK1 = ?", new String[]{IDKEY, String.valueOf(ID)});
            }
        }
    }
}
