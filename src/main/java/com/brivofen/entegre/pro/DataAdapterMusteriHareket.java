/*
 * Shows a customer's account movements in a RecyclerView, adding a progress row for each null
 * entry and asking a listener for more data as the user scrolls near the end. onBindViewHolder
 * formats each row's balance, debit and credit as numbers, then colors and styles them by sign. A
 * tap copies the row into static fields on the holder class and acts on the movement type: it
 * opens a detail or edit screen, or offers to delete the record from TBLCAHAR when TBLSTHAR holds
 * no lines for it. A long press opens a dialog that saves a new description to TBLCAHAR. Deletes
 * and edits then change the list and adapter held statically by TabFragmentMusHareket.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

/**
 * Uses two row types chosen per position. Paging state lives in the loading flag, which the scroll
 * listener sets and setLoaded clears.
 */
public class DataAdapterMusteriHareket extends RecyclerView.Adapter
{
    /**
     * View type codes returned by getItemViewType: 1 for a real movement, 0 for a null placeholder
     * that shows the progress spinner.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Static, so each new adapter replaces the list for every instance. getItemViewType,
     * getItemCount and onBindViewHolder all read from it.
     */
    public static List<DataListMusteriHareket> mList;

    //adaptera tanımlıyoruz
    private OnLoadMoreListenerMusteriHareket onLoadMoreListener;

    /**
     * True from the moment a load is requested until setLoaded is called. While it is true,
     * scrolling never asks for more data.
     */
    private boolean loading;
    /**
     * Example: with 40 items, a last visible position of 35 gives 40 <= 35 + 5, so a load is
     * requested; at position 34 the test is 40 <= 39, and nothing happens.
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed on every scroll event from the layout manager; no other code reads them.
     */
    private int lastVisibleItem, totalItemCount;

    /**
     * Static handle to the long-press dialog, so its inner click listeners can close it through
     * dialog.cancel().
     */
    public static AlertDialog dialog;


