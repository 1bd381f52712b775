/*
 * Broadcast receiver that, on any broadcast it receives, reloads the theme list through
 * ThemeContentActivity.reloadList; the intent's contents are not read.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeRefreshReceiver extends BroadcastReceiver {

	final ThemeContentActivity themeActivity;

	ThemeRefreshReceiver(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.themeActivity.reloadList();

	}
}
