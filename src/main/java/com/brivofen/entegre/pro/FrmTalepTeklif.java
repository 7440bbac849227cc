/*
 * Builds the request-and-offer screen: a themed toolbar, a navigation drawer, and a search bar
 * that takes the place of the action icons. onCreate records this screen as number 8 in
 * FrmMain.EKRAN_AKTIF_NUM. It then applies the RENK8 color from TBLAYARLAR to the drawer, toolbar
 * bar, floating button and status bar, and wires the icon clicks. As the user types, the search
 * text is lowercased into the static GelenHarf. The back icon and the back key first close the
 * search bar or the drawer before leaving the screen. Apart from the color settings, nothing is
 * read from the database here.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class FrmTalepTeklif extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * A static helper that is replaced each time onCreate runs.
     */
    private static ClsVeriTabani VT;
    /**
     * Holds the latest non-empty search text in lowercase. Clearing the field does not reset it,
     * so it keeps the last typed value.
     */
    public static String GelenHarf;

    final Handler handlerAcilis = new Handler();

    /*
     @ variables
     */
    DrawerLayout drawer;
    RelativeLayout RLBar,RLIslemler,RLAra;
    ImageView ImgGeri,ImgMenu,ImgClear,ImgAra,ImgSirala;
    EditText txtAra;
    TextView txtBaslik;
    ClsTemelset ts = new ClsTemelset();
    Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_talep_teklif);

        try{
            // Stored first in the shared screen number. FrmToolbarCapture reads the same field and
            // has no color branch for 8, so it keeps its layout colors.
            FrmMain.EKRAN_AKTIF_NUM = 8;

            VT = new ClsVeriTabani(FrmTalepTeklif.this);
            RLBar = (RelativeLayout) findViewById(R.id.RLBar);
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

            SQLiteDatabase db = VT.getReadableDatabase();

            final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            LinearLayout nav_header_bg = (LinearLayout)navigationView.getHeaderView(0).findViewById(R.id.nav_header_bg);
            // Each row of TBLAYARLAR is applied in turn, so with several rows the last RENK8 wins.
            // With no rows, the layout defaults remain.
            Cursor cr = db.query("TBLAYARLAR", null, null, null,
                    null, null, null);
            while (cr.moveToNext()) {

                // ColorStateList uses the first state that matches. Unchecked items match first
                // and are gray, checked items take RENK8, and the empty state is a gray fallback.
                // Only the selected drawer entry is highlighted.
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };
                int[] colors = new int[]{
                        Color.parseColor("#747474"),
                        Color.parseColor(cr.getString(cr.getColumnIndex("RENK8"))),
                        Color.parseColor("#747474")
                };
                ColorStateList myList = new ColorStateList(states, colors);

                navigationView.setItemTextColor(myList);
                navigationView.setItemIconTintList(myList);


                nav_header_bg.setBackgroundColor(Color.parseColor(cr.getString(cr.getColumnIndex("RENK8"))));
                RLBar.setBackgroundColor(Color.parseColor(cr.getString(cr.getColumnIndex("RENK8"))));
                fab.setBackgroundTintList((ColorStateList.valueOf(Color.parseColor(cr.getString(cr.getColumnIndex("RENK8"))))));

                // setStatusBarColor exists only from API 21 and needs DRAWS_SYSTEM_BAR_BACKGROUNDS
                // set for the color to show.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(cr.getString(cr.getColumnIndex("RENK8"))));
                }

            }
            cr.close();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The floating button only shows an indefinite snackbar, and its action has a
                    // null listener.
                    Snackbar.make(view, "Replace with your own action\n\n\n\n", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Action", null).show();
                }
            });

            //menu
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's navigation icon. syncState matches the
            // icon to the drawer's current open state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.app_name, R.string.app_name);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            //titlebar
            txtBaslik = (TextView) findViewById(R.id.txtBaslik);
            RLIslemler  = (RelativeLayout) findViewById(R.id.RLIslemler);
            RLAra  = (RelativeLayout) findViewById(R.id.RLAra);
            //ımagemenu
            ImgMenu = (ImageView) findViewById(R.id.ImgMenu);
            ImgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.openDrawer(Gravity.LEFT);
                    ImgMenu.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));
                }
            });
            //ımageara
            ImgAra = (ImageView) findViewById(R.id.ImgAra);
            // Enters search mode: hides the action icons, shows the search bar, and asks for the
            // keyboard on txtAra.
            ImgAra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        RLIslemler.setVisibility(View.GONE);
                        RLAra.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(txtAra, InputMethodManager.SHOW_IMPLICIT);

                        RLAra.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));
                        ImgAra.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));

                    }catch (Exception e){
                        Toast.makeText(FrmTalepTeklif.this, getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            //ımageback
            ImgGeri = (ImageView) findViewById(R.id.ImgGeri);
            // Does two jobs. With the search bar hidden, it closes the screen. Otherwise it leaves
            // search mode, hides the keyboard and clears the text; clearing the text also hides
            // ImgClear through the text watcher.
            ImgGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (RLAra.getVisibility() == View.GONE){
                            ImgGeri.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));
                            finish();
                        }else {
                            RLAra.setVisibility(View.GONE);
                            RLIslemler.setVisibility(View.VISIBLE);

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                            RLIslemler.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));
                            txtAra.getText().clear();
                            ImgGeri.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));
                        }
                    }catch (Exception e){
                        Toast.makeText(FrmTalepTeklif.this, getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            //ImgSirala
            ImgSirala = (ImageView) findViewById(R.id.ImgSirala);
            // Only animates the icon; no ordering is applied here.
            ImgSirala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgSirala.startAnimation(AnimationUtils.loadAnimation(FrmTalepTeklif.this, R.anim.anim_alpha_show_05));
                }
            });
            //imageclear
            ImgClear = (ImageView) findViewById(R.id.ImgClear);
            // Clears the search and hides the keyboard while staying in search mode.
            ImgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    txtAra.getText().clear();
                    ImgClear.setVisibility(View.GONE);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });
            //etara
            txtAra = (EditText) findViewById(R.id.txtAra);
            txtAra.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checks the field rather than s. An empty field hides the clear icon and
                    // leaves GelenHarf unchanged.
                    if (txtAra.getText().length() == 0){
                        ImgClear.setVisibility(View.GONE);
                    }else{
                        ImgClear.setVisibility(View.VISIBLE);
                        GelenHarf = s.toString().toLowerCase(Locale.getDefault());
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Tints the field's own background white and sets it back. Above API 16 it uses
            // setBackground; otherwise it uses setBackgroundDrawable.
            Drawable drtxtAra = txtAra.getBackground();
            drtxtAra.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            if(android.os.Build.VERSION.SDK_INT>16){
                txtAra.setBackground(drtxtAra);
            }else{
                txtAra.setBackgroundDrawable(drtxtAra);
            }

            txtAra.setTypeface(ts.FontFammlySet(6, context));
            txtBaslik.setTypeface(ts.FontFammlySet(3, context));


        }catch (Exception e){
            Toast.makeText(FrmTalepTeklif.this, getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();

        }


    }

    //geri tuşu
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first. Otherwise the screen closes with the pull-in
        // and push-out animation.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_pull_in_right,R.anim.anim_push_out_left);

        }
    }

    /**
     * Every item closes the drawer and is reported as handled. The talep item, which is this
     * screen, does nothing extra, and no item opens another screen here.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.talep) {
            //aktif olan ekran bu ekran ise bir işlem yapma
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }




}
