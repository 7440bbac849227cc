/*
 * Shows a paged list of stock items for a sales document in a RecyclerView, with each row showing
 * code, name, selected quantity, price, central-depot quantity and a product picture. The
 * constructor keeps the list in a static field and watches scrolling so that a registered listener
 * is asked for more rows, and the caller must call setLoaded when that fetch ends before another
 * request can fire. Null entries in the list are drawn as a progress spinner row. Tapping a row
 * copies its values into static fields of KodlarViewHolder and opens FrmStokSatisKalemDetay with
 * document values read from FrmStokSatisListe, and tapping the picture opens a zoomable preview
 * dialog.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

/**
 * Raw RecyclerView.Adapter, so onCreateViewHolder picks between two holder classes and
 * onBindViewHolder dispatches on the holder's runtime type.
 */
public class DataAdapterStokSatisListe extends RecyclerView.Adapter {

    //***********************************************************************//
    private final int VIEW_ITEM = 1;
    /**
     * View type codes returned by getItemViewType: 1 for a real stock row, 0 for the loading row.
     */
    private final int VIEW_PROG = 0;
    public  static String STHAR_STOK_ADI_EK = "";
    public static AlertDialog dialog;
    private boolean loading;
    /**
     * How many rows before the end the next load is requested; with 20 items and the last visible
     * position 15, 20 <= 15 + 5 holds and a load starts.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    private OnLoadMoreListenerStokSatisListe onLoadMoreListener;
    /**
     * Static, so the list is shared by every adapter instance and replaced by whichever
     * constructor ran last; getItemViewType, getItemCount and binding all read it.
     */
    public static  List<DataListStokSatisListe> mList;
    public static String Fiyat;
    public static ClsVeriTabani VT;
    public static TextView txtDepoMik;
    public static TextView txtDepoKodu;
    public static String Depo = "";
    public static AlertDialog dialogDepo;

    //*****************************************************************//  AŞAĞI KAYDIKÇA ARTIRMA İŞLEMİ YAPILIYOR

