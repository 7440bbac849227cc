/*
 * Shows a paged list of documents in a RecyclerView, with a progress row at the end while the next
 * page loads. A scroll listener calls the registered OnLoadMoreListenerEvrakSF when the last
 * visible row comes within five rows of the end. It then blocks further requests until setLoaded
 * is called. Null entries in the shared static mList become progress rows, and non-null entries
 * are bound to document rows. Tapping a row or its detail image copies that row's values into
 * static fields of KodlarViewHolder. Depending on FrmMain.DETAY_FORM, the tap then opens a bottom
 * sheet on FrmEvraklar or starts FrmEvrakDetay.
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

/**
 * Adapter with two row kinds chosen per position, a data row or a progress row; the list given to
 * the constructor is stored in a static field, so other code can reach the same list.
 */
public class DataAdapterEvrakSF extends RecyclerView.Adapter {

    /**
     * Shared list behind every count and bind; a null element stands for the loading footer rather
     * than a document.
     */
    public static List<DataListEvrakSF> mList;
    public static AlertDialog dialog = null;
    /**
     * VIEW_ITEM and VIEW_PROG are the view type codes returned by getItemViewType and compared in
     * onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Number of rows from the end at which the next page is requested; with 20 items, a last
     * visible position of 15 satisfies 20 <= 15 + 5 and triggers a load.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load is requested and cleared only by setLoaded, so one request is made per page
     * however often the user scrolls.
     */
    private boolean loading;
    private OnLoadMoreListenerEvrakSF onLoadMoreListener;

