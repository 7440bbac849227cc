/*
 * Runs the action sheet for one row picked in FrmKasa, either in the cash register list or in the
 * cash income/expense list, choosing between them by which list container is visible. onCreateView
 * inflates the matching layout and fills the header from static fields of the tapped row's view
 * holder. It then wires edit, delete, code change, confirm and cancel. Deletion runs at once
 * against SQLite on the UI thread. A code change is checked for uniqueness first, then one of two
 * AsyncTasks rewrites the database and patches the in-memory list and header. State is passed
 * through static fields on FrmKasa and the two adapters' KodlarViewHolder classes, and through
 * YENI_KOD, ESKI_KOD and IDKEY between the task stages.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Meant to be opened while one of FrmKasa's two lists is visible, after the tap on a row has
 * filled the matching KodlarViewHolder statics. Every handler reads those statics again when it
 * fires.
 */
public class DataBottomSheetDialogFragmentKasa extends BottomSheetDialogFragment {

    public View v;
    /**
     * DurumCheck turns the tapped register's Durum flag into 1 or 0 before the rebuilt list row is
     * created.
     */
    int DurumCheck = 0, EksiBakiye = 0, MerkezDepo = 0;
    /**
     * YENI_KOD and ESKI_KOD are captured on the UI thread in onPreExecute and read later by
     * doInBackground and onPostExecute. The cash task sets IDKEY during its background step, and
     * the income/expense task copies the holder's key into it.
     */
    String YENI_KOD, ESKI_KOD, IDKEY;
    public LinearLayout LLBaslik;
    public static ClsTemelset ts = new ClsTemelset();
    ClsVeriTabani VT;

    public RelativeLayout RLDuzenle, RLSil, RLKodDegis, RLDegis, RLTamam, RLIptal;
    public ProgressBar PbDegistir;
    public CardView CVText, CV1, CV2, CV3;
    public LinearLayout RLSecenekler;

    public TextInputLayout textInDegis;
    public EditText txtDegis;
    public TextView txtKod, txtAciklama, txtSerit, t1, t2, t3, t4, t5;
    public ImageView ImgClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // These are two independent ifs, so if both lists were visible the income/expense
            // layout would win.
            if (FrmKasa.RLKasaListe.getVisibility() == View.VISIBLE)
                v = inflater.inflate(R.layout.bottom_sheet_kasa, container, false);
            if (FrmKasa.RLKasaGGListe.getVisibility() == View.VISIBLE)
                v = inflater.inflate(R.layout.bottom_sheet_kasa_gg, container, false);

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
            RLIptal = (RelativeLayout) v.findViewById(R.id.RLTamam2);
            LLBaslik = (LinearLayout) v.findViewById(R.id.LLBaslik);
            ImgClose = (ImageView) v.findViewById(R.id.ImgClose);
            txtDegis = (EditText) v.findViewById(R.id.txtDegis);
            textInDegis = (TextInputLayout) v.findViewById(R.id.InDegis);
            txtSerit = (android.widget.TextView) v.findViewById(R.id.txtSerit);
            CV1 = (CardView) v.findViewById(R.id.CV1);
            CV2 = (CardView) v.findViewById(R.id.CV2);
            CV3 = (CardView) v.findViewById(R.id.CV3);

            // Color.parseColor throws IllegalArgumentException on an unparsable EKRAN_RENGI
            // string, which ends in the outer catch.
            txtSerit.setBackgroundColor(Color.parseColor(FrmKasa.EKRAN_RENGI));
            CV1.setCardBackgroundColor(Color.parseColor(FrmKasa.EKRAN_RENGI));
            CV2.setCardBackgroundColor(Color.parseColor(FrmKasa.EKRAN_RENGI));
            CV3.setCardBackgroundColor(Color.parseColor(FrmKasa.EKRAN_RENGI));

