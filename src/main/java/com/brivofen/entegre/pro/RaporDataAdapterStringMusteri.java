/*
 * A RecyclerView adapter that shows RaporDataListString rows as checkboxes and turns any null
 * entry into an indeterminate progress row. While scrolling near the end it fires a load-more
 * callback. Tapping a checkbox adds the row's code to, or removes it from, one of several static
 * selection lists; RaporFrmMusteri.KISIT_NUMARASI picks the list. The row in
 * RaporFrmMusteriRehber.mListString is then replaced by a copy with the flipped state, and
 * RaporFrmMusteriRehber.mAdapterString is refreshed. Because mList and the selection lists are
 * static, every adapter instance shares them. After each load-more call, setLoaded must be called
 * before another can fire.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder by its runtime
 * class to choose between a checkbox row and a progress row.
 */
public class RaporDataAdapterStringMusteri extends RecyclerView.Adapter {
    /**
     * View type for a real data row. getItemViewType returns it for any non-null list entry.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type for the loading footer, used when the list entry at a position is null.
     */
    private final int VIEW_PROG = 0;
    /**
     * Static, so each new adapter overwrites it and every instance reads the list the last
     * constructor received.
     */
    public static List<RaporDataListString> mList;
    /**
     * Selection lists, one per KISIT_NUMARASI case that has a list. Each holds the codes of
     * checked rows, and a code is added once per check.
     */
    public static List<String> ZiyaretGunleriList = new ArrayList<>();
    public static List<String> Kod1List = new ArrayList<>();
    public static List<String> Kod2List = new ArrayList<>();
    public static List<String> Kod3List = new ArrayList<>();
    public static List<String> Kod4List = new ArrayList<>();
    public static List<String> Kod5List = new ArrayList<>();
    public static List<String> PlasiyerList = new ArrayList<>();
    public static List<String> GrupKodList = new ArrayList<>();
    public static List<String> MusteriTipiList = new ArrayList<>();
    public static List<String> OdemeTipiList = new ArrayList<>();
    public static List<String> RiskLimitList = new ArrayList<>();
    public static List<String> TahsilatTipiList = new ArrayList<>();
    // The minimum amount of items to have below your current scroll position
// before loading more.
    private int visibleThreshold = 5;
    /**
     * Refreshed on every scroll event from the LinearLayoutManager and only used for the near-end
     * test.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment load-more fires until setLoaded is called. It stops repeated callbacks
     * while a page is still loading.
     */
    private boolean loading;
    /**
     * Optional. When it is null the near-end test still sets loading to true.
     */
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Installs the scroll listener only when the layout manager is a LinearLayoutManager or a
     * subclass. If no manager is set yet, or a different one is used, load-more never fires.
     */
    public RaporDataAdapterStringMusteri(List<RaporDataListString> dataList, RecyclerView recyclerView) {
        mList = dataList;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Both values are read again on each scroll callback so the check below always
                    // uses the current adapter size.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // With 20 items and index 15 as the last visible one, 20 <= 15 + 5 holds and
                    // load-more fires. With 14 it does not, because 20 > 19.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so without a later setLoaded
                        // the check above stays off.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * A null placeholder at the end of mList is how callers get a spinner row while the next page
     * loads.
     */
    @Override
    public int getItemViewType(int position) {
        // Throws if the position is outside mList, so the list must not shrink between the count
        // and this lookup.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar_rapor_rehber, parent, false);

            vh = new KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // The check on holder type mirrors getItemViewType, because a null entry always produced a
        // ProgressViewHolder.
        if (holder instanceof KodlarViewHolder) {
            // Non-null here, because only non-null entries create a KodlarViewHolder.
            RaporDataListString singleRow = mList.get(position);
            ((KodlarViewHolder) holder).txtAciklama.setText(singleRow.getAd());
            ((KodlarViewHolder) holder).txtAciklama.setChecked(singleRow.getDurum());
            ((KodlarViewHolder) holder).mDataList = singleRow;
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Re-enables the near-end trigger. Call it once the newly loaded items are in mList.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Includes any null progress placeholders, since those take up positions too.
        return mList.size();
    }

    /**
     * Can be set or replaced at any time. The scroll listener reads the field on each event.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds one checkbox row and handles its click. The static fields below are shared by every
     * holder and keep whichever row was clicked last.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public CheckBox txtAciklama;
        /**
         * Overwritten on each click with the clicked row's code and label before they are used to
         * rebuild the row.
         */
        public static String Kod, Aciklama;
        public static boolean Durum;
        /**
         * Static, so it always holds the position of the most recent click across all rows.
         */
        public static int Position;
        /**
         * Set again on every bind, so a recycled holder's click always acts on the row it
         * currently shows and not on a row it showed earlier.
         */
        public RaporDataListString mDataList;


        public KodlarViewHolder(final View itemView) {
            super(itemView);
            // The typeface comes from ClsTemelset.FontFammlySet with selector 6, applied once when
            // the holder is created rather than on each bind.
            ClsTemelset temelset = new ClsTemelset();
            txtAciklama = (CheckBox) itemView.findViewById(R.id.chkKodAd);
            txtAciklama.setTypeface(temelset.FontFammlySet(6, itemView.getContext()));

            // Registered once per holder. Binding new data only swaps mDataList, which this
            // listener reads when the click happens.
            txtAciklama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // getPosition returns RecyclerView.NO_POSITION while the holder is not
                        // laid out, which the guard below rejects.
                        Position = getPosition();
                        // The bound is checked against RaporFrmMusteriRehber.mListString because
                        // that list is written with set() below. A position past its end would
                        // throw.
                        if (Position == RecyclerView.NO_POSITION
                                || Position >= RaporFrmMusteriRehber.mListString.size()) {
                            return;
                        }
                        // Taken from the bound row rather than the checkbox, so the data state,
                        // not the widget's visual toggle, decides whether this is an add or a
                        // remove.
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();

                        // Cleared on every single-row toggle, before any list branch runs.
                        RaporFrmMusteriRehber.HEPSI_CLIK = 0;

                        // Case 1 toggles PlasiyerList. The cases below follow the same pattern for
                        // their own list: 2 uses GrupKodList, 3 to 7 use Kod1List to Kod5List, 8
                        // uses ZiyaretGunleriList, 9 uses MusteriTipiList, 10 uses OdemeTipiList,
                        // 18 uses RiskLimitList and 21 uses TahsilatTipiList. Any other value
                        // changes nothing apart from the field above.
                        if (RaporFrmMusteri.KISIT_NUMARASI == 1) {
                            // Unchecked row: append the code and store a new row marked true. The
                            // row object is replaced instead of mutated, and the refresh rebinds
                            // it so the next click sees the new state.
                            if (mDataList.getDurum() == false) {
                                PlasiyerList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                // The iterator's remove is used so the list can shrink during the
                                // loop without a ConcurrentModificationException.
                                Iterator<String> itr = PlasiyerList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    // The match ignores case and removes every match. With
                                    // ["a","A","b"] and Kod "a", the list ends as ["b"]. If
                                    // nothing matches, the row stays marked true.
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 2) {
                            // Same toggle for GrupKodList.
                            if (mDataList.getDurum() == false) {
                                GrupKodList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = GrupKodList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        //müşteri özel kodlar başlangıç
                        else if (RaporFrmMusteri.KISIT_NUMARASI == 3) {
                            // Same toggle for Kod1List.
                            if (mDataList.getDurum() == false) {
                                Kod1List.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = Kod1List.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 4) {
                            // Same toggle for Kod2List.
                            if (mDataList.getDurum() == false) {
                                Kod2List.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = Kod2List.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 5) {
                            // Same toggle for Kod3List.
                            if (mDataList.getDurum() == false) {
                                Kod3List.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = Kod3List.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 6) {
                            // Same toggle for Kod4List.
                            if (mDataList.getDurum() == false) {
                                Kod4List.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = Kod4List.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 7) {
                            // Same toggle for Kod5List.
                            if (mDataList.getDurum() == false) {
                                Kod5List.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = Kod5List.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 8) {
                            // Same toggle for ZiyaretGunleriList.
                            if (mDataList.getDurum() == false) {
                                ZiyaretGunleriList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = ZiyaretGunleriList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 9) {
                            // Same toggle for MusteriTipiList.
                            if (mDataList.getDurum() == false) {
                                MusteriTipiList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = MusteriTipiList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 10) {
                            // Same toggle for OdemeTipiList.
                            if (mDataList.getDurum() == false) {
                                OdemeTipiList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = OdemeTipiList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 11) {
                            // 11-17, 19 and 20 have no selection list to toggle
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 12) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 13) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 14) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 15) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 16) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 17) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 18) {
                            // Same toggle for RiskLimitList.
                            if (mDataList.getDurum() == false) {
                                RiskLimitList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = RiskLimitList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 19) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 20) {
                        } else if (RaporFrmMusteri.KISIT_NUMARASI == 21) {
                            // Same toggle for TahsilatTipiList. Any exception from the click body
                            // is caught and dropped below, so a failure leaves the lists as they
                            // were at that moment.
                            if (mDataList.getDurum() == false) {
                                TahsilatTipiList.add(Kod);
                                RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> itr = TahsilatTipiList.iterator();
                                while (itr.hasNext()) {
                                    String b = itr.next();
                                    if (b.equalsIgnoreCase(Kod)) {
                                        itr.remove();
                                        RaporFrmMusteriRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmMusteriRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    /**
     * Footer row for null entries. onBindViewHolder makes its bar indeterminate because no
     * progress amount is known.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // The layout inflated for VIEW_PROG must contain a ProgressBar with this id, or the
            // cast and later use fail.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


}
