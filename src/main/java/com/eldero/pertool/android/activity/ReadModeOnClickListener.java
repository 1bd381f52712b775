/*
 * Dialog handler that turns read mode on, writing true to "readmode" in the private "pertool" file
 * and to "read_mode" in the default preferences.
 */
package com.eldero.pertool.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ReadModeOnClickListener implements DialogInterface.OnClickListener {
	final HomeTestNoGridView outer;
	ReadModeOnClickListener(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences pre = outer.getSharedPreferences(
				"pertool", Context.MODE_PRIVATE);
		pre.edit().putBoolean("readmode", true).commit();
		// The default preferences are opened through the static appContext, and they resolve to
		// one app-wide file whichever context is used.
		SharedPreferences defaultPre = PreferenceManager
				.getDefaultSharedPreferences(HomeTestNoGridView.appContext);
		defaultPre.edit().putBoolean("read_mode", true).commit();
	}
}
