/*
 * Shows stock items in a RecyclerView with name, code, quantity, price and a thumbnail, plus a
 * progress row for entries that are null. Scrolling near the end calls the OnLoadMoreListenerStok
 * once, and setLoaded re-arms it. Taps on a row, its image or its detail icon copy that row's
 * fields into static members of KodlarViewHolder. Then a row tap opens FrmStoklar's bottom sheet,
 * the image opens a zoomable preview dialog, and the detail icon starts FrmStokDetay. The preview
 * dialog is held in a static field so its close button can cancel it.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataAdapterStok extends RecyclerView.Adapter
{

    /**
     * Static, so the latest adapter's list is what every instance reads. Null entries become
     * progress rows.
     */
    public static List<DataListStok> mList;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load is requested and cleared only by setLoaded, so that one page is requested at
     * a time.
     */
    private boolean loading;
    private OnLoadMoreListenerStok onLoadMoreListener;

    public DataAdapterStok(List<DataListStok> metin, RecyclerView recyclerView)
    {
        this.mList = metin;
        // Scroll-driven loading is wired up only for a LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: with 30 items, a last visible position of 25 gives 30 <= 30, so the
                    // next page is requested.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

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
        // A null entry selects the progress layout, and any other entry selects a stock row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_stoklar, parent, false);
            vh = new KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof KodlarViewHolder) {
            try{
                ClsTemelset mk = new ClsTemelset();

                DataListStok acc = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = acc;
                ((KodlarViewHolder) holder).txtKod.setText(acc.getKod());
                ((KodlarViewHolder) holder).txtAd.setText(acc.getAd());

                // An empty quantity or price is formatted as zero with FrmMain.ONDALIK_UZUNLUK
                // decimals and US grouping, then passed through ClsTemelset for display.
                if (acc.getMiktar().isEmpty())
                    ((KodlarViewHolder) holder).txtMiktar.setText(mk.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,."+ FrmMain.ONDALIK_UZUNLUK +"f", Double.valueOf(0))));
                else
                    ((KodlarViewHolder) holder).txtMiktar.setText(mk.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,."+ FrmMain.ONDALIK_UZUNLUK +"f", Double.valueOf(Double.parseDouble(acc.getMiktar())))));

                if (acc.getFiyat().isEmpty())
                    ((KodlarViewHolder) holder).txtFiyat.setText(mk.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,."+ FrmMain.ONDALIK_UZUNLUK +"f", Double.valueOf(0))));
                else
                    ((KodlarViewHolder) holder).txtFiyat.setText(mk.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,."+ FrmMain.ONDALIK_UZUNLUK +"f", Double.valueOf(Double.parseDouble(acc.getFiyat())))));

                Bitmap theImage;
                // An image array of 10 bytes or fewer counts as no picture, and the resim_yok
                // drawable is shown in its place.
                if (acc.getStokResim().length > 10)
                    theImage = BitmapFactory.decodeByteArray(acc.getStokResim(), 0, acc.getStokResim().length);
                else
                    theImage = BitmapFactory.decodeResource(((KodlarViewHolder) holder).ImgProduct.getContext().getResources(), R.drawable.resim_yok);

                ((KodlarViewHolder) holder).ImgProduct.setImageBitmap(theImage);

                // The quantity is read back from the text just displayed, through ClsTemelset's
                // SayiFormatSqliteSet, so the zero test below uses the formatted value.
                final double miktar = Double.parseDouble(mk.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtMiktar.getText().toString()));

                // Negative quantities, detected by a leading "-" in the shown text, turn red, and
                // others turn green. The zero check that follows overrides both with dark grey.
                if ("-".equalsIgnoreCase(((KodlarViewHolder) holder).txtMiktar.getText().toString().substring(0, 1)) == true)
                    ((KodlarViewHolder) holder).txtMiktar.setTextColor(Color.parseColor("#cf1103"));
                else
                    ((KodlarViewHolder) holder).txtMiktar.setTextColor(Color.parseColor("#37a037"));

                if (miktar == 0)
                    ((KodlarViewHolder) holder).txtMiktar.setTextColor(Color.parseColor("#202020"));

                // A status of "0" greys the whole row background, and any other status gives it a
                // near-white background.
                if (acc.getDurum().equals("0"))
                    ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
                else
                    ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));

            }
            catch (Exception hata) {
                // Binding errors appear as a toast marked "STHR", using the context of the last
                // holder's static view.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " STHR:\n" + hata.toString(), Toast.LENGTH_LONG).show();
            }
        }
        else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called after a page has been appended, or the scroll listener will not request
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerStok onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The static fields carry the selected item's values, written on a row or detail tap, for
     * other screens to read.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public static View view;
        public static String StDurum,Kod, Ad, Idkey, Fiyat, Miktar;
        public static boolean Durum;
        public static byte[] Resimler;
        public static int Position, Id;
        public TextView txtAd,txtKod,txtMiktar,txtFiyat,t1,t2;
        public ImageView ImgProduct, ImgDetay;
        public RelativeLayout RLRowBack;
        public Context context;
        public DataListStok mDataList;

        /**
         * Looks up the row views, applies typeface style 3 to the name and 6 to the other texts,
         * and registers three click handlers.
         */
        public KodlarViewHolder(View vv) {
            super(vv);

            view = vv;
            txtKod = (TextView)vv.findViewById(R.id.txtKod);
            txtAd = (TextView)vv.findViewById(R.id.txtAd);
            txtMiktar = (TextView)vv.findViewById(R.id.txtMiktar);
            txtFiyat = (TextView)vv.findViewById(R.id.txtFiyat);
            RLRowBack = (RelativeLayout)vv.findViewById(R.id.RLRowClick);
            ImgProduct = (ImageView)vv.findViewById(R.id.ImgProduck);
            ImgDetay = (ImageView)vv.findViewById(R.id.ImgDetay);
            t1 = (TextView)vv.findViewById(R.id.textView9);
            t2 = (TextView)vv.findViewById(R.id.txtx);

            ClsTemelset mk = new ClsTemelset();

            txtAd.setTypeface(mk.FontFammlySet(3, vv.getContext()));
            txtKod.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            txtMiktar.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            txtFiyat.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            t1.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            t2.setTypeface(mk.FontFammlySet(6, vv.getContext()));

            vv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try {
                        // The static fields are overwritten on every tap, even when the gate below
                        // stops the bottom sheet from opening. A status of "0" maps Durum to
                        // false, and any other status maps it to true.
                        if (mDataList.getDurum().equals("0")) Durum = false;
                        else Durum = true;

                        StDurum = mDataList.getDurum();
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Ad = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();
                        Resimler = mDataList.getStokResim();
                        Miktar = mDataList.getMiktar();
                        Fiyat = mDataList.getFiyat();

                        // Only a tap made while TEK_TIKLA is 0 opens the bottom sheet, and it sets
                        // TEK_TIKLA to 1 first.
                        if (FrmMain.TEK_TIKLA == 0)
                        {
                            FrmMain.TEK_TIKLA = 1;
                            FrmStoklar.BottomSheetTr.performClick();
                        }

                    }
                    catch (Exception ex){}
                }
            });

            // Opens the zoom preview for this row's image bytes. Exceptions, such as a row that
            // was never bound, are swallowed.
            ImgProduct.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try {
                        DialogResimOnIzleme(v, mDataList.getStokResim());
                    }
                    catch (Exception ex){}
                }
            });

            ImgDetay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try{

                        // Fills the same statics as a row tap, then sets FrmMain.DETAY_FORM to 1
                        // and starts FrmStokDetay with a slide animation.
                        if (mDataList.getDurum().equals("0"))  Durum = false;
                        else  Durum = true;

                        StDurum = mDataList.getDurum();
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Ad = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();
                        Resimler = mDataList.getStokResim();
                        Miktar = mDataList.getMiktar();
                        Fiyat = mDataList.getFiyat();

                        // The cast needs the view's context to be an AppCompatActivity. If it is
                        // not, the exception is caught and dropped after the activity has already
                        // started.
                        FrmMain.DETAY_FORM = 1;
                        v.getContext().startActivity(new Intent(v.getContext(), FrmStokDetay.class));
                        ((AppCompatActivity)  v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left );
                    }
                    catch (Exception ex){}
                }
            });
        }
    }

    /**
     * Builds a cancelable dialog from dialog_resim_on_izleme with the image in a ClsZoomImageView.
     * The image is set, and the dialog created and shown, only when the array is longer than 10
     * bytes.
     */
    public static void DialogResimOnIzleme(View vv, byte[] Resim)
    {
        final View v = vv;
        LayoutInflater mLayoutInflater = LayoutInflater.from(v.getContext());
        new ArrayList<>();
        View mView = mLayoutInflater.inflate(R.layout.dialog_resim_on_izleme, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.MyCustomTheme);
        builder.setView(mView);
        builder.setCancelable( true );

        ClsZoomImageView ImgZoom = (ClsZoomImageView)mView.findViewById(R.id.ImgZoom);
        if (Resim.length > 10)
            ImgZoom.setImageBitmap(BitmapFactory.decodeByteArray(Resim, 0, Resim.length));

        final ImageView ImgClose = (ImageView)mView.findViewById(R.id.ImgClose);

        // The close button plays a fade animation and cancels the dialog through the static field
        // set below.
        ImgClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImgClose.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_alpha_show_05));
                dialog.cancel();
            }
        });

        // With 10 bytes or fewer nothing is shown, and the static dialog keeps whatever it held
        // before.
        if(Resim.length > 10)
        {
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Shared with the close handler, since the listener is created before the dialog exists.
     */
    public static AlertDialog dialog;
}
