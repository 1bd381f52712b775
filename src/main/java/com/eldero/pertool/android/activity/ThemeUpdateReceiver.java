/*
 * Broadcast receiver that, on any broadcast, appends more items for the activity's currentTheme
 * through appendMoreItems; the intent's contents are not read.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeUpdateReceiver extends BroadcastReceiver {

	final ThemeContentActivity themeActivity;

	ThemeUpdateReceiver(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.themeActivity.appendMoreItems(this.themeActivity.currentTheme);
	}
}
