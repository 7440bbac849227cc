/*
 * Shows a bottom sheet for the customer picked in the customer list and lets the user edit,
 * delete, start new documents for, or change the code of that customer. The customer's code, name,
 * address, picture, status, list position and keys are read from static fields of
 * DataAdapterMusteri.KodlarViewHolder, and the sheet is coloured with FrmMusteriler.EKRAN_RENGI.
 * Deleting first runs musteri_uygunmu, which looks for the code in seven movement tables. A code
 * change is checked for duplicates in the click handler. AsyncTask_DEGISTIR_MUSTERI then rewrites
 * the code across the card, its movement tables and its pictures, and updates the shared list and
 * the holder. Several handlers act only while FrmMusteriler.RLMusteriListe is visible.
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

/**
 * The view fields are filled in onCreateView, so the listeners, musteri_uygunmu and the inner task
 * depend on onCreateView having run first.
 */
public class DataBottomSheetDialogFragmentMusteri extends BottomSheetDialogFragment
{

/**
 * Static, so every instance of this fragment shares one object. The code-change task takes the
 * DUZELTMETARIHI timestamp from its getDateTimeSQL and passes the renamed card to its TBLSYNC_SET.
 */
public static ClsTemelset ts = new ClsTemelset();

/**
 * Holds the popup built by activity_popup_olustur, so each option listener can cancel it after
 * starting its screen. The delete handler declares its own local dialog and does not use this
 * field.
 */
AlertDialog dialog = null;

public TextView txtSerit,txtKod,txtAd,txtAdres,t1,t2,t3,t4,t5,t6;
public ImageView ImgClose;

public CardView CV1,CV2,CV3,CV4,CVText;

public RelativeLayout RLDuzenle,RLSil,RLKodDegis, RLDegis,RLIptal,RLTamam,RLIslemler,LLBaslik;

public LinearLayout RLSecenekler;

public EditText txtDegis;
public ProgressBar PbDegistir;
public TextInputLayout textInDegis;
/**
 * ESKI_KOD and YENI_KOD are captured in onPreExecute on the UI thread, so doInBackground reads
 * plain strings instead of views. IDKEY is filled in doInBackground from the card that still holds
 * the old code.
 */
String IDKEY,ESKI_KOD,YENI_KOD;
ClsVeriTabani VT;
/**
 * Holds 1 or 0 from the holder's Durum flag. The rebuilt list entry receives it as a string, such
 * as "1" for true.
 */
int DurumCheck=0;
public ImageView ImgUser;

/**
 * Root of the sheet, returned by onCreateView. onPostExecute takes its context for animations and
 * the toast. Inside the listeners the parameter named v hides this field.
 */
public View v;
/**
 * Binds the views, colours and fills them from the selected customer, then installs every handler.
 * An exception at any step is caught by the outer catch, and the view is returned with setup
 * stopped at that point.
 */
@Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
 {
    try
    {
     v = inflater.inflate(R.layout.bottom_sheet_musteriler, container, false);

        // Each sheet makes its own VT from the current context. Every later query, delete and
        // update in this class goes through it.
        VT=new ClsVeriTabani(getContext());

        txtSerit = v.findViewById(R.id.txtSerit);
        txtKod=v.findViewById(R.id.txtKod);
        t1=v.findViewById(R.id.txtdzn);
        t2=v.findViewById(R.id.textView6);
        t3=v.findViewById(R.id.t3);
        t4=v.findViewById(R.id.textView8);
        t5=v.findViewById(R.id.textView82);
        t6=v.findViewById(R.id.t6);

        txtAd=v.findViewById(R.id.txtAd);
        txtAdres=v.findViewById(R.id.txtAdres);
        ImgUser=v.findViewById(R.id.ImgUser);

     RLDuzenle=v.findViewById(R.id.RLDuzenle);
     RLSil=v.findViewById(R.id.RLSil);
     RLIslemler=v.findViewById(R.id.RLIslemler);
     RLKodDegis=v.findViewById(R.id.RLKodDegis);
     RLSecenekler=v.findViewById(R.id.RLSecenekler);
     CVText=v.findViewById(R.id.CVText);
     RLDegis=v.findViewById(R.id.RLDegis);
     PbDegistir=v.findViewById(R.id.PbProgress);
     RLTamam=v.findViewById(R.id.RLTamam);
     RLIptal=v.findViewById(R.id.RLTamam2);
     LLBaslik=v.findViewById(R.id.LLBaslik);
     ImgClose=v.findViewById(R.id.ImgClose);
     txtDegis=v.findViewById(R.id.txtDegis);

     textInDegis=v.findViewById(R.id.InDegis);
     txtSerit = v.findViewById(R.id.txtSerit);
     CV1 = v.findViewById(R.id.CV1);
     CV2 = v.findViewById(R.id.CV2);
     CV3 = v.findViewById(R.id.CV3);
     CV4 = v.findViewById(R.id.CV4);

     // Color.parseColor throws IllegalArgumentException on a malformed EKRAN_RENGI. The outer
     // catch then skips all later setup, including the listeners.
     txtSerit.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
     CV1.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
     CV2.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
     CV3.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
     CV4.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));

