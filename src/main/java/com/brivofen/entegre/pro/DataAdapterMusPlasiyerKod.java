/*
 * Shows a paged list of DataListMusPlasiyerKod rows (code and description) and, on a tap, pushes
 * the chosen code into whichever form or lookup screen is active. A null entry in the list is
 * drawn as a spinner row. A scroll listener calls OnLoadMoreListener when the user nears the end,
 * and does not call it again until setLoaded is called. A tap copies the row into static fields of
 * KodlarViewHolder. It then writes "code - description" into static widgets of other screens,
 * which are chosen by flags on FrmMain and by each screen's REHBER value.
 */
package com.brivofen.entegre.pro;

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

import java.util.List;

public class DataAdapterMusPlasiyerKod extends RecyclerView.Adapter {

    /**
     * One row's views. mDataList is set in onBindViewHolder and read by the click handler, so a
     * tap always acts on the row currently bound to this holder.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public TextView txtKod;
        public TextView txtAciklama;
        public RelativeLayout RLRowBack;
        public Context context;
        /**
         * Static, so every holder shares one copy. Each tap overwrites them with the latest row,
         * and other classes can read them afterwards.
         */
        public static  String Kod,Aciklama, Idkey,StDurum;
        public static  int Id,Position;
        public static  boolean Durum;
        public DataListMusPlasiyerKod mDataList;

        public KodlarViewHolder(View view) {

            super(view);

            txtKod = (TextView) view.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) view.findViewById(R.id.txtRowAciklama);
            RLRowBack = (RelativeLayout) view.findViewById(R.id.RLRowBack);

