/*
 * Shows stock movement records in a RecyclerView that pages in more data, with a null list entry
 * standing for a progress-spinner row. A scroll listener calls the load-more listener when the
 * last visible row comes within five rows of the end. It then blocks further calls until setLoaded
 * is invoked. Binding formats the amount fields with FrmMain.ONDALIK_UZUNLUK decimals and picks
 * colours and typefaces by sign and zero. A tap copies the row's fields into static fields of
 * KodlarViewHolder and opens a form chosen by the movement code. A long press on "SH" rows opens a
 * dialog that saves a new description to TBLSTHAR and replaces the entry in
 * TabFragmentStokHareket's list.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class DataAdapterStokHareket extends RecyclerView.Adapter {
    /**
     * Static so the dialog's own button listeners can reach and cancel it; each long press on an
     * "SH" row replaces it at creation.
     */
    public static AlertDialog dialog;
    /**
     * Supplied by the caller and used directly, so changes the caller makes to it show up after a
     * notify call; a null element is drawn as the progress row.
     */
    private final List<DataListStokHareket> mList;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Both are refreshed from the layout manager on every scroll event before the threshold test.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment load-more fires until setLoaded resets it, so one fetch is not
     * requested again on every scroll pixel.
     */
    private boolean loading;
    private OnLoadMoreListenerStokHareket onLoadMoreListener;
    /**
     * Distance from the end, in rows, at which loading starts.
     */
    private int visibleThreshold = 5;
    /**
     * The load-more scroll listener is attached only when the layout manager is a
     * LinearLayoutManager.
     */
    public DataAdapterStokHareket(List<DataListStokHareket> dataList, RecyclerView recyclerView) {
        mList = dataList;
        // With any other layout manager no scroll listener is added, so the load-more listener is
        // never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5
                    // triggers a load; at position 14, 20 <= 19 fails and nothing happens.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so paging stays blocked until
                        // setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        // A null element, typically appended while a page loads, gets the progress layout; any
        // record gets the row layout.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_stok_hareket, parent, false);
            vh = new KodlarViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KodlarViewHolder) {
            try {
                // A fresh helper per bind supplies number formatting, the customer lookup and
                // typefaces.
                ClsTemelset ts = new ClsTemelset();
                DataListStokHareket sCH = mList.get(position);
                ((KodlarViewHolder) holder).txtNumara.setText(sCH.getNumara());
                ((KodlarViewHolder) holder).txtTarih.setText(sCH.getTarih());
                // "SH" and "DAT" rows show their description text; every other code shows the
                // account code plus the customer name that MusteriGetir looks up through this
                // holder's ClsVeriTabani.
                if (sCH.getHKA().equals("SH")) {
                    ((KodlarViewHolder) holder).txtCariKodAd.setText(sCH.getAciklama());
                }else{
                    if (sCH.getHKA().equals("DAT")) {
                        ((KodlarViewHolder) holder).txtCariKodAd.setText(sCH.getAciklama());
                    }else{
                        ((KodlarViewHolder) holder).txtCariKodAd.setText(sCH.getCariKod() + " - " + ts.MusteriGetir(sCH.getCariKod(), ((KodlarViewHolder) holder).VT));
                    }
                }
                ((KodlarViewHolder) holder).txtDepo.setText(sCH.getDepo());
                // An empty string is shown as a formatted zero; anything else must parse as a
                // double, and a NumberFormatException lands in the catch below. The pattern
                // "%,.Nf" in Locale.US groups thousands, so with N = 2 the value 1234.5 becomes
                // "1,234.50" before SayiFormatSqliteGetFDonustur converts it for display.
                if (sCH.getFiyat().isEmpty()) {
                    ((KodlarViewHolder) holder).txtFiyat.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                } else {
                    ((KodlarViewHolder) holder).txtFiyat.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(sCH.getFiyat()))));
                }
                if (sCH.getBakiye().isEmpty()) {
                    ((KodlarViewHolder) holder).txtBakiye.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                } else {
                    ((KodlarViewHolder) holder).txtBakiye.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(sCH.getBakiye()))));
                }
                if (sCH.getTBorc().isEmpty()) {
                    ((KodlarViewHolder) holder).txtBorc.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                } else {
                    ((KodlarViewHolder) holder).txtBorc.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(sCH.getTBorc()))));
                }
                if (sCH.getTAlacak().isEmpty()) {
                    ((KodlarViewHolder) holder).txtAlacak.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", 0.0)));
                } else {
                    ((KodlarViewHolder) holder).txtAlacak.setText(ts.SayiFormatSqliteGetFDonustur(String.format(Locale.US, "%,." + FrmMain.ONDALIK_UZUNLUK + "f", Double.parseDouble(sCH.getTAlacak()))));
                }
                // The balance is read back from the text just set, with SayiFormatSqliteSet
                // turning the display form into something Double.parseDouble accepts.
                double Bakiye = Double.parseDouble(ts.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBakiye.getText().toString()));
                // A leading minus sign gives red and anything else green; the zero check below
                // runs afterwards, so a zero balance ends up dark grey whatever its sign.
                if ("-".equalsIgnoreCase(((KodlarViewHolder) holder).txtBakiye.getText().toString().substring(0, 1))) {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#cf1103"));
                } else {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#37a037"));
                }
                if (Bakiye == 0) {
                    ((KodlarViewHolder) holder).txtBakiye.setTextColor(Color.parseColor("#202020"));
                }
                // Borrow, credit and balance are parsed from the displayed texts in the same way
                // to choose typefaces.
                double Borc = Double.parseDouble(ts.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBorc.getText().toString()));
                double Alacak = Double.parseDouble(ts.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtAlacak.getText().toString()));
                double Bakiyeb = Double.parseDouble(ts.SayiFormatSqliteSet(((KodlarViewHolder) holder).txtBakiye.getText().toString()));
                // A positive amount gets typeface 3; zero or negative gets typeface 6.
                if (Borc > 0) {
                    ((KodlarViewHolder) holder).txtBorc.setTypeface(ts.FontFammlySet(3, KodlarViewHolder.view.getContext()));
                } else {
                    ((KodlarViewHolder) holder).txtBorc.setTypeface(ts.FontFammlySet(6, KodlarViewHolder.view.getContext()));
                }
                if (Alacak > 0) {
                    ((KodlarViewHolder) holder).txtAlacak.setTypeface(ts.FontFammlySet(3, KodlarViewHolder.view.getContext()));
                } else {
                    ((KodlarViewHolder) holder).txtAlacak.setTypeface(ts.FontFammlySet(6, KodlarViewHolder.view.getContext()));
                }
                // Here the test is non-zero rather than positive, so a negative balance also gets
                // typeface 3.
                if (Bakiyeb == 0) {
                    ((KodlarViewHolder) holder).txtBakiye.setTypeface(ts.FontFammlySet(6, KodlarViewHolder.view.getContext()));
                } else {
                    ((KodlarViewHolder) holder).txtBakiye.setTypeface(ts.FontFammlySet(3, KodlarViewHolder.view.getContext()));
                }
                ((KodlarViewHolder) holder).mDataList = sCH;
            } catch (Exception e) {
                // Any failure while binding is reported as a long toast holding the exception text
                // instead of ending the app.
                Toast.makeText(KodlarViewHolder.view.getContext(), KodlarViewHolder.view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }
    /**
     * Must be called by the owner once a page has been appended; until then the scroll listener
     * never fires load-more again.
     */
    public void setLoaded() {
        loading = false;
    }
    @Override
    public int getItemCount() {
        // Includes any null progress entries.
        return mList.size();
    }
    public void setOnLoadMoreListener(OnLoadMoreListenerStokHareket onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Holds one movement row's views and handles its tap and long press; the record it shows is
     * the one last assigned to mDataList.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout RLRowBack;
        public TextView txtNumara;
        public TextView txtTarih;
        public TextView txtFiyat;
        public TextView txtCariKodAd;
        public TextView txtBakiye;
        public TextView txtBorc;
        public TextView txtAlacak;
        public TextView txtDepo;
        public TextView t1, t2, t3, t4, t5, t6, t7;
        /**
         * Static, so every new holder overwrites it with its own root view; onBindViewHolder takes
         * its Context from here.
         */
        public static View view;
        ClsVeriTabani VT;
        ClsTemelset ts = new ClsTemelset();
        public DataListStokHareket mDataList;
        /**
         * Static copies of the last tapped or long-pressed row; the edit dialog's save handler
         * rebuilds the list entry from them.
         */
        public static String Numara, Tarih, Idkey, Fiyat, Borc, Alacak, Bakiye, CariKod, PlasiyerKod, HKA, GCKod, Depo, Aciklama;
        public static int Id, Position;
        public Context context;

        public KodlarViewHolder(View v) {
            super(v);
            view = v;
            // Used by onBindViewHolder for the customer name lookup.
            VT =new ClsVeriTabani(view.getContext());
            context=view.getContext();
            this.txtNumara = v.findViewById(R.id.txtNumara);
            this.txtTarih = v.findViewById(R.id.txtTarih);
            this.RLRowBack = v.findViewById(R.id.RLRowClick);
            this.txtFiyat = v.findViewById(R.id.txtFiyat);
            this.txtCariKodAd = v.findViewById(R.id.txtAciklama);
            this.txtBakiye = v.findViewById(R.id.txtBakiye);
            this.txtBorc = v.findViewById(R.id.txtBorc);
            this.txtAlacak = v.findViewById(R.id.txtAlacak);
            this.txtDepo = v.findViewById(R.id.txtDepoKodu);
            this.t1 = v.findViewById(R.id.t1);
            this.t2 = v.findViewById(R.id.t2);
            this.t3 = v.findViewById(R.id.t3);
            this.t4 = v.findViewById(R.id.t4);
            this.t5 = v.findViewById(R.id.t5);
            this.t6 = v.findViewById(R.id.t6);
            this.t7 = v.findViewById(R.id.t7);
            // When this flag is 1, the balance value and its label t6 are hidden for every row
            // created while it holds.
            if (FrmMain.STOK_HAREKET_MUS_DETAYMI ==1){
                this.txtBakiye.setVisibility(View.GONE);
                this.t6.setVisibility(View.GONE);
            }
            // Typeface 6 for values and labels, typeface 5 for the account/description line.
            this.txtNumara.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.txtTarih.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.txtFiyat.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.txtCariKodAd.setTypeface(ts.FontFammlySet(5, view.getContext()));
            this.txtBakiye.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.txtBorc.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.txtAlacak.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.txtDepo.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t1.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t2.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t3.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t4.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t5.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t6.setTypeface(ts.FontFammlySet(6, view.getContext()));
            this.t7.setTypeface(ts.FontFammlySet(6, view.getContext()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is saved so the edit dialog can replace exactly this entry
                        // in the shared list.
                        Position = getPosition();
                        Numara=mDataList.getNumara();
                        Tarih=mDataList.getTarih();
                        Idkey=mDataList.getIdkey();
                        Id=mDataList.getId();
                        Fiyat=mDataList.getFiyat();
                        Bakiye=mDataList.getBakiye();
                        Borc=mDataList.getTBorc();
                        Alacak =mDataList.getTAlacak();
                        CariKod=mDataList.getCariKod();
                        PlasiyerKod=mDataList.getPlasiyerKod();
                        HKA=mDataList.getHKA();
                        Depo=mDataList.getDepo();
                        Aciklama =mDataList.getAciklama();
                        // "SH" rows open FrmStokHareketKaydi after its static GUNCELLE_HAREKET
                        // flag is set to 1, and the flag must be set before the activity starts.
                        if (HKA.equals("SH")) {
                            FrmStokHareketKaydi.GUNCELLE_HAREKET =1;
                            view.getContext().startActivity(new Intent(view.getContext(), FrmStokHareketKaydi.class));
                            ((AppCompatActivity) view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                        } else {
                            // Each of these document codes opens FrmEvrakDetay with
                            // EVRAK_DETAY_TIPI set to the code plus "S", for example "SF" becomes
                            // "SFS"; any other code does nothing on tap.
                            if (HKA.equals("SF") || HKA.equals("AF") || HKA.equals("SI") || HKA.equals("AI") || HKA.equals("MS") || HKA.equals("DAT")) {
                                FrmMain.EVRAK_DETAY_TIPI = HKA + "S";
                                FrmMain.DETAY_FORM = 1;
                                view.getContext().startActivity(new Intent(view.getContext(), FrmEvrakDetay.class));
                                ((AppCompatActivity) view.getContext()).overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        // The long press copies the same fields as a tap, plus GCKod, which the
                        // save handler needs to rebuild the record.
                        Position = getPosition();
                        Numara=mDataList.getNumara();
                        Tarih=mDataList.getTarih();
                        Idkey=mDataList.getIdkey();
                        Id=mDataList.getId();
                        Fiyat=mDataList.getFiyat();
                        Bakiye=mDataList.getBakiye();
                        Borc=mDataList.getTBorc();
                        Alacak =mDataList.getTAlacak();
                        CariKod=mDataList.getCariKod();
                        PlasiyerKod=mDataList.getPlasiyerKod();
                        HKA=mDataList.getHKA();
                        Depo=mDataList.getDepo();
                        GCKod=mDataList.getGCKod();
                        Aciklama =mDataList.getAciklama();
                        if (HKA.equals("SH")) {
                            // A local database helper built from the holder's Context, used only
                            // by the save handler.
                            final ClsVeriTabani VT=new ClsVeriTabani(context);
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.dialog_aciklama_duzenle, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            alertDialogBuilder.setView(promptsView);
                            alertDialogBuilder.setCancelable(true);
                            Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            // A 50 ms vibration confirms the long press before the dialog appears.
                            vibrator.vibrate(50);
                            final RelativeLayout rlDegistir=promptsView.findViewById(R.id.RLDegistir);
                            final RelativeLayout rlKapat=promptsView.findViewById(R.id.RLKapat);
                            final EditText txtAciklama=promptsView.findViewById(R.id.txtAciklama);
                            final TextView txtBaslik=promptsView.findViewById(R.id.txtBaslik);
                            txtAciklama.setTypeface(ts.FontFammlySet(6,context));
                            txtBaslik.setTypeface(ts.FontFammlySet(3,context));
                            // The header and save area take the colour string in
                            // FrmStoklar.EKRAN_RENGI, which Color.parseColor must accept.
                            txtBaslik.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
                            rlDegistir.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
                            rlDegistir.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Writes the new description together with the current user
                                    // and timestamp, matching the row by the IDKEY and ID captured
                                    // at long press.
                                    SQLiteDatabase DBYaz=VT.getWritableDatabase();
                                    ContentValues DegerYaz=new ContentValues();
                                    DegerYaz.put("STHAR_ACIKLAMA",txtAciklama.getText().toString());
                                    DegerYaz.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
                                    DegerYaz.put("DUZELTMETARIHI", ts.getDateTimeSQL());
                                    DBYaz.update("TBLSTHAR",DegerYaz, "IDKEY =? AND ID =?", new String[]{String.valueOf(Idkey), String.valueOf(Id)});
                                    DBYaz.close();
                                    // After the database write, the list entry at the saved
                                    // Position is replaced with a record rebuilt from the static
                                    // fields and the new text. notifyDataSetChanged then redraws
                                    // the list.
                                    TabFragmentStokHareket.mListStHar.set(Position,new DataListStokHareket(Numara,Tarih,Fiyat,Idkey,Id,GCKod,Bakiye,Borc,Alacak,CariKod,PlasiyerKod,HKA,Depo,txtAciklama.getText().toString()));
                                    TabFragmentStokHareket.mAdapterStHar.notifyDataSetChanged();
                                    TabFragmentStokHareket.RVSH.invalidate();
                                    // Closes the dialog through the static reference assigned when
                                    // it was created.
                                    dialog.cancel();

                                }
                            });
                            rlKapat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                }
                            });
                            // The dialog must exist before the listeners above can run, since they
                            // cancel it through the static field.
                            dialog = alertDialogBuilder.create();
                            dialog.show();
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(view.getContext().getResources().getColor(R.color.colorPrimary));
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(view.getContext().getResources().getColor(R.color.colorPrimary));
                            // Pre-fills the editor with the row's current description.
                            txtAciklama.setText(Aciklama);
                        }
                    } catch (Exception e) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    // The long press is consumed only for "SH" rows, so other rows can still
                    // deliver their click on release.
                    return "SH".equals(HKA);
                }
            });
        }
    }
    /**
     * Holds the spinner shown for null list entries while more rows load.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
