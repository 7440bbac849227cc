/*
 * Shows warehouse rows in a RecyclerView and hands the clicked row to whichever screen opened the
 * list. Each non-null list entry is bound to a row holder and each null entry to a spinner row. A
 * scroll listener asks an OnLoadMoreListener for more rows near the end of the list, then asks for
 * no more until setLoaded is called. A click copies the row into static fields of
 * KodlarViewHolder. Static flags on other screens then decide whether it fills their fields,
 * updates the stock movement table TBLSTHAR or rebuilds a sales list row, and closes the picking
 * dialog.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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

public class DataAdapterStokDepo extends RecyclerView.Adapter {


    /**
     * Row types returned by getItemViewType: a null list entry is shown as the spinner row and any
     * other entry as a data row, so [a, b, null] gives types 1, 1, 0.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The rows of this adapter; each adapter keeps its own list.
     */
    private final List<DataListStokDepo> mList;
    /**
     * How many rows before the end the scroll listener starts a load; see the worked example in
     * onScrolled.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load is requested and cleared only by setLoaded, so at most one onLoadMore call
     * is waiting at a time.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show after a notify call.
     * The scroll listener is attached only if the view already has a LinearLayoutManager, so the
     * layout manager must be set before the adapter is built or paging never fires.
     */
    public DataAdapterStokDepo(List<DataListStokDepo> dataList, RecyclerView recyclerView) {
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
                            // Example: with 20 items and last visible position 15, 15 + 5 = 20 is
                            // not below 20, so a load is requested; at position 14 the sum is 19
                            // and nothing happens.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End of the list is near: ask for more rows
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so a listener added
                                // later still waits for setLoaded.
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
            // FrmStoklar.REHBER picks the row layout when a holder is created, so holders made
            // before the flag changes keep their old layout.
            if (FrmStoklar.REHBER == 1) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);

                // create a new view
                vh = new KodlarViewHolder(v);
                return vh;
            } else {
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
     * Any holder that is not a data holder is treated as a ProgressViewHolder, matching the null
     * entries from getItemViewType. Storing the row in mDataList is how the click handler finds
     * its row, since holders are reused for other positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof KodlarViewHolder) {

            DataListStokDepo singleRow = mList.get(position);

            KodlarViewHolder user = (KodlarViewHolder) holder;

            user.txtKod.setText(singleRow.getKod());
            user.txtAciklama.setText(singleRow.getAd());
            user.mDataList = singleRow;

            // Only the exact value "0" hides txtMerkezDepo. Both branches set visibility because a
            // recycled holder would otherwise keep the previous row's state.
            if (singleRow.getMerkezDepo().equals("0")) {
                user.txtMerkezDepo.setVisibility(View.GONE);
            } else {
                user.txtMerkezDepo.setVisibility(View.VISIBLE);
            }

            // Rows with status "0" get #cccccc and all others #fffafafa, an ARGB value with full
            // alpha. Both colors are set explicitly so a recycled holder never shows the previous
            // row's background.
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
     * Call once new rows are in the list so the scroll listener can request the next page again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Counts the null spinner entries too, since they sit in the same list.
     */
    @Override
    public int getItemCount() {

        return mList.size();

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * The static fields are shared by every holder, so they hold values from the last click, and
     * the click handler reads Kod and Aciklama back from them when filling other screens.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public static int Position;
        public TextView txtKod;
        public static String Kod;
        public TextView txtAciklama;
        public static String Aciklama;
        public RelativeLayout RLRowBack;
        public static boolean Durum, EksiBakiye, MerkezDepo;
        public static String StDurum, Idkey;
        public static int Id;
        public TextView txtMerkezDepo;

        /**
         * Row set in onBindViewHolder and read by the click handler; it is null until the holder
         * is first bound.
         */
        public DataListStokDepo mDataList;

        public Context context;

        public KodlarViewHolder(View v) {
            super(v);

            txtKod = (TextView) v.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) v.findViewById(R.id.txtRowAciklama);
            RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowBack);
            txtMerkezDepo = (TextView) v.findViewById(R.id.txtMerkezDepo);

            new ClsTemelset();
            txtKod.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtMerkezDepo.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));


            // Every exception here is caught and shown. A failure part way leaves the static
            // fields partly updated and the later steps unrun.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Each flag is false only for the exact string "0"; any other value gives
                        // true, and a null value throws and lands in the catch block.
                        if (mDataList.getDurum().equals("0")) {
                            Durum = false;
                        } else {
                            Durum = true;
                        }

                        if (mDataList.getEksiBakiye().equals("0")) {
                            EksiBakiye = false;
                        } else {
                            EksiBakiye = true;
                        }

                        if (mDataList.getMerkezDepo().equals("0")) {
                            MerkezDepo = false;
                        } else {
                            MerkezDepo = true;
                        }

                        StDurum = mDataList.getDurum();
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();

                        // Browse mode of the stock list: TEK_TIKLA is raised to 1 and the choice
                        // is passed on by clicking BottomSheetTr, and none of the picker checks in
                        // the else branch run.
                        if (FrmMain.EKRAN_AKTIF_NUM == 2 & FrmMain.MODUL_KAYIT_NUMARASI == 0) {
                            if (FrmMain.TEK_TIKLA == 0) {
                                FrmMain.TEK_TIKLA = 1;
                            }
                            FrmStoklar.BottomSheetTr.performClick();
                        } else {
                            // The picker checks below are separate ifs, so when several REHBER
                            // flags are 1 every matching screen is updated in turn.
                            if (FrmStokHareketKaydi.REHBER == 1) {
                                FrmStokHareketKaydi.REHBER_MODUL = "DEPO";
                                FrmStokHareketKaydi.BottomSheetTr.performClick();
                            }

                            if (FrmEvrakKayit.REHBER == 1) {

                                FrmEvraklar.REHBER_MODUL = "DEPO";

                                // The document screen takes the warehouse only when
                                // MODUL_KAYIT_NUMARASI is 3. DAT_SECILEN_DEPO 1 fills btnCDepoDAT
                                // and 2 fills btnGDepoDAT, with the bare code as hint and "code -
                                // name" as text (D01 and Merkez give hint D01, text "D01 -
                                // Merkez"). Any other value changes neither button, but the dialog
                                // still closes.
                                if (FrmMain.MODUL_KAYIT_NUMARASI == 3) {

                                    if (FrmEvrakKayit.DAT_SECILEN_DEPO == 1) {
                                        FrmEvrakKayit.btnCDepoDAT.setHint(Kod);
                                        FrmEvrakKayit.btnCDepoDAT.setText(Kod + " - " + Aciklama);
                                    } else if (FrmEvrakKayit.DAT_SECILEN_DEPO == 2) {
                                        FrmEvrakKayit.btnGDepoDAT.setHint(Kod);
                                        FrmEvrakKayit.btnGDepoDAT.setText(Kod + " - " + Aciklama);
                                    }

                                    FrmEvrakKayit.dialogDepo.cancel();
                                    FrmEvraklar.BottomSheetTr.performClick();
                                }
                            }

                            if (FrmStokDetay.REHBER == 1) {
                                FrmStokDetay.BottomSheetTr.performClick();
                            }

                            if (FrmMusteriStokDetay.REHBER == 1) {
                                FrmMusteriStokDetay.BottomSheetTr.performClick();
                            }

                            // Warehouse chosen for a sales list row, the row whose values
                            // DataAdapterStokSatisListe.KodlarViewHolder captured.
                            if (FrmMain.DEPO_REHBER_SATIS_LISTE == 1) {
                                new ClsTemelset();
                                String evrakId = FrmStokSatisListe.IDKEY;

                                // TBLSTHAR is updated only when that row has a quantity. The rows
                                // changed are those with this document's IDKEY, the row's stock
                                // code and the list's FTIRSIP value, and their DEPO_KODU becomes
                                // the clicked code.
                                if (!DataAdapterStokSatisListe.KodlarViewHolder.Miktar.isEmpty()) {
                                    SQLiteDatabase db = FrmStokSatisListe.VT.getWritableDatabase();

                                    ContentValues degerler = new ContentValues();
                                    degerler.put("DEPO_KODU", Kod);

                                    db.update("TBLSTHAR", degerler, "IDKEY=? AND STOK_KODU = ? AND STHAR_FTIRSIP=? ",
                                            new String[]{String.valueOf(evrakId), DataAdapterStokSatisListe.KodlarViewHolder.Kod, String.valueOf(FrmStokSatisListe.FTIRSIP)});
                                }


                                // The row's quantity and price were captured as displayed text, so
                                // they go back to SQLite form before the row is rebuilt. An empty
                                // quantity or price becomes "0", and a price that parses to zero,
                                // such as "0.00", becomes "0".
                                String mmik = ClsTemelset.SayiFormatSqliteSet(DataAdapterStokSatisListe.KodlarViewHolder.Miktar), fiyat = ClsTemelset.SayiFormatSqliteSet(DataAdapterStokSatisListe.KodlarViewHolder.Fiyat);

                                if (DataAdapterStokSatisListe.KodlarViewHolder.Miktar.isEmpty()) {
                                    mmik = "0";
                                }

                                if (DataAdapterStokSatisListe.KodlarViewHolder.Fiyat.isEmpty()) {
                                    fiyat = "0";
                                } else if (Double.parseDouble(fiyat) == 0) {
                                    fiyat = "0";
                                }

                                // The entry at the sales row's Position is replaced by one that
                                // keeps that row's captured fields but carries the clicked
                                // warehouse code and that warehouse's quantity from
                                // DepoMiktarSqliteGet.
                                FrmStokSatisListe.mListStok.set(DataAdapterStokSatisListe.KodlarViewHolder.Position, new DataListStokSatisListe(DataAdapterStokSatisListe.KodlarViewHolder.Kod, DataAdapterStokSatisListe.KodlarViewHolder.Ad,
                                        DataAdapterStokSatisListe.KodlarViewHolder.StDurum, DataAdapterStokSatisListe.KodlarViewHolder.Idkey, DataAdapterStokSatisListe.KodlarViewHolder.Id, DataAdapterStokSatisListe.KodlarViewHolder.Resimler, mmik,
                                        fiyat, ClsTemelset.DepoMiktarSqliteGet(DataAdapterStokSatisListe.KodlarViewHolder.Kod, KodlarViewHolder.Kod, FrmStokSatisListe.VT), DataAdapterStokSatisListe.KodlarViewHolder.Birim, mDataList.getKod(),
                                        DataAdapterStokSatisListe.KodlarViewHolder.AKdv, DataAdapterStokSatisListe.KodlarViewHolder.SKdv, DataAdapterStokSatisListe.KodlarViewHolder.BirimId));

                                // The sales adapter redraws from mListStok before the picking
                                // dialog is dismissed.
                                FrmStokSatisListe.mAdapterStok.notifyDataSetChanged();


                                FrmStokSatisListe.RVStok.invalidate();


                                DataAdapterStokSatisListe.dialogDepo.dismiss();

                            }

                            // Warehouse chosen from the sales item detail. txtDepoKodu shows the
                            // localized warehouse label plus the code and keeps the bare code as
                            // hint. The warehouse quantity is read again and formatted against the
                            // current quantity text.
                            if (FrmMain.DEPO_REHBER_SATIS_LISTE == 2) {
                                new ClsTemelset();

                                FrmStokSatisKalemDetay.txtDepoKodu.setText(v.getContext().getString(R.string.depo) + " " + Kod);
                                FrmStokSatisKalemDetay.txtDepoKodu.setHint(Kod);

                                FrmStokSatisKalemDetay.txtDepoMik.setText(ClsTemelset.DepoMiktarSqliteGet(DataAdapterStokSatisListe.KodlarViewHolder.Kod, KodlarViewHolder.Kod, FrmStokSatisListe.VT));

                                // DEPO MIKTARI FORMATLAMA

                                FrmStokSatisKalemDetay.depo_miktar_formatla(FrmStokSatisKalemDetay.txtMiktar.getText().toString());


                                FrmStokSatisKalemDetay.dialogDepo.dismiss();
                            }

                        }


                        // Checked after either branch above: when no sales-list picker is active
                        // and MODUL_KAYIT_NUMARASI is 2, the stock record screen's SpDepo gets the
                        // code and name, its dialog closes and BottomSheetTr is clicked.
                        if (FrmMain.DEPO_REHBER_SATIS_LISTE == 0) {
                            FrmStoklar.REHBER_MODUL = "DEPO";
                            if (FrmMain.MODUL_KAYIT_NUMARASI == 2) {
                                FrmStokKayit.SpDepo.setHint(Kod);
                                FrmStokKayit.SpDepo.setText(Kod + " - " + Aciklama);
                                FrmStokKayit.dialog.cancel();
                                FrmStoklar.BottomSheetTr.performClick();
                            }

                        }


                    } catch (Exception ex) {
                        // The toast shows the localized error text followed by the exception's
                        // toString.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }


                }
            });

        }
    }

    /**
     * Holder for the spinner row shown for null entries; binding only sets its bar to
     * indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


}
