/*
 * Feeds a RecyclerView from a list of RaporDataListString items, showing a checkbox row for each
 * non-null entry and a progress row for each null entry, and asks a listener for more data when
 * scrolling nears the end. The constructor attaches a scroll listener to a LinearLayoutManager.
 * That listener calls onLoadMore once and then stays quiet until setLoaded clears the loading
 * flag. Each checkbox click reads the bound row and RaporFrmStok.KISIT_NUMARASI to pick one of the
 * public static code lists, adds or removes the row's code there, and replaces the row in
 * RaporFrmStokRehber.mListString with a copy in the opposite checked state.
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
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and tells
 * the two row kinds apart with instanceof rather than through a generic type.
 */
public class RaporDataAdapterStringStok extends RecyclerView.Adapter {

    /**
     * View type returned for a non-null entry; onCreateViewHolder inflates the checkbox row layout
     * for it.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type returned for a null entry; such entries act as placeholders and get the progress
     * row layout.
     */
    private final int VIEW_PROG = 0;
    /**
     * Static, so the constructor's assignment replaces the list seen by every instance of this
     * adapter; getItemCount, getItemViewType and onBindViewHolder all index into it by adapter
     * position.
     */
    public static List<RaporDataListString> mList;
    /**
     * Called from the scroll listener when the end of the list is near; it may be null, and the
     * loading flag is still set in that case.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load-more is triggered until setLoaded is called; while it is true,
     * scrolling triggers nothing.
     */
    private boolean loading;
    /**
     * Number of rows from the end at which loading starts: with 20 items, last visible position 15
     * triggers (20 <= 15 + 5) while position 14 does not (20 > 19).
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on every scroll event and used only for the threshold
     * test.
     */
    private int lastVisibleItem, totalItemCount;

    /**
     * Customer-side selection lists, public and shared by every instance. The click handler fills
     * them by KISIT_NUMARASI: 8 fills this list, 1 PlasiyerList, 2 GrupKodList, 3 to 7 Kod1List to
     * Kod5List in order, 9 MusteriTipiList, 10 OdemeTipiList and 18 RiskLimitList.
     */
    public static List<String> ZiyaretGunleriList=new ArrayList<>();
    public static List<String> Kod1List=new ArrayList<>();
    public static List<String> Kod2List=new ArrayList<>();
    public static List<String> Kod3List=new ArrayList<>();
    public static List<String> Kod4List=new ArrayList<>();
    public static List<String> Kod5List=new ArrayList<>();
    public static List<String> PlasiyerList=new ArrayList<>();
    public static List<String> GrupKodList=new ArrayList<>();
    public static List<String> MusteriTipiList=new ArrayList<>();
    public static List<String> OdemeTipiList=new ArrayList<>();
    public static List<String> RiskLimitList=new ArrayList<>();
    public static List<String> TahsilatTipiList=new ArrayList<>();


    /**
     * Stock-side selection lists, filled by KISIT_NUMARASI 22 to 26 (Kod1StokList to Kod5StokList
     * in order), 28 (StokTipiList), 29 (DepoKodList) and 32 (GrupKodStokList). Codes are appended
     * without a duplicate check, and removal drops every case-insensitive match.
     */
    public static ArrayList<String> Kod1StokList=new ArrayList<>();
    public static ArrayList<String> Kod2StokList=new ArrayList<>();
    public static ArrayList<String> Kod3StokList=new ArrayList<>();
    public static ArrayList<String> Kod4StokList=new ArrayList<>();
    public static ArrayList<String> Kod5StokList=new ArrayList<>();
    public static ArrayList<String> GrupKodStokList=new ArrayList<>();
    public static ArrayList<String> StokTipiList=new ArrayList<>();
    public static ArrayList<String> DepoKodList=new ArrayList<>();


