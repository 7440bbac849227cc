/*
 * Shows a bottom sheet of actions for one code row picked in FrmStoklar: edit, delete or rename.
 * onCreateView finds the active list by testing which FrmStoklar list layout is visible. It then
 * reads the picked row from that list's adapter holder statics (Kod, Aciklama, Durum, Idkey,
 * Position, Id). Delete asks for confirmation and refuses while TBLSTSABIT rows still use the
 * code; otherwise it removes the row from its table and from the shared FrmStoklar list. Rename
 * swaps the options for an input panel, checks that the new code is free, then runs an inner
 * AsyncTask that updates the code table and TBLSTSABIT off the UI thread and patches the list item
 * afterwards.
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
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A BottomSheetDialogFragment whose fields hold view references bound in onCreateView and the
 * state that one rename task hands from onPreExecute to doInBackground and onPostExecute. The
 * AsyncTask classes below are inner, non-static classes, so each one reads and writes the fields
 * of the fragment instance that created it.
 */
public class DataBottomSheetDialogFragmentStokKodlar extends BottomSheetDialogFragment {

    /**
     * The three cards tinted with FrmStoklar.EKRAN_RENGI in onCreateView.
     */
    public CardView CV1,CV2,CV3;
    /**
     * RLDuzenle, RLSil and RLKodDegis start the edit, delete and rename actions; RLDegis is the
     * rename panel, RLTamam confirms a rename and RLIptal cancels it. RLIptal is bound to the view
     * with id RLTamam2.
     */
    public RelativeLayout RLDuzenle,RLSil,RLKodDegis,RLTamam,RLIptal,RLDegis;
    /**
     * Shown in place of RLTamam while a rename task runs, and hidden again by that task's
     * onPostExecute.
     */
    public ProgressBar PbDegistir;
    /**
     * txtKod holds the code being acted on. The delete queries and each rename task's ESKI_KOD are
     * read from it, and a finished rename writes the new code back into it. txtSerit is looked up
     * twice in onCreateView, both times by the same id.
     */
    public TextView t1,t2,t3,t4,t5,txtAciklama,txtKod,txtSerit;
    /**
     * Receives the new code; its input type and length filter are set again each time the rename
     * panel opens.
     */
    public EditText txtDegis;
    /**
     * The errors for an empty or already used new code are shown through this layout rather than
     * on the EditText.
     */
    public TextInputLayout textInDegis;
    /**
     * RLSecenekler holds the action buttons and trades places with RLDegis; LLBaslik is the header
     * whose background reflects the row's Durum.
     */
    public LinearLayout RLSecenekler,LLBaslik;
    public CardView CVText;
    public ImageView ImgClose;
    /**
     * The inflated root view, kept so that the rename tasks can take a Context from it for
     * animations and Toasts.
     */
    public View v;
    ClsVeriTabani VT;
    /**
     * ESKI_KOD and YENI_KOD are set by a rename task's onPreExecute on the UI thread and read by
     * its doInBackground and onPostExecute. Every task class shares them, so only one rename may
     * be in flight. Hiding RLTamam before execute and showing it again in onPostExecute keeps a
     * second rename from starting. IDKEY is filled by each task's lookup loop.
     */
    String IDKEY, ESKI_KOD, YENI_KOD;
    /**
     * Scratch ints that turn holder booleans into 1 or 0 before String.valueOf builds a list item;
     * MerkezDepo and EksiBakiye are used only by the depot rename. Inside the depot delete branch,
     * a local String MerkezDepo hides this field.
     */
    int DurumCheck=0, EksiBakiye=0, MerkezDepo=0 ;
    public static ClsTemelset ts = new ClsTemelset();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        v = inflater.inflate(R.layout.bottom_sheet_kodlar, container, false);
        VT      = new ClsVeriTabani(getContext());
        txtSerit = v.findViewById(R.id.txtSerit);
        txtKod =  v.findViewById(R.id.txtKod);
        t1 = v.findViewById(R.id.txtdzn);
        t2 = v.findViewById(R.id.textView6);
        t3 = v.findViewById(R.id.t3);
        t4 = v.findViewById(R.id.textView8);
        t5 = v.findViewById(R.id.textView82);
        txtAciklama = v.findViewById(R.id.txtAciklama);
        RLDuzenle   = v.findViewById(R.id.RLDuzenle);
        RLSil       = v.findViewById(R.id.RLSil);
        RLKodDegis  = v.findViewById(R.id.RLKodDegis);
        RLSecenekler= v.findViewById(R.id.RLSecenekler);
        CVText      = v.findViewById(R.id.CVText);
        RLDegis     = v.findViewById(R.id.RLDegis);
        PbDegistir  = v.findViewById(R.id.PbProgress);
        RLTamam     = v.findViewById(R.id.RLTamam);
        RLIptal     = v.findViewById(R.id.RLTamam2);
        LLBaslik    = v.findViewById(R.id.LLBaslik);
        ImgClose    = v.findViewById(R.id.ImgClose);
        txtDegis    = v.findViewById(R.id.txtDegis);
        textInDegis = v.findViewById(R.id.InDegis);
        txtSerit    = v.findViewById(R.id.txtSerit);
        CV1         = v.findViewById(R.id.CV1);
        CV2         = v.findViewById(R.id.CV2);
        CV3         = v.findViewById(R.id.CV3);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // EKRAN_RENGI must be a #RRGGBB or #AARRGGBB string before this sheet is created.
        txtSerit.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));

        CV1.setCardBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        CV2.setCardBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
        CV3.setCardBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));

         // The first visible list in this chain decides which adapter holder supplies Kod,
         // Aciklama and Durum. If no list is visible, txtKod and txtAciklama keep the text from
         // the layout. This chain tests the group list before the depot list, while the edit and
         // delete handlers test the depot list first; the order only changes the outcome if both
         // are visible.
         if (FrmStoklar.RLKod1Liste.getVisibility() == View.VISIBLE) {
            txtKod.setText(DataAdapterStokKod1.KodlarViewHolder.Kod);
            txtAciklama.setText(DataAdapterStokKod1.KodlarViewHolder.Aciklama);
            // Durum false gives a grey header, #cccccc. Durum true gives #fffafafa, which
            // parseColor reads as alpha ff with red, green and blue each fa, an opaque near-white.
            if (!DataAdapterStokKod1.KodlarViewHolder.Durum) {
                LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
            }
        } else if (FrmStoklar.RLKod2Liste.getVisibility() == View.VISIBLE) {
             // Same header logic, reading DataAdapterStokKod2's holder.
             txtKod.setText(DataAdapterStokKod2.KodlarViewHolder.Kod);
             txtAciklama.setText(DataAdapterStokKod2.KodlarViewHolder.Aciklama);
             if (!DataAdapterStokKod2.KodlarViewHolder.Durum) {
                 LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
             } else {
                 LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
             }
         } else if (FrmStoklar.RLKod3Liste.getVisibility() == View.VISIBLE) {
             txtKod.setText(DataAdapterStokKod3.KodlarViewHolder.Kod);
             txtAciklama.setText(DataAdapterStokKod3.KodlarViewHolder.Aciklama);
             if (!DataAdapterStokKod3.KodlarViewHolder.Durum) {
                 LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
             } else {
                 LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
             }
         } else if (FrmStoklar.RLKod4Liste.getVisibility() == View.VISIBLE) {
             txtKod.setText(DataAdapterStokKod4.KodlarViewHolder.Kod);
             txtAciklama.setText(DataAdapterStokKod4.KodlarViewHolder.Aciklama);
             if (!DataAdapterStokKod4.KodlarViewHolder.Durum) {
                 LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
             } else {
                 LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
             }
         } else if (FrmStoklar.RLKod5Liste.getVisibility() == View.VISIBLE) {
             txtKod.setText(DataAdapterStokKod5.KodlarViewHolder.Kod);
             txtAciklama.setText(DataAdapterStokKod5.KodlarViewHolder.Aciklama);
             if (!DataAdapterStokKod5.KodlarViewHolder.Durum) {
                 LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
             } else {
                 LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
             }
         } else if (FrmStoklar.RLGrupListe.getVisibility() == View.VISIBLE) {
             // The group list reads DataAdapterStokGrupKod's holder with the same grey or
             // near-white rule.
             txtKod.setText(DataAdapterStokGrupKod.KodlarViewHolder.Kod);
             txtAciklama.setText(DataAdapterStokGrupKod.KodlarViewHolder.Aciklama);
             if (!DataAdapterStokGrupKod.KodlarViewHolder.Durum) {
                 LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
             } else {
                 LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
             }
         }else if (FrmStoklar.RLDepoListe.getVisibility() == View.VISIBLE) {
            // Depot rows come from DataAdapterStokDepo's holder.
            txtKod.setText(DataAdapterStokDepo.KodlarViewHolder.Kod);
            txtAciklama.setText(DataAdapterStokDepo.KodlarViewHolder.Aciklama);
            if (!DataAdapterStokDepo.KodlarViewHolder.Durum) {
                LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
            }
        }

         // Sets HATA to 0 each time the sheet is built. The delete handler may later set it to 1
         // for a code still in use, or to 2 for a depot whose MERKEZ_DEPOMU is not "0", before it
         // calls BottomSheetTr.performClick().
         FrmStoklar.HATA = 0;

        // The sheet opens with the action buttons showing, the rename panel gone and no error left
        // from an earlier rename.
        RLDegis.setVisibility(View.GONE);
        textInDegis.setErrorEnabled(false);

        txtKod.setTypeface(ts.FontFammlySet(3, v.getContext()));
        txtAciklama.setTypeface(ts.FontFammlySet(6, v.getContext()));
        txtDegis.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t1.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t2.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t3.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t4.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t5.setTypeface(ts.FontFammlySet(6, v.getContext()));
        textInDegis.setTypeface(ts.FontFammlySet(6, v.getContext()));


        // An OnTouchListener runs for every MotionEvent delivered to RLDuzenle (down, move, up),
        // not only for a completed tap. Returning false leaves each event unconsumed.
        RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each branch starts FrmTumKodlarKayit with the same extras except KOD_MODUL,
                // which names the visible list: STOKKOD1 to STOKKOD5, STOKDEPO or STOKGRUP.
                if (FrmStoklar.RLKod1Liste.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    // EKRAN_RENGI passes the screen color on; STARTMODUL and GUNCELLEME_KOD are
                    // always 1 from this sheet.
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    // KOD is taken from txtKod at touch time, so after a rename in this sheet the
                    // new code is sent.
                    intent.putExtra("KOD",txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL","STOKKOD1");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }else if (FrmStoklar.RLKod2Liste.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    intent.putExtra("KOD",txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL","STOKKOD2");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }else if (FrmStoklar.RLKod3Liste.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    intent.putExtra("KOD",txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL","STOKKOD3");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }else if (FrmStoklar.RLKod4Liste.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    intent.putExtra("KOD",txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL","STOKKOD4");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }else if (FrmStoklar.RLKod5Liste.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    intent.putExtra("KOD",txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL","STOKKOD5");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }else if (FrmStoklar.RLDepoListe.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    intent.putExtra("KOD",txtKod.getText().toString());
                    // The depot list is tested before the group list here, unlike the header chain
                    // in onCreateView.
                    intent.putExtra("KOD_MODUL","STOKDEPO");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }else if (FrmStoklar.RLGrupListe.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI",FrmStoklar.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL",1);
                    intent.putExtra("KOD",txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL","STOKGRUP");
                    intent.putExtra("GUNCELLEME_KOD",1);
                    startActivity(intent);
                }
                // The sheet is dismissed through FrmStoklar.BTKodlar even when no list matched and
                // no activity was started.
                FrmStoklar.BTKodlar.dismiss();
                return false;
            }
        });

        // Delete asks for confirmation first; all database work happens in the positive button's
        // listener.
        RLSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) below means that neither back nor a tap outside closes the
                // dialog; only its two buttons do.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setMessage(getString(R.string.kayit_silinsinmi))
                        .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + getString(R.string.onay) + "</font>"))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AlertDialog dlg = (AlertDialog) dialog;
                                dlg.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);

                                // Deletion is refused while any TBLSTSABIT row refers to this code
                                // through KOD_1. COLLATE NOCASE makes the match ignore ASCII case,
                                // so a shown code "ab" counts as used by a row that holds "AB".
                                if (FrmStoklar.RLKod1Liste.getVisibility() == View.VISIBLE) {
                                    try {
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "KOD_1= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kayitSayisi = crs.getCount();
                                        crs.close();
                                        // When the code is used, HATA becomes 1 and only
                                        // GUNCELLEME_KOD1 is set, so nothing is deleted. When it
                                        // is unused, SIL and GUNCELLEME_KOD1 are set, then the row
                                        // is removed from TBLSTOKKOD1 and from the in-memory list.
                                        if (kayitSayisi > 0) {
                                            FrmStoklar.HATA = 1;
                                            FrmStoklar.GUNCELLEME_KOD1=1;
                                        } else {
                                            FrmStoklar.GUNCELLEME_KOD1=1;
                                            FrmStoklar.SIL=1;
                                            SQLiteDatabase db = VT.getWritableDatabase();
                                            // The delete matches the holder's Idkey rather than
                                            // the code text, so only the row the adapter recorded
                                            // is removed.
                                            db.delete("TBLSTOKKOD1","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokKod1.KodlarViewHolder.Idkey)});
                                            db.close();
                                            // remove(int) shifts later items down: removing
                                            // Position 1 from a four-item list moves the old items
                                            // 2 and 3 to indexes 1 and 2. Position must still
                                            // point at the row the sheet was opened for.
                                            // notifyDataSetChanged then rebinds every visible row.
                                            FrmStoklar.mListKod1.remove(DataAdapterStokKod1.KodlarViewHolder.Position);
                                            FrmStoklar.mAdapterKod1.notifyDataSetChanged();
                                            FrmStoklar.RVKod1.invalidate();
                                        }
                                        // Runs in both outcomes, and only after HATA, SIL and the
                                        // update flag are set, so BottomSheetTr's click handler
                                        // sees their final values. If the query or the delete
                                        // throws, the empty catch ends the branch before this call
                                        // and no message is shown.
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {  }
                                }else if (FrmStoklar.RLKod2Liste.getVisibility() == View.VISIBLE) {
                                    try {
                                        // Same rule for the second code list: usage is checked in
                                        // TBLSTSABIT.KOD_2, deletion hits TBLSTOKKOD2, and the
                                        // flag is GUNCELLEME_KOD2.
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "KOD_2= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kayitSayisi = crs.getCount();
                                        crs.close();
                                        if (kayitSayisi > 0) {
                                            FrmStoklar.HATA = 1;
                                            FrmStoklar.GUNCELLEME_KOD2=1;
                                        } else {
                                            FrmStoklar.GUNCELLEME_KOD2=1;
                                            FrmStoklar.SIL=1;
                                            SQLiteDatabase db = VT.getWritableDatabase();
                                            db.delete("TBLSTOKKOD2","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokKod2.KodlarViewHolder.Idkey)});
                                            db.close();
                                            FrmStoklar.mListKod2.remove(DataAdapterStokKod2.KodlarViewHolder.Position);
                                            FrmStoklar.mAdapterKod2.notifyDataSetChanged();
                                            FrmStoklar.RVKod2.invalidate();
                                        }
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {  }
                                }else if (FrmStoklar.RLKod3Liste.getVisibility() == View.VISIBLE) {
                                    try {
                                        // Third code list: TBLSTSABIT.KOD_3, TBLSTOKKOD3 and
                                        // GUNCELLEME_KOD3.
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "KOD_3= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kayitSayisi = crs.getCount();
                                        crs.close();
                                        if (kayitSayisi > 0) {
                                            FrmStoklar.HATA = 1;
                                            FrmStoklar.GUNCELLEME_KOD3=1;
                                        } else {
                                            FrmStoklar.GUNCELLEME_KOD3=1;
                                            FrmStoklar.SIL=1;
                                            SQLiteDatabase db = VT.getWritableDatabase();
                                            db.delete("TBLSTOKKOD3","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokKod3.KodlarViewHolder.Idkey)});
                                            db.close();
                                            FrmStoklar.mListKod3.remove(DataAdapterStokKod3.KodlarViewHolder.Position);
                                            FrmStoklar.mAdapterKod3.notifyDataSetChanged();
                                            FrmStoklar.RVKod3.invalidate();

                                        }
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {  }
                                }else if (FrmStoklar.RLKod4Liste.getVisibility() == View.VISIBLE) {
                                    try {
                                        // Fourth code list: TBLSTSABIT.KOD_4, TBLSTOKKOD4 and
                                        // GUNCELLEME_KOD4.
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "KOD_4= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kayitSayisi = crs.getCount();
                                        crs.close();
                                        if (kayitSayisi > 0) {
                                            FrmStoklar.HATA = 1;
                                            FrmStoklar.GUNCELLEME_KOD4=1;
                                        } else {
                                            FrmStoklar.GUNCELLEME_KOD4=1;
                                            FrmStoklar.SIL=1;
                                            SQLiteDatabase db = VT.getWritableDatabase();
                                            db.delete("TBLSTOKKOD4","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokKod4.KodlarViewHolder.Idkey)});
                                            db.close();
                                            FrmStoklar.mListKod4.remove(DataAdapterStokKod4.KodlarViewHolder.Position);
                                            FrmStoklar.mAdapterKod4.notifyDataSetChanged();
                                            FrmStoklar.RVKod4.invalidate();
                                        }
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {  }
                                }else if (FrmStoklar.RLKod5Liste.getVisibility() == View.VISIBLE) {
                                    try {
                                        // Fifth code list: TBLSTSABIT.KOD_5, TBLSTOKKOD5 and
                                        // GUNCELLEME_KOD5.
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "KOD_5= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kayitSayisi = crs.getCount();
                                        crs.close();
                                        if (kayitSayisi > 0) {
                                            FrmStoklar.HATA = 1;
                                            FrmStoklar.GUNCELLEME_KOD5=1;
                                        } else {
                                            FrmStoklar.GUNCELLEME_KOD5=1;
                                            FrmStoklar.SIL=1;
                                            SQLiteDatabase db = VT.getWritableDatabase();
                                            db.delete("TBLSTOKKOD5","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokKod5.KodlarViewHolder.Idkey)});
                                            db.close();
                                            FrmStoklar.mListKod5.remove(DataAdapterStokKod5.KodlarViewHolder.Position);
                                            FrmStoklar.mAdapterKod5.notifyDataSetChanged();
                                            FrmStoklar.RVKod5.invalidate();
                                        }
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {  }
                                }else if (FrmStoklar.RLDepoListe.getVisibility() == View.VISIBLE) {
                                    // Stays "0" when no TBLSTOKDEPO row matches the code, which
                                    // lets the branch go on to the row count check.
                                    String MerkezDepo = "0";
                                    try {
                                        // Counts the TBLSTSABIT rows that use this DEPO_KODU. The
                                        // count is only consulted after the MERKEZ_DEPOMU check
                                        // and the row count check pass.
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "DEPO_KODU= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kullanimSayisi = crs.getCount();
                                        crs.close();
                                        Cursor crsM = VT.getReadableDatabase().query("TBLSTOKDEPO", null, "DEPO_KODU= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        // If several rows match the code without regard to case,
                                        // the MERKEZ_DEPOMU value of the last row read is the one
                                        // tested.
                                        while (crsM.moveToNext()){
                                            MerkezDepo = crsM.getString(crsM.getColumnIndex("MERKEZ_DEPOMU"));
                                        }
                                        crsM.close();
                                        // The central warehouse and the only remaining warehouse are never deleted
                                        if (MerkezDepo.equals("0")){
                                            // Counts every TBLSTOKDEPO row. With one row,
                                            // kayitSayisi is 1, so nothing is deleted or flagged:
                                            // HATA stays 0 and SIL is not set, yet performClick
                                            // still runs below. With three rows and no TBLSTSABIT
                                            // usage, the row is deleted.
                                            Cursor crs2 = VT.getReadableDatabase().query("TBLSTOKDEPO", null, null, null, null, null, null);
                                            int kayitSayisi = crs2.getCount();
                                            crs2.close();
                                            if (kayitSayisi > 1) {
                                                if (kullanimSayisi > 0) {
                                                    FrmStoklar.HATA = 1;
                                                    FrmStoklar.GUNCELLEME_DEPO=1;
                                                } else {
                                                    FrmStoklar.GUNCELLEME_DEPO=1;
                                                    FrmStoklar.SIL=1;
                                                    SQLiteDatabase db = VT.getWritableDatabase();
                                                    // Like the code lists, the depot row is deleted by
                                                    // the holder's Idkey and then dropped from mListDepo
                                                    // at the holder's Position.
                                                    db.delete("TBLSTOKDEPO","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokDepo.KodlarViewHolder.Idkey)});
                                                    db.close();
                                                    FrmStoklar.mListDepo.remove(DataAdapterStokDepo.KodlarViewHolder.Position);
                                                    FrmStoklar.mAdapterDepo.notifyDataSetChanged();
                                                    FrmStoklar.RVDepo.invalidate();

                                                }
                                            }
                                        }else {
                                            // The value 2 distinguishes this case from HATA 1, the
                                            // in-use case. GUNCELLEME_DEPO is set in both cases.
                                            FrmStoklar.HATA = 2;
                                            FrmStoklar.GUNCELLEME_DEPO=1;
                                        }
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {  }
                                }else if (FrmStoklar.RLGrupListe.getVisibility() == View.VISIBLE) {
                                    try {
                                        // Group codes follow the same rule against GRUP_KOD in
                                        // TBLSTSABIT, deleting from TBLSTGRUP and flagging
                                        // GUNCELLEME_GRUP.
                                        Cursor crs = VT.getReadableDatabase().query("TBLSTSABIT", null, "GRUP_KOD= ? COLLATE NOCASE", new String[]{txtKod.getText().toString()}, null, null, null);
                                        int kayitSayisi = crs.getCount();
                                        crs.close();
                                        if (kayitSayisi > 0) {
                                            FrmStoklar.HATA = 1;
                                            FrmStoklar.GUNCELLEME_GRUP=1;
                                        } else {
                                            FrmStoklar.GUNCELLEME_GRUP=1;
                                            FrmStoklar.SIL=1;
                                            SQLiteDatabase db = VT.getWritableDatabase();
                                            db.delete("TBLSTGRUP","IDKEY = ?", new String[]{String.valueOf(DataAdapterStokGrupKod.KodlarViewHolder.Idkey)});
                                            db.close();
                                            FrmStoklar.mListGrupKod.remove(DataAdapterStokGrupKod.KodlarViewHolder.Position);
                                            FrmStoklar.mAdapterGrupKod.notifyDataSetChanged();
                                            FrmStoklar.RVGrupKod.invalidate();
                                        }
                                        FrmStoklar.BottomSheetTr.performClick();
                                    } catch (Exception e) {
                                        // This is the only delete branch that reports a caught
                                        // exception: a long Toast with the exception text.
                                        Toast.makeText(getContext(), getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                            // The listener only hides the pressed button; the AlertDialog still
                            // closes itself after a button click, and nothing is deleted.
                            public void onClick(DialogInterface dialog, int id) { ((AlertDialog) dialog).getButton(id).setVisibility(View.INVISIBLE); }
                        });
                final android.app.AlertDialog alert = builder.create();
                alert.show();
                // getButton returns null until the dialog has been shown, so the button text
                // colors are set after show().
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Opens the rename panel. It clears any earlier input, slides the options out to the left
        // and slides the panel in from the right.
        RLKodDegis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txtDegis.setText("");
                RLSecenekler.setVisibility(View.GONE);
                RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_left));
                RLDegis.setVisibility(View.VISIBLE);
                RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_right));
                textInDegis.setErrorEnabled(false);

                // Depot codes use a number keyboard with a 5-character limit, which keeps a digit
                // string at or below 99999, well inside int range for the depot task's parseInt.
                // Other codes take up to 10 characters of text. setFilters replaces the filters
                // from any earlier opening.
                if (FrmStoklar.RLDepoListe.getVisibility() == View.VISIBLE) {
                    txtDegis.setInputType(InputType.TYPE_CLASS_NUMBER);
                    txtDegis.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                }else {
                    txtDegis.setInputType(InputType.TYPE_CLASS_TEXT);
                    txtDegis.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }
            }
        });

        // Validates the new code and starts the rename task for the visible list. The task reads
        // txtDegis and txtKod again in its own onPreExecute.
        RLTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String kod = txtDegis.getText().toString();

                    // Clears any earlier error first, so only the result of this check is shown.
                    textInDegis.setErrorEnabled(false);

                    // An empty code is rejected in place and focus returns to the field; no query
                    // runs.
                    if (kod.isEmpty()) {
                        textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
                        txtDegis.requestFocus();

                    } else {
                        // The new code must not already exist in TBLSTOKKOD1's GRUP_KOD column,
                        // compared without regard to case. Renaming "ab" to "AB" therefore fails
                        // with the already-used error, because the row being renamed matches; so
                        // does entering the current code unchanged.
                        if (FrmStoklar.RLKod1Liste.getVisibility() == View.VISIBLE) {
                            Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD1", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            // With zero matches, the confirm button is hidden and the progress bar
                            // shown before execute, so confirm cannot be pressed again until
                            // onPostExecute restores it.
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_KOD1 asyncTask1 = new AsyncTask_DEGISTIR_KOD1();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        } else if (FrmStoklar.RLKod2Liste.getVisibility() == View.VISIBLE) {
                            // Second code list: the check runs against TBLSTOKKOD2, also on its
                            // GRUP_KOD column.
                            Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD2", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_KOD2 asyncTask1 = new AsyncTask_DEGISTIR_KOD2();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        } else if (FrmStoklar.RLKod3Liste.getVisibility() == View.VISIBLE) {
                            // Third code list: TBLSTOKKOD3, GRUP_KOD column.
                            Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD3", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_KOD3 asyncTask1 = new AsyncTask_DEGISTIR_KOD3();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        } else if (FrmStoklar.RLKod4Liste.getVisibility() == View.VISIBLE) {
                            // Fourth code list: TBLSTOKKOD4, GRUP_KOD column.
                            Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD4", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_KOD4 asyncTask1 = new AsyncTask_DEGISTIR_KOD4();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        } else if (FrmStoklar.RLKod5Liste.getVisibility() == View.VISIBLE) {
                            // Fifth code list: TBLSTOKKOD5, GRUP_KOD column.
                            Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD5", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_KOD5 asyncTask1 = new AsyncTask_DEGISTIR_KOD5();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        }else if (FrmStoklar.RLDepoListe.getVisibility() == View.VISIBLE) {
                            // Depot codes are checked against DEPO_KODU with the text exactly as
                            // typed; the depot task then stores its parsed integer form.
                            Cursor crs = VT.getReadableDatabase().query("TBLSTOKDEPO", null, "DEPO_KODU = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_DEPOKOD asyncTask1 = new AsyncTask_DEGISTIR_DEPOKOD();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        }else if (FrmStoklar.RLGrupListe.getVisibility() == View.VISIBLE) {
                            // Group codes are checked against TBLSTGRUP's GRUP_KOD before
                            // AsyncTask_DEGISTIR_GRUPKOD runs.
                            Cursor crs = VT.getReadableDatabase().query("TBLSTGRUP", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{kod}, null, null, null);
                            int kayitSayisi = crs.getCount();
                            crs.close();
                            if (kayitSayisi == 0) {
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                AsyncTask_DEGISTIR_GRUPKOD asyncTask1 = new AsyncTask_DEGISTIR_GRUPKOD();
                                asyncTask1.execute();
                            } else {
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }
                        }
                    }
                }catch (Exception e){
                    // Any exception from the checks, such as a failing query, is shown as a long
                    // Toast and the panel stays open. The Context comes from the fragment's field
                    // v, because inside this listener the name v refers to the clicked view
                    // parameter.
                    Toast.makeText(DataBottomSheetDialogFragmentStokKodlar.this.v.getContext(),getString(R.string.hata_aciklamasi) + " :\n" + e.toString(),Toast.LENGTH_LONG).show();
                }
            }
        });

        // Returns to the options without saving. The typed text stays in txtDegis until the rename
        // panel is opened again, which clears it.
        RLIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RLSecenekler.setVisibility(View.VISIBLE);
                RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left));
                RLDegis.setVisibility(View.GONE);
                RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right));
                // Drops any error from a failed check, so a later opening starts clean.
                textInDegis.setErrorEnabled(false);
            }
        });

        // Posts to the main thread's queue: 500 ms after the view is built, FrmMain.TEK_TIKLA is
        // set back to 0. This happens even if the sheet has been dismissed in the meantime.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrmMain.TEK_TIKLA = 0;
            }
        }, 500);

        // The fragment displays this root view; v also stays in the field for the rename tasks.
        return v;
    }


    /**
     * Renames a code in TBLSTOKKOD1 and in every TBLSTSABIT row that refers to it through KOD_1.
     * onPreExecute captures the text on the UI thread, doInBackground writes the database, and
     * onPostExecute patches FrmStoklar.mListKod1 and restores the options panel.
     */
    public class AsyncTask_DEGISTIR_KOD1 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Views are read here, on the UI thread, because doInBackground must not touch them;
            // the values cross threads through the fragment fields.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                // Walks every row whose GRUP_KOD matches the old code. IDKEY ends up holding the
                // last row's key, or keeps its earlier value when no row matches.
                Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD1", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                // Updates every row that matches the old code, not just one. It also writes
                // FrmMain.KULLANICI to DUZELTMEYAPANKUL and the value of getDateTimeSQL() to
                // DUZELTMETARIHI.
                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTOKKOD1", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                // Carries the new code into TBLSTSABIT's KOD_1 so that stock rows follow the
                // rename. The two updates are separate statements with no transaction around them,
                // and neither result is checked for a row count.
                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("KOD_1",YENI_KOD);
                db.update("TBLSTSABIT", values, "KOD_1= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                // Adds half a second to the task, so the progress bar stays visible for at least
                // 500 ms even when the updates finish at once.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground returns.
            super.onPostExecute(aVoid);

            // Durum true becomes "1" and false "0" once it passes through String.valueOf below.
            if (DataAdapterStokKod1.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // Replaces the item at the holder's Position with a new DataListStokKod1 that holds
            // YENI_KOD and the holder's Aciklama, Idkey and Id. Position must still match the row
            // the sheet was opened for.
            FrmStoklar.mListKod1.set(
                    DataAdapterStokKod1.KodlarViewHolder.Position, new DataListStokKod1(YENI_KOD, DataAdapterStokKod1.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokKod1.KodlarViewHolder.Idkey,
                            DataAdapterStokKod1.KodlarViewHolder.Id));
            FrmStoklar.mAdapterKod1.notifyDataSetChanged();
            // A later delete or rename from the same sheet reads txtKod as the current code, so it
            // has to show the new one.
            txtKod.setText(YENI_KOD);

            // Reverses the panel swap made by RLKodDegis.
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));

            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));

            // Restoring RLTamam allows another rename to be started.
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);

            // Shown after every completed doInBackground; the update results are not checked
            // first.
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        /**
         * Plain overrides that only call super.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Same three steps as AsyncTask_DEGISTIR_KOD1, applied to TBLSTOKKOD2, TBLSTSABIT.KOD_2 and
     * FrmStoklar.mListKod2.
     */
    public class AsyncTask_DEGISTIR_KOD2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread, as in the first task.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                // IDKEY ends with the key of the last row that matches ESKI_KOD.
                Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD2", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // Every TBLSTOKKOD2 row that matches the old code is renamed and gets the same two
                // DUZELTME columns.
                db.update("TBLSTOKKOD2", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("KOD_2",YENI_KOD);
                // KOD_2 is the TBLSTSABIT column that refers to this list.
                db.update("TBLSTSABIT", values, "KOD_2= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (DataAdapterStokKod2.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // Patches mListKod2 at the holder's Position, using DataAdapterStokKod2's Aciklama,
            // Idkey and Id.
            FrmStoklar.mListKod2.set(
                    DataAdapterStokKod2.KodlarViewHolder.Position, new DataListStokKod2(YENI_KOD, DataAdapterStokKod2.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokKod2.KodlarViewHolder.Idkey,
                            DataAdapterStokKod2.KodlarViewHolder.Id));
            FrmStoklar.mAdapterKod2.notifyDataSetChanged();
            // Keeps txtKod in step so that later actions in this sheet use the new code.
            txtKod.setText(YENI_KOD);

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
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Same three steps for the third code list: TBLSTOKKOD3, TBLSTSABIT.KOD_3 and
     * FrmStoklar.mListKod3.
     */
    public class AsyncTask_DEGISTIR_KOD3 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD3", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // Renames all matching TBLSTOKKOD3 rows and writes the DUZELTME columns.
                db.update("TBLSTOKKOD3", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("KOD_3",YENI_KOD);
                // Stock rows that use the old code through KOD_3 are moved to the new one.
                db.update("TBLSTSABIT", values, "KOD_3= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (DataAdapterStokKod3.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // Rebuilds the DataListStokKod3 item at the holder's Position.
            FrmStoklar.mListKod3.set(
                    DataAdapterStokKod3.KodlarViewHolder.Position, new DataListStokKod3(YENI_KOD, DataAdapterStokKod3.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokKod3.KodlarViewHolder.Idkey,
                            DataAdapterStokKod3.KodlarViewHolder.Id));
            FrmStoklar.mAdapterKod3.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);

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
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Same three steps for the fourth code list: TBLSTOKKOD4, TBLSTSABIT.KOD_4 and
     * FrmStoklar.mListKod4.
     */
    public class AsyncTask_DEGISTIR_KOD4 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD4", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // Renames all matching TBLSTOKKOD4 rows and writes the DUZELTME columns.
                db.update("TBLSTOKKOD4", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("KOD_4",YENI_KOD);
                // Stock rows that use the old code through KOD_4 are moved to the new one.
                db.update("TBLSTSABIT", values, "KOD_4= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (DataAdapterStokKod4.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // Rebuilds the DataListStokKod4 item at the holder's Position.
            FrmStoklar.mListKod4.set(
                    DataAdapterStokKod4.KodlarViewHolder.Position, new DataListStokKod4(YENI_KOD, DataAdapterStokKod4.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokKod4.KodlarViewHolder.Idkey,
                            DataAdapterStokKod4.KodlarViewHolder.Id));
            FrmStoklar.mAdapterKod4.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);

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
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Same three steps for the fifth code list: TBLSTOKKOD5, TBLSTSABIT.KOD_5 and
     * FrmStoklar.mListKod5.
     */
    public class AsyncTask_DEGISTIR_KOD5 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                Cursor crs = VT.getReadableDatabase().query("TBLSTOKKOD5", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // Renames all matching TBLSTOKKOD5 rows and writes the DUZELTME columns.
                db.update("TBLSTOKKOD5", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("KOD_5",YENI_KOD);
                // Stock rows that use the old code through KOD_5 are moved to the new one.
                db.update("TBLSTSABIT", values, "KOD_5= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (DataAdapterStokKod5.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // Rebuilds the DataListStokKod5 item at the holder's Position.
            FrmStoklar.mListKod5.set(
                    DataAdapterStokKod5.KodlarViewHolder.Position, new DataListStokKod5(YENI_KOD, DataAdapterStokKod5.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokKod5.KodlarViewHolder.Idkey,
                            DataAdapterStokKod5.KodlarViewHolder.Id));
            FrmStoklar.mAdapterKod5.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);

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
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Depot rename. It differs from the code tasks in two ways: it turns the input into an
     * integer, and the rebuilt item keeps the holder's MerkezDepo and EksiBakiye flags.
     */
    public class AsyncTask_DEGISTIR_DEPOKOD extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Integer.parseInt normalises the typed digits: input "007" becomes 7, so YENI_KOD is
            // "7" and txtKod and the list then show "7". Text that parseInt cannot read throws
            // NumberFormatException here, on the UI thread, before doInBackground starts.
            YENI_KOD = String.valueOf(Integer.parseInt(txtDegis.getText().toString()) / 1);
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                // The lookup matches DEPO_KODU against the old code as text.
                Cursor crs = VT.getReadableDatabase().query("TBLSTOKDEPO", null, "DEPO_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                db = VT.getWritableDatabase();
                values = new ContentValues();
                // Stored as an Integer, so DEPO_KODU receives the numeric value, while the WHERE
                // clause still compares against ESKI_KOD as text.
                values.put("DEPO_KODU",Integer.parseInt(YENI_KOD));
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                db.update("TBLSTOKDEPO", values, "DEPO_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                values = new ContentValues();
                // TBLSTSABIT's DEPO_KODU gets the same integer, so stock rows follow the renamed
                // depot.
                values.put("DEPO_KODU",Integer.parseInt(YENI_KOD));
                db.update("TBLSTSABIT", values, "DEPO_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (DataAdapterStokDepo.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // MerkezDepo and EksiBakiye use the same mapping as Durum: true to 1, false to 0.
            if (DataAdapterStokDepo.KodlarViewHolder.MerkezDepo){
                MerkezDepo = 1;
            }else {
                MerkezDepo = 0;
            }

            if (DataAdapterStokDepo.KodlarViewHolder.EksiBakiye){
                EksiBakiye = 1;
            }else {
                EksiBakiye = 0;
            }

            // DataListStokDepo takes two more strings than the code items: the converted
            // MerkezDepo and EksiBakiye values, in that order after Id.
            FrmStoklar.mListDepo.set(
                    DataAdapterStokDepo.KodlarViewHolder.Position, new DataListStokDepo(YENI_KOD, DataAdapterStokDepo.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokDepo.KodlarViewHolder.Idkey,
                            DataAdapterStokDepo.KodlarViewHolder.Id, String.valueOf(MerkezDepo),String.valueOf(EksiBakiye)));
            FrmStoklar.mAdapterDepo.notifyDataSetChanged();
            // Shows the normalised code, which can differ from what was typed when it had leading
            // zeros.
            txtKod.setText(YENI_KOD);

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
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Group rename: updates GRUP_KOD in TBLSTGRUP and the column of the same name in TBLSTSABIT,
     * then patches FrmStoklar.mListGrupKod.
     */
    public class AsyncTask_DEGISTIR_GRUPKOD extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                SQLiteDatabase db;
                ContentValues values;

                // IDKEY ends with the key of the last TBLSTGRUP row that matches the old code.
                Cursor crs = VT.getReadableDatabase().query("TBLSTGRUP", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (crs.moveToNext()){
                    IDKEY = crs.getString(crs.getColumnIndex("IDKEY"));
                }
                crs.close();

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                values.put("DUZELTMEYAPANKUL",FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI",ts.getDateTimeSQL());
                // Renames all matching TBLSTGRUP rows and writes the DUZELTME columns.
                db.update("TBLSTGRUP", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                values = new ContentValues();
                values.put("GRUP_KOD",YENI_KOD);
                // In TBLSTSABIT the referring column is also named GRUP_KOD, so the same name
                // appears in both updates.
                db.update("TBLSTSABIT", values, "GRUP_KOD= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (DataAdapterStokGrupKod.KodlarViewHolder.Durum){
                DurumCheck = 1;
            }else {
                DurumCheck = 0;
            }

            // Rebuilds the DataListStokGrupKod item at the holder's Position with the new code and
            // the holder's other values.
            FrmStoklar.mListGrupKod.set(
                    DataAdapterStokGrupKod.KodlarViewHolder.Position, new DataListStokGrupKod(YENI_KOD, DataAdapterStokGrupKod.KodlarViewHolder.Aciklama,
                            String.valueOf(DurumCheck), DataAdapterStokGrupKod.KodlarViewHolder.Idkey,
                            DataAdapterStokGrupKod.KodlarViewHolder.Id));
            FrmStoklar.mAdapterGrupKod.notifyDataSetChanged();
            txtKod.setText(YENI_KOD);

            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));

            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));

            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);

            // Confirms the save once the list, header and panels have been restored.
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

}
