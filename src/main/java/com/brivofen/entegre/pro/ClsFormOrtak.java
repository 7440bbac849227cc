package com.brivofen.entegre.pro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Pieces shared by the cheque, note and cash voucher forms (FrmCekKayit, FrmSenetKayit,
 * FrmKasaGelirGiderKayit) and by the paged lists of FrmCekSenet, FrmKasa and FrmBildirimler.
 */
final class ClsFormOrtak {

    private ClsFormOrtak() {
    }

    /**
     * Date picker for a date field in FrmMain.DATE_FORMAT; it opens on the field's date (today
     * when the field does not parse) and writes the picked date back.
     */
    static void TARIH_SEC(Context ctx, final EditText alan) {
        final Calendar cal = Calendar.getInstance();
        final SimpleDateFormat df = new SimpleDateFormat(FrmMain.DATE_FORMAT, Locale.US);
        try {
            cal.setTime(df.parse(alan.getText().toString()));
        } catch (Exception ignored) {
        }
        new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yil, int ay, int gun) {
                cal.set(yil, ay, gun);
                alan.setText(df.format(cal.getTime()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * An amount in display form with FrmMain.ONDALIK_UZUNLUK decimals.
     */
    static String TUTAR_GOSTER(double tutar) {
        return ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", tutar));
    }

    /**
     * Writes a plasiyer into a form's plasiyer button: hint = code, text = "code - name", or the
     * text bosMetin when there is no code.
     */
    static void PLASIYER_YAZ(Context ctx, Button btn, String pls, int bosMetin, ClsVeriTabani VT) {
        if (pls == null) pls = "";
        btn.setHint(pls);
        if (pls.isEmpty())
            btn.setText(ctx.getString(bosMetin));
        else
            btn.setText(pls + " - " + ClsTemelset.PlasiyerAdGet(pls, VT));
    }

    /**
     * Shows the customer's plasiyer (from the customer card) and current balance.
     */
    static void PLASIYER_BAKIYE_YAZ(Context ctx, String cari, Button btnPlasiyer, int bosMetin, TextView txtBakiye,
                                    ClsVeriTabani VT) {
        PLASIYER_YAZ(ctx, btnPlasiyer, ClsTemelset.PlasiyerKodCariBazGet(cari, VT), bosMetin, VT);

        // BAKIYE is kept in SQLite number form ("-150.0"), so it is parsed as it is.
        double bakiye = 0;
        Cursor c = VT.getReadableDatabase().query("TBLCASABIT", new String[]{"BAKIYE"}, "CARI_KOD = ?", new String[]{cari}, null, null, null);
        if (c.moveToFirst() && c.getString(0) != null && !c.getString(0).isEmpty()) {
            bakiye = Double.parseDouble(c.getString(0));
        }
        c.close();
        txtBakiye.setText(ctx.getString(R.string.bakiye) + " : " + TUTAR_GOSTER(bakiye));
    }

    /**
     * Shows a stored picture (RESIM_KEY) of the row being edited and keeps it in
     * FrmMain.GENEL_RESIM.
     */
    static void RESIM_GOSTER(byte[] resim, ImageView img) {
        if (resim != null && resim.length > 0) {
            FrmMain.GENEL_RESIM = resim;
            Bitmap bmp = BitmapFactory.decodeByteArray(resim, 0, resim.length);
            if (bmp != null) img.setImageBitmap(bmp);
        }
    }

    /**
     * Opens the gallery; the pick comes back in onActivityResult under istekKodu.
     */
    static void GALERI_AC(Activity a, int istekKodu) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        a.startActivityForResult(intent, istekKodu);
    }

    /**
     * File path of a picked gallery picture.
     */
    static String RESIM_YOLU(Context ctx, Uri uri) {
        String yol = null;
        Cursor c = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) yol = c.getString(0);
            c.close();
        }
        return yol == null ? uri.getPath() : yol;
    }

