/*
 * Shows a bottom sheet of actions for the row last selected in one of two lists on FrmCekSenet:
 * open it in its edit screen, delete it, or give it a new number. Each action picks its branch by
 * checking whether FrmCekSenet.RLCeklerListe or RLSenetlerListe is visible. It then reads the
 * selected row from static fields of DataAdapterCek.KodlarViewHolder or
 * DataAdapterSenet.KodlarViewHolder, so those must be filled before the sheet is created. A number
 * change goes from RLKodDegis (show the input panel) to RLTamam (validate and check the number is
 * not taken in TBLCEKSENET) and then to an AsyncTask. That task rewrites the number in
 * TBLCEKSENET, TBLCAHAR and TBLVADELILER and replaces the row in FrmCekSenet's static list and
 * adapter. State is shared with FrmCekSenet through its static fields: the lists, the adapters,
 * the BTCekSenet sheet and the HATA, SIL and GUNCELLEME_* flags.
 */
package com.brivofen.entegre.pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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
 * The two AsyncTask classes below are non-static inner classes, so they read and update this
 * instance's views and its YENI_KOD and IDKEY fields directly.
 */
public class DataBottomSheetDialogFragmentCekSenet extends BottomSheetDialogFragment {

    /**
     * Root view inflated in onCreateView; besides holding the children, it supplies the Context
     * for toasts and for the animations in onPostExecute.
     */
    public View v;

    public CardView CV1,CV2,CV3,CVText;
    public LinearLayout LLBaslik,RLSecenekler;
    public ImageView ImgClose;
    public TextView txtSerit,txtKod,txtAciklama,t1,t2,t3,t4,t5;
    public RelativeLayout RLDuzenle,RLSil,RLKodDegis,RLDegis,RLIptal,RLTamam;
    public TextInputLayout textInDegis;
    public EditText txtDegis;
    public ProgressBar PbDegistir;

    /**
     * Static, so one ClsTemelset instance is shared by every sheet created from this class.
     */
    public static ClsTemelset ts = new ClsTemelset();
    /**
     * Assigned only in onCreateView, so every listener and both tasks depend on onCreateView
     * having run first.
     */
    ClsVeriTabani VT;

    /**
     * YENI_KOD is written in onPreExecute on the UI thread and read later by doInBackground and
     * onPostExecute; IDKEY is written in doInBackground and used to build the three WHERE clauses.
     */
    String ESKI_KOD,YENI_KOD,IDKEY;
    int DurumCheck = 0,EksiBakiye = 0,MerkezDepo = 0;