    /**
     * The scroll listener is attached only when the RecyclerView already has a LinearLayoutManager
     * (or a subclass). The layout manager must therefore be set before this constructor runs, or
     * paging never starts.
     */
    public DataAdapterMusteriHareket(List<DataListMusteriHareket> mPstList, RecyclerView rvMusteriHareket)
    {
        mList = mPstList;

        if(rvMusteriHareket.getLayoutManager() instanceof LinearLayoutManager)
        {

            final LinearLayoutManager linearLayoutManager= (LinearLayoutManager)rvMusteriHareket.getLayoutManager();

            rvMusteriHareket.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    // Runs on every scroll step, in either direction.
                    super.onScrolled(recyclerView, dx, dy);

                    //alttaki iki değeri bizim kendi layout managerimizden alacağız
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    //yükleme yoksa ve listenin sonuna visibleThreshold kadar yaklaşıldıysa
                    //daha fazla veri istenir
                    if(!loading && totalItemCount <= (lastVisibleItem+visibleThreshold))
                    {
                        // loading is set even when no listener is registered. In that case paging
                        // stays blocked until setLoaded is called.
                        if(onLoadMoreListener!=null)
                        {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading=true;
                    }
                }
            });
        }
    }

    /**
     * Must be called when a requested load has finished, or the scroll listener will never ask for
     * more data again.
     */
    public void setLoaded()
    {
        loading=false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element in mList is the marker for the spinner row, so the loader can append null
        // to show progress.
        return mList.get(position)!=null?VIEW_ITEM :VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than VIEW_ITEM gets the progress layout.
        if(viewType==VIEW_ITEM)
        {
            LayoutInflater lf=LayoutInflater.from(parent.getContext());
            View itemView=lf.inflate(R.layout.list_row_musteri_hareket,parent,false);
            viewHolder=new KodlarViewHolder(itemView);
        }
        else
        {
            LayoutInflater lf_Prog=LayoutInflater.from(parent.getContext());
            View sView=lf_Prog.inflate(R.layout.progress_item,parent,false);

            viewHolder=new ProgressViewHolder(sView);
        }
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Compared with the first character of the formatted balance to decide its color.
        String BakiyeStr_Negatif = "-";
        if(holder instanceof KodlarViewHolder)
        {
            // Any exception while binding, such as a getter returning null or a value that
            // Double.parseDouble cannot read, is caught. It is reported in a Toast, and the row
            // keeps whatever was set before the failure.
            try
            {
                ClsTemelset ts = new ClsTemelset();
                DataListMusteriHareket dl = mList.get(position);

                // get data from our current position
                ((KodlarViewHolder) holder).txtNumara.setText(dl.getNumara());
                ((KodlarViewHolder) holder).txtTarih.setText(dl.getTarih());
                ((KodlarViewHolder) holder).txtAciklama.setText(dl.getAciklama());
                // An empty or missing due date falls back to the movement date, so the due date
                // field is never blank.
                if(dl.getVadeTarih() == null || dl.getVadeTarih().isEmpty())
                {
                    ((KodlarViewHolder) holder).txtVadeTarih.setText(dl.getTarih());
                }
                else
                {
                    ((KodlarViewHolder) holder).txtVadeTarih.setText(dl.getVadeTarih());
                }


                // Empty strings display as 0. The format adds grouping and FrmMain.ONDALIK_UZUNLUK
                // decimals: with 2, the pattern is "%,.2f", and 1234.5 becomes "1,234.50" in
                // Locale.US before SayiFormatSqliteGetFDonustur converts it for display.
                if(dl.getBakiye().isEmpty())
                {
                    ((KodlarViewHolder) holder).txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", 0.00)));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", Double.parseDouble(dl.getBakiye()))));
                }

                // Same empty-to-zero rule and formatting as the balance, applied to the debit
                // value.
                if(dl.getTBorc().isEmpty())
                {
                    ((KodlarViewHolder) holder).txtBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", 0.00)));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", Double.parseDouble(dl.getTBorc()))));
                }

                // Same rule again, applied to the credit value.
                if(dl.getTAlacak().isEmpty())
                {
                    ((KodlarViewHolder) holder).txtAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", 0.00)));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", Double.parseDouble(dl.getTAlacak()))));
                }

                // The number is read back from the displayed text through SayiFormatSqliteSet, so
                // the zero test uses the rounded value shown, not the raw string.
                double Ft_BAKIYE = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBakiye.getText().toString()));

                // A leading "-" selects the first color; any other first character selects the
                // second.
                if(BakiyeStr_Negatif.equalsIgnoreCase(((KodlarViewHolder) holder).txtBakiye.getText().toString().substring(0,1)))
                {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#37a037"));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#cf1103"));
                }

                // Runs after the sign check so that a zero balance overrides either sign color.
                if (Ft_BAKIYE == 0)
                {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#202020"));
                }

                // Debit and credit are parsed back from their displayed text, the same way as the
                // balance.
                double FD_BORC = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBorc.getText().toString()));
                double FD_ALACAK = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtAlacak.getText().toString()));
                // Holds the same value as Ft_BAKIYE, read from the same text.
                double FD_BAKIYE = Double.parseDouble(ClsTemelset.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBakiye.getText().toString()));
                // A positive debit gets font style 3; zero or negative gets style 6. This
                // overrides the style the holder constructor set.
                if (FD_BORC > 0)
                {
                    ((KodlarViewHolder) holder).txtBorc.setTypeface(ClsTemelset.FontFammlySet(3, KodlarViewHolder.view.getContext()));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtBorc.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.view.getContext()));
                }

                // Same rule for the credit: positive gets style 3, otherwise style 6.
                if (FD_ALACAK > 0)
                {
                    ((KodlarViewHolder) holder).txtAlacak.setTypeface(ClsTemelset.FontFammlySet(3, KodlarViewHolder.view.getContext()));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtAlacak.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.view.getContext()));
                }

                // Unlike debit and credit, the balance gets style 3 for any nonzero value,
                // negative ones included.
                if (FD_BAKIYE == 0)
                {
                    ((KodlarViewHolder) holder).txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.view.getContext()));
                }
                else
                {
                    ((KodlarViewHolder) holder).txtBakiye.setTypeface(ClsTemelset.FontFammlySet(3, KodlarViewHolder.view.getContext()));
                }
                ((KodlarViewHolder) holder).mDataList = dl;

            }
            catch (Exception ex)
            {
                // The context comes from the static KodlarViewHolder.view, which holds the root of
                // the most recently created holder.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount()
    {
        // The count includes null placeholder entries, since each one is shown as a progress row.
        return mList.size();
    }

    /**
     * The static fields are one copy shared by all holders. Every tap or long press overwrites
     * them with that row's values, and they stay visible to other classes afterwards.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Static: each new holder replaces it, so it always points at the latest inflated row.
         */
        public static View view;
        public static int Position;
        public static String Numara;
        public static String Tarih;
        public static String VadeTarih;
        public static String Idkey;
        public static int Id;
        public static String Aciklama;
        public static String Bakiye;
        public static String Borc;
        public static String Alacak;
        public static String HKA;
        public static String PlasiyerKod;

        /**
         * Per-holder reference to the bound item, set in onBindViewHolder and read by the handlers
         * below.
         */
        public DataListMusteriHareket mDataList;
        public Context context;
        public TextView txtNumara;
        public TextView txtTarih;
        public RelativeLayout RLRowBack;
        public TextView txtVadeTarih;
        public TextView txtAciklama;
        public TextView txtBakiye;
        public TextView txtBorc;
        public TextView txtAlacak;
        public TextView t1;
        public TextView t2;
        public TextView t3;
        public TextView t4;
        public TextView t5;
        public TextView t6;

        /**
         * Used by the delete and edit handlers for balance update, sync recording and the edit
         * timestamp.
         */
        ClsTemelset ts = new ClsTemelset();

        public KodlarViewHolder(View v)
        {
            super(v);

            // Assigns the static view field shared by all holders, not a per-holder field.
            this.view = v;
            context = v.getContext();

            this.txtNumara = (TextView) v.findViewById(R.id.txtNumara);
            this.txtTarih =  (TextView) v.findViewById(R.id.txtTarih);
            this.RLRowBack = (RelativeLayout) v.findViewById(R.id.RLRowClick);
            this.txtVadeTarih =  (TextView) v.findViewById(R.id.txtVadeTarihi);
            this.txtAciklama =  (TextView) v.findViewById(R.id.txtAciklama);
            this.txtBakiye =  (TextView) v.findViewById(R.id.txtBakiye);
            this.txtBorc =  (TextView) v.findViewById(R.id.txtBorc);
            this.txtAlacak =  (TextView) v.findViewById(R.id.txtAlacak);
            this.t1 =  (TextView) v.findViewById(R.id.t1);
            this.t2 =  (TextView) v.findViewById(R.id.t2);
            this.t3 =  (TextView) v.findViewById(R.id.t3);
            this.t4 =  (TextView) v.findViewById(R.id.t4);
            this.t5 =  (TextView) v.findViewById(R.id.t5);
            this.t6 =  (TextView) v.findViewById(R.id.t6);


            // Base fonts are set once here. onBindViewHolder later replaces the fonts of the
            // balance, debit and credit fields per row.
            this.txtNumara.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.txtTarih.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.txtVadeTarih.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.txtAciklama.setTypeface(ClsTemelset.FontFammlySet(5,KodlarViewHolder.this.view.getContext()));
            this.txtBakiye.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.txtBorc.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.txtAlacak.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.t1.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.t2.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.t3.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.t4.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.t5.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));
            this.t6.setTypeface(ClsTemelset.FontFammlySet(6,KodlarViewHolder.this.view.getContext()));

            // listrow ım click listener
            v.setOnClickListener(new View.OnClickListener()
            {

                // satıra basıldığı zaman olanlar
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The position is captured at tap time. It is later used to remove or
                        // replace this entry in TabFragmentMusHareket.mListMusHar.
                        KodlarViewHolder.this.Position = KodlarViewHolder.this.getPosition();

                        KodlarViewHolder.this.Numara = KodlarViewHolder.this.mDataList.getNumara();
                        KodlarViewHolder.this.Tarih = KodlarViewHolder.this.mDataList.getTarih();
                        KodlarViewHolder.this.Idkey = KodlarViewHolder.this.mDataList.getIdkey();
                        KodlarViewHolder.this.Id = KodlarViewHolder.this.mDataList.getId();
                        KodlarViewHolder.this.VadeTarih = KodlarViewHolder.this.mDataList.getVadeTarih();
                        KodlarViewHolder.this.Aciklama = KodlarViewHolder.this.mDataList.getAciklama();
                        KodlarViewHolder.this.Bakiye = KodlarViewHolder.this.mDataList.getBakiye();
                        KodlarViewHolder.this.Borc = KodlarViewHolder.this.mDataList.getTBorc();
                        KodlarViewHolder.this.Alacak = KodlarViewHolder.this.mDataList.getTAlacak();
                        KodlarViewHolder.this.HKA = KodlarViewHolder.this.mDataList.getHKA();
                        KodlarViewHolder.this.PlasiyerKod = KodlarViewHolder.this.mDataList.getPlasiyerKod();

                        // The six codes listed here lead to the TBLSTHAR check; "CH" opens the
                        // edit screen; any other code does nothing.
                        if(HKA.equals("SF") || HKA.equals("AF") || HKA.equals("SI") || HKA.equals("AI") || HKA.equals("MS") || HKA.equals("DAT"))
                        {
                            String SqlStChk;
                            ClsVeriTabani VT = new ClsVeriTabani(KodlarViewHolder.this.context);
                            SQLiteDatabase db;

                            // A fresh helper is opened for each tap. The cursor is used only for
                            // its row count and closed right away.
                            db = VT.getReadableDatabase();


                            SqlStChk = "IDKEY = ?";

                            Cursor ChkCursor = db.query("TBLSTHAR", null, SqlStChk, new String[]{String.valueOf(KodlarViewHolder.this.Idkey)}, null, null, null);
                            int ChkSayi = ChkCursor.getCount();
                            ChkCursor.close();

                            // The static FrmMain fields are set before the activity starts. For
                            // example, HKA "SF" gives EVRAK_DETAY_TIPI "SFH".
                            if (ChkSayi > 0)
                            {
                                FrmMain.EVRAK_DETAY_TIPI = KodlarViewHolder.this.HKA + "H";
                                FrmMain.DETAY_FORM = 1;
                                // The cast below requires the row's context to be an
                                // AppCompatActivity. Otherwise a ClassCastException is thrown and
                                // caught by the outer catch.
                                v.getContext().startActivity(new Intent(v.getContext(), FrmEvrakDetay.class));
                                ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                            }
                            else
                            {
                                // Copied into finals because the static fields can change with
                                // another tap before the user confirms the delete.
                                final String SilIdkey = KodlarViewHolder.this.Idkey;
                                final String SilNumara = KodlarViewHolder.this.Numara;
                                final int SilPosition = KodlarViewHolder.this.Position;
                                // The placeholder action set here is replaced by the delete action
                                // added below.
                                final Snackbar snackbar = Snackbar.make(v, Html.fromHtml("<font color=\"#ffffff\">" + v.getContext().getString(R.string.kalem_listesi_bos) + "</font>"), Snackbar.LENGTH_LONG).setAction("Action", null);
                                View sbView = snackbar.getView();
                                TextView snackbarTextView1 = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                TextView snackbarTextView2 = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
                                snackbarTextView1.setTextSize(17);
                                snackbarTextView1.setMaxLines(3);
                                snackbarTextView1.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.this.context));
                                snackbarTextView1.setBackgroundColor(v.getResources().getColor(R.color.red_zemin));
                                sbView.setBackgroundColor(v.getResources().getColor(R.color.red_zemin));
                                // 5000 ms replaces the LENGTH_LONG given to make.
                                snackbar.setDuration(5000);
                                snackbarTextView2.setTypeface(ClsTemelset.FontFammlySet(3, KodlarViewHolder.this.context));
                                snackbarTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                // The action does not delete directly; it opens a confirmation
                                // dialog first.
                                snackbar.setAction(v.getContext().getString(R.string.sil), new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(final View v)
                                    {
                                        // The dialog is not cancelable, so the user must answer
                                        // yes or no.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                        builder.setMessage(v.getContext().getString(R.string.kayit_silinsinmi))
                                                .setTitle(Html.fromHtml("<font color=\"#2b569a\">" + v.getContext().getString(R.string.onay) + "</font>"))
                                                .setCancelable(false)
                                                .setPositiveButton(v.getContext().getString(R.string.evet), new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dialog, final int id)
                                                    {
                                                        Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                                                        try
                                                        {
                                                            String SQLCAHAR;

                                                            SQLCAHAR = "IDKEY = ? AND BELGE_NO = ? ";

                                                            SQLiteDatabase VeriEkle;
                                                            // The delete runs on a writable handle from the same
                                                            // helper that did the TBLSTHAR check.
                                                            VeriEkle = VT.getWritableDatabase();

                                                            // The delete matches both IDKEY and BELGE_NO, where
                                                            // BELGE_NO is the clicked row's Numara. Both are
                                                            // copied from the static fields when the snackbar is shown.
                                                            VeriEkle.delete("TBLCAHAR", SQLCAHAR, new String[]{String.valueOf(SilIdkey), String.valueOf(SilNumara)});
                                                            VeriEkle.close();

                                                            //MÜŞTERİ_KODUNUN BAKİYESİNİ LOCALDEN GÜNCELLER
                                                            ts.MusteriBakiyeDegistir(DataAdapterMusteri.KodlarViewHolder.Kod, VT);

                                                            // Records the deleted IDKEY through TBLSYNC_SET with
                                                            // table name "CAHAR" and code "S".
                                                            ts.TBLSYNC_SET(SilIdkey, "", "CAHAR", "S", VT, 0);

                                                            // These stay 0 if the cursor returns no row.
                                                            double ST_BAKIYE = 0;
                                                            double CH_BORC  = 0;
                                                            double CH_ALACAK = 0;

                                                            SQLiteDatabase db;
                                                            db = VT.getReadableDatabase();
                                                            // The query sums the remaining approved rows of the
                                                            // customer in this branch, as the list shows them,
                                                            // and returns a single row. Example: BORC 100 and 50
                                                            // with ALACAK 30 gives YENI_BAKIYE 120. With no rows
                                                            // the sums are NULL, and getDouble reads them as 0.
                                                            String sql = "SELECT SUM(BORC) AS BORC , SUM(ALACAK) AS ALACAK ,(SUM(BORC) - SUM(ALACAK)) AS YENI_BAKIYE FROM TBLCAHAR WHERE SUBE_KODU = ? AND CARI_KOD = ? COLLATE NOCASE AND ONAYNUM='1' ";
                                                            // The customer code is read from the static holder
                                                            // field of DataAdapterMusteri, so it must already be
                                                            // set when this dialog is used.
                                                            String params[] = new String[]{FrmMain.SUBE_KODU, DataAdapterMusteri.KodlarViewHolder.Kod};
                                                            Cursor mC = db.rawQuery(sql, params);
                                                            // Runs once for the single aggregate row and writes
                                                            // the new totals into the fragment's summary fields.
                                                            while (mC.moveToNext())
                                                            {
                                                                ST_BAKIYE = mC.getDouble(mC.getColumnIndex("YENI_BAKIYE"));
                                                                CH_BORC = mC.getDouble(mC.getColumnIndex("BORC"));
                                                                CH_ALACAK = mC.getDouble(mC.getColumnIndex("ALACAK"));

                                                                TabFragmentMusHareket.txtBorc.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", CH_BORC)));
                                                                TabFragmentMusHareket.txtAlacak.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", CH_ALACAK)));
                                                                TabFragmentMusHareket.txtBakiye.setText(ClsTemelset.SayiFormatSqliteGetFDonustur(String.format(Locale.US,"%,."+FrmMain.ONDALIK_UZUNLUK+"f", ST_BAKIYE)));
                                                            }
                                                            mC.close();

                                                            // Removes by the position captured at tap time. This
                                                            // assumes the list has not been reordered since
                                                            // then.
                                                            TabFragmentMusHareket.mListMusHar.remove(SilPosition);
                                                            // Rebinds every row, since the positions after the
                                                            // removed entry shift down by one.
                                                            TabFragmentMusHareket.mAdapterMusHar.notifyDataSetChanged();
                                                            TabFragmentMusHareket.RVMH.invalidate();

                                                        }
                                                        catch (Exception ex)
                                                        {
                                                            // The failure message is shown with the context of
                                                            // the dialog's button view.
                                                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }).setNegativeButton(v.getContext().getString(R.string.hayir), new DialogInterface.OnClickListener() {

                                            public void onClick(final DialogInterface dialog, final int id)
                                            {
                                                // id is the negative button's code here, so the
                                                // pressed button is the one hidden.
                                                Button b = ((AlertDialog) dialog).getButton(id);
                                                b.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        AlertDialog alert = builder.create();

                                        // getButton returns the buttons only after show(), so the
                                        // colors are applied afterwards.
                                        alert.show();
                                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(v.getResources().getColor(R.color.colorPrimary));
                                    }
                                });
                                snackbar.show();
                            }
                        }
                        else if(HKA.equals("CH"))
                        {
                            // The static flag is set before the edit screen starts.
                            FrmMusteriHareketKaydi.GUNCELLE_HAREKET = 1;
                            v.getContext().startActivity(new Intent(v.getContext(), FrmMusteriHareketKaydi.class));
                            ((AppCompatActivity) v.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        }
                    }
                    catch(Exception err)
                    {
                    }
                }
            });

            // setOnLongClickListener
            // click gibi ama uzun basılı tutma ile ilgilenir
            v.setOnLongClickListener(new View.OnLongClickListener()
            {
                // uzun basıldıgında yapılacaklar
                @Override
                public boolean onLongClick(View v)
                {
                    try
                    {
                        // Captures the same row data as a tap, for use by the save handler below.
                        KodlarViewHolder.this.Position = KodlarViewHolder.this.getPosition();

                        KodlarViewHolder.this.Numara = KodlarViewHolder.this.mDataList.getNumara();
                        KodlarViewHolder.this.Tarih = KodlarViewHolder.this.mDataList.getTarih();
                        KodlarViewHolder.this.Idkey = KodlarViewHolder.this.mDataList.getIdkey();
                        KodlarViewHolder.this.Id = KodlarViewHolder.this.mDataList.getId();
                        KodlarViewHolder.this.VadeTarih = KodlarViewHolder.this.mDataList.getVadeTarih();
                        KodlarViewHolder.this.Aciklama = KodlarViewHolder.this.mDataList.getAciklama();
                        KodlarViewHolder.this.Bakiye = KodlarViewHolder.this.mDataList.getBakiye();
                        KodlarViewHolder.this.Borc = KodlarViewHolder.this.mDataList.getTBorc();
                        KodlarViewHolder.this.Alacak = KodlarViewHolder.this.mDataList.getTAlacak();
                        KodlarViewHolder.this.HKA = KodlarViewHolder.this.mDataList.getHKA();
                        KodlarViewHolder.this.PlasiyerKod = KodlarViewHolder.this.mDataList.getPlasiyerKod();

                        // Final so the save listener can use the same database helper later.
                        final ClsVeriTabani VT = new ClsVeriTabani(context);

                        LayoutInflater inflater = LayoutInflater.from(KodlarViewHolder.this.context);
                        View dView = inflater.inflate(R.layout.dialog_aciklama_duzenle, null);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KodlarViewHolder.this.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        dialogBuilder.setView(dView);
                        dialogBuilder.setCancelable(true);

                        // A 50 ms vibration confirms the long press.
                        Vibrator vb = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vb.vibrate(50);

                        RelativeLayout RLDegistir = (RelativeLayout) dView.findViewById(R.id.RLDegistir);
                        RelativeLayout RLKapat = (RelativeLayout) dView.findViewById(R.id.RLKapat);
                        final EditText txtAciklama = (EditText) dView.findViewById(R.id.txtAciklama);
                        TextView txtBaslik = (TextView) dView.findViewById(R.id.txtBaslik);
                        TextView t1 = (TextView) dView.findViewById(R.id.t1);
                        TextView t2 = (TextView) dView.findViewById(R.id.t2);

                        t1.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.this.context));
                        t2.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.this.context));
                        txtAciklama.setTypeface(ClsTemelset.FontFammlySet(6, KodlarViewHolder.this.context));
                        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, KodlarViewHolder.this.context));
                        // EKRAN_RENGI must be a string that Color.parseColor accepts. Otherwise
                        // the IllegalArgumentException ends here and is shown by the catch below.
                        txtBaslik.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
                        RLDegistir.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
                        // Save handler: writes the edited description and mirrors the change in
                        // the fragment's list.
                        RLDegistir.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v1)
                            {
                                SQLiteDatabase db;
                                db = VT.getWritableDatabase();

                                ContentValues mContentValues = new ContentValues();

                                // Besides the new description, the edit records the current user
                                // and a timestamp from ts.getDateTimeSQL().
                                mContentValues.put("ACIKLAMA", txtAciklama.getText().toString());
                                mContentValues.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                                mContentValues.put("DUZELTMETARIHI", ts.getDateTimeSQL());

                                // Updates every TBLCAHAR row with this IDKEY. No BELGE_NO check is
                                // made, unlike the delete.
                                db.update("TBLCAHAR", mContentValues, "IDKEY = ?", new String[]{String.valueOf(KodlarViewHolder.this.Idkey)});

                                // Replaces the list entry with a new item built from the static
                                // fields, with only the description changed, so the row shows the
                                // edit without reloading.
                                TabFragmentMusHareket.mListMusHar.set(Position, new DataListMusteriHareket(KodlarViewHolder.this.Numara, KodlarViewHolder.this.Tarih, KodlarViewHolder.this.VadeTarih, KodlarViewHolder.this.Idkey, KodlarViewHolder.this.Id, txtAciklama.getText().toString(), KodlarViewHolder.this.Bakiye, KodlarViewHolder.this.Borc, KodlarViewHolder.this.Alacak, KodlarViewHolder.this.HKA, KodlarViewHolder.this.PlasiyerKod));
                                TabFragmentMusHareket.mAdapterMusHar.notifyDataSetChanged();
                                TabFragmentMusHareket.RVMH.invalidate();



                                // Closes through the static dialog field, which was assigned
                                // before the dialog was shown.
                                dialog.cancel();
                            }
                        });
                        RLKapat.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Closes the dialog without saving.
                                dialog.cancel();
                            }
                        });

                        // Assigned here, after the listeners are created; they read the field only
                        // when clicked, by which time it is set.
                        dialog = dialogBuilder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));

                        // Pre-fills the editor with the row's current description after the dialog
                        // is shown.
                        txtAciklama.setText(KodlarViewHolder.this.Aciklama);
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.hata_aciklamasi) + " :\n" + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                    // Returning true consumes the long press, so the framework does not also
                    // deliver the tap to the click listener on release.
                    return true;
                }
            });
        }
    }

    /**
     * Holds only the spinner shown for null entries.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v)
        {
            super(v);
            progressBar=(ProgressBar)v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Can be set after construction, because the scroll listener reads this field at each scroll
     * event.
     */
    public void setOnLoadMoreListener(OnLoadMoreListenerMusteriHareket onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