    /**
     * Paging is wired only when the RecyclerView already has a LinearLayoutManager; it must be set
     * before this constructor runs, or no scroll listener is added and onLoadMore is never called.
     */
    public DataAdapterEvrakSF(List<DataListEvrakSF> mList, RecyclerView recyclerView) {

        DataAdapterEvrakSF.mList = mList;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The count and last visible position are read on every scroll event, however
                    // small, and the check below runs each time.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is registered, so a listener added
                        // later does not fire until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields the progress row type, so appending null to the list shows the
        // spinner while a page loads.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row_evraklar, parent, false);

            vh = new KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Data rows are filled from the DataListEvrakSF at this position; any other holder is the
        // progress row.
        if (holder instanceof KodlarViewHolder) {
            try {

                new ClsTemelset();
                // The holder keeps its bound item so its click listeners read the current row's
                // values, not those of the row it was first created for.
                DataListEvrakSF veriler = mList.get(position);
                (((KodlarViewHolder) holder)).mDataList = veriler;

                (((KodlarViewHolder) holder)).txtNumara.setText((veriler.getNumara()));
                (((KodlarViewHolder) holder)).txtTarih.setText((veriler.getTarih()));
                (((KodlarViewHolder) holder)).txtMusteri.setText(veriler.getMusteri());
                (((KodlarViewHolder) holder)).txtAciklama.setText(veriler.getAciklama());
                // An empty amount is shown as zero; otherwise the text is parsed as a double and
                // formatted with US grouping and FrmMain.ONDALIK_UZUNLUK decimals, e.g. "1234.5"
                // with 2 decimals becomes "1,234.50" before
                // ClsTemelset.SayiFormatSqliteGetFDonustur converts it; a non-numeric string
                // throws and lands in the catch below.
                if (veriler.getTutar().isEmpty()) {
                    (((KodlarViewHolder) holder)).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.valueOf(0))));
                } else {
                    (((KodlarViewHolder) holder)).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(veriler.getTutar()))));
                }
                if (veriler.getAdet().isEmpty()) {
                    (((KodlarViewHolder) holder)).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.valueOf(0))));
                } else {
                    (((KodlarViewHolder) holder)).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(veriler.getAdet()))));
                }
                // The line count goes through ClsTemelset.SayiFormatSqliteGet with a 0 argument,
                // using "0" when the value is empty.
                if (veriler.getKalem().isEmpty()) {
                    (((KodlarViewHolder) holder)).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet("0", 0));
                } else {
                    (((KodlarViewHolder) holder)).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet(veriler.getKalem(), 0));
                }

            } catch (Exception me) {
                // The error toast takes its context from the static view of the most recently
                // created data holder, not from this holder.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + me.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call after a page has been added to mList so that the scroll listener can request the next
     * one.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Includes any null progress entry, so while loading the count is the documents plus the
        // footer.
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerEvrakSF onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holder for a document row; its static fields keep the values of the last tapped row so that
     * other screens can read them after a click.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static selection state written by both click listeners; every tap overwrites it, and all
         * holders share it.
         */
        public static int Position, Id;
        public static String IdKey, Numara, Tarih, Musteri, Aciklama, Tutar, Adet, Kalem;
        public static String acAdet = "", acKalem = "";
        /**
         * The most recently inflated row view, replaced each time a holder is created.
         */
        public static View view;

        public TextView txtNumara;
        public TextView txtTarih;
        public TextView txtMusteri;
        public TextView txtAciklama;
        public TextView txtTutar;
        public TextView txtAdet;
        public TextView txtKalem;
        public RelativeLayout RLRowBack;
        public ImageView ImgDetay;
        public TextView t1, t2, t3, t4;

        public Context context;
        public DataListEvrakSF mDataList;

        public KodlarViewHolder(View vi) {
            super(vi);
            view = vi;

            this.txtNumara = (TextView) vi.findViewById(R.id.txtNumara);
            this.txtTarih = (TextView) vi.findViewById(R.id.txtTarih);
            this.txtMusteri = (TextView) vi.findViewById(R.id.txtMusteri);
            this.txtAciklama = (TextView) vi.findViewById(R.id.txtAciklama);
            this.txtTutar = (TextView) vi.findViewById(R.id.txtTutar);
            this.txtAdet = (TextView) vi.findViewById(R.id.txtAdet);
            this.txtKalem = (TextView) vi.findViewById(R.id.txtKalem);
            this.RLRowBack = (RelativeLayout) vi.findViewById(R.id.RLRowClick);
            this.ImgDetay = (ImageView) vi.findViewById(R.id.ImgDetay);
            this.t1 = (TextView) vi.findViewById(R.id.txtbaslik);
            this.t2 = (TextView) vi.findViewById(R.id.t1);
            this.t3 = (TextView) vi.findViewById(R.id.t2);
            this.t4 = (TextView) vi.findViewById(R.id.t3);

            new ClsTemelset();
            this.txtNumara.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.txtTarih.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.txtMusteri.setTypeface(ClsTemelset.FontFammlySet(3, vi.getContext()));
            this.txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.txtTutar.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.txtAdet.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.txtKalem.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.t1.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.t2.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.t3.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));
            this.t4.setTypeface(ClsTemelset.FontFammlySet(6, vi.getContext()));

            // In detail-form mode the detail image gets zero width and the customer name is
            // hidden, leaving the row tap to open the detail screen.
            if (FrmMain.DETAY_FORM == 1) {
                ViewGroup.LayoutParams params = ImgDetay.getLayoutParams();
                params.width = 0;
                params.height = 40;
                ImgDetay.setLayoutParams(params);
                txtMusteri.setVisibility(View.GONE);
            }

            // A row tap copies the bound item's fields into the static selection before acting,
            // because the bottom sheet or detail activity reads them from there.
            vi.setOnClickListener(new View.OnClickListener() {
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

                        // With DETAY_FORM 0, a tap clicks the bottom-sheet trigger only while
                        // TEK_TIKLA is 0 and sets it to 1 first, which stops repeated taps from
                        // opening it again; with DETAY_FORM 1 it starts FrmEvrakDetay with detail
                        // type "SF".
                        if (FrmMain.DETAY_FORM == 0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                                FrmEvraklar.BottomSheetTr.performClick();
                            }
                        } else if (FrmMain.DETAY_FORM == 1) {
                            FrmMain.EVRAK_DETAY_TIPI="SF";
                            // The context is cast to AppCompatActivity for the transition, so the
                            // adapter must run inside such an activity.
                            v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                            ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        }
                    } catch (Exception me) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + Position + me.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Tapping the detail image opens the detail activity whatever DETAY_FORM is, after the
            // same selection copy as a row tap.
            this.ImgDetay.setOnClickListener(new View.OnClickListener() {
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

                        // The row-click path sets the same detail type before opening the activity.
                        FrmMain.EVRAK_DETAY_TIPI="SF";
                        v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                        ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                    } catch (Exception me) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + me.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Holder for the footer row, whose progress bar is made indeterminate in onBindViewHolder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