     // The labels, picture and header colour take the selected customer's values only while the
     // list panel is visible. Otherwise they keep their layout defaults.
     if (FrmMusteriler.RLMusteriListe.getVisibility()==View.VISIBLE)
     {
      txtKod.setText(DataAdapterMusteri.KodlarViewHolder.Kod);
      txtAd.setText(DataAdapterMusteri.KodlarViewHolder.Ad);
      txtAdres.setText(DataAdapterMusteri.KodlarViewHolder.Adres);

      Bitmap bmp = null;

      // Anything over 10 bytes is treated as an image. An empty array (length 0) or 10 bytes or
      // fewer shows the resim_yok drawable. If decodeByteArray cannot decode the bytes it returns
      // null, and the image view is cleared.
      if (DataAdapterMusteri.KodlarViewHolder.Resimler.length > 10)
       bmp= BitmapFactory.decodeByteArray(DataAdapterMusteri.KodlarViewHolder.Resimler, 0, DataAdapterMusteri.KodlarViewHolder.Resimler.length);
      else
       bmp = BitmapFactory.decodeResource(ImgUser.getContext().getResources(),R.drawable.resim_yok);

      ImgUser.setImageBitmap(bmp);

      // A passive customer (Durum false) gets a grey header, and an active one gets the light
      // header.
      if (DataAdapterMusteri.KodlarViewHolder.Durum==false)
      {
       LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
      }
      else
      {
       LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
      }
     }


     // Each opening clears the error flag. The delete handler sets it to 1 when the customer still
     // has movements.
     FrmMusteriler.HATA=0;
     // The sheet opens on the options panel. RLKodDegis and RLIptal swap between it and this
     // code-change panel.
     RLDegis.setVisibility(View.GONE);

