/*
 * Runs a barcode scanner screen with its own toolbar, a back icon and a torch toggle. A
 * CaptureManager takes its scan settings from the launching intent and starts decoding in
 * onCreate, and each lifecycle call below is passed on to it. The toolbar and status bar colors
 * follow the screen number recorded in FrmMain.EKRAN_AKTIF_NUM.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class FrmToolbarCapture extends AppCompatActivity {

    public Context context;

    public ClsTemelset ts=new ClsTemelset();
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    private RelativeLayout RLBar;
    private ImageView ImgGeri,ImgFlash;
    private TextView txtBaslik;
    /**
     * Records whether the torch was switched on from this screen. The flash icon and the next
     * toggle both follow this value.
     */
    private boolean flashdurum=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_qr_code_capture);
        context=FrmToolbarCapture.this;

        ImgGeri=(ImageView)findViewById(R.id.ImgGeri);
        RLBar=(RelativeLayout)findViewById(R.id.RLBar);
        ImgFlash=(ImageView)findViewById(R.id.ImgFlash);

        txtBaslik=(TextView)findViewById(R.id.txtBaslik);

        barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.barcode_scanner);
        // Must exist before decode is called. initializeFromIntent applies the scan options from
        // the intent and any saved state.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        //hangi ekrandan geldigini belirliyoruz
        if (FrmMain.EKRAN_AKTIF_NUM==2){

            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = FrmToolbarCapture.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));
            }
            RLBar.setBackgroundColor(Color.parseColor(FrmStoklar.EKRAN_RENGI));

        }else if (FrmMain.EKRAN_AKTIF_NUM==3){

            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = FrmToolbarCapture.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));
            }
            RLBar.setBackgroundColor(Color.parseColor(FrmEvraklar.EKRAN_RENGI));

        } else if (FrmMain.EKRAN_AKTIF_NUM==1){
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = FrmToolbarCapture.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
            }
            RLBar.setBackgroundColor(Color.parseColor(FrmMusteriler.EKRAN_RENGI));
        }


        ImgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FrmToolbarCapture.this.finish();
            }
        });


        ImgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (flashdurum){
                    flashKapat();
                }else {
                    flashAc();
                }


            }
        });

        txtBaslik.setTypeface(ts.FontFammlySet(3,context));
    }

    /**
     * CaptureManager needs onResume, onPause, onDestroy and the saved state passed on, so that
     * scanning starts and stops together with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets first chance at each key. Only keys it does not handle go on to
        // normal activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Turns the torch on and records the state before refreshing the icon, because buttondegisimi
     * reads flashdurum.
     */
    private void flashAc(){
        barcodeScannerView.setTorchOn();
        flashdurum=true;
        buttondegisimi();

    }

    private void flashKapat(){
        barcodeScannerView.setTorchOff();
        flashdurum=false;
        buttondegisimi();
    }

    private void buttondegisimi(){
        if (flashdurum){
            ImgFlash.setImageResource(R.drawable.ic_flash_on);
        }else {
            ImgFlash.setImageResource(R.drawable.ic_flash_off);
        }
    }


}
