/*
 * Shows cheque and bond records in a RecyclerView, with a progress row for entries that are null
 * and a hook that asks for more data as the user scrolls near the end. The constructor attaches a
 * scroll listener that calls the OnLoadMoreListenerCekSenet once and then blocks further calls
 * until setLoaded clears the loading flag. onBindViewHolder fills each row from the shared static
 * list, colouring the type badge and the days-left field. A row tap copies that row's fields into
 * static members of KodlarViewHolder and fires FrmCekSenet.BottomSheetTr.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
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
import java.util.Locale;

public class DataAdapterSenet extends RecyclerView.Adapter
{

    /**
     * Static, so each new adapter replaces the list that every instance reads. A null entry stands
     * for the loading row at that position.
     */
    public static List<DataListSenet> mList;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called. While it is true,
     * scrolling never requests again.
     */
    private boolean loading;
    private OnLoadMoreListenerCekSenet onLoadMoreListener;


    public DataAdapterSenet(List<DataListSenet> metin, RecyclerView recyclerView)
    {
        this.mList = metin;
        // Only a LinearLayoutManager gets the scroll listener. With any other layout manager,
        // load-more never fires.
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
                    // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5
                    // holds and a load is requested. At position 14, 20 > 19 and nothing happens.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so load-more stays blocked
                        // until setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry maps to the progress row layout, and any other entry maps to a data
        // row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_cek_senet, parent, false);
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
        // Holders that are not data rows are progress rows, handled in the else branch by making
        // their bar indeterminate.
        if (holder instanceof KodlarViewHolder ) {
            try {
                ClsTemelset mk = new ClsTemelset();

                DataListSenet acc = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = acc;
                ((KodlarViewHolder) holder).txtAd.setText(acc.getKod() + "-" + acc.getAd());
                ((KodlarViewHolder) holder).txtNumara.setText(acc.getNumara());
                ((KodlarViewHolder) holder).txtKalanGun.setText(String.valueOf(acc.getKalanGun()));
                ((KodlarViewHolder) holder).txtTarih.setText(acc.getTarih());

                // Only types "3" and "2" set the badge colour and text. Any other value leaves the
                // badge unchanged.
                if (acc.getTipi().equals("3")) {
                    ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#9bbb59"));
                    ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.musteri_senetleri));
                }
                else if (acc.getTipi().equals("2")) {
                    ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#c0504d"));
                    ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.borc_senetleri));
                }
                // The background shows the sign of the days left: light grey for zero, darker grey
                // for future days, red for overdue.
                if (acc.getKalanGun() == 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#cccccc"));
                }
                else if (acc.getKalanGun() > 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#777777"));
                }
                else if (acc.getKalanGun() < 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#c0504d"));
                }
                // Compares against the FrmCekSenet.ODENDI value and hides the days field when they
                // match.
                if (acc.getKalanGun() == FrmCekSenet.ODENDI) {
                    ((KodlarViewHolder) holder).txtKalanGun.setVisibility(View.GONE);
                }
                // An empty amount is shown as zero. The pattern uses FrmMain.ONDALIK_UZUNLUK
                // decimals with US grouping, so 1234.5 with 2 decimals becomes "1,234.50" before
                // ClsTemelset converts it.
                if (acc.getTutar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtTutar.setText(mk.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.valueOf(0))));
                }
                else {
                    ((KodlarViewHolder) holder).txtTutar.setText(mk.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.valueOf(Double.parseDouble(acc.getTutar())))));
                }

                ((KodlarViewHolder) holder).txtKalanGun.setVisibility(View.GONE);
            }
            catch (Exception hata) {
                // Any exception while binding, such as an amount that does not parse, is shown as
                // a toast. The toast's context comes from the static view of the last holder
                // created.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + hata.toString(), Toast.LENGTH_LONG).show();
            }
        }
        else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner must call this after each page has been added so that scrolling can request the
     * next one.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerCekSenet onLoadMoreListener) {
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
     * The static fields hold the last tapped row's values, so other code can read them without a
     * reference to the holder.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so it always points at the most recently constructed row view.
         */
        public static View view;
        public static int Position, Id;
        public static String Kod,Ad, Idkey, Tipi, Tarih, Numara, Tutar;
        public static long KalanGun;
        public TextView txtAd,txtNumara,txtTipi,txtTarih,txtKalanGun,txtTutar;
        public RelativeLayout RLRowBack;
        public Context context;
        public DataListSenet mDataList;

        /**
         * Looks up the row's text views, applies the ClsTemelset typefaces (style 3 for the name,
         * 6 for the rest) and installs the row click handler.
         */
        public KodlarViewHolder(View vv) {
            super(vv);

            view = vv;
            txtAd = (TextView)vv.findViewById(R.id.txtMusteri);
            txtTutar = (TextView)vv.findViewById(R.id.txtTutar);
            txtNumara = (TextView)vv.findViewById(R.id.txtNumara);
            txtTarih = (TextView)vv.findViewById(R.id.txtTarih);
            txtTipi = (TextView)vv.findViewById(R.id.txtCekSenetTip);
            txtKalanGun = (TextView)vv.findViewById(R.id.txtKalanGun);
            RLRowBack = (RelativeLayout)vv.findViewById(R.id.RLRowClick);

            ClsTemelset mk = new ClsTemelset();

            txtAd.setTypeface(mk.FontFammlySet(3, vv.getContext()));
            txtKalanGun.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            txtTipi.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            txtNumara.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            txtTarih.setTypeface(mk.FontFammlySet(6, vv.getContext()));
            txtTutar.setTypeface(mk.FontFammlySet(6, vv.getContext()));

            vv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try{
                        // TEK_TIKLA works as a one-shot gate. Only a tap made while it is 0 goes
                        // on, and it is set to 1 at once, so further taps are ignored until
                        // something sets it back to 0.
                        if (FrmMain.TEK_TIKLA == 0)
                        {
                            FrmMain.TEK_TIKLA = 1;
                            // mDataList is only set in onBindViewHolder. A tap on a row that was
                            // never bound throws here, and the catch clears the flag again.
                            Position = getPosition();
                            Ad = mDataList.getAd();
                            Idkey = mDataList.getIdkey();
                            Id = mDataList.getId();
                            Tarih = mDataList.getTarih();
                            Tutar = mDataList.getTutar();
                            Numara = mDataList.getNumara();
                            Tipi = mDataList.getTipi();
                            KalanGun = mDataList.getKalanGun();
                            Kod = mDataList.getKod();
                            // All the statics are filled before the bottom-sheet trigger is
                            // clicked, so they are in place when its handler runs.
                            FrmCekSenet.REHBER = 0;
                            FrmCekSenet.BottomSheetTr.performClick();
                        }
                    }
                    catch (Exception ex){ FrmMain.TEK_TIKLA = 0; }
                }
            });
        }
    }

    public static AlertDialog dialog;
}
