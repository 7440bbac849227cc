/*
 * Adapts a list of customer code 2 entries to a RecyclerView in which a null entry stands for a
 * loading row. getItemViewType maps each entry to a code row or a progress row, and
 * onCreateViewHolder inflates the _rehber row layout when FrmMusteriler.REHBER is 1.
 * onBindViewHolder fills the code, the description and a grey or light background by status. A
 * click copies the row into static fields shared by all holders. If FrmMusteriler.RLKod2Liste is
 * visible it then clicks FrmMusteriler.BottomSheetTr; otherwise it writes the pick into
 * FrmMusteriKayit.SpKod2 and closes that form's dialog.
 */
package com.brivofen.entegre.pro;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Customer code 2 list (TBLCARIKOD2), the twin of DataAdapterMusGrupKod: null entries are progress
 * rows, and a row click either opens the code sheet (page visible) or fills SpKod2 of the
 * customer form.
 */
public class DataAdapterMusKod2 extends RecyclerView.Adapter {
    /**
     * Held by reference, so entries the owning screen adds or removes, null progress rows
     * included, show up once it notifies the adapter.
     */
    private final List<DataListMusKod2> mList;
    /**
     * View type codes: any non-null entry is a code row, a null entry a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public DataAdapterMusKod2(List<DataListMusKod2> dataList, RecyclerView recyclerView) {
        mList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 20 codes followed by one trailing null give type 1 for positions 0 to 19 and
        // type 0 for position 20.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // Both layouts feed the same holder, so each must contain txtRowKod, txtRowAciklama
            // and RLRowBack; REHBER is read only at inflation, so holders already created keep
            // their layout.
            if (FrmMusteriler.REHBER == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);
                vh = new KodlarViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar, parent, false);
                vh = new KodlarViewHolder(view);
            }
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            // Storing the entry on the holder lets the click listener, built once in the
            // constructor, read whichever row the recycled holder shows now.
            DataListMusKod2 mData = mList.get(position);
            ((KodlarViewHolder) holder).txtKod.setText(mData.getKod());
            ((KodlarViewHolder) holder).txtAciklama.setText(mData.getAd());
            ((KodlarViewHolder) holder).mDataList = mData;
            // Status "0" paints the row grey; any other status sets the near-white background,
            // which also resets a recycled holder that was grey.
            if (mData.getDurum().equals("0"))
                ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
            else
                ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null progress rows.
        return mList.size();
    }

    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public TextView txtKod, txtAciklama;
        public DataListMusKod2 mDataList;
        public RelativeLayout RLRowBack;

        /**
         * Static, so every holder of this class writes the same slots; after a click they hold the
         * last clicked row, and Durum is true for any status other than "0".
         */
        public static int Id, Position;
        public static String Kod, Idkey, Aciklama;
        public static boolean Durum;

        public KodlarViewHolder(View view) {
            super(view);
            txtKod = (TextView) view.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) view.findViewById(R.id.txtRowAciklama);
            RLRowBack = (RelativeLayout) view.findViewById(R.id.RLRowBack);
            txtKod.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, view.getContext()));

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Durum = !mDataList.getDurum().equals("0");
                        // Read at click time, so the position follows any shifts in the list since
                        // the row was bound.
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();
                        // The code page open in the customer screen gets the sheet; otherwise the
                        // row is a pick in the customer form's dialog.
                        if (FrmMusteriler.RLKod2Liste != null && FrmMusteriler.RLKod2Liste.getVisibility() == View.VISIBLE) {
                            // TEK_TIKLA is raised from 0 to 1 before the sheet button is clicked;
                            // any other value is left as it is.
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                            }
                            // performClick runs the button's listener at once, so the static
                            // fields must already be set.
                            FrmMusteriler.BottomSheetTr.performClick();
                        } else {
                            // The hint keeps the bare code and the text adds the description, e.g.
                            // Kod "A01" and Aciklama "Merkez" give "A01 - Merkez"; cancel then
                            // closes the form's picker dialog.
                            FrmMusteriKayit.SpKod2.setHint(Kod);
                            FrmMusteriKayit.SpKod2.setText(Kod + " - " + Aciklama);
                            FrmMusteriKayit.dialog.cancel();
                        }
                    } catch (Exception e) {
                        // Any exception raised during the click is shown as a long toast with its
                        // text rather than thrown.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // The bar from progress_item is made indeterminate in onBindViewHolder, as the page
            // load has no known length.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
