/*
 * Dialog handler that turns read mode off by writing false to two stores: "readmode" in the
 * private "pertool" file and "read_mode" in the default preferences.
 */
package com.eldero.pertool.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ReadModeOffClickListener implements DialogInterface.OnClickListener {
	final HomeTestNoGridView outer;
	ReadModeOffClickListener(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences pre = outer.getSharedPreferences(
				"pertool", Context.MODE_PRIVATE);
		pre.edit().putBoolean("readmode", false).commit();
		// ReadModeOnClickListener writes this same pair of keys with true. Each commit saves
		// synchronously, one store after the other.
		SharedPreferences defaultPre = PreferenceManager
				.getDefaultSharedPreferences(HomeTestNoGridView.appContext);
		defaultPre.edit().putBoolean("read_mode", false).commit();
	}
}