     textInDegis.setErrorEnabled(false);
     txtKod.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     txtAd.setTypeface(ClsTemelset.FontFammlySet(3,v.getContext()));
     txtAdres.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     txtDegis.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     t1.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     t2.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     t3.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     t4.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     t5.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
     t6.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));


     textInDegis.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));




     // Opens the operations popup. Any exception while building it is shown as a long toast with
     // the exception text.
     RLIslemler.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
     try
     {
      activity_popup_olustur();
     }
     catch (Exception ex)
     {
      Toast.makeText(getContext(),getString(R.string.hata_aciklamasi) + " :\n"+ex.toString(), Toast.LENGTH_LONG).show();
     }




      }
     });

     // This runs from a touch listener, so it fires on the first touch event, usually ACTION_DOWN,
     // rather than on a full click. It opens the edit screen and dismisses the sheet. Returning
     // false leaves the event unconsumed.
     RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v,MotionEvent event)
      {
       try
       {

        if (FrmMusteriler.RLMusteriListe.getVisibility()==View.VISIBLE)
        {
         // The shared picture buffer is emptied before the edit screen starts. The screen gets
         // STARTMODUL 1, the shown code as CARIKOD and the GUNCELLEME_MUSTERI flag 1.
         FrmMain.GENEL_RESIM = new byte[0];
         Intent intent = new Intent(getActivity(), FrmMusteriKayit.class);
         intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
         intent.putExtra("STARTMODUL", 1);
         intent.putExtra("CARIKOD",txtKod.getText().toString());
         intent.putExtra("GUNCELLEME_MUSTERI", 1);
         startActivity(intent);
        }
       }
       catch (Exception ex)
       {
        Toast.makeText(getContext(),getString(R.string.hata_aciklamasi) + " :\n"+ex.toString(), Toast.LENGTH_LONG).show();
       }

       // The sheet is dismissed through the static FrmMusteriler.BTMusteri even when starting the
       // edit screen failed.
       FrmMusteriler.BTMusteri.dismiss();
       return false;
      }
     });
     // Builds a non-cancelable yes/no confirmation, shows it, and dismisses the sheet at once. The
     // confirmation then works on its own, using the static holder values and VT.
     RLSil.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v,MotionEvent event)
      {
       AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
       builder.setMessage(getString(R.string.kayit_silinsinmi))
               .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + getString(R.string.onay) + "</font>"))
               .setCancelable(false)
               .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener()
               {
                public void onClick(DialogInterface dialog, int id)
                {
                 AlertDialog alert = (AlertDialog) dialog;
                 Button buttonbasarili = alert.getButton(AlertDialog.BUTTON_NEUTRAL);

                 if (FrmMusteriler.RLMusteriListe.getVisibility()==View.VISIBLE)
                 {
                  try
                  {
                   // When the code appears in any movement table, nothing is deleted and only HATA
                   // and GUNCELLEME_MUSTERI are raised. Otherwise the card is deleted by IDKEY,
                   // then its type 'C' pictures by code, then the list row at the holder's
                   // Position.
                   if (musteri_uygunmu()==false)
                   {
                    FrmMusteriler.HATA=1;
                    FrmMusteriler.GUNCELLEME_MUSTERI=1;
                   }
                   else
                   {
                    FrmMusteriler.GUNCELLEME_MUSTERI=1;
                    FrmMusteriler.SIL=1;

                    SQLiteDatabase db = VT.getWritableDatabase();
                    // The card is matched by its IDKEY. The picture rows are matched on KOD with
                    // the default case-sensitive comparison, so "ab" does not remove pictures
                    // stored under "AB".
                    db.delete("TBLCASABIT", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusteri.KodlarViewHolder.Idkey)});
                    db.close();

                    SQLiteDatabase dbr = VT.getWritableDatabase();
                    dbr.delete("TBLRESIMLER", "KOD = ? AND TIP='C'", new String[]{DataAdapterMusteri.KodlarViewHolder.Kod});
                    dbr.close();

                    // The holder's Position must still be this customer's index in mListMusteri,
                    // or a different row is removed from the list.
                    FrmMusteriler.mListMusteri.remove(DataAdapterMusteri.KodlarViewHolder.Position);
                    FrmMusteriler.mAdapterMusteri.notifyDataSetChanged();
                    FrmMusteriler.RVMusteri.invalidate();
                   }
                   // Runs on both outcomes, after the flags above are set, so FrmMusteriler reacts
                   // to either a blocked or a completed delete. An exception in this block is
                   // caught and ignored.
                   FrmMusteriler.BottomSheetTr.performClick();
                   FrmMusteriKayit.selectedImagePath="";
                  }
                  catch (Exception ex)
                  {

                  }
                 }

                }
               })
               .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                 // The "no" button hides itself. The dialog then closes, as AlertDialog buttons do
                 // by default, and no data changes.
                 AlertDialog alert = (AlertDialog) dialog;
                 Button buttonbasarili = alert.getButton(which);
                 buttonbasarili.setVisibility(View.INVISIBLE);
                }
               });
       AlertDialog dialog = builder.create();
       dialog.show();
       // AlertDialog creates its buttons during show(), so their colours can only be set after
       // dialog.show().
       dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
       dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

       FrmMusteriler.BTMusteri.dismiss();
       return false;
      }
     });

     // Clears the input and slides the options panel out and the code-entry panel in. It also
     // resets any earlier error and limits the new code to 15 characters of plain text.
     RLKodDegis.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
       txtDegis.setText("");
       RLSecenekler.setVisibility(View.GONE);
       RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_left));
       RLDegis.setVisibility(View.VISIBLE);
       RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_right));

       textInDegis.setErrorEnabled(false);
       txtDegis.setInputType(InputType.TYPE_CLASS_TEXT);
       txtDegis.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });

      }
     });



     // Validates the typed code and starts the rename. An empty entry shows an error. A code that
     // any card already has, compared without case, shows "already used". For example, if card
     // "M001" exists, typing "m001" gives a count of 1 and is rejected, and so is retyping the
     // customer's own code.
     RLTamam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
       try
       {
        String KodOlustur = txtDegis.getText().toString();
        // Clears the error left by an earlier attempt. A later setError call shows the new message
        // again.
        textInDegis.setErrorEnabled(false);

        if (KodOlustur.isEmpty())
        {
         textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
         txtDegis.requestFocus();
        }
        else
        {
         if (FrmMusteriler.RLMusteriListe.getVisibility()==View.VISIBLE)
         {
          SQLiteDatabase dbr = VT.getReadableDatabase();
          Cursor c = dbr.query("TBLCASABIT", null, "CARI_KOD = ? COLLATE NOCASE", new String[]{KodOlustur}, null, null, null);
          int kayitSayisi = c.getCount();
          c.close();

          if (kayitSayisi == 0)
          {
           // The confirm button is hidden while the task runs, so it cannot start a second rename.
           // onPostExecute shows the button again and hides the progress bar.
           RLTamam.setVisibility(View.GONE);
           PbDegistir.setVisibility(View.VISIBLE);

           AsyncTask_DEGISTIR_MUSTERI at = new AsyncTask_DEGISTIR_MUSTERI();
           at.execute();
          }
          else
          {
           textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
          }
         }
        }
       }
       catch (Exception ex)
       {
        Toast.makeText(getContext(),getString(R.string.hata_aciklamasi) + " :\n"+ex.toString(), Toast.LENGTH_LONG).show();
       }

      }
     });
     // Slides back to the options panel and clears the error. The typed text stays until
     // RLKodDegis clears it on the next opening.
     RLIptal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
       RLSecenekler.setVisibility(View.VISIBLE);
       RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left));
       RLDegis.setVisibility(View.GONE);
       RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right));

       textInDegis.setErrorEnabled(false);

      }
     });







     // A tap on the picture opens a preview only when the holder has more than 10 bytes of image
     // data. It also stores those bytes in FrmMain.GENEL_RESIM. Exceptions are ignored.
     ImgUser.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
       try
       {
        if (DataAdapterMusteri.KodlarViewHolder.Resimler.length > 10)
        {
         DataAdapterMusteri.DialogResimOnIzleme(view, DataAdapterMusteri.KodlarViewHolder.Resimler);
         FrmMain.GENEL_RESIM = DataAdapterMusteri.KodlarViewHolder.Resimler;
        }
       }
       catch (Exception ex)
       {

       }
      }
     });



     // After 500 ms on the main thread, FrmMain.TEK_TIKLA is set back to 0, counted from the
     // moment the sheet's view is created.
     Handler handler = new Handler(Looper.getMainLooper());
     handler.removeCallbacks(null);
     handler.postDelayed(new Runnable() {
      @Override
      public void run()
      {
       FrmMain.TEK_TIKLA=0;
      }
     },500);








    }
    catch (Exception ex)
    {

    }

        return v;
    }


    /**
     * Returns true only when the code shown in txtKod has no rows in any of TBLCAHAR, TBLSTHAR,
     * TBLCEKSENET, TBLFATIRSIP, TBLKKHAR, TBLBANKAHAR and TBLKASAHAR. Codes are compared without
     * case, so movements under "m001" also block deleting "M001".
     */
    public boolean musteri_uygunmu()
    {
     boolean SonucCari,SonucStok,SonucCek,SonucFatir,SonucKredi,SonucBanka,SonucKasa;
     boolean Sonuc;
     // The code is read from the label, not the holder. After a rename, onPostExecute sets both to
     // YENI_KOD, so the two stay in line.
     String KOD = txtKod.getText().toString();

     //Cari
     SQLiteDatabase db1 = VT.getReadableDatabase();
     Cursor cur1 = db1.query("TBLCAHAR",null,"CARI_KOD = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     // Every matching row is counted. A single movement row is enough to make this table's result
     // false.
     if (cur1.getCount()<=0){ SonucCari=true; }else{SonucCari=false;}
     cur1.close();

     //Stok
     SQLiteDatabase db2 = VT.getReadableDatabase();
     Cursor cur2 = db2.query("TBLSTHAR",null,"STHAR_CARIKOD = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     if (cur2.getCount()<=0){ SonucStok=true; }else{SonucStok=false;}
     cur2.close();

     //Çek
     SQLiteDatabase db3 = VT.getReadableDatabase();
     Cursor cur3 = db3.query("TBLCEKSENET",null,"SC_CARI_KOD = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     if (cur3.getCount()<=0){ SonucCek=true; }else{SonucCek=false;}
     cur3.close();

     //Fatir
     SQLiteDatabase db4 = VT.getReadableDatabase();
     Cursor cur4 = db4.query("TBLFATIRSIP",null,"CARI_KODU = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     if (cur4.getCount()<=0){ SonucFatir=true; }else{SonucFatir=false;}
     cur4.close();

     //Kredi
     SQLiteDatabase db5 = VT.getReadableDatabase();
     Cursor cur5 = db5.query("TBLKKHAR",null,"CARI_KODU = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     if (cur5.getCount()<=0){ SonucKredi=true; }else{SonucKredi=false;}
     cur5.close();

     //Banka
     SQLiteDatabase db6 = VT.getReadableDatabase();
     Cursor cur6 = db6.query("TBLBANKAHAR",null,"CARI_KODU = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     if (cur6.getCount()<=0){ SonucBanka=true; }else{SonucBanka=false;}
     cur6.close();

     //Kasa
     SQLiteDatabase db7 = VT.getReadableDatabase();
     Cursor cur7 = db7.query("TBLKASAHAR",null,"CARI_KODU = ? COLLATE NOCASE",new String[]{KOD},null,null,null);
     if (cur7.getCount()<=0){ SonucKasa=true; }else{SonucKasa=false;}
     cur7.close();


     // The chain is the same as AND-ing the seven results: once one result is false, the later
     // checks are skipped. For example, Cari true and Stok false gives false. All seven queries
     // have already run by this point either way.
     Sonuc=false;
     Sonuc=SonucCari==true  ? true : false;

     if (Sonuc==true)
     {
      Sonuc=SonucStok==true  ? true : false;
     }
     if (Sonuc==true)
     {
      Sonuc=SonucCek==true  ? true : false;
     }

     if (Sonuc==true)
     {
      Sonuc=SonucFatir==true  ? true : false;
     }

     if (Sonuc==true)
     {
      Sonuc=SonucKredi==true  ? true : false;
     }

     if (Sonuc==true)
     {
      Sonuc=SonucBanka==true  ? true : false;
     }

     if (Sonuc==true)
     {
      Sonuc=SonucKasa==true  ? true : false;
     }


     return Sonuc;
    }


    /**
     * Builds a cancelable popup from dialog_musteri_islemler and stores it in the dialog field.
     * Each option empties FrmMain.GENEL_RESIM, starts an entry screen with the holder's current
     * Kod as CARIKOD and the screen colour, then cancels the popup.
     */
    public void activity_popup_olustur()
    {
     LayoutInflater inflater = LayoutInflater.from(getContext());
     View subView = inflater.inflate(R.layout.dialog_musteri_islemler, null);

     RelativeLayout RLSF,RLAF,RLSI,RLCEK,RLSENET,RLGGK,RLMS,RLAI;
     TextView t1,t2,t3,t4,t5,t6,t7,t8,txtBaslik;
     ImageView ImgKapat;


     AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

     builder.setView(subView);
     builder.setCancelable(true);

     RLSF=subView.findViewById(R.id.RLSF);
     RLAF=subView.findViewById(R.id.RLAF);
     RLSI=subView.findViewById(R.id.RLSI);
     RLMS=subView.findViewById(R.id.RLMS);
     RLCEK=subView.findViewById(R.id.RLCEK);
     RLSENET=subView.findViewById(R.id.RLSENET);
     RLGGK=subView.findViewById(R.id.RLGGK);
     RLAI=subView.findViewById(R.id.RLAI);
     t1=subView.findViewById(R.id.t1);
     t2=subView.findViewById(R.id.t2);
     t3=subView.findViewById(R.id.t3);
     t4=subView.findViewById(R.id.t4);
     t5=subView.findViewById(R.id.t5);
     t6=subView.findViewById(R.id.t6);
     t7=subView.findViewById(R.id.t7);
     t8=subView.findViewById(R.id.t8);
     ImgKapat=subView.findViewById(R.id.ImgKapat);
     txtBaslik=subView.findViewById(R.id.txtBaslik);

     t1.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t2.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t3.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t4.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t5.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t6.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t7.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     t8.setTypeface(ClsTemelset.FontFammlySet(6,getContext()));
     txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3,getContext()));

     txtBaslik.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));

     dialog = builder.create();
     // The window animation is set on the created dialog before show(), so it applies when the
     // popup opens.
     dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
     dialog.show();


     dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
     dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

     // The five FrmEvrakKayit options (SF, AF, MS, SI, AI) differ only in the FTIRSIP value. Each
     // passes an empty IDKEY and GUNCELLEME_KOD 0, so the screen opens for a new document.
     RLSF.setOnClickListener(new View.OnClickListener()
     {
      @Override
      public void onClick(View view)
      {
       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmEvrakKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("GUNCELLEME_KOD", 0);
       intent.putExtra("FTIRSIP", "SF");
       intent.putExtra("IDKEY", "");
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       startActivity(intent);
       dialog.cancel();

      }
     });
     RLAF.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmEvrakKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("GUNCELLEME_KOD", 0);
       intent.putExtra("FTIRSIP", "AF");
       intent.putExtra("IDKEY", "");
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       startActivity(intent);
       dialog.cancel();
      }
     });
     RLMS.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmEvrakKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("GUNCELLEME_KOD", 0);
       intent.putExtra("FTIRSIP", "MS");
       intent.putExtra("IDKEY", "");
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       startActivity(intent);

       dialog.cancel();
      }
     });
     // The cheque and note screens are started for a result with request code 0. The other options
     // use plain startActivity.
     RLCEK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {


       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmCekKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       intent.putExtra("GUNCELLEME_KOD", 0);
       startActivityForResult(intent, 0);
       dialog.cancel();
      }
     });
     RLSENET.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {

       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmSenetKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       intent.putExtra("GUNCELLEME_KOD", 0);
       startActivityForResult(intent, 0);
       dialog.cancel();
      }
     });
     RLSI.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmEvrakKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("GUNCELLEME_KOD", 0);
       intent.putExtra("FTIRSIP", "SI");
       intent.putExtra("IDKEY", "");
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       startActivity(intent);
       dialog.cancel();
      }
     });
     RLAI.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmEvrakKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("GUNCELLEME_KOD", 0);
       intent.putExtra("FTIRSIP", "AI");
       intent.putExtra("IDKEY", "");
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       startActivity(intent);

       dialog.cancel();
      }
     });
     // Opens the cash income/expense entry for this customer with GUNCELLEME_KOD 0, so the screen
     // opens for a new entry.
     RLGGK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {

       FrmMain.GENEL_RESIM = new byte[0];
       Intent intent = new Intent(getContext(), FrmKasaGelirGiderKayit.class);
       intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
       intent.putExtra("STARTMODUL", 0);
       intent.putExtra("CARIKOD", DataAdapterMusteri.KodlarViewHolder.Kod);
       intent.putExtra("GUNCELLEME_KOD", 0);

       startActivity(intent);
       dialog.cancel();
      }
     });


     // Closes the popup without starting anything.
     ImgKapat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
       dialog.cancel();
      }
     });
    }

    /**
     * This is an inner, non-static task, so it reads and writes the fragment's views and fields
     * directly. onPreExecute and onPostExecute run on the UI thread, and doInBackground performs
     * every database update off it.
     */
    public class AsyncTask_DEGISTIR_MUSTERI extends AsyncTask<Void, Void, Void>
    {
     @Override
     protected void onPreExecute()
     {
      super.onPreExecute();
      YENI_KOD =txtDegis.getText().toString();
      ESKI_KOD =txtKod.getText().toString();
     }

     @Override
     protected Void doInBackground(Void... params)
     {
      try
      {
       //Kartın IDKEY değerini bul
        Cursor cAlma = VT.getReadableDatabase().query("TBLCASABIT",null, "CARI_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD }, null, null, null);
        // If several cards match the old code without case, IDKEY ends with the last one read. If
        // none match, IDKEY keeps its earlier value, which is null on a new sheet.
        while (cAlma.moveToNext())
        {
         IDKEY = cAlma.getString(cAlma.getColumnIndex("IDKEY"));
        }
        cAlma.close();

        //NKD Guncelle
        SQLiteDatabase dbAlma = VT.getWritableDatabase();
        ContentValues valsAlma = new ContentValues();
        valsAlma.put("CARI_KOD", YENI_KOD);
        valsAlma.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
        valsAlma.put("DUZELTMETARIHI", ts.getDateTimeSQL());

        // The card's code is changed first, and the editing user and timestamp are recorded.
        // Because of NOCASE, every card whose code equals ESKI_KOD ignoring case gets YENI_KOD.
        dbAlma.update("TBLCASABIT", valsAlma, "CARI_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD });

        //Cari
        SQLiteDatabase dbCari = VT.getWritableDatabase();
        ContentValues valsCari = new ContentValues();
        valsCari.put("CARI_KOD", YENI_KOD);
        // Each movement table below has its customer-code column rewritten with the same
        // case-insensitive match. Each update is its own statement, with no shared transaction.
        dbCari.update("TBLCAHAR", valsCari, "CARI_KOD= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Stok
        SQLiteDatabase dbSthar = VT.getWritableDatabase();
        ContentValues valsSthar = new ContentValues();
        valsSthar.put("STHAR_CARIKOD", YENI_KOD);
        dbSthar.update("TBLSTHAR", valsSthar, "STHAR_CARIKOD= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Fatir
        SQLiteDatabase dbFatir = VT.getWritableDatabase();
        ContentValues valsFatir = new ContentValues();
        valsFatir.put("CARI_KODU", YENI_KOD);
        dbFatir.update("TBLFATIRSIP", valsFatir, "CARI_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Çek
        SQLiteDatabase dbCek = VT.getWritableDatabase();
        ContentValues valsCek = new ContentValues();
        valsCek.put("SC_CARI_KOD", YENI_KOD);
        dbCek.update("TBLCEKSENET", valsCek, "SC_CARI_KOD= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Kredi
        SQLiteDatabase dbKredi = VT.getWritableDatabase();
        ContentValues valsKredi = new ContentValues();
        valsKredi.put("CARI_KODU", YENI_KOD);
        dbKredi.update("TBLKKHAR", valsKredi, "CARI_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Bankalar
        SQLiteDatabase dbBankaHar = VT.getWritableDatabase();
        ContentValues valsBankaHar = new ContentValues();
        valsBankaHar.put("CARI_KODU", YENI_KOD);
        dbBankaHar.update("TBLBANKAHAR", valsBankaHar, "CARI_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Kasalar
        SQLiteDatabase dbKasaHar = VT.getWritableDatabase();
        ContentValues valsKasaHar = new ContentValues();
        valsKasaHar.put("CARI_KODU", YENI_KOD);
        dbKasaHar.update("TBLKASAHAR", valsKasaHar, "CARI_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Vadeler
        SQLiteDatabase dbVadeler = VT.getWritableDatabase();
        ContentValues valsVadeler = new ContentValues();
        valsVadeler.put("CARI_KODU", YENI_KOD);
        // Due-date rows in TBLVADELILER also move to the new code, although musteri_uygunmu does
        // not look at this table.
        dbVadeler.update("TBLVADELILER", valsVadeler, "CARI_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});

        //Resimler
        SQLiteDatabase dbResim = VT.getWritableDatabase();
        ContentValues valsResim = new ContentValues();
        valsResim.put("KOD", YENI_KOD);
        // Only type 'C' pictures are renamed, and here the match ignores case, unlike the picture
        // delete in the RLSil handler.
        dbResim.update("TBLRESIMLER", valsResim, "KOD= ? COLLATE NOCASE AND TIP='C'", new String[]{ESKI_KOD});

        //Kartı senk sorgusuyla güncelle
        ts.TBLSYNC_SET(IDKEY,YENI_KOD,"MUSTERI","NKD",VT,0);

        // The pause keeps the progress bar on screen for at least about half a second after the
        // writes, before onPostExecute runs.
        Thread.sleep(500);
       } catch (InterruptedException ex)
       {
        ex.printStackTrace();
       }
       return null;
      }

      @Override
      protected void onPostExecute(Void result)
      {
       super.onPostExecute(result);

       // Converts the holder's boolean status into the 1 or 0 that the list entry expects.
       if (DataAdapterMusteri.KodlarViewHolder.Durum==true)
       {
        DurumCheck=1;
       }
       else
       {
        DurumCheck=0;
       }

       // Replaces the row at the holder's Position with a copy of the holder's values that carries
       // YENI_KOD. The list then shows the new code without re-reading the database.
       FrmMusteriler.mListMusteri.set(DataAdapterMusteri.KodlarViewHolder.Position, new DataListMusteri(YENI_KOD, DataAdapterMusteri.KodlarViewHolder.Ad,String.valueOf(DurumCheck),DataAdapterMusteri.KodlarViewHolder.Idkey,DataAdapterMusteri.KodlarViewHolder.Id,
              DataAdapterMusteri.KodlarViewHolder.Adres,DataAdapterMusteri.KodlarViewHolder.Tel,DataAdapterMusteri.KodlarViewHolder.Eposta,
              DataAdapterMusteri.KodlarViewHolder.Bakiye,DataAdapterMusteri.KodlarViewHolder.Resimler,  DataAdapterMusteri.KodlarViewHolder.Cep,  DataAdapterMusteri.KodlarViewHolder.Web,DataAdapterMusteri.KodlarViewHolder.TBorc,DataAdapterMusteri.KodlarViewHolder.TAlacak));
       FrmMusteriler.mAdapterMusteri.notifyDataSetChanged();

       txtKod.setText(YENI_KOD);
       // Updating the holder means the popup options and a later delete use the new code.
       DataAdapterMusteri.KodlarViewHolder.Kod = YENI_KOD;

       // Returns to the options panel, shows the confirm button again, hides the progress bar and
       // toasts the saved message. The context comes from the fragment's root view v.
       RLSecenekler.setVisibility(View.VISIBLE);
       RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
       RLDegis.setVisibility(View.GONE);
       RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
       RLTamam.setVisibility(View.VISIBLE);
       PbDegistir.setVisibility(View.GONE);
       Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();

      }

      /**
       * Passes through to the base class, because the task never publishes progress.
       */
      @Override
      protected void onProgressUpdate(Void... values)
      {
       super.onProgressUpdate(values);
      }

      /**
       * Passes through to the base class. When the task is cancelled, onPostExecute does not run,
       * and the list, label and panels are left as they were.
       */
      @Override
      protected void onCancelled(Void result) {
       super.onCancelled(result);
      }
     }


}
