/*
 * Feeds a RecyclerView with the line items of a document being recorded, showing each row's code,
 * name, quantity, price, their product and a product picture, plus a spinner row for any null
 * entry in the list. The constructor attaches a scroll listener that asks the registered
 * OnLoadMoreListener for more rows once the user nears the end, then stays quiet until setLoaded
 * is called. Each item holder wires three actions. Tapping the picture opens a zoomable preview.
 * The edit area starts the line-detail screen with document state read from FrmEvrakKayit statics.
 * The delete area asks for confirmation, removes the row from the TBLSTHAR table and from
 * FrmEvrakKayit's list, then recalculates totals.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataAdapterEvrakKalem extends RecyclerView.Adapter {


    /**
     * The rows of this adapter; each adapter keeps its own list.
     */
    private final List<DataListEvrakKalem> mList;
    /**
     * Called by the scroll listener when more rows are wanted; may stay null, in which case only
     * the loading flag is set.
     */
    private OnLoadMoreListener onLoadMoreListener;

    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded() clears it, so the many onScrolled
     * calls of one scroll gesture trigger a single request.
     */
    private boolean loading;
    /**
     * The two view types returned by getItemViewType; a null list element maps to VIEW_PROG, any
     * other element to VIEW_ITEM.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * How close to the end loading starts: with 20 items and the last visible row at position 15,
     * 20 <= 15 + 5 holds and a load is requested.
     */
    private int visibleThreshold = 5;

    public static String OlcuBrSecilen="";
    public static double OlcuBrSecilenCarpani;
    public static String Fiyat,Fiyat1,Fiyat2,Fiyat3,Fiyat4;

   public static TextView txtDepoKodu,txtDepoMik;
   public static String STHAR_STOK_ADI_EK="";

   /**
    * dialog holds the picture preview built by DialogResimOnIzleme so the close icon's handler can
    * cancel it; being static, it refers only to the most recently created preview.
    */
   public static AlertDialog dialog, dialogDepo;

    public static double Pay2=0;
    public static double Pay3=0;
    public static double Payda2=0;
    public static double Payda3=0;
    public static String Depo="";



    public DataAdapterEvrakKalem(List<DataListEvrakKalem> mList,  RecyclerView recyclerView) {

        this.mList = mList;

        // findLastVisibleItemPosition is only available through a LinearLayoutManager, so with any
        // other layout manager no scroll listener is added and load-more never fires.
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
        {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so after the first threshold
                        // hit nothing further happens until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list stands for the loading spinner row rather than a document line.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_evrak_kalemler, parent, false);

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


            ClsTemelset ts = new ClsTemelset();

            try {

                DataListEvrakKalem singleDataList = mList.get(position);

                ((KodlarViewHolder) holder).txtKod.setText(singleDataList.getKod());
                ((KodlarViewHolder) holder).txtAd.setText(singleDataList.getAd());


                // An empty quantity shows as zero; otherwise SayiFormatSqliteSet turns the stored
                // text into a parsable number, which is formatted with comma grouping and
                // FrmMain.ONDALIK_UZUNLUK decimals in Locale.US and passed through
                // SayiFormatSqliteGetFDonustur for display.
                if (singleDataList.getMiktar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtMiktar.setText(ts.SayiFormatSqliteGet("0", FrmMain.ONDALIK_UZUNLUK));
                } else {
                    ((KodlarViewHolder) holder).txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(ts.SayiFormatSqliteSet(singleDataList.getMiktar())))));
                }

                // Price follows the same empty-or-format rule as the quantity above.
                if (singleDataList.getFiyat().isEmpty()) {
                    ((KodlarViewHolder) holder).txtFiyat.setText(ts.SayiFormatSqliteGet("0", FrmMain.ONDALIK_UZUNLUK));
                } else {
                    ((KodlarViewHolder) holder).txtFiyat.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(ts.SayiFormatSqliteSet(singleDataList.getFiyat())))));
                }

                Bitmap bitmap;

                // Arrays of 10 bytes or fewer count as no picture and the resim_yok drawable is
                // shown instead; the preview dialog uses the same cutoff.
                if (singleDataList.getStokResim().length > 10) {
                    bitmap = BitmapFactory.decodeByteArray(singleDataList.getStokResim(), 0, singleDataList.getStokResim().length);
                } else {
                    bitmap = BitmapFactory.decodeResource(((KodlarViewHolder) holder).ImgProduct.getContext().getResources(), R.drawable.resim_yok);
                }

                ((KodlarViewHolder) holder).ImgProduct.setImageBitmap(bitmap);

                ((KodlarViewHolder) holder).mDataList = singleDataList;

                // The total is recomputed from the stored strings, not from the formatted text:
                // quantity 2 and price 3.5 with two decimals give 7.0, formatted as "7.00" before
                // the display conversion. mDataList, assigned just above, is what this holder's
                // click handlers read later.
                double dbl1 = singleDataList.getMiktar().isEmpty() ? 0 : Double.parseDouble(ts.SayiFormatSqliteSet(singleDataList.getMiktar()));
                double dbl2 = singleDataList.getFiyat().isEmpty() ? 0 : Double.parseDouble(ts.SayiFormatSqliteSet(singleDataList.getFiyat()));

                double dblToplam = dbl1 * dbl2;


                ((KodlarViewHolder) holder).txtToplam.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", dblToplam)));


            } catch (Exception ex) {
                // Any parse or decode failure shows a toast; its context comes from the static
                // KodlarViewHolder.view, which is the view of the most recently constructed
                // holder, not necessarily this row.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The load-more consumer must call this after its rows are added; until then the scroll
     * listener requests nothing more.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Holder for an item row; it looks up its views, applies fonts and registers click handlers
     * once, and the handlers read mDataList at click time, so they act on whatever row is
     * currently bound.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public TextView txtKod;
        public TextView txtAd;
        public TextView txtMiktar;
        public TextView txtFiyat;
        public TextView txtToplam;
        public RelativeLayout RLDelete ;
        public RelativeLayout RLEdit ;
        public ImageView ImgProduct;
        /**
         * These statics record the row last tapped for edit or delete; every holder writes the
         * same fields, so they always reflect the latest tap.
         */
        public static int Position;
        public static String Kod;
        public static String Fiyat;
        public static String Ad;
        public static String Miktar;
        public static byte[] Resimler;
        public static int Id;
        public Context context;
        /**
         * Overwritten by each new holder; the bind error toast takes its context from here.
         */
        public static View view;
        ClsTemelset ts = new ClsTemelset();
        public TextView t1,t2,t3;
        public DataListEvrakKalem mDataList;
        public CardView c1,c2;

        public KodlarViewHolder(final View v)
        {
            super(v);

            view = v;

            txtKod = (TextView) v.findViewById(R.id.txtKod);
            txtAd = (TextView) v.findViewById(R.id.txtAd);
            txtMiktar = (TextView) v.findViewById(R.id.txtMiktar);
            txtFiyat = (TextView) v.findViewById(R.id.txtFiyat);
            txtToplam = (TextView) v.findViewById(R.id.txtToplam);
            RLDelete = (RelativeLayout) v.findViewById(R.id.RLDelete);
            RLEdit = (RelativeLayout) v.findViewById(R.id.RLEdit);
            ImgProduct = (ImageView) v.findViewById(R.id.ImgProduck);
            t1 = (TextView) v.findViewById(R.id.txtx1);
            t2 = (TextView) v.findViewById(R.id.txtx2);
            t3 = (TextView) v.findViewById(R.id.txtx3);
            t1.setTypeface(ts.FontFammlySet(6,v.getContext()));
            t2.setTypeface(ts.FontFammlySet(6,v.getContext()));
            t3.setTypeface(ts.FontFammlySet(6,v.getContext()));
            txtKod.setTypeface(ts.FontFammlySet(6,v.getContext()));
            txtAd.setTypeface(ts.FontFammlySet(3,v.getContext()));
            txtMiktar.setTypeface(ts.FontFammlySet(6,v.getContext()));
            txtFiyat.setTypeface(ts.FontFammlySet(6,v.getContext()));
            txtToplam.setTypeface(ts.FontFammlySet(6,v.getContext()));

            c1 = (CardView) v.findViewById(R.id.cardView1);
            c2 = (CardView) v.findViewById(R.id.cardView2);


            // When FrmMain.DETAY_FORM is 1 the two cards are hidden in every holder created from
            // then on; holders already built keep their current visibility.
            if(FrmMain.DETAY_FORM==1)
            {
                c1.setVisibility(View.GONE);
                c2.setVisibility(View.GONE);
            }


            ImgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        byte[] resim = mDataList.getStokResim();

                        DialogResimOnIzleme(view,resim);

                    } catch (Exception ex) {

                    }

                }
            });

            RLEdit.setOnClickListener( new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {

                                               try {

                                                   Position = getPosition();

                                                   Kod = mDataList.getKod();
                                                   Id = mDataList.getId();
                                                   Resimler = mDataList.getStokResim();


                                                   // Tells the detail screen it was opened from the
                                                   // line list.
                                                   FrmMain.STOK_KALEM_DETAY_CIKIS_YERI="KALEM";


                                                   Intent i1 = new Intent(view.getContext().getApplicationContext(), FrmStokSatisKalemDetay.class);

                                                   i1.putExtra("EKRAN_RENGI", FrmEvrakKayit.EKRAN_RENGI);
                                                   i1.putExtra("STARTMODUL", 0);
                                                   i1.putExtra("GUNCELLEME_KOD", FrmEvrakKayit.GUNCELLEME_KOD);
                                                   i1.putExtra("STOKKOD", Kod);
                                                   i1.putExtra("KDV_DAHILMI", FrmEvrakKayit.chkKDVDahilmi.isChecked());
                                                   i1.putExtra("IDKEY", FrmEvrakKayit.IDKEY);
                                                   i1.putExtra("ID", Id);
                                                   i1.putExtra("FTIRSIP", FrmEvrakKayit.FTIRSIP);
                                                   i1.putExtra("CARIKOD", FrmEvrakKayit.btnMusteriKod.getHint().toString());
                                                   i1.putExtra("NUMARA", FrmEvrakKayit.txtNumara.getText().toString());

                                                   // When FTIRSIP is "MS" the date is taken from
                                                   // txtTarihMS, otherwise from txtTarih.
                                                   if (FrmEvrakKayit.FTIRSIP.equals("MS")) {
                                                       i1.putExtra("TARIH", FrmEvrakKayit.txtTarihMS.getText().toString());
                                                   } else {
                                                       i1.putExtra("TARIH", FrmEvrakKayit.txtTarih.getText().toString());
                                                   }

                                                   i1.putExtra("PLASIYER", FrmEvrakKayit.btnPlasiyerKod.getHint().toString());
                                                   // The transition call after this casts the row's
                                                   // context to AppCompatActivity; if that cast fails
                                                   // the exception is caught after the activity has
                                                   // already been started, so only the transition is
                                                   // skipped.
                                                   view.getContext().startActivity(i1);
                                                   ((AppCompatActivity) view.getContext()).overridePendingTransition(R.anim.anim_alpha_show_05, R.anim.anim_alpha_show_05);

                                               }
                                               catch (Exception ex)
                                               {

                                               }
                                           }
                                       }
            );

            RLDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The adapter position is captured at tap time and used after confirmation to
                    // remove the entry from FrmEvrakKayit.mListKalem.
                    Position = getPosition();


                    Kod = mDataList.getKod();
                    Id = mDataList.getId();


                        // Created before the dialog so the confirm handler can open a writable
                        // database only when the user answers yes.
                        final ClsVeriTabani VT = new ClsVeriTabani(v.getContext());

                    AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                    alert.setMessage(v.getContext().getString(R.string.satir_silinsinmi))
                            .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + v.getContext().getString(R.string.onay) + "</font>"))
                            .setCancelable(false)
                            .setPositiveButton(v.getContext().getString(R.string.evet),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL);

                                            try {

                                                // kalem_uygunmu is checked before anything is
                                                // deleted, so both the table row and the list entry
                                                // stay untouched when it returns false.
                                                if (kalem_uygunmu(v) == true) {

                                                    SQLiteDatabase dba = VT.getWritableDatabase();

                                                    // Removes rows with STHAR_HTUR 'N' whose stock code
                                                    // matches case-insensitively, whose ID equals this
                                                    // row's Id and whose IDKEY equals the current
                                                    // document's FrmEvrakKayit.IDKEY; Id is concatenated
                                                    // into the clause, while code and IDKEY are bound
                                                    // parameters.
                                                    dba.delete("TBLSTHAR", " STHAR_HTUR='N' AND STOK_KODU = ? COLLATE NOCASE  " + " AND ID=" + Id + " AND IDKEY=? ", new String[]{mDataList.getKod(), String.valueOf(FrmEvrakKayit.IDKEY)});

                                                    dba.close();

                                                    // Both totals tasks run in the background after the
                                                    // delete; the in-memory list is updated right after
                                                    // they are started, without waiting for them.
                                                    new FrmEvrakKayit.ASYNC_STOK_KALEM_LISTE_TOPLAM_HESAPLA(v.getContext()).execute();
                                                    new FrmEvrakKayit.ASYNC_EVRAK_TOPLAMLARI().execute();

                                                    // Removal uses the index captured at tap time, then
                                                    // the adapter held in FrmEvrakKayit.mAdapterKalem is
                                                    // refreshed and the list view redrawn.
                                                    FrmEvrakKayit.mListKalem.remove(Position);
                                                    FrmEvrakKayit.mAdapterKalem.notifyDataSetChanged();
                                                    FrmEvrakKayit.RVKalemler.invalidate();
                                                }
                                            } catch (Exception ex) {

                                            }
                                        }
                                    })
                            .setNegativeButton(v.getContext().getString(R.string.hayir),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // Hides the pressed No button; the dialog itself is
                                            // then dismissed by AlertDialog's default button
                                            // handling.
                                            Button bn = ((AlertDialog) dialog).getButton(id);
                                            bn.setVisibility(View.INVISIBLE);
                                        }
                                    });
                    AlertDialog alert11 = alert.create();
                    alert11.show();

                    // getButton only returns the dialog buttons after show(), so the colouring has
                    // to come after alert11.show().
                    Button btn2 = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);

                    btn2.setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));


                    Button btn1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);

                    btn1.setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));




                }
            });
        }

    }

    // Row deletion is currently always allowed.
    public static boolean kalem_uygunmu(View v)
    {
        return true;
    }

    /**
     * Builds a zoomable picture preview; the layout is always inflated, but the picture is set and
     * the dialog shown only when the array is longer than 10 bytes.
     */
    public static void DialogResimOnIzleme(View v,byte[] Resim1)
    {

        LayoutInflater li1 = LayoutInflater.from(v.getContext());
        ArrayList Resimler = new ArrayList();


        View promptsView1 = li1.inflate(R.layout.dialog_resim_on_izleme, null);

        AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(v.getContext(),R.style.MyCustomTheme);

        dialogBuilder1.setView(promptsView1);

        dialogBuilder1.setCancelable(true);

        final ClsZoomImageView imgZoom = (ClsZoomImageView) promptsView1.findViewById(R.id.ImgZoom);

        Bitmap bitmap = null;

        if (Resim1.length > 10) {
            bitmap = BitmapFactory.decodeByteArray(Resim1, 0, Resim1.length);
            imgZoom.setImageBitmap(bitmap);
        }


        final ImageView ImgClose = (ImageView) promptsView1.findViewById(R.id.ImgClose);
        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vImg) {

                ImgClose.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_alpha_show_05));
                // Cancels through the static dialog field, which the create call below assigns
                // before the dialog is shown and the icon can be tapped.
                dialog.cancel();
            }
        });

        if (Resim1.length > 10) {
            dialog = dialogBuilder1.create();
            dialog.show();
        }

    }

    /**
     * Holder for the spinner row used for null entries; binding makes its progress bar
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
