/*
 * Shows account rows (code, name, address, balance, totals, contacts, photo) in a RecyclerView
 * with endless scrolling. A scroll listener asks an OnLoadMoreListenerMusteri for more data near
 * the end of the list, and null list entries render as a progress spinner until the owner calls
 * setLoaded. Each bound row formats its amounts, picks a photo or placeholder, colors the balance,
 * and hides contact icons whose field is empty. Tapping a row copies it into static fields of
 * KodlarViewHolder. It then either opens a bottom sheet or, depending on FrmMain.REHBER_MODUL,
 * writes the code and name into another form and closes that form's dialog. Icon taps open a map,
 * mail, phone, browser, a zoomable photo dialog or the detail screen.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataAdapterMusteri extends RecyclerView.Adapter{
    /**
     * The rows of this adapter; each adapter keeps its own list.
     */
    private final List<DataListMusteri> mList;
    /**
     * Values returned by getItemViewType; onCreateViewHolder builds a data row only for VIEW_ITEM
     * and a progress row for anything else.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * How close the last visible row may come to the end before more data is requested; e.g. 20
     * rows with last visible position 15 gives 20 <= 15 + 5, so the listener fires.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Set by the scroll listener when it fires and cleared only by setLoaded, so a burst of scroll
     * events produces a single onLoadMore call per load.
     */
    private boolean loading;
    private OnLoadMoreListenerMusteri onLoadMoreListener;
    /**
     * Shared by every DialogResimOnIzleme call; it holds the photo dialog most recently created
     * there, which the close icon cancels.
     */
    public static android.app.AlertDialog dialog;

    public DataAdapterMusteri(List<DataListMusteri> mList, RecyclerView recyclerView) {
        this.mList = mList;

        // The load-more trigger is attached only for a LinearLayoutManager because it needs
        // findLastVisibleItemPosition; with any other layout manager rows still bind but
        // onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // loading is set to true even when no listener is registered yet, so setLoaded
                    // must run before a later scroll can fire the listener at all.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is rendered as the progress row instead of being bound as data.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        final View inflatedView;
        if (viewType == VIEW_ITEM) {
            // Every one of these combinations inflates list_row_musteri_rehber, and all other
            // cases inflate list_row_musteriler. Both are wrapped in KodlarViewHolder, so each
            // layout must contain every id its constructor looks up, styles or wires. The
            // non-short-circuit & evaluates both sides, which gives the same result as && for
            // these boolean operands.
            if (FrmStokKayit.REHBER == 1 & FrmMain.REHBER_MODUL == 1){
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteri_rehber,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }else if (FrmEvrakKayit.REHBER == 1 & FrmMain.REHBER_MODUL == 2){
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteri_rehber,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }else if (FrmEvraklar.REHBER == 1 & FrmMain.REHBER_MODUL == 2){
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteri_rehber,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }else if (FrmKasaGelirGiderKayit.REHBER == 1 & FrmMain.REHBER_MODUL == 3){
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteri_rehber,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }else if ((FrmCekKayit.REHBER == 1 & FrmMain.REHBER_MODUL == 4) || (FrmSenetKayit.REHBER == 1 & FrmMain.REHBER_MODUL == 4)){
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteri_rehber,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }else if (RaporFrmStok.REHBER == 1 & FrmMain.REHBER_MODUL == 5){
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteri_rehber,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }else {
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_musteriler,parent,false);
                vh = new KodlarViewHolder(inflatedView);
            }
        } else {
            // Progress rows get their own holder type; onBindViewHolder tells the two apart with
            // instanceof.
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(inflatedView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof KodlarViewHolder) {

            try {

                ClsTemelset ts = new ClsTemelset();
                DataListMusteri singleRow = mList.get(position);

                ((KodlarViewHolder) holder).txtKod.setText(singleRow.getKod());
                ((KodlarViewHolder) holder).txtAd.setText(singleRow.getAd());
                ((KodlarViewHolder) holder).txtAdres.setText(singleRow.getAdres());

                // An empty amount is shown as zero. The pattern is built from ONDALIK_UZUNLUK;
                // e.g. 2 gives "%,.2f", so 1234.5 becomes "1,234.50" in Locale.US before
                // ClsTemelset.SayiFormatSqliteGetFDonustur converts it. A non-numeric string makes
                // parseDouble throw, and the catch below shows a toast for this row.
                if (singleRow.getBakiye().isEmpty()){
                    ((KodlarViewHolder) holder).txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%," + "." + FrmMain.ONDALIK_UZUNLUK + "f",Double.valueOf(0.0))));
                }else {
                    ((KodlarViewHolder) holder).txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%," + "." + FrmMain.ONDALIK_UZUNLUK + "f",Double.parseDouble(singleRow.getBakiye()))));
                }

                // Total debit uses the same empty-as-zero formatting as the balance.
                if (singleRow.getTBorc().isEmpty()){
                    ((KodlarViewHolder) holder).txtTBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%," + "." + FrmMain.ONDALIK_UZUNLUK + "f",Double.valueOf(0.0))));
                }else {
                    ((KodlarViewHolder) holder).txtTBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%," + "." + FrmMain.ONDALIK_UZUNLUK + "f",Double.parseDouble(singleRow.getTBorc()))));
                }

                // Total credit likewise; the balance text set above is later parsed back to choose
                // its color.
                if (singleRow.getTAlacak().isEmpty()){
                    ((KodlarViewHolder) holder).txtTAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%," + "." + FrmMain.ONDALIK_UZUNLUK + "f",Double.valueOf(0.0))));
                }else {
                    ((KodlarViewHolder) holder).txtTAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%," + "." + FrmMain.ONDALIK_UZUNLUK + "f",Double.parseDouble(singleRow.getTAlacak()))));
                }


                // The image is set on every bind so that a recycled holder never keeps the
                // previous row's photo.
                Bitmap bitmap;
                // Arrays of 10 bytes or fewer are not decoded, and the resim_yok drawable is shown
                // instead.
                if (singleRow.getMusResim().length > 10) {
                    bitmap = BitmapFactory
                            .decodeByteArray(singleRow.getMusResim(),
                                    0, singleRow.getMusResim().length);
                } else {
                    bitmap = BitmapFactory.decodeResource(((KodlarViewHolder) holder).ImgUser.getContext().getResources(),R.drawable.resim_yok);
                }
                ((KodlarViewHolder) holder).ImgUser.setImageBitmap(bitmap);

                //yazı rengi belirleme
                double bakiye = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBakiye.getText().toString()));
                //eksi bakiye yeşil
                if ("-".equalsIgnoreCase(((KodlarViewHolder) holder).txtBakiye.getText().toString().substring(0, 1))) {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#37a037"));
                } else {
                    //diğerleri kırmızı
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#cf1103"));
                }

                //bakiye sıfır mavi
                if (bakiye == 0.0) {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#2b569a"));
                }

               //Pasif kayıtlar
                if (singleRow.getDurum().equals("0")) {
                    ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
                } else {
                    ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));
                }

                // Each icon is explicitly shown or hidden in both branches because holders are
                // recycled; a hidden icon also makes its click handler unreachable for that row.
                if (singleRow.getCep().isEmpty()){
                    ((KodlarViewHolder) holder).ImgCep.setVisibility(View.GONE);
                }else {
                    ((KodlarViewHolder) holder).ImgCep.setVisibility(View.VISIBLE);
                }

                // The web click handler does not check for an empty address itself and relies on
                // this visibility.
                if (singleRow.getWeb().isEmpty()){
                    ((KodlarViewHolder) holder).ImgWeb.setVisibility(View.GONE);
                }else {
                    ((KodlarViewHolder) holder).ImgWeb.setVisibility(View.VISIBLE);
                }

                if (singleRow.getEposta().isEmpty()){
                    ((KodlarViewHolder) holder).ImgEposta.setVisibility(View.GONE);
                }else {
                    ((KodlarViewHolder) holder).ImgEposta.setVisibility(View.VISIBLE);
                }

                if (singleRow.getTel().isEmpty()){
                    ((KodlarViewHolder) holder).ImgTel.setVisibility(View.GONE);
                }else {
                    ((KodlarViewHolder) holder).ImgTel.setVisibility(View.VISIBLE);
                }

                ((KodlarViewHolder) holder).mDataList = singleRow;

            } catch (Exception ex) {
                // The toast takes its context from the static KodlarViewHolder.view, the latest
                // constructed row view. Because mDataList is assigned only after every step above
                // succeeds, a failed bind leaves the holder pointing at the row it held before.
                Toast.makeText(KodlarViewHolder.view.getContext(),KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :MA" + "\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner calls this once the requested rows are in place; until then the scroll listener
     * will not call onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerMusteri onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holder for data rows. All click handlers are wired once in the constructor and read the
     * current row from mDataList at click time, so a recycled holder always acts on the row bound
     * to it last.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public TextView txtKod,txtAd,txtAdres,txtBakiye,txtTBorc,txtTAlacak,t12,t14,t13;
        public RelativeLayout RLRowBack;
        public ImageView ImgUser,ImgLocation,ImgDetay,ImgEposta,ImgTel,ImgCep,ImgWeb;
        public DataListMusteri mDataList;

        /**
         * Static copies of the last clicked row, written by both the row click and the detail
         * click; being static, they are shared across all holders and readable from any class.
         */
        public static boolean Durum;
        public static String StDurum,Kod,Ad,Idkey,Adres,TBorc,TAlacak,Bakiye,Tel,Eposta,Cep,Web;
        /**
         * Overwritten by every new holder, so it refers to the most recently constructed row view,
         * not necessarily the one being bound.
         */
        public static View view;
        public static int Position,Id;
        public static byte[] Resimler;
        public Context context;
        ClsTemelset ts = new ClsTemelset();

        public KodlarViewHolder(View v) {
            super(v);
            view = v;

            txtKod = (TextView) v.findViewById(R.id.txtKod);
            txtAd = (TextView) v.findViewById(R.id.txtAd);
            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowClick);
            txtAdres = (TextView) v.findViewById(R.id.txtAdres);
            txtBakiye = (TextView) v.findViewById(R.id.txtBakiye);
            txtTBorc = (TextView) v.findViewById(R.id.txtToplamBorc);
            txtTAlacak = (TextView) v.findViewById(R.id.txtToplamAlacak);
            ImgUser = (ImageView) v.findViewById(R.id.ImgUser);
            ImgLocation = (ImageView) v.findViewById(R.id.ImgLocationRow);
            ImgDetay = (ImageView) v.findViewById(R.id.ImgDetay);
            ImgEposta = (ImageView) v.findViewById(R.id.ImgEposta);
            ImgTel = (ImageView) v.findViewById(R.id.ImgSabitTel);
            ImgCep = (ImageView) v.findViewById(R.id.ImgCepTel);
            ImgWeb = (ImageView) v.findViewById(R.id.ImgWeb);
            t12 = (TextView) v.findViewById(R.id.txt12);
            t13 = (TextView) v.findViewById(R.id.txt13);
            t14 = (TextView) v.findViewById(R.id.txt14);

            // Fonts are applied once per holder at creation, so binding never needs to set them
            // again.
            txtKod.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            txtAd.setTypeface(ClsTemelset.FontFammlySet(3,view.getContext()));
            txtAdres.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            txtTBorc.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            txtTAlacak.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            t12.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            t13.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));
            t14.setTypeface(ClsTemelset.FontFammlySet(6,view.getContext()));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // Durum is false only for the exact string "0"; any other value, including
                        // an empty one, counts as true.
                        if (mDataList.getDurum().equals("0")){
                            Durum = false;
                        }else {
                            Durum = true;
                        }

                        StDurum = mDataList.getDurum();
                        // getPosition gives the holder's position at the moment of the click.
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Ad = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();
                        Adres = mDataList.getAdres();
                        Tel = mDataList.getTel();
                        Eposta = mDataList.getEposta();
                        Bakiye = mDataList.getBakiye();
                        Resimler = mDataList.getMusResim();
                        Cep = mDataList.getCep();
                        Web = mDataList.getWeb();
                        TBorc = mDataList.getTBorc();
                        TAlacak = mDataList.getTAlacak();

                        // When EKRAN_AKTIF_NUM is 1 the tap opens FrmMusteriler's bottom sheet.
                        // TEK_TIKLA is switched to 1 first, so further taps do nothing until it is
                        // 0 again.
                        if (FrmMain.EKRAN_AKTIF_NUM == 1){
                            if (FrmMain.TEK_TIKLA == 0){
                                FrmMain.TEK_TIKLA = 1;
                                FrmMusteriler.BottomSheetTr.performClick();
                            }
                        }else {
                            // Otherwise the target form is chosen by REHBER_MODUL and is updated
                            // only when MODUL_KAYIT_NUMARASI matches it. The hint gets the bare
                            // code and the text gets "code - name", e.g. Kod "C01" and Ad "Demo"
                            // give hint "C01" and text "C01 - Demo". The form's dialog is then
                            // cancelled and its BottomSheetTr clicked.
                            if (FrmMain.REHBER_MODUL == 1) {
                                FrmStoklar.REHBER_MODUL = "MUSTERI";
                                if (FrmMain.MODUL_KAYIT_NUMARASI == 2) {
                                    FrmStokKayit.SpTedarikciKodu.setHint(Kod);
                                    FrmStokKayit.SpTedarikciKodu.setText(Kod + " - " + Ad);
                                    FrmStokKayit.dialog.cancel();
                                    FrmStoklar.BottomSheetTr.performClick();
                                }
                            }
                            // For REHBER_MODUL 2, MODUL_KAYIT_NUMARASI 0 skips the field update
                            // and only triggers FrmEvraklar's bottom sheet.
                            if (FrmMain.REHBER_MODUL == 2) {
                                FrmEvraklar.REHBER_MODUL = "MUSTERI";
                                if (FrmMain.MODUL_KAYIT_NUMARASI == 3) {
                                    FrmEvrakKayit.btnMusteriKod.setHint(Kod);
                                    FrmEvrakKayit.btnMusteriKod.setText(Kod + " - " + Ad);
                                    FrmEvrakKayit.dialog.cancel();
                                    FrmEvraklar.BottomSheetTr.performClick();
                                }else if (FrmMain.MODUL_KAYIT_NUMARASI == 0){
                                    FrmEvraklar.BottomSheetTr.performClick();
                                }
                            }
                            if (FrmMain.REHBER_MODUL == 3) {
                                FrmKasa.REHBER_MODUL = "MUSTERI";
                                // musteri_bazli_pls_bakiye_getir runs after the button text and
                                // hint are set and before the dialog closes.
                                if (FrmMain.MODUL_KAYIT_NUMARASI == 4) {
                                    FrmKasaGelirGiderKayit.btnMusteriKasa.setHint(Kod);
                                    FrmKasaGelirGiderKayit.btnMusteriKasa.setText(Kod + " - " + Ad);
                                    FrmKasaGelirGiderKayit.musteri_bazli_pls_bakiye_getir();
                                    FrmKasaGelirGiderKayit.dialog.cancel();
                                    FrmKasa.BottomSheetTr.performClick();
                                }
                            }
                            if (FrmMain.REHBER_MODUL == 4) {
                                FrmCekSenet.REHBER_MODUL = "MUSTERI";
                                // CEKMI_SENETMI chooses between FrmCekKayit and FrmSenetKayit.
                                // With any other value neither form is touched, though
                                // FrmCekSenet.REHBER_MODUL has already been set.
                                if (FrmMain.MODUL_KAYIT_NUMARASI == 5 & FrmMain.CEKMI_SENETMI.equals("CEK")) {
                                    FrmCekKayit.btnCekMusteri.setHint(Kod);
                                    FrmCekKayit.btnCekMusteri.setText(Kod + " - " + Ad);
                                    FrmCekKayit.musteri_bazli_pls_bakiye_getir();
                                    FrmCekKayit.dialog.cancel();
                                    FrmCekSenet.BottomSheetTr.performClick();
                                } else if (FrmMain.MODUL_KAYIT_NUMARASI == 5 & FrmMain.CEKMI_SENETMI.equals("SENET")) {
                                    FrmSenetKayit.btnSenetMusteri.setHint(Kod);
                                    FrmSenetKayit.btnSenetMusteri.setText(Kod + " - " + Ad);
                                    FrmSenetKayit.musteri_bazli_pls_bakiye_getir();
                                    FrmSenetKayit.dialog.cancel();
                                    FrmCekSenet.BottomSheetTr.performClick();
                                }
                            }
                            if (FrmMain.REHBER_MODUL == 5) {
                                // KISIT_NUMARASI 27 fills ctxtTedarikciKodu and OUT_TEDARIKCI, and
                                // 30 fills ctxtMusteriKodAd and OUT_MUSTERI. With any other number
                                // nothing is filled, but RaporFrmStok.dialog is still cancelled.
                                if (RaporFrmStok.KISIT_NUMARASI == 27) {
                                    RaporFrmStok.ctxtTedarikciKodu.setText(Kod + " - " + Ad);
                                    RaporFrmStok.ctxtTedarikciKodu.setHint(Kod);
                                    RaporFrmStok.OUT_TEDARIKCI = Kod;
                                }else if (RaporFrmStok.KISIT_NUMARASI == 30) {
                                    RaporFrmStok.ctxtMusteriKodAd.setText(Kod + " - " + Ad);
                                    RaporFrmStok.ctxtMusteriKodAd.setHint(Kod);
                                    RaporFrmStok.OUT_MUSTERI = Kod;
                                }
                                RaporFrmStok.dialog.cancel();
                            }
                        }
                    }catch (Exception ex){
                        // Any exception from the copies or the form updates is shown in a toast,
                        // and the steps after the failing one are skipped.
                        Toast.makeText(view.getContext(),view.getContext().getString(R.string.hata_aciklamasi) + "\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }

                }
            });

            ImgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Exceptions from the preview, such as a null photo array, are swallowed,
                        // so the tap then shows nothing.
                        DialogResimOnIzleme(view,mDataList.getMusResim());
                    }catch (Exception ex){

                    }

                }
            });

            ImgLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    try {

                        String LocationX="",LocationY="",UlkeKodu="",CariIl="",CariAdres="";

                        ClsVeriTabani vt = new ClsVeriTabani(view1.getContext());
                        Cursor cr = null;
                        try {
                            SQLiteDatabase db = vt.getReadableDatabase();
                            // Matches CARI_KOD ignoring case. If several rows match, the loop
                            // keeps the last one's values; with no match all five strings stay
                            // empty. A null column value makes isEmpty throw below, and the silent
                            // catch then opens no map.
                            cr = db.query("TBLCASABIT",null,"CARI_KOD = ? COLLATE NOCASE",new String[]{mDataList.getKod()},null,null,null);
                            while (cr.moveToNext()){
                                LocationX = cr.getString(cr.getColumnIndex("LOCATION_X"));
                                LocationY = cr.getString(cr.getColumnIndex("LOCATION_Y"));
                                UlkeKodu = cr.getString(cr.getColumnIndex("ULKE_KODU"));
                                CariIl = cr.getString(cr.getColumnIndex("CARI_IL"));
                                CariAdres = cr.getString(cr.getColumnIndex("CARI_ADRES"));
                            }
                        } finally {
                            if (cr != null) {
                                cr.close();
                            }
                            // The cursor and database are closed before any map intent starts.
                            vt.close();
                        }

                        Uri uri = null;

                        // Without both coordinates but with at least one address part, the map is
                        // searched by address, city and country code, labelled with the customer name.
                        if ((LocationX.isEmpty() || LocationY.isEmpty()) && !(UlkeKodu.isEmpty() && CariIl.isEmpty() && CariAdres.isEmpty())){
                            // setPackage limits the intent to that single maps app; if it is
                            // missing, startActivity throws and the catch swallows it.
                            uri = Uri.parse("geo:0,0?q="+CariAdres+"+ ,+"+CariIl+"+"+UlkeKodu+" ("+mDataList.getAd()+")");
                            Intent i = new Intent(Intent.ACTION_VIEW,uri);
                            i.setPackage("com.google.android.apps.maps");
                            view1.getContext().startActivity(i);
                        }

                        // With both coordinates present the query is "X,Y" followed by the name in
                        // parentheses, e.g. "geo:0,0?q=41.0,29.0 (Demo)".
                        if (!LocationX.isEmpty() && !LocationY.isEmpty()){
                            uri = Uri.parse("geo:0,0?q="+LocationX+","+LocationY+" ("+mDataList.getAd()+")");
                            Intent i = new Intent(Intent.ACTION_VIEW,uri);
                            i.setPackage("com.google.android.apps.maps");
                            view1.getContext().startActivity(i);
                        }
                        // With no address parts and incomplete coordinates the search uses the
                        // name alone. The three conditions exclude each other and cover every
                        // combination of empty fields, so exactly one map intent is started.
                        if (UlkeKodu.isEmpty() && CariIl.isEmpty() && CariAdres.isEmpty() && (LocationX.isEmpty() || LocationY.isEmpty())){
                            uri = Uri.parse("geo:0,0?q="+mDataList.getAd());
                            Intent i = new Intent(Intent.ACTION_VIEW,uri);
                            i.setPackage("com.google.android.apps.maps");
                            view1.getContext().startActivity(i);
                        }

                    }catch (Exception ex){

                    }
                }
            });

            ImgEposta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!mDataList.getEposta().isEmpty()) {
                            Intent emailIntent = new Intent();
                            emailIntent.setAction(Intent.ACTION_SEND);
                            emailIntent.setType("message/*");
                            emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{mDataList.getEposta()});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            view.getContext().startActivity(emailIntent);
                        }
                    }catch (Exception ex){

                    }
                }
            });

            ImgTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tel: URI goes to ACTION_VIEW, which shows the number to the user
                        // rather than placing the call directly.
                        if (!mDataList.getTel().isEmpty()) {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("tel:" + mDataList.getTel()));
                            view.getContext().startActivity(intent2);
                        }
                    }catch (Exception ex){

                    }
                }
            });

            ImgCep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Same as the landline icon, using the mobile number.
                        if (!mDataList.getCep().isEmpty()) {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("tel:" + mDataList.getCep()));
                            view.getContext().startActivity(intent2);
                        }
                    }catch (Exception ex){

                    }
                }
            });

            ImgWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Web = mDataList.getWeb();
                        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + Web));
                        view.getContext().startActivity(web);
                    }catch (Exception ex){

                    }
                }
            });

            ImgDetay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Copies the same static fields as the row click, so the detail screen
                        // sees the same values a row tap would set.
                        if (mDataList.getDurum().equals("0")){
                            Durum = false;
                        }else {
                            Durum = true;
                        }
                        StDurum = mDataList.getDurum();
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Ad = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();
                        Adres = mDataList.getAdres();
                        Tel = mDataList.getTel();
                        Eposta = mDataList.getEposta();
                        Bakiye = mDataList.getBakiye();
                        Resimler = mDataList.getMusResim();
                        Cep = mDataList.getCep();
                        Web = mDataList.getWeb();
                        TBorc = mDataList.getTBorc();
                        TAlacak = mDataList.getTAlacak();

                        FrmMain.DETAY_FORM = 1;
                        Intent detay = new Intent(view.getContext(),FrmMusteriDetay.class);
                        // The following cast needs the context to be an AppCompatActivity. If it
                        // is not, the activity has already started and only the transition is
                        // skipped through the catch.
                        view.getContext().startActivity(detay);
                        ((AppCompatActivity)view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);

                    }catch (Exception ex){

                    }
                }
            });

        }
    }

    /**
     * Builds a dialog with a zoomable image and stores it in the static dialog. It is created and
     * shown only when the array is longer than 10 bytes; shorter arrays build the view but show
     * nothing, and a null array throws to the caller.
     */
    public static void DialogResimOnIzleme(View view, byte[] resimler){

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(view.getContext());
        ArrayList<String> itemResim = new ArrayList<String>();
        View mView = layoutInflaterAndroid.inflate(R.layout.dialog_resim_on_izleme, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(view.getContext(), R.style.MyCustomTheme);
        alertDialogBuilderUserInput.setView(mView);

        //Cancele basılırsa işlem yapılsın mı
        boolean cancel = true;
        // Passing true lets the dialog also be dismissed by the back button, not only by the close
        // icon.
        alertDialogBuilderUserInput.setCancelable(cancel);
        ClsZoomImageView ImgZoom = (ClsZoomImageView)mView.findViewById(R.id.ImgZoom);

        if (resimler.length > 10) {
            Bitmap bitmap = BitmapFactory
                    .decodeByteArray(resimler,
                            0, resimler.length);
            ImgZoom.setImageBitmap(bitmap);
        }

        ImageView ImgClose = (ImageView)mView.findViewById(R.id.ImgClose);
        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon plays its animation and at once cancels the static dialog, i.e.
                // the one most recently created by this method.
                Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_alpha_show_05);
                ImgClose.startAnimation(animation);
                dialog.cancel();
            }
        });

        if (resimler.length > 10) {
            dialog = alertDialogBuilderUserInput.create();
            dialog.show();
        }

    }

    /**
     * Holds only the spinner of the progress row; onBindViewHolder sets it indeterminate on every
     * bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
