/*
 * Binds cheque and note analysis rows into a RecyclerView and inflates a progress row for the
 * loading entry. A scroll listener asks the registered listener for more rows once the last
 * visible position comes within five rows of the end, then stays quiet until setLoaded is called.
 * Each row shows its type, remaining days, paid status and formatted amount. Tapping a row toggles
 * a side panel, and tapping the card in that panel flips the paid flag in TBLCEKSENET, replaces
 * the entry in FrmCekSenet.mListAnaliz and refreshes FrmCekSenet.mAdapterAnaliz. The list and the
 * clicked row's values live in static fields shared by every instance.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

/**
 * Paged list adapter for the cheque and note analysis rows. A null entry in the list stands for
 * the loading row at the end. The paid state is encoded as KalanGun == FrmCekSenet.ODENDI.
 */
public class DataAdapterCekSenetAnaliz extends RecyclerView.Adapter {

    /**
     * Returned by getItemViewType and checked in onCreateViewHolder to choose between the data row
     * layout and the progress layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Number of rows from the end at which a load is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true after each load request and cleared only by setLoaded; while true, scrolling
     * requests nothing.
     */
    private boolean loading;
    private OnLoadMoreListenerCekSenetAnaliz onLoadMoreListener;
    public static AlertDialog dialog;

    /**
     * Static, so the list passed to the most recently constructed adapter is the one every
     * instance reads.
     */
    public static List<DataListCekSenetAnaliz> mList;


