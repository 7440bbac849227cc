/*
 * A RecyclerView adapter that lists DataListEvrakDAT records, shows a spinner row for null entries
 * and asks a listener for more data when the user scrolls near the end. The constructor stores the
 * list in the static mList and hooks a scroll listener. That listener fires onLoadMore once and
 * then stays quiet until setLoaded is called. onBindViewHolder fills each row with formatted
 * amounts. Clicking a row copies its values into KodlarViewHolder's static fields, then either
 * presses FrmEvraklar.BottomSheetTr or opens FrmEvrakDetay, depending on FrmMain.DETAY_FORM.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class DataAdapterEvrakDAT extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every instance; building a new adapter replaces the list for all
     * of them.
     */
    public static List<DataListEvrakDAT> mList;

    /**
     * View types chosen in getItemViewType: a non-null entry gets a data row and a null entry gets
     * a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Paging starts once the last visible position is within this many items of the end.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true after a load is triggered and cleared only by setLoaded, so repeated scroll
     * events don't call onLoadMore again while a page is still pending.
     */
    private boolean loading;
    private OnLoadMoreListenerEvrakDAT onLoadMoreListener;

    public static AlertDialog dialog;

    public DataAdapterEvrakDAT(List<DataListEvrakDAT> DataList, RecyclerView recyclerView) {
        mList = DataList;

        // Only a LinearLayoutManager gets the scroll listener; with any other layout manager the
        // list never asks for more data.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 20 items and position 15 as the last visible one, 20
                            // <= 15 + 5 holds and a load starts; at position 14 it does not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so paging stays off
                                // until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder in mList is drawn as a spinner row instead of a data row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_row_evraklar, parent, false);

            vh = new KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            try {
                ClsTemelset n = new ClsTemelset();

                // The holder keeps the bound record so that its click handlers can read the row's
                // values later.
                DataListEvrakDAT c = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = c;
                ((KodlarViewHolder) holder).txtNumara.setText(c.getNumara());
                ((KodlarViewHolder) holder).txtTarih.setText((c.getTarih()));
                ((KodlarViewHolder) holder).txtMusteri.setText((c.getMusteri()));
                ((KodlarViewHolder) holder).txtAciklama.setText((c.getAciklama()));

                // An empty amount is shown as a formatted zero. Otherwise the text is parsed and
                // formatted with grouping and FrmMain.ONDALIK_UZUNLUK decimals in Locale.US; with
                // 2 decimals, "1234.5" becomes "1,234.50" before SayiFormatSqliteGetFDonustur
                // converts it. Text that is not a number throws here and is caught below.
                if (c.getTutar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.00)));
                } else {
                    ((KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(c.getTutar()))));
                }
                // The quantity follows the same empty-or-parse rule as the amount.
                if (c.getAdet().isEmpty()) {
                    ((KodlarViewHolder) holder).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.00)));
                } else {
                    ((KodlarViewHolder) holder).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(c.getAdet()))));
                }
                // An empty line count is passed on as "0" with the same 0 argument as a filled
                // count.
                if (c.getKalem().isEmpty()) {
                    ((KodlarViewHolder) holder).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet("0", 0));
                } else {
                    ((KodlarViewHolder) holder).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet(c.getKalem(), 0));
                }

                // bind the list item to the ViewHolder
            } catch (Exception ext) {
                // The context comes from the static KodlarViewHolder.view, the view of the most
                // recently created row, not the row that failed.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ext.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once a requested page has been added, or scrolling will never trigger another
     * load.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes null placeholder entries, which show as spinner rows.
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerEvrakDAT onLoadMoreListener) {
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
     * Holds one data row's views. Its static fields are shared by all rows and keep the values of
     * the last clicked row.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public Context context;

        public TextView
                txtNumara,
                txtTarih,
                txtMusteri,
                txtAciklama,
                txtTutar,
                txtAdet,
                txtKalem;

        public ImageView ImgDetay;

        public RelativeLayout RLRowBack;

        /**
         * Overwritten by every new holder, so it always points at the most recently created row
         * view.
         */
        public static View view;

        /**
         * Stays null until onBindViewHolder runs; a click before that throws and is caught by the
         * click handler.
         */
        public DataListEvrakDAT mDataList;

        /**
         * The snapshot of the clicked record, filled in by both click handlers.
         */
        public static int Id;
        public static String IdKey;
        public static String Numara;
        public static String Tarih;
        public static String Musteri;
        public static String Aciklama;
        public static String Tutar;
        public static String Adet;
        public static String Kalem;

        public static String acAdet = "", acKalem = "";
        public static int Position;

        public TextView t1, t2, t3, t4;

        public KodlarViewHolder(View v) {
            super(v);
            view = v;
            txtNumara = (TextView) v.findViewById(R.id.txtNumara);
            txtTarih = (TextView) v.findViewById(R.id.txtTarih);
            txtMusteri = (TextView) v.findViewById(R.id.txtMusteri);
            txtAciklama = (TextView) v.findViewById(R.id.txtAciklama);
            txtTutar = (TextView) v.findViewById(R.id.txtTutar);
            txtAdet = (TextView) v.findViewById(R.id.txtAdet);
            txtKalem = (TextView) v.findViewById(R.id.txtKalem);

            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowClick);
            ImgDetay = (ImageView) v.findViewById(R.id.ImgDetay);

            t1 = (TextView) v.findViewById(R.id.txtbaslik);
            t2 = (TextView) v.findViewById(R.id.t1);
            t3 = (TextView) v.findViewById(R.id.t2);
            t4 = (TextView) v.findViewById(R.id.t3);

            ClsTemelset n = new ClsTemelset();

            // The same FontFammlySet index is used for every text view except txtMusteri.
            txtNumara.setTypeface(n.FontFammlySet(6, v.getContext()));
            txtTarih.setTypeface(n.FontFammlySet(6, v.getContext()));
            txtMusteri.setTypeface(n.FontFammlySet(3, v.getContext()));
            txtAciklama.setTypeface(n.FontFammlySet(6, v.getContext()));
            txtTutar.setTypeface(n.FontFammlySet(6, v.getContext()));
            txtAdet.setTypeface(n.FontFammlySet(6, v.getContext()));
            txtKalem.setTypeface(n.FontFammlySet(6, v.getContext()));

            t1.setTypeface(n.FontFammlySet(6, v.getContext()));
            t2.setTypeface(n.FontFammlySet(6, v.getContext()));
            t3.setTypeface(n.FontFammlySet(6, v.getContext()));
            t4.setTypeface(n.FontFammlySet(6, v.getContext()));

            // In detail-form mode the detail icon is set to width 0 and height 40 and the customer
            // text is hidden. The flag is read only when the holder is built, so holders created
            // earlier keep their old layout.
            if (FrmMain.DETAY_FORM == 1) {
                ViewGroup.LayoutParams params = ImgDetay.getLayoutParams();
                params.width = 0;
                params.height = 40;
                ImgDetay.setLayoutParams(params);
                txtMusteri.setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Stores the holder's position at the moment of the click, before the
                        // record values are copied.
                        Position = getPosition();

                        Id = mDataList.getId();
                        IdKey = mDataList.getIdkey();
                        Numara = mDataList.getNumara();
                        Tarih = mDataList.getTarih();
                        Musteri = mDataList.getMusteri();
                        Aciklama = mDataList.getAciklama();
                        Tutar = mDataList.getTutar();
                        Adet = mDataList.getAdet();
                        Kalem = mDataList.getKalem();

                        // With DETAY_FORM 0 only the first click goes through: TEK_TIKLA becomes 1
                        // and the bottom sheet button is pressed, and later clicks do nothing
                        // until TEK_TIKLA is 0 again.
                        if (FrmMain.DETAY_FORM == 0) {
                            if (FrmMain.TEK_TIKLA == 0) { //hiçbir butona basılmamış
                                FrmMain.TEK_TIKLA = 1;  //tek butona basılmış
                                FrmEvraklar.BottomSheetTr.performClick();
                            }
                        } else if (FrmMain.DETAY_FORM == 1) {
                            FrmMain.EVRAK_DETAY_TIPI = "DAT";
                            // The cast requires the row's context to be an AppCompatActivity;
                            // otherwise it throws after the activity has started and the error
                            // toast is shown.
                            v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                            ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        }
                    } catch (Exception e) {
                        // The message adds the stored Position right before the exception text.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + Position + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Copies the same snapshot as a row click but does not check DETAY_FORM or TEK_TIKLA,
            // so it opens the detail screen in every mode.
            ImgDetay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Position = getPosition();

                        Id = mDataList.getId();
                        IdKey = mDataList.getIdkey();
                        Numara = mDataList.getNumara();
                        Tarih = mDataList.getTarih();
                        Musteri = mDataList.getMusteri();
                        Aciklama = mDataList.getAciklama();
                        Tutar = mDataList.getTutar();
                        Adet = mDataList.getAdet();
                        Kalem = mDataList.getKalem();

                        // The detail icon sets the detail type before opening FrmEvrakDetay.
                        // A row click with DETAY_FORM 1 sets the same type before opening it.
                        FrmMain.EVRAK_DETAY_TIPI = "DAT";
                        v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                        ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                    } catch (Exception e) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
