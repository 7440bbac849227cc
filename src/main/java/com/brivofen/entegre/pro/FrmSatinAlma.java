/*
 * Sells two one-time in-app products that remove ads, and records a purchase as an expiry date in
 * the local database. onCreate connects the billing client, and the two buttons are enabled only
 * when setup reports OK. Each button launches the purchase flow for its product and sets the
 * static REKLAM_KALDIRMA_NUMARASI. The result arrives in onPurchasesUpdated, which consumes each
 * returned purchase. After a successful consume, the stored type decides how many days are added
 * to today, that date is written to TBLKULLANICI, and the app is relaunched.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;


public class FrmSatinAlma extends AppCompatActivity implements PurchasesUpdatedListener {
    //1: 12 ay reklamsiz
    //2: süresiz reklamsiz
    public static int REKLAM_KALDIRMA_NUMARASI=0;

    Context context;

    /**
     * Created and connected in onCreate. Purchase launches and consume calls both go through it,
     * so both rely on that connection.
     */
    private BillingClient mBillingClient;
    ClsVeriTabani VT;
    ClsTemelset ts = new ClsTemelset();

    public TextView t3;
    public Button btn12Ay,btnSuresiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.frm_satin_alma);

            btn12Ay = (Button) findViewById(R.id.btnReklam12Ay);
            btnSuresiz = (Button) findViewById(R.id.btnReklamSuresiz);
            context = FrmSatinAlma.this;
            VT = new ClsVeriTabani(FrmSatinAlma.this);


            // Establish connection to billing client
            mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
            // The connection is asynchronous. Until onBillingSetupFinished reports OK, the buttons
            // keep the enabled state the layout gives them.
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int responseCode) {
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        enableOrDisableButtons(true);
                    } else {
                        Toast.makeText(FrmSatinAlma.this, "Ödeme sistemi için google play hesabını kontrol ediniz", Toast.LENGTH_SHORT).show();
                        enableOrDisableButtons(false);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    //play store servise bağlanamadı
                    enableOrDisableButtons(false);
                    Toast.makeText(FrmSatinAlma.this, "Ödeme sistemi şuanda geçerli değil", Toast.LENGTH_SHORT).show();

                }
            });




            btn12Ay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy12AyReklamsiz(v);
                }
            });

            btnSuresiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySurekliReklamsiz(v);
                }
            });


            t3 = (TextView) findViewById(R.id.t3);
            t3.setTypeface(ts.FontFammlySet(3, context));
            btn12Ay.setTypeface(ts.FontFammlySet(3, context));
            btnSuresiz.setTypeface(ts.FontFammlySet(3, context));



        } catch (Exception e) {
            // A failure at any setup step is shown as a long toast with the exception text, and
            // the setup steps after the failing one do not run.
            Toast.makeText(FrmSatinAlma.this, getString(R.string.hata_aciklamasi) + " :\n" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    private void enableOrDisableButtons(boolean enableStatus){
        btn12Ay.setEnabled(enableStatus);
        btnSuresiz.setEnabled(enableStatus);
    }



    /**
     * The type number is set after launchBillingFlow returns. The purchase outcome is delivered
     * later through onPurchasesUpdated, whose consume callback reads the number.
     */
    void buy12AyReklamsiz(View view) {
        String kullanilanSKUUrunu="12_ay_bekleme_suresi";

        buyProduct(kullanilanSKUUrunu);
        REKLAM_KALDIRMA_NUMARASI=1;

    }

    void buySurekliReklamsiz(View view) {
        String kullanilanSKUUrunu="suresiz_bekleme_10_yil_olabilir";

        buyProduct(kullanilanSKUUrunu);
        REKLAM_KALDIRMA_NUMARASI=2;
    }

    /**
     * Opens the one-time (INAPP) purchase screen for the given product id. The outcome comes back
     * through onPurchasesUpdated, because this activity was registered as the client's listener.
     */
    private void buyProduct(String gelenUrunSKU){
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(gelenUrunSKU) //get gelen sku product
                .setType(BillingClient.SkuType.INAPP) //or SUBS
                .build();
        mBillingClient.launchBillingFlow(this, flowParams);
    }

    private void buySubscription(String gelenUrunSKU){
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(gelenUrunSKU) //get gelen sku subs
                .setType(BillingClient.SkuType.SUBS) //or INAPP
                .build();
        mBillingClient.launchBillingFlow(this, flowParams);
    }




    /**
     * Consuming starts only for an OK code with a non-null list. A cancel and every other code go
     * to billingCanceled, whose body is empty.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {

                // The expiry is written only when the consume itself reports OK.
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            // Handle the success of the consume operation.
                            //satın alma tipine göre bitiş tarihini ileri al (1: +365 gün, 2: +3650 gün)
                            try {

                                // Example: after the first button, type 1 gives 365, so the stored
                                // date is today plus 365 days. Type 2 gives 3650 days. If neither
                                // button set the type, the stored date is today.
                                int DeltaTimeForPayment=0;
                                if (REKLAM_KALDIRMA_NUMARASI==1){
                                    DeltaTimeForPayment=365;
                                }else if (REKLAM_KALDIRMA_NUMARASI==2){
                                    DeltaTimeForPayment=365*10;
                                }

                                SQLiteDatabase db = VT.getWritableDatabase();
                                ContentValues kv = new ContentValues();
                                kv.put("MOBIL_NUMARA", ts.setDateSQL(ts.getDatePlusDay(ts.getDate(),DeltaTimeForPayment)));
                                // A null where clause updates every row of TBLKULLANICI with the
                                // new date.
                                db.update("TBLKULLANICI", kv, null, null);

                                // From API 24 the launcher intent is started with CLEAR_TOP. On
                                // older versions a restart task is started and System.exit(0) ends
                                // the process, so finish below is reached only on the newer path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Context context = FrmSatinAlma.this;
                                    Intent i = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                } else {
                                    Intent mStartActivity = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
                                    context.startActivity(mStartActivity);
                                    System.exit(0);
                                }
                                FrmSatinAlma.this.finish();
                            }catch (Exception e){}


                        }
                    }
                };
                // Each consume runs asynchronously and reports to its own listener. With several
                // purchases, the database write and the relaunch can therefore run more than once.
                mBillingClient.consumeAsync(purchase.getPurchaseToken(), listener);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

            // Handle an error caused by a user cancelling the purchase flow.
            billingCanceled();
        } else {
            // Handle any other error codes.
            billingCanceled();
        }
    }

    private void billingCanceled(){

        //iptal edildikten sonra bir şeyler yapılacaksa yapılacaklar


    }
}