    public DataAdapterCekSenetAnaliz(List<DataListCekSenetAnaliz> mList, RecyclerView recyclerView) {
        this.mList = mList;
        // Only linear layout managers get the scroll listener; with any other manager, load-more
        // is never triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // For example, with 20 items and last visible position 15, 20 <= 15 + 5 holds
                    // and a load is requested; at position 14, 20 <= 19 fails.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Request more items when the end of the list comes near
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so after the end is first
                        // reached nothing fires again until setLoaded.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the progress type, any other entry the data row type.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_cek_senet_analiz, parent, false);
            viewHolder = new KodlarViewHolder(view1);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Data rows are filled from mList; any other holder is the progress row and only has its
        // bar made indeterminate.
        if (holder instanceof DataAdapterCekSenetAnaliz.KodlarViewHolder) {
            try {
                // Used below only to format the amount text.
                ClsTemelset mTemelset = new ClsTemelset();
                DataListCekSenetAnaliz singleRow = mList.get(position);
                ((KodlarViewHolder) holder).txtAd.setText(singleRow.getKod() + " - " + singleRow.getAd());
                ((KodlarViewHolder) holder).txtNumara.setText(singleRow.getNumara());
                ((KodlarViewHolder) holder).txtKalanGun.setText(String.valueOf(singleRow.getKalanGun()));
                ((KodlarViewHolder) holder).txtTarih.setText(singleRow.getTarih());
                ((KodlarViewHolder) holder).RLOdendi.setVisibility(View.GONE);
                ((KodlarViewHolder) holder).txtTarih.setVisibility(View.VISIBLE);
                // Type codes "1" to "3" and "0" each set a label and colour; any other code leaves
                // the label as the recycled holder last showed it. The context is taken from the
                // static view, which holds the most recently created row view. A null type throws
                // and ends in the toast below.
                if (singleRow.getTipi().equals("1")) {
                    ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#9bbb59"));
                    ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.musteri_cekleri));
                } else if (singleRow.getTipi().equals("0")) {
                    ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#c0504d"));
                    ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.borc_cekleri));
                } else if (singleRow.getTipi().equals("2")) {
                    ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#c0504d"));
                    ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.borc_senetleri));
                } else if (singleRow.getTipi().equals("3")) {
                    ((KodlarViewHolder) holder).txtTipi.setBackgroundColor(Color.parseColor("#9bbb59"));
                    ((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.musteri_senetleri));
                }
                // Zero, positive and negative day counts each get their own background. The paid
                // marker also falls into one of these, but its day view is hidden just below.
                if (singleRow.getKalanGun() == 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#cccccc"));
                } else if (singleRow.getKalanGun() > 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#777777"));
                } else if (singleRow.getKalanGun() < 0) {
                    ((KodlarViewHolder) holder).txtKalanGun.setBackgroundColor(Color.parseColor("#c0504d"));

                }
                // FrmCekSenet.ODENDI marks a paid entry
                if (singleRow.getKalanGun() == FrmCekSenet.ODENDI) {

                    ((KodlarViewHolder) holder).txtKalanGun.setVisibility(View.GONE);
                } else {
                    ((KodlarViewHolder) holder).txtKalanGun.setVisibility(View.VISIBLE);
                }

                // The paid label follows the same marker test, so a row shows either the paid or
                // the unpaid label; the second condition is always true when reached.
                if (singleRow.getKalanGun() == FrmCekSenet.ODENDI) {
                    ((KodlarViewHolder) holder).txtOdendimi.setBackgroundColor(Color.parseColor("#31b731"));
                    ((KodlarViewHolder) holder).txtOdendimi.setText(KodlarViewHolder.view.getContext().getString(R.string.odendi));
                } else if (singleRow.getKalanGun() != FrmCekSenet.ODENDI) {
                    ((KodlarViewHolder) holder).txtOdendimi.setBackgroundColor(Color.parseColor("#c0504d"));
                    ((KodlarViewHolder) holder).txtOdendimi.setText(KodlarViewHolder.view.getContext().getString(R.string.odenmedi));
                }

                // An empty amount is shown as zero. Otherwise it is parsed as a double, formatted
                // with US grouping and FrmMain.ONDALIK_UZUNLUK decimals (with 2 decimals, "1234.5"
                // becomes "1,234.50") and passed to SayiFormatSqliteGetFDonustur. A non-numeric
                // amount throws and is reported by the toast.
                if (singleRow.getTutar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtTutar.setText(mTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.00)));
                } else {
                    ((KodlarViewHolder) holder).txtTutar.setText(mTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(singleRow.getTutar()))));
                }
                ((KodlarViewHolder) holder).mDataList = singleRow;
            } catch (Exception ex) {
                // Binding stops at the failing step, so the holder's mDataList, set last in the
                // try, keeps whatever row it held before.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((DataAdapterCekSenetAnaliz.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The load-more code has to call this after appending rows; until then the scroll listener
     * requests nothing more.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes the null progress entry when one is present.
        return mList.size();
    }

    /**
     * May be set after construction; the scroll listener reads this field at the moment it fires.
     */
    public void setOnLoadMoreListener(OnLoadMoreListenerCekSenetAnaliz loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }

    /**
     * Holds the views of one data row. The static fields are overwritten whenever a holder is
     * created or clicked, so they describe the most recently created view and the last clicked
     * row.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public TextView txtAd, txtOdendimi, txtTutar, txtNumara, txtTarih, txtTipi, txtKalanGun;
        public DataListCekSenetAnaliz mDataList;
        public Context context;
        public RelativeLayout RLRowBack, RLOdendi;
        public static View view;
        /**
         * Copies of the clicked row's values, filled in by both click handlers before they act.
         */
        public static String Idkey, Ad, Tutar, Tarih, Numara, Tipi, Kod;
        public static long KalanGun;
        public static int Id, Position;
        public static CardView CVOdendimi;

        public KodlarViewHolder(View v) {
            super(v);
            view = v;
            txtAd = (TextView) v.findViewById(R.id.txtMusteri);
            txtOdendimi = (TextView) v.findViewById(R.id.txtOdendimi);
            txtTutar = (TextView) v.findViewById(R.id.txtTutar);
            txtNumara = (TextView) v.findViewById(R.id.txtNumara);
            txtTarih = (TextView) v.findViewById(R.id.txtTarih);
            txtTipi = (TextView) v.findViewById(R.id.txtCekSenetTip);
            txtKalanGun = (TextView) v.findViewById(R.id.txtKalanGun);
            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowClick);
            RLOdendi = (RelativeLayout) v.findViewById(R.id.RLOdendi);
            CVOdendimi = (CardView) v.findViewById(R.id.CVOdendimi);

            // Font set 3 goes to the name line and set 6 to every other text view.
            ClsTemelset mTemelset = new ClsTemelset();
            txtAd.setTypeface(mTemelset.FontFammlySet(3, v.getContext()));
            txtKalanGun.setTypeface(mTemelset.FontFammlySet(6, v.getContext()));
            txtTipi.setTypeface(mTemelset.FontFammlySet(6, v.getContext()));
            txtNumara.setTypeface(mTemelset.FontFammlySet(6, v.getContext()));
            txtTarih.setTypeface(mTemelset.FontFammlySet(6, v.getContext()));
            txtTutar.setTypeface(mTemelset.FontFammlySet(6, v.getContext()));
            txtOdendimi.setTypeface(mTemelset.FontFammlySet(6, v.getContext()));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Kept as the index at which the paid toggle later replaces the entry in
                        // FrmCekSenet.mListAnaliz.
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

                        // Toggle the paid/unpaid panel in place of the date
                        if (RLOdendi.getVisibility() == View.GONE) {
                            RLOdendi.setVisibility(View.VISIBLE);
                            RLOdendi.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_right));
                            txtTarih.setVisibility(View.GONE);
                        } else {
                            RLOdendi.setVisibility(View.GONE);
                            RLOdendi .startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
                            txtTarih.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
            CVOdendimi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened per click and closed in the finally block, whether the update
                    // succeeds or fails.
                    ClsVeriTabani dbYardimcisi = new ClsVeriTabani(v.getContext());
                    try {
                        SQLiteDatabase db;
                        ContentValues degerler;
                        ClsTemelset mTemelset = new ClsTemelset();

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

                        // The paid marker in the stored day count decides the direction: a paid
                        // row is set back to unpaid, any other row is marked paid.
                        if (KalanGun == FrmCekSenet.ODENDI) {

                            db = dbYardimcisi.getWritableDatabase();
                            degerler = new ContentValues();
                            degerler.put("ODENDI_ONAYI", "0");
                            degerler.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                            degerler.put("DUZELTMETARIHI", mTemelset.getDateTimeSQL());
                            // Only rows whose IDKEY matches are changed, and the editing user and
                            // time are recorded with the flag.
                            db.update("TBLCEKSENET", degerler, "IDKEY = ?", new String[]{String.valueOf(Idkey)});

                            txtOdendimi.setBackgroundColor(Color.parseColor("#c0504d"));
                            txtOdendimi.setText(v.getContext().getString(R.string.odenmedi));
                            txtKalanGun.setVisibility(View.VISIBLE);

                            // The entry is replaced by a new object with the day count recomputed
                            // from today's date and Tarih, and the customer name re-read through
                            // MusteriGetir.
                            FrmCekSenet.mListAnaliz.set(Position, new DataListCekSenetAnaliz(
                                    Kod,
                                    ClsTemelset.MusteriGetir(Kod, dbYardimcisi),
                                    Idkey,
                                    Id,
                                    Tarih,
                                    Tutar,
                                    Numara,
                                    Tipi,
                                    ClsTemelset.KalanGunHesapla(mTemelset.getDate().toString(), Tarih)));

                            // Rebinding every row reapplies the colours and visibility from the
                            // new day count.
                            FrmCekSenet.mAdapterAnaliz.notifyDataSetChanged();
                            FrmCekSenet.RVAnaliz.invalidate();

                        } else {
                            db = dbYardimcisi.getWritableDatabase();
                            degerler = new ContentValues();
                            // Marking paid stores the paid marker as the day count, so the next
                            // bind hides the day view and shows the paid label.
                            degerler.put("ODENDI_ONAYI", "1");
                            degerler.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                            degerler.put("DUZELTMETARIHI", mTemelset.getDateTimeSQL());
                            db.update("TBLCEKSENET", degerler, "IDKEY = ?", new String[]{String.valueOf(Idkey)});

                            txtOdendimi.setBackgroundColor(Color.parseColor("#31b731"));
                            txtOdendimi.setText(v.getContext().getString(R.string.odendi));

                            FrmCekSenet.mListAnaliz.set(Position, new DataListCekSenetAnaliz(
                                    Kod,
                                    ClsTemelset.MusteriGetir(Kod, dbYardimcisi),
                                    Idkey,
                                    Id,
                                    Tarih,
                                    Tutar,
                                    Numara,
                                    Tipi,
                                    FrmCekSenet.ODENDI));


                            FrmCekSenet.mAdapterAnaliz.notifyDataSetChanged();
                            FrmCekSenet.RVAnaliz.invalidate();

                        }
                    } catch (Exception ex) {
                        // Database or lookup failures are shown as a long toast with the exception
                        // text; the list entry is only replaced if every earlier step succeeded.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    } finally {
                        dbYardimcisi.close();
                    }
                }

            });

        }
    }

    /**
     * Holder for the loading row inflated from progress_item.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


}