    public DataAdapterStokSatisListe(List<DataListStokSatisListe> muser, RecyclerView recyclerView) {
        // Only the reference is stored, so rows the caller later adds to or removes from its list
        // appear here once the adapter is notified.
        mList = muser;

        // GridLayoutManager extends LinearLayoutManager, so grid layouts get the listener too; any
        // other layout manager never triggers a load.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // loading becomes true even when no listener is set, and stays true until
                    // setLoaded, so further scroll events do not call onLoadMore again in the
                    // meantime.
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

    //****************************************************************
    @Override
    public int getItemViewType(int position) {
        // A null entry is not an error here: it is drawn as the loading row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    //****************************************************************
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
            // The layout is chosen when the holder is created, not at bind time: "L" gives the
            // list row, any other value the gallery row.
            if (FrmEvrakKayit.LISTE_GALERI.equals("L")) {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_stok_satis_liste, parent, false);
                vh = new KodlarViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_stok_satis_galeri, parent, false);
                vh = new KodlarViewHolder(v);
            }
        } else {
            // Every type other than VIEW_ITEM, which here means a null entry, gets the progress
            // layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
    //****************************************************************   BURADA KAYIT GÖSTERİLECEK

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {

            // A parse failure on any numeric field stops the rest of this row's binding and shows
            // a toast; views set before the failure keep their new values, later ones keep what
            // the recycled view last showed.
            try {
                ClsTemelset ClsTemelset = new ClsTemelset();
                final DataListStokSatisListe dataListStokSatisListe = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = dataListStokSatisListe;

                ((KodlarViewHolder) holder).txtKod.setText(dataListStokSatisListe.getKod());
                ((KodlarViewHolder) holder).txtAd.setText(dataListStokSatisListe.getAd());

                //-----------------------------------------------------------------

                if (dataListStokSatisListe.getMiktar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtMiktar.setText("0");
                } else {
                    // Zero or below shows an empty badge, and an empty quantity shows "0"; the
                    // visibility step at the end hides both. A positive value such as 1234.5 with
                    // ONDALIK_UZUNLUK 2 is formatted in US style as "1,234.50" before
                    // SayiFormatSqliteGetFDonustur converts it.
                    if (Double.parseDouble(dataListStokSatisListe.getMiktar()) <= 0) {
                        ((KodlarViewHolder) holder).txtMiktar.setText("");
                    } else {
                        ((KodlarViewHolder) holder).txtMiktar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur((String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(dataListStokSatisListe.getMiktar())))));
                    }
                }

                //--------------------------------------------------------------------
                if (dataListStokSatisListe.getFiyat().isEmpty()) {
                    ((KodlarViewHolder) holder).txtFiyat.setText(ClsTemelset.SayiFormatSqliteGetFDonustur((String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0))));
                } else {
                    ((KodlarViewHolder) holder).txtFiyat.setText(ClsTemelset.SayiFormatSqliteGetFDonustur((String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(dataListStokSatisListe.getFiyat())))));
                }

                ((KodlarViewHolder) holder).txtMerkezDepoMik.setText(ClsTemelset.SayiFormatSqliteGetFDonustur((String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(dataListStokSatisListe.getDepoMiktar())))));


                //--------------------------------------------------
                Bitmap bitmap;
                // Arrays of 10 bytes or fewer are treated as having no picture and the resim_yok
                // drawable is shown instead.
                if (dataListStokSatisListe.getStokResim().length > 10) {
                    bitmap = BitmapFactory.decodeByteArray(dataListStokSatisListe.getStokResim(), 0, dataListStokSatisListe.getStokResim().length);
                } else {
                    bitmap = BitmapFactory.decodeResource(((KodlarViewHolder) holder).ImgProduct.getContext().getResources(), R.drawable.resim_yok);
                }
                ((KodlarViewHolder) holder).ImgProduct.setImageBitmap(bitmap);

                //---------------------------------------
                //***************************************
                //Merkez -- depo sayı bilgisine göre renk &&&


                if (Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtMerkezDepoMik.getText().toString())) != 0)
                {
                    // The displayed text is converted back with SayiFormatSqliteSet and parsed, so
                    // the colour follows the rounded value: one that rounds to zero gets the
                    // neutral colour, otherwise a leading minus sign picks the negative colour
                    // over the positive one.
                    if ("-".equalsIgnoreCase(((KodlarViewHolder) holder).txtMerkezDepoMik.getText().toString().substring(0, 1))) {
                        ((KodlarViewHolder) holder).txtMerkezDepoMik.setTextColor(Color.parseColor("#cf1103"));
                    } else {
                        ((KodlarViewHolder) holder).txtMerkezDepoMik.setTextColor(Color.parseColor("#37a037"));
                    }

                } else {
                    ((KodlarViewHolder) holder).txtMerkezDepoMik.setTextColor(Color.parseColor("#202020"));
                }


                //************************************************

                //**** Seçilen Miktara göre görünürlük ****************

                if (!dataListStokSatisListe.getMiktar().isEmpty() && Double.parseDouble(dataListStokSatisListe.getMiktar()) > 0) {
                    ((KodlarViewHolder) holder).txtMiktar.setVisibility(View.VISIBLE);
                } else {
                    ((KodlarViewHolder) holder).txtMiktar.setVisibility(View.GONE);
                }

                //************************************************

            } catch (Exception ex) {
                // KodlarViewHolder.view is static and holds the view of the most recently created
                // holder, which supplies the Context for this message.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    //****************************************************************

    public void setLoaded() {
        // Clears the flag set by the scroll listener; until this runs, scrolling to the end never
        // asks for more rows.
        loading = false;
    }

    //****************************************************************
    @Override
    public int getItemCount() {
        // Counts null loading entries as well, since each one occupies a row.
        return mList.size();
    }

    //****************************************************************
    public void setOnLoadMoreListener(OnLoadMoreListenerStokSatisListe onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

//**********StokListe Recycler ************************************************** ID*************************************

    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static fields shared by every holder; only the row click writes them, copying the tapped
         * row's values, so they describe the last tapped row rather than any one holder.
         */
        public static String Idkey;
        public static int Id;
        public static byte[] Resimler;
        public static String Miktar;
        public static String Fiyat;
        public static String Ad;
        public static String MerkezDepoMiktar;
        public static String StDurum;
        public static String Birim;
        public static String AKdv;
        public static String SKdv;
        public TextView txtKod;
        public TextView txtAd;
        public ClsBadgeTextView txtMiktar;
        public ClsBadgeTextView txtFiyat;
        public RelativeLayout RLRowBack;
        public LinearLayout RLRowBack2;
        public ImageView ImgProduct;
        public ImageView ImgDetay;
        public ClsBadgeTextView txtMerkezDepoMik;
        public ImageView ImgArti;
        public ImageView ImgEksi;
        public TextView t2;
        public TextView t1;
        public static String Kod;
        public static int Position;
        public static String BirimId;


        /**
         * Static click lock shared by all rows: 0 lets a tap through, 1 blocks taps on every row
         * until the delayed reset runs.
         */
        public static int TEKTIKLA = 0;
        public DataListStokSatisListe mDataList;

        public Context context;
        /**
         * Overwritten by each new holder, so it refers to the last inflated row view, not to this
         * holder's own.
         */
        public static View view;
        public static boolean Durum = false;


        /**
         * Looks up the row's views, sets their fonts and installs click listeners that read
         * mDataList, which onBindViewHolder updates each time the holder is bound to a row.
         */
        public KodlarViewHolder(final View view) {
            super(view);
            KodlarViewHolder.view = view;
            this.txtKod = (TextView) view.findViewById(R.id.txtKod);
            this.txtAd = (TextView) view.findViewById(R.id.txtAd);
            this.txtMiktar = (ClsBadgeTextView) view.findViewById(R.id.txtMiktar);
            this.txtFiyat = (ClsBadgeTextView) view.findViewById(R.id.txtFiyat);
            this.RLRowBack = (RelativeLayout) view.findViewById(R.id.RLRowBack);
            this.RLRowBack2 = (LinearLayout) view.findViewById(R.id.RLRowBack2);
            this.ImgProduct = (ImageView) view.findViewById(R.id.ImgProduck);
            this.ImgDetay = (ImageView) view.findViewById(R.id.ImgDetay);
            this.txtMerkezDepoMik = (ClsBadgeTextView) view.findViewById(R.id.txtMerkezDepo);
            this.ImgArti = (ImageView) view.findViewById(R.id.ImgArti);
            this.ImgEksi = (ImageView) view.findViewById(R.id.ImgEksi);
            this.t2 = (TextView) view.findViewById(R.id.t2);
            this.t1 = (TextView) view.findViewById(R.id.t1);

            //Temel Font ayarları tanımlandı

            ClsTemelset ClsTemelset = new ClsTemelset();
            txtKod.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));
            txtAd.setTypeface(ClsTemelset.FontFammlySet(3, view.getContext()));
            txtMiktar.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));
            txtFiyat.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));
            txtMerkezDepoMik.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));
            t2.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));
            t1.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));

            //****** Açılışta Yapıalcak İşlemler BURASI ( Veritabanı ve temel ayarlar yapılıyor

            DataAdapterStokSatisListe.VT = new ClsVeriTabani(view.getContext());


            //******************************************************   BURADAKİ AÇILIŞ İŞLEMLERİ

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The lock is taken before the detail screen starts, so a second tap
                        // within the window on this or any other row is ignored.
                        if (TEKTIKLA == 0) {

                            TEKTIKLA = 1;

                            // Only the exact string "0" gives false; any other value, including an
                            // empty string, gives true.
                            if (mDataList.getDurum().equals("0")) {
                                Durum = false;
                            } else {
                                Durum = true;
                            }
                            StDurum = mDataList.getDurum();
                            // Values are read from mDataList at tap time because the holder may
                            // have been rebound to a different row since it was built.
                            Position = getPosition();
                            Kod = mDataList.getKod();
                            Ad = mDataList.getAd();
                            Idkey = mDataList.getIdkey();
                            Id = mDataList.getId();
                            Resimler = mDataList.getStokResim();
                            // Miktar and Fiyat come from the badge text, so they carry the
                            // formatted display form, and Miktar is "" when the stored quantity is
                            // zero or below.
                            Miktar = txtMiktar.getText().toString();
                            Fiyat = txtFiyat.getText().toString();
                            MerkezDepoMiktar = mDataList.getDepoMiktar();
                            Birim = mDataList.getBirim();
                            SKdv = mDataList.getSKdv();
                            AKdv = mDataList.getAKdv();
                            BirimId = mDataList.getBirimId();

                            FrmMain.STOK_KALEM_DETAY_CIKIS_YERI = "LISTE";
                            Intent intent = new Intent(view.getContext().getApplicationContext(), FrmStokSatisKalemDetay.class);

                            // The document context (colour, update code, VAT mode, key, type,
                            // customer, number, date, salesperson) is read from
                            // FrmStokSatisListe's static fields at the moment of the tap.
                            intent.putExtra("EKRAN_RENGI", FrmStokSatisListe.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", FrmStokSatisListe.GUNCELLEME_KOD);
                            intent.putExtra("STOKKOD", Kod);
                            intent.putExtra("KDV_DAHILMI", FrmStokSatisListe.KDV_DAHILMI);
                            intent.putExtra("IDKEY", FrmStokSatisListe.IDKEY);
                            // The ID extra is the literal marker "#YOK", not this row's Id.
                            intent.putExtra("ID", "#YOK");

                            intent.putExtra("FTIRSIP", FrmStokSatisListe.FTIRSIP);
                            intent.putExtra("CARIKOD", FrmStokSatisListe.CARIKOD);
                            intent.putExtra("NUMARA", FrmStokSatisListe.NUMARA);
                            intent.putExtra("TARIH", FrmStokSatisListe.TARIH);
                            intent.putExtra("PLASIYER", FrmStokSatisListe.PLASIYER);

                            // This reads FrmEvrakKayit.FTIRSIP, not the FrmStokSatisListe value
                            // sent above; for "DAT" the entry and exit depot codes are taken from
                            // the hints of two FrmEvrakKayit buttons.
                            if (FrmEvrakKayit.FTIRSIP.equals("DAT")) {
                                intent.putExtra("GDEPO", FrmEvrakKayit.btnGDepoDAT.getHint().toString());
                                intent.putExtra("CDEPO", FrmEvrakKayit.btnCDepoDAT.getHint().toString());
                            }

                            view.getContext().startActivity(intent);
                        }

                        // Çift tıklamayı önlemek için kilit 500 ms sonra açılıyor
                        Handler durummotoruptal = new Handler(Looper.getMainLooper());
                        durummotoruptal.removeCallbacks(null);
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                TEKTIKLA = 0;
                            }
                        };
                        // Posted on every tap, even a blocked one, so each tap queues its own
                        // reset 500 ms later and the earliest pending one unlocks: taps at 0 ms
                        // and 300 ms unlock at 500 ms.
                        durummotoruptal.postDelayed(myRunnable, 500L);
                    } catch (Exception ex) {
                        // Without this, an exception thrown after the lock was taken and before
                        // the reset was posted would leave TEKTIKLA at 1 and block every row.
                        TEKTIKLA = 0;
                    }
                }

            });


            //*************************************************** TIKLANAN RESİM ÖNİZLEMEDE GÖSTERİLİYOR

            ImgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Uses mDataList so the picture of the row currently bound to this holder
                        // is previewed.
                        DataAdapterStokSatisListe.DialogResimOnIzleme(v, mDataList.getStokResim());
                    } catch (Exception ex) {
                    }
                }
            });

            ImgDetay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                }
            });


        }
    }



    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        /**
         * Expects progressBar1 in progress_item; onBindViewHolder only switches it to
         * indeterminate mode.
         */
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }



    //************************************************************ RESİM Önizleme

    public static void  DialogResimOnIzleme(View v, byte[] Resim) {

        final  ImageView ImgClose;
        // The built dialog goes into the static dialog field so the close icon's listener can
        // reach and cancel it.
        final View view = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_resim_on_izleme, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(v.getContext(),R.style.MyCustomTheme);
        mBuilder.setView(view);
        mBuilder.setCancelable(true);

        //*** KOD

        final ClsZoomImageView imgZoom= (ClsZoomImageView) view.findViewById(R.id.ImgZoom);
        // Same 10-byte threshold as in binding: a shorter array leaves the zoom view without an
        // image.
        if (Resim.length>10)
            imgZoom.setImageBitmap(BitmapFactory.decodeByteArray(Resim, 0, Resim.length));

        ImgClose= (ImageView) view.findViewById(R.id.ImgClose);

        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade animation is started, but the dialog is cancelled right after it.
                ImgClose.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_alpha_show_05));
                dialog.cancel();
            }
        });
        // For 10 bytes or fewer no dialog is created, so the tap shows nothing and dialog keeps
        // whatever instance it held before.
        if (Resim.length>10) {
            dialog = mBuilder.create();
            dialog.show();
        }
    }



//*****************************************************
}
