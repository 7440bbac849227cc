/*
 * Turns a caller-owned list of stock code 2 rows into list rows. On a tap, it publishes the tapped
 * row through static fields of KodlarViewHolder, then hands on to the stock screen or the stock
 * card picker. The list object itself is kept, not copied, so a caller that adds or removes
 * entries must then call the matching notify method. onCreateViewHolder picks the layout,
 * onBindViewHolder attaches the row to its holder, and the click handler reads that attached row.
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
 * Adapter for stock code 2 rows (TBLSTOKKOD2), the twin of DataAdapterStokGrupKod. A null entry
 * in mList is drawn as a progress row. A click copies the row into static fields for other
 * screens.
 */
public class DataAdapterStokKod2 extends RecyclerView.Adapter {


    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final List<DataListStokKod2> mList;

    public DataAdapterStokKod2(List<DataListStokKod2> dataList, RecyclerView recyclerView) {
        mList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives VIEW_PROG: with 20 rows and a trailing null, positions 0 to 19 are
        // data rows and position 20 is the progress row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // REHBER is read when a holder is created, not when it is bound, so holders made
            // before it changes keep their earlier layout while they are recycled. Both layouts
            // need txtRowKod, txtRowAciklama and RLRowBack for KodlarViewHolder.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof KodlarViewHolder) {

            // The row is set on every bind, so a recycled holder's click acts on the row it shows
            // now.
            DataListStokKod2 singleRow = mList.get(position);

            KodlarViewHolder user = (KodlarViewHolder) holder;

            user.txtKod.setText(singleRow.getKod());
            user.txtAciklama.setText(singleRow.getAd());
            user.mDataList =singleRow;

            // getDurum() must not be null here. "0" gives the grey background, and any other value
            // gives the light one.
            if (singleRow.getDurum().equals("0")) {
                user.RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                user.RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));
            }


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {

        // The count includes the trailing null progress entry when there is one.
        return mList.size();

    }


    /**
     * The static fields hold the last clicked code 2 row and are shared by all holders. Any screen
     * reading them sees only the latest click.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public static int Position;
        public TextView txtKod;
        public static String Kod;
        public TextView txtAciklama;
        public static String Aciklama;
        public RelativeLayout RLRowBack;
        public static boolean Durum;
        public static String Idkey;
        public static int Id;

        public DataListStokKod2 mDataList;

        public KodlarViewHolder(View v) {
            super(v);

            txtKod = (TextView) v.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) v.findViewById(R.id.txtRowAciklama);
            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowBack);

            new ClsTemelset();
            txtKod.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));


            // Every exception is caught and shown, so a failing step skips the rest of
            // the handler.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Unlike the bind step, this comparison accepts null, and a null Durum
                        // counts as true.
                        if ("0".equals(mDataList.getDurum())) {
                            Durum = false;
                        } else {
                            Durum = true;
                        }

                        // All static fields are written before the calls below, so code reached
                        // through those calls sees the new row.
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();
                        Idkey=mDataList.getIdkey();
                        Id=mDataList.getId();

                        // Both operands of & are evaluated, with the same result as &&. This
                        // branch and the next cannot both run, since MODUL_KAYIT_NUMARASI cannot
                        // be 0 and 2 at once.
                        if (FrmMain.EKRAN_AKTIF_NUM == 2 & FrmMain.MODUL_KAYIT_NUMARASI == 0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                            }
                            FrmStoklar.BottomSheetTr.performClick();
                        }

                        // Picker of the stock card: the hint carries the bare code, the text
                        // "code - description".
                        if (FrmMain.MODUL_KAYIT_NUMARASI == 2) {
                            FrmStokKayit.SpKod2.setHint(Kod);
                            FrmStokKayit.SpKod2.setText(Kod + " - " + Aciklama);
                            // cancel closes the picker once SpKod2 holds the choice.
                            FrmStokKayit.dialog.cancel();
                        }


                    } catch (Exception ex) {
                        // The message is the hata_aciklamasi text, then " :", a new line and the
                        // exception's toString().
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }


                }
            });

        }
    }

    /**
     * Holder for null entries. progress_item must contain progressBar1, and the bar is made
     * indeterminate on each bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


}
