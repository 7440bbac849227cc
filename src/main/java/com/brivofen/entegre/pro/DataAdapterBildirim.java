/*
 * Feeds a RecyclerView of stored notifications, filling each row with title, description, date and
 * time, a category icon and an optional link, and showing a progress row for any null list entry.
 * The constructor attaches a scroll listener that asks the registered OnLoadMoreListener for more
 * data near the end of the list and then waits for setLoaded before asking again. The list, the
 * last inflated row view and the details of the last tapped row are static, so every instance
 * shares them. The delete icon removes a row from the TBLBILDIRIMLER table and from the list held
 * by FrmBildirimler, then refreshes that screen.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class DataAdapterBildirim extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType: 1 for a real row, 0 for the loading
     * placeholder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * How many items may remain after the last visible one before a load-more request fires.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from a load-more request until setLoaded is called, so scrolling in between does not
     * send repeated requests.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Static, so each new adapter replaces the list that any code reading
     * DataAdapterBildirim.mList sees.
     */
    public static List<DataListBildirim> mList;
    public static AlertDialog dialog;

    /**
     * The scroll listener is added only when the RecyclerView already has a LinearLayoutManager;
     * with no layout manager or another kind, the instanceof check fails and no more data is ever
     * requested.
     */
    public DataAdapterBildirim(List<DataListBildirim> datas, RecyclerView RV) {
        mList = datas;
        if (RV.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) RV.getLayoutManager();
            RV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds, so
                    // one request fires; at position 14 it would not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so later scrolls do nothing
                        // until setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks the loading placeholder, normally appended at the end while more data
        // is fetched.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Static fields hold the details of the last tapped row and the view of the last created row,
     * shared by every holder.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public static int Position;
        public ImageView ImgKategori ,ImgSil;
        public TextView txtBaslik, txtAciklama, txtTarih ,txtLink;
        public DataListBildirim mDataList;
        public static String Baslik, Aciklama,Tarih , Saat , Link;
        public static int Id;
        public static View view;
        public KodlarViewHolder(View itemView) {
            super(itemView);
            // Overwritten by each new holder; onBindViewHolder takes its Context for resource
            // strings and toasts.
            view = itemView;
            ImgKategori = (ImageView) itemView.findViewById(R.id.ImgKategorri);
            ImgSil = (ImageView) itemView.findViewById(R.id.ImgSil);
            txtBaslik = (TextView) itemView.findViewById(R.id.txtBaslik);
            txtAciklama = (TextView) itemView.findViewById(R.id.txtAciklama);
            txtLink = (TextView) itemView.findViewById(R.id.txtLink);
            txtTarih = (TextView) itemView.findViewById(R.id.txtTarihSaat);
            ClsTemelset FontFamilyGet;
            FontFamilyGet = new ClsTemelset();
            // Typeface codes go to ClsTemelset.FontFammlySet: 3 for the title, 6 for the other
            // texts.
            txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, itemView.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));
            txtLink.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));
            txtTarih.setTypeface(ClsTemelset.FontFammlySet(6, itemView.getContext()));

           ImgSil.setOnClickListener(new View.OnClickListener(){
               @Override
               public void onClick(View view) {
                       try {
                        // Copies the tapped row's details into the static fields first; mDataList
                        // is the item assigned at the end of onBindViewHolder.
                        Position = getPosition();
                        Baslik = mDataList.getBaslik();
                        Aciklama = mDataList.getAciklama();
                        Id = mDataList.getId();
                        Tarih = mDataList.getTarih();
                        Link = mDataList.getLink();

                        // Remove the notification from the database and the list
                        ClsVeriTabani db = new ClsVeriTabani(view.getContext());
                        SQLiteDatabase mydatabase = db.getWritableDatabase();
                        // Deletes by the numeric ID placed in the where clause; the database is
                        // closed before the in-memory list changes.
                        mydatabase.delete("TBLBILDIRIMLER"," ID = "+Id,null);
                        mydatabase.close();
                        // Removes by adapter position from the list held by FrmBildirimler, then
                        // rebinds every row with notifyDataSetChanged and fades the list in.
                        FrmBildirimler.mListBildirim.remove(Position);
                        FrmBildirimler.mAdapterBildirim.notifyDataSetChanged();
                        FrmBildirimler.RVBildirimler.invalidate();
                        FrmBildirimler.RVBildirimler.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_alpha_show));
                        // When no rows remain, the list is hidden and the RLKayitYok layout shown
                        // in its place.
                        if(mList.size() == 0){
                            FrmBildirimler.RVBildirimler.setVisibility(View.GONE);
                            FrmBildirimler.RLKayitYok.setVisibility(View.VISIBLE);
                        }
                       }catch (Exception ex){

                       }

               }
           });

            txtLink.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                        try {
                            // Only records the tapped row's details; the anchor itself is followed
                            // through the LinkMovementMethod set in onBindViewHolder.
                            Position = getPosition();
                            Baslik = mDataList.getBaslik();
                            Aciklama = mDataList.getAciklama();
                            Id = mDataList.getId();
                            Tarih = mDataList.getTarih();
                            Link = mDataList.getLink();
                        }catch (Exception ex){
                        }
                }
            });
        }


    }

    /**
     * Row used for null list entries; its bar is made indeterminate when bound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Inflates the notification row or the progress row, matching the codes from
        // getItemViewType.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_bildirimler, parent, false);
            vh = new KodlarViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            // Any exception while filling the row ends in a long toast showing the error resource
            // text and the exception.
            try {
                ClsTemelset FontFamilyGet;
                FontFamilyGet = new ClsTemelset();
                DataListBildirim mData = mList.get(position);
                ((KodlarViewHolder) holder).txtBaslik.setText(mData.getBaslik());
                ((KodlarViewHolder) holder).txtAciklama.setText(mData.getAciklama());
                ((KodlarViewHolder) holder).txtLink.setHint(String.valueOf(mData.getLink()));
                ((KodlarViewHolder) holder).txtTarih.setText(mData.getTarih()+" "+mData.getSaat());

                // Category 100 and 101 pick between two icons; for any other value the ImageView
                // keeps the image it already had, which on a recycled holder is the previous
                // row's.
                if(mData.getKategori() == 100){
                    ((KodlarViewHolder)holder).ImgKategori.setImageResource(R.drawable.duyuru);
                }else if(mData.getKategori() == 101){
                    ((KodlarViewHolder)holder).ImgKategori.setImageResource(R.drawable.bildirim);
                }
                // An empty link hides the link view; a null link throws NullPointerException here
                // and goes to the toast.
                if(mData.getLink().isEmpty()){
                    ((KodlarViewHolder)holder).txtLink.setVisibility(View.GONE);
                }else{
                    String link =mData.getLink();
                    String LinkMdtni =String.valueOf(KodlarViewHolder.view.getContext().getString(R.string.daha_fazla_bilgi));
                    // Wraps the R.string.daha_fazla_bilgi text in an anchor pointing to the stored
                    // link; Html.fromHtml turns it into a clickable span.
                    String text = "<a href='"+link+"'>"+LinkMdtni+"</a>";
                    ((KodlarViewHolder)holder).txtLink.setLinksClickable(true);
                    ((KodlarViewHolder)holder).txtLink.setMovementMethod(LinkMovementMethod.getInstance());
                    ((KodlarViewHolder)holder).txtLink.setText(Html.fromHtml(text));
                    ((KodlarViewHolder)holder).txtLink.setVisibility(View.VISIBLE);
                }

                ((KodlarViewHolder) holder).mDataList = mData;
            }catch (Exception ex){
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call after new items have been added so the scroll listener may request the next batch.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {

        // Null placeholder entries are counted too, so the progress row takes a position of its
        // own.
        return mList.size();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

}
