/*
 * Drives a RecyclerView list of document rows that loads more rows as the user scrolls. A non-null
 * entry in the list shows as a data row, and a null entry shows as a spinning progress row. A
 * scroll listener calls the load-more listener once and then sets a loading flag, which stays set
 * until setLoaded is called. Binding formats the amount, quantity and line-count fields through
 * ClsTemelset. A tap copies the row's values into static fields of KodlarViewHolder, then either
 * clicks the bottom-sheet trigger on FrmEvraklar or opens FrmEvrakDetay, depending on
 * FrmMain.DETAY_FORM.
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

public class DataAdapterEvrakAF extends RecyclerView.Adapter {

    /**
     * Static, so the constructor re-points the list for every instance of this adapter, and the
     * view holders read from this same list.
     */
    public static List<DataListEvrakAF> mList;
    public static AlertDialog dialog;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Load-more fires when totalItemCount <= lastVisibleItem + 5; e.g. with 20 items it fires once
     * the item at index 15 becomes visible.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * While true, scrolling calls no load-more; only setLoaded clears it.
     */
    private boolean loading;
    private OnLoadMoreListenerEvrakAF onLoadMoreListener;

    public DataAdapterEvrakAF(List<DataListEvrakAF> Dataset, RecyclerView view) {
        mList = Dataset;

        // Any other kind of layout manager gets no scroll listener, so load-more never fires.
        if (view.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();

            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so a listener added later is
                        // not called until setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder, appended by the caller, is what produces the progress row.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            try {
                // A new formatter object is created on each bind.
                ClsTemelset sql = new ClsTemelset();

                DataListEvrakAF data = mList.get(position);
                ((KodlarViewHolder) holder).mDataList = data;
                ((KodlarViewHolder) holder).txtNumara.setText(data.getNumara());
                ((KodlarViewHolder) holder).txtTarih.setText(data.getTarih());
                ((KodlarViewHolder) holder).txtMusteri.setText(data.getMusteri());
                ((KodlarViewHolder) holder).txtAciklama.setText(data.getAciklama());
                // An empty amount is formatted as zero. The pattern "%,.Nf" with Locale.US, where
                // N is FrmMain.ONDALIK_UZUNLUK, turns "1234.5" with N=2 into "1,234.50" before
                // SayiFormatSqliteGetFDonustur converts it. A non-numeric or null value throws,
                // and the catch below handles it.
                if (data.getTutar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtTutar.setText(sql.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(String.valueOf("0")))));
                } else {
                    ((KodlarViewHolder) holder).txtTutar.setText(sql.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(data.getTutar()))));
                }
                // Quantity follows the same empty-means-zero rule and format as the amount.
                if (data.getAdet().isEmpty()) {
                    ((KodlarViewHolder) holder).txtAdet.setText(sql.SayiFormatSqliteGetFDonustur((String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(String.valueOf("0"))))));
                } else {
                    ((KodlarViewHolder) holder).txtAdet.setText(sql.SayiFormatSqliteGetFDonustur((String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(data.getAdet())))));
                }
                // The line count skips the decimal pattern and passes the raw string, or "0" when
                // empty, straight to SayiFormatSqliteGet with 0.
                if (data.getKalem().isEmpty()) {
                    ((KodlarViewHolder) holder).txtKalem.setText(sql.SayiFormatSqliteGet(String.valueOf("0"), 0));
                } else {
                    ((KodlarViewHolder) holder).txtKalem.setText(sql.SayiFormatSqliteGet(data.getKalem(), 0));
                }
            } catch (Exception ex) {
                // The context comes from the static KodlarViewHolder.view, which holds the most
                // recently created row, not necessarily this one. After a throw, the fields not
                // yet set keep the text from the holder's previous binding.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The caller must call this after appending the loaded rows, otherwise no further load-more is
     * triggered.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes null progress entries.
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerEvrakAF onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the progress row's spinner, which onBindViewHolder sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Each instance keeps its own row widgets and the data it was bound to. The static fields are
     * shared by all instances and keep the values of the last tapped row.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned in onBindViewHolder and read by both click handlers.
         */
        public DataListEvrakAF mDataList;
        /**
         * Overwritten by every constructor call, so it refers to the last row view created.
         */
        public static View view;
        /**
         * These statics are written on each tap and keep those values after the handler returns.
         */
        public static int Position = 0;
        public static int Id = 0;
        public static String IdKey;
        public static String Numara;
        public static String Tarih;
        public static String Musteri;
        public static String Aciklama;
        public static String Tutar;
        public static String Adet;
        public static String Kalem;
        public static String acAdet = "";
        public static String acKalem = "";

        public TextView txtNumara;
        public TextView txtTarih;
        public TextView txtMusteri;
        public TextView txtAciklama;
        public TextView txtTutar;
        public TextView txtAdet;
        public TextView txtKalem;
        public RelativeLayout RLRowBack;
        public ImageView ImgDetay;

        /**
         * t1 is bound to the id txtbaslik, and t2 to t4 are bound to the ids t1 to t3.
         */
        public TextView t1;
        public TextView t2;
        public TextView t3;
        public TextView t4;

        public Context context;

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

            ClsTemelset sql = new ClsTemelset();

            // Every label gets style 6 from FontFammlySet except txtMusteri, which gets style 3.
            txtNumara.setTypeface(sql.FontFammlySet(6, v.getContext()));
            txtTarih.setTypeface(sql.FontFammlySet(6, v.getContext()));
            txtMusteri.setTypeface(sql.FontFammlySet(3, v.getContext()));
            txtAciklama.setTypeface(sql.FontFammlySet(6, v.getContext()));
            txtTutar.setTypeface(sql.FontFammlySet(6, v.getContext()));
            txtAdet.setTypeface(sql.FontFammlySet(6, v.getContext()));
            txtKalem.setTypeface(sql.FontFammlySet(6, v.getContext()));
            t1.setTypeface(sql.FontFammlySet(6, v.getContext()));
            t2.setTypeface(sql.FontFammlySet(6, v.getContext()));
            t3.setTypeface(sql.FontFammlySet(6, v.getContext()));
            t4.setTypeface(sql.FontFammlySet(6, v.getContext()));

            // In detail-form mode the detail icon's width is set to 0 and the customer text is
            // hidden. In that mode a row tap already opens the detail screen.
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
                        // All values are copied before any navigation, so they are set by the time
                        // the bottom sheet or the detail screen is reached.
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

                        // TEK_TIKLA works as a one-shot guard. It is set to 1 before the trigger
                        // is clicked, and taps made while it is 1 do nothing. Nothing in this
                        // class resets it.
                        if (FrmMain.DETAY_FORM == 0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;

                                FrmEvraklar.BottomSheetTr.performClick();
                            }
                        } else if (FrmMain.DETAY_FORM == 1) {

                            // The type must be set before startActivity, so the detail screen is
                            // opened with "AF" as its type.
                            FrmMain.EVRAK_DETAY_TIPI = "AF";
                            // The next line casts the view's context to AppCompatActivity, which
                            // only works when the row was inflated from such an activity.
                            v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                            ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        }
                    } catch (Exception ex) {
                        // The message also includes the tapped row's Position ahead of the
                        // exception text.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + Position + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The icon always opens the detail screen, whatever the value of DETAY_FORM. In mode 1
            // its zero width leaves it nothing to tap.
            ImgDetay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // These are the same copies made by the row click, so both paths leave
                        // identical static state.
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

                        // Set on this path as well, so the detail screen's type is the same
                        // whichever control opened it.
                        FrmMain.EVRAK_DETAY_TIPI = "AF";

                        v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                        ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                    } catch (Exception ex) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
