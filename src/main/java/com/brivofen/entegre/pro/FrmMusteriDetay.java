/*
 * Shows one customer's header (name, code, address, picture) and two tabs of that customer's data.
 * Every value comes from statics rather than from the intent: the customer fields from
 * DataAdapterMusteri.KodlarViewHolder and the colour from FrmMusteriler.EKRAN_RENGI. Those statics
 * must already be set by whatever screen starts this one. The back icon closes the screen, and the
 * stock icon opens FrmMusteriStokDetay.
 */
package com.brivofen.entegre.pro;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Detail of the customer chosen in DataAdapterMusteri.KodlarViewHolder: its account movements
 * (TabFragmentMusHareket) and its orders (TabFragmentMusSparis) as tabs.
 */
public class FrmMusteriDetay extends AppCompatActivity {

    RelativeLayout RLBar;
    ImageView ImgGeri, ImgStok, ImgUser;
    TextView txtBaslik, txtKod, txtAdres;
    TabLayout TLDetay;
    ViewPager VPDetay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_musteri_detay);

        RLBar = findViewById(R.id.RLBar);
        ImgGeri = findViewById(R.id.ImgGeri);
        ImgStok = findViewById(R.id.ImgStok);
        ImgUser = findViewById(R.id.ImgUser);
        txtBaslik = findViewById(R.id.txtBaslik);
        txtKod = findViewById(R.id.txtKod);
        txtAdres = findViewById(R.id.txtAdres);
        TLDetay = findViewById(R.id.TLDetay);
        VPDetay = findViewById(R.id.VPDetay);

        // One colour string tints the bar, the tab strip and, further down, the status bar;
        // Color.parseColor has to be able to read it.
        RLBar.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        TLDetay.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        // setStatusBarColor exists only from Lollipop on and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        }

        txtBaslik.setText(DataAdapterMusteri.KodlarViewHolder.Ad);
        txtKod.setText(DataAdapterMusteri.KodlarViewHolder.Kod);
        txtAdres.setText(DataAdapterMusteri.KodlarViewHolder.Adres);
        byte[] resim = DataAdapterMusteri.KodlarViewHolder.Resimler;
        // A null array, or one of 10 bytes or fewer (the empty array included), is not decoded;
        // resim_yok is shown instead.
        if (resim != null && resim.length > 10) {
            ImgUser.setImageBitmap(BitmapFactory.decodeByteArray(resim, 0, resim.length));
        } else {
            ImgUser.setImageResource(R.drawable.resim_yok);
        }
        // The header fonts come from ClsTemelset by number: the name uses 3, and the code and
        // address use 6.
        txtBaslik.setTypeface(ClsTemelset.FontFammlySet(3, this));
        txtKod.setTypeface(ClsTemelset.FontFammlySet(6, this));
        txtAdres.setTypeface(ClsTemelset.FontFammlySet(6, this));

        // Position 0 is the movements tab and any other position the orders tab;
        // FragmentPagerAdapter calls getItem only when it does not yet hold a fragment for that
        // position.
        VPDetay.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new TabFragmentMusHareket() : new TabFragmentMusSparis();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.mus_hareketler : R.string.mus_siparisler);
            }
        });
        TLDetay.setupWithViewPager(VPDetay);
        // Applied after setupWithViewPager, because that call creates the tabs from getPageTitle.
        new ClsTemelset().TabLayautTypeFace(TLDetay, this);

        // Back only closes this screen; nothing is saved here.
        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImgStok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FrmMusteriDetay.this, FrmMusteriStokDetay.class));
            }
        });
    }
}
