/*
 * Shows a bottom sheet of actions for the entry currently selected in one of FrmEvraklar's six
 * lists (SF, SI, MS, AF, AI, DAT), choosing the list by which FrmEvraklar container is visible and
 * reading that entry's data from the matching adapter's static KodlarViewHolder fields. The
 * actions are: edit, which opens FrmEvrakKayit; delete, which confirms in a dialog, calls
 * ts.EvrakSil and drops the row from the in-memory list; renumber, which swaps in an input panel,
 * checks the new number is free and runs a background task to rewrite it across several tables;
 * and convert, which opens FrmEvrakDonustur. Each renumber task shares state with the fragment:
 * onPreExecute copies txtDegis into YENI_KOD, doInBackground writes it to the database, and
 * onPostExecute puts it back into the list and the header.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DataBottomSheetDialogFragmentEvraklar extends BottomSheetDialogFragment{
    public TextView txtAd;
    public View v;
    /**
     * One shared helper instance for the whole class, used for deleting entries, building numbers,
     * formatting timestamps and writing sync entries; being static, every sheet instance and every
     * background task uses the same object.
     */
    public static ClsTemelset              ts              = new ClsTemelset();
    /**
     * Database helper built in onCreateView. The main thread uses it for the delete lookup and the
     * duplicate-number check, and the AsyncTask classes use it from their worker threads for the
     * updates.
     */
    ClsVeriTabani VT;
    public TextView txtKod;
    /**
     * These seven labels are only located and given a typeface; no listener or text change touches
     * them afterwards.
     */
    public TextView t1,t2,t3,t4,t5,t6,t7;
    public RelativeLayout RLTamam,RLIptal;
    public RelativeLayout RLDuzenle,RLSil,RLKodDegis,RLIrsaliye,RLFatura;
    public LinearLayout RLSecenekler;
    public CardView CVText;
    public RelativeLayout RLDegis,LLBaslik;
    public ImageView ImgClose;
    public ImageView ImgProduct;
    public ProgressBar PbDegistir;
    public EditText txtDegis;
    public TextView txtSerit;
    public TextInputLayout textInDegis;
    /**
     * All five cards are tinted with FrmEvraklar.EKRAN_RENGI, and CV4 and CV5 are also shown or
     * hidden depending on which list is visible.
     */
    public CardView CV1,CV2,CV3,CV4,CV5;
    String IDKEY;
    int DurumCheck = 0;
    /**
     * Written by each task's onPreExecute on the UI thread. YENI_KOD is then read by
     * doInBackground on the worker thread and again by onPostExecute, so it must not be changed
     * while a task is running.
     */
    String ESKI_KOD,YENI_KOD;
    /**
     * Builds the sheet. It looks up views, applies colour and fonts, fills the header from the
     * selected entry, and decides which action cards appear. It then wires every action listener,
     * and each listener again asks FrmEvraklar which list is visible at the moment it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns this view and the
        // framework attaches it. The listeners and the async tasks all reach their widgets through
        // this field v.
        v= inflater.inflate(R.layout.bottom_sheet_evraklar, container, false);
        // A new helper per sheet, bound to the fragment's current context; getContext is only
        // non-null while the fragment is attached, which holds during onCreateView.
        VT = new ClsVeriTabani(getContext());
        txtKod  = (TextView) v.findViewById(R.id.txtKod);
        txtAd   = (TextView) v.findViewById(R.id.txtAd);
        ImgProduct = (ImageView) v.findViewById(R.id.ImgProduct);
        t1 = (TextView) v.findViewById(R.id.txtdzn);
        t2= (TextView) v.findViewById(R.id.textView6);
        t3 = (TextView) v.findViewById(R.id.t3);
        t4= (TextView) v.findViewById(R.id.textView8);
        t5= (TextView) v.findViewById(R.id.textView82);
        t6 = (TextView) v.findViewById(R.id.txtirs);
        t7= (TextView) v.findViewById(R.id.txtFat);
        RLDuzenle   = (RelativeLayout) v.findViewById(R.id.RLDuzenle);
        RLSil   = (RelativeLayout) v.findViewById(R.id.RLSil);
        RLKodDegis  = (RelativeLayout) v.findViewById(R.id.RLKodDegis);
        RLIrsaliye  = (RelativeLayout) v.findViewById(R.id.RLIrsaliye);
        RLFatura    = (RelativeLayout) v.findViewById(R.id.RLFatura);
        RLSecenekler= (LinearLayout) v.findViewById(R.id.RLSecenekler);
        CVText      = (CardView) v.findViewById(R.id.CVText);
        RLDegis     = (RelativeLayout) v.findViewById(R.id.RLDegis);
        PbDegistir  = (ProgressBar) v.findViewById(R.id.PbProgress);
        RLTamam     = (RelativeLayout) v.findViewById(R.id.RLTamam);
        RLIptal     = (RelativeLayout) v.findViewById(R.id.RLTamam2);
        LLBaslik    = (RelativeLayout) v.findViewById(R.id.LLBaslik);
        ImgClose    = (ImageView) v.findViewById(R.id.ImgClose);
        txtDegis    =(EditText) v.findViewById(R.id.txtDegis);
        textInDegis = (TextInputLayout)v.findViewById(R.id.InDegis);
        txtSerit = (TextView) v.findViewById(R.id.txtSerit);
        CV1             = (CardView) v.findViewById(R.id.CV1);
        CV2             = (CardView) v.findViewById(R.id.CV2);
        CV3             = (CardView) v.findViewById(R.id.CV3);
        CV4             = (CardView) v.findViewById(R.id.CV4);
        CV5             = (CardView) v.findViewById(R.id.CV5);

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; a string it cannot parse
        // throws IllegalArgumentException, and the sheet view would then fail to build.
        txtSerit.setBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        CV1.setCardBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        CV2.setCardBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        CV3.setCardBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        CV4.setCardBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        CV5.setCardBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
        // First visible list wins, checked in the order SF, SI, MS, AF, AI, DAT; if none is
        // visible the header keeps whatever text the layout gives it. Each adapter's
        // KodlarViewHolder must already hold the tapped row's Numara and Musteri before the sheet
        // opens.
        if(FrmEvraklar.RLSFListe.getVisibility() == View.VISIBLE){
            txtKod.setText(DataAdapterEvrakSF.KodlarViewHolder.Numara);
            txtAd.setText(DataAdapterEvrakSF.KodlarViewHolder.Musteri);
        }
        else if(FrmEvraklar.RLSIListe.getVisibility() == View.VISIBLE){
            txtKod.setText(DataAdapterEvrakSI.KodlarViewHolder.Numara);
            txtAd.setText(DataAdapterEvrakSI.KodlarViewHolder.Musteri);
        }
        else if(FrmEvraklar.RLMSListe.getVisibility() == View.VISIBLE){
            txtKod.setText(DataAdapterEvrakMS.KodlarViewHolder.Numara);
            txtAd.setText(DataAdapterEvrakMS.KodlarViewHolder.Musteri);
        }
        else if(FrmEvraklar.RLAFListe.getVisibility() == View.VISIBLE){
            txtKod.setText(DataAdapterEvrakAF.KodlarViewHolder.Numara);
            txtAd.setText(DataAdapterEvrakAF.KodlarViewHolder.Musteri);
        }
        else if(FrmEvraklar.RLAIListe.getVisibility() == View.VISIBLE){
            txtKod.setText(DataAdapterEvrakAI.KodlarViewHolder.Numara);
            txtAd.setText(DataAdapterEvrakAI.KodlarViewHolder.Musteri);
        }
        else if(FrmEvraklar.RLDATListe.getVisibility() == View.VISIBLE){
            txtKod.setText(DataAdapterEvrakDAT.KodlarViewHolder.Numara);
            txtAd.setText(DataAdapterEvrakDAT.KodlarViewHolder.Musteri);
        }
        // Clears the shared HATA flag on FrmEvraklar every time a sheet view is built, before any
        // action below can run.
        FrmEvraklar.HATA = 0;
        // The sheet always opens on the options panel; the number-change panel stays hidden until
        // RLKodDegis is tapped, and any earlier error on the input layout is cleared.
        RLDegis.setVisibility(View.GONE);
        textInDegis.setErrorEnabled(false);
        // FontFammlySet is given index 3 only for the name line; the number, the input field, the
        // seven labels and the input layout all use index 6.
        txtKod.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        txtAd.setTypeface(ClsTemelset.FontFammlySet(3,v.getContext()));
        txtDegis.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t1.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t2.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t3.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t4.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t5.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t6.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        t7.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        textInDegis.setTypeface(ClsTemelset.FontFammlySet(6,v.getContext()));
        // CV4 and CV5 keep their layout visibility only for the MS list and are hidden for every
        // other list; the next check then brings CV5 back for SI and AI. Trace: SF visible gives
        // both hidden; SI visible gives CV4 hidden and CV5 shown; MS visible leaves both as the
        // layout sets them.
        if(FrmEvraklar.RLMSListe.getVisibility() != View.VISIBLE){
            CV4.setVisibility(View.GONE);
            CV5.setVisibility(View.GONE);
        }
        if(FrmEvraklar.RLSIListe.getVisibility() == View.VISIBLE || FrmEvraklar.RLAIListe.getVisibility() == View.VISIBLE){
            CV5.setVisibility(View.VISIBLE);
        }
        // Converts the selected entry through FrmEvrakDonustur. The FATIRS extra is MSFAT for MS,
        // SIRSFAT for SI and AIRSFAT for AI, with FATIRSSIP set to the list code and IDKEY taken
        // from that adapter's selected row. For any other list no activity starts, but the sheet
        // is still dismissed.
        RLFatura.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN, so one press starts one activity instead of another on
                // each MOVE or UP event of the same gesture.
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
                if (FrmEvraklar.RLMSListe.getVisibility() == View.VISIBLE) {
                    Bundle args = new Bundle();
                    args.putString("FATIRS", "MSFAT");
                    args.putString("FATIRSSIP", "MS");
                    args.putString("IDKEY", DataAdapterEvrakMS.KodlarViewHolder.IdKey);
                    Intent intent = new Intent(v.getContext(), FrmEvrakDonustur.class);
                    intent.putExtras(args);
                    v.getContext().startActivity(intent);
                }
                else if(FrmEvraklar.RLSIListe.getVisibility() == View.VISIBLE){
                    Bundle args = new Bundle();
                    args.putString("FATIRS", "SIRSFAT");
                    args.putString("FATIRSSIP", "SI");
                    args.putString("IDKEY", DataAdapterEvrakSI.KodlarViewHolder.IdKey);
                    Intent intent = new Intent(v.getContext(), FrmEvrakDonustur.class);
                    intent.putExtras(args);
                    v.getContext().startActivity(intent);
                }
                else if(FrmEvraklar.RLAIListe.getVisibility() == View.VISIBLE) {
                    Bundle args = new Bundle();
                    args.putString("FATIRS", "AIRSFAT");
                    args.putString("FATIRSSIP", "AI");
                    args.putString("IDKEY", DataAdapterEvrakAI.KodlarViewHolder.IdKey);
                    Intent intent = new Intent(v.getContext(), FrmEvrakDonustur.class);
                    intent.putExtras(args);
                    v.getContext().startActivity(intent);
                }
                // Runs whether or not a branch matched, so a press on this card always closes the
                // sheet held in FrmEvraklar.BTEvraklar.
                FrmEvraklar.BTEvraklar.dismiss();
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the click listener set on RLFatura further down also receives the
                // tap.
                return false;
            }
        });
        // Same pattern as the card above, but only the MS list has a route here, with FATIRS set
        // to MSIRS. For every other list the press only dismisses the sheet.
        RLIrsaliye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
                if (FrmEvraklar.RLMSListe.getVisibility() == View.VISIBLE) {
                    Bundle args = new Bundle();
                    args.putString("FATIRS", "MSIRS");
                    args.putString("FATIRSSIP", "MS");
                    args.putString("IDKEY", DataAdapterEvrakMS.KodlarViewHolder.IdKey);
                    Intent intent = new Intent(v.getContext(), FrmEvrakDonustur.class);
                    intent.putExtras(args);
                    v.getContext().startActivity(intent);
                }
                FrmEvraklar.BTEvraklar.dismiss();
                return false;
            }
        });

        // Opens the selected entry in FrmEvrakKayit for editing. For each list, the matching
        // FrmEvraklar..._KapatilmamisEvrakGetir(view, 0) call runs first, and the editor is
        // started only when that call returns false.
        RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    // Set to 1 before the list is checked, so it is already 1 even when no list is
                    // visible or the check call suppresses the editor.
                    FrmEvraklar.GUNCELLEME = 1;
                    if (FrmEvraklar.RLSFListe.getVisibility() == View.VISIBLE) {
                        if (!FrmEvraklar.SF_KapatilmamisEvrakGetir(view, 0)) {
                            // Resets the shared FrmMain.GENEL_RESIM buffer to an empty array
                            // (length 0) just before the editor starts, so the editor does not see
                            // image bytes left from an earlier entry.
                            FrmMain.GENEL_RESIM = new byte[0];

                            // The editor receives the screen colour, STARTMODUL 1, GUNCELLEME_KOD
                            // 1, the list code in FTIRSIP, the selected row's IDKEY and an empty
                            // CARIKOD. The other five branches differ only in the FTIRSIP code and
                            // the adapter that IDKEY comes from.
                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", "SF");
                            intent.putExtra("IDKEY", DataAdapterEvrakSF.KodlarViewHolder.IdKey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    } else if (FrmEvraklar.RLSIListe.getVisibility() == View.VISIBLE) {
                        // Same as the SF branch, with the check made by SI_KapatilmamisEvrakGetir
                        // and the key read from DataAdapterEvrakSI.
                        if (!FrmEvraklar.SI_KapatilmamisEvrakGetir(view, 0)) {
                            FrmMain.GENEL_RESIM = new byte[0];

                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", "SI");
                            intent.putExtra("IDKEY", DataAdapterEvrakSI.KodlarViewHolder.IdKey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    } else if (FrmEvraklar.RLMSListe.getVisibility() == View.VISIBLE) {
                        // MS branch: the check is made by MS_KapatilmamisEvrakGetir and the key is
                        // read from DataAdapterEvrakMS.
                        if (!FrmEvraklar.MS_KapatilmamisEvrakGetir(view, 0)) {
                            FrmMain.GENEL_RESIM = new byte[0];

                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", "MS");
                            intent.putExtra("IDKEY", DataAdapterEvrakMS.KodlarViewHolder.IdKey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    } else if (FrmEvraklar.RLAFListe.getVisibility() == View.VISIBLE) {
                        // AF branch: the check is made by AF_KapatilmamisEvrakGetir, the key is
                        // read from DataAdapterEvrakAF, and FTIRSIP is AF.
                        if (!FrmEvraklar.AF_KapatilmamisEvrakGetir(view, 0)) {
                            FrmMain.GENEL_RESIM = new byte[0];

                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", "AF");
                            intent.putExtra("IDKEY", DataAdapterEvrakAF.KodlarViewHolder.IdKey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    } else if (FrmEvraklar.RLAIListe.getVisibility() == View.VISIBLE) {
                        // AI branch: the check is made by AI_KapatilmamisEvrakGetir, the key is
                        // read from DataAdapterEvrakAI, and FTIRSIP is AI.
                        if (!FrmEvraklar.AI_KapatilmamisEvrakGetir(view, 0)) {
                            FrmMain.GENEL_RESIM = new byte[0];

                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", "AI");
                            intent.putExtra("IDKEY", DataAdapterEvrakAI.KodlarViewHolder.IdKey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    } else if (FrmEvraklar.RLDATListe.getVisibility() == View.VISIBLE) {
                        // DAT branch: the check is made by DAT_KapatilmamisEvrakGetir, the key is
                        // read from DataAdapterEvrakDAT, and FTIRSIP is DAT.
                        if (!FrmEvraklar.DAT_KapatilmamisEvrakGetir(view, 0)) {
                            FrmMain.GENEL_RESIM = new byte[0];

                            Intent intent = new Intent(view.getContext(), FrmEvrakKayit.class);
                            intent.putExtra("EKRAN_RENGI", FrmEvraklar.EKRAN_RENGI);
                            intent.putExtra("STARTMODUL", 1);
                            intent.putExtra("GUNCELLEME_KOD", 1);
                            intent.putExtra("FTIRSIP", "DAT");
                            intent.putExtra("IDKEY", DataAdapterEvrakDAT.KodlarViewHolder.IdKey);
                            intent.putExtra("CARIKOD", "");
                            view.getContext().startActivity(intent);
                        }
                    }
                }catch (Exception ex){
                    // Any exception from the check call or from starting the activity becomes a
                    // long toast that shows hata_aciklamasi and the exception text, and control
                    // falls through to the dismiss below.
                    Toast.makeText(getContext(), getString(R.string.hata_aciklamasi)+" :\n"+ex.toString(), Toast.LENGTH_LONG).show();
                }
                // Reached on success and on failure alike, so this card always closes the sheet.
                FrmEvraklar.BTEvraklar.dismiss();
                return false;
            }
        });

        // Deletes the selected entry after a Yes/No confirmation. The dialog is built and shown on
        // every tap, and the deletion runs only from the positive button.
        RLSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) further down means Back and taps outside do not close the
                // dialog, so the user has to pick one of the two buttons.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                // The title is built with Html.fromHtml so the confirm word appears in a fixed
                // colour inside the default light theme.
                alertDialogBuilder.setMessage(getString(R.string.kayit_silinsinmi))
                        .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + getString(R.string.onay) + "</font>"))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.evet),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                                        // The list checked at the moment Yes is pressed picks the
                                        // branch. Each branch sets the GUNCELLEME and SIL flags,
                                        // looks up the entry's CARI_KODU, calls ts.EvrakSil, and
                                        // then removes the row from FrmEvraklar's in-memory list.
                                        if (FrmEvraklar.RLSFListe.getVisibility() == View.VISIBLE) {
                                            try {
                                                FrmEvraklar.GUNCELLEME = 1;
                                                FrmEvraklar.SIL = 1;

                                                // Starts empty, so when no TBLFATIRSIP row matches
                                                // the key, EvrakSil is passed an empty CARI_KODU.
                                                // When several rows match, the loop keeps
                                                // overwriting it: with two rows holding A and B,
                                                // CariKod ends as B.
                                                String CariKod = "";
                                                Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + DataAdapterEvrakSF.KodlarViewHolder.IdKey +"'",
                                                        null, null, null, null);
                                                while (cr.moveToNext()) {
                                                    CariKod = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                                }
                                                cr.close();
                                                // The last argument names the list (EVRAK_SF here),
                                                // and it changes per branch along with the adapter
                                                // that supplies the key.
                                                ts.EvrakSil(DataAdapterEvrakSF.KodlarViewHolder.IdKey, CariKod, VT, "EVRAK_SF");
                                                // List.remove(int) removes by index, so Position
                                                // must still point at this entry. If it throws, the
                                                // empty catch drops the remaining refresh steps, and
                                                // so does any earlier exception, all without a
                                                // message.
                                                FrmEvraklar.mListSF.remove(DataAdapterEvrakSF.KodlarViewHolder.Position);
                                                // The adapter is notified and the RecyclerView
                                                // invalidated so the removed row disappears;
                                                // performClick on BottomSheetTr then runs whatever
                                                // click handler FrmEvraklar put on that view.
                                                FrmEvraklar.mAdapterSF.notifyDataSetChanged();
                                                FrmEvraklar.RVSF.invalidate();
                                                FrmEvraklar.BottomSheetTr.performClick();
                                            }catch (Exception ex){}
                                        } else if (FrmEvraklar.RLSIListe.getVisibility() == View.VISIBLE) {
                                            try {
                                                FrmEvraklar.GUNCELLEME = 1;
                                                FrmEvraklar.SIL = 1;

                                                String CariKod = "";
                                                Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + DataAdapterEvrakSI.KodlarViewHolder.IdKey +"'",
                                                        null, null, null, null);
                                                while (cr.moveToNext()) {
                                                    CariKod = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                                }
                                                cr.close();
                                                // SI branch: the lookup and list removal use
                                                // DataAdapterEvrakSI, and EvrakSil receives
                                                // EVRAK_SI.
                                                ts.EvrakSil(DataAdapterEvrakSI.KodlarViewHolder.IdKey, CariKod, VT, "EVRAK_SI");
                                                FrmEvraklar.mListSI.remove(DataAdapterEvrakSI.KodlarViewHolder.Position);
                                                FrmEvraklar.mAdapterSI.notifyDataSetChanged();
                                                FrmEvraklar.RVSI.invalidate();
                                                FrmEvraklar.BottomSheetTr.performClick();
                                            }catch (Exception ex){}
                                        } else if (FrmEvraklar.RLMSListe.getVisibility() == View.VISIBLE) {
                                            try {
                                                FrmEvraklar.GUNCELLEME = 1;
                                                FrmEvraklar.SIL = 1;

                                                String CariKod = "";
                                                Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + DataAdapterEvrakMS.KodlarViewHolder.IdKey +"'",
                                                        null, null, null, null);
                                                while (cr.moveToNext()) {
                                                    CariKod = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                                }
                                                cr.close();
                                                // MS branch: the lookup and list removal use
                                                // DataAdapterEvrakMS, and EvrakSil receives
                                                // EVRAK_MS.
                                                ts.EvrakSil(DataAdapterEvrakMS.KodlarViewHolder.IdKey, CariKod, VT, "EVRAK_MS");
                                                FrmEvraklar.mListMS.remove(DataAdapterEvrakMS.KodlarViewHolder.Position);
                                                FrmEvraklar.mAdapterMS.notifyDataSetChanged();
                                                FrmEvraklar.RVMS.invalidate();
                                                FrmEvraklar.BottomSheetTr.performClick();
                                            }catch (Exception ex){}
                                        } else if (FrmEvraklar.RLAFListe.getVisibility() == View.VISIBLE) {
                                            try {
                                                FrmEvraklar.GUNCELLEME = 1;
                                                FrmEvraklar.SIL = 1;

                                                String CariKod = "";
                                                Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + DataAdapterEvrakAF.KodlarViewHolder.IdKey +"'",
                                                        null, null, null, null);
                                                while (cr.moveToNext()) {
                                                    CariKod = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                                }
                                                cr.close();
                                                // AF branch: the lookup and list removal use
                                                // DataAdapterEvrakAF, and EvrakSil receives
                                                // EVRAK_AF.
                                                ts.EvrakSil(DataAdapterEvrakAF.KodlarViewHolder.IdKey, CariKod, VT, "EVRAK_AF");
                                                FrmEvraklar.mListAF.remove(DataAdapterEvrakAF.KodlarViewHolder.Position);
                                                FrmEvraklar.mAdapterAF.notifyDataSetChanged();
                                                FrmEvraklar.RVAF.invalidate();
                                                FrmEvraklar.BottomSheetTr.performClick();
                                            }catch (Exception ex){}
                                        } else if (FrmEvraklar.RLAIListe.getVisibility() == View.VISIBLE) {
                                            try {
                                                FrmEvraklar.GUNCELLEME = 1;
                                                FrmEvraklar.SIL = 1;

                                                String CariKod = "";
                                                Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + DataAdapterEvrakAI.KodlarViewHolder.IdKey +"'",
                                                        null, null, null, null);
                                                while (cr.moveToNext()) {
                                                    CariKod = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                                }
                                                cr.close();
                                                // AI branch: the lookup and list removal use
                                                // DataAdapterEvrakAI, and EvrakSil receives
                                                // EVRAK_AI.
                                                ts.EvrakSil(DataAdapterEvrakAI.KodlarViewHolder.IdKey, CariKod, VT, "EVRAK_AI");
                                                FrmEvraklar.mListAI.remove(DataAdapterEvrakAI.KodlarViewHolder.Position);
                                                FrmEvraklar.mAdapterAI.notifyDataSetChanged();
                                                FrmEvraklar.RVAI.invalidate();
                                                FrmEvraklar.BottomSheetTr.performClick();
                                            }catch (Exception ex){}
                                        } else if (FrmEvraklar.RLDATListe.getVisibility() == View.VISIBLE) {
                                            try {
                                                FrmEvraklar.GUNCELLEME = 1;
                                                FrmEvraklar.SIL = 1;

                                                String CariKod = "";
                                                Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY ='" + DataAdapterEvrakDAT.KodlarViewHolder.IdKey +"'",
                                                        null, null, null, null);
                                                while (cr.moveToNext()) {
                                                    CariKod = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                                }
                                                cr.close();
                                                // DAT branch: the lookup and list removal use
                                                // DataAdapterEvrakDAT, and EvrakSil receives
                                                // EVRAK_DAT.
                                                ts.EvrakSil(DataAdapterEvrakDAT.KodlarViewHolder.IdKey, CariKod, VT, "EVRAK_DAT");
                                                FrmEvraklar.mListDAT.remove(DataAdapterEvrakDAT.KodlarViewHolder.Position);
                                                FrmEvraklar.mAdapterDAT.notifyDataSetChanged();
                                                FrmEvraklar.RVDAT.invalidate();
                                                FrmEvraklar.BottomSheetTr.performClick();
                                            }catch (Exception ex){}
                                        }
                                    }
                                })
                        .setNegativeButton(getString(R.string.hayir),
                                new DialogInterface.OnClickListener() {
                                    // The No handler only hides the pressed button; AlertDialog
                                    // buttons dismiss the dialog by default after their listener
                                    // returns, so nothing is deleted.
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        ((AlertDialog) dialog).getButton(i).setVisibility(View.INVISIBLE);
                                    }
                                });
                // Button colours are set after show() because AlertDialog.getButton returns null
                // until the dialog has been created, and show() is what creates it.
                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        // Switches the sheet from the options panel to the number-change panel. The input field is
        // cleared and limited before the user types, so a later Tamam press never sees text left
        // from an earlier attempt.
        RLKodDegis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtDegis.setText("");
                RLSecenekler.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_left);
                RLSecenekler.startAnimation(anim);
                RLDegis.setVisibility(View.VISIBLE);
                Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_right);
                RLDegis.startAnimation(anim2);
                textInDegis.setErrorEnabled(false);
                // Plain text input with at most 15 characters. setFilters replaces any filters set
                // in the layout, and a 16th typed character is rejected by the LengthFilter.
                txtDegis.setInputType(InputType.TYPE_CLASS_TEXT);
                int maxLength = 15;
                txtDegis.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
            }
        });
        // Validates the typed number, passes it through ts.BelgenoUretEditTextGet, checks it is
        // not already used in the visible list, and only then starts that list's AsyncTask.
        RLTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String KodEdit      = txtDegis.getText().toString();
                textInDegis.setErrorEnabled(false);
                // isEmpty only rejects a zero-length string, so a value of one space passes this
                // check and goes on to number generation.
                if(KodEdit.isEmpty()) {
                    textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
                    txtDegis.requestFocus();
                }
                else
                {
                    // The generated number is written back into txtDegis because each task's
                    // onPreExecute reads YENI_KOD from that field, not from KodEdit. Generation is
                    // keyed on FrmEvraklar.FTIRSIP, while the duplicate check below is keyed on
                    // the visible list.
                    txtDegis.setText(ts.BelgenoUretEditTextGet(txtDegis.getText().toString(), FrmEvraklar.FTIRSIP, VT)); //Belge_no yu Üret.
                    KodEdit  = txtDegis.getText().toString();
                    if (FrmEvraklar.RLSFListe.getVisibility() == View.VISIBLE) {
                        // COLLATE NOCASE makes the comparison case-insensitive. Example: if an SF
                        // entry already has ABC1, typing abc1 gives a count of 1 and the error is
                        // shown. The number is passed as a bound argument.
                        Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "FATIRS_NO = ? COLLATE NOCASE AND FTIRSIP = 'SF' ",
                                new String[]{KodEdit}, null, null, null);
                        int kayitSayisi = cr.getCount();
                        cr.close();
                        if(kayitSayisi == 0) {
                            // Hiding the confirm button and showing the progress bar stops a
                            // second press from starting another task; onPostExecute restores
                            // both.
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new DataBottomSheetDialogFragmentEvraklar.AsyncTask_DEGISTIR_SF().execute();
                        }
                        else
                        {
                            textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                        }
                    }
                    else if(FrmEvraklar.RLSIListe.getVisibility() == View.VISIBLE) {
                        // SI check: same query with FTIRSIP = 'SI', and on success the SI task
                        // runs.
                        Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "FATIRS_NO = ? COLLATE NOCASE AND FTIRSIP = 'SI' ",
                                new String[]{KodEdit}, null, null, null);
                        int kayitSayisi = cr.getCount();
                        cr.close();
                        if(kayitSayisi == 0) {
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new DataBottomSheetDialogFragmentEvraklar.AsyncTask_DEGISTIR_SI().execute();
                        }
                        else
                        {
                            textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                        }
                    }
                    else if(FrmEvraklar.RLMSListe.getVisibility() == View.VISIBLE) {
                        // MS check: same query with FTIRSIP = 'MS', and on success the MS task
                        // runs.
                        Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "FATIRS_NO = ? COLLATE NOCASE AND FTIRSIP = 'MS' ",
                                new String[]{KodEdit}, null, null, null);
                        int kayitSayisi = cr.getCount();
                        cr.close();
                        if(kayitSayisi == 0) {
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new DataBottomSheetDialogFragmentEvraklar.AsyncTask_DEGISTIR_MS().execute();
                        }
                        else
                        {
                            textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                        }
                    }
                    else if(FrmEvraklar.RLAFListe.getVisibility() == View.VISIBLE) {
                        // AF check: same query with FTIRSIP = 'AF', and on success the AF task
                        // runs.
                        Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "FATIRS_NO = ? COLLATE NOCASE AND FTIRSIP = 'AF' ",
                                new String[]{KodEdit}, null, null, null);
                        int kayitSayisi = cr.getCount();
                        cr.close();
                        if(kayitSayisi == 0) {
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new DataBottomSheetDialogFragmentEvraklar.AsyncTask_DEGISTIR_AF().execute();
                        }
                        else
                        {
                            textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                        }
                    }
                    else if(FrmEvraklar.RLAIListe.getVisibility() == View.VISIBLE) {
                        // AI check: same query with FTIRSIP = 'AI', and on success the AI task
                        // runs.
                        Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "FATIRS_NO = ? COLLATE NOCASE AND FTIRSIP = 'AI' ",
                                new String[]{KodEdit}, null, null, null);
                        int kayitSayisi = cr.getCount();
                        cr.close();
                        if(kayitSayisi == 0) {
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new DataBottomSheetDialogFragmentEvraklar.AsyncTask_DEGISTIR_AI().execute();
                        }
                        else
                        {
                            textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                        }
                    }
                    else if(FrmEvraklar.RLDATListe.getVisibility() == View.VISIBLE) {
                        // DAT check: same query with FTIRSIP = 'DAT', and on success the DAT task
                        // runs.
                        Cursor cr = VT.getReadableDatabase().query("TBLFATIRSIP", null, "FATIRS_NO = ? COLLATE NOCASE AND FTIRSIP = 'DAT' ",
                                new String[]{KodEdit}, null, null, null);
                        int kayitSayisi = cr.getCount();
                        cr.close();
                        if(kayitSayisi == 0) {
                            RLTamam.setVisibility(View.GONE);
                            PbDegistir.setVisibility(View.VISIBLE);
                            new DataBottomSheetDialogFragmentEvraklar.AsyncTask_DEGISTIR_DAT().execute();
                        }
                        else
                        {
                            textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                        }
                    }
                }
            }
        });
        // Goes back to the options panel without changing anything. The animations mirror those in
        // RLKodDegis, and the error on the input layout is cleared.
        RLIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RLSecenekler.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left);
                RLSecenekler.startAnimation(anim);
                RLDegis.setVisibility(View.GONE);
                Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right);
                RLDegis.startAnimation(anim2);
                textInDegis.setErrorEnabled(false);
            }
        });

        RLIrsaliye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        RLFatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //--TEK TIKLAMA
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(null);
        // Posted on the main looper: half a second (500 ms) after the sheet's view is built,
        // FrmMain.TEK_TIKLA is set back to 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrmMain.TEK_TIKLA = 0;
            }
        }, 500);


        // The same view v is kept in the field, so the async tasks can still use v.getContext()
        // after onCreateView returns.
        return v;
    }
    /**
     * Renumbers the selected MS entry. It reads the new number on the UI thread, updates TBLSTHAR,
     * TBLFATIRSIP and TBLVADELILER plus a TBLSYNC entry on a worker thread, and then updates
     * FrmEvraklar.mListMS and the sheet on the UI thread. Unlike the other five tasks, it has no
     * TBLCAHAR step.
     */
    public class AsyncTask_DEGISTIR_MS extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so both widgets are read safely here.
            // txtKod still shows the old number at this point; it is only replaced in
            // onPostExecute.
            YENI_KOD   = txtDegis.getText().toString();
            ESKI_KOD    = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SQLiteDatabase db;
            try {
                    //FATURA FİŞĞİNİ GÜNCELLE
                db = VT.getWritableDatabase();
                // Every update matches rows by the selected row's IDKEY, so one key can change any
                // number of rows in each table, including none at all.
                ContentValues cv = new ContentValues();
                cv.put("FISNO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTHAR",cv, "IDKEY ='"+DataAdapterEvrakMS.KodlarViewHolder.IdKey+"'",null);

                //FATURA BAŞLIĞINI GÜNCELLE
                db = VT.getWritableDatabase();
                // The header row gets the new FATIRS_NO along with DUZELTMEYAPANKUL from
                // FrmMain.KULLANICI; getDateTimeSQL is called again for each table, so the
                // timestamps may differ slightly.
                cv = new ContentValues();
                cv.put("FATIRS_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLFATIRSIP",cv, "IDKEY ='"+DataAdapterEvrakMS.KodlarViewHolder.IdKey+"'",null);

                //KASA GÜNCELLE
                db = VT.getWritableDatabase();
                // Only NUMARA is set for TBLVADELILER; the user and timestamp columns written to
                // the other tables are not set here.
                cv = new ContentValues();
                cv.put("NUMARA",YENI_KOD);
                db.update("TBLVADELILER",cv, "IDKEY ='"+DataAdapterEvrakMS.KodlarViewHolder.IdKey+"'",null);

                //EVRAKTAN GELEN KAYITLARI GÜNCELLEMEK İÇİN TBLSYNC A YAZ
                ts.TBLSYNC_SET(DataAdapterEvrakMS.KodlarViewHolder.IdKey,YENI_KOD, "EVRAK_MS", "NKD", VT, 2);

                // The sync entry is written just above, with EVRAK_MS, NKD and 2. This sleep adds
                // a fixed 500 ms before onPostExecute runs. Only InterruptedException is caught,
                // so any other exception from the updates leaves this try block without being
                // caught here.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Replaces the element at the cached Position with a new DataListEvrakMS that copies
            // every cached holder field except the number, which becomes YENI_KOD. Position must
            // still index the same entry when this runs.
            FrmEvraklar.mListMS.set(DataAdapterEvrakMS.KodlarViewHolder.Position,new DataListEvrakMS(DataAdapterEvrakMS.KodlarViewHolder.Id,
                    DataAdapterEvrakMS.KodlarViewHolder.IdKey,
                    YENI_KOD,
                    DataAdapterEvrakMS.KodlarViewHolder.Musteri,
                    DataAdapterEvrakMS.KodlarViewHolder.Tarih,
                    DataAdapterEvrakMS.KodlarViewHolder.Aciklama,
                    DataAdapterEvrakMS.KodlarViewHolder.Tutar,
                    DataAdapterEvrakMS.KodlarViewHolder.Adet,
                    DataAdapterEvrakMS.KodlarViewHolder.Kalem));
            FrmEvraklar.mAdapterMS.notifyDataSetChanged();
            // The header now shows the new number, so a second renumber in the same sheet captures
            // this value in ESKI_KOD.
            txtKod.setText(YENI_KOD);
            // Restores the options panel with the same animations as RLIptal, then brings back the
            // confirm button and hides the progress bar that RLTamam swapped in.
            RLSecenekler.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left);
            RLSecenekler.startAnimation(anim);
            RLDegis.setVisibility(View.GONE);
            Animation anim2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right);
            RLDegis.startAnimation(anim2);
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            // Uses v's context rather than getContext(), so the toast still has a context after
            // the fragment detaches, as long as the view exists.
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }
    /**
     * Renumbers the selected SF entry. The flow matches the MS task, with an extra TBLCAHAR step
     * that sets BELGE_NO, and with the in-memory list being FrmEvraklar.mListSF.
     */
    public class AsyncTask_DEGISTIR_SF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread from the number field and the header, which still holds
            // the old number; doInBackground reads only these fields.
            YENI_KOD   = txtDegis.getText().toString();
            ESKI_KOD    = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SQLiteDatabase db;
            try {
                    //FATURA FİŞĞİNİ GÜNCELLE
                db = VT.getWritableDatabase();
                // Updates the TBLSTHAR rows keyed by the SF holder's IdKey, setting FISNO together
                // with the editing user and the current timestamp.
                ContentValues cv = new ContentValues();
                cv.put("FISNO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTHAR",cv, "IDKEY ='"+DataAdapterEvrakSF.KodlarViewHolder.IdKey+"'",null);

                //FATURA BAŞLIĞINI GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("FATIRS_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLFATIRSIP",cv, "IDKEY ='"+DataAdapterEvrakSF.KodlarViewHolder.IdKey+"'",null);

                //CARI HAREKETLERİ GÜNCELLEME
                db = VT.getWritableDatabase();
                // This step is present in the SF, SI, AF, AI and DAT tasks but not in the MS task;
                // it sets BELGE_NO on the TBLCAHAR rows with the same key.
                cv = new ContentValues();
                cv.put("BELGE_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLCAHAR",cv, "IDKEY ='"+DataAdapterEvrakSF.KodlarViewHolder.IdKey+"'",null);

                //KASA GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("NUMARA",YENI_KOD);
                db.update("TBLVADELILER",cv, "IDKEY ='"+DataAdapterEvrakSF.KodlarViewHolder.IdKey+"'",null);

                //EVRAKTAN GELEN KAYITLARI GÜNCELLEMEK İÇİN TBLSYNC A YAZ
                ts.TBLSYNC_SET(DataAdapterEvrakSF.KodlarViewHolder.IdKey,YENI_KOD, "EVRAK_SF", "NKD", VT, 2);

                // Runs after the EVRAK_SF sync entry is written; it delays the result by 500 ms,
                // and a thread interrupt only prints a stack trace.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Rebuilds the row at the cached Position with YENI_KOD as its number and the other
            // eight holder values unchanged, and the adapter is notified on the next line.
            FrmEvraklar.mListSF.set(DataAdapterEvrakSF.KodlarViewHolder.Position,new DataListEvrakSF(DataAdapterEvrakSF.KodlarViewHolder.Id,
                    DataAdapterEvrakSF.KodlarViewHolder.IdKey,
                    YENI_KOD,
                    DataAdapterEvrakSF.KodlarViewHolder.Musteri,
                    DataAdapterEvrakSF.KodlarViewHolder.Tarih,
                    DataAdapterEvrakSF.KodlarViewHolder.Aciklama,
                    DataAdapterEvrakSF.KodlarViewHolder.Tutar,
                    DataAdapterEvrakSF.KodlarViewHolder.Adet,
                    DataAdapterEvrakSF.KodlarViewHolder.Kalem));
            FrmEvraklar.mAdapterSF.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left);
            RLSecenekler.startAnimation(anim);
            RLDegis.setVisibility(View.GONE);
            Animation anim2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right);
            RLDegis.startAnimation(anim2);
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            // The kaydedildi toast is shown once the UI has been reset.
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }
    /**
     * Renumbers the selected SI entry with the same five steps as the SF task: TBLSTHAR,
     * TBLFATIRSIP, TBLCAHAR, TBLVADELILER, and then a TBLSYNC entry tagged EVRAK_SI.
     */
    public class AsyncTask_DEGISTIR_SI extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread; the confirm button has already stored the generated number in
            // txtDegis, so YENI_KOD is that generated value.
            YENI_KOD   = txtDegis.getText().toString();
            ESKI_KOD    = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SQLiteDatabase db;
            try {
                    //FATURA FİŞĞİNİ GÜNCELLE
                db = VT.getWritableDatabase();
                // Keyed on DataAdapterEvrakSI's IdKey, which is still the row selected when the
                // sheet opened.
                ContentValues cv = new ContentValues();
                cv.put("FISNO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTHAR",cv, "IDKEY ='"+DataAdapterEvrakSI.KodlarViewHolder.IdKey+"'",null);

                //FATURA BAŞLIĞINI GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("FATIRS_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLFATIRSIP",cv, "IDKEY ='"+DataAdapterEvrakSI.KodlarViewHolder.IdKey+"'",null);

                //CARI HAREKETLERİ GÜNCELLEME
                db = VT.getWritableDatabase();
                // Sets BELGE_NO on the matching TBLCAHAR rows, with the same user and timestamp
                // columns as the two updates above.
                cv = new ContentValues();
                cv.put("BELGE_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLCAHAR",cv, "IDKEY ='"+DataAdapterEvrakSI.KodlarViewHolder.IdKey+"'",null);

                //KASA GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("NUMARA",YENI_KOD);
                db.update("TBLVADELILER",cv, "IDKEY ='"+DataAdapterEvrakSI.KodlarViewHolder.IdKey+"'",null);

                //EVRAKTAN GELEN KAYITLARI GÜNCELLEMEK İÇİN TBLSYNC A YAZ
                ts.TBLSYNC_SET(DataAdapterEvrakSI.KodlarViewHolder.IdKey,YENI_KOD, "EVRAK_SI", "NKD", VT, 2);

                // After the EVRAK_SI sync entry, the worker waits 500 ms before returning null.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Writes the new number into FrmEvraklar.mListSI at the cached Position as a new
            // DataListEvrakSI object.
            FrmEvraklar.mListSI.set(DataAdapterEvrakSI.KodlarViewHolder.Position,new DataListEvrakSI(DataAdapterEvrakSI.KodlarViewHolder.Id,
                    DataAdapterEvrakSI.KodlarViewHolder.IdKey,
                    YENI_KOD,
                    DataAdapterEvrakSI.KodlarViewHolder.Musteri,
                    DataAdapterEvrakSI.KodlarViewHolder.Tarih,
                    DataAdapterEvrakSI.KodlarViewHolder.Aciklama,
                    DataAdapterEvrakSI.KodlarViewHolder.Tutar,
                    DataAdapterEvrakSI.KodlarViewHolder.Adet,
                    DataAdapterEvrakSI.KodlarViewHolder.Kalem));
            FrmEvraklar.mAdapterSI.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left);
            RLSecenekler.startAnimation(anim);
            RLDegis.setVisibility(View.GONE);
            Animation anim2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right);
            RLDegis.startAnimation(anim2);
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }
    /**
     * Renumbers the selected AF entry, writing to the same four tables as the SF task and
     * recording a sync entry tagged EVRAK_AF.
     */
    public class AsyncTask_DEGISTIR_AF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both fields are shared with every other task, so a second task started before this
            // one finishes would overwrite YENI_KOD.
            YENI_KOD   = txtDegis.getText().toString();
            ESKI_KOD    = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SQLiteDatabase db;
            try {
                    //FATURA FİŞĞİNİ GÜNCELLE
                db = VT.getWritableDatabase();
                // The first of four updates, all keyed on DataAdapterEvrakAF's IdKey and all run
                // on the worker thread through the same helper VT.
                ContentValues cv = new ContentValues();
                cv.put("FISNO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTHAR",cv, "IDKEY ='"+DataAdapterEvrakAF.KodlarViewHolder.IdKey+"'",null);

                //FATURA BAŞLIĞINI GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("FATIRS_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLFATIRSIP",cv, "IDKEY ='"+DataAdapterEvrakAF.KodlarViewHolder.IdKey+"'",null);

                //CARI HAREKETLERİ GÜNCELLEME
                db = VT.getWritableDatabase();
                // The TBLCAHAR update sets BELGE_NO to the new number.
                cv = new ContentValues();
                cv.put("BELGE_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLCAHAR",cv, "IDKEY ='"+DataAdapterEvrakAF.KodlarViewHolder.IdKey+"'",null);

                //KASA GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("NUMARA",YENI_KOD);
                db.update("TBLVADELILER",cv, "IDKEY ='"+DataAdapterEvrakAF.KodlarViewHolder.IdKey+"'",null);

                //EVRAKTAN GELEN KAYITLARI GÜNCELLEMEK İÇİN TBLSYNC A YAZ
                ts.TBLSYNC_SET(DataAdapterEvrakAF.KodlarViewHolder.IdKey,YENI_KOD, "EVRAK_AF", "NKD", VT, 2);

                // Delay of 500 ms after the EVRAK_AF sync entry; only an interrupt is caught.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Replaces the AF row at Position in FrmEvraklar.mListAF, keeping Id, IdKey, Musteri,
            // Tarih, Aciklama, Tutar, Adet and Kalem from the holder.
            FrmEvraklar.mListAF.set(DataAdapterEvrakAF.KodlarViewHolder.Position,new DataListEvrakAF(DataAdapterEvrakAF.KodlarViewHolder.Id,
                    DataAdapterEvrakAF.KodlarViewHolder.IdKey,
                    YENI_KOD,
                    DataAdapterEvrakAF.KodlarViewHolder.Musteri,
                    DataAdapterEvrakAF.KodlarViewHolder.Tarih,
                    DataAdapterEvrakAF.KodlarViewHolder.Aciklama,
                    DataAdapterEvrakAF.KodlarViewHolder.Tutar,
                    DataAdapterEvrakAF.KodlarViewHolder.Adet,
                    DataAdapterEvrakAF.KodlarViewHolder.Kalem));
            FrmEvraklar.mAdapterAF.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left);
            RLSecenekler.startAnimation(anim);
            RLDegis.setVisibility(View.GONE);
            Animation anim2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right);
            RLDegis.startAnimation(anim2);
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }
    /**
     * Renumbers the selected AI entry in the same way as the SF task, with the sync entry tagged
     * EVRAK_AI and the list being FrmEvraklar.mListAI.
     */
    public class AsyncTask_DEGISTIR_AI extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captures the generated number and the header's current number before the worker
            // thread starts.
            YENI_KOD   = txtDegis.getText().toString();
            ESKI_KOD    = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SQLiteDatabase db;
            try {
                    //FATURA FİŞĞİNİ GÜNCELLE
                db = VT.getWritableDatabase();
                // TBLSTHAR rows with the AI holder's IdKey get FISNO, DUZELTMEYAPANKUL and
                // DUZELTMETARIHI.
                ContentValues cv = new ContentValues();
                cv.put("FISNO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTHAR",cv, "IDKEY ='"+DataAdapterEvrakAI.KodlarViewHolder.IdKey+"'",null);

                //FATURA BAŞLIĞINI GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("FATIRS_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLFATIRSIP",cv, "IDKEY ='"+DataAdapterEvrakAI.KodlarViewHolder.IdKey+"'",null);

                //CARI HAREKETLERİ GÜNCELLEME
                db = VT.getWritableDatabase();
                // The AI task includes the TBLCAHAR BELGE_NO update that the MS task does not
                // have.
                cv = new ContentValues();
                cv.put("BELGE_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLCAHAR",cv, "IDKEY ='"+DataAdapterEvrakAI.KodlarViewHolder.IdKey+"'",null);

                //KASA GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("NUMARA",YENI_KOD);
                db.update("TBLVADELILER",cv, "IDKEY ='"+DataAdapterEvrakAI.KodlarViewHolder.IdKey+"'",null);

                //EVRAKTAN GELEN KAYITLARI GÜNCELLEMEK İÇİN TBLSYNC A YAZ
                ts.TBLSYNC_SET(DataAdapterEvrakAI.KodlarViewHolder.IdKey,YENI_KOD, "EVRAK_AI", "NKD", VT, 2);

                // Adds 500 ms after the EVRAK_AI sync entry before onPostExecute runs on the UI
                // thread.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Builds a new DataListEvrakAI with YENI_KOD as its number and stores it at the
            // holder's Position.
            FrmEvraklar.mListAI.set(DataAdapterEvrakAI.KodlarViewHolder.Position,new DataListEvrakAI(DataAdapterEvrakAI.KodlarViewHolder.Id,
                    DataAdapterEvrakAI.KodlarViewHolder.IdKey,
                    YENI_KOD,
                    DataAdapterEvrakAI.KodlarViewHolder.Musteri,
                    DataAdapterEvrakAI.KodlarViewHolder.Tarih,
                    DataAdapterEvrakAI.KodlarViewHolder.Aciklama,
                    DataAdapterEvrakAI.KodlarViewHolder.Tutar,
                    DataAdapterEvrakAI.KodlarViewHolder.Adet,
                    DataAdapterEvrakAI.KodlarViewHolder.Kalem));
            FrmEvraklar.mAdapterAI.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left);
            RLSecenekler.startAnimation(anim);
            RLDegis.setVisibility(View.GONE);
            Animation anim2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right);
            RLDegis.startAnimation(anim2);
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }
    /**
     * Renumbers the selected DAT entry in the same way as the SF task, with the sync entry tagged
     * EVRAK_DAT and the list being FrmEvraklar.mListDAT.
     */
    public class AsyncTask_DEGISTIR_DAT extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread; the uniqueness check for DAT has already passed for this
            // value.
            YENI_KOD   = txtDegis.getText().toString();
            ESKI_KOD    = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SQLiteDatabase db;
            try {
                    //FATURA FİŞĞİNİ GÜNCELLE
                db = VT.getWritableDatabase();
                // All four DAT updates are keyed on DataAdapterEvrakDAT's IdKey as it stood when
                // the task started.
                ContentValues cv = new ContentValues();
                cv.put("FISNO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTHAR",cv, "IDKEY ='"+DataAdapterEvrakDAT.KodlarViewHolder.IdKey+"'",null);

                //FATURA BAŞLIĞINI GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("FATIRS_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLFATIRSIP",cv, "IDKEY ='"+DataAdapterEvrakDAT.KodlarViewHolder.IdKey+"'",null);

                //CARI HAREKETLERİ GÜNCELLEME
                db = VT.getWritableDatabase();
                // Sets BELGE_NO on the TBLCAHAR rows that share the key, with the user and
                // timestamp columns.
                cv = new ContentValues();
                cv.put("BELGE_NO",YENI_KOD);
                cv.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLCAHAR",cv, "IDKEY ='"+DataAdapterEvrakDAT.KodlarViewHolder.IdKey+"'",null);

                //KASA GÜNCELLE
                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("NUMARA",YENI_KOD);
                db.update("TBLVADELILER",cv, "IDKEY ='"+DataAdapterEvrakDAT.KodlarViewHolder.IdKey+"'",null);

                //EVRAKTAN GELEN KAYITLARI GÜNCELLEMEK İÇİN TBLSYNC A YAZ
                ts.TBLSYNC_SET(DataAdapterEvrakDAT.KodlarViewHolder.IdKey,YENI_KOD, "EVRAK_DAT", "NKD", VT, 2);

                // Waits 500 ms after the EVRAK_DAT sync entry; an interrupt prints a stack trace
                // and the task still returns null.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Replaces the DAT row at Position with YENI_KOD as its number, so after the adapter
            // is notified the list shows the same number as the header.
            FrmEvraklar.mListDAT.set(DataAdapterEvrakDAT.KodlarViewHolder.Position,new DataListEvrakDAT(DataAdapterEvrakDAT.KodlarViewHolder.Id,
                    DataAdapterEvrakDAT.KodlarViewHolder.IdKey,
                    YENI_KOD,
                    DataAdapterEvrakDAT.KodlarViewHolder.Musteri,
                    DataAdapterEvrakDAT.KodlarViewHolder.Tarih,
                    DataAdapterEvrakDAT.KodlarViewHolder.Aciklama,
                    DataAdapterEvrakDAT.KodlarViewHolder.Tutar,
                    DataAdapterEvrakDAT.KodlarViewHolder.Adet,
                    DataAdapterEvrakDAT.KodlarViewHolder.Kalem));
            FrmEvraklar.mAdapterDAT.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left);
            RLSecenekler.startAnimation(anim);
            RLDegis.setVisibility(View.GONE);
            Animation anim2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right);
            RLDegis.startAnimation(anim2);
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }



}
