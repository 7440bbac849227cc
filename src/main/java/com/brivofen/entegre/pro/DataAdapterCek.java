/*
 * Feeds a RecyclerView of DataListCek records, showing code and name, number, date, a formatted
 * amount and a colored type label per row, with a progress row for any null list entry. The
 * constructor adds a scroll listener that calls OnLoadMoreListenerCekSenet once near the end of
 * the list and then waits for setLoaded. Tapping a row copies its fields into static variables of
 * KodlarViewHolder and clicks FrmCekSenet.BottomSheetTr, with FrmMain.TEK_TIKLA letting a single
 * tap through. The list, the last inflated row view and the tapped row's details are static and
 * shared by every instance.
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

public class DataAdapterCek extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * How many items may remain after the last visible one before a load-more request fires.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from a load-more request until setLoaded, blocking repeated requests while the user
     * keeps scrolling.
     */
    private boolean loading;
    private OnLoadMoreListenerCekSenet onLoadMoreListener;
    /**
     * Static, so each new adapter replaces the list seen through DataAdapterCek.mList.
     */
    public static List<DataListCek> mList;
    public static AlertDialog dialog;

    /**
     * The load-more listener is attached only when the RecyclerView already uses a
     * LinearLayoutManager.
     */
    public DataAdapterCek(List<DataListCek> datas, RecyclerView RV) {
        mList = datas;
        if (RV.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) RV.getLayoutManager();
            RV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: 30 items with last visible position 26 gives 30 <= 31, so a request
                    // fires; at position 24 it gives 30 <= 29 and nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even without a listener, so nothing more is requested until
                        // setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry becomes the loading placeholder row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Static fields hold the last tapped row's details and the last created row view, shared
     * across all holders.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public static int Position;
        public TextView txtAd, txtTutar, txtTarih, txtNumara , txtTipi ,txtKalanGun;
        public DataListCek mDataList;
        public static String  Ad, Tipi, Tarih, Tutar, Numara , Idkey , Kod;
        public static long KalanGun;
        public static int Id;
        public RelativeLayout RLRowBack;
        /**
         * Replaced by each new holder; onBindViewHolder uses its Context for strings and toasts.
         */
        public static View view;
        public KodlarViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtAd = (TextView) itemView.findViewById(R.id.txtMusteri);
            txtTutar = (TextView) itemView.findViewById(R.id.txtTutar);
            txtNumara = (TextView) itemView.findViewById(R.id.txtNumara);
            txtTarih = (TextView) itemView.findViewById(R.id.txtTarih);
            txtTipi = (TextView) itemView.findViewById(R.id.txtCekSenetTip);
            txtKalanGun = (TextView) itemView.findViewById(R.id.txtKalanGun);
            RLRowBack = (RelativeLayout) itemView.findViewById(R.id.RLRowClick);


            ClsTemelset FontFamilyGet;
            FontFamilyGet = new ClsTemelset();

            // Typeface code 3 goes to the name and 6 to every other text, through
            // ClsTemelset.FontFammlySet.
            txtAd.setTypeface(ClsTemelset.FontFammlySet(3, itemView.getContext()));
            txtKalanGun.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));
            txtTipi.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));
            txtNumara.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));
            txtTarih.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));
            txtTutar.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));




            // The whole row is the tap target, not a single child view.
            itemView.setOnClickListener(new View.OnClickListener(){
                  @Override
                  public void onClick(View view) {
                        try {
                          // Guard against handling more than one tap
                          if(FrmMain.TEK_TIKLA == 0){
                              // Set to 1 before the details are copied so further taps are
                              // ignored; within this class it returns to 0 only in the catch
                              // below.
                              FrmMain.TEK_TIKLA = 1;
                            // mDataList comes from onBindViewHolder; the copied fields describe
                            // the row at this adapter position.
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
                            // REHBER is cleared before the bottom sheet trigger is clicked from
                            // code.
                            FrmCekSenet.REHBER = 0;
                            FrmCekSenet.BottomSheetTr.performClick();

                              }

                        }catch (Exception ex){
                            // Reset so that a tap that failed does not block every later tap.
                            FrmMain.TEK_TIKLA = 0;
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // Inflates the cheque row or the progress row, following getItemViewType.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_cek_senet, parent, false);
            vh = new KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            try {
                ClsTemelset FontFamilyGet;
                FontFamilyGet = new ClsTemelset();
                // mDataList is assigned before any formatting, so it points at this item even if a
                // later step throws.
                DataListCek mData = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = mData;
                 ((KodlarViewHolder) holder).txtAd.setText(mData.getKod() + " - " +mData.getAd());
                ((KodlarViewHolder) holder).txtNumara.setText(mData.getNumara());
                ((KodlarViewHolder) holder).txtKalanGun.setText(String.valueOf(mData.getKalanGun()));
                ((KodlarViewHolder) holder).txtTarih.setText(mData.getTarih());

                 // Type "1" and "0" pick the label text and a green or red background; any other
                 // value leaves the label as it was last bound.
                 if (mData.getTipi().equals("1")) {
                     ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#9bbb59"));
                     ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.musteri_cekleri));
                 }else if (mData.getTipi().equals("0")) {
                     ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#c0504d"));
                     ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.borc_cekleri));
                 }
                // The remaining-days background follows the sign of the value: light grey for
                // zero, dark grey when positive, red when negative.
                if (mData.getKalanGun() == 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#cccccc"));
                    }else if (mData.getKalanGun() > 0) {
                       ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#777777"));
                }else if (mData.getKalanGun() < 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#c0504d"));
                }

                // A remaining-days value equal to FrmCekSenet.ODENDI hides the counter.
                if (mData.getKalanGun()==FrmCekSenet.ODENDI) {
                    ((KodlarViewHolder) holder).txtKalanGun.setVisibility(View.GONE);
                }

                // An empty amount is shown as zero; otherwise it is parsed, and a non-numeric
                // string throws NumberFormatException into the toast. Example: with
                // ONDALIK_UZUNLUK 2 the pattern is "%,.2f", so 1234.5 becomes "1,234.50" in US
                // style before being passed to ClsTemelset.SayiFormatSqliteGetFDonustur.
                if (mData.getTutar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.valueOf(0))));
                }else{
                    ((KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.valueOf(Double.parseDouble(mData.getTutar())))));
                }

                ((KodlarViewHolder) holder).txtKalanGun.setVisibility(View.GONE);

            }catch (Exception ex){
                // The toast joins the error resource text with the exception's toString.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call after appending new items so scrolling can request the next batch.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {

        // Null placeholder entries are counted, so the progress row has its own position.
        return mList.size();
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnLoadMoreListener(OnLoadMoreListenerCekSenet onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

}
