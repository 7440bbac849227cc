/*
 * Feeds a RecyclerView with DataListKasa rows, where a null entry stands for a progress spinner
 * row. The constructor installs a scroll listener that calls the load-more listener once the last
 * visible position is within five of the end, then waits for setLoaded before asking again. The
 * row layout depends on FrmStoklar.REHBER, and a row's background turns grey when its durum value
 * is "0". A tap, allowed only while FrmMain.TEK_TIKLA is 0, copies the row's values into static
 * fields of KodlarViewHolder, sets FrmKasa.REHBER_MODUL and clicks FrmKasa's bottom sheet trigger.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class DataAdapterKasa extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Static, so constructing another adapter replaces the list for every instance.
     */
    public static List<DataListKasa> mList;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Installs the load-more scroll listener only when the layout manager is a LinearLayoutManager
     * or a subclass of it.
     */
    public DataAdapterKasa(List<DataListKasa> mList, RecyclerView recyclerView) {
        this.mList = mList;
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
                            // Example: with 30 items and last visible position 25, 30 <= 25 + 5
                            // triggers a request; loading then stays true until setLoaded, even
                            // without a listener.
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
        // Null entries map to the progress row type.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {

            // Both layouts must contain txtRowKod, txtRowAciklama and RLRowBack, because the same
            // holder looks them up and calls setTypeface on the two text views.
            if (FrmStoklar.REHBER==1){
                View v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_row_ozel_kodlar_rehber, parent, false);

                vh = new KodlarViewHolder(v);
            }else{
                View v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_row_kasa, parent, false);

                vh = new KodlarViewHolder(v);
            }

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof KodlarViewHolder) {
            final DataListKasa dataListGet = mList.get(position);
            ((KodlarViewHolder) holder).txtKod.setText(dataListGet.getKod());
            ((KodlarViewHolder) holder).txtAciklama.setText(dataListGet.getAd());

            ((KodlarViewHolder) holder).mDataList = dataListGet;

            // getDurum must not be null here, since equals is called on it and nothing in this
            // method catches the exception. "0" gives the grey #cccccc; any other value gives
            // #fffafafa.
            if (dataListGet.getDurum().equals("0")) {
                ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
            }else{
                ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    /**
     * The static fields are shared by all rows and hold the values of the row tapped most
     * recently.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public TextView txtKod, txtAciklama;
        public Context context;
        public static int Position;
        public DataListKasa mDataList;

        public RelativeLayout RLRowBack;

        public static String Kod, Aciklama;
        public static int Id;
        public static String Idkey, StDurum;
        public static boolean Durum;

        public KodlarViewHolder(View v) {
            super(v);
            txtKod = (TextView) v.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) v.findViewById(R.id.txtRowAciklama);
            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowBack);

            ClsTemelset cMyDegiskenler = new ClsTemelset();

            txtKod.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            txtAciklama.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                         // TEK_TIKLA is set to 1 on the first accepted tap, so later taps do
                         // nothing until it is set back to 0.
                         if (FrmMain.TEK_TIKLA == 0) {
                            FrmMain.TEK_TIKLA = 1;

                             // Durum is false only for "0" and true for any other value, while
                             // StDurum keeps the raw string.
                             if (mDataList.getDurum().equals("0")){
                                 Durum=false;
                             }else{
                                  Durum=true;
                             }

                             StDurum= mDataList.getDurum();
                             Position = getPosition();
                             Kod = mDataList.getKod();
                             Aciklama = mDataList.getAd();
                             Idkey = mDataList.getIdkey();
                             Id = mDataList.getId();
                             // Set before performClick, which runs the trigger's click handler at
                             // once, so the value is in place when that handler runs.
                             FrmKasa.REHBER_MODUL = "KASA";
                             FrmKasa.BottomSheetTr.performClick();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Call after new items are added so that the next near-end scroll can request more.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Counts null progress entries as well as data rows.
        return mList.size();
    }

    /**
     * Read on each scroll event, so registering it after construction works.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
