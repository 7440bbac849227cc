/*
 * Backs a RecyclerView list of checkable code rows used to pick report filter values, with paged
 * loading and a progress row. The constructor stores the given list in the static mList and, for a
 * LinearLayoutManager, adds a scroll listener that calls onLoadMore once per load until setLoaded
 * clears the loading flag. getItemViewType treats a null entry as the progress row, and
 * onBindViewHolder copies each item's name and checked state into its CheckBox. A row click adds
 * or removes the item's code in one static filter list chosen by RaporFrmEvrak.KISIT_NUMARASI,
 * writes a copy with the flipped state into RaporFrmEvrakRehber.mListString, and redraws
 * RaporFrmEvrakRehber.mAdapterString.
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

public class RaporDataAdapterStringEvrak extends RecyclerView.Adapter {

    /**
     * Static filter selections shared by every instance of this adapter for the life of the
     * process. Within this file only the row click handler adds to or removes from them.
     * ZiyaretGunleriList is filled for restriction 8, and Kod1List to Kod5List for restrictions 3
     * to 7 in order.
     */
    public static List<String> ZiyaretGunleriList = new ArrayList<>();
    public static List<String> Kod1List = new ArrayList<>();
    public static List<String> Kod2List = new ArrayList<>();
    public static List<String> Kod3List = new ArrayList<>();
    public static List<String> Kod4List = new ArrayList<>();
    public static List<String> Kod5List = new ArrayList<>();

    /**
     * Restriction numbers map to these lists as follows: 1 PlasiyerList, 2 GrupKodList, 9
     * MusteriTipiList, 10 OdemeTipiList, 18 RiskLimitList, 33 EvrakTipiList, 34 EvrakTuruList.
     * Each list holds only code strings, not the displayed names.
     */
    public static List<String> PlasiyerList = new ArrayList<>();
    public static List<String> GrupKodList = new ArrayList<>();
    public static List<String> MusteriTipiList = new ArrayList<>();
    public static List<String> OdemeTipiList = new ArrayList<>();
    public static List<String> RiskLimitList = new ArrayList<>();
    public static List<String> EvrakTipiList = new ArrayList<>();
    public static List<String> EvrakTuruList = new ArrayList<>();

    /**
     * Callback asked for more rows. It may be null; scrolling near the end then still sets loading
     * without calling anything.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 1 for a data
     * row, 0 for the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * True from the moment a load is requested until setLoaded is called. While it is true,
     * further scrolling requests nothing.
     */
    private boolean loading;
    /**
     * How many rows from the end the last visible row may be before a load is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Static, so the most recently constructed adapter replaces the list read by every instance.
     * getItemCount and getItemViewType read it, and a null element stands for the progress row.
     */
    public static List<RaporDataListString> mList;

    /**
     * The list is stored by reference, not copied, so rows the caller adds to it show up after a
     * notify call. The scroll listener is added only when the RecyclerView already has a
     * LinearLayoutManager at construction time; with no manager or another kind, paging never
     * triggers.
     */
    public RaporDataAdapterStringEvrak(List<RaporDataListString> studentList, RecyclerView recyclerView) {
        mList = studentList;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both counts are re-read on every scroll event, so rows added since the last
                    // event are included.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible row at position 15, 20 <= 15 + 5
                    // holds and a load is requested; at position 14 it does not. A list of five
                    // rows or fewer triggers as soon as any row is visible and the user scrolls.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {


                        // The null check lets the adapter be used with no paging callback at all.
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so paging stays blocked until
                        // setLoaded is called.
                        loading = true;
                    }
                }
            });
        }

    }

    /**
     * A null entry in mList marks the slot where the progress row is drawn; any other entry is a
     * data row.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Inflates the checkbox row layout for VIEW_ITEM and the progress layout for any other type.
     * Views are not attached to parent here because the RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v = null;
        if (viewType == VIEW_ITEM) {


            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row_ozel_kodlar_rapor_rehber, parent, false);

            vh = new KodlarViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Data rows get the item's name as checkbox text and its state as the check mark. Every
        // other holder is a progress row whose bar spins with no set end.
        if (holder instanceof KodlarViewHolder) {
            RaporDataListString dataList = mList.get(position);

            KodlarViewHolder userViewHolder = (KodlarViewHolder) holder;
            userViewHolder.txtAciklama.setText(dataList.getAd());
            // setChecked does not fire the holder's OnClickListener, so rebinding never changes
            // any filter list.
            userViewHolder.txtAciklama.setChecked(dataList.getDurum());
            // The holder keeps the bound item so its click handler can read the code, name and
            // stored state. A recycled holder refers to the item it was last bound to.
            userViewHolder.mDataList = dataList;

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    /**
     * Must be called by the owner after the requested rows are added, or no further loads are
     * requested.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Counts progress rows too, since they are null entries in mList.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Row holder for one checkable code. Its static fields are shared by all holders and
     * overwritten on each click, so they describe the most recent click only.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's CheckBox; its text and check mark are set in onBindViewHolder.
         */
        public CheckBox txtAciklama;
        public RaporDataListString mDataList;
        public Context context;
        public static int Position;
        public static String Kod;
        public static String Aciklama;
        public static boolean Durum;

        /**
         * Wires the CheckBox once per holder. The listener reads mDataList at click time, so it
         * follows whatever item the holder was last bound to. A new ClsTemelset is created per
         * holder to obtain the typeface.
         */
        public KodlarViewHolder(final View itemView) {
            super(itemView);
            ClsTemelset Temelset = new ClsTemelset();
            txtAciklama = (CheckBox) itemView.findViewById(R.id.chkKodAd);
            txtAciklama.setTypeface(Temelset.FontFammlySet(6, itemView.getContext()));
            // By the time onClick runs, the CheckBox has already flipped its own check mark. The
            // handler decides what to do from mDataList's stored state, not from the view, and
            // then replaces the item so the next bind shows the matching mark. An exception inside
            // ends the click with no further effect, leaving any list change made before it in
            // place.
            txtAciklama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Position, Kod and Aciklama are static, so they hold the values of the
                        // last click on any row, not of this holder. If the holder has no adapter
                        // position or the screen's list or adapter is unavailable, the click is
                        // dropped before any filter list is changed.
                        Position = KodlarViewHolder.this.getPosition();
                        // Kod and Aciklama come from the item bound to this holder, while Position
                        // indexes RaporFrmEvrakRehber.mListString; the write-back below relies on
                        // both lists holding the same row at that index.
                        Kod = mDataList.getKod();
                        Aciklama = mDataList.getAd();
                        if (Position < 0 || RaporFrmEvrakRehber.mListString == null
                                || Position >= RaporFrmEvrakRehber.mListString.size()
                                || RaporFrmEvrakRehber.mAdapterString == null) {
                            return;
                        }

                        // Cleared on every click that passes the checks above, whatever
                        // restriction is active.
                        RaporFrmEvrakRehber.HEPSI_CLIK = 0;

                        // Toggle the code in the filter list that matches the active restriction
                        if (RaporFrmEvrak.KISIT_NUMARASI == 1) {
                            // Each filled branch follows one pattern. An unchecked item has its
                            // code appended to the restriction's list, with no duplicate check,
                            // and is replaced in mListString by a copy marked true. A checked item
                            // has every case-insensitive match of its code removed, each removal
                            // writing a copy marked false and redrawing all rows. Example: checked
                            // code "a" with list [A, b, a] leaves [b] after two replacements. If
                            // the list holds no match, mListString is not changed. Restriction
                            // numbers with no filled branch leave every filter list unchanged.
                            if (!mDataList.getDurum()) {
                                PlasiyerList.add(Kod);
                                // A new item replaces the old one instead of changing it, and
                                // notifyDataSetChanged rebinds every visible row, which is how the
                                // CheckBox picks up the new state.
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                // An Iterator is used so matches can be removed while walking the
                                // list without a ConcurrentModificationException.
                                Iterator<String> i = PlasiyerList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    // equalsIgnoreCase means a code stored as "AB" is removed when
                                    // the row's code is "ab".
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 2) {
                            if (!mDataList.getDurum()) {
                                GrupKodList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = GrupKodList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 3) {
                            if (!mDataList.getDurum()) {
                                Kod1List.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = Kod1List.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 4) {
                            if (!mDataList.getDurum()) {
                                Kod2List.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = Kod2List.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 5) {
                            if (!mDataList.getDurum()) {
                                Kod3List.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = Kod3List.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 6) {
                            if (!mDataList.getDurum()) {
                                Kod4List.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = Kod4List.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 7) {
                            if (!mDataList.getDurum()) {
                                Kod5List.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = Kod5List.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 8) {
                            // Restriction 8 stores visit-day codes in ZiyaretGunleriList with the
                            // same add and remove steps as the branches above.
                            if (!mDataList.getDurum()) {
                                ZiyaretGunleriList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = ZiyaretGunleriList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 9) {
                            if (!mDataList.getDurum()) {
                                MusteriTipiList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = MusteriTipiList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 10) {
                            if (!mDataList.getDurum()) {
                                OdemeTipiList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = OdemeTipiList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 11) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 12) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 13) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 14) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 15) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 16) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 17) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 18) {
                            // Restriction 18 is the only value above 10 and below 33 that changes
                            // a filter list here.
                            if (!mDataList.getDurum()) {
                                RiskLimitList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = RiskLimitList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 19) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 20) {
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 33) {
                            // Restrictions 33 and 34 fill the two document lists; values from 21
                            // to 32 and above 34 reach no branch, so the click only clears
                            // HEPSI_CLIK.
                            if (!mDataList.getDurum()) {
                                EvrakTipiList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = EvrakTipiList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if (RaporFrmEvrak.KISIT_NUMARASI == 34) {
                            if (!mDataList.getDurum()) {
                                EvrakTuruList.add(Kod);
                                RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, true));
                                RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                Iterator<String> i = EvrakTuruList.iterator();
                                while (i.hasNext()) {
                                    String s = i.next();
                                    if (s.equalsIgnoreCase(Kod)) {
                                        i.remove();
                                        RaporFrmEvrakRehber.mListString.set(Position, new RaporDataListString(Kod, Aciklama, false));
                                        RaporFrmEvrakRehber.mAdapterString.notifyDataSetChanged();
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
     * Holder for the null slot in mList; its bar is set indeterminate on every bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        /**
         * Expects the progress layout to contain a ProgressBar with the id progressBar1.
         */
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
