package com.eldero.platform.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Base of the app's screens: keeps the application context and the screen in front where code
 * without an Activity at hand can reach them.
 */
public class BaseActivity extends Activity {
	/** The screen in front; the update check and download show their dialogs on it. */
	public static Activity currentActivity;
	/** The application context, for broadcasts, DAOs and network checks. */
	public static Context context;
	public static Context appContext;
	/**
	 * The default-prefs "checkbox_preferenceNight" (true when unset), read on every resume; false
	 * means the night_ drawables are shown.
	 */
	public static boolean dayMode;
	/** The "home_setting" preferences file. */
	public SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context outlives this screen, so holding it in a static does not keep
		// the Activity alive.
		context = getApplicationContext();
		// appContext and context are always set to the same object.
		appContext = context;
		currentActivity = this;
		preferences = getSharedPreferences("home_setting", MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so that returning to an older screen makes it the front one again.
		currentActivity = this;
		// Read on every resume so a change made on another screen applies once this one is back in
		// front.
		dayMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("checkbox_preferenceNight", true);
	}
}
