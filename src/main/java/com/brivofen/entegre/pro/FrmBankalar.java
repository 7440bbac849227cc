/*
 * An activity with a navigation drawer and a top bar that switches between an actions row and a
 * search row. onCreate reads the TBLAYARLAR table and paints the drawer item tint, the drawer
 * header, the bar, the floating button and the status bar in the RENK6 color, then attaches the
 * click and text listeners. While search text is non-empty, its lowercase form is kept in the
 * public static GelenHarf. Both the back icon and the system back button first undo the open state
 * (search row or drawer) before leaving the screen.
 */
package com.brivofen.entegre.pro;

import android.annotation.SuppressLint;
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
import android.support.annotation.NonNull;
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

public class FrmBankalar extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	DrawerLayout drawer;
	ImageView ImgGeri,ImgMenu,ImgClear,ImgAra,ImgSirala;
	EditText txtAra;
	TextView txtBaslik;
	RelativeLayout RLIslemler,RLAra,RLBar;
	@SuppressLint("StaticFieldLeak")
	private static ClsVeriTabani VT;
	/**
	 * It is written only when the search text is non-empty and is never reset when the text is
	 * cleared, so it keeps the last non-empty query. For example, typing "Ab" stores "ab".
	 */
	public  static String GelenHarf;
	final Handler handlerAcilis     = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_bankalar);

		// Any exception in setup, such as a missing view or an unparsable color, shows the error
		// text in a toast. The remaining steps do not run, so listeners attached after the failing
		// line stay unset.
		try {

			FrmMain.EKRAN_AKTIF_NUM = 0;

			VT      = new ClsVeriTabani(FrmBankalar.this);

			RLBar = findViewById(R.id.RLBar);

			final FloatingActionButton fab = findViewById(R.id.fab);
			SQLiteDatabase db              = VT.getReadableDatabase();


			NavigationView navigationView = findViewById(R.id.nav_view);
			navigationView.setNavigationItemSelectedListener(FrmBankalar.this);
			View headerView               = navigationView.getHeaderView(0);
			final LinearLayout navHeader  = headerView.findViewById(R.id.nav_header_bg);

			// With every argument null, the query returns all rows and columns. Each row reapplies
			// the colors, so with several rows the last row's RENK6 wins; with no rows the
			// layout's default colors remain.
			Cursor cursor = db.query("TBLAYARLAR",null,null,null,null,null,null);
			while (cursor.moveToNext()){

				// ColorStateList uses the first state set that matches. An unchecked item matches
				// the first entry and turns grey, a checked item matches the second and takes
				// RENK6, and the empty set is the fallback.
				int[][] statese = new int[][] {
						new int[] {-android.R.attr.state_checked},
						new int[] { android.R.attr.state_checked},
						new int[] {},
				};

				// Color.parseColor throws IllegalArgumentException on a malformed RENK6 value.
				// That exception reaches the outer catch, so the rest of onCreate is skipped.
				int[] colores = new int[] {
						Color.parseColor("#747474"),
						Color.parseColor(cursor.getString(cursor.getColumnIndex("RENK6"))),
						Color.parseColor("#747474"),
				};

				ColorStateList navigationViewColorStateList = new ColorStateList(statese, colores);
				navigationView.setItemTextColor(navigationViewColorStateList);
				navigationView.setItemIconTintList(navigationViewColorStateList);

				navHeader.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("RENK6"))));

				RLBar.setBackgroundColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("RENK6"))));

				fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(cursor.getString(cursor.getColumnIndex("RENK6")))));

				// setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
				// flag must be set for the status bar color to be drawn.
				if (Build.VERSION.SDK_INT >= 21) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					getWindow().setStatusBarColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("RENK6"))));
				}

			}
			cursor.close();



			Toolbar toolbar = findViewById(R.id.toolbar);

			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Snackbar.make(view, "Replace with your own action\n\n\n\n", Snackbar.LENGTH_INDEFINITE)
							.setAction("Action", null).show();
				}
			});

			drawer = findViewById(R.id.drawer_layout);
			// The toggle links the drawer to the toolbar's navigation icon. syncState sets the
			// icon to match the drawer's current open or closed state.
			ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
					FrmBankalar.this, drawer, toolbar, R.string.app_name, R.string.app_name);
			drawer.setDrawerListener(toggle);
			toggle.syncState();



			txtBaslik          = findViewById(R.id.txtBaslik);
			RLIslemler         = findViewById(R.id.RLIslemler);
			RLAra              = findViewById(R.id.RLAra);


			ImgMenu = findViewById(R.id.ImgMenu);
			ImgMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					drawer.openDrawer(Gravity.LEFT);
					ImgMenu.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));

				}
			});


			ImgAra= findViewById(R.id.ImgAra);
			ImgAra.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						// txtAra is read when the click happens, by which time onCreate has
						// already assigned it further down.
						RLIslemler.setVisibility(View.GONE);
						RLAra.setVisibility(View.VISIBLE);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(txtAra, InputMethodManager.SHOW_IMPLICIT);
						RLAra.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));
						ImgAra.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));

					}catch (Exception ex){
						Toast.makeText(FrmBankalar.this, getString(R.string.hata_aciklamasi)+" :\n"+ex.toString(),Toast.LENGTH_LONG).show();
					}
				}
			});


			ImgGeri= findViewById(R.id.ImgGeri);
			ImgGeri.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						// With the search row hidden, the back icon closes the screen. Otherwise
						// it only leaves search mode: it restores the actions row, hides the
						// keyboard and clears the text.
						if (RLAra.getVisibility()==View.GONE){
							ImgGeri.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));
							finish();

						}else {
							RLAra.setVisibility(View.GONE);
							RLIslemler.setVisibility(View.VISIBLE);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							RLIslemler.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));
							// Clearing fires the TextWatcher with length 0, which also hides
							// ImgClear.
							txtAra.getText().clear();
							ImgGeri.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));
						}

					}catch (Exception ex){
						Toast.makeText(FrmBankalar.this, getString(R.string.hata_aciklamasi)+" :\n"+ex.toString(),Toast.LENGTH_LONG).show();
					}



				}
			});


			ImgSirala= findViewById(R.id.ImgSirala);
			ImgSirala.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					ImgSirala.startAnimation(AnimationUtils.loadAnimation(FrmBankalar.this, R.anim.anim_alpha_show_05));

				}
			});


			ImgClear = findViewById(R.id.ImgClear);
			ImgClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					txtAra.getText().clear();
					ImgClear.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
			});

			txtAra = findViewById(R.id.txtAra);
			txtAra.addTextChangedListener(new TextWatcher() {
				@Override public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}
				@Override public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// It tests the field's current length rather than cs; inside onTextChanged
					// both hold the same content.
					if (txtAra.getText().length()==0){

						ImgClear.setVisibility(View.GONE);
					}
					else{
						ImgClear.setVisibility(View.VISIBLE);
						GelenHarf = cs.toString().toLowerCase(Locale.getDefault());

					}

				}
				@Override public void afterTextChanged(Editable arg0) {
				}
			});
			// The search field's background is tinted white with a SRC_ATOP filter. JELLY_BEAN is
			// API 16 and the test is strictly greater, so API 16 itself still takes the
			// setBackgroundDrawable path.
			Drawable drawable = txtAra.getBackground();
			drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
				txtAra.setBackground(drawable);
			} else {
				//noinspection deprecation
				txtAra.setBackgroundDrawable(drawable);
			}
		}catch (Exception ex){
			Toast.makeText(this, getString(R.string.hata_aciklamasi)+" :\n"+ex.toString(),Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// The system back button closes an open drawer first; only when the drawer is closed does
		// it leave the screen.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
			// Called after super.onBackPressed, so the slide animations apply to the closing
			// transition.
			overridePendingTransition(R.anim.anim_pull_in_right, R.anim.anim_push_out_left);
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		int id = item.getItemId();

		if(id == R.id.bankalar){

		}

		// Every selection closes the drawer, and returning true marks the item as the selected
		// one.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

}
