/*
 * Shows a list of document rows in a RecyclerView, each with number, date, customer, description,
 * amount, quantity and line count, and shows a spinner row wherever the list holds null. A scroll
 * listener asks the registered OnLoadMoreListenerEvrakAI for more rows near the end and then
 * blocks further requests until setLoaded is called. The list, the last created row view and the
 * clicked row's values live in static fields, so every adapter and holder instance shares them. A
 * row click or detail-image click copies the row's values into those static fields, then either
 * fires the bottom-sheet button of FrmEvraklar or opens FrmEvrakDetay, depending on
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

public class DataAdapterEvrakAI extends RecyclerView.Adapter {
    /**
     * View type codes: getItemViewType returns VIEW_ITEM for a non-null list entry and VIEW_PROG
     * for a null one.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public static AlertDialog dialog;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * Both values are refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Set true right after a load-more request and cleared only by setLoaded, so each batch is
     * requested once no matter how many scroll events follow.
     */
    private boolean loading;
    private OnLoadMoreListenerEvrakAI onLoadMoreListener;

    /**
     * Static, so creating a new adapter replaces the list seen by every existing adapter instance.
     */
    public static List<DataListEvrakAI> mList;

    public DataAdapterEvrakAI(List<DataListEvrakAI> mList_, RecyclerView recyclerView) {
        mList = mList_;

        // The scroll listener is only attached for a LinearLayoutManager, so with any other layout
        // manager load-more is never triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and a threshold of 5, last visible position 15 gives
                    // 20 <= 20 and triggers a load, while position 14 gives 20 <= 19 and does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is registered, so later scrolls
                        // stay blocked until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    //ITEM TANIMLANMISSA 1 DONDURECEK..
    @Override
    public int getItemViewType(int position) {
        // A null entry in mList becomes a progress row, and getItemCount counts it like any other
        // entry.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Each view type gets its own layout and holder, which onBindViewHolder tells apart with
        // instanceof.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_evraklar, parent, false);

            vh = new DataAdapterEvrakAI.KodlarViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh = new DataAdapterEvrakAI.ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof KodlarViewHolder)
        {
            try {
                new ClsTemelset();
                // The holder keeps a reference to its bound item so its click handlers read the
                // values of the row currently shown, not the row it was created for.
                final DataListEvrakAI dataList=mList.get(position);
                ((KodlarViewHolder)holder).mDataList=dataList;
                ((KodlarViewHolder) holder).txtNumara.setText(dataList.getNumara());
                ((KodlarViewHolder) holder).txtTarih.setText(dataList.getTarih());
                ((KodlarViewHolder) holder).txtMusteri.setText(dataList.getMusteri());
                ((KodlarViewHolder) holder).txtAciklama.setText(dataList.getAciklama());

                // An empty amount is shown as a formatted zero. Otherwise the text is parsed and
                // formatted with Locale.US grouping and FrmMain.ONDALIK_UZUNLUK decimals, e.g.
                // with 2 decimals "1234.5" becomes "1,234.50", before SayiFormatSqliteGetFDonustur
                // converts it. Non-numeric text throws NumberFormatException, which the catch
                // below reports.
                if (dataList.getTutar().isEmpty())
                    ((KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                else
                    ((KodlarViewHolder) holder).txtTutar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(dataList.getTutar()))));

                if (dataList.getAdet().isEmpty())
                    ((KodlarViewHolder) holder).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                else
                    ((KodlarViewHolder) holder).txtAdet.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(dataList.getAdet()))));

                // The line count skips the %f formatting and goes straight to SayiFormatSqliteGet
                // with a second argument of 0, using "0" when empty.
                if (dataList.getKalem().isEmpty())
                    ((KodlarViewHolder) holder).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet("0", 0));
                else
                    ((KodlarViewHolder) holder).txtKalem.setText(ClsTemelset.SayiFormatSqliteGet(dataList.getKalem(), 0));

            }
            catch (Exception e) {
                // Fields set before the failing step keep their new values. The toast takes its
                // context from the static holder view, which is the row view created most
                // recently.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Callers must call this once a requested batch has been added, otherwise the scroll listener
     * never asks for more rows.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListenerEvrakAI onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holder for a document row, which sets fonts, layout and both click handlers once per created
     * view.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so each new holder overwrites it with its own row view.
         */
        public static View view;
        public TextView txtNumara;
        public TextView txtTarih;
        public TextView txtMusteri;
        public TextView txtAciklama;
        public TextView txtTutar;
        public TextView txtAdet;
        public TextView txtKalem;
        public Context context;

        public static String acAdet="";
        public static String acKalem="";

        public RelativeLayout RLRowBack;
        public ImageView ImgDetay;
        public TextView t1,t2,t3,t4;

        /**
         * Assigned in onBindViewHolder and read by both click handlers, so a click before the
         * first bind would hit null and end in the catch's toast.
         */
        public DataListEvrakAI mDataList;

        /**
         * These static fields hold the last clicked row's values, written the same way by both
         * click handlers before navigation, so a later screen reading them sees the most recent
         * selection.
         */
        public static int Id;
        public static int Position;
        public static String IdKey;
        public static String Numara;
        public static String Tarih;
        public static String Musteri;
        public static String Aciklama;
        public static String Tutar;
        public static String Adet;
        public static String Kalem;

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

            t1=(TextView)v.findViewById(R.id.txtbaslik);
            t2=(TextView)v.findViewById(R.id.t1);
            t3=(TextView)v.findViewById(R.id.t2);
            t4=(TextView)v.findViewById(R.id.t3);

            // The title and label views all get the same font code, 6, and only the customer text
            // gets code 3.
            final ClsTemelset CT = new ClsTemelset();

            txtNumara.setTypeface(CT.FontFammlySet(6, v.getContext()));
            txtTarih.setTypeface(CT.FontFammlySet(6, v.getContext()));
            txtMusteri.setTypeface(CT.FontFammlySet(3, v.getContext()));
            txtAciklama.setTypeface(CT.FontFammlySet(6, v.getContext()));
            txtTutar.setTypeface(CT.FontFammlySet(6, v.getContext()));
            txtAdet.setTypeface(CT.FontFammlySet(6, v.getContext()));
            txtKalem.setTypeface(CT.FontFammlySet(6, v.getContext()));
            t1.setTypeface(CT.FontFammlySet(6, v.getContext()));
            t2.setTypeface(CT.FontFammlySet(6, v.getContext()));
            t3.setTypeface(CT.FontFammlySet(6, v.getContext()));
            t4.setTypeface(CT.FontFammlySet(6, v.getContext()));

            // In detail-form mode the row tap itself opens the detail screen, so the detail image
            // is shrunk to zero width and the customer text is removed from the layout.
            if (FrmMain.DETAY_FORM==1) {
                ViewGroup.LayoutParams params = ImgDetay.getLayoutParams();
                params.width = 0;
                params.height = 40;
                ImgDetay.setLayoutParams(params);
                txtMusteri.setVisibility(View.GONE);
            }

            // Row tap: records the selection, then acts according to FrmMain.DETAY_FORM, and does
            // nothing further for values other than 0 or 1.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Uses getPosition, so Position is the holder's position as RecyclerView
                        // reports it at click time.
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

                        if (FrmMain.DETAY_FORM==0)
                        {
                            // TEK_TIKLA is set to 1 before the click is fired, so further taps do
                            // nothing while it stays 1.
                            if (FrmMain.TEK_TIKLA==0) {
                                FrmMain.TEK_TIKLA=1;
                                FrmEvraklar.BottomSheetTr.performClick();
                            }
                        }
                        else if (FrmMain.DETAY_FORM==1)
                        {
                            // This path sets EVRAK_DETAY_TIPI before starting the activity, like
                            // the detail image click.
                            FrmMain.EVRAK_DETAY_TIPI="AI";
                            // The transition call casts the context to AppCompatActivity. If that
                            // cast fails, the activity has already been started and the exception
                            // only produces the toast.
                            v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                            ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        }
                    } catch (Exception e) {
                        // The row position is placed in front of the exception text in this
                        // message.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + Position + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The detail image always opens FrmEvrakDetay with type "AI", whatever
            // FrmMain.DETAY_FORM is.
            ImgDetay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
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

                        FrmMain.EVRAK_DETAY_TIPI="AI";
                        v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                        ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                    } catch (Exception e) {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Holder for the spinner row, which onBindViewHolder sets to indeterminate on every bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
