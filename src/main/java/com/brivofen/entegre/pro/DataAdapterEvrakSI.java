/*
 * Feeds a RecyclerView with document rows from a shared list, where a null entry becomes a
 * progress spinner row instead of a data row. The constructor installs a scroll listener that asks
 * the registered load-more listener for more data once the last visible position comes within five
 * of the end. It then blocks further requests until setLoaded clears the flag. Binding copies each
 * entry's text into the row and formats amount, quantity and line count through ClsTemelset.
 * Tapping a row or its detail icon copies the entry's values into static fields of
 * KodlarViewHolder, then opens the bottom sheet in FrmEvraklar or starts FrmEvrakDetay, depending
 * on FrmMain.DETAY_FORM.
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

public class DataAdapterEvrakSI extends RecyclerView.Adapter {

    /**
     * getItemViewType returns VIEW_ITEM for a non-null entry and VIEW_PROG for a null one, and
     * onCreateViewHolder picks the layout from that value.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Static, so the constructor's assignment replaces the list seen by every instance of this
     * adapter, not just the new one.
     */
    public static List<DataListEvrakSI> mList;
    public static AlertDialog dialog;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called; while true, scroll
     * events request nothing.
     */
    private boolean loading;
    private OnLoadMoreListenerEvrakSI onLoadMoreListener;


    /**
     * The load-more scroll listener is installed only when the layout manager is a
     * LinearLayoutManager or a subclass of it; with any other layout manager this adapter never
     * requests more items.
     */
    public DataAdapterEvrakSI(List<DataListEvrakSI> mList, RecyclerView recyclerView) {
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
                            // Example: with 20 items and last visible position 15, 20 <= 15 + 5
                            // holds and a load is requested; at position 14, 20 <= 19 fails and
                            // nothing happens.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // The flag is set even when no listener is registered, so
                                // scrolling stays blocked until setLoaded is called either way.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is how a progress row is represented.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof KodlarViewHolder) {
            try {
                // Helper used below to format the numeric fields for display.
                ClsTemelset cMyDegiskenler = new ClsTemelset();

                final DataListEvrakSI dataListGet = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = dataListGet;
                ((KodlarViewHolder) holder).txtNumara.setText(dataListGet.getNumara());
                ((KodlarViewHolder) holder).txtTarih.setText(dataListGet.getTarih());
                ((KodlarViewHolder) holder).txtMusteri.setText(dataListGet.getMusteri());
                ((KodlarViewHolder) holder).txtAciklama.setText(dataListGet.getAciklama());

                // An empty amount is shown as 0.0; otherwise the string is parsed with
                // Double.parseDouble, and a non-numeric value throws, which the catch below turns
                // into a toast. The text is formatted in Locale.US with grouping and
                // FrmMain.ONDALIK_UZUNLUK decimals before SayiFormatSqliteGetFDonustur converts
                // it. For example, "1234.5" with 2 decimals becomes "1,234.50" first.
                if (dataListGet.getTutar().isEmpty()){
                    ((KodlarViewHolder) holder).txtTutar.setText(
                            cMyDegiskenler.SayiFormatSqliteGetFDonustur(
                                    String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                }else {
                    ((KodlarViewHolder) holder).txtTutar.setText(cMyDegiskenler.SayiFormatSqliteGetFDonustur(
                            String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(dataListGet.getTutar()))));
                }

                // Quantity follows the same rule as the amount: empty means 0.0, otherwise the
                // string is parsed and formatted to FrmMain.ONDALIK_UZUNLUK decimals.
                if (dataListGet.getAdet().isEmpty()){
                    ((KodlarViewHolder) holder).txtAdet.setText(
                            cMyDegiskenler.SayiFormatSqliteGetFDonustur(
                                    String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                }else {
                    ((KodlarViewHolder) holder).txtAdet.setText(cMyDegiskenler.SayiFormatSqliteGetFDonustur(
                            String.format(Locale.US,"%,." + FrmMain.ONDALIK_UZUNLUK + "f",Double.parseDouble(dataListGet.getAdet()))));
                }

                // The line count goes through SayiFormatSqliteGet with 0 as its second argument,
                // and an empty value is replaced by "0".
                if (dataListGet.getKalem().isEmpty()){
                    ((KodlarViewHolder) holder).txtKalem.setText(cMyDegiskenler.SayiFormatSqliteGet("0", 0));
                }else{
                    ((KodlarViewHolder) holder).txtKalem.setText(cMyDegiskenler.SayiFormatSqliteGet(dataListGet.getKalem(), 0));
                }

            } catch (Exception e) {
                // The context is taken from the static view field, which holds the most recently
                // inflated row rather than necessarily this holder's row.
                Toast.makeText(((KodlarViewHolder) holder).view.getContext(), ((KodlarViewHolder) holder).view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    /**
     * Instance fields belong to one row. The static fields are shared by all rows and hold the
     * values copied from the row tapped most recently.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public TextView txtNumara, txtTarih, txtMusteri, txtAciklama, txtTutar, txtAdet, txtKalem;
        public Context context;
        /**
         * Overwritten by every constructor call, so it refers to the last row view created.
         */
        public static View view;
        public static int Position;
        public DataListEvrakSI mDataList;

        public RelativeLayout RLRowBack;
        public ImageView ImgDetay;
        public TextView t1, t2, t3, t4;

        public static String acAdet = "", acKalem = "";
        public static String Numara, Tarih, Musteri, Aciklama, Tutar, Adet, Kalem;

        public static int Id;
        public static String IdKey;

        /**
         * Looks up the row's views, applies fonts and, when FrmMain.DETAY_FORM is 1, reshapes the
         * row before wiring both click handlers.
         */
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

            ClsTemelset cMyDegiskenler = new ClsTemelset();

            txtNumara.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            txtTarih.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            // The customer name uses font setting 3, while every other text in the row uses 6.
            txtMusteri.setTypeface(cMyDegiskenler.FontFammlySet(3, v.getContext()));
            txtAciklama.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            txtTutar.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            txtAdet.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            txtKalem.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));

            t1.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            t2.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            t3.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));
            t4.setTypeface(cMyDegiskenler.FontFammlySet(6, v.getContext()));

            // In detail-form mode the icon's layout width is set to 0 and its height to 40 pixels,
            // and the customer text is removed from the layout, so a row tap opens the detail
            // screen instead.
            if (FrmMain.DETAY_FORM == 1) {
                ViewGroup.LayoutParams layoutParams = ImgDetay.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 40;

                ImgDetay.setLayoutParams(layoutParams);

                txtMusteri.setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // mDataList is set in onBindViewHolder, so these copies reflect whatever
                        // entry was last bound to this holder.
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

                        // In mode 0, TEK_TIKLA acts as a guard: only when it is 0 is it set to 1
                        // and the bottom sheet trigger clicked, so further taps are ignored while
                        // it stays 1.
                        if (FrmMain.DETAY_FORM == 0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                                FrmEvraklar.BottomSheetTr.performClick();
                            }
                        } else if (FrmMain.DETAY_FORM == 1) {
                            // The cast for overridePendingTransition requires the row's context to
                            // be an AppCompatActivity; any other context throws, and the catch
                            // below reports it.
                            FrmMain.EVRAK_DETAY_TIPI = "SI";
                            Intent EvrakDetay = new Intent(v.getContext(), FrmEvrakDetay.class);
                            v.getContext().startActivity(EvrakDetay);
                            ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        }
                    } catch (Exception e) {
                        // Unlike the bind error toast, this one also includes the tapped position.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + Position +
                                e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The icon opens the detail screen whatever the value of DETAY_FORM is, and it is not
            // guarded by TEK_TIKLA.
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

                        // The icon tap sets the detail type to "SI", as does a row tap in mode 1.
                        FrmMain.EVRAK_DETAY_TIPI = "SI";
                        Intent EvrakDetay = new Intent(v.getContext(), FrmEvrakDetay.class);
                        v.getContext().startActivity(EvrakDetay);
                        ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);

                    } catch (Exception e) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" +
                                e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }


    /**
     * Holds the spinner shown for null entries; onBindViewHolder only switches it to indeterminate
     * mode.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Call after new items have been added so that the next scroll near the end can request
     * another page.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Includes null progress entries, so the load threshold counts the spinner row too.
        return mList.size();
    }

    /**
     * The scroll listener reads this field on every scroll event, so it can be set after
     * construction.
     */
    public void setOnLoadMoreListener(OnLoadMoreListenerEvrakSI onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
