package com.eldero.pertool.android.activity.update;

import android.app.Activity;

import com.eldero.pertool.model.service.LogoutHelper;

/**
 * Finishes a logout off the main thread. The account, its tables, settings and share sessions are
 * already cleared and home is started; what is left is the former user's article list and
 * favourites history in the local store, which login clears the same way.
 */
class LogoutThread extends Thread {

	private final Activity activity;

	LogoutThread(CancelAccountListener owner, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This uses the application context, which stays valid even when the logging-out activity
		// is already finishing.
		new LogoutHelper().clearFavoritesAndHistory(activity.getApplicationContext());
	}
}