    /**
     * Inflates the layout, binds the views, colours them and fills the header from the selected
     * row, then attaches every listener. Everything sits in one try, so the first exception stops
     * the rest of the setup and shows its text in a long toast.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // get the views and attach the listener
            v = inflater.inflate(R.layout.bottom_sheet_cek_senet, container, false);
            // A new VT is built from the fragment's context each time the view is created; it
            // supplies the readable and writable SQLiteDatabase handles used below.
            VT = new ClsVeriTabani(getContext());

            txtSerit = (TextView) v.findViewById(R.id.txtSerit);
            t1 = (TextView) v.findViewById(R.id.txtdzn);
            t2 = (TextView) v.findViewById(R.id.textView6);
            t3 = (TextView) v.findViewById(R.id.t3);
            t4 = (TextView) v.findViewById(R.id.textView8);
            t5 = (TextView) v.findViewById(R.id.textView82);

            txtKod = (TextView) v.findViewById(R.id.txtKod);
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

            txtSerit = (TextView) v.findViewById(R.id.txtSerit);
            CV1 = (CardView) v.findViewById(R.id.CV1);
            CV2 = (CardView) v.findViewById(R.id.CV2);
            CV3 = (CardView) v.findViewById(R.id.CV3);

            // Color.parseColor parses the same FrmCekSenet.EKRAN_RENGI string for the strip and
            // the three cards; a string it cannot parse throws and jumps to the outer catch before
            // any listener is attached.
            txtSerit.setBackgroundColor(Color.parseColor(FrmCekSenet.EKRAN_RENGI));
            CV1.setCardBackgroundColor(Color.parseColor(FrmCekSenet.EKRAN_RENGI));
            CV2.setCardBackgroundColor(Color.parseColor(FrmCekSenet.EKRAN_RENGI));
            CV3.setCardBackgroundColor(Color.parseColor(FrmCekSenet.EKRAN_RENGI));

            // The Cek list is tested first; if neither list layout is visible, txtKod and
            // txtAciklama keep whatever text the layout gives them.
            if (FrmCekSenet.RLCeklerListe.getVisibility() == View.VISIBLE){
                txtKod.setText(DataAdapterCek.KodlarViewHolder.Numara);
                txtAciklama.setText(DataAdapterCek.KodlarViewHolder.Ad);
            } else if (FrmCekSenet.RLSenetlerListe.getVisibility() == View.VISIBLE){
                txtKod.setText(DataAdapterSenet.KodlarViewHolder.Numara);
                txtAciklama.setText(DataAdapterSenet.KodlarViewHolder.Ad);
            }

            // HATA is reset and the number-input panel hidden, so each new sheet opens on the
            // option panel with no error shown.
            FrmCekSenet.HATA = 0;
            RLDegis.setVisibility(View.GONE);
            textInDegis.setErrorEnabled(false);

            // FontFammlySet is called with a numeric index and a Context; the same index is used
            // for every label except txtAciklama.
            txtKod.setTypeface(ts.FontFammlySet(6, v.getContext()));
            txtAciklama.setTypeface(ts.FontFammlySet(3, v.getContext()));
            txtDegis.setTypeface(ts.FontFammlySet(6, v.getContext()));
            t1.setTypeface(ts.FontFammlySet(6, v.getContext()));
            t2.setTypeface(ts.FontFammlySet(6, v.getContext()));
            t3.setTypeface(ts.FontFammlySet(6, v.getContext()));
            t4.setTypeface(ts.FontFammlySet(6, v.getContext()));
            t5.setTypeface(ts.FontFammlySet(6, v.getContext()));
            textInDegis.setTypeface(ts.FontFammlySet(6, v.getContext()));

            // Opens the matching edit form for the selected row and then dismisses the sheet
            // through FrmCekSenet.BTCekSenet. Returning false leaves the touch event unconsumed.
            RLDuzenle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (FrmCekSenet.RLSenetlerListe.getVisibility() == View.VISIBLE) {

                        // GENEL_RESIM is reset to an empty array before the form starts, so the
                        // form does not receive the byte data left from an earlier screen.
                        FrmMain.GENEL_RESIM = new byte[]{};
                        Intent i = new Intent(getActivity(), FrmSenetKayit.class);
                        // Both forms get the same extras: the current screen colour, STARTMODUL 1,
                        // an empty CARIKOD and GUNCELLEME_KOD 1.
                        i.putExtra("EKRAN_RENGI", FrmCekSenet.EKRAN_RENGI);
                        i.putExtra("STARTMODUL", 1);
                        i.putExtra("CARIKOD", "");
                        i.putExtra("GUNCELLEME_KOD", 1);
                        startActivity(i);

                    }  else if (FrmCekSenet.RLCeklerListe.getVisibility() == View.VISIBLE) {

                        FrmMain.GENEL_RESIM = new byte[]{};
                        Intent i = new Intent(getActivity(), FrmCekKayit.class);
                        i.putExtra("EKRAN_RENGI", FrmCekSenet.EKRAN_RENGI);
                        i.putExtra("STARTMODUL", 1);
                        i.putExtra("CARIKOD", "");
                        i.putExtra("GUNCELLEME_KOD", 1);
                        startActivity(i);
                    }

                    // Runs after either branch, and also when neither list is visible.
                    FrmCekSenet.BTCekSenet.dismiss();
                    return false;
                }
            });

            // Asks for confirmation before deleting; setCancelable(false) means only the Evet or
            // Hayir button closes the dialog.
            RLSil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setMessage(getString(R.string.kayit_silinsinmi))
                            .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + getString(R.string.onay) + "</font>"))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.evet),new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    AlertDialog alert = (AlertDialog)dialog;
                                    Button pos = alert.getButton(DialogInterface.BUTTON_NEUTRAL);

                                    if (FrmCekSenet.RLCeklerListe.getVisibility() == View.VISIBLE) {
                                        try{

                                            // The flags are set before any database work, so they
                                            // stay 1 even if a later step throws.
                                            FrmCekSenet.GUNCELLEME_CEK = 1;
                                            FrmCekSenet.SIL = 1;
                                            String CARI_KOD = "";

                                            // Reads SC_CARI_KOD for the selected IDKEY; if several
                                            // rows match, the loop keeps the last one, and if none
                                            // match, CARI_KOD stays "".
                                            SQLiteDatabase dbRead = VT.getReadableDatabase();
                                            Cursor cursor_read = dbRead.query("TBLCEKSENET", null, "IDKEY ='" + DataAdapterCek.KodlarViewHolder.Idkey + "'", null, null, null, null);
                                            while (cursor_read.moveToNext()) {
                                                CARI_KOD = cursor_read.getString(cursor_read.getColumnIndex("SC_CARI_KOD"));
                                            }
                                            cursor_read.close();

                                            // The row and its account code go to CekSenetSil in
                                            // one call; the list entry is removed only after that
                                            // call returns.
                                            ts.CekSenetSil(DataAdapterCek.KodlarViewHolder.Idkey,CARI_KOD, VT);

                                            // KodlarViewHolder.Position must still be the row's
                                            // index in mListCek; the adapter is then told the
                                            // whole data set changed, and the RecyclerView is
                                            // redrawn.
                                            FrmCekSenet.mListCek.remove(DataAdapterCek.KodlarViewHolder.Position);
                                            FrmCekSenet.mAdapterCek.notifyDataSetChanged();
                                            FrmCekSenet.RVCek.invalidate();

                                            // Fires the click handler attached to
                                            // FrmCekSenet.BottomSheetTr, the same as a user tap
                                            // would.
                                            FrmCekSenet.BottomSheetTr.performClick();

                                        }catch (Exception ex) {


                                        }

                                    } else if (FrmCekSenet.RLSenetlerListe.getVisibility() == View.VISIBLE) {
                                        try{

                                            // Same steps as the Cek branch, but with
                                            // GUNCELLEME_SENET and the Senet holder, list, adapter
                                            // and RecyclerView.
                                            FrmCekSenet.GUNCELLEME_SENET = 1;
                                            FrmCekSenet.SIL = 1;
                                            String CARI_KOD = "";

                                            SQLiteDatabase dbRead = VT.getReadableDatabase();
                                            Cursor cursor_read = dbRead.query("TBLCEKSENET", null, "IDKEY ='" + DataAdapterSenet.KodlarViewHolder.Idkey + "'", null, null, null, null);
                                            while (cursor_read.moveToNext()) {
                                                CARI_KOD = cursor_read.getString(cursor_read.getColumnIndex("SC_CARI_KOD"));
                                            }
                                            cursor_read.close();

                                            ts.CekSenetSil(DataAdapterSenet.KodlarViewHolder.Idkey,CARI_KOD, VT);

                                            FrmCekSenet.mListSenet.remove(DataAdapterSenet.KodlarViewHolder.Position);
                                            FrmCekSenet.mAdapterSenet.notifyDataSetChanged();
                                            FrmCekSenet.RVSenet.invalidate();

                                            FrmCekSenet.BottomSheetTr.performClick();

                                        }catch (Exception ex) {


                                        }

                                    }

                                }
                            }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                        // Hides the pressed button; AlertDialog then dismisses itself as it does
                        // for any of its buttons, and each delete builds a new dialog.
                        public void onClick(DialogInterface dialog, int i) {
                            AlertDialog alert = (AlertDialog)dialog;
                            Button pos = alert.getButton(i);
                            pos.setVisibility(View.INVISIBLE);
                        }
                    });

                    AlertDialog dlgAlert  = builder.create();
                    dlgAlert.show();

                    // getButton is used only after show(), because the dialog's buttons are not
                    // available to style before it is shown.
                    dlgAlert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    dlgAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                }
            });

            // Swaps the option panel for the number-input panel with paired slide animations. The
            // field is cleared and limited to 15 characters; setFilters replaces any earlier
            // filter list.
            RLKodDegis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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

            // Validates the typed number and starts the rename task only when the number is not
            // already used as an SC_NO. For example, empty input sets the "at least one character"
            // error, moves focus back to the field and writes nothing.
            RLTamam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        String txtYeniKod = txtDegis.getText().toString();
                        // Clears any error left from the previous tap before the new checks run.
                        textInDegis.setErrorEnabled(false);

                        if (txtYeniKod.isEmpty()){
                            textInDegis.setError(getString(R.string.en_az_bir_karekter_olmali));
                            txtDegis.requestFocus();
                        }

                        else {

                            if (FrmCekSenet.RLCeklerListe.getVisibility() == View.VISIBLE) {

                                String BELGE = "";
                                // Tipi "0" selects "BCEK" and any other value selects "MCEK". The
                                // typed text and this BELGE name go to BelgenoUretEditTextGet, and
                                // its result replaces the field text, so the check and the save
                                // both use the returned number.
                                if (DataAdapterCek.KodlarViewHolder.Tipi.equals("0")){
                                    BELGE = "BCEK";
                                } else {
                                    BELGE = "MCEK";
                                }

                                txtDegis.setText(ts.BelgenoUretEditTextGet(txtDegis.getText().toString(),BELGE,VT));

                                // COLLATE NOCASE folds ASCII letters, so a returned "ab-7"
                                // collides with a stored "AB-7".
                                String sql = "SC_NO = ? COLLATE NOCASE";
                                String YeniKod = txtDegis.getText().toString();

                                SQLiteDatabase dbRead = VT.getReadableDatabase();
                                Cursor cursor_read = dbRead.query("TBLCEKSENET", null, sql, new String[]{YeniKod}, null, null, null);
                                // The selected row is counted too, so re-entering its current
                                // number gives a count of 1 and shows the "already used" error
                                // instead of saving.
                                int kayitSayisi = cursor_read.getCount();
                                cursor_read.close();

                                if (kayitSayisi == 0) {

                                    // RLTamam stays hidden until onPostExecute shows it again, so
                                    // a second tap cannot start a second task while one is
                                    // running.
                                    RLTamam.setVisibility(View.GONE);
                                    PbDegistir.setVisibility(View.VISIBLE);

                                    // The task reads its input from txtDegis, which now holds the
                                    // checked number.
                                    new AsyncTask_DEGISTIR_CEK().execute();

                                } else {
                                    textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                                }

                            } else if (FrmCekSenet.RLSenetlerListe.getVisibility() == View.VISIBLE) {

                                String BELGE = "";
                                // For the Senet list, Tipi "2" selects "BSENET" and any other
                                // value selects "MSENET", and that name is passed to
                                // BelgenoUretEditTextGet.
                                if (DataAdapterSenet.KodlarViewHolder.Tipi.equals("2")){
                                    BELGE = "BSENET";
                                } else {
                                    BELGE = "MSENET";
                                }

                                txtDegis.setText(ts.BelgenoUretEditTextGet(txtDegis.getText().toString(),BELGE,VT));

                                String sql = "SC_NO = ? COLLATE NOCASE";
                                String YeniKod = txtDegis.getText().toString();

                                SQLiteDatabase dbRead = VT.getReadableDatabase();
                                Cursor cursor_read = dbRead.query("TBLCEKSENET", null, sql, new String[]{YeniKod}, null, null, null);
                                int kayitSayisi = cursor_read.getCount();
                                cursor_read.close();

                                // Same rule as the Cek branch: a count of zero starts
                                // AsyncTask_DEGISTIR_SENET, and any match shows the "already used"
                                // error.
                                if (kayitSayisi == 0) {

                                    RLTamam.setVisibility(View.GONE);
                                    PbDegistir.setVisibility(View.VISIBLE);

                                    new AsyncTask_DEGISTIR_SENET().execute();

                                } else {
                                    textInDegis.setError(getString(R.string.bu_numara_daha_once_kullanilmis));
                                }

                            }

                        }

                    } catch (Exception ex) {
                        // Errors from validation or the lookups are shown as a long toast that
                        // starts with the hata_aciklamasi text and ends with the exception's
                        // toString.
                        Toast.makeText(DataBottomSheetDialogFragmentCekSenet.this.v.getContext(), new StringBuilder().append(getString(R.string.hata_aciklamasi)).append(" :\n").append(ex.toString()).toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reverses RLKodDegis, bringing back the option panel; the typed text is left as is
            // until the next RLKodDegis tap clears it.
            RLIptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RLSecenekler.setVisibility(View.VISIBLE);
                    RLSecenekler.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pull_in_left));
                    RLDegis.setVisibility(View.GONE);
                    RLDegis.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_push_out_right));
                    textInDegis.setErrorEnabled(false);
                }
            });

            Handler handler = new Handler(Looper.getMainLooper());
            handler.removeCallbacks(null);
            // After 500 ms on the main thread, FrmMain.TEK_TIKLA is set back to 0.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    FrmMain.TEK_TIKLA = 0;

                }
            }, 500);

        } catch (Exception ex) {
            Toast.makeText(v.getContext(), new StringBuilder().append(getString(R.string.hata_aciklamasi)).append(" :\n").append(ex.toString()).toString(), Toast.LENGTH_LONG).show();
        }

        // The same root view is returned whether setup finished or stopped in the catch.
        return v;
    }

    /**
     * Renames the selected Cek row in the background. onPreExecute reads the views on the UI
     * thread, doInBackground does only database work, and onPostExecute updates the list and
     * restores the panels on the UI thread.
     */
    public class AsyncTask_DEGISTIR_CEK extends AsyncTask<Void, Void, Void> {

