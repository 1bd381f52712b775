package com.eldero.pertool.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.platform.util.NetworkUtil;

/**
 * The app's network decisions: the save-traffic setting and whether lists show text only.
 */
public class NetworkUtils {

	/**
	 * Counts Ethernet as Wi-Fi too, as NetworkUtil does.
	 */
	public static boolean isWifi(Context context) {
		return NetworkUtil.isWifi(context);
	}

	/** The save-traffic (read mode) setting, which Setting and the home prompt write. */
	public static boolean isSaveTrafficMode() {
		return PreferenceManager.getDefaultSharedPreferences(PertoolApp.context).getBoolean("read_mode", false);
	}

	/** Lists show text only while saving traffic off Wi-Fi. */
	public static boolean isOffline() {
		// With no connection at all isWifi is false, so save-traffic mode alone makes this true.
		return isSaveTrafficMode() && !NetworkUtil.isWifi(PertoolApp.context);
	}

	/**
	 * Always the same answer as isOffline, as isNoPictureMode is.
	 */
	public static boolean isNoImageMode() {
		return isOffline();
	}

	public static boolean isNoPictureMode() {
		return isOffline();
	}
}
