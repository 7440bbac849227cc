/*
 * Shows income and expense cash records in a RecyclerView that can grow by paging, with a loading
 * row at the end. A scroll listener asks the registered OnLoadMoreListenerKasa for more rows once
 * the user nears the end of the list, then blocks further requests until setLoaded() is called.
 * Non-null entries are bound to KodlarViewHolder rows and null entries to ProgressViewHolder
 * spinner rows. Clicking a row copies that record into static fields of KodlarViewHolder, then
 * clicks FrmKasa.BottomSheetTr so the screen can read those fields.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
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
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class DataAdapterKasaGG extends RecyclerView.Adapter {
	/**
	 * Static, so each constructor call replaces the list that every instance of this adapter reads
	 * through getItemCount and onBindViewHolder.
	 */
	public static List<DataListKasaGG> mList;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Rows left before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded(); while true, scrolling triggers
     * no new requests.
     */
    private boolean loading;
	private OnLoadMoreListenerKasa onLoadMoreListener;
	public static AlertDialog dialog;

    public DataAdapterKasaGG(List<DataListKasaGG> dataList, RecyclerView recyclerView) {
       mList = dataList;
        // The scroll listener is attached only for a LinearLayoutManager or a subclass of it; with
        // any other manager no further pages are ever requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView .getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {			
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 items and the last visible position at 15, 20 <= 15 + 5 holds and a
                    // load starts; at position 14, 20 <= 19 fails and nothing happens.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Near the end of the list: request more items
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so requests stay blocked until
                        // setLoaded() runs.
                        loading = true;
                    }
                }
            });
        }		
    }
    @Override
    public int getItemViewType(int position) {
        // A null entry in the list stands for the loading row; every other entry is a data row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,	int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_kasa_gg, parent, false);
            vh = new KodlarViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { 
         // Any failure while binding, such as a null field or an amount that is not a number, is
         // caught and shown as a long Toast instead of ending the bind.
         if (holder instanceof KodlarViewHolder) {
        	 try{
         	DataListKasaGG mData;
         	ClsTemelset mFonksiyon = new ClsTemelset();
         	
         	mData = mList.get(position);
         	((KodlarViewHolder) holder).mDataList = mData;
         	((KodlarViewHolder) holder).txtAd.setText(mData.getKod()+" - "+mData.getAd());      		
         	((KodlarViewHolder) holder).txtNumara.setText(mData.getNumara());
         	((KodlarViewHolder) holder).txtKasa.setText(mData.getKasa());
         	
         	// Type codes "1", "2" and "3" map to the strings nakit, kredikarti and havale; any
         	// other code leaves txtTipi as it was.
         	if(mData.getTipi().equals("1"))
         	((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.nakit));
         	else if(mData.getTipi().equals("2"))
         	((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.kredikarti));
         	else if(mData.getTipi().equals("3"))
         	((KodlarViewHolder) holder).txtTipi.setText(KodlarViewHolder.view.getContext().getString(R.string.havale));
         	
         	((KodlarViewHolder) holder).txtTarih.setText(mData.getTarih());

         	// Only the exact values "GELIR" and "GIDER" set a background colour and label; other
         	// values leave the badge unchanged.
         	if(mData.getGelirGider().equals("GELIR"))
         	{
         	((KodlarViewHolder) holder).txtGelirGider.setBackgroundColor(Color.parseColor( "#9bbb59"));
         	((KodlarViewHolder) holder).txtGelirGider.setText(KodlarViewHolder.view.getContext().getString(R.string.gelir));
         	}else if(mData.getGelirGider().equals("GIDER")) {
         		((KodlarViewHolder) holder).txtGelirGider.setBackgroundColor(Color.parseColor( "#c0504d")); 
         		((KodlarViewHolder) holder).txtGelirGider.setText(KodlarViewHolder.view.getContext().getString(R.string.gider)); 
         	}
         	
         	
         	
    		// The amount is formatted with grouping and FrmMain.ONDALIK_UZUNLUK decimals before
    		// SayiFormatSqliteGetFDonustur runs; with 2 decimals "1234.5" becomes "1,234.50", and
    		// an empty amount becomes "0.00".
    		if (mData.getTutar().isEmpty())
         		((KodlarViewHolder) holder).txtTutar.setText(mFonksiyon.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", 0.0))); 
         		else
         		((KodlarViewHolder) holder).txtTutar.setText(mFonksiyon.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", Double.parseDouble(mData.getTutar()))));	
       		
        	
         	}catch (Exception e) {
				// The context comes from the static KodlarViewHolder.view, which holds the view of
				// the last holder created, not the view being bound.
				Toast.makeText(KodlarViewHolder.view.getContext(),KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :" + "\n" + e.toString(), Toast.LENGTH_LONG).show();
			}
         }else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once a requested page has arrived, or no later scroll will ask for another.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setOnLoadMoreListener(OnLoadMoreListenerKasa onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
    	public TextView txtTutar,txtNumara,txtTarih,txtTipi,txtKasa,txtAd,t1,txtGelirGider;
    	public DataListKasaGG mDataList;
    	/**
    	 * Static: each new holder overwrites it, and onBindViewHolder reads its strings and Toast
    	 * context through it.
    	 */
    	public static View view;
    	public RelativeLayout  RLRowBack;
    	
    	/**
    	 * These static fields hold the most recently clicked row and are filled only by the click
    	 * handler.
    	 */
    	public static int Id,Position;
    	public static String Kod,Idkey,Ad,Tutar,Tarih,Numara,Tipi,Kasa,GelirGider;
		public static boolean Durum;
		public Context context;
    	
    	    	    	    	
    	  
        public KodlarViewHolder(View vv) {
            super(vv);
            view=vv;
            txtAd = (TextView) vv.findViewById(R.id.txtMusteri);
            txtTutar = (TextView) vv.findViewById(R.id.txtTutar);
            txtNumara = (TextView) vv.findViewById(R.id.txtNumara);
            txtTarih = (TextView) vv.findViewById(R.id.txtTarih);
            txtTipi = (TextView) vv.findViewById(R.id.txtTipi);
            txtKasa = (TextView) vv.findViewById(R.id.txtKasa);
            RLRowBack=(RelativeLayout)vv.findViewById(R.id.RLRowClick);
            txtGelirGider=(TextView)vv.findViewById(R.id.txtGelirGider);
            t1=(TextView)vv.findViewById(R.id.t1);
            ClsTemelset mFonksiyon =new  ClsTemelset();
            txtAd.setTypeface(mFonksiyon.FontFammlySet(3,vv.getContext() ));
            txtTutar.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            txtNumara.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            txtTarih.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            txtTipi.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            txtKasa.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            txtGelirGider.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            t1.setTypeface(mFonksiyon.FontFammlySet(6,vv.getContext() ));
            vv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// FrmMain.TEK_TIKLA works as a single-click guard: only a click that finds
						// it at 0 proceeds, and it is set to 1 right away, so later clicks are
						// ignored until other code sets it back to 0.
						if(FrmMain.TEK_TIKLA==0)
						{
							FrmMain.TEK_TIKLA = 1;					
							// getPosition() gives the row position of this holder at click time.
							Position=getPosition(); 
							Ad=mDataList.getAd(); 
							Idkey=mDataList.getIdkey();
							Id=mDataList.getId();		
							Tarih=mDataList.getTarih();
							Tutar=mDataList.getTutar();
							Numara=mDataList.getNumara();
							Tipi=mDataList.getTipi();
							Kasa=mDataList.getKasa();
							Kod=mDataList.getKod();
							GelirGider=mDataList.getGelirGider();
							
							// REHBER is set to 0 before the hidden bottom-sheet trigger is
							// clicked, so the handler behind BottomSheetTr sees that value
							// together with the copied row fields.
							FrmKasa.REHBER=0;
							FrmKasa.BottomSheetTr.performClick();
						}						
					} catch (Exception e) {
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