            // The header shows the tapped row's code and description. For cash registers only, the
            // header background also marks Durum: true gives the near-white colour and false the
            // grey one.
            if (FrmKasa.RLKasaListe.getVisibility() == View.VISIBLE) {
                txtKod.setText(DataAdapterKasa.KodlarViewHolder.Kod);
                txtAciklama.setText(DataAdapterKasa.KodlarViewHolder.Aciklama);

                if (DataAdapterKasa.KodlarViewHolder.Durum) {
                    LLBaslik.setBackgroundColor(Color.parseColor("#fffafafa"));
                } else {
                    LLBaslik.setBackgroundColor(Color.parseColor("#cccccc"));
                }

            } else if (FrmKasa.RLKasaGGListe.getVisibility() == View.VISIBLE) {

                txtKod.setText(DataAdapterKasaGG.KodlarViewHolder.Numara);
                txtAciklama.setText(DataAdapterKasaGG.KodlarViewHolder.Ad);
            }
            // Cleared each time the sheet is built. The register delete path sets it to 1 when
            // deletion is refused.
            FrmKasa.HATA = 0;
            // Only the options panel shows at first. The edit panel appears when code change is
            // tapped.
            RLDegis.setVisibility(View.GONE);
            textInDegis.setErrorEnabled(false);


