/*
 * Shows DataListStokGrupKod rows in a RecyclerView and passes the clicked row to the screen that
 * opened the list. Non-null entries become data rows and null entries spinner rows. A scroll
 * listener asks an OnLoadMoreListener for more rows once the last visible row is within five of
 * the end, then waits for setLoaded. A click copies the row into static fields of
 * KodlarViewHolder. Static flags on other screens then decide whether it clicks the stock list's
 * BottomSheetTr or fills a field and closes a dialog.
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
import android.widget.Toast;

import java.util.List;

public class DataAdapterStokGrupKod extends RecyclerView.Adapter {


    /**
     * A null list entry maps to the spinner row type 0 and any other entry to the data row type 1.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The rows of this adapter; each adapter keeps its own list.
     */
    private final List<DataListStokGrupKod> mList;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from a load request until setLoaded, so scrolling cannot trigger a second onLoadMore
     * meanwhile.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The caller's list is kept directly, not copied. Paging works only if a LinearLayoutManager
     * is set on the view before this constructor runs.
     */
    public DataAdapterStokGrupKod(List<DataListStokGrupKod> dataList, RecyclerView recyclerView) {
        mList = dataList;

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
                            // Example: 30 items with last visible position 24 gives 24 + 5 = 29,
                            // below 30, so no load; at position 25 the sum reaches 30 and a load
                            // starts.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End of the list is near: ask for more rows
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even without a listener, so nothing is requested until
                                // setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // The layout is chosen from FrmStoklar.REHBER at creation time, so existing holders
            // keep their layout if the flag changes.
            if(FrmStoklar.REHBER==1) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);

                // create a new view
                vh = new KodlarViewHolder(v);
                return vh;
            }else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar, parent, false);

                // create a new view
                vh = new KodlarViewHolder(v);
                return vh;
            }

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
            return vh;
        }


    }

    /**
     * Non-data holders are taken to be ProgressViewHolder. mDataList is refreshed on every bind
     * because holders are reused for other positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof KodlarViewHolder) {

            DataListStokGrupKod singleRow = mList.get(position);

            KodlarViewHolder user = (KodlarViewHolder) holder;

            user.txtKod.setText(singleRow.getKod());
            user.txtAciklama.setText(singleRow.getAd());
            user.mDataList =singleRow;

            // Status "0" gets #cccccc and anything else #fffafafa; setting both stops a recycled
            // holder from keeping an old background.
            if (singleRow.getDurum().equals("0")) {
                user.RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                user.RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));
            }


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    /**
     * Call once new rows are added so the next load can be requested.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {

        return mList.size();

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Shared static fields hold the values of the last click, and the handler reads Kod and
     * Aciklama back from them when filling other screens.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public static int Position;
        public TextView txtKod;
        public static String Kod;
        public TextView txtAciklama;
        public static String Aciklama;
        public RelativeLayout RLRowBack;
        public static boolean Durum;
        public static String StDurum, Idkey;
        public static int Id;

        /**
         * Row set by onBindViewHolder and read on click; null before the first bind.
         */
        public DataListStokGrupKod mDataList;

        public Context context;

        public KodlarViewHolder(View v) {
            super(v);

            txtKod = (TextView) v.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) v.findViewById(R.id.txtRowAciklama);
            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowBack);

            new ClsTemelset();
            txtKod.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));


            // Every exception is caught and shown to the user, so a failing step skips
            // the rest of the handler.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Comparing from the literal side makes a null status give true instead of
                        // throwing; only "0" gives false.
                        if ("0".equals(mDataList.getDurum())) {
                            Durum = false;
                        } else {
                            Durum = true;
                        }

                        StDurum = mDataList.getDurum();
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();
                        Idkey=mDataList.getIdkey();
                        Id=mDataList.getId();

                        // Browse mode of the stock list: TEK_TIKLA is raised to 1 and the choice
                        // goes out through BottomSheetTr. Otherwise, when FrmStokSatisListe.REHBER
                        // is 1, its SpGrupDialog gets the code as hint and "code - name" as text,
                        // and its dialog closes.
                        if (FrmMain.EKRAN_AKTIF_NUM == 2 & FrmMain.MODUL_KAYIT_NUMARASI == 0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                            }
                            FrmStoklar.BottomSheetTr.performClick();
                        } else {

                            if (FrmStokSatisListe.REHBER == 1) {
                                FrmStokSatisListe.SpGrupDialog.setHint(Kod);
                                FrmStokSatisListe.SpGrupDialog.setText(Kod + " - " + Aciklama);
                                FrmStokSatisListe.dialog.cancel();
                            }

                        }




                        // Checked after either branch: when MODUL_KAYIT_NUMARASI is 2, the stock
                        // record screen's SpGrup gets the bare code as hint and "code - name" as
                        // text, and its dialog closes.
                        if (FrmMain.MODUL_KAYIT_NUMARASI == 2) {
                            FrmStokKayit.SpGrup.setHint(Kod);
                            FrmStokKayit.SpGrup.setText(Kod + " - " + Aciklama);
                            FrmStokKayit.dialog.cancel();
                        }


                    } catch (Exception ex) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }


                }
            });

        }
    }

    /**
     * Holder for the spinner row of null entries; binding only sets its bar to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


}