    /**
     * Shows the picked gallery picture in img and returns its file path, or "" (after a message)
     * when it cannot be read.
     */
    static String SECILEN_RESIM(Context ctx, Uri uri, ImageView img) {
        try {
            String yol = RESIM_YOLU(ctx, uri);
            Bitmap bmp = ClsTemelset.resizeBitmapImage(yol, 800, 600);
            if (bmp != null) img.setImageBitmap(bmp);
            return yol;
        } catch (Exception ex) {
            Toast.makeText(ctx, ctx.getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            return "";
        }
    }

    /**
     * The picker dialog of a form (layout with txtRehberBaslik and RVRehber), titled baslik on
     * the screen colour. The form sets and restores its own picker state; kapaninca runs when the
     * dialog closes.
     */
    static Dialog REHBER_DIALOG(Context ctx, int layout, String baslik, String ekranRengi,
                                DialogInterface.OnDismissListener kapaninca) {
        final Dialog d = new Dialog(ctx);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(layout);
        TextView txtRehberBaslik = (TextView) d.findViewById(R.id.txtRehberBaslik);
        txtRehberBaslik.setText(baslik);
        txtRehberBaslik.setBackgroundColor(Color.parseColor(ekranRengi));
        txtRehberBaslik.setTypeface(ClsTemelset.FontFammlySet(3, ctx));
        d.setOnDismissListener(kapaninca);
        return d;
    }

    /**
     * The picker dialog's list, laid out top to bottom; the caller gives it its adapter.
     */
    static RecyclerView REHBER_LISTESI(Dialog d, Context ctx) {
        RecyclerView RVRehber = (RecyclerView) d.findViewById(R.id.RVRehber);
        RVRehber.setLayoutManager(new LinearLayoutManager(ctx));
        return RVRehber;
    }

    /**
     * Active customers of the branch, by name, for the customer pickers of the forms.
     */
    static List<DataListMusteri> MUSTERI_LISTESI(ClsVeriTabani VT) {
        List<DataListMusteri> liste = new ArrayList<>();
        Cursor c = VT.getReadableDatabase().query("TBLCASABIT", null, "SUBE_KODU = ? AND DURUM = ?",
                new String[]{FrmMain.SUBE_KODU, "1"}, null, null, "CARI_ISIM");
        while (c.moveToNext()) {
            byte[] resim = c.getBlob(c.getColumnIndex("RESIM_KEY"));
            liste.add(new DataListMusteri(FrmKasa.DEGER(c, "CARI_KOD"), FrmKasa.DEGER(c, "CARI_ISIM"), FrmKasa.DEGER(c, "DURUM"),
                    FrmKasa.DEGER(c, "IDKEY"), c.getInt(c.getColumnIndex("ID")), FrmKasa.DEGER(c, "CARI_ADRES"),
                    FrmKasa.DEGER(c, "CARI_TEL1"), FrmKasa.DEGER(c, "EMAIL"), FrmKasa.DEGER(c, "BAKIYE"),
                    resim == null ? new byte[0] : resim, FrmKasa.DEGER(c, "GSM1"), FrmKasa.DEGER(c, "WEB"),
                    FrmKasa.DEGER(c, "TOPLAM_BORC"), FrmKasa.DEGER(c, "TOPLAM_ALACAK")));
        }
        c.close();
        return liste;
    }

    /**
     * Active plasiyers of the branch for the plasiyer pickers of the forms.
     */
    static List<DataListMusPlasiyerKod> PLASIYER_LISTESI(ClsVeriTabani VT) {
        List<DataListMusPlasiyerKod> liste = new ArrayList<>();
        Cursor c = VT.getReadableDatabase().query("TBLCARIPLASIYER", null, "SUBE_KODU = ? AND DURUM = ?",
                new String[]{FrmMain.SUBE_KODU, "1"}, null, null, "PLASIYER_KODU");
        while (c.moveToNext()) {
            liste.add(new DataListMusPlasiyerKod(FrmKasa.DEGER(c, "PLASIYER_KODU"), FrmKasa.DEGER(c, "PLASIYER_ACIKLAMA"),
                    FrmKasa.DEGER(c, "DURUM"), FrmKasa.DEGER(c, "IDKEY"), c.getInt(c.getColumnIndex("ID"))));
        }
        c.close();
        return liste;
    }

    /**
     * Load-more step of a paged list: a progress row (null) is shown at the end of liste, and
     * after FrmMain.LIST_LODING_SECOND it is taken away again and sonrakiSayfa reads the next
     * page and redraws the list.
     */
    static void SAYFA_YUKLE(RecyclerView rv, final List<?> liste, final RecyclerView.Adapter adapter, final Handler handler,
                            final Runnable sonrakiSayfa) {
        rv.post(new Runnable() {
            @Override
            public void run() {
                liste.add(null);
                adapter.notifyItemInserted(liste.size() - 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liste.remove(liste.size() - 1);
                        sonrakiSayfa.run();
                    }
                }, FrmMain.LIST_LODING_SECOND);
            }
        });
    }
}
