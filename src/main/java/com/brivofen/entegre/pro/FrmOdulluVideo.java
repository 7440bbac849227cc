/*
 * A full-screen activity that loads a rewarded video ad and runs a short countdown. When the
 * countdown ends, one coin is added and the watch button appears if an ad is loaded. The static
 * VIDEO_LOADED, set by the load callbacks, decides whether pressing the button shows the ad, shows
 * a load-error dialog or shows a loading toast. A granted reward writes a new IDKEY value into
 * TBLKULLANICI. Closing the ad reads that value back and ends the whole process on every path that
 * reads a row.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class FrmOdulluVideo extends Activity implements RewardedVideoAdListener {

	private static final String AD_UNIT_ID;
	private static final String APP_ID;

	/**
	 * This is in seconds; createTimer multiplies it by 1000, so a fresh countdown runs 3000 ms.
	 */
	private static final long COUNTER_TIME      = 3;
	private static final int GAME_OVER_REWARD   = 1;
	/**
	 * It takes the values 0 (loading), 1 (loaded) and 2 (failed). Being static, it is shared by
	 * every instance and keeps its value when the activity is recreated in the same process.
	 */
	private static int VIDEO_LOADED 			= 0;

	/**
	 * It holds the whole seconds left, rounded up, and resumeGame restarts the timer from it. For
	 * example, 1200 ms left gives 1200/1000 + 1 = 2, so resuming starts a fresh 2-second
	 * countdown.
	 */
	private long timeRemaining;

	private RewardedVideoAd rewardedVideoAd;

	private TextView coinCountText;

	private TextView t1, t2, t3;

	private CountDownTimer countDownTimer;

	private boolean gameOver;

	Context context;
	ClsVeriTabani VT;

	private boolean gamePaused;
	private Button retryButton;
	private Button showVideoButton;
	private int coinCount;

	ClsTemelset ts = new ClsTemelset();

	static {
		// Varsayılan uygulama reklam kimliğiyle başlatılır.
		AD_UNIT_ID  = "YOUR_AD_UNIT_ID";
		APP_ID      = "YOUR_ADMOB_APP_ID";
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.frm_odullu_video);
		context = this;
		VT		= new ClsVeriTabani(this);

		MobileAds.initialize(this, APP_ID);

		// Ödüllü reklam kimliğini ödüllü videolar için kullanacağız.
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

		rewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();

		retryButton = findViewById(R.id.retry_button);
		retryButton.setVisibility(View.INVISIBLE);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startGame();
			}
		});
		showVideoButton = findViewById(R.id.btnReklam);
		showVideoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRewardedVideo();
			}
		});
		coinCountText   = findViewById(R.id.coin_count_text);
		coinCount       = 0;
		coinCountText.setText("Coins: " + coinCount);
		startGame();



		t1 	= findViewById(R.id.t1);
		t2 	= findViewById(R.id.t2);
		t3 	= findViewById(R.id.t3);

		t1.setTypeface(ts.FontFammlySet(3, context));
		t2.setTypeface(ts.FontFammlySet(6, context));
		t3.setTypeface(ts.FontFammlySet(3, context));
		showVideoButton.setTypeface(ts.FontFammlySet(3, context));

		t2.setText("Acme Muhasebe Yönetimi uygulamasını ücretsiz kullanmaya devam edebilirsiniz.\n" +
				   "Bunu devam ettirebilmek için 7'şer günlük kullanım kredileri almalısınız.");
	}
	@Override
	public void onBackPressed() {
		System.exit(0);//Geri tuşu uygulamayı tamamen kapatır
	}
	@Override
	public void onPause() {
		super.onPause();
		// countDownTimer is already set here, because startGame in onCreate created it before any
		// onPause can occur.
		pauseGame();
		rewardedVideoAd.pause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume after onCreate finds gamePaused false, so the timer already running
		// is not restarted.
		if (!gameOver && gamePaused) {
			resumeGame();
		}
		rewardedVideoAd.resume(this);
	}

	private void pauseGame() {
		countDownTimer.cancel();
		gamePaused = true;
	}

	private void resumeGame() {
		createTimer(timeRemaining);
		gamePaused = false;
	}

	private void loadRewardedVideoAd() {
		// The guard skips a new request only when an ad is already loaded; a load still in
		// progress is requested again.
		if (!rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
		}
	}

	private void addCoins(int coins) {
		coinCount += coins;
		coinCountText.setText("Coins: " + coinCount);
	}

	private void startGame() {
		retryButton.setVisibility(View.INVISIBLE);
		loadRewardedVideoAd();
		createTimer(COUNTER_TIME);
		gamePaused = false;
		gameOver = false;
	}

	// Geri sayım için zamanlayıcı göstergesi oluşturulur.
	private void createTimer(long time) {
		final TextView textView = findViewById(R.id.timer);
		// The old timer is cancelled so two countdowns never run at once, each later calling
		// onFinish and adding a coin.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(time * 1000, 50) {

			@Override
			public void onTick(long millisUnitFinished) {
				timeRemaining = ((millisUnitFinished / 1000) + 1);
				textView.setText("seconds remaining: " + timeRemaining);
			}
			@Override
			public void onFinish() {

				// The button is made visible only if the ad is ready when the countdown ends.
				if (rewardedVideoAd.isLoaded()) {
					showVideoButton.setVisibility(View.VISIBLE);
				}

				textView.setText("You Lose!");
				addCoins(GAME_OVER_REWARD);
				gameOver = true;
			}
		};
		countDownTimer.start();
	}

	private void showRewardedVideo() {


		// After a failure the value stays 2 until a later successful load sets it to 1. The
		// dialog's OK clicks retryButton, which runs startGame and so requests a new ad.
		if (VIDEO_LOADED==1){
			if (rewardedVideoAd.isLoaded()) {
				rewardedVideoAd.show();
			}
		}
		else if (VIDEO_LOADED==2){
			AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setMessage("Video yüklenemedi!\nİnternet bağlantınızı kontrol edin.")
					.setTitle(getString(R.string.hata))
					.setIcon(R.drawable.error_message)
					.setCancelable(false)

					.setPositiveButton(getString(R.string.tamam),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									retryButton.performClick();

								}
							});

			final AlertDialog alert = builder.create();
			alert.show();

			// The colors are set after show() because the dialog's buttons only exist once it has
			// been shown.
			Button pbutton   = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (pbutton != null) {
				pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
			}
			Button nbutton   = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			if (nbutton != null) {
				nbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
			}
		}

		else if (VIDEO_LOADED==0){
			Toast.makeText(this, "Video yükleniyor...", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onRewardedVideoAdLoaded() {
		// Önemli eğer video tam yüklenmezse gösterme!
		VIDEO_LOADED = 1;
	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoAdClosed() {

		try {
			// Databese taan okuma sorgusu
			SQLiteDatabase db = VT.getReadableDatabase();
			// If the table has no rows, the loop body never runs and the activity stays open. An
			// empty IDKEY becomes "0". A null or non-numeric value throws, and the catch below
			// finishes and exits.
			Cursor cursor = db.rawQuery("SELECT * FROM TBLKULLANICI", null);
			while (cursor.moveToNext()) {

				String USKEY    = cursor.getString(cursor.getColumnIndex("IDKEY"));

				if (USKEY.isEmpty()){USKEY = "0";}

				// Both values must parse as int; an out-of-range or non-numeric string raises
				// NumberFormatException, handled by the catch.
				int IDKEY       = Integer.parseInt(ts.setDateSQL(ts.getDate()));
				int SKEY        = Integer.parseInt(USKEY);

				if (IDKEY>=SKEY){
					VIDEO_LOADED 	= 0;
					loadRewardedVideoAd();
					finish();
					System.exit(0);
				}else{
					finish();
					System.exit(0);
				}

			}
		}catch (Exception ex){

			finish();
			System.exit(0);
		}

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
		// Every failure code sets the same state; the code in i is not kept.
		VIDEO_LOADED = 2;
	}

	@Override
	public void onRewarded(RewardItem reward) {
		try {
			// Coins are added before the database write. A failure in the write is swallowed,
			// which leaves the coins added but IDKEY unchanged.
			addCoins(reward.getAmount());

			// Databese taan güncelleme sorgusu
			SQLiteDatabase db = VT.getWritableDatabase();
			ContentValues data = new ContentValues();
			data.put("IDKEY", ts.setDateSQL(ts.getDatePlusDay(ts.getDate(),7)));
			// With a null where clause, the update sets IDKEY in every row of TBLKULLANICI.
			db.update("TBLKULLANICI", data, null, null);

		}catch (Exception ex){

		}

	}



}
