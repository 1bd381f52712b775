package com.eldero.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks through ConnectivityManager. Wi-Fi includes Ethernet; "mobile" is any other
 * connected network, so exactly one of isWifi and isMobile holds while connected.
 */
public class NetworkUtil {

	/** The active network when it is connected, else null. */
	private static NetworkInfo connectedNetwork(Context context) {
		// A null context counts as no network, so every check returns false.
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// An active network that is still connecting counts as none.
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean isNetworkAvailable(Context context) {
		return connectedNetwork(context) != null;
	}

	/**
	 * Same as isNetworkAvailable, as is isNetworkConnected.
	 */
	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = connectedNetwork(context);
		// Ethernet counts as Wi-Fi, so isMobile excludes it.
		return info != null && (info.getType() == ConnectivityManager.TYPE_WIFI
				|| info.getType() == ConnectivityManager.TYPE_ETHERNET);
	}

	public static boolean isWifiConnected(Context context) {
		return isWifi(context);
	}

	public static boolean isMobile(Context context) {
		// Any connected type other than Wi-Fi or Ethernet counts as mobile.
		return isNetworkAvailable(context) && !isWifi(context);
	}

	public static boolean isMobileConnected(Context context) {
		return isMobile(context);
	}

	public static boolean isMobileNetwork(Context context) {
		return isMobile(context);
	}
}
