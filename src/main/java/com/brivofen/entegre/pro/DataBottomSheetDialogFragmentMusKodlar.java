/*
 * Builds a bottom sheet for the entry selected in whichever of FrmMusteriler's seven code lists is
 * visible (RLKod1Liste to RLKod5Liste, RLGrupListe, RLPlasiyerListe), reading that entry from the
 * static KodlarViewHolder fields of the matching DataAdapterMus adapter. From the sheet the entry
 * can be opened in FrmTumKodlarKayit, deleted after a confirmation dialog, or renamed in an inline
 * panel. Deletion leaves a code alone while TBLCASABIT still references it; otherwise it removes
 * the row, updates FrmMusteriler's list and adapter and records a TBLSYNC row. Renaming first
 * checks that the new code is unused, then runs one of seven AsyncTask inner classes that rewrite
 * the code table and TBLCASABIT in the background and patch the list on the UI thread. Every
 * handler picks its list by testing visibility in a fixed order, and the shared fields YENI_KOD
 * and ESKI_KOD carry the new and old code from onPreExecute into the later steps.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DataBottomSheetDialogFragmentMusKodlar extends BottomSheetDialogFragment {

    /**
     * Root view inflated in onCreateView. The AsyncTask callbacks use its context for animations
     * and toasts, so it must be set before any rename starts.
     */
    public View v;
    /**
     * Scratch value shared by the rename tasks. It is set to 1 when the selected entry's Durum is
     * true and to 0 otherwise, then passed as "1" or "0" to the rebuilt list item.
     */
    int DurumCheck = 0;
    public TextView txtKod;
    public TextView txtAciklama;
    public ImageView ImgClose;
    public RelativeLayout RLDuzenle;
    public RelativeLayout RLSil;
    public RelativeLayout RLKodDegis;
    public LinearLayout RLSecenekler;
    /**
     * Created in onCreateView with the fragment's context. Every query, update, delete and insert
     * in this class gets its SQLiteDatabase through the getReadableDatabase or getWritableDatabase
     * calls on this field.
     */
    ClsVeriTabani VT;
    public RelativeLayout RLDegis;
    public CardView CVText;
    public ProgressBar PbDegistir;
    public RelativeLayout RLTamam;
    public RelativeLayout RLIptal;
    public EditText txtDegis;
    /**
     * Static instance shared by every sheet of this class. Only its FontFammlySet and
     * getDateTimeSQL results are used here: the first for the typefaces, the second for the
     * DUZELTMETARIHI value written on rename.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Written on the UI thread in each task's onPreExecute from txtDegis, then read in
     * doInBackground and onPostExecute. One sheet runs only one rename at a time, because RLTamam
     * stays hidden while a task is running.
     */
    String YENI_KOD;
    /**
     * Holds the code shown in txtKod when the rename starts. The background updates match rows
     * against it case-insensitively, so an ESKI_KOD of "ab" also rewrites rows that hold "AB".
     */
    String ESKI_KOD;
    /**
     * After each task's doInBackground, holds the IDKEY of the last row that matched ESKI_KOD, or
     * keeps its earlier value when no row matched.
     */
    String IDKEY;
    public LinearLayout LLBaslik;
    public TextInputLayout textInDegis;
    public CardView CV1;
    public CardView CV2;
    public CardView CV3;
    public TextView txtSerit;
    public TextView t1;
    public TextView t2;
    public TextView t3;
    public TextView t4;
    public TextView t5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every id looked up below must exist in this layout. A missing id leaves a null field,
        // which fails with a NullPointerException at its first use further down.
        v = inflater.inflate(R.layout.bottom_sheet_kodlar, container, false);
        // A new instance is made for each inflated view, bound to the fragment's current context.
        VT = new ClsVeriTabani(getContext());
        txtSerit = (TextView) v.findViewById(R.id.txtSerit);
        txtKod = (TextView) v.findViewById(R.id.txtKod);
        t1 = (TextView) v.findViewById(R.id.txtdzn);
        t2 = (TextView) v.findViewById(R.id.textView6);
        t3 = (TextView) v.findViewById(R.id.t3);
        t4 = (TextView) v.findViewById(R.id.textView8);
        t5 = (TextView) v.findViewById(R.id.textView82);
        txtAciklama = (TextView) v.findViewById(R.id.txtAciklama);
        RLDuzenle = (RelativeLayout) v.findViewById(R.id.RLDuzenle);
        RLSil = (RelativeLayout) v.findViewById(R.id.RLSil);
        RLKodDegis = (RelativeLayout) v.findViewById(R.id.RLKodDegis);
        RLSecenekler = (LinearLayout) v.findViewById(R.id.RLSecenekler);
        CVText = (CardView) v.findViewById(R.id.CVText);
        RLDegis = (RelativeLayout) v.findViewById(R.id.RLDegis);
        PbDegistir = (ProgressBar) v.findViewById(R.id.PbProgress);
        RLTamam = (RelativeLayout) v.findViewById(R.id.RLTamam);
        // RLIptal is bound to the view whose id is RLTamam2, so that layout view acts as the
        // cancel button of the rename panel.
        RLIptal = (RelativeLayout) v.findViewById(R.id.RLTamam2);
        LLBaslik = (LinearLayout) v.findViewById(R.id.LLBaslik);
        ImgClose = (ImageView) v.findViewById(R.id.ImgClose);
        txtDegis = (EditText) v.findViewById(R.id.txtDegis);
        textInDegis = (TextInputLayout) v.findViewById(R.id.InDegis);
        txtSerit = (TextView) v.findViewById(R.id.txtSerit);
        CV1 = (CardView) v.findViewById(R.id.CV1);
        CV2 = (CardView) v.findViewById(R.id.CV2);
        CV3 = (CardView) v.findViewById(R.id.CV3);

        // Color.parseColor throws IllegalArgumentException if EKRAN_RENGI is not a colour string
        // such as "#RRGGBB". FrmMusteriler must hold a valid value before the sheet opens, and the
        // same string is passed on to FrmTumKodlarKayit.
        txtSerit.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        CV1.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        CV2.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        CV3.setCardBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));

        // Fills the header from the static KodlarViewHolder fields of the adapter behind the
        // visible list. The adapter must have set those fields before the sheet is shown. If none
        // of the seven lists is visible, the texts keep their layout defaults.
        if (FrmMusteriler.RLKod1Liste.getVisibility() == View.VISIBLE) {
            txtKod.setText(DataAdapterMusKod1.KodlarViewHolder.Kod);
            txtAciklama.setText(DataAdapterMusKod1.KodlarViewHolder.Aciklama);
            // When Durum is false the header gets the #cccccc background, and when it is true it
            // gets #fffafafa. Every branch below uses the same pair of colours.
            if (DataAdapterMusKod1.KodlarViewHolder.Durum == false) {
                LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
            }
        } else
            if (FrmMusteriler.RLKod2Liste.getVisibility() == View.VISIBLE) {
                txtKod.setText(DataAdapterMusKod2.KodlarViewHolder.Kod);
                txtAciklama.setText(DataAdapterMusKod2.KodlarViewHolder.Aciklama);
                if (DataAdapterMusKod2.KodlarViewHolder.Durum == false) {
                    LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                } else {
                    LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                }
            } else
                if (FrmMusteriler.RLKod3Liste.getVisibility() == View.VISIBLE) {
                    txtKod.setText(DataAdapterMusKod3.KodlarViewHolder.Kod);
                    txtAciklama.setText(DataAdapterMusKod3.KodlarViewHolder.Aciklama);
                    if (DataAdapterMusKod3.KodlarViewHolder.Durum == false) {
                        LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                    } else {
                        LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                    }
                } else
                    if (FrmMusteriler.RLKod4Liste.getVisibility() == View.VISIBLE) {
                        txtKod.setText(DataAdapterMusKod4.KodlarViewHolder.Kod);
                        txtAciklama.setText(DataAdapterMusKod4.KodlarViewHolder.Aciklama);
                        if (DataAdapterMusKod4.KodlarViewHolder.Durum == false) {
                            LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                        } else {
                            LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                        }
                    } else
                        if (FrmMusteriler.RLKod5Liste.getVisibility() == View.VISIBLE) {
                            txtKod.setText(DataAdapterMusKod5.KodlarViewHolder.Kod);
                            txtAciklama.setText(DataAdapterMusKod5.KodlarViewHolder.Aciklama);
                            if (DataAdapterMusKod5.KodlarViewHolder.Durum == false) {
                                LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                            } else {
                                LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                            }
                        } else

                            if (FrmMusteriler.RLGrupListe.getVisibility() == View.VISIBLE) {
                                txtKod.setText(DataAdapterMusGrupKod.KodlarViewHolder.Kod);
                                txtAciklama.setText(DataAdapterMusGrupKod.KodlarViewHolder.Aciklama);
                                if (DataAdapterMusGrupKod.KodlarViewHolder.Durum == false) {
                                    LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                                } else {
                                    LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                                }
                            } else
                                if (FrmMusteriler.RLPlasiyerListe.getVisibility() == View.VISIBLE) {
                                    txtKod.setText(DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod);
                                    txtAciklama.setText(DataAdapterMusPlasiyerKod.KodlarViewHolder.Aciklama);
                                    if (DataAdapterMusPlasiyerKod.KodlarViewHolder.Durum == false) {
                                        LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                                    } else {
                                        LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                                    }
                                }


        // Cleared each time a sheet is built. The delete handler sets it to 1 when the code is
        // still referenced in TBLCASABIT, so FrmMusteriler sees a fresh value for each sheet.
        FrmMusteriler.HATA = 0;
        // The rename panel starts hidden. RLKodDegis shows it, and RLIptal or a finished rename
        // task hides it again.
        RLDegis.setVisibility(View.GONE);
        textInDegis.setErrorEnabled(false);
        // txtKod gets its typeface from FontFammlySet with argument 3 and every other text view
        // with argument 6. Each call passes the inflated view's context.
        txtKod.setTypeface(ts.FontFammlySet(3, v.getContext()));
        txtAciklama.setTypeface(ts.FontFammlySet(6, v.getContext()));
        txtDegis.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t1.setTypeface(ts.FontFammlySet(6, v.getContext()));

        t2.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t3.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t4.setTypeface(ts.FontFammlySet(6, v.getContext()));
        t5.setTypeface(ts.FontFammlySet(6, v.getContext()));
        textInDegis.setTypeface(ts.FontFammlySet(6, v.getContext()));
        //KOD DUZENLEME
        RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // Every branch sends the screen colour, STARTMODUL 1, GUNCELLEME_KOD 1 and the
                // code currently shown in txtKod. A code renamed earlier in this sheet is
                // therefore passed under its new value.
                if (FrmMusteriler.RLKod1Liste.getVisibility() == View.VISIBLE) {

                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSKOD1");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);

                } else if (FrmMusteriler.RLKod2Liste.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSKOD2");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);

                } else if (FrmMusteriler.RLKod3Liste.getVisibility() == View.VISIBLE) {

                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSKOD3");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);


                } else if (FrmMusteriler.RLKod4Liste.getVisibility() == View.VISIBLE) {

                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSKOD4");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);


                } else if (FrmMusteriler.RLKod5Liste.getVisibility() == View.VISIBLE) {

                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSKOD5");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);


                } else if (FrmMusteriler.RLPlasiyerListe.getVisibility() == View.VISIBLE) {

                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSPLASIYER");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);


                } else if (FrmMusteriler.RLGrupListe.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                    intent.putExtra("EKRAN_RENGI", FrmMusteriler.EKRAN_RENGI);
                    intent.putExtra("STARTMODUL", 1);
                    intent.putExtra("KOD", txtKod.getText().toString());
                    intent.putExtra("KOD_MODUL", "MUSGRUP");
                    intent.putExtra("GUNCELLEME_KOD", 1);
                    startActivity(intent);


                }


                // Dismisses the sheet held in FrmMusteriler.BTKodlar once the activity has been
                // started. When no list is visible, nothing is started, but the sheet is still
                // dismissed.
                FrmMusteriler.BTKodlar.dismiss();
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after this listener.
                return false;
            }
        });


        //KOD SILME
        RLSil.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder;
                // With setCancelable(false), the back key and taps outside the dialog do not close
                // it, so only the positive or negative button ends it.
                builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setMessage(getString(R.string.kayit_silinsinmi))
                        .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + getString(R.string.onay) + "</font>"))
                        .setCancelable(false)

                        .setPositiveButton(getString(R.string.evet),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        Button PozitifButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                                        // For RLKod1Liste, the code can be deleted only when no
                                        // TBLCASABIT row holds it in RAPOR_KODU1.
                                        if (FrmMusteriler.RLKod1Liste.getVisibility() == View.VISIBLE) {
                                            try {

                                                // KayitSayisi receives a cursor over the TBLCASABIT
                                                // rows whose RAPOR_KODU1 equals the text in txtKod.
                                                // Any count above zero, for example 3 rows using the
                                                // code, takes the HATA branch, which leaves both the
                                                // table and the list untouched.
                                                if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "RAPOR_KODU1= ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                    // HATA and GUNCELLEME_KOD1 are both raised, and the
                                                    // delete is skipped.
                                                    FrmMusteriler.HATA = 1;
                                                    FrmMusteriler.GUNCELLEME_KOD1 = 1;
                                                } else {
                                                    // GUNCELLEME_KOD1 and SIL are raised for
                                                    // FrmMusteriler before the row is removed.
                                                    FrmMusteriler.GUNCELLEME_KOD1 = 1;
                                                    FrmMusteriler.SIL = 1;
                                                    //KODU SIL
                                                    SQLiteDatabase db1 = VT.getWritableDatabase();
                                                    // The row is matched by the selected entry's Idkey
                                                    // rather than by code text, so a code renamed in
                                                    // this sheet is still found.
                                                    db1.delete("TBLCARIKOD1", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod1.KodlarViewHolder.Idkey)});
                                                    db1.close();
                                                    //LISTVIEW GUNCELLE
                                                    FrmMusteriler.mListKod1.remove(DataAdapterMusKod1.KodlarViewHolder.Position);
                                                    FrmMusteriler.mAdapterKod1.notifyDataSetChanged();
                                                    FrmMusteriler.RVKod1.invalidate();
                                                    // Deletes any TBLSYNC rows for this IDKEY before
                                                    // inserting the new one. Afterwards a single TBLSYNC
                                                    // row carries it, with TIP MUSTERI_KOD1 and
                                                    // ISLEM_KODU S.
                                                    SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                    Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod1.KodlarViewHolder.Idkey)});
                                                    Ssil.close();
                                                    SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                    ContentValues values = new ContentValues();
                                                    values.put("IDKEY", DataAdapterMusKod1.KodlarViewHolder.Idkey);
                                                    values.put("OZEL_KOD", DataAdapterMusKod1.KodlarViewHolder.Kod);
                                                    values.put("TIP", "MUSTERI_KOD1");
                                                    values.put("ISLEM_KODU", "S");
                                                    // insertOrThrow raises an SQLException if the insert
                                                    // fails. The exception reaches the empty catch
                                                    // below, so performClick is skipped.
                                                    Sync2.insertOrThrow("TBLSYNC", null, values);
                                                }
                                                // Runs both when the delete is refused and when it
                                                // completes, triggering the click handler of
                                                // FrmMusteriler.BottomSheetTr. If any earlier step
                                                // throws, the empty catch skips this call and the
                                                // dialog closes without a message.
                                                FrmMusteriler.BottomSheetTr.performClick();
                                            } catch (Exception ex) {
                                            }
                                        } else {


                                            // The RLKod2Liste branch follows the same steps using
                                            // RAPOR_KODU2, TBLCARIKOD2, mListKod2 and
                                            // GUNCELLEME_KOD2, and queues TIP MUSTERI_KOD2.
                                            if (FrmMusteriler.RLKod2Liste.getVisibility() == View.VISIBLE) {

                                                try {

                                                    if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "RAPOR_KODU2 = ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                        FrmMusteriler.HATA = 1;
                                                        FrmMusteriler.GUNCELLEME_KOD2 = 1;
                                                    } else {
                                                        FrmMusteriler.GUNCELLEME_KOD2 = 1;
                                                        FrmMusteriler.SIL = 1;
                                                        //KODU SIL
                                                        SQLiteDatabase db1 = VT.getWritableDatabase();
                                                        db1.delete("TBLCARIKOD2", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod2.KodlarViewHolder.Idkey)});
                                                        db1.close();
                                                        //LISTVIEW GUNCELLE
                                                        FrmMusteriler.mListKod2.remove(DataAdapterMusKod2.KodlarViewHolder.Position);
                                                        FrmMusteriler.mAdapterKod2.notifyDataSetChanged();
                                                        FrmMusteriler.RVKod2.invalidate();
                                                        SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                        Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod2.KodlarViewHolder.Idkey)});
                                                        Ssil.close();
                                                        SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                        ContentValues values = new ContentValues();
                                                        values.put("IDKEY", DataAdapterMusKod2.KodlarViewHolder.Idkey);
                                                        values.put("OZEL_KOD", DataAdapterMusKod2.KodlarViewHolder.Kod);
                                                        values.put("TIP", "MUSTERI_KOD2");
                                                        values.put("ISLEM_KODU", "S");
                                                        Sync2.insertOrThrow("TBLSYNC", null, values);
                                                    }
                                                    FrmMusteriler.BottomSheetTr.performClick();
                                                } catch (Exception ex) {
                                                }
                                            } else {

                                                // The RLKod3Liste branch follows the same steps
                                                // using RAPOR_KODU3, TBLCARIKOD3, mListKod3 and
                                                // GUNCELLEME_KOD3, and queues TIP MUSTERI_KOD3.
                                                if (FrmMusteriler.RLKod3Liste.getVisibility() == View.VISIBLE) {
                                                    try {

                                                        if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "RAPOR_KODU3= ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                            FrmMusteriler.HATA = 1;
                                                            FrmMusteriler.GUNCELLEME_KOD3 = 1;
                                                        } else {
                                                            FrmMusteriler.GUNCELLEME_KOD3 = 1;
                                                            FrmMusteriler.SIL = 1;
                                                            //KODU SIL
                                                            SQLiteDatabase db1 = VT.getWritableDatabase();
                                                            db1.delete("TBLCARIKOD3", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod3.KodlarViewHolder.Idkey)});
                                                            db1.close();
                                                            //LISTVIEW GUNCELLE
                                                            FrmMusteriler.mListKod3.remove(DataAdapterMusKod3.KodlarViewHolder.Position);
                                                            FrmMusteriler.mAdapterKod3.notifyDataSetChanged();
                                                            FrmMusteriler.RVKod3.invalidate();
                                                            SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                            Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod3.KodlarViewHolder.Idkey)});
                                                            Ssil.close();
                                                            SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                            ContentValues values = new ContentValues();
                                                            values.put("IDKEY", DataAdapterMusKod3.KodlarViewHolder.Idkey);
                                                            values.put("OZEL_KOD", DataAdapterMusKod3.KodlarViewHolder.Kod);
                                                            values.put("TIP", "MUSTERI_KOD3");
                                                            values.put("ISLEM_KODU", "S");
                                                            Sync2.insertOrThrow("TBLSYNC", null, values);
                                                        }
                                                        FrmMusteriler.BottomSheetTr.performClick();
                                                    } catch (Exception ex) {
                                                    }
                                                } else {


                                                    // The RLKod4Liste branch follows the same steps
                                                    // using RAPOR_KODU4, TBLCARIKOD4, mListKod4 and
                                                    // GUNCELLEME_KOD4, and queues TIP MUSTERI_KOD4.
                                                    if (FrmMusteriler.RLKod4Liste.getVisibility() == View.VISIBLE) {
                                                        try {

                                                            if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "RAPOR_KODU4= ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                                FrmMusteriler.HATA = 1;
                                                                FrmMusteriler.GUNCELLEME_KOD4 = 1;
                                                            } else {
                                                                FrmMusteriler.GUNCELLEME_KOD4 = 1;
                                                                FrmMusteriler.SIL = 1;
                                                                //KODU SIL
                                                                SQLiteDatabase db1 = VT.getWritableDatabase();
                                                                db1.delete("TBLCARIKOD4", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod4.KodlarViewHolder.Idkey)});
                                                                db1.close();
                                                                //LISTVIEW GUNCELLE
                                                                FrmMusteriler.mListKod4.remove(DataAdapterMusKod4.KodlarViewHolder.Position);
                                                                FrmMusteriler.mAdapterKod4.notifyDataSetChanged();
                                                                FrmMusteriler.RVKod4.invalidate();
                                                                SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                                Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod4.KodlarViewHolder.Idkey)});
                                                                Ssil.close();
                                                                SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                                ContentValues values = new ContentValues();
                                                                values.put("IDKEY", DataAdapterMusKod4.KodlarViewHolder.Idkey);
                                                                values.put("OZEL_KOD", DataAdapterMusKod4.KodlarViewHolder.Kod);
                                                                values.put("TIP", "MUSTERI_KOD4");
                                                                values.put("ISLEM_KODU", "S");
                                                                Sync2.insertOrThrow("TBLSYNC", null, values);
                                                            }
                                                            FrmMusteriler.BottomSheetTr.performClick();
                                                        } catch (Exception ex) {
                                                        }
                                                    } else {

                                                        // The RLKod5Liste branch follows the same steps
                                                        // using RAPOR_KODU5, TBLCARIKOD5, mListKod5 and
                                                        // GUNCELLEME_KOD5, and queues TIP MUSTERI_KOD5.
                                                        if (FrmMusteriler.RLKod5Liste.getVisibility() == View.VISIBLE) {
                                                            try {

                                                                if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "RAPOR_KODU5= ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                                    FrmMusteriler.HATA = 1;
                                                                    FrmMusteriler.GUNCELLEME_KOD5 = 1;
                                                                } else {
                                                                    FrmMusteriler.GUNCELLEME_KOD5 = 1;
                                                                    FrmMusteriler.SIL = 1;
                                                                    //KODU SIL
                                                                    SQLiteDatabase db1 = VT.getWritableDatabase();
                                                                    db1.delete("TBLCARIKOD5", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod5.KodlarViewHolder.Idkey)});
                                                                    db1.close();
                                                                    //LISTVIEW GUNCELLE
                                                                    FrmMusteriler.mListKod5.remove(DataAdapterMusKod5.KodlarViewHolder.Position);
                                                                    FrmMusteriler.mAdapterKod5.notifyDataSetChanged();
                                                                    FrmMusteriler.RVKod5.invalidate();
                                                                    SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                                    Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusKod5.KodlarViewHolder.Idkey)});
                                                                    Ssil.close();
                                                                    SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                                    ContentValues values = new ContentValues();
                                                                    values.put("IDKEY", DataAdapterMusKod5.KodlarViewHolder.Idkey);
                                                                    values.put("OZEL_KOD", DataAdapterMusKod5.KodlarViewHolder.Kod);
                                                                    values.put("TIP", "MUSTERI_KOD5");
                                                                    values.put("ISLEM_KODU", "S");
                                                                    Sync2.insertOrThrow("TBLSYNC", null, values);
                                                                }
                                                                FrmMusteriler.BottomSheetTr.performClick();
                                                            } catch (Exception ex) {
                                                            }
                                                        } else {


                                                            // The RLPlasiyerListe branch checks TBLCASABIT's
                                                            // PLASIYER_KODU, deletes from TBLCARIPLASIYER,
                                                            // updates mListPlasiyerKod, raises GUNCELLEME_PLS
                                                            // and queues TIP MUSTERI_PLASIYER.
                                                            if (FrmMusteriler.RLPlasiyerListe.getVisibility() == View.VISIBLE) {

                                                                try {


                                                                    if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "PLASIYER_KODU = ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                                        FrmMusteriler.HATA = 1;
                                                                        FrmMusteriler.GUNCELLEME_PLS = 1;
                                                                    } else {
                                                                        FrmMusteriler.GUNCELLEME_PLS = 1;
                                                                        FrmMusteriler.SIL = 1;
                                                                        //KODU SIL
                                                                        SQLiteDatabase db1 = VT.getWritableDatabase();
                                                                        db1.delete("TBLCARIPLASIYER", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusPlasiyerKod.KodlarViewHolder.Idkey)});
                                                                        db1.close();
                                                                        //LISTVIEW GUNCELLE
                                                                        FrmMusteriler.mListPlasiyerKod.remove(DataAdapterMusPlasiyerKod.KodlarViewHolder.Position);
                                                                        FrmMusteriler.mAdapterPlasiyerKod.notifyDataSetChanged();
                                                                        FrmMusteriler.RVPlasiyerKod.invalidate();
                                                                        SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                                        Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusPlasiyerKod.KodlarViewHolder.Idkey)});
                                                                        Ssil.close();
                                                                        SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                                        ContentValues values = new ContentValues();
                                                                        values.put("IDKEY", DataAdapterMusPlasiyerKod.KodlarViewHolder.Idkey);
                                                                        values.put("OZEL_KOD", DataAdapterMusPlasiyerKod.KodlarViewHolder.Kod);
                                                                        values.put("TIP", "MUSTERI_PLASIYER");
                                                                        values.put("ISLEM_KODU", "S");
                                                                        Sync2.insertOrThrow("TBLSYNC", null, values);
                                                                    }
                                                                    FrmMusteriler.BottomSheetTr.performClick();
                                                                } catch (Exception ex) {
                                                                }
                                                            } else {


                                                                // In the last branch, RLGrupListe checks GRUP_KODU,
                                                                // deletes from TBLCAGRUP, raises GUNCELLEME_GRUP and
                                                                // queues TIP MUSTERI_GRUPKOD. If none of the seven
                                                                // lists is visible, confirming only closes the
                                                                // dialog.
                                                                if (FrmMusteriler.RLGrupListe.getVisibility() == View.VISIBLE) {
                                                                    try {


                                                                        if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCASABIT", null, "GRUP_KODU = ? ", new String[]{txtKod.getText().toString()}, null, null, null)) > 0) {
                                                                            FrmMusteriler.HATA = 1;
                                                                            FrmMusteriler.GUNCELLEME_GRUP = 1;
                                                                        } else {
                                                                            FrmMusteriler.GUNCELLEME_GRUP = 1;
                                                                            FrmMusteriler.SIL = 1;
                                                                            //KODU SIL
                                                                            SQLiteDatabase db1 = VT.getWritableDatabase();
                                                                            db1.delete("TBLCAGRUP", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusGrupKod.KodlarViewHolder.Idkey)});
                                                                            db1.close();
                                                                            //LISTVIEW GUNCELLE
                                                                            FrmMusteriler.mListGrupKod.remove(DataAdapterMusGrupKod.KodlarViewHolder.Position);
                                                                            FrmMusteriler.mAdapterGrupKod.notifyDataSetChanged();
                                                                            FrmMusteriler.RVGrupKod.invalidate();
                                                                            SQLiteDatabase Ssil = VT.getWritableDatabase();
                                                                            Ssil.delete("TBLSYNC", "IDKEY = ?", new String[]{String.valueOf(DataAdapterMusGrupKod.KodlarViewHolder.Idkey)});
                                                                            Ssil.close();
                                                                            SQLiteDatabase Sync2 = VT.getWritableDatabase();
                                                                            ContentValues values = new ContentValues();
                                                                            values.put("IDKEY", DataAdapterMusGrupKod.KodlarViewHolder.Idkey);
                                                                            values.put("OZEL_KOD", DataAdapterMusGrupKod.KodlarViewHolder.Kod);
                                                                            values.put("TIP", "MUSTERI_GRUPKOD");
                                                                            values.put("ISLEM_KODU", "S");
                                                                            Sync2.insertOrThrow("TBLSYNC", null, values);
                                                                        }
                                                                        FrmMusteriler.BottomSheetTr.performClick();
                                                                    } catch (Exception ex) {
                                                                    }
                                                                }
                                                            }
                                                        }


                                                    }


                                                }
                                            }


                                        }
                                    }
                                })
                        .setNegativeButton(getString(R.string.hayir),
                                new DialogInterface.OnClickListener() {
                                    // Nothing is written on this path. AlertDialog buttons dismiss
                                    // the dialog after their handler returns, so hiding the button
                                    // affects only the moment before the dialog closes.
                                    public void onClick(DialogInterface dialog, int id) {

                                        Button NegatifButton = ((AlertDialog) dialog).getButton(id);
                                        NegatifButton.setVisibility(View.INVISIBLE);

                                    }
                                }
                        );
                // The dialog must be created and shown before its buttons can be reached.
                AlertDialog alert11 = builder.create();

                alert11.show();

                // getButton returns null until the dialog has been shown, which is why both button
                // colours are set only after show().
                alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        });

        //KOD SILME SON

        //KOD DEGISTIR
        RLKodDegis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field makes every rename start from an empty entry, so the
                // empty-input check in the RLTamam handler applies until the user types.
                txtDegis.setText("");
                // RLSecenekler slides out to the left while RLDegis slides in from the right.
                // RLIptal and each task's onPostExecute play the reverse pair.
                RLSecenekler.setVisibility(View.GONE);
                RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_left));
                RLDegis.setVisibility(View.VISIBLE);
                RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_right));
                textInDegis.setErrorEnabled(false);
                // Accepts plain text of at most 10 characters. The LengthFilter cuts longer typed
                // or pasted input to 10.
                txtDegis.setInputType(InputType.TYPE_CLASS_TEXT);
                txtDegis.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
        });

        // Leaves the rename without touching the database. The typed text stays in txtDegis until
        // the next RLKodDegis click clears it.
        RLIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLSecenekler.setVisibility(View.VISIBLE);
                RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left));
                RLDegis.setVisibility(View.GONE);
                RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right));
                // Drops any duplicate or empty-code error, so the panel opens clean next time.
                textInDegis.setErrorEnabled(false);

            }
        });


        RLTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates the typed code and starts the rename task for the visible list. The
                // try block catches failures in these checks, such as a failing query, and reports
                // them in a long toast.
                try {
                    String codes = txtDegis.getText().toString();
                    // Clears any earlier error first, so only the result of this attempt is shown.
                    textInDegis.setErrorEnabled(false);
                    // An empty entry shows the minimum-length error and keeps focus in the field.
                    // Whitespace alone counts as not empty here, so " " passes on to the duplicate
                    // check.
                    if (codes.isEmpty()) {
                        textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
                        txtDegis.requestFocus();
                    } else {
                        // For RLKod1Liste, the new code must match no GRUP_KOD in TBLCARIKOD1
                        // under COLLATE NOCASE. With "ABC" stored, typing "abc" finds 1 row and is
                        // refused, and so is retyping the current code with different letter case.
                        if (FrmMusteriler.RLKod1Liste.getVisibility() == View.VISIBLE) {
                            if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD1", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                // Hides RLTamam and shows the progress bar before execute. A
                                // second tap then cannot start another task for this sheet until
                                // onPostExecute restores them.
                                RLTamam.setVisibility(View.GONE);
                                PbDegistir.setVisibility(View.VISIBLE);
                                // A new task instance is created each time, because an AsyncTask
                                // can be executed only once.
                                new AsyncTask_DEGISTIR_KOD1().execute();
                            } else {
                                // When the code is already in use, nothing is written. The error
                                // stays under the field until the next attempt clears it.
                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                            }

                        } else
                            if (FrmMusteriler.RLKod2Liste.getVisibility() == View.VISIBLE) {
                                // Same test against TBLCARIKOD2; the five numbered tables and
                                // TBLCAGRUP all hold their code in GRUP_KOD.
                                if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD2", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                    RLTamam.setVisibility(View.GONE);
                                    PbDegistir.setVisibility(View.VISIBLE);
                                    new AsyncTask_DEGISTIR_KOD2().execute();
                                } else {
                                    textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                }

                            } else
                                if (FrmMusteriler.RLKod3Liste.getVisibility() == View.VISIBLE) {
                                    if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD3", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                        RLTamam.setVisibility(View.GONE);
                                        PbDegistir.setVisibility(View.VISIBLE);
                                        new AsyncTask_DEGISTIR_KOD3().execute();
                                    } else {
                                        textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                    }

                                } else
                                    if (FrmMusteriler.RLKod4Liste.getVisibility() == View.VISIBLE) {
                                        if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD4", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                            RLTamam.setVisibility(View.GONE);
                                            PbDegistir.setVisibility(View.VISIBLE);
                                            new AsyncTask_DEGISTIR_KOD4().execute();
                                        } else {
                                            textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                        }

                                    } else
                                        if (FrmMusteriler.RLKod5Liste.getVisibility() == View.VISIBLE) {
                                            if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIKOD5", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                                RLTamam.setVisibility(View.GONE);
                                                PbDegistir.setVisibility(View.VISIBLE);
                                                new AsyncTask_DEGISTIR_KOD5().execute();
                                            } else {
                                                textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                            }

                                        } else
                                            if (FrmMusteriler.RLPlasiyerListe.getVisibility() == View.VISIBLE) {
                                                // RLPlasiyerListe checks PLASIYER_KODU in
                                                // TBLCARIPLASIYER instead of GRUP_KOD, matching the
                                                // column its rename task rewrites.
                                                if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCARIPLASIYER", null, "PLASIYER_KODU = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                                    RLTamam.setVisibility(View.GONE);
                                                    PbDegistir.setVisibility(View.VISIBLE);
                                                    new AsyncTask_DEGISTIR_PLASIYERKOD().execute();
                                                } else {
                                                    textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                                }

                                            } else
                                                if (FrmMusteriler.RLGrupListe.getVisibility() == View.VISIBLE) {
                                                    // The group list checks TBLCAGRUP under the same
                                                    // NOCASE rule. If no list is visible, a non-empty
                                                    // entry is silently ignored.
                                                    if (ClsTemelset.KayitSayisi(VT.getReadableDatabase().query("TBLCAGRUP", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{codes}, null, null, null)) == 0) {
                                                        RLTamam.setVisibility(View.GONE);
                                                        PbDegistir.setVisibility(View.VISIBLE);
                                                        new AsyncTask_DEGISTIR_GRUPKOD().execute();
                                                    } else {
                                                        textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                                    }


                                                }

                    }


                } catch (Exception ex) {
                    // Shows the hata_aciklamasi text, then " :", a newline and the exception's
                    // toString. Failures inside the started task are not reported here, because
                    // they happen later on the background thread.
                    Toast.makeText(v.getContext(), getString(R.string.hata_aciklamasi) + " :" + "\n" + ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // KOD DEGISTIR SON


        Handler handlerme22 = new Handler(Looper.getMainLooper());
        handlerme22.removeCallbacks(null);
        // Posts a reset of FrmMain.TEK_TIKLA to 0 on the main looper, 500 ms after the view is
        // built. It runs even if the sheet has been dismissed by then.
        handlerme22.postDelayed(new Runnable() {
            public void run() {

                FrmMain.TEK_TIKLA = 0;

            }
        }, 500);


        // The returned view is the one whose children all the listeners above and the tasks below
        // refer to.
        return v;
    }


    //CARI GRUP KOD  DEGISTIR
    public class AsyncTask_DEGISTIR_GRUPKOD extends AsyncTask<Void, Void, Void> {

        /**
         * Rename task for RLGrupListe. onPreExecute runs on the UI thread before doInBackground,
         * so both codes are read from the views here; txtKod is overwritten with the new code only
         * later, in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        /**
         * Runs on a background thread. It first rewrites the code in TBLCAGRUP, stamping
         * DUZELTMEYAPANKUL and DUZELTMETARIHI, then rewrites GRUP_KODU in TBLCASABIT so the rows
         * that used the old code follow it.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //TBLCAGRUP de degistir
            try {
                // Walks every row with the old code and keeps the IDKEY of the last one in the
                // shared field.
                Cursor USORG = VT.getReadableDatabase().query("TBLCAGRUP", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_KOD", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // With COLLATE NOCASE, every row whose GRUP_KOD equals ESKI_KOD ignoring ASCII
                // case is rewritten. Renaming "ab" to "cd" also changes a row that holds "AB".
                db.update("TBLCAGRUP", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("GRUP_KODU", YENI_KOD);
                // Uses the same NOCASE match on GRUP_KODU. The two updates are separate statements
                // with no transaction around them, so if the second fails the first stays applied.
                db22.update("TBLCASABIT", values2, "GRUP_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // Holds the worker for 500 ms after the writes, so the progress bar stays visible
                // at least that long.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The task has a Void result, so onPostExecute receives null and works from the shared
            // fields.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread. A Durum of true maps to DurumCheck 1 and false maps to 0; the
            // value reaches the new DataListMusGrupKod as the string "1" or "0".
            if (DataAdapterMusGrupKod.KodlarViewHolder.Durum==true) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Replaces the entry at the stored Position with a new one that holds YENI_KOD plus
            // the entry's existing Aciklama, Idkey and Id, so only the code changes in the list.
            FrmMusteriler.mListGrupKod.set(DataAdapterMusGrupKod.KodlarViewHolder.Position, new DataListMusGrupKod(YENI_KOD, DataAdapterMusGrupKod.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusGrupKod.KodlarViewHolder.Idkey,DataAdapterMusGrupKod.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterGrupKod.notifyDataSetChanged();
            // Updating txtKod makes the new code the ESKI_KOD of any further rename and the KOD
            // sent by the edit handler.
            txtKod.setText(YENI_KOD);
            // Plays the reverse of RLKodDegis's animations, bringing the option row back and
            // pushing the rename panel out to the right.
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Restores the RLTamam button that was hidden when the task started and hides the
            // progress bar, which allows the next rename.
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Only delegates to super, since doInBackground never publishes progress.
            super.onProgressUpdate(values);

        }

        @Override
        protected void onCancelled(Void aVoid) {
            // Only delegates to super, so nothing is rolled back or restored if the task is
            // cancelled.
            super.onCancelled(aVoid);
        }
    }


    //CARI PLASIYER KOD  DEGISTIR
    public class AsyncTask_DEGISTIR_PLASIYERKOD extends AsyncTask<Void, Void, Void> {

        /**
         * Rename task for RLPlasiyerListe. It follows the same sequence as the group task, except
         * that the code is held in PLASIYER_KODU in both TBLCARIPLASIYER and TBLCASABIT.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        @Override
        protected Void doInBackground(Void... params) {
            //TBLCARIPLASIYER de degistir
            try {
                // Keeps the IDKEY of the last TBLCARIPLASIYER row whose PLASIYER_KODU matches the
                // old code.
                Cursor USORG = VT.getReadableDatabase().query("TBLCARIPLASIYER", null, "PLASIYER_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("PLASIYER_KODU", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Stamps DUZELTMEYAPANKUL with FrmMain.KULLANICI and DUZELTMETARIHI with the
                // current time on every matching row, matched ignoring case.
                db.update("TBLCARIPLASIYER", values, "PLASIYER_KODU = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("PLASIYER_KODU", YENI_KOD);
                // Carries the new code into TBLCASABIT's PLASIYER_KODU, so those rows keep
                // pointing at the renamed entry.
                db22.update("TBLCASABIT", values2, "PLASIYER_KODU= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // The 500 ms pause follows both writes, so onPostExecute never runs before them.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A Durum of true gives "1" and false gives "0" in the rebuilt DataListMusPlasiyerKod.
            if (DataAdapterMusPlasiyerKod.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Position must still index the selected entry in mListPlasiyerKod; set() replaces
            // that entry without shifting any others.
            FrmMusteriler.mListPlasiyerKod.set(DataAdapterMusPlasiyerKod.KodlarViewHolder.Position, new DataListMusPlasiyerKod(YENI_KOD, DataAdapterMusPlasiyerKod.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusPlasiyerKod.KodlarViewHolder.Idkey,DataAdapterMusPlasiyerKod.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterPlasiyerKod.notifyDataSetChanged();
            // From now on, both the edit handler and a second rename work with the new code.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Re-enables the Tamam button and hides the progress bar, ending the lock taken in
            // RLTamam's handler.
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


    //CARI KOD5  DEGISTIR
    public class AsyncTask_DEGISTIR_KOD5 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Rename task for RLKod5Liste. Both codes are captured on the UI thread before the
            // background step runs.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        @Override
        protected Void doInBackground(Void... params) {
            //TBLCARIKOD5 de degistir
            try {
                // Scans TBLCARIKOD5 for the old code, keeping the last matching IDKEY.
                Cursor USORG = VT.getReadableDatabase().query("TBLCARIKOD5", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_KOD", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Rewrites GRUP_KOD together with the audit columns DUZELTMEYAPANKUL and
                // DUZELTMETARIHI for every TBLCARIKOD5 row that matches the old code ignoring
                // case.
                db.update("TBLCARIKOD5", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("RAPOR_KODU5", YENI_KOD);
                // Updates RAPOR_KODU5 in TBLCASABIT from the old code to the new one, using the
                // same case-insensitive match as the code table.
                db22.update("TBLCASABIT", values2, "RAPOR_KODU5= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // The half-second pause runs after both updates and before onPostExecute.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Maps Durum to DurumCheck, 1 for true and 0 for false, for the rebuilt
            // DataListMusKod5.
            if (DataAdapterMusKod5.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Replaces the entry at the stored Position in mListKod5 so that it shows YENI_KOD and
            // keeps its Aciklama, Idkey and Id.
            FrmMusteriler.mListKod5.set(DataAdapterMusKod5.KodlarViewHolder.Position, new DataListMusKod5(YENI_KOD, DataAdapterMusKod5.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusKod5.KodlarViewHolder.Idkey,DataAdapterMusKod5.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterKod5.notifyDataSetChanged();
            // The new text becomes the old code of the next rename started from this sheet.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Ends the lock on the Tamam button and hides the progress bar.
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


    //CARI KOD4  DEGISTIR
    public class AsyncTask_DEGISTIR_KOD4 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Rename task for RLKod4Liste. It reads the new code from txtDegis and the current
            // code from txtKod on the UI thread.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        @Override
        protected Void doInBackground(Void... params) {
            //TBLCARIKOD4 de degistir
            try {
                // Scans TBLCARIKOD4 for rows with the old code, keeping the last IDKEY it sees.
                Cursor USORG = VT.getReadableDatabase().query("TBLCARIKOD4", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_KOD", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Every TBLCARIKOD4 row whose GRUP_KOD equals the old code ignoring case gets the
                // new code and fresh audit values.
                db.update("TBLCARIKOD4", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("RAPOR_KODU4", YENI_KOD);
                // Moves TBLCASABIT's RAPOR_KODU4 references to the new code; no transaction joins
                // this write with the one above.
                db22.update("TBLCASABIT", values2, "RAPOR_KODU4= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // Keeps the progress bar visible for at least 500 ms after the writes.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Converts Durum to DurumCheck, 1 or 0, for the rebuilt DataListMusKod4 entry.
            if (DataAdapterMusKod4.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Rebuilds the entry at the stored Position in mListKod4 with the new code and its
            // unchanged Aciklama, Idkey and Id.
            FrmMusteriler.mListKod4.set(DataAdapterMusKod4.KodlarViewHolder.Position, new DataListMusKod4(YENI_KOD, DataAdapterMusKod4.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusKod4.KodlarViewHolder.Idkey,DataAdapterMusKod4.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterKod4.notifyDataSetChanged();
            // Shows the new code in the header, so further actions in this sheet use it.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Shows the Tamam button again and hides the progress bar.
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


    //CARI KOD3  DEGISTIR
    public class AsyncTask_DEGISTIR_KOD3 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Rename task for RLKod3Liste, with the same field capture on the UI thread as the
            // other tasks.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        @Override
        protected Void doInBackground(Void... params) {
            //TBLCARIKOD3 de degistir
            try {
                // Scans TBLCARIKOD3 for the old code, keeping the last matching IDKEY.
                Cursor USORG = VT.getReadableDatabase().query("TBLCARIKOD3", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_KOD", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Rewrites GRUP_KOD and the audit columns for every TBLCARIKOD3 row that matches
                // the old code, ignoring ASCII case.
                db.update("TBLCARIKOD3", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("RAPOR_KODU3", YENI_KOD);
                // Keeps TBLCASABIT's RAPOR_KODU3 references in step with the renamed code.
                db22.update("TBLCASABIT", values2, "RAPOR_KODU3= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // Delays completion by 500 ms so the progress state stays visible.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A Durum of true gives "1" and false gives "0" in the new DataListMusKod3.
            if (DataAdapterMusKod3.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Replaces only the entry at the stored Position in mListKod3; its Aciklama, Idkey and
            // Id are kept.
            FrmMusteriler.mListKod3.set(DataAdapterMusKod3.KodlarViewHolder.Position, new DataListMusKod3(YENI_KOD, DataAdapterMusKod3.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusKod3.KodlarViewHolder.Idkey,DataAdapterMusKod3.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterKod3.notifyDataSetChanged();
            // Makes the new code the base for the next edit or rename in this sheet.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Unlocks RLTamam and hides the progress bar.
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

    //CARI KOD2  DEGISTIR
    public class AsyncTask_DEGISTIR_KOD2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Rename task for RLKod2Liste. Both codes are read before doInBackground so the worker
            // never reads the views.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        @Override
        protected Void doInBackground(Void... params) {
            //TBLCARIKOD2 de degistir
            try {
                // Scans TBLCARIKOD2 for the old code, keeping the last IDKEY.
                Cursor USORG = VT.getReadableDatabase().query("TBLCARIKOD2", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_KOD", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Every TBLCARIKOD2 row whose GRUP_KOD equals the old code ignoring case gets the
                // new code and new audit values.
                db.update("TBLCARIKOD2", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("RAPOR_KODU2", YENI_KOD);
                // Updates RAPOR_KODU2 in TBLCASABIT to the new code with the same case-insensitive
                // match.
                db22.update("TBLCASABIT", values2, "RAPOR_KODU2= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // The 500 ms wait follows both updates and comes before onPostExecute.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Maps Durum to "1" or "0" for the rebuilt DataListMusKod2 entry.
            if (DataAdapterMusKod2.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Rebuilds the entry at the stored Position in mListKod2 with the new code and its
            // existing Aciklama, Idkey and Id.
            FrmMusteriler.mListKod2.set(DataAdapterMusKod2.KodlarViewHolder.Position, new DataListMusKod2(YENI_KOD, DataAdapterMusKod2.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusKod2.KodlarViewHolder.Idkey,DataAdapterMusKod2.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterKod2.notifyDataSetChanged();
            // txtKod now holds the new code, which the next rename takes as its old code.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Restores the Tamam button and hides the progress bar.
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

    //CARI KOD1 DEGISTIR
    public class AsyncTask_DEGISTIR_KOD1 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Rename task for RLKod1Liste, the list tested first by every handler. Both codes are
            // captured on the UI thread.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }


        @Override
        protected Void doInBackground(Void... params) {
            //TBLCARIKOD1 de degistir
            try {
                // Scans TBLCARIKOD1 for the old code, keeping the IDKEY of the last matching row.
                Cursor USORG = VT.getReadableDatabase().query("TBLCARIKOD1", null, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (USORG.moveToNext()) {
                    IDKEY = USORG.getString(USORG.getColumnIndex("IDKEY"));
                }
                USORG.close();
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("GRUP_KOD", YENI_KOD);
                values.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                values.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                // Rewrites GRUP_KOD and the audit columns for every TBLCARIKOD1 row that matches
                // the old code ignoring case; for example, renaming "x1" to "y1" also changes a
                // row that holds "X1".
                db.update("TBLCARIKOD1", values, "GRUP_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //TBLCASABIT de degistir
                SQLiteDatabase db22 = VT.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("RAPOR_KODU1", YENI_KOD);
                // Updates RAPOR_KODU1 in TBLCASABIT, the same column the delete handler checks
                // before removing a code, so after a rename it looks up the new value.
                db22.update("TBLCASABIT", values2, "RAPOR_KODU1= ? COLLATE NOCASE", new String[]{ESKI_KOD});


                // Holds the worker for 500 ms once both writes are done.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A Durum of true gives DurumCheck 1 and false gives 0, passed as a string to the new
            // DataListMusKod1.
            if (DataAdapterMusKod1.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // Replaces the entry at the stored Position in mListKod1, keeping its Aciklama, Idkey
            // and Id and changing only the code.
            FrmMusteriler.mListKod1.set(DataAdapterMusKod1.KodlarViewHolder.Position, new DataListMusKod1(YENI_KOD, DataAdapterMusKod1.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck), DataAdapterMusKod1.KodlarViewHolder.Idkey,DataAdapterMusKod1.KodlarViewHolder.Id));
            FrmMusteriler.mAdapterKod1.notifyDataSetChanged();
            // The header now shows the new code, which the edit handler and any further rename
            // use.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(android.view.animation.AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            // Re-enables RLTamam and hides the progress bar, closing the lock taken when the task
            // was started.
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

}
