/*
 * Shows the stock lines of a document being converted as cards in a RecyclerView, and writes each
 * edit straight to the TBLSTHAR table. Each write finds its row by FrmEvrakDonustur.YENI_IDKEY,
 * the item id in YEDEK9 and the stock code. The adapter fills each card with the code, name,
 * formatted amount, image and selection colour. Null entries get a progress row, and a scroll
 * listener asks for more data near the end of the list. Each card's holder handles selection
 * toggling, amount edits on focus loss, the plus and minus buttons and the image preview. An
 * amount that reaches zero brings up a confirmation that either zeroes and removes the line or
 * restores the stored amount.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataAdapterEvrakDonustur extends RecyclerView.Adapter {

    /**
     * Static and replaced by each constructor call, so binding, counting and view types follow the
     * list passed to the most recently created adapter.
     */
    public static List<DataListEvrakDonustur> mList;
    public static List<String> SecilenList = new ArrayList<String>();
    /**
     * Holds the preview dialog built by DialogResimOnIzleme so that its close icon listener can
     * cancel it; each new preview overwrites it.
     */
    public static AlertDialog dialog;
    /**
     * Created with the adapter and shared, so all its holders write through the same helper.
     */
    public static ClsVeriTabani VT;
    /**
     * getItemViewType returns VIEW_ITEM for a non-null entry and VIEW_PROG for a null one, and
     * onCreateViewHolder picks the layout from that value.
     */
    private final int VIEW_ITEM=1;
    private final int VIEW_PROG=0;
    private int lastVisibleItem, totalItemCount;
    /**
     * Becomes true once a load-more request is made and blocks further requests until setLoaded
     * clears it.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Number of rows left below the last visible one at which more data is requested.
     */
    private  int visibleThreshold=5;
    /**
     * Shared by every holder: set to 1 whenever an amount field loses focus, then to 0 if the
     * amount there is zero or empty.
     */
    static public  int KaydetYapabilsin=1;

    /**
     * Stores the list and creates the shared database helper, then hooks the load-more check onto
     * scrolling.
     */
    public DataAdapterEvrakDonustur(List<DataListEvrakDonustur> mList,RecyclerView recyclerView){
        DataAdapterEvrakDonustur.mList =mList;
        // Uses the application context, so the helper is not tied to the activity that hosts the
        // list.
        VT = new ClsVeriTabani(recyclerView.getContext().getApplicationContext());
        // Only a LinearLayoutManager gets the scroll listener; with any other layout manager,
        // load-more is never triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount=linearLayoutManager.getItemCount();
                    lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5
                    // holds and more is requested; at position 14 it is 20 <= 19, so nothing
                    // happens.
                    if (!loading&&totalItemCount <= (lastVisibleItem+visibleThreshold)) {
                        if (onLoadMoreListener!=null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so without a later setLoaded
                        // call no request fires again.
                        loading=true;
                    }

                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list stands for the loading row at the end.
        return mList.get(position) != null ? VIEW_ITEM:VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hold;
       // KodlarViewHolder gets the card layout with its listeners; ProgressViewHolder gets only a
       // spinner.
       if (viewType==VIEW_ITEM){
           View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_evrak_donustur, parent, false);
           hold = new KodlarViewHolder(view);
        }else {
           View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
           hold = new ProgressViewHolder(view);
       }
        return hold;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Fills product rows from their list item; progress rows only get their spinner set to
        // indeterminate.
        if (holder instanceof  KodlarViewHolder) {
            ClsTemelset ts = new ClsTemelset();
            try {
                // The holder's mDataList is set only after every view is filled, so an exception
                // here leaves the holder pointing at its previous item.
                DataListEvrakDonustur cont = mList.get(position);
                // Set item views based on your views and data model
                ((KodlarViewHolder) holder).txtKod.setText(cont.getKod());
                ((KodlarViewHolder) holder).txtAd.setText(cont.getAd());
                ((KodlarViewHolder) holder).c1.setCardBackgroundColor(((KodlarViewHolder) holder).c1.getResources().getColor(cont.getSecim() ? R.color.ironwhite : R.color.white));
                // An empty stored amount is shown as a formatted zero rather than parsed.
                if (cont.getMiktar().isEmpty()) {
                    ((KodlarViewHolder) holder).txtMiktar.setText(ClsTemelset.SayiFormatSqliteGet("0",FrmMain.ONDALIK_UZUNLUK));
                } else {
                    // The result is parsed with Double.parseDouble and formatted with
                    // ONDALIK_UZUNLUK decimals and US grouping; with 2 decimals, 1234.5 becomes
                    // "1,234.50" before being passed to SayiFormatSqliteGetFDonustur.
                    String Miktar = ClsTemelset.SayiFormatSqliteSet(cont.getMiktar());
                    ((KodlarViewHolder) holder).txtMiktar.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(Miktar))));
                }
                Bitmap Img;
                // Only arrays longer than 10 bytes are decoded as the product image; shorter ones
                // show the not_produce drawable.
                if (cont.getStokResim().length > 10) {
                    Img = BitmapFactory.decodeByteArray(cont.getStokResim(), 0, cont.getStokResim().length);
                    ((KodlarViewHolder) holder).ImgProduct.setImageBitmap(Img);
                } else {
                    Img = BitmapFactory.decodeResource(((KodlarViewHolder) holder).ImgProduct.getContext().getResources(), R.drawable.not_produce);
                    ((KodlarViewHolder) holder).ImgProduct.setImageBitmap(Img);
                }
                ((KodlarViewHolder) holder).mDataList = cont;
            } catch (Exception e) {
                // The static view belongs to the most recently constructed holder, not necessarily
                // this row; it only supplies a context for the error toast.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
            }
        }else{
                ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The caller must call this after new items are added, or the scroll listener will not request
     * more again.
     */
    public void  setLoaded(){
        loading=false;
    }

    @Override
    public int getItemCount() {
        // The count includes any null progress entries.
        return mList.size();
    }

    /**
     * Holds one card's views and wires its listeners once, in the constructor. The listeners read
     * mDataList when they fire, so they follow whatever item was last bound.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public TextView txtKod,txtAd, txtMiktar;
        public ImageView ImgProduct,ImgEksi,ImgArti;
        public CardView c1;
        public Context context;
        /**
         * The item last bound to this card; the listeners take the code, id, selection and stored
         * amount from it.
         */
        public DataListEvrakDonustur mDataList;
        /**
         * Static, so a single Position, Secim, Id and Miktar serve all holders; the dialog
         * callbacks read Position when a button is pressed, so they get the value any holder's
         * listener stored last.
         */
        static public int Position;
        static public boolean Secim;
        static public int Id;
        /**
         * Each constructor overwrites this, so it refers to the row of the most recently created
         * holder.
         */
        static public View view;
        static public String Miktar;
        static public String Kod;
        static public String Ad;
        static public byte[] Resimler;
        ClsTemelset ts = new ClsTemelset();


        public KodlarViewHolder(final View view) {
            super(view);
            this.view=view;
            txtKod =  view.findViewById(R.id.txtKod);
            txtAd =  view.findViewById(R.id.txtAd);
            txtMiktar =  view.findViewById(R.id.txtMiktar);
            ImgProduct = view.findViewById(R.id.ImgProduck);
            ImgArti = view.findViewById(R.id.ImgArti) ;
            ImgEksi = view.findViewById(R.id.ImgEksi);
            c1 = view.findViewById(R.id.C1);

            txtKod.setTypeface(ts.FontFammlySet(6, view.getContext()));
            txtAd.setTypeface(ts.FontFammlySet(3, view.getContext()));
            txtMiktar.setTypeface(ts.FontFammlySet(3, view.getContext()));

            // Tapping the card toggles selection. Deselecting writes 0 to STHAR_GCMIK; selecting
            // writes the amount currently shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Secim=mDataList.getSecim();
                    Id=mDataList.getId();

                    try{
                        // The card colour and the item's flag change before the database write, so
                        // if the write throws, the flag stays flipped and only the toast reports
                        // the error.
                        if (Secim){//true
                            c1.setCardBackgroundColor(view.getResources().getColor(R.color.white));
                            mDataList.setSecim(false);
                            final SQLiteDatabase db = VT.getWritableDatabase();

                            ContentValues values = new ContentValues();
                            values.put("STHAR_GCMIK", 0);
                            // The same three-part key (document IDKEY, item id in YEDEK9, stock
                            // code) is used by every update in this class.
                            db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                        } else{//false
                            c1.setCardBackgroundColor(view.getResources().getColor(R.color.ironwhite));
                            mDataList.setSecim(true);
                            // The displayed text is converted back before parsing; for example
                            // "5.00" is written as 5.0.
                            String Miktar = ts.SayiFormatSqliteSet(txtMiktar.getText().toString());
                            double Mktr=Double.parseDouble(Miktar);
                            final SQLiteDatabase db = VT.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("STHAR_GCMIK",Double.valueOf(Mktr));
                            db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                        }

                    }catch (Exception e){
                        Toast.makeText(view.getContext(),view.getContext().getString(R.string.hata_aciklamasi)+" :\n"+ e.toString(), Toast.LENGTH_LONG).show();
                    }

                }
            });

            // Saves a typed amount when the field loses focus, or asks to delete the line when the
            // amount is zero or empty.
            txtMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    // Nothing happens while the field gains focus.
                    if (!b){
                        KaydetYapabilsin=1;

                        String Miktar = ts.SayiFormatSqliteSet(txtMiktar.getText().toString());
                        double Mktr=Double.parseDouble(Miktar);
                        // A parsed value of 0, for example from "0.00", or an empty field leads to
                        // the delete confirmation instead of a write.
                        if (Mktr==0 || txtMiktar.getText().toString().isEmpty()){
                            KaydetYapabilsin=0;
                            // Stored before the dialog opens, because the yes button removes the
                            // list entry at this position.
                            Position=getPosition();

                            AlertDialog.Builder builderNeden = new AlertDialog.Builder(view.getContext(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            String mesaj;
                            mesaj = "-" + mDataList.getKod() + "\n-" + mDataList.getAd() + "\n\n" + view.getContext().getString(R.string.satir_silinsinmi);
                            // The dialog cannot be dismissed by back or outside taps, so one of
                            // the two buttons decides.
                            builderNeden.setMessage(mesaj)
                                    .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + view.getContext().getString(R.string.onay) + "</font>"))
                                    .setCancelable(false)
                                    .setPositiveButton(view.getContext().getString(R.string.evet), new DialogInterface.OnClickListener() {
                                        // Yes zeroes the amount in the table and then removes the
                                        // entry from the screen list. Exceptions here are ignored,
                                        // so a failed update can leave the row in the database.
                                        public void onClick(final DialogInterface dialog, int id) {
                                            Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                                            try{

                                                final SQLiteDatabase db = VT.getWritableDatabase();
                                                ContentValues values = new ContentValues();
                                                values.put("STHAR_GCMIK", 0);
                                                db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                                                // Removing the entry at the saved position and then
                                                // calling notifyDataSetChanged makes every visible
                                                // card rebind.
                                                FrmEvrakDonustur.mListEvrakDonustur.remove(Position);
                                                FrmEvrakDonustur.mAdapterEvrakDonustur.notifyDataSetChanged();
                                                FrmEvrakDonustur.RVListe.invalidate();

                                            }catch (Exception ex){

                                            }

                                        }
                                    }).setNegativeButton(view.getContext().getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                // No puts the amount stored in the item back into the field; the
                                // table is not changed.
                                public void onClick(final DialogInterface dialog2, int id) {
                                    Button b = ((AlertDialog) dialog2).getButton(id);
                                    // Hides the pressed button; id is the button constant passed
                                    // in, so this is the negative button.
                                    b.setVisibility(View.INVISIBLE);

                                    KodlarViewHolder.Miktar=mDataList.getMiktar();
                                    // This restores the amount from the list item rather than from
                                    // the table; after plus or minus steps it is the value the
                                    // last step stored in the item.
                                    txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(ts.SayiFormatSqliteSet(KodlarViewHolder.Miktar)))));

                                }
                            });
                            AlertDialog alert = builderNeden.create();
                            alert.show();
                            // Button colours are set after show() because AlertDialog creates its
                            // buttons only when shown; before that getButton returns null.
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(view.getContext().getResources().getColor(R.color.colorPrimary));
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(view.getContext().getResources().getColor(R.color.colorPrimary));
                        } else {
                            // Negative amounts fall through both branches and are not written.
                            if (Mktr>0) {

                                final SQLiteDatabase db = VT.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("STHAR_GCMIK", Double.valueOf(Mktr));
                                db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                            }
                        }

                    }

                }
            });

            // Tapping the image opens a zoomable preview; any exception is ignored.
            ImgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        //Resim Ön İzleme Yapıyoruz..
                        DialogResimOnIzleme(view,mDataList.getStokResim());
                    }catch (Exception ex){

                    }

                }
            });

            // Adds 1 to the shown amount, writes it to the table and replaces the list item so
            // later rebinds show the new amount.
            ImgArti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClsTemelset ts = new ClsTemelset();
                    try{
                        // Stored before the list is changed, because the replacement below targets
                        // this index.
                        Position=getPosition();

                        String Mktr = txtMiktar.getText().toString();
                        String Miktar = ts.SayiFormatSqliteSet(Mktr);
                        double M1=Double.parseDouble(Miktar);
                        //Veri Arttırma Alanı...
                        if (Mktr.isEmpty()){
                            // An empty field starts at 1; otherwise, for example, "2.00" becomes
                            // "3.00".
                            txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 1.00)));
                        }else {

                            txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", M1 + 1.00)));
                        }
                        final SQLiteDatabase db = VT.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // The table gets the same number the field now shows: 1.00 for an empty
                        // field, otherwise M1 + 1.
                        values.put("STHAR_GCMIK", Double.valueOf(Mktr.isEmpty() ? 1.00 : M1 + 1.00));
                        db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                        // A new item replaces the old one, carrying the field's formatted text as
                        // its amount and keeping the same selection flag.
                        FrmEvrakDonustur.mListEvrakDonustur.set(Position, new DataListEvrakDonustur(mDataList.getKod(), mDataList.getAd(),mDataList.getStokResim(), txtMiktar.getText().toString(), mDataList.getId(),mDataList.getSecim()));
                        FrmEvrakDonustur.mAdapterEvrakDonustur.notifyDataSetChanged();

                    }catch (Exception ex){

                    }

                }
            });

            // Subtracts 1 from the shown amount. When the result reaches zero it asks whether to
            // delete the line instead of writing.
            ImgEksi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Id=mDataList.getId();
                        Position=getPosition();


                        String Mktr = txtMiktar.getText().toString();
                        String Miktar = ts.SayiFormatSqliteSet(Mktr);
                        double M1=Double.parseDouble(Miktar);
                        //Veri Eksiltme Alanı...
                        if (M1>0) {
                            M1=Double.parseDouble(ts.SayiFormatSqliteSet(Mktr)) ;
                            // Amounts between 0 and 1 are shown as zero and handled like any
                            // other amount that reaches zero.
                            if (M1<1){
                                // The amount minus itself, so the field shows a formatted zero;
                                // for example 0.5 becomes 0.00.
                                txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(Miktar) - Double.parseDouble(ts.SayiFormatSqliteSet(Mktr)))));
                                M1=0.00;
                            }else {
                                // For example 3.00 becomes 2.00, and M1 becomes 2, which is
                                // written below.
                                txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(Miktar) - 1.00)));
                                // A starting amount of exactly 1 lands here and reaches 0, which
                                // also leads to the confirmation.
                                M1=M1-1.00;
                            }

                                // Starting amounts of 1 or less reach zero here, and then the
                                // user is asked before the row is removed.
                                if (M1<=0.00){
                                    // The same confirmation as on focus loss: yes zeroes and
                                    // removes the line, and no restores the item's stored amount.
                                    AlertDialog.Builder builderNeden = new AlertDialog.Builder(view.getContext(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                    String mesaj;

                                    mesaj = "-" + mDataList.getKod() + "\n-" + mDataList.getAd() + "\n\n" + view.getContext().getString(R.string.satir_silinsinmi);
                                    builderNeden.setMessage(mesaj)
                                            .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + view.getContext().getString(R.string.onay) + "</font>"))
                                            .setCancelable(false)
                                            .setPositiveButton(view.getContext().getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {
                                                    Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                                                    try{

                                                        final SQLiteDatabase db = VT.getWritableDatabase();
                                                        ContentValues values = new ContentValues();
                                                        values.put("STHAR_GCMIK", 0);
                                                        db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                                                        // Uses the Position saved when minus was tapped; the
                                                        // static field is shared, so another holder's
                                                        // listener can change it in the meantime.
                                                        FrmEvrakDonustur.mListEvrakDonustur.remove(Position);
                                                        FrmEvrakDonustur.mAdapterEvrakDonustur.notifyDataSetChanged();
                                                        FrmEvrakDonustur.RVListe.invalidate();


                                                    }catch (Exception ex){

                                                    }

                                                }
                                            }).setNegativeButton(view.getContext().getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog2, int id) {
                                            Button b = ((AlertDialog) dialog2).getButton(id);
                                            b.setVisibility(View.INVISIBLE);

                                            // The item still holds the amount from before this
                                            // minus step, so "no" puts back, for example, 1.00
                                            // after a step from 1.00 to 0.00.
                                            KodlarViewHolder.Miktar=mDataList.getMiktar();
                                            txtMiktar.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(ts.SayiFormatSqliteSet(KodlarViewHolder.Miktar)))));

                                        }
                                    });
                                    AlertDialog alert = builderNeden.create();
                                    alert.show();
                                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(view.getContext().getResources().getColor(R.color.colorPrimary));
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(view.getContext().getResources().getColor(R.color.colorPrimary));

                                }else {
                                    if (M1>0) {

                                        final SQLiteDatabase db = VT.getWritableDatabase();
                                        ContentValues values = new ContentValues();
                                        // Writes the reduced amount to the table and replaces the
                                        // list item with one carrying the new display text.
                                        values.put("STHAR_GCMIK", Double.valueOf(M1));
                                        db.update("TBLSTHAR", values, "IDKEY=? AND YEDEK9 =? AND  STOK_KODU = ?", new String[]{String.valueOf(FrmEvrakDonustur.YENI_IDKEY), String.valueOf(mDataList.getId()), String.valueOf(mDataList.getKod())});

                                        FrmEvrakDonustur.mListEvrakDonustur.set(Position, new DataListEvrakDonustur(mDataList.getKod(), mDataList.getAd(), mDataList.getStokResim(),txtMiktar.getText().toString(), mDataList.getId(),mDataList.getSecim()));
                                        FrmEvrakDonustur.mAdapterEvrakDonustur.notifyDataSetChanged();

                                    }
                                }
                        }

                    }catch (Exception ex){

                    }

                }
            });


        }
    }

    /**
     * Holder for the null placeholder row; it only holds the spinner.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar=v.findViewById(R.id.progressBar1);

        }
    }

    /**
     * The listener is called from the scroll listener each time the end threshold is reached while
     * not loading.
     */
    public  void  setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener=onLoadMoreListener;
    }

    /**
     * Builds a cancelable preview dialog with a zoomable image and a close icon.
     */
    static public void DialogResimOnIzleme(final View view, byte[] Resim0) {

        LayoutInflater inflater= LayoutInflater.from(view.getContext());

        ArrayList<String> ArrayListStokImg = new ArrayList<>();
        View form= inflater.inflate(R.layout.dialog_resim_on_izleme,null);
        final AlertDialog.Builder yedekAl= new AlertDialog.Builder(view.getContext(), R.style.MyCustomTheme);
        yedekAl.setView(form);
        yedekAl.setCancelable(true);

        final ClsZoomImageView zoomimage =form.findViewById(R.id.ImgZoom);
        // Arrays of 10 bytes or fewer are treated as no image, matching the check in
        // onBindViewHolder.
        if (Resim0.length > 10) {
            zoomimage.setImageBitmap(BitmapFactory.decodeByteArray(Resim0, 0, Resim0.length));
        }

        final ImageView ImgClose = form.findViewById(R.id.ImgClose);
        // The close icon plays a fade animation and cancels the dialog stored in the static field.
        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImgClose.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_alpha_show_05));
                dialog.cancel();
            }
        });

        // The dialog is created and shown only when there is an image, so for a short array the
        // inflated layout is simply discarded and nothing appears.
        if (Resim0.length > 10) {

            // Stored in the static field so the close icon listener can reach it.
            dialog=yedekAl.create();
            dialog.show();
        }

    }

}
