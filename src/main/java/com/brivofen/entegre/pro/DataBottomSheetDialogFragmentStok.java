/*
 * Shows a bottom sheet for the stock item last picked in the list, taking its code, name, picture
 * bytes, active flag and list position from static fields on DataAdapterStok.KodlarViewHolder. The
 * sheet offers four actions: open the item in FrmStokKayit, delete it, rename its code, or preview
 * its picture. Deleting removes the TBLSTSABIT row and its TBLRESIMLER pictures, but only when
 * TBLSTHAR has no rows for the code. Renaming swaps the option row for an input panel and rejects
 * a code already in TBLSTSABIT before AsyncTask_DEGISTIR_STOK rewrites it. Results reach the list
 * screen through FrmStoklar statics: mListStok and mAdapterStok, plus the HATA, SIL and
 * GUNCELLEME_STOK flags.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DataBottomSheetDialogFragmentStok extends BottomSheetDialogFragment {
    /**
     * Shared helper; the rename task uses it for the DUZELTMETARIHI timestamp.
     */
    public static ClsTemelset ts = new ClsTemelset();
    public View v;
    public TextView t1,t2,t3,t4,t5,txtSerit;
    public TextView txtKod, txtAd;
    public CardView CV1, CV2, CV3, CVText;
    public ImageView ImgProduct, ImgClose;
    public RelativeLayout RLSil, RLDuzenle, RLKodDegis, RLDegis, RLTamam,RLIptal, LLBaslik;
    public LinearLayout RLSecenekler;
    public ProgressBar PbDegistir;
    public EditText txtDegis;
    public TextInputLayout textInDegis;




    /**
     * 1 or 0 copied from KodlarViewHolder.Durum, then passed as a string into the rebuilt
     * DataListStok entry.
     */
    int DurumCheck=0;
    /**
     * YENI_KOD and ESKI_KOD are read from the views in onPreExecute on the UI thread, so
     * doInBackground never touches a view. IDKEY is filled by the TBLSTSABIT lookup in
     * doInBackground.
     */
    String IDKEY, YENI_KOD, ESKI_KOD;
    ClsVeriTabani VT;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bottom_sheet_stoklar, container, false);

        VT = new ClsVeriTabani(getContext());
        txtSerit = (TextView)v.findViewById(R.id.txtSerit);
        txtKod = (TextView)v.findViewById(R.id.txtKod);
        txtAd = (TextView)v.findViewById(R.id.txtAd);
        ImgProduct = (ImageView)v.findViewById(R.id.ImgProduct);
        t1 = (TextView)v.findViewById(R.id.txtdzn);
        t2 = (TextView)v.findViewById(R.id.textView6);
        t3 = (TextView)v.findViewById(R.id.t3);
        t4 = (TextView)v.findViewById(R.id.textView8);
        t5 = (TextView)v.findViewById(R.id.textView82);
        RLDuzenle = (RelativeLayout) v.findViewById(R.id.RLDuzenle);
        RLSil = (RelativeLayout)v.findViewById(R.id.RLSil);
        RLKodDegis = (RelativeLayout)v.findViewById(R.id.RLKodDegis);
        RLSecenekler = (LinearLayout)v.findViewById(R.id.RLSecenekler);
        CVText = (CardView) v.findViewById(R.id.CVText);
        RLDegis = (RelativeLayout)v.findViewById(R.id.RLDegis);
        PbDegistir = (ProgressBar)v.findViewById(R.id.PbProgress);
        RLTamam = (RelativeLayout)v.findViewById(R.id.RLTamam);
        RLIptal = (RelativeLayout)v.findViewById(R.id.RLTamam2);
        LLBaslik = (RelativeLayout)v.findViewById(R.id.LLBaslik);
        ImgClose = (ImageView)v.findViewById(R.id.ImgClose);
        txtDegis = (EditText)v.findViewById(R.id.txtDegis);
        textInDegis = (TextInputLayout)v.findViewById(R.id.InDegis);



        txtSerit = (TextView)v.findViewById(R.id.txtSerit);
        CV1 =   (CardView) v.findViewById(R.id.CV1);
        CV2 =   (CardView) v.findViewById(R.id.CV2);
        CV3 =   (CardView) v.findViewById(R.id.CV3);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // EKRAN_RENGI must be a valid colour string.
        txtSerit.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));

        CV1.setCardBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        CV2.setCardBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        CV3.setCardBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));


        if (FrmStoklar.RLStokListe.getVisibility()==View.VISIBLE){
            this.txtKod.setText(DataAdapterStok.KodlarViewHolder.Kod);
            this.txtAd.setText(DataAdapterStok.KodlarViewHolder.Ad);


            Bitmap image_id;
            // Only a byte array longer than 10 bytes is decoded as a picture. An empty or very
            // short array shows the resim_yok drawable instead.
            if (DataAdapterStok.KodlarViewHolder.Resimler.length>10){
                image_id=BitmapFactory.decodeByteArray(DataAdapterStok.KodlarViewHolder.Resimler, 0, DataAdapterStok.KodlarViewHolder.Resimler.length);
            }else {
                image_id = BitmapFactory.decodeResource(ImgProduct.getContext().getResources(), R.drawable.resim_yok);
            }
            ImgProduct.setImageBitmap(image_id);

            // Items whose Durum is false get a grey header.
            if (!DataAdapterStok.KodlarViewHolder.Durum){
                LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
            }else{
                LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
            }
        }



        // Clears the error flag from any earlier delete attempt each time the sheet is built.
        FrmStoklar.HATA=0;
        RLDegis.setVisibility(View.GONE);
        textInDegis.setErrorEnabled(false);



        txtKod.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        txtAd.setTypeface(ClsTemelset.FontFammlySet(3,v.getContext()));
        txtDegis.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t1.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t2.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t3.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t4.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t5.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        textInDegis.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));



        // A touch listener runs for every MotionEvent, so the form opens on the first event
        // delivered. Returning false lets the event carry on to the view.
        RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try{


                    if(FrmStoklar.RLStokListe.getVisibility()==View.VISIBLE){

                        // Clears the shared picture buffer before FrmStokKayit opens in update
                        // mode for this code.
                        FrmMain.GENEL_RESIM=new byte[]{};

                        Intent itMain = new Intent(getActivity(), FrmStokKayit.class);
                        itMain.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                        itMain.putExtra("STARTMODUL",1);
                        itMain.putExtra("STOKKOD",txtKod.getText().toString());
                        itMain.putExtra("GUNCELLEME_STOK",1);
                        startActivity(itMain);
                    }
                }catch (Exception e){
                    Toast.makeText(getContext(), getString(R.string.hata_aciklamasi)+" :"+"\n"+ e.toString(), Toast.LENGTH_LONG).show();
                }
                // Runs even after an exception, so the sheet always closes once the edit row is
                // touched.
                FrmStoklar.BTStok.dismiss();

                return false;
            }
        });
        RLSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(getContext(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                alert.setMessage(getString(R.string.kayit_silinsinmi));
                alert.setTitle(Html.fromHtml("<font color=\"#2b569a\">"+getString(R.string.onay)+"</font>"));
                alert.setCancelable(false);
                alert.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);

                        if (FrmStoklar.RLStokListe.getVisibility()==View.VISIBLE){


                            try{

                                // A false result means TBLSTHAR still has rows for this code.
                                // Nothing is deleted; HATA is set to 1 so the list screen can
                                // react.
                                if (!stok_uygunmu()){
                                    FrmStoklar.HATA=1;
                                    FrmStoklar.GUNCELLEME_STOK=1;
                                }else {

                                    FrmStoklar.GUNCELLEME_STOK=1;
                                    FrmStoklar.SIL=1;

                                    // The master row is deleted by its IDKEY, and the item's
                                    // pictures by code with TIP 'S'. Both values come from the
                                    // statics of the picked item.
                                    SQLiteDatabase db = VT.getWritableDatabase();
                                    String[] deletargs = {String.valueOf(DataAdapterStok.KodlarViewHolder.Idkey)};
                                    db.delete("TBLSTSABIT", "IDKEY = ?", deletargs);
                                    db.close();


                                    SQLiteDatabase db2 = VT.getWritableDatabase();
                                    String[] deletargs2 = {DataAdapterStok.KodlarViewHolder.Kod};
                                    db2.delete("TBLRESIMLER", "KOD = ? AND TIP='S'", deletargs2);
                                    db2.close();





                                    // Removes the entry by the saved Position, so mListStok must
                                    // still hold the same order as when the item was picked.
                                    FrmStoklar.mListStok.remove(DataAdapterStok.KodlarViewHolder.Position);
                                    FrmStoklar.mAdapterStok.notifyDataSetChanged();
                                    FrmStoklar.RVStok.invalidate();

                                }



                                // Runs on both the blocked and the deleted path, triggering
                                // FrmStoklar's BottomSheetTr click handler.
                                FrmStoklar.BottomSheetTr.performClick();
                                FrmStoklar.selectedImagePath="";
                            }catch (Exception e){

                            }
                        }


                    }
                })
                        .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((AlertDialog) dialogInterface).getButton(i).setVisibility(View.INVISIBLE);
                            }
                        });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();

                // The dialog's buttons exist only after show(), so their colours are set
                // afterwards.
                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

        });
        RLKodDegis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the input and swaps the option row for the rename panel.
                txtDegis.setText("");
                RLSecenekler.setVisibility(View.GONE);
                RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_left));
                RLDegis.setVisibility(View.VISIBLE);
                RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_right));
                textInDegis.setErrorEnabled(false);
                txtDegis.setInputType(InputType.TYPE_CLASS_TEXT);
                // Limits a new code to 15 characters; setFilters replaces any filters already on
                // the field.
                txtDegis.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

            }
        });
        RLTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String KOD = txtDegis.getText().toString();
                String vCheckSQL;
                textInDegis.setErrorEnabled(false);

                // An empty code is rejected in place with an error on the input layout.
                if (KOD.isEmpty()) {
                    textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
                    txtDegis.requestFocus();
                } else {
                    if (FrmStoklar.RLStokListe.getVisibility() == View.VISIBLE) {
                        // COLLATE NOCASE makes case-only differences count as the same code. For
                        // example, with current code "ABC", typing "abc" matches the item's own
                        // row, so kayitSayisi is 1 and the error is shown.
                        vCheckSQL = "STOK_KODU = ? COLLATE NOCASE";
                        SQLiteDatabase db = VT.getReadableDatabase();
                        Cursor cur = db.query("TBLSTSABIT", null, vCheckSQL, new String[]{KOD}, null, null, null);
                        int kayitSayisi = cur.getCount();
                        cur.close();

                        if (kayitSayisi == 0) {

                            // Hides the confirm button while the task runs, so it cannot be tapped
                            // again before onPostExecute restores it.
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new AsyncTask_DEGISTIR_STOK().execute();

                        } else {
                            textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                        }
                    }
                }



            }
        });
        RLIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the option row without changing anything.
                RLSecenekler.setVisibility(View.VISIBLE);
                RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left));
                RLDegis.setVisibility(View.GONE);
                RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right));
                textInDegis.setErrorEnabled(false);
            }
        });
        ImgProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                try {

                    // Uses the same 10-byte threshold as the header image, and also puts the bytes
                    // into FrmMain.GENEL_RESIM.
                    if (DataAdapterStok.KodlarViewHolder.Resimler.length > 10) {
                        DataAdapterStok.DialogResimOnIzleme(v,DataAdapterStok.KodlarViewHolder.Resimler);
                        FrmMain.GENEL_RESIM= DataAdapterStok.KodlarViewHolder.Resimler;
                    }

                } catch (Exception e) {


                }

            }
        });

        // Posts to the main looper and sets FrmMain.TEK_TIKLA back to 0 500 ms after the view is
        // built.
        android.os.Handler handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                FrmMain.TEK_TIKLA=0;
            }
        }, 500);


        return v;
    }


    /**
     * Returns true only when TBLSTHAR has no row whose STOK_KODU matches the displayed code,
     * ignoring case. For example, 3 matching rows give kayitSayisi 3, so the method returns false
     * and the delete is blocked. It reads txtKod, so after a rename it checks the new code.
     */
    public boolean stok_uygunmu(){
        boolean kod_uygun=false;

        String KOD = txtKod.getText().toString();

        SQLiteDatabase db = VT.getReadableDatabase();
        Cursor cur = db.query("TBLSTHAR", null, "STOK_KODU = ? COLLATE NOCASE", new String[] {KOD}, null, null, null);
        int kayitSayisi = cur.getCount();
        cur.close();

        if(kayitSayisi <= 0){// kod uygun
            kod_uygun=true;
        }

        return kod_uygun;
    }

    /**
     * Renames the selected stock code in TBLSTSABIT, TBLSTHAR and TBLRESIMLER, then updates the
     * list item and the sheet on the UI thread.
     */
    public class AsyncTask_DEGISTIR_STOK extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            // Captures the typed code and the current code before the worker thread starts.
            super.onPreExecute();

            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();



        }
        @Override
        protected Void doInBackground(Void... params) {

            try {

                SQLiteDatabase dbkontrol = VT.getReadableDatabase();
                Cursor curkontrol = dbkontrol.query("TBLSTSABIT", null, "STOK_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);

                // If several rows match ignoring case, IDKEY keeps the value from the last row
                // read.
                while (curkontrol.moveToNext()) {
                    IDKEY = curkontrol.getString(curkontrol.getColumnIndex("IDKEY"));

                }
                curkontrol.close();



                // The master row is renamed and stamped with FrmMain.KULLANICI and the current
                // time from ts. Each matching row in TBLSTHAR and TBLRESIMLER then gets only the
                // new code.
                SQLiteDatabase db = VT.getWritableDatabase();
                final ContentValues contentValues2 = new ContentValues();
                contentValues2.put("STOK_KODU", YENI_KOD);

                contentValues2.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                contentValues2.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                db.update("TBLSTSABIT", contentValues2, "STOK_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD});


                SQLiteDatabase db3 = VT.getWritableDatabase();
                final ContentValues contentValues3 = new ContentValues();
                contentValues3.put("STOK_KODU", YENI_KOD);
                db3.update("TBLSTHAR", contentValues3, "STOK_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                // The item's pictures are kept under its code as well.
                SQLiteDatabase db4 = VT.getWritableDatabase();
                final ContentValues contentValues4 = new ContentValues();
                contentValues4.put("KOD", YENI_KOD);
                db4.update("TBLRESIMLER", contentValues4, "KOD = ? COLLATE NOCASE AND TIP='S'", new String[]{ESKI_KOD});



                // The progress bar stays up for at least 500 ms, even when the updates finish at
                // once.
                Thread.sleep(500);

            } catch (InterruptedException e) {
                // Only InterruptedException from the sleep is caught here.
                e.printStackTrace();
            }


            return null;
        }
        @Override
        protected void onPostExecute(Void dummy) {
            super.onPostExecute(dummy);

            // Converts the boolean active flag to the 1/0 form that DataListStok takes.
            if (DataAdapterStok.KodlarViewHolder.Durum) {

                DurumCheck=1;
            } else {
                DurumCheck=0;
            }

            // Replaces the entry at the same position with a copy that has the new code. Every
            // other field is taken from the KodlarViewHolder statics.
            FrmStoklar.mListStok.set(DataAdapterStok.KodlarViewHolder.Position, new DataListStok(
                    YENI_KOD,
                    DataAdapterStok.KodlarViewHolder.Ad,
                    String.valueOf(DurumCheck),
                    DataAdapterStok.KodlarViewHolder.Idkey,
                    DataAdapterStok.KodlarViewHolder.Id,DataAdapterStok.KodlarViewHolder.Resimler,
                    DataAdapterStok.KodlarViewHolder.Miktar,
                    DataAdapterStok.KodlarViewHolder.Fiyat));

            FrmStoklar.mAdapterStok.notifyDataSetChanged();

            // Shows the new code, which a later rename (via onPreExecute) and the delete check
            // read from txtKod.
            txtKod.setText(YENI_KOD);






                 // Restores the option row and the confirm button, and hides the progress bar.
                 RLSecenekler.setVisibility(View.VISIBLE);
                 RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
                 RLDegis.setVisibility(View.GONE);
                 RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
                 RLTamam.setVisibility(View.VISIBLE);
                 PbDegistir.setVisibility(View.GONE);


                Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
            }



        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onCancelled(Void dummy) {
            super.onCancelled(dummy);
        }
    }

}
