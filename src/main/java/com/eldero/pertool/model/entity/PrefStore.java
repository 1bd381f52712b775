/*
 * Holds process-wide static state: a current user name starting empty and a shared
 * SharedPreferences reference starting null.
 */
package com.eldero.pertool.model.entity;

import android.content.SharedPreferences;

public class PrefStore {
	private static String currentUser = "";
	public static SharedPreferences prefs;
	
	// 设置当前的用户名称
	public static void setCurrentUser(String currentUser) {
		PrefStore.currentUser = currentUser;
	}

	public PrefStore() {
		// Do nothing
	}
}
