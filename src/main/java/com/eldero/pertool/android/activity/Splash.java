/*
 * Full-screen start screen. onCreate sets up the window, stores home-screen button sizes, starts a
 * download thread on first launch and then starts the splash slides. initAds decides from
 * MiscUtils.listSplashImages whether ads exist, posts SplashImageRunnable on handler, requests ad
 * data with adListener and starts SplashTimeoutThread. The back key clears running and finishes,
 * onStop removes the pending slide runnable, and touches go to a GestureDetector that uses
 * SplashFlingListener.
 */
package com.eldero.pertool.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.model.service.MiscUtils;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.RequestCallback;

import java.io.File;

public class Splash extends BaseActivity {

	private TextView flipText;

	private GestureDetector gestureDetector;

	private GestureDetector.SimpleOnGestureListener gestureListener = new SplashFlingListener(
			this);

	private Thread timerThread;

	int slideIndex = 0;

	String[] adUrls = null;
	boolean hasAds;
	boolean running = true;
	int splashIndex;

	RequestCallback adListener = new SplashDataCallback(this);

	Runnable slideRunnable;
	ImageView bgImage;
	TextView titleText;

	Handler handler;

	private void bindViews() {

		flipText = (TextView) this.findViewById(R.id.splash_filpin);
		bgImage = (ImageView) this.findViewById(R.id.splash_bgimg);
		titleText = (TextView) this.findViewById(R.id.text);

	}

	public static int splashNum;

	int imageNumber;

	private void initAds() {

		// Uses homePrefs, which initScreenSize assigns, so initAds must run after it.
		imageNumber = homePrefs.getInt("count", 0);

		adUrls = MiscUtils.listSplashImages();
		int[] imageIds = { R.drawable.splash_testpic1,
				R.drawable.splash_testpic1, R.drawable.splash_testpic1 };

		gestureDetector = new GestureDetector(gestureListener);

		handler = new SplashHandler(this);

		// A null or empty image list counts as no ads, and 2 is then stored under num.
		if (adUrls != null && adUrls.length > 0) {
			hasAds = true;
		} else {
			hasAds = false;
			homePrefs.edit().putInt("num", 2).commit();
		}

		// The slide runnable gets three entries that are all the same drawable. It is posted at
		// once on handler, which was created here on the main thread.
		slideRunnable = new SplashImageRunnable(this, imageIds);

		handler.post(slideRunnable);

		MiscUtils.fetchSplashAd(adListener, homePrefs);

		flipText.setOnClickListener(new SplashClickListener(this));

		timerThread = new SplashTimeoutThread(this);
		timerThread.start();

	}

	/**
	 * 清空多余缓存
	 */
	public void deleteOldImages() {

		// Runs three passes but only moves on after a deletion; each pass checks
		// splash(splashIndex-1).jpg. With splashIndex 5 and splash4 and splash3 present, both are
		// deleted, splashIndex becomes 3 and the last pass checks splash2; if splash4 is missing,
		// no pass finds anything.
		for (int i = 3; i > 0; i--) {

			File file = new File(AppConfig.splashDir, "splash" + (splashIndex - 1)
					+ ".jpg");

			if (file.exists()) {
				file.delete();
				splashIndex = splashIndex - 1;
			}
		}
	}

	static int minFlingDistance = 180;
	static int minFlingVelocity = 230;

	Boolean firstLaunch;
	SharedPreferences homePrefs;
	
	SharedPreferences pertoolPrefs;

	public void initScreenSize() {

		homePrefs = getSharedPreferences("home_setting", Context.MODE_PRIVATE);

		// Any stored width entry is dropped; only widthNew is read.
		homePrefs.edit().remove("width").commit();

		int width = homePrefs.getInt("widthNew", 0);

		int height = homePrefs.getInt("height", 0);

		// Defaults to true when the key is absent; this class never writes it.
		firstLaunch = homePrefs.getBoolean("first", true);

		DisplayMetrics metric = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// density is 1.0 at 160 dpi, and the margins below are multiplied by it to turn them into
		// pixels.
		double density = metric.densityDpi / 160.0;

		// Computed only when nothing is stored, then cached. For example, 720 px wide at 320 dpi
		// gives density 2 and (720 − 27·2)/2 = 333.
		if (width == 0) {

			width = (int) ((((metric.widthPixels) - (9 * density * 3)) / 2));

			getSharedPreferences("home_setting", MODE_PRIVATE).edit()
					.putInt("widthNew", width).commit();
		}

		if (height == 0) { // 首页按钮的有效高度
			// Subtracts 119·density of fixed space and splits the rest into three. For example,
			// 1280 px high at density 2 gives (1280 − 238)/3 = 347.
			height = (int) ((((metric.heightPixels) - (56 * density)
					- (18 * density) - (20 * density) - (25 * density)) / 3));
			getSharedPreferences("home_setting", MODE_PRIVATE).edit()
					.putInt("height", height).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		new AppConfig();

		getWindow().setBackgroundDrawable(null);
		// requestWindowFeature must come before setContentView, which is why the window is
		// configured first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.splash);

		cn.jpush.android.b.f.a(false);
		cn.jpush.android.b.f.a(this);

		// initScreenSize assigns homePrefs and firstLaunch, which the check below and initAds
		// read. bindViews must also come before initAds, which sets a listener on flipText.
		initScreenSize();

		if (firstLaunch) {
			SplashDownloadThread downloadThread = new SplashDownloadThread(this);
			downloadThread.start();
		}

		pertoolPrefs = getSharedPreferences("pertool", MODE_PRIVATE);

		bindViews();

		initAds();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing running stops the slide and timer loops before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			running = false;
			finish();
		}
		// Every key returns false, and super.onKeyDown is never called.
		return false;
	}

	@Override
	protected void onStop() {
		// Drops any slide posts still queued on handler before the activity stops.
		handler.removeCallbacks(slideRunnable);
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

}
