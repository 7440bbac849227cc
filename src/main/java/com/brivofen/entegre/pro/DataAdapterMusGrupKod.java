/*
 * Lists customer group codes in a RecyclerView that can grow by paging, with a loading row where
 * an entry is null. A scroll listener asks the OnLoadMoreListener for more rows near the end and
 * waits for setLoaded() before asking again. The row layout depends on FrmMusteriler.REHBER, and
 * inactive groups get a grey background. A click stores the chosen group in static fields of
 * KodlarViewHolder. It then picks its action from which list panel of FrmMusteriler is visible, or
 * else fills the group field of FrmMusteriKayit and closes its dialog.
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

public class DataAdapterMusGrupKod extends RecyclerView.Adapter {
	/**
	 * The rows of this adapter; each adapter keeps its own list.
	 */
	private final List<DataListMusGrupKod> mList;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
	private OnLoadMoreListener onLoadMoreListener;


    public DataAdapterMusGrupKod(List<DataListMusGrupKod> dataList, RecyclerView recyclerView) {
       mList = dataList;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView .getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {			
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Same rule as the cash adapter: with 30 items, the last visible position at
                    // 25 meets 30 <= 25 + 5 and triggers one request.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Near the end of the list: request more items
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
        // A null entry is drawn as the progress row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,	int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
        	// The layout is chosen when each holder is created, so a change to REHBER affects only
        	// holders created afterwards, not recycled ones.
        	if(FrmMusteriler.REHBER==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_ozel_kodlar_rehber, parent, false);
            vh = new KodlarViewHolder(view);
        	}else{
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
         	DataListMusGrupKod mData;
         	mData = mList.get(position);
         	((KodlarViewHolder) holder).txtKod.setText(mData.getKod());   
         	((KodlarViewHolder) holder).txtAciklama.setText(mData.getAd());              	
    		((KodlarViewHolder) holder).mDataList = mData;
    		
    		// A Durum of "0" marks the group as inactive and greys the row; any other value uses
    		// the light background.
    		if(mData.getDurum().equals("0"))
    		((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#cccccc"));
    		else
    	    ((KodlarViewHolder) holder).RLRowBack.setBackgroundColor(Color.parseColor("#fffafafa"));
         	   		          		
         }else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
    	public TextView txtKod,txtAciklama;
    	public DataListMusGrupKod mDataList;
    	public RelativeLayout RLRowBack;
    	
    	public static int Id,Position;
    	public static String Kod,Idkey,Aciklama,StDurum;
		public static boolean Durum;
		public Context context;
    	    	
    	    	
        public KodlarViewHolder(View view) {
            super(view);
            txtKod = (TextView) view.findViewById(R.id.txtRowKod);
            txtAciklama = (TextView) view.findViewById(R.id.txtRowAciklama);
            RLRowBack=(RelativeLayout)view.findViewById(R.id.RLRowBack);
            ClsTemelset mFonksiyon =new  ClsTemelset();
            txtKod.setTypeface(mFonksiyon.FontFammlySet(6,view.getContext() ));
            txtAciklama.setTypeface(mFonksiyon.FontFammlySet(6,view.getContext() ));
            
            view.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				try {
 					   // Durum is false only for "0", matching the grey background set in
 					   // onBindViewHolder.
 					   if(mDataList.getDurum().equals("0")) 
 						   Durum=false;
 					   else 
 						   Durum=true;
 					  
 					  StDurum=mDataList.getDurum();
 					  Position=getPosition(); 
 					  Kod=mDataList.getKod(); 
 					  Aciklama=mDataList.getAd();
 					  Idkey=mDataList.getIdkey();
 					  Id=mDataList.getId();    			        					        					
 					 // The visible panel decides the action: with the customer list showing,
 					 // REHBER_MODUL is set to "GRUP" before the bottom sheet is triggered.
 					 if (FrmMusteriler.RLMusteriListe.getVisibility() == View.VISIBLE) {
 						FrmMusteriler.REHBER_MODUL="GRUP";
 						FrmMusteriler.BottomSheetTr.performClick();
 					   }else if (FrmMusteriler.RLGrupListe.getVisibility() == View.VISIBLE) {
 						// Here the bottom sheet is clicked whether or not TEK_TIKLA was already 1;
 						// the check only controls setting the flag.
 						if(FrmMain.TEK_TIKLA==0)
 						{	
 						FrmMain.TEK_TIKLA=1;}
 						FrmMusteriler.BottomSheetTr.performClick();
 					   }else{
 						  // With neither list panel showing, the code hint goes into the group
 						  // field and "code - description" into its text, then the picker dialog
 						  // is cancelled.
 						  FrmMusteriKayit.SpGrup.setHint(Kod);
 					      FrmMusteriKayit.SpGrup.setText(Kod+" - "+ Aciklama);   			   
 					      FrmMusteriKayit.dialog.cancel();
 					 }						   				
 				 	} catch (Exception e) {
 				 	  FrmMusteriKayit.SpGrup.setHint(Kod);
 				      FrmMusteriKayit.SpGrup.setText(Kod+" - "+ Aciklama);   			   
 				      FrmMusteriKayit.dialog.cancel();
 					
 				 	}
    		}
    		});
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
