/*
 * Shows document rows in a RecyclerView and loads more of them as the user scrolls, with each null
 * entry in the list drawn as a spinner row. A scroll listener calls onLoadMore when the last
 * visible row comes within five rows of the end, then stays silent until setLoaded clears the
 * loading flag. Binding formats the Tutar, Adet and Kalem values for display. A click copies the
 * row's values into static fields of KodlarViewHolder, then either opens a bottom sheet or starts
 * FrmEvrakDetay, depending on the shared FrmMain flags DETAY_FORM, TEK_TIKLA and EVRAK_DETAY_TIPI.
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

public class DataAdapterEvrakMS extends RecyclerView.Adapter {
    /**
     * The view type is chosen per position by getItemViewType: a real row uses VIEW_ITEM and a
     * null placeholder uses VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The rows of this adapter; each adapter keeps its own list.
     */
    private final List<DataListEvrakMS> mList;
    public static AlertDialog dialog;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * These are refreshed on every scroll event and read only inside the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true once more rows have been requested; while it stays true, scrolling triggers no
     * further onLoadMore until setLoaded is called.
     */
    private boolean loading;
    private OnLoadMoreListenerEvrakMS onLoadMoreListener;

    /**
     * The RecyclerView needs its layout manager before this constructor runs; if the manager is
     * not a LinearLayoutManager, no scroll listener is added and no load-more ever fires.
     */
    public DataAdapterEvrakMS(List<DataListEvrakMS> mList, RecyclerView mRecyclerView) {
        this.mList = mList;

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();

            mRecyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 20 items and the last visible position at 15, 20 <= 15
                            // + 5 holds, so a load is requested; at position 14 it is not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // This runs even when no listener is set, so a listener registered
                                // later stays silent until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Adding null to the list puts a progress row at that position, and removing it restores
        // normal rows.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row_evraklar, parent, false);
            vh = new DataAdapterEvrakMS.KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new DataAdapterEvrakMS.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only document rows are filled with data; a progress holder just has its bar set to
        // indeterminate.
        if (holder instanceof DataAdapterEvrakMS.KodlarViewHolder) {

            try {
                // The instance is not used below; the formatting helpers are called statically.
                ClsTemelset cls = new ClsTemelset();

                DataListEvrakMS mDataList = mList.get(position);
                ((DataAdapterEvrakMS.KodlarViewHolder) holder).mDataList = mDataList;
                ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtNumara.setText(mDataList.getNumara());
                ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtTarih.setText(mDataList.getTarih());
                ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtMusteri.setText(mDataList.getMusteri());
                ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtAciklama.setText(mDataList.getAciklama());
                // An empty value shows as zero. Otherwise the text is parsed and formatted as
                // "%,.Nf" in Locale.US, with N from FrmMain.ONDALIK_UZUNLUK, so 1234.5 with N = 2
                // becomes "1,234.50" before it is passed to SayiFormatSqliteGetFDonustur.
                // Non-numeric text makes parseDouble throw, and the catch below handles it.
                if(mDataList.getTutar().isEmpty()) {
                    ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%," + "."+ FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                }else{
                    ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%," + "."+ FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(mDataList.getTutar()))));
                }
                // Adet follows the same empty-to-zero and format path as Tutar.
                if(mDataList.getAdet().isEmpty()) {
                    ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%," + "."+ FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                }else{
                    ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%," + "."+ FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(mDataList.getAdet()))));
                }
                // Kalem is not parsed here; the raw text, or "0" when it is empty, goes to
                // SayiFormatSqliteGet with 0 as its second argument.
                if(mDataList.getKalem().isEmpty()) {
                    ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet("0",0));
                }else{
                    ((DataAdapterEvrakMS.KodlarViewHolder) holder).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet(mDataList.getKalem(),0));
                }


            } catch (Exception ex) {
                // The error toast takes its context from the static view, which is the most
                // recently constructed row view and not necessarily the row that failed.
                Toast.makeText(
                        DataAdapterEvrakMS.KodlarViewHolder.view.getContext(),
                        DataAdapterEvrakMS.KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) +" :\n" + ex.toString(),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            ((DataAdapterEvrakMS.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The caller should invoke this after appending the new rows, so the next scroll to the end
     * can request another load.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes any null progress placeholders.
        return mList.size();
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListenerEvrakMS onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the spinner shown for a null list entry.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // The layout used here must be R.layout.progress_item, which contains
            // R.id.progressBar1.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Finds the row views, sets their fonts, and attaches the click handlers that publish the
     * clicked row's values to the static fields below.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every constructed holder overwrites this, so it always refers to the newest row view.
         */
        public static View view;
        public TextView txtNumara,txtTarih,txtMusteri,txtAciklama,txtTutar,txtAdet,txtKalem;
        public TextView t1,t2,t3,t4;
        public RelativeLayout RLRowBack;
        public ImageView ImgDetay;
        public Context context;
        /**
         * Set in onBindViewHolder each time the holder is reused; the click handlers read
         * whichever entry was bound last.
         */
        public DataListEvrakMS mDataList;

        /**
         * Static fields like these are shared by all holders and keep the values of the last
         * clicked row after the row view is recycled.
         */
        public static int Id, Position;
        public static String IdKey,Numara,Tarih,Musteri,Aciklama,Tutar,Adet,Kalem;
        public static String acAdet = "";
        public static String acKalem = "";

        public KodlarViewHolder(final View v) {
            super(v);
            KodlarViewHolder.view = v;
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

            //-- fonts change
            ClsTemelset cls = new ClsTemelset();
            // Index 3 is used for txtMusteri and index 6 for every other label.
            txtNumara.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtTarih.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtMusteri.setTypeface(ClsTemelset.FontFammlySet(3, v.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtTutar.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtAdet.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtKalem.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t1.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t2.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t3.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t4.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));

            //-- şirket detay simgesi gizle
            if(FrmMain.DETAY_FORM==1) {
                // When DETAY_FORM is 1, a width of 0 hides the detail icon while keeping its
                // layout entry, and the Musteri text is removed from the row.
                ViewGroup.LayoutParams params = ImgDetay.getLayoutParams();
                params.width = 0;
                params.height = 40;

                ImgDetay.setLayoutParams(params);
                txtMusteri.setVisibility(View.GONE);
            }

            // layout change işlemleri bitiş

            //-- rowa tıklama işlemleri
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // This is the holder's position at click time, which can differ from the
                        // position it had when it was bound.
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

                        // When DETAY_FORM is 0, the bottom sheet is opened by a simulated click.
                        // TEK_TIKLA blocks repeat taps until other code sets it back to 0.
                        if(FrmMain.DETAY_FORM==0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                                FrmEvraklar.BottomSheetTr.performClick();
                            }
                        }else if(FrmMain.DETAY_FORM==1) {
                            // When DETAY_FORM is 1, the row goes straight to the detail screen;
                            // the activity starts asynchronously, so EVRAK_DETAY_TIPI is set
                            // before the new screen's code runs.
                            view.getContext().startActivity(new Intent(view.getContext(), FrmEvrakDetay.class));
                            ((AppCompatActivity)view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);

                            FrmMain.EVRAK_DETAY_TIPI= "MS";
                        }
                    } catch (Exception ex) {
                        // Failures, including a null mDataList, are reported in a long toast
                        // instead of being rethrown from the click.
                        Toast.makeText(
                                view.getContext(),
                                view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });

            //-- detay iconu tıklandığında
            ImgDetay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The icon handler copies the same row values as a row click, but it
                        // always opens the detail screen.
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

                        FrmMain.EVRAK_DETAY_TIPI= "MS";
                        // Resetting DETAY_FORM to 0 changes shared state: holders created
                        // afterwards keep the icon visible, and row clicks then use the
                        // bottom-sheet path.
                        FrmMain.DETAY_FORM=0;
                        view.getContext().startActivity(new Intent(view.getContext(), FrmEvrakDetay.class));
                        ((AppCompatActivity)view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                    } catch (Exception ex) {
                        Toast.makeText(
                                view.getContext(),
                                view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
