/*
 * Preference screen built from R.xml.setting. It keeps the font size, push, tip, night and
 * read-mode flags in the default SharedPreferences and opens the login, account binding, guide and
 * about screens. onCreate inflates the XML, and initPreferences looks up each preference,
 * registers this activity as click, change and shared-preference listener, and restores the check
 * states; the cache size is then computed on a thread and the account summary refreshed. For the
 * push, tip and night keys the stored boolean is the inverse of the checkbox, so stored true shows
 * an unchecked box. A successful login returned to onActivityResult reruns initPreferences.
 */
package com.eldero.pertool.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.eldero.pertool.android.activity.update.SettingsDialogs;
import com.eldero.pertool.model.service.LogoutHelper;
import com.eldero.pertool.util.AppState;

import java.text.DecimalFormat;
import java.util.Timer;

public class Setting extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	
	Timer cacheTimer;
	String cacheSizeText;
	double cacheSizeMb;
	private SharedPreferences prefs;
	boolean nightModeOn;
	DecimalFormat sizeFormat;
	LogoutHelper accountService;

	int clearCountdown = 100;

	private ListPreference fontSizePref;
	private PreferenceScreen accountManagerPref, accountBindPref;
	Preference clearCachePref;
	private Preference userPref, aboutPref;

	private CheckBoxPreference pushPref, pushTipPref, nightPref,
			readModePref;

	Handler uiHandler = new CacheSizeHandler(this);

	private PertoolApp app;

	private void initPreferences() {

		app = (PertoolApp) getApplication();
		cacheCallback = new CacheClearHandler(this);

		accountService = new LogoutHelper();

		// Each findPreference result is cast and used without a null check, so every key looked up
		// here must exist in R.xml.setting.
		fontSizePref = (ListPreference) findPreference("settings_fontsize");
		accountManagerPref = (PreferenceScreen) findPreference("settings_account_manager");
		accountBindPref = (PreferenceScreen) findPreference("settings_account_bind");
		clearCachePref = findPreference("settings_clearcache");
		userPref = findPreference("settings_user");
		aboutPref = findPreference("about_parten");

		pushPref = (CheckBoxPreference) findPreference("checkbox_preference");
		pushTipPref = (CheckBoxPreference) findPreference("checkbox_preferenceT");
		nightPref = (CheckBoxPreference) findPreference("checkbox_preferenceNight");
		readModePref = (CheckBoxPreference) findPreference("checkbox_read_mode");

		fontSizePref.setOnPreferenceChangeListener(this);
		accountManagerPref.setOnPreferenceClickListener(this);
		accountBindPref.setOnPreferenceClickListener(this);
		clearCachePref.setOnPreferenceClickListener(this);
		userPref.setOnPreferenceClickListener(this);
		aboutPref.setOnPreferenceClickListener(this);
		pushPref.setOnPreferenceClickListener(this);
		pushTipPref.setOnPreferenceClickListener(this);
		nightPref.setOnPreferenceClickListener(this);
		readModePref.setOnPreferenceClickListener(this);

		// 初始化字号大小
		initFontSize();

		// The restore methods read prefs, which initFontSize assigns, so initFontSize must stay
		// ahead of them.
		restorePushState();
		// 初始化消息推送开关状态
		restoreTipState();
		// 初始化夜间模式开关状态
		restoreNightState();

		// 阅读模式
		restoreReadMode();
	}

	/**
	 * 初始化应用程序中的阅读模式
	 * 
	 */
	private void restoreReadMode() {
		// Reads read_mode from the default preferences; the click handler also copies the value to
		// readmode in the pertool file.
		boolean flag = prefs.getBoolean("read_mode", false);
		readModePref.setChecked(flag);
		Log.i("pre", "flag:" + flag);
	}

	/**
	 * 初始化checkbox_preference按钮状态
	 * 
	 */
	private void restorePushState() {
		// Stored true, the default, shows an unchecked box, matching the inverse value the click
		// handler writes.
		if (prefs.getBoolean("checkbox_preference", true)) {
			pushPref.setChecked(false);
		} else {
			pushPref.setChecked(true);
		}
	}

	/**
	 * 初始化应用程序中的消息推送状态按钮
	 * 
	 */
	private void restoreTipState() {
		// Same inverse mapping as restorePushState, applied to checkbox_preferenceT.
		if (prefs.getBoolean("checkbox_preferenceT", true)) {
			pushTipPref.setChecked(false);
		} else {
			pushTipPref.setChecked(true);
		}
	}

	/**
	 * 初始化夜间模式
	 * 
	 */
	private void restoreNightState() {
		// The value read here is kept in nightModeOn so a later click can tell whether the stored
		// setting now differs. ResSort reads the same key, with the same default of true, to pick
		// its look.
		nightModeOn = prefs.getBoolean("checkbox_preferenceNight", true);
		if (nightModeOn) {
			nightPref.setChecked(false);
		} else {
			nightPref.setChecked(true);
		}
	}

	/**
	 * 初始化和读取字号设置
	 */
	private void initFontSize() {

		// prefs is assigned here rather than in initPreferences, and this is where the activity
		// starts listening to the default preferences for brightness changes.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);

		String fontSize = prefs.getString("settings_font_list", "17");

		String[] values = getResources().getStringArray(
				R.array.settings_fontsize_entryvalues);
		String[] sizes = getResources().getStringArray(
				R.array.settings_fontsize_entry);
		// If the saved value matches no entry, index 1 is used; if several match, the last one
		// wins. For example, with values {"15","17","19"} a saved "17" gives index 1.
		int defaultIndex = 1;

		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(fontSize)) {
				defaultIndex = i;
			}
		}

		fontSizePref.setValueIndex(defaultIndex);
		fontSizePref.setSummary(getString(R.string.settings_current_selected)
				+ sizes[defaultIndex]);

	}

	private CacheClearHandler cacheCallback;

	public void showCacheSize() {
		// The size is worked out on a new CacheSizeThread, not on the UI thread.
		new CacheSizeThread(this).start();
	}

	/*
	 * 登陆成功后回调
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode and resultCode are not checked. Any result whose data carries login "ok"
		// marks the user logged in and reruns initPreferences, so the lookups, listeners and check
		// states are set again before the summary refresh.
		if (data != null) {
			if ("ok".equals(data.getStringExtra("login"))) {
				AppState.loggedIn = true;
				initPreferences();
				accountService.refreshAccountSummary(accountManagerPref, app,
						this);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.setting);

		AppState.appStarted = true;

		initPreferences();
		showCacheSize();

		accountService.refreshAccountSummary(accountManagerPref, app, this);
	}

	@Override
	public boolean onPreferenceChange(Preference p, Object value) {

		String newValue = value.toString();

		// Maps the chosen value back to its display entry for the summary and also saves it under
		// settings_font_list, the key initFontSize reads. Returning true lets the ListPreference
		// accept the change.
		if (p.getKey().equals("settings_fontsize")) {
			String[] values = getResources().getStringArray(
					R.array.settings_fontsize_entryvalues);
			String[] sizes = getResources().getStringArray(
					R.array.settings_fontsize_entry);
			String selectedSize = null;

			for (int i = 0; i < values.length; i++) {

				if (values[i].equals(newValue)) {
					selectedSize = sizes[i];
				}
			}
			fontSizePref.setSummary(getString(R.string.settings_current_selected)
					+ selectedSize);
			this.prefs.edit().putString("settings_font_list", newValue).commit();

			return true;

		}

		return true;
	}

	// onPreferenceClick()是针对普通的Preference，在被点击时候的回调
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// When logged in, a dialog offers account cancellation; otherwise Login opens for a result
		// that comes back to onActivityResult.
		if (preference.getKey().equals("settings_account_manager")) {

			if (app.isLoggedIn()) {
				SettingsDialogs dialogs = new SettingsDialogs(this);
				dialogs.showCancelAccountDialog(accountService,
						accountManagerPref, app, this);
			} else {
				Intent i = new Intent();
				i.setClass(Setting.this, Login.class);
				startActivityForResult(i, 0);
			}

		}

		if (preference.getKey().equals("settings_account_bind")) {

			Intent i = new Intent();
			i.setClass(Setting.this, ManagerBind.class);
			startActivity(i);
		}
		// The click has already toggled the box. A checked box stores false and is kept checked,
		// and an unchecked one stores true, so the stored value stays the inverse of the box.
		if (preference.getKey().equals("checkbox_preference")) {
			if ((pushPref).isChecked()) {
				prefs.edit().putBoolean("checkbox_preference", false).commit();
				pushPref.setChecked(true);
			} else {
				prefs.edit().putBoolean("checkbox_preference", true).commit();
				pushPref.setChecked(false);
			}
		}

		if (preference.getKey().equals("checkbox_preferenceT")) {
			if ((pushTipPref).isChecked()) {
				prefs.edit().putBoolean("checkbox_preferenceT", false).commit();
				pushTipPref.setChecked(true);
				cn.jpush.android.b.f.c(getApplicationContext());
			} else {
				prefs.edit().putBoolean("checkbox_preferenceT", true).commit();
				pushTipPref.setChecked(false);
				cn.jpush.android.b.f.b(getApplicationContext());
			}
		}

		if (preference.getKey().equals("checkbox_preferenceNight")) {
			if (nightPref.isChecked()) {
				prefs.edit().putBoolean("checkbox_preferenceNight", false)
						.commit();
				nightPref.setChecked(true);
			} else {
				prefs.edit().putBoolean("checkbox_preferenceNight", true)
						.commit();
				nightPref.setChecked(false);
			}

			// nightChanged becomes true when the stored value now differs from the one read on
			// restore. For example, opened with stored true the box is unchecked; a click checks
			// it and stores false, and nightModeOn true equals isChecked true, giving true.
			if (nightModeOn != nightPref.isChecked()) {
				AppState.nightChanged = false;
			} else {
				AppState.nightChanged = true;
			}
		}

		if (preference.getKey().equals("checkbox_read_mode")) {
			// Read mode is written both to read_mode in the default preferences and to readmode in
			// the pertool file, with the same value in each.
			if (readModePref.isChecked()) {

				SharedPreferences spf = getSharedPreferences("pertool",
						Context.MODE_PRIVATE);
				spf.edit().putBoolean("readmode", true).commit();

				prefs.edit().putBoolean("read_mode", true).commit();

				Log.i("pre", "flag111");

			} else {
				prefs.edit().putBoolean("read_mode", false).commit();
				SharedPreferences spf = getSharedPreferences("pertool",
						Context.MODE_PRIVATE);
				spf.edit().putBoolean("readmode", false).commit();
				Log.i("pre", "flag221");
			}

		}

		if (preference.getKey().equals("settings_clearcache")) {
			// A new dialog and Timer are made on each click and passed, together with
			// cacheCallback, to startClearingCache.
			cacheDialog = new ProgressDialog(this);
			cacheTimer = new Timer();
			this.accountService.startClearingCache(cacheDialog, cacheTimer,
					this, cacheCallback);

		}

		if (preference.getKey().equals("settings_user")) {

			Intent i = new Intent();
			i.setClass(Setting.this, UserGuide.class);
			startActivity(i);
		}

		if (preference.getKey().equals("about_parten")) {

			Intent i = new Intent();
			i.setClass(Setting.this, AboutPertool.class);
			startActivity(i);
		}
		// Returning false reports every click as not handled by this listener.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume so the summary matches the login state after returning from
		// any screen opened here.
		accountService.refreshAccountSummary(accountManagerPref, app, this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Fires for every key changed in the default preferences, including the ones this screen
		// writes, but only brightness has an effect. The stored value, default 125, is divided by
		// 255 to give the window brightness: 125/255 ≈ 0.49.
		if (key.equals("brightness")) {
			int brightness = this.prefs.getInt("brightness", 125);
			Window window = this.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.screenBrightness = ((float) brightness / 255.0F);
			window.setAttributes(params);

		}
	}

	ProgressDialog cacheDialog;
}