            txtKod.setTypeface(ClsTemelset.FontFammlySet(3, v.getContext()));
            txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            txtDegis.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t1.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t2.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t3.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t4.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            t5.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));
            textInDegis.setTypeface(ClsTemelset.FontFammlySet(6, v.getContext()));


            // Opens the register form with the current header code and an update flag, or the
            // income/expense form with an empty CARIKOD. Then it closes through FrmKasa.BTKasa.
            // Returning false leaves the touch event unconsumed.
            RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (FrmKasa.RLKasaListe.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(getActivity(), FrmTumKodlarKayit.class);
                        intent.putExtra("EKRAN_RENGI", FrmKasa.EKRAN_RENGI);
                        intent.putExtra("STARTMODUL", 1);
                        intent.putExtra("KOD", txtKod.getText().toString());
                        intent.putExtra("KOD_MODUL", "KASAKOD");
                        intent.putExtra("GUNCELLEME_KOD", 1);
                        startActivity(intent);
                    } else if (FrmKasa.RLKasaGGListe.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(getActivity(), FrmKasaGelirGiderKayit.class);
                        intent.putExtra("EKRAN_RENGI", FrmKasa.EKRAN_RENGI);
                        intent.putExtra("STARTMODUL", 1);
                        intent.putExtra("CARIKOD", "");
                        intent.putExtra("GUNCELLEME_KOD", 1);
                        startActivity(intent);
                    }
                    FrmKasa.BTKasa.dismiss();
                    return false;
                }
            });

            RLSil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The dialog is not cancelable, so it only closes through one of its buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setMessage(getString(R.string.kayit_silinsinmi))
                            .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + getString(R.string.onay) + "</font>"))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Button BYsil = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);

                                    // Income/expense branch. The update and delete flags on
                                    // FrmKasa are set before any database work. The cash code is
                                    // read from the CARI_KODU column of the movement with this
                                    // IDKEY. If several rows match the last one wins, and if none
                                    // match it stays "".
                                    if (FrmKasa.RLKasaGGListe.getVisibility() == View.VISIBLE) {
                                        try {
                                            String KASA_KOD = "";
                                            FrmKasa.GUNCELLEME_KASA_GG = 1;
                                            FrmKasa.SIL = 1;
                                            SQLiteDatabase db = VT.getReadableDatabase();
                                            Cursor cr = db.query("TBLKASAHAR", null, "IDKEY ='" + DataAdapterKasaGG.KodlarViewHolder.Idkey + "'", null, null, null, null);
                                            while (cr.moveToNext()) {
                                                KASA_KOD = cr.getString(cr.getColumnIndex("CARI_KODU"));
                                            }
                                            cr.close();

                                            //CARIDEN DÜŞ
                                            ts.TahsilatSil(DataAdapterKasaGG.KodlarViewHolder.Idkey, KASA_KOD, VT);

                                            // Removes the entry at the holder's stored Position
                                            // without reloading, so list and database are expected
                                            // to stay in step by index.
                                            FrmKasa.mListKasaGG.remove(DataAdapterKasaGG.KodlarViewHolder.Position);
                                            FrmKasa.mAdapterKasaGG.notifyDataSetChanged();
                                            FrmKasa.RVKasaGG.invalidate();
                                            FrmKasa.BottomSheetTr.performClick();
                                        } catch (Exception ex) {
                                        }

                                    } else if (FrmKasa.RLKasaListe.getVisibility() == View.VISIBLE) {
                                        try {

                                            SQLiteDatabase db = VT.getReadableDatabase();
                                            Cursor cr = db.query("TBLKASAHAR", null, "KASA_KOD= ? ", new String[]{DataAdapterKasa.KodlarViewHolder.Kod}, null, null, null);
                                            int KayitSayisi = cr.getCount();
                                            cr.close();
                                            if (KayitSayisi > 0) {
                                                FrmKasa.HATA = 1;
                                                FrmKasa.GUNCELLEME_KASA = 1;
                                            } else {
                                                FrmKasa.GUNCELLEME_KASA = 1;
                                                FrmKasa.SIL = 1;
                                                // With no movements, the register row is deleted by
                                                // IDKEY, dropped from the list at Position, and a
                                                // sync entry tagged "S" is recorded for its key.
                                                db = VT.getWritableDatabase();
                                                db.delete("TBLKASA", "IDKEY ='" + DataAdapterKasa.KodlarViewHolder.Idkey + "'", null);
                                                db.close();

                                                FrmKasa.mListKasa.remove(DataAdapterKasa.KodlarViewHolder.Position);
                                                FrmKasa.mAdapterKasa.notifyDataSetChanged();
                                                FrmKasa.RVKasa.invalidate();
                                                ts.TBLSYNC_SET(DataAdapterKasa.KodlarViewHolder.Idkey, "", "KASA", "S", VT, 0);
                                            }
                                            // BottomSheetTr is clicked in both outcomes, so its
                                            // handler runs whether the deletion happened or was
                                            // refused.
                                            FrmKasa.BottomSheetTr.performClick();
                                        } catch (Exception ex) {
                                        }
                                    }

                                }
                            })
                            .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Button B0 = ((AlertDialog) dialog).getButton(id);
                                    B0.setVisibility(View.INVISIBLE);

                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // AlertDialog buttons only exist once the dialog is shown, so their colours
                    // are set after show().
                    Button NegtifButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    NegtifButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Button posButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    posButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            });

            // Swaps the options panel for the edit panel with slide animations and empties the
            // input. setFilters replaces any earlier filter, so switching lists resets the limit.
            RLKodDegis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtDegis.setText("");
                    RLSecenekler.setVisibility(View.GONE);
                    RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_left));
                    RLDegis.setVisibility(View.VISIBLE);
                    RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_right));
                    textInDegis.setErrorEnabled(false);
                    // Register codes are numeric with at most 5 digits. Income/expense document
                    // numbers are free text with at most 15 characters.
                    if (FrmKasa.RLKasaListe.getVisibility() == View.VISIBLE) {
                        txtDegis.setInputType(InputType.TYPE_CLASS_NUMBER);
                        txtDegis.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    } else {
                        txtDegis.setInputType(InputType.TYPE_CLASS_TEXT);
                        txtDegis.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    }
                }
            });


            // An empty entry only shows an error. Otherwise the new value must not already exist
            // before a background task is started.
            RLTamam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        String KOD = txtDegis.getText().toString();
                        textInDegis.setErrorEnabled(false);

                        if (KOD.isEmpty()) {
                            textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
                            txtDegis.requestFocus();
                        } else {

                            // The entered text goes through BelgenoUretEditTextGet with "TAH", and
                            // the result is written back into the field. The uniqueness check and
                            // the later update both read that returned value.
                            if (FrmKasa.RLKasaGGListe.getVisibility() == View.VISIBLE) {
                                txtDegis.setText(ts.BelgenoUretEditTextGet(txtDegis.getText().toString(), "TAH", VT));
                                String KODDegis = txtDegis.getText().toString();

                                SQLiteDatabase db = VT.getReadableDatabase();
                                // Any TBLKASAHAR row with the same FISNO, ignoring case, blocks
                                // the change.
                                String Secim = "FISNO = ? COLLATE NOCASE";
                                String[] SecimArgs = {KODDegis};
                                Cursor cr = db.query("TBLKASAHAR", null, Secim, SecimArgs, null, null, null);
                                int KayitSayisi = cr.getCount();
                                cr.close();

                                // Zero matches means the number is free. The progress bar replaces
                                // the confirm button until onPostExecute restores both.
                                if (KayitSayisi == 0) {
                                    RLTamam.setVisibility(View.GONE);
                                    PbDegistir.setVisibility(View.VISIBLE);
                                    new AsyncTask_DEGISTIR_KASA_GG().execute();
                                } else {
                                    textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                                }
                            } else if (FrmKasa.RLKasaListe.getVisibility() == View.VISIBLE) {
                                SQLiteDatabase db = VT.getReadableDatabase();
                                // The check uses the code in its stored integer form, so "07" finds 7.
                                String Secim = "KASA_KOD = ? COLLATE NOCASE";
                                // With number input capped at 5 digits, the value fits in an int.
                                // Any NumberFormatException reaches the catch below and shows as a
                                // toast.
                                String[] SecimArgs = {String.valueOf(Integer.parseInt(KOD))};
                                Cursor cr = db.query("TBLKASA", null, Secim, SecimArgs, null, null, null);
                                int KayitSayisi = cr.getCount();
                                cr.close();
                                if (KayitSayisi == 0) {
                                    RLTamam.setVisibility(View.GONE);
                                    PbDegistir.setVisibility(View.VISIBLE);
                                    new AsyncTask_DEGISTIR_KASA().execute();
                                } else {
                                    textInDegis.setError(getString(R.string.bu_kod_daha_once_kullanilmis));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception in validation or task start is shown to the user with its
                        // text.
                        Toast.makeText(v.getContext(), getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reverses the panel swap and clears the error. Nothing in the database changes.
            RLIptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RLSecenekler.setVisibility(View.VISIBLE);
                    RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left));
                    RLDegis.setVisibility(View.GONE);
                    RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right));
                    textInDegis.setErrorEnabled(false);
                }
            });

            // Half a second after the view is built, FrmMain.TEK_TIKLA is set back to 0 on the
            // main thread.
            final Handler handler2 = new Handler(Looper.getMainLooper());
            handler2.removeCallbacks(null);
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrmMain.TEK_TIKLA = 0;
                }
            }, 500);

        } catch (Exception ex) {
            Toast.makeText(v.getContext(), getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
        }
        return v;
    }

    /**
     * Renames a cash register code. The old and new codes are read on the UI thread, both tables
     * are rewritten in the background, then the list row, header and panels are updated back on
     * the UI thread.
     */
    public class AsyncTask_DEGISTIR_KASA extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Parsing and reformatting drops leading zeros, so "007" becomes "7", the same form
            // the uniqueness check queried.
            YENI_KOD = String.valueOf((Integer.parseInt(txtDegis.getText().toString())) / 1);
            // The header text holds the holder's Kod, or the last new code if this sheet already
            // changed it once.
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SQLiteDatabase db = VT.getReadableDatabase();
                // Reads the IDKEY of the register with the old code. If several rows match, the
                // last one wins.
                Cursor cr = db.query("TBLKASA", null, "KASA_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD}, null, null, null);
                while (cr.moveToNext()) {
                    IDKEY = cr.getString(cr.getColumnIndex("IDKEY"));
                }
                cr.close();

                db = VT.getWritableDatabase();
                ContentValues cv = new ContentValues();
                // The new code is stored as an integer on the register row, together with the
                // editing user and time from FrmMain.KULLANICI and getDateTimeSQL.
                cv.put("KASA_KOD", Integer.parseInt(YENI_KOD));
                cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                db.update("TBLKASA", cv, "KASA_KOD = ? COLLATE NOCASE", new String[]{ESKI_KOD});

                db = VT.getWritableDatabase();
                cv = new ContentValues();
                // Every movement filed under the old code is moved to the new one, so movements
                // stay linked to their register.
                cv.put("KASA_KOD", Integer.parseInt(YENI_KOD));
                db.update("TBLKASAHAR", cv, "KASA_KOD= ? COLLATE NOCASE", new String[]{ESKI_KOD});

                //SENKRONIZASYON
                ts.TBLSYNC_SET(DataAdapterKasa.KodlarViewHolder.Idkey, "", "KASA", "NKD", VT, 0);
                // Pauses the background thread half a second before onPostExecute runs.
                Thread.sleep(500);
            } catch (
                    InterruptedException ex)

            {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute
                (Void aVoid)

        {
            super.onPostExecute(aVoid);
            // DurumCheck becomes 1 for an active flag and 0 otherwise, and is passed as a string
            // into the new row.
            if (DataAdapterKasa.KodlarViewHolder.Durum) {
                DurumCheck = 1;
            } else {
                DurumCheck = 0;
            }

            // The list entry at Position is replaced with a new DataListKasa built from YENI_KOD
            // and the holder's other values, instead of reading the row back from the database.
            FrmKasa.mListKasa.set(DataAdapterKasa.KodlarViewHolder.Position, new DataListKasa(YENI_KOD, DataAdapterKasa.KodlarViewHolder.Aciklama, String.valueOf(DurumCheck),
                    DataAdapterKasa.KodlarViewHolder.Idkey, DataAdapterKasa.KodlarViewHolder.Id));

            FrmKasa.mAdapterKasa.notifyDataSetChanged();
            // Updating the header means a second change in the same sheet uses this code as
            // ESKI_KOD.
            txtKod.setText(YENI_KOD);

            // Undoes what the confirm handler did: the options panel returns, the confirm button
            // reappears and the progress bar hides.
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        /**
         * Only delegates to AsyncTask's default behaviour.
         */
        @Override
        protected void onProgressUpdate
                (Void... values)

        {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled
                (Void
        aVoid)

        {
            super.onCancelled(aVoid);
        }
    }

    /**
     * Renumbers one income/expense movement. The new number becomes FISNO in TBLKASAHAR and
     * BELGE_NO in the TBLCAHAR row that shares the same IDKEY.
     */
    public class AsyncTask_DEGISTIR_KASA_GG extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The field already holds the value returned by BelgenoUretEditTextGet, so it is taken
            // as-is with no numeric step.
            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The row key comes from the holder. Both updates use it, so the two tables carry
                // the same new number.
                IDKEY = DataAdapterKasaGG.KodlarViewHolder.Idkey;
                SQLiteDatabase db = VT.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("FISNO", YENI_KOD);
                cv.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                cv.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                db.update("TBLKASAHAR", cv, "IDKEY ='" + IDKEY + "' COLLATE NOCASE", null);

                db = VT.getWritableDatabase();
                cv = new ContentValues();
                cv.put("BELGE_NO", YENI_KOD);
                db.update("TBLCAHAR", cv, "IDKEY ='" + IDKEY + "' COLLATE NOCASE", null);

                //SENKRONIZASYON
                ts.TBLSYNC_SET(DataAdapterKasaGG.KodlarViewHolder.Idkey, "", "KASA_GG", "NKD", VT, 0);

                // Waits half a second on the background thread before the UI stage.
                Thread.sleep(500);
            } catch (
                    InterruptedException ex)

            {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute
                (Void aVoid)

        {
            super.onPostExecute(aVoid);
            // Rebuilds the entry at Position with YENI_KOD in the document number slot, seventh
            // argument. All other values are copied from the holder.
            FrmKasa.mListKasaGG.set(DataAdapterKasaGG.KodlarViewHolder.Position, new DataListKasaGG(DataAdapterKasaGG.KodlarViewHolder.Kod, DataAdapterKasaGG.KodlarViewHolder.Ad,
                    DataAdapterKasaGG.KodlarViewHolder.Idkey, DataAdapterKasaGG.KodlarViewHolder.Id, DataAdapterKasaGG.KodlarViewHolder.Tarih, DataAdapterKasaGG.KodlarViewHolder.Tutar,
                    YENI_KOD, DataAdapterKasaGG.KodlarViewHolder.Tipi, DataAdapterKasaGG.KodlarViewHolder.Kasa, DataAdapterKasaGG.KodlarViewHolder.GelirGider));

            FrmKasa.mAdapterKasaGG.notifyDataSetChanged();
            // The header now shows the new number, so a later change in this sheet treats it as
            // the current one.
            txtKod.setText(YENI_KOD);

            // Restores the options panel and confirm button and hides progress, as in the register
            // task.
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
        }

        /**
         * Only delegates to AsyncTask's default behaviour.
         */
        @Override
        protected void onProgressUpdate
                (Void... values)

        {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled
                (Void
        aVoid)

        {
            super.onCancelled(aVoid);
        }
    }
}
