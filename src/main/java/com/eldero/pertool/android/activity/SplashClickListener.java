/*
 * Tap handler for the splash screen. It first clears running, so the later timeout message in
 * SplashHandler no longer navigates. It then opens Bind on a first launch or when no user is
 * logged in, opens HomeTestNoGridView otherwise, and finishes the splash.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;

class SplashClickListener implements View.OnClickListener {
	final Splash splashActivity;

	SplashClickListener(Splash splashActivity) {
		this.splashActivity = splashActivity;
	}

	public void onClick(View v) {
		final Intent intent = new Intent();

		this.splashActivity.running = false;
		if (!this.splashActivity.firstLaunch) {
			if (!PertoolApp.loggedIn) {
				intent.setClass(this.splashActivity, Bind.class);
			} else {
				intent.setClass(this.splashActivity, HomeTestNoGridView.class);
			}
		} else if (this.splashActivity.firstLaunch) {
			intent.setClass(this.splashActivity, Bind.class);
		}
		this.splashActivity.startActivity(intent);
		this.splashActivity.finish();
	}

}
