/*
 * Positive-button handler of the logout dialog built in SettingsDialogs. On click it syncs pending
 * HTML-cache actions, dismisses the dialog, hands the logout to LogoutHelper with the screen and
 * app it was built with, starts a LogoutThread and clears the global AppState.loggedIn flag.
 */
package com.eldero.pertool.android.activity.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceScreen;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.model.service.LogoutHelper;
import com.eldero.pertool.util.AppState;

class CancelAccountListener implements DialogInterface.OnClickListener {

	final SettingsDialogs dialogs;

	private final LogoutHelper logoutHelper;

	private final PreferenceScreen screen;

	private final PertoolApp app;

	private final Activity activity;

	CancelAccountListener(SettingsDialogs settingsDialogs, Activity activity,
			LogoutHelper logoutHelper, PreferenceScreen screen, PertoolApp app) {
		this.dialogs = settingsDialogs;
		this.activity = activity;
		this.logoutHelper = logoutHelper;
		this.screen = screen;
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new HtmlCache().syncPendingAction(activity);
		dialog.dismiss();

		new LogoutHelper().logoutAndReturnHome(logoutHelper, screen, app,
				activity);
		new LogoutThread(this, activity).start();
		
		// The flag is cleared last, after the logout helper has run and the thread has been
		// started.
		if (AppState.loggedIn) {
			AppState.loggedIn = false;
		}
	}
}