    /**
     * Scroll paging is wired only when the RecyclerView already has a LinearLayoutManager at
     * construction time. With no manager, or with a different kind, instanceof fails, no scroll
     * listener is added, and onLoadMore is never called from here.
     */
    public RaporDataAdapterStringStok(List<RaporDataListString> mList, RecyclerView recyclerView) {
        this.mList = mList;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Held in a final local so the anonymous listener reads item counts and visible
            // positions from this same manager on every scroll event.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            // Runs for every scroll event, however small, so the threshold test
                            // below is repeated many times; the loading flag keeps it from firing
                            // more than once per batch.
                            super.onScrolled(recyclerView, dx, dy);

                            // getItemCount on the layout manager counts null placeholder rows as
                            // well, because they are real adapter items.
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 12 items and position 7 as the last visible row, 12 <=
                            // 7 + 5 holds and the load is triggered. If loading is already true,
                            // nothing happens whatever the position is.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached

                                if (onLoadMoreListener != null) {
                                    // The listener must later call setLoaded on this adapter;
                                    // until it does, loading stays true and further scrolling
                                    // never asks for more.
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so a listener attached
                                // later is not called until setLoaded runs.
                                loading = true;
                            }
                        }
                    });
        }
    }

    /**
     * Returns VIEW_PROG for a null element, which is how a progress row is represented in the
     * data. A list [a, b, null] yields the types 1, 1, 0.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Chooses the layout from the view type produced by getItemViewType, so a null entry always
     * gets a ProgressViewHolder and any other entry a KodlarViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // Inflated with attachToRoot false, because RecyclerView attaches the returned view
            // itself; passing parent still lets the row's layout parameters resolve against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar_rapor_rehber, parent, false);
            vh = new KodlarViewHolder(view);
        } else {
            // The progress row layout must contain the progressBar1 view that ProgressViewHolder
            // looks up.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    /**
     * Binds by holder class rather than by view type, which matches because onCreateViewHolder
     * pairs each view type with one holder class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            RaporDataListString singleItem = mList.get(position);
            KodlarViewHolder kullaniciViewHolder = (KodlarViewHolder) holder;
            // The checkbox shows both the row's name and its stored state, so a recycled holder
            // never keeps the check mark of the row it showed before.
            kullaniciViewHolder.txtAciklama.setText(singleItem.getAd());
            kullaniciViewHolder.txtAciklama.setChecked(singleItem.getDurum());
            // Stores the bound item in the holder for the click handler, which reads code, name
            // and state from it. A click that happens before the first bind finds it null, throws,
            // and ends in the catch block.
            kullaniciViewHolder.mDataList=singleItem;

        } else {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once the requested data has arrived; only then can the next scroll near the
     * end trigger onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Counts null placeholder entries too, so progress rows take positions exactly like normal
        // rows.
        return mList.size();
    }

    /**
     * Can be set before or after construction; the scroll listener reads the field at the moment
     * it fires.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds one checkbox row and owns the click logic that turns a tap into a change of the static
     * selection lists and of RaporFrmStokRehber.mListString.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public CheckBox txtAciklama;
        /**
         * These fields are static, so they hold the code, name and position of the most recent
         * click on any row and are shared by all holders.
         */
        public static String Kod;
        public static String Aciklama;
        public static int Position;
        public static boolean Durum;
        public Context context;
        /**
         * Set in onBindViewHolder; the click handler treats it as the item currently shown in this
         * row.
         */
        public RaporDataListString mDataList;

        public KodlarViewHolder(final View view) {
            super(view);

            // The typeface helper is created once per holder, that is, once per inflated row
            // rather than once per bind.
            final ClsTemelset temelset=new ClsTemelset();
            txtAciklama= (CheckBox) view.findViewById(R.id.chkKodAd);
            // The checkbox font comes from the app's ClsTemelset helper, using this row's context.
            txtAciklama.setTypeface(temelset.FontFammlySet(6,view.getContext()));
            txtAciklama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // getPosition gives this holder's current position, and the same index is
                        // then replaced in RaporFrmStokRehber.mListString. The row in that list
                        // and the row in this adapter are therefore addressed by one number.
                        Position=getPosition();
                        Kod=mDataList.getKod();
                        Aciklama=mDataList.getAd();
                        // Every single-row click resets RaporFrmStokRehber.HEPSI_CLIK to 0 before
                        // any selection changes.
                        RaporFrmStokRehber.HEPSI_CLIK=0;
                        // KISIT_NUMARASI is read at click time, so the same rows update a
                        // different selection list depending on its current value. For values
                        // whose branch has no body, or that match no branch, the handler changes
                        // neither a list nor a row.
                        if(RaporFrmStok.KISIT_NUMARASI==1){

                            // A row whose stored state is false is being selected: its code is
                            // appended and the row is replaced with a checked copy. A row already
                            // marked true goes to the removal loop instead.
                            if (!mDataList.getDurum()) {
                                PlasiyerList.add(Kod);
                                // The row is replaced with a new RaporDataListString instead of
                                // the bound one being changed. notifyDataSetChanged then rebinds
                                // every row, so each check mark follows its stored state.
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                // Iterator.remove lets entries be dropped while the list is being
                                // walked, which a plain for-each removal would break with a
                                // ConcurrentModificationException.
                                for (Iterator<String> iterator = PlasiyerList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    // Matching ignores case. With PlasiyerList holding "A1" and
                                    // "a1" and Kod "A1", both entries are removed, and the row is
                                    // replaced and refreshed twice. If no entry matches, the row
                                    // keeps its checked state.
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==2){

                            // The same add-or-remove pattern, applied to GrupKodList when
                            // KISIT_NUMARASI is 2.
                            if (!mDataList.getDurum()) {
                                GrupKodList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = GrupKodList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==3){

                            // KISIT_NUMARASI 3 through 7 apply the pattern to Kod1List through
                            // Kod5List in that order; only the target list differs between the
                            // branches.
                            if (!mDataList.getDurum()) {
                                Kod1List.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = Kod1List.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==4){

                            if (!mDataList.getDurum()) {
                                Kod2List.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = Kod2List.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==5){

                            if (!mDataList.getDurum()) {
                                Kod3List.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = Kod3List.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==6){

                            if (!mDataList.getDurum()) {
                                Kod4List.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = Kod4List.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==7){

                            if (!mDataList.getDurum()) {
                                Kod5List.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = Kod5List.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==8){

                            if (!mDataList.getDurum()) {
                                // KISIT_NUMARASI 8 targets ZiyaretGunleriList with the same
                                // add-or-remove steps.
                                ZiyaretGunleriList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = ZiyaretGunleriList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==9){

                            if (!mDataList.getDurum()) {
                                // KISIT_NUMARASI 9 targets MusteriTipiList; 10, below, targets
                                // OdemeTipiList in the same way.
                                MusteriTipiList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = MusteriTipiList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==10){

                            if (!mDataList.getDurum()) {
                                OdemeTipiList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            } else {
                                for (Iterator<String> iterator = OdemeTipiList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else
                        if(RaporFrmStok.KISIT_NUMARASI==11) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==12) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==13) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==14) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==15) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==16) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==17) {

                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==18){
                            // KISIT_NUMARASI 18 is the only value between 11 and 21 with a body,
                            // and it applies the pattern to RiskLimitList.
                            if(!mDataList.getDurum()){
                                RiskLimitList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = RiskLimitList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }else
                        if(RaporFrmStok.KISIT_NUMARASI==19) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==20) {

                        } else if(RaporFrmStok.KISIT_NUMARASI==21) {
                        }else if(RaporFrmStok.KISIT_NUMARASI==22) {

                            // KISIT_NUMARASI 22 through 26 move to the stock lists, Kod1StokList
                            // through Kod5StokList in order, with identical add and
                            // case-insensitive remove steps.
                            if(!mDataList.getDurum()){
                                Kod1StokList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = Kod1StokList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }

                        }else if(RaporFrmStok.KISIT_NUMARASI==23) {

                            if(!mDataList.getDurum()){
                                Kod2StokList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = Kod2StokList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }

                        }else if(RaporFrmStok.KISIT_NUMARASI==24) {

                            if(!mDataList.getDurum()){
                                Kod3StokList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = Kod3StokList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==25) {
                            if(!mDataList.getDurum()){
                                Kod4StokList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = Kod4StokList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==26) {

                            if(!mDataList.getDurum()){
                                Kod5StokList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = Kod5StokList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==27) {

                        }

                        else if(RaporFrmStok.KISIT_NUMARASI==28) {

                            // KISIT_NUMARASI 28 applies the pattern to StokTipiList; a second tap
                            // on the same checked row removes every matching code.
                            if(!mDataList.getDurum()){
                                StokTipiList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = StokTipiList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        else if(RaporFrmStok.KISIT_NUMARASI==29) {

                            if(!mDataList.getDurum()){
                                // KISIT_NUMARASI 29 fills DepoKodList; because codes are appended
                                // unchecked, selecting the same code from two different rows
                                // leaves it in the list twice.
                                DepoKodList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = DepoKodList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==30) {

                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==31) {

                        }
                        else if(RaporFrmStok.KISIT_NUMARASI==32) {

                            // KISIT_NUMARASI 32 applies the pattern to GrupKodStokList; after the
                            // row swap, notifyDataSetChanged rebinds this row with its new state.
                            if(!mDataList.getDurum()){
                                GrupKodStokList.add(Kod);
                                RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,true));
                                RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                            }
                            else
                            {
                                for (Iterator<String> iterator = GrupKodStokList.iterator(); iterator.hasNext(); ) {
                                    String value = iterator.next();
                                    if (value.equalsIgnoreCase(Kod)) {
                                        iterator.remove();
                                        RaporFrmStokRehber.mListString.set(Position,new RaporDataListString(Kod,Aciklama,false));
                                        RaporFrmStokRehber.mAdapterString.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    }
                    catch (Exception e){
                        // The click could not be applied, so the check mark goes back to the row's state.
                        txtAciklama.setChecked(mDataList != null && mDataList.getDurum());



                    }

                }
            });

        }
    }
    /**
     * Wraps the progress row used for null entries; onBindViewHolder switches its bar to
     * indeterminate each time it is bound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // Looks up the bar by the progressBar1 id in the progress_item layout inflated in
            // onCreateViewHolder.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
