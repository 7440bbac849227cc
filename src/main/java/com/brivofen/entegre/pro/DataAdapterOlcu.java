/*
 * Shows a paged list of DataListOlcu codes with three actions on each row. A row tap in module 2
 * writes the code into one of three FrmStokKayit fields, chosen by FrmStokKayit.OLCU. The RLEdit
 * area loads the code into FrmStoklar's input and marks an update. The RLDelete area asks for
 * confirmation, then uses birim_uygunmu to check TBLSTSABIT for the code, and deletes the row from
 * TBLSTBIRIM by IDKEY only if no record uses it. Every handler first copies the row into static
 * fields of KodlarViewHolder, and birim_uygunmu reads Kod from there. Paging works as in the other
 * adapter: a scroll listener fires OnLoadMoreListener near the end, and setLoaded re-arms it.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class DataAdapterOlcu extends RecyclerView.Adapter {

    /**
     * mDataList is bound in onBindViewHolder. The static fields are shared by all holders and hold
     * the most recently touched row.
     */
    public static class KodlarViewHolder extends RecyclerView.ViewHolder {

        public TextView txtKod;

        public RelativeLayout RLRowBack;
        public RelativeLayout RLEdit;
        public RelativeLayout RLDelete;
        public Context context;
        public DataListOlcu mDataList;
        /**
         * birim_uygunmu reads Kod here instead of taking the code as a parameter, so Kod must be
         * set before it is called.
         */
        public static String Kod, Idkey;
        public static boolean Durum;
        public static int Id, Position;
        public CardView CV1,CV2;


        public KodlarViewHolder(View view) {

            super(view);

            txtKod = (TextView) view.findViewById(R.id.txtRowKod);
            RLRowBack = (RelativeLayout) view.findViewById(R.id.RLRowBack);
            RLEdit = (RelativeLayout) view.findViewById(R.id.RLEdit);
            RLDelete = (RelativeLayout) view.findViewById(R.id.RLDelete);

            CV1 = (CardView) view.findViewById(R.id.cardView1);
            CV2 = (CardView) view.findViewById(R.id.cardView2);


            ClsTemelset MyTemelset = new ClsTemelset();
            txtKod.setTypeface(MyTemelset.FontFammlySet(6,view.getContext()));
            // The tap handler's try swallows any exception, including the one thrown when
            // mDataList is still null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();

                        if (FrmMain.MODUL_KAYIT_NUMARASI == 2) {

                            // The value of OLCU picks the target: 1, 2 or 3 fills SpBirim1,
                            // SpBirim2 or SpBirim3. Any other value fills none of them, but the
                            // dialog is still cancelled.
                            if (FrmStokKayit.OLCU == 1) {

                                FrmStokKayit.SpBirim1.setHint(Kod);
                                FrmStokKayit.SpBirim1.setText(Kod);

                            } else if (FrmStokKayit.OLCU == 2) {

                                FrmStokKayit.SpBirim2.setHint(Kod);
                                FrmStokKayit.SpBirim2.setText(Kod);

                            } else if (FrmStokKayit.OLCU == 3) {

                                FrmStokKayit.SpBirim3.setHint(Kod);
                                FrmStokKayit.SpBirim3.setText(Kod);
                            }

                            FrmStokKayit.dialog.cancel();

                        }


                    } catch (Exception ignored) {

                    }
                }

            });

            // The old code is kept in ESKI_KOD and GUNCELLEME_OLCU is set to 1, so FrmStoklar can
            // treat the next save as an update of that code.
            RLEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Position = getPosition();
                        Kod = mDataList.getKod();
                        Idkey = mDataList.getIdkey();
                        Id = mDataList.getId();

                        FrmStoklar.ESKI_KOD = Kod;
                        FrmStoklar.txtOlcu.setText(FrmStoklar.ESKI_KOD);
                        // This moves the cursor to the end of the text. For "KG", the length is 2,
                        // so the cursor goes after the G.
                        FrmStoklar.txtOlcu.setSelection(FrmStoklar.txtOlcu.getText().length());
                        FrmStoklar.textInOlcu.setErrorEnabled(false);
                        FrmStoklar.GUNCELLEME_OLCU = 1;


                    } catch (Exception ignored) {

                    }
                }

            });


            // This handler has no try, unlike the other two. An exception while building the
            // dialog is not swallowed.
            RLDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // These are set before the dialog opens, so the Yes handler and birim_uygunmu
                    // see this row's Kod and Idkey.
                    Position = getPosition();
                    Kod = mDataList.getKod();
                    Idkey = mDataList.getIdkey();
                    Id = mDataList.getId();


                    FrmStoklar.textInOlcu.setErrorEnabled(false);

                    // The database helper is created here and captured by the Yes handler. That
                    // handler opens a writable database only when the unit is free.
                    final ClsVeriTabani VT = new ClsVeriTabani(v.getContext());

                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setMessage((v.getContext().getString(R.string.kayit_silinsinmi)))
                            .setTitle(Html.fromHtml("<font color=\"" + "#2b569a" + "\">" + v.getContext().getString(R.string.onay) + "</font>"))
                            .setCancelable(false)
                            .setPositiveButton((v.getContext().getString(R.string.evet)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    AlertDialog alertDialog = (AlertDialog) dialog;
                                    Button cancel = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                                    // If RLOlcuListeKayit is not visible, pressing Yes only closes
                                    // the dialog and changes nothing.
                                    if (FrmStoklar.RLOlcuListeKayit.getVisibility() == View.VISIBLE) {

                                        try {

                                            // When the code is in use, only HATA is set and
                                            // nothing is deleted. Otherwise SIL is set, the row is
                                            // deleted, and it is removed from FrmStoklar's list.
                                            if (birim_uygunmu(v) == false) {

                                                FrmStoklar.HATA=1;
                                                FrmStoklar.GUNCELLEME_OLCU = 1;

                                            } else {

                                                FrmStoklar.GUNCELLEME_OLCU = 1;
                                                FrmStoklar.SIL=1;

                                                SQLiteDatabase db = VT.getWritableDatabase();
                                                // The delete matches on the row's IDKEY, not on the
                                                // code text.
                                                db.delete("TBLSTBIRIM", "IDKEY = ?", new String[]{String.valueOf(Idkey)});
                                                db.close();

                                                // The position is read again at this point. The
                                                // adapter registered as FrmStoklar.mAdapterOlcu is
                                                // the one refreshed.
                                                FrmStoklar.mListOlcu.remove(getPosition());
                                                FrmStoklar.mAdapterOlcu.notifyDataSetChanged();
                                                FrmStoklar.RVOlcu.invalidate();

                                            }

                                            // BottomSheetTr is clicked in both branches. It is
                                            // skipped only if an earlier step in the try throws.
                                            FrmStoklar.BottomSheetTr.performClick();

                                        } catch (Exception e) {



                                        }


                                    }

                                }
                            })
                            .setNegativeButton((v.getContext().getString(R.string.hayir)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    AlertDialog alertDialog = (AlertDialog) dialog;
                                    // id is the constant of the pressed button, so this hides the
                                    // No button itself.
                                    Button cancel = alertDialog.getButton(id);
                                    cancel.setVisibility(View.INVISIBLE);

                                }
                            });


                    // getButton can return the buttons only after show(), which is why the colours
                    // are applied afterwards.
                    AlertDialog pDialog = builder.create();
                    pDialog.show();


                    Button botao = pDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    botao.setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));

                    Button botao1 = pDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    botao1.setTextColor(v.getContext().getResources().getColor(R.color.colorPrimary));


                }
            });

        }

    }

    /**
     * Returns false when any TBLSTSABIT row has the current Kod in OLCU_BR1, OLCU_BR2 or OLCU_BR3,
     * compared case-insensitively; otherwise it returns true. For example, Kod "kg" matches a
     * stored "KG" and returns false. It opens and closes its own readable database.
     */
    public static boolean birim_uygunmu(View v) {

        boolean onay = true;

        String pCari;


        pCari = KodlarViewHolder.Kod;

        ClsVeriTabani CVT = new ClsVeriTabani(v.getContext());
        SQLiteDatabase TempDB = CVT.getReadableDatabase();

        String whereCariText = "OLCU_BR1 = ? COLLATE NOCASE OR OLCU_BR2 = ? COLLATE NOCASE OR OLCU_BR3 = ? COLLATE NOCASE ";
        String whereCariArgs[] = {pCari, pCari, pCari};

        Cursor cursorOlcu = TempDB.query("TBLSTSABIT", null, whereCariText, whereCariArgs, null, null, null);

        // A single match is enough to report that the code is in use.
        if (cursorOlcu.getCount() > 0) {

            onay = false;
        }

        cursorOlcu.close();
        TempDB.close();

        return onay;

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public android.widget.ProgressBar progressBar;

        public ProgressViewHolder(View view) {

            super(view);

            progressBar = (android.widget.ProgressBar) view.findViewById(R.id.progressBar1);

        }

    }


    private OnLoadMoreListener onLoadMoreListener;
    private final List<DataListOlcu> mList;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;

    public DataAdapterOlcu(List<DataListOlcu> mList, RecyclerView recyclerView) {

        this.mList = mList;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 items, the listener fires once the last visible position reaches 15.
                    // loading is set even when no listener is attached.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a spinner row.
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {


            // Both branches inflate the same layout. Lookup mode differs only at bind time, where
            // both card views are hidden.
            if (FrmStokKayit.REHBER == 1) {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_olcu_birim, parent, false);

                vh = new KodlarViewHolder(v);

            } else {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_olcu_birim, parent, false);

                vh = new KodlarViewHolder(v);

            }


        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new DataAdapterOlcu.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DataAdapterOlcu.KodlarViewHolder) {

            DataListOlcu singleRow = mList.get(position);

            ( ( DataAdapterOlcu.KodlarViewHolder) holder).txtKod.setText(singleRow.getKod());

            ( (DataAdapterOlcu.KodlarViewHolder) holder).mDataList = singleRow;

            // When FrmStokKayit.REHBER is 1, both card views in the row are set to GONE.
            if (FrmStokKayit.REHBER == 1) {

                ( (DataAdapterOlcu.KodlarViewHolder) holder).CV1.setVisibility(View.GONE);
                ( (DataAdapterOlcu.KodlarViewHolder) holder).CV2.setVisibility(View.GONE);

            }



        } else {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    /**
     * Call this after appending a page so the scroll listener can trigger again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes null spinner entries.
        return mList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