        /**
         * The views are read here because this runs on the UI thread; YENI_KOD carries the checked
         * number into doInBackground.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // yeni ve eski kodları al

            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                // Taken from the same static holder used for the uniqueness check in RLTamam's
                // handler.
                IDKEY = DataAdapterCek.KodlarViewHolder.Idkey;

                // CEK SENET TABLOSUNDA KODLARI DEGISTIR

                SQLiteDatabase dbWriter = VT.getWritableDatabase();
                // The row's SC_NO is replaced, and the editing user (FrmMain.KULLANICI) and the
                // current SQL datetime from ts are recorded with it.
                ContentValues data = new ContentValues();
                data.put("SC_NO", YENI_KOD);
                data.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                data.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                String where = "IDKEY ='" + IDKEY + "' COLLATE NOCASE";
                dbWriter.update("TBLCEKSENET", data, where, null);

                // CARI HAREKETLERTE

                SQLiteDatabase dbWriter2 = VT.getWritableDatabase();
                // Every TBLCAHAR row that shares the IDKEY gets the new BELGE_NO; zero or several
                // rows may match.
                ContentValues data2 = new ContentValues();
                data2.put("BELGE_NO", YENI_KOD);
                String where2 = "IDKEY ='" + IDKEY + "' COLLATE NOCASE";
                dbWriter2.update("TBLCAHAR", data2, where2, null);

                // VADELILER TABLOSUNDA KODLARI DEGISTIR

                SQLiteDatabase dbWriter3 = VT.getWritableDatabase();
                // Unlike the two updates above, this WHERE clause has no COLLATE NOCASE, so IDKEY
                // must match exactly, including case.
                ContentValues data3 = new ContentValues();
                data3.put("NUMARA", YENI_KOD);
                String where3 = "IDKEY ='" + IDKEY + "'";
                dbWriter3.update("TBLVADELILER", data3, where3, null);

                // SYNC

                ts.TBLSYNC_SET(DataAdapterCek.KodlarViewHolder.Idkey, "", "", "NKD", VT,0);

                // Holds the background thread for 500 ms before onPostExecute runs; an interrupt
                // only prints its stack trace, and the method still returns null.
                Thread.sleep(500);   //500 mls pauze
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Replaces the entry at the holder's Position with a new DataListCek. Every value
            // comes from the holder except the seventh constructor argument, which gets YENI_KOD.
            FrmCekSenet.mListCek.set(DataAdapterCek.KodlarViewHolder.Position, new DataListCek(
                    DataAdapterCek.KodlarViewHolder.Kod,
                    DataAdapterCek.KodlarViewHolder.Ad,
                    DataAdapterCek.KodlarViewHolder.Idkey,
                    DataAdapterCek.KodlarViewHolder.Id,
                    DataAdapterCek.KodlarViewHolder.Tarih,
                    DataAdapterCek.KodlarViewHolder.Tutar,
                    YENI_KOD,
                    DataAdapterCek.KodlarViewHolder.Tipi,
                    DataAdapterCek.KodlarViewHolder.KalanGun));
            FrmCekSenet.mAdapterCek.notifyDataSetChanged();

            // The header shows the new number, and the panels, the RLTamam button and the progress
            // bar go back to their state before the change.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);

            // A short kaydedildi toast confirms the save, using the root view's context.
            Toast.makeText(DataBottomSheetDialogFragmentCekSenet.this.v.getContext(), DataBottomSheetDialogFragmentCekSenet.this.v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();

        }

        /**
         * Nothing calls publishProgress, so this only calls the superclass method.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        /**
         * Only calls the superclass method; cancelling the task does not restore the hidden
         * RLTamam button.
         */
        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);

        }
    }

    /**
     * Same steps as AsyncTask_DEGISTIR_CEK, but reads DataAdapterSenet.KodlarViewHolder and
     * updates mListSenet and mAdapterSenet; a change to one task usually needs the same change in
     * the other.
     */
    public class AsyncTask_DEGISTIR_SENET extends AsyncTask<Void, Void, Void> {

        /**
         * Reads the views on the UI thread; YENI_KOD carries the checked number into
         * doInBackground.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // yeni ve eski kodları al

            YENI_KOD = txtDegis.getText().toString();
            ESKI_KOD = txtKod.getText().toString();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                // The IDKEY of the selected Senet row drives all three updates and the TBLSYNC_SET
                // call.
                IDKEY = DataAdapterSenet.KodlarViewHolder.Idkey;

                // CEK SENET TABLOSUNDA KODLARI DEGISTIR

                SQLiteDatabase dbWriter = VT.getWritableDatabase();
                ContentValues data = new ContentValues();
                // Writes the new SC_NO with the editing user and the current SQL datetime,
                // matching IDKEY ignoring ASCII case.
                data.put("SC_NO", YENI_KOD);
                data.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                data.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                String where = "IDKEY ='" + IDKEY + "' COLLATE NOCASE";
                dbWriter.update("TBLCEKSENET", data, where, null);

                // CARI HAREKETLERTE

                SQLiteDatabase dbWriter2 = VT.getWritableDatabase();
                ContentValues data2 = new ContentValues();
                // Every TBLCAHAR row with this IDKEY gets the new BELGE_NO.
                data2.put("BELGE_NO", YENI_KOD);
                String where2 = "IDKEY ='" + IDKEY + "' COLLATE NOCASE";
                dbWriter2.update("TBLCAHAR", data2, where2, null);

                // VADELILER TABLOSUNDA KODLARI DEGISTIR

                SQLiteDatabase dbWriter3 = VT.getWritableDatabase();
                ContentValues data3 = new ContentValues();
                data3.put("NUMARA", YENI_KOD);
                // Exact, case-sensitive IDKEY match for TBLVADELILER.
                String where3 = "IDKEY ='" + IDKEY + "'";
                dbWriter3.update("TBLVADELILER", data3, where3, null);

                // SYNC

                ts.TBLSYNC_SET(DataAdapterSenet.KodlarViewHolder.Idkey, "", "", "NKD", VT,0);

                // 500 ms pause before the UI is restored; an interrupt only prints its stack
                // trace.
                Thread.sleep(500);   //500 mls pauze
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The holder's Position must still index this row in mListSenet; YENI_KOD replaces the
            // seventh constructor argument, and every other value comes from the holder.
            FrmCekSenet.mListSenet.set(DataAdapterSenet.KodlarViewHolder.Position, new DataListSenet(
                    DataAdapterSenet.KodlarViewHolder.Kod,
                    DataAdapterSenet.KodlarViewHolder.Ad,
                    DataAdapterSenet.KodlarViewHolder.Idkey,
                    DataAdapterSenet.KodlarViewHolder.Id,
                    DataAdapterSenet.KodlarViewHolder.Tarih,
                    DataAdapterSenet.KodlarViewHolder.Tutar,
                    YENI_KOD,
                    DataAdapterSenet.KodlarViewHolder.Tipi,
                    DataAdapterSenet.KodlarViewHolder.KalanGun));
            FrmCekSenet.mAdapterSenet.notifyDataSetChanged();

            // Restores the panels, the RLTamam button and the progress bar, and shows the new
            // number in the header.
            txtKod.setText(YENI_KOD);
            RLSecenekler.setVisibility(View.VISIBLE);
            RLSecenekler.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_pull_in_left));
            RLDegis.setVisibility(View.GONE);
            RLDegis.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_push_out_right));
            RLTamam.setVisibility(View.VISIBLE);
            PbDegistir.setVisibility(View.GONE);

            Toast.makeText(DataBottomSheetDialogFragmentCekSenet.this.v.getContext(), DataBottomSheetDialogFragmentCekSenet.this.v.getContext().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();

        }

        /**
         * Only calls the superclass method, since no progress is published.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        /**
         * Only calls the superclass method; cancelling the task does not show RLTamam again.
         */
        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);

        }
    }

}