            ClsTemelset MyTemelset = new ClsTemelset();
            txtKod.setTypeface(MyTemelset.FontFammlySet(6,view.getContext()));
            txtAciklama.setTypeface(MyTemelset.FontFammlySet(6,view.getContext()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every step sits in one try with an ignored catch. If any step throws, for
                    // example when a target screen's static widget is null, the handler stops
                    // there silently and the later steps do not run.
                    try {

                        // Durum is false only when getDurum is exactly "0". Any other value makes
                        // it true, and a null value throws and is swallowed.
                        if (mDataList.getDurum().equals("0")) {

                            Durum = false;

                        } else {

                            Durum = true;
                        }


                        StDurum = mDataList.getDurum();
                        // getPosition gives the holder's adapter position at the moment of the
                        // tap.
                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();

                        // Each target form gets the bare code as its hint and "code - description"
                        // as its text, then has its dialog cancelled. For example, Kod "P01" with
                        // Aciklama "North" gives the text "P01 - North".
                        if (FrmMain.MODUL_KAYIT_NUMARASI == 3) {

                            FrmEvrakKayit.btnPlasiyerKod.setHint(Kod);
                            FrmEvrakKayit.btnPlasiyerKod.setText(Kod + " - " + Aciklama);
                            FrmEvrakKayit.dialog.cancel();

                        }

                        if (FrmMain.MODUL_KAYIT_NUMARASI == 4) {

                            FrmKasaGelirGiderKayit.btnPlasiyerKodKasa.setHint(Kod);
                            FrmKasaGelirGiderKayit.btnPlasiyerKodKasa.setText(Kod + " - " + Aciklama);
                            FrmKasaGelirGiderKayit.dialog.cancel();

                        }

                        if (FrmMain.MODUL_KAYIT_NUMARASI == 5) {

                            // Only the exact values "CEK" and "SENET" pick a form. Any other value
                            // leaves both forms untouched.
                            if (FrmMain.CEKMI_SENETMI.equals("CEK")) {

                                FrmCekKayit.btnPlasiyerKodCek.setHint(Kod);
                                FrmCekKayit.btnPlasiyerKodCek.setText(Kod + " - " + Aciklama);
                                FrmCekKayit.dialog.cancel();

                            } else if (FrmMain.CEKMI_SENETMI.equals("SENET")) {

                                FrmSenetKayit.btnPlasiyerKodSenet.setHint(Kod);
                                FrmSenetKayit.btnPlasiyerKodSenet.setText(Kod + " - " + Aciklama);
                                FrmSenetKayit.dialog.cancel();
                            }
                        }

                        // These checks are separate ifs, not else-ifs. With MODUL_KAYIT_NUMARASI2
                        // == 1, this block runs in addition to any block matched above.
                        if (FrmMain.MODUL_KAYIT_NUMARASI == 1 || FrmMain.MODUL_KAYIT_NUMARASI2 == 1) {

                            FrmMusteriKayit.SpPlasiyer.setHint(Kod);
                            FrmMusteriKayit.SpPlasiyer.setText(Kod + " - " + Aciklama);
                            FrmMusteriKayit.dialog.cancel();

                        }

                        // The TEK_TIKLA flag goes from 0 to 1 before the click, so repeated taps
                        // fire BottomSheetTr only once until something resets it to 0.
                        if (FrmMain.EKRAN_AKTIF_NUM == 1) {

                            if (FrmMusteriler.RLPlasiyerListe.getVisibility() == View.VISIBLE && FrmMain.TEK_TIKLA == 0) {

                                FrmMain.TEK_TIKLA = 1;
                                FrmMusteriler.BottomSheetTr.performClick();

                            }

                        } else {


                            // Every screen whose REHBER is 1 is handled, not just the first one.
                            // FrmMusteriHareketKaydi gets its click without any REHBER_MODUL being
                            // set.
                            if (FrmEvraklar.REHBER == 1) {

                                FrmEvraklar.REHBER_MODUL = "PLASIYER";
                                FrmEvraklar.BottomSheetTr.performClick();
                            }


                            if (FrmKasa.REHBER == 1) {

                                FrmKasa.REHBER_MODUL = "PLASIYER";
                                FrmKasa.BottomSheetTr.performClick();
                            }

                            if (FrmCekSenet.REHBER == 1) {

                                FrmCekSenet.REHBER_MODUL = "PLASIYER";
                                FrmCekSenet.BottomSheetTr.performClick();
                            }

                            if (FrmMusteriHareketKaydi.REHBER == 1) {

                                FrmMusteriHareketKaydi.BottomSheetTr.performClick();
                            }


                            if (FrmStokHareketKaydi.REHBER == 1) {


                                FrmStokHareketKaydi.REHBER_MODUL = "PLASIYER";
                                FrmStokHareketKaydi.BottomSheetTr.performClick();
                            }

                            if (FrmMusteriler.REHBER == 1) {

                                FrmMusteriler.REHBER_MODUL = "PLASIYER";
                                FrmMusteriler.BottomSheetTr.performClick();
                            }
                        }


                    } catch (Exception ignored) {

                    }
                }

            });


        }


    }

    /**
     * Row used for null list entries: an indeterminate progress bar shown while the next page
     * loads.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public android.widget.ProgressBar progressBar;

        public ProgressViewHolder(View view) {

            super(view);

            progressBar = (android.widget.ProgressBar) view.findViewById(R.id.progressBar1);

        }

    }


    /**
     * Set through setOnLoadMoreListener. While it is null, reaching the end only sets loading to
     * true.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * The rows of this adapter; each adapter keeps its own list.
     */
    private final List<DataListMusPlasiyerKod> mList;
    /**
     * getItemViewType returns VIEW_ITEM for non-null entries and VIEW_PROG for null entries.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the load-more trigger until setLoaded, which blocks further onLoadMore calls while
     * a page is being fetched.
     */
    private boolean loading;

    /**
     * The listener is attached only when the layout manager is a LinearLayoutManager or a subclass
     * of it. It must be set before this constructor runs; otherwise load-more never fires.
     */
    public DataAdapterMusPlasiyerKod(List<DataListMusPlasiyerKod> mList,RecyclerView recyclerView) {

        this.mList = mList;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 items, a last visible position of 15 triggers (20 <= 15 + 5), while
                    // a last visible position of 14 does not (20 > 19).
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // To show the spinner row, the caller appends null to the list.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {

            // The flags are checked in this order and read only when a holder is created. Any
            // REHBER value of 1 selects the rehber row layout; otherwise the plain layout is used.
            if (FrmMusteriler.REHBER == 1) {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);

                vh = new KodlarViewHolder(v);

            } else if (FrmEvraklar.REHBER == 1) {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);

                vh = new KodlarViewHolder(v);

            } else if (FrmCekKayit.REHBER == 1) {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);

                vh = new KodlarViewHolder(v);


            } else if (FrmKasaGelirGiderKayit.REHBER == 1) {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);

                vh = new KodlarViewHolder(v);

            } else {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_ozel_kodlar, parent, false);

                vh = new KodlarViewHolder(v);
            }


        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new DataAdapterMusPlasiyerKod.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DataAdapterMusPlasiyerKod.KodlarViewHolder) {

            DataListMusPlasiyerKod singleRow = mList.get(position);

            ( ( DataAdapterMusPlasiyerKod.KodlarViewHolder) holder).txtKod.setText(singleRow.getKod());
            ( ( DataAdapterMusPlasiyerKod.KodlarViewHolder) holder).txtAciklama.setText(singleRow.getAd());

            ( (DataAdapterMusPlasiyerKod.KodlarViewHolder) holder).mDataList = singleRow;

            // Rows with Durum "0" get #cccccc; all others get #fffafafa, fully opaque. Both
            // branches set a colour because holders are recycled and would otherwise keep the
            // previous row's background.
            if (singleRow.getDurum().equals("0")) {

                ( (DataAdapterMusPlasiyerKod.KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));

            } else {

                ( (DataAdapterMusPlasiyerKod.KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));

            }

        } else {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    /**
     * Call this after the new page has been appended, so that the next scroll near the end can
     * trigger onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes any null spinner entry.
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
